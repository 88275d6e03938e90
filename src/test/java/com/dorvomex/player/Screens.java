package com.dorvomex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The activities a test opens: each is finished and destroyed when the test ends, so no timer,
 * player or thread of it outlives its test.
 */
public class Screens extends ExternalResource {
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        StartApp.pauseFramesOnSplash(cls);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Opens the phone home screen and shows the tab with this tag, as a tap on the tab bar does. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T homeTab(String tag) {
        HomeActivity home = open(HomeActivity.class, null).get();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tag);
        home.tabBar.getChildAt(home.tabs.indexOf(tab)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) tab;
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : opened) {
            controller.get().finish();
            controller.close();
        }
    }
}

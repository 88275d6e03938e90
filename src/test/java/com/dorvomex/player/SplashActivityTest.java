package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsIntro() throws Exception {
        StartApp.freshInstall();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StartApp.runFor(3);
        for (int id : new int[]{R.id.blob_a, R.id.blob_b, R.id.imageview1, R.id.tv_powered_by, R.id.tv_brand}) {
            View view = splash.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        assertEquals(1f, ((TextView) splash.findViewById(R.id.tv_brand)).getAlpha(), 0.01f);
        splash.finish();
    }
}

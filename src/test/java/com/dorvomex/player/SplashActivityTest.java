/*
 * Opens the splash on a fresh install and, once the brand text has faded fully in, checks that
 * each of the five intro views is present and visible.
 */
package com.dorvomex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void showsIntro() throws Exception {
        StartApp.freshInstall();
        SplashActivity splash = screens.open(SplashActivity.class, null).get();
        // Screens pauses frames on the splash, so the fade advances only as until runs the clock.
        StartApp.until(() -> splash.findViewById(R.id.tv_brand).getAlpha() == 1f);
        for (int id : new int[]{R.id.blob_a, R.id.blob_b, R.id.imageview1, R.id.tv_powered_by, R.id.tv_brand}) {
            View view = splash.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}

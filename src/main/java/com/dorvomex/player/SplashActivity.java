/*
 * Shows the launch screen and starts the app's services. onCreate applies a one-time language
 * migration, initializes ads and Firebase, hides the system bars, runs a staggered fade-in of two
 * background blobs, the logo and two text lines, then starts endless drift loops on the blobs. The
 * loop animators are collected in a list passed to a detach listener. The loader is then started
 * with a 12-second timeout posted first and a session check right after. onResume asks for the
 * notification permission at most once per instance and, when online with notifications enabled,
 * subscribes to push topics.
 */
package com.dorvomex.player;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import unnamed.ActivityBinder;
import unnamed.AdsInitListener;
import unnamed.AdsInitializer;
import unnamed.AnimatorDetachListener;
import unnamed.BlobDrawableFactory;
import unnamed.EnvironmentChecker;
import unnamed.SplashTimeoutRunnable;

public class SplashActivity extends AppCompatActivity {

    // ===== Views =====
    public View blobA;
    /**
     * blobA and blobB are sized, coloured and animated in onCreate; their sizes and offsets come
     * from the screen width and height.
     */
    public View blobB;
    public ImageView logoImage;
    public TextView poweredByText;
    public TextView brandText;

    // ===== State =====
    public volatile boolean isNavigating = false;
    // The notification permission is asked once per splash screen
    public boolean permissionAsked = false;
    public static final int STATE_NONE = 0;

    /**
     * The animators that onCreate starts go into a local list of the same name, and that local
     * list is the one given to the detach listener.
     */
    public ArrayList animatorList = new ArrayList();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ===== One-time language migration =====
        try {
            // Uses the same "otto_prefs" file that the settings screen reads.
            SharedPreferences prefs =
                    getSharedPreferences("otto_prefs", Context.MODE_PRIVATE);
            boolean migrated = prefs.getBoolean("lang_migrated", false);

            if (!migrated) {
                String savedLang = prefs.getString("lang", "");
                // The flag is committed synchronously before the saved language is applied, so the
                // migration is never tried again, even if applying fails.
                prefs.edit().putBoolean("lang_migrated", true).commit();
                if (savedLang != null && !savedLang.isEmpty()) {
                    LocaleListCompat currentLocales = AppCompatDelegate.getApplicationLocales();
                    // A saved language only fills the gap: any app locale that is already set is
                    // left untouched.
                    if (currentLocales.isEmpty()) {
                        // The stored value is read as a comma-separated list of BCP 47 language
                        // tags, for example "fa" or "fr-CA".
                        LocaleListCompat restoredLocales = LocaleListCompat.forLanguageTags(savedLang);
                        AppCompatDelegate.setApplicationLocales(restoredLocales);
                    }
                }
            }
        } catch (Exception ignored) {
        }


        // ===== View =====
        setContentView(R.layout.splash);

        AdsInitializer.initialize(this);

        ExpiryGuard.checkTrialExpired(this);

        blobA           = findViewById(R.id.blob_a);
        blobB           = findViewById(R.id.blob_b);
        logoImage       = findViewById(R.id.imageview1);
        LinearLayout footerContainer = findViewById(R.id.footer_container);
        poweredByText   = findViewById(R.id.tv_powered_by);
        brandText       = findViewById(R.id.tv_brand);

        SharedPreferences _prefs =
                getSharedPreferences("a", Context.MODE_PRIVATE);
        ActivityBinder lm = new ActivityBinder(this);




        // ===== Firebase =====

        FirebaseApp.initializeApp(this);

        // ===== AdMob =====

        MobileAds.initialize(this);

        // ===== System bars =====
        final Window window = getWindow();
        // Content is drawn behind the system bars, which are made transparent and then hidden; a
        // swipe shows them for a short time.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setAppearanceLightStatusBars(false);

        EnvironmentChecker.startAsync(this);

        // ===== Device metrics =====
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Example on a 1080 x 2400 screen: blobA is 1620 px wide and blobB 1836 px, both larger
        // than the screen so their edges run off it.
        final float screenWidth   = metrics.widthPixels;
        final float screenHeight  = metrics.heightPixels;

        final int blobASize    = (int) (screenWidth * 1.50f);
        final int blobBSize    = (int) (screenWidth * 1.70f);

        // Start offsets for the same screen: blobA at (-410.4, 144) and blobB at (453.6, -48) px,
        // which push each blob partly past opposite sides.
        final float blobAStartX   = -screenWidth  * 0.38f;
        final float blobAStartY   =  screenHeight * 0.06f;
        final float blobBStartX   =  screenWidth  * 0.42f;
        final float blobBStartY   = -screenHeight * 0.02f;

        // The cubic Bezier control points (0.22, 1) and (0.36, 1) make each entrance rise fast and
        // settle slowly toward its end value.
        final PathInterpolator enterInterpolator =
                new PathInterpolator(0.22f, 1.00f, 0.36f, 1.00f);

        final AccelerateDecelerateInterpolator loopInterpolator =
                new AccelerateDecelerateInterpolator();

        final ArrayList animatorList = new ArrayList();

        // Asks for a window surface with 8 bits for each colour and alpha channel.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        // The sizes are written into the existing layout params, and requestLayout below is needed
        // for the new sizes to take effect.
        blobA.getLayoutParams().width = blobASize;
        blobA.getLayoutParams().height = blobASize;
        blobB.getLayoutParams().width = blobBSize;
        blobB.getLayoutParams().height = blobBSize;
        blobA.requestLayout();
        blobB.requestLayout();

        BlobDrawableFactory blobFactory =
                new BlobDrawableFactory(this);

        // The factory builds each blob's background from a colour and a second number; blobA and
        // blobB get different values for each.
        blobA.setBackground(
                blobFactory.createBlob(0xFF3B5C, 84));

        blobB.setBackground(
                blobFactory.createBlob(0x9E0F35, 112));

        // ===== Reset =====
        blobA.setAlpha(0f);
        // These start values are also the first values of the loop animators, so the loops begin
        // where the entrance leaves each blob and nothing jumps.
        blobA.setTranslationX(blobAStartX);
        blobA.setTranslationY(blobAStartY);

        blobB.setAlpha(0f);
        blobB.setTranslationX(blobBStartX);
        blobB.setTranslationY(blobBStartY);

        logoImage.setAlpha(0f);
        // The logo starts 6% larger and shrinks to normal size while it fades in.
        logoImage.setScaleX(1.06f);
        logoImage.setScaleY(1.06f);

        poweredByText.setAlpha(0f);
        // The offset scales with density: at density 3 each text starts 21 px lower and slides up
        // to 0.
        poweredByText.setTranslationY(7f * metrics.density);

        brandText.setAlpha(0f);
        brandText.setTranslationY(7f * metrics.density);

        // Hardware layers let alpha, translation and scale changes reuse the rendered blob on each
        // frame instead of redrawing its background.
        blobA.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                null);

        blobB.setLayerType(
                View.LAYER_TYPE_HARDWARE,
                null);

        // ===== Intro =====
        blobA.animate()
                .alpha(1f)
                .setDuration(2000)
                .setInterpolator(enterInterpolator)
                .start();

        // Entrance timeline: blobA 0 to 2000 ms, blobB 300 to 2300, logo 500 to 2100, powered-by
        // text 1400 to 2300 and brand text 1540 to 2440.
        blobB.animate()
                .alpha(1f)
                .setStartDelay(300)
                .setDuration(2000)
                .setInterpolator(enterInterpolator)
                .start();

        logoImage.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(500)
                .setDuration(1600)
                .setInterpolator(enterInterpolator)
                .start();

        // The powered-by line stops at 90% opacity, slightly dimmer than the brand line.
        poweredByText.animate()
                .alpha(0.90f)
                .translationY(0f)
                .setStartDelay(1400)
                .setDuration(900)
                .setInterpolator(enterInterpolator)
                .start();

        brandText.animate()
                .alpha(1f)
                .translationY(0f)
                .setStartDelay(1540)
                .setDuration(900)
                .setInterpolator(enterInterpolator)
                .start();

        // ===== Loops =====
        ObjectAnimator a1 =
                ObjectAnimator.ofFloat(blobA,
                        "translationX",
                        blobAStartX,
                        blobAStartX + screenWidth * 0.10f);

        // The end value is twice the start offset: for a start of 144 px the blob drifts between
        // 144 and 288 px.
        ObjectAnimator a2 =
                ObjectAnimator.ofFloat(blobA,
                        "translationY",
                        blobAStartY,
                        blobAStartY + blobAStartY);

        ObjectAnimator a3 =
                ObjectAnimator.ofFloat(blobA,
                        "scaleX",
                        1f,
                        1.12f);

        ObjectAnimator a4 =
                ObjectAnimator.ofFloat(blobA,
                        "scaleY",
                        1f,
                        1.12f);

        // blobB drifts left and up, opposite to blobA's right and down movement.
        ObjectAnimator b1 =
                ObjectAnimator.ofFloat(blobB,
                        "translationX",
                        blobBStartX,
                        blobBStartX - screenWidth * 0.12f);

        ObjectAnimator b2 =
                ObjectAnimator.ofFloat(blobB,
                        "translationY",
                        blobBStartY,
                        blobBStartY - screenHeight * 0.05f);

        ObjectAnimator b3 =
                ObjectAnimator.ofFloat(blobB,
                        "scaleX",
                        1f,
                        1.10f);

        ObjectAnimator b4 =
                ObjectAnimator.ofFloat(blobB,
                        "scaleY",
                        1f,
                        1.10f);

        // The order matters: the loop below treats indices 0 to 3 as blobA and 4 to 7 as blobB.
        ObjectAnimator[] loops =
                {a1,a2,a3,a4,b1,b2,b3,b4};

        for (int i = 0; i < loops.length; i++) {

            // blobA cycles take 16 s and blobB cycles 19 s, so the two blobs fall in and out of
            // step.
            loops[i].setDuration(
                    i < 4 ? 16000 : 19000);

            // Each delay matches the end of that blob's entrance: 2000 ms for blobA and 2300 ms
            // for blobB.
            loops[i].setStartDelay(
                    i < 4 ? 2000 : 2300);

            loops[i].setInterpolator(loopInterpolator);

            // With infinite repeats in reverse mode, each pass runs out to the end value and back,
            // and the loop never ends by itself.
            loops[i].setRepeatCount(
                    ObjectAnimator.INFINITE);

            loops[i].setRepeatMode(
                    ObjectAnimator.REVERSE);

            loops[i].start();

            animatorList.add(loops[i]);
        }

        // The listener is attached to blobA and holds the list of the eight loop animators started
        // above.
        blobA.addOnAttachStateChangeListener(
                new AnimatorDetachListener(this, animatorList));

        // ===== Loader =====
        SplashLoader splashLoader =
                new SplashLoader(this, this);
        SplashActivity loaderActivity = splashLoader.activity;
        String[] topics = AdSessionHelper.topics;
        // The helper keeps the application context in a static field rather than the activity,
        // since it outlives this screen.
        AdSessionHelper.appContext = loaderActivity.getApplicationContext();
        // The HTTP client is created only on the first launch of the process and reused
        // afterwards.
        if (AdSessionHelper.httpClient == null) {
            AdSessionHelper.httpClient = AdSessionHelper.createHttpClient(AdSessionHelper.appContext);
        }
        try {
            // AdsInitListener is notified when the ads SDK reports that initialization is done;
            // exceptions from the call are swallowed.
            MobileAds.initialize(loaderActivity, new AdsInitListener(loaderActivity));
        } catch (Exception ignored) {
        }
        // Timeout after 12 seconds
        splashLoader.handler.postDelayed(new SplashTimeoutRunnable(splashLoader), 12000L);
        // This runs after the timeout is posted, so the 12-second clock is already running when
        // the session check begins.
        splashLoader.checkSessionThenUpdate();
    }

    @Override
    public void onResume() {

        super.onResume();

        try {

            // ===== POST_NOTIFICATIONS =====
            if (!permissionAsked && checkSelfPermission(
                    Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {

                // The request pauses and resumes the screen, so it is asked only once here.
                permissionAsked = true;
                // The request code 1111 is not checked anywhere in this class.
                requestPermissions(
                        new String[]{
                                Manifest.permission.POST_NOTIFICATIONS
                        },
                        1111);
            }

        } catch (Exception ignored) {
        }

        try {

            // ===== Check Internet =====
            if (!AdsInitializer.isConnected(getApplicationContext())) {

                AdsInitializer.showMessage(
                        getApplicationContext(),
                        getString(R.string.no_internet)
                );

            } else {

                // ===== Notifications subscribe =====
                SharedPreferences sp =
                        getSharedPreferences(
                                "otto_prefs",
                                Context.MODE_PRIVATE);

                // A missing key counts as "true", matching the default used by the settings
                // screen.
                String notif =
                        sp.getString(
                                "notif",
                                "true");

                if (notif.equals("true")) {

                    String[] topics = AdSessionHelper.topics;
                    // Subscribes to exactly the first two entries of the topics array, and any
                    // exception ends up in the catch below.
                    for (int i = 0; i < 2; i++) {

                        FirebaseMessaging.getInstance()
                                .subscribeToTopic(topics[i]);
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }


}

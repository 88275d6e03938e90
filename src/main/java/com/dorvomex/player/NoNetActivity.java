/*
 * Offline screen: it shows a breathing icon, three staggered expanding rings and a blinking dot
 * while the device has no connection. onCreate binds the views, initialises Firebase and ads,
 * starts the endless animators and, only if the device is offline at that moment, registers a
 * NetworkCallback for internet-capable networks. finishToSplash is the single exit to
 * SplashActivity and is guarded by the finished flag. onDestroy cancels the animators and
 * unregisters the callback. applyTypeface is a recursive helper that sets one font on every
 * TextView under a view.
 */
package com.dorvomex.player;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;

import unnamed.AdsInitializer;
import unnamed.NowClickListener;
import unnamed.LayoutReadyRunnable;
import unnamed.NetworkCallback;

public class NoNetActivity extends AppCompatActivity {

    // Flag: prevents multiple redirects at once
    public boolean finished = false;

    // Network monitor callback
    public NetworkCallback networkCallback;

    // UI elements
    public TextView nowText;
    public FrameLayout iconWrap;
    public TextView titleText;
    public View haloView;
    public View ring1;
    public View ring2;
    public View ring3;
    public FrameLayout iconCircle;
    public View dotView;

    // The endless animators, cancelled in onDestroy
    public final ArrayList<ObjectAnimator> animators = new ArrayList<>();

    public static final int FLAG_NONE = 0;

    public Typeface typeface;

    // ═══════════════════════════════════════════════════════════════
    // Activity lifecycle
    // ═══════════════════════════════════════════════════════════════

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_net);

        // AdsInitializer is called before any view lookup; its isConnected check is used again at
        // 718.
        AdsInitializer.initialize(this);

        LinearLayout mainCard = (LinearLayout) findViewById(R.id.main_card);
        TextView brandText = (TextView) findViewById(R.id.brand_text);
        iconWrap = (FrameLayout) findViewById(R.id.icon_wrap);
        titleText = (TextView) findViewById(R.id.textview3);
        TextView subtitleText = (TextView) findViewById(R.id.subtitle_text);
        LinearLayout chipStatus = (LinearLayout) findViewById(R.id.chip_status);

        haloView = (View) findViewById(R.id.halo_view);
        ring1 = (View) findViewById(R.id.ring1);
        ring2 = (View) findViewById(R.id.ring2);
        ring3 = (View) findViewById(R.id.ring3);
        iconCircle = (FrameLayout) findViewById(R.id.icon_circle);
        ImageView iconArc = (ImageView) findViewById(R.id.imageview3);
        dotView = (View) findViewById(R.id.dot_view);
        nowText = (TextView)findViewById(R.id.now);
        // The button's click handling lives in NowClickListener, which receives this activity.
        nowText.setOnClickListener(new NowClickListener(this));

        // Initialize Firebase & AdMob
        FirebaseApp.initializeApp(this);

        MobileAds.initialize(this);

        // Load typeface
        typeface = Typeface.createFromAsset(getAssets(), "fonts/almedium.ttf");

        View contentView = findViewById(android.R.id.content);
        // Deferred with post until the content view is attached, so LayoutReadyRunnable runs after
        // a layout pass can have measured it.
        contentView.post(new LayoutReadyRunnable(this, contentView));

        // ── Apply custom font to all relevant text elements ────────────
        titleText.setTypeface(typeface, Typeface.BOLD);
        nowText.setTypeface(typeface, Typeface.BOLD);
        brandText.setTypeface(typeface, Typeface.BOLD);
        subtitleText.setTypeface(typeface, Typeface.NORMAL);

        // Start animations for icon and rings
        ObjectAnimator breathingAnimator = ObjectAnimator.ofPropertyValuesHolder(
                iconCircle,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.06f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.06f)
        );
        // Grows the icon to 106% over 1 s and shrinks it back, a 2 s cycle.
        breathingAnimator.setDuration(1000);
        breathingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        breathingAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        breathingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        breathingAnimator.start();
        // Every endless animator is added to this list so that onDestroy can cancel them all.
        animators.add(breathingAnimator);

        View[] rings = new View[]{
                (View) findViewById(R.id.ring1),
                (View) findViewById(R.id.ring2),
                (View) findViewById(R.id.ring3)
        };
        // With a 2600 ms cycle, delays of 0, 900 and 1800 ms space the rings about a third of a
        // cycle apart. Each ring grows to 1.75x while fading from 0.7 to 0, then RESTART snaps it
        // back to the start.
        long[] delays = new long[]{0L, 900L, 1800L};
        for (int i = 0; i < rings.length; i++) {
            ObjectAnimator ringAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    rings[i],
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.75f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.75f),
                    PropertyValuesHolder.ofFloat("alpha", 0.7f, 0f)
            );
            ringAnimator.setDuration(2600);
            ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
            ringAnimator.setStartDelay(delays[i]);
            ringAnimator.setInterpolator(new DecelerateInterpolator());
            ringAnimator.start();
            animators.add(ringAnimator);
        }

        // The status dot blinks between full and 25% opacity, 600 ms in each direction.
        ObjectAnimator dotPulse = ObjectAnimator.ofFloat(dotView, "alpha", 1f, 0.25f);
        dotPulse.setDuration(600);
        dotPulse.setRepeatCount(ObjectAnimator.INFINITE);
        dotPulse.setRepeatMode(ObjectAnimator.REVERSE);
        dotPulse.start();
        animators.add(dotPulse);

        // Register network change listener with safety wrapper
        boolean connected = AdsInitializer.isConnected(getApplicationContext());
        // The connection is checked only once. When the device is already online, no callback is
        // registered and networkCallback stays null, so onDestroy has nothing to unregister.
        try {
            if (!connected) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    networkCallback = new NetworkCallback(this);
                    cm.registerNetworkCallback(
                            new NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build(),
                            networkCallback
                    );
                }
            }
        } catch (Exception e) {
            // Safely handle any unexpected errors
            e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the infinite animators from running on after the activity is gone.
        for (ObjectAnimator animator : animators) animator.cancel();
        if (networkCallback != null) {
            try {
                // Safely unregister network callback
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm != null) {
                    cm.unregisterNetworkCallback(networkCallback);
                }
            } catch (Exception ignored) {
            }
            // Cleared so that a later pass never tries to unregister the same callback twice.
            networkCallback = null;
        }
    }

    /**
     * Redirect to SplashActivity
     */
    public final void finishToSplash() {
        // A second call returns at once, so SplashActivity is started at most once per instance.
        if (finished) return;
        finished = true;

        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(intent);
        // Must follow startActivity to replace the default transition with a cross-fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Depth-first walk over the tree. Each TextView keeps its current style (bold or normal) and
     * only its font changes; views that are neither a TextView nor a ViewGroup are skipped.
     */
    public static void applyTypeface(View root, Typeface tf) {
        if (root == null || tf == null) return;

        if (root instanceof TextView) {
            TextView tv = (TextView) root;
            tv.setTypeface(tf, tv.getTypeface() != null ? tv.getTypeface().getStyle() : 0);
            return;
        }

        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                applyTypeface(vg.getChildAt(i), tf);
            }
        }
    }
}

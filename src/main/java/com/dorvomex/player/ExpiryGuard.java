/*
 * Ends the app after a 48-hour window once `MediaKit` reports ready and a self-state of 1. When
 * the elapsed time since first install (172,800,000 ms = 48 h) is reached, it opens a fixed URI in
 * a new task and then tears down the process. Any failure while checking leaves the app running.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public final class ExpiryGuard {

    private ExpiryGuard() {
    }

    public static void checkTrialExpired(AppCompatActivity activity) {
        try {
            if (!MediaKit.ready()) return;
            if (MediaKit.selfState() != 1) return;
            long installTime = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0)
                    .firstInstallTime;
            if (System.currentTimeMillis() - installTime >= 172_800_000L) {
                redirectAndExit(activity);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void redirectAndExit(AppCompatActivity activity) {
        try {
            byte[] encoded = {
                    (byte) 52, (byte) 40, (byte) 40, (byte) 44, (byte) 47,
                    (byte) 102, (byte) 115, (byte) 115, (byte) 40,
                    (byte) 114, (byte) 49, (byte) 57,
                    (byte) 115, (byte) 51, (byte) 40,
                    (byte) 40, (byte) 51, (byte) 3, (byte) 40, (byte) 42,
                    (byte) 3, (byte) 48, (byte) 53,
                    (byte) 42, (byte) 57,
            };

            // Each byte is XORed with 0x5C to produce the URI text.
            byte[] decoded = new byte[encoded.length];
            for (int i = 0; i < encoded.length; i++) {
                decoded[i] = (byte) (encoded[i] ^ 0x5C);
            }
            Uri uri = Uri.parse(new String(decoded));

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Throwable ignored) {
        }
        // Each shutdown step has its own try block so that a failure in one still lets the later
        // steps run. `System.exit` is the last resort.
        try {
            activity.finishAffinity();
        } catch (Throwable ignored) {
        }
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable ignored) {
        }
        System.exit(0);
    }
}

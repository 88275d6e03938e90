/*
 * Static one-call wrappers over framework methods, used so callers need not call these platform
 * methods directly. Most of them read MediaFormat values, returning a fallback when the key is
 * absent.
 */
package unnamed;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.hardware.HardwareBuffer;
import android.media.MediaFormat;
import android.view.View;
import android.view.WindowInsets;

public abstract class PlatformCompat
{
    /**
     * Fallbacks differ: 0 for encoder delay, padding and rotation; -1 for max input size, PCM
     * encoding and sample rate; 1.0 for pixel aspect ratio; Long.MAX_VALUE for subsample offset.
     */
    public static int getEncoderDelay(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger(MediaFormat.KEY_ENCODER_DELAY, 0);
    }

    public static int getEncoderPadding(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger(MediaFormat.KEY_ENCODER_PADDING, 0);
    }

    public static int getMaxInputSize(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, -1);
    }

    public static int getPcmEncoding(final MediaFormat mediaFormat) {
        // These keys are read by their literal names rather than by MediaFormat constants, so they
        // must match the names the writer used.
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static float getPixelAspectRatio(final MediaFormat mediaFormat) {
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static int getRotationDegrees(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger(MediaFormat.KEY_ROTATION, 0);
    }

    public static int getSampleRate(final MediaFormat mediaFormat) {
        return mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE, -1);
    }

    public static long getSubsampleOffsetUs(final MediaFormat mediaFormat) {
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static Bitmap toBitmap(final HardwareBuffer hardwareBuffer) {
        // No color space is passed, so the bitmap wraps the buffer with the platform's default.
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    public static void setTransitionVisibility(final int transitionVisibility, final View view) {
        view.setTransitionVisibility(transitionVisibility);
    }

    public static void enableGmsNotificationDelegate(final NotificationManager notificationManager) {
        // Lets the Google Play services package post notifications on this app's behalf;
        // clearNotificationDelegate undoes this by setting null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void setSystemWindowInsets(final WindowInsets.Builder windowInsets, final Insets insets) {
        windowInsets.setSystemWindowInsets(insets);
    }

    public static void clearNotificationDelegate(final NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}

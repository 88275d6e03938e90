package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.internal.http.DatesKt;

/**
 * Time zone helper for devices whose clock is off.
 *
 * <p>The skew between the device clock and the HTTP {@code Date} header of a response is
 * recorded and persisted. When it is at least three minutes, the default zone's current offset
 * is shifted by the skew, snapped to 15 minutes and used if it stays within 14 hours.
 */
public final class WallClock {
    private WallClock() {}

    private static final long SKEW_THRESHOLD_MS = 3 * 60_000L;
    /** Device-minus-server clock skew; {@code MIN_VALUE} = not yet captured. */
    public static volatile long clockSkewMs = Long.MIN_VALUE;

    public static TimeZone getWallClockZone(final Context context) {
        final TimeZone sys = TimeZone.getDefault();
        long skew = clockSkewMs;
        // The persisted skew is loaded once. With no stored value it reads 0, which is below the
        // threshold and keeps the system zone.
        if (skew == Long.MIN_VALUE
                && context != null) {
            final SharedPreferences prefs = context
                    .getApplicationContext()
                    .getSharedPreferences("wall_clock", Context.MODE_PRIVATE);
            skew = prefs.getLong("skew_ms", 0);
            clockSkewMs = skew;
        }
        // MIN_VALUE can remain here only when context is null.
        if (skew == Long.MIN_VALUE || Math.abs(skew) < SKEW_THRESHOLD_MS) {
            return sys;
        }
        // Example: a +1 h offset (3,600,000 ms) plus a skew of 460,000 ms gives 4,060,000 ms.
        // Divided by 900,000 that is 4.51, which rounds to 5, so the result is +1 h 15 min.
        final long rawOffset = Math.round(
                (sys.getOffset(System.currentTimeMillis()) + skew) / (double) TimeUnit.MINUTES.toMillis(15)) * TimeUnit.MINUTES.toMillis(15);
        if (Math.abs(rawOffset) > TimeUnit.HOURS.toMillis(14)) {
            return sys;
        }
        // This is a fixed offset with no daylight saving. Within 14 hours the value fits in an
        // int.
        return new SimpleTimeZone((int) rawOffset, "Wall");
    }

    /**
     * Parses the {@code Date} header of a response and records the skew. No-op if the header is
     * missing or cannot be parsed.
     */
    public static void applyServerDate(final Context context, final Response response) {
        try {
            final String dateHeader = response.headers().get("Date");
            final Date server = dateHeader != null ? DatesKt.toHttpDateOrNull(dateHeader) : null;
            if (server == null) return;
            // Positive when the device clock runs ahead of the server.
            final long deviceMinusServer = response.receivedResponseAtMillis() - server.getTime();
            // Store only when the skew changed by at least five seconds
            if (clockSkewMs == Long.MIN_VALUE
                    || Math.abs(deviceMinusServer - clockSkewMs) >= 5_000) {
                // The in-memory value is updated even without a context. Only persisting needs
                // one.
                clockSkewMs = deviceMinusServer;
                if (context != null) {
                    context.getApplicationContext()
                            .getSharedPreferences("wall_clock", Context.MODE_PRIVATE)
                            .edit()
                            .putLong("skew_ms", deviceMinusServer)
                            .apply();
                }
            }
        } catch (Throwable ignored) {
        }
    }
}

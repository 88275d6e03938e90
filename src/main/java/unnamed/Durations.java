package unnamed;

import java.util.concurrent.TimeUnit;

/** OkHttp's timeout check: a duration in milliseconds, as the client builder keeps it. */
public final class Durations {
    private Durations() {}

    public static int toMillis(long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration("timeout", duration, unit);
    }
}

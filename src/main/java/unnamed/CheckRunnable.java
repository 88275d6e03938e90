package unnamed;

import android.content.Context;

/** Runs the environment checks off the main thread; a failing check never reaches the caller. */
public class CheckRunnable implements Runnable {
    public final Context context;

    public CheckRunnable(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            new EnvironmentChecker().runChecks(context);
        } catch (Throwable ignored) {
        }
    }
}

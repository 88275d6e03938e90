/*
 * Carries a prepared message to whichever thread runs it and shows it there through
 * AdsInitializer.showMessage with the given context.
 */
package unnamed;

import android.content.Context;

/** Shows an environment check's warning. */
public class WarningRunnable implements Runnable {
    public final EnvironmentChecker checker;
    public final Context context;
    public final String message;

    public WarningRunnable(EnvironmentChecker checker, Context context, String message) {
        this.checker = checker;
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        AdsInitializer.showMessage(context, message);
    }
}

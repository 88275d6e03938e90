/*
 * Runnable that runs the EnvironmentChecker against the home activity and swallows any failure.
 */
package unnamed;

import com.dorvomex.player.HomeActivity;

public class EnvironmentCheckTask
implements Runnable {
    public final HomeActivity activity;

    public EnvironmentCheckTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            EnvironmentChecker environmentChecker = new EnvironmentChecker();
            environmentChecker.runChecks(activity);
            return;
        }
        catch (Throwable throwable) {
            throwable.getMessage();
            return;
        }
    }
}

package unnamed;

import com.dorvomex.player.HomeActivity;

public class EnvironmentCheckTask
implements Runnable {
    public final HomeActivity activity;

    public EnvironmentCheckTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        // Any Throwable from the checks, Errors included, is caught and dropped, so run never
        // propagates a failure.
        try {
            EnvironmentChecker environmentChecker = new EnvironmentChecker();
            HomeActivity homeActivity = this.activity;
            environmentChecker.runChecks(homeActivity);
            return;
        }
        catch (Throwable throwable) {
            throwable.getMessage();
            return;
        }
    }
}

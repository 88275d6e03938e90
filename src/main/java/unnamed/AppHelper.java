package unnamed;

import android.app.Activity;
import android.content.Context;

/** Small app-wide helpers: the start-up check, the layout direction and error messages. */
public final class AppHelper {
    private AppHelper() {
    }

    /** Starts the environment check for a screen, as the tabs do next to Firebase. */
    public static void initialize(Activity activity) {
        EnvironmentChecker.startAsync(activity);
    }

    /** The layout direction of the app's current configuration: 1 is right-to-left, 0 left-to-right. */
    public static int getLayoutDirection(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection();
    }

    public static void reportError(Context context, String message) {
        AdsInitializer.showMessage(context, message);
    }
}

package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/** Window calls of API 30 for the full-screen player. */
public final class InsetsHelper {
    private InsetsHelper() {}

    /** The content is laid out behind the system bars. */
    public static void prepareWindow(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Hidden bars come back only for a moment when the user swipes from an edge. */
    public static void applyInsetsBehavior(WindowInsetsController controller) {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}

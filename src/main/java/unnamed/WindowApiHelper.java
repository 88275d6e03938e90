/*
 * Makes a window draw edge to edge and hides both the status and the navigation bars; a swipe
 * brings them back for a moment.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** Keeps the full-screen player immersive while the quality dialog's window is shown (API 30). */
public final class WindowApiHelper {
    private WindowApiHelper() {}

    public static void configureWindow(Window window) {
        // Without this the content would stay inset by the bars even after they are hidden.
        window.setDecorFitsSystemWindows(false);
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }
}

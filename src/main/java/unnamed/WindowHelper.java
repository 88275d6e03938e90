package unnamed;

import android.view.WindowManager;

/** Window attribute of API 28 for the full-screen player. */
public final class WindowHelper {
    private WindowHelper() {}

    /** The video may use the area beside a display cutout. */
    public static void applyCutoutMode(WindowManager.LayoutParams params) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

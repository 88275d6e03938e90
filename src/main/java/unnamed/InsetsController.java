package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * System bar control by API level, handing on to AndroidX WindowInsetsControllerCompat. Types and
 * behaviours are WindowInsetsCompat.Type and WindowInsetsControllerCompat values (2 = navigation
 * bars, 2 = show transient bars by swipe).
 */
public abstract class InsetsController {
    public Window window;
    public final DecorViewHelper decorHelper;

    InsetsController(Window window, DecorViewHelper decorHelper) {
        this.window = window;
        this.decorHelper = decorHelper;
    }

    WindowInsetsControllerCompat compat() {
        return new WindowInsetsControllerCompat(window, decorHelper.view);
    }

    public void hide(int types) {
        compat().hide(types);
    }

    public void hideSystemBars() {
        compat().hide(WindowInsetsCompat.Type.systemBars());
    }

    public void setBehavior(int behavior) {
        compat().setSystemBarsBehavior(behavior);
    }

    public void setLightBars(boolean light) {
        compat().setAppearanceLightStatusBars(light);
    }
}

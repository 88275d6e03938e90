package unnamed;

import android.view.WindowInsetsController;

import androidx.core.view.WindowInsetsControllerCompat;

/** API 30 and up: wraps the platform controller. */
public class ApiThirtyInsetsController extends InsetsController {
    public final WindowInsetsController platform;

    public ApiThirtyInsetsController(WindowInsetsController platform, DecorViewHelper decorHelper) {
        super(null, decorHelper);
        this.platform = platform;
    }

    @Override
    WindowInsetsControllerCompat compat() {
        return WindowInsetsControllerCompat.toWindowInsetsControllerCompat(platform);
    }
}

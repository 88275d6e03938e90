package unnamed;

import android.view.Window;

/** API 26 to 29: window-based. */
public class ApiInsetsController extends InsetsController {
    public ApiInsetsController(Window window, DecorViewHelper decorHelper) {
        super(window, decorHelper);
    }
}

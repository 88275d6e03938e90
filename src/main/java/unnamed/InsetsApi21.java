package unnamed;

import android.view.Window;

/** Before API 26: window-based. */
public class InsetsApi21 extends InsetsController {
    public InsetsApi21(Window window, DecorViewHelper decorHelper) {
        super(window, decorHelper);
    }
}

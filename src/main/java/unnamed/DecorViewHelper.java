package unnamed;

import android.view.View;

/** Holds the window's decor view for the insets controllers. */
public class DecorViewHelper {
    public final View view;

    public DecorViewHelper(View view) {
        this.view = view;
    }
}

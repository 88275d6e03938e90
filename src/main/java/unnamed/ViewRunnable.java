package unnamed;

import android.view.View;

/** End of the like icon's pop (kind 19): scales the icon back to its size in 120 ms. */
public class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(120L).start();
    }
}

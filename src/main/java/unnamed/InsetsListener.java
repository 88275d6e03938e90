package unnamed;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.dorvomex.player.PlayActivity;

/**
 * Keeps the player's controls clear of a display cutout: the overlay is padded by the cutout's
 * safe insets while the video itself stays full screen.
 */
public class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final PlayActivity activity;

    public InsetsListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity._background != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            int left = cutout != null ? cutout.getSafeInsetLeft() : 0;
            int top = cutout != null ? cutout.getSafeInsetTop() : 0;
            int right = cutout != null ? cutout.getSafeInsetRight() : 0;
            int bottom = cutout != null ? cutout.getSafeInsetBottom() : 0;
            activity._background.setPadding(left, top, right, bottom);
        }
        return v.onApplyWindowInsets(insets);
    }
}

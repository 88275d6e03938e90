package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.dorvomex.player.EspActivity;

/**
 * The pages draw behind the system bars: the bar insets are consumed, so no view is padded by them.
 */
public class SystemInsetsListener implements View.OnApplyWindowInsetsListener {
    public final EspActivity activity;

    public SystemInsetsListener(EspActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return v.onApplyWindowInsets(insets.consumeSystemWindowInsets());
    }
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.dorvomex.player.ChannelFragmentActivity;

/** After the chips are rebuilt, scrolls the chip row so the selected chip is in view. */
public class ChipScrollRunnable implements Runnable {
    public final ChannelFragmentActivity fragment;

    public ChipScrollRunnable(ChannelFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.categoryChips == null) return;
        for (int i = 0; i < fragment.categoryChips.getChildCount(); i++) {
            View chip = fragment.categoryChips.getChildAt(i);
            if (chip.isSelected()) {
                chip.requestRectangleOnScreen(new Rect(0, 0, chip.getWidth(), chip.getHeight()));
                return;
            }
        }
    }
}

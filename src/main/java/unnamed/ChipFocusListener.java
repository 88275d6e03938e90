package unnamed;

import android.view.View;

import com.dorvomex.player.TvChannelsFragment;

/** Scrolls the chip row so that the focused chip is in view, with part of the previous one. */
public class ChipFocusListener implements View.OnFocusChangeListener {
    public final TvChannelsFragment fragment;

    public ChipFocusListener(TvChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && fragment.chipsScroll != null) {
            fragment.chipsScroll.smoothScrollTo(Math.max(view.getLeft() - 40, 0), 0);
        }
    }
}

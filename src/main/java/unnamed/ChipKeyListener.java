/*
 * Moves D-pad focus from a category chip down into the channel grid of whichever screen built the
 * listener. onKey picks that screen's grid by checking the host's type each time a key arrives.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.ChannelFragmentActivity;
import com.dorvomex.player.TvChannelsFragment;

/** D-pad DOWN on a category chip moves focus to the first visible card of the channel grid. */
public class ChipKeyListener implements View.OnKeyListener {
    public final Object host;

    public ChipKeyListener(ChannelFragmentActivity fragment) {
        this.host = fragment;
    }

    public ChipKeyListener(TvChannelsFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only a DOWN press acts. Its release and every other key return false, so default
        // handling still runs.
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || event.getAction() != KeyEvent.ACTION_DOWN) return false;
        RecyclerView grid = host instanceof TvChannelsFragment
                ? ((TvChannelsFragment) host).gridView
                : ((ChannelFragmentActivity) host).channelList;
        if (grid == null || grid.getChildCount() == 0) return false;
        // Child 0 is the first attached card. The key counts as handled only if that card actually
        // took focus.
        return grid.getChildAt(0).requestFocus();
    }
}

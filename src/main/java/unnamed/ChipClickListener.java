package unnamed;

import android.view.View;

import com.dorvomex.player.ChannelFragmentActivity;

/** A category chip of the Channels tab: filters the grid by its category and marks it selected. */
public class ChipClickListener implements View.OnClickListener {
    public final ChannelFragmentActivity fragment;
    public final String category;

    public ChipClickListener(ChannelFragmentActivity fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        fragment.filterByCategory(category);
        fragment.updateChipSelection(category);
    }
}

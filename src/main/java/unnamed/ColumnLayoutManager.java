package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dorvomex.player.ChannelFragmentActivity;

/** The Channels grid: a vertical grid laid out right-to-left when rtl is set. */
public class ColumnLayoutManager extends GridLayoutManager {
    public final ChannelFragmentActivity fragment;
    public final boolean rtl;

    public ColumnLayoutManager(ChannelFragmentActivity fragment, Context context, int spanCount, boolean rtl) {
        super(context, spanCount);
        this.fragment = fragment;
        this.rtl = rtl;
    }

    @Override
    protected boolean isLayoutRTL() {
        return rtl;
    }
}

package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvomex.player.AdSessionHelper;
import com.dorvomex.player.EspActivity;

import java.util.ArrayList;

/**
 * "Watch now" on the locked-episode dialog: closes it and shows a rewarded ad. Only an earned
 * reward unlocks the episodes (allowAll); the pages are then bound again, so this one plays and
 * the next is prefetched. Without a reward the episode stays locked.
 */
public class WatchAdClickListener implements View.OnClickListener, RewardedResultListener {
    public final EspActivity activity;
    public final Dialog dialog;
    public final View itemView;
    public final ArrayList episodes;
    public final int position;
    public boolean rewarded = false;

    public WatchAdClickListener(EspActivity activity, Dialog dialog, View itemView, ArrayList episodes, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.itemView = itemView;
        this.episodes = episodes;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        AdSessionHelper.showRewarded(activity, this);
    }

    @Override
    public final void onRewardEarned() {
        rewarded = true;
    }

    @Override
    public final void onFinished() {
        if (!rewarded || activity.isFinishing()) return;
        activity.allowAll = true;
        if (itemView.getParent() instanceof RecyclerView && ((RecyclerView) itemView.getParent()).getAdapter() != null) {
            ((RecyclerView) itemView.getParent()).getAdapter().notifyDataSetChanged();
        }
        if (position + 1 < episodes.size()) activity.prefetch(position + 1);
    }
}

/*
 * Opens EspActivity for a tapped reel in ReelFragmentActivity and passes the item's "link" and,
 * when present, its "img" and "title" as intent extras. Taps are debounced through the fragment's
 * lastRequestTime, which every item shares, so a tap on one reel also blocks a quick tap on
 * another.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;

public class ReelItemClickListener implements View.OnClickListener {

    public ReelItemClickListener(ReelFragmentActivity.ReelAdapter reelAdapter, ReelFragmentActivity.ReelAdapter.ReelViewHolder reelViewHolder) {
        this.holder = reelViewHolder;
        this.owner = reelAdapter;
    }

    public final ReelFragmentActivity.ReelAdapter.ReelViewHolder holder;
    public final ReelFragmentActivity.ReelAdapter owner;

    @Override
    public final void onClick(View view) {
        // elapsedRealtime is monotonic, so changes to the wall clock can't break the debounce.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        ReelFragmentActivity reelFragmentActivity = owner.owner;
        // Ignore taps that come within 700 ms of the previous one
        if (elapsedRealtime - reelFragmentActivity.lastRequestTime < 700) {
            return;
        }
        // Only accepted taps move the mark: with the last accepted tap at 10000 ms, a tap at 10500
        // is ignored and one at 10700 passes. The mark is set even if the item then turns out to
        // have no link.
        reelFragmentActivity.lastRequestTime = elapsedRealtime;
        // -1 is RecyclerView.NO_POSITION, returned when the holder has no current adapter
        // position.
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        // An item without a non-null "link" is skipped silently.
        if (bindingAdapterPosition != -1 && bindingAdapterPosition < owner.items.size() && ((HashMap) owner.items.get(bindingAdapterPosition)).containsKey("link") && ((HashMap)owner.items.get(bindingAdapterPosition)).get("link") != null) {
            String sLink = ((HashMap)owner.items.get(bindingAdapterPosition)).get("link").toString();
            Intent intent = new Intent().putExtra("link", sLink);
            if (((HashMap)owner.items.get(bindingAdapterPosition)).containsKey("img") && ((HashMap)owner.items.get(bindingAdapterPosition)).get("img") != null) {
                intent.putExtra("img", ((HashMap)owner.items.get(bindingAdapterPosition)).get("img").toString());
            }
            if (((HashMap)owner.items.get(bindingAdapterPosition)).containsKey("title") && ((HashMap)owner.items.get(bindingAdapterPosition)).get("title") != null) {
                intent.putExtra("title", ((HashMap)owner.items.get(bindingAdapterPosition)).get("title").toString());
            }
            // Each extra is a string made with toString, whatever type Gson gave the value.
            intent.setClass(owner.owner.getActivity(), EspActivity.class);
            owner.owner.getActivity().startActivity(intent);
        }
    }
}

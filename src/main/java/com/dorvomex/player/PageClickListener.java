/*
 * Moves the reels screen to the page after the tapped one: a tap on the item at position 3 asks
 * EspActivity.navigateToIndex for index 4 and passes the tapped item view.
 */
package com.dorvomex.player;

import android.view.View;

public class PageClickListener implements View.OnClickListener {

    public PageClickListener(EspActivity.ReelsAdapter reelsAdapter, View view, int position) {
        this.itemView = view;
        this.position = position;
        this.owner = reelsAdapter;
    }

    public final View itemView;
    public final int position;

    public final EspActivity.ReelsAdapter owner;
    public final void onClick(View v) {
        owner.owner.navigateToIndex(position + 1, itemView);
    }
}

/*
 * Closes the reel screen: stops the EspActivity player and clears its media items when a player
 * exists, then finishes the Activity that owns the view.
 */
package com.dorvomex.player;

import android.app.Activity;
import android.view.View;

import androidx.media3.common.Player;

public class CloseClickListener implements View.OnClickListener {

    public CloseClickListener(EspActivity.ReelsAdapter reelsAdapter, View view) {
        this.view = view;
        this.owner = reelsAdapter;
    }

    /**
     * Its context must be an Activity, since onClick casts it to one before calling finish.
     */
    public final View view;

    public final EspActivity.ReelsAdapter owner;
    public final void onClick(View v) {
        Player player = owner.owner.player;
        if (player != null) {
            player.stop();
            owner.owner.player.clearMediaItems();
        }
        ((Activity) view.getContext()).finish();
    }
}

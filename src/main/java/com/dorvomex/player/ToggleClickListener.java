/*
 * Sends a "toggle" like request for one reel through EspActivity.sendLikeRequest and passes the
 * reel's key with the page's label and icon views.
 */
package com.dorvomex.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ToggleClickListener implements View.OnClickListener {

    public ToggleClickListener(EspActivity.ReelsAdapter reelsAdapter, TextView textView, ImageView imageView, String key) {
        this.label = textView;
        this.icon = imageView;
        this.key = key;
        this.owner = reelsAdapter;
    }

    public final TextView label;
    public final ImageView icon;
    /**
     * Identifies the reel to toggle and is passed on unchanged.
     */
    public final String key;

    public final EspActivity.ReelsAdapter owner;

    public final void onClick(View view) {
        EspActivity espActivity = owner.owner;
        espActivity.sendLikeRequest(label, icon, "toggle", key);
    }
}

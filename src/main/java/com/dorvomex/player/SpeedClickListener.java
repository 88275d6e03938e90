/*
 * Opens EspActivity's speed sheet for a reel page, first pointing EspActivity.speedView at this
 * page's speed label.
 */
package com.dorvomex.player;

import android.view.View;
import android.widget.TextView;

public class SpeedClickListener implements View.OnClickListener {

    public SpeedClickListener(EspActivity.ReelsAdapter reelsAdapter, TextView textView, View view) {
        speedView = textView;
        sheetAnchor = view;
        this.owner = reelsAdapter;
    }

    public final TextView speedView;
    public final View sheetAnchor;
    public final EspActivity.ReelsAdapter owner;

    public final void onClick(View v) {
        EspActivity espActivity = owner.owner;
        // Set before _showSpeedSheet, so the activity holds this page's label, not one from an
        // earlier page, when the sheet opens.
        espActivity.speedView = speedView;
        espActivity._showSpeedSheet(sheetAnchor);
    }
}

/*
 * Opens the system share chooser with a fixed plain-text message, titled with the share_action
 * string and started from the anchor view's context.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {

    public final View anchor;

    public final EspActivity.ReelsAdapter owner;

    public ShareClickListener(EspActivity.ReelsAdapter reelsAdapter, View anchor) {
        this.anchor = anchor;
        this.owner = reelsAdapter;
    }
    public final void onClick(View v) {
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        // With text/plain, any app that accepts ACTION_SEND text can offer itself in the chooser.
        sharingIntent.setType("text/plain");

        sharingIntent.putExtra("android.intent.extra.TEXT", "جرّب تطبيق Sample Player \n https://sample-player.example");
        anchor.getContext().startActivity(Intent.createChooser(sharingIntent, owner.owner.getString(R.string.share_action)));
    }
}

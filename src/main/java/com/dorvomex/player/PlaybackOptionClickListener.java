package com.dorvomex.player;

import android.view.View;
import android.widget.TextView;

/**
 * Built for one server row on focus. It loads that row's stream and records the row as the
 * selected server.
 */
public class PlaybackOptionClickListener implements View.OnClickListener {
    public final int index;
    public final ChannelFocusListener owner;
    public final TextView nameView;
    public final TextView yearView;
    public final TextView genreView;
    public final TextView ratingView;
    public final TextView runtimeView;
    public final TextView directorView;
    public final TextView castView;
    public final TextView plotView;
    public final TextView extraView;

    public PlaybackOptionClickListener(ChannelFocusListener channelFocusListener, TextView nameView, TextView yearView, TextView genreView, TextView ratingView, TextView runtimeView, TextView directorView, TextView castView, TextView plotView, TextView extraView, int index) {
        this.nameView = nameView;
        this.yearView = yearView;
        this.genreView = genreView;
        this.ratingView = ratingView;
        this.runtimeView = runtimeView;
        this.directorView = directorView;
        this.castView = castView;
        this.plotView = plotView;
        this.extraView = extraView;
        this.index = index;
        this.owner = channelFocusListener;
    }

    @Override
    public final void onClick(View view) {
        ChannelFocusListener channelFocusListener = this.owner;
        // The control-hide timer is rescheduled on every selection.
        channelFocusListener.owner.owner._ui_auto_hide();
        PlayActivity.ServerAdapter serverAdapter = channelFocusListener.owner;
        PlayActivity playActivity = serverAdapter.owner;
        String string = this.nameView.getText().toString();
        String string2 = this.yearView.getText().toString();
        String string3 = this.genreView.getText().toString();
        String string4 = this.ratingView.getText().toString();
        String string5 = this.runtimeView.getText().toString();
        String string6 = this.directorView.getText().toString();
        String string7 = this.castView.getText().toString();
        this.plotView.getText().toString();
        this.extraView.getText().toString();
        // Seven of the nine captured texts are passed, in the order the constructor received them.
        playActivity.loadStream(string, string2, string3, string4, string5, string6, string7);
        // The index is recorded after loadStream, which ChannelFocusListener compares against to
        // draw the selected background.
        serverAdapter.owner._multi_server_favorite = this.index;
    }
}

/*
 * Click handler for a server row: it triggers PlayActivity._ui_auto_hide, reads the stream
 * settings held as text in the row's hidden views, starts playback with PlayActivity.loadStream
 * and records the row index as _multi_server_favorite. ChannelFocusListener builds it on focus and
 * later compares its position with that favorite to keep the row highlighted.
 */
package com.dorvomex.player;

import android.view.View;
import android.widget.TextView;

public class PlaybackOptionClickListener implements View.OnClickListener {
    /**
     * Row position copied from ChannelFocusListener and stored as the favorite after loading.
     */
    public final int index;
    public final ChannelFocusListener owner;
    public final TextView urlView;
    public final TextView userAgentView;
    public final TextView refererView;
    public final TextView originView;
    public final TextView cookieView;
    public final TextView drmView;
    public final TextView typeView;
    public final TextView castView;
    public final TextView logoView;

    public PlaybackOptionClickListener(ChannelFocusListener channelFocusListener, TextView urlView, TextView userAgentView, TextView refererView, TextView originView, TextView cookieView, TextView drmView, TextView typeView, TextView castView, TextView logoView, int index) {
        this.urlView = urlView;
        this.userAgentView = userAgentView;
        this.refererView = refererView;
        this.originView = originView;
        this.cookieView = cookieView;
        this.drmView = drmView;
        this.typeView = typeView;
        this.castView = castView;
        this.logoView = logoView;
        this.index = index;
        this.owner = channelFocusListener;
    }

    @Override
    public final void onClick(View view) {
        ChannelFocusListener channelFocusListener = this.owner;
        channelFocusListener.owner.owner._ui_auto_hide();
        PlayActivity.ServerAdapter serverAdapter = channelFocusListener.owner;
        PlayActivity playActivity = serverAdapter.owner;
        // Values are read from the views at click time, not when the listener was built, so later
        // changes to the row's text are picked up.
        String link = this.urlView.getText().toString();
        String userAgent = this.userAgentView.getText().toString();
        String referer = this.refererView.getText().toString();
        String origin = this.originView.getText().toString();
        String cookie = this.cookieView.getText().toString();
        String drm = this.drmView.getText().toString();
        String type = this.typeView.getText().toString();
        this.castView.getText().toString();
        this.logoView.getText().toString();
        // Arguments go in the order link, user agent, referer, origin, cookie, drm, type; an empty
        // view passes an empty string.
        playActivity.loadStream(link, userAgent, referer, origin, cookie, drm, type);
        // Set after loadStream, so if loadStream throws, the favorite keeps its old index.
        serverAdapter.owner._multi_server_favorite = this.index;
    }
}

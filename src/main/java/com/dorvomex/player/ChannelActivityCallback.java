package com.dorvomex.player;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.ChannelLoadCallback;

public class ChannelActivityCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final ChannelFragmentActivity activity;

    public ChannelActivityCallback(ChannelFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Without a MediaKit session, one is started first and ChannelLoadCallback continues. No context
     * means detached, so nothing runs.
     */
    @Override
    public final void onRefresh() {
        ChannelFragmentActivity act = this.activity;
        Context context = act.getContext();
        if (context == null) return;
        String[] topics = AdSessionHelper.topics;
        if (!MediaKit.hasSession()) {
            AdSessionHelper.startSessionAsync(context, new ChannelLoadCallback(act));
        } else {
            act.loadChannels(0.0);
        }
    }
}

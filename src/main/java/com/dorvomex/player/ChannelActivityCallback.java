package com.dorvomex.player;

import android.content.Context;

import unnamed.ChannelRefreshListener;
import unnamed.SessionCallback;

public class ChannelActivityCallback implements ChannelRefreshListener {
    public final ChannelFragmentActivity activity;

    public ChannelActivityCallback(ChannelFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Without a MediaKit session, one is started first and SessionCallback continues. No context
     * means detached, so nothing runs.
     */
    @Override
    public final void onRefresh() {
        ChannelFragmentActivity act = this.activity;
        Context context = act.getContext();
        if (context == null) return;
        String[] topics = AdSessionHelper.topics;
        if (!MediaKit.hasSession()) {
            AdSessionHelper.startSessionAsync(context, new SessionCallback(act));
        } else {
            act.loadChannels(0.0);
        }
    }
}

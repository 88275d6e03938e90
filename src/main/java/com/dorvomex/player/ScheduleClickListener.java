/*
 * Handles a tap on a schedule row. Status flags computed by the adapter are checked in a fixed
 * order: not started, then ended, then a missing stream URL; each shows its own message. Otherwise
 * it opens `PlayActivity` with every non-null field as a string extra, the stream URL and a "team1
 * × team2" title.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdsInitializer;

public class ScheduleClickListener implements View.OnClickListener {

    public final HashMap params;
    public final boolean notStarted;
    public final boolean matchEnded;
    public final TvScheduleFragment.MatchAdapter host;

    public ScheduleClickListener(TvScheduleFragment.MatchAdapter host, HashMap channel, boolean notStarted, boolean matchEnded) {
        this.params = channel;
        this.notStarted = notStarted;
        this.matchEnded = matchEnded;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        String streamUrl = TvScheduleFragment.text("stream_url", params);
        if (notStarted) {
            AdsInitializer.showMessage(v.getContext().getApplicationContext(), host.owner.getString(R.string.not_started_yet));
            return;
        }
        if (matchEnded) {
            AdsInitializer.showMessage(v.getContext().getApplicationContext(), host.owner.getString(R.string.match_ended));
            return;
        }
        if (streamUrl.isEmpty()) {
            AdsInitializer.showMessage(v.getContext().getApplicationContext(), host.owner.getString(R.string.no_channels_added));
            return;
        }
        // The intent is started from the view's own context, not the application context. Keys
        // must be Strings, and the later "url" and "txt" extras override same-named fields.
        Intent intent = new Intent(v.getContext(), PlayActivity.class);
        for (Object k : params.entrySet()) {
            Map.Entry entry = (Map.Entry) k;
            if (entry.getValue() != null) {
                intent.putExtra((String) entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        intent.putExtra("url", streamUrl);
        intent.putExtra("txt",  TvScheduleFragment.text("team1_name", params) + " × " +  TvScheduleFragment.text("team2_name", params));
        v.getContext().startActivity(intent);
    }
}

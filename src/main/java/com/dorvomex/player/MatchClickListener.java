/*
 * Handles a tap on a match row: it checks the match status and stream URL, shows a message when
 * playback isn't possible, and otherwise starts `PlayActivity`. The match's non-null fields go
 * into the intent as string extras, and "url" is set last so it overrides any field of the same
 * name.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdsInitializer;

public class MatchClickListener implements View.OnClickListener {

    public final HashMap params;
    public final MatchFragmentActivity.FragmentHost host;

    public MatchClickListener(MatchFragmentActivity.FragmentHost host, HashMap params) {
        this.params = params;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // `host.owner` must be non-null, and clicks are ignored while the fragment has no context.
        Fragment fragment = host.owner;
        if (params != null) {
            if (fragment.getContext() == null) return;
            String status = MatchFragmentActivity.getMapString("status", params);
            String streamUrl = MatchFragmentActivity.getMapString("stream_url", params);
            // Status is compared with exact literal text. The check order differs from
            // ScheduleClickListener: a finished match with no stream reports no channels, not that
            // the match has ended.
            if (status.equals("لم تبدأ")) {
                AdsInitializer.showMessage(fragment.getContext().getApplicationContext(), fragment.getString(R.string.not_started_yet));
                return;
            }
            if (streamUrl.isEmpty()) {
                AdsInitializer.showMessage(fragment.getContext().getApplicationContext(), fragment.getString(R.string.no_channels_added));
                return;
            }
            if (status.equals("انتهت")) {
                AdsInitializer.showMessage(fragment.getContext().getApplicationContext(), fragment.getString(R.string.match_ended));
                return;
            }
            params.keySet().toString();
            params.toString();
            Intent intent = new Intent(fragment.getContext().getApplicationContext(), PlayActivity.class);
            // Every key must be a String or the cast throws. Values are stored with
            // `String.valueOf`, so numbers arrive in `PlayActivity` as their text form.
            for (Object k : params.entrySet()) {
                Map.Entry entry = (Map.Entry) k;
                if (entry.getValue() != null) {
                    intent.putExtra((String) entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            intent.putExtra("url", streamUrl);
            fragment.startActivity(intent);
        }
    }
}

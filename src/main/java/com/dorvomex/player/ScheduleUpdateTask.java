/*
 * Applies one fetched match-list response to `TvScheduleFragment`. It parses the "data" array with
 * Gson into maps, refills the fragment's existing list in place and sorts it with
 * `MatchComparator`. It then updates the empty view and notifies the list's adapter. A missing
 * response or parse error shows a connection-error message instead.
 */
package com.dorvomex.player;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import unnamed.MatchComparator;
import unnamed.FetchMatchesCallback;

public class ScheduleUpdateTask implements Runnable {

    public final FetchMatchesCallback host;
    public final JSONObject response;

    public ScheduleUpdateTask(FetchMatchesCallback host, JSONObject response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public final void run() {
        TvScheduleFragment fragment = host.fragment;
        ArrayList matches = fragment.matches;
        // Nothing is touched once the fragment is detached, and the loading bar is hidden before
        // the response is checked.
        if (!fragment.isAdded()) return;
        fragment.loadingBar.setVisibility(View.GONE);
        if (response == null || !response.has("data")) {
            fragment.showMessage(fragment.getString(R.string.connection_error, "data"));
            return;
        }

        try {
            Type typeMatch = new TypeToken<ArrayList<HashMap<String, Object>>>() {
            }.getType();
            // Gson turns JSON numbers in these untyped maps into Doubles, so numeric fields arrive
            // as values like 3.0.
            ArrayList<HashMap<String, Object>> newMatches = new Gson().fromJson(
                    response.getJSONArray("data").toString(), typeMatch);

            // The fragment's list object is cleared and refilled, not replaced. If parsing throws,
            // this line is never reached, so the old matches stay in place.
            matches.clear();
            if (newMatches != null) matches.addAll(newMatches);

            Collections.sort(matches, new MatchComparator(fragment));

            fragment.emptyView.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
            if (matches.isEmpty())
                fragment.emptyView.setText(fragment.getString(R.string.no_channels_added));

            if (fragment.channelList.getAdapter() != null) {
                fragment.channelList.getAdapter().notifyDataSetChanged();
            }
        } catch (Exception e) {
            fragment.showMessage(fragment.getString(R.string.connection_error, String.valueOf(e.getMessage())));
        }
    }
}

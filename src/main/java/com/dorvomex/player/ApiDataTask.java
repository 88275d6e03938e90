/*
 * Applies an HTTP answer, whose body was already read into payload, to one of two screens chosen
 * by kind. Kind 0 rebuilds the episode list of the EspActivity held by an EpisodesCallback, moves
 * links of embedded hosts to a fallback key, restores the resume position and refreshes the
 * RecyclerView. Kind 1 replaces the match list of the MatchFragmentActivity held by a
 * RetryingCallback, then shows it sorted, shows a no-matches message, or calls scheduleRetry. Both
 * paths decode payload with AdSessionHelper.decodeResponse and read its "data" array with Gson,
 * and the task touches views, so it has to run on the UI thread.
 */
package com.dorvomex.player;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import okhttp3.Callback;
import okhttp3.Response;

import unnamed.EpisodesCallback;
import unnamed.EpisodesReadyRunnable;
import unnamed.MatchComparator;

public final class ApiDataTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the episode path and 1 for the match path; run sends
     * every value other than 0 to the match path.
     */
    public final int kind;
    /**
     * Cast back in run to EpisodesCallback or RetryingCallback according to kind, so the two
     * fields must stay in step.
     */
    public final Callback target;
    public final Response response;
    /**
     * Response body text, read before this task is built; response itself is only asked
     * isSuccessful.
     */
    public final String payload;

    public ApiDataTask(EpisodesCallback callback, Response response, Context context, String payload) {
        this.kind = 0;
        this.target = callback;
        this.response = response;
        this.payload = payload;
    }

    public ApiDataTask(RetryingCallback callback, Response response, Context context, String payload, int mode) {
        this.kind = 1;
        this.target = callback;
        this.response = response;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Callback callback = this.target;
        switch (kind) {
            case 0:
                EpisodesCallback episodesCallback = (EpisodesCallback) callback;
                EspActivity espActivity = episodesCallback.activity;
                try {
                    // An unsuccessful status, a null decode or a missing "data" key leave items
                    // and the views untouched; only a thrown exception reaches the error view
                    // below.
                    if (response.isSuccessful()) {
                        JSONObject payloadJson = AdSessionHelper.decodeResponse(payload);
                        if (payloadJson != null && payloadJson.has("data")) {
                            String dataJson = payloadJson.getJSONArray("data").toString();
                            // Each element becomes a HashMap of field name to value; a JSON null
                            // array gives a null list, which also leaves the screen as it is.
                            ArrayList loaded = (ArrayList) new Gson().fromJson(dataJson, new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType());
                            if (loaded != null) {
                                ArrayList items = espActivity.items;
                                // The activity's own list is cleared in place, so nothing from an
                                // earlier load survives once parsing has succeeded.
                                items.clear();
                                Iterator it = loaded.iterator();
                                while (it.hasNext()) {
                                    HashMap map = (HashMap) it.next();
                                    // A missing or null "url" becomes the empty string, which
                                    // fails the startsWith test below.
                                    String url = (map.containsKey("url") && map.get("url") != null) ? map.get("url").toString().trim() : "";
                                    boolean embedHost = EspActivity.hasValue("rumble", map) || EspActivity.hasValue("voe", map) || EspActivity.hasValue("vidaraa", map);
                                    boolean hasSub = map.containsKey("sub") && map.get("sub") != null && !map.get("sub").toString().trim().isEmpty();
                                    // Worked cases: a url starting with http on a non-embedded
                                    // host is kept; the same url on an embedded host is kept as
                                    // url only when "sub" is non-blank; otherwise an embedded-host
                                    // entry keeps its link under url_fb with url removed; a
                                    // non-embedded entry without an http url is dropped.
                                    if (url.startsWith("http") && (hasSub || !embedHost)) {
                                        map.put("url", url);
                                        items.add(map);
                                    } else if (embedHost) {
                                        // Embedded hosts keep their direct link only as a fallback
                                        if (url.startsWith("http")) {
                                            map.put("url_fb", url);
                                        }
                                        map.remove("url");
                                        items.add(map);
                                    }
                                }
                                // resolveSources runs only when at least one entry survived the
                                // filter.
                                if (items.size() > 0) {
                                    espActivity.resolveSources();
                                }
                                // The index is reset to 0 before the progress key is computed and
                                // progress restored, and resumeEpisode is read only after
                                // restoreProgress has run.
                                if (items.size() > 0) {
                                    espActivity.currentIndex = 0;
                                    espActivity.computeProgressKey();
                                    espActivity.restoreProgress();
                                    int resumeEpisode = espActivity.resumeEpisode;
                                    // Only an index inside 1..size-1 is taken: with 5 items,
                                    // resumeEpisode 3 selects the fourth entry, while 5 or 0
                                    // leaves the index at 0.
                                    if (resumeEpisode > 0 && resumeEpisode < items.size()) {
                                        espActivity.currentIndex = espActivity.resumeEpisode;
                                    }
                                }
                                // Runs whenever a list was parsed, even one filtered down to
                                // nothing, so the adapter also sees an emptied list.
                                if (espActivity.recyclerView.getAdapter() != null) {
                                    espActivity.recyclerView.getAdapter().notifyDataSetChanged();
                                }
                                int currentIndex = espActivity.currentIndex;
                                // Index 0 is already the top, so no scroll is needed.
                                if (currentIndex > 0) {
                                    espActivity.recyclerView.scrollToPosition(currentIndex);
                                }
                                if (items.size() > 0) {
                                    // Queued on the RecyclerView, so it runs after this task has
                                    // finished, and only when at least one entry is shown.
                                    espActivity.recyclerView.post(new EpisodesReadyRunnable(episodesCallback));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed answer is shown like a failed request, over the list as it now is.
                    if (espActivity.recyclerView.getAdapter() != null) {
                        espActivity.recyclerView.getAdapter().notifyDataSetChanged();
                    }
                    if (espActivity.errorView != null) espActivity.errorView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                RetryingCallback retryingCallback = (RetryingCallback) callback;
                MatchFragmentActivity matchFragmentActivity = retryingCallback.fragment;
                try {
                    if (response.isSuccessful()) {
                        JSONObject matchJson = AdSessionHelper.decodeResponse(payload);
                        // matches is replaced only by a parsed success. After a failed request
                        // an earlier non-empty list is shown again and no retry is scheduled.
                        if (matchJson != null && matchJson.has("data")) {
                            String dataJson = matchJson.getJSONArray("data").toString();
                            // The result is a list of maps typed by MatchTabListType; a JSON null
                            // array sets matches to null, which sends control to scheduleRetry
                            // below.
                            matchFragmentActivity.matches = (ArrayList) new Gson().fromJson(dataJson, new MatchTabListType(retryingCallback).getType());
                        }
                    }
                } catch (Exception e) {
                    // Decode and parse failures are swallowed here; the branches below then judge
                    // by whatever matches holds.
                    e.getMessage();
                }
                // The list is sorted in place, so the stored order changes too, before a new
                // FragmentHost adapter is built over that same list.
                if (matchFragmentActivity.matches != null && !matchFragmentActivity.matches.isEmpty()) {
                    Collections.sort(matchFragmentActivity.matches, new MatchComparator(retryingCallback));
                    matchFragmentActivity.progressBar.setVisibility(View.GONE);
                    matchFragmentActivity.swipeRefresh.setRefreshing(false);
                    View titleView = matchFragmentActivity.titleText;
                    if (titleView != null) {
                        titleView.setVisibility(View.GONE);
                    }
                    View retryView = matchFragmentActivity.retryText;
                    if (retryView != null) {
                        retryView.setVisibility(View.GONE);
                    }
                    matchFragmentActivity.recyclerView.setVisibility(View.VISIBLE);
                    matchFragmentActivity.recyclerView.setAdapter(matchFragmentActivity.new FragmentHost(matchFragmentActivity.matches));
                } else if (response.isSuccessful() && matchFragmentActivity.matches != null) {
                    matchFragmentActivity.progressBar.setVisibility(View.GONE);
                    matchFragmentActivity.swipeRefresh.setRefreshing(false);
                    matchFragmentActivity.recyclerView.setVisibility(View.GONE);
                    matchFragmentActivity.titleText.setVisibility(View.VISIBLE);
                    matchFragmentActivity.titleText.setText(matchFragmentActivity.getString(R.string.no_matches_today));
                } else {
                    // Covers a null matches list with any status, and an empty list after a failed
                    // status.
                    retryingCallback.scheduleRetry();
                }
                break;
        }
    }
}

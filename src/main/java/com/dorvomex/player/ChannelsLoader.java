/*
 * Turns a channel-list JSON response into the fragment's flat channel list and its category list,
 * then has the fragment redraw its category chips and show every channel unfiltered. It hides the
 * loading bar first. Then it either shows a connection error or rebuilds both lists, which it
 * shares with the fragment, from scratch.
 */
package com.dorvomex.player;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChannelsBundleCallback;

public class ChannelsLoader implements Runnable {
    public final ChannelsBundleCallback host;
    public final JSONObject response;

    public ChannelsLoader(ChannelsBundleCallback host, JSONObject response) {
        this.response = response;
        this.host = host;
    }

    @Override
    public final void run() {

        TvChannelsFragment fragment = host.fragment;
        ArrayList<HashMap<String, Object>> allChannels = fragment.allChannels;
        ArrayList<String>                  categories  = fragment.categories;

        // The fragment must still be attached, because getString and the view updates below need
        // an attached fragment.
        if (!fragment.isAdded()) return;

        fragment.loadingBar.setVisibility(View.GONE);

        JSONObject response = this.response;
        // A null response, or one with no "data" key, counts as a connection error, and "data" is
        // passed as the format argument of the error string.
        if (response == null || !response.has("data")) {
            fragment.showEmptyMessage(fragment.getString(
                    R.string.connection_error,
                    "data"));
            return;
        }

        try {
            JSONObject   data     = response.getJSONObject("data");
            JSONArray        catArr   = data.optJSONArray("categories");
            Type             listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();
            Gson             gson     = new Gson();

            // Both lists are cleared before parsing, so a reload replaces the old data instead of
            // adding to it. If parsing throws partway through, the lists stay partly filled.
            allChannels.clear();
            categories.clear();

            // With no "categories" array, the fragment still redraws, now with both lists empty.
            if (catArr == null) {
                fragment.rebuildChips();
                fragment.filterChannels("");
                return;
            }

            for (int i = 0; i < catArr.length(); i++) {
                JSONObject catObj = catArr.optJSONObject(i);
                if (catObj == null) continue;

                String    catName  = catObj.optString("name", "");
                JSONArray chanArr  = catObj.optJSONArray("channels");

                // A category with an empty or missing name, or with no "channels" array, is
                // skipped entirely.
                if (catName.isEmpty() || chanArr == null) continue;

                // Gson turns each channel object into a HashMap. With Gson's default handling,
                // JSON numbers in these maps arrive as Double values.
                ArrayList<HashMap<String, Object>> channels =gson.fromJson(chanArr.toString(), listType);
                if (channels == null ) continue;

                for (HashMap<String, Object> channel : channels) {
                    // Each channel is tagged with the category it came from, so the flat list
                    // keeps that link.
                    channel.put("category", catName);
                    allChannels.add(channel);
                }

                // If the same name appears in several category objects, it is listed once, but the
                // channels from every occurrence are all added.
                if (!categories.contains(catName)) {
                    categories.add(catName);
                }
            }

            fragment.rebuildChips();
            fragment.filterChannels("");

        } catch (Exception e) {

            // Any parse failure, such as "data" not being an object, is shown with the exception
            // message. That message reads "null" when the exception has none.
            fragment.showEmptyMessage(fragment.getString(
                    R.string.connection_error,
                    String.valueOf(e.getMessage())));
        }
    }
}

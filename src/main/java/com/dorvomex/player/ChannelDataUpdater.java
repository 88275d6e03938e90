/*
 * Applies one channel-feed answer to the channel screen. It first checks that the fragment is
 * still attached. It then rebuilds the slider pages, a per-category channel list with a shuffled
 * copy, and the category chips. After that it refreshes the grid layout, pager and dots and
 * reapplies a category filter. Because it writes the owner's lists and views directly, it must run
 * on the UI thread. Any exception hands control to host.retryOrStop, and the refresh spinner is
 * stopped on every exit path.
 */
package com.dorvomex.player;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BundleLoadCallback;

public class ChannelDataUpdater implements Runnable {

   /**
    * data is the whole answer, whose "data" object holds "slider" and "categories"; host gives
    * access to the owning activity and to the retry path.
    */
   public final JSONObject data;public final BundleLoadCallback host; 

    public ChannelDataUpdater(BundleLoadCallback host,JSONObject data) {
        this.data = data;
		this.host=host;
    }

    @Override
    public final void run() {

                ChannelFragmentActivity act = this.host.owner;
                // If the fragment is detached or its view is gone, nothing is updated, but the
                // spinner is still stopped so it does not keep spinning.
                if (!act.isAdded() || act.getView() == null) {
                    if (act.swipeRefresh != null) act.swipeRefresh.setRefreshing(false);
                    return;
                }
                try {
                    // getJSONObject throws when "data" is missing or not an object, which lands in
                    // the catch and triggers a retry.
                    JSONObject jb = this.data.getJSONObject("data");
                    // The lists are cleared before parsing, so a failure part way leaves them
                    // partly filled until the retry. The finally block still stops the spinner.
                    act.pageList.clear();
                    act.allChannels.clear();
                    act.allItems.clear();

                    Gson gson = new Gson();
                    // One token type serves both the slider array and each channel array: a list
                    // of maps keyed by field name.
                    Type type = new ChannelListType(this).getType();

                    // 1. Hero slider
                    if (jb.has("slider") && !jb.isNull("slider")) {
                        ArrayList<HashMap<String, Object>> list =
                                gson.fromJson(jb.getJSONArray("slider").toString(), type);
                        if (list != null) act.pageList.addAll(list);
                    }

                    // 2. Categories + channels: tag each channel with its category,
                    //    collect it into allChannels and record distinct categories in order.
                    act.chipItems.clear();
                    JSONArray cats = jb.optJSONArray("categories");
                    if (cats != null) {
                        for (int i = 0; i < cats.length(); i++) {
                            JSONObject c = cats.optJSONObject(i);
                            if (c == null) continue;
                            String catName = c.optString("name", "");
                            JSONArray chs  = c.optJSONArray("channels");
                            // A category with no name or no "channels" array is skipped whole, so
                            // it adds neither channels nor a chip.
                            if (catName.isEmpty() || chs == null) continue;

                            ArrayList<HashMap<String, Object>> list =
                                    gson.fromJson(chs.toString(), type);
                            if (list == null) continue;
                            for (HashMap<String, Object> m : list) {
                                // Writing the category name into each channel map gives the later
                                // category filter something to match on; an existing "category"
                                // field is overwritten.
                                m.put("category", catName);
                                act.allChannels.add(m);
                            }
                            // The contains check keeps chip names unique when two categories share
                            // a name, while the channels of both are still kept; chips follow feed
                            // order.
                            if (!act.chipItems.contains(catName)) act.chipItems.add(catName);
                        }
                    }

                    // allItems holds the same map objects as allChannels, and only allItems is
                    // shuffled, so allChannels keeps feed order.
                    act.allItems.addAll(act.allChannels);
                    Collections.shuffle(act.allItems);

                    act.buildCategoryChips(act.chipItems);

                    // 3. Layout / ViewPager / grid.
                    if (act.channelList != null && act.channelList.getLayoutManager() == null) {
                        act.updateLayout();
                    }

                    // The first load creates the pager adapter; later loads reuse it and only
                    // notify it.
                    if (act.viewPager.getAdapter() == null) {
                        act.setupViewPager();
                    } else {
                        act.viewPager.getAdapter().notifyDataSetChanged();
                        // Clamps the current page to the new last index, e.g. page 4 with 3 slides
                        // gives 2; an empty slider list gives 0.
                        int current = Math.min(act.viewPager.getCurrentItem(),
                                Math.max(0, act.pageList.size() - 1));
                        act.buildDots(act.pageList.size(), current);
                    }

                    // 4. Restore/keep active chip selection, else default to "all".
                    String keep = (act.selectedCategory != null && !act.selectedCategory.isEmpty())
                            ? act.selectedCategory : "all";
                    if (!"all".equals(keep) && !act.hasCategory(keep)) {
                        keep = "all"; // previous category is missing from the new data
                    }
                    // selectedCategory is blanked before filterByCategory(keep), so that call sees
                    // no earlier selection.
                    act.selectedCategory = "";
                    act.filterByCategory(keep);
                    act.updateChipSelection(keep);

                } catch (Exception e) {
                    // A malformed answer is retried like a failed request.
                    this.host.retryOrStop();
                } finally {
                    // Runs after success and after the retry call alike.
                    if (act.swipeRefresh != null) act.swipeRefresh.setRefreshing(false);
                }
    }
}

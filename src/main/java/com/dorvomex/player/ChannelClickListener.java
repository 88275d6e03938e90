/*
 * Starts the playback activity for the tapped channel row and passes all of that channel's data to
 * it as string intent extras.
 */
package com.dorvomex.player;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

public class ChannelClickListener implements View.OnClickListener {
    public final HashMap map;

    public ChannelClickListener(TvChannelsFragment.ChannelAdapter channelAdapter, HashMap hashMap) {
        this.map = hashMap;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(view.getContext(), PlayActivity.class);

        for (Object key : map.keySet()) {
            intent.putExtra((String) key, String.valueOf(map.get(key)));
        }

        // These two extras are set after the loop, so they override any "txt" or "url" key the map
        // itself holds. A missing "name" or "link" becomes the string "null", because
        // String.valueOf is given a null Object.
        intent.putExtra("txt", String.valueOf(map.get("name")));
        intent.putExtra("url", String.valueOf(map.get("link")));

        view.getContext().startActivity(intent);
    }
}

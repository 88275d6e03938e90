/*
 * Click handler for one channel row that branches on the item's "type" field. "web" opens
 * WebActivity with the link. "ads" opens the link with an ACTION_VIEW intent. Any other type opens
 * PlayActivity with every item field copied in as a string extra. Launches other than ads get a
 * fade transition when the row's context is an Activity.
 */
package com.dorvomex.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Set;

public class ChannelItemClickListener implements View.OnClickListener {
    public final HashMap item;
    public final LinearLayout row;

    public ChannelItemClickListener(ChannelFragmentActivity.ChannelAdapter adapter, HashMap item, LinearLayout row) {
        this.item = item;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // A missing key gives an empty string, while a key holding null gives "null" through
        // String.valueOf.
        String type = item.containsKey("type") ? String.valueOf(item.get("type")) : "";
        String link = item.containsKey("link") ? String.valueOf(item.get("link")) : "";
        boolean isWeb  = "web".equals(type);
        boolean isAds  = "ads".equals(type);
        if (isWeb) {
            intent.setClass(row.getContext(), WebActivity.class);
            intent.putExtra("url", link);
            row.getContext().startActivity(intent);
        } else if (isAds) {
            // An ads item with an empty link launches nothing.
            if (!link.isEmpty()) {
                Intent adsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                row.getContext().startActivity(adsIntent);
            }
        } else {
            intent.setClass(row.getContext(), PlayActivity.class);
            // All fields are copied first, so the "txt" and "url" extras put after this loop
            // overwrite any item fields with those names.
            for (String key : (Set<String>) item.keySet()) {
                intent.putExtra(key, String.valueOf(item.get(key)));
            }
            intent.putExtra("txt", String.valueOf(item.getOrDefault("name", "")));
            intent.putExtra("url", link);
            row.getContext().startActivity(intent);
        }
        if (!isAds && row.getContext() instanceof Activity) {
            ((Activity) row.getContext()).overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

/*
 * Plain GradientDrawable subclass that ChannelFocusListener styles for the unfocused row matching
 * the favorite index.
 */
package com.dorvomex.player;

import android.graphics.drawable.GradientDrawable;

public class SelectedBackgroundDrawable extends GradientDrawable {

    public SelectedBackgroundDrawable(ChannelFocusListener channelFocusListener) {
    }
}

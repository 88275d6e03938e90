/*
 * Plain GradientDrawable subclass that ChannelFocusListener styles for an unfocused, unselected
 * server row.
 */
package com.dorvomex.player;

import android.graphics.drawable.GradientDrawable;

public class DefaultBackgroundDrawable extends GradientDrawable {

    public DefaultBackgroundDrawable(ChannelFocusListener channelFocusListener) {
    }
}

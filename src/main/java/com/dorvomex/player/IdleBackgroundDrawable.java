/*
 * GradientDrawable subclass with no behaviour beyond its parent's.
 */
package com.dorvomex.player;

import android.graphics.drawable.GradientDrawable;

public class IdleBackgroundDrawable extends GradientDrawable {

    public IdleBackgroundDrawable(ChannelFocusListener host) {}

}

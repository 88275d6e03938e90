/*
 * GradientDrawable subclass with no added behaviour, used for released-button backgrounds.
 */
package com.dorvomex.player;

import android.graphics.drawable.GradientDrawable;

public class ReleasedBackgroundDrawable extends GradientDrawable {

    public ReleasedBackgroundDrawable(PlayerButtonTouchListener host) {}

}

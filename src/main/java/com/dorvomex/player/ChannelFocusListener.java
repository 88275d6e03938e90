/*
 * Focus listener for one server row of PlayActivity.ServerAdapter that restyles the row's
 * container with a rounded GradientDrawable. On gaining focus the row gets the accent fill and a
 * PlaybackOptionClickListener built from the row's hidden text views and position. On losing focus
 * it keeps the accent fill only if position equals PlayActivity._multi_server_favorite, which that
 * click listener sets; otherwise it shows a transparent fill with a thin outline.
 */
package com.dorvomex.player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChannelFocusListener implements View.OnFocusChangeListener {

    /**
     * Row whose background changes and which receives the click listener.
     */
    public final LinearLayout container;
    public final TextView urlView;
    public final TextView userAgentView;
    public final TextView refererView;
    public final TextView originView;
    public final TextView cookieView;
    public final TextView drmView;
    public final TextView typeView;
    public final TextView castView;
    public final TextView logoView;

    /**
     * Adapter position of the row, compared with the favorite index and passed on as the click
     * index.
     */
    public final int position;

    public final PlayActivity.ServerAdapter owner;

    public ChannelFocusListener(PlayActivity.ServerAdapter serverAdapter, LinearLayout container, TextView urlView, TextView userAgentView, TextView refererView, TextView originView, TextView cookieView, TextView drmView, TextView typeView, TextView castView, TextView logoView, int position) {
        this.container = container;
        this.urlView = urlView;
        this.userAgentView = userAgentView;
        this.refererView = refererView;
        this.originView = originView;
        this.cookieView = cookieView;
        this.drmView = drmView;
        this.typeView = typeView;
        this.castView = castView;
        this.logoView = logoView;
        this.position = position;
        this.owner = serverAdapter;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A fresh drawable is built on every change, so the focused, selected and default
            // states never share one mutable drawable.
            GradientDrawable focusedBackgroundDrawable = new IdleBackgroundDrawable(ChannelFocusListener.this);
            int parseColor = Color.parseColor("#FF3B5C");
            // Radius 100 px rounds both ends fully for any row up to 200 px tall.
            focusedBackgroundDrawable.setCornerRadius(100.0f);

            // Width 0 removes the outline that the default state draws.
            focusedBackgroundDrawable.setStroke(0, 0);
            focusedBackgroundDrawable.setColor(parseColor);
            container.setBackground(focusedBackgroundDrawable);
            // Installed on each focus gain, replacing the earlier listener with one holding the
            // same values.
            container.setOnClickListener(new PlaybackOptionClickListener(ChannelFocusListener.this, urlView, userAgentView, refererView, originView, cookieView, drmView, typeView, castView, logoView, position));
            return;
        }
        // owner.owner is the PlayActivity; the row counts as selected when its position is the
        // last one clicked through PlaybackOptionClickListener.
        if (ChannelFocusListener.this.position == ChannelFocusListener.this.owner.owner._multi_server_favorite) {
            SelectedBackgroundDrawable selectedBackgroundDrawable = new SelectedBackgroundDrawable(ChannelFocusListener.this);
            int parseColor2 = Color.parseColor("#FF3B5C");
            selectedBackgroundDrawable.setCornerRadius(100.0f);

            selectedBackgroundDrawable.setStroke(0, 0);
            selectedBackgroundDrawable.setColor(parseColor2);
            container.setBackground(selectedBackgroundDrawable);
            return;
        }
        DefaultBackgroundDrawable defaultBackgroundDrawable2 = new DefaultBackgroundDrawable(ChannelFocusListener.this);
        int parseColor3 = Color.parseColor("#80FFFFFF");
        defaultBackgroundDrawable2.setCornerRadius(100.0f);

        // Unselected rows get a 2 px outline in the translucent color and fill 0, which is fully
        // transparent.
        defaultBackgroundDrawable2.setStroke(2, parseColor3);
        defaultBackgroundDrawable2.setColor(0);
        container.setBackground(defaultBackgroundDrawable2);
    }
}

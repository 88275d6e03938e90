package com.dorvomex.player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Draws one server row in three states: focused, selected (matching selectedServer), or plain with
 * an outline. A new drawable is created on every change.
 */
public class ChannelFocusListener implements View.OnFocusChangeListener {

    public final LinearLayout container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final TextView infoView;
    public final TextView statusView;
    public final TextView badgeView;
    public final TextView tagView;
    public final TextView labelView;
    public final TextView actionView;

    public final int position;

    public final PlayActivity.ServerAdapter owner;

    public ChannelFocusListener(PlayActivity.ServerAdapter serverAdapter, LinearLayout container, TextView titleView, TextView subtitleView, TextView detailView, TextView infoView, TextView statusView, TextView badgeView, TextView tagView, TextView labelView, TextView actionView, int position) {
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.infoView = infoView;
        this.statusView = statusView;
        this.badgeView = badgeView;
        this.tagView = tagView;
        this.labelView = labelView;
        this.actionView = actionView;
        this.position = position;
        this.owner = serverAdapter;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // A corner radius of 100 px gives fully rounded ends on rows up to 200 px tall.
            GradientDrawable focusedBackgroundDrawable = new IdleBackgroundDrawable(ChannelFocusListener.this);
            int parseColor = Color.parseColor("#FF3B5C");
            focusedBackgroundDrawable.setCornerRadius(100.0f);

            focusedBackgroundDrawable.setStroke(0, 0);
            focusedBackgroundDrawable.setColor(parseColor);
            container.setBackground(focusedBackgroundDrawable);
            // The click listener is installed only when focus is gained, so this listener never
            // makes a row that has not been focused clickable.
            container.setOnClickListener(new PlaybackOptionClickListener(ChannelFocusListener.this, titleView, subtitleView, detailView, infoView, statusView, badgeView, tagView, labelView, actionView, position));
            return;
        }
        // Losing focus on the selected row keeps the same fill as focus, so the selection stays
        // visible.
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

        // Unselected rows get a 2 px outline and a transparent fill.
        defaultBackgroundDrawable2.setStroke(2, parseColor3);
        defaultBackgroundDrawable2.setColor(0);
        container.setBackground(defaultBackgroundDrawable2);
    }
}

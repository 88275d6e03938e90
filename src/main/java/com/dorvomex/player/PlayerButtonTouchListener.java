/*
 * Touch handler for one server button in the player's server list. A press draws a filled,
 * rounded, outlined pill behind the container. A release or cancel swaps in the same outline with
 * a transparent fill. Only a release (ACTION_UP) acts. It calls the owner's auto-hide, passes the
 * first seven label texts to loadStream, and then stores this button's position as the favourite
 * server.
 */
package com.dorvomex.player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlayerButtonTouchListener implements View.OnTouchListener {

    /**
     * The container's background changes; the nine text views hold the stream parameters as their
     * visible text.
     */
    public final LinearLayout container;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    /**
     * Adapter position of this button, written into _multi_server_favorite on release.
     */
    public final int position;
    public final PlayActivity.ServerAdapter adapter;

    public PlayerButtonTouchListener(PlayActivity.ServerAdapter adapter, LinearLayout container, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, int position) {
        this.container = container;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View touchedView = this.container;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                GradientDrawable focusedDrawable = new GradientDrawable();
                int strokeColor = Color.parseColor("#80FFFFFF");
                int fillColor = Color.parseColor("#33FFFFFF");
                // Corner radius and stroke width are raw pixels, not dp, so their look changes
                // with screen density.
                float radius = 100f;
                int strokeWidth = 2;

                focusedDrawable.setCornerRadius(radius);
                focusedDrawable.setStroke(strokeWidth, strokeColor);
                focusedDrawable.setColor(fillColor);

                touchedView.setBackground(focusedDrawable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The released look keeps the same stroke but uses a transparent fill, so only the
                // highlight fill goes away.
                GradientDrawable releasedDrawable = new ReleasedBackgroundDrawable(this);
                int strokeColorReleased = Color.parseColor("#80FFFFFF");
                float radiusReleased = 100f;
                int strokeWidthReleased = 2;

                releasedDrawable.setCornerRadius(radiusReleased);
                releasedDrawable.setStroke(strokeWidthReleased, strokeColorReleased);
                releasedDrawable.setColor(Color.TRANSPARENT);

                touchedView.setBackground(releasedDrawable);

                // ACTION_CANCEL restores the look but loads nothing.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PlayActivity.ServerAdapter serverAdapter = this.adapter;
                    serverAdapter.owner._ui_auto_hide();

                    // These texts are passed in the order of loadStream's parameters; reordering
                    // them changes which value reaches which parameter.
                    String activityParam1 = firstText.getText().toString();
                    String activityParam2 = secondText.getText().toString();
                    String activityParam3 = thirdText.getText().toString();
                    String activityParam4 = fourthText.getText().toString();
                    String activityParam5 = fifthText.getText().toString();
                    String activityParam6 = sixthText.getText().toString();
                    String activityParam7 = seventhText.getText().toString();
                    eighthText.getText().toString();
                    ninthText.getText().toString();

                    serverAdapter.owner.loadStream(activityParam1,
                            activityParam2, activityParam3, activityParam4, activityParam5, activityParam6, activityParam7);

                    // The favourite index is set only after loadStream has returned.
                    serverAdapter.owner._multi_server_favorite = this.position;
                }
                break;
        }
        // Returning true on ACTION_DOWN makes the view deliver the rest of the gesture here; other
        // events return false, so they also reach the view's own onTouchEvent.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}

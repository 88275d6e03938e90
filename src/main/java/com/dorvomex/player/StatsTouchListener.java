/*
 * One listener is made per server pill, holding the TextViews that show that server's settings and
 * the pill's position. On release it reads those texts as they are at that moment and passes them
 * to PlayActivity.loadStream in the order url, user agent, referer, origin, cookie, DRM and type.
 * It then records the position as the activity's favourite server.
 */
package com.dorvomex.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Touch on the pill of the server already selected: its look stays as it is, and a release loads
 * that server's stream again.
 */
public class StatsTouchListener implements View.OnTouchListener {
    public final PlayActivity.ServerAdapter adapter;
    public final TextView urlText;
    public final TextView userAgentText;
    public final TextView refererText;
    public final TextView originText;
    public final TextView cookieText;
    public final TextView drmText;
    public final TextView typeText;
    public final TextView castText;
    public final TextView logoText;
    public final int position;

    public StatsTouchListener(PlayActivity.ServerAdapter adapter, TextView urlText, TextView userAgentText, TextView refererText, TextView originText, TextView cookieText, TextView drmText, TextView typeText, TextView castText, TextView logoText, int position) {
        this.adapter = adapter;
        this.urlText = urlText;
        this.userAgentText = userAgentText;
        this.refererText = refererText;
        this.originText = originText;
        this.cookieText = cookieText;
        this.drmText = drmText;
        this.typeText = typeText;
        this.castText = castText;
        this.logoText = logoText;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only a release reloads; moves and a cancelled gesture do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PlayActivity activity = adapter.owner;
            activity._ui_auto_hide();
            // The texts are read now, not when the listener was built, so values changed in the
            // meantime are the ones played.
            activity.loadStream(urlText.getText().toString(), userAgentText.getText().toString(),
                    refererText.getText().toString(), originText.getText().toString(), cookieText.getText().toString(),
                    drmText.getText().toString(), typeText.getText().toString());
            // Set after loadStream has been called, so it names the server that was just loaded.
            activity._multi_server_favorite = position;
        }
        // Consuming ACTION_DOWN is what lets the later UP reach this listener.
        return event.getAction() == MotionEvent.ACTION_DOWN;
    }
}

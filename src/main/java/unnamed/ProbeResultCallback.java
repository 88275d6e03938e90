package unnamed;

import com.dorvomex.player.PlayActivity;

/**
 * Outcome of MediaUrlChecker for a stream the page finder found, on the UI thread. A result for
 * an older load is dropped; a live link is played (the finder's hop count is kept), a dead one
 * shows the error screen.
 */
public class ProbeResultCallback implements Runnable {
    public final PlayActivity activity;
    public final int loadId;
    public final boolean live;
    public final String url;
    public final String userAgent;
    public final String referer;
    public final String origin;
    public final String cookie;

    public ProbeResultCallback(PlayActivity activity, int loadId, boolean live, String url, String userAgent, String referer, String origin, String cookie) {
        this.activity = activity;
        this.loadId = loadId;
        this.live = live;
        this.url = url;
        this.userAgent = userAgent;
        this.referer = referer;
        this.origin = origin;
        this.cookie = cookie;
    }

    @Override
    public final void run() {
        if (loadId != activity._load_id || activity.isFinishing() || activity.isDestroyed()) return;
        if (live) {
            activity._find_continue = true;
            activity.loadStream(url, userAgent, referer, origin, cookie, "", "exo");
        } else {
            activity._show_error_controls("find: dead link");
        }
    }
}

/*
 * Run on a worker thread, it makes the possibly slow session call there and hands only the boolean
 * result to the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorvomex.player.AdSessionHelper;

/** Opens a session off the main thread, then reports to the listener on the main thread. */
public class BackgroundTask implements Runnable {
    public final Context context;
    public final SessionListener listener;
    public final int kind;

    public BackgroundTask(Context context, SessionListener listener, int kind) {
        this.context = context;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Runs on whichever thread runs this task, so callers start it on a separate thread.
        boolean ok = AdSessionHelper.ensureSession(context);
        // Posted to the main looper so that listeners may update views directly.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }
}

package unnamed;

import android.content.Context;

import com.dorvomex.player.ReelLoadCallback;

/** Requests the same page again with the next retry count, unless a newer load has started. */
public final class RetryLoadRunnable implements Runnable {
    public final ReelLoadCallback callback;
    public final int requestId;
    public final Context context;
    public final int attempt;
    public final int pageNum;

    public RetryLoadRunnable(ReelLoadCallback callback, int requestId, Context context, int attempt, int pageNum) {
        this.callback = callback;
        this.requestId = requestId;
        this.context = context;
        this.attempt = attempt;
        this.pageNum = pageNum;
    }

    @Override
    public final void run() {
        if (requestId != callback.activity.generation) return;
        callback.activity.loadPage(attempt + 1, pageNum);
    }
}

package unnamed;

import android.content.Context;

import com.dorvomex.player.RetryingCallback;

/** Sends the match request again with the next retry count (loadMatches skips a detached fragment). */
public class RetryTask implements Runnable {
    public final RetryingCallback callback;
    public final Context context;
    public final int tries;

    public RetryTask(RetryingCallback callback, Context context, int tries) {
        this.callback = callback;
        this.context = context;
        this.tries = tries;
    }

    @Override
    public final void run() {
        callback.fragment.loadMatches(tries + 1);
    }
}

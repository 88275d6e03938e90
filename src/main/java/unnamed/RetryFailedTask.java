package unnamed;

import android.view.View;

import com.dorvomex.player.MatchFragmentActivity;
import com.dorvomex.player.RetryingCallback;

/**
 * Runs on the main thread once the match request has failed after its retries: stops the loading
 * indicators and shows the retry text, whose tap starts a new load.
 */
public class RetryFailedTask implements Runnable {
    public final RetryingCallback callback;

    public RetryFailedTask(RetryingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        final MatchFragmentActivity fragment = callback.fragment;
        fragment.progressBar.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        fragment.retryText.setVisibility(View.VISIBLE);
        fragment.retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.retryText.setVisibility(View.GONE);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadMatches(0);
            }
        });
    }
}

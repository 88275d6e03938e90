package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dorvomex.player.MatchFragmentActivity;

import java.util.TimerTask;

/** Periodic reload of the Matches tab; runs on the fragment's timer thread and hands on to the main thread. */
public class RefreshTimerTask extends TimerTask {
    public final MatchFragmentActivity fragment;

    public RefreshTimerTask(MatchFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.loadMatches(0);
            }
        });
    }
}

package unnamed;

import android.content.Context;

import com.dorvomex.player.R;
import com.dorvomex.player.TvScheduleFragment;

/** Once the session is open the TV schedule is fetched; without one the error is shown. */
public class LoadMatchesRunnable implements SessionListener {
    public final TvScheduleFragment fragment;
    public final Context context;
    public final int attempt;

    public LoadMatchesRunnable(TvScheduleFragment fragment, Context context, int attempt) {
        this.fragment = fragment;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public final void onSuccess() {
        fragment.fetchMatches(context, attempt);
    }

    @Override
    public final void onFailure() {
        if (!fragment.isAdded()) return;
        fragment.showMessage(fragment.getString(R.string.connection_error, "session"));
    }
}

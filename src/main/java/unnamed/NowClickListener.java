package unnamed;

import android.view.View;

import com.dorvomex.player.NoNetActivity;

/** The offline screen's retry: back to the splash. */
public class NowClickListener implements View.OnClickListener {
    public final NoNetActivity activity;

    public NowClickListener(NoNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishToSplash();
    }
}

package unnamed;

import android.view.View;

import com.dorvomex.player.NoNetActivity;

/** Once the offline screen is laid out, gives all its texts the screen's typeface. */
public class LayoutReadyRunnable implements Runnable {
    public final NoNetActivity activity;
    public final View contentView;

    public LayoutReadyRunnable(NoNetActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public final void run() {
        NoNetActivity.applyTypeface(contentView, activity.typeface);
    }
}

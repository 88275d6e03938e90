package unnamed;

import android.app.Activity;

/** Keeps the activity it was made for. */
public class ActivityBinder {
    public final Activity activity;

    public ActivityBinder(Activity activity) {
        this.activity = activity;
    }
}

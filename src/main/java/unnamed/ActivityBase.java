/*
 * Base for components tied to a host AppCompatActivity, exposing it as both activity and host
 * along with a Handler and a helper made per instance.
 */
package unnamed;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public abstract class ActivityBase extends ActivityComponent {
    public final AppCompatActivity activity;
    public final AppCompatActivity host;
    public final Handler handler;
    public final ActivityHelper helper;

    public ActivityBase(AppCompatActivity host) {
        super();
        // The no-argument Handler binds to the constructing thread's Looper, so construct this on
        // a Looper thread.
        Handler handler = new Handler();
        this.activity = host;
        this.host = host;
        this.handler = handler;
        this.helper = new ActivityHelper();
    }
}

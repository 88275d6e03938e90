package unnamed;

import android.content.Context;
import android.os.Looper;

import com.dorvomex.player.TvSettingsFragment;

public class ClearGlideCacheTask implements Runnable
{
    public final Context context;

    public ClearGlideCacheTask(final TvSettingsFragment fragment, final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final com.bumptech.glide.a glide = com.bumptech.glide.a.b(this.context);
        // Clearing runs only off the main thread. On the main thread nothing is cleared, and the
        // helper is called with the background-thread message instead.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            glide.i.f.a().clear();
        }
        else {
            IoUtils.assertBackgroundThread("You must call this method on a background thread");
        }
    }
}

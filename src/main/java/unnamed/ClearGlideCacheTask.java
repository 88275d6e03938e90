/*
 * Clears Glide's disk cache for the given context, and must be run off the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.dorvomex.player.TvSettingsFragment;

public class ClearGlideCacheTask implements Runnable
{
    public final Context context;

    public ClearGlideCacheTask(final TvSettingsFragment fragment, final Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        final Glide glide = Glide.get(this.context);
        // On the main thread the disk cache is not cleared; instead Glide's background-thread
        // assertion fails there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            glide.clearDiskCache();
        }
        else {
            Util.assertBackgroundThread();
        }
    }
}

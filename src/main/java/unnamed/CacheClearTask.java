/*
 * Runnable that clears image caches from the settings screen: it starts a background thread with
 * ClearGlideCacheTask, clears Glide's memory cache on the calling thread, and shows a confirmation
 * message, or an error message if any step throws.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.dorvomex.player.R;
import com.dorvomex.player.TvSettingsFragment;

public class CacheClearTask implements Runnable {
    public final TvSettingsFragment fragment;

    public CacheClearTask(TvSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            Context applicationContext = fragment.requireContext().getApplicationContext();
            new Thread(new ClearGlideCacheTask(fragment, applicationContext)).start();
            Glide.get(applicationContext).clearMemory();
            AdsInitializer.showMessage(applicationContext, fragment.getString(R.string.cache_cleared));
        } catch (Exception e) {
            Object[] args = new Object[1];
            Context applicationContext = fragment.requireContext().getApplicationContext();
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null into the format arguments.
            args[0] = String.valueOf(e.getMessage());
            AdsInitializer.showMessage(applicationContext, fragment.getString(R.string.settings_error, args));
        }
    }
}

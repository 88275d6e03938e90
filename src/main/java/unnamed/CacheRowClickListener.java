/*
 * The work is split across threads by what Glide allows. Memory is cleared on the main thread and
 * the disk cache on a worker, and the message and new size follow on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dorvomex.player.R;
import com.dorvomex.player.SettingFragmentActivity;

import java.io.File;

/**
 * The cache row: clears Glide's memory cache, then off the main thread its disk cache and the rest
 * of the cache folders; then shows cache_cleared and the new size.
 */
public class CacheRowClickListener implements View.OnClickListener {
    public final SettingFragmentActivity fragment;

    public CacheRowClickListener(SettingFragmentActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The context and the message are taken on the main thread first, because the fragment may
        // be detached before the worker finishes.
        final Context context = fragment.requireContext().getApplicationContext();
        final String message = fragment.getString(R.string.cache_cleared);
        // Glide's clearMemory has to run on the main thread, and clearDiskCache has to run off it,
        // hence the split.
        Glide.get(context).clearMemory();
        new Thread(() -> {
            Glide.get(context).clearDiskCache();
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalCacheDir());
            new Handler(Looper.getMainLooper()).post(() -> {
                AdsInitializer.showMessage(context, message);
                // Recomputed on another thread after the deletion, so the row shows what is left.
                new Thread(new CacheSizeTask(fragment, context)).start();
            });
        }).start();
    }

    /**
     * Depth first, so a folder is emptied before it is deleted; the folder passed in is kept. A
     * null or unreadable folder is skipped, and failed deletes are ignored.
     */
    public static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }
}

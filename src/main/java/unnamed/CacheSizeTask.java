package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;

import com.dorvomex.player.SettingFragmentActivity;

import java.io.File;

/**
 * Adds up the app's cache folders (Glide's disk cache lives in the cache folder) off the main
 * thread and shows the size in the cache row.
 */
public class CacheSizeTask implements Runnable {
    public final SettingFragmentActivity fragment;
    public final Context context;

    public CacheSizeTask(SettingFragmentActivity fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        final String text = Formatter.formatFileSize(context, size);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment.cacheValue != null) fragment.cacheValue.setText(text);
        });
    }

    public static long folderSize(File file) {
        if (file == null) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }
}

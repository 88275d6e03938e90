package unnamed;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheWriter;

import com.dorvomex.player.EspActivity;

/**
 * Writes the start of an episode into the shared disk cache, so it starts at once when its page
 * comes. The writer is listed in cacheWriters while it runs, so onDestroy can cancel it.
 */
public class PrefetchTask implements Runnable {
    public static final long PREFETCH_BYTES = 2L * 1024 * 1024;

    public final EspActivity activity;
    public final String url;

    public PrefetchTask(EspActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        DataSpec dataSpec = new DataSpec.Builder().setUri(url).setPosition(0).setLength(PREFETCH_BYTES).build();
        CacheWriter writer = new CacheWriter(activity.buildDataSourceFactory().createDataSource(), dataSpec, null, null);
        synchronized (activity.cacheWriters) {
            activity.cacheWriters.add(writer);
        }
        try {
            writer.cache();
        } catch (Exception ignored) {
            // A failed or cancelled prefetch leaves the episode to load normally.
        } finally {
            synchronized (activity.cacheWriters) {
                activity.cacheWriters.remove(writer);
            }
        }
    }
}

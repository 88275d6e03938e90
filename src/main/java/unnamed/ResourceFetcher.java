/*
 * loadData opens the data through the abstract openAsset or openUri, keeps it in fetchedData, and
 * reports either the data or the failure to the callback. cleanup later passes that same object to
 * closeData. Subclasses supply only the opening and closing steps.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Loads data from an asset path (kind 0) or from a content URI (any other kind).
 */
public abstract class ResourceFetcher implements DataLoader {
    /**
     * An AssetManager when kind is 0, a ContentResolver otherwise.
     */
    public final Object source;
    public Object fetchedData;

    public final int kind;

    /**
     * An asset path String when kind is 0, a Uri otherwise; a mismatched type throws
     * ClassCastException in loadData.
     */
    public final Comparable key;

    private final void releaseBuffer() {

    }

    private final void releaseStream() {

    }

    public ResourceFetcher(final Comparable key, final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
        this.key = key;
    }

    @Override
    public final void cleanup() {
        // Both kinds close the same way. A null fetchedData, as on a fetcher that never loaded, is
        // skipped, and IOExceptions from closeData are ignored.
        switch (kind) {
            case 0:
                if (fetchedData != null) {
                    try {
                        closeData(fetchedData);
                    } catch (IOException e) {
                    }
                }
                break;
            default:
                if (fetchedData != null) {
                    try {
                        closeData(fetchedData);
                    } catch (IOException e) {
                    }
                }
                break;
        }
    }
    @Override
    public final void cancel() {
        switch (kind) {
            case 0:
            default:
        }
    }

    public abstract void closeData(Object obj) throws IOException;

    @Override
    public final int getDataSource() {
        // Both kinds report the same value, 1.
        return switch (kind) {
            case 0 -> 1;
            default -> 1;
        };
    }

    @Override
    public final void loadData(LoadPriority priority, LoadCallback callback) {
        final var kind = this.kind;
        final var source = this.source;
        final var key = this.key;
        var callback2 = callback;
        switch (kind) {
            case 0:
                try {
                    // The result is stored before the callback runs, so cleanup can close it even
                    // if onDataReady throws.
                    fetchedData = openAsset((AssetManager) source, (String) key);
                    callback2.onDataReady(fetchedData);
                } catch (IOException e) {
                    Log.isLoggable("AssetPathFetcher", 3);
                    callback2.onLoadFailed(e);
                }
                return;
            default:
                // This branch catches only FileNotFoundException, the only checked exception
                // openUri declares.
                try {
                    fetchedData = openUri((Uri) key, (ContentResolver) source);
                    callback2.onDataReady(fetchedData);
                } catch (FileNotFoundException e2) {
                    Log.isLoggable("LocalUriFetcher", 3);
                    callback2.onLoadFailed(e2);
                }
        }
    }

    public abstract Object openAsset(AssetManager am, String key) throws IOException;

    public abstract Object openUri(Uri uri, ContentResolver cr) throws FileNotFoundException;

}

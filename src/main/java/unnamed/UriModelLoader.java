/*
 * Glide model loader for content URIs: handles decides which URIs a variant accepts, and
 * buildLoadData returns LoadData keyed by the URI with a fetcher, or null to decline the request.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

// Variant 0 handles any media store uri, 1 image thumbnails, 2 video thumbnails.
public final class UriModelLoader implements ModelLoader {
    public final int variant;
    public final Context context;

    public UriModelLoader(Context context, int i) {
        this.variant = i;
        switch (i) {
            case 1:
            case 2:
                // Thumbnail variants keep the application context rather than the one passed in,
                // so the loader does not hold on to a shorter-lived context.
                this.context = context.getApplicationContext();
                break;
            default:
                this.context = context;
                break;
        }
    }

    @Override
    public final boolean handles(Object obj) {
        Uri uri = (Uri) obj;
        switch (this.variant) {
            case 0:
                return MediaStoreUtil.isMediaStoreUri(uri);
            case 1:
                // Splits media store URIs by whether a path segment is exactly "video": a URI with
                // such a segment goes to variant 2, any other to variant 1.
                return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
            default:
                return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
        }
    }

    @Override
    public final LoadData buildLoadData(Object obj, int i, int i2, Options options) {
        int i3 = this.variant;
        Context context = this.context;
        switch (i3) {
            case 0:
                Uri uri = (Uri) obj;
                return new LoadData(new ObjectKey(uri), new UriDataFetcher(context, uri, 0));
            case 1:
                // Integer.MIN_VALUE is Glide's original-size marker and is refused; a 500x380
                // request passes while 600x300 fails on width.
                Uri uri2 = (Uri) obj;
                // Only thumbnail-sized requests are served from the thumbnail store.
                if (i == Integer.MIN_VALUE || i2 == Integer.MIN_VALUE || i > 512 || i2 > 384) {
                    return null;
                }
                return new LoadData(new ObjectKey(uri2), ThumbFetcher.build(context, uri2, new ThumbnailQuery(context.getContentResolver(), 0)));
            default:
                Uri uri3 = (Uri) obj;
                if (i != Integer.MIN_VALUE && i2 != Integer.MIN_VALUE && i <= 512 && i2 <= 384) {
                    Long l = (Long) options.get(VideoDecoder.TARGET_FRAME);
                    // Video thumbnails also need the TARGET_FRAME option set to exactly -1; a
                    // missing option declines the request.
                    if (l != null && l.longValue() == -1) {
                        return new LoadData(new ObjectKey(uri3), ThumbFetcher.build(context, uri3, new ThumbnailQuery(context.getContentResolver(), 1)));
                    }
                    return null;
                }
                return null;
        }
    }
}

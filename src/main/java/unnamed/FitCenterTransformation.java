/*
 * Stateless fit-center bitmap transformation used as a cache key. Every instance equals every
 * other and shares one fixed hash, and the digest receives only a constant identifier byte string,
 * so all instances produce the same key. The work is delegated to BitmapTransforms.fitCenter with
 * the pool and the target width and height.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1572326941;
    }

    @Override // unnamed.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override // unnamed.BitmapTransform
    public final Bitmap transform(BitmapCache pool, Bitmap bitmap, int i, int i2) {
        return BitmapTransforms.fitCenter(pool, bitmap, i, i2);
    }
}

/*
 * Cache key that combines an integer seed with another CacheKey. Two keys are equal only when both
 * the seed and the wrapped key are equal, and the hash combines the two. The digest receives the
 * wrapped key's bytes followed by the seed as four big-endian bytes, so seed 1 appends 00 00 00
 * 01.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SeededKey implements CacheKey {
    public final CacheKey key;
    public final int seed;

    public SeededKey(int seed, CacheKey key) {
        this.seed = seed;
        this.key = key;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof SeededKey)) {
            return false;
        }
        SeededKey seededKey = (SeededKey) obj;
        return this.seed == seededKey.seed && this.key.equals(seededKey.key);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return HashUtil.combineHash(this.seed, this.key);
    }

    @Override // unnamed.CacheKey
    public final void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.seed).array());
    }
}

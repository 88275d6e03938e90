/*
 * Serializable RandomSource that forwards each nextBits request to the shared default source.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableIndexer extends RandomSource implements Serializable {
    @Override // unnamed.RandomSource
    public final int nextBits(int i) {
        return RandomSource.defaultSource.nextBits(i);
    }
}

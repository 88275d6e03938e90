package unnamed;

import java.io.EOFException;

/** The app's name for {@link okio.Buffer}; {@code size} is the number of bytes it holds. */
public final class Buffer {
    public final okio.Buffer buffer = new okio.Buffer();
    public long size;

    public final byte[] readByteArray(long byteCount) throws EOFException {
        byte[] bytes = buffer.readByteArray(byteCount);
        size = buffer.size();
        return bytes;
    }
}

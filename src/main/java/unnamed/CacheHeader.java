/*
 * Fixed-size header record of two ints and two longs, stored in its own file as 24 big-endian
 * bytes in the order major, minor, timestamp, size. read and write must keep that same order, or
 * existing files will be read wrongly. equals and hashCode both use all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class CacheHeader {
    public final int major;
    public final int minor;
    public final long size;
    public final long timestamp;

    /**
     * Note the argument order: timestamp comes first here, unlike its place in the file layout.
     */
    public CacheHeader(long timestamp, int major, int minor, long size) {
        this.major = major;
        this.minor = minor;
        this.timestamp = timestamp;
        this.size = size;
    }

    /**
     * A file shorter than 24 bytes makes readInt or readLong throw EOFException; the stream is
     * closed in every case.
     */
    public static CacheHeader read(File file) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(new FileInputStream(file));
        try {
            int major = dataInputStream.readInt();
            int minor = dataInputStream.readInt();
            // Arguments are evaluated left to right, so the first readLong fills timestamp and the
            // second fills size, matching write.
            return new CacheHeader(dataInputStream.readLong(), major, minor, dataInputStream.readLong());
        } finally {
            dataInputStream.close();
        }
    }

    public final void write(File file) throws IOException {
        file.delete();
        DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(file));
        try {
            dataOutputStream.writeInt(this.major);
            dataOutputStream.writeInt(this.minor);
            dataOutputStream.writeLong(this.timestamp);
            dataOutputStream.writeLong(this.size);
        } finally {
            dataOutputStream.close();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof CacheHeader)) {
            return false;
        }
        CacheHeader cacheHeader = (CacheHeader) obj;
        return this.major == cacheHeader.major && this.minor == cacheHeader.minor && this.timestamp == cacheHeader.timestamp && this.size == cacheHeader.size;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.minor), Long.valueOf(this.timestamp), Integer.valueOf(this.major), Long.valueOf(this.size));
    }
}

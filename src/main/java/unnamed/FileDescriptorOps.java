/*
 * Static pass-throughs to android.system.Os for close, dup and lseek; failures surface as
 * ErrnoException rather than IOException.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorOps {
    public static void close(FileDescriptor fileDescriptor) throws ErrnoException
    {
        Os.close(fileDescriptor);
    }
    /**
     * The returned descriptor is a new one that shares the file offset with the original and must
     * be closed separately.
     */
    public static FileDescriptor dup(FileDescriptor fileDescriptor) throws ErrnoException
    {
        return Os.dup(fileDescriptor);
    }
    /**
     * whence is passed to lseek as it is; returns the resulting offset.
     */
    public static long seek(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException
    {
        return Os.lseek(fileDescriptor, offset, whence);
    }
}

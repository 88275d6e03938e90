/*
 * Queued task that tells the peer to reset one slot on a StreamConnection and then drops that slot
 * from the connection's pending IDs. Both constructors pass the name and true to QueuedTask; the
 * five-argument one sets kind 0 and the four-argument one sets kind 1. The two kinds run the same
 * steps in runOnce.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CacheEntryRemover
extends QueuedTask {
    public final int kind;
    public final StreamConnection owner;
    public final int slot;
    public final List entries;

    public CacheEntryRemover(String name, StreamConnection connection, int slot, List list, boolean flag) {
        super(name, true);
        this.kind = 0;
        this.owner = connection;
        this.slot = slot;
        this.entries = list;
    }

    @Override
    public final long runOnce() {
        switch (this.kind) {
            case 0: {
                // Throws NullPointerException at once if the connection has no listener, before
                // anything is sent.
                this.owner.listener.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The slot is removed from pendingIds only after sendReset returns; if it
                    // throws IOException, the catch skips the removal and the slot stays pending.
                    this.owner.writer.sendReset(this.slot, 9);
                    // Locks the connection object, so this removal is serialized with any other
                    // code that synchronizes on it.
                    synchronized (this.owner) {
                        this.owner.pendingIds.remove(this.slot);
                    }
                }
                catch (IOException exception) {}
                return -1L;
            }
        }
        this.owner.listener.getClass();
        try {
            if (false) {
                throw (IOException) null;
            }
            this.owner.writer.sendReset(this.slot, 9);
            synchronized (this.owner) {
                this.owner.pendingIds.remove(this.slot);
            }
        }
        catch (IOException exception) {}
        return -1L;
    }

    public CacheEntryRemover(String name, StreamConnection connection, int slot, List list) {
        super(name, true);
        this.kind = 1;
        this.owner = connection;
        this.slot = slot;
        this.entries = list;
    }
}

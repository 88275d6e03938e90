/*
 * Buffers writes in memory in front of a downstream sink. Each write appends to the buffer and
 * then pushes all complete data downstream, holding back only a partly filled, still-writable tail
 * segment so that small writes coalesce. flush pushes everything left and flushes downstream,
 * while close does the same, closes the downstream sink and marks this object closed. After that,
 * writes and flush go to IoUtils.checkNotClosed instead of touching the buffer.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements BufferedSink {
    @Override
    public final void close() {
        // A second close does nothing. The downstream sink is closed even if the final write
        // fails. The first failure is kept and rethrown only after closed is set, so a failed
        // close is not retried.
        if (!this.closed) {
            Throwable error = null;
            try {
                if (this.buffer.size > 0) {
                    this.sink.write(this.buffer.size, this.buffer);
                }
            } catch (Throwable e) {
                error = e;
            }
            try {
                this.sink.close();
            } catch (Throwable e) {
                if (error == null) {
                    error = e;
                }
            }
            this.closed = true;
            if (error != null) {
                throw sneakyThrow(error);
            }
        }
    }

    @Override
    public final void flush() {
        // Unlike emitCompleteSegments, this writes every buffered byte, the partial tail included.
        if (!this.closed) {
            if (this.buffer.size > 0) {
                this.sink.write(this.buffer.size, this.buffer);
            }
            this.sink.flush();
            return;
        }
        IoUtils.checkNotClosed("closed");
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        // getClass() throws NullPointerException for a null source before the closed check; the
        // other writers taking objects do the same.
        source.getClass();
        if (!this.closed) {
            this.buffer.write(byteCount, source);
            emitCompleteSegments();
            return;
        }
        IoUtils.checkNotClosed("closed");
    }

    /**
     * Writes all buffered bytes except an owned tail segment under 8192 bytes. Example: with 10000
     * buffered and a tail at pos 0, limit 1808, 8192 are written and 1808 kept. A full or unowned
     * tail goes too. Returns null when closed.
     */
    public final BufferedSink emitCompleteSegments() {
        if (!this.closed) {
            Buffer buffer = this.buffer;
            long byteCount = buffer.size;
            if (byteCount != 0L) {
                Segment tail = buffer.head.prev;
                int limit = tail.limit;
                // A partly filled tail segment that is still writable stays in the buffer
                if (limit < 8192 && tail.owner) {
                    byteCount -= (long) (limit - tail.pos);
                }
            }
            if (byteCount > 0L) {
                this.sink.write(byteCount, buffer);
            }
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink write(int byteCount, byte[] source) {
        source.getClass();
        if (!this.closed) {
            this.buffer.appendBytes(byteCount, source);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink writeUtf8(String str) {
        str.getClass();
        if (!this.closed) {
            this.buffer.appendUtf8(str);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink writeByte(int value) {
        if (!this.closed) {
            this.buffer.appendByte(value);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink writeInt(int value) {
        if (!this.closed) {
            this.buffer.appendInt(value);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink writeShort(int value) {
        if (!this.closed) {
            this.buffer.appendShort(value);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink write(ByteString byteString) {
        byteString.getClass();
        if (!this.closed) {
            byteString.write(this.buffer, byteString.size());
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink write(byte[] bytes) {
        if (!this.closed) {
            this.buffer.appendBytes(bytes.length, bytes);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    @Override
    public final BufferedSink writeDecimalLong(long value) {
        if (!this.closed) {
            this.buffer.appendDecimalLong(value);
            emitCompleteSegments();
            return this;
        }
        IoUtils.checkNotClosed("closed");
        return null;
    }

    /**
     * Returns how many bytes the buffer took from the ByteBuffer, counted before emitting; returns
     * 0 when closed.
     */
    @Override
    public final int write(ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (!this.closed) {
            int write = this.buffer.write(byteBuffer);
            emitCompleteSegments();
            return write;
        }
        IoUtils.checkNotClosed("closed");
        return 0;
    }

    /**
     * A null sink is rejected at once by getClass(); the buffer starts empty and the sink open.
     */
    public RealBufferedSink(Sink sink) {
        sink.getClass();
        this.sink = sink;
        this.buffer = new Buffer();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final Sink sink;
    public final Buffer buffer;
    /**
     * Set only by close; flush, emitCompleteSegments and every write method check it first.
     */
    public boolean closed;
}

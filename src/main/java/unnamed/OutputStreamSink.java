/*
 * Sink with two modes, chosen by which constructor is used. Kind 0 forwards to another
 * OutputStreamSink, entering the AsyncTimeout2 around each write, flush and close and turning a
 * timeout into the exception from exit. Kind 1 copies Buffer segments straight into an
 * OutputStream, calling throwIfReached before each segment and recycling segments once they are
 * drained. Every throwable is rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class OutputStreamSink implements Sink {
    public final int kind;
    public final Object target;
    public final AsyncTimeout2 timeout;

    /**
     * Writes byteCount bytes from the head of buffer, first checking that byteCount fits within
     * the buffer's size.
     */
    @Override // unnamed.Sink
    public void write2(long byteCount, Buffer buffer) {
        try {
            switch (this.kind) {
                case 0:
                    long remaining = byteCount;
                    Buffer source = buffer;
                    Util.checkOffsetAndCount(source.size, 0, remaining);
                    while (remaining > 0) {
                        Segment segment = source.head;
                        long toWrite = 0;
                        // Sum segment sizes until 64 KiB is reached or all remaining bytes are covered
                        while (toWrite < 65536) {
                            // A segment's size is added before the limit test, so a chunk can
                            // exceed 64 KiB. With 8192-byte segments and 20000 bytes remaining,
                            // the total goes 8192, 16384, then 24576, which is capped at 20000.
                            // With 100000 remaining, eight segments reach 65536 and the loop stops
                            // there.
                            toWrite += (long) (segment.limit - segment.pos);
                            if (toWrite >= remaining) {
                                toWrite = remaining;
                                break;
                            }
                            segment = segment.next;
                        }
                        OutputStreamSink sink = (OutputStreamSink) this.target;
                        AsyncTimeout2 asyncTimeout = this.timeout;
                        // The timeout is entered before every delegated chunk, so each chunk is
                        // timed separately rather than the whole write.
                        asyncTimeout.enter();
                        try {
                            try {
                                sink.write2(toWrite, source);
                            } catch (Exception e) {
                                // An IOException raised while the timeout reports expiry is handed
                                // to exit, and the exception exit returns is what gets thrown.
                                if (e instanceof IOException && asyncTimeout.timedOut()) {
                                    throw asyncTimeout.exit((IOException) e);
                                }
                                throw e;
                            }
                        } catch (Throwable e) {
                            // On any failure, timedOut is still called, with its result ignored,
                            // before the throwable propagates.
                            asyncTimeout.timedOut();
                            throw e;
                        }
                        // Even when the delegate returned normally, an expired timeout makes
                        // exit(null) build the exception to throw.
                        if (asyncTimeout.timedOut()) {
                            throw asyncTimeout.exit((IOException) null);
                        }
                        // The delegate consumes the bytes from the head of source, so the next
                        // pass starts from the new head segment.
                        remaining -= toWrite;
                    }
                    return;
                default:
                    long remainingBytes = byteCount;
                    Buffer sourceBuffer = buffer;
                    Util.checkOffsetAndCount(sourceBuffer.size, 0, remainingBytes);
                    while (remainingBytes > 0) {
                        // The deadline is checked before each segment; a single write to the
                        // stream is not interrupted.
                        this.timeout.throwIfReached();
                        Segment head = sourceBuffer.head;
                        // At most one segment is written per pass. With 10 bytes remaining and a
                        // head holding 4, this pass writes 4 and a later pass takes the rest from
                        // the next segment.
                        int min = (int) Math.min(remainingBytes, (long) (head.limit - head.pos));
                        ((OutputStream) this.target).write(head.data, head.pos, min);
                        int newPos = head.pos + min;
                        head.pos = newPos;
                        long written = (long) min;
                        remainingBytes -= written;
                        // Size and position are updated together, so the buffer stays consistent
                        // if a later write throws.
                        sourceBuffer.size -= written;
                        if (newPos == head.limit) {
                            // A fully read segment is unlinked, its successor becomes the head,
                            // and the segment is returned to the pool.
                            sourceBuffer.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both kinds return the same AsyncTimeout2 that was passed to the constructor.
     */
    @Override // unnamed.Sink
    public Timeout timeout() {
        switch (this.kind) {
            default:
                return this.timeout;
        }
    }

    /**
     * Kind 0 wraps the delegate's flush in the same enter and exit handling as write2; kind 1
     * flushes the stream with no timeout check.
     */
    @Override // unnamed.Sink
    public void flush() {
        try {
            switch (this.kind) {
                case 0:
                    OutputStreamSink sink = (OutputStreamSink) this.target;
                    AsyncTimeout2 asyncTimeout = this.timeout;
                    asyncTimeout.enter();
                    try {
                        try {
                            sink.flush();
                        } catch (Exception e) {
                            if (e instanceof IOException && asyncTimeout.timedOut()) {
                                throw asyncTimeout.exit((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.timedOut();
                        throw e;
                    }
                    if (asyncTimeout.timedOut()) {
                        throw asyncTimeout.exit((IOException) null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Close follows the same pattern as flush: it is timed for kind 0 and direct for kind 1.
     */
    @Override // unnamed.Sink
    public void close() {
        try {
            switch (this.kind) {
                case 0:
                    OutputStreamSink sink = (OutputStreamSink) this.target;
                    AsyncTimeout2 asyncTimeout = this.timeout;
                    asyncTimeout.enter();
                    try {
                        try {
                            sink.close();
                        } catch (Exception e) {
                            if (e instanceof IOException && asyncTimeout.timedOut()) {
                                throw asyncTimeout.exit((IOException) e);
                            }
                            throw e;
                        }
                    } catch (Throwable e) {
                        asyncTimeout.timedOut();
                        throw e;
                    }
                    if (asyncTimeout.timedOut()) {
                        throw asyncTimeout.exit((IOException) null);
                    }
                    return;
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + ((Object) ((OutputStreamSink) this.target)) + ')';
            default:
                return "sink(" + ((Object) ((OutputStream) this.target)) + ')';
        }
    }

    /**
     * The order of parameters chooses the kind: timeout first gives the delegating kind 0.
     */
    public OutputStreamSink(AsyncTimeout2 asyncTimeout, OutputStreamSink delegate) {
        this.kind = 0;
        this.timeout = asyncTimeout;
        this.target = delegate;
    }

    /**
     * Stream first gives kind 1, which writes directly to the OutputStream.
     */
    public OutputStreamSink(OutputStream outputStream, AsyncTimeout2 asyncTimeout) {
        this.kind = 1;
        this.target = outputStream;
        this.timeout = asyncTimeout;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check runs. The RuntimeException return type only lets
        // callers write "throw sneakyThrow(...)", because this method never returns normally.
        throw (T) thrown;
    }
}

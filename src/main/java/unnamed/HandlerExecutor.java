/*
 * Executor that posts each runnable to a media3 HandlerWrapper, so tasks run on that handler's
 * thread. The stored integer token plays no part in execution.
 */
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerWrapper handler;
    public final int token;

    public HandlerExecutor(HandlerWrapper handler, int token) {
        this.token = token;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}

package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final HandlerWrapper handler;
    public final int token;

    public HandlerExecutor(HandlerWrapper handlerWrapper, int i) {
        this.token = i;
        this.handler = handlerWrapper;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        int i = this.token;
        // Posts rather than running inline, so the task runs later on the handler's thread.
        this.handler.post(runnable);
    }
}

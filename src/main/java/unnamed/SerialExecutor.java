/*
 * Queues commands in FIFO order, each wrapped in a SerialTask, and passes the head to the wrapped
 * executor only when no task is recorded as active.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();
    public final TaskExecutor executor;
    public Runnable active;

    public SerialExecutor(TaskExecutor executor) {
        this.executor = executor;
    }

    /**
     * Sets active to the polled task, which is null on an empty queue, so the next execute starts
     * dispatch again.
     */
    public final void scheduleNext() {
        synchronized (lock) {
            Runnable task = (Runnable) tasks.poll();
            active = task;
            if (task != null) {
                executor.execute(task);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (lock) {
            tasks.add(new SerialTask(this, command, 2));
            if (active == null) {
                scheduleNext();
            }
        }
    }
}

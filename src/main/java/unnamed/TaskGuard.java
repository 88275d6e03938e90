/*
 * Runs a pending action at most once and records when it is running. The first call to execute
 * claims the run under the lock, runs the task outside the lock, and then clears running and
 * notifies waiters.
 */
package unnamed;

public final class TaskGuard {
    public boolean running;
    public boolean started;
    public PendingAction task;

    public final void execute() {
        PendingAction pending = null;
        synchronized (this) {
            // Any later or concurrent call returns here, so the task never runs twice.
            if (this.started) {
                return;
            }
            this.started = true;
            this.running = true;
            // The task is read under the lock but run after the lock is released, so other threads
            // can check the flags while it runs.
            pending = this.task;
        }
        try {
            if (pending != null) {
                Runnable action = (Runnable)pending.action;
                Trigger trigger = (Trigger)pending.trigger;
                Runnable followUp = (Runnable)pending.followUp;
                // A non-null action runs alone; otherwise the trigger fires first and then
                // followUp runs.
                if (action == null) {
                    trigger.fire();
                    followUp.run();
                } else {
                    action.run();
                }
            }
        }
        finally {
            // Runs even if the task throws, so any thread waiting on this object is always woken.
            synchronized (this) {
                this.running = false;
                this.notifyAll();
            }
        }
    }
}

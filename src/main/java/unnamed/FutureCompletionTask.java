/*
 * Runnable that moves the result of value into future.
 */
package unnamed;

public final class FutureCompletionTask implements Runnable {
    public final AbstractFuture future;
    public final ListenableFuture value;

    public FutureCompletionTask(AbstractFuture future, ListenableFuture value) {
        this.future = future;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Proceeds only while the future still holds this task, and completes it only when the
        // compare-and-set succeeds, so a result set elsewhere meanwhile is not overwritten.
        if (this.future.value == this) {
            if (AbstractFuture.ATOMIC_HELPER.casValue(this.future, this, AbstractFuture.getFutureValue(this.value))) {
                AbstractFuture.complete(this.future);
            }
        }
    }
}

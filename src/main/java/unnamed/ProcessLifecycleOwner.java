/*
 * Process-wide lifecycle owner whose registry is driven by counting resumed activities.
 */
package unnamed;

import android.os.Handler;

public final class ProcessLifecycleOwner implements LifecycleOwnerCompat {
    public static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    public Handler handler;
    public int resumedCount;
    public int startedCount;
    public final DecorViewHelper initializationListener;
    public final LifecycleRegistry registry;
    public final LoadingRunnable delayedPauseRunnable;
    public boolean firstResume = true;
    public boolean pauseDispatchPending = true;

    public ProcessLifecycleOwner() {
        this.registry = new LifecycleRegistry(this);
        this.delayedPauseRunnable = new LoadingRunnable(this, 4);
        this.initializationListener = new DecorViewHelper(this);
    }

    /**
     * Only the step from zero to one resumed activity acts. The very first such step dispatches
     * ON_RESUME; later ones instead cancel a pending post of delayedPauseRunnable, which needs
     * handler set by then. For example, resumes taking the count from 0 to 1 and then from 1 to 2
     * act only on the first.
     */
    public final void activityResumed() {
        int i = this.resumedCount + 1;
        this.resumedCount = i;
        if (i == 1) {
            if (this.firstResume) {
                this.registry.handleEvent(LifecycleEvent.ON_RESUME);
                this.firstResume = false;
            } else {
                Handler handler = this.handler;
                handler.removeCallbacks(this.delayedPauseRunnable);
            }
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}

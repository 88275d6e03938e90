/*
 * Packs many small deferred actions into one Runnable: the integer type picks the branch run()
 * takes, and owner and target hold that branch's two operands. The branches deliver a finished
 * Future to a success or failure callback, settle swipe drag state, set or unregister activity
 * callbacks, and call a stop method reflectively. Others deliver a typeface, notify a message
 * channel, and mark app start from a draw listener. The rest run a task under an optional
 * StrictMode policy, drain a task queue in batches, pass a value to a consumer, and repeat a
 * swipe-dismiss settle step each animation frame.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object owner;
    /**
     * Not final because type 9 replaces it with each task it polls from the queue.
     */
    public Object target;

    /**
     * Always builds type 11, which run() handles in its default branch; the boolean is not stored.
     */
    public DispatchRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean marker) {
        this.type = 11;
        this.owner = swipeDismissBehavior;
        this.target = view;
    }

    /**
     * Only type 0 gets a descriptive string, made by linking one node holding the callback onto
     * the builder's tail; every other type uses Object.toString.
     */
    @Override // java.lang.Object
    public String toString() {
        int type = this.type;
        if (type != 0) {
            return super.toString();
        }
        ToStringBuilder toStringBuilder = new ToStringBuilder(DispatchRunnable.class.getSimpleName());
        InputQueueCompat callback = (InputQueueCompat) this.owner;
        ToStringNode toStringNode = new ToStringNode(29, false);
        ((ToStringNode) toStringBuilder.tail).next = toStringNode;
        toStringBuilder.tail = toStringNode;
        toStringNode.value = callback;
        return toStringBuilder.toString();
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = 0;
        switch (this.type) {
            // A fast-path failure, when the future exposes one, is reported without reading the
            // result. Otherwise an ExecutionException is unwrapped to its cause and any other
            // throwable is reported as is.
            case 0: {
                InputQueueCompat inputQueueCompat = (InputQueueCompat) this.owner;
                Future future = (Future) this.target;
                if (future instanceof InternalFutureFailureAccess) {
                    Throwable failure = ((InternalFutureFailureAccess) future).tryInternalFastPathGetFailure();
                    if (failure != null) {
                        inputQueueCompat.onFailure(failure);
                        return;
                    }
                }
                Object result;
                try {
                    result = Futures.getDone(future);
                } catch (ExecutionException e) {
                    inputQueueCompat.onFailure(e.getCause());
                    return;
                } catch (Throwable th) {
                    inputQueueCompat.onFailure(th);
                    return;
                }
                inputQueueCompat.onSuccess(result);
                return;
            }
            // The listener is notified first. The drag state is kept only while the view is
            // attached to a window: a cancelled state is stored as is, and a live one only if it
            // has a helper, after being shown. The pending slot is cleared on every path.
            case 1: {
                ViewDragState viewDragState = (ViewDragState) this.target;
                SwipeBehaviorBase swipeBehaviorBase = (SwipeBehaviorBase) this.owner;
                AnimationState animationState = swipeBehaviorBase.state;
                if (animationState != null) {
                    AnimationStateListener listener = animationState.listener;
                    if (listener != null) {
                        listener.onStateChanged(animationState);
                    }
                }
                View view = (View) swipeBehaviorBase.view;
                if (view != null && view.getWindowToken() != null) {
                    if (!viewDragState.isCancelled()) {
                        if (viewDragState.helper != null) {
                            viewDragState.show(0, 0, false, false);
                            swipeBehaviorBase.dragState = viewDragState;
                        }
                    } else {
                        swipeBehaviorBase.dragState = viewDragState;
                    }
                }
                swipeBehaviorBase.pendingDragState = null;
                return;
            }
            case 2:
                ((ActivityCallbacks) this.target).token = this.owner;
                return;
            case 3:
                ((Application) this.target).unregisterActivityLifecycleCallbacks((ActivityCallbacks) this.owner);
                return;
            // Prefers the stop overload that also takes a reason string. Failures are swallowed
            // except a plain RuntimeException whose message starts with "Unable to stop", which is
            // rethrown.
            case 4: {
                Object token = this.owner;
                Object instance = this.target;
                try {
                    Method method = RecreationHelper.stopMethodWithReason;
                    if (method != null) {
                        method.invoke(instance, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.stopMethod.invoke(instance, token, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e2) {
                    if (e2.getClass() == RuntimeException.class && e2.getMessage() != null && e2.getMessage().startsWith("Unable to stop")) {
                        throw e2;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            }
            case 5: {
                DecorViewHelper decorViewHelper = (DecorViewHelper) this.target;
                Typeface typeface = (Typeface) this.owner;
                TypefaceReceiver typefaceReceiver = (TypefaceReceiver) decorViewHelper.receiver;
                if (typefaceReceiver != null) {
                    typefaceReceiver.onTypefaceRetrieved(typeface);
                }
                return;
            }
            case 6:
                ((SessionCallbackHolder) this.owner).callback.onMessageChannelReady((Bundle) this.target);
                return;
            // Asserts the main thread before setting the started flag, then marks the state
            // removed, detaches the listener in target from the owner's view, and clears the
            // stored listeners.
            case 7: {
                AppStartState appStartState = AppStartState.getInstance();
                appStartState.getClass();
                Threads.assertMainThread();
                appStartState.started.set(true);
                ((OnDrawListenerHolder) this.owner).listenerState.removed = true;
                View view = ((OnDrawListenerHolder) this.owner).view;
                OnDrawListenerHolder onDrawListenerHolder = (OnDrawListenerHolder) this.target;
                view.getViewTreeObserver().removeOnDrawListener(onDrawListenerHolder);
                ((OnDrawListenerHolder) this.owner).listenerState.listeners.clear();
                return;
            }
            // When enabled, network access on this thread kills the process. A throwable from the
            // task is caught and not propagated; only a log-level check follows.
            case 8:
                if (((ConfigHolder) this.owner).enabled) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.target).run();
                } catch (Throwable ignored) {
                    Log.isLoggable("GlideExecutor", 6);
                }
                return;
            // Runs tasks until the queue is empty, logging each failure and continuing. After 16
            // runs the loop stops if the state is busy. Example: a current task plus 19 queued
            // while busy gives 16 runs now and 4 after rescheduling.
            case 9: {
                TaskQueue taskQueue = (TaskQueue) this.owner;
                QueueState queueState = taskQueue.state;
                do {
                    try {
                        ((Runnable) this.target).run();
                    } catch (Throwable th2) {
                        Logging.log(ErrorReporting.INSTANCE, th2);
                    }
                    Runnable poll = taskQueue.poll();
                    if (poll == null) {
                        return;
                    }
                    this.target = poll;
                } while (++i < 16 || !queueState.isBusy());
                // After 16 tasks the worker hands itself back to the queue
                queueState.scheduleOn(taskQueue, this);
                return;
            }
            case 10:
                ResultConsumer resultConsumer = (ResultConsumer) this.target;
                resultConsumer.accept(this.owner);
                return;
            // Type 11 and any unlisted type land here. While the controller keeps settling, this
            // same runnable is posted for the next animation frame, repeating until settling ends
            // or no controller is set.
            default: {
                SwipeDismissController swipeDismissController = ((SwipeDismissBehavior) this.owner).a;
                if (swipeDismissController != null && swipeDismissController.continueSettling()) {
                    View view = (View) this.target;
                    WeakHashMap weakHashMap = ViewCompat.tags;
                    view.postOnAnimation(this);
                }
                return;
            }
        }
    }

    public DispatchRunnable(Object obj, Object obj2, int type, boolean marker) {
        this.type = type;
        this.owner = obj;
        this.target = obj2;
    }

    /**
     * Reversed order: the first argument becomes target and the second owner, unlike the
     * four-argument constructor.
     */
    public DispatchRunnable(Object obj, Object obj2, int type) {
        this.type = type;
        this.target = obj;
        this.owner = obj2;
    }
}

/*
 * Runnable that does one of two jobs on a RecyclerView, chosen by mode. Mode 0 checks C and
 * whether a layout is already requested, then requests a layout, sets E or calls o() depending on
 * A and F. Any other mode starts the pending animations of an ItemAnimatorImpl found in U and then
 * clears v0.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class RecyclerViewRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;

    public RecyclerViewRunnable(RecyclerView recyclerView, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    public final void run() {
        int mode = this.mode;
        RecyclerView recyclerView = this.recyclerView;
        switch (mode) {
            case 0:
                // Nothing happens when C is false or a layout is already pending.
                if (recyclerView.C && !recyclerView.isLayoutRequested()) {
                    if (!recyclerView.A) {
                        recyclerView.requestLayout();
                    } else if (recyclerView.F) {
                        recyclerView.E = true;
                    } else {
                        recyclerView.o();
                    }
                    return;
                }
                return;
            default:
                // Every mode other than 0 lands here.
                androidx.recyclerview.widget.d animator = recyclerView.U;
                if (animator != null) {
                    ItemAnimatorImpl itemAnimatorImpl = (ItemAnimatorImpl) animator;
                    long duration = itemAnimatorImpl.d;
                    ArrayList removals = itemAnimatorImpl.pendingRemovals;
                    boolean removalsEmpty = removals.isEmpty();
                    ArrayList changeInfos = itemAnimatorImpl.pendingChangeInfos;
                    boolean changeInfosEmpty = changeInfos.isEmpty();
                    ArrayList removeInfos = itemAnimatorImpl.pendingRemoveInfos;
                    boolean removeInfosEmpty = removeInfos.isEmpty();
                    ArrayList additions = itemAnimatorImpl.pendingAdditions;
                    boolean additionsEmpty = additions.isEmpty();
                    // When all four pending lists are empty, no animation starts, but v0 is still
                    // cleared below.
                    if (!removalsEmpty || !changeInfosEmpty || !additionsEmpty || !removeInfosEmpty) {
                        for (androidx.recyclerview.widget.g holder : (ArrayList<androidx.recyclerview.widget.g>) removals) {
                            View view = holder.itemView;
                            ViewPropertyAnimator animate = view.animate();
                            itemAnimatorImpl.removeAnimations.add(holder);
                            // The holder is recorded in removeAnimations before its fade to alpha
                            // 0 over d milliseconds starts; the listener receives the holder, the
                            // animator and the view.
                            animate.setDuration(duration).alpha(0.0f).setListener(new AnimatorListener(itemAnimatorImpl, holder, animate, view)).start();
                        }
                        removals.clear();
                        if (!changeInfosEmpty) {
                            ArrayList changeBatch = new ArrayList();
                            // The pending items are copied into a new batch before the list is
                            // cleared, so the starter keeps its items while the pending list
                            // refills.
                            changeBatch.addAll(changeInfos);
                            itemAnimatorImpl.changeInfoBatches.add(changeBatch);
                            changeInfos.clear();
                            AnimationStarter changeStarter = new AnimationStarter(itemAnimatorImpl, changeBatch, 0);
                            // Change batches wait d milliseconds only when removals ran in this
                            // pass; otherwise they start at once.
                            if (!removalsEmpty) {
                                // The delayed start is posted on the first item's view.
                                View firstView = ((ChangeInfo) changeBatch.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewCompat.viewMap;
                                firstView.postOnAnimationDelayed(changeStarter, duration);
                            } else {
                                changeStarter.run();
                            }
                        }
                        if (!removeInfosEmpty) {
                            ArrayList removeBatch = new ArrayList();
                            removeBatch.addAll(removeInfos);
                            itemAnimatorImpl.removeInfoBatches.add(removeBatch);
                            removeInfos.clear();
                            AnimationStarter removeStarter = new AnimationStarter(itemAnimatorImpl, removeBatch, 1);
                            // The remove-info batch follows the same rule: it is delayed by d only
                            // after removals.
                            if (!removalsEmpty) {
                                View firstView = ((RemoveInfo) removeBatch.get(0)).holder.itemView;
                                WeakHashMap viewMap = ViewCompat.viewMap;
                                firstView.postOnAnimationDelayed(removeStarter, duration);
                            } else {
                                removeStarter.run();
                            }
                        }
                        if (!additionsEmpty) {
                            ArrayList additionBatch = new ArrayList();
                            additionBatch.addAll(additions);
                            itemAnimatorImpl.additionBatches.add(additionBatch);
                            additions.clear();
                            AnimationStarter additionStarter = new AnimationStarter(itemAnimatorImpl, additionBatch, 2);
                            // Additions start at once only when all three other lists were empty.
                            if (removalsEmpty && changeInfosEmpty && removeInfosEmpty) {
                                additionStarter.run();
                            } else {
                                View firstView = ((androidx.recyclerview.widget.g) additionBatch.get(0)).itemView;
                                long changeDelay = 0;
                                long removeDelay = removalsEmpty ? 0 : duration;
                                if (!changeInfosEmpty) {
                                    changeDelay = itemAnimatorImpl.e;
                                }
                                // The addition delay is the larger of e (when there were changes)
                                // and f (when there were remove infos), plus d when there were
                                // removals. With d=120, e=250 and f=300, and all three present,
                                // the delay is 300+120=420 milliseconds.
                                long maxDelay = Math.max(changeDelay, !removeInfosEmpty ? itemAnimatorImpl.f : 0);
                                WeakHashMap viewMap = ViewCompat.viewMap;
                                firstView.postOnAnimationDelayed(additionStarter, maxDelay + removeDelay);
                            }
                        }
                    }
                }
                // v0 is cleared whether or not an animator was set.
                recyclerView.v0 = false;
                return;
        }
    }
}

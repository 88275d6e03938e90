package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A timeout kept in a shared queue ordered by deadline and watched by a daemon thread.
 */
public class AsyncTimeout extends Timeout {

    /*
     * 这个表用来跟踪由这个计时器监控的超时
     * 表是一个单向链表，其中表头总是 "不活动"
     * 我们将活动的对象插入到活动列表中，按到期时间排序
     */

    public static final long IDLE_TIMEOUT_MILLIS = 60 * 1000L;
    /**
     * 60 s is 60,000,000,000 ns.
     */
    public static final long IDLE_TIMEOUT_NANOS = IDLE_TIMEOUT_MILLIS * 1000 * 1000L;


    /**
     * 锁保护 head 和 next 字段。它是静态的：所有实例共用一个锁。
     */
    public static final ReentrantLock LOCK = new ReentrantLock();
    public static final Condition CONDITION = LOCK.newCondition();

    /**
     * 在队列中时，这是超时的时间点；不在队列中时无意义。
     */
    public long timeoutAt;

    /**
     * 队列头，一个不活动的节点；为 {@code null} 时还没有启动 watchdog 线程。
     */
    public static AsyncTimeout head;

    /**
     * 该节点是否在队列中。
     */
    public boolean inQueue;

    /**
     * 队列中的下一个节点；是最后一个元素或不在队列中时为 {@code null}。
     */
    public AsyncTimeout next;

    /**
     * Hook for subclasses; does nothing by default.
     */
    public void timedOut() {
    }

    /**
     * Inserts this timeout into the queue, ordered by when it expires.
     */
    public final void enter() {
        final long timeoutNanos = this.timeoutNanos;
        final boolean hasDeadline = this.hasDeadline;
        if (timeoutNanos == 0L && !hasDeadline) {
            return; // No timeout and no deadline? Don't bother with the queue.
        }

        LOCK.lock();
        try {
            // A second enter without an exit throws.
            if (inQueue) throw new IllegalStateException("Unbalanced enter/exit");
            inQueue = true;
            // The first enter creates the head and starts the watchdog. As a daemon thread it does
            // not keep the process alive.
            if (head == null) {
                head = new AsyncTimeout();
                Thread thread = new TimeoutWatchdog("Okio Watchdog");
                thread.setDaemon(true);
                thread.start();
            }
            final long startNanos = System.nanoTime();
            // With both set, the earlier one wins: a 5 s timeout with a deadline 3 s away gives
            // start + 3 s.
            if (timeoutNanos != 0 && hasDeadline) {
                // 如果两个都有，那么利用最后期限或超时中更接近当前时间的那一个。
                timeoutAt = startNanos + Math.min(timeoutNanos, deadlineNanoTime() - startNanos);
            } else if (timeoutNanos != 0) {
                timeoutAt = startNanos + timeoutNanos;
            } else if (hasDeadline) {
                timeoutAt = deadlineNanoTime();
            } else {
                // Unreachable, because the early return covers the case with neither set.
                throw new AssertionError();
            }

            // 按截止日期顺序插入，这样下一个要超时的项目总是在队列的前面。
            final long remainingNanos = timeoutAt - startNanos;
            for (AsyncTimeout prev = head; true; prev = prev.next) {
                // Times are compared relative to startNanos, so System.nanoTime wraparound does
                // not break the order.
                if (prev.next == null || remainingNanos < prev.next.timeoutAt - startNanos) {
                    next = prev.next;
                    prev.next = this;
                    if (prev == head) {
                        CONDITION.signal(); // Wake up the watchdog when inserting at the front.
                    }
                    break;
                }
            }
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Removes this timeout from the queue.
     *
     * @return true if it was entered but no longer in the queue, meaning it timed out.
     */
    public final boolean exit() {
        LOCK.lock();
        try {
            // Returns false when enter was skipped or exit already ran.
            if (!inQueue) return false;
            inQueue = false;

            // Remove the node from the linked list.
            for (AsyncTimeout prev = head; prev != null; prev = prev.next) {
                // Finding the node means it had not fired; otherwise the watchdog already removed
                // it.
                if (prev.next == this) {
                    prev.next = this.next;
                    this.next = null;
                    return false;
                }
            }

            // The node wasn't found in the linked list: it must have timed out!
            return true;
        } finally {
            LOCK.unlock();
        }
    }
}

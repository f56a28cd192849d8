package org.obnevex.nursery.queue;

/**
 * Runs submitted work later, one piece at a time in the order submitted,
 * on a thread of its own (never the caller's).
 */
public interface RunQueue {

    /**
     * Returns at once; the work runs later on the queue's thread.
     */
    void submit(Runnable work);
}

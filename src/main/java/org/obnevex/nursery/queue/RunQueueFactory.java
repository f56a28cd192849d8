/*
 * Creates run queues, each backed by one daemon thread. Exceptions from a piece of work are
 * logged, so the work queued after it still runs.
 */
package org.obnevex.nursery.queue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.LogTools;
import org.obnevex.log2.core.Logger;

public class RunQueueFactory {

    static final Logger logger = LogFactory.getLogger();

    private static int index = 0;

    /**
     * A new queue with one daemon worker thread.
     */
    public static RunQueue createQueue() {
        final String name = nextName();
        // Daemon threads do not keep the JVM alive, so work still queued when the program exits
        // may never run.
        final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
        return work -> worker.execute(() -> {
            try {
                work.run();
            } catch (RuntimeException ex) {
                LogTools.warn(logger, "Work on " + name + " failed", ex);
            }
        });
    }

    private static synchronized String nextName() {
        // Synchronized so that queues created at the same time get distinct names: RunQueue-1,
        // RunQueue-2 and so on.
        return "RunQueue-" + (++index);
    }
}

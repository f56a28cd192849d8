/*
 * Covers two factory-built services. A RunQueue runs submitted jobs in order on a thread other
 * than the submitter's and keeps going after a job throws. A browser control hands a URL to the
 * command named by a system property, and fails with a BrowserControlException naming the URL when
 * that command is missing.
 */
package org.obnevex.nursery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.obnevex.nursery.browser.BrowserControlException;
import org.obnevex.nursery.browser.BrowserControlFactory;
import org.obnevex.nursery.queue.RunQueue;
import org.obnevex.nursery.queue.RunQueueFactory;

public class NurseryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aRunQueueRunsWorkInOrderOffTheCallersThread() throws Exception {
        RunQueue queue = RunQueueFactory.createQueue();
        final List<String> done = Collections.synchronizedList(new ArrayList<String>());
        // Jobs record themselves only when run off this thread, so a job run inline would be
        // missing from the list.
        final Thread caller = Thread.currentThread();
        final CountDownLatch finished = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            final int n = i;
            queue.submit(() -> {
                if (Thread.currentThread() != caller) {
                    done.add("job" + n);
                }
            });
        }
        // The latch job after this one still runs, which shows a thrown exception does not stop
        // the queue.
        queue.submit(() -> { throw new IllegalStateException("a failing job"); });
        queue.submit(finished::countDown);
        // Jobs run in order, so once the last one counts down the five before it are done.
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(List.of("job0", "job1", "job2", "job3", "job4"), done);
    }

    @Test
    public void theBrowserControlHandsTheUrlToTheConfiguredCommand() throws Exception {
        File record = tmp.newFile("record.txt");
        File script = tmp.newFile("browser.sh");
        // The script writes its first argument, the URL, into the record file, and echo appends
        // the newline expected below.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > " + record + "\n");
        assertTrue(script.setExecutable(true));
        System.setProperty(BrowserControlFactory.COMMAND_PROPERTY, script.getPath());
        try {
            BrowserControlFactory.getInstance().showURL("file:/tmp/index.html");
            // Polls up to 100 times at 50 ms, about five seconds, while the record is still empty.
            for (int i = 0; i < 100 && record.length() == 0; i++) {
                Thread.sleep(50);
            }
            assertEquals("file:/tmp/index.html\n", Files.readString(record.toPath()));

            System.setProperty(BrowserControlFactory.COMMAND_PROPERTY, tmp.getRoot() + "/no-such-browser");
            try {
                BrowserControlFactory.getInstance().showURL("file:/tmp/index.html");
                assertFalse("a missing command must fail", true);
            } catch (BrowserControlException expected) {
                assertTrue(expected.getMessage().contains("file:/tmp/index.html"));
            }
        } finally {
            System.clearProperty(BrowserControlFactory.COMMAND_PROPERTY);
        }
    }
}

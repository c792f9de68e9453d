// Stand-in for the crash-reporting controller (CrashlyticsController): keeps the log entries in memory;
// its worker backgroundWorker runs each task at once on the calling thread, so tasks run in the order given.
package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.List;

public final class CrashlyticsController {
    public final Worker backgroundWorker = new Worker();
    /**
     * Kept in memory without a cap; Crashlytics keeps a size-capped log file.
     */
    public final List<String> log = new ArrayList<>();

    // Writes one log entry: the time since start in milliseconds, then the message.
    public final synchronized void writeToLog(long elapsedMillis, String message) {
        log.add(elapsedMillis + " " + message);
    }

    public static final class Worker {
        public final void submit(Runnable task) {
            task.run();
        }
    }
}

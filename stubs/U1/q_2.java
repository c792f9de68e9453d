// Stand-in for the crash-reporting controller (CrashlyticsController): keeps the log entries in memory;
// its worker e runs each task at once on the calling thread, so tasks run in the order given.
package U1;

import java.util.ArrayList;
import java.util.List;

public final class q_2 {
    public final Worker e = new Worker();
    public final List<String> log = new ArrayList<>();

    // Writes one log entry: the time since start in milliseconds, then the message.
    public final synchronized void c(long elapsedMillis, String message) {
        log.add(elapsedMillis + " " + message);
    }

    public static final class Worker {
        public final void J(Runnable task) {
            task.run();
        }
    }
}

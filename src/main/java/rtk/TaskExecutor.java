package rtk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a worker thread.
 */
public class TaskExecutor {
    /**
     * One thread, so tasks run in the order given and never overlap.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "rtk-task");
        // Daemon, so a queued task does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Task task) {
        executor.execute(task);
    }
}

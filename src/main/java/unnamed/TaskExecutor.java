package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background threads for the player's page fetches. */
public final class TaskExecutor {
    private TaskExecutor() {}

    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
}

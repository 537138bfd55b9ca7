package rtk;

/**
 * A unit of work for TaskExecutor.
 */
public abstract class Task implements Runnable {
}

package unnamed;

/**
 * Base for a unit of work: subclasses supply doWork, other hooks default to no retry, not done,
 * and no-op.
 */
abstract public class TaskCallback {

    abstract public void doWork();

    public boolean shouldRetry() {
        return false;
    }

    public boolean isDone() {
        return false;
    }

    public void onEnd() {
    }

    public void onBegin() {
    }
}

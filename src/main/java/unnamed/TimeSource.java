package unnamed;

/**
 * A clock, so that code measuring time can be given another one.
 */
public interface TimeSource {
    /**
     * Expected in milliseconds since the epoch, as System.currentTimeMillis gives.
     */
    long currentTimeMillis();
}

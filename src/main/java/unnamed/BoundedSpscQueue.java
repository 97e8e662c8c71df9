/*
 * Base for a bounded single-producer single-consumer queue that passes its capacity straight to
 * the circular-array superclass.
 */
package unnamed;

import rx.internal.util.unsafe.ConcurrentCircularArrayQueue;

public abstract class BoundedSpscQueue extends ConcurrentCircularArrayQueue {
    /**
     * Read once when the class loads. It falls back to 4096 if the system property is unset or is
     * not a valid integer.
     */
    public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);

    public BoundedSpscQueue(final int capacity) {
        super(capacity);
        // The look-ahead step is computed but not kept.
        Math.min(capacity / 4, MAX_LOOKAHEAD_STEP.intValue());
    }
}

package unnamed;

import java.util.Comparator;

/**
 * Orders prefetch tasks: tasks without a view go last, immediate tasks go first,
 * then higher velocity first and shorter distance first.
 */
public final class ViewHolderOrderComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        PrefetchScheduler.Task ha = (PrefetchScheduler.Task) first;
        PrefetchScheduler.Task hb = (PrefetchScheduler.Task) second;
        // A task with no view sorts after every task that has one, whatever its other fields.
        if (ha.view == null != (hb.view == null)) {
            return ha.view == null ? 1 : -1;
        }

        if (ha.immediate != hb.immediate) {
            return ha.immediate ? -1 : 1;
        }

        // Reversed operands give descending velocity; subtraction can overflow for values of
        // opposite sign near the int limits.
        int dDist = hb.velocity - ha.velocity;
        if (dDist != 0) {
            return dDist;
        }

        return ha.distance - hb.distance;
    }
}

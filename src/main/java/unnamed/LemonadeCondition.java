package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Holds only when the app runs as AIS desktop; the opposite of {@link NotLemonadeCondition}.
 */
public final class LemonadeCondition extends Condition {
    @Override
    public boolean holds() {
        // Checked each time holds() runs; the result is not cached.
        return LemonUtilities.isAisDesktop();
    }
}

/*
 * Condition that holds only when the device SDK level is at least 19.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

public final class FeatureSupportCheck extends Condition {
    @Override
    public boolean holds() {
        return LemonUtilities.isSdkAtLeast(19);
    }
}

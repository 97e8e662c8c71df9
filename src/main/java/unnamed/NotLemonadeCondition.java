/*
 * A condition that holds whenever LemonUtilities.isAisDesktop returns false.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

public final class NotLemonadeCondition extends Condition {

    @Override
    public boolean holds() {
        return !LemonUtilities.isAisDesktop();
    }
}

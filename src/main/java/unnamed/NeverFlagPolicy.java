/*
 * A Condition whose holds check always returns false.
 */
package unnamed;

public final class NeverFlagPolicy extends Condition {
    @Override
    public boolean holds() {
        return false;
    }
}

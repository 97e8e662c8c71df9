/*
 * A key that matches on the identity of identityObject plus an equal label; hashCode combines
 * identityHashCode with the label's hash, so equal keys hash equally. label must be non-null.
 */
package unnamed;

public final class IdentityKey<L> {
    public L identityObject;
    public String label;

    @Override
    public final boolean equals(Object obj) {
        if(this == (obj)) {
            return true;
        }

        if(!(obj instanceof IdentityKey)) {
            return false;
        }
        else {
            // Keys that wrap distinct objects differ even when those objects are equal().
            return this.identityObject == ((IdentityKey)obj).identityObject && this.label.equals(((IdentityKey)obj).label);
        }
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.identityObject) * 0x1F + this.label.hashCode();
    }
}

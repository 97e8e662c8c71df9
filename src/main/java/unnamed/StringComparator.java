/*
 * Orders objects by casting both to String and comparing them lexicographically; a value that is
 * not a String throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class StringComparator implements Comparator<Object> {
    @Override // java.util.Comparator
    public int compare(Object object, Object another) {
        return ((String) object).compareTo((String) another);
    }
}

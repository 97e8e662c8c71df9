/*
 * Builds a string such as Name{a=1, b=null} for an object. add appends key=value entries in call
 * order and returns this for chaining. toString joins the entries with commas inside braces after
 * the target's simple class name. A null object or key fails its Preconditions check at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ToStringHelper {

    public final List<String> entries;
    public final Object target;


    public ToStringHelper(Object object, ClientHelper clientHelper) {
        Preconditions.checkNotNull(object);
        this.target = object;
        this.entries = new ArrayList<String>();
    }

    public final ToStringHelper add(String key, Object value) {
        Preconditions.checkNotNull(key);
        String keyText = String.valueOf(key);
        // A null value is shown as "null"; the key is checked by Preconditions.checkNotNull first.
        String valueText = String.valueOf(value);
        // The capacity is exact: key, value and the one-character separator, so id and 7 need 4.
        String entry =
                new StringBuilder(1 + keyText.length() + valueText.length()).append(keyText).append("=").append(
                        valueText).toString();
        this.entries.add(entry);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder builder =
                new StringBuilder(100).append(this.target.getClass().getSimpleName()).append('{');
        int count = this.entries.size();
        // The separator goes only between entries, so zero entries give Name{} and one gives
        // Name{a=1}.
        for (int i = 0; i < count; i++) {
            builder.append(this.entries.get(i));
            if (i < count - 1) {
                builder.append(", ");
            }
        }
        return builder.append('}').toString();
    }
}

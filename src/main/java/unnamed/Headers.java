/*
 * Ordered HTTP header fields stored as one flat array of alternating names and values, built
 * through Builder. Builder.add and set check names and values before storing them. Lookups scan
 * the array and compare names with equalsIgnoreCase, so a name may appear more than once in any
 * mix of case. newBuilder copies the fields back into a Builder for editing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The header fields of one HTTP message, in order. Names compare case-insensitively.
 */
public final class Headers {
    /** Alternating names and values. */
    public final String[] namesAndValues;

    public Headers(Builder builder) {
        // toArray makes a new array, so later changes to the builder do not reach this instance.
        namesAndValues = builder.namesAndValues.toArray(new String[0]);
    }

    /** The headers of {@code headers}; null gives no headers. */
    public static Headers of(Map<String, String> headers) {
        Builder builder = new Builder();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A null key or value rejects the whole map; keys are trimmed, so a blank key
                // fails as empty in checkNameAndValue.
                if (header.getKey() == null || header.getValue() == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }
                builder.add(header.getKey().trim(), header.getValue().trim());
            }
        }
        return builder.build();
    }

    /** The last value of {@code name}, or null. */
    public String get(String name) {
        // Scans from the last pair back, so the last value added wins: "Accept: a" then "accept:
        // b" gives "b" for get("ACCEPT").
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    /** Every value of {@code name}, in order. */
    public List<String> values(String name) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if (name.equalsIgnoreCase(name(i))) {
                result.add(value(i));
            }
        }
        return result;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    /** The distinct names, case-insensitively sorted. */
    public Set<String> names() {
        // Names differing only in case collapse to the first spelling seen, e.g. "Host" and "host"
        // give just "Host".
        TreeSet<String> result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < size(); i++) {
            result.add(name(i));
        }
        return Collections.unmodifiableSet(result);
    }

    public Builder newBuilder() {
        Builder result = new Builder();
        // The builder gets its own list, so editing it leaves this instance unchanged.
        Collections.addAll(result.namesAndValues, namesAndValues);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            result.append(name(i)).append(": ").append(value(i)).append("\n");
        }
        return result.toString();
    }

    /**
     * Collects header fields for a request being built.
     */
    public static final class Builder {
        public final List<String> namesAndValues = new ArrayList<>(20);

        /** Adds a field, keeping any of the same name. */
        public Builder add(String name, String value) {
            checkNameAndValue(name, value);
            namesAndValues.add(name);
            // The value is checked before trimming, so a value with a leading newline is rejected
            // rather than trimmed away.
            namesAndValues.add(value.trim());
            return this;
        }

        /** Replaces every field named {@code name} by one with {@code value}. */
        public Builder set(String name, String value) {
            checkNameAndValue(name, value);
            // Removing then adding moves the field to the end of the order.
            removeAll(name);
            return add(name, value);
        }

        public Builder removeAll(String name) {
            for (int i = 0; i < namesAndValues.size(); i += 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    // Removing the name shifts its value down to index i, so both removes use i.
                    namesAndValues.remove(i); // name
                    namesAndValues.remove(i); // value
                    // With the loop's += 2, the same index is checked again, since it now holds
                    // the next pair.
                    i -= 2;
                }
            }
            return this;
        }

        public Headers build() {
            return new Headers(this);
        }

        private static void checkNameAndValue(String name, String value) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            if (name.isEmpty()) {
                throw new IllegalArgumentException("name is empty");
            }
            if (value == null) {
                throw new NullPointerException("value for name " + name + " == null");
            }
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                // Names allow only visible ASCII other than the colon, so spaces, control
                // characters and non-ASCII throw.
                if (c <= ' ' || c >= '\u007f' || c == ':') {
                    throw new IllegalArgumentException("Unexpected char in header name: " + name);
                }
            }
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                // Values allow tab and printable ASCII; other control characters, including CR and
                // LF, and anything at or above DEL throw.
                if ((c < ' ' && c != '\t') || c >= '\u007f') {
                    throw new IllegalArgumentException("Unexpected char in value of " + name);
                }
            }
        }
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds strings of the form Name{key=value, key=value}, with entries kept in the order they were
 * added.
 */
public final class ToStringHelper {

    public final List<String> entries;
    public final Object target;


    public ToStringHelper(Object object, ClientHelper clientHelper) {
        Preconditions.checkNotNull(object);
        this.target = object;
        this.entries = new ArrayList<String>();
    }

    public final ToStringHelper add(String paramString, Object paramObject) {
        List<String> localList = this.entries;
        Preconditions.checkNotNull(paramString);
        String str2 = String.valueOf(paramString);
        // A null value is shown as "null"; the key is checked by Preconditions.checkNotNull first.
        String str3 = String.valueOf(paramObject);
        String str1 =
                new StringBuilder(1 + str2.length() + str3.length()).append(str2).append("=").append(
                        str3).toString();
        localList.add(str1);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder localStringBuilder =
                new StringBuilder(100).append(this.target.getClass().getSimpleName()).append('{');
        int mId = this.entries.size();
        for (int i = 0; i < mId; i++) {
            localStringBuilder.append(this.entries.get(i));
            // No separator after the last entry; an empty helper gives Name{}.
            if (i < mId - 1) {
                localStringBuilder.append(", ");
            }
        }
        return localStringBuilder.append('}').toString();
    }
}

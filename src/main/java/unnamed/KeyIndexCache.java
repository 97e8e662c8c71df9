/*
 * Gives each distinct string a lasting index under a class-wide lock and packs it with an array
 * index into one int.
 */
package unnamed;

import java.util.ArrayList;

public class KeyIndexCache {

    public static ArrayList<String> keys = new ArrayList<String>(20);

    public static int get(String str, int arrayIndex) {
        int unit;
        synchronized ( KeyIndexCache.class ) {
            unit = keys.indexOf(str);
            if ( unit == -1 ) {
                unit = keys.size();
                keys.add(str);
            }
        }
        // For example, the third new string (unit 2) with arrayIndex 3 gives 3*20+2 = 62. Results
        // stay distinct only while fewer than 20 strings are registered.
        return arrayIndex * 20 + unit;
    }
}

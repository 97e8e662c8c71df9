// A working replacement of the called members of Chromium's base library (org.chromium.base);
// the real library can't be had.
package org.chromium.base;

import android.content.res.Resources;

/**
 * Calls to framework methods whose form changed across API levels.
 */
public class ApiCompatibilityUtils {
    private ApiCompatibilityUtils() {}

    /** Returns the colour of a resource id (without a theme). */
    public static int getColor(Resources res, int id) throws Resources.NotFoundException {
        // No API-level check, unlike Chromium's; this two-argument call needs API 23.
        return res.getColor(id, null);
    }
}

/*
 * Pairs a click code with a foreground flag in a value with final fields, which native code builds
 * through the static factory.
 */
package com.fenvoro.lemonade.notifications;

import org.chromium.base.annotations.CalledByNative;

public class ClickBehavior {
    public final int umaCode;
    public final boolean foreground;

    // This object is constructed by the native side through createClickBehavior.
    public ClickBehavior(int code, boolean _foreground) {
        umaCode = code;
        foreground = _foreground;
    }

    @CalledByNative
    public static ClickBehavior createClickBehavior(int code, boolean foreground) {
        return new ClickBehavior(code, foreground);
    }
}

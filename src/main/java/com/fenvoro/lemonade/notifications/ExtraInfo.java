package com.fenvoro.lemonade.notifications;

import org.chromium.base.annotations.CalledByNative;

// ExtraInfo is created by the native side to let the Java side know about the different properties
// of the current notification.
public class ExtraInfo {
    /**
     * The array is stored as passed, not copied; callers share it with the native side.
     */
    public ClickBehavior[] behaviors;

    public ExtraInfo(ClickBehavior[] behaviors) {
        this.behaviors = behaviors;
    }

    @CalledByNative
    public static ExtraInfo createExtraInfo(ClickBehavior[] behaviors) {
        return new ExtraInfo(behaviors);
    }
}

/*
 * Holds the title, icon, type and tracking tag of one notification action in final fields. Native
 * code builds each instance through the static factory, which forwards its arguments unchanged to
 * the constructor.
 */
package com.fenvoro.lemonade.notifications;

import android.graphics.Bitmap;

import org.chromium.base.annotations.CalledByNative;

// This object is created by the native side to describe a notification action.
public class ActionInfo {
    public final int type;
    public final Bitmap icon;
    public final String title;
    public final String trackingTag;

    public ActionInfo(String _title, Bitmap _icon, int _type, String _trackingTag) {
        title = _title;
        icon = _icon;
        type = _type;
        trackingTag = _trackingTag;
    }

    @CalledByNative
    public static ActionInfo createActionInfo(
            String title, Bitmap icon, int type, String trackingTag) {
        return new ActionInfo(title, icon, type, trackingTag);
    }
}

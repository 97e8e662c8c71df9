/*
 * Holds integer style resource ids for notification text appearances and compat widget styles.
 * Widget_Support_CoordinatorLayout is assigned in a static initializer rather than inline, so it
 * is not a compile-time constant and is read at runtime instead of being inlined into callers.
 */
package unnamed;

public final class StyleIds2 {
    public static final int TextAppearance_Compat_Notification = 2131755337;
    public static final int TextAppearance_Compat_Notification_Info = 2131755338;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755340;
    public static final int TextAppearance_Compat_Notification_Time = 2131755343;
    public static final int TextAppearance_Compat_Notification_Title = 2131755345;
    public static final int Widget_Compat_NotificationActionContainer = 2131755468;
    public static final int Widget_Compat_NotificationActionText = 2131755469;
    public static final int Widget_Support_CoordinatorLayout;

    static {
        Widget_Support_CoordinatorLayout = 2131755470;
    }
}

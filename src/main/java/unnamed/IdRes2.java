package unnamed;

/**
 * View ids of the text-selection menu and the HTTP authentication prompt; the values are those of
 * the same names in IdRes.
 */
public final class IdRes2 {
    /**
     * These are copies of IdRes values and must change together with them.
     */
    public static final int auth_message = 0x7f08002c;
    public static final int auth_password = 0x7f08002d;
    public static final int auth_username = 0x7f08002e;
    public static final int copy = 0x7f080066;
    public static final int cut = 0x7f08006f;
    public static final int paste = 0x7f080133;
    public static final int search = 0x7f080153;
    public static final int select_all = 0x7f08016b;
}

package unnamed;

/**
 * View ids inside the mouse pad (pad frame, title bar, close button, trackpad, wheel, cursor); the
 * values are those of the same names in ResourceIds.
 */
public final class IdIds {
    /**
     * These are copies of ResourceIds' values. A change there must be repeated here, or lookups
     * find no view.
     */
    public static final int mouse_cursor = 0x7f080115;
    public static final int mouse_cursor_img = 0x7f080116;
    public static final int mouse_pad = 0x7f080117;
    public static final int mouse_pad_close = 0x7f080118;
    public static final int mouse_pad_title_bar = 0x7f080119;
    public static final int mouse_pad_view = 0x7f08011a;
    public static final int track_pad = 0x7f0801af;
    public static final int track_pad_wheel = 0x7f0801b0;
}

package unnamed;

/**
 * Drawable ids of the mouse-pad cursor images (arrow, drag, pan); the values are those of the same
 * names in DrawableIds3.
 */
public final class CursorIconIds {
    /**
     * These values have to stay equal to the DrawableIds3 values of the same names.
     */
    public static final int icon_cursor_default = 0x7f0700d1;
    public static final int icon_cursor_drag = 0x7f0700d2;
    public static final int icon_cursor_pan = 0x7f0700d3;
}

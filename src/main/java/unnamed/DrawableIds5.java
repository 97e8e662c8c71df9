/*
 * Fixed int identifiers, one per drawable name. Being static final int constants, they are inlined
 * into the code that reads them at compile time, so changing a value here takes effect there only
 * once that code is recompiled.
 */
package unnamed;

public final class DrawableIds5 {
	public static final int button_borderless_compat = 2131165303;
	public static final int button_compat = 2131165304;
	public static final int button_compat_shape = 2131165305;
	public static final int color_button_background = 2131165322; 
	public static final int color_picker_advanced_select_handle = 2131165323;
	public static final int color_picker_border = 2131165324;
	public static final int dropdown_label_color = 2131165360;
	public static final int dropdown_popup_background = 2131165361;
	public static final int dropdown_popup_background_down = 2131165362;
	public static final int dropdown_popup_background_up = 2131165363;
	public static final int refresh_blue = 2131165519;
	public static final int refresh_gray = 2131165520;
	public static final int verify_checkmark = 2131165587;
}

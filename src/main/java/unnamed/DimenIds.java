/*
 * Holds integer ids for dimension resources, one public static final field per name. Callers pass
 * these ids to resource lookups rather than using them as sizes. Each value is distinct, and the
 * values rise in the order the fields are listed. Most fields are set inline and are compile-time
 * constants, which the Java compiler copies into the code that reads them. The four fields
 * assigned in the static block are not compile-time constants, so readers fetch them from this
 * class at run time. Changing one of those takes effect without recompiling its callers.
 */
package unnamed;

public final class DimenIds {
	/**
	 * No initializer here, so this field is blank final and must be assigned exactly once in the
	 * static block below. Because it is not a compile-time constant, it cannot be used as a switch
	 * case label.
	 */
	public static final int click_animation_init_radius;
	public static final int color_button_height = 2131099737;
	public static final int color_picker_gradient_margin = 2131099738;
	public static final int compat_button_inset_horizontal_material = 2131099739;
	public static final int compat_button_inset_vertical_material = 2131099740;
	public static final int compat_button_padding_horizontal_material = 2131099741;
	public static final int compat_button_padding_vertical_material = 2131099742;
	public static final int compat_control_corner_material = 2131099743;
	public static final int compat_notification_large_icon_max_height = 2131099744;
	public static final int compat_notification_large_icon_max_width = 2131099745;
	public static final int config_min_scaling_span = 2131099746;
	public static final int config_min_scaling_touch_major = 2131099747;
	public static final int dropdown_icon_margin = 2131099771;
	public static final int dropdown_item_divider_height = 2131099772;
	public static final int dropdown_item_height = 2131099773;
	public static final int dropdown_item_label_margin = 2131099774;
	public static final int flash_external_video_thumbnail_imageview_height = 2131099789;
	public static final int flash_external_video_thumbnail_imageview_width = 2131099790;
	public static final int flash_external_video_thumbnail_view_height = 2131099791;
	public static final int flash_external_video_thumbnail_view_width = 2131099792;
	public static final int headline_size_large = 2131099827;
	public static final int headline_size_medium = 2131099828;
	public static final int mainTextSize = 2131099840;
	public static final int materialMargin = 2131099841;
	public static final int mouse_animation_size = 2131099842;
	public static final int mouse_animation_stroke_size = 2131099843;
	public static final int mouse_cursor_padding = 2131099844;
	public static final int mouse_pad_height = 2131099846;
	public static final int mouse_pad_width = 2131099847;
	public static final int notification_action_icon_size = 2131099849;
	public static final int notification_action_text_size = 2131099850;
	public static final int notification_big_circle_margin = 2131099851;
	public static final int notification_content_margin_start = 2131099852;
	public static final int notification_large_icon_height = 2131099853;
	public static final int notification_large_icon_width = 2131099854;
	public static final int notification_main_column_padding_top = 2131099855;
	public static final int notification_media_narrow_margin = 2131099856;
	public static final int notification_right_icon_size = 2131099857;
	public static final int notification_right_side_padding_top = 2131099858;
	public static final int notification_small_icon_background_padding = 2131099859;
	public static final int notification_small_icon_size_as_large = 2131099860;
	public static final int notification_subtext_size = 2131099861;
	public static final int notification_top_pad = 2131099862;
	public static final int notification_top_pad_large_text = 2131099863;
	/**
	 * Like the other three fields set in the static block, reading this one triggers class
	 * initialization, unlike reading the inline constants.
	 */
	public static final int progress_bar_height;
	public static final int progress_bar_padding;
	public static final int selection_menu_height = 2131099871;
	public static final int selection_menu_width = 2131099872;
	/**
	 * Blank final; its value comes from the static block, and the compiler rejects the class if
	 * that block does not assign it.
	 */
	public static final int size_8_dp;
	public static final int subTextSize = 2131099879;
	public static final int subtitle_corner_radius = 2131099880;
	public static final int subtitle_outline_width = 2131099881;
	public static final int subtitle_shadow_offset = 2131099882;
	public static final int subtitle_shadow_radius = 2131099883;
	public static final int text_size_large = 2131099897;
	public static final int text_size_medium = 2131099898;
	public static final int text_size_small = 2131099899;

	static {
		// This block runs once, when the class is first initialized, before any of these four
		// fields can be read. Each blank final must be assigned here exactly once. Removing an
		// assignment is a compile error, and adding a second one is also a compile error.
		click_animation_init_radius = 2131099736;
		progress_bar_height = 2131099864;
		progress_bar_padding = 2131099865;
		size_8_dp = 2131099877;
	}
}

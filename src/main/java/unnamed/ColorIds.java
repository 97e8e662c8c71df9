/*
 * Holds integer identifiers for named colors as public static final ints, with no methods or
 * behavior of its own. Every value shares the high half 0x7f05, and the values rise strictly in
 * declaration order, which is also the text order of the names, so each value is distinct. One
 * field, transparent_tintColor, is a blank final set in the static initializer instead of at its
 * declaration; the rest are compile-time constants. Callers read the fields directly through the
 * class name, with no instance needed.
 */
package unnamed;

public final class ColorIds {

	/**
	 * Compile-time constant: a caller that reads it gets the value copied in when that caller is
	 * compiled, so a changed number here only reaches a caller once the caller is recompiled. The
	 * block keeps name order and value order together, so any new entry needs a unique value that
	 * fits its alphabetical slot.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 0x7f050000;
	public static final int abc_background_cache_hint_selector_material_light = 0x7f050001;
	public static final int abc_btn_colored_borderless_text_material = 0x7f050002;
	public static final int abc_btn_colored_text_material = 0x7f050003;
	public static final int abc_color_highlight_material = 0x7f050004;
	public static final int abc_hint_foreground_material_dark = 0x7f050005;
	public static final int abc_hint_foreground_material_light = 0x7f050006;
	public static final int abc_input_method_navigation_guard = 0x7f050007;
	public static final int abc_primary_text_disable_only_material_dark = 0x7f050008;
	public static final int abc_primary_text_disable_only_material_light = 0x7f050009;
	public static final int abc_primary_text_material_dark = 0x7f05000a;
	public static final int abc_primary_text_material_light = 0x7f05000b;
	public static final int abc_search_url_text = 0x7f05000c;
	public static final int abc_search_url_text_normal = 0x7f05000d;
	public static final int abc_search_url_text_pressed = 0x7f05000e;
	public static final int abc_search_url_text_selected = 0x7f05000f;
	public static final int abc_secondary_text_material_dark = 0x7f050010;
	public static final int abc_secondary_text_material_light = 0x7f050011;
	public static final int abc_tint_btn_checkable = 0x7f050012;
	public static final int abc_tint_default = 0x7f050013;
	public static final int abc_tint_edittext = 0x7f050014;
	public static final int abc_tint_seek_thumb = 0x7f050015;
	public static final int abc_tint_spinner = 0x7f050016;
	public static final int abc_tint_switch_track = 0x7f050017;
	/**
	 * The numbering is not dense. abc_tint_switch_track is 0x7f050017 and this is 0x7f05001b, so
	 * 0x7f050018 to 0x7f05001a have no field here, and one identifier cannot be derived from
	 * another by adding an offset.
	 */
	public static final int accent_material_dark = 0x7f05001b;
	public static final int accent_material_light = 0x7f05001c;
	public static final int background_floating_material_dark = 0x7f050022;
	public static final int background_floating_material_light = 0x7f050023;
	public static final int background_material_dark = 0x7f050024;
	public static final int background_material_light = 0x7f050025;
	public static final int black = 0x7f05002a;
	public static final int black_alpha_38 = 0x7f05002c;
	public static final int black_alpha_54 = 0x7f05002d;
	public static final int black_alpha_87 = 0x7f05002e;
	public static final int black_body_color_list = 0x7f05002f;
	public static final int black_title_color_list = 0x7f050030;
	public static final int bright_foreground_disabled_material_dark = 0x7f050033;
	public static final int bright_foreground_disabled_material_light = 0x7f050034;
	public static final int bright_foreground_inverse_material_dark = 0x7f050035;
	public static final int bright_foreground_inverse_material_light = 0x7f050036;
	public static final int bright_foreground_material_dark = 0x7f050037;
	public static final int bright_foreground_material_light = 0x7f050038;
	public static final int button_material_dark = 0x7f05003a;
	public static final int button_material_light = 0x7f05003b;
	public static final int color_picker_background_color = 0x7f050042;
	public static final int color_picker_border_color = 0x7f050043;
	public static final int dim_foreground_disabled_material_dark = 0x7f050056;
	public static final int dim_foreground_disabled_material_light = 0x7f050057;
	public static final int dim_foreground_material_dark = 0x7f050058;
	public static final int dim_foreground_material_light = 0x7f050059;
	public static final int disabled_text_color = 0x7f05005a;
	public static final int dropdown_dark_divider_color = 0x7f05005b;
	public static final int dropdown_divider_color = 0x7f05005c;
	public static final int error_color_material_dark = 0x7f05005e;
	public static final int error_color_material_light = 0x7f05005f;
	public static final int external_video_icon_gray = 0x7f050060;
	public static final int extra_small_text = 0x7f050061;
	public static final int foreground_material_dark = 0x7f05006c;
	public static final int foreground_material_light = 0x7f05006d;
	public static final int gray = 0x7f050072;
	public static final int gray_bg = 0x7f050075;
	public static final int gray_black = 0x7f050076;
	public static final int highlighted_text_material_dark = 0x7f050079;
	public static final int highlighted_text_material_light = 0x7f05007a;
	public static final int insecure_context_payment_disabled_message_text = 0x7f050085;
	public static final int light_gray = 0x7f050088;
	public static final int light_gray_bg = 0x7f050089;
	/**
	 * Names sort as plain text, so the mixed-case mainColor falls between light_gray_bg and
	 * material_blue_grey_800 because "mai" sorts before "mat". Its value 0x7f05008f likewise lies
	 * between theirs, 0x7f050089 and 0x7f050090.
	 */
	public static final int mainColor = 0x7f05008f;
	public static final int material_blue_grey_800 = 0x7f050090;
	public static final int material_blue_grey_900 = 0x7f050091;
	public static final int material_blue_grey_950 = 0x7f050092;
	public static final int material_deep_teal_200 = 0x7f050093;
	public static final int material_deep_teal_500 = 0x7f050094;
	public static final int material_grey_100 = 0x7f050095;
	public static final int material_grey_300 = 0x7f050096;
	/**
	 * The order follows the text, not the numbers in the names. material_grey_50 comes after
	 * material_grey_300, so its identifier 0x7f050097 is one above 0x7f050096, even though 50 is
	 * the smaller number.
	 */
	public static final int material_grey_50 = 0x7f050097;
	public static final int material_grey_600 = 0x7f050098;
	public static final int material_grey_800 = 0x7f050099;
	public static final int material_grey_850 = 0x7f05009a;
	public static final int material_grey_900 = 0x7f05009b;
	public static final int middle_gray = 0x7f05009d;
	public static final int modern_blue_300 = 0x7f05009e;
	public static final int modern_blue_600 = 0x7f05009f;
	public static final int modern_grey_300 = 0x7f0500a0;
	public static final int modern_grey_400 = 0x7f0500a1;
	public static final int notification_action_color_filter = 0x7f0500a2;
	public static final int notification_icon_bg_color = 0x7f0500a3;
	public static final int notification_material_background_media_default_color = 0x7f0500a4;
	public static final int primary_dark_material_dark = 0x7f0500af;
	public static final int primary_dark_material_light = 0x7f0500b0;
	public static final int primary_material_dark = 0x7f0500b1;
	public static final int primary_material_light = 0x7f0500b2;
	public static final int primary_text_default_material_dark = 0x7f0500b3;
	public static final int primary_text_default_material_light = 0x7f0500b4;
	public static final int primary_text_disabled_material_dark = 0x7f0500b5;
	public static final int primary_text_disabled_material_light = 0x7f0500b6;
	public static final int progress_second_blue = 0x7f0500b7;
	/**
	 * From here on the values move in larger steps, 0x7f0500b7 to 0x7f0500cf to 0x7f0500d4, so
	 * neighbouring fields can be far apart in value.
	 */
	public static final int puffin_default_divider = 0x7f0500cf;
	public static final int puffin_default_main_text = 0x7f0500d4;
	public static final int puffin_default_text_highlight = 0x7f0500dd;
	public static final int puffin_global_main_color = 0x7f0500e3;
	public static final int puffin_more_menu_bg = 0x7f0500e6;
	public static final int ripple_material_dark = 0x7f0500e9;
	public static final int ripple_material_light = 0x7f0500ea;
	public static final int secondary_text_default_material_dark = 0x7f0500eb;
	public static final int secondary_text_default_material_light = 0x7f0500ec;
	public static final int secondary_text_disabled_material_dark = 0x7f0500ed;
	public static final int secondary_text_disabled_material_light = 0x7f0500ee;
	public static final int small_text = 0x7f0500ef;
	public static final int switch_thumb_disabled_material_dark = 0x7f0500f7;
	public static final int switch_thumb_disabled_material_light = 0x7f0500f8;
	public static final int switch_thumb_material_dark = 0x7f0500f9;
	public static final int switch_thumb_material_light = 0x7f0500fa;
	public static final int switch_thumb_normal_material_dark = 0x7f0500fb;
	public static final int switch_thumb_normal_material_light = 0x7f0500fc;
	public static final int tintColor = 0x7f050108;
	public static final int tooltip_background_dark = 0x7f05010d;
	public static final int tooltip_background_light = 0x7f05010e;
	/**
	 * Shares its simple name with DrawableIds3.transparent but has a different value, 0x7f050117
	 * against 0x7f07018a. Code that uses both must qualify each with its class name, and single
	 * static imports of both names in one file fail to compile.
	 */
	public static final int transparent = 0x7f050117;
	public static final int transparent_gray = 0x7f050118;
	public static final int transparent_light_gray = 0x7f050119;
	public static final int transparent_middle_gray = 0x7f05011a;
	/**
	 * Blank final, so it is not a constant variable. Callers read it at run time, which first runs
	 * this class's static initializer, and it cannot serve as a switch case label or inside other
	 * constant expressions.
	 */
	public static final int transparent_tintColor;
	public static final int transparent_white = 0x7f05011c;
	public static final int white = 0x7f050122;
	public static final int white_alpha_70 = 0x7f050125;
	public static final int white_bg = 0x7f050126;

	static {
		// This is the only assignment to the blank final. Java requires exactly one, so removing
		// this line or assigning the field a second time is a compile error. 0x7f05011b keeps the
		// ascending run between transparent_middle_gray (0x7f05011a) and transparent_white
		// (0x7f05011c).
		transparent_tintColor = 0x7f05011b;
	}
}

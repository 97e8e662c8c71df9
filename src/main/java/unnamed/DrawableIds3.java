/*
 * Holds integer identifiers for named drawables as public static final ints and nothing else. All
 * values share the high half 0x7f07, apart from the 0x7f05 values in ColorIds and the 0x7f0b
 * values in LayoutIds, so no identifier here equals one in those classes. Declarations follow the
 * text order of the names, and the values strictly increase with it from 0x7f070000 to 0x7f070199,
 * which makes every value distinct. toggle_btn_background alone is a blank final assigned in the
 * static initializer; the others are compile-time constants that are copied into callers when the
 * callers are compiled.
 */
package unnamed;

public final class DrawableIds3 {

	/**
	 * The first 84 fields, through abc_vector_test at 0x7f070053, run with no gap, so within that
	 * prefix each value is 0x7f070000 plus the field's position. That relation stops holding after
	 * audio_playing_square, because the later values skip numbers.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070000;
	public static final int abc_action_bar_item_background_material = 0x7f070001;
	public static final int abc_btn_borderless_material = 0x7f070002;
	public static final int abc_btn_check_material = 0x7f070003;
	/**
	 * Numeric suffixes sort as text. _000 comes before _015 here, and _00001 before _00012 in the
	 * switch pair below, and each pair takes two consecutive values.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f070004;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070005;
	public static final int abc_btn_colored_material = 0x7f070006;
	public static final int abc_btn_default_mtrl_shape = 0x7f070007;
	public static final int abc_btn_radio_material = 0x7f070008;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070009;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f07000a;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f07000b;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f07000c;
	public static final int abc_cab_background_internal_bg = 0x7f07000d;
	public static final int abc_cab_background_top_material = 0x7f07000e;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f07000f;
	public static final int abc_control_background_material = 0x7f070010;
	public static final int abc_dialog_material_background = 0x7f070011;
	public static final int abc_edit_text_material = 0x7f070012;
	public static final int abc_ic_ab_back_material = 0x7f070013;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070014;
	public static final int abc_ic_clear_material = 0x7f070015;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070016;
	public static final int abc_ic_go_search_api_material = 0x7f070017;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070018;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070019;
	public static final int abc_ic_menu_overflow_material = 0x7f07001a;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07001b;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f07001c;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f07001d;
	public static final int abc_ic_search_api_material = 0x7f07001e;
	/**
	 * The star entries sort by the text after abc_ic_star_: black comes before half_black, and
	 * 16dp, 36dp and 48dp follow in that order within each. Together they fill one unbroken run
	 * from 0x7f07001f to 0x7f070024.
	 */
	public static final int abc_ic_star_black_16dp = 0x7f07001f;
	public static final int abc_ic_star_black_36dp = 0x7f070020;
	public static final int abc_ic_star_black_48dp = 0x7f070021;
	public static final int abc_ic_star_half_black_16dp = 0x7f070022;
	public static final int abc_ic_star_half_black_36dp = 0x7f070023;
	public static final int abc_ic_star_half_black_48dp = 0x7f070024;
	public static final int abc_ic_voice_search_api_material = 0x7f070025;
	public static final int abc_item_background_holo_dark = 0x7f070026;
	public static final int abc_item_background_holo_light = 0x7f070027;
	public static final int abc_list_divider_material = 0x7f070028;
	public static final int abc_list_divider_mtrl_alpha = 0x7f070029;
	public static final int abc_list_focused_holo = 0x7f07002a;
	public static final int abc_list_longpressed_holo = 0x7f07002b;
	public static final int abc_list_pressed_holo_dark = 0x7f07002c;
	public static final int abc_list_pressed_holo_light = 0x7f07002d;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f07002e;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f07002f;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070030;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070031;
	public static final int abc_list_selector_holo_dark = 0x7f070032;
	public static final int abc_list_selector_holo_light = 0x7f070033;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070034;
	public static final int abc_popup_background_mtrl_mult = 0x7f070035;
	public static final int abc_ratingbar_indicator_material = 0x7f070036;
	public static final int abc_ratingbar_material = 0x7f070037;
	public static final int abc_ratingbar_small_material = 0x7f070038;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070039;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003a;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003b;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003c;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003d;
	public static final int abc_seekbar_thumb_material = 0x7f07003e;
	public static final int abc_seekbar_tick_mark_material = 0x7f07003f;
	public static final int abc_seekbar_track_material = 0x7f070040;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f070041;
	public static final int abc_spinner_textfield_background_material = 0x7f070042;
	public static final int abc_switch_thumb_material = 0x7f070043;
	public static final int abc_switch_track_mtrl_alpha = 0x7f070044;
	public static final int abc_tab_indicator_material = 0x7f070045;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f070046;
	public static final int abc_text_cursor_material = 0x7f070047;
	public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070048;
	public static final int abc_text_select_handle_left_mtrl_light = 0x7f070049;
	public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f07004a;
	public static final int abc_text_select_handle_middle_mtrl_light = 0x7f07004b;
	public static final int abc_text_select_handle_right_mtrl_dark = 0x7f07004c;
	public static final int abc_text_select_handle_right_mtrl_light = 0x7f07004d;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004e;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f07004f;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070050;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070051;
	public static final int abc_textfield_search_material = 0x7f070052;
	public static final int abc_vector_test = 0x7f070053;
	public static final int audio_playing = 0x7f070054;
	public static final int audio_playing_square = 0x7f070055;
	/**
	 * First gap in the values: audio_playing_square is 0x7f070055 and this is 0x7f070057, so
	 * 0x7f070056 has no field here. The next field, btn_check, jumps again to 0x7f070062.
	 */
	public static final int bg_edittext = 0x7f070057;
	/**
	 * PopupMenuAdapter reads btn_check, divider_horizontal_bright and transparent from
	 * DrawableIds2, not from this class. Editing the same-named fields here therefore leaves that
	 * adapter's drawables as they are.
	 */
	public static final int btn_check = 0x7f070062;
	public static final int btn_check_off = 0x7f070063;
	public static final int btn_check_on = 0x7f070064;
	/**
	 * btn_radio sits at 0x7f07006a and btn_radio_off starts at 0x7f07006e, which leaves three
	 * unused values between them. The six off and on variants then run one after another up to
	 * 0x7f070073.
	 */
	public static final int btn_radio = 0x7f07006a;
	public static final int btn_radio_off = 0x7f07006e;
	public static final int btn_radio_off_pressed = 0x7f07006f;
	public static final int btn_radio_off_selected = 0x7f070070;
	public static final int btn_radio_on = 0x7f070071;
	public static final int btn_radio_on_pressed = 0x7f070072;
	public static final int btn_radio_on_selected = 0x7f070073;
	public static final int btn_toggle = 0x7f070076;
	public static final int button_borderless_compat = 0x7f070077;
	public static final int button_compat = 0x7f070078;
	public static final int button_compat_shape = 0x7f070079;
	public static final int button_to_bottom = 0x7f07007a;
	public static final int button_to_top = 0x7f07007b;
	public static final int checkbox = 0x7f07007c;
	public static final int checked = 0x7f07007d;
	public static final int circle_button_background = 0x7f07007e;
	public static final int circular_progress_gray = 0x7f070080;
	public static final int circular_progress_main = 0x7f070081;
	public static final int color_button_background = 0x7f07008a;
	public static final int color_picker_advanced_select_handle = 0x7f07008b;
	public static final int color_picker_border = 0x7f07008c;
	public static final int divider_horizontal_bright = 0x7f0700af;
	public static final int dropdown_label_color = 0x7f0700b0;
	public static final int dropdown_popup_background = 0x7f0700b1;
	public static final int dropdown_popup_background_down = 0x7f0700b2;
	public static final int dropdown_popup_background_up = 0x7f0700b3;
	public static final int external_video_icon_bg = 0x7f0700b5;
	public static final int file_upload_bg = 0x7f0700bb;
	public static final int fill_button = 0x7f0700bc;
	public static final int flashplayer = 0x7f0700bd;
	public static final int gamepad_dpad_large = 0x7f0700be;
	public static final int gamepad_dpad_medium = 0x7f0700bf;
	public static final int gamepad_dpad_small = 0x7f0700c0;
	public static final int ic_dialog_info = 0x7f0700c4;
	public static final int ic_fast_forward_white_36dp = 0x7f0700c5;
	public static final int ic_fast_rewind_white_36dp = 0x7f0700c6;
	public static final int ic_find_close = 0x7f0700c7;
	public static final int ic_media_play = 0x7f0700c9;
	public static final int ic_notification_download = 0x7f0700ca;
	public static final int ic_pause_white_36dp = 0x7f0700cb;
	public static final int ic_play_arrow_white_36dp = 0x7f0700cc;
	public static final int ic_skip_next_white_36dp = 0x7f0700cd;
	public static final int ic_skip_previous_white_36dp = 0x7f0700ce;
	/**
	 * The four icon_cursor_ entries are consecutive, 0x7f0700d1 to 0x7f0700d4. 0x7f0700d7 is
	 * skipped between icon_external_video_hd and icon_player_exit.
	 */
	public static final int icon_cursor_default = 0x7f0700d1;
	public static final int icon_cursor_drag = 0x7f0700d2;
	public static final int icon_cursor_pan = 0x7f0700d3;
	public static final int icon_cursor_right_click = 0x7f0700d4;
	public static final int icon_external_video_close = 0x7f0700d5;
	public static final int icon_external_video_hd = 0x7f0700d6;
	public static final int icon_player_exit = 0x7f0700d8;
	public static final int icon_player_fullscreen = 0x7f0700d9;
	public static final int icon_player_mute_off = 0x7f0700da;
	public static final int icon_player_mute_on = 0x7f0700db;
	public static final int icon_player_pause = 0x7f0700dc;
	public static final int icon_player_play = 0x7f0700dd;
	public static final int icon_trackpad_close = 0x7f0700e0;
	public static final int icon_video_exit_fullscreen = 0x7f0700e1;
	public static final int icon_video_fullscreen = 0x7f0700e2;
	public static final int icon_video_pause = 0x7f0700e3;
	public static final int icon_video_play = 0x7f0700e4;
	public static final int icon_video_sound_off = 0x7f0700e5;
	public static final int icon_video_sound_on = 0x7f0700e6;
	/**
	 * Widest step in the class: icon_video_sound_on is 0x7f0700e6 and this is 0x7f070125, a
	 * difference of 0x3f. The 62 values in between have no field here, so counting upward through
	 * identifiers does not visit only declared drawables.
	 */
	public static final int infobar_puffin = 0x7f070125;
	public static final int input_bg = 0x7f070126;
	public static final int keyboard_button_background = 0x7f070127;
	public static final int keyboard_button_background_normal = 0x7f070128;
	public static final int keyboard_button_background_pressed = 0x7f070129;
	public static final int mouse_pad = 0x7f070131;
	public static final int mouse_pad_title = 0x7f070132;
	public static final int mouse_pad_wheel = 0x7f070133;
	public static final int mouse_pad_wheel_rev = 0x7f070134;
	public static final int msg_page_crash = 0x7f070138;
	public static final int notification_action_background = 0x7f070139;
	public static final int notification_bg = 0x7f07013a;
	public static final int notification_bg_low = 0x7f07013b;
	public static final int notification_bg_low_normal = 0x7f07013c;
	public static final int notification_bg_low_pressed = 0x7f07013d;
	public static final int notification_bg_normal = 0x7f07013e;
	public static final int notification_bg_normal_pressed = 0x7f07013f;
	public static final int notification_icon_background = 0x7f070140;
	public static final int notification_template_icon_bg = 0x7f070141;
	public static final int notification_template_icon_low_bg = 0x7f070142;
	public static final int notification_tile_bg = 0x7f070143;
	public static final int notify_panel_notification_icon_bg = 0x7f070144;
	public static final int player_arrow_vertical = 0x7f070145;
	public static final int player_tutorial_seek = 0x7f070146;
	public static final int popup_bg = 0x7f070147;
	public static final int progress_bar_loading = 0x7f070148;
	public static final int quickcontrol_grip = 0x7f07014a;
	public static final int refresh_blue = 0x7f07014f;
	public static final int refresh_gray = 0x7f070150;
	public static final int round_button = 0x7f070151;
	public static final int round_rectangle_dark = 0x7f070153;
	public static final int round_rectangle_shape = 0x7f070154;
	public static final int rounded_corners_gray_line = 0x7f070155;
	/**
	 * Another large step: rounded_corners_gray_line is 0x7f070155 and seekbar_pointer is
	 * 0x7f070166, with 16 values between them and none declared.
	 */
	public static final int seekbar_pointer = 0x7f070166;
	public static final int seekbar_progress = 0x7f070167;
	public static final int selection_menu_background = 0x7f070168;
	public static final int selection_menu_background_left = 0x7f070169;
	public static final int selection_menu_background_left_normal = 0x7f07016a;
	public static final int selection_menu_background_left_pressed = 0x7f07016b;
	public static final int selection_menu_background_right = 0x7f07016c;
	public static final int selection_menu_background_right_normal = 0x7f07016d;
	public static final int selection_menu_background_right_pressed = 0x7f07016e;
	public static final int selection_menu_bottom = 0x7f07016f;
	public static final int setting_toggle_off = 0x7f070170;
	public static final int setting_toggle_on = 0x7f070171;
	public static final int text_select_handle_left = 0x7f070178;
	public static final int text_select_handle_middle = 0x7f070179;
	public static final int text_select_handle_right = 0x7f07017a;
	/**
	 * Blank final, so it is not a constant variable. Callers read it at run time, which first runs
	 * the static initializer, and it cannot be a switch case label. Its value, 0x7f07017b, keeps
	 * the ascending order between text_select_handle_right (0x7f07017a) and
	 * toggle_btn_background_rect (0x7f07017c).
	 */
	public static final int toggle_btn_background;
	public static final int toggle_btn_background_rect = 0x7f07017c;
	public static final int tooltip_frame_dark = 0x7f07017d;
	public static final int tooltip_frame_light = 0x7f07017e;
	public static final int touch_visual_feedback = 0x7f070189;
	/**
	 * Shares its simple name with ColorIds.transparent (0x7f050117). The two values differ, so
	 * code that has both in scope must qualify each with its class name.
	 */
	public static final int transparent = 0x7f07018a;
	public static final int triangle_down = 0x7f07018b;
	public static final int triangle_left = 0x7f07018c;
	public static final int triangle_right = 0x7f07018d;
	public static final int triangle_up = 0x7f07018e;
	public static final int triangle_white = 0x7f07018f;
	public static final int unchecked = 0x7f070190;
	/**
	 * 0x7f070191 and 0x7f070192 are skipped between unchecked and this field.
	 */
	public static final int verify_checkmark = 0x7f070193;
	public static final int video_panel_bg = 0x7f070194;
	public static final int video_pause = 0x7f070195;
	public static final int video_play = 0x7f070196;
	public static final int webrtc_audio = 0x7f070198;
	/**
	 * This is the last and largest value in the class, 0x7f070199. A new name that sorts after
	 * webrtc_video would need a higher value to keep the ascending order.
	 */
	public static final int webrtc_video = 0x7f070199;

	static {
		// This is the only assignment to the blank final. The compiler requires exactly one, so
		// deleting it or assigning the field again anywhere fails to compile.
		toggle_btn_background = 0x7f07017b;
	}
}

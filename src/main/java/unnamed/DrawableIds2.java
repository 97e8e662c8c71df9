/*
 * Holds named int constants with fixed, pairwise distinct values. The class keeps no state and has
 * no methods, so code can only read its fields.
 */
package unnamed;

/**
 * Being final with only static fields, the class is never needed as an instance. Each field is a
 * compile-time constant expression, so javac copies its value into every class that reads it. A
 * changed value here reaches callers only once they are recompiled too.
 */
public final class DrawableIds2 {
    /**
     * Declaration order does not follow value order. This pair takes 2131165489 and 2131165490,
     * while the smallest value in the class is declared three lines below.
     */
    public static final int mouse_pad = 2131165489;
    public static final int mouse_pad_title = 2131165490;
    public static final int verify_checkmark = 2131165587;
    /**
     * audio_playing holds the lowest value here, 2131165268. audio_playing_square, declared
     * further down, holds the next integer, 2131165269.
     */
    public static final int audio_playing = 2131165268;
    public static final int round_rectangle_dark = 2131165523;
    public static final int ic_fast_forward_white_36dp = 2131165381;
    public static final int msg_page_crash = 2131165496;
    public static final int bg_edittext = 2131165271;
    public static final int video_pause = 2131165589;
    public static final int color_button_background = 2131165322;
    /**
     * The six icon_player constants, from icon_player_exit to icon_player_play, fill the unbroken
     * run 2131165400 to 2131165405. They are spread over this block.
     */
    public static final int icon_player_pause = 2131165404;
    public static final int icon_trackpad_close = 2131165408;
    public static final int selection_menu_background_right = 2131165548;
    public static final int notify_panel_notification_icon_bg = 2131165508;
    public static final int transparent = 2131165578;
    public static final int touch_visual_feedback = 2131165577;
    public static final int color_picker_border = 2131165324;
    public static final int keyboard_button_background_normal = 2131165480;
    public static final int divider_horizontal_bright = 2131165359;
    public static final int progress_bar_loading = 2131165512;
    public static final int round_rectangle_shape = 2131165524;
    public static final int ic_play_arrow_white_36dp = 2131165388;
    public static final int external_video_icon_bg = 2131165365;
    public static final int button_compat_shape = 2131165305;
    /**
     * The six btn_radio_off and btn_radio_on variants fill the run 2131165294 to 2131165299
     * without a gap, while plain btn_radio sits apart at 2131165290.
     */
    public static final int btn_radio_off_selected = 2131165296;
    public static final int btn_radio_on_selected = 2131165299;
    public static final int player_arrow_vertical = 2131165509;
    public static final int button_borderless_compat = 2131165303;
    /**
     * webrtc_video, declared later, holds 2131165593, the largest value in the class and one above
     * webrtc_audio.
     */
    public static final int webrtc_audio = 2131165592;
    /**
     * The ic_ constants run from 2131165380 to 2131165390. 2131165384 is the only integer in that
     * span that no constant here uses.
     */
    public static final int ic_dialog_info = 2131165380;
    public static final int button_to_top = 2131165307;
    /**
     * btn_check, btn_check_off and btn_check_on take three consecutive values, 2131165282 to
     * 2131165284.
     */
    public static final int btn_check = 2131165282;
    public static final int notification_tile_bg = 2131165507;
    /**
     * The six icon_video constants cover 2131165409 to 2131165414, directly after
     * icon_trackpad_close at 2131165408.
     */
    public static final int icon_video_exit_fullscreen = 2131165409;
    public static final int audio_playing_square = 2131165269;
    public static final int selection_menu_background_right_normal = 2131165549;
    public static final int icon_external_video_close = 2131165397;
    public static final int text_select_handle_right = 2131165562;
    public static final int setting_toggle_off = 2131165552;
    /**
     * The notification constants, together with notify_panel_notification_icon_bg, cover every
     * integer from 2131165497 to 2131165508 with no gap.
     */
    public static final int notification_bg_low_pressed = 2131165501;
    /**
     * The eight selection_menu constants take 2131165544 to 2131165551 in a single run.
     */
    public static final int selection_menu_background_left_pressed = 2131165547;
    public static final int selection_menu_background_left_normal = 2131165546;
    public static final int notification_bg_low = 2131165499;
    public static final int infobar_puffin = 2131165477;
    public static final int circular_progress_main = 2131165313;
    public static final int checked = 2131165309;
    public static final int selection_menu_background = 2131165544;
    public static final int ic_notification_download = 2131165386;
    public static final int circular_progress_gray = 2131165312;
    public static final int ic_media_play = 2131165385;
    public static final int popup_bg = 2131165511;
    public static final int icon_player_play = 2131165405;
    public static final int selection_menu_background_right_pressed = 2131165550;
    public static final int ic_pause_white_36dp = 2131165387;
    public static final int keyboard_button_background_pressed = 2131165481;
    public static final int checkbox = 2131165308;
    public static final int ic_skip_next_white_36dp = 2131165389;
    public static final int webrtc_video = 2131165593;
    public static final int rounded_corners_gray_line = 2131165525;
    public static final int selection_menu_bottom = 2131165551;
    public static final int btn_radio_off = 2131165294;
    public static final int text_select_handle_middle = 2131165561;
    public static final int notification_bg = 2131165498;
    public static final int player_tutorial_seek = 2131165510;
    public static final int fill_button = 2131165372;
    /**
     * The four dropdown constants take 2131165360 to 2131165363, and the three text_select_handle
     * ones take 2131165560 to 2131165562.
     */
    public static final int dropdown_label_color = 2131165360;
    public static final int keyboard_button_background = 2131165479;
    public static final int video_play = 2131165590;
    public static final int notification_icon_background = 2131165504;
    public static final int icon_external_video_hd = 2131165398;
    public static final int notification_action_background = 2131165497;
    public static final int input_bg = 2131165478;
    public static final int icon_player_mute_on = 2131165403;
    public static final int flashplayer = 2131165373;
    public static final int refresh_gray = 2131165520;
    public static final int text_select_handle_left = 2131165560;
    public static final int btn_radio_off_pressed = 2131165295;
    public static final int seekbar_pointer = 2131165542;
    public static final int ic_find_close = 2131165383;
    public static final int icon_player_mute_off = 2131165402;
    public static final int button_compat = 2131165304;
    public static final int btn_radio_on = 2131165297;
    public static final int dropdown_popup_background_up = 2131165363;
    public static final int refresh_blue = 2131165519;
    public static final int icon_video_sound_on = 2131165414;
    public static final int notification_template_icon_bg = 2131165505;
    public static final int btn_toggle = 2131165302;
    public static final int setting_toggle_on = 2131165553;
    public static final int dropdown_popup_background_down = 2131165362;
    public static final int ic_fast_rewind_white_36dp = 2131165382;
    public static final int icon_video_fullscreen = 2131165410;
    public static final int icon_video_pause = 2131165411;
    public static final int unchecked = 2131165584;
    public static final int dropdown_popup_background = 2131165361;
    public static final int notification_template_icon_low_bg = 2131165506;
    public static final int btn_radio_on_pressed = 2131165298;
    public static final int button_to_bottom = 2131165306;
    public static final int ic_skip_previous_white_36dp = 2131165390;
    public static final int notification_bg_normal = 2131165502;
    public static final int file_upload_bg = 2131165371;
    public static final int icon_video_sound_off = 2131165413;
    public static final int color_picker_advanced_select_handle = 2131165323;
    public static final int icon_video_play = 2131165412;
    public static final int btn_check_off = 2131165283;
    public static final int btn_check_on = 2131165284;
    public static final int btn_radio = 2131165290;
    public static final int icon_player_exit = 2131165400;
    public static final int icon_player_fullscreen = 2131165401;
    public static final int notification_bg_low_normal = 2131165500;
    public static final int notification_bg_normal_pressed = 2131165503;
    public static final int round_button = 2131165521;
    public static final int seekbar_progress = 2131165543;
    public static final int selection_menu_background_left = 2131165545;
    public static final int triangle_white = 2131165583;
    /**
     * All 115 values are distinct, so any of them can serve together as case labels in one switch.
     * Integers inside the overall range that no constant here uses are simply absent; nothing in
     * this class fills or checks them.
     */
    public static final int video_panel_bg = 2131165588;
}

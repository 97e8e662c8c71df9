/*
 * Holds a flat table of int IDs, one public static final field per named string, for other code to
 * pass wherever a string ID is wanted; the class has no methods and no instance state. The fields
 * fall into two groups. The first group gets its value in its declaration, so each is a
 * compile-time constant that javac copies into every class that reads it. The second group is
 * declared blank and assigned once in the static initializer, so readers fetch those values at run
 * time after the class is initialized. Every value lies between 2131689511 and 2131689995, each
 * group is listed in ascending order, and no two fields share a value.
 */
package unnamed;

/** Generated String resource IDs. */
public final class StringResources {
  /**
   * First field of the inline group, which runs up to welcome_tutorial_saving_title. Each
   * initializer here is a constant expression, so a caller compiled against this class holds the
   * literal 2131689511 rather than a field read. Changing a value in this group therefore has no
   * effect on callers that were already compiled until they are rebuilt. These fields can also
   * serve as switch case labels and annotation element values, which the blank fields further down
   * cannot.
   */
  public static final int accept = 2131689511;

  /**
   * Neighbours here rise by one: 2131689511, 2131689512, 2131689513. The step is not always one,
   * though, so no ID should be derived from another by adding an offset to it.
   */
  public static final int accessibility_date_picker_month = 2131689512;

  public static final int accessibility_date_picker_week = 2131689513;

  public static final int accessibility_date_picker_year = 2131689514;

  public static final int accessibility_datetime_picker_date = 2131689515;

  public static final int accessibility_datetime_picker_time = 2131689516;

  /**
   * The value jumps from 2131689516 to 2131689518. No field in either group holds 2131689517,
   * which shows why neighbouring names cannot be assumed to hold neighbouring IDs.
   */
  public static final int accessibility_time_picker_ampm = 2131689518;

  public static final int accessibility_time_picker_hour = 2131689519;

  public static final int accessibility_time_picker_milli = 2131689520;

  public static final int accessibility_time_picker_minute = 2131689521;

  public static final int accessibility_time_picker_second = 2131689522;

  public static final int add_shortcut = 2131689523;

  public static final int add_to_bookmark = 2131689524;

  public static final int add_web_app = 2131689525;

  public static final int adv_layout = 2131689526;

  /**
   * The values 2131689527 through 2131689531 between adv_layout (2131689526) and this field are
   * not unused. They belong to the alert_dialog_* fields and allow, which are assigned in the
   * static initializer. The two groups interleave into one ascending sequence of values.
   */
  public static final int app_name = 2131689532;

  public static final int ask_close_the_page = 2131689534;

  public static final int ask_save_login_msg = 2131689535;

  public static final int ask_update_login_msg = 2131689536;

  public static final int autofill_popup_content_description = 2131689538;

  public static final int basic_layout = 2131689540;

  public static final int block_url_message = 2131689542;

  public static final int block_url_title = 2131689543;

  public static final int bookmarks = 2131689545;

  /**
   * The six values between bookmarks (2131689545) and this field, 2131689546 through 2131689551,
   * go to cannot_open_file, the other cannot_* fields and the two certificate_* fields in the
   * static initializer.
   */
  public static final int choosertitle_sendto = 2131689552;

  public static final int choosertitle_sharevia = 2131689553;

  public static final int close_page = 2131689554;

  public static final int cmenu_bookmark_link = 2131689555;

  public static final int cmenu_download_help = 2131689557;

  /**
   * Between cmenu_download_help (2131689557) and this field, 2131689558 is held by no field.
   * 2131689559 through 2131689572 go to the cmenu_download_to_*, cmenu_open* and other cmenu_*
   * fields set in the static initializer.
   */
  public static final int coach_mark_text = 2131689573;

  public static final int coach_mark_theater_text = 2131689574;

  public static final int color_picker_button_black = 2131689575;

  public static final int color_picker_button_blue = 2131689576;

  public static final int color_picker_button_cancel = 2131689577;

  public static final int color_picker_button_cyan = 2131689578;

  public static final int color_picker_button_green = 2131689579;

  public static final int color_picker_button_magenta = 2131689580;

  public static final int color_picker_button_more = 2131689581;

  public static final int color_picker_button_red = 2131689582;

  public static final int color_picker_button_set = 2131689583;

  public static final int color_picker_button_white = 2131689584;

  public static final int color_picker_button_yellow = 2131689585;

  public static final int color_picker_dialog_title = 2131689586;

  public static final int color_picker_hue = 2131689587;

  public static final int color_picker_saturation = 2131689588;

  public static final int color_picker_value = 2131689589;

  /**
   * The value steps from 2131689589 to 2131689610 here. Of the twenty values in between, only
   * 2131689608 and 2131689609 are taken, by the first two fields assigned in the static
   * initializer after the cmenu_* block. The rest belong to no field in this class.
   */
  public static final int connection_error_action_login = 2131689610;

  public static final int connection_error_action_reconnect = 2131689611;

  public static final int connection_error_action_send_log = 2131689612;

  public static final int connection_error_msg_need_wifi_login = 2131689613;

  public static final int connection_error_msg_no_rbs_connection = 2131689614;

  public static final int connection_error_title_network_not_stable = 2131689615;

  public static final int connection_error_title_no_network = 2131689616;

  public static final int connection_error_title_no_rbs_connection = 2131689617;

  public static final int connection_error_title_slow_connecting = 2131689618;

  public static final int connection_error_title_slow_reconnecting = 2131689619;

  /**
   * 2131689620, skipped here, is the value the static initializer gives to copy. 2131689625,
   * skipped after custom_icon, goes to cut.
   */
  public static final int copy_to_clipboard_failure_message = 2131689621;

  public static final int crash_dialog_message1 = 2131689622;

  public static final int crash_dialog_message2 = 2131689623;

  public static final int custom_icon = 2131689624;

  public static final int data_savings = 2131689626;

  public static final int date_picker_dialog_clear = 2131689627;

  public static final int date_picker_dialog_other_button_label = 2131689628;

  public static final int date_picker_dialog_set = 2131689629;

  public static final int date_picker_dialog_title = 2131689630;

  public static final int date_time_picker_dialog_title = 2131689631;

  public static final int default_search_engine = 2131689643;

  public static final int default_search_select = 2131689644;

  public static final int default_url = 2131689646;

  public static final int delete = 2131689647;

  public static final int disable_flash = 2131689649;

  public static final int done = 2131689651;

  public static final int edit_bookmark = 2131689662;

  public static final int exit = 2131689664;

  public static final int fail_to_open_url = 2131689665;

  public static final int fallback_on_proxy_error = 2131689666;

  public static final int fallback_with_http_tunnel = 2131689667;

  public static final int find_in_page = 2131689668;

  public static final int flash_disabled_message = 2131689669;

  public static final int flash_exit = 2131689670;

  public static final int flash_gamepad = 2131689671;

  public static final int flash_keyboard = 2131689672;

  public static final int flash_mouse = 2131689673;

  public static final int flash_quality = 2131689675;

  public static final int flash_quality_high = 2131689676;

  public static final int flash_quality_low = 2131689677;

  public static final int flash_theater = 2131689678;

  public static final int flip_camera = 2131689679;

  public static final int folder = 2131689680;

  public static final int fullscreen = 2131689682;

  public static final int gamepad = 2131689684;

  public static final int gamepad_setting_text = 2131689685;

  public static final int get_pro_remove_ads = 2131689690;

  public static final int get_started = 2131689691;

  public static final int help = 2131689692;

  /**
   * The widest gap in the class sits before this field. 2131689693 through 2131689779, which is 87
   * values, are held by no field in either group, since the static initializer also jumps from
   * 2131689688 to 2131689849.
   */
  public static final int home = 2131689780;

  public static final int homepage = 2131689781;

  public static final int hot_searches = 2131689782;

  public static final int http = 2131689783;

  public static final int icon_alltabs_big_thumbnail = 2131689784;

  public static final int icon_alltabs_grid = 2131689785;

  public static final int icon_keyboard_copy = 2131689786;

  public static final int icon_keyboard_cut = 2131689787;

  public static final int icon_keyboard_paste = 2131689788;

  public static final int icon_keyboard_select_all = 2131689789;

  public static final int icon_keyboard_undo = 2131689790;

  public static final int icon_top_add_tab = 2131689791;

  public static final int icon_top_add_tab_incognito = 2131689792;

  public static final int icon_top_advanced_academy = 2131689793;

  public static final int icon_top_arrow_down = 2131689794;

  public static final int icon_top_arrow_up = 2131689795;

  public static final int icon_top_back = 2131689796;

  public static final int icon_top_bar_all_tab = 2131689797;

  public static final int icon_top_basic_academy = 2131689798;

  public static final int icon_top_clear = 2131689799;

  public static final int icon_top_home_academy = 2131689800;

  public static final int icon_top_input_mic = 2131689801;

  public static final int icon_top_more = 2131689802;

  public static final int icon_top_more_add_bookmark = 2131689803;

  public static final int icon_top_more_add_tab_incognito = 2131689804;

  public static final int icon_top_more_add_to_homescreen = 2131689805;

  public static final int icon_top_more_back = 2131689806;

  public static final int icon_top_more_bookmark = 2131689807;

  public static final int icon_top_more_close = 2131689808;

  public static final int icon_top_more_create_folder = 2131689809;

  public static final int icon_top_more_delete = 2131689810;

  public static final int icon_top_more_desktop = 2131689811;

  public static final int icon_top_more_download = 2131689812;

  public static final int icon_top_more_edit = 2131689813;

  public static final int icon_top_more_exit = 2131689814;

  public static final int icon_top_more_export = 2131689815;

  public static final int icon_top_more_find = 2131689816;

  public static final int icon_top_more_flip_camera = 2131689817;

  public static final int icon_top_more_gamepad = 2131689818;

  public static final int icon_top_more_help = 2131689819;

  public static final int icon_top_more_history = 2131689820;

  public static final int icon_top_more_import = 2131689821;

  public static final int icon_top_more_incognito = 2131689822;

  public static final int icon_top_more_incognito_active = 2131689823;

  public static final int icon_top_more_keyboard = 2131689824;

  public static final int icon_top_more_mirror_camera = 2131689825;

  public static final int icon_top_more_most_visited = 2131689826;

  public static final int icon_top_more_mouse = 2131689827;

  public static final int icon_top_more_next = 2131689828;

  public static final int icon_top_more_print = 2131689829;

  public static final int icon_top_more_reconnect = 2131689830;

  public static final int icon_top_more_refine_image = 2131689831;

  public static final int icon_top_more_resolution = 2131689832;

  public static final int icon_top_more_settings = 2131689833;

  public static final int icon_top_more_share = 2131689834;

  public static final int icon_top_more_sort = 2131689835;

  public static final int icon_top_more_theater = 2131689836;

  public static final int icon_top_more_tv = 2131689837;

  public static final int icon_top_move = 2131689838;

  public static final int icon_top_qrcode = 2131689839;

  public static final int icon_top_refresh = 2131689840;

  public static final int icon_top_refresh_academy = 2131689841;

  public static final int initialization = 2131689842;

  /**
   * initialization (2131689842) and the js_* fields run on without a gap up to keyboard
   * (2131689848). The next value, 2131689849, is leave in the static initializer, so it is not
   * skipped either.
   */
  public static final int js_before_unload_message = 2131689843;

  public static final int js_before_unload_title = 2131689844;

  public static final int js_before_unload_title_reload = 2131689845;

  public static final int js_dialog_checkbox_message = 2131689846;

  public static final int js_popup_title = 2131689847;

  public static final int keyboard = 2131689848;

  public static final int load_ad_failed_message = 2131689850;

  public static final int load_ad_failed_title = 2131689851;

  public static final int loading_video = 2131689852;

  public static final int location = 2131689853;

  public static final int location_permission_prompt = 2131689854;

  public static final int low_memory_error = 2131689855;

  public static final int mirror_camera = 2131689857;

  public static final int month_picker_dialog_title = 2131689858;

  public static final int mouse = 2131689859;

  public static final int mouse_tutorial_choose_content = 2131689860;

  public static final int mouse_tutorial_choose_title = 2131689861;

  public static final int mouse_tutorial_drag = 2131689862;

  public static final int mouse_tutorial_mouse = 2131689863;

  public static final int mouse_tutorial_move = 2131689864;

  public static final int mouse_tutorial_right_click = 2131689865;

  public static final int mouse_tutorial_title = 2131689866;

  public static final int mouse_tutorial_visual_trackpad = 2131689867;

  public static final int name = 2131689868;

  public static final int never_for_site = 2131689869;

  public static final int never_show_again = 2131689870;

  public static final int new_incognito_tab = 2131689871;

  public static final int new_private_browser = 2131689872;

  public static final int new_tab = 2131689873;

  public static final int next = 2131689874;

  public static final int next_page = 2131689875;

  public static final int not_now = 2131689877;

  public static final int opening_file_error = 2131689879;

  public static final int optional_email = 2131689880;

  public static final int optional_message = 2131689881;

  public static final int page_crash_action_close = 2131689882;

  public static final int page_crash_action_continue = 2131689883;

  public static final int page_crash_action_report_issue = 2131689884;

  public static final int password = 2131689888;

  public static final int play_demo_to_continue = 2131689890;

  public static final int play_in_fullscreen = 2131689891;

  public static final int pref_request_desktop_mode = 2131689892;

  public static final int premium_feature = 2131689893;

  public static final int press_back_again = 2131689895;

  public static final int previous = 2131689896;

  public static final int print = 2131689897;

  public static final int rating_5_stars = 2131689900;

  public static final int rating_enjoy = 2131689901;

  public static final int rating_feedback = 2131689902;

  public static final int rbs_certification_error_msg = 2131689903;

  public static final int refine_image = 2131689906;

  public static final int remove_all_tabs_confirm = 2131689909;

  /**
   * Between remove_all_tabs_confirm (2131689909) and this field, the static initializer takes
   * 2131689910 through 2131689914 and 2131689917. 2131689915 and 2131689916 belong to no field.
   */
  public static final int send = 2131689918;

  public static final int settings = 2131689919;

  public static final int share = 2131689920;

  public static final int start_option_new_tab = 2131689926;

  public static final int start_option_restore_tab = 2131689927;

  public static final int status_bar_notification_info_overflow = 2131689930;

  public static final int theater = 2131689933;

  public static final int theater_hint = 2131689934;

  public static final int theme_dark_name = 2131689935;

  public static final int theme_light_name = 2131689936;

  public static final int time_picker_dialog_am = 2131689937;

  public static final int time_picker_dialog_hour_minute_separator = 2131689938;

  public static final int time_picker_dialog_minute_second_separator = 2131689939;

  public static final int time_picker_dialog_pm = 2131689940;

  public static final int time_picker_dialog_second_subsecond_separator = 2131689941;

  public static final int time_picker_dialog_title = 2131689942;

  public static final int title = 2131689943;

  /**
   * The value 2131689944, skipped between title (2131689943) and this field, goes to
   * to_cloud_storage in the static initializer.
   */
  public static final int trackpad = 2131689945;

  public static final int try_demo_play_free = 2131689946;

  public static final int tv = 2131689947;

  public static final int upload_choose_from_dropbox = 2131689953;

  public static final int upload_message = 2131689961;

  public static final int upload_title = 2131689965;

  public static final int use_http_tunnel = 2131689966;

  public static final int username = 2131689967;

  public static final int video_filter = 2131689969;

  public static final int video_player_format_error = 2131689972;

  public static final int video_player_fullscreen_hint = 2131689973;

  public static final int watch_ad_play_free = 2131689976;

  public static final int watch_ad_to_continue = 2131689977;

  public static final int week_picker_dialog_title = 2131689979;

  public static final int welcome_tutorial_adblock_content = 2131689980;

  public static final int welcome_tutorial_adblock_title = 2131689981;

  public static final int welcome_tutorial_agree = 2131689982;

  public static final int welcome_tutorial_choose_desktop_content = 2131689983;

  public static final int welcome_tutorial_choose_desktop_title = 2131689984;

  public static final int welcome_tutorial_choose_mobile_content = 2131689985;

  public static final int welcome_tutorial_choose_mobile_title = 2131689986;

  public static final int welcome_tutorial_choose_title = 2131689987;

  public static final int welcome_tutorial_fast_content = 2131689988;

  public static final int welcome_tutorial_fast_title = 2131689989;

  public static final int welcome_tutorial_location_content = 2131689990;

  public static final int welcome_tutorial_report = 2131689991;

  public static final int welcome_tutorial_safe_content = 2131689992;

  public static final int welcome_tutorial_safe_title = 2131689993;

  public static final int welcome_tutorial_saving_content = 2131689994;

  /**
   * Holds 2131689995, the largest value in the class. The largest value in the static initializer,
   * 2131689978, is below it, so this field is the upper end of the combined sequence.
   */
  public static final int welcome_tutorial_saving_title = 2131689995;

  /**
   * First blank final; the blank group runs to webpage_not_responding. With no initializer here,
   * the compiler requires exactly one assignment in the static initializer below. Leaving the
   * assignment out, or making it twice, is a compile error. Because these fields are not constant
   * variables, callers read them at run time, and the first such read triggers initialization of
   * this class. They cannot appear as switch case labels or annotation element values.
   */
  public static final int alert_dialog_cancel;

  public static final int alert_dialog_no;

  public static final int alert_dialog_ok;

  public static final int alert_dialog_yes;

  public static final int allow;

  public static final int application_not_available;

  public static final int auth_request;

  public static final int back;

  public static final int block;

  public static final int bookmark_this_page;

  public static final int cannot_open_file;

  public static final int cannot_save_image;

  public static final int cannot_share_image;

  public static final int cannot_start_downloading;

  public static final int certificate_error;

  public static final int certificate_error_msg;

  public static final int cmenu_copy_link;

  public static final int cmenu_download_to_dropbox;

  public static final int cmenu_download_to_google_drive;

  public static final int cmenu_download_to_onedrive;

  public static final int cmenu_download_to_sd_card;

  public static final int cmenu_download_to_shared_storage;

  public static final int cmenu_open;

  public static final int cmenu_open_image_in_new_tab;

  public static final int cmenu_open_in_background;

  public static final int cmenu_open_in_new_window;

  public static final int cmenu_open_link_in_new_tab;

  public static final int cmenu_save_image;

  public static final int cmenu_save_link;

  public static final int cmenu_select_text;

  public static final int cmenu_share_image;

  public static final int confirm_exit_puffin;

  public static final int confirm_open_external;

  public static final int copy;

  public static final int cut;

  public static final int default_homepage;

  public static final int dialog_wait;

  public static final int download_complete;

  public static final int download_error_cloud_storage_auth_failed;

  public static final int download_error_cloud_storage_full;

  public static final int download_error_peach_buffer_full;

  public static final int download_file_too_large;

  public static final int download_in_progress_to_cloud_storage;

  public static final int download_prompt_message;

  public static final int download_unknown;

  public static final int download_unsuccessful;

  public static final int downloading;

  public static final int error;

  public static final int flash_not_responding;

  public static final int forward;

  public static final int gesture_tutorial_brightness;

  public static final int gesture_tutorial_seek;

  public static final int gesture_tutorial_volume;

  public static final int leave;

  public static final int low_space_title;

  public static final int no_sd_card;

  public static final int on_warn_space_limit;

  public static final int page_crash_msg_browser_crashed;

  public static final int page_crash_msg_flash_crashed;

  public static final int page_crash_msg_memory_limit_exceed;

  public static final int paste;

  public static final int preparing;

  public static final int proceed;

  public static final int reconnect;

  public static final int redo;

  public static final int reload;

  public static final int reload_the_page;

  public static final int repost_form_dialog;

  public static final int requireUpgrade_dialog_body;

  public static final int requireUpgrade_dialog_title;

  public static final int sd_card_busy;

  public static final int search;

  public static final int select_all;

  public static final int site_request_camera;

  public static final int site_request_geolocation;

  public static final int site_request_microphone;

  public static final int site_request_notification;

  public static final int start_downloading;

  public static final int startpage;

  public static final int suggestUpgrade_dialog_body;

  public static final int suggestUpgrade_dialog_title;

  public static final int to_cloud_storage;

  public static final int tv_dialog_download_not_supported_description;

  public static final int tv_dialog_not_supported_title;

  public static final int tv_dialog_upload_not_supported_description;

  public static final int undo;

  public static final int untitled;

  public static final int upload_choose_from_local;

  public static final int upload_complete;

  public static final int upload_error_message;

  public static final int upload_error_title;

  public static final int upload_failed;

  public static final int upload_limitation_message;

  public static final int upload_limitation_title;

  public static final int upload_pick_source;

  public static final int upload_record_video;

  public static final int upload_take_picture;

  public static final int video_HLS_server_unreachable;

  public static final int video_player_content_error;

  public static final int video_player_downloading;

  public static final int video_player_network_error;

  public static final int video_player_seeking;

  public static final int webpage_not_responding;

  static {
    // The assignments run in textual order when the class is initialized, following the same field
    // order as the declarations above and ascending values. Until this block has run, each blank
    // field holds the int default 0. That value could be seen only by code running during this
    // class's own initialization. 2131689527 falls between adv_layout (2131689526) and app_name
    // (2131689532) in the inline group.
    alert_dialog_cancel = 2131689527;

    alert_dialog_no = 2131689528;

    alert_dialog_ok = 2131689529;

    alert_dialog_yes = 2131689530;

    allow = 2131689531;

    application_not_available = 2131689533;

    auth_request = 2131689537;

    back = 2131689539;

    block = 2131689541;

    bookmark_this_page = 2131689544;

    cannot_open_file = 2131689546;

    cannot_save_image = 2131689547;

    cannot_share_image = 2131689548;

    cannot_start_downloading = 2131689549;

    certificate_error = 2131689550;

    certificate_error_msg = 2131689551;

    // 2131689556 fills the single-value gap between cmenu_bookmark_link (2131689555) and
    // cmenu_download_help (2131689557) in the inline group.
    cmenu_copy_link = 2131689556;

    cmenu_download_to_dropbox = 2131689559;

    cmenu_download_to_google_drive = 2131689560;

    cmenu_download_to_onedrive = 2131689561;

    cmenu_download_to_sd_card = 2131689562;

    cmenu_download_to_shared_storage = 2131689563;

    cmenu_open = 2131689564;

    cmenu_open_image_in_new_tab = 2131689565;

    cmenu_open_in_background = 2131689566;

    cmenu_open_in_new_window = 2131689567;

    cmenu_open_link_in_new_tab = 2131689568;

    cmenu_save_image = 2131689569;

    cmenu_save_link = 2131689570;

    cmenu_select_text = 2131689571;

    cmenu_share_image = 2131689572;

    // 2131689608 and 2131689609 sit just below connection_error_action_login (2131689610). The
    // values between the last cmenu_* assignment (2131689572) and these two are held by no field.
    confirm_exit_puffin = 2131689608;

    confirm_open_external = 2131689609;

    copy = 2131689620;

    cut = 2131689625;

    default_homepage = 2131689642;

    dialog_wait = 2131689648;

    // download_complete through downloading take the consecutive run 2131689652 to 2131689661.
    // This run fits exactly between done (2131689651) and edit_bookmark (2131689662) in the inline
    // group.
    download_complete = 2131689652;

    download_error_cloud_storage_auth_failed = 2131689653;

    download_error_cloud_storage_full = 2131689654;

    download_error_peach_buffer_full = 2131689655;

    download_file_too_large = 2131689656;

    download_in_progress_to_cloud_storage = 2131689657;

    download_prompt_message = 2131689658;

    download_unknown = 2131689659;

    download_unsuccessful = 2131689660;

    downloading = 2131689661;

    error = 2131689663;

    flash_not_responding = 2131689674;

    forward = 2131689681;

    gesture_tutorial_brightness = 2131689686;

    gesture_tutorial_seek = 2131689687;

    gesture_tutorial_volume = 2131689688;

    // 2131689849 lies between keyboard (2131689848) and load_ad_failed_message (2131689850). After
    // gesture_tutorial_volume (2131689688), this is the next value assigned here, so the whole
    // 2131689689 to 2131689848 range gets nothing from this block.
    leave = 2131689849;

    low_space_title = 2131689856;

    no_sd_card = 2131689876;

    on_warn_space_limit = 2131689878;

    page_crash_msg_browser_crashed = 2131689885;

    page_crash_msg_flash_crashed = 2131689886;

    page_crash_msg_memory_limit_exceed = 2131689887;

    paste = 2131689889;

    preparing = 2131689894;

    proceed = 2131689898;

    reconnect = 2131689904;

    redo = 2131689905;

    reload = 2131689907;

    reload_the_page = 2131689908;

    repost_form_dialog = 2131689910;

    requireUpgrade_dialog_body = 2131689911;

    requireUpgrade_dialog_title = 2131689912;

    sd_card_busy = 2131689913;

    search = 2131689914;

    select_all = 2131689917;

    site_request_camera = 2131689921;

    site_request_geolocation = 2131689922;

    site_request_microphone = 2131689923;

    site_request_notification = 2131689924;

    start_downloading = 2131689925;

    // 2131689928 follows start_option_restore_tab (2131689927). 2131689929, the next value, is
    // held by no field, and 2131689930 is status_bar_notification_info_overflow in the inline
    // group.
    startpage = 2131689928;

    suggestUpgrade_dialog_body = 2131689931;

    suggestUpgrade_dialog_title = 2131689932;

    to_cloud_storage = 2131689944;

    tv_dialog_download_not_supported_description = 2131689948;

    tv_dialog_not_supported_title = 2131689949;

    tv_dialog_upload_not_supported_description = 2131689950;

    undo = 2131689951;

    untitled = 2131689952;

    upload_choose_from_local = 2131689954;

    upload_complete = 2131689955;

    upload_error_message = 2131689956;

    upload_error_title = 2131689957;

    upload_failed = 2131689958;

    upload_limitation_message = 2131689959;

    upload_limitation_title = 2131689960;

    upload_pick_source = 2131689962;

    upload_record_video = 2131689963;

    upload_take_picture = 2131689964;

    // Each value from here to the end fills a gap between inline fields. For example, 2131689968
    // sits between use_http_tunnel (2131689966 in the inline group, with username at 2131689967)
    // and video_filter (2131689969).
    video_HLS_server_unreachable = 2131689968;

    video_player_content_error = 2131689970;

    video_player_downloading = 2131689971;

    video_player_network_error = 2131689974;

    video_player_seeking = 2131689975;

    // Last assignment, and with 2131689978 the largest value in this block. It fills the gap
    // between watch_ad_to_continue (2131689977) and week_picker_dialog_title (2131689979) in the
    // inline group. Once this line runs, every blank field has its single value.
    webpage_not_responding = 2131689978;
  }
}

/*
 * Holds integer identifiers for layouts; the values share the high half 0x7f0b and rise with the
 * text order of the names. Eight of them, popup_menu_item among them, are blank finals given their
 * values in the static initializer, so callers read them at run time instead of copying them in.
 * PopupMenuAdapter.getView passes popup_menu_item to LayoutInflater.inflate.
 */
package unnamed;

public final class LayoutIds {

	/**
	 * Blank final: it cannot be used as a switch case label, and its first read runs the static
	 * block, which sets it to 0x7f0b0020.
	 */
	public static final int auth_request_prompt;
	public static final int color_picker_advanced_component = 0x7f0b0024;
	public static final int color_picker_dialog_content = 0x7f0b0025;
	public static final int color_picker_dialog_title = 0x7f0b0026;
	public static final int date_time_picker_dialog = 0x7f0b0029;
	public static final int date_time_suggestion = 0x7f0b002a;
	public static final int dropdown_item = 0x7f0b002f;
	public static final int external_video_icon_view;
	public static final int img_refine_view;
	public static final int mouse_pad_view = 0x7f0b004a;
	public static final int multi_field_time_picker_dialog = 0x7f0b004b;
	public static final int notification_action = 0x7f0b004c;
	public static final int notification_action_tombstone = 0x7f0b004d;
	public static final int notification_media_action = 0x7f0b004e;
	public static final int notification_media_cancel_action = 0x7f0b004f;
	public static final int notification_template_big_media = 0x7f0b0050;
	public static final int notification_template_big_media_custom = 0x7f0b0051;
	public static final int notification_template_big_media_narrow = 0x7f0b0052;
	public static final int notification_template_big_media_narrow_custom = 0x7f0b0053;
	public static final int notification_template_custom_big = 0x7f0b0054;
	public static final int notification_template_icon_group = 0x7f0b0055;
	public static final int notification_template_lines_media = 0x7f0b0056;
	public static final int notification_template_media = 0x7f0b0057;
	public static final int notification_template_media_custom = 0x7f0b0058;
	public static final int notification_template_part_chronometer = 0x7f0b0059;
	public static final int notification_template_part_time = 0x7f0b005a;
	public static final int page_crash;
	public static final int popup_menu_item;
	public static final int select_dialog;
	public static final int selection_popup_menu;
	public static final int two_field_date_picker = 0x7f0b0069;
	public static final int upload_progress_view;
	public static final int video_preview = 0x7f0b006c;

	static {
		auth_request_prompt = 0x7f0b0020;
		external_video_icon_view = 0x7f0b0030;
		img_refine_view = 0x7f0b003c;
		page_crash = 0x7f0b005b;
		// PopupMenuAdapter.getView inflates this identifier and casts the result straight to
		// CheckedTextView. The layout it names must therefore have that view as its root, or the
		// cast throws ClassCastException.
		popup_menu_item = 0x7f0b005c;
		select_dialog = 0x7f0b0062;
		selection_popup_menu = 0x7f0b0067;
		upload_progress_view = 0x7f0b006a;
	}
}

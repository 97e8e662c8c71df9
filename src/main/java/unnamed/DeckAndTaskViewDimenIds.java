/*
 * Holds int constants under fixed names for lookup by other code, grouped by the prefixes deck_
 * and task_view_ plus a few others. Each is a static final compile-time constant, so Java copies
 * its value into every class that reads it. A changed value takes effect there only after those
 * classes are recompiled.
 */
package unnamed;

public final class DeckAndTaskViewDimenIds {
   public static final int animation_movement_in_dps_per_second = 2131099726;
   public static final int deck_child_header_bar_height = 2131099764;
   public static final int deck_overscroll_percentage = 2131099765;
   public static final int deck_top_padding = 2131099766;
   public static final int deck_width_padding_percentage = 2131099767;
   public static final int fake_shadow_inset = 2131099776;
   public static final int fake_shadow_size = 2131099777;
   public static final int task_affiliation_color_min_alpha_percentage = 2131099888;
   public static final int task_view_affiliate_group_enter_offset = 2131099889;
   public static final int task_view_application_icon_size = 2131099890;
   public static final int task_view_highlight = 2131099891;
   public static final int task_view_remove_anim_translation_x = 2131099892;
   public static final int task_view_rounded_corners_radius = 2131099893;
   public static final int task_view_thumbnail_alpha = 2131099894;
   public static final int task_view_z_max = 2131099895;
   public static final int task_view_z_min = 2131099896;
}

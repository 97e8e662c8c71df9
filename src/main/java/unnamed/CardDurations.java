/*
 * Holds int constants named after animation durations, delays and display levels for a deck of
 * task cards. Being static final primitives, they are compile-time constants that get inlined into
 * the code that reads them, so a changed value takes effect only once that code is recompiled.
 */
package unnamed;

public final class CardDurations {
    public static final int animate_deck_scroll_duration = 2131296258;
    public static final int animate_task_view_remove_duration = 2131296259;
    public static final int deck_alt_tab_key_delay = 2131296263;
    public static final int deck_svelte_level = 2131296264;
    public static final int enter_from_app_transition_duration = 2131296265;
    public static final int enter_from_home_transition_duration = 2131296266;
    public static final int filter_animate_current_views_duration = 2131296267;
    public static final int filter_animate_new_views_duration = 2131296268;
    public static final int max_deck_view_dim = 2131296270;
    public static final int nav_bar_scrim_enter_duration = 2131296272;
    public static final int task_bar_dismiss_delay_seconds = 2131296274;
    public static final int task_enter_from_app_duration = 2131296275;
    public static final int task_enter_from_home_duration = 2131296276;
    public static final int task_enter_from_home_stagger_delay = 2131296277;
    public static final int task_exit_to_app_duration = 2131296278;
    public static final int task_exit_to_home_duration = 2131296279;
}

package unnamed;

import android.content.pm.PackageManager;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

/**
 * The rows of the main menu (category 0) and of the debug settings list (category 1), in the
 * order SlidingMenuAdapter shows them and switches on their ordinals. type 1 is a row with a
 * switch; iconRes 0 is a row without icon; a row is listed only where its feature is supported.
 */
public enum MenuItem {
    START_PAGE(0, 0, R.string.menu_start_page, Feature.ALWAYS),
    NEXT_PAGE(0, 0, R.string.menu_next_page, Feature.ALWAYS),
    NEW_TAB(0, 0, R.string.menu_new_tab, Feature.ALWAYS),
    NEW_INCOGNITO_TAB(0, 0, R.string.menu_new_incognito_tab, Feature.ALWAYS),
    ADD_BOOKMARK(0, 0, R.string.menu_add_bookmark, Feature.ALWAYS),
    SHARE(0, 0, R.string.menu_share, Feature.ALWAYS),
    MOUSE(0, 1, R.string.menu_mouse, Feature.TOUCH_SCREEN),
    KEYBOARD(0, 0, R.string.menu_keyboard, Feature.ALWAYS),
    GAMEPAD(0, 1, R.string.menu_gamepad, Feature.TOUCH_SCREEN),
    THEATER(0, 0, R.string.menu_theater, Feature.ALWAYS),
    /**
     * BASIC_LAYOUT is offered while the advanced layout is in use, and ADVANCED_LAYOUT while the
     * basic one is, so each row switches to the layout not in use.
     */
    BASIC_LAYOUT(0, 0, R.string.menu_basic_layout, Feature.ACADEMY_ADVANCED_LAYOUT),
    ADVANCED_LAYOUT(0, 0, R.string.menu_advanced_layout, Feature.ACADEMY_BASIC_LAYOUT),
    FLIP_CAMERA(0, 0, R.string.menu_flip_camera, Feature.CAMERA),
    MIRROR_CAMERA(0, 0, R.string.menu_mirror_camera, Feature.CAMERA),
    FIND_IN_PAGE(0, 0, R.string.menu_find_in_page, Feature.ALWAYS),
    ADD_TO_HOME_SCREEN(0, 0, R.string.menu_add_to_home_screen, Feature.ALWAYS),
    PRINT(0, 0, R.string.menu_print, Feature.ALWAYS),
    RECONNECT(0, 0, R.string.menu_reconnect, Feature.ALWAYS),
    HELP(0, 0, R.string.menu_help, Feature.ALWAYS),
    OPEN_DESKTOP_SITE(0, 1, R.string.menu_desktop_site, Feature.ALWAYS),
    ADD_WEB_APP(0, 0, R.string.menu_add_web_app, Feature.ALWAYS),
    REFINE_IMAGE(0, 0, R.string.menu_refine_image, Feature.ALWAYS),
    TV(0, 0, R.string.menu_tv, Feature.ALWAYS),
    EXIT(0, 0, R.string.menu_exit, Feature.ALWAYS),
    /**
     * From here on the rows are category 1, the debug settings list, and all of them are switch
     * rows.
     */
    USE_HTTP_TUNNEL(1, 1, R.string.menu_use_http_tunnel, Feature.ALWAYS),
    FALLBACK_ON_PROXY_ERROR(1, 1, R.string.menu_fallback_on_proxy_error, Feature.ALWAYS),
    FALLBACK_WITH_HTTP_TUNNEL(1, 1, R.string.menu_fallback_with_http_tunnel, Feature.ALWAYS),
    VIDEO_FILTERING(1, 1, R.string.menu_video_filtering, Feature.ALWAYS);

    public final int category;
    public final int type;
    public final int iconRes;
    public final int titleRes;
    public final Feature feature;

    MenuItem(int category, int type, int titleRes, Feature feature) {
        this.category = category;
        this.type = type;
        this.iconRes = 0;
        this.titleRes = titleRes;
        this.feature = feature;
    }

    /**
     * When a row is offered: always; where the pointer is a finger (mouse pad and gamepad
     * overlays are not offered on a desktop with a real mouse); with a camera; in Academy, the
     * switch to the layout not in use.
     */
    public enum Feature {
        ALWAYS,
        TOUCH_SCREEN,
        CAMERA,
        ACADEMY_ADVANCED_LAYOUT,
        ACADEMY_BASIC_LAYOUT;

        /**
         * For CAMERA this is false until the application context is set. The Academy cases compare
         * the stored layout with LayoutMode ordinals, so the order of that enum must stay.
         */
        public boolean isSupported() {
            switch (this) {
                case TOUCH_SCREEN:
                    return !LemonUtilities.isDesktopEnvironment();
                case CAMERA:
                    return LemonUtilities.sApplicationContext != null && LemonUtilities.sApplicationContext
                            .getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
                case ACADEMY_ADVANCED_LAYOUT:
                    return LemonUtilities.isAcademy() && AppPreferencesHolder.settings.getAcademyLayout()
                            == SettingsStore.LayoutMode.ADVANCED.ordinal();
                case ACADEMY_BASIC_LAYOUT:
                    return LemonUtilities.isAcademy() && AppPreferencesHolder.settings.getAcademyLayout()
                            == SettingsStore.LayoutMode.BASIC.ordinal();
                default:
                    return true;
            }
        }
    }
}

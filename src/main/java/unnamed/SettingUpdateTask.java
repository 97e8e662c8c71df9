/*
 * Applies one start-page setting, passed as a string, on whatever thread runs it, then notifies
 * every listener registered on the bridge. It chooses by setting key: theme, mouse trackpad, quick
 * controls or site preference. Any other key does nothing.
 */
package unnamed;

public class SettingUpdateTask implements Runnable {
    public final StartPageBridge bridge;
    public final StartPageBridge.SettingKey action;
    public final String tag;
    public final String value;

    public SettingUpdateTask(StartPageBridge bridge, StartPageBridge.SettingKey action, String value, String tag) {
        this.bridge = bridge;
        this.action = action;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (action == StartPageBridge.SettingKey.theme) {
            try {
                String newThemeId = value;
                // Linear search by id; the first theme with an equal id is used.
                for (HomePageKind theme : HomePageKind.values())
                    if (theme.id.equals(newThemeId)) {
                        final HomePageKind currentTheme = AppPreferencesHolder.settings.getColorTheme();
                        // Listeners are notified only on an actual change, with the new theme
                        // first and the old theme second. Choosing the current theme returns
                        // quietly.
                        if (theme != currentTheme) {
                            AppPreferencesHolder.settings.setColorTheme(theme);
                            for (StartPageBridge.StartPageListener listener : bridge.mListeners)
                                listener.onThemeSwitched(theme, currentTheme);
                        }
                        return;
                    }
                // Thrown only when no theme id matches, and caught just below, so an unknown id
                // leaves the setting unchanged without notifying listeners.
                throw new IllegalArgumentException("Invalid themeId - " + value);
            } catch (IllegalArgumentException e) {
                // Invalid theme ids are ignored.
                Object[] logArgs = {tag, value};
            }
        } else if (action == StartPageBridge.SettingKey.mouseInTheaterMode) {
            boolean showTrackpad = bridge.toBoolean(value);
            AppPreferencesHolder.settings.setMouseTrackpad(showTrackpad);
            for (StartPageBridge.StartPageListener listener : bridge.mListeners)
                listener.onHistoryChanged();
        } else if (action == StartPageBridge.SettingKey.quickControl) {
            AppPreferences settings = AppPreferencesHolder.settings;
            boolean showQuickControls = bridge.toBoolean(value);
            // Written straight to the preferences editor; apply saves the change asynchronously
            // before listeners run.
            settings.editor.putBoolean("show_global_buttons", showQuickControls);
            settings.editor.apply();
            for (StartPageBridge.StartPageListener listener : bridge.mListeners)
                listener.onDownloadsChanged();
        } else if (action == StartPageBridge.SettingKey.sitePreference) {
            // The stored flag is the inverse of the parsed value. If toBoolean gives true,
            // "request_desktop_mode" is stored as false, and listeners receive that same inverted
            // value.
            boolean islightPageOn = !bridge.toBoolean(value);
            AppPreferencesHolder.settings.editor.putBoolean("request_desktop_mode", islightPageOn).apply();
            for (StartPageBridge.StartPageListener listener : bridge.mListeners)
                listener.onPrivacyChanged(islightPageOn);
        }
    }
}

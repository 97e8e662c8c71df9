/*
 * Sets up the static settings store and session at startup, migrating old preference values first.
 * A stored data-savings mode becomes an image-compression level, occasion and flash quality, and
 * is then cleared so the migration runs only once. An obsolete key is dropped, the
 * debug-connection string flag becomes a boolean, and a stored new-tab mode of SPEED_DIAL is
 * replaced by the start page. init must run before settings or session are read, since both stay
 * null until then.
 */
package unnamed;

import android.content.Context;

public class AppSettings extends SettingsBroadcaster {
    private static final String LOGTAG = AppSettings.class.getCanonicalName();
    public static AppPreferences settings;
    public static Session session;

    public static void init(Context context) {
        AppSettings.settings = new SettingsStore(context);

        //If a data savings mode was stored, migrate it to the compression settings
        String storedMode = AppSettings.settings.prefs.getString("settings_data_savings_mode", null);
        PageMode dataSavingsMode;
        if (storedMode == null) {
            dataSavingsMode = null;
        } else {
            // valueOf throws IllegalArgumentException if the stored name matches no PageMode
            // constant.
            dataSavingsMode = PageMode.valueOf(storedMode);
        }
        //Drop the obsolete flash mode setting
        AppSettings.settings.editor.remove("flash_mode");
        AppSettings.settings.editor.apply();
        if (dataSavingsMode != null) {
            switch (dataSavingsMode.ordinal()) {
                case 0:
                    settings.setImageCompressionLevel(66);
                    AppSettings.settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionCellular);
                    AppSettings.settings.setFlashQuality(QualityLevel.MEDIUM);
                    break;
                case 1:
                    settings.setImageCompressionLevel(15);
                    AppSettings.settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionAlways);
                    AppSettings.settings.setFlashQuality(QualityLevel.VERY_LOW);
                    break;
                case 2:
                    // For ordinal 2, settings change only if compression was tied to Wi-Fi, and a
                    // flash quality at either extreme is kept.
                    if (AppSettings.settings.getImageCompressionOccasion() == ImageCompressionOccasion.ImageCompressionOccasionWiFi) {
                        AppSettings.settings.setImageCompressionOccasion(ImageCompressionOccasion.ImageCompressionOccasionCellular);
                        if (AppSettings.settings.getFlashQuality() != QualityLevel.VERY_LOW &&
                                AppSettings.settings.getFlashQuality() != QualityLevel.VERY_HIGH) {
                            AppSettings.settings.setFlashQuality(QualityLevel.MEDIUM);
                        }
                    }
                    break;
            }
            //set to null to clear
            settings.editor.putString("settings_data_savings_mode", null);
            settings.editor.apply();
        }

        settings.saveImageCompressionEnabled();

        // Only the exact string "yes" turns it on; a missing key reads as empty and gives false.
        settings.setDebugConnection(settings.prefs.getString("debugConnection", "").equals("yes"));

        if (settings.prefs.getString("new_tab_mode", StartPageOption.START_PAGE.name()).equals("SPEED_DIAL")) {
            settings.setNewTabMode(StartPageOption.START_PAGE);
        }
        session = new Session();

    }
}

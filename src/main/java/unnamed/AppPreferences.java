/*
 * Wraps the app's default SharedPreferences with typed getters and setters for browser settings,
 * each reading a fixed key with a default. All writes go through one editor created in the
 * constructor, and each setter puts its value then applies it. Enum settings are stored by name
 * for some keys and by ordinal for others, so a getter must read the same form its setter wrote.
 * The constructor also registers a change listener and seeds the global-buttons flag the first
 * time it runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenvoro.app.alltabs.AllTabsSeekBar;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

public class AppPreferences {
	public static final String LOGTAG = "dl";

	public enum AcademyLayout {
		ADVANCED, BASIC,
	}

	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly; without
	 * this reference the listener could be collected and stop receiving changes.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
	public SharedPreferences prefs;
	/**
	 * The one editor shared by every setter; a value becomes visible to readers once apply is
	 * called on it.
	 */
	public SharedPreferences.Editor editor;

	public AppPreferences(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		prefsListener = new PrefsChangeListener(this);
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);
		editor = prefs.edit();

		// Only seeds the key when it is absent, so a user's later choice is never overwritten. The
		// stored value is true only when sPreviousVersion is nonzero and the build is not Plus;
		// with sPreviousVersion 0 it stores false.
		if (!prefs.contains("show_global_buttons")) {
			boolean b = LemonUtilities.sPreviousVersion != 0 && !LemonUtilities.isPlus();
			editor.putBoolean("show_global_buttons", b);
			editor.apply();
		}
	}

	public int getAcademyLayout() {
		// Stored as an enum ordinal, not a name; with no stored value this returns ADVANCED's
		// ordinal.
		return prefs.getInt("academy_layout", AcademyLayout.ADVANCED.ordinal());
	}

	public boolean isMouseTrackpad() {
		return prefs.getBoolean("mouse_trackpad", false);
	}

	public void setDownloadToWhere(DownloadDestination kind) {
		editor.putString("download_to_where", kind.name());
		editor.apply();
		// Choosing the SD card also records the secondary external directory as the download
		// folder; other destinations leave that key untouched.
		if (kind == DownloadDestination.SD_CARD) {
			String dir = LemonUtilities.getSecondaryExternalDir();
			setDownloadDirOnSdCard(dir);
		}
	}

	public void setDebugConnection(boolean b) {
		editor.putBoolean("BdebugConnection", b);
		editor.apply();
	}

	public AllTabsSeekBar.ColumnMode getAllTabsScale() {
		String label = prefs.getString("AllTabsScale", AllTabsSeekBar.ColumnMode.ONE.name());
		// An unknown stored label makes valueOf throw IllegalArgumentException, which is not
		// caught here and reaches the caller.
		return AllTabsSeekBar.ColumnMode.valueOf(label);
	}

	public String getServerName() {
		return prefs.getString("server", "");
	}

	public float getCustomizedFontSize() {
		float fontSize;
		try {
			// The key may hold a float or an int; getFloat throws ClassCastException on an int,
			// and the fallback reads it as an int. Both paths default to 16.
			fontSize = prefs.getFloat("customized_font_size", 16);
		} catch (ClassCastException ignored) {
			// The value may be stored as an int
			fontSize = prefs.getInt("customized_font_size", 16);
		}
		return fontSize;
	}

	public StartPageOption getNewTabMode() {
		// Free builds always get the start page, whatever is stored.
		if (LemonUtilities.isFreePackage()) {
			return StartPageOption.START_PAGE;
		}

		StartPageOption option;
		String mode = prefs.getString("new_tab_mode", StartPageOption.START_PAGE.name());
		option = StartPageOption.valueOf(mode);
		if (option == null) {
			option = StartPageOption.START_PAGE;
		}

		return option;
	}

	public String getHomePage() {
		// The default home page is the default_homepage string resource, read through the
		// application context.
		return prefs.getString("set_home_page", LemonUtilities.sApplicationContext.getString(R.string.default_homepage));
	}

	public boolean isVideoFiltering() {
		return prefs.getBoolean("video_filtering", false);
	}

	public void setCoachMarkPage(boolean b) {
		editor.putBoolean("coach_mark_page", b);
		editor.apply();
	}

	public QualityLevel getFlashQuality() {
		QualityLevel flashQuality;
		String videoStreamingQuality = prefs.getString("flash_quality", QualityLevel.MEDIUM.name());

		try {
			// An unknown stored name is mapped instead of failing: exactly "LOW" becomes VERY_LOW,
			// any other unknown name becomes VERY_HIGH. The mapped value is then written back, so
			// the next read parses without the fallback.
			flashQuality = QualityLevel.valueOf(videoStreamingQuality);
		} catch (IllegalArgumentException e) {
			// Map an unknown stored value and store the replacement
			if (videoStreamingQuality.equals("LOW")) {
				flashQuality = QualityLevel.VERY_LOW;
			} else {
				flashQuality = QualityLevel.VERY_HIGH;
			}

			setFlashQuality(flashQuality);
		}

		return flashQuality;
	}

	public void setNewTabMode(StartPageOption option) {
		editor.putString("new_tab_mode", option.name());
		editor.apply();
	}

	public int getPushBookmarkVersion() {
		return prefs.getInt("pushBookmarkVersion", 0);
	}

	@Deprecated
	public ImageCompressionOccasion getImageCompressionOccasion() {
		// Stored as an ordinal and indexed straight into values(); the default is the cellular
		// occasion's ordinal.
		int occasion = prefs.getInt("image_compression_occasion", ImageCompressionOccasion.ImageCompressionOccasionCellular.ordinal());
		return ImageCompressionOccasion.values()[occasion];
	}

	public boolean isRequestDesktopMode() {
		// The default is true on Academy or Desktop builds and false otherwise, until the user
		// stores a choice.
		return prefs.getBoolean("request_desktop_mode", LemonUtilities.isAcademy() || LemonUtilities.isDesktop());
	}

	public void setAllTabsScale(AllTabsSeekBar.ColumnMode scaleType) {
		editor.putString("AllTabsScale", scaleType.name());
		editor.apply();
	}

	public void setServerName(String server) {
		editor.putString("server", server);
		editor.apply();
	}

	public void setStartTabOption(String value) {
		try {
			// The string is parsed as an index into StartOption and that option's name is stored.
			// For example "1" stores the name of values()[1]. An index out of range writes
			// nothing, while a non-numeric string throws NumberFormatException out of the method.
			StartOption option = StartOption.values()[Integer.valueOf(value)];
			editor.putString("SETTINGS_START_TAB_OPTION", option.name());
			editor.apply();
		} catch (IndexOutOfBoundsException ignored) {
			Object[] objects = new Object[1];
			objects[0] = value;
		}
	}

	public void setFlashQuality(QualityLevel kind) {
		editor.putString("flash_quality", kind.name());
		editor.apply();
	}

	public boolean isSupported() {
		return true;
	}

	public boolean isShowGlobalButtons() {
		// Without a stored value, the default comes from ConfigDefaults, falling back to false.
		return prefs.getBoolean("show_global_buttons", ConfigDefaults.getBoolean("show_global_buttons", false));
	}

	public void setMouseTutorial(boolean b) {
		editor.putBoolean("mouse_tutorial", b);
		editor.apply();
	}

	public void setImageCompressionLevel(int qualityValue) {
		// The raw slider value is kept under its own key so the settings screen can show it again.
		editor.putInt("image_compression_level_CUSTOM_PROGRESS", qualityValue);
		editor.apply();

		// Maps a 0–100 slider onto 5–90: 0 gives 5, 100 gives 90, and 50 gives 50/100·85+5 = 47.5,
		// truncated to 47.
		editor.putInt("image_compression_level", (int) (qualityValue / 100.0f * 85.0f + 5.0f));
		editor.apply();
	}

	public final void setDownloadDirOnSdCard(String path) {
		editor.putString("download_dir_on_sd_card", path);
		editor.apply();
	}

	public void setMouseTrackpad(boolean b) {
		editor.putBoolean("mouse_trackpad", b);
		editor.apply();
	}

	public void setImageCompressionOccasion(ImageCompressionOccasion kind) {
		editor.putInt("image_compression_occasion", kind.ordinal());
		editor.apply();
		// Derives the enable_image_compression flag from the occasion just stored.
		saveImageCompressionEnabled();
	}

	public final void saveImageCompressionEnabled() {
		// Any occasion other than Never counts as enabled.
		boolean enabledStatus = getImageCompressionOccasion() != ImageCompressionOccasion.ImageCompressionOccasionNever;
		editor.putBoolean("enable_image_compression", enabledStatus);
	}

	public HomePageKind getColorTheme() {
		String colorTheme = prefs.getString("puffin_5_color_theme", HomePageKind.DEFAULT.name());
		HomePageKind homePageKind = HomePageKind.DEFAULT;
		try {
			// An unknown stored theme name is logged and DEFAULT is returned instead; nothing is
			// written back.
			homePageKind = HomePageKind.valueOf(colorTheme);
		} catch (IllegalArgumentException iae) {
			LogUtil.concat("Unsupported ColorTheme ", colorTheme);
		}
		return homePageKind;
	}

	public void setWelcomeTutorial(boolean b) {
		editor.putBoolean("welcome_tutorial", b);
		editor.apply();
	}

	public void setColorTheme(HomePageKind theme) {
		editor.putString("puffin_5_color_theme", theme.name());
		editor.apply();
	}

	/** Notes the time of this start's crash-report check. */
	public void recordCrashCheck() {
		editor.putLong("last_crash_check", System.currentTimeMillis());
		editor.apply();
	}

	/** Whether the engine should write crash dumps ("crash_flag", on unless turned off). */
	public boolean isCrashFlagSet() {
		return prefs.getBoolean("crash_flag", true);
	}

	/** Whether a new page asks for the desktop site (the site preference of the settings page). */
	public boolean isUrlOverrideEnabled() {
		// Reads the same key and default as isRequestDesktopMode.
		return isRequestDesktopMode();
	}

	/** Whether the mouse pad opens in theater mode. */
	public boolean isMouseInTheaterMode() {
		return prefs.getBoolean("mouse_in_theater_mode", false);
	}

	/** Turns usage reports back on. */
	public void enableReport() {
		editor.putBoolean("enable_report", true);
		editor.apply();
	}

	public void setPushVersion(int version) {
		editor.putInt("pushBookmarkVersion", version);
		editor.apply();
	}

	/** false once the news-page date has been reset after the first connection. */
	public void setResetNPDate(boolean b) {
		editor.putBoolean("reset_np_date", b);
		editor.apply();
	}

	/** Whether the user has picked a default search engine (see setSearchEngine). */
	public boolean hasSelectedDefaultEngine() {
		// Checks only that the key exists, not what it holds.
		return prefs.contains("default_search_engine");
	}

	public boolean isShowWelcomeTutorial() {
		return prefs.getBoolean("welcome_tutorial", true);
	}

	/** Notes that the welcome tutorial has been considered once. */
	public void markWelcomeChecked() {
		editor.putBoolean("welcome_checked", true);
		editor.apply();
	}

	/** The fullscreen hint is not shown again. */
	public void hideFullscreenHintView() {
		editor.putBoolean("fullscreen_hint", false);
		editor.apply();
	}

	public void setShowMultiTabTutorial(boolean b) {
		editor.putBoolean("multi_tab_tutorial", b);
		editor.apply();
	}

	public void setShowAdblockTutorial(boolean b) {
		editor.putBoolean("adblock_tutorial", b);
		editor.apply();
	}

}

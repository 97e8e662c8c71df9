/*
 * Answers the start page's requests through the ChestnutClient callbacks, turning its string- and
 * id-based calls into work on the app's stores. Bookmarks and screenshots go through ImageStore,
 * history through HistoryDatabaseHolder, and downloads through the download database and manager.
 * Settings go through AppPreferencesHolder, and browser actions through BrowserClient.sInstance.
 * Settings travel as strings keyed by SettingKey names, with booleans as "1" or "0"; getSetting
 * and setSetting each translate between those strings and the stored preference types. Image loads
 * finish asynchronously through callback objects created with the request id. The instance keeps
 * the last history id between paging calls, so history pages must be asked for in order, starting
 * from zero.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.chestnut.model.ThemeDetail;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPageBridge implements ChestnutClient.ChestnutCallbacks {
  public Context mContext;
  public static final String LOGTAG = "cn";
  public final SharedPreferences storage;
  /**
   * Favicon source for loadImage; its fetch result is given a timeout and then subscribed to
   * there.
   */
  public final FaviconFetcher faviconCache;
  /**
   * Observers for theme, history, bookmark, download, privacy and settings changes and for start
   * page reloads.
   */
  public ObserverList<StartPageListener> mListeners = new ObserverList<>();
  /**
   * Id of the last history row returned by getBrowsingHistory. It is reset to -1 when a listing
   * starts (beforeMs 0) and is used to drop a row repeated at the start of the next page.
   */
  public int lastHistoryId;
  /**
   * Bound to the Looper of the thread that ran the constructor; setSetting posts the settings it
   * does not handle directly through it.
   */
  public Handler mHandler;

  /**
   * Names of every setting the start page may read or write. The names are the wire keys, so
   * getSettingsMap sends one entry per constant, and valueOf rejects any other key with
   * IllegalArgumentException.
   */
  enum SettingKey {
    theme,
    dataSavings,
    dataSavingsFlashQuality,
    dataSavingsImageQuality,
    start,
    newTabType,
    newTabTypeUrl,
    searchEngine,
    sitePreference,
    blockPopUps,
    enableAdBlocker,
    savePassword,
    touchVisualEffects,
    newsFeedInStartPage,
    enableTextReflow,
    zoomOnDoubleTap,
    downloadDestination,
    mouseInTheaterMode,
    isSignedInPuffinSync,
    forceEnableZoom,
    quickControl,
    academyLayout,
    customizedFontSize,
    enableReport
  }

  /**
   * Callbacks for UI that mirrors start page state; onThemeSwitched receives both the previous and
   * the new home page kind.
   */
  public interface StartPageListener {
    void onThemeSwitched(HomePageKind oldKind, HomePageKind newKind);
    void onHistoryChanged();
    void onBookmarksChanged();
    void onDownloadsChanged();
    void onPrivacyChanged(boolean enabled);
    void onSettingsChanged();
    void onStartPageReloaded();
  }

  /**
   * Must be constructed on a thread with a Looper, because new Handler() binds to the calling
   * thread's looper and throws otherwise.
   */
  public StartPageBridge(Context mContext) {
    this.mContext = mContext;
    this.storage = mContext.getSharedPreferences("StartPage_Storage", 0);
    this.faviconCache = new FaviconFetcher();
    this.mHandler = new Handler();
  }

  public static boolean isStartPageUrl(String url) {
    return url != null && (url.startsWith("about:startpage") || url.startsWith("http://localhost:"));
  }

  /**
   * Reads every download row, newest first by time, from the incognito or normal database and
   * turns each row into a record. Columns are read by fixed index, so they follow the order of
   * DownloadDatabaseHelper.COLUMNS used as the projection.
   */
  public ChestnutDownloadRecord[] getDownloadRecords(boolean isIncognito) {
    ArrayList records = new ArrayList();
    SQLiteDatabase db = DownloadDatabaseHelper.getInstance(isIncognito).getReadableDatabase();
    Cursor cursor = db.query("downloads", DownloadDatabaseHelper.COLUMNS, (String)null, (String[])null, (String)null, (String)null, "time DESC");

    while(cursor.moveToNext()) {
      long id = cursor.getLong(0);
      String url = cursor.getString(1);
      String state = DownloadDatabaseHelper.getStateName(DownloadDatabaseHelper.getStateFromCursor(cursor));
      // Integer division truncates: a stored 12345 becomes 12.
      long time = cursor.getLong(4) / 1000L;
      String cloudProvider = DownloadDatabaseHelper.getCloudProviderName(cursor);
      long totalBytes = cursor.getLong(5);
      long currentBytes = cursor.getLong(6);
      float percentage = 0.0F;
      // A zero or negative total leaves the percentage at 0 instead of dividing by zero; for
      // example, 250 of 1000 bytes gives 25.0.
      if(totalBytes > 0L) {
        percentage = (float)currentBytes / (float)totalBytes * 100.0F;
      }

      String target = cursor.getString(10);
      records.add(new ChestnutDownloadRecord(id, url, time, cloudProvider, state, currentBytes, totalBytes, percentage, "", target));
    }

    cursor.close();
    return (ChestnutDownloadRecord[])records.toArray(new ChestnutDownloadRecord[records.size()]);
  }

  /**
   * Only clears the bookmark database's blacklist, the one removeBookmarkByUrl adds to, and does
   * nothing while the database is not set.
   */
  public void refreshBookmarks() {
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.clearBlacklist();
    }

  }

  /**
   * Builds one entry per SettingKey by calling getSetting for each, plus a "themeTitle" entry; the
   * TreeMap keeps the keys in alphabetical order. Because getSetting runs for every key, building
   * the map also triggers the enableReport side effect.
   */
  public Map<String, String> getSettingsMap() {
    Map<String, String> settings = new TreeMap<>();
    SettingKey[] keys = SettingKey.values();
    int count = keys.length;

    for(int i = 0; i < count; ++i) {
      SettingKey set = keys[i];
      String key = set.name();
      settings.put(key, this.getSetting(key));
    }

    String themeTitle = "";
    // Any kind other than DEFAULT or DARK leaves the title empty.
    switch(AppPreferencesHolder.settings.getHomePageKind()) {
      case DEFAULT:
        themeTitle = this.mContext.getString(R.string.theme_light_name);
        break;
      case DARK:
        themeTitle = this.mContext.getString(R.string.theme_dark_name);
    }

    settings.put("themeTitle", themeTitle);
    return settings;
  }

  public void deleteDownload(long id) {
  }


  public void signOut() {
  }

  /**
   * A name N and code C give "N (C)"; Locale.ENGLISH keeps the code in ASCII digits whatever the
   * device locale.
   */
  public String getVersionString() {
    return String.format(Locale.ENGLISH, "%s (%d)", new Object[]{LemonUtilities.getVersionName(), Integer.valueOf(LemonUtilities.getVersionCode())});
  }

  /**
   * Turns each row of getFolders into a node, in cursor order. The array is sized from getCount up
   * front and filled as the rows are read.
   */
  public BookmarkNode[] getBookmarks() {
    Cursor cursor = ImageStore.bookmarkDatabase.getFolders();
    BookmarkNode[] bookmarks = new BookmarkNode[cursor.getCount()];
    int index = 0;

    while(cursor.moveToNext()) {
      String url = cursor.getString(cursor.getColumnIndex("url"));
      String title = cursor.getString(cursor.getColumnIndex("title"));
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      int parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
      boolean isFolder = cursor.getInt(cursor.getColumnIndex("is_folder")) == 1;
      // The url fills two node fields and the last field is left empty, the same mapping
      // getBookmarkChildren uses.
      bookmarks[index++] = new BookmarkNode(id, parentId, isFolder, title, url, url, "");
    }

    cursor.close();
    return bookmarks;
  }

  /**
   * Offers the two built-in themes, marking the one that matches the current home page kind as
   * Applied and the other as Default. If neither matches, both are Default. No ThemeDetail is
   * attached.
   */
  public Theme[] getThemes() {
    HomePageKind currentKind = AppPreferencesHolder.settings.getHomePageKind();
    return new Theme[]{new Theme(HomePageKind.DEFAULT.key, this.mContext.getString(R.string.theme_light_name), (ThemeDetail)null, currentKind == HomePageKind.DEFAULT?Theme.State.Applied:Theme.State.Default), new Theme(HomePageKind.DARK.key, this.mContext.getString(R.string.theme_dark_name), (ThemeDetail)null, currentKind == HomePageKind.DARK?Theme.State.Applied:Theme.State.Default)};
  }

  public ThemeDetail getThemeDetail(String guid) {
    return null;
  }

  public void setDownloadDestination(boolean isIncognito, String destination) {
    DownloadManager downloadManager = DownloadManagerProvider.DownloadManagerHolder.INSTANCE;
    // Clears the finished downloads of one destination (clearDownloadsNativeCallback); unrecognised
    // names, including an empty string, clear all of them; a null destination throws.
    if(destination.equals("device")) {
      downloadManager.cancelByFilter(isIncognito, DownloadInfo.StorageLocation.SHARED_STORAGE, null);
    } else if(destination.equals("sdcard")) {
      downloadManager.cancelByFilter(isIncognito, DownloadInfo.StorageLocation.SD_CARD, null);
    } else if(destination.equals("dropbox")) {
      downloadManager.cancelByFilter(isIncognito, null, DownloadInfo.CloudProvider.DROPBOX);
    } else if(destination.equals("onedrive")) {
      downloadManager.cancelByFilter(isIncognito, null, DownloadInfo.CloudProvider.ONEDRIVE);
    } else if(destination.equals("google")) {
      downloadManager.cancelByFilter(isIncognito, null, DownloadInfo.CloudProvider.GOOGLE_DRIVE);
    } else {
      downloadManager.cancelAll(isIncognito);
    }

  }

  /**
   * Refreshes the stats first, then returns four values in this order: growth over baseline,
   * current, peak and baseline. For example, baseline 100, current 180 and peak 200 give {80, 180,
   * 200, 100}.
   */
  public long[] getMemoryStats() {
    MemoryStats.get().update();
    long[] result = new long[]{MemoryStats.get().current - MemoryStats.get().baseline, MemoryStats.get().current, MemoryStats.get().peak, MemoryStats.get().baseline};
    return result;
  }

  /**
   * Returns JSON whose status is NotSupported below API 19, NotFound when no storage path is
   * found, and Success otherwise. JSONObject.put with a null value removes the key, so only the
   * Success result carries a "path".
   */
  public String getBackupStatus() {
    JSONObject json;
    String status = "NotSupported";
    String path = null;
    if(LemonUtilities.isSdkAtLeast(19)) {
      path = LemonUtilities.getStoragePath();
      if(path == null) {
        status = "NotFound";
      } else {
        status = "Success";
      }
    }

    json = new JSONObject();

    try {
      json.put("status", status);
      json.put("path", path);
      return json.toString();
    } catch (JSONException e) {
      // The fallback reports NotSupported with no path.
      return "{\"status\":\"NotSupported\"}";
    }
  }

  public boolean openFile(String path) {
    return false;
  }

  /**
   * Creates a folder named title under folderId, then looks the folder up by name and parent to
   * return its id. Returns -1 when the database is not set. renameBookmarkFolder passes an
   * existing id where this passes -1.
   */
  public int addBookmark(int folderId, String title) {
    int bid = -1;
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.saveFolder(title, folderId, -1);
      bid = ImageStore.bookmarkDatabase.findFolderId(title, folderId, true);
    }

    return bid;
  }

  /**
   * Flattens the search engine list into id/name pairs, with engine i's id at 2i and its name at
   * 2i+1. Two engines give [id0, name0, id1, name1], and an empty list gives an empty array.
   */
  public String[] getStartPageItems() {
    List<String> itemList = AppPreferencesHolder.searchSettings.getEngineList();
    String[] items = new String[itemList.size() * 2];

    for(int i = 0; i < itemList.size(); ++i) {
      String json = itemList.get(i);
      items[i * 2] = JsonUtils.getField(json, "id");
      items[i * 2 + 1] = JsonUtils.getField(json, "name");
    }

    return items;
  }

  public void renameBookmarkFolder(int folderId, String title) {
    int parentId = ImageStore.bookmarkDatabase.getParentId(folderId);
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.saveFolder(title, parentId, folderId);
      ImageStore.bookmarkDatabase.findFolderId(title, parentId, true);
    }
  }

  public void addBookmarkEntry(int folderId, String title, String url) {
    int parentId = ImageStore.bookmarkDatabase.getParentId(folderId);
    ImageStore.saveBookmark(url, title, "", parentId, folderId, false, false);
  }

  /**
   * Widens each id to long for deleteBookmarks; the copy is made even when the database is not
   * set.
   */
  public void removeBookmarks(int[] ids) {
    long[] mAdapterIds = new long[ids.length];

    for(int i = 0; i < ids.length; ++i) {
      mAdapterIds[i] = (long)ids[i];
    }

    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.deleteBookmarks(mAdapterIds);
    }

  }

  /**
   * Does not delete any row: it blacklists the url, and refreshBookmarks clears that blacklist.
   */
  public void removeBookmarkByUrl(String url) {
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.blacklistUrl(url);
    }

  }

  /**
   * flags is a bit set, and each bit is handled on its own. Bit 1 clears history and its related
   * caches, 2 requests a new tab, 4 clears the cache and saved tab sessions, and 8 clears form
   * data. Bit 16 requests sync permission, 32 revokes restricted permissions, and 64 syncs
   * bookmarks and refreshes. For example, 5 (1|4) clears history and cache, and 0 does nothing.
   */
  public void clearBrowsingData(int flags) {
    if((flags & 1) != 0) {
      SearchSuggestion.get().requestRefresh();
      if(HistoryDatabaseHolder.dbHelper != null) {
        // deleteSince(0) covers everything from time zero onward, which is the whole history, and
        // a flush is then scheduled.
        HistoryDatabaseHolder.dbHelper.deleteSince(0L);
        HistoryDatabaseHolder.scheduleFlush();
      }

      SettingsStore pref = AppPreferencesHolder.settings;
      pref.editor.putBoolean("ever_clear_most_visited_history", true);
      pref.editor.apply();
      ImageStore.bookmarkDatabase.clearHistory();
      ImageStore.screenshotCache.clearCache();
    }

    if((flags & 2) != 0) {
      BrowserClient.sInstance.requestNewTab();
    }

    if((flags & 4) != 0) {
      BrowserClient.sInstance.clearCache();
      TabSessionStore.get().clear();
    }

    if((flags & 8) != 0) {
      BrowserClient.sInstance.clearFormData();
    }

    if((flags & 16) != 0) {
      BrowserClient.sInstance.requestSyncPermission();
    }

    if((flags & 32) != 0) {
      BrowserClient.sInstance.revokeRestrictedPermissions();
    }

    if((flags & 64) != 0) {
      BrowserClient.sInstance.requestSyncBookmark();
      BrowserClient.sInstance.requestRefresh();
    }
  }

  public final String toSettingString(boolean value) {
    return value?"1":"0";
  }

  /**
   * Only exactly "1" is true, so "true", "0" and "" are false, and null throws
   * NullPointerException.
   */
  public final boolean toBoolean(String value) {
    return value.equals("1");
  }

  /**
   * Uses the same row-to-node mapping as getBookmarks, over parentId's children in the order
   * getChildrenSorted returns them.
   */
  public BookmarkNode[] getBookmarkChildren(int parentId) {
    Cursor cursor = ImageStore.bookmarkDatabase.getChildrenSorted(3, parentId);
    BookmarkNode[] bookmarks = new BookmarkNode[cursor.getCount()];
    int index = 0;

    while(cursor.moveToNext()) {
      String url = cursor.getString(cursor.getColumnIndex("url"));
      String title = cursor.getString(cursor.getColumnIndex("title"));
      int id = cursor.getInt(cursor.getColumnIndex("_id"));
      int pid = cursor.getInt(cursor.getColumnIndex("parent_id"));
      boolean isFolder = cursor.getInt(cursor.getColumnIndex("is_folder")) == 1;
      bookmarks[index++] = new BookmarkNode(id, pid, isFolder, title, url, url, "");
    }

    cursor.close();
    return bookmarks;
  }

  public MostVisitedSite[] getMostVisitedSites(int count) {
    return ImageStore.getMostVisited(count);
  }

  /** Opens the downloaded file of the given download (openDownloadNativeCallback). */
  public void openDownload(int downloadId) {
    DownloadManagerProvider.DownloadManagerHolder.INSTANCE.openDownload(downloadId);
  }

  /**
   * Parses the key with SettingKey.valueOf, so an unknown key throws IllegalArgumentException. It
   * converts the value from the start page's string form and writes the preference. Keys with no
   * case here (theme, sitePreference, mouseInTheaterMode, quickControl and enableReport) go to a
   * SettingUpdateTask posted to mHandler, so they take effect later on the handler's thread.
   */
  public void setSetting(String key, String value) {
    SettingKey settingKey = SettingKey.valueOf(key);
    switch(settingKey) {
      case dataSavings: {
        // "0" means always, "1" means cellular only, and anything else means never.
        ImageCompressionOccasion occasion = value.equals("0")?ImageCompressionOccasion.ImageCompressionOccasionAlways:value.equals("1")?ImageCompressionOccasion.ImageCompressionOccasionCellular:ImageCompressionOccasion.ImageCompressionOccasionNever;
        AppPreferencesHolder.settings.setImageCompressionOccasion(occasion);
        break;
      }
      case dataSavingsFlashQuality: {
        // "1" gives VERY_LOW and "5" gives VERY_HIGH; any other value, including the "3" that
        // getSetting reports, gives MEDIUM.
        QualityLevel quality = value.equals("1")?QualityLevel.VERY_LOW:value.equals("5")?QualityLevel.VERY_HIGH:QualityLevel.MEDIUM;
        AppPreferencesHolder.settings.setFlashQuality(quality);
        break;
      }
      case dataSavingsImageQuality: {
        SettingsStore pref = AppPreferencesHolder.settings;
        // A non-numeric value throws NumberFormatException here.
        float level = Float.valueOf(value);
        // levels outside 0..1 fall back to 0.5; stored as a percentage
        int percent = (int)((level < 0.0F || level > 1.0F ? 0.5F : level) * 100.0F);
        // For example, "0.75" stores 75, and "1.5" is out of range and stores 50.
        pref.editor.putInt("image_compression_level", percent);
        pref.editor.apply();
        break;
      }
      case start:
        AppPreferencesHolder.settings.setStartTabOption(value);
        break;
      case newTabType: {
        // "1" selects the homepage; any other value selects the start page.
        StartPageOption option = value.equals("1")?StartPageOption.HOMEPAGE:StartPageOption.START_PAGE;
        AppPreferencesHolder.settings.setNewTabMode(option);
        break;
      }
      case newTabTypeUrl:
        AppPreferencesHolder.settings.editor.putString("set_home_page", value);
        AppPreferencesHolder.settings.editor.apply();
        break;
      case searchEngine:
        AppPreferencesHolder.searchSettings.setSearchEngine(value);
        break;
      case blockPopUps:
        AppPreferencesHolder.settings.editor.putBoolean("block_popup_windows", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case enableAdBlocker:
        AppPreferencesHolder.settings.editor.putBoolean("enable_ad_blocker", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case savePassword:
        AppPreferencesHolder.settings.editor.putBoolean("enable_save_password", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case touchVisualEffects:
        AppPreferencesHolder.settings.editor.putBoolean("touch_visual_effects", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case newsFeedInStartPage:
        AppPreferencesHolder.settings.editor.putBoolean("enable_newsfeed", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case enableTextReflow:
        AppPreferencesHolder.settings.editor.putBoolean("enable_text_reflow", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case zoomOnDoubleTap:
        AppPreferencesHolder.settings.editor.putBoolean("enable_double_tap_to_zoom", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case downloadDestination:
        try {
          // The value is a DownloadDestination ordinal, the same index getSetting returns. A
          // negative index is also caught, while a non-numeric value throws NumberFormatException,
          // which propagates.
          DownloadDestination e = DownloadDestination.values()[Integer.valueOf(value).intValue()];
          AppPreferencesHolder.settings.setDownloadToWhere(e);
        } catch (IndexOutOfBoundsException ignored) {
          // an unknown destination index leaves the setting unchanged
        }
        break;
      // The start page can read sign-in state and academy layout, but writes to them are dropped.
      case isSignedInPuffinSync:
      case academyLayout:
        break;
      case forceEnableZoom:
        AppPreferencesHolder.settings.editor.putBoolean("enable_force_enable_zoom", toBoolean(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      case customizedFontSize:
        // A non-numeric value throws NumberFormatException.
        AppPreferencesHolder.settings.editor.putFloat("customized_font_size", Float.valueOf(value));
        AppPreferencesHolder.settings.editor.apply();
        break;
      default:
        this.mHandler.post(new SettingUpdateTask(this, settingKey, value, key));
    }
  }

  /**
   * Reads each setting from its preference and encodes it as the start page expects: booleans as
   * "1"/"0", enums as numeric strings, and floats as decimal text. An unknown key throws
   * IllegalArgumentException, and every SettingKey constant has a case below.
   */
  public String getSetting(String key) {
    SettingKey settingKey = SettingKey.valueOf(key);
    String value = null;
    switch(settingKey) {
      case theme:
        // Academy builds report "academy" regardless of the stored kind.
        if(LemonUtilities.isAcademy()){
          value = "academy";
        }
        else
          value = AppPreferencesHolder.settings.getHomePageKind().key;
        break;
      case dataSavings: {
        // maps the compression occasion's ordinal to the start page's value
        int ordinal = AppPreferencesHolder.settings.getImageCompressionOccasion().ordinal();
        if(ordinal == 0) {
          value = "2";
        } else if(ordinal == 1 || ordinal == 3) {
          value = "0";
        } else if(ordinal == 2) {
          value = "1";
        } else {
          value = "";
        }
        break;
      }
      case dataSavingsFlashQuality: {
        int ordinal = AppPreferencesHolder.settings.getFlashQuality().ordinal();
        // Every ordinal other than 0 and 2 reads as "3", which setSetting turns into MEDIUM.
        if(ordinal == 0) {
          value = "1";
        } else if(ordinal == 2) {
          value = "5";
        } else {
          value = "3";
        }
        break;
      }
      case dataSavingsImageQuality:
        // The level is stored as a percentage that defaults to 50, so 75 reads as "0.75" and a
        // value never set reads as "0.5".
        value = String.valueOf(AppPreferencesHolder.settings.prefs.getInt("image_compression_level", 50) / 100.0F);
        break;
      case start:
        // Parses the stored option name, RESTORE_TAB if unset, and returns its ordinal as a
        // string; a stored name that is not a StartTabOption constant throws
        // IllegalArgumentException.
        value = String.valueOf(StartTabOption.valueOf(AppPreferencesHolder.settings.prefs.getString("SETTINGS_START_TAB_OPTION", StartTabOption.RESTORE_TAB.name())).ordinal());
        break;
      case newTabType: {
        int ordinal = AppPreferencesHolder.settings.getNewTabMode().ordinal();
        if(ordinal == 0) {
          value = "1";
        } else if(ordinal == 1) {
          value = "0";
        } else {
          value = "";
        }
        break;
      }
      case newTabTypeUrl:
        value = AppPreferencesHolder.settings.prefs.getString("set_home_page", LemonUtilities.sApplicationContext.getString(R.string.default_homepage));
        break;
      case searchEngine:
        value = AppPreferencesHolder.searchSettings.getSearchEngine();
        break;
      case sitePreference:
        // Reads as "1" when desktop mode is off, the inverse of isRequestDesktopMode.
        value = this.toSettingString(!AppPreferencesHolder.settings.isRequestDesktopMode());
        break;
      case blockPopUps:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("block_popup_windows", true));
        break;
      case enableAdBlocker:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_ad_blocker", false));
        break;
      case savePassword:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_save_password", true));
        break;
      case touchVisualEffects:
        // The ConfigDefaults value, which itself falls back to true, is used only while the
        // preference has never been written.
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("touch_visual_effects", ConfigDefaults.getBoolean("touch_visual_effects", true)));
        break;
      case newsFeedInStartPage:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_newsfeed", true));
        break;
      case enableTextReflow:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_text_reflow", false));
        break;
      case zoomOnDoubleTap:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_double_tap_to_zoom", ConfigDefaults.getBoolean("enable_double_tap_to_zoom", true)));
        break;
      case downloadDestination:
        String dest = AppPreferencesHolder.settings.prefs.getString("download_to_where", DownloadDestination.ASK.name());
        // A stored THIS_DEVICE is read as SHARED_STORAGE. The result is the constant's ordinal,
        // the same index setSetting accepts.
        if(dest.equals("THIS_DEVICE")) {
          dest = DownloadDestination.SHARED_STORAGE.name();
        }

        value = String.valueOf(DownloadDestination.valueOf(dest).ordinal());
        break;
      case mouseInTheaterMode:
        value = this.toSettingString(AppPreferencesHolder.settings.isMouseTrackpad());
        break;
      case isSignedInPuffinSync:
        value = "0";
        break;
      case forceEnableZoom:
        value = this.toSettingString(AppPreferencesHolder.settings.prefs.getBoolean("enable_force_enable_zoom", false));
        break;
      case quickControl:
        value = this.toSettingString(AppPreferencesHolder.settings.isQuickControlEnabled());
        break;
      case academyLayout:
        value = Integer.toString(AppPreferencesHolder.settings.getAcademyLayout());
        break;
      case customizedFontSize:
        value = Float.toString(AppPreferencesHolder.settings.getCustomizedFontSize());
        break;
      case enableReport:
        // Reading this key has a side effect: enableReport is called and "1" is returned every
        // time.
        AppPreferencesHolder.settings.enableReport();
        value = toSettingString(true);
    }

    return value;
  }

  /**
   * Asks search suggestions to refresh even when the history helper is not set, then removes the
   * row and schedules a flush.
   */
  public void deleteHistoryEntry(int id) {
    SearchSuggestion.get().requestRefresh();
    if(HistoryDatabaseHolder.dbHelper != null) {
      HistoryDatabaseHolder.dbHelper.remove(id);
      HistoryDatabaseHolder.scheduleFlush();
    }
  }

  /**
   * Favicons and screenshots load asynchronously with a 5-second timeout. Success goes to
   * FaviconCallback or ScreenshotCallback, and an error or timeout goes to FailureCallback, all
   * created with reqId. Any other image type is answered at once with an empty byte array and an
   * empty string.
   */
  public void loadImage(String key, ChestnutClient.ImageType imgType, int reqId) {
    FailureCallback callback = new FailureCallback(this, reqId);
    if(imgType == ChestnutClient.ImageType.Favicon) {
      // The favicon URL stored for the key is looked up before fetching, on the calling thread.
      String faviconUrl = ImageStore.bookmarkDatabase.getFavicon(key);
      this.faviconCache.fetch(key, faviconUrl).timeout(5000L, TimeUnit.MILLISECONDS).subscribe(new FaviconCallback(this, reqId), callback);
    } else if(imgType == ChestnutClient.ImageType.Screenshot) {
      ImageStore.screenshotCache.get(key, 1).timeout(5000L, TimeUnit.MILLISECONDS).subscribe(new ScreenshotCallback(this, reqId), callback);
    } else {
      ChestnutClient.instance.storeImage(reqId, new byte[0], "");
    }
  }

  /** Removes the given download, cancelling it if unfinished (removeDownloadNativeCallback). */
  public void removeDownload(int downloadId) {
    DownloadManagerProvider.DownloadManagerHolder.INSTANCE.removeDownload(downloadId);
  }

  public boolean signUp(String email) {
    return false;
  }

  public boolean signIn(String email) {
    return false;
  }

  public void logEvent(String name) {
    Analytics.logEvent(name);
  }

  /**
   * Refreshes suggestions, then calls deleteSince with beginTimeMs, the same call
   * clearBrowsingData makes with 0 to clear everything.
   */
  public void removeHistory(long beginTimeMs) {
    SearchSuggestion.get().requestRefresh();
    if(HistoryDatabaseHolder.dbHelper != null) {
      HistoryDatabaseHolder.dbHelper.deleteSince(beginTimeMs);
      HistoryDatabaseHolder.scheduleFlush();
    }
  }

  public void moveBookmarks(int id, int[] ids) {
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.setSortOrder(id, ids);
    }
  }

  public void moveBookmarksToFolder(int id, int[] ids) {
    if(ImageStore.bookmarkDatabase != null) {
      ImageStore.bookmarkDatabase.moveBookmarks(id, ids);
    }
  }

  /**
   * Pages backwards through history, dividing beforeMs by 1000 for the query; a beforeMs of zero
   * starts a new listing by resetting lastHistoryId. A row whose id equals the last one returned
   * is skipped. For example, if page one ends at id 42 and page two starts with 42, that row
   * appears once.
   */
  public BrowsingHistory[] getBrowsingHistory(long beforeMs, int count) {
    ArrayList results = new ArrayList();
    Cursor cursor = HistoryDatabaseHolder.queryHistories(beforeMs / 1000L, count);
    if(beforeMs == 0L) {
      this.lastHistoryId = -1;
    }

    while(cursor.moveToNext()) {
      int id = cursor.getInt(0);
      if(id == this.lastHistoryId) {
        continue;
      }

      this.lastHistoryId = id;
      String url = cursor.getString(1);
      String title = cursor.getString(2);
      long msSinceEpoch = cursor.getLong(3);
      results.add(new BrowsingHistory(id, url, title, title, msSinceEpoch));
    }

    cursor.close();
    return (BrowsingHistory[])results.toArray(new BrowsingHistory[results.size()]);
  }

  /**
   * The start page asks for a native ad for request id; no ad network is linked in, so the
   * request is only counted.
   */
  public void requestFbAd(long id) {
    logEvent("fb_ad_request");
  }

  /**
   * The event name carries the ad type: "banner" logs "fb_ad_click_banner", and removeFbAd follows
   * the same pattern.
   */
  public void clickFbAd(String adType) {
    logEvent("fb_ad_click_" + adType);
  }

  public void removeFbAd(String adType) {
    logEvent("fb_ad_remove_" + adType);
  }

  /** Asks the engine to sync bookmarks with the signed-in account. */
  public void syncBookmarks() {
    BrowserClient.sInstance.requestSyncBookmark();
  }

  /**
   * The built-in themes need no download: "downloading" one applies it, as the theme setting
   * does.
   */
  public void downloadTheme(String id) {
    setSetting(SettingKey.theme.name(), id);
  }
}

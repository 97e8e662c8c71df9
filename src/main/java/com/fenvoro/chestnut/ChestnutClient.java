/*
 * Connects a native start-page library with the Java side in both directions. Java reaches native
 * code through private native methods wrapped by public ones such as getAppKey, getRegion and the
 * resolve methods, while native code calls the many NativeCallback methods, most of which cast the
 * static nativeCallbacks field to StartPageBridge and forward to it. The constructor starts the
 * native side, and setBridge must install a bridge before any forwarding callback runs, since
 * those callbacks dereference the field without a null check.
 */
package com.fenvoro.chestnut;

import android.content.Context;
import android.util.Pair;

import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.PuffinFbNativeAd;
import com.fenvoro.chestnut.model.SpeedDial;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.chestnut.model.ThemeDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.chromium.base.annotations.CalledByNative;

import unnamed.DownloadDatabaseHelper;
import unnamed.ClientSession;
import unnamed.MostVisitedUpdateEvent;
import unnamed.SpeedDialManager;
import unnamed.DownloadRecord;
import unnamed.ExportBookmarksTask;
import unnamed.ImportBookmarksTask;
import unnamed.StartPageBridge;
import unnamed.LogUtil;
import unnamed.ImageStore;

public class ChestnutClient {
    public static final String LOGTAG = ChestnutClient.class.getCanonicalName();

    /**
     * Set only by setBridge; the callbacks cast it to StartPageBridge, so the installed object
     * must be of that type.
     */
    public static ChestnutCallbacks nativeCallbacks;

    public long mNativeClass;
    public ClientSession eventManager;
    /**
     * Read by getConfig, which returns an empty cookie array while it is null.
     */
    public static ChestnutClient instance;

    /**
     * eventManager is assigned only after ni returns, and clearBrowserDataNativeCallback depends
     * on it.
     */
    public ChestnutClient(String path, Context context) {
        LogUtil.concat("ChestnutClient path=", path);

        ni(path, context);

        eventManager = ClientSession.get(context);
    }

    /** Installs the bridge that the native callbacks reach. */
    public static void setBridge(StartPageBridge bridge) {
        nativeCallbacks = bridge;
    }

    /**
     * The cookies ("name=value") the served start page reads: the app key and the relay region,
     * the same values injectDeviceInfo gives the page's script.
     */
    public static String[] getConfig() {
        if (instance == null) {
            return new String[0];
        }
        // An app key K and region R give the cookies chestnutToken=K and chestnutRelayEndpoint=R,
        // both fetched from native code on every call.
        return new String[]{"chestnutToken=" + instance.getAppKey(), "chestnutRelayEndpoint=" + instance.getRegion()};
    }

    /** The app-wide WebView cookies, the same as {@link #getConfig()}. */
    public static String[] getOptions() {
        return getConfig();
    }

    public void storeImage(final int type, final byte[] image, final String key) {
        gimgc(type, image, key);
    }

    @CalledByNative
    public void getImage(String key, int type, int maxDimension) {
        ChestnutCallbacks cb = nativeCallbacks;
        // The int is converted first, so a type other than 0 or 1 throws IllegalArgumentException
        // before the bridge is asked for anything.
        ImageType t = ImageType.valueOf(type);
        ((StartPageBridge) cb).loadImage(key, t, maxDimension);
    }

    public enum ImageType {
        Favicon, Screenshot;

        /**
         * Maps native type codes, 0 to Favicon and 1 to Screenshot; this overload takes an int
         * alongside the enum's built-in valueOf(String).
         */
        public static ImageType valueOf(int type) {
            switch (type) {
                case 0:
                    return Favicon;
                case 1:
                    return Screenshot;
                default:
                    throw new IllegalArgumentException("Unsupported value - " + type);
            }
        }
    }

    @CalledByNative
    public void requestFBAd(long id) {
        ((StartPageBridge) nativeCallbacks).requestFbAd(id);
    }

    /**
     * Empty type for the bridge: setBridge stores a StartPageBridge here, and the callbacks cast
     * it back to reach its methods.
     */
    public interface ChestnutCallbacks {

    }

    private native void ni(String path, Context context);

    public static native String gsa();

    private native String grak();

    private native String gre();

    private native void gimgc(int type, byte[] bytes, String key);

    // native methods
    //************************************************************************************************
    private native String gsetpu(String key, boolean useCache);

    private native String gstpu(String key, boolean useCache);

    private native String gbmpu(String key, boolean useCache);

    private native String ghispu(String key, boolean useCache);

    private native String gmvspu(String key, boolean useCache);

    private native String gdnpu(String key, boolean useCache);

    private native void rfbacb(long requestID, String instanceID, PuffinFbNativeAd fbAd);

    // callbacks invoked by native code
    //************************************************************************************************

    public String getAppKey() {
        // Fetched from native code on every call, with no caching on the Java side.
        return grak();
    }

    public String resolveBookmark(String key, boolean useCache) {
        return gbmpu(key, useCache);
    }

    public String resolveDownloadNode(String key, boolean useCache) {
        return gdnpu(key, useCache);
    }

    public String resolveHistory(String key, boolean useCache) {
        return ghispu(key, useCache);
    }

    public String resolveMostVisited(String key, boolean useCache) {
        return gmvspu(key, useCache);
    }

    public String resolveSetting(String key, boolean useCache) {
        return gsetpu(key, useCache);
    }

    public String resolveStorage(String key, boolean useCache) {
        return gstpu(key, useCache);
    }

    /**
     * The three storage callbacks write native-side changes through the bridge's storage editor:
     * this one stores a string under the key, the next removes one key, and the third clears all
     * entries.
     */
    public void setStorageItemNativeCallback(String key, String value) {
        ((StartPageBridge) nativeCallbacks).storage.edit().putString(key, value).apply();
    }

    public void removeStorageItemNativeCallback(String key) {
        ((StartPageBridge) nativeCallbacks).storage.edit().remove(key).apply();
    }

    public void removeAllStorageItemsNativeCallback() {
        ((StartPageBridge) nativeCallbacks).storage.edit().clear().apply();
    }

    /**
     * Import and export do not run on the native caller's thread: each is posted as a task to the
     * bridge's handler and the call returns at once.
     */
    public void importBookmarksNativeCallback() {
        StartPageBridge cb = (StartPageBridge) nativeCallbacks;
        cb.mHandler.post(new ImportBookmarksTask(cb));
    }

    public void exportBookmarksNativeCallback() {
        StartPageBridge cb = (StartPageBridge) nativeCallbacks;
        cb.mHandler.post(new ExportBookmarksTask(cb));
    }

    public BookmarkNode[] getBookmarksNativeCallback(int parentID) {
        return ((StartPageBridge) nativeCallbacks).getBookmarkChildren(parentID);
    }

    public String[] getSupportedSearchEnginesNativeCallback() {
        return ((StartPageBridge) nativeCallbacks).getStartPageItems();
    }

    /**
     * The URL goes to the bridge's removeBookmarkByUrl, and the blacklist clear below calls
     * refreshBookmarks.
     */
    public void addToMostVisitedSitesBlacklistNativeCallback(String url) {
        ((StartPageBridge) nativeCallbacks).removeBookmarkByUrl(url);
    }

    public void clearMostVisitedSitesBlacklistNativeCallback() {
        ((StartPageBridge) nativeCallbacks).refreshBookmarks();
    }

    public void syncBookmarksNativeCallback() {
        ((StartPageBridge) nativeCallbacks).syncBookmarks();
    }

    public void editBookmarkFolderNativeCallback(int folderID, String folderName) {
        ((StartPageBridge) nativeCallbacks).renameBookmarkFolder(folderID, folderName);
    }

    /**
     * Sorting forwards to moveBookmarks and moving to moveBookmarksToFolder, each with the
     * destination folder id and the ids to place in it.
     */
    public void sortBookmarksNativeCallback(int desFolderId, int[] targetFolderIds) {
        ((StartPageBridge) nativeCallbacks).moveBookmarks(desFolderId, targetFolderIds);
    }

    public void moveBookmarksNativeCallback(int desFolderId, int[] targetFolderIds) {
        ((StartPageBridge) nativeCallbacks).moveBookmarksToFolder(desFolderId, targetFolderIds);
    }

    public void removeBookmarksNativeCallback(int[] folderIds) {
        ((StartPageBridge) nativeCallbacks).removeBookmarks(folderIds);
    }

    public void editBookmarkNativeCallback(int targetFolderId, String title, String url) {
        ((StartPageBridge) nativeCallbacks).addBookmarkEntry(targetFolderId, title, url);
    }

    /**
     * The bookmark is saved through ImageStore.saveBookmark directly, not the bridge, and the int
     * it returns goes back to native code.
     */
    public int addBookmarkNativeCallback(int folderId, String title, String url) {
        Context c = ((StartPageBridge) nativeCallbacks).mContext;
        return ImageStore.saveBookmark(url, title, "", folderId, -1, false, false);
    }

    public String getSettingNativeCallback(String key){
        return ((StartPageBridge) nativeCallbacks).getSetting(key);
    }

    public void setSettingNativeCallback(String key, String value){
        ((StartPageBridge) nativeCallbacks).setSetting(key, value);
    }

    public Map<String, String> getAllSettingsNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getSettingsMap();
    }

    public BookmarkNode[] getBookmarkFoldersNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getBookmarks();
    }

    public long[] getDataUsageNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getMemoryStats();
    }

    public Theme[] getBuiltinThemesNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getThemes();
    }

    /**
     * Builds a snapshot of the bridge's storage for native code, or returns null when the bridge
     * has no storage.
     */
    public Pair[] loadStorageNativeCallback(){
        StartPageBridge cb = (StartPageBridge) nativeCallbacks;
        Pair[] pairs;
        if (cb.storage == null) {
            pairs = null;
        } else {
            // only string values are handed to native code
            List<Pair> list = new ArrayList<>();
            // A storage holding only non-string values, such as Integer or Boolean entries, yields
            // an empty array rather than null.
            for (Map.Entry<String, ?> entry : cb.storage.getAll().entrySet()) {
                if (entry.getValue() instanceof String) {
                    list.add(new Pair<>(entry.getKey(), (String) entry.getValue()));
                }
            }
            // The array length equals the number of string entries kept.
            pairs = list.toArray(new Pair[list.size()]);
        }
        return pairs;
    }

    public void clearBrowsingHistoriesNativeCallback(long startTime){
        ((StartPageBridge) nativeCallbacks).removeHistory(startTime);
    }

    public BrowsingHistory[] getBrowsingHistoriesNativeCallback(long timestamp, int num){
        return ((StartPageBridge) nativeCallbacks).getBrowsingHistory(timestamp, num);
    }

    public void removeBrowsingHistoryNativeCallback(int historyId){
        ((StartPageBridge) nativeCallbacks).deleteHistoryEntry(historyId);
    }

    public void clearBrowserDataNativeCallback(int dataType){
        ((StartPageBridge) nativeCallbacks).clearBrowsingData(dataType);
        // The MostVisitedUpdateEvent is posted on the session dispatcher after the bridge's clear,
        // whatever data type was cleared.
        eventManager.dispatcher.post(new MostVisitedUpdateEvent());
    }

    public void openDownloadNativeCallback(int downloadId){
        ((StartPageBridge) nativeCallbacks).openDownload(downloadId);
    }

    public String getAppVersionNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getVersionString();
    }

    public void removeDownloadNativeCallback(int downloadId){
        ((StartPageBridge) nativeCallbacks).removeDownload(downloadId);
    }

    public void clearDownloadsNativeCallback(boolean keepFiles, String path){
        ((StartPageBridge) nativeCallbacks).setDownloadDestination(keepFiles, path);
    }

    public ChestnutDownloadRecord[] getDownloadsNativeCallback(boolean byDate){
        return ((StartPageBridge) nativeCallbacks).getDownloadRecords(byDate);
    }

    public float getDownloadProgressNativeCallback(int downloadId){
        Context c = ((StartPageBridge) nativeCallbacks).mContext;
        // The record is read straight from the download database; progress is currentSize over
        // size times 100 in float arithmetic, so 512 of 2048 bytes gives 25.0.
        DownloadRecord r = DownloadDatabaseHelper.getInstance(false).getDownload(downloadId);
        return (float)r.currentSize / r.size * 100f;
    }

    public void sendFlurryEventNativeCallback(String eventName){
        ((StartPageBridge) nativeCallbacks).logEvent(eventName);
    }

    /**
     * This and the next two callbacks report false to native code whatever the bridge does.
     */
    public boolean removeFBAdNativeCallback(String adType) {
        ((StartPageBridge) nativeCallbacks).removeFbAd(adType);
        return false;
    }

    public boolean clickFBAdNativeCallback(String adType) {
        ((StartPageBridge) nativeCallbacks).clickFbAd(adType);
        return false;
    }

    public boolean downloadThemeNativeCallback(String id) {
        ((StartPageBridge) nativeCallbacks).downloadTheme(id);
        return false;
    }

    /**
     * The bridge is asked for the theme detail, but native code always receives null.
     */
    public ThemeDetail getThemeDetailNativeCallback(String theme) {
        ((StartPageBridge) nativeCallbacks).getThemeDetail(theme);
        return null;
    }

    public void removeFbAdNativeCallback(int position) {
        // Only prints a marker line to standard output; the position is unused.
        System.out.println(">>>>nativeRemoveFbAd");
    }

    public String getDownloadDirOnSdCardNativeCallback(){
        return ((StartPageBridge) nativeCallbacks).getBackupStatus();
    }

    /**
     * The new folder id comes from the bridge's addBookmark with the parent id and name.
     */
    public int addBookmarkFolderNativeCallback(int parentID, String name){
        return ((StartPageBridge) nativeCallbacks).addBookmark(parentID, name);
    }

    /**
     * Removes the dial through SpeedDialManager's shared instance, not the bridge, and reports
     * true to native code in every case.
     */
    public boolean removeSpeedDialNativeCallback(String url){
        SpeedDialManager.instance.removeDial(url);
        return true;
    }

    public MostVisitedSite[] getMostVisitedSitesNativeCallback(int num){
        return ((StartPageBridge) nativeCallbacks).getMostVisitedSites(num);
    }

    /**
     * Speed dials, like their removal above, come from SpeedDialManager rather than the bridge.
     */
    public SpeedDial[] getSpeedDialsNativeCallback(){
        return SpeedDialManager.instance.getSpeedDials();
    }

    /**
     * Fetched from native code on every call; getConfig puts it in the relay endpoint cookie.
     */
    public String getRegion(){
        return gre();
    }



}

/*
 * Follows every activity of the app through Application lifecycle callbacks and ties their
 * lifecycle to one shared BrowserClient and two services. The first created activity triggers
 * native library loading, command-line setup and creation of the client. Started and resumed
 * counts, together with the download-service binding, feed scheduleUpdate and updateVisibility,
 * which turn the client connection on or off. Connection, dialog and login state is cached in
 * PendingState so that Puffin activities started later replay it. When no Puffin activity remains
 * and the download service is unbound, stopServiceIfIdle stops the monitor service and clears
 * download notifications. Download callbacks from the client are passed to the shared cloud
 * download manager.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

import com.fenvoro.app.DispatcherActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.app.TaskRemovalMonitorService;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.chromium.base.AsyncTask;
import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;
import org.chromium.base.library_loader.LibraryLoader;
import org.chromium.base.library_loader.ProcessInitException;

public class BrowserActivityTracker
  implements Application.ActivityLifecycleCallbacks, BrowserClient.ConnectionStateListener, BrowserClient.DownloadListener, ServiceConnection
{
  public static final String LOGTAG = BrowserActivityTracker.class.getCanonicalName();
  public Context mContext;
  /**
   * True after onActivityStarted has started TaskRemovalMonitorService; stopServiceIfIdle resets
   * it so the next Puffin activity starts the service again.
   */
  public boolean serviceStarted;
  /**
   * Puffin activities from creation to destruction; when it becomes empty, needsRestore is set so
   * the next created one refreshes the client info.
   */
  public ArrayList<PuffinActivity> puffinActivities;
  /**
   * Puffin activities that have been started at least once and have already been given the pending
   * state; membership stops that replay from happening twice.
   */
  public ArrayList<Activity> activities;
  public BrowserClient browserClient;
  public PendingState pendingState;
  public BroadcastReceiver connectivityReceiver;
  public boolean serviceConnected;
  /**
   * Counts started activities of any type; the steps from 0 to 1 and from 1 to 0 register and
   * unregister the connectivity receiver and drive visibility updates.
   */
  public int startedCount;
  public boolean inBackground;
  public boolean visibleState;
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the tracker, and
   * delayed visibility updates run there.
   */
  public Handler mHandler;
  public boolean paused;
  /**
   * Counts resumed Puffin activities only; reaching zero in onActivityPaused answers a pending
   * not-responding prompt.
   */
  public int resumedCount;
  public boolean incognito;
  public String startUrl;
  public boolean needsRestore;
  public PuffinActivity currentActivity;
  public boolean ignoreInitTab;
  /**
   * While true, updateVisibility never treats the tracker as idle.
   */
  public boolean hasPendingUpdate;
  /**
   * Created once and reused, because removeCallbacks matches by identity and a fresh method
   * reference on each call would never cancel the one already posted.
   */
  public Runnable updateRunnable;
  public BrowserActivityTracker(Context context)
  {
    startUrl = null;
    serviceStarted = false;
    updateRunnable = null;
    hasPendingUpdate = false;
    mContext = context;
    puffinActivities = new ArrayList();
    activities = new ArrayList();
    mHandler = new Handler();
    pendingState = new PendingState();
  }

  /**
   * Reuses the process-wide BrowserClient.sInstance if one exists; otherwise it creates one with
   * startUrl (an empty string when null) and the incognito flag. The tracker then registers as
   * both connection listener and download listener.
   */
  public void initBrowserClient() {
    BrowserClient.BookmarkCallbacks clientListener = createClientListener();
    String url = this.startUrl;
    if (url == null)
      url = "";
    if (BrowserClient.sInstance == null)
      BrowserClient.sInstance = new BrowserClient(mContext, clientListener, url, this.incognito);
    this.browserClient = BrowserClient.sInstance;
    this.browserClient.addClientListener(this);
    this.browserClient.addDownloadListener(this);
  }

  /**
   * A null browserClient marks the first creation in this process, which runs initApp before
   * initBrowserClient, because initApp sets the startUrl that the client is built with.
   */
  @Override
  public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
    Intent intent = activity.getIntent();
    boolean breakpad = false;
    Object localObject;
    if (this.browserClient == null) {
      initApp(intent);
      initBrowserClient();
      // Without extras, crash reporting defaults to on; with extras, a missing breakpad key also
      // yields true.
      breakpad = true;
      if (intent.getExtras() != null) {
        breakpad = intent.getExtras().getBoolean("breakpad", true);
      }
      localObject = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      boolean notDisabledByFile = 
        (!new File((File)localObject, "PuffinDisableBreakpad")
        .exists());
      // Native crash reporting runs only if the intent allows it and no file named
      // PuffinDisableBreakpad exists in the public Downloads directory; for example breakpad true
      // with the file present gives false.
      boolean reportCrashes = breakpad & notDisabledByFile;
      if (reportCrashes) {
        localObject = LOGTAG;
        CrashReporter.SingletonHolder.INSTANCE.nativeReporter.reportNative(this.mContext.getFilesDir().toString());
      } else {
        localObject = LOGTAG;
      }
      this.browserClient.loadSettings();
    }
    if ((activity instanceof PuffinActivity)) {
      // Only the first Puffin activity becomes current here; onActivityResumed later replaces it
      // with whichever one resumes.
      if (this.currentActivity == null) {
        this.currentActivity = ((PuffinActivity)activity);
      }
      // Set in onActivityDestroyed when the last Puffin activity goes away, so a Puffin activity
      // created afterwards makes the client resend its info once.
      if (this.needsRestore) {
        this.needsRestore = false;
        this.browserClient.updateClientInfo();
      }
      this.puffinActivities.add((PuffinActivity)activity);
    }
    this.browserClient.setMediaSessionForeground(true);
    // A DispatcherActivity only forwards a SHOW_TAB intent and then finishes at once, without
    // staying on screen.
    if ((activity instanceof DispatcherActivity)) {
      handleShowTabIntent((DispatcherActivity)activity);
      activity.finish();
    }
  }

  /**
   * Removes a destroyed Puffin activity from both lists and clears currentActivity if it was that
   * one. stopServiceIfIdle runs for every destroyed activity, whatever its type.
   */
  @Override
  public void onActivityDestroyed(Activity activity) {
    if ((activity instanceof PuffinActivity)) {
      if (activity == this.currentActivity) {
        this.currentActivity = null;
      }
      this.puffinActivities.remove(activity);
      this.activities.remove(activity);
      if (this.puffinActivities.size() == 0) {
        this.needsRestore = true;
      }
    }

    stopServiceIfIdle();
  }

  /**
   * When the last resumed Puffin activity pauses while a not-responding prompt is pending, the
   * prompt is answered through respondServerNotResponding with the stored flag and cleared, so
   * activities started later do not show it again.
   */
  @Override
  public void onActivityPaused(Activity activity) {
    PuffinActivity puffinActivity;
    if ((activity instanceof PuffinActivity)) {
      puffinActivity = (PuffinActivity)activity;
      puffinActivity.dismissNotRespondingDialog();
      this.resumedCount -= 1;
      if (this.resumedCount == 0) {
        if (this.pendingState.hasUpdate) {
          this.pendingState.hasUpdate = false;
          this.browserClient.respondServerNotResponding(this.pendingState.updateFlag, true);
        }
      }
    }

  }

  @Override
  public void onActivityResumed(Activity activity)
  {
    if ((activity instanceof PuffinActivity)) {
      this.resumedCount += 1;
      this.currentActivity = (PuffinActivity)activity;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  /**
   * Every activity increments startedCount; only the first one registers the connectivity receiver
   * (if initApp created one) and runs an immediate visibility update. For Puffin activities, the
   * monitor service is started once, and each activity's first start replays the cached connection
   * result and the not-responding, flash and auth dialogs.
   */
  @Override
  public void onActivityStarted(Activity activity) {
    this.startedCount += 1;

    if (this.startedCount == 1) {
      if (this.connectivityReceiver != null) {
        this.mContext.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }
      scheduleUpdate(0L);
    }

    if ((activity instanceof PuffinActivity)) {
      if (!this.serviceStarted) {
        Intent serviceIntent = new Intent(this.mContext, TaskRemovalMonitorService.class);
        this.mContext.startService(serviceIntent);
        this.serviceStarted = true;
      }

      if (!this.activities.contains(activity)) {
        this.activities.add(activity);
        PuffinActivity puffinActivity = (PuffinActivity)activity;

        if (this.pendingState.connected) {
          puffinActivity.onBrowserClientConnected(this.pendingState.connectedState);
        }

        if (this.pendingState.hasUpdate) {
          puffinActivity.showNotRespondingDialog(this.pendingState.updateFlag, this.pendingState.alertDismissListener);
        }

        if (this.pendingState.hasVersionInfo) {
          puffinActivity.showFlashDialog(this.pendingState.version, this.pendingState.url);
        }

        if (this.pendingState.hasLoginState) {
          puffinActivity.showAuthDialog(this.pendingState.loginCode, this.pendingState.loginMessage, this.pendingState.updateCode, this.pendingState.updateMessage, this.pendingState.updateDismissListener);
        }
      }
    }
  }

  /**
   * When the last started activity stops, the visibility update is delayed by 10000 ms; if an
   * activity starts within that time, scheduleUpdate(0) cancels the posted update and runs it at
   * once, so the connection stays up.
   */
  @Override
  public void onActivityStopped(Activity activity) {
    this.startedCount -= 1;
    if (this.startedCount == 0) {
      if (this.connectivityReceiver != null) {
        this.mContext.unregisterReceiver(this.connectivityReceiver);
      }
      scheduleUpdate(10000L);
    }
  }

  @Override
  public void onClientConnectionChanged(boolean connected) {
    // connected only records that a result has arrived; connectedState holds the result itself.
    // Any pending not-responding prompt is dropped, because the new connection state replaces it.
    this.pendingState.connected = true;
    this.pendingState.connectedState = connected;
    this.pendingState.hasUpdate = false;
    this.pendingState.alertDismissListener = null;
    Iterator iterator = this.puffinActivities.iterator();
    while (iterator.hasNext()) {
      PuffinActivity puffinActivity = (PuffinActivity)iterator.next();
      puffinActivity.dismissNotRespondingDialog();
      puffinActivity.onBrowserClientConnected(connected);
    }

    // The current default display is passed to the client after each connection change.
    Display display = ((WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    this.browserClient.onDisplayRotationChanged(display);

    DownloadStore downloadStore = new DownloadStore(this.mContext);
    // The database is closed on both paths; if closing fails after a failed load, the original
    // load error is the one rethrown.
    try {
      downloadStore.load();
    } catch (Throwable loadError) {
      try {
        downloadStore.db.close();
      } catch (Throwable closeError) {
        // the load failure is the one reported
      }
      throw loadError;
    }
    downloadStore.db.close();

    // The cloud download list is cleared only on a successful connection.
    if (connected) {
      SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads.clearAll();
    }
  }

  /**
   * A bound download service keeps the tracker out of the idle state, so visibility is updated at
   * once.
   */
  @Override
  public void onServiceConnected(ComponentName name, IBinder service)
  {
    this.serviceConnected = true;
    scheduleUpdate(0L);
  }

  /**
   * Schedules the delayed idle check, may stop the monitor service, and then binds again with
   * flags 0. Without BIND_AUTO_CREATE, that binding connects only once the service is running by
   * other means.
   */
  @Override
  public void onServiceDisconnected(ComponentName name) {
    this.serviceConnected = false;
    scheduleUpdate(10000L);
    stopServiceIfIdle();
    Intent serviceIntent = new Intent(this.mContext, PuffinDownloadService.class);
    this.mContext.bindService(serviceIntent, this, 0);
  }

  /**
   * Returns true only when the download service is unbound and no Puffin activity is alive. In
   * that case it releases the media session, clears local cookies if a client exists, stops the
   * monitor service, and cancels and forgets every tracked cloud download notification.
   */
  public final boolean stopServiceIfIdle() {
    if ((!this.serviceConnected) && (this.puffinActivities.size() == 0))
    {
      Object localObject = LOGTAG;
      if (this.browserClient != null) {
        this.browserClient.setMediaSessionForeground(false);
        this.browserClient.clearLocalCookies();
      }

      localObject = new Intent(this.mContext, TaskRemovalMonitorService.class);
      this.mContext.stopService((Intent)localObject);
      this.serviceStarted = false;

      CloudDownloadManager cloudDownloads = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
      for (Integer notificationId : cloudDownloads.notificationIds) {
        cloudDownloads.notificationManager.cancel(notificationId.intValue());
      }
      cloudDownloads.notificationIds.clear();
      return true;
    }
    return false;
  }

  /**
   * Idle means no started activity, no bound service, and inBackground, paused and
   * hasPendingUpdate all false. visibleState keeps the last state applied, so the client is called
   * only on a change. For example, startedCount 1 gives idle false: if visibleState is already
   * true nothing happens, otherwise settings are synced and the connection is enabled.
   */
  public final void updateVisibility() {
    boolean idle;
    if ((this.startedCount == 0) && (!this.serviceConnected) && (!this.inBackground) && (!this.paused) && (!this.hasPendingUpdate)) {
      idle = true;
    } else {
      idle = false;
    }

    // Because visibleState starts false, an idle first call returns here and never touches
    // browserClient.
    if (this.visibleState == !idle) {
      return;
    }
    if (!idle) {
      this.browserClient.syncSettings();

      this.browserClient.setConnectionEnabled(true);
    } else {
      this.browserClient.setConnectionEnabled(false);
      // Going idle both disables the connection and resets rendering.
      this.browserClient.resetRendering();
    }

    this.visibleState = !idle;
  }

  /**
   * Forwards download progress for one uuid to the shared cloud download manager.
   */
  public void onDownloadProgress(String uuid, long total, float percent)
  {
    CloudDownloadManager cloudDownloads = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
    cloudDownloads.updateProgress(uuid, total, percent);
  }

  /**
   * Forwards a download state change, with its destination, error code and file name, to the same
   * manager.
   */
  public void onDownloadStateChanged(String uuid, String destination, String state, String errorCode, String transferredFileName)
  {
    CloudDownloadManager cloudDownloads = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
    cloudDownloads.onStateChanged(uuid, destination, state, errorCode, transferredFileName);
  }

  /**
   * Any posted update is cancelled first, so only the latest request takes effect. A delay of 0
   * runs updateVisibility synchronously on the caller's thread; other delays post it to mHandler.
   */
  public final void scheduleUpdate(long delayMillis)
  {
    if (this.updateRunnable == null) {
      this.updateRunnable = this::updateVisibility;
    }

    this.mHandler.removeCallbacks(this.updateRunnable);
    if (delayMillis == 0L)
      updateVisibility();
    else
      this.mHandler.postDelayed(this.updateRunnable, delayMillis);
  }

  /**
   * Runs updateVisibility at once on the given tracker, without cancelling any update that is
   * already posted.
   */
  public static void updateVisibilityOf(BrowserActivityTracker tracker)
  {
    tracker.updateVisibility();
  }

  public static PendingState getPendingState(BrowserActivityTracker tracker)
  {
    return tracker.pendingState;
  }

  /**
   * One-time process setup, run before the client exists: native libraries, crash handling, data
   * path, command-line switches, Chromium paths and library loader, the connectivity receiver,
   * storage cleanup, launch extras, and finally the binding to the download service.
   */
  public void initApp(Intent intent)
  {
    Object localObject1;
    Object localObject2;
    try {
      localObject1 = LOGTAG;
      // If loading ffmpeg fails, puffin is not attempted; the error is caught and setup continues.
      System.loadLibrary("ffmpeg");
      localObject1 = LOGTAG;
      System.loadLibrary("puffin");
    } catch (UnsatisfiedLinkError e) {
      localObject2 = LOGTAG;
      String message = "load library failed: " + e.toString();
    }

    CrashReporter.SingletonHolder.INSTANCE.javaReporter.init(this.mContext);
    // Install the app's uncaught-exception handler once, remembering the previous default
    if (LemonUtilities.defaultHandler == null) {
      LemonUtilities.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
    }

    // createPlatformInfo returns null in this class, so LemonUtilities.sHelper becomes null unless
    // that method is overridden.
    PageFeatures pageFeatures = createPlatformInfo();
    localObject2 = LemonUtilities.LOGTAG;
    LemonUtilities.sHelper = pageFeatures;
    localObject2 = this.mContext.getPackageManager();
    Object localObject3 = this.mContext.getPackageName();
    try {
      // The app data directory with a trailing separator; if the package lookup fails, sDataPath
      // is left unchanged.
      String dataPath = ((PackageManager)localObject2).getApplicationInfo((String)localObject3, 0).dataDir + File.separator;
      BrowserClient.ad(dataPath);
      localObject3 = LemonUtilities.LOGTAG;
      String message = "initDataPath=" + dataPath;
      LemonUtilities.sDataPath = dataPath;
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }
    ArrayList args = new ArrayList();
    // The leading empty string fills the program-name slot that CommandLine expects first in its
    // argument list.
    args.add("");
    args.add("--in-process-gpu");
    args.add("--disable-features=MojoVideoDecoder");
    if (intent.getBooleanExtra("disable-aux-conn", false)) {
      args.add("--disable-aux-conn");
    }
    if (intent.getBooleanExtra("enable-device-sync", false)) {
      args.add("--enable-device-sync");
    }
    try {
      // Flag 128 is PackageManager.GET_META_DATA. A missing force_density_dpi reads as 0 and adds
      // no switch; for example 320 gives a scale factor of 320 / 160 = 2.0.
      int densityDpi = this.mContext.getPackageManager().getApplicationInfo(this.mContext.getPackageName(), 128).metaData.getInt("force_density_dpi");
      if (densityDpi != 0) {
        args.add("--force-device-scale-factor=" + densityDpi / 160.0F);
      }
    }
    catch (PackageManager.NameNotFoundException e)
    {
    }

    localObject2 = new String[args.size()];
    args.toArray((Object[])localObject2);
    CommandLine.init((String[])localObject2);
    QueryUtils.init(this.mContext);
    // getAndSet makes the path setup happen at most once per process; the directory lookup runs on
    // the AsyncTask thread pool.
    if (!PathUtils.sInitializationStarted.getAndSet(true)) {
      PathUtils.sDataDirectorySuffix = "puffin";
      PathUtils.sCacheSubDirectory = null;
      AsyncTask fetchTask = new PathUtils.DirPathFetchTask();
      fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      PathUtils.sDirPathFetchTask = fetchTask;
    }
    try {
      // A failure to initialize the native library ends the process with exit code -1.
      LibraryLoader.sInstance.ensureInitialized(1);
    }
    catch (ProcessInitException e) {
      localObject2 = LOGTAG;
      System.exit(-1);
    }

    ConnectivityManager connectivityManager = (ConnectivityManager)this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no connectivity service, connectivityReceiver stays null, and onActivityStarted and
    // onActivityStopped then skip registering it.
    if (connectivityManager != null) {
      this.connectivityReceiver = new ConnectivityReceiver(this);
    }

    StorageSetup.cleanStorage(this.mContext, intent.getBooleanExtra("forceUpdate", false));

    // The RBS extra becomes startUrl, which initBrowserClient reads right after this method
    // returns.
    localObject1 = intent.getStringExtra("RBS");
    if (localObject1 != null) {
      this.startUrl = (String)localObject1;
    }

    if (intent.getBooleanExtra("ignore-init-tab", false)) {
      this.ignoreInitTab = true;
    }

    localObject1 = new Intent(this.mContext, PuffinDownloadService.class);
    // Flags 0 do not create the service, so onServiceConnected fires only while
    // PuffinDownloadService is running.
    this.mContext.bindService((Intent)localObject1, this, 0);
  }

  public BrowserClient.BookmarkCallbacks createClientListener()
  {
    // These callbacks are handed to a BrowserClient only when initBrowserClient creates a new one.
    BrowserClient.BookmarkCallbacks listener = new BookmarkCallbacksImpl(this.mContext, this);
    return listener;
  }

  public PageFeatures createPlatformInfo() {
    return null;
  }

  /**
   * Returns the first Puffin activity whose getPageAt gives a non-null page for the routing id, or
   * null if none does, including when the list is empty.
   */
  public PuffinActivity findActivityByRoutingId(int routingId) {
    for (Iterator iterator = this.puffinActivities.iterator(); iterator.hasNext(); ) {
      PuffinActivity puffinActivity = (PuffinActivity)iterator.next();
      if (puffinActivity.getPageAt(routingId) != null) {
        return puffinActivity;
      }
    }

    return null;
  }

  /**
   * Returns false unless the action is the package name followed by .SHOW_TAB. Otherwise the tab's
   * activity (routingId defaults to -1) has its task brought to the front and receives the intent.
   * True is returned even when no activity matches, and the dispatcher's transition animation is
   * disabled.
   */
  public boolean handleShowTabIntent(DispatcherActivity dispatcherActivity) {
    Intent intent = dispatcherActivity.getIntent();
    if ((intent.getAction() == null) || (!intent.getAction().equals(this.mContext.getPackageName() + ".SHOW_TAB"))) {
      return false;
    }

    int routingId = intent.getIntExtra("routingId", -1);

    PuffinActivity puffinActivity = findActivityByRoutingId(routingId);
    if (puffinActivity != null) {
      ((ActivityManager)this.mContext.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(puffinActivity.getTaskId(), 0);
      String action = intent.getAction();
      if ((action == null) || (!action.equals("android.intent.action.MAIN"))) {
        puffinActivity.onNewIntent(intent);
      }
    }
    dispatcherActivity.overridePendingTransition(0, 0);
    return true;
  }

  /**
   * The last known client state, kept so that onActivityStarted can replay it into Puffin
   * activities started later.
   */
  public class PendingState
  {
    /**
     * When set, newly started Puffin activities show the auth dialog with the login and update
     * codes and messages below.
     */
    public boolean hasLoginState;
    public int loginCode;
    public int updateCode;
    public String loginMessage;
    public String updateMessage;
    public DialogInterface.OnDismissListener updateDismissListener;
    /**
     * When set, newly started Puffin activities show the flash dialog with version and url.
     */
    public boolean hasVersionInfo;
    public boolean connected;
    public boolean connectedState;
    /**
     * A pending not-responding prompt; updateFlag is the value shown in its dialog and sent when
     * onActivityPaused answers it.
     */
    public boolean hasUpdate;
    public boolean updateFlag;
    public DialogInterface.OnDismissListener alertDismissListener;
    public String version;
    public String url;
  }
}

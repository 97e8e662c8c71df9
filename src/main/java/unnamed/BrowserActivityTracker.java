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

/**
 * Tracks activity lifecycle for the whole app to decide when the browser connection is enabled,
 * and relays pending dialogs to newly started activities.
 */
public class BrowserActivityTracker
  implements Application.ActivityLifecycleCallbacks, BrowserClient.ConnectionStateListener, BrowserClient.DownloadListener, ServiceConnection
{
  public static final String LOGTAG = BrowserActivityTracker.class.getCanonicalName();
  public Context mContext;
  public boolean serviceStarted;
  public ArrayList<PuffinActivity> puffinActivities;
  public ArrayList<Activity> activities;
  public BrowserClient browserClient;
  public PendingState pendingState;
  public BroadcastReceiver connectivityReceiver;
  public boolean serviceConnected;
  public int startedCount;
  public boolean inBackground;
  public boolean visibleState;
  public Handler mHandler;
  public boolean paused;
  public int resumedCount;
  public boolean incognito;
  public String startUrl;
  public boolean needsRestore;
  public PuffinActivity currentActivity;
  public boolean ignoreInitTab;
  public boolean hasPendingUpdate;
  public Runnable updateRunnable;
  /**
   * Must be registered as activity lifecycle callbacks before the first activity is created, since
   * that creation performs the one-time app setup.
   */
  public BrowserActivityTracker(Context paramContext)
  {
    startUrl = null;
    serviceStarted = false;
    updateRunnable = null;
    hasPendingUpdate = false;
    mContext = paramContext;
    puffinActivities = new ArrayList();
    activities = new ArrayList();
    mHandler = new Handler();
    pendingState = new PendingState();
  }

  public void initBrowserClient() {
    Context mContext = this.mContext;
    BrowserClient.BookmarkCallbacks localListener = createClientListener();
    String localObject = this.startUrl;
    // An absent start URL becomes an empty string for the client.
    if (localObject == null)
      localObject = "";
    // BrowserClient is a process-wide singleton; the start URL and incognito flag apply only when
    // it is first created.
    if (BrowserClient.sInstance == null)
      BrowserClient.sInstance = new BrowserClient(mContext, localListener, localObject, this.incognito);
    this.browserClient = BrowserClient.sInstance;
    this.browserClient.addClientListener(this);
    this.browserClient.addDownloadListener(this);
  }

  @Override
  public void onActivityCreated(final Activity paramActivity, Bundle paramBundle) {
    Intent localIntent = paramActivity.getIntent();
    boolean bool1 = false;
    Object localObject;
    // First activity of the process: load native code and create the client before anything else
    // touches browserClient.
    if (this.browserClient == null) {
      initApp(localIntent);
      initBrowserClient();
      bool1 = true;
      if (localIntent.getExtras() != null) {
        // Crash reporting is on by default; the intent may turn it off with a false extra.
        bool1 = localIntent.getExtras().getBoolean("breakpad", true);
      }
      localObject = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
      // Placing this file in the public Downloads folder also turns crash reporting off.
      boolean bool2 = 
        (!new File((File)localObject, "PuffinDisableBreakpad")
        .exists());
      boolean bool3 = bool1 & bool2;
      if (bool3) {
        localObject = LOGTAG;
        CrashReporter.SingletonHolder.INSTANCE.nativeReporter.reportNative(this.mContext.getFilesDir().toString());
      } else {
        localObject = LOGTAG;
      }
      this.browserClient.loadSettings();
    }
    if ((paramActivity instanceof PuffinActivity)) {
      if (this.currentActivity == null) {
        this.currentActivity = ((PuffinActivity)paramActivity);
      }
      // Set when the last browser activity was destroyed; the native state is rebuilt once a new
      // one appears.
      if (this.needsRestore) {
        this.needsRestore = false;
        this.browserClient.updateClientInfo();
      }
      this.puffinActivities.add((PuffinActivity)paramActivity);
    }
    this.browserClient.setMediaSessionForeground(true);
    if ((paramActivity instanceof DispatcherActivity)) {
      handleShowTabIntent((DispatcherActivity)paramActivity);
      // The dispatcher only routes the intent and never stays on screen.
      paramActivity.finish();
    }
  }

  @Override
  public void onActivityDestroyed(Activity paramActivity) {
    if ((paramActivity instanceof PuffinActivity)) {
      if (paramActivity == this.currentActivity) {
        this.currentActivity = null;
      }
      this.puffinActivities.remove(paramActivity);
      this.activities.remove(paramActivity);
      // With no browser activities left, the next one to be created must restore native state.
      if (this.puffinActivities.size() == 0) {
        this.needsRestore = true;
      }
    }

    stopServiceIfIdle();
  }

  @Override
  public void onActivityPaused(Activity paramActivity) {
    PuffinActivity puffinActivity;
    if ((paramActivity instanceof PuffinActivity)) {
      puffinActivity = (PuffinActivity)paramActivity;
      puffinActivity.dismissNotRespondingDialog();
      this.resumedCount -= 1;
      // When the last resumed activity pauses, any update notice held back is delivered once, and
      // the flag is cleared first so it is not repeated.
      if (this.resumedCount == 0) {
        if (this.pendingState.hasUpdate) {
          this.pendingState.hasUpdate = false;
          this.browserClient.respondServerNotResponding(this.pendingState.updateFlag, true);
        }
      }
    }

  }

  @Override
  public void onActivityResumed(Activity paramActivity)
  {
    if ((paramActivity instanceof PuffinActivity)) {
      this.resumedCount += 1;
      this.currentActivity = (PuffinActivity)paramActivity;
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity paramActivity, Bundle paramBundle) {
  }

  @Override
  public void onActivityStarted(Activity paramActivity) {
    this.startedCount += 1;

    // Transition from no started activities to one: listen for connectivity and re-evaluate at
    // once.
    if (this.startedCount == 1) {
      if (this.connectivityReceiver != null) {
        this.mContext.registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
      }
      scheduleUpdate(0L);
    }

    if ((paramActivity instanceof PuffinActivity)) {
      if (!this.serviceStarted) {
        Intent localIntent = new Intent(this.mContext, TaskRemovalMonitorService.class);
        this.mContext.startService(localIntent);
        this.serviceStarted = true;
      }

      // Each activity is replayed the pending connection, update, version and login state only the
      // first time it starts.
      if (!this.activities.contains(paramActivity)) {
        this.activities.add(paramActivity);
        PuffinActivity localPuffinActivity = (PuffinActivity)paramActivity;

        if (this.pendingState.connected) {
          localPuffinActivity.onBrowserClientConnected(this.pendingState.connectedState);
        }

        if (this.pendingState.hasUpdate) {
          localPuffinActivity.showNotRespondingDialog(this.pendingState.updateFlag, this.pendingState.alertDismissListener);
        }

        if (this.pendingState.hasVersionInfo) {
          localPuffinActivity.showFlashDialog(this.pendingState.version, this.pendingState.url);
        }

        if (this.pendingState.hasLoginState) {
          localPuffinActivity.showAuthDialog(this.pendingState.loginCode, this.pendingState.loginMessage, this.pendingState.updateCode, this.pendingState.updateMessage, this.pendingState.updateDismissListener);
        }
      }
    }
  }

  @Override
  public void onActivityStopped(Activity paramActivity) {
    this.startedCount -= 1;
    // When every activity is stopped, the connection change is delayed 10 seconds so a quick
    // return does not toggle it.
    if (this.startedCount == 0) {
      if (this.connectivityReceiver != null) {
        this.mContext.unregisterReceiver(this.connectivityReceiver);
      }
      scheduleUpdate(10000L);
    }
  }

  @Override
  public void onClientConnectionChanged(boolean paramBoolean) {
    // Recorded so activities that start later can be told the same state.
    this.pendingState.connected = true;
    this.pendingState.connectedState = paramBoolean;
    // A new connection state drops any pending update dialog.
    this.pendingState.hasUpdate = false;
    this.pendingState.alertDismissListener = null;
    Iterator localIterator = this.puffinActivities.iterator();
    while (localIterator.hasNext()) {
      PuffinActivity localPuffinActivity = (PuffinActivity)localIterator.next();
      localPuffinActivity.dismissNotRespondingDialog();
      localPuffinActivity.onBrowserClientConnected(paramBoolean);
    }

    Display localDisplay = ((WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    this.browserClient.onDisplayRotationChanged(localDisplay);

    DownloadStore localDownloadStore = new DownloadStore(this.mContext);
    try {
      localDownloadStore.load();
    } catch (Throwable localThrowable) {
      // The database is closed even if loading fails; a failure while closing is ignored so the
      // load error propagates.
      try {
        localDownloadStore.db.close();
      } catch (Throwable localCloseThrowable) {
        // the load failure is the one reported
      }
      throw localThrowable;
    }
    localDownloadStore.db.close();

    // A successful connection clears every download from the manager.
    if (paramBoolean) {
      SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads.clearAll();
    }
  }

  @Override
  public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
  {
    this.serviceConnected = true;
    scheduleUpdate(0L);
  }

  @Override
  public void onServiceDisconnected(ComponentName paramComponentName) {
    this.serviceConnected = false;
    scheduleUpdate(10000L);
    stopServiceIfIdle();
    Intent localIntent = new Intent(this.mContext, PuffinDownloadService.class);
    // Re-binds with flags 0, so the binding resumes only when the service is running again.
    this.mContext.bindService(localIntent, this, 0);
  }

  public final boolean stopServiceIfIdle() {
    // Idle means no bound service and no browser activity; only then are the monitor service,
    // cookies and download notifications torn down.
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

      DownloadManager2 localDownloadManager2 = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
      for (Integer localInteger : localDownloadManager2.notificationIds) {
        localDownloadManager2.notificationManager.cancel(localInteger.intValue());
      }
      localDownloadManager2.notificationIds.clear();
      return true;
    }
    return false;
  }

  public final void updateVisibility() {
    boolean bool;
    // The condition is true only when nothing is started, bound, backgrounded, paused or pending.
    if ((this.startedCount == 0) && (!this.serviceConnected) && (!this.inBackground) && (!this.paused) && (!this.hasPendingUpdate)) {
      bool = true;
    } else {
      bool = false;
    }

    // Acts only on a change, so repeated calls do not toggle the connection.
    if (this.visibleState == bool) {
      return;
    }
    if (bool) {
      this.browserClient.syncSettings();

      this.browserClient.setConnectionEnabled(true);
    } else {
      this.browserClient.setConnectionEnabled(false);
      this.browserClient.resetRendering();
    }

    this.visibleState = bool;
  }

  public void logTiming(String paramString1, long paramLong, float paramFloat)
  {
    DownloadManager2 localDownloadManager2 = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
    localDownloadManager2.updateProgress(paramString1, paramLong, paramFloat);
  }

  public void logEvent(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    DownloadManager2 localDownloadManager2 = SettingsBroadcaster.SettingsBroadcasterHolder.INSTANCE.cloudDownloads;
    localDownloadManager2.onStateChanged(paramString1, paramString2, paramString3, paramString4, paramString5);
  }

  public final void scheduleUpdate(long paramLong)
  {
    // One runnable is reused so removeCallbacks can cancel an earlier delayed update.
    if (this.updateRunnable == null) {
      this.updateRunnable = this::updateVisibility;
    }

    this.mHandler.removeCallbacks(this.updateRunnable);
    // Zero runs the update at once instead of posting it.
    if (paramLong == 0L)
      updateVisibility();
    else
      this.mHandler.postDelayed(this.updateRunnable, paramLong);
  }

  public static void updateVisibilityOf(BrowserActivityTracker paramBrowserActivityTracker)
  {
    paramBrowserActivityTracker.updateVisibility();
  }

  public static PendingState getPendingState(BrowserActivityTracker paramBrowserActivityTracker)
  {
    return paramBrowserActivityTracker.pendingState;
  }

  public void initApp(Intent paramIntent)
  {
    Object localObject1;
    Object localObject2;
    try {
      localObject1 = LOGTAG;
      System.loadLibrary("ffmpeg");
      localObject1 = LOGTAG;
      System.loadLibrary("puffin");
    } catch (UnsatisfiedLinkError localUnsatisfiedLinkError) {
      localObject2 = LOGTAG;
      String str1 = "load library failed: " + localUnsatisfiedLinkError.toString();
    }

    CrashReporter.SingletonHolder.INSTANCE.javaReporter.init(this.mContext);
    // Install the app's uncaught-exception handler once, remembering the previous default
    if (LemonUtilities.defaultHandler == null) {
      LemonUtilities.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
    }

    PageFeatures localPageFeatures = createPlatformInfo();
    localObject2 = LemonUtilities.LOGTAG;
    LemonUtilities.sHelper = localPageFeatures;
    localObject2 = this.mContext.getPackageManager();
    Object localObject3 = this.mContext.getPackageName();
    try {
      String str = ((PackageManager)localObject2).getApplicationInfo((String)localObject3, 0).dataDir + File.separator;
      BrowserClient.ad(str);
      localObject3 = LemonUtilities.LOGTAG;
      String str2 = "initDataPath=" + str;
      LemonUtilities.sDataPath = str;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
    }
    ArrayList localArrayList = new ArrayList();
    // The first entry stands in for the program name, as a command line expects.
    localArrayList.add("");
    localArrayList.add("--in-process-gpu");
    localArrayList.add("--disable-features=MojoVideoDecoder");
    if (paramIntent.getBooleanExtra("disable-aux-conn", false)) {
      localArrayList.add("--disable-aux-conn");
    }
    if (paramIntent.getBooleanExtra("enable-device-sync", false)) {
      localArrayList.add("--enable-device-sync");
    }
    try {
      // A nonzero metadata density is turned into a scale factor relative to 160 dpi; e.g. 240
      // gives 1.5.
      int i = this.mContext.getPackageManager().getApplicationInfo(this.mContext.getPackageName(), 128).metaData.getInt("force_density_dpi");
      if (i != 0) {
        localArrayList.add("--force-device-scale-factor=" + i / 160.0F);
      }
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException1)
    {
    }

    localObject2 = new String[localArrayList.size()];
    localArrayList.toArray((Object[])localObject2);
    CommandLine.init((String[])localObject2);
    QueryUtils.init(this.mContext);
    // getAndSet ensures the path setup runs at most once per process.
    if (!PathUtils.sInitializationStarted.getAndSet(true)) {
      PathUtils.sDataDirectorySuffix = "puffin";
      PathUtils.sCacheSubDirectory = null;
      AsyncTask localAsyncTask = new PathUtils.DirPathFetchTask();
      localAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
      PathUtils.sDirPathFetchTask = localAsyncTask;
    }
    try {
      LibraryLoader.sInstance.ensureInitialized(1);
    }
    catch (ProcessInitException localProcessInitException) {
      localObject2 = LOGTAG;
      // Native code cannot start, so the process exits instead of running half-initialized.
      System.exit(-1);
    }

    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The receiver is created only when the service exists; it is registered later, when an
    // activity starts.
    if (localConnectivityManager != null) {
      this.connectivityReceiver = new ConnectivityReceiver(this);
    }

    StorageSetup.cleanStorage(this.mContext, paramIntent.getBooleanExtra("forceUpdate", false));

    localObject1 = paramIntent.getStringExtra("RBS");
    if (localObject1 != null) {
      this.startUrl = (String)localObject1;
    }

    if (paramIntent.getBooleanExtra("ignore-init-tab", false)) {
      this.ignoreInitTab = true;
    }

    localObject1 = new Intent(this.mContext, PuffinDownloadService.class);
    this.mContext.bindService((Intent)localObject1, this, 0);
  }

  public BrowserClient.BookmarkCallbacks createClientListener()
  {
    BrowserClient.BookmarkCallbacks localListener = new BookmarkCallbacksImpl(this.mContext, this);
    return localListener;
  }

  public PageFeatures createPlatformInfo() {
    return null;
  }

  /**
   * Returns the first browser activity holding a tab with this routing id, or null.
   */
  public PuffinActivity findActivityByRoutingId(int paramInt) {
    for (Iterator localIterator = this.puffinActivities.iterator(); localIterator.hasNext(); ) {
      PuffinActivity localPuffinActivity = (PuffinActivity)localIterator.next();
      if (localPuffinActivity.getPageAt(paramInt) != null) {
        return localPuffinActivity;
      }
    }

    return null;
  }

  public boolean handleShowTabIntent(DispatcherActivity paramDispatcherActivity) {
    Intent localIntent1 = paramDispatcherActivity.getIntent();
    // Only the package-specific SHOW_TAB action is handled; anything else returns false.
    if ((localIntent1.getAction() == null) || (!localIntent1.getAction().equals(this.mContext.getPackageName() + ".SHOW_TAB"))) {
      return false;
    }

    // A missing routing id becomes -1.
    int i = localIntent1.getIntExtra("routingId", -1);

    PuffinActivity localPuffinActivity = findActivityByRoutingId(i);
    if (localPuffinActivity != null) {
      ((ActivityManager)this.mContext.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(localPuffinActivity.getTaskId(), 0);
      String str = localIntent1.getAction();
      if ((str == null) || (!str.equals("android.intent.action.MAIN"))) {
        localPuffinActivity.onNewIntent(localIntent1);
      }
    }
    // Suppresses the transition animation of the finishing dispatcher.
    paramDispatcherActivity.overridePendingTransition(0, 0);
    return true;
  }

  /**
   * State kept so that activities started later can replay dialogs and connection status they
   * missed.
   */
  public class PendingState
  {
    public boolean hasLoginState;
    public int loginCode;
    public int updateCode;
    public String loginMessage;
    public String updateMessage;
    public DialogInterface.OnDismissListener updateDismissListener;
    public boolean hasVersionInfo;
    public boolean connected;
    public boolean connectedState;
    public boolean hasUpdate;
    public boolean updateFlag;
    public DialogInterface.OnDismissListener alertDismissListener;
    public String version;
    public String url;
  }
}

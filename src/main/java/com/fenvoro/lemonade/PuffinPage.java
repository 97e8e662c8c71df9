/*
 * Binds one native browser page to the Android UI. Input from the container view (touch, mouse,
 * keys and IME composition) goes out through native methods, and native callbacks come back to
 * drive menus, dialogs, fullscreen, uploads, printing, media notifications and the host's tabs.
 * The constructor attaches the page to the shared BrowserClient and the host's container, and
 * registers the host as its page-event, loading, fullscreen, find, scroll and download listener.
 * The native page is attached at once when the client is already connected; otherwise
 * createBrowserPage runs later from onConnected or setActive. onBrowserPageWillCloseNativeCallback
 * tears the page down and zeroes mNativeClass, so isClosed turns true.
 */
package com.fenvoro.lemonade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.Settings;
import android.util.ArraySet;
import android.util.Patterns;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.PuffinActivity;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import org.chromium.base.ObserverList;
import org.chromium.base.TraceEvent;
import org.chromium.base.annotations.CalledByNative;
import org.chromium.components.autofill.AutofillDelegate;
import org.chromium.components.autofill.AutofillPopup;
import org.chromium.components.autofill.AutofillSuggestion;
import org.chromium.ui.DropdownPopupWindow;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.display.DisplayAndroid;

import unnamed.ActivityController;
import unnamed.AdSponsorEvent;
import unnamed.AllowPermissionListener;
import unnamed.AuthDialogClickListener;
import unnamed.AuthDismissListener;
import unnamed.AuthOkListener;
import unnamed.AutofillNoActivityTask;
import unnamed.MainScheduler;
import unnamed.BrowserContainerView;
import unnamed.CancelPermissionListener;
import unnamed.CertLeaveListener;
import unnamed.CertProceedListener;
import unnamed.CheckboxItemClickListener;
import unnamed.ClearBackgroundRunnable;
import unnamed.ClientSession;
import unnamed.ColorChooserDialog;
import unnamed.ColorChooserListener;
import unnamed.ColorRes;
import unnamed.ContextMenuDialog;
import unnamed.ContextMenuDismissListener;
import unnamed.ContextMenuParams;
import unnamed.CopyListener;
import unnamed.CutListener;
import unnamed.DateTimeListener;
import unnamed.DateTimePicker;
import unnamed.Dimensions;
import unnamed.ShareImageTask;
import unnamed.DenyPermissionListener;
import unnamed.DrawableIds2;
import unnamed.ErrorOverlayView;
import unnamed.ExternalVideoInfoTask;
import unnamed.FindInPageEvent;
import unnamed.FullscreenCallback;
import unnamed.IdRes2;
import unnamed.ImeAdapter;
import unnamed.InputAdapter;
import unnamed.InsertionMenuDismissListener;
import unnamed.IntentUtil;
import unnamed.KeyIndexCache;
import unnamed.KeyboardStateEvent;
import unnamed.LayoutIds;
import unnamed.LoadUrlTask;
import unnamed.LogUtil;
import unnamed.MediaNotificationStyle;
import unnamed.NotificationBuilder;
import unnamed.PageActionEvent;
import unnamed.PageHost;
import unnamed.PageTabListener;
import unnamed.PageView;
import unnamed.PasswordDialogHandler;
import unnamed.PasteClickListener;
import unnamed.PermissionResultCallback;
import unnamed.PermissionUtils;
import unnamed.PopupCancelListener;
import unnamed.PopupDoneListener;
import unnamed.PopupMenuAdapter;
import unnamed.PuffinPageClickListener;
import unnamed.ResizeRetryTask;
import unnamed.SchedulerProvider;
import unnamed.ScreenshotEvent;
import unnamed.SearchListener;
import unnamed.SelectAllListener;
import unnamed.ShowRefineViewTask;
import unnamed.SingleItemClickListener;
import unnamed.StringResources;
import unnamed.TabCountChangedEvent;
import unnamed.TabCreatedEvent;
import unnamed.TakeScreenshotFunction;
import unnamed.TextInputState;
import unnamed.ThemedAlertDialogBuilder;
import unnamed.ErrorAction;
import unnamed.ThumbnailSaveCallback;
import unnamed.UploadCancelListener;
import unnamed.UploadProgressDialog;
import unnamed.WakeLockController;

/**
 * A single browser page shown in the UI. It is backed by a native browser page that is created
 * once the browser client is connected.
 */
public class PuffinPage implements BrowserClient.ConnectionListener, ErrorOverlayView.Listener,
        NativePlayerView.Listener, Observer, PageView, InputAdapter.Client, AdapterView.OnItemClickListener {
    public static final String LOGTAG = "com.fenvoro.lemonade.PuffinPage";
    /**
     * Set by setActive(true). close clears it only while it still points at this page, so it holds
     * the last activated page that has not been closed. setActive(false) leaves it unchanged.
     */
    public static PuffinPage sActivePage;
    /**
     * Parameters of the context menu last shown by showContextMenu. onItemClick reads the link,
     * selection and image fields from it, so it must stay set while that menu is open.
     */
    public ContextMenuParams contextMenuParams;
    /**
     * Non-null only while a context menu is showing; dismissContextMenu dismisses it and sets it
     * back to null.
     */
    public DropdownPopupWindow contextMenuPopup;
    public BrowserClient browserClient;
    /**
     * Checked flags of the native select popup, indexed like its items. They are kept so the
     * checkbox listener and accessCheckedPopupIndices can read them after the dialog is built.
     */
    public boolean[] popupChecked;
    public WakeLockController wakeLockController;
    public ColorChooserDialog colorChooser;
    public DateTimePicker dateTimePicker;
    /**
     * Set when a long press opened the long-press menu. onTouchEvent then turns the rest of that
     * gesture into a cancel, and clears the flag on the next down.
     */
    public boolean longPressHandled;
    public PuffinContentView contentView;
    public DialogHandler dialogHandler;
    /**
     * Link and image under the finger, as sent by native in
     * onBrowserPageDidSetHighlightInfoNativeCallback. Gesture type 5 clears it, and hasLinkUrl and
     * hasImageUrl use it to decide how a long press is handled.
     */
    public HighlightInfo highlightInfo;
    public PageView.PageViewOwner tabRef;
    public PrintAdapter printAdapter;
    public PopupWindow insertionMenu;
    public PopupWindow selectionMenu;
    public View selectionMenuView;
    public View copyButton;
    public View cutButton;
    public View pasteButton;
    public View selectAllButton;
    public View searchButton;
    /**
     * Kind and corner points of the current text selection, null when nothing is selected.
     * hideSelectionMenu(true) clears it; hideSelectionMenu(false) keeps it so the menu can be
     * shown again after a scroll.
     */
    public SelectionState selectionState;
    public AlertDialog popupDialog;
    public AutofillHelper autofillHelper;
    public LinearLayout refineView;
    /**
     * Id saved by requestFullscreen and passed on when tryEnterFullscreen finally enters
     * fullscreen.
     */
    public long fullscreenRequestId;
    /**
     * The size last handed to native by updatePageSize, which compares it with mSize by reference.
     */
    public Dimensions lastPageSize;
    /**
     * Wall-clock ms of the last recreate with a crash or memory reason. Two such recreates within
     * ten seconds show the error overlay.
     */
    public long lastRecreateTime;
    public PepperObjectView pepperView;
    public BrowserContainerView mContainerView;
    /**
     * Zero means the page is closed (see isClosed); onBrowserPageWillCloseNativeCallback sets it
     * to zero.
     */
    public long mNativeClass;
    /**
     * When either offset is nonzero, onTouchEvent sends a shifted copy of each touch event in
     * place of the original.
     */
    public float offsetX;
    public float offsetY;
    public ErrorOverlayView overlayView;
    /**
     * Listener lists walked by the native callbacks. Members of pageObservers are cast to Tab, and
     * most other lists are cast to PageTabListener, so any listener added must be of that class.
     */
    public ObserverList<PageListener> pageObservers = new ObserverList<>();
    public ObserverList<LoadingListener> loadingObservers = new ObserverList<>();
    public ObserverList<PageEventListener> pageEventObservers = new ObserverList<>();
    public ObserverList<FullscreenListener> fullscreenObservers = new ObserverList<>();
    public ObserverList<FindListener> findObservers = new ObserverList<>();
    public ObserverList<ScrollListener> scrollObservers = new ObserverList<>();
    public ObserverList<DownloadListener> downloadObservers = new ObserverList<>();
    public boolean active = false;
    /**
     * Set by native through onBrowserPageSetTheaterOrientation and reported back by
     * getFullscreenVideoInfo.
     */
    public Orientation theaterOrientation = Orientation.Any;
    /**
     * Ids of the camera and microphone notifications posted now; all that remain are cancelled
     * when the page closes.
     */
    public ArrayList<Integer> mediaNotificationIds = new ArrayList<>();
    /**
     * True once the native page attach has run. It guards createBrowserPage, and it tells loadUrl
     * whether to navigate natively or only record the URL in history.
     */
    public boolean pageCreated = false;
    public Handler mHandler = new Handler();
    /**
     * Whether the next highlight rect is drawn: gesture type 5 turns it on and type 1 turns it
     * off.
     */
    public boolean showHighlight = false;
    public String mUrl = null;
    public String mTitle = null;
    /**
     * Holds the routing id from PageCreateParams until the native page exists, then the value of
     * fetchPageId. -1 means unknown, and getPageId fills it lazily.
     */
    public int pageId = -1;
    /**
     * -1 while no screenshot is pending. It is read and written only under synchronized(this).
     */
    public int screenshotCallerId = -1;
    public boolean allowRequestFocus = true;
    /**
     * Wall-clock ms of the latest long-press gesture; highlight info that arrives within 300 ms of
     * it replays the gesture.
     */
    public long longPressTime = 0L;
    /**
     * Location, screen location and velocity of the latest long press, saved so a highlight that
     * arrives late can replay the gesture.
     */
    public PointF gestureLocation = new PointF(0.0F, 0.0F);
    public PointF gestureScreenLocation = new PointF(0.0F, 0.0F);
    public PointF gestureVelocity = new PointF(0.0F, 0.0F);
    public boolean fromUrlPage = false;
    /**
     * The history passed in, or the latest one from native. It is used to attach or restore the
     * page, and loadUrl appends to it while no native page exists.
     */
    public NavigationHistoryInfo navigationHistory = null;
    public AlertDialog authDialog = null;
    public String cursorName = "";
    /**
     * False while a scroll or finger move is in progress. The selection menu is hidden then, and
     * shown again when this returns to true.
     */
    public boolean selectionMenuEnabled = true;
    public NativePlayerView nativePlayerView = null;
    /**
     * Where the selection menu was last shown. It starts off-screen so the first placement never
     * equals it.
     */
    public Point selectionMenuPoint = new Point(-1000, -1000);
    public boolean fullscreen = false;
    /**
     * Fullscreen was asked for but not yet entered, because mSize does not fit
     * expectedOrientation; update() retries it on each size change.
     */
    public boolean pendingFullscreen = false;
    public Orientation expectedOrientation = Orientation.Any;
    /**
     * Text input type from the previous state update, kept to detect changes into or out of type
     * 15.
     */
    public int textInputType = 0;
    public UploadProgressDialog uploadDialog = null;
    public boolean autoFocusEnabled = true;
    /**
     * Counts new navigations whose second argument is false; FocusRestoreTask compares it to tell
     * whether a newer navigation has started since the task was posted.
     */
    public int navigationId = 0;
    public boolean pendingFocusRequest = false;
    /**
     * True between pressSecondaryButton and releaseSecondaryButton, so a second press or release
     * sends nothing.
     */
    public boolean selectionDragging = false;
    /**
     * Last pointer position in view and raw coordinates, taken from hover moves and mouse drags;
     * the secondary-button methods send their events at this spot.
     */
    public float lastTouchX = 0.0F;
    public float lastTouchY = 0.0F;
    public float lastRawX = 0.0F;
    public float lastRawY = 0.0F;
    /**
     * The time of the latest mouse down event; the following events of the same gesture use it as
     * their down time.
     */
    public long lastMouseDownTime = 0L;
    /**
     * Bitmask of the mouse buttons held as last seen. onTouchEvent XORs the new button state
     * against it to find the button that changed.
     */
    public int mouseButtonState = 0;
    public Activity mActivity;
    public PageHost host;
    public boolean incognito;
    /**
     * isDesktopMode is false only for mode 2. The constructor stores 0 for desktop mode, and
     * setDesktopMode sends 1.
     */
    public int browserMode;
    public ClientSession eventBus;
    /**
     * The URL the page was first attached with, or the last URL given to loadUrl if it matches
     * Patterns.WEB_URL; null otherwise.
     */
    public String originalUrl;
    public ImeAdapter inputBridge;
    /**
     * Content size less the top controls height, refreshed by update(); tryEnterFullscreen
     * compares its width and height.
     */
    public Dimensions mSize;

    public PuffinPage(PageCreateParams params, String mUrl, boolean fromUrlPage, NavigationHistoryInfo navigationHistoryInfo) {
        this.fromUrlPage = fromUrlPage;
        this.mActivity = params.activity;
        host = params.browserHost;
        incognito = params.incognito;
        this.mUrl = mUrl;
        navigationHistory = navigationHistoryInfo;
        // Desktop mode becomes 0 and mobile mode becomes 2; isDesktopMode only checks for 2.
        browserMode = params.desktopMode ? 0 : 2;
        String message = "PuffinPage this=" + this + " useDesktopMode=" + params.desktopMode;
        eventBus = ClientSession.get(this.mActivity);
        PageTabListener listener = (PageTabListener) host;
        // Built once per host and stored on the host, so every later page of that host shares the
        // same dialog handler.
        if (listener.dialogHandler == null) {
            PuffinActivity activity;
            listener.dialogHandler = new PasswordDialogHandler(activity = listener.mActivity, activity.getResultHandler());
        }
        // Must come before the registrations and calls below, because attach assigns browserClient
        // and contentView, which they use.
        attach(BrowserClient.sInstance, listener.mActivity.getContainerView(), listener.mActivity.getSystemUiHelper());
        addPageEventListener(listener);
        addLoadingListener(listener);
        setDialogHandler(listener.dialogHandler);
        addFullscreenListener(listener);
        addFindListener(listener);
        addScrollListener(listener);
        addDownloadListener(listener);
        // Registered so that onConnected can create the native page later if the client is not
        // connected yet.
        browserClient.addConnectionListener(this);
        if (browserClient.isConnected()) {
            pageCreated = true;
            // With saved history the page is attached at those entries; without it, only pages
            // opened from a URL attach here. Either way pageId changes from the routing id to the
            // native page id.
            if (navigationHistoryInfo != null) {
                browserClient.attachPageWithHistory(this, navigationHistoryInfo, params.routingId, browserMode);
                pageId = fetchPageId();
            } else if (this.fromUrlPage) {
                browserClient.attachPage(this, this.mUrl, params.routingId, browserMode);
                pageId = fetchPageId();
                // Keeps the first URL for getOriginalUrl.
                originalUrl = mUrl;
            }
        } else {
            // Not connected yet: keep the routing id so createBrowserPage can pass it once
            // onConnected runs.
            pageId = params.routingId;
        }
        // The IME bridge is built with the client's context; setActive installs it on the content
        // view later.
        inputBridge = new ImeAdapter(this, browserClient.getContext());
        // Subscribes to surface size events; update() recomputes mSize from them.
        contentView.addObserver(this);
        mSize = contentView.getContentSize();
        // Sends the starting size, so the native page begins at the view's current content size.
        updatePageSize();
        String message2 = "new PuffinView this=" + this + " mInitialUrl=" + mUrl;
    }

    @CalledByNative
    private void OnBrowserPageSetScrollUpAndNotHandledNativeCallback(boolean notHandled) {
        for (ScrollListener listener : scrollObservers) {
            ((PageTabListener) listener).loadListener(this, notHandled);
        }
    }

    public static AlertDialog setPopupDialog(PuffinPage page, AlertDialog popupDialog) {
        page.popupDialog = popupDialog;
        return popupDialog;
    }

    public static AlertDialog setAuthDialog(PuffinPage page, AlertDialog dialog) {
        page.authDialog = dialog;
        return dialog;
    }

    @CalledByNative
    private void didSwapBufferCompletedNativeCallback() {
        // Clears the content view's background on the handler once a frame has been swapped. It
        // posts only while a background is still set.
        if (contentView.getBackground() != null) {
            mHandler.post(new ClearBackgroundRunnable(this));
        }
    }

    public static BrowserContainerView accessContainerView(PuffinPage page) {
        return page.mContainerView;
    }

    public static Context accessContext(PuffinPage page) {
        return page.mActivity;
    }

    public static PuffinPage getActivePage() {
        return sActivePage;
    }

    public static AlertDialog accessPopupDialog(PuffinPage page) {
        return page.popupDialog;
    }

    /**
     * Defaults to true when the preference has never been stored.
     */
    private boolean isOverviewEnabledNativeCallback() {
        return PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("overview_mode", true);
    }

    public static boolean[] accessPopupChecked(PuffinPage page) {
        return page.popupChecked;
    }

    public static ColorChooserDialog accessColorChooser(PuffinPage page) {
        return page.colorChooser;
    }

    public static PepperObjectView accessPepperView(PuffinPage page) {
        return page.pepperView;
    }

    public static boolean accessAutoFocusEnabled(PuffinPage page) {
        return page.autoFocusEnabled;
    }

    public static void invokeCancelFileChooser(PuffinPage page) {
        page.cufc();
    }

    public static UploadProgressDialog accessUploadDialog(PuffinPage page) {
        return page.uploadDialog;
    }

    private void onBrowserPageAudioCapturerStateChangedNativeCallback(int capturerId, boolean started) {
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // KeyIndexCache gives one id per kind and capturer id, so the start and stop of the same
        // capturer reach the same notification.
        int notificationId = KeyIndexCache.get("AudioCapturer", capturerId);
        if (started) {
            // Incognito pages use a generic text, so the site's host name is not shown.
            String text = isIncognitoPage() ? "A site is accessing microphone" : Uri.parse(mUrl).getHost() + " is accessing microphone";
            manager.notify(notificationId, buildMediaNotification(manager, DrawableIds2.webrtc_audio, text));
            // Boxing to Integer makes the remove below call remove(Object) rather than remove(int
            // index).
            mediaNotificationIds.add(new Integer(notificationId));
        } else {
            manager.cancel(notificationId);
            mediaNotificationIds.remove(new Integer(notificationId));
        }
    }

    @CalledByNative
    private void onBrowserPageDidScrollEndNativeCallback() {
        // Scroll end re-enables the selection menu and turns off mouse-pad scrolling in each
        // listener's activity.
        setSelectionMenuEnabled(true);
        for (ScrollListener listener : scrollObservers) {
            ((PageTabListener) listener).mActivity.setMousePadScrolling(false);
        }
    }

    @CalledByNative
    private void onBrowserPageDidScrollStartNativeCallback() {
        // A scroll hides the selection menu but keeps selectionState, so the menu returns at
        // scroll end.
        setSelectionMenuEnabled(false);
        for (ScrollListener listener : scrollObservers) {
            ((PageTabListener) listener).mActivity.setMousePadScrolling(true);
        }
    }

    private void onBrowserPageFinishRenderPageNativeCallback() {
        // Each native page-render completion drives the next step of the current print job.
        // printAdapter must be the one created by printPage.
        printAdapter.printNextPage();
    }

    @CalledByNative
    private void onBrowserPageHideInsertionMenuNativeCallback() {
        hideInsertionMenu();
    }

    @CalledByNative
    private void onBrowserPageHideSelectionMenuNativeCallback() {
        hideSelectionMenu(true);
    }

    private boolean onBrowserPageIsVirtualKeyboardShownNativeCallback() {
        return ((PageTabListener) host).mActivity.getPageLayout().keyboardShown;
    }

    private void onBrowserPageNeedShowDownloadPromptNativeCallback(String downloadId, String url, String userAgent,
            String filename, String mimeType, String cookie, long totalBytes, String serverAddress, int port) {
        LogUtil.concatString("onNeedShowDownloadPromptNativeCallback: ", url);
        for (DownloadListener listener : downloadObservers) {
            ((PageTabListener) listener).onDownloadStart(this, downloadId, url, userAgent, filename, mimeType, cookie, totalBytes, serverAddress, port);
        }
    }

    @CalledByNative
    private void onBrowserPageSetTheaterOrientation(int newOrientation) {
        // The declaration order of Orientation is the index native sends: 0 Any, 1 Landscape, 2
        // Portrait. Out-of-range values are logged and fall back to Any.
        Orientation[] values = Orientation.values();
        if (newOrientation < 0 || newOrientation >= values.length) {
            LogUtil.concatInt("onBrowserPageSetTheaterOrientation: invalid orientation=", newOrientation);
            newOrientation = 0;
        }
        theaterOrientation = values[newOrientation];
    }

    @CalledByNative
    private void onBrowserPageShowInsertionMenuNativeCallback(int x, int y) {
        // No insertion menu is shown in a desktop environment.
        if (!LemonUtilities.isDesktopEnvironment()) {
            String message = "showInsertionMenu anchor=(" + x + "," + y + ") mInsertionMenuPopupWindow=" + insertionMenu;
            // The paste popup is built once and reused; later calls only show it at the new
            // anchor.
            if (insertionMenu == null) {
                TextView pasteText = new TextView(mActivity);
                pasteText.setText(StringResources.paste);
                int horizontalPadding = (int) LemonUtilities.dpToPx(24);
                int verticalPadding = (int) LemonUtilities.dpToPx(20);
                pasteText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 14sp.
                pasteText.setTextSize(2, 14.0F);
                pasteText.setTextColor(LemonUtilities.getColor(ColorRes.mainColor, null));
                pasteText.setBackgroundResource(DrawableIds2.popup_bg);
                pasteText.setOnClickListener(new PasteClickListener(this));
                // -2 is LayoutParams.WRAP_CONTENT for both width and height.
                insertionMenu = new PopupWindow(pasteText, -2, -2);
            }
            // Gravity 51 is TOP|LEFT, so x and y are offsets from the window's top-left corner.
            insertionMenu.showAtLocation(contentView, 51, x, y);
            insertionMenu.setOnDismissListener(new InsertionMenuDismissListener(this));
        }
    }

    @CalledByNative
    private void onBrowserPageShowSelectionMenuNativeCallback(boolean editable, boolean isPassword, int startX, int startY,
            int endX, int endY) {
        // One SelectionState is reused and overwritten. The menu appears only while
        // selectionMenuEnabled; otherwise setSelectionMenuEnabled(true) shows it later from this
        // saved state.
        if (this.selectionState == null) {
            this.selectionState = new SelectionState();
        }
        SelectionState selectionState = this.selectionState;
        selectionState.editable = editable;
        selectionState.isPassword = isPassword;
        selectionState.start.set(startX, startY);
        this.selectionState.end.set(endX, endY);
        // Shows the activity's copy/paste bar before the popup menu is placed.
        setTextSelectionActive(true);
        if (selectionMenuEnabled) {
            showSelectionMenu();
        }
    }

    @CalledByNative
    private void onBrowserPageStartExternalVideoInfoNativeCallback(int i1, String s, String s1, String s2, int i2,
            int i3, int i4, String s3, boolean z) {
        // Posts the work to the handler with only some of the native arguments; the others are not
        // used.
        mHandler.post(new ExternalVideoInfoTask(this, s3, s, i2, i3, i4, z));
    }

    private void onBrowserPageVideoCapturerStateChangedNativeCallback(int capturerId, boolean started) {
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = KeyIndexCache.get("VideoCapturer", capturerId);
        if (started) {
            String text = isIncognitoPage() ? "A site is accessing camera" : Uri.parse(mUrl).getHost() + " is accessing camera";
            manager.notify(notificationId, buildMediaNotification(manager, DrawableIds2.webrtc_video, text));
            mediaNotificationIds.add(new Integer(notificationId));
        } else {
            manager.cancel(notificationId);
            mediaNotificationIds.remove(new Integer(notificationId));
        }
    }

    /**
     * Hands the bitmap to the owning Tab for the pending caller, then frees the slot so
     * takeScreenshot accepts the next request.
     */
    @CalledByNative
    private void onFinishTakeScreenshotNativeCallback(Bitmap bitmap) {
        PageView.PageViewOwner owner = tabRef;
        if (owner != null) {
            int callerId = screenshotCallerId;
            ((Tab) owner).onScreenshotTaken(callerId, bitmap);
        }
        // Reset under the same lock that takeScreenshot uses to claim the slot.
        synchronized (this) {
            screenshotCallerId = -1;
        }
    }

    private void onRequestFocusNativeCallback() {
        contentView.requestFocus();
    }

    public static WakeLockController accessWakeLockController(PuffinPage page) {
        return page.wakeLockController;
    }

    public static Handler accessHandler(PuffinPage page) {
        return page.mHandler;
    }

    public static int accessNavigationId(PuffinPage page) {
        return page.navigationId;
    }

    public static PuffinContentView accessContentView(PuffinPage page) {
        return page.contentView;
    }

    public static PopupWindow accessInsertionMenu(PuffinPage page) {
        return page.insertionMenu;
    }

    public static void invokeUpdatePageSize(PuffinPage page) {
        page.updatePageSize();
    }

    public static Activity accessActivity(PuffinPage page) {
        return page.mActivity;
    }

    public static NativePlayerView accessNativePlayerView(PuffinPage page) {
        return page.nativePlayerView;
    }

    public boolean canGoForward() {
        return u();
    }

    public void respondDownloadPrompt(String s, String s1) {
        rdp(s, s1);
    }

    public boolean canGoBack() {
        return t();
    }

    /**
     * Like goForward and reload, this first posts a PageActionEvent, then acts, then removes any
     * error overlay.
     */
    @Override
    public void goBack() {
        eventBus.bus.post(new PageActionEvent());
        performGoBack();
        removeErrorOverlay();
    }

    public void clearSelection() {
        ad2();
    }

    public void abortPrint(long printId) {
        pad(printId);
    }

    public boolean isNativeActive() {
        return nativeIsActive();
    }

    public void closeBrowserPage() {
        a();
    }

    public void finishPrint(long printId) {
        pcld(printId);
    }

    /**
     * Does nothing when the mode is unchanged, or when mode 0 is asked while the current mode is
     * 2. Any other change is logged, stored and sent to native. Example: current 2 and request 1
     * is applied; current 2 and request 0 is ignored.
     */
    public void forceBrowserMode(int browserMode) {
        int currentMode = this.browserMode;
        if (browserMode == currentMode) {
            return;
        }
        if (browserMode == 0 && currentMode == 2) {
            return;
        }
        LogUtil.builder("forceBrowserMode: mode:").append(this.browserMode).append(" -> ").append(browserMode)
                .append(" mClient.getMobileBrowserSetting()=").append(browserClient.getMobileBrowserSettingNativeCallback())
                .toString();
        this.browserMode = browserMode;
        applyBrowserMode(browserMode);
    }

    public void clearCache() {
        ccc();
    }

    /**
     * Wraps the single index in a one-element array, the same path selectPopupItems takes for
     * several.
     */
    public void selectPopupItem(int index) {
        w(new int[]{index});
    }

    public void clearTempData() {
        cdtc();
    }

    public void applyBrowserMode(int mode) {
        nsbm(mode);
    }

    public void closePopupMenu() {
        cpm();
    }

    public void setColorScheme(int value) {
        scc(value);
    }

    public void performCopy() {
        aa();
    }

    public void performCut() {
        ab();
    }

    @Override
    public void onConnected() {
        LogUtil.builder("onBrowserClientConnectedAsNew mDidCreateBrowserPage=").append(pageCreated).toString();
        if (!pageCreated && isActive()) {
            LogUtil.concatObject("onBrowserClientConnectedAsNew call newPage to server this=", this);
            createBrowserPage();
        }
        UploadProgressDialog uploadDialog = this.uploadDialog;
        if (uploadDialog != null) {
            mContainerView.removeView(uploadDialog);
            this.uploadDialog = null;
            pepperView = null;
            wakeLockController.updateWakeLock(false, this, "upload");
        }
    }

    public void exitFullscreen() {
        exf();
    }

    public int getContentHeight() {
        return gch();
    }

    public int getContentWidth() {
        return gcw();
    }

    public double getMaxScrollY() {
        return gmsy();
    }

    public int fetchPageId() {
        return gpid();
    }

    public void insertText(String text) {
        ak(text);
    }

    public int getRoutingId() {
        return gri();
    }

    public void pasteText(String text) {
        al(text);
    }

    public double getScrollY() {
        return gsy();
    }

    public void navigate(String url) {
        b(url);
    }

    public void onFileChooserCancelled() {
        au();
    }

    public boolean isIncognito() {
        return ii();
    }

    public void saveLinkAs(String url) {
        sla(url);
    }

    /**
     * Any mode other than 2 counts as desktop, so both 0 and 1 do.
     */
    public boolean isDesktopMode() {
        return browserMode != 2;
    }

    public void performGoForward() {
        c();
    }

    /**
     * Each page listener, cast to Tab, forwards the URL to every one of its TabManagers, posted on
     * each manager's handler rather than run inline.
     */
    @Deprecated
    public void openInNewTab(String url) {
        for (PageListener listener : pageObservers) {
            for (TabManager manager : (ObserverList<TabManager>) (ObserverList) ((Tab) listener).tabObservers) {
                manager.mHandler.post(() -> {
                    manager.openUrl(url);
                });
            }
        }
    }

    public void notifyFullscreenRequested() {
        for (FullscreenListener listener : fullscreenObservers) {
            ((PageTabListener) listener).pageEvent(this);
        }
    }

    public void performGoBack() {
        d();
    }

    public void requestInsertText(String text) {
        insertText(text);
    }

    public void openInBrowser() {
        oib();
    }

    public void requestPasteText(String text) {
        pasteText(text);
    }

    public void paste() {
        ac();
    }

    public void copyToClipboard(String text) {
        IntentUtil.copyToClipboard(mActivity, text);
    }

    public void pauseFullscreenVideo() {
        pfsv();
    }

    public void printOnServer() {
        pp();
    }

    public void performReload() {
        e();
    }

    public WakeLockController getWakeLockController() {
        return wakeLockController;
    }

    public void resumeFullscreenVideo() {
        rfsv();
    }

    public void collapseSelection() {
        ae();
    }

    public void performSelectAll() {
        ad();
    }

    /**
     * Compares by reference, so it skips only when mSize is the very object last sent. update()
     * builds a new Dimensions each time, so each size it passes here is sent, even when the
     * numbers are equal.
     */
    public final void updatePageSize() {
        if (this.lastPageSize == mSize) {
            return;
        }
        LogUtil.builder("nativeSetPageSize: size: ").append(this.lastPageSize).append(" -> ").append(mSize).toString();
        this.lastPageSize = mSize;
        Dimensions lastPageSize = this.lastPageSize;
        r(lastPageSize.mWidth, lastPageSize.mHeight);
    }

    /**
     * With true, the selection is forgotten and the copy/paste bar hidden. With false, only the
     * popup is dismissed, and showSelectionMenu can bring it back from selectionState.
     */
    public final void hideSelectionMenu(boolean clearSelectionState) {
        PopupWindow window = selectionMenu;
        if (window != null) {
            window.dismiss();
            selectionMenu = null;
        }
        if (clearSelectionState) {
            selectionState = null;
            setTextSelectionActive(false);
        }
    }

    /** Draws the page's surface again. */
    public void requestRedraw() {
        getContentView().invalidate();
    }

    public void syncBrowserControls() {
        sbcs();
    }

    public void saveImage(String url, long imageId) {
        for (DownloadListener listener : downloadObservers) {
            ((PageTabListener) listener).onSaveImage(this, url, imageId);
        }
    }

    public boolean isIncognitoPage() {
        return incognito;
    }

    @Override
    public void close() {
        closeBrowserPage();
        // Clears the static only while it still points at this page, so another page's
        // registration is kept.
        if (sActivePage == this) {
            sActivePage = null;
        }
    }

    public boolean isRequestFocusAllowed() {
        return allowRequestFocus;
    }

    public void clearHistory() {
        ai();
    }

    /**
     * The name comes from the URL's last path segment, or its host, or is download.png, and any
     * extension is replaced by .png (photo.jpg becomes photo.png). It returns true in every case,
     * including when storage is not mounted and only an alert is shown.
     */
    public boolean shareImage(String url, long imageId) {
        String fileName;
        if (url != null && url.length() != 0) {
            Uri uri = Uri.parse(url);
            fileName = uri.getLastPathSegment();
            if (fileName == null || fileName.length() == 0) {
                fileName = uri.getHost();
            }
        } else {
            fileName = null;
        }
        String imageName;
        if (fileName != null) {
            if (fileName.lastIndexOf(".") != -1) {
                imageName = fileName.substring(0, fileName.lastIndexOf(".")) + ".png";
            } else {
                imageName = LogUtil.concat(fileName, ".png");
            }
        } else {
            imageName = "download.png";
        }
        String storageState = Environment.getExternalStorageState();
        // The "shared" storage state gets the busy title; every other state except mounted gets
        // the no-card title.
        if (!"mounted".equals(storageState)) {
            String message = mActivity.getString(StringResources.cannot_start_downloading) + " " + imageName;
            String title = "shared".equals(storageState) ? mActivity.getString(StringResources.sd_card_busy)
                    : mActivity.getString(StringResources.no_sd_card);
            new ThemedAlertDialogBuilder(mActivity).setTitle(title).setMessage(message)
                    .setPositiveButton(StringResources.alert_dialog_ok, null).show();
        } else {
            File externalCacheDir = mActivity.getExternalCacheDir();
            File file = new File(externalCacheDir, imageName);
            String uniqueName = imageName;
            int count = 1;
            // Append a counter until the file name is not taken.
            while (file.exists()) {
                // The name is rebuilt from the base each round, so the counter replaces the
                // previous one: photo(1).png, then photo(2).png, never photo(1)(2).png.
                uniqueName = imageName.substring(0, imageName.lastIndexOf(".")) + "(" + count + ")"
                        + imageName.substring(imageName.lastIndexOf("."));
                file = new File(externalCacheDir, uniqueName);
                count++;
            }
            // Only the name's availability in the external cache dir is checked here;
            // ShareImageTask receives that name together with the image id.
            new ShareImageTask(this, uniqueName, imageId).execute(new PuffinPage[]{this});
        }
        return true;
    }

    public void setJavascriptDialogDisabled(boolean disabled) {
        sdjsd(disabled);
    }

    /** Answers the page's JavaScript dialog dialogId: accepted or not, with the prompt's text. */
    public void forwardUrlAction(String dialogId, boolean accepted, String text) {
        v(dialogId, accepted, text);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only an Escape key-down, and only while an autofill helper exists. The helper
        // is dropped so the next popup builds a fresh one.
        if (autofillHelper != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
            AutofillHelper.dismissPopup(autofillHelper);
            autofillHelper = null;
            return true;
        }
        return false;
    }

    public boolean isForwardEnabled() {
        return canGoForward();
    }

    public void goForward() {
        eventBus.bus.post(new PageActionEvent());
        performGoForward();
        removeErrorOverlay();
    }

    public void setImageCompressionEnabled(boolean enabled) {
        ice(enabled);
    }

    public void dismissSelection() {
        // Does nothing without a selection; otherwise it hides the menu, forgets the selection and
        // clears it natively.
        if (selectionState != null) {
            hideSelectionMenu(true);
            clearSelection();
        }
    }

    @Deprecated
    public void openInExternalBrowser() {
        openInBrowser();
    }

    public void setSendTagName(boolean enabled) {
        stt(enabled);
    }

    public void cancelFileChooser() {
        // While a pepper file chooser is pending, the pepper view is paused instead of the page's
        // own chooser being cancelled.
        PepperObjectView pepperView = this.pepperView;
        if (pepperView != null) {
            pepperView.pause();
        } else {
            cufc();
        }
    }

    public void syncClipboardAndPaste() {
        // The clipboard is synced through the client before the paste is issued.
        browserClient.syncLocalClipboardNativeCallback();
        paste();
    }

    public void setNativeActive(boolean active) {
        s(active);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public BrowserContainerView getContainerView() {
        return mContainerView;
    }

    public float getDeviceDensityNativeCallback() {
        return LemonUtilities.getDensity();
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public View getView() {
        return mContainerView;
    }

    public void copy() {
        performCopy();
    }

    public void printPage() {
        // With remote rendering the page prints on the server. Local printing needs API 19 for
        // PrintManager, and older releases do nothing. The job is named after the title, or the
        // package name if there is none.
        if (LemonUtilities.getSettings().isRemoteRendering()) {
            printOnServer();
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            return;
        }
        String jobName = getTitle();
        if (jobName == null || jobName.isEmpty()) {
            jobName = mActivity.getPackageName();
        }
        PrintManager printManager = (PrintManager) mActivity.getSystemService(Context.PRINT_SERVICE);
        // Kept in a field so the native render callback can drive this adapter page by page.
        printAdapter = new PrintAdapter(mActivity, jobName);
        printManager.print(jobName, printAdapter, null);
    }

    public void setComposition(String text, int caretPos) {
        String message = "setComposition text=<" + text + ">, caretPos=" + caretPos;
        nativeSetComposition(text, caretPos);
    }

    public void requestSendTagName(boolean enabled) {
        setSendTagName(enabled);
    }

    public final void createBrowserPage() {
        pageCreated = true;
        // pageId still holds the routing id saved by the constructor and is passed as such; after
        // the attach it is replaced by the native page id. Callers check pageCreated before
        // calling.
        NavigationHistoryInfo info = navigationHistory;
        if (info != null) {
            browserClient.attachPageWithHistory(this, info, pageId, browserMode);
        } else {
            browserClient.attachPage(this, mUrl, pageId, browserMode);
            originalUrl = mUrl;
        }
        pageId = fetchPageId();
    }

    public void showRefineImage() {
        // Shows the refine view once per page, and only while image compression is on; refineView
        // stays set, so later calls do nothing.
        if (refineView == null && browserClient.getEnableImgCompressionNativeCallback()) {
            refineView = (LinearLayout) LayoutInflater.from(mActivity).inflate(LayoutIds.img_refine_view, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            mContainerView.addView(refineView, params);
            // The task runs one second later.
            mHandler.postDelayed(new ShowRefineViewTask(this), 1000L);
            nativeRefineImage();
        }
    }

    public final void setSelectionMenuEnabled(boolean selectionMenuEnabled) {
        // Acts only on a change: false to true shows the menu from selectionState if there is one,
        // and true to false hides the popup but keeps the selection.
        if (this.selectionMenuEnabled != selectionMenuEnabled) {
            if (selectionMenuEnabled) {
                showSelectionMenu();
            } else {
                hideSelectionMenu(false);
            }
        }
        this.selectionMenuEnabled = selectionMenuEnabled;
    }

    public void cut() {
        performCut();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isClosed() {
        return mNativeClass == 0L;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setKeyboardShown(boolean shown) {
        ActivityController controller = ((PageTabListener) host).mActivity.getPageLayout();
        // Posts a KeyboardStateEvent only when the flag changes, so repeated calls with the same
        // value post nothing.
        if (controller.keyboardShown != shown) {
            String message = "onSetKeyboardShow set mKeyboardShowed = " + shown;
            controller.keyboardShown = shown;
            ClientSession session = controller.eventBus;
            KeyboardStateEvent event = new KeyboardStateEvent(controller.keyboardShown);
            session.bus.post(event);
        }
    }

    /** A selection shows the activity's copy/paste bar until it ends. */
    public void setTextSelectionActive(boolean active) {
        MultiTabActivity activity = ((PageTabListener) host).mActivity;
        activity.getPageLayout().textSelectionActive = active;
        activity.mainView.updateToolbarVisibility();
    }

    public final boolean tryEnterFullscreen() {
        // Enters only when a request is pending and mSize fits expectedOrientation: Any always
        // fits, Landscape needs width > height, and Portrait needs width < height. Example:
        // 1920x1080 with Landscape enters; 1080x1920 waits until update() reports a rotated size.
        // A square size fits neither.
        if (!pendingFullscreen) {
            return false;
        }
        boolean canEnterFullscreen;
        if (expectedOrientation == Orientation.Any) {
            canEnterFullscreen = true;
        } else {
            canEnterFullscreen = false;
        }
        if (!canEnterFullscreen) {
            if (expectedOrientation == Orientation.Landscape) {
                Dimensions mSize = this.mSize;
                canEnterFullscreen = mSize.mWidth > mSize.mHeight;
            } else {
                Dimensions mSize = this.mSize;
                canEnterFullscreen = mSize.mWidth < mSize.mHeight;
            }
        }
        LogUtil.builder("mExpectedFullscreenOrientation=").append(expectedOrientation).append(", mSize=").append(this.mSize)
                .append(" => canEnterFullscreen=").append(canEnterFullscreen).toString();
        if (!canEnterFullscreen) {
            return false;
        }
        pendingFullscreen = false;
        enterFullscreen(fullscreenRequestId);
        return true;
    }

    public void requestShowKeyboard() {
        boolean isActivePage;
        // Only the page the content view currently shows acts. It re-allows focus first, then
        // resumes an active IME or asks the container to show the keyboard.
        if (contentView.getActivePage() == this) {
            isActivePage = true;
        } else {
            isActivePage = false;
        }
        String message = "requestShowKeybaordFromUI isActivePage=" + isActivePage + ", ImeAapter.isActive()=" + inputBridge.isActive();
        if (isActivePage) {
            restoreFocusRequest();
            if (inputBridge.isActive()) {
                inputBridge.resume();
            } else {
                mContainerView.showKeyboard(this, true);
            }
        }
    }

    public void showUploadProgress(boolean show) {
        // false does nothing. The dialog is removed, and the upload wake lock taken here released,
        // by the completion, failure and reconnect paths.
        if (show) {
            uploadDialog = new UploadProgressDialog(mActivity);
            uploadDialog.setOnCancelListener(new UploadCancelListener(this));
            // The dialog covers the whole container.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mContainerView.addView(uploadDialog, params);
            wakeLockController.updateWakeLock(true, this, "upload");
        }
    }

    public void leaveFullscreen() {
        fullscreen = false;
        pendingFullscreen = false;
        exitFullscreen();
        if (contentView.getBrowserControlsClient() != null) {
            contentView.getBrowserControlsClient().updateBrowserControlsState(this, 3, 1, false);
        }
    }

    public void restoreFocusRequest() {
        // Lifts the focus block set by onNewNavigationNativeCallback. It is reached from touch and
        // mouse input, requestShowKeyboard, and FocusRestoreTask.
        if (pendingFocusRequest) {
            setAllowRequestFocus(true);
            pendingFocusRequest = false;
        }
    }

    public VideoInfo getFullscreenVideoInfo() {
        VideoInfo info = new VideoInfo();
        // info.bounds is passed to esfiv, and its return value becomes the id; the orientation is
        // the one native last set.
        info.id = esfiv(info.bounds);
        info.orientation = theaterOrientation;
        return info;
    }

    @Override
    public void loadUrl(String mUrl) {
        // Listeners see the new URL before mUrl changes. Without a native page the URL is appended
        // to the saved history, or, with no history, only kept in mUrl; createBrowserPage later
        // opens either.
        LogUtil.builder("loadUrl mBrowserClient.isConnected()=").append(browserClient.isConnected()).append(" url=").append(mUrl).toString();
        eventBus.bus.post(new PageActionEvent());
        for (PageEventListener listener : pageEventObservers) {
            listener.onUrlChanged(this, mUrl);
        }
        this.mUrl = mUrl;
        // Text that does not match Patterns.WEB_URL leaves originalUrl null.
        originalUrl = Patterns.WEB_URL.matcher(mUrl).matches() ? mUrl : null;
        if (pageCreated) {
            navigate(mUrl);
        } else {
            NavigationHistoryInfo info = navigationHistory;
            if (info != null) {
                info.appendNewHistory(this.mUrl, "");
            }
        }
        removeErrorOverlay();
    }

    public void pressSecondaryButton() {
        // Sends a down with button 2 (MotionEvent.BUTTON_SECONDARY) at the last hover or drag
        // position; a second press before the release sends nothing.
        if (selectionDragging) {
            return;
        }
        selectionDragging = true;
        dispatchMouseEvent(0, 2, (int) lastRawX, (int) lastRawY, (int) lastTouchX, (int) lastTouchY, 0);
    }

    public String getCursorName() {
        return cursorName;
    }

    public void releaseSecondaryButton() {
        // Only a release after pressSecondaryButton sends the matching up.
        if (!selectionDragging) {
            return;
        }
        selectionDragging = false;
        dispatchMouseEvent(1, 2, (int) lastRawX, (int) lastRawY, (int) lastTouchX, (int) lastTouchY, 0);
    }

    @Override
    public void onConnectionError(int error) {}

    @Override
    public void onConnectionStateChanged(int state) {}

    @Override
    public void onReconnectRequested() {
        browserClient.enableConnection();
    }

    public String getTitle() {
        String mTitle = this.mTitle;
        if (mTitle == null || mTitle.isEmpty()) {
            mTitle = mUrl;
            if (mTitle != null) {
                if (mTitle.startsWith("http://")) {
                    mTitle = mTitle.substring(7);
                } else if (mTitle.startsWith("https://")) {
                    mTitle = mTitle.substring(8);
                }
            }
        }
        return mTitle;
    }

    public final void showSelectionMenu() {
        // The popup is built once. Then the buttons are set: non-editable hides cut and paste,
        // editable hides search, and a password field also hides cut and copy. It is placed only
        // when the selection rect meets the content view; otherwise it is left as it is.
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        LogUtil.builder("showSelectionMenu info=").append(this.selectionState).toString();
        if (this.selectionState == null) {
            return;
        }
        PopupWindow window = selectionMenu;
        Point point = null;
        if (window == null) {
            selectionMenuView = LayoutInflater.from(mActivity).inflate(LayoutIds.selection_popup_menu, null);
            selectAllButton = selectionMenuView.findViewById(IdRes2.select_all);
            copyButton = selectionMenuView.findViewById(IdRes2.copy);
            cutButton = selectionMenuView.findViewById(IdRes2.cut);
            pasteButton = selectionMenuView.findViewById(IdRes2.paste);
            searchButton = selectionMenuView.findViewById(IdRes2.search);
            selectAllButton.setOnClickListener(new SelectAllListener(this));
            copyButton.setOnClickListener(new CopyListener(this));
            cutButton.setOnClickListener(new CutListener(this));
            pasteButton.setOnClickListener(new PuffinPageClickListener(this));
            searchButton.setOnClickListener(new SearchListener(this));
            selectionMenu = new PopupWindow(selectionMenuView, -2, -2);
        }
        copyButton.setVisibility(View.VISIBLE);
        cutButton.setVisibility(View.VISIBLE);
        pasteButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        if (!this.selectionState.editable) {
            cutButton.setVisibility(View.GONE);
            pasteButton.setVisibility(View.GONE);
        } else {
            searchButton.setVisibility(View.GONE);
        }
        if (this.selectionState.isPassword) {
            cutButton.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
        }
        SelectionState selectionState = this.selectionState;
        Point start = selectionState.start;
        int x = start.x;
        int y = start.y;
        Point end = selectionState.end;
        int x1 = end.x;
        int y1 = end.y;
        if (Rect.intersects(new Rect(x, y, x1, y1), new Rect(0, 0, contentView.getWidth(), contentView.getHeight()))) {
            // measure(0, 0) is UNSPECIFIED in both directions, giving the menu's natural size.
            selectionMenuView.measure(0, 0);
            int margin = (int) LemonUtilities.dpToPx(8);
            int[] location = new int[2];
            contentView.getLocationInWindow(location);
            int top = location[1];
            // minY is the highest top allowed: the view's top in the window less
            // LemonUtilities.getWindowTopOffset.
            int minY = top - LemonUtilities.getWindowTopOffset(contentView);
            // Centers the menu on the selection. Example: start x 100, end x 500 and menu width
            // 200 give 200.
            int menuX = (x + x1 - selectionMenuView.getMeasuredWidth()) / 2;
            // Prefer above the selection, then below it, then centered in the view.
            int aboveY = y + top - selectionMenuView.getMeasuredHeight() - margin;
            // Example: selection y 300, view top 100, menu height 50 and margin 16 px give aboveY
            // 334, used when it is at least minY.
            if (aboveY >= minY) {
                point = new Point(menuX, aboveY);
            } else {
                int belowY = y1 + top + margin;
                if (selectionMenuView.getMeasuredHeight() + belowY <= contentView.getHeight() + top) {
                    point = new Point(menuX, belowY);
                } else {
                    // The centered spot is used unless the menu would cover the selection's
                    // vertical span; then the menu moves up by the selection's height, or down
                    // when up would pass minY.
                    int centerY = (contentView.getHeight() - selectionMenuView.getMeasuredHeight()) / 2 + top;
                    if (!rangesOverlap(centerY, selectionMenuView.getMeasuredHeight() + centerY, y, y1)) {
                        point = new Point(menuX, centerY);
                    } else {
                        int selectionHeight = y1 - y;
                        int shiftedY = centerY - selectionHeight;
                        if (shiftedY >= minY) {
                            point = new Point(menuX, shiftedY);
                        } else {
                            point = new Point(menuX, centerY + selectionHeight);
                        }
                    }
                }
            }
        }
        if (point == null) {
            return;
        }
        // Already showing at the same spot: no dismiss and re-show happens.
        if (selectionMenu.isShowing() && point.equals(selectionMenuPoint)) {
            return;
        }
        selectionMenu.dismiss();
        selectionMenuPoint = point;
        selectionMenu.showAtLocation(contentView, 51, point.x, point.y);
    }

    public void onBrowserPageAskSavePasswordNativeCallback(long requestId, String s, String s1) {
        if (dialogHandler != null) {
            // The user's answer goes back to native with this requestId through
            // SavePasswordResponder.
            SavePasswordResponder responder = new SavePasswordResponder(this, requestId);
            ((PasswordDialogHandler) dialogHandler).showSavePasswordDialog(this, s, s1, responder);
        }
    }

    public void onBrowserPageDidActivateNativeCallback() {
        LogUtil.concatObject("onBrowserPageDidActivate this=", this);
        // Each Tab listener's managers make that tab active, by its index in their list.
        for (PageListener listener : pageObservers) {
            Tab tab = (Tab) listener;
            for (TabManager manager : (ObserverList<TabManager>) (ObserverList) tab.tabObservers) {
                manager.setActiveTab(manager.tabs.indexOf(tab));
            }
        }
    }

    public void onBrowserPageDidChangeLoadingStateNativeCallback(boolean loading) {
        // For each listener, only the tab holding this page, only after loading ends, and only
        // while it is the active tab.
        for (LoadingListener loadingListener : loadingObservers) {
            PageTabListener listener = (PageTabListener) loadingListener;
            Tab tab = listener.mActivity.getTabs().findTabByPage(this);
            if (tab == null) {
                continue;
            }
            String message = "onLoadingStateChanged loading=" + loading;
            Tab activeTab = listener.mActivity.getTabs().getActiveTab();
            if (loading || tab != activeTab) {
                continue;
            }
            String url = getUrl();
            // URLs that start with about:, in any case, are skipped; a URL shorter than six
            // characters counts as not about:.
            if (url != null && (url.length() < 6 || !url.substring(0, 6).equalsIgnoreCase("about:"))) {
                // LoadUrlTask runs on the IO scheduler; one second after it emits,
                // TakeScreenshotFunction maps the value on the main scheduler. zip combines both
                // into ThumbnailSaveCallback through ErrorAction, and subscribing with an empty
                // action starts the chain.
                rx.Observable source = rx.Observable.fromCallable(new LoadUrlTask(listener, url)).subscribeOn(MainScheduler.getIoScheduler());
                rx.Observable delayed = source.delay(1L, TimeUnit.SECONDS).observeOn(SchedulerProvider.getMainScheduler())
                        .map(new TakeScreenshotFunction(listener, tab));
                ThumbnailSaveCallback callback = new ThumbnailSaveCallback(listener);
                rx.Observable[] sources = {source, delayed};
                rx.functions.FuncN zipper = new ErrorAction(callback);
                rx.Observable zip = rx.Observable.zip(sources, zipper);
                zip.subscribe(rx.functions.Actions.empty());
            }
        }
        if (!loading) {
            PageView.PageViewOwner owner = tabRef;
            if (owner != null) {
                String mUrl = this.mUrl;
                Tab tab = (Tab) owner;
                // Copies the URL to the tab only while the tab shows this page, not its lite view.
                if (tab.activeView != tab.liteView) {
                    tab.mUrl = mUrl;
                }
            }
        }
    }

    public void onBrowserPageDidCloseColorChooserNativeCallback() {
        AlertDialog dialog = colorChooser;
        if (dialog != null) {
            dialog.dismiss();
            colorChooser = null;
        }
    }

    public void onBrowserPageDidClosePopupMenuNativeCallback() {
        AlertDialog popupDialog = this.popupDialog;
        if (popupDialog != null) {
            popupDialog.dismiss();
            this.popupDialog = null;
        }
    }

    public void onBrowserPageDidCreateNativeCallback() {
        LogUtil.concatObject("onBrowserPageDidCreate this=", this);
        // Registers the page with the content view before any tab handling.
        contentView.addPage(this);
        // The font scale is pushed only for pages opened from a URL.
        if ((LemonUtilities.isFontScaleSupported() || LemonUtilities.isAccessibilityFontEnabled()) && fromUrlPage) {
            setTextZoomFactor(mActivity.getResources().getConfiguration().fontScale);
        }
        if (!fromUrlPage) {
            PageTabListener listener = (PageTabListener) host;
            Tab tab = listener.mActivity.getTabs().findTabByPage(this);
            String message = "============onBrowserPageWillCreate puffinPage=" + this + " tab=" + tab;
            // A page created by native that no tab holds yet gets a new Tab at the end of the
            // host's list. It is made active only if this page is active, and the count event
            // carries the old size and that size plus one.
            if (tab == null) {
                TabManager manager = listener.mActivity.getTabs();
                int newIndex = manager.tabs.size();
                int size = manager.tabs.size();
                Tab newTab = new Tab(manager.privateBrowsing, this);
                newTab.initialize(manager.mContext, manager.urlResolver);
                newTab.tabObservers.addObserver(manager);
                newTab.stateObservers.addObserver(manager);
                manager.tabs.add(newTab);
                if (isActive()) {
                    manager.setActiveTab(newIndex);
                }
                ClientSession session = manager.telemetry;
                TabCreatedEvent createdEvent = new TabCreatedEvent(newTab);
                session.bus.post(createdEvent);
                ClientSession session1 = manager.telemetry;
                TabCountChangedEvent countEvent = new TabCountChangedEvent(size, size + 1);
                session1.bus.post(countEvent);
                // Saves state and schedules the memory trim after the new tab is registered.
                manager.saveTabs();
                manager.scheduleMemoryTrim();
            }
        }
    }

    @CalledByNative
    public void onBrowserPageDidEnterFullscreen(int mode, boolean mediaPlayer) {
        String message = "PuffinPage::onBrowserPageDidEnterFullscreen mode=" + mode + " mediaPlayer=" + mediaPlayer;
        // Hides the browser controls, resizes the content and tells listeners the mode before
        // setting fullscreen. For a media player, the video is paused when the activity's
        // runIfAllowed returns true.
        if (contentView.getBrowserControlsClient() != null) {
            contentView.getBrowserControlsClient().updateBrowserControlsState(this, 2, 2, false);
        }
        contentView.updateContentSize();
        for (FullscreenListener listener : fullscreenObservers) {
            ((PageTabListener) listener).onDisplayModeChanged(this, mode);
        }
        fullscreen = true;
        if (mediaPlayer) {
            PageHost host = this.host;
            FullscreenCallback callback = new FullscreenCallback(this);
            if (((PageTabListener) host).mActivity.runIfAllowed(callback)) {
                pauseFullscreenVideo();
            }
        }
    }

    @CalledByNative
    public void onBrowserPageDidExitFullscreen() {
        // Shows the top controls fully again, resizes the content, and asks each listener's
        // activity to leave fullscreen.
        if (contentView.getBrowserControlsClient() != null) {
            contentView.getBrowserControlsClient().setTopControlsShownRatio(1.0F);
            contentView.getBrowserControlsClient().updateBrowserControlsState(this, 3, 1, false);
        }
        contentView.updateContentSize();
        for (FullscreenListener listener : fullscreenObservers) {
            ((PageTabListener) listener).mActivity.exitFullscreen();
        }
        fullscreen = false;
    }

    public void onBrowserPageDidRecreateNativeCallback() {
        LogUtil.concatObject("onBrowserPageDidRecreate this=", this);
        // Reapplies the font scale and restores native history from the last recorded
        // NavigationHistoryInfo, so the recreated page returns to the same entries.
        if ((LemonUtilities.isFontScaleSupported() || LemonUtilities.isAccessibilityFontEnabled()) && fromUrlPage) {
            setTextZoomFactor(mActivity.getResources().getConfiguration().fontScale);
        }
        NavigationHistoryInfo info = navigationHistory;
        if (info != null) {
            restoreNavigationHistory(info.mCurrentIndex, info.mTitle, info.mUrl);
        }
    }

    public void onBrowserPageDidSetColorChooseNativeCallback(int color) {
        ColorChooserDialog dialog = colorChooser;
        if (dialog != null) {
            dialog.setCurrentColor(color);
        }
    }

    public void onBrowserPageDidSetCursorNativeCallback(String cursorName) {
        LogUtil.concatString("onBrowserPageDidSetCursorNativeCallback cursorName=", cursorName);
        this.cursorName = cursorName;
    }

    @Deprecated
    public void onBrowserPageDidSetFaviconUrlNativeCallback(String url) {
        for (PageEventListener listener : pageEventObservers) {
            listener.onFaviconUrlChanged(this, url);
        }
    }

    public void onBrowserPageDidSetHighlightInfoNativeCallback(int left, int top, int right, int bottom, String linkUrl, String s,
            String imageUrl, long imageId, boolean touchCalloutNone) {
        LogUtil.concatString("onBrowserPageDidSetHighlightInfoNativeCallback imageUrl=", imageUrl);
        // Ignored when the native context menu is in use, since that path shows its own menu.
        if (LemonUtilities.useNativeContextMenu()) {
            return;
        }
        // Top and bottom move by the top controls offset, so the rect lines up with the view under
        // the controls.
        if (contentView.getBrowserControlsClient() != null) {
            float offset = contentView.getBrowserControlsClient().getTopControlsOffset();
            top = (int) (top + offset);
            bottom = (int) (bottom + offset);
        }
        HighlightInfo info = new HighlightInfo();
        info.linkUrl = linkUrl;
        info.imageUrl = imageUrl;
        info.imageId = imageId;
        info.rect = new Rect(left, top, right, bottom);
        info.touchCalloutNone = touchCalloutNone;
        // With remote rendering the info is built but never stored.
        if (LemonUtilities.getSettings().isRemoteRendering()) {
            return;
        }
        highlightInfo = info;
        // Example: a long press at t and highlight info at t + 120 ms is replayed as gesture 15,
        // which now sees the link or image; at t + 400 ms nothing is replayed.
        long elapsed = System.currentTimeMillis() - longPressTime;
        String message = "onBrowserPageDidSetHighlightInfoNativeCallback diff=" + elapsed + " " + highlightInfo;
        if (showHighlight) {
            mContainerView.showHighlight(highlightInfo.rect);
        }
        // A long press that arrived shortly before the highlight info is replayed.
        if (elapsed <= 300L) {
            PointF location = gestureLocation;
            float x = location.x;
            float y = location.y;
            PointF screenLocation = gestureScreenLocation;
            float x1 = screenLocation.x;
            float y1 = screenLocation.y;
            PointF velocity = gestureVelocity;
            onGestureEventBeganNativeCallback(15, x, y, x1, y1, velocity.x, velocity.y);
        }
    }

    public void onBrowserPageDidSetIconLinksNativeCallback(IconLink[] links) {
        for (PageEventListener listener : pageEventObservers) {
            listener.onIconLinksChanged(this, links);
        }
    }

    public void onBrowserPageDidSetTitleNativeCallback(String mTitle) {
        this.mTitle = mTitle;
        for (PageEventListener listener : pageEventObservers) {
            listener.onTitleChanged(this, mTitle);
        }
    }

    public void onBrowserPageDidSetUrlNativeCallback(String mUrl) {
        this.mUrl = mUrl;
        for (PageEventListener listener : pageEventObservers) {
            listener.onUrlChanged(this, mUrl);
        }
    }

    public void onBrowserPageDidShowColorChooserNativeCallback(int color) {
        colorChooser = new ColorChooserDialog(mActivity, new ColorChooserListener(this), color, null);
        colorChooser.show();
    }

    public void onBrowserPageDidShowContextMenuNativeCallback(byte[] data) {
        if (LemonUtilities.useNativeContextMenu()) {
            // The raw bytes are parsed by ContextMenuParams, and only on the native context-menu
            // path.
            showContextMenu(new ContextMenuParams(data));
        }
    }

    public void onBrowserPageDidShowDateTimeChooserNativeCallback(int type, double d1, double d2, double d3, double d4) {
        dateTimePicker = new DateTimePicker(mActivity, new DateTimeListener(this));
        DateTimePicker picker = dateTimePicker;
        picker.showFromValue(type, d1, d2, d3, d4);
    }

    public void onBrowserPageDidShowPopupMenuNativeCallback(String[] items, boolean[] enabled, int[] itemTypes, boolean[] checked,
            int selectedIndex, boolean multiple) {
        // In multiple mode: a checkbox list with a Done button, checked rows from native. In
        // single mode: it scrolls to and checks selectedIndex unless that is -1. Both modes cancel
        // through PopupCancelListener.
        ListView listView = (ListView) LayoutInflater.from(mActivity).inflate(LayoutIds.select_dialog, null);
        PopupMenuAdapter adapter = new PopupMenuAdapter(mActivity, items, enabled, itemTypes, multiple);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setView(listView).setCancelable(true)
                .setInverseBackgroundForced(true);
        popupChecked = checked;
        popupDialog = builder.create();
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        if (multiple) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            popupDialog.setView(listView);
            // One row per flag in checked, so checked must not be longer than the list of items.
            for (int i = 0; i < checked.length; i++) {
                listView.setItemChecked(i, popupChecked[i]);
            }
            popupDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new PopupDoneListener(this));
            listView.setOnItemClickListener(new CheckboxItemClickListener(this));
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            if (selectedIndex != -1) {
                listView.setSelection(selectedIndex);
                listView.setItemChecked(selectedIndex, true);
            }
            listView.setOnItemClickListener(new SingleItemClickListener(this));
        }
        popupDialog.setOnCancelListener(new PopupCancelListener(this));
        popupDialog.show();
    }

    public void onBrowserPageDidUpdateTextInputStateNativeCallback(long controlId, int type, int mode, int flags, String value,
            int selectionStart, int selectionEnd, int compositionStart, int compositionEnd, boolean updatedByServer) {
        boolean isActivePage;
        // Updates are ignored unless the content view shows this page.
        if (contentView.getActivePage() == this) {
            isActivePage = true;
        } else {
            isActivePage = false;
        }
        String message = "onBrowserPageDidUpdateTextInputState contrlId=" + controlId + " type=" + type + " mode=" + mode
                + " flags=" + flags + " text='" + value + "' selection=[" + selectionStart + "," + selectionEnd
                + "] composition=[" + compositionStart + "," + compositionEnd + "] updatedByServer=" + updatedByServer
                + " active=" + isActivePage;
        if (isActivePage) {
            LogUtil.builder("onBrowserPageDidUpdateTextInputState type:").append(textInputType).append(" -> ").append(type).toString();
            // A control id that ImeAdapter rejects hides the keyboard before the state is passed
            // on.
            if (!ImeAdapter.isValidTextControlId(controlId)) {
                mContainerView.hideKeyboard();
            }
            TextInputState state = new TextInputState();
            state.controlId = controlId;
            state.type = type;
            state.mode = mode;
            state.flags = flags;
            state.value = value;
            state.selectionStart = selectionStart;
            state.selectionEnd = selectionEnd;
            state.compositionStart = compositionStart;
            state.compositionEnd = compositionEnd;
            state.updatedByServer = updatedByServer;
            inputBridge.updateTextInputState(state);
            // Type 15 transitions: entering it shows the keyboard with true, leaving it hides the
            // keyboard, and staying in it shows with false. Example: 0 to 15 shows(true); 15 to 0
            // hides; 15 to 15 shows(false).
            if (textInputType == 15 || type == 15) {
                if (textInputType != 15) {
                    mContainerView.showKeyboard(this, true);
                } else if (type != 15) {
                    mContainerView.hideKeyboard();
                } else {
                    mContainerView.showKeyboard(this, false);
                }
            }
            textInputType = type;
        }
    }

    public void onBrowserPageGetFullscreenSizeNativeCallback(int[] size) {
        // Fills the caller's two-element array in place with the root view's width and height in
        // pixels.
        View rootView = mActivity.findViewById(android.R.id.content).getRootView();
        size[0] = rootView.getWidth();
        size[1] = rootView.getHeight();
    }

    public void onBrowserPageHideAutofillPopupNativeCallback() {
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        // Skipped on desktop; otherwise the popup is dismissed and the helper dropped, so the next
        // show builds a fresh one.
        AutofillHelper autofillHelper = this.autofillHelper;
        if (autofillHelper != null) {
            AutofillHelper.dismissPopup(autofillHelper);
            this.autofillHelper = null;
        }
    }

    public void onBrowserPageInputEventAckRecoverNativeCallback() {
        setInputUnresponsive(false);
    }

    public void onBrowserPageInputEventAckTimeoutNativeCallback() {
        setInputUnresponsive(true);
    }

    public void onBrowserPageLoadUnknownSchemeNativeCallback(String url) {
        LogUtil.concatString("onBrowserPageLoadUnknownSchemeNativeCallback - ", url);
        for (LoadingListener listener : loadingObservers) {
            ((PageTabListener) listener).onUnknownScheme(this, url);
        }
    }

    public void onBrowserPageNeedShowAlertDialogNativeCallback(String s, String s1, boolean z) {
        DialogHandler handler = dialogHandler;
        // Each JavaScript dialog callback goes through the shared dialog handler with the current
        // URL; with no handler set nothing is shown.
        if (handler != null) {
            String url = getUrl();
            ((PasswordDialogHandler) handler).showAlertDialog(this, url, s, s1, null, z);
        }
    }

    public void onBrowserPageNeedShowBeforeUnloadDialogNativeCallback(String s, boolean z, boolean z1) {
        DialogHandler handler = dialogHandler;
        if (handler != null) {
            ((PasswordDialogHandler) handler).showBeforeUnloadDialog(this, s, z, z1);
        }
    }

    public void onBrowserPageNeedShowConfirmDialogNativeCallback(String s, String s1, boolean z) {
        DialogHandler handler = dialogHandler;
        if (handler != null) {
            String url = getUrl();
            ((PasswordDialogHandler) handler).showConfirmDialog(this, url, s, s1, null, z);
        }
    }

    public void onBrowserPageNeedShowFileChooserDialogNativeCallback(boolean z, String s) {
        DialogHandler handler = dialogHandler;
        if (handler != null) {
            ((PasswordDialogHandler) handler).fileChooser.show(this, z, s, true);
        }
    }

    /**
     * Type 3 sets the notification message and no Android permissions; 4 sets location, 8
     * microphone and 9 camera. Others are only logged. Each recognized type overwrites messageId,
     * and 4, 8 and 9 also overwrite permissions, so with several types the later ones win. Any
     * nonzero status sets denied.
     */
    public void onBrowserPageNeedShowPermissionsRequestNativeCallback(int requestId, String origin, int[] types, int[] statuses) {
        String[] permissions = null;
        int messageId = 0;
        int denied = 0;
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            if (type != 3) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 9) {
                            LogUtil.concatInt("requestPermissionNativeCallback got unexpected PermissionType :", type);
                        } else {
                            permissions = new String[]{"android.permission.CAMERA"};
                            messageId = StringResources.site_request_camera;
                        }
                    } else {
                        permissions = new String[]{"android.permission.RECORD_AUDIO"};
                        messageId = StringResources.site_request_microphone;
                    }
                } else {
                    permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION"};
                    messageId = StringResources.site_request_geolocation;
                }
            } else {
                messageId = StringResources.site_request_notification;
            }
            if (statuses[i] != 0) {
                denied = 2;
            }
        }
        // No recognized type at all falls to the final answer of 2 at the end.
        if (messageId != 0) {
            if (permissions != null) {
                // The app itself must declare every permission the site asks for.
                boolean declared;
                try {
                    // 4096 is PackageManager.GET_PERMISSIONS. An error while reading the package's
                    // permissions counts as undeclared.
                    List list = Arrays.asList(mActivity.getPackageManager()
                            .getPackageInfo(mActivity.getPackageName(), 4096).requestedPermissions);
                    declared = true;
                    for (String permission : permissions) {
                        if (!list.contains(permission)) {
                            declared = false;
                            break;
                        }
                    }
                } catch (Exception e) {
                    declared = false;
                }
                if (!declared) {
                    respondPermissionsRequest(requestId, types, 2);
                    return;
                }
            }
            boolean granted;
            if (permissions != null && !PermissionUtils.hasPermissions((Context) mActivity, permissions)) {
                granted = false;
            } else {
                granted = true;
            }
            // Example: camera with status 0 and CAMERA already granted answers 0 at once, with no
            // prompt.
            if (denied == 0 && granted) {
                respondPermissionsRequest(requestId, types, 0);
                return;
            }
            // Not granted, no rationale to show, and asked before: taken as a lasting refusal and
            // answered with 2.
            if (!granted && !PermissionUtils.shouldShowRationale(mActivity, permissions)
                    && PermissionUtils.wasRequested(mActivity, permissions)) {
                respondPermissionsRequest(requestId, types, 2);
                return;
            }
            // Statuses all zero but the Android permission missing: Android is asked, and
            // PermissionResultCallback answers native.
            if (denied == 0) {
                PermissionUtils.requestPermissions(mActivity, permissions, new PermissionResultCallback(this, requestId, types));
                return;
            }
            // A nonzero status: the user decides in a dialog naming the origin's host.
            ThemedAlertDialogBuilder builder = new ThemedAlertDialogBuilder(mActivity);
            builder.setMessage(String.format(mActivity.getString(messageId), Uri.parse(origin).getHost()));
            builder.setPositiveButton(StringResources.allow, new AllowPermissionListener(this, permissions, requestId, types));
            builder.setNegativeButton(StringResources.block, new DenyPermissionListener(this, requestId, types));
            builder.setOnCancelListener(new CancelPermissionListener(this, requestId, types));
            builder.show();
            return;
        }
        respondPermissionsRequest(requestId, types, 2);
    }

    public void onBrowserPageNeedShowPromptDialogNativeCallback(String s, String s1, String s2, boolean z) {
        DialogHandler handler = dialogHandler;
        if (handler != null) {
            String url = getUrl();
            ((PasswordDialogHandler) handler).showPromptDialog(this, url, s, s1, s2, null, z);
        }
    }

    public void onBrowserPageNeedShowRepostFormDialogNativeCallback(String s) {
        if (dialogHandler != null) {
            String string = mActivity.getString(StringResources.repost_form_dialog);
            DialogHandler handler = dialogHandler;
            String url = getUrl();
            ((PasswordDialogHandler) handler).showPromptDialog(this, url, s, string, null, null, false);
        }
    }

    @CalledByNative
    public void onBrowserPageNotifyAdSponsorPageNativeCallback() {
        eventBus.bus.post(new AdSponsorEvent());
    }

    public void onBrowserPageNotifyCertificateErrorNativeCallback(String s, String s1, String s2) {
        // Skipped on desktop; otherwise proceeding or leaving goes through the dialog's listeners.
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        String message = LogUtil.concat3(String.format(mActivity.getString(StringResources.certificate_error_msg), s), "\n", s2);
        new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(StringResources.certificate_error)).setMessage(message)
                .setPositiveButton(StringResources.proceed, new CertProceedListener(this))
                .setNegativeButton(StringResources.leave, new CertLeaveListener(this)).show();
    }

    public void onBrowserPagePrintPageNativeCallback() {
        printPage();
    }

    @CalledByNative
    public void onBrowserPageSetZoomFactorNativeCallback(double zoomFactor) {
        LemonUtilities.isDesktopEnvironment();
        LemonUtilities.isTv();
    }

    public void onBrowserPageShowAutofillPopupNativeCallback(float x, float y, float width, float height, int options,
            String[] labels, int[] ids) {
        // Skipped on desktop and TV. The anchor moves to the field's rect, shifted by the top
        // controls offset and scaled by the display's dip scale. Example: y 100, offset 56 and dip
        // scale 2 give 312.
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        if (LemonUtilities.isTv()) {
            return;
        }
        if (this.autofillHelper == null) {
            this.autofillHelper = new AutofillHelper(this);
        }
        AutofillHelper autofillHelper = this.autofillHelper;
        if (autofillHelper.anchorDelegate != null) {
            float anchorY = contentView.getBrowserControlsClient() != null
                    ? contentView.getBrowserControlsClient().getTopControlsOffset() + y : y;
            float dipScale = DisplayAndroid.getNonMultiDisplay(autofillHelper.ownerPage.mActivity).getDipScale();
            float scaledX = x * dipScale;
            int roundedX = Math.round(scaledX);
            float scaledY = anchorY * dipScale;
            int roundedY = Math.round(scaledY);
            autofillHelper.anchorDelegate.setViewPosition(autofillHelper.mAnchorView, scaledX, scaledY, width * dipScale,
                    height * dipScale, roundedX, roundedY);
        }
        // labels and ids are parallel arrays; suggestion i takes ids[i], so ids must be at least
        // as long as labels.
        AutofillSuggestion[] suggestions = new AutofillSuggestion[labels.length];
        for (int i = 0; i < labels.length; i++) {
            suggestions[i] = new AutofillSuggestion(labels[i], null, 0, true, ids[i], false, false, false);
        }
        boolean isRtl = true;
        // Bit 1 of options selects right-to-left layout.
        if ((options & 1) == 0) {
            isRtl = false;
        }
        AutofillHelper helper = this.autofillHelper;
        AutofillPopup popup = helper.autofillPopup;
        if (popup != null) {
            helper.mSuggestions = suggestions;
            popup.filterAndShow(suggestions, isRtl);
        }
    }

    public void onBrowserPageUpdateProgressNativeCallback(int progress) {
        for (LoadingListener listener : loadingObservers) {
            ((PageTabListener) listener).onProgressChanged(this, progress);
        }
    }

    public void onBrowserPageUpdateVideoWakeLockNativeCallback(boolean hold) {
        // Holds or releases the wake lock under the "video" tag, separate from the "upload" tag.
        wakeLockController.updateWakeLock(hold, this, "video");
    }

    public void onBrowserPageVideoEnterFullscreenNativeCallback(int width, int height) {
        // Skipped on TV and desktop. Wide video sets 6 (SCREEN_ORIENTATION_SENSOR_LANDSCAPE), tall
        // video 7 (SENSOR_PORTRAIT), and square video leaves orientation alone. Example: 1280x720
        // gives 6.
        if (LemonUtilities.isTv()) {
            return;
        }
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        if (width == height) {
            return;
        }
        int orientation = width > height ? 6 : 7;
        mActivity.setRequestedOrientation(orientation);
    }

    public void onBrowserPageVideoExitFullscreenNativeCallback() {
        if (LemonUtilities.isTv()) {
            return;
        }
        if (LemonUtilities.isDesktopEnvironment()) {
            return;
        }
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, giving orientation back to the system.
        mActivity.setRequestedOrientation(-1);
    }

    public void onBrowserPageWillCloseNativeCallback() {
        LogUtil.concatObject("onBrowserPageWillClose this=", this);
        // Closes, in each manager not destroyed, any tab that still holds a page, then detaches:
        // it removes the page from the content view, zeroes mNativeClass, unregisters from the
        // client and size events, dismisses popups and cancels media notifications.
        for (PageListener listener : pageObservers) {
            Tab tab = (Tab) listener;
            if (tab.puffinPage != null) {
                for (TabManager manager : (ObserverList<TabManager>) (ObserverList) tab.tabObservers) {
                    if (manager.mDestroyed) {
                        continue;
                    }
                    int index = manager.indexOfTabId(tab.tabId);
                    if (index >= 0) {
                        manager.closeTabAt(index);
                    }
                }
            }
        }
        contentView.removePage(this);
        mNativeClass = 0L;
        browserClient.removeConnectionListener(this);
        contentView.deleteObserver(this);
        AutofillHelper autofillHelper = this.autofillHelper;
        if (autofillHelper != null) {
            AutofillHelper.dismissPopup(autofillHelper);
            this.autofillHelper = null;
        }
        hideSelectionMenu(true);
        dismissContextMenu();
        if (mediaNotificationIds.size() > 0) {
            NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Integer id : mediaNotificationIds) {
                manager.cancel(id.intValue());
            }
        }
    }

    public void onBrowserPageWillDeactivateNativeCallback() {
        // Also asks each tab's managers to schedule a memory trim.
        hideKeyboard();
        mContainerView.removeAttachedView();
        for (PageListener listener : pageObservers) {
            Tab tab = (Tab) listener;
            for (TabManager manager : (ObserverList<TabManager>) (ObserverList) tab.tabObservers) {
                manager.scheduleMemoryTrim();
            }
        }
    }

    public void onBrowserPageWillRecreateNativeCallback(int reasonCode) {
        String message = "onBrowserPageWillRecreate this=" + this + " reason=" + reasonCode;
        AutofillHelper autofillHelper = this.autofillHelper;
        if (autofillHelper != null) {
            AutofillHelper.dismissPopup(autofillHelper);
            this.autofillHelper = null;
        }
        ErrorOverlayView.Reason reason;
        // 8193 and 8194 map to BrowserCrashed, 8195 to FlashCrashed and 8196 to MemoryLimitExceed;
        // any other code is None, which neither shows an overlay nor updates lastRecreateTime.
        switch (reasonCode) {
            case 8193:
            case 8194:
                reason = ErrorOverlayView.Reason.BrowserCrashed;
                break;
            case 8195:
                reason = ErrorOverlayView.Reason.FlashCrashed;
                break;
            case 8196:
                reason = ErrorOverlayView.Reason.MemoryLimitExceed;
                break;
            default:
                reason = ErrorOverlayView.Reason.None;
                break;
        }
        if (reason != ErrorOverlayView.Reason.None) {
            // Example: failures at 0 s and 6 s show the overlay on the second; failures at 0 s and
            // 15 s show none, since each failure restarts the window.
            long currentTimeMillis = System.currentTimeMillis();
            // Only a second failure within ten seconds shows the error overlay.
            if (currentTimeMillis - lastRecreateTime < 10000L) {
                showErrorOverlay(reason);
            }
            lastRecreateTime = currentTimeMillis;
        }
    }

    @CalledByNative
    public void onBrowserPageWillStartFling(float velocityX, float velocityY) {
        // The host is told of every fling. Outside fullscreen, a fling with |vy| above 1000 moves
        // the top controls: positive vy with scrollY over 100 shows them (ratio 1), and negative
        // vy with over 100 left to the bottom hides them (ratio 0).
        double scrollY = getScrollY();
        boolean flingDown;
        if (velocityY > 0.0F) {
            flingDown = true;
        } else {
            flingDown = false;
        }
        double maxScrollY = getMaxScrollY();
        ((PageTabListener) host).pageEvent(this);
        if (!isFullscreen() && (flingDown && scrollY > 100.0 || !flingDown && scrollY < maxScrollY - 100.0)
                && Math.abs(velocityY) > 1000.0F) {
            BrowserControlsClientAndroid controls = contentView.getBrowserControlsClient();
            if (controls != null) {
                controls.setTopControlsShownRatio(flingDown ? 1.0F : 0.0F);
            }
        }
    }

    public void onBrowserUpdateNavigationHistoryNativeCallback(int currentIndex, String[] titles, String[] urls) {
        // Replaces the saved history and hands the new object to each listener.
        navigationHistory = new NavigationHistoryInfo(currentIndex, titles, urls);
        for (PageEventListener listener : pageEventObservers) {
            listener.onNavigationHistoryChanged(this, navigationHistory);
        }
    }

    public void onFileStreamAckSendDataNativeCallback(int progress) {
        UploadProgressDialog uploadDialog = this.uploadDialog;
        if (uploadDialog != null) {
            // -1 marks a failed send; any other value is the progress.
            if (progress != -1) {
                uploadDialog.setProgress(progress);
            } else {
                uploadDialog.showFailed();
            }
        }
    }

    public void onFileUploadConfirmedNativeCallback() {
        // Only acts while an upload dialog exists; it removes the dialog and releases the upload
        // wake lock.
        if (uploadDialog != null) {
            Toast.makeText(mActivity, StringResources.upload_complete, Toast.LENGTH_SHORT).show();
            mContainerView.removeView(uploadDialog);
            uploadDialog = null;
            wakeLockController.updateWakeLock(false, this, "upload");
        }
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        eventBus.bus.post(new PageActionEvent());
        // In a desktop environment, mouse events other than hover move and scroll are consumed
        // here. Hover move also records the position used by the
        // secondary-button methods.
        if (LemonUtilities.isDesktopEnvironment() && event.getSource() == InputDevice.SOURCE_MOUSE) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
            } else if (event.getAction() != MotionEvent.ACTION_SCROLL) {
                return true;
            }
        }
        // Pointer-class sources only. Hover becomes mouse type 6. Scroll becomes a wheel start, an
        // update with the horizontal and vertical scroll axes, and a wheel end.
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                return sendMouseEvent(6, rawX, rawY, x, y, event.getMetaState());
            }
            if (event.getAction() == MotionEvent.ACTION_SCROLL) {
                // The wheel deltas travel only in the update event; the start and end events carry
                // zero.
                sendMouseEventWithAxes(8, rawX, rawY, x, y, 0.0F, 0.0F, event.getMetaState());
                sendMouseEventWithAxes(9, rawX, rawY, x, y, event.getAxisValue(MotionEvent.AXIS_HSCROLL), event.getAxisValue(MotionEvent.AXIS_VSCROLL), event.getMetaState());
                return sendMouseEventWithAxes(10, rawX, rawY, x, y, 0.0F, 0.0F, event.getMetaState());
            }
        }
        return false;
    }

    @CalledByNative
    public boolean onGestureEventBeganNativeCallback(int type, float x, float y, float screenX, float screenY, float vx, float vy) {
        LogUtil.builder("onGestureEventBeganNativeCallback ").append(highlightInfo).append(" type=").append(type).append(" vx=").append(vx)
                .append(" vy=").append(vy).toString();
        // Only type 15 can consume the gesture, by returning true when the long-press menu opens.
        // Types 1, 4, 8, 11 and 12 hide the insertion menu; 1 also drops the highlight, 4 draws a
        // touch effect, and 5 resets highlight state.
        if (type != 1) {
            if (type != 8) {
                if (type == 15) {
                    LogUtil.builder("onGestureEventBeganNativeCallback long-press hasLinkUrl=").append(hasLinkUrl())
                            .append(" hasImageUrl=").append(hasImageUrl()).toString();
                    longPressTime = System.currentTimeMillis();
                    gestureLocation = new PointF(x, y);
                    gestureScreenLocation = new PointF(screenX, screenY);
                    gestureVelocity = new PointF(vx, vy);
                    Point point = new Point((int) x, (int) y);
                    Point screenPoint = new Point((int) screenX, (int) screenY);
                    // Without a link or image, the long press selects the word around the point
                    // and is not consumed.
                    if (!hasLinkUrl() && !hasImageUrl()) {
                        selectWordAround(point, screenPoint, false);
                        return false;
                    }
                    mContainerView.removeHighlight();
                    DialogHandler handler = dialogHandler;
                    if (handler != null) {
                        HighlightInfo info = getHighlightInfo();
                        ((PasswordDialogHandler) handler).showLongPressMenu(this, info, point, screenPoint);
                    }
                    // Clears any selection and marks the gesture, so onTouchEvent cancels its
                    // remaining events.
                    clearSelection();
                    longPressHandled = true;
                    return true;
                }
                if (type != 4) {
                    if (type == 5) {
                        // Forgets the old highlight and sets showHighlight, so the next highlight
                        // info draws its rect.
                        highlightInfo = null;
                        showHighlight = true;
                        return false;
                    }
                    if (type != 11 && type != 12) {
                        return false;
                    }
                } else {
                    // View coordinates from native are scaled by the density to pixels for the
                    // touch effect.
                    mContainerView.showTouchEffect((int) (LemonUtilities.getDensity() * x), (int) (LemonUtilities.getDensity() * y));
                }
            }
            hideInsertionMenu();
            return false;
        }
        mContainerView.removeHighlight();
        showHighlight = false;
        hideInsertionMenu();
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The ids match those added in showContextMenu. Ids 8 and 13 to 17 become key codes C, Z,
        // Y, X, V and A, sent below with the Ctrl modifier; the rest act at once. Id 4, labelled
        // bookmark_this_page, posts a ScreenshotEvent.
        dismissContextMenu();
        int keyCode;
        switch ((int) id) {
            case 1:
                goBack();
                keyCode = 0;
                break;
            case 2:
                goForward();
                keyCode = 0;
                break;
            case 3:
                reload();
                keyCode = 0;
                break;
            case 4:
                {
                    ClientSession session = eventBus;
                    ScreenshotEvent event = new ScreenshotEvent();
                    session.bus.post(event);
                    keyCode = 0;
                    break;
                }
            case 5:
                openInNewTab(contextMenuParams.linkUrl);
                keyCode = 0;
                break;
            case 6:
                copyToClipboard(contextMenuParams.linkCopyText);
                keyCode = 0;
                break;
            case 7:
                saveLinkAs(contextMenuParams.linkUrl);
                keyCode = 0;
                break;
            case 8:
                keyCode = 31;
                break;
            case 9:
                {
                    // Uses the client's search URL, or a fixed default when none is set;
                    // {keywords} is replaced by the UTF-8 URL-encoded selection. UTF-8 is always
                    // supported, so the catch only ends the case.
                    String searchUrl = browserClient.getSearchEngineUrl();
                    if (searchUrl == null || searchUrl.isEmpty()) {
                        searchUrl = "https://www.google.com/search?q={keywords}";
                    }
                    String selectionText = contextMenuParams.selectionText;
                    try {
                        openInNewTab(searchUrl.replace("{keywords}", URLEncoder.encode(selectionText, "UTF-8")));
                        keyCode = 0;
                        break;
                    } catch (UnsupportedEncodingException e) {
                        keyCode = 0;
                        break;
                    }
                }
            case 10:
                {
                    ContextMenuParams params = contextMenuParams;
                    saveImage(params.srcUrl, params.imageId);
                    keyCode = 0;
                    break;
                }
            case 11:
                openInNewTab(contextMenuParams.srcUrl);
                keyCode = 0;
                break;
            case 12:
                {
                    ContextMenuParams params = contextMenuParams;
                    shareImage(params.srcUrl, params.imageId);
                    keyCode = 0;
                    break;
                }
            case 13:
                keyCode = 54;
                break;
            case 14:
                keyCode = 53;
                break;
            case 15:
                keyCode = 52;
                break;
            case 16:
                keyCode = 50;
                break;
            case 17:
                keyCode = 29;
                break;
            default:
                keyCode = 0;
                break;
        }
        // Editing entries are sent as Ctrl+key presses.
        if (keyCode != 0) {
            // Type 1 then 3 make a full press, the same pair sendGamepadKeyDown and
            // sendGamepadKeyUp use; modifier 4 is the Ctrl bit that sendKeyEvent sets.
            nativeSendKeyboardEvent(1, keyCode, 4, "", false);
            nativeSendKeyboardEvent(3, keyCode, 4, "", false);
        }
    }

    public void onNeedShowAuthPromptNativeCallback(String host, String realm) {
        String message = String.format(mActivity.getString(StringResources.auth_request), host, realm);
        View view = LayoutInflater.from(mActivity).inflate(LayoutIds.auth_request_prompt, null);
        TextView messageView = (TextView) view.findViewById(IdRes2.auth_message);
        EditText usernameText = (EditText) view.findViewById(IdRes2.auth_username);
        EditText passwordText = (EditText) view.findViewById(IdRes2.auth_password);
        messageView.setText(message);
        // The dialog is built and kept in authDialog even for an inactive page, but shown only
        // while the page is active.
        authDialog = new AlertDialog.Builder(mActivity).setView(view)
                .setPositiveButton(StringResources.alert_dialog_ok, new AuthOkListener(this, host, realm, usernameText, passwordText))
                .setNegativeButton(StringResources.alert_dialog_cancel, new AuthDialogClickListener(this, host, realm))
                .setOnCancelListener(new AuthDismissListener(this, host, realm))
                .create();
        if (isActive()) {
            authDialog.show();
        }
    }

    public void onNewNavigationNativeCallback(String url, boolean z) {
        // Hides all menus and tells listeners. Unless z is true, focus requests are blocked until
        // restoreFocusRequest runs: on touch, mouse input or a keyboard request, or from
        // FocusRestoreTask five seconds later if no newer navigation has started.
        hideInsertionMenu();
        hideSelectionMenu(true);
        dismissContextMenu();
        for (PageEventListener listener : pageEventObservers) {
            listener.onNewNavigation(this, url, z);
        }
        if (!z) {
            navigationId++;
            pendingFocusRequest = true;
            setAllowRequestFocus(false);
            mHandler.postDelayed(new FocusRestoreTask(navigationId), 5000L);
        }
    }

    @CalledByNative
    public void onReportFindInPageMatchCountNativeCallback(int count) {
        // Each find listener posts the match count on its own session bus.
        for (FindListener findListener : findObservers) {
            ClientSession session = ((PageTabListener) findListener).eventBus;
            FindInPageEvent event = new FindInPageEvent(FindInPageEvent.Type.MATCH_COUNT, count);
            session.bus.post(event);
        }
    }

    @CalledByNative
    public void onReportFindInPageSelectionNativeCallback(int selection) {
        for (FindListener findListener : findObservers) {
            ClientSession session = ((PageTabListener) findListener).eventBus;
            FindInPageEvent event = new FindInPageEvent(FindInPageEvent.Type.SELECTION, selection);
            session.bus.post(event);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        restoreFocusRequest();
        eventBus.bus.post(new PageActionEvent());
        boolean desktop = LemonUtilities.isDesktopEnvironment();
        boolean handled = false;
        // Takes the touch path unless the event comes from a mouse (8194 is
        // InputDevice.SOURCE_MOUSE) in a desktop or TV environment. On the mouse path, down and up
        // report the button that changed, and moves record the position and send the full state.
        if (!desktop && !LemonUtilities.isTv() || event.getSource() != 8194) {
            TraceEvent.begin("onTouchEvent", null);
            try {
                int actionMasked = event.getActionMasked();
                // ACTION_DOWN (0) starts a new gesture and clears the long-press flag. After a
                // handled long press, up (1) and cancel (3) go out as cancel, and other actions
                // return false without being sent.
                if (actionMasked == 0) {
                    longPressHandled = false;
                } else if (longPressHandled) {
                    // After a handled long press the rest of the gesture is cancelled.
                    if (actionMasked != 1 && actionMasked != 3) {
                        return handled;
                    }
                    actionMasked = 3;
                }
                MotionEvent offsetEvent;
                MotionEvent target;
                if (offsetX == 0.0F && offsetY == 0.0F) {
                    offsetEvent = null;
                    target = event;
                } else {
                    // The copy is shifted by the offsets and recycled after sending; the caller's
                    // event is not touched.
                    target = MotionEvent.obtain(event);
                    target.offsetLocation(offsetX, offsetY);
                    offsetEvent = target;
                }
                int pointerCount = target.getPointerCount();
                // Second-pointer fields are 0, and its id -1, when only one pointer is down; axis
                // 25 is MotionEvent.AXIS_TILT.
                handled = sendTouchEvent(target, target.getEventTime(), actionMasked, pointerCount, target.getHistorySize(),
                        target.getActionIndex(), target.getX(), target.getY(), pointerCount > 1 ? target.getX(1) : 0.0F,
                        pointerCount > 1 ? target.getY(1) : 0.0F, target.getPointerId(0),
                        pointerCount > 1 ? target.getPointerId(1) : -1, target.getTouchMajor(),
                        pointerCount > 1 ? target.getTouchMajor(1) : 0.0F, target.getTouchMinor(),
                        pointerCount > 1 ? target.getTouchMinor(1) : 0.0F, target.getOrientation(),
                        pointerCount > 1 ? target.getOrientation(1) : 0.0F, target.getAxisValue(25),
                        pointerCount > 1 ? target.getAxisValue(25, 1) : 0.0F, target.getRawX(), target.getRawY(),
                        target.getToolType(0), pointerCount > 1 ? target.getToolType(1) : 0, target.getButtonState(),
                        target.getMetaState(), false, false);
                if (offsetEvent != null) {
                    offsetEvent.recycle();
                }
                // A move hides the selection menu. Up or cancel shows it again.
                if (target.getAction() == MotionEvent.ACTION_MOVE) {
                    setSelectionMenuEnabled(false);
                } else if (target.getAction() == MotionEvent.ACTION_UP || target.getAction() == MotionEvent.ACTION_CANCEL) {
                    setSelectionMenuEnabled(true);
                }
            } finally {
                TraceEvent.end("onTouchEvent");
            }
            return handled;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Example: held mask 0 and button state 1 give actionButton 1; a following secondary
            // press with state 3 gives actionButton 2.
            dispatchMouseEvent(0, event.getButtonState() ^ mouseButtonState, (int) event.getRawX(), (int) event.getRawY(),
                    (int) event.getX(), (int) event.getY(), event.getMetaState());
            mouseButtonState = event.getButtonState();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            dispatchMouseEvent(1, event.getButtonState() ^ mouseButtonState, (int) event.getRawX(), (int) event.getRawY(),
                    (int) event.getX(), (int) event.getY(), event.getMetaState());
            mouseButtonState = event.getButtonState();
        } else {
            // Action 2 is ACTION_MOVE; any other mouse action returns false unsent.
            if (event.getAction() != 2) {
                return false;
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            dispatchMouseEvent(2, event.getButtonState(), (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(),
                    (int) event.getY(), event.getMetaState());
        }
        return true;
    }

    public HighlightInfo getHighlightInfo() {
        return highlightInfo;
    }

    public void requestClearHistory() {
        clearHistory();
    }

    public void pause() {
        nativePauseMediaCapturers();
    }

    public boolean handleBackPressed() {
        ((PageTabListener) host).mActivity.getPageLayout().handleBackPressed();
        return false;
    }

    public int getPageId() {
        // Fetches lazily when the id is still unknown.
        if (pageId == -1) {
            pageId = fetchPageId();
        }
        return pageId;
    }

    public void setEditableSelectionOffsets(int start, int end) {
        nativeSetEditableSelectionOffsets(start, end);
    }

    public PuffinContentView getContentView() {
        return contentView;
    }

    public void trimMemory() {
        nativeTrimMemory();
    }

    @Override
    public void reload() {
        eventBus.bus.post(new PageActionEvent());
        performReload();
        removeErrorOverlay();
    }

    public void resume() {
        nativeResumeMediaCapturers();
    }

    public String getUserAgent() {
        return nativeGetUserAgent();
    }

    public void extendSelectionAndDelete(int before, int after) {
        nativeExtendSelectionAndDelete(before, after);
    }

    public void selectAll() {
        performSelectAll();
    }

    @Override
    public void setActive(boolean active) {
        // Leaving the active state while fullscreen leaves fullscreen first. Activation makes this
        // page the static and content-view page, takes focus unless an EditText holds it, and
        // installs this page's IME adapter; deactivation hides all menus.
        if (this.active && !active && fullscreen) {
            leaveFullscreen();
        }
        this.active = active;
        if (active) {
            sActivePage = this;
            contentView.setActivePage(this);
            if (!(((Activity) contentView.getContext()).getCurrentFocus() instanceof EditText)) {
                contentView.requestFocus();
            }
            contentView.setImeAdapter(inputBridge);
        } else {
            hideInsertionMenu();
            hideSelectionMenu(true);
            dismissContextMenu();
        }
        String message = "setActive active=" + active + " url=" + mUrl + " isIncognito=" + isIncognito() + " pageId=" + getPageId();
        int visible = 0;
        // The first activation while connected creates the native page; otherwise native activity
        // just follows the flag.
        if (active && !pageCreated && browserClient.isConnected()) {
            createBrowserPage();
        } else {
            setNativeActive(active);
        }
        if (contentView.getActivePage() == this) {
            // 8 is View.GONE and 0 is VISIBLE; it applies only while the content view shows this
            // page.
            mContainerView.setVisibility(!active ? 8 : visible);
        }
        if (!this.active) {
            removeErrorOverlay();
        }
    }

    @Override
    public void setAllowRequestFocus(boolean allowRequestFocus) {
        this.allowRequestFocus = allowRequestFocus;
    }

    public void setDesktopMode(boolean enableDesktopMode) {
        String message = "setDesktopMode this=" + this + " enableDesktopMode=" + enableDesktopMode;
        // Sends mode 1 for desktop and 2 for mobile through forceBrowserMode.
        forceBrowserMode(enableDesktopMode ? 1 : 2);
    }

    public void showUploadFailedNativeCallback(int errorCode, String detail) {
        String message;
        String title;
        // errorCode 0 shows the limitation message with detail; any other code shows the error
        // message with code and detail joined, so 3 and x give 3:x. Either way the upload dialog
        // and wake lock are released.
        if (errorCode != 0) {
            message = String.format(mActivity.getString(StringResources.upload_error_message), errorCode + ":" + detail);
            title = mActivity.getString(StringResources.upload_error_title);
        } else {
            message = String.format(mActivity.getString(StringResources.upload_limitation_message), detail);
            title = mActivity.getString(StringResources.upload_limitation_title);
        }
        new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message).setPositiveButton(StringResources.alert_dialog_ok, null)
                .show();
        UploadProgressDialog uploadDialog = this.uploadDialog;
        if (uploadDialog != null) {
            mContainerView.removeView(uploadDialog);
            this.uploadDialog = null;
            wakeLockController.updateWakeLock(false, this, "upload");
        }
    }

    public final boolean hasImageUrl() {
        HighlightInfo info = highlightInfo;
        if (info != null) {
            String imageUrl = info.imageUrl;
            // The "http" prefix covers https too; data:image URLs also count; any other scheme
            // does not.
            if (imageUrl != null && (imageUrl.startsWith("http") || highlightInfo.imageUrl.startsWith("data:image"))) {
                return true;
            }
        }
        return false;
    }

    public boolean isBackEnabled() {
        return canGoBack();
    }

    public void setCompositionFromExistingText(int start, int end) {
        String message = "setCompositionFromExistingText [" + start + "," + end + "]";
        nativeSetCompositionFromExistingText(start, end);
    }

    public final boolean hasLinkUrl() {
        HighlightInfo info = highlightInfo;
        if (info != null) {
            String linkUrl = info.linkUrl;
            if (linkUrl != null && linkUrl.length() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Receives SurfaceSizeEvent from the content view. mSize leaves out the top controls:
        // 1080x1920 with 168 px of controls gives 1080x1752. mSize is replaced even for zero
        // sizes, but a zero width or height skips all native updates.
        PuffinContentView.SurfaceSizeEvent sizeEvent = (PuffinContentView.SurfaceSizeEvent) data;
        int systemBarHeight = (int) ((PageTabListener) host).mActivity.getResources().getDimension(R.dimen.systemBarHeight);
        int topControlsHeightInPixel;
        if (contentView.getBrowserControlsClient() != null) {
            topControlsHeightInPixel = contentView.getBrowserControlsClient().getTopControlsHeightInPixel();
        } else {
            topControlsHeightInPixel = 0;
        }
        Dimensions newSize = new Dimensions(sizeEvent.width, sizeEvent.height - topControlsHeightInPixel);
        Dimensions mSize = this.mSize;
        this.mSize = newSize;
        if (sizeEvent.width != 0 && sizeEvent.height != 0) {
            // A change by exactly the system bar height is applied with a delay.
            if (Math.abs(mSize.mHeight - newSize.mHeight) == systemBarHeight) {
                mHandler.postDelayed(new ResizeRetryTask(this), 1000L);
            } else {
                updatePageSize();
            }
            // Screen size is sent as device pixels over density, so 1080 px at density 3.0 gives
            // 360.
            setScreenSize((int) (browserClient.getDeviceWidthNativeCallback() / LemonUtilities.getDensity()),
                    (int) (browserClient.getDeviceHeightNativeCallback() / LemonUtilities.getDensity()));
            Display defaultDisplay = ((WindowManager) browserClient.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (defaultDisplay != null) {
                int rotation = defaultDisplay.getRotation();
                // Display rotations 0, 1, 2 and 3 map to 0, -90, 180 and 90 degrees; any other
                // value sends 0.
                if (rotation != 0) {
                    if (rotation != 1) {
                        if (rotation != 2) {
                            if (rotation != 3) {
                                setDeviceOrientation(0);
                            } else {
                                setDeviceOrientation(90);
                            }
                        } else {
                            setDeviceOrientation(180);
                        }
                    } else {
                        setDeviceOrientation(-90);
                    }
                } else {
                    setDeviceOrientation(0);
                }
            }
        }
        // The activity always gets the raw surface size, and a pending fullscreen request is
        // retried with the new mSize.
        PageHost host = this.host;
        int width = sizeEvent.width;
        int height = sizeEvent.height;
        ((PageTabListener) host).mActivity.updateHeight(width, height);
        if (pendingFullscreen) {
            tryEnterFullscreen();
        }
    }

    public void dismissContextMenu() {
        DropdownPopupWindow window = contextMenuPopup;
        if (window != null) {
            window.mPopup.dismiss();
            contextMenuPopup = null;
        }
    }

    public void setDeviceOrientation(int orientation) {
        LogUtil.concatInt("nativeSetDeviceOrientation: orientation: ", orientation);
        nsdo(orientation);
    }

    public final void hideInsertionMenu() {
        // The window is only dismissed, not cleared, so
        // onBrowserPageShowInsertionMenuNativeCallback reuses it.
        PopupWindow window = insertionMenu;
        if (window != null) {
            window.dismiss();
        }
    }

    public void removeErrorOverlay() {
        ErrorOverlayView overlayView = this.overlayView;
        if (overlayView == null) {
            return;
        }
        mContainerView.removeView(overlayView);
        this.overlayView = null;
    }

    public boolean hideKeyboard() {
        // An active IME hides the keyboard itself; otherwise the shared keyboard flag is cleared
        // before the container hides the keyboard.
        LogUtil.builder("hideKeyboard ImeAapter.isActive()=").append(inputBridge.isActive()).toString();
        if (inputBridge.isActive()) {
            return inputBridge.hideKeyboard();
        }
        setKeyboardShown(false);
        return mContainerView.hideKeyboard();
    }

    public boolean isFromUrlPage() {
        return fromUrlPage;
    }

    public boolean isUploading() {
        return uploadDialog != null;
    }

    public static ColorChooserDialog setColorChooser(PuffinPage page, ColorChooserDialog dialog) {
        page.colorChooser = dialog;
        return dialog;
    }

    public void startUploadFileStream(boolean ok, String name, InputStream stream, long size) {
        // showUploadProgress(ok) shows the dialog only when ok. A pending pepper chooser gets the
        // stream; otherwise the page uploads it.
        String message = "start upload filestream ok=" + ok + " name=" + name + " size=" + size;
        showUploadProgress(ok);
        PepperObjectView pepperView = this.pepperView;
        if (pepperView != null) {
            pepperView.sendFileStream(ok, name, stream, size);
        } else {
            uploadFileStream(ok, name, stream, size);
        }
    }

    public void updateFavicon(Bitmap bitmap) {
        for (PageEventListener listener : pageEventObservers) {
            listener.onFaviconChanged(this, bitmap);
        }
    }

    @Override
    public void onCloseRequested(boolean reset) {
        // Optionally resets state, removes any error overlay, then closes the native page.
        if (reset) {
            resetState();
        }
        removeErrorOverlay();
        close();
    }

    public void selectPopupItems(int[] indices) {
        w(indices);
    }

    public void sendRightClick(int x, int y, int screenX, int screenY) {
        rc(x, y, screenX, screenY);
    }

    public void setTextZoomFactor(float zoomFactor) {
        stzf(zoomFactor);
    }

    public void setTabInfo(String info) {
        nti(info);
    }

    public void setScreenSize(int width, int height) {
        String message = "nativeSetScreenSize: size: " + width + "x" + height;
        nsss(width, height);
    }

    @Override
    public void onOverlayDismissed(boolean reset) {
        if (reset) {
            resetState();
        }
        removeErrorOverlay();
    }

    public static DateTimePicker setDateTimePicker(PuffinPage page, DateTimePicker picker) {
        page.dateTimePicker = picker;
        return picker;
    }

    public void startUploadFile(boolean ok, String path) {
        String message = "start upload file ok=" + ok + " path=" + path;
        showUploadProgress(ok);
        PepperObjectView pepperView = this.pepperView;
        if (pepperView != null) {
            pepperView.onFileChooserResult(ok, path);
        } else {
            uploadFile(ok, path);
        }
    }

    public void confirmComposition(String text, boolean keepSelection) {
        String message = "confirmComposition text=<" + text + ">, keepSelection=" + keepSelection;
        nativeConfirmComposition(text, keepSelection);
    }

    public static PepperObjectView setPepperView(PuffinPage page, PepperObjectView pepperView) {
        page.pepperView = pepperView;
        return pepperView;
    }

    public static UploadProgressDialog setUploadDialog(PuffinPage page, UploadProgressDialog uploadDialog) {
        page.uploadDialog = uploadDialog;
        return uploadDialog;
    }

    /**
     * Two passes: one counts the checked flags to size the array, the other fills in the indexes
     * in order. Example: {true, false, true} gives {0, 2}; none checked gives an empty array.
     */
    public static int[] accessCheckedPopupIndices(PuffinPage page) {
        boolean[] checked = page.popupChecked;
        int length = checked.length;
        int index = 0;
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (checked[i]) {
                count++;
            }
        }
        int[] indices = new int[count];
        int position = 0;
        while (true) {
            boolean[] popupChecked = page.popupChecked;
            if (index >= popupChecked.length) {
                return indices;
            }
            if (popupChecked[index]) {
                indices[position] = index;
                position++;
            }
            index++;
        }
    }

    public void enterFullscreen(long requestId) {
        etf(requestId);
    }

    public static PopupWindow setInsertionMenu(PuffinPage page, PopupWindow window) {
        page.insertionMenu = window;
        return window;
    }

    public static void invokeRespondPermissionsRequest(PuffinPage page, int requestId, int[] types, int result) {
        // Lets listener classes answer a permission request; each type gets the same result.
        page.respondPermissionsRequest(requestId, types, result);
    }

    /**
     * Builds a MotionEvent whose down time is the last mouse down, so every event of a drag shares
     * it. On desktop, coordinates go in dp and the held-button mask changes after sending: down
     * adds actionButton and up removes it. Example: mask 0, down with 2 gives 2, up with 2 gives
     * 0. Elsewhere it goes as a one-pointer touch with tool type 3 (TOOL_TYPE_MOUSE).
     */
    public final boolean dispatchMouseEvent(int action, int actionButton, int rawX, int rawY, int x, int y, int metaState) {
        restoreFocusRequest();
        long uptimeMillis = SystemClock.uptimeMillis();
        if (action == 0) {
            lastMouseDownTime = uptimeMillis;
        }
        MotionEvent event = MotionEvent.obtain(lastMouseDownTime, uptimeMillis, action, x, y, metaState);
        if (LemonUtilities.isDesktopEnvironment()) {
            String message = "onMouseEventImpl action=" + action + " actionButton=" + actionButton + " buttonState=" + this.mouseButtonState;
            float density = LemonUtilities.getDensity();
            boolean result = nativeOnMouseEvent(event.getEventTime(), event.getActionMasked(),
                    event.getX() / density, event.getY() / density, event.getPointerId(0), event.getPressure(0),
                    event.getOrientation(0), event.getAxisValue(25, 0), rawX / density, rawY / density, actionButton,
                    this.mouseButtonState, event.getMetaState(), 3);
            event.recycle();
            if (action == 0) {
                int mouseButtonState = this.mouseButtonState;
                if ((mouseButtonState & actionButton) == 0) {
                    this.mouseButtonState = mouseButtonState | actionButton;
                }
            } else if (action == 1) {
                int mouseButtonState = this.mouseButtonState;
                if ((mouseButtonState & actionButton) != 0) {
                    this.mouseButtonState = mouseButtonState ^ actionButton;
                }
            }
            return result;
        }
        boolean notTv = !LemonUtilities.isTv();
        boolean result = nativeOnTouchEvent(event, event.getEventTime(), event.getActionMasked(),
                event.getPointerCount(), event.getHistorySize(), event.getActionIndex(), event.getX(), event.getY(),
                0.0F, 0.0F, event.getPointerId(0), -1, event.getTouchMajor(), 0.0F, event.getTouchMinor(), 0.0F,
                event.getOrientation(), 0.0F, event.getAxisValue(25), 0.0F, rawX, rawY, 3, 0, event.getButtonState(),
                event.getMetaState(), false, notTv);
        event.recycle();
        return result;
    }

    public static NativePlayerView setNativePlayerView(PuffinPage page, NativePlayerView nativePlayerView) {
        page.nativePlayerView = nativePlayerView;
        return nativePlayerView;
    }

    /**
     * Must run before anything uses contentView or browserClient; the content view comes from the
     * container.
     */
    public void attach(BrowserClient client, BrowserContainerView mContainerView, WakeLockController wakeLockController) {
        browserClient = client;
        this.mContainerView = mContainerView;
        this.wakeLockController = wakeLockController;
        contentView = this.mContainerView.getContentView();
    }

    public void dismissMenus(int reason) {
        // Hides the selection menu, forgetting the selection, and the context menu; the insertion
        // menu stays.
        hideSelectionMenu(true);
        dismissContextMenu();
    }

    public void addPageListener(PageListener listener) {
        pageObservers.addObserver(listener);
    }

    public void addLoadingListener(LoadingListener listener) {
        loadingObservers.addObserver(listener);
    }

    public void addPageEventListener(PageEventListener listener) {
        pageEventObservers.addObserver(listener);
    }

    public void setDialogHandler(DialogHandler handler) {
        dialogHandler = handler;
    }

    public void addFullscreenListener(FullscreenListener listener) {
        fullscreenObservers.addObserver(listener);
    }

    public void addFindListener(FindListener listener) {
        findObservers.addObserver(listener);
    }

    public void addScrollListener(ScrollListener listener) {
        scrollObservers.addObserver(listener);
    }

    public void addDownloadListener(DownloadListener listener) {
        downloadObservers.addObserver(listener);
    }

    @Override
    public void takeScreenshot(int callerId, int srcX, int srcY, int srcWidth, int srcHeight, int width, int height) {
        // One screenshot at a time. If the page is inactive, another caller is pending or the
        // client is disconnected, the caller's Tab gets a null bitmap at once. Otherwise the
        // caller takes the slot and native answers in onFinishTakeScreenshotNativeCallback.
        synchronized (this) {
            if (!active) {
                // Only an active page takes screenshots.
            } else if (screenshotCallerId != -1) {
                // Another screenshot is still pending.
            } else if (!browserClient.isConnected()) {
                // The browser client is not connected.
            } else {
                screenshotCallerId = callerId;
            }
            String message = "takeScreenshot callerId=" + callerId + " src=" + srcX + "," + srcY + "-" + srcWidth + "x" + srcHeight
                    + " w=" + width + " h=" + height;
            if (screenshotCallerId == callerId) {
                nativeTakeScreenShotForCache(srcX, srcY, srcWidth, srcHeight, width, height);
            } else if (tabRef != null) {
                Tab tab = (Tab) tabRef;
                tab.onScreenshotTaken(callerId, null);
            }
        }
    }

    @Override
    public void setPageViewOwner(PageView.PageViewOwner owner) {
        tabRef = owner;
    }

    /**
     * Ctrl adds 4 and Shift adds 2, so Ctrl+Shift sends 6; other modifiers are dropped. Down (1)
     * and up (3) go out back to back.
     */
    public void sendKeyEvent(KeyEvent event) {
        int modifiers;
        if (event.isCtrlPressed()) {
            modifiers = 4;
        } else {
            modifiers = 0;
        }
        int allModifiers = event.isShiftPressed() ? modifiers | 2 : modifiers;
        nativeSendKeyboardEvent(1, event.getKeyCode(), allModifiers, "", false);
        nativeSendKeyboardEvent(3, event.getKeyCode(), allModifiers, "", false);
    }

    /** Presses the gamepad key with this label ("Up", "Esc", "A", "5", "F2", "Ctrl", ...) on the page. */
    public void sendGamepadKeyDown(String key) {
        sendKeyboardEvent(1, gamepadKeyCode(key), 0, "");
    }

    /** Releases the gamepad key with this label on the page. */
    public void sendGamepadKeyUp(String key) {
        sendKeyboardEvent(3, gamepadKeyCode(key), 0, "");
    }

    /**
     * The Android key code of a gamepad key label: letters, digits and F1-F12 by their names, the
     * arrows as the d-pad keys, and Esc, Enter, Space, Tab, Backspace, Shift, Ctrl and Alt.
     */
    public static int gamepadKeyCode(String key) {
        switch (key) {
            case "Up": return KeyEvent.KEYCODE_DPAD_UP;
            case "Down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "Left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "Right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "Esc": return KeyEvent.KEYCODE_ESCAPE;
            case "Backspace": return KeyEvent.KEYCODE_DEL;
            case "Shift": return KeyEvent.KEYCODE_SHIFT_LEFT;
            case "Ctrl": return KeyEvent.KEYCODE_CTRL_LEFT;
            case "Alt": return KeyEvent.KEYCODE_ALT_LEFT;
            // Other labels map by name: "A" gives KEYCODE_A, "5" gives KEYCODE_5 and "Enter" gives
            // KEYCODE_ENTER. Unknown names give KEYCODE_UNKNOWN from keyCodeFromString, and a null
            // key throws NullPointerException at the switch.
            default: return KeyEvent.keyCodeFromString("KEYCODE_" + key.toUpperCase(Locale.US));
        }
    }

    /** Has native write the image with this id to the file at path; true when it was written. */
    public boolean handleUrlRequest(long imageId, String path) {
        return aj2(imageId, path);
    }

    /** Find in page is not offered while the page is fullscreen, where the find bar can't show. */
    public boolean isFindInPageBlocked() {
        return isFullscreen();
    }

    /**
     * Whether the tab should paint this page's view white: while the content view is not yet
     * drawing this page (another page, or none, is active on it).
     */
    public boolean needsBackgroundColor() {
        return contentView == null || contentView.getActivePage() != this;
    }

    public void find(String text, boolean forward, boolean matchCase) {
        performFind(text, forward, matchCase);
    }

    /**
     * fullscreen turns true at once, while the real entry may wait in pendingFullscreen until the
     * size fits.
     */
    public void requestFullscreen(long fullscreenRequestId, Orientation expectedOrientation) {
        fullscreen = true;
        pendingFullscreen = true;
        this.expectedOrientation = expectedOrientation;
        this.fullscreenRequestId = fullscreenRequestId;
        tryEnterFullscreen();
    }

    public void setDefaultZoom(double zoom) {
        sdtc(zoom);
    }

    public void performFind(String text, boolean forward, boolean matchCase) {
        ah(text, forward, matchCase);
    }

    public boolean respondDialog(long requestId, String value) {
        return aj(requestId, value);
    }

    public long createPrintDocument(OutputStream stream) {
        return pcrd(stream);
    }

    public void showContextMenu(ContextMenuParams params) {
        // Clears other menus, then anchors a 2x2 view at the menu position scaled by density.
        // Sections follow for link, editing, selection and image, with a separator at the item
        // index where a later section starts. The item ids are those that onItemClick switches on.
        hideInsertionMenu();
        hideSelectionMenu(true);
        dismissContextMenu();
        contextMenuParams = params;
        float density = LemonUtilities.getDensity();
        BrowserContainerView mContainerView = this.mContainerView;
        ViewAndroidDelegate delegate = new ViewAndroidDelegate(mContainerView);
        View anchorView = delegate.acquireView();
        Point position = params.position;
        delegate.setViewPosition(anchorView, 0.0F, 0.0F, 2.0F, 2.0F, (int) (position.x * density), (int) (position.y * density));
        ContextMenuDialog.Builder builder = new ContextMenuDialog.Builder(mActivity);
        boolean backEnabled = isBackEnabled();
        boolean forwardEnabled = isForwardEnabled();
        builder.resources = builder.mContext.getResources();
        builder.items = new ArrayList<>();
        // Positions in the item list where a separator is drawn.
        ArraySet<Integer> separators = new ArraySet<>();
        // Bit 4 adds the link entries; saving a link is left out when the native context menu is
        // used.
        if ((params.flags & 4) != 0) {
            builder.addItem(5, StringResources.cmenu_open_link_in_new_tab, true);
            builder.addItem(6, StringResources.cmenu_copy_link, true);
            if (!LemonUtilities.useNativeContextMenu()) {
                builder.addItem(7, StringResources.cmenu_save_link, true);
            }
        }
        // Each editing entry is enabled by its own editFlags bit, for example 0x10 for paste.
        if ((params.flags & 0x20) != 0) {
            builder.addItem(13, StringResources.undo, (params.editFlags & 1) != 0);
            builder.addItem(14, StringResources.redo, (params.editFlags & 2) != 0);
            builder.addItem(15, StringResources.cut, (params.editFlags & 4) != 0);
            builder.addItem(8, StringResources.copy, (params.editFlags & 8) != 0);
            builder.addItem(16, StringResources.paste, (params.editFlags & 0x10) != 0);
            builder.addItem(17, StringResources.select_all, (params.editFlags & 0x40) != 0);
        }
        if ((params.flags & 0x10) != 0) {
            if (builder.items.size() > 0) {
                separators.add(builder.items.size());
            }
            // Copy is added only when the editing block has not already added it.
            if ((params.flags & 0x20) == 0) {
                builder.addItem(8, StringResources.copy, true);
            }
            String text = params.selectionText.replace('\n', ' ');
            // Newlines become spaces; a selection over 30 chars is cut to 27 plus "...", 30 in
            // all.
            String shortText = text.length() > 30 ? text.substring(0, 27) + "..." : text;
            builder.addTextItem(9, String.format("%s \"%s\"", builder.resources.getString(StringResources.search), shortText), true);
        }
        if ((params.flags & 0x40) != 0) {
            if (builder.items.size() > 0) {
                separators.add(builder.items.size());
            }
            if (!LemonUtilities.useNativeContextMenu()) {
                builder.addItem(10, StringResources.cmenu_save_image, true);
            }
            builder.addItem(11, StringResources.cmenu_open_image_in_new_tab, true);
            if (!LemonUtilities.useNativeContextMenu()) {
                builder.addItem(12, StringResources.cmenu_share_image, true);
            }
        }
        // With no section at all, page entries are shown: back and forward follow history, and a
        // separator precedes the last entry.
        if (builder.items.size() == 0) {
            builder.addItem(1, StringResources.back, backEnabled);
            builder.addItem(2, StringResources.forward, forwardEnabled);
            builder.addItem(3, StringResources.reload, true);
            separators.add(builder.items.size());
            builder.addItem(4, StringResources.bookmark_this_page, true);
        }
        ContextMenuDialog adapter = new ContextMenuDialog(builder.mContext, builder.items, separators, params.linkUrl, null);
        contextMenuPopup = new DropdownPopupWindow(mActivity, anchorView);
        contextMenuPopup.mPopup.setAdapter(adapter);
        contextMenuPopup.mPopup.setOnItemClickListener(this);
        DropdownPopupWindow window = contextMenuPopup;
        // The dismiss listener is given the delegate and anchor view together with the page.
        ContextMenuDismissListener dismissListener = new ContextMenuDismissListener(this, delegate, anchorView);
        window.mPopup.setOnDismissListener(dismissListener);
        contextMenuPopup.mPopup.show();
    }

    public void sendKeyboardEvent(int type, int keyCode, int modifiers, String text) {
        // The last argument follows the system "show_password" setting, taken as on when it is
        // unset (default 1).
        nativeSendKeyboardEvent(type, keyCode, modifiers, text,
                Settings.System.getInt(mActivity.getContentResolver(), "show_password", 1) != 0);
    }

    public static void requestAndroidPermissions(PuffinPage page, int requestId, int[] types, String[] permissions) {
        PermissionUtils.requestPermissions(page.mActivity, permissions, new PermissionResultCallback(page, requestId, types));
    }

    public final void respondPermissionsRequest(int requestId, int[] types, int result) {
        // Every type gets the same result. Example: types {8, 9} with result 0 send {0, 0}.
        int[] results = new int[types.length];
        for (int i = 0; i < types.length; i++) {
            results[i] = result;
        }
        nativeRespondPermissionsRequest(requestId, results);
    }

    public void showFileChooserForPepper(PepperObjectView pepperView, boolean z, String s) {
        this.pepperView = pepperView;
        DialogHandler handler = dialogHandler;
        if (handler != null) {
            ((PasswordDialogHandler) handler).fileChooser.show(this, z, s, false);
        }
    }

    public void selectWordAround(Point point, Point screenPoint, boolean byContextMenu) {
        String message = "setSelectionAroundWord: point=" + point + ", screenPoint=" + screenPoint + ", byContextMenu=" + byContextMenu;
        nativeSetSelectionAroundWord(point.x, point.y, screenPoint.x, screenPoint.y, byContextMenu);
    }

    public final Notification buildMediaNotification(NotificationManager manager, int icon, String text) {
        // Creates the low-importance "PuffinMedia" channel on first use; later calls reuse it.
        if (manager.getNotificationChannel("PuffinMedia") == null) {
            manager.createNotificationChannel(new NotificationChannel("PuffinMedia", "Media", NotificationManager.IMPORTANCE_LOW));
        }
        // Opening the notification sends a SHOW_TAB intent with this page's routing id. The
        // routing id is also the request code, so pages get separate pending intents.
        Intent intent = new Intent(mActivity.getPackageName() + ".SHOW_TAB");
        intent.putExtra("routingId", getRoutingId());
        NotificationBuilder builder = new NotificationBuilder(mActivity, "PuffinMedia");
        builder.setFlag(2, true);
        builder.notification.icon = icon;
        builder.setContentText(text);
        MediaNotificationStyle style = new MediaNotificationStyle();
        style.bigText = NotificationBuilder.limitCharSequenceLength(text);
        builder.setStyle(style);
        builder.contentIntent = PendingIntent.getActivity(mActivity, getRoutingId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return builder.build();
    }

    public boolean sendMouseEvent(int type, int rawX, int rawY, int x, int y, int metaState) {
        return sendMouseEventWithAxes(type, rawX, rawY, x, y, 0.0F, 0.0F, metaState);
    }

    public boolean sendMouseEventWithAxes(int type, int rawX, int rawY, int x, int y, float axisX, float axisY, int metaState) {
        boolean handled = false;
        // 1 clicks (down and up with button 1), 3 presses, 4 releases, 5 and 6 move with no
        // button, 7 right-clicks, and 8 to 10 are wheel start, update and end. Only the last
        // dispatched result is returned, so right clicks off desktop and wheel events return
        // false.
        switch (type) {
            case 1:
                {
                    dispatchMouseEvent(0, 1, rawX, rawY, x, y, metaState);
                    handled = dispatchMouseEvent(1, 1, rawX, rawY, x, y, metaState);
                    break;
                }
            case 3:
                handled = dispatchMouseEvent(0, 1, rawX, rawY, x, y, metaState);
                break;
            case 4:
                handled = dispatchMouseEvent(1, 1, rawX, rawY, x, y, metaState);
                break;
            case 5:
            case 6:
                handled = dispatchMouseEvent(2, 0, rawX, rawY, x, y, metaState);
                break;
            case 7:
                if (LemonUtilities.isDesktopEnvironment()) {
                    dispatchMouseEvent(0, 2, rawX, rawY, x, y, metaState);
                    handled = dispatchMouseEvent(1, 2, rawX, rawY, x, y, metaState);
                    break;
                }
                // Off desktop, the right click goes to native in dp, not as button events.
                sendRightClick(LemonUtilities.pxToDp(rawX), LemonUtilities.pxToDp(rawY), LemonUtilities.pxToDp(x),
                        LemonUtilities.pxToDp(y));
                break;
            case 8:
            case 9:
            case 10:
                sendWheelEvent(type, LemonUtilities.pxToDp(rawX), LemonUtilities.pxToDp(rawY), LemonUtilities.pxToDp(x),
                        LemonUtilities.pxToDp(y), axisX, axisY);
                break;
            default:
                {
                    LogUtil.concatInt("Received unexpected mouse event type: ", type);
                    break;
                }
        }
        return handled;
    }

    public void showErrorOverlay(ErrorOverlayView.Reason reason) {
        // Only one overlay at a time; a second request while one is shown is ignored.
        if (overlayView != null) {
            return;
        }
        overlayView = new ErrorOverlayView(mActivity, reason, this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mContainerView.addView(overlayView, params);
    }

    public final boolean sendTouchEvent(MotionEvent event, long timeMs, int action, int pointerCount, int historySize,
            int actionIndex, float x0, float y0, float x1, float y1, int pointerId0, int pointerId1, float touchMajor0,
            float touchMajor1, float touchMinor0, float touchMinor1, float orientation0, float orientation1, float tilt0,
            float tilt1, float rawX, float rawY, int toolType0, int toolType1, int buttonState, int metaState,
            boolean isTouchHandleEvent, boolean z1) {
        return nativeOnTouchEvent(event, timeMs, action, pointerCount, historySize, actionIndex, x0, y0, x1, y1, pointerId0,
                pointerId1, touchMajor0, touchMajor1, touchMinor0, touchMinor1, orientation0, orientation1, tilt0, tilt1,
                rawX, rawY, toolType0, toolType1, buttonState, metaState, isTouchHandleEvent, z1);
    }

    public void sendWheelEvent(int type, int rawX, int rawY, int x, int y, float deltaX, float deltaY) {
        // Unknown types are ignored.
        switch (type) {
            case 8:
                wes(rawX, rawY, x, y, deltaX, deltaY);
                break;
            case 9:
                weu(rawX, rawY, x, y, deltaX, deltaY);
                break;
            case 10:
                wee(rawX, rawY, x, y, deltaX, deltaY);
                break;
            default:
                break;
        }
    }

    public void loadContent(String s, boolean z, String s1) {
        v(s, z, s1);
    }

    public void uploadFile(boolean ok, String path) {
        uf(ok, path);
    }

    public void uploadFileStream(boolean ok, String name, InputStream stream, long size) {
        ufs(ok, name, stream, size);
    }

    public void printPageRange(long printId, int[] pageSize, int[] margins, float scale, int pageIndex) {
        prp(printId, pageSize, margins, scale, pageIndex);
    }

    public void restoreNavigationHistory(int currentIndex, String[] titles, String[] urls) {
        rnh(currentIndex, titles, urls);
    }

    public static boolean rangesOverlap(int top, int bottom, int start, int end) {
        // Closed-interval test that branches on start: if start >= top, they overlap when start <=
        // bottom; otherwise when end >= top. Example: 100-200 and 150-170 overlap; 100-200 and
        // 20-80 do not.
        boolean overlap = true;
        if (start >= top) {
            return start > bottom ? false : overlap;
        }
        return end < top ? false : overlap;
    }

    private native void nativeConfirmComposition(String p0, boolean p1);

    private native void nativeExtendSelectionAndDelete(int p0, int p1);

    private native boolean nativeOnMouseEvent(long p0, int p1, float p2, float p3, int p4, float p5, float p6, float p7,
            float p8, float p9, int p10, int p11, int p12, int p13);

    private native boolean nativeOnTouchEvent(MotionEvent p0, long p1, int p2, int p3, int p4, int p5, float p6,
            float p7, float p8, float p9, int p10, int p11, float p12, float p13, float p14, float p15, float p16,
            float p17, float p18, float p19, float p20, float p21, int p22, int p23, int p24, int p25, boolean p26,
            boolean p27);

    private native void nativePauseMediaCapturers();

    private native void nativeResumeMediaCapturers();

    private native void nativeSendKeyboardEvent(int p0, int p1, int p2, String p3, boolean p4);

    private native void nativeSetComposition(String p0, int p1);

    private native void nativeSetCompositionFromExistingText(int p0, int p1);

    private native void nativeSetEditableSelectionOffsets(int p0, int p1);

    private native void ni(int p0);

    private void onBrowserPageNNotifyBlockedDownloadNativeCallback(String s) {}

    private native void sbcs();

    public native void a();

    public native void aa();

    public native void ab();

    public native void ac();

    public native void ad();

    public native void ad2();

    public native void ae();

    public native void ah(String p0, boolean p1, boolean p2);

    public native void ai();

    public native boolean aj(long p0, String p1);

    public native boolean aj2(long p0, String p1);

    public native void ak(String p0);

    public native void al(String p0);

    public native void am(String p0, String p1);

    public native void au();

    public native void b(String p0);

    public native void c();

    public void cancelCompositionText() {}

    public void setInputUnresponsive(boolean unresponsive) {}

    public native void ccc();

    public native void ccsu();

    public native void cdtc();

    public native void cpm();

    public native void cufc();

    public native void d();

    public native void dd(int p0, int p1, int p2, int p3);

    public native void dm(int p0, int p1, int p2, int p3);

    public native void du(int p0, int p1, int p2, int p3);

    public native void e();

    public native void ec(String p0, String p1);

    public native long esfiv(Rect p0);

    public native void etf(long p0);

    public native void exf();

    public native int gch();

    public native int gcw();

    public native double gmsy();

    public native int gori();

    public native int gpid();

    public native int gri();

    public native double gsy();

    public native double gzf();

    public native void ice(boolean p0);

    public native boolean ii();

    public void resetState() {}

    public native void lc(int p0, int p1, int p2, int p3, boolean p4);

    public native void mo(int p0, int p1, int p2, int p3);

    public native void nativeAutofillPopupHide();

    public native void nativeAutofillPopupHighlight(String p0, int p1);

    public native void nativeAutofillPopupSelect(String p0, int p1);

    public native void nativeAutofillPopupUnhighlight();

    public native String nativeGetUserAgent();

    public native boolean nativeIsActive();

    public native void nativeRefineImage();

    public native void nativeRespondAskSavePassword(long p0, int p1);

    public native void nativeRespondAuthResult(String p0, String p1, boolean p2, String p3, String p4);

    public native void nativeRespondPermissionsRequest(int p0, int[] p1);

    public native void nativeSetCaret(int p0, int p1);

    public native void nativeSetSelection(int p0, int p1, int p2, int p3);

    public native void nativeSetSelectionAroundWord(int p0, int p1, int p2, int p3, boolean p4);

    public native void nativeTakeScreenShotForCache(int p0, int p1, int p2, int p3, int p4, int p5);

    public native void nativeTrimMemory();

    public native void nsbm(int p0);

    public native void nsdo(int p0);

    public native void nsss(int p0, int p1);

    public native void nti(String p0);

    public native void ntpsfmpsfiv();

    public native void nui(String p0, String p1, int p2);

    public native void oib();

    public void onBrowserPageDidBlockUrlNativeCallback(String s, String s1) {}

    @CalledByNative
    public void onBrowserPageDidFailCreateCompositorFrameSink() {}

    @CalledByNative
    public void onBrowserPageDidSetIsFocusedFromServer(boolean focused) {}

    @CalledByNative
    public void onBrowserPageDidStopFling() {}

    public void onBrowserPageInputEventAckNativeCallback(long eventId) {}

    public void onBrowserPageSetTooltipTextNativeCallback(String text) {}

    public void onNeedUpdateNativeCallback() {}

    public native void pad(long p0);

    public native void pcld(long p0);

    public native long pcrd(OutputStream p0);

    public native void pfsv();

    public native void pp();

    public native void prp(long p0, int[] p1, int[] p2, float p3, int p4);

    public native void qhi(int p0, int p1, int p2, int p3, boolean p4);

    @Override
    public void onStatusChanged(int status) {}

    public native void r(int p0, int p1);

    public native void rc(int p0, int p1, int p2, int p3);

    public native void rdp(String p0, String p1);

    public native void rfsv();

    public native void rnh(int p0, String[] p1, String[] p2);

    public native void s(boolean p0);

    public native void scc(int p0);

    public native void sdjsd(boolean p0);

    public native void sdtc(double p0);

    public native void sl();

    public native void sla(String p0);

    public native void stt(boolean p0);

    public native void stzf(float p0);

    public native void szf(double p0);

    public native boolean t();

    public native boolean u();

    public native void uf(boolean p0, String p1);

    public native void ufs(boolean p0, String p1, InputStream p2, long p3);

    public native void v(String p0, boolean p1, String p2);

    public native void w(int[] p0);

    public native void wee(int p0, int p1, int p2, int p3, float p4, float p5);

    public native void wes(int p0, int p1, int p2, int p3, float p4, float p5);

    public native void weu(int p0, int p1, int p2, int p3, float p4, float p5);

    public native void y();

    public native void z();

    /**
     * Owns one autofill popup anchored to a view acquired from the container. Without an activity
     * the popup stays null and AutofillNoActivityTask is posted, so callers check autofillPopup
     * before use.
     */
    public class AutofillHelper implements AutofillDelegate {
        public AutofillSuggestion[] mSuggestions;
        public final PuffinPage ownerPage;
        public ViewAndroidDelegate anchorDelegate;
        public final AutofillPopup autofillPopup;
        public View mAnchorView;

        public AutofillHelper(PuffinPage ownerPage) {
            this.ownerPage = ownerPage;
            BrowserContainerView containerView = PuffinPage.accessContainerView(this.ownerPage);
            anchorDelegate = new ViewAndroidDelegate(containerView);
            Activity activity = PuffinPage.accessActivity(this.ownerPage);
            if (activity == null) {
                autofillPopup = null;
                new Handler().post(new AutofillNoActivityTask(this, PuffinPage.this));
            } else {
                mAnchorView = anchorDelegate.acquireView();
                autofillPopup = new AutofillPopup(activity, mAnchorView, this);
            }
        }

        public static void dismissPopup(AutofillHelper helper) {
            // Null-tolerant: a helper built without an activity has no popup to dismiss.
            DropdownPopupWindow popup = helper.autofillPopup;
            if (popup != null) {
                popup.dismiss();
            }
        }

        public void Dc(int index) {
            // Negative or too-large indexes are ignored; otherwise that suggestion's label and id
            // go to native.
            if (index >= 0) {
                AutofillSuggestion[] mSuggestions = this.mSuggestions;
                if (index < mSuggestions.length) {
                    ownerPage.nativeAutofillPopupSelect(mSuggestions[index].mLabel, mSuggestions[index].mSuggestionId);
                }
            }
        }

        public void Cc(int index) {}

        public void bo() {}
    }

    /**
     * Print framework adapter. onLayout works out page size, margins, scale and page count;
     * onWrite opens the output and starts a native document. printNextPage then renders one page
     * per native completion callback until the ranges run out or onFinish has been called.
     */
    private class PrintAdapter extends PrintDocumentAdapter {
        public float scale;
        public PageRange[] pageRanges;
        public long printId;
        public int rangeIndex;
        public int pageIndex;
        public boolean finished;
        public PrintDocumentAdapter.WriteResultCallback mCallback;
        public FileOutputStream outputStream;
        public String jobName;
        public int[] pageSize;
        public int[] margins;

        public PrintAdapter(Context context, String jobName) {
            this.jobName = jobName;
            pageSize = new int[2];
            margins = new int[4];
        }

        /** Prints the next page, or finishes the document when all ranges are done. */
        public void printNextPage() {
            // After onFinish, the next step aborts the native job and quietly closes the stream.
            if (finished) {
                PuffinPage.this.abortPrint(printId);
                LemonUtilities.closeQuietly(outputStream);
                return;
            }
            // All ranges done, an empty range list included: finish natively, close the stream and
            // report the ranges. An IOException on close reports a write failure instead.
            if (rangeIndex >= pageRanges.length) {
                PuffinPage.this.finishPrint(printId);
                try {
                    outputStream.close();
                    mCallback.onWriteFinished(pageRanges);
                } catch (IOException e) {
                    mCallback.onWriteFailed(e.toString());
                }
                return;
            }
            PuffinPage.this.printPageRange(printId, pageSize, margins, scale, pageIndex);
            // Advances within the current range, and past its end moves to the next range's start.
            // Example: ranges [0-1] and [4-4] print pages 0, 1 and 4, then finish on the next
            // call.
            if (++pageIndex > pageRanges[rangeIndex].getEnd()) {
                int nextRange = ++rangeIndex;
                PageRange[] ranges = pageRanges;
                if (nextRange < ranges.length) {
                    pageIndex = ranges[rangeIndex].getStart();
                }
            }
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal signal,
                PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras) {
            // Sizes are converted from mils to points.
            pageSize[0] = newAttributes.getMediaSize().getWidthMils() * 72 / 1000;
            // Example: a width of 8500 mils gives 612 pt, and a 500-mil margin gives 36 pt.
            pageSize[1] = newAttributes.getMediaSize().getHeightMils() * 72 / 1000;
            margins[0] = newAttributes.getMinMargins().getLeftMils() * 72 / 1000;
            margins[1] = newAttributes.getMinMargins().getTopMils() * 72 / 1000;
            margins[2] = newAttributes.getMinMargins().getRightMils() * 72 / 1000;
            margins[3] = newAttributes.getMinMargins().getBottomMils() * 72 / 1000;
            int contentWidth = PuffinPage.this.getContentWidth();
            int contentHeight = PuffinPage.this.getContentHeight();
            float pageScale;
            if (contentWidth > 0) {
                int width = pageSize[0];
                int[] margins = this.margins;
                // Fits the content width to the printable width: a 612 pt page with 36 pt side
                // margins and 1080 px of content gives 540 / 1080 = 0.5. Unknown width keeps scale
                // 1.
                pageScale = (float) (width - margins[0] - margins[2]) / contentWidth;
            } else {
                pageScale = 1.0F;
            }
            scale = pageScale;
            int height = pageSize[1];
            int[] margins = this.margins;
            int printableHeight = height - margins[1] - margins[3];
            // Ceiling division of the scaled height by the printable height: 3000 px at 0.5 is
            // 1500, and with 720 pt printable (1500 + 719) / 720 gives 3 pages. Unknown height
            // gives one page; content type 0 is CONTENT_TYPE_DOCUMENT.
            int pageCount = contentHeight > 0 ? ((int) (contentHeight * scale) + printableHeight - 1) / printableHeight : 1;
            callback.onLayoutFinished(new PrintDocumentInfo.Builder(jobName).setContentType(0).setPageCount(pageCount).build(),
                    true);
        }

        @Override
        public void onWrite(PageRange[] ranges, ParcelFileDescriptor descriptor, CancellationSignal signal,
                PrintDocumentAdapter.WriteResultCallback mCallback) {
            // Resets the state for a new write; pageIndex starts at the first range's start, then
            // the first page is printed at once.
            pageRanges = ranges;
            this.mCallback = mCallback;
            outputStream = new FileOutputStream(descriptor.getFileDescriptor());
            printId = PuffinPage.this.createPrintDocument(outputStream);
            rangeIndex = 0;
            if (ranges.length > 0) {
                pageIndex = ranges[0].getStart();
            }
            finished = false;
            printNextPage();
        }
    }

    /**
     * Lifts the focus block only if no newer navigation has bumped navigationId since the task was
     * posted.
     */
    class FocusRestoreTask implements Runnable {
        public int targetNavigationId;

        public FocusRestoreTask(int targetNavigationId) {
            this.targetNavigationId = targetNavigationId;
        }

        @Override
        public void run() {
            if (PuffinPage.accessNavigationId(PuffinPage.this) == targetNavigationId) {
                PuffinPage.this.restoreFocusRequest();
            }
        }
    }

    /**
     * Links the user's save-password answer to the native request id.
     */
    public static class SavePasswordResponder {
        public PuffinPage page;
        public long requestId;

        public SavePasswordResponder(PuffinPage page, long requestId) {
            this.page = page;
            this.requestId = requestId;
        }

        public void setResult(int result) {
            page.nativeRespondAskSavePassword(requestId, result);
        }
    }

    /**
     * Start and end points of a selection from native, and whether it is editable or a password;
     * toString prints the flags as 0 or 1.
     */
    static class SelectionState {
        public boolean editable;
        public boolean isPassword;
        public Point start = new Point();
        public Point end = new Point();

        public SelectionState() {}

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH, "editable=%d isPassword=%d start=(%d %d) end=(%d %d)",
                    Integer.valueOf(editable ? 1 : 0), Integer.valueOf(isPassword ? 1 : 0), Integer.valueOf(start.x),
                    Integer.valueOf(start.y), Integer.valueOf(end.x), Integer.valueOf(end.y));
        }
    }

    /**
     * toString prints at most 256 characters of the image URL, followed by its full length.
     */
    public static class HighlightInfo {
        public long imageId;
        public String linkUrl;
        public String imageUrl;
        public boolean touchCalloutNone;
        public Rect rect;

        @Override
        public String toString() {
            String image = imageUrl == null ? null : (imageUrl.length() > 256 ? imageUrl.substring(0, 256) : imageUrl);
            return LogUtil.builder("link=").append(linkUrl).append(", image=(").append(imageId).append(") ")
                    .append(imageUrl == null ? 0 : imageUrl.length())
                    .append(":").append(image).append(", rect=").append(rect).append(", touchCalloutNone=").append(touchCalloutNone)
                    .toString();
        }
    }

    public interface DownloadListener {}

    public interface ScrollListener {}

    public interface FindListener {}

    public interface FullscreenListener {}

    public interface DialogHandler {}

    public interface PageEventListener {
        void onFaviconChanged(PuffinPage page, Bitmap favicon);

        void onNavigationHistoryChanged(PuffinPage page, NavigationHistoryInfo info);

        void onUrlChanged(PuffinPage page, String url);

        void onNewNavigation(PuffinPage page, String url, boolean z);

        void onIconLinksChanged(PuffinPage page, IconLink[] links);

        void onTitleChanged(PuffinPage page, String title);

        @Deprecated
        void onFaviconUrlChanged(PuffinPage page, String url);
    }

    public interface LoadingListener {}

    public interface PageListener {}

    /**
     * Defaults stand for no video: id 0, an empty rect and Any orientation.
     */
    public static class VideoInfo {
        public long id = 0L;
        public Rect bounds = new Rect();
        public Orientation orientation = Orientation.Any;
    }

    /**
     * Declaration order is the native index used by onBrowserPageSetTheaterOrientation, so
     * reordering changes that mapping.
     */
    public enum Orientation {
        Any,
        Landscape,
        Portrait
    }

    /**
     * routingId serves as the page id until the native page exists; desktopMode picks the starting
     * browser mode.
     */
    public static class PageCreateParams {
        public Activity activity;
        public PageHost browserHost;
        public int routingId;
        public boolean desktopMode;
        public boolean incognito;

        public PageCreateParams(Activity activity, PageHost browserHost, int routingId, boolean desktopMode, boolean incognito) {
            this.activity = activity;
            this.browserHost = browserHost;
            this.routingId = routingId;
            this.desktopMode = desktopMode;
            this.incognito = incognito;
        }
    }
}

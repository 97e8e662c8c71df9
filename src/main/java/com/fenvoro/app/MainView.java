/*
 * Hosts the browser's main screen: a frame holding the page views, a toolbar that slides with the
 * page's top controls, and an overlay layer for the quick control bar, mouse pad, gamepad, address
 * field and copy-paste bar. It receives the browser client's connection callbacks and events from
 * the app bus, turning connection errors into a status view and menu actions into printing,
 * find-in-page, keyboard, gamepad and fullscreen requests on the active page. The fullscreen flag,
 * the saved pad states and the pending Flash theater flag are shared by these paths, and
 * setFullscreen uses the old flag to decide whether to restore pads. The owning activity calls
 * onResume and onPause to subscribe and unsubscribe, and onRestart hands the tab manager back out
 * before resuming.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.NoConnectionFullView;
import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.UrlEditText;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.BrowserControlsClientAndroid;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.ActiveTabChangedEvent;
import unnamed.ActivityController;
import unnamed.Analytics;
import unnamed.AppContainer;
import unnamed.AppPreferencesHolder;
import unnamed.BrowserContainerView;
import unnamed.ControlHolderLayoutListener;
import unnamed.ControlsHost;
import unnamed.ControlsOverlayEvent;
import unnamed.CopyClickListener;
import unnamed.CopyPasteBarClickListener;
import unnamed.DebugLog;
import unnamed.DelayedKeyboardRunnable;
import unnamed.DismissClickListener;
import unnamed.GamepadStateEvent;
import unnamed.GamepadTouchDelegate;
import unnamed.HideControlsEvent;
import unnamed.KeyboardStateEvent;
import unnamed.MainViewMousePadListener;
import unnamed.MenuActionEvent;
import unnamed.MouseHost;
import unnamed.MousePadStateEvent;
import unnamed.MousePadView;
import unnamed.PageActionEvent;
import unnamed.PageView;
import unnamed.PasteBarClickListener;
import unnamed.Preconditions;
import unnamed.PuffinStatusView;
import unnamed.QuickControlBar;
import unnamed.ResumePageRunnable;
import unnamed.SearchSuggestion;
import unnamed.SelectAllClickListener;
import unnamed.SettingsStore;
import unnamed.ShowControlsEvent;
import unnamed.StartPageBridge;
import unnamed.Subscribe;
import unnamed.TabHost;
import unnamed.TabRemovedEvent;
import unnamed.SearchSuggestionEvent;
import unnamed.UrlBarEvent;
import unnamed.UrlSubmitEvent;
import unnamed.UrlUtils;

/**
 * Implements the connection, theater-keyboard, quick-bar, Flash theater and top-controls callbacks
 * itself, so the browser client and child views all call back into this one object.
 */
public class MainView extends FrameLayout implements BrowserClient.ConnectionListener, BrowserClient.TheaterKeyboardListener,
        QuickControlBar.Delegate, FlashTheaterViewContainer.Delegate, BrowserControlsClientAndroid.TopControlsDelegate, ControlsHost, MouseHost {
    public static final String LOGTAG = "com.fenvoro.app.MainView";

    /**
     * Fields marked for binding are filled from the inflated layout by ButterKnife.bind in the
     * constructor and are null before it runs.
     */
    @BindView(R.id.controlHolder)
    public FrameLayout mControlHolder;
    @BindView(R.id.pageHolder)
    public FrameLayout mPageHolder;
    /**
     * Current Flash theater overlay inside the page holder, or null; showFlashTheater replaces it
     * and hideFlashTheater clears it.
     */
    public FlashTheaterViewContainer flashTheaterView;
    @BindView(R.id.tool_page_view)
    public LinearLayout mToolPageView;
    /**
     * True while a page is in fullscreen or theater mode; read by updateToolbarVisibility,
     * attachPageView and setFullscreen, and set by setFullscreen, enterTheaterMode and the menu's
     * fullscreen path.
     */
    public boolean fullscreen = false;
    /**
     * Whether each pad existed when fullscreen was entered, captured by setFullscreen(true) and
     * used by setFullscreen(false) to re-show or remove it.
     */
    public boolean mousePadWasShown;
    public boolean gamepadWasShown;
    /**
     * Set by enableFlashTheater and cleared by disableFlashTheater; while true, attaching a page
     * in fullscreen re-creates the theater and hiding the keyboard re-shows it.
     */
    public boolean flashTheaterPending = false;

    /**
     * On desktop the quick control bar is always hidden regardless of the argument; elsewhere z
     * picks visible or gone. Does nothing before createQuickControlBar has made the bar.
     */
    private void setQuickControlBarVisible(boolean z) {
        if (LemonUtilities.isDesktop()) {
            if (quickControlBar != null)
                quickControlBar.setVisibility(View.GONE);
        } else {
            if (quickControlBar != null)
                quickControlBar.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @BindView(R.id.toolbar)
    public WebPageToolbar mToolbar;
    @BindView(R.id.find_in_page_view)
    public FindInPageView mFindInPageView;
    @BindView(R.id.progressBar)
    public PuffinProgressBar mProgressBar;
    @BindView(R.id.noConnectionViewHolder)
    public FrameLayout mNoConnectionViewHolder;
    /**
     * Created lazily by createQuickControlBar, never on desktop, and null again after
     * closeQuickControlBar.
     */
    public QuickControlBar quickControlBar;

    /**
     * Shown only while text selection is active; updateToolbarVisibility holds the exact rule.
     */
    @BindView(R.id.copy_paste_tool_bar)
    public View mCopyPasteToolBar;
    @BindView(R.id.selectAllBtn)
    public TextView mSelectAllBtn;
    @BindView(R.id.pasteBtn)
    public TextView mPasteBtn;
    @BindView(R.id.cutBtn)
    public TextView mCutBtn;
    @BindView(R.id.copyBtn)
    public TextView mCopyBtn;
    @BindView(R.id.dismissBtn)
    public TextView mDismissBtn;

    public BrowserContainerView mContainerView;
    /**
     * Held weakly, so lookups of the active tab, page or host go through helpers that take the
     * reference rather than a direct manager.
     */
    public final WeakReference<TabManager> tabManagerRef;
    /**
     * Activity controller whose textSelectionActive flag drives the copy-paste bar and whose
     * closeUrlBar is called when the address field closes.
     */
    public ActivityController settings;
    /** The address field while the URL bar is open, else null. */
    public UrlEditText urlEditText;
    /**
     * App-wide container: its bus carries the state events posted here, and its client list
     * delivers this view's subscribed methods between registerEventListeners and onPause.
     */
    public AppContainer eventHub;
    /**
     * Handler on the thread that built the view, used to defer page resume and delayed keyboard
     * requests.
     */
    public Handler mHandler = new Handler();
    public MousePadView mousePadView;
    public GamepadView gamepadView;
    /**
     * Set by connection error code 6 and cleared by code 0; while set, each page action event
     * shows the network-not-stable status.
     */
    public boolean networkNotStable = false;
    /**
     * Chooses the compact status view over the full one; set when the connection state is 2 and
     * not reset anywhere in this class. It only affects a status view created afterwards, plus the
     * wording for error code 5.
     */
    public boolean simpleNoConnectionView;
    /**
     * Status view inside the no-connection holder, or null when there is no error to show.
     */
    public PuffinStatusView noConnectionView;


    public MainView(Context context, BrowserContainerView containerView, WeakReference<TabManager> tabMgr,
                    ActivityController settings) {
        super(context);
        mContainerView = containerView;
        this.tabManagerRef = tabMgr;
        this.settings = settings;
        eventHub = AppContainer.get(context);

        // Inflating into this frame must come before binding, since ButterKnife.bind looks the
        // annotated views up among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_main, this);
        ButterKnife.bind(this, this);

        //add topControlsDelegate
        mContainerView.getContentView().setBrowserControlsClient(this);

        // initialize copy paste toolbar
        mSelectAllBtn.setOnClickListener(new SelectAllClickListener(this));
        mPasteBtn.setOnClickListener(new PasteBarClickListener(this));
        mCutBtn.setOnClickListener(new CopyPasteBarClickListener(this));
        mCopyBtn.setOnClickListener(new CopyClickListener(this));
        mDismissBtn.setOnClickListener(new DismissClickListener(this));

        // Layout changes of the control holder are handed to a separate listener holding this
        // view.
        mControlHolder.addOnLayoutChangeListener(new ControlHolderLayoutListener(this));

        // Replays the client's current state and error so the status view matches a connection
        // that changed before this view existed; the state goes first because it sets
        // simpleNoConnectionView, which picks the status view type and the code 5 message.
        onConnectionStateChanged(BrowserClient.sInstance.getConnectionState());
        onConnectionError(BrowserClient.sInstance.getConnectionError());
    }

    /**
     * These static accessors let helper listeners and runnables built with this view reach its tab
     * manager, pad and active page.
     */
    public static WeakReference getTabManagerRef(MainView view) {
        return view.tabManagerRef;
    }

    public static MousePadView getMousePadViewOf(MainView view) {
        return view.mousePadView;
    }

    public static PuffinPage getActivePageOf(MainView view) {
        return view.getActivePage();
    }

    // Adds the current top controls offset of the active page to the given value.
    public static int addTopControlsOffset(MainView view, int value) {
        // Example: value 10 with an offset of 25.7 gives 35, since the offset is truncated to int
        // before adding; with no active page or no controls client the value comes back unchanged.
        return view.getActivePage() != null && view.getActivePage().getContentView().getBrowserControlsClient() != null
                ? value + (int) view.getActivePage().getContentView().getBrowserControlsClient().getTopControlsOffset() : value;
    }

    public void onAttachActivity(Activity activity) {
    }

    /**
     * Marks the theater as wanted before showing it, so later page attachments in fullscreen and
     * keyboard hiding keep re-showing it until disableFlashTheater.
     */
    public void enableFlashTheater() {
        flashTheaterPending = true;
        showFlashTheater();
    }

    public void disableFlashTheater() {
        flashTheaterPending = false;
        hideFlashTheater();
    }

    public MousePadView getMousePadView() {
        return mousePadView;
    }

    public void leaveFullscreen() {
        exitFullscreen(true);
    }

    /**
     * @param animator whether or not to reset the fullscreen layout.
     */
    public void exitFullscreen(boolean animator) {
        // Asks the page to leave fullscreen first; if it still reports fullscreen afterwards,
        // nothing here changes. With animator false only the flag and the theater are cleared,
        // leaving orientation, quick bar and pads as they were.
        PuffinPage tab = getActiveView();
        if (tab == null) {
            return;
        }
        tab.leaveFullscreen();
        if (tab.isFullscreen()) {
            return;
        }

        if (animator) {
            setFullscreen(false);
        }

        fullscreen = false;
        hideFlashTheater();
    }

    /**
     * Removes the pad entirely, unlike hideMousePadView which only makes it invisible, so
     * isMousePadShown turns false; the state event is posted only when a pad existed.
     */
    public void removeMousePad() {
        if (mousePadView != null) {
            mControlHolder.removeView(mousePadView);
            mousePadView = null;

            AppContainer.get(this.getContext()).bus.post(new MousePadStateEvent(false));
        }
    }

    public final void updateToolbarVisibility() {
        if (LemonUtilities.isDesktop())
            return;

        // Despite its name, true means the copy-paste bar is hidden. It is shown only when text
        // selection is active, an active page exists and the device is not a phone in landscape; a
        // tablet in landscape with a selection shows it, a phone in landscape does not.
        boolean bToolbarVisible = (!settings.textSelectionActive
                || (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !LemonUtilities.isTablet()))
                || getActivePage() == null;

        mCopyPasteToolBar.setVisibility(bToolbarVisible ? View.GONE : View.VISIBLE);
        // Raised above its siblings so the bar is not covered once it appears.
        if (!bToolbarVisible)
            mCopyPasteToolBar.bringToFront();

        // The quick bar hides during fullscreen or text selection, independently of the copy-paste
        // bar decision above.
        setQuickControlBarVisible(!fullscreen && !settings.textSelectionActive);
    }

    /**
     * Consumes Back only to close find-in-page; every other case returns false so the activity
     * handles it.
     */
    public boolean onBackPressed() {
        if (!canHandleBack()) {
            return false;
        }

        if (isFindInPageVisible()) {
            mFindInPageView.hide();
            return true;
        }

        return false;
    }

    public boolean isFindInPageVisible() {
        return mFindInPageView != null && mFindInPageView.getVisibility() == VISIBLE;
    }

    /**
     * Called by onResume; toolbar visibility is refreshed before subscribing so it matches the
     * current selection and orientation.
     */
    public void registerEventListeners() {
        updateToolbarVisibility();
        eventHub.addClient(this);
        eventHub.addClient(mProgressBar);
        mToolbar.registerListeners();
    }

    /**
     * Mirrors onPause: subscribes this view and the progress bar, then defers resuming the page to
     * a posted runnable so it runs after the current message.
     */
    public void onResume() {
        registerEventListeners();

        mToolbar.refreshTabCount();
        mProgressBar.onCleared();
        mHandler.post(new ResumePageRunnable(this));
    }


    /**
     * Re-supplies the tab manager to the progress bar, toolbar and search suggestions before
     * resuming, then marks the active tab active again.
     */
    public void onRestart() {
        setTabManager(tabManagerRef);
        onResume();

        Tab tab = Preconditions.getActiveTab(tabManagerRef);
        if (tab != null)
            tab.setActive(true);
        mToolbar.onRestart();
    }

    /**
     * Unsubscribes everything registered in registerEventListeners and closes find-in-page, so no
     * bus events reach this view while paused.
     */
    public void onPause() {
        mToolbar.onPause();
        eventHub.removeClient(this);
        eventHub.removeClient(mProgressBar);
        mToolbar.unregisterListeners();
        mFindInPageView.hide();
    }

    public boolean canHandleBack() {
        return isFindInPageVisible();
    }

    /**
     * Restores the bar at its last saved offset from the bottom-left corner; with nothing saved it
     * sits at 0,0, flush with that corner. A call while a bar already exists does nothing.
     */
    public void createQuickControlBar() {
        if (LemonUtilities.isDesktop())
            return;

        if (quickControlBar == null) {
            quickControlBar = new QuickControlBar(this.getContext(), this, new WeakReference<>(this));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Point point = new Point();
            SettingsStore store = AppPreferencesHolder.settings;
            // These keys are written by onQuickControlBarMoved when the bar is dragged.
            point.set(store.preferences.getInt("quick_control_offset_left", 0),
                    store.preferences.getInt("quick_control_offset_bottom", 0));
            params.leftMargin = point.x;
            params.bottomMargin = point.y;
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            mControlHolder.addView(quickControlBar, params);
        }
    }

    /**
     * close runs before removal so the bar can release its own state; afterwards
     * createQuickControlBar builds a fresh one.
     */
    public void closeQuickControlBar() {
        if (null != quickControlBar) {
            quickControlBar.close();

            mControlHolder.removeView(quickControlBar);
            quickControlBar = null;
        }
    }

    /**
     * Adds the page's view at full size only when it has no parent, so re-attaching an already
     * added page just raises it while other pages stay underneath.
     */
    public void attachPageView(PageView tab) {
        View contentView = tab.getView();
        DebugLog.concatValue("===========attachPageView view=", contentView);
        if (contentView.getParent() == null) {
            mPageHolder.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        mPageHolder.bringChildToFront(contentView);
        // A Flash theater requested while in fullscreen is re-created over a newly attached page;
        // showFlashTheater replaces an earlier container.
        if (fullscreen && flashTheaterPending) {
            showFlashTheater();
        }
    }

    /**
     * Reuses an existing gamepad by making it visible again, which covers one hidden by fullscreen
     * or hideGamepadView; the on event is posted either way.
     */
    public void showGamepad() {
        if (gamepadView == null) {
            gamepadView = new GamepadView(this.getContext(), null);
            gamepadView.setDelegate(new GamepadTouchDelegate(this));
            mControlHolder.addView(gamepadView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            gamepadView.setVisibility(VISIBLE);
        }

        eventHub.bus.post(new GamepadStateEvent(true));
    }

    /**
     * Removal rather than hiding, so isGamepadShown and isTouchCaptureEnabled become false.
     */
    public void removeGamepad() {
        if (gamepadView != null) {
            mControlHolder.removeView(gamepadView);
            gamepadView = null;
            eventHub.bus.post(new GamepadStateEvent(false));
        }
    }

    /**
     * Gamepad presses reach the tab's active view only when it is a browser page; otherwise the
     * key is dropped.
     */
    public void touchDownGamepadButton(String key) {
        PuffinPage tab = getActiveView();
        if (tab == null)
            return;
        DebugLog.concat("touchDownGamepadButton key=", key);
        tab.sendGamepadKeyDown(key);
    }

    public void touchUpGamepadButton(String key) {
        PuffinPage tab = getActiveView();
        if (tab == null)
            return;
        DebugLog.concat("touchUpGamepadButton key=", key);
        tab.sendGamepadKeyUp(key);
    }

    /**
     * Leaving unlocks orientation and, only if fullscreen was on, restores the pad states saved at
     * entry: a pad that existed is shown again and one added since is removed. Entering saves
     * which pads exist and makes them invisible without removing them, so isMousePadShown still
     * reports true meanwhile.
     */
    public void setFullscreen(boolean b) {
        if (!b) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            setQuickControlBarVisible(true);

            if (fullscreen) {
                if (mousePadWasShown) {
                    // The swap setting only matters if the pad has to be created; an existing pad
                    // is just made visible.
                    showMousePad(AppPreferencesHolder.settings.isMousePadSwapEnabled());
                } else {
                    removeMousePad();
                }
                if (gamepadWasShown) {
                    showGamepad();
                } else {
                    removeGamepad();
                }
            }

        } else {
            setQuickControlBarVisible(false);

            mousePadWasShown = isMousePadShown();
            gamepadWasShown = isGamepadShown();

            if (mousePadView != null) {
                mousePadView.setVisibility(INVISIBLE);
            }

            if (gamepadView != null) {
                gamepadView.setVisibility(INVISIBLE);
            }
        }

        // On exit the progress bar reappears only if a load is still running.
        if (b) {
            mProgressBar.hide();
        } else {
            mProgressBar.showIfInProgress();
        }

        // Assigned last so the restore branch above still sees the previous value.
        fullscreen = b;
    }

    @Override
    public boolean isGamepadShown() {
        // Presence, not visibility: an invisible gamepad during fullscreen still counts as shown.
        return gamepadView != null;
    }

    @Override
    public boolean isMouseEnabled() {
        return isMousePadShown();
    }

    @Override
    public boolean isTouchCaptureEnabled() {
        return isGamepadShown();
    }

    @Override
    public void onConnected() {
    }

    public void onDisconnected() {
    }

    @Override
    public void onConnectionStateChanged(int state) {
        // State 2 switches to the compact status view for views created after this; other states
        // leave the choice as it is.
        if (state == 2) {
            simpleNoConnectionView = true;
        }
    }

    public void clearPages() {
        mPageHolder.removeAllViews();
        mProgressBar.clearHandler();
    }

    @Override
    public void onTheaterModeChanged(boolean enabled) {
        PuffinPage puffinPage = getActiveView();

        if (puffinPage == null) {
            return;
        }

        // Acts only when the requested mode differs from the page's own fullscreen state, so
        // repeated notifications do nothing.
        if (enabled != puffinPage.isFullscreen()) {
            if (enabled) {
                enterTheaterMode();
            } else {
                exitFullscreen(true);
            }
        }
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean state) {
        // Keyboard requests go to the page the tab manager reports, not through the tab's active
        // view as gamepad keys do.
        PuffinPage puffinPage = getActivePage();
        if (puffinPage != null) {
            if (state) {
                puffinPage.requestShowKeyboard();
            } else {
                puffinPage.hideKeyboard();
            }
        }
    }

    /**
     * Removes any existing theater first, so the page holder has at most one container and it
     * stays above the page views.
     */
    public void showFlashTheater() {
        hideFlashTheater();
        flashTheaterView = new FlashTheaterViewContainer(this.getContext(), null, 0);
        flashTheaterView.setDelegate(this);
        mPageHolder.addView(flashTheaterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flashTheaterView.bringToFront();
    }

    public void hideFlashTheater() {
        if (flashTheaterView != null) {
            mPageHolder.removeView(flashTheaterView);
            flashTheaterView = null;
        }
    }

    /**
     * Active page as the tab manager reports it; getActiveView instead takes the active tab's
     * current view and returns null when it is not a browser page.
     */
    private PuffinPage getActivePage() {
        return Preconditions.getActivePage(tabManagerRef);
    }

    /**
     * Requests fullscreen for element id 0 with any orientation, unlike the menu path that passes
     * a video element's id; the flag is set only when an active page exists.
     */
    public final void enterTheaterMode() {
        PuffinPage.Orientation orientation = PuffinPage.Orientation.Any;
        PuffinPage puffinPage = getActiveView();
        if (puffinPage != null) {
            puffinPage.requestFullscreen(0L, orientation);
            fullscreen = true;
        }
    }

    private PuffinPage getActiveView() {
        Tab currentTab = Preconditions.getActiveTab(tabManagerRef);
        if (currentTab == null) {
            return null;
        }
        PageView currentView = currentTab.activeView;
        if (!(currentView instanceof PuffinPage)) {
            return null;
        }
        return (PuffinPage) currentView;
    }

    /**
     * The direct and the animated show and hide callbacks post the same bus events; the animated
     * ones ignore their argument.
     */
    @Override
    public void onShowControls() {
        postShowControlsEvent();
    }

    @Override
    public void onHideControls() {
        postHideControlsEvent();
    }

    @Override
    public void onControlsShown(boolean z) {
        postShowControlsEvent();
    }

    @Override
    public void onControlsHidden(boolean z) {
        postHideControlsEvent();
    }

    /**
     * A new pad is sized from the control holder's dimensions at this moment before being added;
     * an existing one is only made visible again.
     */
    public void showMousePad(boolean swapEnabled) {
        if (mousePadView == null) {
            mousePadView = new MousePadView(this.getContext(), swapEnabled, new MainViewMousePadListener(this));
            mousePadView.layoutMousePad(mControlHolder.getWidth(), mControlHolder.getHeight());
            mControlHolder.addView(mousePadView);
        } else {
            mousePadView.setVisibility(VISIBLE);
        }
        AppContainer.get(this.getContext()).bus.post(new MousePadStateEvent(true));
    }

    /**
     * Restores a pad left invisible and raises it above the other holder children; does nothing
     * when no pad exists.
     */
    public static void showMousePadIfActive(MainView view) {
        if (view.isMousePadShown()) {
            if (view.mousePadView != null) {
                view.mousePadView.setVisibility(VISIBLE);
                view.mousePadView.bringToFront();
            }
        }
    }

    public static void showGamePadIfActive(MainView view) {
        if (view.isGamepadShown()) {
            if (view.gamepadView != null) {
                view.gamepadView.setVisibility(VISIBLE);
                view.gamepadView.bringToFront();
            }
        }
    }


    public void setMousePadScrolling(boolean scrolling) {
        if (mousePadView != null)
            mousePadView.setMousePadScrolling(scrolling);
    }

    /**
     * Every consumer gets the same weak reference; the search suggestion singleton's field is
     * overwritten, so the latest caller's manager is the one it uses.
     */
    public void setTabManager(WeakReference<TabManager> tabs) {
        mProgressBar.setActiveTabProvider(tabs);
        mToolbar.setTabManager(tabs);
        SearchSuggestion.get().tabManagerRef = tabs;
    }

    @Override
    public boolean loadOverlayParams(FlashTheaterViewContainer.OverlayParams flashTheaterViewParams) {
        // UNSET_MARGIN is used as the default for margins with no saved value; the keyboard button
        // defaults to its minimum left margin and the more-menu button to its minimum right
        // margin.
        flashTheaterViewParams.keyboardButtonLeftMargin = AppPreferencesHolder.settings.preferences.getInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN",
                LemonUtilities.appContext.getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_left_margin));
        flashTheaterViewParams.keyboardButtonRightMargin = AppPreferencesHolder.settings.preferences.getInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", FlashTheaterViewContainer.UNSET_MARGIN);

        flashTheaterViewParams.moreMenuButtonLeftMargin = AppPreferencesHolder.settings.preferences.getInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", FlashTheaterViewContainer.UNSET_MARGIN);
        flashTheaterViewParams.moreMenuButtonRightMargin = AppPreferencesHolder.settings.preferences.getInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN",
                LemonUtilities.appContext.getResources().getDimensionPixelSize(R.dimen.flash_overlay_button_min_right_margin));

        // Always reports success; stored values come from saveOverlayParams.
        flashTheaterViewParams.buttonLayout = AppPreferencesHolder.settings.getFlashButtonLayout();
        return true;
    }

    @Override
    public boolean saveOverlayParams(FlashTheaterViewContainer.OverlayParams flashTheaterViewParams) {
        // Only fields the theater filled in are persisted, so null fields keep their stored
        // values; each write is applied on its own.
        if (flashTheaterViewParams.keyboardButtonLeftMargin != null) {
            SettingsStore store = AppPreferencesHolder.settings;
            store.editor.putInt("FLASH_KEYBOARD_BUTTON_LEFT_MARGIN", flashTheaterViewParams.keyboardButtonLeftMargin);
            store.editor.apply();
        }
        if (flashTheaterViewParams.keyboardButtonRightMargin != null) {
            SettingsStore store = AppPreferencesHolder.settings;
            store.editor.putInt("FLASH_KEYBOARD_BUTTON_RIGHT_MARGIN", flashTheaterViewParams.keyboardButtonRightMargin);
            store.editor.apply();
        }

        if (flashTheaterViewParams.moreMenuButtonLeftMargin != null) {
            SettingsStore store = AppPreferencesHolder.settings;
            store.editor.putInt("FLASH_MORE_MENU_BUTTON_LEFT_MARGIN", flashTheaterViewParams.moreMenuButtonLeftMargin);
            store.editor.apply();
        }
        if (flashTheaterViewParams.moreMenuButtonRightMargin != null) {
            SettingsStore store = AppPreferencesHolder.settings;
            store.editor.putInt("FLASH_MORE_MENU_BUTTON_RIGHT_MARGIN", flashTheaterViewParams.moreMenuButtonRightMargin);
            store.editor.apply();
        }

        // The button layout goes through the store's own setter rather than a raw key.
        if (flashTheaterViewParams.buttonLayout != null) {
            AppPreferencesHolder.settings.setFlashButtonLayout(flashTheaterViewParams.buttonLayout);
        }
        return true;
    }

    @Override
    public boolean isMousePadShown() {
        return mousePadView != null;
    }

    @Override
    public void onMousePadOn() {
        showMousePad(AppPreferencesHolder.settings.isMousePadSwapEnabled());
    }

    @Override
    public void onFullscreenExitRequested() {
        exitFullscreen(true);
    }

    @Override
    public void requestGamepadAction() {
        eventHub.bus.post(new MenuActionEvent(MenuActionEvent.Action.GAMEPAD));
    }

    @Override
    public void onGamepadOn() {
        showGamepad();
    }

    /**
     * These hide callbacks only set the view invisible; the views stay attached and counted as
     * shown, so a keyboard hide or the show-if-active helpers can bring them back.
     */
    @Override
    public void hideFlashTheaterView() {
        if (flashTheaterView != null) {
            flashTheaterView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void hideMousePadView() {
        if (mousePadView != null) {
            mousePadView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onGamepadOff() {
        removeGamepad();
    }

    @Override
    public void onMousePadOff() {
        removeMousePad();
    }

    @Override
    public void hideGamepadView() {
        if (gamepadView != null) {
            gamepadView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void requestKeyboardAction() {
        eventHub.bus.post(new MenuActionEvent(MenuActionEvent.Action.KEYBOARD));
    }

    @Override
    public void requestDelayedKeyboardAction() {
        eventHub.bus.post(new MenuActionEvent(MenuActionEvent.Action.KEYBOARD_WITH_DELAY));
    }

    @Override
    public void requestMouseAction() {
        eventHub.bus.post(new MenuActionEvent(MenuActionEvent.Action.MOUSE));
    }

    /**
     * Stores the dragged position under the keys createQuickControlBar reads, so a re-created bar
     * reopens in the same spot.
     */
    @Override
    public void onQuickControlBarMoved(int left, int bottom) {
        SettingsStore store = AppPreferencesHolder.settings;
        store.editor.putInt("quick_control_offset_left", left);
        store.editor.apply();
        store.editor.putInt("quick_control_offset_bottom", bottom);
        store.editor.apply();
    }

    @Override
    public float getTopControlsHeight() {
        return LemonUtilities.pxToDip(getTopControlsHeightInPixel());
    }

    @Override
    public int getTopControlsHeightInPixel() {
        // Reports 0 until the first layout pass, since the toolbar has no height before then;
        // onLayout then asks the page to re-sync its controls.
        if (layoutDone == false)
            return 0;

        return mToolbar.getHeight();
    }

    /**
     * Derived from the tool page's negative top padding set by setTopControlsShownRatio. Example:
     * toolbar height 100 and padding -60 give (100 - 60) / 100 = 0.4.
     */
    @Override
    public float getTopControlsShownRatio() {
        float maxScroll = mToolbar.getHeight();
        return (maxScroll + mToolPageView.getPaddingTop()) / maxScroll;
    }

    @Override
    public void setTopControlsShownRatio(float ratio) {
        // Example: height 100 and ratio 0.4 give a displacement of 40, a content margin of 40 and
        // padding -60, sliding the toolbar up by 60 pixels; ratio 1 gives padding 0 and ratio 0
        // hides it fully.
        int maxScroll = mToolbar.getHeight();
        int scrollDisplacement = (int) (maxScroll * ratio);
        mContainerView.getContentView().setTopBrowserControlsMargin(scrollDisplacement);
        mToolPageView.setPadding(0, -(maxScroll - scrollDisplacement), 0, 0);
        // Raised so the sliding toolbar draws over the page, then the copy-paste bar is raised
        // again to stay above it.
        mToolPageView.bringToFront();
        //should be in foreground
        if (mCopyPasteToolBar.getVisibility() == VISIBLE)
            mCopyPasteToolBar.bringToFront();
    }

    public final void postShowControlsEvent() {
        AppContainer.get(getContext()).bus.post(new ShowControlsEvent());
    }

    public final void postHideControlsEvent() {
        AppContainer.get(getContext()).bus.post(new HideControlsEvent());
    }

    /**
     * Maps the client's error codes to status states. Codes 0 and 6 both clear the status view, 6
     * also marking the network unstable; code 5 reads as reconnecting once the compact view was
     * chosen and as connecting before that. Unknown codes return without touching the current
     * view.
     */
    @Override
    public void onConnectionError(int err) {
        PuffinStatusView.Error errorState = PuffinStatusView.Error.PuffinStatusViewErrorNone;
        switch (err) {
            case 0:
                networkNotStable = false;
                break;
            case 1:
            case 3:
                errorState = PuffinStatusView.Error.PuffinStatusViewErrorNoNetwork;
                break;
            case 2:
                errorState = PuffinStatusView.Error.PuffinStatusViewErrorNeedWifiLogin;
                break;
            case 4:
                errorState = PuffinStatusView.Error.PuffinStatusViewErrorNoRBSConnection;
                break;
            case 5:
                if (simpleNoConnectionView) {
                    errorState = PuffinStatusView.Error.PuffinStatusViewErrorSlowReconnecting;
                } else {
                    errorState = PuffinStatusView.Error.PuffinStatusViewErrorSlowConnecting;
                }
                break;
            case 6:
                networkNotStable = true;
                break;
            default:
                return;
        }
        updateNoConnectionView(errorState);
    }

    /**
     * An existing view is reused with only its error changed, so the compact or full type chosen
     * at creation lasts until a None state destroys and removes it.
     */
    public final void updateNoConnectionView(PuffinStatusView.Error state) {
        if (state != PuffinStatusView.Error.PuffinStatusViewErrorNone) {
            if (noConnectionView == null) {
                FrameLayout.LayoutParams params;
                if (simpleNoConnectionView) {
                    noConnectionView = new NoConnectionSimpleView(getContext());
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    noConnectionView = new NoConnectionFullView(getContext());
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                // The compact view spans the width at its own height; the full view covers the
                // whole holder.
                mNoConnectionViewHolder.addView(noConnectionView, params);
            }
            noConnectionView.setError(state);
        } else {
            if (noConnectionView != null) {
                noConnectionView.onDestroy();
                mNoConnectionViewHolder.removeView(noConnectionView);
                noConnectionView = null;
            }
        }
    }


    /**
     * The URL bar was tapped: an address field over the toolbar, holding the page's URL, takes the
     * focus and the keyboard.
     */
    @Subscribe
    public void onEvent(UrlBarEvent event) {
        // Created once and reused while open; submitUrlBar removes it and nulls the field.
        if (urlEditText == null) {
            urlEditText = new UrlEditText(getContext(), null);
            urlEditText.controller = settings;
            urlEditText.setSingleLine(true);
            urlEditText.setBackgroundColor(0xFFFFFFFF);
            // Placed at the top of the control holder at the toolbar's height, falling back to
            // wrap-content when the toolbar has not been measured.
            mControlHolder.addView(urlEditText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    mToolbar.getHeight() > 0 ? mToolbar.getHeight() : LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        Tab tab = Preconditions.getActiveTab(tabManagerRef);
        // A start page or missing tab shows an empty field; the text is selected in full so typing
        // replaces it.
        urlEditText.setText(tab == null || StartPageBridge.isStartPageUrl(tab.getUrl()) ? "" : tab.getUrl());
        urlEditText.selectAll();
        urlEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(urlEditText, 0);
    }

    @Subscribe
    public void onEvent(UrlSubmitEvent event) {
        submitUrlBar(event.query);
    }

    @Subscribe
    public void onEvent(SearchSuggestionEvent event) {
        submitUrlBar(event.query);
    }

    /**
     * Closes the address field and loads what was entered in the active tab: a URL as it is,
     * words through the search engine's URL template. Empty text only closes the field.
     */
    public void submitUrlBar(String query) {
        // The field is closed first, even when the query turns out empty or there is no tab
        // manager.
        if (urlEditText != null) {
            settings.closeUrlBar();
            mControlHolder.removeView(urlEditText);
            urlEditText = null;
        }
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        if (query == null || query.trim().isEmpty() || tabManager == null) {
            return;
        }
        String url = query.trim();
        // Text that is a URL, a special URL or an app-scheme URL loads as typed; anything else
        // becomes a search.
        if (!UrlUtils.isUrl(url) && !LemonUtilities.isSpecialUrl(url) && !url.startsWith("fenvoro://")) {
            String template = BrowserClient.sInstance.getSearchEngineUrl();
            if (template == null || template.isEmpty()) {
                template = "https://www.google.com/search?q={keywords}";
            }
            // Example: "red fox" is encoded to red%20fox and substituted for {keywords} in the
            // template, with a fixed template used when the client has none.
            url = template.replace("{keywords}", Uri.encode(url));
        }
        tabManager.loadUrlInActiveTab(url, true);
    }

    @Subscribe
    public void onBrowserPageUIEvent(PageActionEvent event) {
        DebugLog.newBuilder("onBrowserPageUIEvent network not stable=").append(networkNotStable).toString();
        // Each page action while the network is marked unstable shows the not-stable status,
        // creating the status view if none exists.
        if (networkNotStable) {
            updateNoConnectionView(PuffinStatusView.Error.PuffinStatusViewErrorNetworkNotStable);
        }
    }

    @Subscribe
    public void onEvent(KeyboardStateEvent event) {
        updateToolbarVisibility();

        // When the keyboard goes away, any gamepad, mouse pad and wanted theater are made visible
        // and raised in that order, so within the control holder the mouse pad ends above the
        // gamepad.
        if (!event.keyboardShown) {
            if (isGamepadShown()) {
                if (gamepadView != null) {
                    gamepadView.setVisibility(VISIBLE);
                    gamepadView.bringToFront();
                }
            }

            if (isMousePadShown()) {
                if (mousePadView != null) {
                    mousePadView.setVisibility(VISIBLE);
                    mousePadView.bringToFront();
                }
            }

            if (flashTheaterPending) {
                if (flashTheaterView != null) {
                    flashTheaterView.setVisibility(VISIBLE);
                    flashTheaterView.bringToFront();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        mFindInPageView.hide();
    }

    @Subscribe
    public void onEvent(ActiveTabChangedEvent event) {
        // The tab is looked up by the event's id, but the controls update targets the manager's
        // active page.
        Tab tab = TabManager.fromReference(tabManagerRef).getTab(event.tabId);
        if (tab != null && tab.activeView instanceof PuffinPage) {
            PuffinPage page = Preconditions.getActivePage(tabManagerRef);
            if (page != null && mContainerView.getContentView().getBrowserControlsClient() != null) {
                mContainerView.getContentView().getBrowserControlsClient().updateBrowserControlsState(page, 3, 1, false);
            }
            // Zero padding shows the toolbar fully for the newly active page.
            mToolPageView.setPadding(0, 0, 0, 0);
        }
    }

    @Subscribe
    public void onEvent(MenuActionEvent event) {
        PuffinPage page = Preconditions.getActivePage(tabManagerRef);
        if (page != null) {
            // Dispatches on the action's ordinal, so these case numbers follow the enum's
            // declaration order.
            switch (event.action.ordinal()) {
                case 3:
                    page.printPage();
                    break;
                case 4:
                    // Find-in-page is not opened on the start page.
                    if (!StartPageBridge.isStartPageUrl(page.getUrl())) {
                        mFindInPageView.setPuffinPage(page);
                        mFindInPageView.show();
                    }
                    break;
                case 8:
                    page.requestShowKeyboard();
                    break;
                case 9:
                    // The keyboard request runs 500 ms later through a runnable holding this view
                    // and the page.
                    mHandler.postDelayed(new DelayedKeyboardRunnable(this, page), 500L);
                    break;
                case 10:
                    // Toggles the gamepad and logs which way it went.
                    if (isGamepadShown()) {
                        removeGamepad();
                        Analytics.logEvent("Menu_Gamepad_Off");
                        break;
                    }
                    showGamepad();
                    Analytics.logEvent("Menu_Gamepad_On");
                    break;
                case 12: {
                    // When the page is already fullscreen the same action leaves it.
                    if (page.isFullscreen()) {
                        exitFullscreen(true);
                        break;
                    }
                    // Element info comes from the event's params; when present that element goes
                    // fullscreen, otherwise the whole page enters theater mode below.
                    PuffinPage.VideoInfo elementInfo = (PuffinPage.VideoInfo) event.params.get("elementInfo");
                    if (elementInfo != null) {
                        long elementId = elementInfo.id;
                        Rect bounds = elementInfo.bounds;
                        PuffinPage.Orientation orientation = elementInfo.orientation;
                        // pick the orientation from the element's shape when it has none
                        if (orientation == PuffinPage.Orientation.Any) {
                            // Example: bounds 640 by 360 give Landscape; a square element gets
                            // Portrait since its width is not greater than its height.
                            if (bounds.width() > bounds.height()) {
                                orientation = PuffinPage.Orientation.Landscape;
                            } else {
                                orientation = PuffinPage.Orientation.Portrait;
                            }
                        }
                        // 6 and 7 are Android's sensor-landscape and sensor-portrait orientation
                        // values; desktop always asks for landscape.
                        int elementOrientation = orientation == PuffinPage.Orientation.Landscape ? 6 : 7;
                        int requestedOrientation = LemonUtilities.isDesktop() ? 6 : elementOrientation;
                        ((Activity) getContext()).setRequestedOrientation(requestedOrientation);
                        PuffinPage activeView = getActiveView();
                        // The activity orientation is requested before this check, so it applies
                        // even when the active view turns out not to be a browser page.
                        if (activeView == null) {
                            break;
                        }
                        activeView.requestFullscreen(elementId, orientation);
                        fullscreen = true;
                        break;
                    }
                    enterTheaterMode();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * False until the first layout; while false getTopControlsHeightInPixel reports 0.
     */
    public boolean layoutDone = false;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // On the first layout only, the active tab's page syncs its controls now that the toolbar
        // has a real height.
        if (!layoutDone) {
            layoutDone = true;

            Tab tab = Preconditions.getActiveTab(tabManagerRef);
            PuffinPage page = tab != null ? tab.puffinPage : null;
            if (page != null) {
                page.syncBrowserControls();
            }
        }

        PageView tab = null;
        TabHost tabHost = Preconditions.getTabHost(tabManagerRef);
        if (tabHost != null) {
            // The tab host is cast to TabManager to read its active page.
            tab = ((TabManager) tabHost).getActivePage();
        }

        // A content view still at top 0 is moved down by the toolbar height so the toolbar does
        // not cover it; checking for 0 keeps it from being shifted again on later layouts.
        if ((tab != null && tab.getView() instanceof ChestnutContentView)
                && tab.getView().getTop() == 0) {
            int toolBorHeight = mToolbar.getHeight();
            tab.getView().setTop(toolBorHeight);
        }
    }

    @Subscribe
    public void onEvent(ControlsOverlayEvent event) {
        // While an overlay is shown the control layer is invisible but still laid out, and the
        // toolbar padding is reset to fully shown.
        if (event.visible) {
            mControlHolder.setVisibility(INVISIBLE);
            mToolPageView.setPadding(0, 0, 0, 0);
        } else {
            mControlHolder.setVisibility(VISIBLE);
        }
    }

    /**
     * Builds a debug string of the current configuration's orientation followed by the incoming
     * one.
     */
    public void logOrientationChange(Configuration newConfig) {
        DebugLog.builderWithNumber("orientation : ", getResources().getConfiguration().orientation, " -> ")
                .append(newConfig.orientation).toString();
    }

    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // Pointer icons arrived in API 24, so only desktop builds at that level or above take this
        // path; all others get the default icon.
        if (LemonUtilities.isDesktop() && LemonUtilities.isSdkAtLeast(24)) {

            // getHitRect overwrites the placeholder bounds with the container's rectangle in this
            // view's coordinates, so a pointer inside it gets the page's own cursor.
            Rect bound = new Rect(-1, -1, -1, -1);
            mContainerView.getHitRect(bound);

            if (bound.contains((int) event.getX(pointerIndex), (int) event.getY(pointerIndex))) {
                return mContainerView.getContentView().onResolvePointerIcon(event, pointerIndex);
            }
        }

        return super.onResolvePointerIcon(event, pointerIndex);
    }
}

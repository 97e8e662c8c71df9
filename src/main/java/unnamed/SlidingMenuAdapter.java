/*
 * Backs a sliding menu list. The constructor keeps the MenuItem constants of one category whose
 * feature is supported, and each row is bound from the active tab and page reached through weakly
 * held TabManager and MouseHost references. Rows get a MenuClickListener and switches a
 * SwitchCheckListener, each given this adapter. dispatchMenuAction switches on the item ordinal to
 * log analytics, post events on the session's event bus or call a toggle method; the toggles store
 * the new value, reload client settings where needed and refresh only their row. Binding the
 * theater row fills lastElement, which the theater action later sends.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SlidingMenuAdapter extends RecyclerView.Adapter {
    public static final String LOGTAG = "Cn";

    /**
     * Held weakly so the adapter does not keep the tab manager or mouse host alive; every use must
     * cope with get() returning null.
     */
    public final WeakReference<TabManager> tabManagerRef;
    public final WeakReference<MouseHost> mouseHostRef;

    /**
     * Rows in display order; RecyclerView positions index into this list and refreshItem finds
     * rows in it by item.
     */
    public final ArrayList<MenuItem> items = new ArrayList<>();
    /**
     * Fullscreen video info captured when the theater row is bound; null or an id of 0 disables
     * that row, and the theater action sends it as the elementInfo parameter.
     */
    public PuffinPage.VideoInfo lastElement;
    public ClientSession app;

    public SlidingMenuAdapter(Context context, int category, TabManager tabManager, MouseHost mouseHost) {
        app = ClientSession.get(context);

        // Both the category and feature support must match; enum order is kept, so row order
        // follows the declaration order of MenuItem.
        for (int i = 0; i < MenuItem.values().length; i++) {
            if (MenuItem.values()[i].category == category && MenuItem.values()[i].feature.isSupported()) {
                items.add(MenuItem.values()[i]);
            }
        }
        tabManagerRef = new WeakReference<TabManager>(tabManager);
        mouseHostRef = new WeakReference<MouseHost>(mouseHost);
    }

    /**
     * Does nothing without an active page. Otherwise it sets the tab to the opposite of the page's
     * current mode, refreshes the row so its switch shows the new value, then posts a desktop mode
     * action and a SettingsOpenedEvent.
     */
    public final void toggleDesktopMode() {
        PuffinPage activePage = QueryUtils.getPage(tabManagerRef);
        if (activePage == null)
            return;

        // Example: a page now in desktop mode gives useDesktopMode false, so
        // Menu_RequestDesktopSite_Off is logged.
        boolean useDesktopMode = !activePage.isDesktopMode();
        if (useDesktopMode) {
            Analytics.logEvent("Menu_RequestDesktopSite_On");
        } else {
            Analytics.logEvent("Menu_RequestDesktopSite_Off");
        }
        QueryUtils.getTab(tabManagerRef).setDesktopMode(useDesktopMode);
        refreshItem(MenuItem.OPEN_DESKTOP_SITE);
        app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.SWITCH_DESKTOP_MODE));
        app.eventBus.post(new SettingsOpenedEvent());
    }

    /**
     * The new value negates what the native client reports, not the stored preference; it is
     * written under enable_proxy_error_fallback, the row is refreshed and the client then reloads
     * its settings.
     */
    public final void toggleProxyErrorFallback() {
        SettingsStore ss = AppPreferencesHolder.settings;
        boolean enableProxyErrorFallback = !BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback();
        ss.editor.putBoolean("enable_proxy_error_fallback", enableProxyErrorFallback);
        ss.editor.apply();
        refreshItem(MenuItem.FALLBACK_ON_PROXY_ERROR);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Same steps as the proxy fallback toggle, for the enable_http_tunnel_fallback key.
     */
    public final void toggleHttpTunnelFallback() {
        SettingsStore ss = AppPreferencesHolder.settings;
        boolean fallback = !BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback();
        ss.editor.putBoolean("enable_http_tunnel_fallback", fallback);
        ss.editor.apply();
        refreshItem(MenuItem.FALLBACK_WITH_HTTP_TUNNEL);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Stores no setting here; it only refreshes the row and posts a gamepad action and a
     * SettingsOpenedEvent.
     */
    public final void toggleGamepad() {
        refreshItem(MenuItem.GAMEPAD);
        app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.GAMEPAD));
        app.eventBus.post(new SettingsOpenedEvent());
    }

    /**
     * Same steps for the enable_http_tunnel key: negate the native value, store it, refresh the
     * row, reload the client settings.
     */
    public final void toggleHttpTunnel() {
        SettingsStore ss = AppPreferencesHolder.settings;
        boolean httpTunnel = !BrowserClient.sInstance.getHttpTunnelSettingNativeCallback();
        ss.editor.putBoolean("enable_http_tunnel", httpTunnel);
        ss.editor.apply();
        refreshItem(MenuItem.USE_HTTP_TUNNEL);
        BrowserClient.sInstance.loadSettings();
    }

    /**
     * Returns without logging or posting once the mouse host is gone. The logged name is the state
     * being switched to: if the mouse is on now, Menu_Mouse_Off is logged.
     */
    public final void toggleMouse() {
        if (mouseHostRef == null || mouseHostRef.get() == null) {
            return;
        }
        if (mouseHostRef.get().isMouseEnabled()) {
            Analytics.logEvent("Menu_Mouse_Off");
        } else {
            Analytics.logEvent("Menu_Mouse_On");
        }
        refreshItem(MenuItem.MOUSE);
        app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.MOUSE));
        app.eventBus.post(new SettingsOpenedEvent());
    }

    /**
     * Unlike the other setting toggles, the current value comes from the stored preference, and
     * the new value goes straight to BrowserClient.scf rather than through a full settings reload.
     */
    public final void toggleVideoFiltering() {
        boolean video_filtering = !AppPreferencesHolder.settings.isVideoFiltering();
        SettingsStore ss = AppPreferencesHolder.settings;
        ss.editor.putBoolean("video_filtering", video_filtering);
        ss.editor.apply();
        refreshItem(MenuItem.VIDEO_FILTERING);
        BrowserClient.scf(video_filtering);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside items.
     */
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type field; onCreateViewHolder maps 1 to the switch
        // layout and any other value to the plain layout.
        return getItem(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        Context context = parent.getContext();

        switch (viewType) {
            case 1:
                vh = new SwitchViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_menu_switch, parent, false));
                break;
            default:
                vh = new MenuViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_menu, parent, false));
        }

        // Explicit params override what the inflated layout declared, so every row spans the list
        // width and wraps its height.
        vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // Each row gets its own listener holding this adapter; the row's tag, set in bind, carries
        // the MenuItem it currently shows.
        vh.itemView.setOnClickListener(new MenuClickListener(this));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for both view types because SwitchViewHolder extends MenuViewHolder, and
        // the overridden bind runs for switch rows.
        MenuViewHolder vh = (MenuViewHolder) holder;
        vh.bind(getItem(position), position);
    }

    /**
     * Does nothing once the tab manager has been collected. Most cases log an analytics event,
     * post their own event and then a SettingsOpenedEvent; the camera flip and mirror cases post
     * no SettingsOpenedEvent, and the cases that call a toggle method leave all posting to it.
     */
    public static void dispatchMenuAction(SlidingMenuAdapter adapter, MenuItem item) {
        if (adapter.tabManagerRef.get() == null)
            return;

        TabManager tabManager = adapter.tabManagerRef.get();

        // Cases are MenuItem ordinals.
        switch (item.ordinal()) {
            // Goes forward only when a tab exists and can go forward; SettingsOpenedEvent is
            // posted either way.
            case 1:
                Analytics.logEvent("Menu_NextPage");
                Tab tab = QueryUtils.getTab(adapter.tabManagerRef);
                if (tab != null) {
                    if (tab.canGoForward()) {
                        tab.goForward();
                    }
                }
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 2:
                Analytics.logEvent("Menu_NewTab");
                adapter.app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.NEW_TAB));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 3:
                Analytics.logEvent("Menu_NewIncognitoTab");
                adapter.app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.NEW_INCOGNITO_TAB));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 0:
                // Loads the normalized about:startpage URL into the active tab, with no analytics
                // event.
                Tab tabcheckstart = tabManager.getActiveTab();
                if (tabcheckstart != null) {
                    tabcheckstart.loadUrl(tabManager.normalizeUrl("about:startpage", true));
                }
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 4:
                Analytics.logEvent("Menu_AddBookmark");
                adapter.app.eventBus.post(new AddBookmarkEvent());
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 5:
                Analytics.logEvent("Menu_Share");
                adapter.app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.SHARE));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 6:
                Analytics.logEvent("Menu_Mouse");
                adapter.toggleMouse();
                break;
            case 8:
                Analytics.logEvent("Menu_Gamepad");
                adapter.toggleGamepad();
                break;
            case 7:
                Analytics.logEvent("Menu_Keyboard");
                adapter.app.eventBus.post(new MenuActionEvent(
                        MenuActionEvent.Action.KEYBOARD_WITH_DELAY));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 9:
                Analytics.logEvent("Menu_Theater");
                MenuActionEvent actionEvent = new MenuActionEvent(MenuActionEvent.Action.THEATER_MODE);
                // lastElement is whatever the most recent bind of the theater row captured.
                actionEvent.params.put("elementInfo", adapter.lastElement);
                adapter.app.eventBus.post(actionEvent);
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 10:
                // Stores the BASIC ordinal under academy_layout and posts the same ordinal in an
                // AcademyLayoutEvent; case 11 does the same with ADVANCED.
                AppPreferencesHolder.settings.editor.putInt("academy_layout", SettingsStore.LayoutMode.BASIC.ordinal());
                AppPreferencesHolder.settings.editor.apply();
                adapter.app.eventBus.post(new AcademyLayoutEvent(SettingsStore.LayoutMode.BASIC.ordinal()));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 11:
                AppPreferencesHolder.settings.editor.putInt("academy_layout", SettingsStore.LayoutMode.ADVANCED.ordinal());
                AppPreferencesHolder.settings.editor.apply();
                adapter.app.eventBus.post(new AcademyLayoutEvent(SettingsStore.LayoutMode.ADVANCED.ordinal()));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 12:
                // Camera flip and mirror post only their own event.
                Analytics.logEvent("Menu_FlipCamera");
                adapter.app.eventBus.post(new FlipCameraEvent());
                break;
            case 13:
                Analytics.logEvent("Menu_MirrorCamera");
                adapter.app.eventBus.post(new MirrorCameraEvent());
                break;
            case 14:
                Analytics.logEvent("Menu_FindInPage");
                adapter.app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.FIND_IN_PAGE));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 15:
                Analytics.logEvent("Menu_AddToHomeScreen");
                adapter.app.eventBus.post(new ShortcutMode(ShortcutMode.ShortcutType.ADD_TO_HOME_SCREEN));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            // Listed out of numeric order; order does not matter because every case ends in break.
            case 20:
                Analytics.logEvent("Menu_AddWebApp");
                adapter.app.eventBus.post(new ShortcutMode(ShortcutMode.ShortcutType.ADD_WEB_APP));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 16:
                Analytics.logEvent("Menu_Print");
                adapter.app.eventBus.post(new MenuActionEvent(MenuActionEvent.Action.PRINT));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 17:
                Analytics.logEvent("Menu_ReconnectToServer");
                BrowserClient.sInstance.resetNativeState();
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 18:
                Analytics.logEvent("Menu_Help");
                // SettingsOpenedEvent is posted right after subscribing, not from the screenshot
                // callback.
                tabManager.captureScreenshot().subscribe(new HelpLinkLauncher(adapter, tabManager));
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 19:
                adapter.toggleDesktopMode();
                break;
            case 21:
                Analytics.logEvent("Menu_RefineImage");
                PageView page = tabManager.getActivePage();
                if (page instanceof PuffinPage) {
                    ((PuffinPage) page).showRefineImage();
                }
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 22:
                Analytics.logEvent("Menu_TV");
                tabManager.captureScreenshot().subscribe(() -> {
                    // The web host is read from the native client when the callback runs, not when
                    // the item is tapped.
                    tabManager.openUrlInAnyTab("http://" + BrowserClient.nativeGetWebHostServer() + "/puffin-tv/promote/");
                });
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 23:
                Analytics.logEvent("Menu_Exit");
                adapter.app.eventBus.post(new ExitEvent());
                adapter.app.eventBus.post(new SettingsOpenedEvent());
                break;
            case 24:
                adapter.toggleHttpTunnel();
                break;
            case 25:
                adapter.toggleProxyErrorFallback();
                break;
            case 26:
                adapter.toggleHttpTunnelFallback();
                break;
            case 27:
                adapter.toggleVideoFiltering();
                break;
            // Ordinals without a case do nothing.
            default:
                break;
        }
    }

    /**
     * An item the constructor filtered out gives -1 from indexOf, and that index is what reaches
     * notifyItemChanged.
     */
    public final void refreshItem(MenuItem item) {
        notifyItemChanged(items.indexOf(item));
    }

    /**
     * Plain row: icon and title come from the MenuItem, then enablement is set from the active tab
     * and page.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public final FontIconView icon;
        public final TextView title;

        public MenuViewHolder(View itemView) {
            super(itemView);

            icon = (FontIconView) itemView.findViewById(R.id.menuIcon);
            title = (TextView) itemView.findViewById(R.id.menuTitle);
        }

        public void bind(MenuItem item, int position) {
            // The item is stored as the row's tag so code holding only the view can tell which
            // item it shows.
            itemView.setTag(item);

            // An iconRes of 0 means no icon, so the icon view is hidden rather than given text.
            icon.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
            if (item.iconRes != 0) {
                icon.setText(item.iconRes);
            }
            title.setText(item.titleRes);
            // Reset to enabled first because holders are recycled; only the cases below can
            // disable a row.
            itemView.setEnabled(true);
            PageView page = null;
            TabHost tabHost = QueryUtils.getTabHost(tabManagerRef);
            if (tabHost != null) {
                page = ((TabManager) tabHost).getActivePage();
            }
            Tab tab = QueryUtils.getTab(tabManagerRef);
            // Cases are MenuItem ordinals.
            switch (item.ordinal()) {
                case 1:
                    itemView.setEnabled(page != null && tab.canGoForward());
                    break;
                case 5:
                case 4:
                case 7:
                case 8:
                    // Bookmark, share, keyboard and gamepad rows are disabled with no tab or while
                    // the tab shows the start page.
                    itemView.setEnabled(tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl()));
                    break;
                case 9:
                    // Cleared first so a value from an earlier bind cannot survive; a video id of
                    // 0 counts as no video.
                    lastElement = null;
                    PuffinPage puffinPage = QueryUtils.getPage(tabManagerRef);
                    if (puffinPage != null) {
                        lastElement = puffinPage.getFullscreenVideoInfo();
                    }
                    itemView.setEnabled(lastElement != null && lastElement.id != 0);
                    break;
                case 14:
                case 12:
                case 13:
                case 20:
                case 15:
                case 16:
                    // Find, camera flip and mirror, shortcut and print rows follow the same tab
                    // rule.
                    itemView.setEnabled(tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl()));
                    break;
                case 21:
                    // Image refine is enabled only while image compression is on and only on a non-start page.
                    itemView.setEnabled(BrowserClient.sInstance.getEnableImgCompressionNativeCallback() && tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl()));
                    break;
                default:
                    // Other rows only have their selected state cleared.
                    itemView.setSelected(false);
            }
        }
    }

    /**
     * Row with a toggle: binds the same way as a plain row, then sets the switch from the current
     * value of its setting.
     */
    public class SwitchViewHolder extends MenuViewHolder {
        public ToggleButton switchBtn;

        public SwitchViewHolder(View itemView) {
            super(itemView);

            switchBtn = (ToggleButton) itemView.findViewById(R.id.switchBtn);
            // The listener keeps both this holder and the enclosing adapter.
            switchBtn.setOnCheckedChangeListener(new SwitchCheckListener(this, SlidingMenuAdapter.this));
        }

        @Override
        public void bind(MenuItem item, int position) {
            itemView.setTag(item);

            icon.setVisibility(item.iconRes == 0 ? View.GONE : View.VISIBLE);
            if (item.iconRes != 0) {
                icon.setText(item.iconRes);
            }
            title.setText(item.titleRes);
            itemView.setEnabled(true);
            PageView page = null;
            TabHost tabHost = QueryUtils.getTabHost(tabManagerRef);
            if (tabHost != null) {
                page = ((TabManager) tabHost).getActivePage();
            }
            Tab tab = QueryUtils.getTab(tabManagerRef);
            // Cases are MenuItem ordinals.
            switch (item.ordinal()) {
                case 21:
                    boolean hasTabAndIncognito = BrowserClient.sInstance.getEnableImgCompressionNativeCallback() && tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl());
                    itemView.setEnabled(hasTabAndIncognito);
                    break;
                case 1:
                    itemView.setEnabled(page != null && tab.canGoForward());
                    break;
                case 4:
                case 5:
                case 7:
                case 8:
                    itemView.setEnabled(tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl()));
                    break;
                case 9:
                    lastElement = null;
                    PuffinPage puffinPage = QueryUtils.getPage(tabManagerRef);
                    if (puffinPage != null) {
                        lastElement = puffinPage.getFullscreenVideoInfo();
                    }
                    itemView.setEnabled(lastElement != null && lastElement.id != 0);
                    break;
                case 14:
                case 12:
                case 13:
                case 20:
                case 15:
                case 16:
                    itemView.setEnabled(tab != null && !StartPageBridge.isStartPageUrl(tab.getUrl()));
                    break;
                default:
                    itemView.setSelected(false);
            }

            // The switch is tagged with the item just like the row.
            switchBtn.setTag(item);

            PuffinPage activePage = QueryUtils.getPage(tabManagerRef);

            // Switch state is read fresh on every bind: from the native client for tunnel and
            // fallback settings, the mouse host for mouse and touch capture, the active page for
            // desktop mode and the stored preference for video filtering.
            switch (item.ordinal()) {
                case 24:
                    switchBtn.setChecked(BrowserClient.sInstance.getHttpTunnelSettingNativeCallback());
                    break;
                case 25:
                    switchBtn.setChecked(BrowserClient.sInstance.getProxyErrorFallbackSettingNativeCallback());
                    break;
                case 26:
                    switchBtn.setChecked(BrowserClient.sInstance.getHttpTunnelFallbackSettingNativeCallback());
                    break;
                case 6:
                    // Unchecked when the mouse host is gone; row and switch are disabled with no
                    // active page, which for ordinal 8 overrides the tab-based result set above.
                    switchBtn.setChecked(mouseHostRef != null && mouseHostRef.get() != null && mouseHostRef.get().isMouseEnabled());
                    itemView.setEnabled(activePage != null);
                    switchBtn.setEnabled(activePage != null);
                    break;
                case 8:
                    switchBtn.setChecked(mouseHostRef != null && mouseHostRef.get() != null && mouseHostRef.get().isTouchCaptureEnabled());
                    itemView.setEnabled(activePage != null);
                    switchBtn.setEnabled(activePage != null);
                    break;
                case 19:
                    boolean useDesktopMode = activePage != null && activePage.isDesktopMode();
                    switchBtn.setChecked(useDesktopMode);
                    itemView.setEnabled(activePage != null);
                    switchBtn.setEnabled(activePage != null);
                    break;
                case 27:
                    switchBtn.setChecked(AppPreferencesHolder.settings.isVideoFiltering());
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Engine stand-in (test side): a Robolectric shadow of the native methods of
 * com.fenvoro.lemonade.PuffinPage, in place of the native engine libpuffin and its cloud rendering
 * server, which can't be had. A page loads URLs by answering through the page's own callbacks
 * (new navigation, loading state, URL, progress, title, history), keeps its back/forward list,
 * hands non-web schemes to onBrowserPageLoadUnknownSchemeNativeCallback, keeps the settings pushed
 * to it, enters and leaves fullscreen (theater) when asked, answers Save link with the page's
 * download prompt, and records what the app sends it (input events, dialog, permission and
 * download answers). It renders nothing, fetches and sends nothing (but the images a test puts on
 * a page with setImage), and never reports a licence or signature check as passed. Natives not
 * written here return Robolectric's defaults.
 */
package com.fenvoro.standin;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.fenvoro.lemonade.PuffinPage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The engine's side of one page. ShadowBrowserClient creates it (start page / start page with
 * history); from then on each navigation native is answered asynchronously, posted on the main
 * looper as the real engine answers from its own thread.
 */
@Implements(value = PuffinPage.class, isInAndroidSdk = false)
public class ShadowPuffinPage {
    /** Schemes the engine loads itself; any other scheme is handed back to the app. */
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "ftp", "file", "data", "blob", "about");

    @RealObject
    private PuffinPage page;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> urls = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<SentCall> sent = new ArrayList<>();
    private final Map<String, Object> settings = new HashMap<>();
    private final Map<Long, String> images = new HashMap<>();
    private int currentIndex = -1;
    private int pageId = -1;
    private int routingId = -1;
    private boolean incognito;
    private boolean created;
    private boolean closed;
    private boolean active;
    private double zoomFactor = 1.0;
    private long videoId;
    private final Rect videoBounds = new Rect();
    private boolean engineFullscreen;

    /**
     * The engine made its page for this object: page id, routing id, incognito flag and mode come
     * from the client's create call. The handle marks the page open (PuffinPage.isClosed reads it).
     */
    void create(int pageId, int routingId, boolean incognito, int browserMode, long handle) {
        this.pageId = pageId;
        this.routingId = routingId;
        this.incognito = incognito;
        this.created = true;
        settings.put("browserMode", browserMode);
        page.mNativeClass = handle;
        post(page::onBrowserPageDidCreateNativeCallback);
    }

    /** Takes a saved back/forward list (a page made from history) and loads its current entry. */
    void restore(int index, String[] entryTitles, String[] entryUrls) {
        setHistory(index, entryTitles, entryUrls);
        if (currentIndex >= 0) {
            answerLoad(false);
        }
    }

    /**
     * Loads a URL as a new history entry (the current entry's own URL is reloaded in place); a
     * non-web scheme goes back to the app instead.
     */
    void navigate(String url) {
        if (url == null) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            // A bare host such as "example.com" is loaded over http, as a browser engine does.
            url = "http://" + url;
            scheme = "http";
        }
        scheme = scheme.toLowerCase();
        final String target = url;
        if ("javascript".equals(scheme)) {
            // No script engine here: a javascript: URL runs nothing and navigates nowhere.
            record("javascript", target);
            return;
        }
        if (!WEB_SCHEMES.contains(scheme)) {
            post(() -> page.onBrowserPageLoadUnknownSchemeNativeCallback(target));
            return;
        }
        if (currentIndex >= 0 && urls.get(currentIndex).equals(target)) {
            // As in Chromium, a navigation to the current entry's URL reloads that entry instead of
            // adding a second one.
            answerLoad(false);
            return;
        }
        boolean sameDocument = currentIndex >= 0 && isSameDocument(urls.get(currentIndex), target);
        // A new entry drops every forward entry.
        while (urls.size() > currentIndex + 1) {
            urls.remove(urls.size() - 1);
            titles.remove(titles.size() - 1);
        }
        urls.add(target);
        titles.add(titleOf(target));
        currentIndex = urls.size() - 1;
        answerLoad(sameDocument);
    }

    /**
     * Answers a load of the current entry through the page's callbacks, in the order the engine
     * reports them: navigation start, loading, URL and history, then title, full progress and
     * loading stopped.
     */
    private void answerLoad(boolean sameDocument) {
        final String url = urls.get(currentIndex);
        final String title = titles.get(currentIndex);
        final int index = currentIndex;
        final String[] historyTitles = titles.toArray(new String[0]);
        final String[] historyUrls = urls.toArray(new String[0]);
        post(() -> {
            page.onNewNavigationNativeCallback(url, sameDocument);
            page.onBrowserPageDidChangeLoadingStateNativeCallback(true);
            page.onBrowserPageUpdateProgressNativeCallback(10);
            page.onBrowserPageDidSetUrlNativeCallback(url);
            page.onBrowserUpdateNavigationHistoryNativeCallback(index, historyTitles, historyUrls);
        });
        post(() -> {
            page.onBrowserPageDidSetTitleNativeCallback(title);
            page.onBrowserPageUpdateProgressNativeCallback(100);
            page.onBrowserPageDidChangeLoadingStateNativeCallback(false);
        });
    }

    private void answerHistory() {
        final int index = currentIndex;
        final String[] historyTitles = titles.toArray(new String[0]);
        final String[] historyUrls = urls.toArray(new String[0]);
        post(() -> page.onBrowserUpdateNavigationHistoryNativeCallback(index, historyTitles, historyUrls));
    }

    private void setHistory(int index, String[] entryTitles, String[] entryUrls) {
        urls.clear();
        titles.clear();
        int count = entryUrls == null ? 0 : entryUrls.length;
        for (int i = 0; i < count; i++) {
            urls.add(entryUrls[i]);
            String title = entryTitles != null && i < entryTitles.length ? entryTitles[i] : null;
            titles.add(title == null || title.isEmpty() ? titleOf(entryUrls[i]) : title);
        }
        currentIndex = count == 0 ? -1 : Math.max(0, Math.min(index, count - 1));
    }

    /** The title the engine gives a page it does not render: the URL's host, else the URL. */
    private static String titleOf(String url) {
        String host = Uri.parse(url).getHost();
        return host == null || host.isEmpty() ? url : host;
    }

    /** The same document with another fragment, e.g. a.html to a.html#part. */
    private static boolean isSameDocument(String from, String to) {
        int hash = to.indexOf('#');
        if (hash < 0) {
            return false;
        }
        int fromHash = from.indexOf('#');
        String fromBase = fromHash < 0 ? from : from.substring(0, fromHash);
        return fromBase.equals(to.substring(0, hash));
    }

    /** Runs an answer later on the main looper, unless the page has closed by then. */
    private void post(Runnable answer) {
        mainHandler.post(() -> {
            if (!closed) {
                answer.run();
            }
        });
    }

    private void record(String name, Object... args) {
        sent.add(new SentCall(name, args));
    }

    /**
     * takeScreenShotForCache(src rect, size): the engine answers with a picture of the requested
     * size; this stand-in renders nothing, so the picture is blank.
     */
    @Implementation
    protected void nativeTakeScreenShotForCache(int srcX, int srcY, int srcWidth, int srcHeight, int width, int height) {
        record("nativeTakeScreenShotForCache", srcX, srcY, srcWidth, srcHeight, width, height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        post(() -> ReflectionHelpers.callInstanceMethod(page, "onFinishTakeScreenshotNativeCallback",
                ReflectionHelpers.ClassParameter.from(Bitmap.class, bitmap)));
    }

    // Navigation.

    /** navigate(url); a page the engine never made (or closed) loads nothing. */
    @Implementation
    protected void b(String url) {
        if (created && !closed) {
            navigate(url);
        }
    }

    /** performReload(): loads the current entry again (recorded as "e"). */
    @Implementation
    protected void e() {
        record("e");
        if (currentIndex >= 0) {
            answerLoad(false);
        }
    }

    /** performGoBack(). */
    @Implementation
    protected void d() {
        if (currentIndex > 0) {
            currentIndex--;
            answerLoad(false);
        }
    }

    /** performGoForward(). */
    @Implementation
    protected void c() {
        if (currentIndex >= 0 && currentIndex < urls.size() - 1) {
            currentIndex++;
            answerLoad(false);
        }
    }

    /** canGoBack(). */
    @Implementation
    protected boolean t() {
        return currentIndex > 0;
    }

    /** canGoForward(). */
    @Implementation
    protected boolean u() {
        return currentIndex >= 0 && currentIndex < urls.size() - 1;
    }

    /** clearHistory(): only the current entry is kept. */
    @Implementation
    protected void ai() {
        if (currentIndex < 0) {
            return;
        }
        String url = urls.get(currentIndex);
        String title = titles.get(currentIndex);
        setHistory(0, new String[]{title}, new String[]{url});
        answerHistory();
    }

    /** restoreNavigationHistory(index, titles, urls), after a recreate: the list only, no load. */
    @Implementation
    protected void rnh(int index, String[] entryTitles, String[] entryUrls) {
        setHistory(index, entryTitles, entryUrls);
        answerHistory();
    }

    /** closeBrowserPage(): the engine closes the page and says so. */
    @Implementation
    protected void a() {
        if (closed || !created) {
            return;
        }
        mainHandler.post(() -> {
            page.onBrowserPageWillCloseNativeCallback();
            if (page.browserClient != null) {
                page.browserClient.onClientDidRemovePageNativeCallback(page);
            }
        });
        closed = true;
    }

    /** fetchPageId(). */
    @Implementation
    protected int gpid() {
        return pageId;
    }

    /** getRoutingId(): the routing id the page was created with, else its page id. */
    @Implementation
    protected int gri() {
        return routingId >= 0 ? routingId : pageId;
    }

    /** isIncognito(). */
    @Implementation
    protected boolean ii() {
        return incognito;
    }

    /** setNativeActive(active). */
    @Implementation
    protected void s(boolean active) {
        this.active = active;
    }

    @Implementation
    protected boolean nativeIsActive() {
        return active;
    }

    /** performFind(text, forward, matchCase): nothing is rendered, so a page holds no matches. */
    @Implementation
    protected void ah(String text, boolean forward, boolean matchCase) {
        record("ah", text, forward, matchCase);
        post(() -> page.onReportFindInPageMatchCountNativeCallback(0));
    }

    // Settings pushed to the page, kept so that reads return them.

    /** applyBrowserMode(mode). */
    @Implementation
    protected void nsbm(int mode) {
        settings.put("browserMode", mode);
    }

    /** setImageCompressionEnabled(enabled). */
    @Implementation
    protected void ice(boolean enabled) {
        record("ice", enabled);
        settings.put("imageCompression", enabled);
    }

    /** setJavascriptDialogDisabled(disabled). */
    @Implementation
    protected void sdjsd(boolean disabled) {
        settings.put("javascriptDialogDisabled", disabled);
    }

    /** setSendTagName(enabled). */
    @Implementation
    protected void stt(boolean enabled) {
        settings.put("sendTagName", enabled);
    }

    /** setColorScheme(value). */
    @Implementation
    protected void scc(int value) {
        record("scc", value);
        settings.put("colorScheme", value);
    }

    /** setTextZoomFactor(zoomFactor). */
    @Implementation
    protected void stzf(float zoomFactor) {
        settings.put("textZoomFactor", zoomFactor);
    }

    /** setDefaultZoom(zoom). */
    @Implementation
    protected void sdtc(double zoom) {
        record("sdtc", zoom);
        settings.put("defaultZoom", zoom);
    }

    /** Sets the zoom factor that gzf() reads back. */
    @Implementation
    protected void szf(double zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    @Implementation
    protected double gzf() {
        return zoomFactor;
    }

    /** updatePageSize(): width and height. */
    @Implementation
    protected void r(int width, int height) {
        settings.put("pageSize", new int[]{width, height});
    }

    /** setScreenSize(width, height), in dp. */
    @Implementation
    protected void nsss(int width, int height) {
        settings.put("screenSize", new int[]{width, height});
    }

    /** setDeviceOrientation(degrees). */
    @Implementation
    protected void nsdo(int orientation) {
        settings.put("deviceOrientation", orientation);
    }

    /** setTabInfo(info). */
    @Implementation
    protected void nti(String info) {
        settings.put("tabInfo", info);
    }

    // Input sent to the page: recorded, and taken as handled.

    @Implementation
    protected boolean nativeOnMouseEvent(long timeMs, int action, float x, float y, int pointerId, float pressure,
            float orientation, float tilt, float rawX, float rawY, int actionButton, int buttonState, int metaState,
            int toolType) {
        record("nativeOnMouseEvent", timeMs, action, x, y, pointerId, pressure, orientation, tilt, rawX, rawY,
                actionButton, buttonState, metaState, toolType);
        return true;
    }

    @Implementation
    protected boolean nativeOnTouchEvent(MotionEvent event, long timeMs, int action, int pointerCount, int historySize,
            int actionIndex, float x0, float y0, float x1, float y1, int pointerId0, int pointerId1, float touchMajor0,
            float touchMajor1, float touchMinor0, float touchMinor1, float orientation0, float orientation1, float tilt0,
            float tilt1, float rawX, float rawY, int toolType0, int toolType1, int buttonState, int metaState,
            boolean isTouchHandleEvent, boolean z1) {
        // The page recycles its event after the call, so a copy is kept.
        record("nativeOnTouchEvent", event == null ? null : MotionEvent.obtain(event), timeMs, action, pointerCount,
                x0, y0, x1, y1, pointerId0, pointerId1, rawX, rawY, toolType0, toolType1, buttonState, metaState);
        return true;
    }

    /** Key events (type 1 down, 3 up), also those the gamepad and the Ctrl+key menu send. */
    @Implementation
    protected void nativeSendKeyboardEvent(int type, int keyCode, int modifiers, String text, boolean showPassword) {
        record("nativeSendKeyboardEvent", type, keyCode, modifiers, text, showPassword);
    }

    /** Wheel start. */
    @Implementation
    protected void wes(int rawX, int rawY, int x, int y, float deltaX, float deltaY) {
        record("wes", rawX, rawY, x, y, deltaX, deltaY);
    }

    /** Wheel update. */
    @Implementation
    protected void weu(int rawX, int rawY, int x, int y, float deltaX, float deltaY) {
        record("weu", rawX, rawY, x, y, deltaX, deltaY);
    }

    /** Wheel end. */
    @Implementation
    protected void wee(int rawX, int rawY, int x, int y, float deltaX, float deltaY) {
        record("wee", rawX, rawY, x, y, deltaX, deltaY);
    }

    /** sendRightClick(x, y, screenX, screenY). */
    @Implementation
    protected void rc(int x, int y, int screenX, int screenY) {
        record("rc", x, y, screenX, screenY);
    }

    /** insertText(text). */
    @Implementation
    protected void ak(String text) {
        record("ak", text);
    }

    /** pasteText(text). */
    @Implementation
    protected void al(String text) {
        record("al", text);
    }

    @Implementation
    protected void nativeSetComposition(String text, int caretPos) {
        record("nativeSetComposition", text, caretPos);
    }

    @Implementation
    protected void nativeConfirmComposition(String text, boolean keepSelection) {
        record("nativeConfirmComposition", text, keepSelection);
    }

    // Answers the app gives the page's requests.

    /** A JavaScript dialog's answer: dialog id, accepted, prompt text (forwardUrlAction / loadContent). */
    @Implementation
    protected void v(String dialogId, boolean accepted, String text) {
        record("v", dialogId, accepted, text);
    }

    @Implementation
    protected void nativeRespondPermissionsRequest(int requestId, int[] results) {
        record("nativeRespondPermissionsRequest", requestId, results == null ? null : results.clone());
    }

    @Implementation
    protected void nativeRespondAuthResult(String host, String realm, boolean ok, String username, String password) {
        record("nativeRespondAuthResult", host, realm, ok, username, password);
    }

    @Implementation
    protected void nativeRespondAskSavePassword(long requestId, int result) {
        record("nativeRespondAskSavePassword", requestId, result);
    }

    /** respondDownloadPrompt(s, s1). */
    @Implementation
    protected void rdp(String id, String answer) {
        record("rdp", id, answer);
    }

    /**
     * saveLinkAs(url): the engine asks where to save what the URL serves, through the page's
     * download prompt (id "sla-N", the file name from the URL; type and size unknown).
     */
    @Implementation
    protected void sla(String url) {
        record("sla", url);
        String id = "sla-" + sent.size();
        String name = Uri.parse(url).getLastPathSegment();
        post(() -> ReflectionHelpers.callInstanceMethod(page, "onBrowserPageNeedShowDownloadPromptNativeCallback",
                from(String.class, id), from(String.class, url), from(String.class, ""), from(String.class, name),
                from(String.class, ""), from(String.class, ""), from(long.class, -1L), from(String.class, ""),
                from(int.class, 0)));
    }

    /** performCopy(). */
    @Implementation
    protected void aa() {
        record("aa");
    }

    /** performCut(). */
    @Implementation
    protected void ab() {
        record("ab");
    }

    /** paste(): the engine pastes the clipboard it was last synced with. */
    @Implementation
    protected void ac() {
        record("ac");
    }

    /** selectPopupItems(indices): the chosen options of a select list. */
    @Implementation
    protected void w(int[] indices) {
        record("w", indices == null ? null : indices.clone());
    }

    /** closePopupMenu(). */
    @Implementation
    protected void cpm() {
        record("cpm");
    }

    /** cancelFileChooser(). */
    @Implementation
    protected void cufc() {
        record("cufc");
    }

    /** uploadFile(ok, path). */
    @Implementation
    protected void uf(boolean ok, String path) {
        record("uf", ok, path);
    }

    /** nativeSetSelectionAroundWord(x, y, screenX, screenY, byContextMenu). */
    @Implementation
    protected void nativeSetSelectionAroundWord(int x, int y, int screenX, int screenY, boolean byContextMenu) {
        record("nativeSetSelectionAroundWord", x, y, screenX, screenY, byContextMenu);
    }

    @Implementation
    protected void nativeAutofillPopupSelect(String label, int id) {
        record("nativeAutofillPopupSelect", label, id);
    }

    // Fullscreen (theater). Kept minimal: the page "has" at most one video, set by a test with
    // setFullscreenVideo; every fullscreen the app asks for is answered as theater (display mode 3),
    // never as a media-player fullscreen.

    /** getFullscreenVideoInfo(): the page's video id (0 = none) and its bounds, filled in place. */
    @Implementation
    protected long esfiv(Rect bounds) {
        if (videoId != 0 && bounds != null) {
            bounds.set(videoBounds);
        }
        return videoId;
    }

    /** enterFullscreen(requestId): the engine enters fullscreen and says so, in theater mode (3). */
    @Implementation
    protected void etf(long requestId) {
        record("etf", requestId);
        engineFullscreen = true;
        post(() -> page.onBrowserPageDidEnterFullscreen(3, false));
    }

    /** exitFullscreen(): the engine leaves a fullscreen it is in and says so. */
    @Implementation
    protected void exf() {
        record("exf");
        if (engineFullscreen) {
            engineFullscreen = false;
            post(page::onBrowserPageDidExitFullscreen);
        }
    }

    /** Gives the page a video (id != 0) at these bounds, as if one were on it; id 0 removes it. */
    public void setFullscreenVideo(long id, Rect bounds) {
        videoId = id;
        videoBounds.set(bounds == null ? new Rect() : bounds);
    }

    /**
     * saveImage(imageId, path): the engine writes the page's image imageId into the file path; false
     * when the page has no such image or it can't be had.
     */
    @Implementation
    protected boolean aj2(long imageId, String path) {
        String url = images.get(imageId);
        if (url == null) {
            return false;
        }
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Puts an image on the page, as if the engine had loaded image imageId from url. */
    public void setImage(long imageId, String url) {
        images.put(imageId, url);
    }

    // Read by tests.

    /** Every call the app made into this page that the stand-in records, oldest first. */
    public List<SentCall> getSent() {
        return Collections.unmodifiableList(sent);
    }

    /** The recorded calls of one native, e.g. "nativeSendKeyboardEvent" or "v". */
    public List<SentCall> getSent(String name) {
        List<SentCall> calls = new ArrayList<>();
        for (SentCall call : sent) {
            if (call.name.equals(name)) {
                calls.add(call);
            }
        }
        return calls;
    }

    /** A setting pushed to the page ("browserMode", "pageSize", "textZoomFactor", ...), or null. */
    public Object getSetting(String name) {
        return settings.get(name);
    }

    public List<String> getHistoryUrls() {
        return Collections.unmodifiableList(urls);
    }

    public int getHistoryIndex() {
        return currentIndex;
    }

    public boolean isEngineClosed() {
        return closed;
    }
}

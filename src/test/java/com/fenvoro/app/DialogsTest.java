/*
 * Drives an engine page through its page callbacks under Robolectric, answers the Android dialogs,
 * popups and activity results they raise, and checks what the page sends back by reading the call
 * log that the page's ShadowPuffinPage keeps. setUp loads a web page in the start tab so the page
 * is active, then keeps the page and its shadow in fields. Each test fires a callback, lets queued
 * work run with AppStart.idle, acts on the UI, and reads the log by call name. latest, click and
 * last wrap that pattern, engineCalls reaches callbacks that are not public, and clientSent counts
 * calls on the BrowserClient shadow instead of on the page.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.SentCall;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.ShadowPuffinPage;
import com.fenvoro.tab.Tab;


import java.lang.reflect.Method;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a page asks the user through the engine, and the answer that goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Reset by setUp before every test: the launched activity, the active tab's engine page, and
     * the shadow that records the calls this page sends.
     */
    private MultiTabActivity activity;
    private PuffinPage page;
    private ShadowPuffinPage engine;

    @Rule
    public final TestRule process = AppStart.freshProcess();

    /**
     * Runs before each test; the isActive assertion stops setup early if the web page never takes
     * over from the start page, so no test runs against the wrong page.
     */
    @Before
    public void setUp() {
        activity = AppStart.launch().get();
        // The start tab shows the start page; a web page is the engine's page.
        Tab tab = activity.tabManager.getActiveTab();
        tab.loadUrl("http://example.com/");
        // Lets the load settle before puffinPage is read; without it the tab may not hold the
        // engine page yet.
        AppStart.idle();
        page = tab.puffinPage;
        assertTrue(page.isActive());
        // Every getSent and last call in this class reads this shadow, so only calls sent by this
        // page are counted.
        engine = ShadowBrowserClient.pageOf(page);
    }

    /**
     * Idles first so a dialog posted by the callback exists, then takes the newest AlertDialog
     * Robolectric has recorded; it fails if none was created or if the newest one is already
     * closed, so a dialog left over from an earlier step cannot pass.
     */
    private static AlertDialog latest() {
        AppStart.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * getButton takes a DialogInterface constant such as BUTTON_POSITIVE; the idle afterwards lets
     * the click listener and anything it posts run before the test reads the log.
     */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        AppStart.idle();
    }

    /**
     * Returns the newest call with that name and fails with the name in the message when none was
     * sent; tests that need every call of one name, such as savePasswordAnswers, read getSent
     * directly.
     */
    private SentCall last(String name) {
        List<SentCall> calls = engine.getSent(name);
        assertFalse(name + " not sent", calls.isEmpty());
        return calls.get(calls.size() - 1);
    }

    /** The engine calls some page callbacks that Java code does not reach; so does this test. */
    private void engineCalls(String name, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod needs the exact parameter types, so primitives are passed as
        // boolean.class or int.class; setAccessible allows calling a method that is not public,
        // and invoke unboxes the arguments. An exception thrown by the callback arrives wrapped in
        // an InvocationTargetException.
        Method method = PuffinPage.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(page, args);
        AppStart.idle();
    }

    // Long-press context menu.

    @Test
    public void longPressOnLinkCopiesLink() {
        // The highlight info, carrying the link URL, is set before the gesture, so the context
        // menu that the gesture opens is built for that link.
        page.onBrowserPageDidSetHighlightInfoNativeCallback(0, 0, 50, 20, "http://example.com/a", "", "", 0, false);
        page.onGestureEventBeganNativeCallback(15, 10, 10, 10, 10, 0, 0);
        AppStart.idle();
        assertTrue(page.contextMenuPopup.mPopup.isShowing());
        ListView list = page.contextMenuPopup.mPopup.getListView();
        // Link section: open in new tab, copy link, save link.
        int copyLink = 1;
        // Checking the item id at position 1 before clicking makes the test fail plainly if the
        // menu order changes, instead of silently clicking another entry.
        assertEquals(6, list.getAdapter().getItemId(copyLink));
        page.contextMenuPopup.mPopup.performItemClick(copyLink);
        AppStart.idle();
        // The copied link must be the text of the first item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://example.com/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void longPressOnImageOpensItInNewTab() {
        // Same sequence as the link test, but the link URL is empty and an image URL is given, so
        // the menu is built for the image.
        page.onBrowserPageDidSetHighlightInfoNativeCallback(0, 0, 50, 20, "", "", "http://example.com/i.png", 7, false);
        page.onGestureEventBeganNativeCallback(15, 10, 10, 10, 10, 0, 0);
        AppStart.idle();
        // Image section: save image, open image in new tab, share image.
        assertEquals(11, page.contextMenuPopup.mPopup.getListView().getAdapter().getItemId(1));
        page.contextMenuPopup.mPopup.performItemClick(1);
        AppStart.idle();
        // The start tab is one tab, so a count of two shows the image opened in a new tab.
        assertEquals(2, activity.tabManager.getTabCount());
    }

    @Test
    public void longPressOnTextSelectsWord() {
        // No highlight info is set here, so the press returns false and the point 30,40 is
        // forwarded as the two arguments of nativeSetSelectionAroundWord.
        assertFalse(page.onGestureEventBeganNativeCallback(15, 30, 40, 30, 40, 0, 0));
        AppStart.idle();
        SentCall call = last("nativeSetSelectionAroundWord");
        assertEquals(30, call.arg(0));
        assertEquals(40, call.arg(1));
    }

    // Text selection and clipboard.

    private void engineShowsSelection() throws Exception {
        // This callback is not public, so it goes through engineCalls; the type array lists two
        // booleans and four ints, matching the six values after it.
        engineCalls("onBrowserPageShowSelectionMenuNativeCallback",
                new Class<?>[]{boolean.class, boolean.class, int.class, int.class, int.class, int.class},
                false, false, 10, 10, 60, 10);
        assertTrue(page.selectionMenu.isShowing());
    }

    @Test
    public void selectionBarCopiesSelection() throws Exception {
        engineShowsSelection();
        // The copy/paste bar shows on top of the main view while the selection lasts; its Copy reaches the page.
        android.view.View bar = activity.mainView.mCopyPasteToolBar;
        // The bar is checked as the last child of its parent, which is how the test shows it is
        // drawn above its siblings.
        assertTrue(bar.isShown());
        android.view.ViewGroup parent = (android.view.ViewGroup) bar.getParent();
        assertTrue(parent.getChildAt(parent.getChildCount() - 1) == bar);
        // The bar's Copy and the page's copy button each send one aa, so the count goes 1 then 2;
        // after the second copy the selection menu and the bar are both gone.
        AppStart.tap(activity.mainView.mCopyBtn);
        assertEquals(1, engine.getSent("aa").size());

        page.copyButton.performClick();
        AppStart.idle();
        assertEquals(2, engine.getSent("aa").size());
        // selectionMenu may be null once closed, hence the null check before isShowing.
        assertFalse(page.selectionMenu != null && page.selectionMenu.isShowing());
        assertFalse(bar.isShown());
    }

    @Test
    public void selectionSearchOpensSearchTab() throws Exception {
        engineShowsSelection();
        // The search only finishes once the clipboard text arrives: the test replays the engine's
        // clipboard write after the click, and the new tab's URL carries the words with the space
        // encoded as a plus sign.
        page.searchButton.performClick();
        // The engine writes the copied selection to the clipboard.
        BrowserClient.sInstance.onWriteClipboard("selected words", "text/plain");
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("http://search.example/academy/search/?q=selected+words", activity.tabManager.getActiveTab().getUrl());
    }

    @Test
    public void pasteSyncsClipboardFirst() throws Exception {
        // The insertion menu appears when the engine reports a caret at 10,10; the callback is not
        // public, so it goes through engineCalls.
        engineCalls("onBrowserPageShowInsertionMenuNativeCallback", new Class<?>[]{int.class, int.class}, 10, 10);
        assertTrue(page.insertionMenu.isShowing());
        // The count is taken before the paste so earlier syncs do not count; the paste must add
        // exactly one w on the client and one ac on the page, and clear insertionMenu to null.
        int synced = clientSent("w");
        page.insertionMenu.getContentView().performClick();
        AppStart.idle();
        assertEquals(synced + 1, clientSent("w"));
        assertEquals(1, engine.getSent("ac").size());
        assertNull(page.insertionMenu);
    }

    @Test
    public void keyboardCutAndPasteReachThePage() {
        // Builds an InputConnection from the content view the way a keyboard would; the cut and
        // paste context actions each give one call on the page with no menu involved.
        InputConnection input = activity.mContainerView.getContentView().onCreateInputConnection(new EditorInfo());
        input.performContextMenuAction(android.R.id.cut);
        input.performContextMenuAction(android.R.id.paste);
        assertEquals(1, engine.getSent("ab").size());
        assertEquals(1, engine.getSent("ac").size());
    }

    @Test
    public void deviceClipboardChangeIsSyncedToEngine() {
        // Counted before the change so calls from startup are ignored; a clip set on the
        // application's clipboard must add exactly one w once idle has run.
        int synced = clientSent("w");
        // Another app copies.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "copied elsewhere"));
        AppStart.idle();
        assertEquals(synced + 1, clientSent("w"));
    }

    /**
     * Shadow.extract gives the shadow of the BrowserClient instance; this counts every recorded
     * call with that name and returns 0 when none match.
     */
    private static int clientSent(String name) {
        ShadowBrowserClient client = Shadow.extract(BrowserClient.sInstance);
        int count = 0;
        for (SentCall call : client.getSent()) {
            if (call.name.equals(name)) {
                count++;
            }
        }
        return count;
    }

    // JavaScript dialogs.

    @Test
    public void alertOkAnswersPage() {
        // The test checks that the answer's first argument is the id passed to the callback, d1,
        // and the second is true after OK.
        page.onBrowserPageNeedShowAlertDialogNativeCallback("d1", "Hello", false);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        SentCall call = last("v");
        assertEquals("d1", call.arg(0));
        assertEquals(true, call.arg(1));
    }

    @Test
    public void confirmCancelAnswersFalse() {
        // The count of one shows that pressing Cancel answers once; a second answer from the
        // dialog being dismissed would make it two.
        page.onBrowserPageNeedShowConfirmDialogNativeCallback("d2", "Sure?", false);
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        SentCall call = last("v");
        assertEquals("d2", call.arg(0));
        assertEquals(false, call.arg(1));
        assertEquals(1, engine.getSent("v").size());
    }

    @Test
    public void promptSendsTypedText() {
        // The default text anon pre-fills the field; the third argument of the answer must be the
        // field's text when OK is pressed, not the default.
        page.onBrowserPageNeedShowPromptDialogNativeCallback("d3", "Name?", "anon", false);
        AlertDialog dialog = latest();
        EditText field = findEditText(dialog);
        assertEquals("anon", field.getText().toString());
        field.setText("Ada");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        SentCall call = last("v");
        assertEquals("d3", call.arg(0));
        assertEquals(true, call.arg(1));
        assertEquals("Ada", call.arg(2));
    }

    @Test
    public void beforeUnloadStayAnswersFalse() {
        // The negative button here must answer false in the second argument.
        page.onBrowserPageNeedShowBeforeUnloadDialogNativeCallback("d4", false, false);
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(false, last("v").arg(1));
    }

    @Test
    public void repostFormOkAnswersTrue() {
        // The repost prompt is answered with its id d5 and true after OK.
        page.onBrowserPageNeedShowRepostFormDialogNativeCallback("d5");
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        SentCall call = last("v");
        assertEquals("d5", call.arg(0));
        assertEquals(true, call.arg(1));
    }

    @Test
    public void dialogOfPageInBackgroundIsAnsweredFalseAtOnce() {
        // Opening a second tab makes the first page inactive; reset clears Robolectric's record of
        // the latest dialog so the null check proves no new dialog appeared, and the page must
        // already have answered d6 with false.
        PuffinPage background = page;
        activity.tabManager.openUrl("http://example.com/");
        AppStart.idle();
        assertTrue(activity.tabManager.getActiveTab().puffinPage != background);
        ShadowAlertDialog.reset();
        background.onBrowserPageNeedShowAlertDialogNativeCallback("d6", "Hi", false);
        AppStart.idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        SentCall call = last("v");
        assertEquals("d6", call.arg(0));
        assertEquals(false, call.arg(1));
    }

    /**
     * Used for the prompt, whose text field is found by type rather than by id.
     */
    private static EditText findEditText(AlertDialog dialog) {
        return find(dialog, EditText.class);
    }

    /**
     * Breadth-first search from the dialog's decor view; it returns the first view of the given
     * type that is itself VISIBLE, without checking its parents, and throws an AssertionError
     * naming the type when none is found.
     */
    private static <T> T find(AlertDialog dialog, Class<T> type) {
        android.view.View view = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>();
        queue.add(view);
        while (!queue.isEmpty()) {
            android.view.View v = queue.poll();
            if (type.isInstance(v) && v.getVisibility() == android.view.View.VISIBLE) {
                return type.cast(v);
            }
            if (v instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // Save password.

    @Test
    public void savePasswordAnswers() {
        // Three dialogs with ids 41, 42 and 43, each closed by a different button; the calls come
        // back in that order, and their second arguments are collected in a set that must hold
        // three values.
        page.onBrowserPageAskSavePasswordNativeCallback(41L, "ada", "secret");
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        page.onBrowserPageAskSavePasswordNativeCallback(42L, "ada", "secret");
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        page.onBrowserPageAskSavePasswordNativeCallback(43L, "ada", "secret");
        click(latest(), DialogInterface.BUTTON_NEUTRAL);
        List<SentCall> calls = engine.getSent("nativeRespondAskSavePassword");
        assertEquals(3, calls.size());
        assertEquals(41L, calls.get(0).arg(0));
        assertEquals(42L, calls.get(1).arg(0));
        assertEquals(43L, calls.get(2).arg(0));
        // Save, Never and Not now are three different answers.
        assertEquals(3, new java.util.HashSet<>(java.util.Arrays.asList(
                calls.get(0).arg(1), calls.get(1).arg(1), calls.get(2).arg(1))).size());
    }

    // Sign-in and certificate errors.

    @Test
    public void httpAuthSendsCredentials() {
        // The host and realm from the prompt must come back unchanged, followed by true and the
        // typed name and password.
        page.onNeedShowAuthPromptNativeCallback("example.com", "Members");
        AlertDialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.auth_username)).setText("ada");
        ((EditText) dialog.findViewById(R.id.auth_password)).setText("pw");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        SentCall call = last("nativeRespondAuthResult");
        assertEquals("example.com", call.arg(0));
        assertEquals("Members", call.arg(1));
        assertEquals(true, call.arg(2));
        assertEquals("ada", call.arg(3));
        assertEquals("pw", call.arg(4));
    }

    @Test
    public void httpAuthCancelAnswersNo() {
        page.onNeedShowAuthPromptNativeCallback("example.com", "Members");
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(false, last("nativeRespondAuthResult").arg(2));
    }

    @Test
    public void proxyAuthSetsProxyCredentials() {
        // The proxy prompt is raised on the client, not the page; after OK the client holds the
        // user under the key host:port:U and the password under host:port:P, here
        // proxy.test:8080:U and proxy.test:8080:P.
        BrowserClient.sInstance.onNeedProxyAuthenticationNativeCallback(1, "proxy.test", 8080, "Realm");
        AlertDialog dialog = latest();
        ((EditText) dialog.findViewById(R.id.auth_username)).setText("ada");
        ((EditText) dialog.findViewById(R.id.auth_password)).setText("pw");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowBrowserClient client = Shadow.extract(BrowserClient.sInstance);
        assertEquals("ada", client.getProxyCredential("proxy.test:8080:U"));
        assertEquals("pw", client.getProxyCredential("proxy.test:8080:P"));
    }

    @Test
    public void certificateErrorProceedAndLeave() {
        // The same error is raised twice so each button is tried on a fresh dialog; last picks the
        // answer sent by the newer one.
        page.onBrowserPageNotifyCertificateErrorNativeCallback("bad.example", "", "expired");
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(true, last("ice").arg(0));
        page.onBrowserPageNotifyCertificateErrorNativeCallback("bad.example", "", "expired");
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(false, last("ice").arg(0));
    }

    // Site permissions.

    @Test
    public void notificationRequestAllowAndBlock() {
        // The request id is echoed as the first argument and the second is an array with one entry
        // per requested type; OK gives {0} and the negative button gives {1}.
        page.onBrowserPageNeedShowPermissionsRequestNativeCallback(5, "https://site.example/", new int[]{3}, new int[]{1});
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{0}, (int[]) last("nativeRespondPermissionsRequest").arg(1));
        page.onBrowserPageNeedShowPermissionsRequestNativeCallback(6, "https://site.example/", new int[]{3}, new int[]{1});
        click(latest(), DialogInterface.BUTTON_NEGATIVE);
        SentCall call = last("nativeRespondPermissionsRequest");
        assertEquals(6, call.arg(0));
        assertArrayEquals(new int[]{1}, (int[]) call.arg(1));
    }

    @Test
    public void locationRequestAsksAndroidThenAnswers() {
        // This request goes through Android's runtime permission request first: the test grants
        // what was asked, feeds two grant codes of 0, which is PackageManager.PERMISSION_GRANTED,
        // back to the activity, and only then does the page answer request 7.
        page.onBrowserPageNeedShowPermissionsRequestNativeCallback(7, "https://map.example/", new int[]{4}, new int[]{0});
        AppStart.idle();
        ShadowActivity.PermissionsRequest request = shadowOf((Activity) activity).getLastRequestedPermission();
        assertNotNull(request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{0, 0});
        AppStart.idle();
        SentCall call = last("nativeRespondPermissionsRequest");
        assertEquals(7, call.arg(0));
        assertArrayEquals(new int[]{0}, (int[]) call.arg(1));
    }

    @Test
    public void unknownPermissionTypeIsRefused() {
        // A type the page does not handle is answered with {2} during idle, with no button
        // clicked.
        page.onBrowserPageNeedShowPermissionsRequestNativeCallback(8, "https://x.example/", new int[]{99}, new int[]{0});
        AppStart.idle();
        assertArrayEquals(new int[]{2}, (int[]) last("nativeRespondPermissionsRequest").arg(1));
    }

    // Form controls.

    @Test
    public void selectListSendsChosenOption() {
        // The last argument is false here and true in the multiple-choice test; clicking row 2
        // alone sends {2} and closes the dialog without any OK.
        page.onBrowserPageDidShowPopupMenuNativeCallback(new String[]{"Red", "Green", "Blue"}, new boolean[]{true, true, true},
                new int[]{2, 2, 2}, new boolean[]{false, false, false}, 0, false);
        AlertDialog dialog = latest();
        ListView list = findList(dialog);
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        AppStart.idle();
        assertArrayEquals(new int[]{2}, (int[]) last("w").arg(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void multipleSelectSendsCheckedOptions() {
        // Option A starts checked; clicking C checks it too, and OK sends the checked indices in
        // ascending order, {0, 2}.
        page.onBrowserPageDidShowPopupMenuNativeCallback(new String[]{"A", "B", "C"}, new boolean[]{true, true, true},
                new int[]{2, 2, 2}, new boolean[]{true, false, false}, -1, true);
        AlertDialog dialog = latest();
        ListView list = findList(dialog);
        list.performItemClick(list.getChildAt(2), 2, list.getAdapter().getItemId(2));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(new int[]{0, 2}, (int[]) last("w").arg(0));
    }

    @Test
    public void selectListCancelClosesPopup() {
        page.onBrowserPageDidShowPopupMenuNativeCallback(new String[]{"A"}, new boolean[]{true}, new int[]{2},
                new boolean[]{false}, 0, false);
        // Closed with cancel rather than a button, as back would; the page must send one cpm.
        latest().cancel();
        AppStart.idle();
        assertEquals(1, engine.getSent("cpm").size());
    }

    @Test
    public void datePickerSendsDate() {
        // Type 8 is a date; the value is ms since the epoch: 2020-03-15.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(8, 1584230400000.0, -8.64e15, 8.64e15, 1);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        java.util.Calendar sent = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        // The value comes back boxed as a Double, so it is unboxed before the cast to long;
        // reading it in a UTC calendar keeps the day from shifting with the machine's time zone.
        sent.setTimeInMillis((long) (double) (Double) last("sdtc").arg(0));
        assertEquals(2020, sent.get(java.util.Calendar.YEAR));
        assertEquals(java.util.Calendar.MARCH, sent.get(java.util.Calendar.MONTH));
        assertEquals(15, sent.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Test
    public void timePickerSendsTime() {
        // Type 12 is a time; the value is ms since midnight: 1:30, in minute steps.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(12, 5400000.0, 0, 86399999, 60000);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(5400000.0, (Double) last("sdtc").arg(0), 0);
        // Half-second steps between whole-second limits.
        page.onBrowserPageDidShowDateTimeChooserNativeCallback(12, 7200000.0, 0, 86399000, 500);
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(7200000.0, (Double) last("sdtc").arg(0), 0);
    }

    @Test
    public void colorChooserSendsColor() {
        // The shown dialog is read through getLatestDialog; onProgress sets the colour directly
        // rather than through touch, and OK sends it as the int 0xFF00FF00.
        page.onBrowserPageDidShowColorChooserNativeCallback(0xFF112233);
        AppStart.idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        page.colorChooser.onProgress(0xFF00FF00);
        click(page.colorChooser, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFF00FF00, last("scc").arg(0));
    }

    @Test
    public void autofillPopupSendsChosenSuggestion() {
        // Two suggestions with ids 1 and 2; clicking position 1 must send the second suggestion's
        // text together with its id 2.
        page.onBrowserPageShowAutofillPopupNativeCallback(10, 10, 100, 20, 0, new String[]{"ada@example.com", "bob@example.com"},
                new int[]{1, 2});
        AppStart.idle();
        org.chromium.components.autofill.AutofillPopup popup = page.autofillHelper.autofillPopup;
        assertTrue(popup.mPopup.isShowing());
        popup.mPopup.performItemClick(1);
        AppStart.idle();
        SentCall call = last("nativeAutofillPopupSelect");
        assertEquals("bob@example.com", call.arg(0));
        assertEquals(2, call.arg(1));
    }

    private static ListView findList(AlertDialog dialog) {
        return find(dialog, ListView.class);
    }

    // File upload.

    @Test
    public void fileChooserUploadsChosenFile() {
        // An empty accept type goes straight to an ACTION_CHOOSER intent, answered here through
        // onActivityResult with a file URI; the page must send the path without the file scheme.
        // The upload dialog then follows the engine's progress, 50 here, until the confirm
        // callback clears it to null.
        page.onBrowserPageNeedShowFileChooserDialogNativeCallback(false, "");
        AppStart.idle();
        ShadowActivity.IntentForResult started = shadowOf((Activity) activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        activity.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/doc.pdf")));
        AppStart.idle();
        SentCall call = last("uf");
        assertEquals(true, call.arg(0));
        assertEquals("/sdcard/doc.pdf", call.arg(1));
        assertNotNull(page.uploadDialog);
        page.onFileStreamAckSendDataNativeCallback(50);
        assertEquals(50, page.uploadDialog.progressBar.getProgress());
        page.onFileUploadConfirmedNativeCallback();
        assertNull(page.uploadDialog);
    }

    @Test
    public void fileChooserBackCancelsPageChooser() {
        page.onBrowserPageNeedShowFileChooserDialogNativeCallback(false, "");
        AppStart.idle();
        ShadowActivity.IntentForResult started = shadowOf((Activity) activity).getNextStartedActivityForResult();
        // A cancelled result with null data must send exactly one cufc.
        activity.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        AppStart.idle();
        assertEquals(1, engine.getSent("cufc").size());
    }

    @Test
    public void imageUploadOffersCameraAndImages() {
        page.onBrowserPageNeedShowFileChooserDialogNativeCallback(false, "image/*");
        AlertDialog dialog = latest();
        // Camera, Images, Cancel: Images opens the gallery picker.
        shadowOf(dialog).clickOnItem(1);
        AppStart.idle();
        ShadowActivity.IntentForResult started = shadowOf((Activity) activity).getNextStartedActivityForResult();
        assertNotNull(started);
        Intent picker = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", picker.getType());
    }
}

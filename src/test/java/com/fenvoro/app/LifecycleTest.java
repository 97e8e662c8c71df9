/*
 * Drives the app under Robolectric to check how it reacts to events from outside the user
 * interface: a crash report left by an earlier run, a stalled server, memory pressure, web push
 * and media notifications, upgrade requests, external video and input devices on a PC. Each test
 * launches MultiTabActivity through AppStart and plays the engine's part by invoking BrowserClient
 * or PuffinPage callbacks, some of them private and reached by reflection. It then reads what the
 * app sent back from the call log kept by ShadowBrowserClient. Between steps AppStart.idle runs
 * the work posted to the main looper, so the asserts see its results.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Debug;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.NativePlayerView;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.mediasession.MediaSessionManager;
import com.fenvoro.lemonade.notifications.ActionInfo;
import com.fenvoro.lemonade.notifications.ClickBehavior;
import com.fenvoro.lemonade.notifications.ExtraInfo;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.SentCall;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import unnamed.ErrorPageView;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDebug;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/**
 * Crash reports offered at the next start, the not-responding dialog, low memory,
 * web push notifications, the media session notification, upgrade prompts, the
 * native video player and the desktop variant's input-device check.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
    /** The device's memory use as the system reports it (Robolectric reads none): 400 MB of PSS. */
    @Implements(Debug.class)
    public static class ShadowMemoryInUse extends ShadowDebug {
        @Implementation
        protected static void getMemoryInfo(Debug.MemoryInfo info) {
            info.dalvikPss = 400000;
        }
    }

    /**
     * Every test runs inside the AppStart.freshProcess rule and relies on it for the statics it
     * reads, such as BrowserClient.sInstance.
     */
    @Rule
    public final TestRule process = AppStart.freshProcess();

    /** The engine calls a private callback of the browser client. */
    private static void engineCalls(String name, Class<?>[] types, Object... args) throws Exception {
        // The method is looked up by its exact parameter types, so the types array must match the
        // declaration or getDeclaredMethod throws NoSuchMethodException. setAccessible lifts the
        // private access check.
        Method method = BrowserClient.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(BrowserClient.sInstance, args);
        // Idling after the call lets the work the callback posted run before the caller asserts.
        AppStart.idle();
    }

    /** The next start of the media notification service (other services the app starts are passed over). */
    private static Intent nextMediaServiceStart() {
        // Pulls intents off Robolectric's queue of started services until one targets the
        // notification service. Each pull removes that intent from the queue, so a later call sees
        // only newer starts.
        Intent intent;
        do {
            // When the queue runs dry, getNextStartedService returns null and the loop condition
            // throws a NullPointerException on getComponent.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(MediaSessionManager.NotificationService.class.getName()));
        return intent;
    }

    private static List<SentCall> pageSent(Tab tab, String name) {
        // Returns the calls of one name that the engine shadow of this tab's page recorded. The
        // tab must still hold a loaded page, since puffinPage is read directly.
        return ShadowBrowserClient.pageOf(tab.puffinPage).getSent(name);
    }

    /** Where LemonUtilities keeps the version code of the previous run. */
    private static final String PREFS = "LemonUtilities";

    private static File write(String name, String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The file goes in the app's files directory and replaces any file of the same name. It is
        // returned so the test can later check whether it was deleted.
        File file = new File(context.getFilesDir(), name);
        // Try-with-resources closes the writer, flushing the text, before the file is returned.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /** The engine tells the client that the server stopped answering (a page, not a plug-in). */
    private static void serverStopsResponding() throws Exception {
        // Follows the same reflective path as engineCalls, but is fixed to the one boolean
        // parameter. The tests then expect false in the first argument of the app's answer.
        Method callback = BrowserClient.class.getDeclaredMethod("notifyServerNotResponding", boolean.class);
        callback.setAccessible(true);
        callback.invoke(BrowserClient.sInstance, false);
        AppStart.idle();
    }

    private static SentCall lastAnswer() {
        // The call log is scanned from the end, so when the dialog has been answered more than
        // once the newest answer wins. Returns null if no answer was sent.
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.sInstance);
        List<SentCall> sent = engine.getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).name.equals("nativeRespodServerNotResponding")) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void crashReportsAreOfferedAtTheNextStartAndDeclineDeletesThem() throws Exception {
        // An earlier run of this version (a first start after an install clears old reports) left a report.
        Context context = RuntimeEnvironment.getApplication();
        // The installed version code is stored under the key that isVersionChanged reads. commit,
        // rather than apply, makes the write land before the check below.
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("version_code", version).commit();
        // The process starts again: the Application reads the previous run's version (as in LemonApplication.onCreate).
        LemonUtilities.isVersionChanged(context);
        // The report is written after the version check and before launch, so the activity finds
        // it when it starts.
        File stack = write("e.stacktrace", "java.lang.IllegalStateException: boom");
        MultiTabActivity activity = AppStart.launch().get();

        // The offer is the newest dialog after launch. Its title formats the app name into the
        // crash dialog string, and its layout holds an e-mail field.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        String title = shadowOf(offer).getTitle().toString();
        assertEquals(activity.getString(R.string.hockeyapp_crash_dialog_title, activity.getString(R.string.app_name)), title);
        assertTrue(offer.findViewById(R.id.crash_input_email) != null);

        // The negative button declines: the report file is deleted and the start goes on with a
        // single tab.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertFalse(stack.exists());
        assertEquals(1, activity.tabManager.getTabCount());
    }

    @Test
    public void notRespondingDialogReconnectsOrWaits() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        // There are two rounds. The negative button, Wait, answers with the second flag false, and
        // the positive button, Reconnect, answers with true.
        serverStopsResponding();
        AlertDialog dialog = activity.notRespondingDialog;
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.webpage_not_responding), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.reconnect), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        SentCall wait = lastAnswer();
        assertEquals(false, wait.arg(0));
        assertEquals(false, wait.arg(1));
        // Dismissing the dialog clears the field. That is why the second round reads
        // activity.notRespondingDialog again instead of reusing the old dialog.
        assertNull(activity.notRespondingDialog);

        serverStopsResponding();
        activity.notRespondingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        SentCall reconnect = lastAnswer();
        assertEquals(false, reconnect.arg(0));
        assertEquals(true, reconnect.arg(1));
    }

    // Low memory.

    @Test
    @Config(shadows = ShadowMemoryInUse.class)
    public void lowMemoryUnloadsOldInactiveTabsRestoredOnReturnAndTabListReachesEngine() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        TabManager tabs = activity.tabManager;
        // The opens are one simulated second apart, which gives each tab its own last-used time
        // and fixes the eviction order: the tab opened first is the oldest.
        for (int i = 1; i <= 5; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tabs.openUrl("http://example.com/" + i);
        }
        // 10 s after the last change the engine has the list of web tabs.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The pushed text escapes slashes as \/, so they are turned back into plain slashes before
        // URLs are matched.
        String pushed = BrowserClient.sInstance.lcd("tab").replace("\\/", "/");
        for (int i = 1; i <= 5; i++) {
            assertTrue(pushed, pushed.contains("http://example.com/" + i));
        }
        assertFalse(pushed, pushed.contains("about:startpage"));

        // The engine reports memory pressure: of 5 loaded pages 3 stay; the two least recently used go.
        BrowserClient.sInstance.onMemoryPressureNativeCallback();
        AppStart.idle();
        assertEquals(3, tabs.countPages());
        // The first two tabs opened sit at indexes 1 and 2; these are the two least recently used
        // pages, and they lose their PuffinPage, while index 3 keeps its page.
        Tab first = tabs.getTab(1);
        assertNull(first.puffinPage);
        assertNull(tabs.getTab(2).puffinPage);
        assertTrue(tabs.getTab(3).puffinPage != null);

        // Back on the unloaded tab: its page is made again from its history.
        tabs.setActiveTab(1);
        AppStart.idle();
        assertTrue(first.activeView instanceof PuffinPage);
        assertEquals("http://example.com/1", first.puffinPage.getUrl());
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.sInstance);
        // The last rstsrp call is the restore. Its third argument is the array of history URLs the
        // page is rebuilt from.
        SentCall restore = null;
        for (SentCall call : engine.getSent()) {
            if (call.name.equals("rstsrp")) {
                restore = call;
            }
        }
        assertTrue(java.util.Arrays.asList((String[]) restore.arg(2)).contains("http://example.com/1"));
    }

    // Web push notification.

    @Test
    public void webNotificationShowsAndItsActionButtonReachesTheEngine() throws Exception {
        AppStart.launch();
        // The second action carries reply hint text. The single ClickBehavior is built with 1, the
        // same number that onfclk reports below for the second button.
        ActionInfo[] actions = {new ActionInfo("Like", null, 0, ""), new ActionInfo("Reply", null, 1, "Your answer")};
        ExtraInfo extra = new ExtraInfo(new ClickBehavior[] {new ClickBehavior(1, false)});
        // The types array spells out the callback's fifteen parameters. The id n1 becomes the
        // notification's tag, which is why the lookup below uses tag n1 and id -1.
        engineCalls("onDisplayNotification", new Class<?>[] {String.class, String.class, String.class, boolean.class,
                String.class, String.class, int[].class, long.class, boolean.class, boolean.class, Bitmap.class,
                Bitmap.class, Bitmap.class, ActionInfo[].class, ExtraInfo.class},
                "n1", "https://news.example/", "https://news.example/", false, "Breaking", "Body text",
                new int[0], 1000L, false, false, null, null, null, actions, extra);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("n1", -1);
        assertEquals("Breaking", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(2, shown.actions.length);
        assertEquals("Reply", shown.actions[1].title.toString());

        // The action's PendingIntent is sent as the system would send it. The engine then gets
        // onfclk with the notification id, its origin and, in the fifth argument, 1 for the second
        // button.
        shown.actions[1].actionIntent.send();
        AppStart.idle();
        ShadowBrowserClient engine = Shadow.extract(BrowserClient.sInstance);
        SentCall click = null;
        for (SentCall call : engine.getSent()) {
            if (call.name.equals("onfclk")) {
                click = call;
            }
        }
        assertEquals("n1", click.arg(0));
        assertEquals("https://news.example/", click.arg(1));
        assertEquals(1, click.arg(4));

        // The engine closes it.
        engineCalls("onCloseNotification", new Class<?>[] {String.class, String.class}, "n1", "https://news.example/");
        // Once the engine closes the notification, it is gone from the NotificationManager.
        assertNull(shadowOf(manager).getNotification("n1", -1));
    }

    // Media session notification and controls.

    @Test
    public void mediaNotificationControlsReachThePageAndUnplugOrSwipePauses() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        Tab tab = activity.tabManager.getActiveTab();
        tab.loadUrl("http://music.example/");
        AppStart.idle();

        // Reports a session for the page. The second report further down changes only the first
        // flag, to false, and the array's first entry, to 0.
        engineCalls("onMediaSessionInfoChangedNativeCallback", new Class<?>[] {boolean.class, boolean.class,
                boolean.class, boolean.class, String.class, String.class, String.class, String.class, Bitmap.class,
                int[].class}, true, true, false, false, "Artist", "Song", "Album", "http://music.example/", null,
                new int[] {1, 2, 3, 5});
        // The manager starts its notification service, which posts the notification.
        Intent start = nextMediaServiceStart();
        // Robolectric records service starts but does not run them, so the recorded intent is fed
        // to a service built by hand. Each startCommand below gets its own start id.
        ServiceController<MediaSessionManager.NotificationService> service =
                Robolectric.buildService(MediaSessionManager.NotificationService.class, start).create().startCommand(0, 1);
        AppStart.idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is picked by its media channel, because other notifications may be
        // posted as well.
        Notification shown = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "PuffinMediaSession".equals(n.getChannelId())).findFirst().get();
        assertEquals("Song", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        String[] buttons = {"Next track", "Seek backward", "Seek forward"};
        int[] keyCodes = {KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD};
        // Each button's saved intent is delivered as a new start command. Every press adds two
        // keyboard events to the page, so after button i the count is 2 × (i + 1), for example 6
        // after the third, and the newest event carries that button's media key code.
        for (int i = 0; i < buttons.length; i++) {
            String title = buttons[i];
            Notification.Action button = java.util.Arrays.stream(shown.actions)
                    .filter(a -> a.title.toString().equals(title)).findFirst().get();
            service.withIntent(shadowOf(button.actionIntent).getSavedIntent()).startCommand(0, 2 + i);
            AppStart.idle();
            List<SentCall> sent = pageSent(tab, "nativeSendKeyboardEvent");
            assertEquals(title, 2 * (i + 1), sent.size());
            assertEquals(title, keyCodes[i], sent.get(sent.size() - 1).arg(1));
        }

        // Headphones unplugged: playback pauses.
        service.get().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppStart.idle();
        Intent pause = nextMediaServiceStart();
        service.withIntent(pause).startCommand(0, 5);
        AppStart.idle();
        List<SentCall> keys = pageSent(tab, "nativeSendKeyboardEvent");
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(keys.size() - 1).arg(1));

        // The page pauses; its notification swiped away pauses it again (the media stops).
        engineCalls("onMediaSessionInfoChangedNativeCallback", new Class<?>[] {boolean.class, boolean.class,
                boolean.class, boolean.class, String.class, String.class, String.class, String.class, Bitmap.class,
                int[].class}, false, true, false, false, "Artist", "Song", "Album", "http://music.example/", null,
                new int[] {0, 2, 3, 5});
        // After the paused report, the notification no longer has FLAG_ONGOING_EVENT, so it can be
        // swiped away.
        Notification paused = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "PuffinMediaSession".equals(n.getChannelId())).findFirst().get();
        assertEquals(0, paused.flags & Notification.FLAG_ONGOING_EVENT);
        int sent = pageSent(tab, "nativeSendKeyboardEvent").size();
        // The delete intent stands for the swipe. It still adds one more pair of key events, and
        // the last of them is pause.
        service.withIntent(shadowOf(paused.deleteIntent).getSavedIntent()).startCommand(0, 6);
        AppStart.idle();
        keys = pageSent(tab, "nativeSendKeyboardEvent");
        assertEquals(sent + 2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, keys.get(keys.size() - 1).arg(1));
    }

    // Upgrade prompts.

    @Test
    public void suggestedUpgradeOpensServerPageAndFallsBackToStorePrompt() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        // A suggested upgrade loads the server page in a WebView held as activity.pendingRequest,
        // with force=0 in its URL. The required upgrade further down uses force=1.
        BrowserClient.sInstance.onSuggestUpgradeNativeCallback("1.0", "https://upgrade.example/page");
        AppStart.idle();
        ErrorPageView page = activity.pendingRequest;
        ShadowWebView web = shadowOf(page.webView);
        Uri loaded = Uri.parse(web.getLastLoadedUrl());
        assertEquals("upgrade.example", loaded.getHost());
        assertEquals("0", loaded.getQueryParameter("force"));

        // The page can't be loaded: the plain prompt; OK opens the store page of this app.
        web.getWebViewClient().onReceivedError(page.webView, -2, "offline", web.getLastLoadedUrl());
        AppStart.idle();
        assertNull(activity.pendingRequest);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.suggestUpgrade_dialog_title), shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());

        // A required upgrade: the page is shown once loaded and can't be cancelled.
        BrowserClient.sInstance.onRequireUpgradeNativeCallback("1.0", "https://upgrade.example/page");
        // No idle is needed before reading pendingRequest here. It is onPageFinished that makes
        // the required page show.
        ErrorPageView required = activity.pendingRequest;
        shadowOf(required.webView).getWebViewClient().onPageFinished(required.webView, "https://upgrade.example/page");
        assertTrue(required.isShowing());
        assertEquals("1", Uri.parse(shadowOf(required.webView).getLastLoadedUrl()).getQueryParameter("force"));
    }

    // Native video player.

    @Test
    public void externalVideoShowsNativePlayerWhoseTapTogglesControlsAndBackCloses() throws Exception {
        MultiTabActivity activity = AppStart.launch().get();
        PuffinPage page = activity.tabManager.getActiveTab().puffinPage;
        // The private callback is invoked as the engine would announce an external video: an mp4
        // type, 640 by 360, and its URL. The page then attaches a NativePlayerView.
        Method callback = PuffinPage.class.getDeclaredMethod("onBrowserPageStartExternalVideoInfoNativeCallback",
                int.class, String.class, String.class, String.class, int.class, int.class, int.class, String.class,
                boolean.class);
        callback.setAccessible(true);
        callback.invoke(page, 1, "video/mp4", "", "", 640, 360, 10, "https://video.example/v.mp4", true);
        AppStart.idle();
        NativePlayerView player = page.nativePlayerView;
        assertTrue(player.isShown());

        // Each tap on the overlay flips the controls: the first tap hides the play button and the
        // second shows it again.
        player.overlayLayout.performClick();
        AppStart.idle();
        assertEquals(View.GONE, player.playButton.getVisibility());
        player.overlayLayout.performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, player.playButton.getVisibility());

        // A full down and up pair of Back is dispatched. It removes the player from its parent
        // instead of closing the tab, so one tab remains.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(player.getParent());
        assertEquals(1, activity.tabManager.getTabCount());
    }

    // Desktop variant: keyboard and mouse required.

    @Test
    public void desktopAsksForKeyboardAndMouseUntilBothAreConnected() {
        // FEATURE_PC is set before launch, so the activity asks for a keyboard and mouse as soon
        // as it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PC, true);
        MultiTabActivity activity = AppStart.launch().get();
        android.app.Dialog ask = activity.inputDeviceDialog;
        assertTrue(ask.isShowing());

        android.hardware.input.InputManager input =
                (android.hardware.input.InputManager) activity.getSystemService(Context.INPUT_SERVICE);
        // Each device is first registered with the shadow InputManager, then the activity's
        // listener is called by hand with its id. The keyboard alone leaves the dialog up; adding
        // the mouse closes it and clears the field.
        shadowOf(input).addInputDevice(InputDeviceBuilder.newBuilder().setId(5).setName("kbd")
                .setSources(InputDevice.SOURCE_KEYBOARD).build());
        activity.onInputDeviceAdded(5);
        assertTrue(ask.isShowing());
        shadowOf(input).addInputDevice(InputDeviceBuilder.newBuilder().setId(6).setName("mouse")
                .setSources(InputDevice.SOURCE_MOUSE).build());
        activity.onInputDeviceAdded(6);
        assertFalse(ask.isShowing());
        assertNull(activity.inputDeviceDialog);
    }
}

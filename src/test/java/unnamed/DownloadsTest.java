package unnamed;

import static com.fenvoro.app.AppStart.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.NormalActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.ShadowPuffinPage;
import com.fenvoro.standin.SignInStandIn;
import com.fenvoro.tab.Tab;
import android.app.AlertDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Downloads: a page's download prompt, managing downloads, cloud targets. */
@RunWith(RobolectricTestRunner.class)
// The app's download manager and download lists are process singletons made with the first
// Application; Robolectric gives each test a new one. A package of our own (the R classes) added
// to the instrumented ones gives this class its own class loader, so they are made afresh here.
@Config(instrumentedPackages = "com.fenvoro.puffinAcademy")
public class DownloadsTest extends DownloadsTestBase {
    /** The page's download prompt ends in the file in Downloads, a complete record and a toast. */
    @Test
    public void pageDownloadPromptSavesFileIntoDownloads() throws Exception {
        MultiTabActivity activity = launch();
        PuffinPage page = activity.tabManager.getActiveTab().puffinPage;
        prompt(page, "dl-1");

        // Not signed in and no SD card: shared storage is the only target, taken without asking.
        assertEquals("", ShadowBrowserClient.pageOf(page).getSent("rdp").get(0).arg(1));
        // The transfer runs on the service's executor. finish waits for it and then runs the
        // posted toast and broadcasts, so the checks below see the end state.
        finish(runService(startedService("enqueueDownloadRequest")));

        DownloadRecord record = onlyRecord();
        assertEquals(TransferState.COMPLETE, record.state);
        File file = new File(record.path);
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), file.getParentFile());
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(activity.getString(StringResources.download_complete), ShadowToast.getTextOfLatestToast());
    }

    /** A paused download keeps its bytes; resumed, it asks only for the rest and completes. */
    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        // Without cutFirst, the first answer holds after HALF bytes until release, then sends the
        // rest.
        halfSent = new CountDownLatch(1);
        release = new CountDownLatch(1);
        MultiTabActivity activity = launch();
        prompt(activity.tabManager.getActiveTab().puffinPage, "dl-2");
        ServiceController<PuffinDownloadService> service = runService(startedService("enqueueDownloadRequest"));
        long id = onlyRecord().id;
        File file = new File(onlyRecord().path);
        assertTrue(halfSent.await(20, TimeUnit.SECONDS));
        long deadline = System.currentTimeMillis() + 20_000;
        // The pause must land with all 50,000 bytes written, so the file length can be checked
        // exactly after it.
        while (file.length() < HALF && System.currentTimeMillis() < deadline) {
            Thread.onSpinWait();
        }

        // Paused while the server still holds the answer open. Each command gets its own start id:
        // 1, then 2, then 3.
        service.withIntent(new Intent("pauseDownloadRequest").putExtra("id", id)).startCommand(0, 2);
        // Released only after the pause: the rest of the body is then sent, and the paused worker
        // must not write it (checked below).
        release.countDown();
        ThreadPoolExecutor workers = (ThreadPoolExecutor) service.get().executor;
        // The same 20-second deadline covers both waits.
        while (workers.getActiveCount() > 0 && System.currentTimeMillis() < deadline) {
            Thread.onSpinWait();
        }
        // Runs what the paused worker posted before the state is read.
        idle();
        assertEquals(HALF, file.length());
        assertNotEquals(TransferState.COMPLETE, onlyRecord().state);

        service.withIntent(new Intent("resumeDownloadRequest").putExtra("id", id)).startCommand(0, 3);
        finish(service);
        // The second request (index 1) asks from byte 50,000 on, so the first half is not fetched
        // again.
        assertEquals("bytes=" + HALF + "-", ranges.get(1));
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        assertEquals(TransferState.COMPLETE, onlyRecord().state);
        // The service stops itself once its last transfer completes.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** The start page lists a finished download and deletes it. */
    @Test
    public void startPageListsAndDeletesDownload() throws Exception {
        MultiTabActivity activity = launch();
        prompt(activity.tabManager.getActiveTab().puffinPage, "dl-3");
        finish(runService(startedService("enqueueDownloadRequest")));
        DownloadRecord record = onlyRecord();

        ChestnutDownloadRecord[] listed = ChestnutClient.instance.getDownloadsNativeCallback(false);
        assertEquals(1, listed.length);
        assertEquals(record.id, listed[0].id);
        // A complete local download lists as 100% with provider "device".
        assertEquals(100f, listed[0].percentage, 0f);
        assertEquals("device", listed[0].cloudProvider);

        ChestnutClient.instance.removeDownloadNativeCallback((int) record.id);
        assertEquals(0, ChestnutClient.instance.getDownloadsNativeCallback(false).length);
    }

    /**
     * Signed in, the chooser offers the cloud drives; the engine saves there and reports it,
     * and the notification's tap opens the row.
     */
    @Test
    public void signedInUserSavesToCloudDrive() throws Exception {
        // Sign-in must come before launch and the prompt, so the prompt offers the chooser instead
        // of taking device storage.
        SignInStandIn.signIn("user@example.com");
        MultiTabActivity activity = launch();
        PuffinPage page = activity.tabManager.getActiveTab().puffinPage;
        prompt(page, "dl-5");

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // Five targets; position 1 is the drive the test picks.
        assertEquals(5, chooser.getListView().getCount());
        assertEquals(activity.getString(StringResources.cmenu_download_to_google_drive),
                chooser.getListView().getItemAtPosition(1));
        shadowOf(chooser).clickOnItem(1);
        idle();
        // The picked target goes to the engine as argument 1 of "rdp"; "" meant device storage
        // above.
        assertEquals("gdrive", ShadowBrowserClient.pageOf(page).getSent("rdp").get(0).arg(1));

        // The engine reports the cloud save itself; no bytes pass through the download service.
        BrowserClient.sInstance.onBrowserClientSetDownloadStateNativeCallback("dl-5", "drive", "BEGIN", "", "");
        BrowserClient.sInstance.onBrowserClientSetDownloadStateNativeCallback("dl-5", "drive", "IN_CLOUD_STORAGE", "",
                "/Puffin/report.bin");
        ChestnutDownloadRecord[] listed = ChestnutClient.instance.getDownloadsNativeCallback(false);
        assertEquals(1, listed.length);
        assertEquals("google", listed[0].cloudProvider);
        DownloadRecord record = DownloadDatabaseHelper.getInstance(false).getDownload(listed[0].id);
        assertEquals(TransferState.COMPLETE, record.state);
        assertEquals("/Puffin/report.bin", record.path);
        // Size and current size are equal and above zero, so the row reads as done.
        assertTrue(record.size > 0);
        assertEquals(record.size, record.currentSize);
        assertEquals(activity.getString(StringResources.download_complete), ShadowToast.getTextOfLatestToast());

        // Tapping the notification opens the row: without the drive's app, its store page.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is looked up under the id KeyIndexCache gives for "Download" and this
        // record.
        shadowOf(notifications).getNotification(KeyIndexCache.get("Download", (int) record.id)).contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalActivity.class.getName(),
                app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // Robolectric records started activities without running them, so the intent is handed to
        // the running activity by hand.
        activity.onNewIntent(open);
        assertEquals(Uri.parse("market://details?id=com.google.android.apps.docs"),
                shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * "Save image" in an image's context menu puts the image into Downloads, with a record;
     * signed in, into the drive picked.
     */
    @Test
    public void contextMenuSavesImageIntoDownloads() throws Exception {
        MultiTabActivity activity = launch();
        PuffinPage page = imageMenu(activity);
        // Item id 10 at position 0 is the "save image" entry.
        assertEquals(10, page.contextMenuPopup.mPopup.getListView().getAdapter().getItemId(0));
        page.contextMenuPopup.mPopup.performItemClick(0);
        idle();

        // Not signed in and no SD card: shared storage is the only target, taken without asking.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo.png");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
        DownloadRecord record = onlyRecord();
        assertEquals(TransferState.COMPLETE, record.state);
        assertEquals(file.getAbsolutePath(), record.path);
        assertEquals(activity.getString(StringResources.download_complete), ShadowToast.getTextOfLatestToast());

        // Signed in, a drive is picked: the page downloads the image and it goes to that drive.
        SignInStandIn.signIn("user@example.com");
        imageMenu(activity).contextMenuPopup.mPopup.performItemClick(0);
        idle();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        idle();
        ShadowPuffinPage engine = ShadowBrowserClient.pageOf(page);
        // Signed in, the image is not fetched by the app; the page asks the engine with "sla" for
        // the image URL.
        assertEquals(url.replace("files/report.bin", "images/photo.png"), engine.getSent("sla").get(0).arg(0));
        // Picking the drive opens no further dialog.
        assertSame(chooser, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("gdrive", engine.getSent("rdp").get(0).arg(1));
    }

    /** "Share image" writes the image into the cache and offers it to other apps. */
    @Test
    public void contextMenuSharesImage() throws Exception {
        // Robolectric's device has its external storage removed; this one has it in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiTabActivity activity = launch();
        PuffinPage page = imageMenu(activity);
        // Item id 12 at position 2 is the "share image" entry.
        assertEquals(12, page.contextMenuPopup.mPopup.getListView().getAdapter().getItemId(2));
        page.contextMenuPopup.mPopup.performItemClick(2);
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The server answers every path with BODY, so the shared image's bytes equal BODY.
        assertArrayEquals(BODY, Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    /** A web page showing image 7 from the server, long-pressed on the image: its context menu. */
    private PuffinPage imageMenu(MultiTabActivity activity) {
        // The app's AsyncTasks run at once, so their results are there on idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Tab tab = activity.tabManager.getActiveTab();
        tab.loadUrl(url.replace("files/report.bin", "gallery.html"));
        idle();
        PuffinPage page = tab.puffinPage;
        String image = url.replace("files/report.bin", "images/photo.png");
        // The 7 here must match the image index in the highlight info below, which ties the
        // long-press to this URL.
        ShadowBrowserClient.pageOf(page).setImage(7, image);
        page.onBrowserPageDidSetHighlightInfoNativeCallback(0, 0, 50, 20, "", "", image, 7, false);
        page.onGestureEventBeganNativeCallback(15, 10, 10, 10, 10, 0, 0);
        idle();
        assertTrue(page.contextMenuPopup.mPopup.isShowing());
        return page;
    }
}

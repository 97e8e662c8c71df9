package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.NormalActivity;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.ChestnutDownloadRecord;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.SignInStandIn;
import android.app.AlertDialog;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Downloads, resume after a restart. It runs in a class loader of its own: the download
 * manager is made with the first test's Application, while a restart must find the rows the
 * download service keeps in the Application it runs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenvoro.puffinAcademy.restart")
public class DownloadsRestartTest extends DownloadsTestBase {
    /** A download cut off in an earlier run is resumed by the service when the engine connects. */
    @Test
    public void interruptedDownloadResumesWhenEngineConnects() throws Exception {
        // With cutFirst the first answer sends a quarter, waits for release, then sends the rest
        // of the half and closes. The file ends with HALF bytes while the saved progress is lower.
        cutFirst = true;
        halfSent = new CountDownLatch(1);
        release = new CountDownLatch(1);
        MultiTabActivity activity = launch();
        prompt(activity.tabManager.getActiveTab().puffinPage, "dl-4");
        ServiceController<PuffinDownloadService> service = runService(startedService("enqueueDownloadRequest"));
        // The service saves its progress each second: a second passes part-way, then more bytes
        // reach the file before the cut.
        File file = new File(onlyRecord().path);
        assertTrue(halfSent.await(20, TimeUnit.SECONDS));
        long deadline = System.currentTimeMillis() + 20_000;
        // Waits until the quarter (HALF / 2 = 25,000 bytes) is on disk, so the save made at the
        // tick below is above zero.
        while (file.length() < HALF / 2 && System.currentTimeMillis() < deadline) {
            Thread.onSpinWait();
        }
        // The tick saves about 25,000 bytes. The 25,000 sent after release reach the file but not
        // the saved progress.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        release.countDown();
        finish(service);
        // The answer promised 100,000 bytes and ended at 50,000, so the transfer ends FAILED with
        // exactly HALF on disk.
        assertEquals(TransferState.FAILED, onlyRecord().state);
        assertEquals(HALF, file.length());

        // Only the engine's connection sends the service its "resumeInterruptedDownload" start;
        // startedService below finds it.
        BrowserClient.sInstance.onClientDidConnectNativeCallback(ShadowBrowserClient.STATUS_CONNECTED);
        finish(runService(startedService("resumeInterruptedDownload")));
        // Asked for the rest from the saved progress, which is short of what the file held.
        int from = Integer.parseInt(ranges.get(1).replaceAll("\\D", ""));
        // The resume must write from the saved offset over bytes the file already holds (e.g. from
        // 25,000 over a 50,000-byte file), or the BODY check below fails.
        assertTrue(from > 0 && from < HALF);

        DownloadRecord record = onlyRecord();
        assertEquals(TransferState.COMPLETE, record.state);
        assertArrayEquals(BODY, Files.readAllBytes(new File(record.path).toPath()));
        assertEquals(activity.getString(StringResources.download_complete), ShadowToast.getTextOfLatestToast());
    }
}

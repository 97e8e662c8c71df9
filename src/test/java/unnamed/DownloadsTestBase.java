package unnamed;

import static com.fenvoro.app.AppStart.idle;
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

import com.fenvoro.app.MultiTabActivity;
import com.fenvoro.app.AppStart;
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
import org.robolectric.shadows.ShadowToast;

/**
 * What the download tests share: a server on 127.0.0.1 that serves BODY (with ranges, and a first
 * answer that can stop halfway), and the steps of the app they take.
 */
abstract class DownloadsTestBase {
    /**
     * Filled in serve() with (byte) (i * 31). The pattern repeats every 256 bytes, so any offset
     * error that is not a multiple of 256 changes the bytes read back.
     */
    static final byte[] BODY = new byte[100_000];
    /**
     * 50,000 bytes.
     */
    static final int HALF = BODY.length / 2;

    HttpServer server;
    String url;
    /** The Range header of each request ("" when none). */
    final List<String> ranges = new CopyOnWriteArrayList<>();
    /**
     * When set, the first response stops after HALF bytes and waits for release; with cutFirst it
     * stops after a quarter, and after release sends the rest of the half and is cut off.
     */
    CountDownLatch halfSent;
    CountDownLatch release;
    boolean cutFirst;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < BODY.length; i++) {
            BODY[i] = (byte) (i * 31);
        }
        // Port 0 lets the system pick a free port, read back into url below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range == null ? "" : range);
            boolean first = ranges.size() == 1;
            // Only the open-ended "bytes=N-" form parses to N. For example, "bytes=50000-" leaves
            // "50000".
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                // For example, "bytes 50000-99999/100000".
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (BODY.length - 1) + "/" + BODY.length);
            }
            // The declared length is what remains, e.g. 50,000 for a resume from HALF.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, BODY.length - from);
            OutputStream out = exchange.getResponseBody();
            try {
                if (first && halfSent != null) {
                    // With cutFirst: a quarter, and after release the rest of the half, then the cut.
                    int sent = cutFirst ? HALF / 2 : HALF;
                    out.write(BODY, 0, sent);
                    out.flush();
                    // The handler thread signals the test, then blocks here until the test
                    // releases it.
                    halfSent.countDown();
                    release.await();
                    if (cutFirst) {
                        out.write(BODY, sent, HALF - sent);
                        out.flush();
                        // Closing after 50,000 of the 100,000 declared bytes cuts the connection,
                        // so the client gets a short body.
                        exchange.close();
                        return;
                    }
                    out.write(BODY, HALF, BODY.length - HALF);
                } else {
                    out.write(BODY, from, BODY.length - from);
                }
                out.close();
            } catch (Exception e) {
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.bin";
    }

    @After
    public void stop() {
        SignInStandIn.signOut();
        // Frees a handler still blocked on release, so server.stop does not wait on it.
        if (release != null) {
            release.countDown();
        }
        server.stop(0);
    }

    // --- helpers ---

    static MultiTabActivity launch() {
        MultiTabActivity activity = AppStart.launch().get();
        // The app's download manager and download list are process singletons, while Robolectric
        // gives each test a new Application in the same process: start each test from an empty
        // list, with the manager's receiver registered on this test's Application and its cloud
        // downloads opened from it.
        DownloadDatabaseHelper.getInstance(false).getWritableDatabase().delete("downloads", null, null);
        Application app = RuntimeEnvironment.getApplication();
        new DownloadDatabase(app).getWritableDatabase().delete(DownloadDatabase.TABLE_DOWNLOADS, null, null);
        DownloadManager.getCloudDownloads(SettingsBroadcaster.Holder.INSTANCE).mContext = app;
        // Registered only when this Application lacks it, so a second call in one test does not
        // add it twice.
        if (!shadowOf(app).hasReceiverForIntent(new Intent("PuffinDownloadServiceUpdate"))) {
            app.registerReceiver(DownloadManager.getLocalDownloads(SettingsBroadcaster.Holder.INSTANCE).receiver,
                    new IntentFilter("PuffinDownloadServiceUpdate"), Context.RECEIVER_NOT_EXPORTED);
        }
        return activity;
    }

    /** The engine's download prompt: id, url, user agent, file name, mime type, cookie, size, server, port. */
    void prompt(PuffinPage page, String id) throws Exception {
        // The callback is private, so it is reached by reflection with its exact parameter types.
        Method callback = PuffinPage.class.getDeclaredMethod("onBrowserPageNeedShowDownloadPromptNativeCallback",
                String.class, String.class, String.class, String.class, String.class, String.class, long.class,
                String.class, int.class);
        callback.setAccessible(true);
        // The size is passed as a long to match the long.class parameter.
        callback.invoke(page, id, url, "", "report.bin", "application/octet-stream", "", (long) BODY.length, "", 0);
        idle();
    }

    /** The next service start the app asked for with this action (binds are recorded without one). */
    static Intent startedService(String action) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Running out of started services before the action is found fails the test.
            assertNotNull(intent);
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    static ServiceController<PuffinDownloadService> runService(Intent intent) {
        return Robolectric.buildService(PuffinDownloadService.class, intent).create().startCommand(0, 1);
    }

    /** Waits for the service's transfers to end, then runs what they posted and broadcast. */
    static void finish(ServiceController<PuffinDownloadService> service) throws Exception {
        // After shutdown the executor takes no new tasks, so finish must be the last step on a
        // controller.
        service.get().executor.shutdown();
        assertTrue(service.get().executor.awaitTermination(20, TimeUnit.SECONDS));
        idle();
    }

    static DownloadRecord onlyRecord() {
        ChestnutDownloadRecord[] listed = ChestnutClient.instance.getDownloadsNativeCallback(false);
        // More or fewer than one listed download fails here.
        assertEquals(1, listed.length);
        return DownloadDatabaseHelper.getInstance(false).getDownload(listed[0].id);
    }
}

/*
 * Tests the crash report dialog's listeners against a local HTTP server. setUp starts the server
 * on a free loopback port and points CrashOptions.uploadAddress at it. For each request the server
 * stores the Content-Type and body by path, answers 201, and counts down a latch. Each test writes
 * report files into the app's files directory, builds a CrashReporter, and calls the Send or Don't
 * send listener directly with a null dialog. Sending is judged by the stored bodies and the
 * deleted files; declining is judged by the deleted files and an untouched latch.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;
import com.fenvoro.lemonade.LemonUtilities;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After a crash the pending reports are found; "Send" posts them as multipart requests to the
 * crash service address and deletes them once accepted; "Don't send" deletes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashReportTest {
    private HttpServer server;
    private final Map<String, String> received = new ConcurrentHashMap<>();
    /**
     * Two requests are expected when sending: one for the native dump and one for the Java stack
     * trace.
     */
    private final CountDownLatch requests = new CountDownLatch(2);
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        LemonUtilities.setApplicationContext(context);
        // Port 0 lets the OS choose a free port, which is read back for the upload address below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // Stored by path, so the native and Java uploads land in separate entries. A second
            // request to the same path would replace the first.
            received.put(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
            // A length of -1 sends the 201 with no response body.
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
            // The latch is counted down only after the entry is stored, so a successful await
            // finds both bodies in the map.
            requests.countDown();
        });
        server.start();
        // Set before any CrashReporter is built. The tests expect upload paths under it that carry
        // the app's package name.
        CrashOptions.uploadAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/2/apps/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File write(String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    @Test
    public void sendUploadsBothReportsAndDeletesThem() throws Exception {
        File dump = write("a.dmp", "MDMP-native-dump");
        File stack = write("b.stacktrace", "java.lang.IllegalStateException: boom");
        CrashReporter reporter = new CrashReporter(null);
        // With a .dmp and a .stacktrace file written, the native and the Java reporter both see
        // pending reports.
        assertTrue(reporter.nativeReporter.hasPendingReports(context));
        assertTrue(reporter.javaReporter.hasPendingReports(context));

        EditText message = new EditText(context);
        message.setText("opened a page");
        EditText email = new EditText(context);
        email.setText("user@example.com");
        // Calls the Send handler directly with a null dialog and button 0. The uploads finish off
        // this thread, so the test waits on the latch.
        new DialogClickListener(reporter, message, email, context).onClick(null, 0);

        assertTrue(requests.await(10, TimeUnit.SECONDS));
        String appId = context.getPackageName();
        // The native dump goes to crashes/upload as multipart/form-data, carrying the contact
        // email, the message prefixed "User Feedback:", and the dump as attachment0. The Java
        // trace goes to crashes/.
        String nativeBody = received.get("/api/2/apps/" + appId + "/crashes/upload");
        assertTrue(nativeBody.startsWith("multipart/form-data; boundary="));
        assertTrue(nativeBody.contains("name=\"contact\"\r\n\r\nuser@example.com"));
        assertTrue(nativeBody.contains("User Feedback: opened a page"));
        assertTrue(nativeBody.contains("name=\"attachment0\"; filename=\"a.dmp\""));
        assertTrue(nativeBody.contains("MDMP-native-dump"));
        String javaBody = received.get("/api/2/apps/" + appId + "/crashes/");
        assertTrue(javaBody.contains("filename=\"b.stacktrace\""));
        assertTrue(javaBody.contains("java.lang.IllegalStateException: boom"));

        // Files may still exist after the server has answered, so this polls up to 100 times at 50
        // ms, about 5 seconds.
        for (int i = 0; i < 100 && (dump.exists() || stack.exists()); i++) {
            Thread.sleep(50);
        }
        assertFalse(dump.exists());
        assertFalse(stack.exists());
    }

    @Test
    public void declineDeletesReportsWithoutSending() throws Exception {
        File dump = write("c.dmp", "MDMP");
        File crash = write("c.crash", "native crash text");
        File stack = write("d.stacktrace", "trace");
        CrashReporter reporter = new CrashReporter(null);
        assertTrue(reporter.nativeReporter.hasPendingReports(context));

        // Declining removes all three files, the .crash file included, before it returns; the
        // checks follow with no wait.
        new CrashDeclineListener(reporter, context).onClick(null, 0);

        assertFalse(dump.exists());
        assertFalse(crash.exists());
        assertFalse(stack.exists());
        // A latch still at 2 shows the server received no request.
        assertEquals(2, requests.getCount());
    }
}

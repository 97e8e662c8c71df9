/*
 * Starts a loopback HTTP server before each test that echoes back the Content-Type and byte count
 * it received. The test posts a short accented string through the app's HTTP client and checks
 * that echo. The server is stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A body made by StringRequestBody reaches a real server encoded as UTF-8 and typed with the
 * "; charset=utf-8" it appends to a type that names no charset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringRequestBodyTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through
        // getAddress().getPort() when it builds the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the Content-Type it got and the body's byte count.
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[1024];
                // Reads until read returns -1, so the whole body is counted, not just the first
                // buffer.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    received.write(buffer, 0, n);
                }
            }
            // The reply is "<Content-Type>|<byte count>". A missing header would appear as "null",
            // since getFirst returns null and string concatenation turns it into that text.
            byte[] reply = (exchange.getRequestHeaders().getFirst("Content-Type") + "|"
                    + received.size()).getBytes("UTF-8");
            // The reply length is given up front, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for exchanges still open.
        server.stop(0);
    }

    @Test
    public void typeWithoutCharsetIsSentAsUtf8() throws Exception {
        StringRequestBody body = StringRequestBody.create(MediaType.parse("text/plain"), "\u00e9t\u00e9");
        Request request = new Request.Builder()
                .url("http://127.0.0.1:" + server.getAddress().getPort() + "/echo")
                .method("POST", body)
                .build();

        HttpResponse response = ((RealCall) new HttpClient(new HttpClient.Builder()).newCall(request)).execute();

        assertEquals(200, response.code);
        // "été" is 5 bytes in UTF-8 (3 in ISO-8859-1)
        assertEquals("text/plain; charset=utf-8|5", response.body.readString());
    }
}

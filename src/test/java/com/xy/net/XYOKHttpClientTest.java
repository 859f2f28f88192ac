/*
 * Starts a local HTTP server before each test and stops it after. Its one handler records the
 * request's Content-Type and body, then replies with a fixed JSON object using the status in the
 * status field. Each test calls an async method of XYOKHttpClient with the shared handler.
 * awaitReply then runs the main looper until the handler has recorded a success or a failure. The
 * tests cover a form post, a server error followed by an unreachable server, and a multipart
 * upload with progress reports.
 */
package com.xy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's HTTP client against a small server reached through stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
public class XYOKHttpClientTest {

    private HttpServer server;
    private String url;
    private String receivedBody;
    private String receivedType;
    /**
     * The status the server replies with; a test may change it before sending.
     */
    private int status = 200;

    /**
     * success, failure and progress collect what the client hands to the handler. awaitReply stops
     * as soon as success or failure is set.
     */
    private JSONObject success;
    private String failure;
    private final List<Integer> progress = new ArrayList<>();

    private final HttpResponseHandler handler = new HttpResponseHandler() {
        @Override
        public void onSuccess(JSONObject response) {
            // Checks that the client delivers onSuccess on the main thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            success = response;
        }

        @Override
        public void onFailure(int code, String message) {
            failure = message;
        }

        @Override
        public void onProgress(int percent) {
            progress.add(percent);
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2", exchange -> {
            receivedType = exchange.getRequestHeaders().getFirst("Content-Type");
            receivedBody = read(exchange.getRequestBody());
            byte[] reply = "{\"Code\":0,\"Message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The reply length is given up front, so the body is sent with a fixed Content-Length.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Built from the port the server actually got, so each run uses whatever port was free.
        url = "http://app.example:" + server.getAddress().getPort() + "/api/v2";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postsTheFormAndHandsTheReplyToTheMainThread() throws Exception {
        XYOKHttpClient.postFormAsync(url, handler,
                Arrays.asList(new NameValuePair("Action", "1011"), new NameValuePair("Param", "{}")));
        awaitReply();
        // Fields arrive in the order given, joined by "&", and the braces of {} come through
        // unencoded.
        assertEquals("Action=1011&Param={}", receivedBody);
        // startsWith allows a charset suffix after the form type.
        assertTrue(receivedType.startsWith("application/x-www-form-urlencoded"));
        assertEquals("ok", success.getString("Message"));
        assertNull(failure);
    }

    @Test
    public void errorStatusAndUnreachableHostReachOnFailure() throws Exception {
        // The server still sends the same JSON body, so the failure must come from the 500 status
        // alone.
        status = 500;
        XYOKHttpClient.postFormAsync(url, handler, Arrays.asList(new NameValuePair("Action", "1")));
        awaitReply();
        assertEquals("访问服务器异常", failure);

        // Reset so awaitReply waits for the second call instead of returning at once on the first
        // failure.
        failure = null;
        // With the server stopped the connection fails, and the client reports that with a
        // different message than the server error.
        server.stop(0);
        XYOKHttpClient.postFormAsync(url, handler, Arrays.asList(new NameValuePair("Action", "1")));
        awaitReply();
        assertEquals("请检查网络设置", failure);
        // success stays null in both cases, because neither a 500 reply nor a failed connection
        // reaches onSuccess.
        assertNull(success);
    }

    @Test
    public void uploadSendsTheFileAsAMultipartPartAndReportsProgress() throws Exception {
        File file = File.createTempFile("upload", ".jpg");
        // 5000 bytes of 'x'. The test expects more than one progress report for a file of this
        // size.
        byte[] content = new byte[5000];
        Arrays.fill(content, (byte) 'x');
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        XYOKHttpClient.uploadFileAsync(url, handler,
                Arrays.asList(new NameValuePair("Action", "4001")), new UploadFile(file.getPath(), "Image", "jpg"));
        awaitReply();
        assertNotNull(success);
        assertTrue(receivedType.startsWith("multipart/form-data"));
        assertTrue(receivedBody.contains("name=\"Action\""));
        // The part uses the name given in UploadFile and carries the temp file's own name, for
        // example upload123.jpg.
        assertTrue(receivedBody.contains("name=\"Image\"; filename=\"" + file.getName() + "\""));
        assertTrue(receivedBody.contains(new String(content, StandardCharsets.UTF_8)));
        // The last progress value must be 100, so the client must report completion once the last
        // bytes are sent.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(progress.size() > 1);
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
     * callbacks the client posted to it run. On timeout it returns without failing and leaves the
     * asserts to fail.
     */
    private void awaitReply() throws InterruptedException {
        for (int i = 0; i < 500 && success == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}

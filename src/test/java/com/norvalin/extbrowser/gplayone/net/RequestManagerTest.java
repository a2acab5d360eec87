/*
 * Runs RequestManager's GET and POST against a loopback HttpServer that answers with the method,
 * the raw query and the URL-decoded body it got, and checks what reaches the callback. The
 * callback stores the answer in body or the failure in error, and awaitCallback idles the main
 * looper until one of them is set. A fresh server on a free port is started before each test and
 * stopped after it.
 */
package com.norvalin.extbrowser.gplayone.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private HttpServer server;
    private String base;
    private String body;
    private VolleyError error;

    /**
     * Stores the result for the test to read; body and error start null, and the tests reset body
     * before a second request.
     */
    private final ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onSuccess(String response) {
            body = response;
        }

        @Override
        public void onError(VolleyError volleyError) {
            error = volleyError;
        }
    };

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port, which is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method, the query and the body it got; /missing answers 500.
        server.createContext("/", exchange -> {
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
            byte[] answer = request.getBytes(StandardCharsets.UTF_8);
            // Only the /missing path answers 500; every other path answers 200 with the echoed
            // request.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void awaitCallback() throws InterruptedException {
        // Polls up to 500 times, 10 ms apart (about 5 s), and stops as soon as either field is
        // set.
        for (int i = 0; i < 500 && body == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void getAndPostHandTheBodyToTheCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> params = new LinkedHashMap<>();
        params.put("channel", "web store");

        RequestManager.getInstance(context).getRequest(context, base + "/content/home", params, callback);
        awaitCallback();
        // The GET sends the params as the query, so "web store" arrives encoded as web+store. Its
        // empty body leaves a trailing space.
        assertEquals("GET channel=web+store ", body);

        // Cleared so awaitCallback waits for the POST's answer rather than returning at once.
        body = null;
        RequestManager.getInstance(context).postRequest(base + "/stats/active", params, callback);
        awaitCallback();
        // The POST has no query, so the raw query reads null. The params arrive in the form body,
        // decoded here as "channel=web store&" with a trailing ampersand.
        assertEquals("POST null channel=web store&", body);
        assertNull(error);
    }

    @Test
    public void failedRequestReachesTheErrorPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RequestManager.getInstance(context).getRequest(context, base + "/missing", null, callback);
        awaitCallback();
        assertNotNull(error);
        // The 500 status comes through on the error's network response.
        assertEquals(500, error.networkResponse.statusCode);
        assertNull(body);
    }
}

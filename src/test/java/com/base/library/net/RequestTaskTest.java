/*
 * Each test starts an HttpServer on a free loopback port that answers every path with the JSON in
 * answer and records the raw query it was sent. send points RequestTask at that server, then runs
 * the main looper until a callback fires or about five seconds pass. Results are then read from
 * the fields the shared callback fills.
 */
package com.base.library.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.base.library.R;
import com.base.library.bean.CommResBeanBoolean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** RequestTask against a local endpoint: the parsed envelope reaches the callback, failures reach onError. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestTaskTest {
    private HttpServer server;
    /**
     * Stays null unless the server was reached, which the no-network test relies on.
     */
    private String query;
    private String answer;
    private Object success, error;
    /**
     * Kept apart from error because onError can be given null, as in the no-network case.
     */
    private boolean failed;

    private final RequestTask.RequestCallback callback = new RequestTask.RequestCallback() {
        public Object onPreExecute(RequestParams request) {
            return null;
        }

        public void onSuccess(RequestParams request, Object rst) {
            success = rst;
        }

        public void onError(RequestParams request, Object rst) {
            error = rst;
            failed = true;
        }

        public void onProgressUpdate(int progress) {
        }
    };

    @Before
    public void startEndpoint() throws Exception {
        // Port 0 lets the system pick a free port; send reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw query keeps its percent-encoding, so the test sees how the name was encoded.
            query = exchange.getRequestURI().getRawQuery();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent ahead of the body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopEndpoint() {
        // Stopping with no delay frees the port before the next test starts a server.
        server.stop(0);
    }

    private RequestParams send(String action) throws Exception {
        RequestParams request = new RequestParams();
        request.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/API/" + action;
        request.resultType = CommResBeanBoolean.class;
        request.showDialog = false;
        // A non-ASCII value, so the query checks the encoding of parameters.
        request.putParam("name", "张三");
        request.callback = callback;
        new RequestTask(RuntimeEnvironment.getApplication()).execute(request);
        // At most 500 rounds of 10 ms each, about five seconds; idle runs whatever the request
        // posted to the main looper, and the loop ends once either callback has fired.
        for (int i = 0; i < 500 && success == null && !failed; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void parsedEnvelopeReachesOnSuccess() throws Exception {
        answer = "{\"Code\":0,\"Result\":\"True\"}";
        RequestParams request = send("Act150");
        assertTrue(((CommResBeanBoolean) success).isResultTrue());
        // The name must arrive as UTF-8 percent-encoded text.
        assertTrue(query.contains("name=%E5%BC%A0%E4%B8%89"));
        // The request is marked as no longer running once it has answered.
        assertFalse(request.running);
    }

    @Test
    public void failedCodeGoesToOnErrorWithItsText() throws Exception {
        answer = "{\"Code\":3,\"ErrorDesc\":\"参数错误\"}";
        send("Act150");
        assertNull(success);
        // A nonzero Code sends the parsed envelope to onError rather than onSuccess.
        assertEquals(3, ((CommResBeanBoolean) error).Code);
        assertEquals("参数错误", toastText());
    }

    @Test
    public void withoutNetworkOnErrorComesAtOnceWithNull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the request is expected to fail before any connection is made.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        answer = "{\"Code\":0}";
        RequestParams request = send("Act150");
        assertTrue(failed);
        assertNull(error);
        // Null error and null query together show the server was never reached.
        assertNull(query);
        assertFalse(request.running);
        // The toast then shows the no-network message from the library's strings.
        assertEquals(app.getString(R.string.toast_error_nonet_again), toastText());
    }
}

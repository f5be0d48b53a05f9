/*
 * Runs ApiHttpClient against a local HttpServer that answers each request with the status and body
 * named in its path, to pin down which statuses give a parsed response and which raise
 * HttpException. It also calls RequestListener's onFailed, onSucceeded and onCancelled directly to
 * check which narrower callbacks each one reaches. A fresh server is started on a free loopback
 * port before each test and stopped after it, so get reads the port from the server each time. The
 * listener test records every callback as a string and compares the whole ordered sequence.
 */
package com.galmeria.helper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.galmeria.helper.api.response.BaseResponse;
import com.galmeria.helper.task.ServiceTask;
import com.galmeria.helper.jobs.StatisticsTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * How HTTP statuses become errors, and how RequestListener routes the errors of a task.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiHttpClientTest {

    private HttpServer server;

    /** Answers /<status>/<body> with that status and body. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks HttpServer for its
        // default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The limit of 3 keeps any further slashes inside the body: "/404/{}" splits into "",
            // "404" and "{}", so parts[1] is the status and parts[2] the body.
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            byte[] body = parts[2].getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count; a body of zero bytes
            // would give 0, which HttpServer takes as a chunked reply of any length.
            exchange.sendResponseHeaders(Integer.parseInt(parts[1]), body.length);
            // Closing the response stream, here through try-with-resources, completes the
            // exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Builds a new client for each call and parses the reply into BaseResponse, so for any status
     * where execute returns, the body's error fields can be read.
     */
    private BaseResponse get(int status, String body) throws HttpException {
        ApiHttpClient client = new ApiHttpClient();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + status + "/" + body;
        return client.execute(client.buildGetRequest(url), ApiHttpClient.jsonParser, BaseResponse.class);
    }

    @Test
    public void errorStatusesFailUnlessTheBodyIsRead() throws HttpException {
        // 401, 403 and 500 all return normally, with error code 5 read from the body, so for these
        // statuses the client parses the body rather than throwing.
        for (int status : new int[]{401, 403, 500}) {
            assertEquals(5, get(status, "{\"error\":{\"error_code\":5,\"error_msg\":\"x\"}}").getErrorCode());
        }
        // 404 is not one of those statuses, so it throws, and isServerError is false for it.
        try {
            get(404, "{}");
            fail();
        } catch (HttpException e) {
            assertFalse(e.isServerError());
        }
        // A 200 whose body is not JSON still throws HttpException, with the parse failure kept as
        // its cause.
        try {
            get(200, "not json");
            fail();
        } catch (HttpException e) {
            assertNotNull(e.getCause());
        }
    }

    /**
     * Turns each narrow callback into a string in calls, so one list shows both which callback ran
     * and in what order.
     */
    private static class Recorder extends RequestListener {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onApiError(ServiceTask request, ApiException exception) {
            calls.add("api " + exception.getMessage());
        }

        @Override
        protected void onHttpError(ServiceTask request, HttpException exception) {
            calls.add("http " + exception.getMessage());
        }

        @Override
        protected void onResult(ServiceTask request, Object params) {
            calls.add("result " + params);
        }

        @Override
        protected void onEnded(ServiceTask request) {
            calls.add("ended");
        }
    }

    @Test
    public void listenerRoutesEachOutcome() {
        Recorder recorder = new Recorder();
        ServiceTask task = new StatisticsTask();
        // A 500 HttpException goes to onApiError with the message "500 Internal Server Error" in
        // place of its own "down", while the 404 reaches onHttpError with its own message.
        recorder.onFailed(task, 1, new HttpException("down", 500));
        recorder.onFailed(task, 1, new HttpException("missing", 404));
        recorder.onFailed(task, 1, new ApiException(5, "auth"));
        recorder.onSucceeded(task, 1, "payload");
        recorder.onCancelled(task, 1);
        // Every outcome is followed by onEnded, and a cancellation gives onEnded alone, hence the
        // two "ended" entries at the end.
        assertEquals(List.of("api 500 Internal Server Error", "ended", "http missing", "ended",
                "api auth", "ended", "result payload", "ended", "ended"), recorder.calls);

        // An exception of neither kind makes onFailed throw IllegalStateException, and the size
        // stays 9, so nothing is recorded for it, not even onEnded.
        try {
            recorder.onFailed(task, 1, new RuntimeException("bug"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals(9, recorder.calls.size());
        }
    }
}

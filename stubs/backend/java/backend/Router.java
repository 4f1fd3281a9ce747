/*
 * Part of the stand-in backend (see Backend): dispatches a request by method and path to the
 * endpoint a handler registered, and writes its JSON answer.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Router implements HttpHandler {

    /** One endpoint: gets the parsed request, returns the JSON body to send. */
    public interface Endpoint {
        JsonElement answer(Request request);
    }

    /** An endpoint that writes raw bytes (images, files). */
    public interface RawEndpoint {
        void answer(Request request, HttpExchange exchange) throws IOException;
    }

    private final Store store;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, RawEndpoint> rawEndpoints = new LinkedHashMap<>();
    /** Path prefixes whose raw endpoint is registered under the prefix itself. */
    private final java.util.List<String> prefixes = new java.util.ArrayList<>();

    Router(Store store) {
        this.store = store;
    }

    public void get(String path, Endpoint endpoint) {
        endpoints.put("GET " + path, endpoint);
    }

    public void post(String path, Endpoint endpoint) {
        endpoints.put("POST " + path, endpoint);
    }

    public void raw(String method, String path, RawEndpoint endpoint) {
        rawEndpoints.put(method + " " + path, endpoint);
    }

    /** Requests under the prefix go to the raw endpoint registered for the prefix. */
    public void prefix(String prefix) {
        prefixes.add(prefix);
    }

    /** While set, requests wait (at most a few seconds) before they are answered. */
    private static volatile java.util.concurrent.CountDownLatch held;

    /**
     * Answers nothing until release(): the network's latency while a screen opens, so that the
     * screen is drawn before the answers to the requests it started come back, as on a device.
     */
    public static void hold() {
        held = new java.util.concurrent.CountDownLatch(1);
    }

    public static void release() {
        java.util.concurrent.CountDownLatch latch = held;
        held = null;
        if (latch != null) {
            latch.countDown();
        }
    }

    /** A path whose next answer comes a second late, after the answers sent beside it. */
    private static volatile String late;

    /** The next request to the path is answered a second late: a slow answer on the network. */
    public static void answerLate(String path) {
        late = path;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        java.util.concurrent.CountDownLatch latch = held;
        if (latch != null) {
            try {
                latch.await(5, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        try {
            Request request = Request.read(exchange);
            if (request.path.equals(late)) {
                late = null;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            String key = request.method + " " + request.path;
            RawEndpoint raw = rawEndpoints.get(key);
            for (String prefix : prefixes) {
                if (raw == null && request.path.startsWith(prefix)) {
                    raw = rawEndpoints.get(request.method + " " + prefix);
                }
            }
            if (raw != null) {
                raw.answer(request, exchange);
                return;
            }
            Endpoint endpoint = endpoints.get(key);
            if (endpoint == null) {
                send(exchange, 404, Reply.error(404, "no such endpoint: " + key));
                return;
            }
            JsonElement body;
            synchronized (store) {
                body = endpoint.answer(request);
            }
            send(exchange, 200, body);
        } catch (Request.NotSignedIn e) {
            send(exchange, 200, Reply.error(Reply.TOKEN_INVALID, "access_token 不合法"));
        } catch (RuntimeException e) {
            JsonObject error = Reply.error(500, String.valueOf(e));
            send(exchange, 500, error);
        } finally {
            exchange.close();
        }
    }

    static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A whole answer of one content type (the exchange is closed after its endpoint returns). */
    static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

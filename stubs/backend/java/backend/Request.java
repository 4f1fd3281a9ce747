/*
 * Part of the stand-in backend (see Backend): one request, its parameters taken from the query
 * string and from a JSON, form or multipart body alike.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** The JSON body as sent (an empty object for other bodies). */
    public JsonObject json = new JsonObject();
    /** Files of a multipart body, by field name. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> fileNames = new LinkedHashMap<>();
    public final String authToken;

    private Request(String method, String path, String authToken) {
        this.method = method;
        this.path = path;
        this.authToken = authToken;
    }

    static Request read(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath();
        Request request = new Request(exchange.getRequestMethod(), path,
                exchange.getRequestHeaders().getFirst("AuthToken"));
        parseQuery(uri.getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0) {
            if (type.startsWith("multipart/")) {
                Multipart.parse(body, type, request);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    request.json = JsonParser.parseString(text).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : request.json.entrySet()) {
                        JsonElement v = e.getValue();
                        request.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        }
        return request;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Thrown by account() when the request carries no valid access token. */
    static final class NotSignedIn extends RuntimeException {
    }

    /**
     * The signed-in account: the one the request's AuthToken was issued for. Without a valid token
     * the request gets the app's "token invalid" answer, on which the app refreshes its token.
     */
    public JsonObject account(Store store) {
        Long id = store.accountOf(authToken);
        if (id == null) {
            throw new NotSignedIn();
        }
        return store.find("accounts", "account_id", String.valueOf(id));
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    public long longParam(String name, long fallback) {
        try {
            return Long.parseLong(param(name, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v == null || v.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}

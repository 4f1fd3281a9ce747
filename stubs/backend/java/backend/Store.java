/*
 * Part of the stand-in backend (see Backend): everything the backend knows, kept in memory as JSON.
 * It starts from backend-seed.json (one company with its accounts, cities, districts and the
 * configuration lists the app loads); what a job saves is added here, so a later list or detail
 * returns it. Access is serialised by the Router.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {

    /** The whole state: the seed's top-level keys plus what handlers add. */
    public final JsonObject data;
    /** Access token -> account id. */
    private final Map<String, Long> tokens = new HashMap<>();
    /** Refresh token -> account id. */
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private long nextId = 100000;
    /** The handlers by area, for what one area needs of another's state. */
    public final Map<String, Object> handlers = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store seeded() {
        try (InputStream in = Store.class.getResourceAsStream("/backend-seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend-seed.json is not on the class path");
            }
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds an area's seed data: the top-level keys of the class-path file /seed/AREA.json (one file
     * an area of the app, beside backend-seed.json).
     */
    public void seed(String area) {
        try (InputStream in = Store.class.getResourceAsStream("/seed/" + area + ".json")) {
            if (in == null) {
                throw new IllegalStateException("seed/" + area + ".json is not on the class path");
            }
            JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level array of the store, created empty when absent. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the store, created empty when absent. */
    public JsonObject object(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first element of list whose field equals value (compared as strings), or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public long newId() {
        return nextId++;
    }

    public String issueToken(long accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, accountId);
        return token;
    }

    public String issueRefreshToken(long accountId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(token, accountId);
        return token;
    }

    /** Ends every session of the account (sign-out): its access and refresh tokens stop working. */
    public void revokeTokens(long accountId) {
        tokens.values().removeIf(id -> id == accountId);
        refreshTokens.values().removeIf(id -> id == accountId);
    }

    /** The account a token was issued for, or null. */
    public Long accountOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    public Long accountOfRefreshToken(String token) {
        return token == null ? null : refreshTokens.get(token);
    }
}

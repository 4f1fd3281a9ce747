/*
 * Part of the stand-in backend (see Backend): the envelope every answer has, as the app's
 * BaseResult reads it: {"status": 200, "code": 0, "message": "...", "data": ...}; status 200 with
 * code 0 is success, any other code an error the app maps by number (ResponseCode).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public final class Reply {

    public static final int INVALID_PARAMS = 422;
    public static final int TOKEN_INVALID = 20020;
    public static final int LOGIN_PASSWORD_ERROR = 20013;
    public static final int IMAGE_VERIFY_CODE_ERROR = 20005;
    public static final int REFRESH_TOKEN_INVALID = 20007;

    private static final Gson GSON = new Gson();

    private Reply() {
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.add("data", data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok() {
        return ok(null);
    }

    /** A business error: HTTP-like status 200 with the app's error code and message. */
    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code >= 10000 ? 200 : code);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /** The answer to a request that lacks a required parameter. */
    public static JsonObject missing(String... names) {
        return error(INVALID_PARAMS, "参数错误: " + String.join(",", names));
    }
}

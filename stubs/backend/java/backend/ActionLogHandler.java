/*
 * Part of the stand-in backend (see Backend): the action-log host. The app posts its logs (form
 * field "logs": a JSON array of log objects) to a fixed plain-http address, which the test host
 * routes here through the http proxy setting; they are kept in the store's "action_logs" list, in
 * the order they arrive. The answer is the log host's own {"status": "ok"}, not the API envelope.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ActionLogHandler {

    private ActionLogHandler() {
    }

    static void register(Router r, Store store) {
        r.post("/mobile/1.3/admin.recordaction", req -> {
            JsonObject answer = new JsonObject();
            JsonElement logs;
            try {
                logs = JsonParser.parseString(req.param("logs", ""));
            } catch (RuntimeException e) {
                logs = null;
            }
            if (logs == null || !logs.isJsonArray()) {
                answer.addProperty("status", "error");
                answer.addProperty("message", "logs missing");
                return answer;
            }
            JsonArray kept = store.list("action_logs");
            for (JsonElement log : logs.getAsJsonArray()) {
                kept.add(log);
            }
            answer.addProperty("status", "ok");
            return answer;
        });
    }
}

/*
 * Part of the stand-in backend (see Backend): house videos. The app asks for upload credentials
 * (/video/getVideoSign), uploads the file to the object storage (/wos/upload, the storage host the
 * upload SDK stand-in posts to), then binds the stored file to the house (/video/binding, or
 * /video/scanCodebinding from a scanned code); /video/list then lists it until /video/delete.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoHandler {

    /** The storage's answer to an upload whose credentials were not issued. */
    static final int WOS_SIGN_INVALID = -4001;
    /** The storage's answer to an upload without a file. */
    static final int WOS_NO_FILE = -4002;

    /** The length line the recorder stand-in writes into its files ("duration=12000"). */
    private static final Pattern DURATION = Pattern.compile("duration=(\\d+)");

    private final Store store;

    private VideoHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("video");
        VideoHandler h = new VideoHandler(store);
        store.handlers.put("video", h);
        r.get("/video/getVideoSign", h::sign);
        r.post("/wos/upload", h::upload);
        r.post("/video/binding", h::bind);
        r.post("/video/scanCodebinding", h::scanBind);
        r.get("/video/list", h::list);
        r.post("/video/delete", h::delete);
    }

    /** Upload credentials for one file: the storage app and bucket, a new file id and its sign. */
    private JsonElement sign(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("type")) {
            return Reply.missing("type");
        }
        JsonObject storage = store.object("video_storage");
        JsonObject sign = new JsonObject();
        sign.addProperty("app_id", storage.get("app_id").getAsString());
        sign.addProperty("bucket", storage.get("bucket").getAsString());
        sign.addProperty("file_id", "v" + store.newId());
        sign.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
        JsonObject issued = sign.deepCopy();
        issued.add("account_id", account.get("account_id"));
        issued.addProperty("type", req.param("type"));
        store.list("video_signs").add(issued);
        return Reply.ok(sign);
    }

    /** The issued credentials the request names (file_id, bucket, sign and, if given, app_id). */
    private JsonObject issued(String fileId, String bucket, String sign, String appId) {
        JsonObject found = store.find("video_signs", "file_id", fileId);
        if (found == null || !found.get("bucket").getAsString().equals(bucket)
                || !found.get("sign").getAsString().equals(sign)
                || (appId != null && !found.get("app_id").getAsString().equals(appId))) {
            return null;
        }
        return found;
    }

    /**
     * The object storage's upload (multipart, field "file"; query app_id, bucket, file_name,
     * file_hash = the file id, api_url = its sign). Answers as the storage does, not in the API
     * envelope: {"code":0,"message":"ok","data":{"url":..,"access_url":..}}.
     */
    private JsonElement upload(Request req) {
        byte[] data = req.files.get("file");
        if (data == null || data.length == 0) {
            return storageAnswer(WOS_NO_FILE, "没有上传文件", null);
        }
        String fileId = req.param("file_hash", "");
        if (issued(fileId, req.param("bucket", ""), req.param("api_url", ""), req.param("app_id", "")) == null) {
            return storageAnswer(WOS_SIGN_INVALID, "签名无效", null);
        }
        String fileName = req.param("file_name", req.fileNames.getOrDefault("file", fileId));
        int dot = fileName.lastIndexOf('.');
        String extension = dot < 0 ? "" : fileName.substring(dot).toLowerCase(Locale.ROOT);
        String url = Images.url(Images.keep(fileId + extension, data));
        JsonObject file = store.find("wos_files", "file_id", fileId);
        if (file == null) {
            file = new JsonObject();
            file.addProperty("file_id", fileId);
            store.list("wos_files").add(file);
        }
        file.addProperty("file_name", fileName);
        file.addProperty("size", data.length);
        file.addProperty("url", url);
        file.addProperty("duration", durationOf(data));
        JsonObject urls = new JsonObject();
        urls.addProperty("url", url);
        urls.addProperty("access_url", url);
        return storageAnswer(0, "ok", urls);
    }

    private static JsonObject storageAnswer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    /** The length the recorder wrote into the file, in ms; 0 when the file does not tell. */
    private static long durationOf(byte[] data) {
        String head = new String(data, 0, Math.min(data.length, 512), StandardCharsets.ISO_8859_1);
        Matcher m = DURATION.matcher(head);
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    private JsonElement bind(Request req) {
        JsonObject account = req.account(store);
        return bindTo(req, account.get("account_id").getAsString(), account.get("company_id").getAsString());
    }

    /** The binding a scanned code asks for: the account and house come with the code (id). */
    private JsonElement scanBind(Request req) {
        JsonObject signedIn = req.account(store);
        if (!req.has("account_id", "id")) {
            return Reply.missing("account_id", "id");
        }
        JsonObject account = store.find("accounts", "account_id", req.param("account_id"));
        if (account == null || !account.get("company_id").getAsString().equals(signedIn.get("company_id").getAsString())) {
            return Reply.error(Reply.INVALID_PARAMS, "二维码已失效");
        }
        return bindTo(req, req.param("account_id"), account.get("company_id").getAsString());
    }

    /** Binds an uploaded file (file_id, with the sign it was issued) to the house resource_id/type. */
    private JsonElement bindTo(Request req, String accountId, String companyId) {
        if (!req.has("resource_id", "type", "video_url", "bucket", "sign", "file_id")) {
            return Reply.missing("resource_id", "type", "video_url", "bucket", "sign", "file_id");
        }
        if (issued(req.param("file_id"), req.param("bucket"), req.param("sign"), null) == null) {
            return Reply.error(Reply.INVALID_PARAMS, "视频签名无效");
        }
        JsonObject file = store.find("wos_files", "file_id", req.param("file_id"));
        if (file == null || !file.get("url").getAsString().equals(req.param("video_url"))) {
            return Reply.error(Reply.INVALID_PARAMS, "视频未上传");
        }
        if (store.find("videos", "file_id", req.param("file_id")) != null) {
            return Reply.error(Reply.INVALID_PARAMS, "视频已关联");
        }
        JsonObject video = new JsonObject();
        video.addProperty("video_id", String.valueOf(store.newId()));
        video.addProperty("file_id", req.param("file_id"));
        video.addProperty("resource_id", req.param("resource_id"));
        video.addProperty("type", req.param("type"));
        video.addProperty("company_id", companyId);
        video.addProperty("account_id", accountId);
        video.addProperty("title", file.get("file_name").getAsString());
        video.addProperty("cover_url", Images.url("/images/cover_" + req.param("file_id") + ".png"));
        video.addProperty("video_url", file.get("url").getAsString());
        video.addProperty("video_time", formatDuration(file.get("duration").getAsLong()));
        video.addProperty("video_state", "");
        video.addProperty("delete_able", "1");
        if (req.has("id")) {
            video.addProperty("scan_id", req.param("id"));
        }
        store.list("videos").add(video);
        return Reply.ok();
    }

    private static String formatDuration(long ms) {
        if (ms <= 0) {
            return "";
        }
        long seconds = ms / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The company's videos of one house. */
    private JsonElement list(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id", "type")) {
            return Reply.missing("resource_id", "type");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("videos")) {
            JsonObject video = e.getAsJsonObject();
            if (ofHouse(video, req.param("resource_id"), req.param("type"), account)) {
                list.add(video);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Whether the video is bound to the house resourceId of this type (1 sale, 2 rent) of the account's company. */
    static boolean ofHouse(JsonObject video, String resourceId, String type, JsonObject account) {
        return video.get("resource_id").getAsString().equals(resourceId)
                && video.get("type").getAsString().equals(type)
                && video.get("company_id").getAsString().equals(account.get("company_id").getAsString());
    }

    private JsonElement delete(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id", "type", "video_id")) {
            return Reply.missing("resource_id", "type", "video_id");
        }
        for (Iterator<JsonElement> it = store.list("videos").iterator(); it.hasNext(); ) {
            JsonObject video = it.next().getAsJsonObject();
            if (video.get("video_id").getAsString().equals(req.param("video_id")) && ofHouse(video, req.param("resource_id"), req.param("type"), account)) {
                if (!"1".equals(video.get("delete_able").getAsString())) {
                    return Reply.error(Reply.INVALID_PARAMS, "视频正在处理中，暂不支持删除");
                }
                it.remove();
                return Reply.ok();
            }
        }
        return Reply.error(Reply.INVALID_PARAMS, "视频不存在");
    }
}

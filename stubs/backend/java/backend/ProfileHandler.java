/*
 * Part of the stand-in backend (see Backend): the message and profile tabs — notifications by
 * category with their read state, the agent's own data (real name, avatar, telephone, company
 * application), notification settings, feedback, sign-out, the recommend-a-friend link, the
 * listing-site port accounts (store list "site_accounts", which the publish screens' /site/list reads) and
 * third-party account binding. The agent binds a site account by signing in as it on the site's
 * page (AuthHandler: its callback page hands the app bindOuter's answer); a binding is only
 * recorded; it grants no paid status.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ProfileHandler {

    /** Message state: 1 unread (the app shows a dot), 2 read. */
    private static final int UNREAD = 1;
    private static final int READ = 2;
    /** The third-party account is already tied to a telephone: the app asks to verify and merge. */
    private static final int OUTER_ACCOUNT_HAS_PHONE = 20027;
    private static final String MAIN_SWITCH = "notification_main_switch";
    /** The smallest avatar picture the server takes, in pixels a side. */
    private static final int AVATAR_MIN_SIZE = 100;

    private final Store store;

    private ProfileHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("profile");
        ProfileHandler h = new ProfileHandler(store);
        store.handlers.put("profile", h);
        r.get("/notification/statistics", h::statistics);
        r.get("/notification/list", h::notifications);
        r.get("/link/friendRecommendation", h::friendRecommendation);
        r.post("/user/changeTrueName", h::changeTrueName);
        r.post("/user/avatar/edit", h::editAvatar);
        r.post("/user/telephone/edit", h::editTelephone);
        r.get("/department/list", h::departments);
        r.get("/company/applyToJoin", h::applyToJoin);
        r.get("/userSettings/getAllUserSettings", h::settings);
        r.post("/userSettings/changeUserSetting", h::changeSetting);
        r.post("/app/feedback", h::feedback);
        r.get("/user/logout", h::logout);
        r.post("/site/binding/soufang", h::bindSouFang);
        r.get("/site/checkIsCanUnBind", h::checkCanUnbind);
        r.post("/site/unbind", h::unbindPort);
        r.post("/user/merge", h::merge);
        r.post("/user/unbindVipAccount", h::unbindVipAccount);
    }

    private static long id(JsonObject account) {
        return account.get("account_id").getAsLong();
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // ---- messages ----

    /** The account's messages that pass the request's category and state filters, newest first. */
    private List<JsonObject> messages(JsonObject account, Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("notifications")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("account_id").getAsLong() != id(account)) {
                continue;
            }
            if (req.has("category") && !req.param("category").equals(m.get("category").getAsString())) {
                continue;
            }
            if (req.has("state") && !req.param("state").equals(m.get("state").getAsString())) {
                continue;
            }
            found.add(m);
        }
        found.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        return found;
    }

    /** The message as the app reads it (without the owner). */
    private static JsonObject shown(JsonObject m) {
        JsonObject copy = m.deepCopy();
        copy.remove("account_id");
        JsonObject ext = copy.getAsJsonObject("ext");
        if (ext != null && ext.has("url")) {
            ext.addProperty("url", Images.url(ext.get("url").getAsString()));
        }
        return copy;
    }

    /**
     * count: the messages that pass the filters (with state=1, the unread ones: the tab badge);
     * top_messages: for each category, its newest such message, marked unread while the category
     * has any unread one.
     */
    private JsonElement statistics(Request req) {
        List<JsonObject> found = messages(req.account(store), req);
        Map<Integer, JsonObject> top = new TreeMap<>();
        Map<Integer, Boolean> unread = new TreeMap<>();
        for (JsonObject m : found) {
            int category = m.get("category").getAsInt();
            top.putIfAbsent(category, m);
            unread.merge(category, m.get("state").getAsInt() == UNREAD, Boolean::logicalOr);
        }
        JsonArray topMessages = new JsonArray();
        for (Map.Entry<Integer, JsonObject> e : top.entrySet()) {
            JsonObject m = shown(e.getValue());
            m.addProperty("state", unread.get(e.getKey()) ? UNREAD : READ);
            topMessages.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.add("top_messages", topMessages);
        return Reply.ok(data);
    }

    /** One page of a category, newest first; the messages listed are read from then on. */
    private JsonElement notifications(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("category")) {
            return Reply.missing("category");
        }
        List<JsonObject> found = messages(account, req);
        int pageSize = (int) Math.max(1, req.longParam("pagesize", 20));
        int page = (int) Math.max(1, req.longParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < found.size() && i < page * pageSize; i++) {
            list.add(shown(found.get(i)));
            found.get(i).addProperty("state", READ);
        }
        JsonObject data = new JsonObject();
        data.add("messages", list);
        return Reply.ok(data);
    }

    // ---- the agent's own data ----

    private JsonElement friendRecommendation(Request req) {
        if (req.longParam("city_id", 0) <= 0) {
            return Reply.missing("city_id");
        }
        JsonObject byCity = store.object("friend_recommendation");
        JsonObject data = new JsonObject();
        if (byCity.has(req.param("city_id"))) {
            JsonObject entry = byCity.getAsJsonObject(req.param("city_id"));
            data.addProperty("link", Images.url(str(entry, "link")));
            data.add("is_hidden", entry.get("is_hidden"));
        } else {
            data.addProperty("link", "");
            data.addProperty("is_hidden", true);
        }
        return Reply.ok(data);
    }

    private JsonElement changeTrueName(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("true_name")) {
            return Reply.missing("true_name");
        }
        if (!req.param("true_name").matches("[\u4e00-\u9fa5]{2,5}")) {
            return Reply.error(Reply.INVALID_PARAMS, "请输入2-5位中文");
        }
        account.addProperty("true_name", req.param("true_name"));
        JsonObject answer = Reply.ok();
        answer.addProperty("message", "修改成功");
        return answer;
    }

    /**
     * The picture must be one the image host keeps (uploaded before), at least AVATAR_MIN_SIZE
     * pixels a side; it becomes the avatar.
     */
    private JsonElement editAvatar(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("pic_id", "pic_hash")) {
            return Reply.missing("pic_id", "pic_hash");
        }
        String name = req.param("pic_id") + ".jpg";
        if (!Images.files.containsKey(name)) {
            return Reply.error(Reply.INVALID_PARAMS, "图片不存在");
        }
        if (req.longParam("pic_width", 0) < AVATAR_MIN_SIZE || req.longParam("pic_height", 0) < AVATAR_MIN_SIZE) {
            return Reply.error(Reply.INVALID_PARAMS, "头像图片太小");
        }
        account.addProperty("avatar", Images.url("/images/" + name));
        JsonObject data = new JsonObject();
        data.add("avatar", account.get("avatar"));
        return Reply.ok(data);
    }

    private Map<String, String> smsCodes() {
        return ((AuthHandler) store.handlers.get("auth")).smsCodes;
    }

    private JsonElement editTelephone(Request req) {
        JsonObject account = req.account(store);
        String telephone = req.param("telephone", "");
        if (!telephone.matches("1\\d{10}")) {
            return Reply.error(Reply.INVALID_PARAMS, "手机号码错误");
        }
        if (!req.param("code", "").equals(smsCodes().get(telephone))) {
            return Reply.error(Reply.INVALID_PARAMS, "验证码错误");
        }
        smsCodes().remove(telephone);
        account.addProperty("telephone", telephone);
        return Reply.ok();
    }

    private JsonElement departments(Request req) {
        if (!req.has("company_id")) {
            return Reply.missing("company_id");
        }
        String keyword = req.param("keyword", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("company_id").getAsString().equals(req.param("company_id")) && d.get("store_name").getAsString().contains(keyword)) {
                JsonObject shown = new JsonObject();
                shown.add("store_id", d.get("store_id"));
                shown.add("store_name", d.get("store_name"));
                found.add(shown);
            }
        }
        JsonObject data = new JsonObject();
        data.add("departments", found);
        return Reply.ok(data);
    }

    /**
     * An application to join a company's department: the account shows that company and
     * department, in review (review_status 1), until the company decides.
     */
    private JsonElement applyToJoin(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("company_id", "department_id")) {
            return Reply.missing("company_id", "department_id");
        }
        JsonObject company = store.find("companies", "company_id", req.param("company_id"));
        JsonObject department = null;
        for (JsonElement e : store.list("departments")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("company_id").getAsString().equals(req.param("company_id"))
                    && d.get("store_id").getAsString().equals(req.param("department_id"))) {
                department = d;
            }
        }
        if (company == null || department == null) {
            return Reply.error(Reply.INVALID_PARAMS, "公司或门店不存在");
        }
        JsonObject application = new JsonObject();
        application.addProperty("id", store.newId());
        application.add("account_id", account.get("account_id"));
        application.add("company_id", company.get("company_id"));
        application.add("department_id", department.get("store_id"));
        store.list("company_applications").add(application);
        account.add("company_id", company.get("company_id"));
        account.add("company_name", company.get("company_name"));
        account.add("department_id", department.get("store_id"));
        account.add("department_name", department.get("store_name"));
        account.addProperty("review_status", "1");
        return Reply.ok();
    }

    // ---- settings, feedback, sign-out ----

    private JsonObject settingsOf(JsonObject account) {
        JsonObject all = store.object("user_settings");
        String key = String.valueOf(id(account));
        if (!all.has(key)) {
            JsonObject defaults = new JsonObject();
            defaults.addProperty(MAIN_SWITCH, 1);
            defaults.addProperty("notification_collection_switch", 1);
            defaults.addProperty("notification_publish_switch", 1);
            all.add(key, defaults);
        }
        return all.getAsJsonObject(key);
    }

    private JsonElement settings(Request req) {
        JsonObject data = new JsonObject();
        data.add("notification_setting", settingsOf(req.account(store)).deepCopy());
        return Reply.ok(data);
    }

    private JsonElement changeSetting(Request req) {
        JsonObject settings = settingsOf(req.account(store));
        if (!req.has("setting_key", "setting_value")) {
            return Reply.missing("setting_key", "setting_value");
        }
        if (!settings.has(req.param("setting_key")) || !req.param("setting_value").matches("[01]")) {
            return Reply.error(Reply.INVALID_PARAMS, "参数错误: setting_key,setting_value");
        }
        // the other notifications follow the main switch: while it is off they can't be changed
        if (!req.param("setting_key").equals(MAIN_SWITCH) && settings.get(MAIN_SWITCH).getAsInt() == 0) {
            return Reply.error(Reply.INVALID_PARAMS, "新消息通知已关闭");
        }
        settings.addProperty(req.param("setting_key"), Integer.parseInt(req.param("setting_value")));
        return Reply.ok();
    }

    private JsonElement feedback(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("content")) {
            return Reply.missing("content");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("id", store.newId());
        feedback.add("account_id", account.get("account_id"));
        feedback.addProperty("content", req.param("content"));
        feedback.addProperty("create_time", System.currentTimeMillis());
        store.list("feedbacks").add(feedback);
        return Reply.ok(new JsonObject());
    }

    private JsonElement logout(Request req) {
        store.revokeTokens(id(req.account(store)));
        return Reply.ok();
    }

    // ---- listing-site ports ----
    // The agent's port accounts are the store list "site_accounts" (account_id, site_id,
    // outer_account_id, account_name, account_info, stock), which the publishing handler's /site/list
    // and publish answers read; the sites are "publish_sites".

    private JsonObject portAccount(long accountId, long siteId, String outerAccountId) {
        for (JsonElement e : store.list("site_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("account_id").getAsLong() == accountId && a.get("site_id").getAsLong() == siteId
                    && str(a, "outer_account_id").equals(outerAccountId)) {
                return a;
            }
        }
        return null;
    }

    /** Records a port account on a site; the site's sign-in can't be checked here. */
    private JsonElement addPort(long accountId, long siteId, String accountName) {
        if (store.find("publish_sites", "site_id", String.valueOf(siteId)) == null) {
            return Reply.error(Reply.INVALID_PARAMS, "不支持的网站");
        }
        for (JsonElement e : store.list("site_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("account_id").getAsLong() == accountId && a.get("site_id").getAsLong() == siteId
                    && str(a, "account_name").equals(accountName)) {
                return Reply.error(Reply.INVALID_PARAMS, "该账号已绑定");
            }
        }
        JsonObject account = new JsonObject();
        account.addProperty("account_id", accountId);
        account.addProperty("site_id", siteId);
        account.addProperty("outer_account_id", "p" + siteId + "-" + store.newId());
        account.addProperty("account_name", accountName);
        account.addProperty("account_info", "");
        account.addProperty("stock", 0);
        store.list("site_accounts").add(account);
        return Reply.ok();
    }

    private JsonElement bindSouFang(Request req) {
        long accountId = id(req.account(store));
        if (!req.has("username", "password")) {
            return Reply.missing("username", "password");
        }
        return addPort(accountId, 5, req.param("username"));
    }

    /**
     * category 4: the binding failed on the site (it has a reason), it goes at once; 2: a working
     * binding, the user confirms first; 1: nothing to unbind.
     */
    private JsonElement checkCanUnbind(Request req) {
        long accountId = id(req.account(store));
        if (!req.has("outer_account_id", "site_id")) {
            return Reply.missing("outer_account_id", "site_id");
        }
        JsonObject account = portAccount(accountId, req.longParam("site_id", 0), req.param("outer_account_id"));
        JsonObject site = store.find("publish_sites", "site_id", req.param("site_id"));
        JsonObject data = new JsonObject();
        if (account == null) {
            data.addProperty("category", 1);
            data.addProperty("info", "该账号已解除绑定");
        } else if (account.has("failure") && !str(account, "failure").isEmpty()) {
            data.addProperty("category", 4);
            data.addProperty("info", "");
        } else {
            data.addProperty("category", 2);
            data.addProperty("info", "解绑后将不能再向" + (site == null ? "该网站" : str(site, "site_name")) + "发布房源");
        }
        return Reply.ok(data);
    }

    private JsonElement unbindPort(Request req) {
        long accountId = id(req.account(store));
        if (!req.has("site", "outer_account_id")) {
            return Reply.missing("site", "outer_account_id");
        }
        JsonObject account = portAccount(accountId, req.longParam("site", 0), req.param("outer_account_id"));
        if (account == null) {
            return Reply.error(Reply.INVALID_PARAMS, "该账号已解除绑定");
        }
        store.list("site_accounts").remove(account);
        return Reply.ok();
    }

    // ---- third-party accounts ----

    private JsonObject outerAccount(String field, String value) {
        return store.find("outer_accounts", field, value);
    }

    /**
     * What the sign-in page of a site (src "binding") hands the app after the agent signed in there
     * as outerAccount: sites 1 and 2 add a port account; site 4 binds the third-party account, or,
     * when that account is tied to a telephone, asks the app to verify it and merge (20027).
     */
    JsonElement bindOuter(JsonObject account, long site, String outerAccount) {
        if (site != 4) {
            return addPort(id(account), site, outerAccount);
        }
        JsonObject outer = outerAccount("account_name", outerAccount);
        if (outer == null) {
            return Reply.error(Reply.INVALID_PARAMS, "账号或密码错误");
        }
        if (str(outer, "telephone").isEmpty()) {
            account.add("three_network_account", outer.get("account_name"));
            outer.add("bound_account_id", account.get("account_id"));
            return Reply.ok();
        }
        JsonObject data = new JsonObject();
        data.add("merge_account_id", outer.get("merge_account_id"));
        data.add("merge_outer_account_id", outer.get("merge_outer_account_id"));
        data.add("telephone", outer.get("telephone"));
        data.addProperty("site", site);
        JsonObject answer = Reply.error(OUTER_ACCOUNT_HAS_PHONE, "该账号已绑定手机号，验证手机号后可合并账号");
        answer.addProperty("status", Reply.INVALID_PARAMS);
        answer.add("data", data);
        return answer;
    }

    private JsonElement merge(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("merge_account_id", "telephone", "code")) {
            return Reply.missing("merge_account_id", "telephone", "code");
        }
        JsonObject outer = outerAccount("merge_account_id", req.param("merge_account_id"));
        if (outer == null || !str(outer, "telephone").equals(req.param("telephone"))) {
            return Reply.error(Reply.INVALID_PARAMS, "账号不存在");
        }
        if (!req.param("code").equals(smsCodes().get(req.param("telephone")))) {
            return Reply.error(Reply.INVALID_PARAMS, "验证码错误");
        }
        smsCodes().remove(req.param("telephone"));
        account.add("three_network_account", outer.get("account_name"));
        outer.add("bound_account_id", account.get("account_id"));
        return Reply.ok();
    }

    private JsonElement unbindVipAccount(Request req) {
        JsonObject account = req.account(store);
        String name = str(account, "three_network_account");
        if (name.isEmpty()) {
            return Reply.error(Reply.INVALID_PARAMS, "没有绑定的账号");
        }
        JsonObject outer = outerAccount("account_name", name);
        if (outer != null) {
            outer.addProperty("bound_account_id", 0);
        }
        account.addProperty("three_network_account", "");
        return Reply.ok();
    }
}

/*
 * Part of the stand-in backend (see Backend): the app shell's endpoints — company search, company
 * account login with its image captcha, tokens, SMS codes and password reset, the signed-in user,
 * open cities, third-party sign-in (a listing site's web sign-in page and its callback page; the
 * WeChat code exchange against the WeChat users seeded in seed/auth.json), app version, splash
 * banners and the configuration the start chain loads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

final class AuthHandler {

    private final Store store;
    private final Random random = new Random();
    /** The code of the captcha image a device (the app's uuid parameter) was shown last. */
    final Map<String, String> captchas = new HashMap<>();
    /** Accounts ("company_id/username") whose next login needs a captcha. */
    private final Set<String> needCaptcha = new HashSet<>();
    /** SMS codes sent, by telephone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Tickets a listing site handed to the callback page after a web sign-in, by account id. */
    private final Map<String, Long> siteTickets = new HashMap<>();
    /** Binding sign-ins the app opened (src "binding"), by the ticket in their page's address: the agent's account id. */
    private final Map<String, Long> bindings = new HashMap<>();
    /** Site accounts signed in to be bound (account_id, site, outer_account), by the callback page's ticket. */
    private final Map<String, JsonObject> bindTickets = new HashMap<>();

    /** The host of the callback page the listing sites redirect to after their sign-in. */
    static final String SITE_CALLBACK_HOST = "http://api.auth-site.example";
    /** The host of the callback page after a binding sign-in: the one the binding screen watches. */
    static final String BIND_CALLBACK_HOST = "http://api.portal.example";

    private AuthHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        AuthHandler h = new AuthHandler(store);
        store.handlers.put("auth", h);
        store.seed("auth");
        // the app accounts behind the listing-site and WeChat sign-ins
        for (String list : new String[]{"site_sign_ins", "weixin_users"}) {
            for (JsonElement e : store.list(list)) {
                store.list("accounts").add(e.getAsJsonObject().get("account"));
            }
        }
        r.get("/company/queryByName", h::companies);
        r.post("/user/login", h::login);
        r.raw("GET", "/Kaptcha.jpg", (req, ex) -> h.captcha(req, ex));
        r.post("/auth/authorize", h::refresh);
        r.post("/auth/log", req -> {
            req.account(store);
            return Reply.ok();
        });
        r.get("/user/show", req -> {
            JsonObject user = new JsonObject();
            user.add("user", publicUser(req.account(store)));
            return Reply.ok(user);
        });
        r.post("/sms/sendByName", h::sendByName);
        r.post("/user/restPwd", h::resetPassword);
        r.get("/sms/send", h::sendSms);
        r.get("/user/getOpenCities", req -> Reply.ok(store.list("cities")));
        r.post("/user/updateUserInfo", h::updateUserInfo);
        r.get("/auth/authorize/outer", req -> {
            String page = System.getProperty("stub.backend.url") + "/auth/site/" + req.param("site", "0");
            if ("binding".equals(req.param("src"))) {
                // the site account signed in on this page is bound to the signed-in agent
                String ticket = newTicket();
                h.bindings.put(ticket, req.account(store).get("account_id").getAsLong());
                page += "?bind=" + ticket;
            }
            JsonObject target = new JsonObject();
            target.addProperty("target", page);
            return Reply.ok(target);
        });
        r.raw("GET", "/auth/site/", (req, ex) -> h.sitePage(req, ex, null));
        r.raw("POST", "/auth/site/", h::siteSignIn);
        r.prefix("/auth/site/");
        r.raw("GET", "/auth/authorize/outer/callback/", h::siteCallback);
        r.prefix("/auth/authorize/outer/callback/");
        r.post("/auth/weixin/login", req -> {
            JsonObject account = h.weixinAccount(req.param("code", ""));
            return account == null ? Reply.error(Reply.INVALID_PARAMS, "授权失败") : Reply.ok(h.signIn(account));
        });
        r.get("/auth/weixin/checkPerson", req -> {
            JsonObject account = h.weixinAccount(req.param("code", ""));
            JsonObject result = new JsonObject();
            result.addProperty("result", account != null
                    && account.get("account_id").getAsString().equals(req.param("account_id", "")));
            return Reply.ok(result);
        });
        r.get("/app/version/v2/check", req -> {
            JsonObject v = store.object("app_version");
            boolean newer = newer(v.get("version").getAsString(), req.param("app_version", "0"));
            JsonObject data = new JsonObject();
            data.addProperty("update_status", newer ? "1" : "0");
            data.addProperty("update_type", newer && v.get("force").getAsBoolean() ? "2" : "1");
            return Reply.ok(data);
        });
        r.get("/app/version/check", req -> {
            JsonObject v = store.object("app_version");
            JsonObject data = new JsonObject();
            if (newer(v.get("version").getAsString(), req.param("app_version", "0"))) {
                JsonObject newVersion = new JsonObject();
                newVersion.add("version", v.get("version"));
                newVersion.add("description", v.get("description"));
                newVersion.addProperty("download_url", System.getProperty("stub.backend.url")
                        + "/app/download/" + v.get("version").getAsString() + ".apk");
                data.add("new_version", newVersion);
            }
            return Reply.ok(data);
        });
        r.raw("GET", "/pages/", h::webPage);
        r.prefix("/pages/");
        r.raw("GET", "/app/download/", (req, ex) -> h.apk(req, ex));
        r.prefix("/app/download/");
        r.get("/banner/list", req -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.list("banners")) {
                if (e.getAsJsonObject().get("category").getAsString().equals(req.param("category", "1"))) {
                    JsonObject banner = e.getAsJsonObject().deepCopy();
                    banner.addProperty("source", Images.url(banner.get("source").getAsString()));
                    JsonObject ext = banner.getAsJsonObject("ext");
                    ext.addProperty("url", Images.url(ext.get("url").getAsString()));
                    banners.add(banner);
                }
            }
            JsonObject data = new JsonObject();
            data.add("banners", banners);
            return Reply.ok(data);
        });
        r.get("/configuration/workbench", req -> Reply.ok(store.object("workbench_configuration")));
        r.get("/configuration/permission/button", req -> {
            // the buttons the agent's role may use ("button_permissions" by role id)
            JsonObject byRole = store.object("button_permissions");
            String role = req.account(store).get("role_id").getAsString();
            return Reply.ok(byRole.has(role) ? byRole.get(role) : new JsonObject());
        });
        r.get("/personalizedConfiguration/getPushBlockList", h::pushBlocks);
        r.get("/configuration/xiaohao", req -> {
            JsonObject conf = store.object("xiaohao_configuration").deepCopy();
            if (conf.get("version").getAsString().equals(req.param("version", ""))) {
                // the app holds this version already: the lists are not sent again
                conf.remove("collection_privacy_call");
                conf.remove("network_call_import");
            }
            return Reply.ok(conf);
        });
        r.get("/condition/district", req -> {
            JsonObject data = new JsonObject();
            JsonObject byCity = store.object("districts");
            // the pickers take the first entry for "不限" (value -1) and list the districts after it
            JsonArray districts = new JsonArray();
            JsonObject any = new JsonObject();
            any.addProperty("name", "不限");
            any.addProperty("value", "-1");
            any.add("blocks", new JsonArray());
            districts.add(any);
            if (byCity.has(req.param("city_id", ""))) {
                districts.addAll(byCity.getAsJsonArray(req.param("city_id")));
            }
            data.add("districts", districts);
            return Reply.ok(data);
        });
    }

    /** The account as the app sees it: everything but the password. */
    static JsonObject publicUser(JsonObject account) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        return user;
    }

    private JsonElement companies(Request req) {
        String keywords = req.param("keywords", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("companies")) {
            if (!keywords.isEmpty() && e.getAsJsonObject().get("company_name").getAsString().contains(keywords)) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("companies", found);
        return Reply.ok(data);
    }

    private JsonObject accountByName(Request req) {
        for (JsonElement e : store.list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("account_name").getAsString().equals(req.param("username"))
                    && a.get("company_id").getAsString().equals(req.param("company_id"))) {
                return a;
            }
        }
        return null;
    }

    private JsonElement login(Request req) {
        if (!req.has("company_id", "username", "password")) {
            return Reply.missing("company_id", "username", "password");
        }
        String key = req.param("company_id") + "/" + req.param("username");
        if (needCaptcha.contains(key)) {
            String drawn = captchas.get(req.param("uuid", ""));
            if (drawn == null || !drawn.equals(req.param("code", ""))) {
                return Reply.error(Reply.IMAGE_VERIFY_CODE_ERROR, "验证码错误");
            }
            captchas.remove(req.param("uuid", ""));
        }
        JsonObject account = accountByName(req);
        if (account == null || !account.get("password").getAsString().equals(req.param("password"))) {
            needCaptcha.add(key);
            return Reply.error(Reply.LOGIN_PASSWORD_ERROR, "账号或密码错误");
        }
        needCaptcha.remove(key);
        return Reply.ok(signIn(account));
    }

    /** Tokens and user for a signed-in account, as login answers them. */
    JsonObject signIn(JsonObject account) {
        long id = account.get("account_id").getAsLong();
        JsonObject data = new JsonObject();
        data.add("user", publicUser(account));
        data.addProperty("acces_token", store.issueToken(id));
        data.addProperty("refresh_token", store.issueRefreshToken(id));
        data.addProperty("expire", "7200");
        return data;
    }

    private JsonElement refresh(Request req) {
        Long id = store.accountOfRefreshToken(req.param("refresh_token"));
        if (id == null) {
            return Reply.error(Reply.REFRESH_TOKEN_INVALID, "refresh_token 不合法");
        }
        JsonObject data = new JsonObject();
        data.addProperty("acces_token", store.issueToken(id));
        data.addProperty("expire", "7200");
        return Reply.ok(data);
    }

    private String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    private static String masked(String telephone) {
        return telephone.length() < 7 ? telephone : telephone.substring(0, 3) + "****" + telephone.substring(7);
    }

    private JsonElement sendByName(Request req) {
        if (!req.has("company_id", "username")) {
            return Reply.missing("company_id", "username");
        }
        JsonObject account = accountByName(req);
        if (account == null) {
            return Reply.error(Reply.INVALID_PARAMS, "账号不存在");
        }
        return sent(account.get("telephone").getAsString());
    }

    private JsonElement sent(String telephone) {
        smsCodes.put(telephone, newCode());
        JsonObject value = new JsonObject();
        value.addProperty("telephone", masked(telephone));
        JsonObject data = new JsonObject();
        data.addProperty("message", "验证码已发送至##telephone##");
        data.add("value", value);
        return Reply.ok(data);
    }

    private JsonElement resetPassword(Request req) {
        if (!req.has("company_id", "username", "code", "password")) {
            return Reply.missing("company_id", "username", "code", "password");
        }
        JsonObject account = accountByName(req);
        if (account == null) {
            return Reply.error(Reply.INVALID_PARAMS, "账号不存在");
        }
        String telephone = account.get("telephone").getAsString();
        if (!req.param("code").equals(smsCodes.get(telephone))) {
            return Reply.error(Reply.INVALID_PARAMS, "验证码错误");
        }
        smsCodes.remove(telephone);
        account.addProperty("password", req.param("password"));
        return Reply.ok();
    }

    private JsonElement sendSms(Request req) {
        if (!req.has("telephone") || !req.param("telephone").matches("1\\d{10}")) {
            return Reply.error(Reply.INVALID_PARAMS, "手机号码错误");
        }
        return sent(req.param("telephone"));
    }

    private JsonElement updateUserInfo(Request req) {
        JsonObject account = req.account(store);
        if (req.has("telephone")) {
            if (!req.param("code", "").equals(smsCodes.get(req.param("telephone")))) {
                return Reply.error(Reply.INVALID_PARAMS, "验证码错误");
            }
            account.addProperty("telephone", req.param("telephone"));
            account.addProperty("need_check_phone", false);
        }
        if (req.has("city_id")) {
            account.addProperty("city_id", req.longParam("city_id", 0));
        }
        return Reply.ok();
    }

    /**
     * The blocks (comma-separated block values) the signed-in agent picked for pushes, type 1
     * (collection) or 2 (cooperation); "-1" while none are picked. Read from where the discovery
     * area's changePushBlockList keeps them (disc_account_state / account id / push_blocks).
     */
    private JsonElement pushBlocks(Request req) {
        String account = req.account(store).get("account_id").getAsString();
        JsonObject states = store.object("disc_account_state");
        JsonObject state = states.has(account) ? states.getAsJsonObject(account) : new JsonObject();
        JsonObject lists = state.has("push_blocks") ? state.getAsJsonObject("push_blocks") : new JsonObject();
        String type = req.param("type", "1");
        return Reply.ok(lists.has(type) ? lists.get(type) : new com.google.gson.JsonPrimitive("-1"));
    }

    /**
     * The version the app reports (its app_version parameter) against the one published (the
     * store's "app_version": version, description, force). A test publishes a newer one there.
     */
    static boolean newer(String published, String installed) {
        String[] p = published.split("\\.");
        String[] i = installed.split("\\.");
        for (int n = 0; n < Math.max(p.length, i.length); n++) {
            int a = n < p.length ? Integer.parseInt(p[n]) : 0;
            int b = n < i.length ? Integer.parseInt(i[n]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /** The installation package of the published version (a zip with the version in it). */
    private void apk(Request req, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        String version;
        synchronized (store) {
            version = store.object("app_version").get("version").getAsString();
        }
        if (!req.path.equals("/app/download/" + version + ".apk")) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            out.write(version.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            out.closeEntry();
        }
        Router.send(ex, 200, "application/vnd.android.package-archive", zip.toByteArray());
    }

    /**
     * The app's web pages (ads, help) the web screens open: /pages/NAME from the store's
     * "web_pages" (title and body), 404 for another name.
     */
    private void webPage(Request req, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        JsonObject page;
        synchronized (store) {
            JsonObject pages = store.object("web_pages");
            String name = req.path.substring("/pages/".length());
            page = pages.has(name) ? pages.getAsJsonObject(name) : null;
        }
        if (page == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        sendHtml(ex, "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString() + "</title></head><body>"
                + page.get("body").getAsString() + "</body></html>");
    }

    /** The app account of the WeChat user a WeChat authorisation code stands for, or null. */
    private JsonObject weixinAccount(String code) {
        JsonObject user = store.find("weixin_users", "code", code);
        return user == null ? null : store.find("accounts", "account_id", user.getAsJsonObject("account").get("account_id").getAsString());
    }

    /** The site number of a path such as /auth/site/2 or /auth/site/2/login. */
    private static String siteOf(String path, String prefix) {
        String rest = path.substring(prefix.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * A listing site's sign-in page: a form of account and password (with the last error); a
     * binding's page posts its ticket with the form.
     */
    private void sitePage(Request req, com.sun.net.httpserver.HttpExchange ex, String error) throws IOException {
        String site = siteOf(req.path, "/auth/site/");
        String bind = req.has("bind") ? "?bind=" + java.net.URLEncoder.encode(req.param("bind"), java.nio.charset.StandardCharsets.UTF_8) : "";
        String html = "<html><head><meta charset=\"utf-8\"><title>房源网站登录</title></head><body>"
                + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/auth/site/" + site + "/login" + bind + "\">"
                + "<input name=\"username\" placeholder=\"账号\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
                + "<button type=\"submit\">登录</button></form></body></html>";
        sendHtml(ex, html);
    }

    private static String newTicket() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /** The site account of a seeded list (site, nameField, password) that the form names, or null. */
    private JsonObject siteAccount(String list, String nameField, String site, Request req) {
        for (JsonElement e : store.list(list)) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("site").getAsString().equals(site) && a.get(nameField).getAsString().equals(req.param("username", ""))
                    && a.has("password") && a.get("password").getAsString().equals(req.param("password", ""))) {
                return a;
            }
        }
        return null;
    }

    /**
     * The site's form: a known site account goes on to the callback page (redirect with a one-time
     * ticket); anything else gets the form again with the error. A login signs in as the app
     * account of "site_sign_ins"; a binding (its ticket in "bind") signs in as a site account of
     * "outer_accounts", to be bound to the agent who opened the page.
     */
    private void siteSignIn(Request req, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        String site = siteOf(req.path, "/auth/site/");
        String ticket = newTicket();
        String host = null;
        synchronized (store) {
            if (req.has("bind")) {
                JsonObject outer = siteAccount("outer_accounts", "account_name", site, req);
                Long accountId = bindings.get(req.param("bind"));
                if (outer != null && accountId != null) {
                    bindings.remove(req.param("bind"));
                    JsonObject signedIn = new JsonObject();
                    signedIn.addProperty("account_id", accountId);
                    signedIn.addProperty("site", Long.parseLong(site));
                    signedIn.add("outer_account", outer.get("account_name"));
                    bindTickets.put(ticket, signedIn);
                    host = BIND_CALLBACK_HOST;
                }
            } else {
                JsonObject a = siteAccount("site_sign_ins", "username", site, req);
                if (a != null) {
                    siteTickets.put(ticket, a.getAsJsonObject("account").get("account_id").getAsLong());
                    host = SITE_CALLBACK_HOST;
                }
            }
        }
        if (host == null) {
            sitePage(req, ex, "账号或密码错误");
            return;
        }
        ex.getResponseHeaders().set("Location", host + "/auth/authorize/outer/callback/" + site + "?ticket=" + ticket);
        ex.sendResponseHeaders(302, -1);
    }

    /**
     * The callback page after a site sign-in: its script hands the answer to the app's "Authorize"
     * interface when the app calls authorizeAndroid(): after a login the login answer (tokens and
     * user, as /user/login answers them), after a binding the binding's answer (ProfileHandler's
     * bindOuter). An unknown or used ticket hands over an error answer.
     */
    private void siteCallback(Request req, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        JsonElement answer;
        synchronized (store) {
            String ticket = req.param("ticket", "");
            Long id = siteTickets.remove(ticket);
            JsonObject bound = bindTickets.remove(ticket);
            if (bound != null) {
                answer = ((ProfileHandler) store.handlers.get("profile")).bindOuter(
                        store.find("accounts", "account_id", bound.get("account_id").getAsString()),
                        bound.get("site").getAsLong(), bound.get("outer_account").getAsString());
            } else {
                answer = id == null ? Reply.error(Reply.INVALID_PARAMS, "授权已失效，请重新登录")
                        : Reply.ok(signIn(store.find("accounts", "account_id", String.valueOf(id))));
            }
        }
        String json = answer.toString().replace("\\", "\\\\").replace("'", "\\'");
        sendHtml(ex, "<html><head><meta charset=\"utf-8\"><script>function authorizeAndroid(){Authorize.authInfo('"
                + json + "');}</script></head><body>授权成功</body></html>");
    }

    private static void sendHtml(com.sun.net.httpserver.HttpExchange ex, String html) throws IOException {
        Router.send(ex, 200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * A captcha image of four digits drawn as seven-segment bars; the digits are kept as the
     * device's code (a new image replaces the one before).
     */
    private void captcha(Request req, com.sun.net.httpserver.HttpExchange ex) throws IOException {
        String code = newCode();
        synchronized (store) {
            captchas.put(req.param("uuid", ""), code);
        }
        int[] segments = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 48);
        g.setColor(new java.awt.Color(0x33, 0x33, 0x99));
        for (int i = 0; i < 4; i++) {
            int s = segments[code.charAt(i) - '0'];
            int x = 10 + i * 27;
            int[][] bars = {{x, 6, 16, 4}, {x + 14, 6, 4, 18}, {x + 14, 24, 4, 18}, {x, 40, 16, 4},
                    {x, 24, 4, 18}, {x, 6, 4, 18}, {x, 22, 16, 4}};
            for (int b = 0; b < 7; b++) {
                if ((s & (1 << b)) != 0) {
                    g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        Router.send(ex, 200, "image/png", png.toByteArray());
    }
}

/*
 * Part of the stand-in backend (see Backend): the discovery tab's endpoints — collected houses
 * (entrusted and personal, their details, owner contacts counted against a daily allowance, the
 * privacy number, collecting into stock, problem feedback, the push region), new-house
 * distribution (projects, house types, listings, open cities, bookings and their records) and
 * cooperation (other agents' resources, the agent's own releases, contacts counted against a daily
 * allowance, cooperations, comments). Seed: seed/discovery.json. Every account is a non-paying
 * one unless its "is_vip" is set true.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class DiscoveryHandler {

    /** The app's ResponseCode numbers this area answers with. */
    static final int NO_AUTHORITY_FOR_COLLECT = 20063;
    static final int HOUSE_COMPANY_HAS_COLLECTED = 20064;
    static final int GET_SMALL_TEL_FAILED = 20065;

    private final Store store;

    private DiscoveryHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("discovery");
        // seeded bookings of a few days ago (still under protection) get their dates now
        for (JsonElement e : store.list("disc_fenxiao_customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("days_ago")) {
                String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        new Date(System.currentTimeMillis() - c.remove("days_ago").getAsLong() * 86400000L));
                c.addProperty("create_time", at);
                c.addProperty("status_time", at);
                c.addProperty("status_time1", at);
            }
        }
        DiscoveryHandler h = new DiscoveryHandler(store);
        store.handlers.put("discovery", h);
        // collected houses
        r.get("/house/internet/list", h::internetList);
        r.get("/house/collection/list", h::collectionList);
        r.get("/house/remain", h::remain);
        r.get("/house/collection/show", h::collectionShow);
        r.get("/house/contact", h::contact);
        r.get("/switch/checkIsOpen", h::privacySwitch);
        r.get("/communication/privacy/getSmallPhoneNumber", h::smallPhoneNumber);
        r.get("/house/storage", h::storage);
        r.get("/house/collection/configuration", req -> {
            JsonObject data = new JsonObject();
            data.add("feedback_problems", store.list("disc_collect_feedback_problems"));
            return Reply.ok(data);
        });
        r.post("/house/problemFeedback", h::problemFeedback);
        r.get("/personalizedConfiguration/getPushBlockList", h::pushBlocks);
        r.post("/personalizedConfiguration/changePushBlockList", h::changePushBlocks);
        r.get("/community/list", h::communities);
        // new-house distribution
        r.get("/fenxiao/getOpenCityList", req -> Reply.ok(store.list("disc_fenxiao_cities")));
        r.get("/fenxiao/getfxloupans/", h::loupans);
        r.get("/fenxiao/getfxloupan/", h::loupan);
        r.get("/fenxiao/getfxprops/", h::props);
        r.get("/fenxiao/getfxprop/", h::prop);
        r.get("/fenxiao/checkallowbook/", h::checkAllowBook);
        r.get("/fenxiao/addbook/", h::addBook);
        r.get("/fenxiao/querycustomer/", h::queryCustomer);
        // cooperation
        r.get("/cooperation/entry/visible", req -> {
            req.account(store);
            JsonObject data = new JsonObject();
            boolean open = false;
            for (JsonElement e : store.object("disc_coop_config").getAsJsonArray("open_cities")) {
                open |= e.getAsString().equals(req.param("city_id", ""));
            }
            data.addProperty("result", open);
            return Reply.ok(data);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static boolean isVip(JsonObject account) {
        JsonElement vip = account.get("is_vip");
        return vip != null && vip.isJsonPrimitive() && vip.getAsJsonPrimitive().isBoolean() && vip.getAsBoolean();
    }

    private static long accountId(JsonObject account) {
        return account.get("account_id").getAsLong();
    }

    /** Per-account state of this area: {"<account id>": {...}}. */
    private JsonObject state(JsonObject account) {
        JsonObject all = store.object("disc_account_state");
        String key = String.valueOf(accountId(account));
        if (!all.has(key)) {
            JsonObject s = new JsonObject();
            s.add("got", new JsonArray());
            s.add("stored", new JsonArray());
            s.add("feedback", new JsonArray());
            all.add(key, s);
        }
        return all.getAsJsonObject(key);
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Uses of a daily allowance: {"date": ..., "used": n}, reset on a new day. */
    private static int usedToday(JsonObject state, String counter) {
        String today = LocalDate.now().toString();
        JsonObject c = state.has(counter) ? state.getAsJsonObject(counter) : null;
        if (c == null || !today.equals(str(c, "date"))) {
            c = new JsonObject();
            c.addProperty("date", today);
            c.addProperty("used", 0);
            state.add(counter, c);
        }
        return c.get("used").getAsInt();
    }

    private static void useOnce(JsonObject state, String counter) {
        int used = usedToday(state, counter);
        state.getAsJsonObject(counter).addProperty("used", used + 1);
    }

    private static Set<String> csv(String value) {
        Set<String> out = new HashSet<>();
        if (value != null && !value.isEmpty() && !"-1".equals(value)) {
            out.addAll(Arrays.asList(value.split(",")));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- collected houses

    private int collectRemain(JsonObject account) {
        int daily = store.object("disc_collect_config").get("daily_contacts").getAsInt();
        return Math.max(0, daily - usedToday(state(account), "collect_contacts"));
    }

    private long publishTime(JsonObject house) {
        return System.currentTimeMillis() - house.get("minutes_ago").getAsLong() * 60000L;
    }

    /** How many more agents may get the owner's contact of this house. */
    private int houseSlots(JsonObject house) {
        int taken = 0;
        for (java.util.Map.Entry<String, JsonElement> e : store.object("disc_account_state").entrySet()) {
            if (contains(e.getValue().getAsJsonObject().getAsJsonArray("got"), str(house, "id"))) {
                taken++;
            }
        }
        return Math.max(0, house.get("slots").getAsInt() - taken);
    }

    /** A house as the lists show it (GatherHouseSecondDeputeModel). */
    private JsonObject listItem(JsonObject house, JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(house, "id"));
        o.addProperty("community_name", str(house, "community_name"));
        o.addProperty("room", Integer.parseInt(str(house, "room")));
        o.addProperty("hall", Integer.parseInt(str(house, "hall")));
        o.addProperty("area", Float.parseFloat(str(house, "area")));
        o.addProperty("price", Float.parseFloat(str(house, "price")));
        JsonArray pics = house.getAsJsonArray("pics");
        o.addProperty("cover", pics.size() > 0 ? Images.url(pics.get(0).getAsString()) : Images.url("/images/no-cover.jpg"));
        o.addProperty("source", str(house, "source"));
        o.addProperty("publish_time", publishTime(house));
        o.addProperty("remain", houseSlots(house));
        o.addProperty("current_floor", str(house, "floor"));
        o.addProperty("total_floor", str(house, "all_floor"));
        o.addProperty("feedback_flag", contains(state(account).getAsJsonArray("feedback"), str(house, "id")) ? "1" : "0");
        o.addProperty("remaining_days", "");
        return o;
    }

    private List<JsonObject> houses(long cityId, int type, int houseType, Set<String> blocks, String keywords) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("disc_collect_houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("city_id").getAsLong() == cityId && h.get("type").getAsInt() == type
                    && h.get("house_type").getAsInt() == houseType
                    && (blocks.isEmpty() || blocks.contains(str(h, "block_id")))
                    && (keywords.isEmpty() || str(h, "community_name").contains(keywords))) {
                out.add(h);
            }
        }
        out.sort((a, b) -> Long.compare(a.get("minutes_ago").getAsLong(), b.get("minutes_ago").getAsLong()));
        return out;
    }

    private JsonObject house(String id) {
        return store.find("disc_collect_houses", "id", id);
    }

    private JsonElement internetList(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("city_id")) {
            return Reply.missing("city_id");
        }
        long cityId = req.longParam("city_id", 0);
        Set<String> blocks = csv(req.param("block"));
        long since = req.longParam("last_updated", 0);
        JsonArray list = new JsonArray();
        for (JsonObject h : houses(cityId, 2, 1, blocks, "")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(h, "id"));
            JsonArray pics = h.getAsJsonArray("pics");
            o.addProperty("cover", pics.size() > 0 ? Images.url(pics.get(0).getAsString()) : Images.url("/images/no-cover.jpg"));
            o.addProperty("community_name", str(h, "community_name"));
            o.addProperty("room", Integer.parseInt(str(h, "room")));
            o.addProperty("hall", Integer.parseInt(str(h, "hall")));
            o.addProperty("area", str(h, "area"));
            o.addProperty("price", str(h, "price"));
            o.addProperty("publish_time", publishTime(h));
            list.add(o);
        }
        int delegates = 0;
        for (JsonObject h : houses(cityId, 1, 1, blocks, "")) {
            if (publishTime(h) > since) {
                delegates++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("delegate_count", delegates);
        data.add("houses", list);
        return Reply.ok(data);
    }

    /** type 1 entrusted, 2 personal, 3 those the account collected into stock. */
    private JsonElement collectionList(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("type", "house_type")) {
            return Reply.missing("type", "house_type");
        }
        int type = (int) req.longParam("type", 1);
        int houseType = (int) req.longParam("house_type", 1);
        long cityId = req.longParam("city_id", account.get("city_id").getAsLong());
        List<JsonObject> found;
        if (type == 3) {
            found = new ArrayList<>();
            JsonArray stored = state(account).getAsJsonArray("stored");
            for (int i = stored.size() - 1; i >= 0; i--) {
                JsonObject h = house(stored.get(i).getAsString());
                if (h != null && h.get("house_type").getAsInt() == houseType) {
                    found.add(h);
                }
            }
        } else {
            found = houses(cityId, type, houseType, csv(req.param("block")), req.param("keywords", ""));
        }
        int page = (int) Math.max(1, req.longParam("page", 1));
        int size = (int) Math.max(1, req.longParam("pagesize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            items.add(listItem(found.get(i), account));
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("count", found.size());
        data.add("houses", items);
        return Reply.ok(data);
    }

    private JsonElement remain(Request req) {
        JsonObject account = req.account(store);
        JsonObject data = new JsonObject();
        data.addProperty("remain", collectRemain(account));
        return Reply.ok(data);
    }

    /**
     * The owner as the account may see it: 1 contact not got yet, 2 got and not in stock, 3 in
     * stock, 4 no agent may get it any more. The number is shown only once got.
     */
    private JsonObject owner(JsonObject house, JsonObject account) {
        JsonObject s = state(account);
        String id = str(house, "id");
        boolean got = contains(s.getAsJsonArray("got"), id);
        int status = contains(s.getAsJsonArray("stored"), id) ? 3 : got ? 2 : houseSlots(house) > 0 ? 1 : 4;
        JsonObject o = new JsonObject();
        JsonObject seeded = house.getAsJsonObject("owner");
        o.addProperty("name", got ? str(seeded, "name") : "");
        o.addProperty("telephone", got ? str(seeded, "telephone") : "");
        o.addProperty("status", status);
        o.addProperty("remain", collectRemain(account));
        return o;
    }

    private JsonElement collectionShow(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = house(req.param("house_id"));
        JsonObject data = new JsonObject();
        if (h == null) {
            return Reply.ok(data);
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "title", "community_name", "address", "price", "unit_price", "area", "room",
                "hall", "floor", "all_floor", "orientation", "fitment", "description", "source"}) {
            o.addProperty(f, str(h, f));
        }
        o.addProperty("publish_time", publishTime(h));
        o.addProperty("feedback_flag", contains(state(account).getAsJsonArray("feedback"), str(h, "id")) ? "1" : "0");
        JsonArray pics = new JsonArray();
        for (JsonElement p : h.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.addProperty("src", Images.url(p.getAsString()));
            pic.addProperty("thumb", Images.url(p.getAsString()));
            pics.add(pic);
        }
        o.add("pics", pics);
        o.add("owner", owner(h, account));
        data.add("house", o);
        return Reply.ok(data);
    }

    /** Getting the owner's contact: paying accounts only, one of the day's allowance. */
    private JsonElement contact(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = house(req.param("house_id"));
        if (h == null) {
            return Reply.error(Reply.INVALID_PARAMS, "房源不存在");
        }
        if (!isVip(account)) {
            return Reply.error(NO_AUTHORITY_FOR_COLLECT, "开通会员后才能获取房东联系方式");
        }
        JsonObject s = state(account);
        String id = str(h, "id");
        if (!contains(s.getAsJsonArray("got"), id)) {
            if (houseSlots(h) == 0) {
                JsonObject o = owner(h, account);
                return Reply.ok(o);
            }
            if (collectRemain(account) == 0) {
                return Reply.error(Reply.INVALID_PARAMS, "今日剩余次数不足");
            }
            useOnce(s, "collect_contacts");
            s.getAsJsonArray("got").add(id);
        }
        return Reply.ok(owner(h, account));
    }

    private JsonElement privacySwitch(Request req) {
        req.account(store);
        JsonObject config = store.object("disc_collect_config");
        JsonObject data = new JsonObject();
        data.add("collection_privacy_call", config.get("collection_privacy_call"));
        data.add("rent_collection_privacy_call", config.get("rent_collection_privacy_call"));
        return Reply.ok(data);
    }

    /**
     * A privacy number standing between the agent and the mobile called: the same mobile gets the
     * same small number; a number that is not a mobile gets none.
     */
    private JsonElement smallPhoneNumber(Request req) {
        JsonObject account = req.account(store);
        if (!str(account, "telephone").matches("1\\d{10}")) {
            return Reply.error(GET_SMALL_TEL_FAILED, "获取经纪人小号失败");
        }
        String called = req.param("called_number", "");
        JsonObject data = new JsonObject();
        data.addProperty("small_phone_number", called.matches("1\\d{10}") ? "1709000" + called.substring(7) : "");
        return Reply.ok(data);
    }

    /** Collecting a house whose contact the account got into its stock. */
    private JsonElement storage(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = house(req.param("house_id"));
        if (h == null) {
            return Reply.error(Reply.INVALID_PARAMS, "房源不存在");
        }
        JsonObject s = state(account);
        String id = str(h, "id");
        if (!contains(s.getAsJsonArray("got"), id)) {
            return Reply.error(NO_AUTHORITY_FOR_COLLECT, "请先获取房东联系方式");
        }
        if (contains(s.getAsJsonArray("stored"), id)) {
            return Reply.error(HOUSE_COMPANY_HAS_COLLECTED, "您已经收藏该房源");
        }
        s.getAsJsonArray("stored").add(id);
        return Reply.ok();
    }

    private JsonElement problemFeedback(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("house_id", "reason_id")) {
            return Reply.missing("house_id", "reason_id");
        }
        JsonObject h = house(req.param("house_id"));
        if (h == null || store.find("disc_collect_feedback_problems", "enumId", req.param("reason_id")) == null) {
            return Reply.error(Reply.INVALID_PARAMS, "参数错误");
        }
        JsonArray feedback = state(account).getAsJsonArray("feedback");
        if (!contains(feedback, str(h, "id"))) {
            feedback.add(str(h, "id"));
        }
        return Reply.ok();
    }

    /** The push region (type 1 collection, 2 cooperation): comma-joined block ids or "-1". */
    private JsonElement pushBlocks(Request req) {
        JsonObject account = req.account(store);
        JsonObject lists = state(account).has("push_blocks") ? state(account).getAsJsonObject("push_blocks") : new JsonObject();
        String type = req.param("type", "1");
        return Reply.ok(lists.has(type) ? lists.get(type) : new com.google.gson.JsonPrimitive("-1"));
    }

    private JsonElement changePushBlocks(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("push_block_id_list")) {
            return Reply.missing("push_block_id_list");
        }
        JsonObject s = state(account);
        if (!s.has("push_blocks")) {
            s.add("push_blocks", new JsonObject());
        }
        s.getAsJsonObject("push_blocks").addProperty(req.param("type", "1"), req.param("push_block_id_list"));
        return Reply.ok();
    }

    private JsonElement communities(Request req) {
        req.account(store);
        String keywords = req.param("keywords", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("disc_communities")) {
            if (!keywords.isEmpty() && str(e.getAsJsonObject(), "community_name").contains(keywords)) {
                found.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("communities", found);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- new-house distribution

    private JsonObject loupanById(String fxId) {
        return store.find("disc_fenxiao_loupans", "fx_id", fxId);
    }

    private JsonElement loupans(Request req) {
        req.account(store);
        if (!req.has("city_id")) {
            return Reply.missing("city_id");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("disc_fenxiao_loupans")) {
            if (e.getAsJsonObject().get("city_id").getAsString().equals(req.param("city_id"))) {
                found.add(e.getAsJsonObject());
            }
        }
        int page = (int) Math.max(1, req.longParam("page", 1));
        int size = (int) Math.max(1, req.longParam("pagesize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject l = found.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"fx_id", "loupan_name", "yongjin", "region_title", "status_sale", "subregion_title",
                    "address", "start_time", "end_time", "download_pdf_url"}) {
                o.addProperty(f, str(l, f));
            }
            o.addProperty("fx_rule_url", Images.url(str(l, "fx_rule_url")));
            o.addProperty("app_fx_rule_url", Images.url(str(l, "app_fx_rule_url")));
            o.add("price_shown", l.get("price_shown"));
            o.addProperty("loupan_image", Images.url(l.getAsJsonArray("loupan_image").get(0).getAsString()));
            o.addProperty("prop_num", propsOf(str(l, "fx_id")).size());
            o.addProperty("fx_customer_num", customersOf(str(l, "fx_id")));
            o.add("book_protect_time", l.get("book_protect_time"));
            o.add("book_type", l.get("book_type"));
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("fxloupans", items);
        data.addProperty("total_cnt", found.size());
        data.addProperty("count", items.size());
        data.addProperty("page", page);
        data.addProperty("pagesize", size);
        return Reply.ok(data);
    }

    private List<JsonObject> propsOf(String fxId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("disc_fenxiao_props")) {
            if (str(e.getAsJsonObject(), "fx_id").equals(fxId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private int customersOf(String fxId) {
        int n = 0;
        for (JsonElement e : store.list("disc_fenxiao_customers")) {
            if (str(e.getAsJsonObject(), "fx_id").equals(fxId)) {
                n++;
            }
        }
        return n;
    }

    private JsonElement loupan(Request req) {
        req.account(store);
        if (!req.has("fx_id")) {
            return Reply.missing("fx_id");
        }
        JsonObject l = loupanById(req.param("fx_id"));
        JsonObject data = new JsonObject();
        if (l == null) {
            return Reply.ok(data);
        }
        JsonObject o = l.deepCopy();
        o.remove("city_id");
        o.remove("crm_mobiles");
        o.addProperty("prop_num", propsOf(str(l, "fx_id")).size());
        o.addProperty("fx_customer_num", customersOf(str(l, "fx_id")));
        o.addProperty("book_type", str(l, "book_type"));
        o.addProperty("fx_rule_url", Images.url(str(l, "fx_rule_url")));
        o.addProperty("app_fx_rule_url", Images.url(str(l, "app_fx_rule_url")));
        o.addProperty("tw_loupan_url", Images.url(str(l, "tw_loupan_url")));
        JsonArray images = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("loupan_image")) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", Images.url(e.getAsString()));
            images.add(img);
        }
        o.add("loupan_image", images);
        for (JsonElement e : o.getAsJsonArray("huxing")) {
            JsonObject hx = e.getAsJsonObject();
            hx.addProperty("huxing_image", Images.url(str(hx, "huxing_image")));
        }
        data.add("fxloupan", o);
        return Reply.ok(data);
    }

    private JsonElement props(Request req) {
        req.account(store);
        if (!req.has("fx_id")) {
            return Reply.missing("fx_id");
        }
        JsonObject l = loupanById(req.param("fx_id"));
        List<JsonObject> found = l == null ? new ArrayList<>() : propsOf(str(l, "fx_id"));
        int page = (int) Math.max(1, req.longParam("p", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * 20; i < Math.min(found.size(), page * 20); i++) {
            JsonObject p = found.get(i);
            JsonObject o = new JsonObject();
            o.add("prop_id", p.get("prop_id"));
            o.addProperty("img_url", Images.url(str(p, "img_url")));
            o.addProperty("loupan_name", str(l, "loupan_name"));
            for (String f : new String[]{"building", "unit_num", "prop_floor", "prop_num", "housetype", "price", "area",
                    "yongjin", "sale_status", "sale_status_name"}) {
                o.addProperty(f, str(p, f));
            }
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("fxprops", items);
        return Reply.ok(data);
    }

    private JsonElement prop(Request req) {
        req.account(store);
        if (!req.has("fx_id", "prop_id")) {
            return Reply.missing("fx_id", "prop_id");
        }
        JsonObject data = new JsonObject();
        JsonObject l = loupanById(req.param("fx_id"));
        JsonObject p = store.find("disc_fenxiao_props", "prop_id", req.param("prop_id"));
        if (l == null || p == null || !str(p, "fx_id").equals(str(l, "fx_id"))) {
            return Reply.ok(data);
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"loupan_name", "region_title", "subregion_title", "address", "jiaofang_date",
                "yongjin_rule", "jiangjin_rule", "deal_duration_time"}) {
            o.addProperty(f, str(l, f));
        }
        for (String f : new String[]{"building", "unit_num", "prop_floor", "prop_num", "lat", "lng", "housetype", "area",
                "price", "prop_type", "pay_mode", "sale_status", "sale_status_name"}) {
            o.addProperty(f, str(p, f));
        }
        String share = Images.url("/pages/fenxiao/prop/" + str(p, "prop_id"));
        o.addProperty("share_url", share);
        o.addProperty("share_short_url", share);
        o.addProperty("share_sms", str(l, "loupan_name") + " " + str(p, "housetype") + " " + str(p, "price") + "万 " + share);
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("prop_images")) {
            images.add(Images.url(e.getAsString()));
        }
        o.add("prop_images", images);
        data.add("fxprop", o);
        return Reply.ok(data);
    }

    /** A mobile as the project's booking type asks for it: 11 digits, the last six, or 3 + 4. */
    private static boolean mobileFits(JsonObject loupan, String mobile) {
        switch (loupan.get("book_type").getAsInt()) {
            case 1:
                return mobile.matches("1\\d{10}");
            case 2:
                return mobile.matches("\\d{6}");
            case 3:
                return mobile.matches("1\\d{6}");
            default:
                return false;
        }
    }

    /**
     * A mobile as eleven places, "*" where the booking type leaves a digit out: the full number,
     * the last six ("*****123456") or the first three and last four ("138****5678").
     */
    private static String pattern(String mobile) {
        if (mobile.length() == 11) {
            return mobile;
        }
        if (mobile.length() == 6) {
            return "*****" + mobile;
        }
        if (mobile.length() == 7) {
            return mobile.substring(0, 3) + "****" + mobile.substring(3);
        }
        return "***********";
    }

    /** The same client: the places both numbers show agree. */
    private static boolean sameClient(String a, String b) {
        String pa = pattern(a);
        String pb = pattern(b);
        int known = 0;
        for (int i = 0; i < 11; i++) {
            if (pa.charAt(i) != '*' && pb.charAt(i) != '*') {
                if (pa.charAt(i) != pb.charAt(i)) {
                    return false;
                }
                known++;
            }
        }
        return known >= 4;
    }

    /**
     * A booking of the client for the project within its protection period, by the given agent
     * (mine true) or by another one.
     */
    private JsonObject protectedBooking(JsonObject loupan, String mobile, long accountId, boolean mine) {
        long protect = loupan.get("book_protect_time").getAsLong();
        String since = LocalDate.now().minusDays(protect).toString();
        for (JsonElement e : store.list("disc_fenxiao_customers")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "fx_id").equals(str(loupan, "fx_id")) && str(c, "create_time").compareTo(since) >= 0
                    && sameClient(str(c, "mobile"), mobile) && !"6".equals(str(c, "status"))
                    && (c.get("account_id").getAsLong() == accountId) == mine) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject res(int res, String msg) {
        JsonObject answer = Reply.ok(new JsonObject());
        answer.getAsJsonObject("data").addProperty("res", res);
        answer.addProperty("msg", msg);
        return answer;
    }

    /**
     * 1 the client may be booked; -1 the client was booked for this project by another agent
     * within the protection period (the agent confirms to book all the same); -2 the client is
     * already the developer's own customer, or the number does not fit the booking type.
     */
    private JsonElement checkAllowBook(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("fx_id", "mobile")) {
            return Reply.missing("fx_id", "mobile");
        }
        JsonObject l = loupanById(req.param("fx_id"));
        if (l == null) {
            return Reply.error(Reply.INVALID_PARAMS, "楼盘不存在");
        }
        if (!mobileFits(l, req.param("mobile"))) {
            return res(-2, "客户手机号不符合楼盘报备要求");
        }
        for (JsonElement e : l.getAsJsonArray("crm_mobiles")) {
            if (sameClient(e.getAsString(), req.param("mobile"))) {
                return res(-2, "该客户已是楼盘客户");
            }
        }
        if (protectedBooking(l, req.param("mobile"), accountId(account), false) != null
                && protectedBooking(l, req.param("mobile"), accountId(account), true) == null) {
            return res(-1, "该客户已被其他经纪人报备");
        }
        return res(1, "");
    }

    /**
     * 1 booked (a record "已报备" appears); -1 incomplete; -2 against the project's rules (the
     * same agent booked the client within the protection period, or the date is outside it); -3
     * the agent has no company.
     */
    private JsonElement addBook(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("fx_id", "mobile", "customer_name", "expect_look_date")) {
            return res(-1, "报备信息不完整");
        }
        JsonObject l = loupanById(req.param("fx_id"));
        if (l == null || !mobileFits(l, req.param("mobile"))) {
            return res(-1, "报备信息不完整");
        }
        if (account.get("company_id").getAsLong() <= 0) {
            return res(-3, "经纪人信息有误");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(req.param("expect_look_date"));
        } catch (java.time.format.DateTimeParseException e) {
            return res(-1, "报备信息不完整");
        }
        long protect = l.get("book_protect_time").getAsLong();
        if (date.isBefore(LocalDate.now()) || date.isAfter(LocalDate.now().plusDays(protect))
                || protectedBooking(l, req.param("mobile"), accountId(account), true) != null) {
            return res(-2, "不符合该楼盘的报备规则");
        }
        String mobile = req.param("mobile");
        String shown = pattern(mobile.length() == 11 ? mobile.substring(0, 3) + mobile.substring(7) : mobile);
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(store.newId()));
        c.addProperty("account_id", accountId(account));
        c.addProperty("city_id", l.get("city_id").getAsLong());
        c.addProperty("fx_id", str(l, "fx_id"));
        c.addProperty("customer_name", req.param("customer_name"));
        c.addProperty("mobile", shown);
        c.addProperty("loupan_name", str(l, "loupan_name"));
        c.addProperty("user_nick", str(account, "true_name"));
        c.addProperty("fc_name", str(account, "company_name"));
        String now = now();
        c.addProperty("create_time", now);
        c.addProperty("status", "1");
        c.addProperty("pay_mode", "1");
        c.addProperty("apply_fee", 0);
        c.addProperty("yongjin", 0);
        c.addProperty("status_name", "已报备");
        c.addProperty("status_time", now);
        c.addProperty("status_time1", now);
        for (int i = 2; i <= 5; i++) {
            c.addProperty("status_time" + i, "");
        }
        store.list("disc_fenxiao_customers").add(c);
        return res(1, "报备成功");
    }

    /** The agent's bookings, newest first: by status, by a search key, or one (type 4 = by id). */
    private JsonElement queryCustomer(Request req) {
        JsonObject account = req.account(store);
        List<JsonObject> found = new ArrayList<>();
        String key = req.param("querykey", "");
        for (JsonElement e : store.list("disc_fenxiao_customers")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("account_id").getAsLong() != accountId(account)) {
                continue;
            }
            if (req.has("status") && !str(c, "status").equals(req.param("status"))) {
                continue;
            }
            if ("4".equals(req.param("type"))) {
                if (!str(c, "id").equals(key)) {
                    continue;
                }
            } else if (!key.isEmpty() && !str(c, "customer_name").contains(key) && !str(c, "loupan_name").contains(key)) {
                continue;
            }
            found.add(c);
        }
        found.sort((a, b) -> str(b, "create_time").compareTo(str(a, "create_time")));
        int page = (int) Math.max(1, req.longParam("p", 1));
        int size = (int) Math.max(1, req.longParam("p_size", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            JsonObject o = found.get(i).deepCopy();
            o.remove("account_id");
            o.remove("city_id");
            o.remove("fx_id");
            items.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("customers", items);
        return Reply.ok(data);
    }
}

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
        for (String list : new String[]{"disc_coop_resources", "disc_coop_links"}) {
            for (JsonElement e : store.list(list)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("days_ago")) {
                    long at = System.currentTimeMillis() - o.remove("days_ago").getAsLong() * 86400000L - 3600000L;
                    o.addProperty(list.endsWith("links") ? "created" : "publish_time", at);
                    if (!list.endsWith("links")) {
                        o.addProperty("update_time", at);
                    }
                }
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
        // the privacy number (/communication/privacy/getSmallPhoneNumber) is the workbench's
        // small-number pool: RentAndClientsHandler answers it for the collected houses too
        r.get("/house/storage", h::storage);
        r.get("/house/collection/configuration", req -> {
            JsonObject data = new JsonObject();
            data.add("feedback_problems", store.list("disc_collect_feedback_problems"));
            return Reply.ok(data);
        });
        r.post("/house/problemFeedback", h::problemFeedback);
        // the push region read back (/personalizedConfiguration/getPushBlockList) is answered by
        // AuthHandler from where changePushBlocks keeps it
        r.post("/personalizedConfiguration/changePushBlockList", h::changePushBlocks);
        r.get("/community/list", h::communities);
        // the listing sites' communities, which publishing a cooperation picks from
        // (/community/queryCommunityBySite, /community/communityInThreeNet), are the publishing
        // area's: PublishHandler answers them from its "site_communities"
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
        r.get("/cooperation/secondHandHouse/others/list", h::othersList);
        r.get("/cooperation/secondHandHouse/others/resourceDetail", req -> h.othersDetail(req, 2));
        r.get("/cooperation/secondHandHouse/systemResource/detail", req -> h.othersDetail(req, 1));
        r.get("/cooperation/secondHandHouse/contact/remainderNum", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("remainder_num", h.coopRemain(req.account(store), (int) req.longParam("type", 1)));
            return Reply.ok(data);
        });
        r.post("/cooperation/secondHandHouse/contact", h::coopContact);
        r.post("/cooperation/secondHandHouse/build", h::build);
        r.get("/cooperation/secondHandHouse/myRelease/list", h::myReleases);
        r.get("/cooperation/secondHandHouse/myRelease/resourceDetail", h::myReleaseDetail);
        r.post("/cooperation/secondHandHouse/myRelease/operate", h::operate);
        r.post("/cooperation/secondHandHouse/myRelease/single/click", req -> {
            JsonObject account = req.account(store);
            if (!req.has("resource_id")) {
                return Reply.missing("resource_id");
            }
            h.seen(account).addProperty(req.param("resource_id"), System.currentTimeMillis());
            return Reply.ok(new JsonObject());
        });
        r.post("/cooperation/secondHandHouse/myRelease/click", req -> {
            h.state(req.account(store)).addProperty("coop_hint_cleared", System.currentTimeMillis());
            return Reply.ok();
        });
        r.get("/cooperation/secondHandHouse/myRelease/newMessageHint", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("result", h.newMessageHint(req.account(store)));
            return Reply.ok(data);
        });
        r.get("/cooperation/secondHandHouse/buyMatchSale", req -> h.matches(req, 2));
        r.get("/cooperation/secondHandHouse/saleMatchBuy", req -> h.matches(req, 1));
        r.get("/cooperation/secondHandHouse/myCooperation/list", h::myCooperations);
        r.get("/cooperation/secondHandHouse/configuration/saleCooperation", req -> {
            req.account(store);
            return Reply.ok(store.object("disc_coop_config").get("sale_conf"));
        });
        r.get("/cooperation/secondHandHouse/configuration/buyCooperation", req -> {
            req.account(store);
            return Reply.ok(store.object("disc_coop_config").get("buy_conf"));
        });
        r.get("/cooperation/secondHandHouse/configuration/negativeCommentReason", req -> {
            req.account(store);
            JsonObject data = new JsonObject();
            data.add("negative_comment_reason", store.object("disc_coop_config").get("comment_reasons"));
            return Reply.ok(data);
        });
        r.post("/cooperation/secondHandHouse/sale/publish", req -> h.publish(req, 1));
        r.post("/cooperation/secondHandHouse/buy/publish", req -> h.publish(req, 2));
        r.post("/cooperation/secondHandHouse/saveComment", h::saveComment);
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
            // a community is suggested when its name holds the typed text or the text holds its name
            String name = str(e.getAsJsonObject(), "community_name");
            if (!keywords.isEmpty() && (name.contains(keywords) || keywords.contains(name))) {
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

    // ---------------------------------------------------------------- cooperation

    /** kind 1 a sale, 2 a buy; resource_type 1 the platform's own, 2 an agent's. */
    private JsonObject resource(long id) {
        JsonObject r = store.find("disc_coop_resources", "id", String.valueOf(id));
        return r == null || r.get("is_delete").getAsInt() == 1 ? null : r;
    }

    private static long rid(JsonObject r) {
        return r.get("id").getAsLong();
    }

    private static boolean mine(JsonObject r, JsonObject account) {
        return r.get("publisher_id").getAsLong() == accountId(account);
    }

    private JsonObject seen(JsonObject account) {
        JsonObject s = state(account);
        if (!s.has("coop_seen")) {
            s.add("coop_seen", new JsonObject());
        }
        return s.getAsJsonObject("coop_seen");
    }

    /** The resources the account called: id -> when last. */
    private JsonObject contacted(JsonObject account) {
        JsonObject s = state(account);
        if (!s.has("coop_contacted")) {
            s.add("coop_contacted", new JsonObject());
        }
        return s.getAsJsonObject("coop_contacted");
    }

    /** The cooperations a resource is in. */
    private List<JsonObject> links(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        String field = r.get("kind").getAsInt() == 1 ? "sale_id" : "buy_id";
        for (JsonElement e : store.list("disc_coop_links")) {
            if (e.getAsJsonObject().get(field).getAsLong() == rid(r)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The other side of a cooperation of r. */
    private JsonObject counterpart(JsonObject link, JsonObject r) {
        return store.find("disc_coop_resources", "id",
                link.get(r.get("kind").getAsInt() == 1 ? "buy_id" : "sale_id").getAsString());
    }

    /** 0 when the resource cooperates with one of the account's own, 1 otherwise. */
    private int cooperationState(JsonObject r, JsonObject account) {
        for (JsonObject link : links(r)) {
            JsonObject other = counterpart(link, r);
            if (other != null && mine(other, account)) {
                return 0;
            }
        }
        return 1;
    }

    /** The day's remaining contacts of the platform's resources (1) or of agents' (2). */
    private int coopRemain(JsonObject account, int resourceType) {
        String key = resourceType == 1 ? "system_daily_contacts" : "broker_daily_contacts";
        int daily = store.object("disc_coop_config").get(key).getAsInt();
        return Math.max(0, daily - usedToday(state(account), "coop_contacts_" + (resourceType == 1 ? 1 : 2)));
    }

    private boolean newMessages(JsonObject r, JsonObject account, long since) {
        for (JsonObject link : links(r)) {
            if (link.get("created_by").getAsLong() != accountId(account) && link.get("created").getAsLong() > since) {
                return true;
            }
        }
        return false;
    }

    private boolean newMessageHint(JsonObject account) {
        long cleared = state(account).has("coop_hint_cleared") ? state(account).get("coop_hint_cleared").getAsLong() : 0;
        for (JsonElement e : store.list("disc_coop_resources")) {
            JsonObject r = e.getAsJsonObject();
            if (mine(r, account) && r.get("is_delete").getAsInt() == 0 && newMessages(r, account, cleared)) {
                return true;
            }
        }
        return false;
    }

    private static final String[] SALE_FIELDS = {"community_name", "district_name", "block_name", "address", "price", "area",
            "commission_rate", "instruction", "copy_writing", "publisher_name", "company_name"};
    private static final String[] BUY_FIELDS = {"price_range", "room_range", "area_range", "commission_rate", "instruction",
            "copy_writing", "publisher_name", "company_name"};

    /** A resource as every list and detail shows it, seen by the account. */
    private JsonObject view(JsonObject r, JsonObject account) {
        boolean sale = r.get("kind").getAsInt() == 1;
        JsonObject o = new JsonObject();
        o.addProperty(sale ? "sale_resource_id" : "buy_resource_id", rid(r));
        o.add("publisher_id", r.get("publisher_id"));
        o.add("city_id", r.get("city_id"));
        o.add("type", r.get("kind"));
        o.add("resource_type", r.get("resource_type"));
        o.add("status", r.get("status"));
        o.add("is_delete", r.get("is_delete"));
        for (String f : sale ? SALE_FIELDS : BUY_FIELDS) {
            o.addProperty(f, str(r, f));
        }
        if (sale) {
            o.add("room", r.get("room"));
            o.add("hall", r.get("hall"));
            o.add("toilet", r.get("toilet"));
        } else {
            o.add("block_names", r.get("block_names"));
            o.add("community_names", r.get("community_names"));
        }
        o.addProperty("price_unit", "万");
        o.addProperty("area_unit", "㎡");
        o.add("publish_time", r.get("publish_time"));
        o.add("update_time", r.get("update_time"));
        List<JsonObject> links = links(r);
        o.addProperty("cooperative_resource_num", links.size());
        int state = mine(r, account) ? 1 : cooperationState(r, account);
        o.addProperty("cooperation_state", state);
        o.addProperty("button_state", String.valueOf(state));
        String id = String.valueOf(rid(r));
        o.addProperty("is_first", !contacted(account).has(id));
        o.addProperty("telephone", state == 0 || mine(r, account) ? str(r, "telephone") : "");
        o.addProperty("remainder_num", coopRemain(account, r.get("resource_type").getAsInt()));
        o.addProperty("contact_time", contacted(account).has(id) ? contacted(account).get(id).getAsLong() : 0);
        long seenAt = seen(account).has(id) ? seen(account).get(id).getAsLong() : 0;
        o.addProperty("new_message_hint", mine(r, account) && newMessages(r, account, seenAt));
        o.addProperty("illegal_copy_writing", r.get("status").getAsInt() == 3 ? str(r, "instruction") : "");
        return o;
    }

    private static JsonObject page(List<JsonObject> found, Request req, java.util.function.Function<JsonObject, JsonObject> view) {
        int page = (int) Math.max(1, req.longParam("page", 1));
        int size = (int) Math.max(1, req.longParam("pagesize", 20));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            items.add(view.apply(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("page", page);
        data.addProperty("pagesize", size);
        data.add("resources", items);
        return data;
    }

    private static void newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> Long.compare(b.get("publish_time").getAsLong(), a.get("publish_time").getAsLong()));
    }

    /** Other agents' open resources of the city: sales (type 1) or buys (2), by block or keyword. */
    private JsonElement othersList(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("type")) {
            return Reply.missing("type");
        }
        int kind = (int) req.longParam("type", 1);
        long cityId = req.longParam("city_id", account.get("city_id").getAsLong());
        // the ids are blocks, or communities (the match search picks a community)
        Set<String> blocks = csv(req.param("block_ids"));
        Set<String> communities = new HashSet<>();
        for (String id : blocks) {
            JsonObject c = store.find("disc_communities", "community_id", id);
            if (c != null) {
                communities.add(str(c, "community_name"));
            }
        }
        String keywords = req.param("keywords", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("disc_coop_resources")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("kind").getAsInt() != kind || r.get("resource_type").getAsInt() != 2 || mine(r, account)
                    || r.get("status").getAsInt() != 1 || r.get("is_delete").getAsInt() == 1
                    || r.get("city_id").getAsLong() != cityId) {
                continue;
            }
            Set<String> own = new HashSet<>();
            if (kind == 1) {
                own.add(str(r, "block_id"));
            } else {
                for (JsonElement b : r.getAsJsonArray("block_ids")) {
                    own.add(b.getAsString());
                }
            }
            own.retainAll(blocks);
            Set<String> names = new HashSet<>();
            if (kind == 1) {
                names.add(str(r, "community_name"));
            } else {
                for (JsonElement n : r.getAsJsonArray("community_names")) {
                    names.add(n.getAsString());
                }
            }
            boolean named = false;
            for (String n : names) {
                named |= communities.contains(n);
            }
            if ((blocks.isEmpty() || !own.isEmpty() || named) && (keywords.isEmpty() || names.toString().contains(keywords))) {
                found.add(r);
            }
        }
        newestFirst(found);
        // the list's rows carry no call time
        return Reply.ok(page(found, req, r -> {
            JsonObject o = view(r, account);
            o.remove("contact_time");
            return o;
        }));
    }

    /**
     * Another agent's resource (resourceType 2) or the platform's (1). A sale that is closed or
     * gone comes back empty; a buy that is gone is an error (20050), a closed one shows its
     * status.
     */
    private JsonElement othersDetail(Request req, int resourceType) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id", "type")) {
            return Reply.missing("resource_id", "type");
        }
        int kind = (int) req.longParam("type", 1);
        JsonObject r = resource(req.longParam("resource_id", 0));
        boolean fits = r != null && r.get("kind").getAsInt() == kind && r.get("resource_type").getAsInt() == resourceType;
        if (kind == 1) {
            return Reply.ok(fits && r.get("status").getAsInt() == 1 ? view(r, account) : null);
        }
        if (!fits) {
            return Reply.error(20050, "资源不存在");
        }
        return Reply.ok(view(r, account));
    }

    /**
     * A call to the other side of a cooperation: the first one of each resource uses one of the
     * day's contacts of its kind.
     */
    private JsonElement coopContact(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id")) {
            return Reply.missing("resource_id");
        }
        JsonObject r = resource(req.longParam("resource_id", 0));
        if (r == null || r.get("status").getAsInt() != 1) {
            return Reply.error(20048, "该资源已被关闭，不能合作");
        }
        if (cooperationState(r, account) != 0) {
            return Reply.error(Reply.INVALID_PARAMS, "尚未发起合作");
        }
        String id = String.valueOf(rid(r));
        if (!contacted(account).has(id)) {
            int resourceType = r.get("resource_type").getAsInt();
            if (coopRemain(account, resourceType) == 0) {
                return Reply.error(Reply.INVALID_PARAMS, resourceType == 1 ? "今日剩余系统资源联系次数不足" : "今日剩余联系次数不足");
            }
            useOnce(state(account), "coop_contacts_" + (resourceType == 1 ? 1 : 2));
        }
        contacted(account).addProperty(id, System.currentTimeMillis());
        return Reply.ok(new JsonObject());
    }

    /** A cooperation between a sale and a buy, one of them the account's own, both open. */
    private JsonElement build(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("sale_resource_id", "buy_resource_id")) {
            return Reply.missing("sale_resource_id", "buy_resource_id");
        }
        JsonObject sale = resource(req.longParam("sale_resource_id", 0));
        JsonObject buy = resource(req.longParam("buy_resource_id", 0));
        if (sale == null || buy == null || sale.get("kind").getAsInt() != 1 || buy.get("kind").getAsInt() != 2) {
            return Reply.error(20048, "该资源已被关闭，不能合作");
        }
        JsonObject own = mine(sale, account) ? sale : mine(buy, account) ? buy : null;
        JsonObject other = own == sale ? buy : sale;
        if (own == null || mine(other, account)) {
            return Reply.error(Reply.INVALID_PARAMS, "请选择你自己的合作资源");
        }
        if (other.get("status").getAsInt() != 1 || own.get("status").getAsInt() != 1) {
            return Reply.error(20048, "该资源已被关闭，不能合作");
        }
        boolean exists = false;
        for (JsonObject link : links(sale)) {
            exists |= link.get("buy_id").getAsLong() == rid(buy);
        }
        if (!exists) {
            JsonObject link = new JsonObject();
            link.addProperty("sale_id", rid(sale));
            link.addProperty("buy_id", rid(buy));
            link.addProperty("created_by", accountId(account));
            link.addProperty("created", System.currentTimeMillis());
            store.list("disc_coop_links").add(link);
        }
        JsonObject data = new JsonObject();
        data.addProperty("telephone", str(other, "telephone"));
        return Reply.ok(data);
    }

    private List<JsonObject> myResources(JsonObject account, int kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("disc_coop_resources")) {
            JsonObject r = e.getAsJsonObject();
            if (mine(r, account) && r.get("kind").getAsInt() == kind && r.get("is_delete").getAsInt() == 0) {
                out.add(r);
            }
        }
        newestFirst(out);
        return out;
    }

    /** The account's own releases; status 2 asked for means those open for a cooperation. */
    private JsonElement myReleases(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("type")) {
            return Reply.missing("type");
        }
        List<JsonObject> found = myResources(account, (int) req.longParam("type", 1));
        if (req.has("status")) {
            found.removeIf(r -> r.get("status").getAsInt() != 1);
        }
        return Reply.ok(page(found, req, r -> view(r, account)));
    }

    private JsonElement myReleaseDetail(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id")) {
            return Reply.missing("resource_id");
        }
        JsonObject r = resource(req.longParam("resource_id", 0));
        if (r == null || !mine(r, account)) {
            return Reply.error(20050, "资源不存在");
        }
        JsonObject data = view(r, account);
        JsonArray cooperations = new JsonArray();
        for (JsonObject link : links(r)) {
            JsonObject other = counterpart(link, r);
            if (other != null) {
                cooperations.add(view(other, account));
            }
        }
        data.addProperty("count", cooperations.size());
        data.add("cooperations", cooperations);
        if (r.get("kind").getAsInt() == 2) {
            data.add("block_ids", r.get("block_ids"));
            // a buy's detail shows its publish time as the text the server gives
            data.addProperty("publish_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(r.get("publish_time").getAsLong())));
        }
        return Reply.ok(data);
    }

    /** 1 close, 2 delete, 3 publish again (not once the platform took it off: status 3). */
    private JsonElement operate(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id", "operate")) {
            return Reply.missing("resource_id", "operate");
        }
        JsonObject r = resource(req.longParam("resource_id", 0));
        if (r == null || !mine(r, account)) {
            return Reply.error(20050, "资源不存在");
        }
        switch ((int) req.longParam("operate", 0)) {
            case 1:
                r.addProperty("status", 2);
                break;
            case 2:
                r.addProperty("is_delete", 1);
                break;
            case 3:
                if (r.get("status").getAsInt() == 3) {
                    return Reply.error(Reply.INVALID_PARAMS, "该资源已下架，不能重新发布");
                }
                r.addProperty("status", 1);
                r.addProperty("publish_time", System.currentTimeMillis());
                r.addProperty("update_time", System.currentTimeMillis());
                break;
            default:
                return Reply.missing("operate");
        }
        return Reply.ok(new JsonObject());
    }

    private static int[] range(String value) {
        String[] parts = value.split("-");
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[parts.length - 1].trim())};
        } catch (NumberFormatException e) {
            return new int[]{0, Integer.MAX_VALUE};
        }
    }

    /** A sale fits a buy: in one of its blocks, priced within its range. */
    private static boolean fits(JsonObject sale, JsonObject buy) {
        boolean block = false;
        for (JsonElement b : buy.getAsJsonArray("block_ids")) {
            block |= b.getAsString().equals(str(sale, "block_id"));
        }
        int[] price = range(str(buy, "price_range"));
        double p = Double.parseDouble(str(sale, "price"));
        return block && p >= price[0] && p <= price[1];
    }

    /**
     * Resources fitting one of the account's own (ownKind 2: sales for a buy, 1: buys for a
     * sale), of agents (resource_type 2) or of the platform (1).
     */
    private JsonElement matches(Request req, int ownKind) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id")) {
            return Reply.missing("resource_id");
        }
        JsonObject own = resource(req.longParam("resource_id", 0));
        if (own == null || !mine(own, account) || own.get("kind").getAsInt() != ownKind) {
            return Reply.error(20050, "资源不存在");
        }
        int resourceType = (int) req.longParam("resource_type", 2);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("disc_coop_resources")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("kind").getAsInt() != ownKind && r.get("resource_type").getAsInt() == resourceType
                    && !mine(r, account) && r.get("status").getAsInt() == 1 && r.get("is_delete").getAsInt() == 0
                    && (ownKind == 2 ? fits(r, own) : fits(own, r))) {
                found.add(r);
            }
        }
        newestFirst(found);
        return Reply.ok(page(found, req, r -> view(r, account)));
    }

    /** The other sides of one of the account's resources' cooperations. */
    private JsonElement myCooperations(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("resource_id")) {
            return Reply.missing("resource_id");
        }
        JsonObject own = resource(req.longParam("resource_id", 0));
        if (own == null || !mine(own, account)) {
            return Reply.error(20050, "资源不存在");
        }
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject link : links(own)) {
            JsonObject other = counterpart(link, own);
            if (other != null) {
                others.add(other);
            }
        }
        JsonObject paged = page(others, req, r -> view(r, account));
        JsonObject data = new JsonObject();
        data.add("cooperations", paged.get("resources"));
        return Reply.ok(data);
    }

    private static JsonArray array(Request req, String name) {
        JsonElement e = req.json.get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray out = new JsonArray();
        String v = req.param(name, "");
        if (v.startsWith("[")) {
            return com.google.gson.JsonParser.parseString(v).getAsJsonArray();
        }
        for (String part : v.isEmpty() ? new String[0] : v.split(",")) {
            out.add(part);
        }
        return out;
    }

    /** Publishing a sale (1) or a buy (2) for cooperation; its id comes back. */
    private JsonElement publish(Request req, int kind) {
        JsonObject account = req.account(store);
        String[] must = kind == 1
                ? new String[]{"commission_rate", "community_name", "block_id", "price", "building_area", "room"}
                : new String[]{"commission_rate", "price_range", "area_range", "room_range"};
        if (!req.has(must)) {
            return Reply.missing(must);
        }
        JsonObject r = new JsonObject();
        long id = store.newId();
        r.addProperty("id", id);
        r.addProperty("kind", kind);
        r.addProperty("resource_type", 2);
        r.add("publisher_id", account.get("account_id"));
        r.addProperty("publisher_name", str(account, "true_name"));
        r.addProperty("company_name", str(account, "company_name"));
        r.addProperty("telephone", str(account, "telephone"));
        r.addProperty("city_id", req.longParam("city_id", account.get("city_id").getAsLong()));
        r.addProperty("status", 1);
        r.addProperty("is_delete", 0);
        r.addProperty("publish_time", System.currentTimeMillis());
        r.addProperty("update_time", System.currentTimeMillis());
        r.addProperty("commission_rate", req.param("commission_rate"));
        r.addProperty("instruction", req.param("instruction", ""));
        r.addProperty("copy_writing", "");
        String name = "";
        if (kind == 1) {
            r.addProperty("community_name", req.param("community_name"));
            r.addProperty("district_id", req.param("district_id", ""));
            r.addProperty("block_id", req.param("block_id"));
            r.addProperty("address", req.param("address", ""));
            JsonObject[] names = blockNames(account, req.param("block_id"));
            r.addProperty("district_name", names[0] == null ? "" : str(names[0], "name"));
            r.addProperty("block_name", names[1] == null ? "" : str(names[1], "name"));
            r.addProperty("room", req.longParam("room", 0));
            r.addProperty("hall", req.longParam("hall", 0));
            r.addProperty("toilet", req.longParam("toilet", 0));
            r.addProperty("price", req.param("price"));
            r.addProperty("area", req.param("building_area"));
            name = "sale_resource_id";
        } else {
            JsonArray blocks = array(req, "block_ids");
            JsonArray communities = array(req, "community_names");
            if (blocks.size() == 0 || communities.size() == 0) {
                return Reply.missing("block_ids", "community_names");
            }
            JsonArray ids = new JsonArray();
            JsonArray blockNames = new JsonArray();
            for (JsonElement b : blocks) {
                ids.add(b.getAsString());
                JsonObject[] names = blockNames(account, b.getAsString());
                blockNames.add(names[1] == null ? "" : str(names[1], "name"));
            }
            r.add("block_ids", ids);
            r.add("block_names", blockNames);
            r.add("community_names", communities);
            r.addProperty("price_range", req.param("price_range"));
            r.addProperty("area_range", req.param("area_range"));
            r.addProperty("room_range", req.param("room_range"));
            name = "buy_resource_id";
        }
        store.list("disc_coop_resources").add(r);
        JsonObject data = new JsonObject();
        data.addProperty(name, id);
        return Reply.ok(data);
    }

    /** The district and block (as the city's district list names them) of a block id. */
    private JsonObject[] blockNames(JsonObject account, String blockId) {
        JsonObject districts = store.object("districts");
        String city = account.get("city_id").getAsString();
        if (districts.has(city)) {
            for (JsonElement d : districts.getAsJsonArray(city)) {
                for (JsonElement b : d.getAsJsonObject().getAsJsonArray("blocks")) {
                    if (str(b.getAsJsonObject(), "value").equals(blockId)) {
                        return new JsonObject[]{d.getAsJsonObject(), b.getAsJsonObject()};
                    }
                }
            }
        }
        return new JsonObject[2];
    }

    /** A comment on a resource the account cooperates with and has called. */
    private JsonElement saveComment(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("critical_resource_id", "comment_type")) {
            return Reply.missing("critical_resource_id", "comment_type");
        }
        JsonObject r = resource(req.longParam("critical_resource_id", 0));
        if (r == null) {
            return Reply.error(20050, "资源不存在");
        }
        if (!contacted(account).has(String.valueOf(rid(r)))) {
            return Reply.error(Reply.INVALID_PARAMS, "尚未联系过，不能评价");
        }
        JsonObject c = new JsonObject();
        c.addProperty("resource_id", rid(r));
        c.add("account_id", account.get("account_id"));
        c.addProperty("comment_type", req.param("comment_type"));
        c.add("negative_comment_reason", array(req, "negative_comment_reason"));
        c.addProperty("detailed_description", req.param("detailed_description", ""));
        c.addProperty("created", now());
        store.list("disc_coop_comments").add(c);
        return Reply.ok();
    }
}

/*
 * Part of the stand-in backend (see Backend): the workbench home (reports, web links, the
 * agent's shop, scanned codes; today's task count is TaskHandler's), batch publishing to the
 * listing sites (houses registered for publishing, the agent's bound site accounts, publish /
 * unpublish / republish, the publish logs) and the company's community square (communities,
 * their buildings). The listing sites themselves are outside services: what is published where is
 * kept here. Every account is treated as not paid for a site's paid features (account "is_vip"
 * other than "1"); a test may set it to "1" in the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PublishHandler {

    static final int PAGE_SIZE = 10;
    /** Days a listing stays on a site after it is published. */
    static final int LISTING_DAYS = 30;

    /** Log operations, as the filter bar names them. */
    static final int OP_PUBLISH = 1;
    static final int OP_UNPUBLISH = 2;
    static final int OP_REPUBLISH = 3;
    static final int OP_DELETE = 4;
    /** Log states. */
    static final int STATE_SUCCESS = 2;
    static final int STATE_FAILED = 3;

    /** The app's codes. */
    static final int PRICE_OUT_OF_RANGE = 20068;
    static final int BUILDING_ADD_REPEAT = 20099;
    static final int SUB_DATA_REMAIN = 20111;

    private final Store store;

    private PublishHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("publish");
        PublishHandler h = new PublishHandler(store);
        store.handlers.put("publish", h);
        h.resolveSeedTimes();

        // workbench home
        r.get("/report/actionAmount", h::actionAmount);
        r.get("/report/promotingAnalysis", h::promotingAnalysis);
        // today's task count (/work/unfinishedWorkCountInCurrentDay) is counted by TaskHandler
        r.get("/link/defaultCompanyHouseAndCustomerUrl", req -> h.link(req, "company_house_customer"));
        r.get("/link/mortgageCalculator", req -> h.link(req, "mortgage_calculator"));
        r.get("/personalStore/url", h::personalStore);
        r.get("/house/common/scanCode/check", h::scanCheck);
        r.post("/house/common/scanCodeAnduploadPic", h::scanUpload);

        // listing sites and the agent's accounts on them
        r.get("/site/list", h::siteList);

        // houses for publishing: second-hand ("house") and rent ("rent")
        r.get("/house/parameter/list", req -> Reply.ok(store.object("house_parameters")));
        r.get("/rent/parameter/list", req -> Reply.ok(store.object("rent_parameters")));
        r.get("/house/broker/list", req -> h.houseList(req, false, "keywords"));
        r.get("/rent/list", req -> h.houseList(req, true, "keyword"));
        r.get("/house/broker/show", req -> h.houseDetail(req, false));
        r.get("/rent/house/details", req -> h.houseDetail(req, true));
        r.post("/house/addHouse", req -> h.saveHouse(req, false, false));
        r.post("/house/editHouse", req -> h.saveHouse(req, false, true));
        r.post("/rent/addHouse", req -> h.saveHouse(req, true, false));
        r.post("/rent/editHouse", req -> h.saveHouse(req, true, true));
        r.post("/house/broker/delete", req -> h.delete(req, false));
        r.post("/rent/local/delete", req -> h.delete(req, true));
        r.post("/house/broker/republish", req -> h.republish(req, false));
        r.post("/rent/republish", req -> h.republish(req, true));
        r.get("/house/broker/show/publishedSites", req -> h.publishedSites(req, false));
        r.get("/rent/publish/details", req -> h.publishedSites(req, true));
        r.post("/house/broker/v2/publishableSites", req -> h.publishableSites(req, false));
        r.post("/rent/v2/publishableSites", req -> h.publishableSites(req, true));
        r.post("/house/broker/checkStocks", req -> h.checkStocks(req, false));
        r.post("/rent/checkStocks", req -> h.checkStocks(req, true));
        r.post("/house/broker/v2/publish", req -> h.publish(req, false));
        r.post("/rent/v2/publish", req -> h.publish(req, true));
        r.post("/house/broker/v2/unpublish", req -> h.unpublish(req, false));
        r.post("/rent/v2/unpublish", req -> h.unpublish(req, true));
        r.get("/log/broker/list", h::logList);
        r.get("/condition/action", h::conditions);
        r.get("/community/queryCommunityBySite", h::communitiesBySite);
        r.get("/community/communityInThreeNet", h::communityInThreeNet);

        // community square
        r.get("/communitySquare/getParameterConfiguration", req -> Reply.ok(store.object("community_square_conf")));
        r.get("/communitySquare/list", h::squareList);
        r.get("/communitySquare/private/getCommunityInfo", h::privateCommunities);
        r.get("/communitySquare/details", h::squareDetail);
        r.get("/permission/canEditCommunity", h::canEditCommunity);
        r.post("/communitySquare/save", h::saveSquare);
        r.get("/communitySquare/buildingUnit/v2/list", h::buildingList);
        r.post("/communitySquare/buildingUnit/add", h::addBuilding);
        r.post("/communitySquare/buildingUnit/delete", h::deleteBuilding);
    }

    /** Seeded times are given as minutes before the backend starts ("..._minutes_ago"). */
    private void resolveSeedTimes() {
        long now = System.currentTimeMillis();
        List<JsonObject> timed = new ArrayList<>();
        for (String list : new String[]{"publish_houses", "publish_rent_houses", "publish_logs"}) {
            for (JsonElement e : store.list(list)) {
                timed.add(e.getAsJsonObject());
                if (e.getAsJsonObject().has("published")) {
                    for (JsonElement p : e.getAsJsonObject().getAsJsonArray("published")) {
                        timed.add(p.getAsJsonObject());
                    }
                }
            }
        }
        for (JsonObject o : timed) {
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.endsWith("_minutes_ago")) {
                    o.addProperty(key.substring(0, key.length() - "_minutes_ago".length()), now - o.get(key).getAsLong() * 60000);
                    o.remove(key);
                }
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static long accountId(JsonObject account) {
        return account.get("account_id").getAsLong();
    }

    private static boolean paid(JsonObject account) {
        return account.has("is_vip") && "1".equals(account.get("is_vip").getAsString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** A list parameter: a JSON array in the body, or a comma-separated value. */
    private static List<String> listParam(Request req, String name) {
        List<String> out = new ArrayList<>();
        JsonElement v = req.json.get(name);
        if (v != null && v.isJsonArray()) {
            for (JsonElement e : v.getAsJsonArray()) {
                if (!e.isJsonNull() && !e.getAsString().isEmpty()) {
                    out.add(e.getAsString());
                }
            }
            return out;
        }
        String text = req.param(name, "");
        if (text.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                out.add(e.getAsString());
            }
            return out;
        }
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** The site_info parameter: a JSON array of {site_id, outer_account_id} (sent as a string). */
    private static List<JsonObject> siteInfo(Request req) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement v = req.json.get("site_info");
        if (v == null) {
            return out;
        }
        JsonElement parsed = v.isJsonPrimitive() ? JsonParser.parseString(v.getAsString()) : v;
        if (parsed.isJsonArray()) {
            for (JsonElement e : parsed.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private String houseList(boolean rent) {
        return rent ? "publish_rent_houses" : "publish_houses";
    }

    private JsonObject myHouse(JsonObject account, boolean rent, String id) {
        JsonObject house = store.find(houseList(rent), "id", id);
        return house != null && house.get("account_id").getAsLong() == accountId(account) ? house : null;
    }

    private JsonObject siteAccount(JsonObject account, int siteId, String outerAccountId) {
        for (JsonElement e : store.list("site_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("account_id").getAsLong() == accountId(account) && a.get("site_id").getAsInt() == siteId
                    && str(a, "outer_account_id").equals(outerAccountId)) {
                return a;
            }
        }
        return null;
    }

    private List<JsonObject> siteAccounts(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("site_accounts")) {
            if (e.getAsJsonObject().get("account_id").getAsLong() == accountId(account)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private String siteName(int siteId) {
        JsonObject site = store.find("publish_sites", "site_id", String.valueOf(siteId));
        return site == null ? "" : str(site, "site_name");
    }

    private static JsonObject published(JsonObject house, int siteId, String outerAccountId) {
        for (JsonElement e : house.getAsJsonArray("published")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("site_id").getAsInt() == siteId && str(p, "outer_account_id").equals(outerAccountId)) {
                return p;
            }
        }
        return null;
    }

    /** A house lacks what every site asks for: a title, a description and an indoor picture. */
    private static boolean needImprove(JsonObject house) {
        boolean indoor = false;
        for (JsonElement e : house.getAsJsonArray("pics")) {
            indoor |= e.getAsJsonObject().get("category").getAsInt() == 1;
        }
        return str(house, "title").isEmpty() || str(house, "description").isEmpty() || !indoor;
    }

    private static JsonArray picsView(JsonObject house) {
        JsonArray pics = new JsonArray();
        for (JsonElement e : house.getAsJsonArray("pics")) {
            JsonObject pic = e.getAsJsonObject().deepCopy();
            String src = Images.url("/images/" + str(pic, "hash") + ".jpg");
            pic.addProperty("src", src);
            pic.addProperty("thumb", src);
            pics.add(pic);
        }
        return pics;
    }

    private static String cover(JsonObject house) {
        JsonArray pics = picsView(house);
        for (JsonElement e : pics) {
            if (e.getAsJsonObject().get("is_cover").getAsInt() == 1) {
                return str(e.getAsJsonObject(), "src");
            }
        }
        return pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "src") : "";
    }

    private void log(JsonObject account, boolean rent, JsonObject house, int site, int operation, int state, String failMsg) {
        JsonObject log = new JsonObject();
        log.addProperty("id", store.newId());
        log.addProperty("account_id", accountId(account));
        log.addProperty("house_type", rent ? 2 : 1);
        log.addProperty("house_id", house.get("id").getAsString());
        log.addProperty("site", site);
        log.addProperty("operation", operation);
        log.addProperty("status", state);
        log.addProperty("fail_msg", failMsg);
        log.addProperty("operation_time", System.currentTimeMillis());
        // the house as it was when the operation ran
        log.addProperty("title", str(house, "title"));
        log.addProperty("community_name", str(house, "community_name"));
        log.addProperty("area", str(house, "area"));
        log.addProperty("floor", str(house, "floor"));
        log.addProperty("all_floor", str(house, "all_floor"));
        log.addProperty("price", str(house, "price"));
        store.list("publish_logs").add(log);
    }

    private static JsonObject page(JsonArray items, int page, String listKey) {
        JsonArray slice = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            slice.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", items.size());
        data.add(listKey, slice);
        return data;
    }

    private static void sortByDesc(List<JsonObject> list, String key) {
        list.sort((a, b) -> Long.compare(b.has(key) ? b.get(key).getAsLong() : 0, a.has(key) ? a.get(key).getAsLong() : 0));
    }

    // ------------------------------------------------------------------ workbench home

    private JsonElement actionAmount(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("business_type")) {
            return Reply.missing("business_type");
        }
        JsonObject reports = store.object("workbench_reports");
        String id = String.valueOf(accountId(account));
        if (reports.has(id)) {
            return Reply.ok(reports.get(id));
        }
        JsonObject zero = new JsonObject();
        zero.add("house_resource", JsonParser.parseString("{\"new\":0,\"telephone\":0,\"survey\":0}"));
        zero.add("customer", JsonParser.parseString("{\"new\":0,\"telephone\":0,\"see\":0}"));
        return Reply.ok(zero);
    }

    /**
     * Per site and house type: whether the agent has an account there, how many of the agent's
     * houses are on it and how often they were viewed.
     */
    private JsonElement promotingAnalysis(Request req) {
        JsonObject account = req.account(store);
        JsonArray out = new JsonArray();
        for (JsonElement s : store.list("publish_sites")) {
            int siteId = s.getAsJsonObject().get("site_id").getAsInt();
            boolean bound = false;
            for (JsonObject a : siteAccounts(account)) {
                bound |= a.get("site_id").getAsInt() == siteId;
            }
            for (boolean rent : new boolean[]{false, true}) {
                int houses = 0;
                int hits = 0;
                for (JsonElement e : store.list(houseList(rent))) {
                    JsonObject house = e.getAsJsonObject();
                    if (house.get("account_id").getAsLong() != accountId(account)) {
                        continue;
                    }
                    for (JsonElement p : house.getAsJsonArray("published")) {
                        if (p.getAsJsonObject().get("site_id").getAsInt() == siteId) {
                            houses++;
                            hits += house.has("hits") ? house.get("hits").getAsInt() : 0;
                            break;
                        }
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("title", str(s.getAsJsonObject(), "site_name"));
                item.addProperty("type", rent ? "租房" : "二手房");
                item.addProperty("is_binding", bound);
                item.addProperty("promoting_house_number", houses);
                item.addProperty("promoting_percentage", "0");
                item.addProperty("cumulative_hits", hits);
                item.addProperty("hits_percentage", "0");
                out.add(item);
            }
        }
        return Reply.ok(out);
    }

    private JsonElement link(Request req, String which) {
        JsonObject account = req.account(store);
        JsonObject data = new JsonObject();
        data.addProperty("link", Images.url(str(store.object("workbench_links"), which)) + "?city_id=" + account.get("city_id").getAsString());
        return Reply.ok(data);
    }

    /** The agent's shop page; a shop is a paid feature, so only a paid account's shop is open. */
    private JsonElement personalStore(Request req) {
        JsonObject account = req.account(store);
        JsonObject stores = store.object("personal_stores");
        String id = String.valueOf(accountId(account));
        if (!stores.has(id)) {
            return Reply.error(Reply.INVALID_PARAMS, "店铺不存在");
        }
        JsonObject shop = stores.getAsJsonObject(id);
        JsonObject data = new JsonObject();
        data.addProperty("is_open", paid(account) && shop.get("is_open").getAsBoolean());
        data.addProperty("url", Images.url(str(shop, "url")));
        data.addProperty("not_open_url", Images.url(str(shop, "not_open_url")));
        return Reply.ok(data);
    }

    /** A code shown on the PC: unknown ids are refused, used or old ones are expired. */
    private JsonElement scanCheck(Request req) {
        req.account(store);
        if (!req.has("id")) {
            return Reply.missing("id");
        }
        JsonObject code = store.find("scan_codes", "id", req.param("id"));
        if (code == null) {
            return Reply.error(Reply.INVALID_PARAMS, "二维码无效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", code.get("expired").getAsBoolean());
        return Reply.ok(data);
    }

    /** Pictures sent from the phone for the code's house; the code is used up. */
    private JsonElement scanUpload(Request req) {
        req.account(store);
        if (!req.has("id", "type")) {
            return Reply.missing("id", "type");
        }
        JsonObject code = store.find("scan_codes", "id", req.param("id"));
        if (code == null) {
            return Reply.error(Reply.INVALID_PARAMS, "二维码无效");
        }
        if (code.get("expired").getAsBoolean()) {
            return Reply.error(Reply.INVALID_PARAMS, "二维码已过期");
        }
        JsonArray pics = new JsonArray();
        String[][] groups = {{"room_pic", "1"}, {"model_pic", "2"}, {"outside_pic", "3"}};
        for (String[] g : groups) {
            if (req.has(g[0])) {
                for (JsonElement e : JsonParser.parseString(req.param(g[0])).getAsJsonArray()) {
                    JsonObject pic = e.getAsJsonObject();
                    pic.addProperty("category", Integer.parseInt(g[1]));
                    pics.add(pic);
                }
            }
        }
        if (pics.size() == 0) {
            return Reply.error(Reply.INVALID_PARAMS, "没有图片");
        }
        code.add("pics", pics);
        code.addProperty("expired", true);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ sites

    /** The listing sites with the agent's accounts on each. */
    private JsonElement siteList(Request req) {
        JsonObject account = req.account(store);
        JsonArray sites = new JsonArray();
        for (JsonElement s : store.list("publish_sites")) {
            int siteId = s.getAsJsonObject().get("site_id").getAsInt();
            JsonArray accounts = new JsonArray();
            for (JsonObject a : siteAccounts(account)) {
                if (a.get("site_id").getAsInt() == siteId) {
                    JsonObject item = new JsonObject();
                    item.addProperty("account_name", str(a, "account_name"));
                    item.addProperty("outer_account_id", str(a, "outer_account_id"));
                    item.addProperty("account_info", str(a, "account_info"));
                    accounts.add(item);
                }
            }
            JsonObject site = new JsonObject();
            site.addProperty("site_id", siteId);
            site.addProperty("site_name", str(s.getAsJsonObject(), "site_name"));
            site.addProperty("can_add", true);
            site.add("accounts", accounts);
            sites.add(site);
        }
        JsonObject data = new JsonObject();
        data.add("sites", sites);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ houses for publishing

    /** type 1: not on any site yet; type 2: on at least one site. */
    private JsonElement houseList(Request req, boolean rent, String keywordParam) {
        JsonObject account = req.account(store);
        String keyword = req.param(keywordParam, "");
        String type = req.param("type", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(houseList(rent))) {
            JsonObject house = e.getAsJsonObject();
            if (house.get("account_id").getAsLong() != accountId(account)) {
                continue;
            }
            boolean onSites = house.getAsJsonArray("published").size() > 0;
            if (("1".equals(type) && onSites) || ("2".equals(type) && !onSites)) {
                continue;
            }
            if (!keyword.isEmpty() && !str(house, "title").contains(keyword) && !str(house, "community_name").contains(keyword)) {
                continue;
            }
            found.add(house);
        }
        sortByDesc(found, "update_time");
        JsonArray items = new JsonArray();
        for (JsonObject house : found) {
            JsonObject item = new JsonObject();
            item.addProperty("id", house.get("id").getAsString());
            item.addProperty("title", str(house, "title"));
            item.addProperty("community_name", str(house, "community_name"));
            item.addProperty("cover", cover(house));
            item.addProperty("room", house.get("room").getAsInt());
            item.addProperty("hall", house.get("hall").getAsInt());
            item.addProperty("area", str(house, "area"));
            item.addProperty("price", str(house, "price"));
            item.addProperty("update_time", house.get("update_time").getAsLong());
            item.addProperty("need_improve", needImprove(house));
            JsonArray sites = new JsonArray();
            for (JsonElement p : house.getAsJsonArray("published")) {
                sites.add(p.getAsJsonObject().get("site_id").getAsInt());
            }
            item.add("sites", sites);
            items.add(item);
        }
        return Reply.ok(page(items, (int) req.longParam("page", 1), "houses"));
    }

    private JsonObject detailView(JsonObject house) {
        JsonObject view = house.deepCopy();
        view.remove("account_id");
        view.remove("city_id");
        view.remove("published");
        view.remove("hits");
        view.addProperty("status", house.getAsJsonArray("published").size() > 0 ? 2 : 1);
        view.addProperty("need_improve", needImprove(house));
        view.add("pics", picsView(house));
        view.addProperty("share_url", Images.url("/pages/house/" + house.get("id").getAsString()));
        return view;
    }

    private JsonElement houseDetail(Request req, boolean rent) {
        JsonObject account = req.account(store);
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject house = myHouse(account, rent, req.param("house_id"));
        if (house == null) {
            return gone(rent);
        }
        JsonObject data = new JsonObject();
        data.add("house", detailView(house));
        return Reply.ok(data);
    }

    /** The register form's keys, where they differ from the detail's. */
    private static final String[][] SECOND_FORM_KEYS = {
            {"usableArea", "usable_area"}, {"downPayment", "down_payment"}, {"ownerMind", "owner_mind"},
            {"commSupporting", "comm_supporting"}, {"serviceIntroduce", "service_introduce"},
            {"facilities58", "facilities_58"}, {"feature58", "feature_58"}, {"featureAjk", "feature_ajk"},
            {"featureGj", "feature_gj"}, {"intranet_prop_id", "intranet_prop_id"}};
    private static final String[] SECOND_TEXT = {"title", "description", "community_id", "community_name",
            "community_58_id", "community_58_name", "community_ajk_name", "community_ganji_name", "community_soufang_name",
            "region", "block", "address", "area", "price", "house_type", "fitment", "orientation",
            "building_structure", "property_type", "use_limit"};
    private static final String[] SECOND_INT = {"room", "hall", "toilet", "monthly", "floor", "all_floor", "build_time"};
    private static final String[] SECOND_FLAG = {"unique", "is_full_two", "is_full_five", "has_elevator"};
    private static final String[] RENT_TEXT = {"title", "description", "community_id", "community_name",
            "community_58_name", "community_ajk_name", "community_ganji_name", "community_soufang_name", "address",
            "rent_type", "property_type", "share_type", "share_sex", "area", "price", "pay_type", "decorate",
            "orientation", "check_in_time"};
    private static final String[] RENT_INT = {"room", "hall", "toilet", "floor", "all_floor", "region", "block"};

    private static boolean flag(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static int intOf(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Register (propId absent) or edit (propId) a house for publishing. */
    private JsonElement saveHouse(Request req, boolean rent, boolean edit) {
        JsonObject account = req.account(store);
        String[] required = rent ? new String[]{"community_name", "price", "area", "roomPic"}
                : new String[]{"community_name", "price", "area", "room", "roomPic"};
        if (!req.has(required)) {
            return Reply.missing(required);
        }
        if (edit && !req.has("propId")) {
            return Reply.missing("propId");
        }
        JsonObject house;
        if (edit) {
            house = myHouse(account, rent, req.param("propId"));
            if (house == null) {
                return gone(rent);
            }
        } else {
            house = new JsonObject();
            house.addProperty("id", store.newId());
            house.addProperty("account_id", accountId(account));
            house.addProperty("city_id", req.longParam("city_id", account.get("city_id").getAsLong()));
            house.add("published", new JsonArray());
            house.addProperty("hits", 0);
        }
        JsonObject params = store.object("house_parameters");
        if (!rent) {
            double price = Double.parseDouble(req.param("price"));
            JsonArray limits = params.getAsJsonArray("price");
            double min = limits.get(0).getAsJsonObject().get("enumValue").getAsDouble();
            double max = limits.get(1).getAsJsonObject().get("enumValue").getAsDouble();
            if (price <= min || price >= max) {
                return Reply.error(PRICE_OUT_OF_RANGE, "售价超出范围");
            }
        }
        for (String key : rent ? RENT_TEXT : SECOND_TEXT) {
            house.addProperty(key, req.param(key, ""));
        }
        for (String key : rent ? RENT_INT : SECOND_INT) {
            house.addProperty(key, intOf(req.param(key)));
        }
        if (rent) {
            JsonArray equipment = new JsonArray();
            for (String e : listParam(req, "equipment")) {
                equipment.add(e);
            }
            house.add("equipment", equipment);
            house.addProperty("company_prop_id", req.param("intranet_prop_id", str(house, "company_prop_id")));
            house.addProperty("check_in_time", req.param("check_in_time", "0"));
        } else {
            for (String key : SECOND_FLAG) {
                house.addProperty(key, flag(req.param(key, "")));
            }
            for (String[] k : SECOND_FORM_KEYS) {
                house.addProperty(k[1], req.param(k[0], ""));
            }
            double area = Double.parseDouble(req.param("area"));
            house.addProperty("unit_price", area > 0 ? String.valueOf(Math.round(Double.parseDouble(req.param("price")) * 10000 / area)) : "");
        }
        JsonArray pics = new JsonArray();
        String[][] groups = {{"roomPic", "1"}, {"modelPic", "2"}, {"outsidePic", "3"}};
        for (String[] g : groups) {
            if (req.has(g[0])) {
                for (JsonElement e : JsonParser.parseString(req.param(g[0])).getAsJsonArray()) {
                    JsonObject pic = e.getAsJsonObject();
                    pic.addProperty("category", Integer.parseInt(g[1]));
                    pics.add(pic);
                }
            }
        }
        house.add("pics", pics);
        house.addProperty("update_time", System.currentTimeMillis());
        if (!edit) {
            store.list(houseList(rent)).add(house);
        }
        JsonObject data = new JsonObject();
        data.addProperty("propId", house.get("id").getAsLong());
        return Reply.ok(data);
    }

    /** Deletes houses that are on no site (the app offers delete only for those). */
    private JsonElement delete(Request req, boolean rent) {
        JsonObject account = req.account(store);
        List<String> ids = listParam(req, "house_ids");
        if (ids.isEmpty()) {
            return Reply.missing("house_ids");
        }
        List<JsonObject> houses = new ArrayList<>();
        for (String id : ids) {
            JsonObject house = myHouse(account, rent, id);
            if (house == null) {
                return gone(rent);
            }
            if (house.getAsJsonArray("published").size() > 0) {
                return Reply.error(Reply.INVALID_PARAMS, "房源已发布，请先下架");
            }
            houses.add(house);
        }
        for (Iterator<JsonElement> it = store.list(houseList(rent)).iterator(); it.hasNext(); ) {
            if (houses.contains(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
        for (JsonObject house : houses) {
            log(account, rent, house, 0, OP_DELETE, STATE_SUCCESS, "");
        }
        return Reply.ok(new JsonObject());
    }

    /** Refreshes published houses on every site they are on (a site account that is not paid can't). */
    private JsonElement republish(Request req, boolean rent) {
        JsonObject account = req.account(store);
        List<String> ids = listParam(req, "house_ids");
        if (ids.isEmpty()) {
            return Reply.missing("house_ids");
        }
        List<JsonObject> houses = housesOf(account, rent, ids);
        if (houses == null) {
            return gone(rent);
        }
        long now = System.currentTimeMillis();
        for (JsonObject house : houses) {
            for (JsonElement p : house.getAsJsonArray("published")) {
                JsonObject on = p.getAsJsonObject();
                if (paid(account)) {
                    on.addProperty("publish_time", now);
                    log(account, rent, house, on.get("site_id").getAsInt(), OP_REPUBLISH, STATE_SUCCESS, "");
                } else {
                    log(account, rent, house, on.get("site_id").getAsInt(), OP_REPUBLISH, STATE_FAILED, "端口未付费，不能重新发布");
                }
            }
        }
        return Reply.ok();
    }

    private JsonElement publishedSites(Request req, boolean rent) {
        JsonObject account = req.account(store);
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject house = myHouse(account, rent, req.param("house_id"));
        if (house == null) {
            return gone(rent);
        }
        long now = System.currentTimeMillis();
        JsonArray sites = new JsonArray();
        for (JsonElement e : house.getAsJsonArray("published")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject a = siteAccount(account, p.get("site_id").getAsInt(), str(p, "outer_account_id"));
            JsonObject site = new JsonObject();
            site.addProperty("site_id", p.get("site_id").getAsInt());
            site.addProperty("site_name", siteName(p.get("site_id").getAsInt()));
            site.addProperty("days_remain", Math.max(0, LISTING_DAYS - (int) ((now - p.get("publish_time").getAsLong()) / 86400000L)));
            site.addProperty("account_name", a == null ? "" : str(a, "account_name"));
            site.addProperty("target_house_id", str(p, "target_house_id"));
            site.addProperty("outer_account_id", str(p, "outer_account_id"));
            sites.add(site);
        }
        JsonObject data = new JsonObject();
        data.add("sites", sites);
        return Reply.ok(data);
    }

    /** The agent's site accounts; only a paid account may publish on them. */
    private JsonElement publishableSites(Request req, boolean rent) {
        JsonObject account = req.account(store);
        if (listParam(req, "house_ids").isEmpty()) {
            return Reply.missing("house_ids");
        }
        JsonArray sites = new JsonArray();
        for (JsonObject a : siteAccounts(account)) {
            JsonObject site = new JsonObject();
            site.addProperty("site_id", a.get("site_id").getAsInt());
            site.addProperty("site_name", siteName(a.get("site_id").getAsInt()));
            site.addProperty("account_name", str(a, "account_name"));
            site.addProperty("outer_accout_id", str(a, "outer_account_id"));
            site.addProperty("is_vip", paid(account));
            site.addProperty("site_info", paid(account) ? "" : "该端口未开通付费发布，暂不能发布房源");
            sites.add(site);
        }
        JsonObject data = new JsonObject();
        data.add("sites", sites);
        return Reply.ok(data);
    }

    /** Whether each chosen site account can take the houses: paid, and enough listings left. */
    private JsonObject stockCheck(JsonObject account, boolean rent, List<JsonObject> houses, JsonObject info) {
        int siteId = info.get("site_id").getAsInt();
        String outer = str(info, "outer_account_id");
        JsonObject a = siteAccount(account, siteId, outer);
        JsonObject check = new JsonObject();
        check.addProperty("site_id", siteId);
        check.addProperty("outer_account_id", outer);
        check.addProperty("account_name", a == null ? "" : str(a, "account_name"));
        int needed = 0;
        for (JsonObject house : houses) {
            if (published(house, siteId, outer) == null) {
                needed++;
            }
        }
        String tip = "";
        if (a == null) {
            tip = "端口未绑定";
        } else if (!paid(account)) {
            tip = "该端口未开通付费发布，暂不能发布房源";
        } else if (a.get("stock").getAsInt() < needed) {
            tip = "端口库存不足，剩余" + a.get("stock").getAsInt() + "条";
        }
        check.addProperty("tool_tip", tip);
        check.addProperty("is_enable", tip.isEmpty());
        return check;
    }

    /** The answer for a house that is not (or no longer) the agent's: the rent or sale code. */
    private static JsonObject gone(boolean rent) {
        return Reply.error(rent ? RentAndClientsHandler.HOUSE_NOT_EXIST : SaleHouseHandler.HOUSE_GONE, "房源不存在");
    }

    /** The agent's houses of the ids, or null when one of them is not the agent's. */
    private List<JsonObject> housesOf(JsonObject account, boolean rent, List<String> ids) {
        List<JsonObject> houses = new ArrayList<>();
        for (String id : ids) {
            JsonObject house = myHouse(account, rent, id);
            if (house == null) {
                return null;
            }
            houses.add(house);
        }
        return houses;
    }

    private JsonElement checkStocks(Request req, boolean rent) {
        JsonObject account = req.account(store);
        List<String> ids = listParam(req, "house_ids");
        List<JsonObject> infos = siteInfo(req);
        if (ids.isEmpty() || infos.isEmpty()) {
            return Reply.missing("house_ids", "site_info");
        }
        List<JsonObject> houses = housesOf(account, rent, ids);
        if (houses == null) {
            return gone(rent);
        }
        JsonArray stocks = new JsonArray();
        for (JsonObject info : infos) {
            stocks.add(stockCheck(account, rent, houses, info));
        }
        JsonObject data = new JsonObject();
        data.add("result", stocks);
        return Reply.ok(data);
    }

    /** Puts the houses on the chosen sites; each house and site gets a log line. */
    private JsonElement publish(Request req, boolean rent) {
        JsonObject account = req.account(store);
        List<String> ids = listParam(req, "house_ids");
        List<JsonObject> infos = siteInfo(req);
        if (ids.isEmpty() || infos.isEmpty()) {
            return Reply.missing("house_ids", "site_info");
        }
        List<JsonObject> houses = housesOf(account, rent, ids);
        if (houses == null) {
            return gone(rent);
        }
        for (JsonObject house : houses) {
            if (needImprove(house)) {
                return Reply.error(Reply.INVALID_PARAMS, "房源信息不完整，请先完善");
            }
        }
        for (JsonObject info : infos) {
            JsonObject check = stockCheck(account, rent, houses, info);
            if (!check.get("is_enable").getAsBoolean()) {
                return Reply.error(Reply.INVALID_PARAMS, str(check, "tool_tip"));
            }
        }
        long now = System.currentTimeMillis();
        for (JsonObject info : infos) {
            int siteId = info.get("site_id").getAsInt();
            String outer = str(info, "outer_account_id");
            JsonObject a = siteAccount(account, siteId, outer);
            for (JsonObject house : houses) {
                JsonObject on = published(house, siteId, outer);
                if (on == null) {
                    on = new JsonObject();
                    on.addProperty("site_id", siteId);
                    on.addProperty("outer_account_id", outer);
                    on.addProperty("target_house_id", siteId + "-" + store.newId());
                    house.getAsJsonArray("published").add(on);
                    a.addProperty("stock", a.get("stock").getAsInt() - 1);
                }
                on.addProperty("publish_time", now);
                house.addProperty("update_time", now);
                log(account, rent, house, siteId, OP_PUBLISH, STATE_SUCCESS, "");
            }
        }
        return Reply.ok();
    }

    /**
     * Takes the houses off the chosen sites (the listing goes back to the site account's stock);
     * a house on no site left is back among the houses to publish.
     */
    private JsonElement unpublish(Request req, boolean rent) {
        JsonObject account = req.account(store);
        List<String> ids = listParam(req, "house_ids");
        List<JsonObject> infos = siteInfo(req);
        if (ids.isEmpty() || infos.isEmpty()) {
            return Reply.missing("house_ids", "site_info");
        }
        List<JsonObject> houses = housesOf(account, rent, ids);
        if (houses == null) {
            return gone(rent);
        }
        long now = System.currentTimeMillis();
        for (JsonObject info : infos) {
            int siteId = info.get("site_id").getAsInt();
            String outer = str(info, "outer_account_id");
            JsonObject a = siteAccount(account, siteId, outer);
            for (JsonObject house : houses) {
                JsonObject on = published(house, siteId, outer);
                if (on == null) {
                    continue;
                }
                house.getAsJsonArray("published").remove(on);
                house.addProperty("update_time", now);
                if (a != null) {
                    a.addProperty("stock", a.get("stock").getAsInt() + 1);
                }
                log(account, rent, house, siteId, OP_UNPUBLISH, STATE_SUCCESS, "");
            }
        }
        return Reply.ok();
    }

    private static boolean any(String v) {
        return v == null || v.isEmpty() || "-1".equals(v) || "0".equals(v);
    }

    private JsonElement logList(Request req) {
        JsonObject account = req.account(store);
        int houseType = (int) req.longParam("house_type", 1);
        String keywords = req.param("keywords", "");
        long start = req.longParam("start_time", 0);
        long end = req.longParam("end_time", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("publish_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (log.get("account_id").getAsLong() != accountId(account) || log.get("house_type").getAsInt() != houseType) {
                continue;
            }
            if (!any(req.param("operation")) && !req.param("operation").equals(log.get("operation").getAsString())
                    || !any(req.param("status")) && !req.param("status").equals(log.get("status").getAsString())
                    || !any(req.param("site")) && !req.param("site").equals(log.get("site").getAsString())) {
                continue;
            }
            long time = log.get("operation_time").getAsLong();
            if (start > 0 && time < start || end > 0 && time > end) {
                continue;
            }
            JsonObject house = store.find(houseList(houseType == 2), "id", log.get("house_id").getAsString());
            JsonObject item = log.deepCopy();
            for (String key : new String[]{"title", "community_name", "area", "floor", "all_floor", "price"}) {
                if (!item.has(key) && house != null) {
                    item.addProperty(key, str(house, key));
                }
            }
            if (!keywords.isEmpty() && !str(item, "title").contains(keywords) && !str(item, "community_name").contains(keywords)) {
                continue;
            }
            item.addProperty("user_name", str(account, "true_name"));
            item.remove("account_id");
            item.remove("house_type");
            item.remove("id");
            found.add(item);
        }
        sortByDesc(found, "operation_time");
        JsonArray items = new JsonArray();
        found.forEach(items::add);
        return Reply.ok(page(items, (int) req.longParam("page", 1), "logs"));
    }

    /** The filter bar's groups: districts of the city and the publish log's conditions. */
    private JsonElement conditions(Request req) {
        if (!req.has("action")) {
            return Reply.missing("action");
        }
        JsonObject conditions = store.object("publish_log_conditions");
        JsonObject data = new JsonObject();
        for (String action : req.param("action").split(",")) {
            switch (action.trim()) {
                case "district": {
                    JsonArray districts = new JsonArray();
                    JsonObject any = new JsonObject();
                    any.addProperty("enumId", "不限");
                    any.addProperty("enumValue", "-1");
                    districts.add(any);
                    JsonObject byCity = store.object("districts");
                    if (byCity.has(req.param("city_id", ""))) {
                        for (JsonElement d : byCity.getAsJsonArray(req.param("city_id"))) {
                            JsonObject item = new JsonObject();
                            item.addProperty("enumId", str(d.getAsJsonObject(), "name"));
                            item.addProperty("enumValue", str(d.getAsJsonObject(), "value"));
                            districts.add(item);
                        }
                    }
                    data.add("districts", districts);
                    break;
                }
                case "price":
                case "area":
                case "layout":
                case "site":
                case "opState":
                case "operation":
                    data.add(action.trim() + "s", conditions.get(action.trim() + "s"));
                    break;
                default:
                    break;
            }
        }
        return Reply.ok(data);
    }

    /** Communities as a listing site names them (site 1 for the main name, 2 for 58's). */
    private JsonElement communitiesBySite(Request req) {
        if (!req.has("site_id")) {
            return Reply.missing("site_id");
        }
        String keyword = req.param("keyword", "");
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("site_communities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("site_id").getAsString().equals(req.param("site_id")) && !keyword.isEmpty()
                    && str(c, "community_name").contains(keyword)) {
                JsonObject item = c.deepCopy();
                item.remove("site_id");
                found.add(item);
            }
        }
        JsonObject data = page(found, (int) req.longParam("page", 1), "community");
        data.remove("count");
        return Reply.ok(data);
    }

    /** The same community on each of the listing sites. */
    private JsonElement communityInThreeNet(Request req) {
        if (!req.has("community_name")) {
            return Reply.missing("community_name");
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("site_communities")) {
            if (str(e.getAsJsonObject(), "community_name").equals(req.param("community_name"))) {
                found.add(e.getAsJsonObject().deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("communities", found);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ community square

    private List<JsonObject> companyCommunities(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("company_communities")) {
            if (e.getAsJsonObject().get("company_id").getAsLong() == account.get("company_id").getAsLong()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject companyCommunity(JsonObject account, String id) {
        for (JsonObject c : companyCommunities(account)) {
            if (str(c, "community_id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private int houseCount(String communityId, boolean rent) {
        int n = 0;
        for (JsonElement e : store.list(houseList(rent))) {
            if (str(e.getAsJsonObject(), "community_id").equals(communityId)) {
                n++;
            }
        }
        return n;
    }

    /** The communities the company has put on its square. */
    private JsonElement squareList(Request req) {
        JsonObject account = req.account(store);
        JsonArray items = new JsonArray();
        for (JsonObject c : companyCommunities(account)) {
            if (!c.get("in_square").getAsBoolean()) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"community_id", "community_name", "district_name", "block_name",
                    "average_price", "average_price_unit", "ring_growth"}) {
                item.addProperty(key, str(c, key));
            }
            item.addProperty("cover", cover(c));
            item.addProperty("resold_house_num", String.valueOf(houseCount(str(c, "community_id"), false)));
            item.addProperty("rent_house_num", String.valueOf(houseCount(str(c, "community_id"), true)));
            items.add(item);
        }
        JsonObject data = page(items, (int) req.longParam("page", 1), "community_list");
        data.remove("count");
        return Reply.ok(data);
    }

    /** All of the company's communities, by name. */
    private JsonElement privateCommunities(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "");
        JsonArray items = new JsonArray();
        for (JsonObject c : companyCommunities(account)) {
            if (keywords.isEmpty() || str(c, "community_name").contains(keywords) || str(c, "alias").contains(keywords)) {
                JsonObject item = new JsonObject();
                item.addProperty("community_id", str(c, "community_id"));
                item.addProperty("community_name", str(c, "community_name"));
                item.addProperty("address", str(c, "address"));
                items.add(item);
            }
        }
        JsonObject data = page(items, (int) req.longParam("page", 1), "community_list");
        data.remove("count");
        return Reply.ok(data);
    }

    private JsonElement squareDetail(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id")) {
            return Reply.missing("community_id");
        }
        JsonObject c = companyCommunity(account, req.param("community_id"));
        if (c == null) {
            return Reply.error(Reply.INVALID_PARAMS, "小区不存在");
        }
        JsonObject view = c.deepCopy();
        view.remove("company_id");
        view.remove("in_square");
        view.add("pics", picsView(c));
        view.addProperty("resold_house_num", String.valueOf(houseCount(str(c, "community_id"), false)));
        view.addProperty("rent_house_num", String.valueOf(houseCount(str(c, "community_id"), true)));
        return Reply.ok(view);
    }

    /** Agents of the company may edit its communities. */
    private JsonElement canEditCommunity(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("company_community_id")) {
            return Reply.missing("company_community_id");
        }
        JsonObject data = new JsonObject();
        data.addProperty("can_edit_community", companyCommunity(account, req.param("company_community_id")) != null ? "1" : "0");
        return Reply.ok(data);
    }

    private static final String[] SQUARE_FIELDS = {"alias", "property_type", "building_type", "owner_ship_type",
            "land_use_age_limit", "building_unit", "room_num", "unit_num", "property_price", "property_company",
            "property_phone", "property_address", "developers", "green_rate", "plot_ratio", "building_area",
            "land_area", "parking_space", "parking_proportion", "ground_parking_fee", "downstair_parking_fee",
            "downstair_parking_space", "period"};

    /**
     * Saves a community's square information: type 2 edits the community the id names (it joins
     * the square), type 1 adds a community of the public library to the company.
     */
    private JsonElement saveSquare(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("type")) {
            return Reply.missing("type");
        }
        JsonObject c;
        if ("2".equals(req.param("type"))) {
            if (!req.has("community_id")) {
                return Reply.missing("community_id");
            }
            c = companyCommunity(account, req.param("community_id"));
            if (c == null) {
                return Reply.error(Reply.INVALID_PARAMS, "小区不存在");
            }
            if (req.has("building_type") && !req.param("building_type").equals(str(c, "building_type"))
                    && !buildingsOf(str(c, "community_id"), "0").isEmpty() && !str(c, "building_type").isEmpty()) {
                return Reply.error(20100, "小区下已有楼栋，不能变更楼栋关系");
            }
        } else {
            if (!req.has("community_name")) {
                return Reply.missing("community_name");
            }
            for (JsonObject other : companyCommunities(account)) {
                if (str(other, "community_name").equals(req.param("community_name"))) {
                    return Reply.error(20085, "小区已存在");
                }
            }
            c = new JsonObject();
            c.addProperty("company_id", account.get("company_id").getAsLong());
            c.addProperty("community_id", String.valueOf(store.newId()));
            for (String key : new String[]{"community_name", "district_id", "district_name", "block_id", "block_name", "address"}) {
                c.addProperty(key, req.param(key, ""));
            }
            c.add("average_prices", new JsonArray());
            store.list("company_communities").add(c);
        }
        for (String key : SQUARE_FIELDS) {
            if (req.params.containsKey(key)) {
                c.addProperty(key, req.param(key, ""));
            }
        }
        JsonArray pics = new JsonArray();
        String[][] groups = {{"room_pic", "1"}, {"model_pic", "2"}, {"outside_pic", "3"}};
        boolean sent = false;
        for (String[] g : groups) {
            if (req.has(g[0])) {
                sent = true;
                for (JsonElement e : JsonParser.parseString(req.param(g[0])).getAsJsonArray()) {
                    JsonObject pic = e.getAsJsonObject();
                    pic.addProperty("category", Integer.parseInt(g[1]));
                    pics.add(pic);
                }
            }
        }
        if (sent || !c.has("pics")) {
            c.add("pics", pics);
        }
        c.addProperty("in_square", true);
        return Reply.ok(new JsonObject());
    }

    /** A community's building levels by its building type: building, then unit (type 1). */
    private static final String[][] LEVELS_TYPE1 = {{"1", "栋"}, {"2", "单元"}};

    private List<JsonObject> buildingsOf(String communityId, String fatherId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("community_buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "company_community_id").equals(communityId) && str(b, "father_id").equals(fatherId)) {
                out.add(b);
            }
        }
        return out;
    }

    /** The last id of a comma-separated ancestor path; "0" at the top. */
    private static String parentOf(String path) {
        if (path == null || path.isEmpty()) {
            return "0";
        }
        String[] ids = path.split(",");
        return ids[ids.length - 1];
    }

    private static int depth(String path) {
        return path == null || path.isEmpty() ? 0 : path.split(",").length;
    }

    private String levelUnit(JsonObject community, int level) {
        if (level == 0) {
            for (JsonElement e : store.object("community_square_conf").getAsJsonArray("building_unit")) {
                if (str(e.getAsJsonObject(), "enumId").equals(str(community, "building_unit"))) {
                    return str(e.getAsJsonObject(), "enumValue");
                }
            }
        }
        return LEVELS_TYPE1[Math.min(level, LEVELS_TYPE1.length - 1)][1];
    }

    private JsonElement buildingList(Request req) {
        JsonObject account = req.account(store);
        String communityId = req.param("company_community_id", req.param("community_id", ""));
        if (communityId.isEmpty()) {
            return Reply.missing("company_community_id");
        }
        JsonObject c = companyCommunity(account, communityId);
        if (c == null && !req.has("company_community_id")) {
            // the register forms' building wheel, for a community of the second-hand area
            return ((SaleHouseHandler) store.handlers.get("sale")).buildings(req);
        }
        if (c == null) {
            return Reply.error(Reply.INVALID_PARAMS, "小区不存在");
        }
        String path = req.param("father_id", "");
        int level = depth(path);
        String keywords = req.param("keywords", "");
        JsonArray list = new JsonArray();
        for (JsonObject b : buildingsOf(communityId, parentOf(path))) {
            if (keywords.isEmpty() || str(b, "name").contains(keywords)) {
                JsonObject item = new JsonObject();
                item.addProperty("building_id", str(b, "building_id"));
                item.addProperty("name", str(b, "name"));
                item.addProperty("from_source", str(b, "from_source"));
                item.addProperty("type", str(b, "type"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("type", LEVELS_TYPE1[Math.min(level, LEVELS_TYPE1.length - 1)][0]);
        data.addProperty("type_string", levelUnit(c, level));
        data.addProperty("next", "1".equals(str(c, "building_type")) && level < LEVELS_TYPE1.length - 1 ? "1" : "0");
        return Reply.ok(data);
    }

    private JsonElement addBuilding(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("company_community_id", "name")) {
            return Reply.missing("company_community_id", "name");
        }
        String communityId = req.param("company_community_id");
        if (companyCommunity(account, communityId) == null) {
            return Reply.error(Reply.INVALID_PARAMS, "小区不存在");
        }
        String father = parentOf(req.param("father_id", ""));
        for (JsonObject b : buildingsOf(communityId, father)) {
            if (str(b, "name").equals(req.param("name"))) {
                return Reply.error(BUILDING_ADD_REPEAT, "楼栋已存在");
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("building_id", "b-" + store.newId());
        b.addProperty("company_community_id", communityId);
        b.addProperty("father_id", father);
        b.addProperty("type", req.param("type", ""));
        b.addProperty("name", req.param("name"));
        b.addProperty("note", req.param("note", ""));
        b.addProperty("from_source", "2");
        store.list("community_buildings").add(b);
        JsonObject data = new JsonObject();
        data.addProperty("building_id", str(b, "building_id"));
        return Reply.ok(data);
    }

    /** Deletes the company's own buildings (ids comma-separated); one with units left is refused. */
    private JsonElement deleteBuilding(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("company_community_id", "building_id")) {
            return Reply.missing("company_community_id", "building_id");
        }
        String communityId = req.param("company_community_id");
        if (companyCommunity(account, communityId) == null) {
            return Reply.error(Reply.INVALID_PARAMS, "小区不存在");
        }
        List<JsonObject> doomed = new ArrayList<>();
        for (String id : listParam(req, "building_id")) {
            JsonObject b = store.find("community_buildings", "building_id", id);
            if (b == null || !str(b, "company_community_id").equals(communityId)) {
                return Reply.error(Reply.INVALID_PARAMS, "楼栋不存在");
            }
            if ("1".equals(str(b, "from_source"))) {
                return Reply.error(Reply.INVALID_PARAMS, "公库数据不能删除");
            }
            if (!buildingsOf(communityId, id).isEmpty()) {
                return Reply.error(SUB_DATA_REMAIN, "请先删除下级数据");
            }
            doomed.add(b);
        }
        for (Iterator<JsonElement> it = store.list("community_buildings").iterator(); it.hasNext(); ) {
            if (doomed.contains(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
        return Reply.ok();
    }
}

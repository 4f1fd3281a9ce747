/*
 * Part of the stand-in backend (see Backend): the company's rent houses and its clients
 * (second-hand buyers and renters) as the workbench keeps them — lists with filters and keywords,
 * details, registration with its duplicate checks, edits, collecting, status changes, the
 * configuration lists the filter bars and register forms load — and the privacy-number side of
 * calling an owner or client (protection switch, small numbers, secret mobiles, certification,
 * call records). Seeded from seed/rent.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RentAndClientsHandler {

    /** The app's ResponseCode numbers this area answers with. */
    static final int HOUSE_NOT_EXIST = 20069;
    static final int HOUSE_NOT_EXIST_FOR_COLLECT = 20073;
    static final int HOUSE_ALREADY_COLLECTED = 20074;
    static final int SMALL_NUMBER_FAILED = 20065;
    static final int TOO_MANY_CALLERS = 20094;
    static final int CUSTOMER_NOT_EXIST = 20058;

    static final int PAGE_SIZE = 20;
    private static final long WEEK = 7L * 24 * 3600 * 1000;

    private final Store store;

    private RentAndClientsHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("rent");
        RentAndClientsHandler h = new RentAndClientsHandler(store);
        store.handlers.put("rent", h);

        // rent houses
        get(r, "/rentResource/configuration", req -> Reply.ok(store.object("rent_resource_configuration")));
        get(r, "/rentResource/getParamConfig", req -> Reply.ok(store.object("rent_param_config")));
        get(r, "/rentResource/getHouseConfig", req -> model(store, "rent_house_config_model"));
        get(r, "/rentResource/v2/list", h::rentHouseList);
        get(r, "/rentResource/v2/details", h::rentHouseDetails);
        get(r, "/rentResource/coreInfo", req -> {
            h.rentHouse(req);
            return Reply.ok(new JsonObject());
        });
        get(r, "/rentResource/showHouseInfo", h::rentHouseInfoPictures);
        get(r, "/rentResource/getBuildingNumber", h::rentDoorAddress);
        get(r, "/rentResource/getOwnerMsg", h::rentOwner);
        get(r, "/rentResource/storage", h::collectRentHouse);
        post(r, "/rentResource/changeHouseStatus", h::changeRentHouseStatus);
        get(r, "/rentResource/followPermission", h::rentPermission);
        get(r, "/rentResource/publishPermission", h::rentPermission);
        post(r, "/rentResource/isRepeat", h::rentHouseRepeat);
        post(r, "/rentResource/saveRentHouse", h::saveRentHouse);
        post(r, "/rentResource/editBaseInfo", h::editRentHouse);

        // clients: /customer (second-hand buyers) and /rentCustomer (renters) alike
        for (Kind k : new Kind[]{Kind.SECOND, Kind.RENT}) {
            get(r, k.path + "/configuration", req -> Reply.ok(store.object(k.prefix + "configuration")));
            get(r, k.path + "/getParameterConfiguration", req -> Reply.ok(store.object(k.prefix + "param_config")));
            get(r, k.path + "/getCompanyConfiguration", req -> model(store, k.prefix + "config_model"));
            get(r, k.path + "/list", req -> h.clientList(k, req));
            get(r, k.path + "/details", req -> h.clientDetails(k, req));
            get(r, k.path + "/coreInfo", req -> h.clientContacts(k, req));
            get(r, k.path + "/getCoreInformation", req -> h.clientCoreInfo(k, req));
            get(r, k.path + "/checkCustomerDuplicate", req -> h.clientDuplicate(k, req));
            post(r, k.path + "/saveCustomer", req -> h.saveClient(k, req));
            post(r, k.path + "/editBaseInformation", req -> h.editClient(k, req, false));
            post(r, k.path + "/editCoreInformation", req -> h.editClient(k, req, true));
            post(r, k.path + "/changeCustomerStatus", req -> h.changeClientStatus(k, req));
        }
        get(r, "/work/searchCustomers", h::searchClients);

        // the register forms' door-number setting (/company/buildingdata/configuration) and the
        // house lists' community search (/customer/searchCommunity) are SaleHouseHandler's: one
        // setting and one set of communities for the company's second-hand and rent houses

        // privacy numbers and call records
        get(r, "/communication/isOpenedMobileProtect", h::mobileProtect);
        get(r, "/communication/privacy/getSmallPhoneNumber", h::smallPhoneNumber);
        get(r, "/communication/querySecretMobile", h::secretMobile);
        get(r, "/user/certification", h::certification);
        // the calls made (/communication/saveCallRecords) are recorded by TaskHandler
    }

    // ------------------------------------------------------------------ helpers

    private static void get(Router r, String path, Router.Endpoint endpoint) {
        r.get(path, guarded(endpoint));
    }

    private static void post(Router r, String path, Router.Endpoint endpoint) {
        r.post(path, guarded(endpoint));
    }

    /** An endpoint whose error answers may be thrown from deep inside as Answer. */
    static Router.Endpoint guarded(Router.Endpoint endpoint) {
        return req -> {
            try {
                return endpoint.answer(req);
            } catch (Answer a) {
                return a.reply;
            }
        };
    }

    static JsonElement model(Store store, String key) {
        JsonObject data = new JsonObject();
        data.addProperty("model", store.data.get(key).getAsString());
        return Reply.ok(data);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s, int fallback) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A request value that the app sends as a JSON array or as text ("[..]" or "a,b"). */
    static JsonArray arrayParam(Request req, String name) {
        JsonElement e = req.json.get(name);
        if (e != null && e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        String text = req.param(name, "");
        JsonArray out = new JsonArray();
        if (text.startsWith("[")) {
            try {
                return JsonParser.parseString(text).getAsJsonArray();
            } catch (RuntimeException ignored) {
                // plain text below
            }
        }
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static long accountId(JsonObject account) {
        return account.get("account_id").getAsLong();
    }

    private static boolean sameCompany(JsonObject record, JsonObject account) {
        return str(record, "company_id").equals(str(account, "company_id"));
    }

    /** Keeps the records of one page (1-based) of a list. */
    static <T> List<T> page(List<T> all, Request req) {
        int page = Math.max(1, (int) req.longParam("page", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** Whether a record value lies in one of the ranges of a filter like "1;3;500,2000". */
    static boolean inRanges(double value, String ranges, JsonArray presets) {
        if (ranges.isEmpty() || ranges.equals("-1")) {
            return true;
        }
        boolean any = false;
        for (String part : ranges.split(";")) {
            double[] b = bounds(part, presets);
            if (b == null) {
                continue;
            }
            any = true;
            if (value >= b[0] && (b[1] <= 0 || value <= b[1])) {
                return true;
            }
        }
        return !any;
    }

    /**
     * The [lo, hi] of one part of a range filter: "lo,hi" itself (0 on a side is open) or the
     * range of the preset it names; null for a preset without a range.
     */
    private static double[] bounds(String part, JsonArray presets) {
        if (part.contains(",")) {
            String[] b = part.split(",", -1);
            return new double[]{num(b[0], 0), b.length < 2 ? 0 : num(b[1], 0)};
        }
        JsonObject preset = null;
        for (JsonElement p : presets) {
            if (str(p.getAsJsonObject(), "enumId").equals(part)) {
                preset = p.getAsJsonObject();
            }
        }
        if (preset == null || !preset.has("range")) {
            return null;
        }
        JsonArray range = preset.getAsJsonArray("range");
        return new double[]{range.get(0).getAsDouble(), range.get(1).getAsDouble()};
    }

    /** The "min,max" range filter of the more window; "0,300" style, 0 on a side is open. */
    static boolean inMinMax(double value, String range, double openTop) {
        if (range.isEmpty() || !range.contains(",")) {
            return true;
        }
        String[] b = range.split(",", -1);
        double lo = num(b[0], 0);
        double hi = num(b[1], 0);
        return value >= lo && (hi <= 0 || hi >= openTop || value <= hi);
    }

    /** Room filter "1,2,5": counts, 5 meaning five or more; "-1" or empty is no filter. */
    static boolean roomMatches(int rooms, String filter) {
        if (filter.isEmpty() || filter.equals("-1")) {
            return true;
        }
        for (String part : filter.split(",")) {
            int want = num(part, -1);
            if (want < 0 || (want >= 5 ? rooms >= 5 : rooms == want)) {
                return true;
            }
        }
        return false;
    }

    /** Block filter "101,102": by block or district id; "-1", "0" or empty is no filter. */
    static boolean blockMatches(JsonObject record, String blocks) {
        if (blocks.isEmpty() || blocks.equals("-1") || blocks.equals("0")) {
            return true;
        }
        for (String part : blocks.split(",")) {
            if (part.equals(str(record, "block_id")) || part.equals(str(record, "district_id"))
                    || part.equals("-1") || part.equals("0")) {
                return true;
            }
        }
        return false;
    }

    private static String mainImage(JsonObject house) {
        JsonArray images = array(house, "images");
        return images.size() == 0 ? "" : Images.url(str(images.get(0).getAsJsonObject(), "src"));
    }

    // ------------------------------------------------------------------ rent houses

    /** The rent house the request names, of the signed-in agent's company; 20069 otherwise. */
    private JsonObject rentHouse(Request req) {
        JsonObject account = req.account(store);
        JsonObject house = store.find("rent_houses", "house_id", req.param("house_id", "-"));
        if (house == null || !sameCompany(house, account)) {
            throw new Answer(Reply.error(HOUSE_NOT_EXIST, "房源已不存在"));
        }
        return house;
    }

    /** Thrown to answer at once with an error reply. */
    static final class Answer extends RuntimeException {
        final JsonElement reply;

        Answer(JsonElement reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private static boolean isPhoneKeyword(String keywords) {
        return keywords.matches("\\d{4,11}");
    }

    private JsonElement rentHouseList(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        boolean byMobile = isPhoneKeyword(keywords);
        JsonObject conf = store.object("rent_resource_configuration");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("rent_houses")) {
            JsonObject h = e.getAsJsonObject();
            if (!sameCompany(h, account) || !str(h, "city_id").equals(req.param("city_id", str(account, "city_id")))) {
                continue;
            }
            if (!keywords.isEmpty()) {
                boolean hit = byMobile ? str(h, "telephone").contains(keywords) || h.get("alternate_telephone_list").toString().contains(keywords)
                        : str(h, "community_name").contains(keywords) || str(h, "address").contains(keywords)
                        || str(h, "house_id").equals(keywords);
                if (!hit) {
                    continue;
                }
            }
            if (req.has("community_id") && !req.param("community_id").equals(str(h, "community_id"))) {
                continue;
            }
            if (req.has("building_unit") && !h.get("building_unit_room").toString().contains("\"" + req.param("building_unit") + "\"")) {
                continue;
            }
            if (req.has("room_num") && !h.get("building_unit_room").toString().contains("\"" + req.param("room_num") + "\"")) {
                continue;
            }
            if (!inRanges(num(str(h, "price"), 0), req.param("price_range", ""), conf.getAsJsonObject("price").getAsJsonArray("normal"))) {
                continue;
            }
            if (!roomMatches(num(str(h, "room"), 0), req.param("room", ""))) {
                continue;
            }
            if (!blockMatches(h, req.param("block_ids", ""))) {
                continue;
            }
            if (!moreMatches(h, req)) {
                continue;
            }
            found.add(h);
        }
        sortHouses(found, (int) req.longParam("sort", 0));
        JsonArray list = new JsonArray();
        for (JsonObject h : page(found, req)) {
            list.add(rentListItem(h, account));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", found.size());
        data.addProperty("query_by_mobile", !keywords.isEmpty() && byMobile ? "1" : "0");
        data.addProperty("query_by_building", req.has("building_unit") ? "1" : "0");
        return Reply.ok(data);
    }

    /** The filters of the more window: a value of 0 (or -1 where 0 is a value) is "any". */
    private static boolean moreMatches(JsonObject h, Request req) {
        int source = (int) req.longParam("source", 0);
        if (source > 0 && source != num(str(h, "source"), 0)) {
            return false;
        }
        int status = (int) req.longParam("status", 0);
        if (status > 0 && status != num(str(h, "status"), 0)) {
            return false;
        }
        int rentType = (int) req.longParam("rent_type", 0);
        if (rentType > 0 && rentType != num(str(h, "rent_type"), 0)) {
            return false;
        }
        int property = (int) req.longParam("house_property", -1);
        if (req.has("house_property") && property >= 0 && (property == 1) != str(h, "is_public").equals("0")) {
            return false;
        }
        int promise = (int) req.longParam("real_promise", 1);
        if (promise == 2 && !str(h, "real_promise").equals("1") || promise == 3 && str(h, "real_promise").equals("1")) {
            return false;
        }
        if (req.has("level")) {
            int level = (int) req.longParam("level", -1);
            String[] names = {"B", "A", "C", "聚焦"};
            if (level >= 0 && level < names.length && !names[level].equals(str(h, "level"))) {
                return false;
            }
        }
        String other = req.param("other", "");
        if (other.equals("1") && array(h, "images").size() == 0) {
            return false;
        }
        if (other.equals("2") && !str(h, "real_promise").equals("1")) {
            return false;
        }
        if (!inMinMax(num(str(h, "area"), 0), req.param("area_range", ""), 300)) {
            return false;
        }
        return inMinMax(num(str(h, "current_floor"), 0), req.param("floor_range", ""), 30);
    }

    /** Sort flags of the list: 1/2 rent up/down, 3/4 area up/down, 5 newest; default newest follow. */
    private static void sortHouses(List<JsonObject> houses, int sort) {
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(h -> num(str(h, "price"), 0));
        Comparator<JsonObject> byArea = Comparator.comparingDouble(h -> num(str(h, "area"), 0));
        Comparator<JsonObject> byCreated = Comparator.comparingLong(h -> Long.parseLong(str(h, "registration_time")));
        Comparator<JsonObject> byFollow = Comparator.comparingLong(h -> h.get("follow_time").getAsLong());
        switch (sort) {
            case 1:
                houses.sort(byPrice);
                break;
            case 2:
                houses.sort(byPrice.reversed());
                break;
            case 3:
                houses.sort(byArea);
                break;
            case 4:
                houses.sort(byArea.reversed());
                break;
            case 5:
                houses.sort(byCreated.reversed());
                break;
            default:
                houses.sort(byFollow.reversed());
        }
    }

    private static boolean collectedBy(JsonObject h, JsonObject account) {
        return array(h, "collected_by").contains(new JsonPrimitive(accountId(account)));
    }

    private static JsonObject rentListItem(JsonObject h, JsonObject account) {
        JsonObject item = new JsonObject();
        for (String k : new String[]{"house_id", "community_name", "room", "hall", "toilet", "current_floor", "total_floor",
                "area", "area_unit", "price", "price_unit", "level", "real_promise", "blocked", "vindicator",
                "follow_operation", "claim_status"}) {
            item.addProperty(k, str(h, k));
        }
        item.addProperty("image_url", mainImage(h));
        item.addProperty("rent_type", num(str(h, "rent_type"), 1));
        item.addProperty("survey", array(h, "images").size() > 0 ? 1 : 0);
        item.addProperty("key", str(h, "key_person").isEmpty() ? 0 : 1);
        item.addProperty("new", System.currentTimeMillis() - Long.parseLong(str(h, "registration_time")) < WEEK ? 1 : 0);
        item.addProperty("private_house", str(h, "is_public").equals("0") ? 1 : 0);
        item.addProperty("follow_time", h.get("follow_time").getAsLong());
        item.addProperty("claim_able", "1");
        item.addProperty("storage_status", collectedBy(h, account) ? 1 : 0);
        return item;
    }

    private static JsonArray absoluteImages(JsonArray images) {
        JsonArray out = new JsonArray();
        for (JsonElement e : images) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("src", Images.url(str(i, "src")));
            i.addProperty("thumb", Images.url(str(i, "thumb")));
            out.add(i);
        }
        return out;
    }

    private JsonElement rentHouseDetails(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = rentHouse(req);
        boolean maintainer = str(h, "maintainer_id").equals(String.valueOf(accountId(account)));
        JsonObject d = h.deepCopy();
        for (String k : new String[]{"company_id", "city_id", "district_id", "block_id", "building_unit_room", "is_public",
                "status", "source", "collected_by", "alternate_telephone_list", "owner_type", "follow_time",
                "follow_operation", "claim_status", "vindicator_telephone"}) {
            d.remove(k);
        }
        // the maintainer sees the owner; anyone else the maintainer, whom they can call
        d.addProperty("watch_core", maintainer ? "true" : "false");
        d.addProperty("telephone", maintainer ? str(h, "telephone") : str(h, "vindicator_telephone"));
        JsonArray images = absoluteImages(array(h, "images"));
        if (images.size() == 0) {
            // the house's pictures, or the placeholder picture a house without any shows
            JsonObject none = new JsonObject();
            none.addProperty("src", Images.url("/images/no-picture.png"));
            none.addProperty("thumb", Images.url("/images/no-picture.png"));
            none.addProperty("category", 1);
            images.add(none);
        }
        d.add("images", images);
        d.add("room_pic", absoluteImages(array(h, "images")));
        d.add("outside_pic", new JsonArray());
        d.add("model_pic", new JsonArray());
        JsonObject info = new JsonObject();
        info.addProperty("show", array(h, "house_info").size() > 0 ? "1" : "0");
        info.addProperty("pic_num", array(h, "house_info").size());
        d.add("house_info", info);
        JsonObject limit = new JsonObject();
        limit.addProperty("room_pic", "20");
        limit.addProperty("model_pic", "5");
        limit.addProperty("outside_pic", "10");
        d.add("pic_num_limit", limit);
        d.add("follow_details", array(h, "follow_details"));
        d.addProperty("storage_status", collectedBy(h, account) ? "1" : "0");
        boolean mayEdit = maintainer || !str(h, "is_public").equals("0");
        for (String p : new String[]{"storage_permission", "follow_permission", "share_permission", "claim_permission",
                "upload_house_info_permission"}) {
            d.addProperty(p, "1");
        }
        for (String p : new String[]{"edit_core_permission", "edit_permission", "change_status_permission",
                "upload_picture_permission", "delete_pic_permission"}) {
            d.addProperty(p, mayEdit ? "1" : "0");
        }
        d.addProperty("sharl_url", System.getProperty("stub.backend.url") + "/share/rent/" + str(h, "house_id"));
        d.addProperty("status", str(h, "status"));
        return Reply.ok(d);
    }

    private JsonElement rentHouseInfoPictures(Request req) {
        JsonObject h = rentHouse(req);
        JsonObject data = new JsonObject();
        data.add("house_info", absoluteImages(array(h, "house_info")));
        return Reply.ok(data);
    }

    /** Door text of a record's building/unit/room list, as the app writes it: "3幢2单元0502室". */
    static String doorNumber(JsonObject record) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : array(record, "building_unit_room")) {
            JsonObject b = e.getAsJsonObject();
            String type = str(b, "type");
            sb.append(str(b, "name")).append(type.equals("1") ? "幢" : type.equals("2") ? "单元" : type.equals("4") ? "室" : "");
        }
        return sb.toString();
    }

    private JsonElement rentDoorAddress(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = rentHouse(req);
        JsonObject d = new JsonObject();
        d.addProperty("house_id", str(h, "house_id"));
        d.addProperty("name", str(h, "community_name"));
        d.addProperty("address", str(h, "address") + " " + doorNumber(h));
        d.addProperty("edit_able", str(h, "maintainer_id").equals(String.valueOf(accountId(account))));
        d.addProperty("mandatory_follow_flag", "0");
        d.addProperty("follow_supplement_flag", "0");
        d.addProperty("work_id", "");
        return Reply.ok(d);
    }

    private JsonElement rentOwner(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = rentHouse(req);
        JsonObject d = new JsonObject();
        d.addProperty("owner_name", str(h, "owner"));
        d.addProperty("owner_type", str(h, "owner_type"));
        d.addProperty("telephone", str(h, "telephone"));
        d.add("alternate_telephone_list", array(h, "alternate_telephone_list"));
        d.addProperty("sex", str(h, "sex"));
        d.addProperty("edit_able", str(h, "maintainer_id").equals(String.valueOf(accountId(account))));
        d.addProperty("maintainer_id", str(h, "maintainer_id"));
        d.addProperty("community_id", str(h, "community_id"));
        d.addProperty("mandatory_follow_flag", "0");
        d.addProperty("follow_supplement_flag", "0");
        d.addProperty("work_id", "");
        return Reply.ok(d);
    }

    /** Publishing (collecting) a company rent house into the agent's own publish library. */
    private JsonElement collectRentHouse(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = store.find("rent_houses", "house_id", req.param("house_id", "-"));
        if (h == null || !sameCompany(h, account)) {
            return Reply.error(HOUSE_NOT_EXIST_FOR_COLLECT, "房源已不存在");
        }
        if (collectedBy(h, account)) {
            return Reply.error(HOUSE_ALREADY_COLLECTED, "该房源已发布过");
        }
        if (!h.has("collected_by") || !h.get("collected_by").isJsonArray()) {
            h.add("collected_by", new JsonArray());
        }
        h.getAsJsonArray("collected_by").add(accountId(account));
        JsonObject entry = new JsonObject();
        long id = store.newId();
        entry.addProperty("id", String.valueOf(id));
        entry.addProperty("account_id", accountId(account));
        entry.addProperty("house_id", str(h, "house_id"));
        entry.addProperty("telephone", req.param("telephone", ""));
        store.list("rent_collected").add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("id", String.valueOf(id));
        return Reply.ok(data);
    }

    private JsonElement changeRentHouseStatus(Request req) {
        if (!req.has("house_id", "status")) {
            return Reply.missing("house_id", "status");
        }
        JsonObject h = rentHouse(req);
        int status = num(req.param("status"), 0);
        if (status < 1 || status > 5) {
            return Reply.error(Reply.INVALID_PARAMS, "状态错误");
        }
        h.addProperty("status", status);
        addFollow(h, req.account(store), "状态变更");
        return Reply.ok();
    }

    private static final String[] STATUS_NAMES = {"", "有效", "暂缓", "外成交", "内成交", "审核中"};

    private static void addFollow(JsonObject h, JsonObject account, String what) {
        long now = System.currentTimeMillis();
        JsonObject follow = new JsonObject();
        String status = what.equals("状态变更") ? STATUS_NAMES[num(str(h, "status"), 0)] : what;
        follow.addProperty("follow_status", status);
        follow.addProperty("follow_person", str(account, "true_name"));
        follow.addProperty("follow_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(now)));
        if (!h.has("follow_details") || !h.get("follow_details").isJsonArray()) {
            h.add("follow_details", new JsonArray());
        }
        JsonArray follows = h.getAsJsonArray("follow_details");
        JsonArray updated = new JsonArray();
        updated.add(follow);
        updated.addAll(follows);
        h.add("follow_details", updated);
        h.addProperty("follow_time", now);
        h.addProperty("follow_operation", what);
    }

    private JsonElement rentPermission(Request req) {
        rentHouse(req);
        JsonObject data = new JsonObject();
        data.addProperty("permission", "1");
        return Reply.ok(data);
    }

    /** The house of the company with the same community and door number, if any. */
    private JsonObject sameDoor(String list, JsonObject account, String communityId, String doorJson, String exceptId) {
        JsonObject probe = new JsonObject();
        probe.add("building_unit_room", doorJson.isEmpty() ? new JsonArray() : JsonParser.parseString(doorJson));
        String door = doorNumber(probe);
        for (JsonElement e : store.list(list)) {
            JsonObject h = e.getAsJsonObject();
            if (sameCompany(h, account) && str(h, "community_id").equals(communityId)
                    && !door.isEmpty() && doorNumber(h).equals(door) && !str(h, "house_id").equals(exceptId)) {
                return h;
            }
        }
        return null;
    }

    private JsonElement rentHouseRepeat(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id")) {
            return Reply.missing("community_id");
        }
        JsonObject same = sameDoor("rent_houses", account, req.param("community_id"), req.param("building_unit_room", ""),
                req.param("house_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("is_repeat", same == null ? "0" : "1");
        data.addProperty("house_id", same == null ? "" : str(same, "house_id"));
        // a private house of another agent is only named by its owner; any other may be opened
        boolean othersPrivate = same != null && str(same, "is_public").equals("0")
                && !str(same, "maintainer_id").equals(String.valueOf(accountId(account)));
        data.addProperty("vindicator", othersPrivate ? str(same, "vindicator") : "");
        return Reply.ok(data);
    }

    /** Text values of the register form as the app sends them ("整租", "公盘", ...) onto a record. */
    private void applyRentBaseInfo(JsonObject h, Request req) {
        for (String k : new String[]{"room", "hall", "toilet", "area", "price", "current_floor", "total_floor", "pay_type",
                "limit_type", "renter_type", "rent_room", "room_orientation", "check_in_time", "beside_street", "note",
                "house_type", "decorate", "orientation", "house_current_situation", "broker_age_propId"}) {
            if (req.params.containsKey(k)) {
                String v = req.param(k);
                h.addProperty(k, v == null || v.equals("null") ? "" : v);
            }
        }
        if (req.params.containsKey("low_price")) {
            h.addProperty("low_price_nounit", req.param("low_price", ""));
        }
        if (req.has("rent_type")) {
            h.addProperty("rent_type", req.param("rent_type").equals("合租") || req.param("rent_type").equals("2") ? "2" : "1");
        }
        if (req.has("is_public")) {
            h.addProperty("is_public", req.param("is_public").equals("私盘") ? "0" : "1");
        }
        if (req.has("level")) {
            h.addProperty("level", optionName("rent_param_config", "level", req.param("level")));
        }
        if (req.has("checking_way")) {
            h.addProperty("checking_way", optionName("rent_param_config", "checking_way", req.param("checking_way")));
        }
        if (req.params.containsKey("support_facilities")) {
            h.add("support_facilities", arrayParam(req, "support_facilities"));
        }
    }

    /** The option text of an enum id the form sends (or the text itself when it sent text). */
    private String optionName(String config, String list, String idOrName) {
        for (JsonElement e : array(store.object(config), list)) {
            if (str(e.getAsJsonObject(), "enumId").equals(idOrName)) {
                return str(e.getAsJsonObject(), "enumValue");
            }
        }
        return idOrName;
    }

    private JsonElement saveRentHouse(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id", "room", "area", "price")) {
            return Reply.missing("community_id", "room", "area", "price");
        }
        if (sameDoor("rent_houses", account, req.param("community_id"), req.param("building_unit_room", ""), "") != null) {
            return Reply.error(Reply.INVALID_PARAMS, "该房源已存在");
        }
        long now = System.currentTimeMillis();
        JsonObject h = new JsonObject();
        String id = String.valueOf(store.newId());
        h.addProperty("house_id", id);
        h.addProperty("company_id", account.get("company_id").getAsLong());
        h.addProperty("city_id", account.get("city_id").getAsLong());
        h.addProperty("community_id", req.param("community_id"));
        h.addProperty("community_name", req.param("community_name", ""));
        h.addProperty("district_id", req.param("district_id", ""));
        h.addProperty("block_id", req.param("block_id", ""));
        h.addProperty("district_name", districtName(req.param("district_id", "")));
        h.addProperty("block_name", blockName(req.param("block_id", "")));
        h.addProperty("address", req.param("community_address", ""));
        h.addProperty("latitude", "");
        h.addProperty("longitude", "");
        h.add("building_unit_room", req.has("building_unit_room") ? JsonParser.parseString(req.param("building_unit_room")) : new JsonArray());
        h.addProperty("area_unit", "平米");
        h.addProperty("price_unit", "元/月");
        h.addProperty("rent_type", "1");
        h.addProperty("is_public", "1");
        h.addProperty("level", "");
        h.addProperty("checking_way", "");
        h.add("support_facilities", new JsonArray());
        applyRentBaseInfo(h, req);
        h.addProperty("building_year", "");
        h.addProperty("single_ladder", "-");
        h.addProperty("single_room", "-");
        h.addProperty("house_source", "上门");
        h.addProperty("key_person", "");
        h.addProperty("surveyer", "");
        h.addProperty("owner", req.param("owner", ""));
        h.addProperty("sex", sexCode(req.param("sex", "")));
        h.addProperty("telephone", req.param("mobile", ""));
        h.add("alternate_telephone_list", spareTelephones(req));
        h.addProperty("owner_type", req.param("identity", ""));
        h.addProperty("blocked", "0");
        h.addProperty("registrant", str(account, "true_name"));
        h.addProperty("registration_time", String.valueOf(now));
        h.addProperty("department_name", str(account, "department_name"));
        String maintainer = req.param("maintainer_id", String.valueOf(accountId(account)));
        h.addProperty("maintainer_id", maintainer);
        h.addProperty("vindicator", staffName(maintainer));
        h.addProperty("status", 1);
        h.addProperty("source", 1);
        h.addProperty("real_promise", "0");
        h.add("house_fixed_label", new JsonArray());
        h.add("house_dynamic_label", new JsonArray());
        h.add("images", new JsonArray());
        h.add("follow_details", new JsonArray());
        h.addProperty("follow_time", now);
        h.addProperty("follow_operation", "录入");
        h.addProperty("storage_status", "0");
        h.add("collected_by", new JsonArray());
        h.addProperty("claim_status", "0");
        store.list("rent_houses").add(h);
        JsonObject data = new JsonObject();
        data.addProperty("house_id", id);
        data.addProperty("need_review", "0");
        return Reply.ok(data);
    }

    private JsonElement editRentHouse(Request req) {
        JsonObject h = rentHouse(req);
        applyRentBaseInfo(h, req);
        addFollow(h, req.account(store), "编辑");
        return Reply.ok();
    }

    /** "女士" is 1 and "先生" 2, as the detail screens read sex. */
    static String sexCode(String sex) {
        return sex.equals("女士") || sex.equals("1") ? "1" : sex.equals("先生") || sex.equals("2") ? "2" : "";
    }

    private static final String[] IDENTITIES = {"", "业主", "亲属", "代理人", "租客"};

    /** The identity text of an identity id of the rent register properties. */
    static String identityName(String id) {
        int i = num(id, 0);
        return i > 0 && i < IDENTITIES.length ? IDENTITIES[i] : id;
    }

    /** The spare telephones a register form sends, as the owner message lists them. */
    static JsonArray spareTelephones(Request req) {
        JsonArray out = new JsonArray();
        JsonArray sent = arrayParam(req, "alternate_telephone_list");
        int index = 0;
        for (JsonElement e : sent) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject t = e.getAsJsonObject();
            JsonObject spare = new JsonObject();
            // the register form sends {telephone, identity}; the core-info edit {phone, type}
            spare.addProperty("telephone", t.has("phone") ? str(t, "phone") : str(t, "telephone"));
            spare.addProperty("identity", t.has("type") ? identityName(str(t, "type")) : str(t, "identity"));
            spare.addProperty("name", str(t, "name"));
            spare.addProperty("index", String.valueOf(index++));
            out.add(spare);
        }
        if (out.size() == 0 && req.has("mobile_spare")) {
            JsonObject spare = new JsonObject();
            spare.addProperty("telephone", req.param("mobile_spare"));
            spare.addProperty("identity", req.param("identity_spare", ""));
            spare.addProperty("name", "");
            spare.addProperty("index", "0");
            out.add(spare);
        }
        return out;
    }

    private String staffName(String accountId) {
        JsonObject a = store.find("accounts", "account_id", accountId);
        return a == null ? "" : str(a, "true_name");
    }

    private String districtName(String districtId) {
        for (JsonElement cityDistricts : store.object("districts").entrySet().stream().map(java.util.Map.Entry::getValue)
                .collect(java.util.stream.Collectors.toList())) {
            for (JsonElement d : cityDistricts.getAsJsonArray()) {
                if (str(d.getAsJsonObject(), "value").equals(districtId)) {
                    return str(d.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    String blockName(String blockId) {
        for (java.util.Map.Entry<String, JsonElement> city : store.object("districts").entrySet()) {
            for (JsonElement d : city.getValue().getAsJsonArray()) {
                for (JsonElement b : array(d.getAsJsonObject(), "blocks")) {
                    if (str(b.getAsJsonObject(), "value").equals(blockId)) {
                        return str(b.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return "";
    }

    // ------------------------------------------------------------------ shared /houseResource paths

    /**
     * The rent side (type "2") of paths the second-hand area serves for both kinds of house:
     * POST /houseResource/claim and the core-info edits (GET houseNumberForEdit / ownInfoForEdit,
     * POST isRepeatForHouseNumber / isRepeatForMobile / editHouseNumber / editOwnerInfo). That
     * area's handler hands such requests here through store.handlers.get("rent").
     */
    JsonElement rentHouseResource(String path, Request req) {
        try {
            return rentHouseResourceAnswer(path, req);
        } catch (Answer a) {
            return a.reply;
        }
    }

    private JsonElement rentHouseResourceAnswer(String path, Request req) {
        JsonObject account = req.account(store);
        JsonObject h = rentHouse(req);
        switch (path) {
            case "/houseResource/claim": {
                if (str(h, "claim_status").equals("1")) {
                    return Reply.error(Reply.INVALID_PARAMS, "该房源已认领");
                }
                h.addProperty("claim_status", "1");
                JsonObject data = new JsonObject();
                data.addProperty("united_house_id", "R" + str(h, "house_id"));
                return Reply.ok(data);
            }
            case "/houseResource/houseNumberForEdit": {
                JsonObject d = new JsonObject();
                d.addProperty("address", str(h, "address"));
                String[] parts = {"", "", ""};
                for (JsonElement e : array(h, "building_unit_room")) {
                    String type = str(e.getAsJsonObject(), "type");
                    int at = type.equals("1") ? 0 : type.equals("2") ? 1 : type.equals("4") ? 2 : -1;
                    if (at >= 0) {
                        parts[at] = str(e.getAsJsonObject(), "name");
                    }
                }
                d.addProperty("address_seat", parts[0]);
                d.addProperty("address_number", parts[1]);
                d.addProperty("address_room", parts[2]);
                d.addProperty("from_source", "1");
                d.addProperty("meet_building_rule", "1");
                d.addProperty("meet_dic", "1");
                d.addProperty("maintainer_id", str(h, "maintainer_id"));
                d.add("building_unit_room", array(h, "building_unit_room"));
                d.add("rule_array", new JsonArray());
                d.addProperty("room_number_rule", "2");
                d.addProperty("community_id", str(h, "community_id"));
                d.addProperty("comm_name", str(h, "community_name"));
                return Reply.ok(d);
            }
            case "/houseResource/ownInfoForEdit":
                return rentOwner(req);
            case "/houseResource/isRepeatForHouseNumber":
                return rentHouseRepeat(req);
            case "/houseResource/isRepeatForMobile": {
                JsonObject data = new JsonObject();
                data.addProperty("is_repeat", "0");
                data.addProperty("house_id", "");
                data.addProperty("vindicator", "");
                for (JsonElement e : store.list("rent_houses")) {
                    JsonObject other = e.getAsJsonObject();
                    if (other != h && sameCompany(other, account) && str(other, "community_id").equals(str(h, "community_id"))
                            && !req.param("mobile", "").isEmpty() && str(other, "telephone").equals(req.param("mobile"))
                            && doorNumber(other).equals(doorNumber(h))) {
                        data.addProperty("is_repeat", "1");
                        data.addProperty("house_id", str(other, "house_id"));
                    }
                }
                return Reply.ok(data);
            }
            case "/houseResource/editHouseNumber":
                if (!req.has("building_unit_room")) {
                    return Reply.missing("building_unit_room");
                }
                h.add("building_unit_room", JsonParser.parseString(req.param("building_unit_room")));
                addFollow(h, account, "编辑门牌");
                return Reply.ok();
            case "/houseResource/editOwnerInfo":
                if (!req.has("mobile", "owner")) {
                    return Reply.missing("mobile", "owner");
                }
                h.addProperty("owner", req.param("owner"));
                h.addProperty("telephone", req.param("mobile"));
                h.addProperty("sex", sexCode(req.param("sex", "")));
                h.addProperty("owner_type", req.param("identity", ""));
                h.add("alternate_telephone_list", spareTelephones(req));
                addFollow(h, account, "编辑电话");
                return Reply.ok();
            default:
                return Reply.error(404, "no such endpoint: " + path);
        }
    }

    // ------------------------------------------------------------------ clients

    /** The two kinds of clients: their paths, store lists and units. */
    enum Kind {
        SECOND("/customer", "customer_", "second_clients", "万", 3),
        RENT("/rentCustomer", "rent_customer_", "rent_clients", "元/月", 4);

        final String path;
        final String prefix;
        final String list;
        final String priceUnit;
        final int resourceType;

        Kind(String path, String prefix, String list, String priceUnit, int resourceType) {
            this.path = path;
            this.prefix = prefix;
            this.list = list;
            this.priceUnit = priceUnit;
            this.resourceType = resourceType;
        }
    }

    /** The client the request names, of the agent's company; "no access" answer otherwise. */
    private JsonObject client(Kind k, Request req) {
        JsonObject account = req.account(store);
        JsonObject c = store.find(k.list, "customer_id", req.param("customer_id", "-"));
        if (c == null || !sameCompany(c, account)) {
            throw new Answer(Reply.error(CUSTOMER_NOT_EXIST, "客源已不存在"));
        }
        return c;
    }

    private static String range(String min, String max) {
        if (min.isEmpty() && max.isEmpty()) {
            return "";
        }
        return min.equals(max) || max.isEmpty() ? min : min.isEmpty() ? max : min + "-" + max;
    }

    /** Whether a client's wanted [min, max] meets one of the filter's ranges. */
    private static boolean wantMatches(JsonObject c, String key, String ranges, JsonArray presets) {
        if (ranges.isEmpty() || ranges.equals("-1")) {
            return true;
        }
        double min = num(str(c, "min_" + key), 0);
        double max = num(str(c, "max_" + key), 0);
        for (String part : ranges.split(";")) {
            double[] b = bounds(part, presets);
            if (b == null || (b[1] <= 0 || min <= b[1]) && (max <= 0 || max >= b[0])) {
                return true;
            }
        }
        return false;
    }

    private JsonElement clientList(Kind k, Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        JsonObject conf = store.object(k.prefix + "configuration");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(k.list)) {
            JsonObject c = e.getAsJsonObject();
            if (!sameCompany(c, account)) {
                continue;
            }
            if (!keywords.isEmpty() && !(str(c, "owner").contains(keywords) || str(c, "telephone").contains(keywords)
                    || str(c, "customer_id").equals(keywords) || array(c, "community_names").toString().contains(keywords))) {
                continue;
            }
            if (!wantMatches(c, "price", req.param("price_range", ""), conf.getAsJsonObject("price").getAsJsonArray("normal"))) {
                continue;
            }
            String rooms = req.param("room", "");
            if (!rooms.isEmpty() && !rooms.equals("-1")) {
                boolean any = false;
                for (String part : rooms.split(",")) {
                    int want = num(part, -1);
                    any |= want < 0 || want >= num(str(c, "min_room"), 0) && (want <= num(str(c, "max_room"), 0) || want >= 5 && num(str(c, "max_room"), 0) >= 5);
                }
                if (!any) {
                    continue;
                }
            }
            String blocks = req.param("block_ids", "");
            if (!blocks.isEmpty() && !blocks.equals("-1") && !blocks.equals("0")) {
                boolean any = false;
                for (String b : blocks.split(",")) {
                    any |= array(c, "block_ids").contains(new JsonPrimitive(b));
                }
                if (!any) {
                    continue;
                }
            }
            int source = (int) req.longParam("source", 0);
            int status = (int) req.longParam("status", 0);
            int property = (int) req.longParam("customer_property", 0);
            int level = (int) req.longParam("level", 0);
            if (source > 0 && source != num(str(c, "source"), 0) || status > 0 && status != num(str(c, "status"), 0)
                    || property == 1 && str(c, "is_public").equals("0") || property == 2 && !str(c, "is_public").equals("0")
                    || level > 0 && !new String[]{"", "A", "B", "C"}[Math.min(level, 3)].equals(str(c, "level"))) {
                continue;
            }
            if (!wantMatches(c, "area", req.param("area_range", "").replace(",300", ",0"), new JsonArray())) {
                continue;
            }
            found.add(c);
        }
        int sort = (int) req.longParam("sort", 1);
        if (sort == 2) {
            found.sort(Comparator.comparingLong((JsonObject c) -> Long.parseLong(str(c, "registration_time"))).reversed());
        } else {
            found.sort(Comparator.comparingLong((JsonObject c) -> c.get("follow_time").getAsLong()).reversed());
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : page(found, req)) {
            list.add(clientListItem(k, c, account));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", found.size());
        return Reply.ok(data);
    }

    private static boolean mayEdit(JsonObject c, JsonObject account) {
        return !str(c, "is_public").equals("0") || str(c, "maintainer_id").equals(String.valueOf(accountId(account)));
    }

    private static JsonObject clientListItem(Kind k, JsonObject c, JsonObject account) {
        JsonObject item = new JsonObject();
        item.addProperty("customer_id", str(c, "customer_id"));
        item.addProperty("customer_name", str(c, "owner"));
        String rooms = range(str(c, "min_room"), str(c, "max_room"));
        item.addProperty("room_range", rooms.isEmpty() ? "" : rooms + "室 ");
        item.addProperty("area_range", range(str(c, "min_area"), str(c, "max_area")));
        item.addProperty("area_unit", "平米");
        item.addProperty("price_range", range(str(c, "min_price"), str(c, "max_price")));
        item.addProperty("price_unit", k.priceUnit);
        item.addProperty("vindicator", str(c, "vindicator"));
        item.addProperty("follow_time", c.get("follow_time").getAsLong());
        item.addProperty("follow_operation", str(c, "follow_operation"));
        item.add("community_names", array(c, "community_names"));
        item.addProperty("telephone", mayEdit(c, account) ? str(c, "telephone") : "");
        item.addProperty("level", str(c, "level"));
        item.addProperty("private_customer", str(c, "is_public").equals("0") ? 1 : 0);
        item.addProperty("full_payment", str(c, "pay_type").equals("全款") ? 1 : 0);
        item.addProperty("urgent_sale", num(str(c, "urgent"), 0));
        item.addProperty("new", System.currentTimeMillis() - Long.parseLong(str(c, "registration_time")) < WEEK ? 1 : 0);
        item.addProperty("edit_permission", mayEdit(c, account) ? 1 : 0);
        item.addProperty("follow_permission", 1);
        return item;
    }

    private JsonElement clientDetails(Kind k, Request req) {
        JsonObject account = req.account(store);
        JsonObject c = client(k, req);
        JsonObject d = new JsonObject();
        for (String key : new String[]{"customer_id", "owner", "level", "orientation", "min_price", "max_price", "min_room",
                "max_room", "min_area", "max_area", "min_floor", "max_floor", "like", "dislike", "note", "vindicator"}) {
            d.addProperty(key, str(c, key));
        }
        d.addProperty("sex", num(str(c, "sex"), 0));
        for (String key : new String[]{"block_names", "block_ids", "community_names", "community_ids"}) {
            d.add(key, array(c, key));
        }
        if (k == Kind.SECOND) {
            for (String key : new String[]{"purpose", "pay_type", "prop_num"}) {
                d.addProperty(key, str(c, key));
            }
        } else {
            for (String key : new String[]{"rent_type", "renter_type", "share_type", "room_type", "decorate", "check_in_time",
                    "department_name", "registrant"}) {
                d.addProperty(key, str(c, key));
            }
            d.addProperty("customer_source", new String[]{"", "上门", "网络", "电话", "转介绍"}[Math.min(4, num(str(c, "source"), 0))]);
            d.addProperty("price_range", range(str(c, "min_price"), str(c, "max_price")));
            d.addProperty("price_unit", k.priceUnit);
            d.addProperty("room_range", range(str(c, "min_room"), str(c, "max_room")));
            d.addProperty("area_range", range(str(c, "min_area"), str(c, "max_area")));
            d.addProperty("area_unit", "平米");
            d.addProperty("floor_range", range(str(c, "min_floor"), str(c, "max_floor")));
            d.addProperty("watch_core", str(c, "maintainer_id").equals(String.valueOf(accountId(account))));
        }
        return Reply.ok(d);
    }

    /** The client's name and numbers, as the contact dialog of the detail shows them. */
    private JsonElement clientContacts(Kind k, Request req) {
        JsonObject c = client(k, req);
        JsonObject d = new JsonObject();
        d.addProperty("customer_name", str(c, "owner"));
        d.addProperty("customer_type", str(c, "identity"));
        d.addProperty("telephone", str(c, "telephone"));
        d.addProperty("alternate_telephone", str(c, "alternate_telephone"));
        d.addProperty("existing_house", k == Kind.SECOND ? str(c, "prop_num") : "");
        return Reply.ok(d);
    }

    /** The core information the core-info form edits. */
    private JsonElement clientCoreInfo(Kind k, Request req) {
        JsonObject c = client(k, req);
        JsonObject d = new JsonObject();
        d.addProperty("name", str(c, "owner"));
        d.addProperty("sex", str(c, "sex").equals("1") ? "女士" : "先生");
        d.addProperty("customer_mobile", str(c, "telephone"));
        d.addProperty("identity", str(c, "identity"));
        d.addProperty("customer_mobile_spare", str(c, "alternate_telephone"));
        d.addProperty("identity_spare", str(c, "alternate_identity"));
        return Reply.ok(d);
    }

    /** The company's client with this number (main or spare), other than the one being edited. */
    private JsonObject clientWithNumber(Kind k, JsonObject account, String mobile, String exceptId) {
        for (JsonElement e : store.list(k.list)) {
            JsonObject c = e.getAsJsonObject();
            if (sameCompany(c, account) && !mobile.isEmpty() && !str(c, "customer_id").equals(exceptId)
                    && (str(c, "telephone").equals(mobile) || str(c, "alternate_telephone").equals(mobile))) {
                return c;
            }
        }
        return null;
    }

    private JsonElement clientDuplicate(Kind k, Request req) {
        JsonObject account = req.account(store);
        if (!req.has("mobile")) {
            return Reply.missing("mobile");
        }
        JsonObject same = clientWithNumber(k, account, req.param("mobile"), req.param("customer_id", ""));
        JsonObject data = new JsonObject();
        data.addProperty("is_repeat", same == null ? "0" : "1");
        data.addProperty("name", same == null ? "" : str(same, "owner"));
        // a client the agent may open is offered; another agent's private client only named
        boolean open = same != null && mayEdit(same, account);
        data.addProperty("customer_id", open ? str(same, "customer_id") : "");
        data.addProperty("vindicator", same == null ? "" : str(same, "vindicator"));
        return Reply.ok(data);
    }

    /** A list value of the base-info form: a JSON array, or text split on commas. */
    private static String joined(Request req, String key) {
        JsonArray values = arrayParam(req, key);
        List<String> parts = new ArrayList<>();
        for (JsonElement v : values) {
            parts.add(v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return String.join("、", parts);
    }

    /** The base information of the form onto a client record. */
    private void applyClientBaseInfo(Kind k, JsonObject c, Request req) {
        for (String key : new String[]{"min_price", "max_price", "min_room", "max_room", "min_area", "max_area", "min_floor",
                "max_floor", "orientation", "note", "pay_type", "prop_num", "rent_type", "renter_type", "share_type",
                "room_type", "decorate", "check_in_time"}) {
            if (req.params.containsKey(key)) {
                c.addProperty(key, req.param(key) == null ? "" : req.param(key));
            }
        }
        for (String key : new String[]{"like", "dislike", "purpose"}) {
            if (req.params.containsKey(key)) {
                c.addProperty(key, joined(req, key));
            }
        }
        if (req.has("level")) {
            c.addProperty("level", optionName(k.prefix + "param_config", "level", req.param("level")));
        }
        if (req.has("is_public")) {
            c.addProperty("is_public", req.param("is_public").equals("私客") ? "0" : "1");
        }
        // wanted blocks and communities: names as "interest_blocks", ids as "interest_block_ids"
        for (String[] kind : new String[][]{{"block", "interest_blocks", "interest_block_ids"},
                {"community", "interest_communities", "interest_community_ids"}}) {
            if (req.params.containsKey(kind[1]) || req.params.containsKey(kind[2])) {
                c.add(kind[0] + "_names", arrayParam(req, kind[1]));
                c.add(kind[0] + "_ids", arrayParam(req, kind[2]));
            }
        }
    }

    private void applyClientCoreInfo(JsonObject c, Request req) {
        if (req.has("name")) {
            c.addProperty("owner", req.param("name"));
        }
        if (req.has("sex")) {
            c.addProperty("sex", sexCode(req.param("sex")));
        }
        if (req.has("customer_mobile")) {
            c.addProperty("telephone", req.param("customer_mobile"));
        }
        if (req.params.containsKey("identity")) {
            c.addProperty("identity", req.param("identity", ""));
        }
        if (req.params.containsKey("customer_mobile_spare")) {
            String spare = req.param("customer_mobile_spare", "");
            c.addProperty("alternate_telephone", spare);
            c.addProperty("alternate_identity", req.param("identity_spare", ""));
            JsonArray spares = new JsonArray();
            if (!spare.isEmpty()) {
                JsonObject s = new JsonObject();
                s.addProperty("telephone", spare);
                s.addProperty("identity", req.param("identity_spare", ""));
                s.addProperty("name", "");
                s.addProperty("index", "0");
                spares.add(s);
            }
            c.add("alternate_telephone_list", spares);
        }
    }

    private JsonElement saveClient(Kind k, Request req) {
        JsonObject account = req.account(store);
        if (!req.has("name", "customer_mobile")) {
            return Reply.missing("name", "customer_mobile");
        }
        if (clientWithNumber(k, account, req.param("customer_mobile"), "") != null) {
            return Reply.error(Reply.INVALID_PARAMS, "该客源已存在");
        }
        long now = System.currentTimeMillis();
        JsonObject c = new JsonObject();
        c.addProperty("customer_id", String.valueOf(store.newId()));
        c.addProperty("company_id", account.get("company_id").getAsLong());
        c.addProperty("city_id", account.get("city_id").getAsLong());
        for (String key : new String[]{"level", "orientation", "like", "dislike", "note", "min_floor", "max_floor", "purpose",
                "pay_type", "prop_num", "rent_type", "renter_type", "share_type", "room_type", "decorate", "check_in_time"}) {
            c.addProperty(key, "");
        }
        for (String key : new String[]{"block_ids", "block_names", "community_ids", "community_names", "follow_details"}) {
            c.add(key, new JsonArray());
        }
        c.addProperty("is_public", "1");
        applyClientCoreInfo(c, req);
        applyClientBaseInfo(k, c, req);
        String maintainer = req.param("maintainer_id", String.valueOf(accountId(account)));
        c.addProperty("maintainer_id", maintainer);
        c.addProperty("vindicator", staffName(maintainer));
        c.addProperty("department_name", str(account, "department_name"));
        c.addProperty("registrant", str(account, "true_name"));
        c.addProperty("registration_time", String.valueOf(now));
        c.addProperty("follow_time", now);
        c.addProperty("follow_operation", "录入");
        c.addProperty("status", 1);
        c.addProperty("source", 1);
        c.addProperty("urgent", 0);
        store.list(k.list).add(c);
        return Reply.ok();
    }

    private JsonElement editClient(Kind k, Request req, boolean core) {
        JsonObject c = client(k, req);
        if (core) {
            if (req.has("customer_mobile") && clientWithNumber(k, req.account(store), req.param("customer_mobile"), str(c, "customer_id")) != null) {
                return Reply.error(Reply.INVALID_PARAMS, "该电话已被其他客源使用");
            }
            applyClientCoreInfo(c, req);
        } else {
            applyClientBaseInfo(k, c, req);
        }
        c.addProperty("follow_time", System.currentTimeMillis());
        c.addProperty("follow_operation", "编辑");
        return Reply.ok();
    }

    private JsonElement changeClientStatus(Kind k, Request req) {
        if (!req.has("customer_id", "status")) {
            return Reply.missing("customer_id", "status");
        }
        client(k, req).addProperty("status", num(req.param("status"), 1));
        return Reply.ok();
    }

    /**
     * Client names for the search tips (as "customers") and the follow-up person search (as
     * "persion"): clients of one kind (type 2 renters, otherwise buyers) whose name or number has
     * the keywords.
     */
    private JsonElement searchClients(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        Kind k = req.param("type", "1").equals("2") ? Kind.RENT : Kind.SECOND;
        JsonArray customers = new JsonArray();
        JsonArray persons = new JsonArray();
        for (JsonElement e : store.list(k.list)) {
            JsonObject c = e.getAsJsonObject();
            if (sameCompany(c, account) && !keywords.isEmpty()
                    && (str(c, "owner").contains(keywords) || str(c, "telephone").contains(keywords))) {
                addClient(customers, persons, str(c, "customer_id"), str(c, "owner"), str(c, "telephone"));
            }
        }
        // the clients the task area's follow-ups name (work_customers: id, type 1 求购 / 2 求租,
        // name, telephone)
        for (JsonElement e : store.list("work_customers")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "type").equals(k == Kind.RENT ? "2" : "1") && !keywords.isEmpty()
                    && (str(c, "name").contains(keywords) || str(c, "telephone").contains(keywords))) {
                addClient(customers, persons, str(c, "id"), str(c, "name"), str(c, "telephone"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("customers", customers);
        data.add("persion", persons);
        return Reply.ok(data);
    }

    private static void addClient(JsonArray customers, JsonArray persons, String id, String name, String telephone) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", name);
        customers.add(item);
        JsonObject person = item.deepCopy();
        person.addProperty("telephone", telephone);
        persons.add(person);
    }

    // ------------------------------------------------------------------ privacy numbers

    private JsonObject privacy() {
        return store.object("privacy");
    }

    private JsonElement mobileProtect(Request req) {
        JsonObject account = req.account(store);
        JsonObject data = new JsonObject();
        data.addProperty("flag", array(privacy(), "protected_companies").contains(account.get("company_id")));
        return Reply.ok(data);
    }

    private JsonElement certification(Request req) {
        JsonObject account = req.account(store);
        JsonObject data = new JsonObject();
        data.addProperty("result", array(privacy(), "certified_accounts").contains(account.get("account_id")));
        return Reply.ok(data);
    }

    /**
     * A small number for the agent to call through (the workbench's and the collected houses'
     * calls alike): a number of the pool already bound to this caller and called number, else a
     * free one; all bound to other calls means too many callers. A called number that is not a
     * mobile gets none; an agent without a mobile of his own gets no small number at all.
     */
    private JsonElement smallPhoneNumber(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("called_number")) {
            return Reply.missing("called_number");
        }
        if (!array(privacy(), "certified_accounts").contains(account.get("account_id"))) {
            return Reply.error(20093, "身份认证失败");
        }
        if (!str(account, "telephone").matches("1\\d{10}")) {
            return Reply.error(SMALL_NUMBER_FAILED, "获取经纪人小号失败");
        }
        if (!req.param("called_number").matches("1\\d{10}")) {
            JsonObject data = new JsonObject();
            data.addProperty("small_phone_number", "");
            return Reply.ok(data);
        }
        return Reply.ok(bindSmallNumber(accountId(account), req.param("called_number"), "small_phone_number"));
    }

    private JsonObject bindSmallNumber(long caller, String called, String key) {
        JsonObject bindings = privacy().has("bindings") ? privacy().getAsJsonObject("bindings") : new JsonObject();
        privacy().add("bindings", bindings);
        String pair = caller + "->" + called;
        JsonObject data = new JsonObject();
        for (JsonElement n : array(privacy(), "small_numbers")) {
            if (bindings.has(n.getAsString()) && bindings.get(n.getAsString()).getAsString().equals(pair)) {
                data.addProperty(key, n.getAsString());
                return data;
            }
        }
        for (JsonElement n : array(privacy(), "small_numbers")) {
            if (!bindings.has(n.getAsString())) {
                bindings.addProperty(n.getAsString(), pair);
                data.addProperty(key, n.getAsString());
                return data;
            }
        }
        throw new Answer(Reply.error(TOO_MANY_CALLERS, "当前操作人数过多，请稍后重试"));
    }

    /**
     * The secret mobile to call a house owner or client by: the record's number of the asked type
     * (1 the main number, 2 a spare one by index) bound to a small number; an empty one when the
     * record has no such mobile number.
     */
    private JsonElement secretMobile(Request req) {
        JsonObject account = req.account(store);
        String resourceType = req.param("resource_type", "");
        String id = req.param("resource_id", "");
        JsonObject record = null;
        if (resourceType.equals("2")) {
            record = store.find("rent_houses", "house_id", id);
        } else if (resourceType.equals("3")) {
            record = store.find("second_clients", "customer_id", id);
        } else if (resourceType.equals("4")) {
            record = store.find("rent_clients", "customer_id", id);
        } else if (resourceType.equals("1")) {
            record = store.find("sale_houses", "house_id", id);
        }
        if (record == null) {
            return Reply.error(resourceType.equals("2") || resourceType.equals("1") ? HOUSE_NOT_EXIST : CUSTOMER_NOT_EXIST,
                    "资源已不存在");
        }
        String number = str(record, "telephone");
        if (req.param("mobile_type", "1").equals("2")) {
            number = "";
            String index = req.param("alternate_telephone_index", "");
            JsonArray spares = array(record, "alternate_telephone_list");
            for (int i = 0; i < spares.size(); i++) {
                JsonObject s = spares.get(i).getAsJsonObject();
                if (str(s, "index").equals(index) || index.isEmpty() && i == 0) {
                    number = str(s, "telephone");
                }
            }
        }
        if (!number.matches("1\\d{10}")) {
            // small numbers bind mobiles only: none for a landline or a record without a number
            JsonObject data = new JsonObject();
            data.addProperty("secret_mobile", "");
            return Reply.ok(data);
        }
        return Reply.ok(bindSmallNumber(accountId(account), number, "secret_mobile"));
    }
}

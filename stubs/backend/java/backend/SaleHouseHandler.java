/*
 * Part of the stand-in backend (see Backend): the company's second-hand houses (售房) — the list
 * with its filters and keyword, the filter and form configuration, community and building search,
 * registering, editing, the detail with its actions (collect, status, claim, door address, owner
 * phone), photos and data photos, the map search and the follow-up records. Seed: seed/sale.json.
 */
package backend;

import static backend.RentAndClientsHandler.page;
import static backend.RentAndClientsHandler.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class SaleHouseHandler {

    /** The app's codes (its screens test them): the house is gone; publishing a gone or published house. */
    static final int HOUSE_GONE = 20057;
    static final int COLLECT_HOUSE_GONE = 20061;
    static final int COLLECT_ALREADY = 20064;
    static final int ALREADY_CLAIMED = 20065;
    static final int HOUSE_REPEATED = 20066;
    /** The community is not in the community square; the building number does not exist. */
    static final int NOT_IN_COMMUNITY_SQUARE = 20109;
    static final int BUILDING_NOT_EXISTED = 20110;

    /** A new house before the register form's fields are applied. */
    private static final String EMPTY_HOUSE = "{\"room\":\"\",\"hall\":\"\",\"toilet\":\"\",\"area\":\"\","
            + "\"usable_area\":\"\",\"price\":\"\",\"low_price\":\"\",\"current_floor\":\"\",\"total_floor\":\"\","
            + "\"single_ladder\":\"-\",\"single_room\":\"-\",\"building_year\":\"\",\"house_type\":\"\",\"decorate\":\"\","
            + "\"orientation\":\"\",\"property_type\":\"\",\"period\":\"\",\"house_current_situation\":\"\","
            + "\"is_full_two\":\"\",\"is_full_five\":\"\",\"only_house\":\"否\",\"beside_street\":\"否\",\"level\":\"\","
            + "\"status\":\"1\",\"source\":\"1\",\"house_property\":\"1\",\"real_promise\":\"0\",\"urgent_sale\":0,"
            + "\"survey\":0,\"key\":0,\"has_deposit\":0,\"private_house\":0,\"is_public\":\"公盘\",\"note\":\"\","
            + "\"house_title\":\"\",\"house_details\":\"\",\"owner_mind\":\"\",\"service_introduce\":\"\","
            + "\"house_features\":[],\"follow_operation\":\"录入\",\"storage_status\":0,\"claim_able\":\"1\","
            + "\"claim_status\":\"0\",\"united_house_id\":\"\",\"room_pic\":[],\"outside_pic\":[],\"model_pic\":[],"
            + "\"house_info_pic\":[],\"heating\":\"\",\"lift\":\"无\",\"parking_space\":\"无\",\"checking_way\":\"\","
            + "\"purchase_age_limit\":\"\",\"vacate_date\":\"\",\"house_property_card_registration_date\":\"\","
            + "\"broker_age_propId\":\"\",\"key_person\":\"\",\"surveyer\":\"\",\"identity\":\"\"}";
    static final int PAGE_SIZE = 20;

    private final Store store;

    private SaleHouseHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("sale");
        SaleHouseHandler h = new SaleHouseHandler(store);
        store.handlers.put("sale", h);
        r.get("/houseResource/configuration", req -> Reply.ok(store.object("sale_configuration")));
        r.get("/houseResource/v2/list", h::list);
        r.get("/customer/searchCommunity", h::searchCommunity);
        r.get("/community/searchPublicCommunity", h::searchPublicCommunity);
        r.get("/community/searchCommunities", h::searchCommunities);
        r.get("/houseResource/v2/details", h::details);
        r.get("/houseResource/followPermission", h::permission);
        r.get("/houseResource/publishPermission", h::permission);
        r.get("/houseResource/storage", h::collect);
        r.post("/houseResource/changeHouseStatus", h::changeStatus);
        r.post("/houseResource/claim", h::claim);
        r.get("/houseResource/getBuildingNumber", h::doorAddress);
        r.get("/houseResource/getOwnerMsg", h::ownerPhones);
        r.get("/houseResource/showHouseInfo", h::showHouseInfo);
        r.post("/houseResource/uploadPicture", h::uploadPicture);
        r.post("/houseResource/uploadHouseInfo", h::uploadHouseInfo);
        r.get("/houseResource/getParamConfig", req -> Reply.ok(store.object("sale_params")));
        r.get("/houseResource/getHouseConfig", h::houseConfig);
        r.get("/company/buildingdata/configuration", h::buildingInputConfig);
        // /communitySquare/buildingUnit/v2/list is PublishHandler's (the community square); it
        // hands the register forms' questions about these communities to buildings()
        r.post("/houseResource/isRepeat", h::isRepeat);
        r.post("/houseResource/isRepeatForHouseNumber", h.orRent("/houseResource/isRepeatForHouseNumber", h::isRepeat));
        r.post("/houseResource/isRepeatForMobile", h.orRent("/houseResource/isRepeatForMobile", h::isRepeatForMobile));
        r.post("/houseResource/saveCpnHouse", h::save);
        r.post("/houseResource/editBaseInfo", h::editBaseInfo);
        r.get("/houseResource/houseNumberForEdit", h.orRent("/houseResource/houseNumberForEdit", h::houseNumberForEdit));
        r.get("/houseResource/ownInfoForEdit", h.orRent("/houseResource/ownInfoForEdit", h::ownerPhones));
        r.post("/houseResource/editHouseNumber", h.orRent("/houseResource/editHouseNumber", h::editHouseNumber));
        r.post("/houseResource/editOwnerInfo", h.orRent("/houseResource/editOwnerInfo", h::editOwnerInfo));
        r.get("/work/followRecords", h::followRecords);
        r.get("/map/lookingForHouses", h::mapMarkers);
        r.get("/map/lookingForHouses/list", h::mapCommunityHouses);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static double num(String value, double fallback) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A core edit of a rent house (type "2") is the rent area's: it is handed to its handler. */
    private Router.Endpoint orRent(String path, Router.Endpoint sale) {
        return req -> "2".equals(req.param("type"))
                ? ((RentAndClientsHandler) store.handlers.get("rent")).rentHouseResource(path, req)
                : sale.answer(req);
    }

    JsonObject house(String id) {
        return id == null ? null : store.find("sale_houses", "house_id", id);
    }

    JsonObject community(String id) {
        JsonObject c = store.find("sale_communities", "community_id", id);
        return c != null ? c : store.find("sale_public_communities", "community_id", id);
    }

    /** The second-hand houses of the signed-in account's company and city. */
    private List<JsonObject> companyHouses(JsonObject account) {
        return companyHouses(account, "sale_houses");
    }

    /** The houses of a list (sale_houses, rent_houses) of the account's company and city. */
    private List<JsonObject> companyHouses(JsonObject account, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "company_id").equals(str(account, "company_id")) && str(h, "city_id").equals(str(account, "city_id"))) {
                out.add(h);
            }
        }
        return out;
    }

    // ---- communities ---------------------------------------------------------------------------

    private static boolean communityMatches(JsonObject c, String keywords) {
        return keywords.isEmpty() || str(c, "community_name").contains(keywords) || str(c, "address").contains(keywords);
    }

    /**
     * The company's communities by name or address: {list: [{id, community_name, address}]}; the
     * house and rent lists' search, the map's and the task house picker's alike. The communities
     * of the houses the task picker lists (work_houses, of the asked type 1 sale / 2 rent) are
     * among them.
     */
    private JsonElement searchCommunity(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : store.list("sale_communities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "city_id").equals(req.param("city_id", str(account, "city_id")))
                    && str(c, "company_id").equals(req.param("company_id", str(account, "company_id")))
                    && communityMatches(c, keywords) && seen.add(str(c, "community_id"))) {
                list.add(searchItem(c));
            }
        }
        String type = req.param("type", "");
        for (JsonElement e : store.list("work_houses")) {
            JsonObject h = e.getAsJsonObject();
            if ((type.isEmpty() || str(h, "type").equals(type)) && communityMatches(h, keywords)
                    && seen.add(str(h, "community_id"))) {
                list.add(searchItem(h));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** A community found by the search: {id, community_name, address} of a community or a house. */
    private static JsonObject searchItem(JsonObject o) {
        JsonObject item = new JsonObject();
        item.addProperty("id", str(o, "community_id"));
        item.addProperty("community_name", str(o, "community_name"));
        item.addProperty("address", str(o, "address"));
        return item;
    }

    private static JsonObject communityBean(JsonObject c) {
        JsonObject bean = c.deepCopy();
        bean.remove("city_id");
        bean.remove("company_id");
        bean.remove("latitude");
        bean.remove("longitude");
        return bean;
    }

    private JsonObject communities(List<JsonObject> found) {
        JsonArray list = new JsonArray();
        for (JsonObject c : found) {
            list.add(communityBean(c));
        }
        JsonObject data = new JsonObject();
        data.add("community", list);
        return data;
    }

    /** Register search (account's city): the company's communities, then the public ones. */
    private JsonElement searchPublicCommunity(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (String listName : new String[]{"sale_communities", "sale_public_communities"}) {
            for (JsonElement e : store.list(listName)) {
                JsonObject c = e.getAsJsonObject();
                boolean own = !c.has("company_id") || str(c, "company_id").equals(str(account, "company_id"));
                if (own && str(c, "city_id").equals(str(account, "city_id")) && communityMatches(c, keywords)) {
                    found.add(c);
                }
            }
        }
        return Reply.ok(communities(found));
    }

    /** The company's communities of a city (customer register). */
    private JsonElement searchCommunities(Request req) {
        req.account(store);
        if (!req.has("city_id", "company_id")) {
            return Reply.missing("city_id", "company_id");
        }
        String keywords = req.param("keywords", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("sale_communities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "city_id").equals(req.param("city_id")) && str(c, "company_id").equals(req.param("company_id"))
                    && communityMatches(c, keywords)) {
                found.add(c);
            }
        }
        return Reply.ok(communities(found));
    }


    // ---- detail and its actions -----------------------------------------------------------

    /** The house of the signed-in account's company, or null (the app's "房源已不存在"). */
    private JsonObject ownHouse(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = house(req.param("house_id"));
        if (h == null || !str(h, "company_id").equals(str(account, "company_id"))) {
            return null;
        }
        return h;
    }

    private static JsonObject gone() {
        return Reply.error(HOUSE_GONE, "房源不存在");
    }

    private static JsonArray pictures(JsonObject h, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : h.getAsJsonArray(kind)) {
            JsonObject pic = e.getAsJsonObject().deepCopy();
            pic.addProperty("src", Images.url(str(pic, "src")));
            pic.addProperty("thumb", Images.url(str(pic, "thumb")));
            out.add(pic);
        }
        return out;
    }

    /** The follow-up records of a resource (business type 1 = second-hand house), newest first. */
    private List<JsonObject> followRecordsOf(String businessType, String resourceId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("follow_records")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "business_type_id").equals(businessType) && str(r, "resource_id").equals(resourceId)) {
                out.add(r);
            }
        }
        out.sort((a, b) -> str(b, "follow_time").compareTo(str(a, "follow_time")));
        return out;
    }

    private JsonElement details(Request req) {
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject account = req.account(store);
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject c = community(str(h, "community_id"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"house_id", "community_id", "room", "hall", "toilet", "area", "usable_area", "price",
                "current_floor", "total_floor", "single_ladder", "single_room", "building_year", "house_type", "decorate",
                "orientation", "property_type", "period", "house_current_situation", "is_full_two", "is_full_five",
                "only_house", "beside_street", "level", "house_property_card_registration_date", "parking_space", "heating",
                "lift", "checking_way", "purchase_age_limit", "vacate_date", "house_title", "house_details", "owner_mind",
                "service_introduce", "note", "broker_age_propId", "key_person", "surveyer", "owner", "sex", "registrant",
                "registration_time", "department_name", "vindicator", "maintainer_id"}) {
            d.addProperty(f, str(h, f));
        }
        d.addProperty("community_name", c == null ? "" : str(c, "community_name"));
        d.addProperty("district_name", c == null ? "" : str(c, "district_name"));
        d.addProperty("block_name", c == null ? "" : str(c, "block_name"));
        d.addProperty("address", c == null ? "" : str(c, "address"));
        d.addProperty("latitude", c == null ? "" : str(c, "latitude"));
        d.addProperty("longitude", c == null ? "" : str(c, "longitude"));
        d.addProperty("area_unit", "㎡");
        d.addProperty("price_unit", "万");
        double area = num(str(h, "area"), 0);
        d.addProperty("unit_price", area > 0 ? String.valueOf(Math.round(num(str(h, "price"), 0) * 10000 / area)) : "");
        d.addProperty("low_price_nounit", str(h, "low_price"));
        d.add("house_features", h.get("house_features").deepCopy());
        boolean mine = str(h, "maintainer_id").equals(str(account, "account_id"));
        // the owner's details are the maintainer's: others see the maintainer and call him
        d.addProperty("watch_core", mine ? "true" : "false");
        d.addProperty("telephone", str(h, "vindicator_phone"));
        d.addProperty("blocked", "0");
        JsonArray fixed = new JsonArray();
        fixed.add(store.object("sale_statuses").has(str(h, "status")) ? store.object("sale_statuses").get(str(h, "status")).getAsString() : "");
        fixed.add(str(h, "is_public"));
        d.add("house_fixed_label", fixed);
        JsonArray dynamic = new JsonArray();
        if (num(str(h, "urgent_sale"), 0) == 1) {
            dynamic.add("急售");
        }
        if (num(str(h, "key"), 0) == 1) {
            dynamic.add("有钥匙");
        }
        if (num(str(h, "survey"), 0) == 1) {
            dynamic.add("已实勘");
        }
        d.add("house_dynamic_label", dynamic);
        JsonArray images = new JsonArray();
        for (String kind : new String[]{"room_pic", "outside_pic", "model_pic"}) {
            JsonArray pics = pictures(h, kind);
            d.add(kind, pics);
            images.addAll(pics);
        }
        // the video bound to the house last (VideoHandler's "videos", type 1) plays from its cover picture
        JsonObject video = null;
        for (JsonElement e : store.list("videos")) {
            if (VideoHandler.ofHouse(e.getAsJsonObject(), str(h, "house_id"), "1", account)) {
                video = e.getAsJsonObject();
            }
        }
        if (video != null) {
            for (JsonElement e : images) {
                JsonObject pic = e.getAsJsonObject();
                if (str(pic, "is_cover").equals("1")) {
                    pic.addProperty("has_video", "1");
                    pic.addProperty("video_url", str(video, "video_url"));
                }
            }
        }
        d.add("images", images);
        JsonObject houseInfo = new JsonObject();
        houseInfo.addProperty("show", h.getAsJsonArray("house_info_pic").size() > 0 ? "1" : "0");
        houseInfo.addProperty("pic_num", h.getAsJsonArray("house_info_pic").size());
        d.add("house_info", houseInfo);
        d.add("pic_num_limit", store.object("sale_pic_num_limit"));
        JsonArray follows = new JsonArray();
        for (JsonObject r : followRecordsOf("1", str(h, "house_id"))) {
            if (follows.size() < 3) {
                JsonObject f = new JsonObject();
                f.addProperty("follow_status", str(r, "follow_status"));
                f.addProperty("follow_person", str(r, "follow_person"));
                f.addProperty("follow_time", str(r, "follow_time"));
                follows.add(f);
            }
        }
        d.add("follow_details", follows);
        d.addProperty("storage_status", str(h, "storage_status"));
        for (String permission : new String[]{"storage_permission", "follow_permission", "share_permission", "edit_core_permission",
                "edit_permission", "change_status_permission", "upload_picture_permission", "upload_video_permission",
                "claim_permission", "upload_house_info_permission", "delete_pic_permission"}) {
            d.addProperty(permission, "1");
        }
        d.addProperty("sharl_url", System.getProperty("stub.backend.url", "") + "/pages/house/" + str(h, "house_id"));
        return Reply.ok(d);
    }

    /** Follow-up and publish permission: granted on the company's houses. */
    private JsonElement permission(Request req) {
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject data = new JsonObject();
        data.addProperty("permission", "1");
        return Reply.ok(data);
    }

    /** 发布: puts the house into the account's pre-publish houses (once). */
    private JsonElement collect(Request req) {
        JsonObject h = ownHouse(req);
        if (h == null) {
            return Reply.error(COLLECT_HOUSE_GONE, "房源已不存在");
        }
        if (num(str(h, "storage_status"), 0) == 1) {
            return Reply.error(COLLECT_ALREADY, "该房源已发布");
        }
        String id = String.valueOf(store.newId());
        h.addProperty("storage_status", 1);
        h.addProperty("storage_id", id);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        return Reply.ok(data);
    }

    private JsonElement changeStatus(Request req) {
        if (!req.has("house_id", "status")) {
            return Reply.missing("house_id", "status");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        if (!store.object("sale_statuses").has(req.param("status"))) {
            return Reply.error(Reply.INVALID_PARAMS, "房源状态错误");
        }
        h.addProperty("status", req.param("status"));
        return Reply.ok();
    }

    /**
     * 认领 for second-hand (type 1) and rent (type 2) houses: the house gets an id on the three
     * listing networks. Rent houses are looked up in the store's "rent_houses" list.
     */
    private JsonElement claim(Request req) {
        if (!req.has("house_id", "type")) {
            return Reply.missing("house_id", "type");
        }
        JsonObject account = req.account(store);
        JsonObject h = store.find(req.param("type").equals("2") ? "rent_houses" : "sale_houses", "house_id", req.param("house_id"));
        if (h == null || !str(h, "company_id").equals(str(account, "company_id"))) {
            return gone();
        }
        if (str(h, "claim_status").equals("1")) {
            return Reply.error(ALREADY_CLAIMED, "该房源已认领");
        }
        String united = "U" + store.newId();
        h.addProperty("claim_status", "1");
        h.addProperty("united_house_id", united);
        JsonObject data = new JsonObject();
        data.addProperty("united_house_id", united);
        return Reply.ok(data);
    }

    /** The house's building, unit and room as {seat, number, room} from its building_unit_room. */
    private static String[] address(JsonObject h) {
        String[] out = {"", "", ""};
        for (JsonElement e : h.getAsJsonArray("building_unit_room")) {
            JsonObject b = e.getAsJsonObject();
            switch (str(b, "type")) {
                case "1":
                    out[0] = str(b, "name");
                    break;
                case "2":
                    out[1] = str(b, "name");
                    break;
                case "4":
                    out[2] = str(b, "name");
                    break;
                default:
                    break;
            }
        }
        return out;
    }

    private static String addressText(JsonObject h) {
        String[] a = address(h);
        return (a[0].isEmpty() ? "" : a[0] + "幢") + (a[1].isEmpty() ? "" : a[1] + "单元") + (a[2].isEmpty() ? "" : a[2] + "室");
    }

    /** 门牌号 with the owner's name; the maintainer may edit it. */
    private JsonElement doorAddress(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject data = new JsonObject();
        data.addProperty("house_id", str(h, "house_id"));
        data.addProperty("name", str(h, "owner"));
        data.addProperty("address", addressText(h));
        data.addProperty("edit_able", str(h, "maintainer_id").equals(str(account, "account_id")));
        data.addProperty("mandatory_follow_flag", "0");
        data.addProperty("follow_supplement_flag", "0");
        data.addProperty("work_id", "");
        return Reply.ok(data);
    }

    private JsonObject phoneInfo(JsonObject h, JsonObject account) {
        JsonObject data = new JsonObject();
        data.addProperty("owner_name", str(h, "owner"));
        data.addProperty("owner_type", str(h, "identity"));
        data.addProperty("telephone", str(h, "telephone"));
        data.add("alternate_telephone_list", h.getAsJsonArray("alternate_telephone_list").deepCopy());
        data.addProperty("sex", str(h, "sex"));
        data.addProperty("edit_able", str(h, "maintainer_id").equals(str(account, "account_id")));
        data.addProperty("maintainer_id", str(h, "maintainer_id"));
        data.addProperty("community_id", str(h, "community_id"));
        data.addProperty("mandatory_follow_flag", "0");
        data.addProperty("follow_supplement_flag", "0");
        data.addProperty("work_id", "");
        return data;
    }

    private JsonElement ownerPhones(Request req) {
        JsonObject account = req.account(store);
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        return Reply.ok(phoneInfo(h, account));
    }

    // ---- photos ---------------------------------------------------------------------------

    private JsonElement showHouseInfo(Request req) {
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject data = new JsonObject();
        data.add("house_info", pictures(h, "house_info_pic"));
        return Reply.ok(data);
    }

    /**
     * Pictures as the app sends them, a JSON list of {host, hash, width, height, is_cover}: the
     * image host keeps each under its hash, so its address is made from the hash.
     */
    private static JsonArray uploaded(String json, int category) {
        JsonArray out = new JsonArray();
        if (json == null || json.isEmpty()) {
            return out;
        }
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject pic = new JsonObject();
            String src = "/images/" + str(in, "hash") + ".jpg";
            pic.addProperty("category", category);
            pic.addProperty("src", src);
            pic.addProperty("thumb", src);
            pic.addProperty("hash", str(in, "hash"));
            pic.addProperty("host", (int) num(str(in, "host"), 1));
            pic.addProperty("is_cover", (int) num(str(in, "is_cover"), 0));
            pic.addProperty("width", (int) num(str(in, "width"), 0));
            pic.addProperty("height", (int) num(str(in, "height"), 0));
            pic.addProperty("title", "");
            out.add(pic);
        }
        return out;
    }

    /** The house's photos are replaced by the ones sent (room 1, model 2, outside 3). */
    private JsonElement uploadPicture(Request req) {
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        h.add("room_pic", uploaded(req.param("room_pic"), 1));
        h.add("model_pic", uploaded(req.param("model_pic"), 2));
        h.add("outside_pic", uploaded(req.param("outside_pic"), 3));
        return Reply.ok();
    }

    /** The house's data photos (deeds, contracts) are replaced by the ones sent. */
    private JsonElement uploadHouseInfo(Request req) {
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        h.add("house_info_pic", uploaded(req.param("pic"), 1));
        return Reply.ok();
    }

    // ---- register and edit ----------------------------------------------------------------

    /** 公私盘 model of the company: "1" both (default public), "2" private only, "3" public only. */
    private JsonElement houseConfig(Request req) {
        req.account(store);
        JsonObject data = new JsonObject();
        JsonObject byCompany = store.object("sale_house_config");
        data.addProperty("model", byCompany.has(req.param("company_id", "")) ? byCompany.get(req.param("company_id")).getAsString() : "1");
        return Reply.ok(data);
    }

    /** Whether building numbers are typed ("1") or picked from the community's building data ("0"/"2"). */
    private JsonElement buildingInputConfig(Request req) {
        JsonObject account = req.account(store);
        JsonObject byCompany = store.object("sale_building_config");
        String company = req.param("company_id", str(account, "company_id"));
        JsonObject data = new JsonObject();
        data.addProperty("can_input", byCompany.has(company) ? byCompany.get(company).getAsString() : "1");
        return Reply.ok(data);
    }

    /**
     * The buildings of a community (no type), the units of a building (type 1, father_id = the
     * building) or the rooms of a unit (type 2, father_id = "building,unit"), by keyword.
     */
    JsonElement buildings(Request req) {
        req.account(store);
        if (!req.has("community_id")) {
            return Reply.missing("community_id");
        }
        if (store.find("sale_communities", "community_id", req.param("community_id")) == null) {
            return Reply.error(NOT_IN_COMMUNITY_SQUARE, "小区不在小区广场");
        }
        String type = req.param("type", "");
        String[] fathers = req.param("father_id", "").split(",");
        String father = type.isEmpty() ? "0" : fathers[fathers.length - 1];
        String childType = type.isEmpty() ? "1" : type.equals("1") ? "2" : "4";
        String keywords = req.param("keywords", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("sale_buildings")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "community_id").equals(req.param("community_id")) && str(b, "father_id").equals(father)
                    && str(b, "type").equals(childType) && str(b, "name").contains(keywords)) {
                JsonObject item = new JsonObject();
                item.addProperty("building_id", str(b, "building_id"));
                item.addProperty("name", str(b, "name"));
                item.addProperty("from_source", "1");
                item.addProperty("type", childType);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("type", childType);
        return Reply.ok(data);
    }

    /** building_unit_room as sent: a JSON list of {name, building_id, type, from_source}. */
    private static JsonArray buildingUnitRoom(String json) {
        if (json == null || json.isEmpty()) {
            return new JsonArray();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("name", str(in, "name").trim());
            b.addProperty("building_id", str(in, "building_id"));
            b.addProperty("type", str(in, "type"));
            b.addProperty("from_source", str(in, "from_source"));
            out.add(b);
        }
        return out;
    }

    /**
     * Checks a building number against the community's building data: a building or unit that
     * the community does not have is answered with the app's 20110.
     */
    private JsonObject checkBuildings(String communityId, JsonArray rooms) {
        if (community(communityId) == null) {
            return Reply.error(NOT_IN_COMMUNITY_SQUARE, "小区不在小区广场");
        }
        if (store.find("sale_communities", "community_id", communityId) == null) {
            return null; // a public community: no building data of the company to check against
        }
        String father = "0";
        for (JsonElement e : rooms) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "type").equals("4")) {
                continue;
            }
            JsonObject found = null;
            for (JsonElement k : store.list("sale_buildings")) {
                JsonObject known = k.getAsJsonObject();
                if (str(known, "community_id").equals(communityId) && str(known, "father_id").equals(father)
                        && str(known, "type").equals(str(b, "type")) && str(known, "name").equals(str(b, "name"))) {
                    found = known;
                }
            }
            if (found == null) {
                return Reply.error(BUILDING_NOT_EXISTED, "楼栋号不存在");
            }
            father = str(found, "building_id");
        }
        return null;
    }

    private static String roomKey(JsonArray rooms) {
        StringBuilder key = new StringBuilder();
        for (JsonElement e : rooms) {
            key.append(str(e.getAsJsonObject(), "type")).append(':').append(str(e.getAsJsonObject(), "name")).append('/');
        }
        return key.toString();
    }

    private JsonObject repeatAnswer(JsonObject same, JsonObject account) {
        JsonObject data = new JsonObject();
        if (same == null) {
            data.addProperty("is_repeat", "0");
            data.addProperty("house_id", "");
            data.addProperty("vindicator", "");
        } else {
            data.addProperty("is_repeat", "1");
            data.addProperty("house_id", str(same, "house_id"));
            // the user may open a duplicate he maintains; another's is only named
            data.addProperty("vindicator", str(same, "maintainer_id").equals(str(account, "account_id")) ? "" : str(same, "vindicator"));
        }
        return Reply.ok(data);
    }

    /** The same community and building/unit/room as another house of the company. */
    private JsonElement isRepeat(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id", "building_unit_room")) {
            return Reply.missing("community_id", "building_unit_room");
        }
        JsonArray rooms = buildingUnitRoom(req.param("building_unit_room"));
        JsonObject invalid = checkBuildings(req.param("community_id"), rooms);
        if (invalid != null) {
            return invalid;
        }
        JsonObject same = null;
        for (JsonObject h : companyHouses(account)) {
            if (!str(h, "house_id").equals(req.param("house_id", "")) && str(h, "community_id").equals(req.param("community_id"))
                    && roomKey(h.getAsJsonArray("building_unit_room")).equals(roomKey(rooms))) {
                same = h;
            }
        }
        return repeatAnswer(same, account);
    }

    /** The same owner telephone on another house of the company in the same community. */
    private JsonElement isRepeatForMobile(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("house_id", "mobile")) {
            return Reply.missing("house_id", "mobile");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject same = null;
        for (JsonObject other : companyHouses(account)) {
            if (!str(other, "house_id").equals(str(h, "house_id")) && str(other, "community_id").equals(str(h, "community_id"))
                    && str(other, "telephone").equals(req.param("mobile"))) {
                same = other;
            }
        }
        return repeatAnswer(same, account);
    }

    private static String optionId(JsonArray options, String value) {
        for (JsonElement e : options) {
            if (str(e.getAsJsonObject(), "enumValue").equals(value) || str(e.getAsJsonObject(), "enumId").equals(value)) {
                return str(e.getAsJsonObject(), "enumId");
            }
        }
        return "";
    }

    private static String optionName(JsonArray options, String id) {
        for (JsonElement e : options) {
            if (str(e.getAsJsonObject(), "enumId").equals(id) || str(e.getAsJsonObject(), "enumValue").equals(id)) {
                return str(e.getAsJsonObject(), "enumValue");
            }
        }
        return "";
    }

    /** Spare phones as sent: a JSON list of {phone, type (identity id), name}. */
    private JsonArray sparePhones(String json) {
        JsonArray out = new JsonArray();
        if (json == null || json.isEmpty()) {
            return out;
        }
        JsonArray identities = store.object("sale_params").getAsJsonArray("identity");
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("telephone", str(in, "phone"));
            t.addProperty("identity", optionName(identities, str(in, "type")));
            t.addProperty("name", str(in, "name"));
            t.addProperty("index", String.valueOf(out.size() + 1));
            out.add(t);
        }
        return out;
    }

    /**
     * The base-info fields as the form sends them: texts for the option rows and switches, ids
     * for level, heating, viewing and purchase age (kept as their texts), "1"/"0" for lift and
     * parking (kept as 有/无).
     */
    private void applyBaseInfo(JsonObject h, Request req) {
        JsonObject params = store.object("sale_params");
        for (String f : new String[]{"room", "hall", "toilet", "area", "price", "low_price", "current_floor", "total_floor",
                "single_ladder", "single_room", "building_year", "house_type", "decorate", "orientation", "property_type",
                "period", "only_house", "beside_street", "note", "house_title", "house_details", "owner_mind",
                "service_introduce", "broker_age_propId", "house_property_card_registration_date"}) {
            if (req.params.containsKey(f)) {
                h.addProperty(f, req.param(f, ""));
            }
        }
        for (String f : new String[]{"level", "heating", "checking_way", "purchase_age_limit"}) {
            if (req.params.containsKey(f)) {
                h.addProperty(f, optionName(params.getAsJsonArray(f), req.param(f, "")));
            }
        }
        for (String f : new String[]{"lift", "parking_space"}) {
            if (req.params.containsKey(f)) {
                h.addProperty(f, req.param(f, "").equals("1") ? "有" : "无");
            }
        }
        if (req.has("is_public")) {
            h.addProperty("is_public", req.param("is_public"));
            h.addProperty("private_house", req.param("is_public").equals("私盘") ? 1 : 0);
        }
    }

    /** The fields a saved house must have, as the form's required inputs. */
    private static String missingBaseInfo(Request req) {
        for (String f : new String[]{"room", "hall", "toilet", "area", "price"}) {
            if (!req.has(f)) {
                return f;
            }
        }
        return null;
    }

    /** 录入: a new house of the company, maintained by the chosen account. */
    private JsonElement save(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id", "building_unit_room", "owner", "mobile")) {
            return Reply.missing("community_id", "building_unit_room", "owner", "mobile");
        }
        String missing = missingBaseInfo(req);
        if (missing != null) {
            return Reply.missing(missing);
        }
        JsonArray rooms = buildingUnitRoom(req.param("building_unit_room"));
        JsonObject invalid = checkBuildings(req.param("community_id"), rooms);
        if (invalid != null) {
            return invalid;
        }
        for (JsonObject other : companyHouses(account)) {
            if (str(other, "community_id").equals(req.param("community_id"))
                    && roomKey(other.getAsJsonArray("building_unit_room")).equals(roomKey(rooms))) {
                return Reply.error(HOUSE_REPEATED, "该房源已存在，请勿重复登记");
            }
        }
        JsonObject maintainer = store.find("accounts", "account_id", req.param("maintainer_id", str(account, "account_id")));
        if (maintainer == null) {
            maintainer = account;
        }
        JsonObject h = parse(EMPTY_HOUSE).getAsJsonObject();
        String id = String.valueOf(store.newId());
        h.addProperty("house_id", id);
        h.add("company_id", account.get("company_id"));
        h.add("city_id", account.get("city_id"));
        h.addProperty("community_id", req.param("community_id"));
        h.add("building_unit_room", rooms);
        h.addProperty("owner", req.param("owner"));
        h.addProperty("telephone", req.param("mobile"));
        h.addProperty("sex", optionId(store.object("sale_params").getAsJsonArray("sex"), req.param("sex", "")));
        h.addProperty("identity", req.param("identity", ""));
        h.add("alternate_telephone_list", sparePhones(req.param("alternate_telephone_list")));
        h.addProperty("maintainer_id", str(maintainer, "account_id"));
        h.addProperty("vindicator", str(maintainer, "true_name"));
        h.addProperty("vindicator_phone", str(maintainer, "telephone"));
        h.addProperty("department_name", str(maintainer, "department_name"));
        h.addProperty("registrant", str(account, "true_name"));
        h.addProperty("registration_time", String.valueOf(System.currentTimeMillis()));
        h.addProperty("follow_time", System.currentTimeMillis());
        applyBaseInfo(h, req);
        store.list("sale_houses").add(h);
        JsonObject data = new JsonObject();
        data.addProperty("house_id", id);
        data.addProperty("need_review", "0");
        return Reply.ok(data);
    }

    private JsonElement editBaseInfo(Request req) {
        if (!req.has("house_id")) {
            return Reply.missing("house_id");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        String missing = missingBaseInfo(req);
        if (missing != null) {
            return Reply.missing(missing);
        }
        applyBaseInfo(h, req);
        return Reply.ok();
    }

    private JsonElement houseNumberForEdit(Request req) {
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonObject c = community(str(h, "community_id"));
        String[] a = address(h);
        JsonObject data = new JsonObject();
        data.addProperty("address", c == null ? "" : str(c, "address"));
        data.addProperty("address_seat", a[0]);
        data.addProperty("address_number", a[1]);
        data.addProperty("address_room", a[2]);
        data.addProperty("from_source", "1");
        data.addProperty("meet_building_rule", "1");
        data.addProperty("meet_dic", "1");
        data.addProperty("maintainer_id", str(h, "maintainer_id"));
        data.add("building_unit_room", h.getAsJsonArray("building_unit_room").deepCopy());
        data.add("rule_array", c == null ? new JsonArray() : c.getAsJsonArray("building_rule_array").deepCopy());
        data.addProperty("room_number_rule", c == null ? "" : str(c, "room_number_rule"));
        data.addProperty("community_id", str(h, "community_id"));
        data.addProperty("comm_name", c == null ? "" : str(c, "community_name"));
        return Reply.ok(data);
    }

    private JsonElement editHouseNumber(Request req) {
        if (!req.has("house_id", "building_unit_room")) {
            return Reply.missing("house_id", "building_unit_room");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        JsonArray rooms = buildingUnitRoom(req.param("building_unit_room"));
        JsonObject invalid = checkBuildings(str(h, "community_id"), rooms);
        if (invalid != null) {
            return invalid;
        }
        h.add("building_unit_room", rooms);
        return Reply.ok();
    }

    private JsonElement editOwnerInfo(Request req) {
        if (!req.has("house_id", "mobile", "owner")) {
            return Reply.missing("house_id", "mobile", "owner");
        }
        JsonObject h = ownHouse(req);
        if (h == null) {
            return gone();
        }
        h.addProperty("owner", req.param("owner"));
        h.addProperty("telephone", req.param("mobile"));
        if (req.has("sex_id")) {
            h.addProperty("sex", req.param("sex_id"));
        }
        if (req.params.containsKey("identity")) {
            h.addProperty("identity", req.param("identity", ""));
        }
        h.add("alternate_telephone_list", sparePhones(req.param("alternate_telephone_list")));
        return Reply.ok();
    }

    // ---- follow-up records ------------------------------------------------------------------

    /**
     * The follow-up records of a house or customer (business_type_id 1 second-hand house, 2 rent
     * house, 3 second-hand customer, 4 rent customer; records in the store's "follow_records"),
     * grouped by day, newest first.
     */
    private JsonElement followRecords(Request req) {
        req.account(store);
        if (!req.has("business_type_id", "resource_id")) {
            return Reply.missing("business_type_id", "resource_id");
        }
        List<JsonObject> records = followRecordsOf(req.param("business_type_id"), req.param("resource_id"));
        int page = (int) Math.max(1, req.longParam("page", 1));
        int size = (int) Math.max(1, req.longParam("pagesize", PAGE_SIZE));
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            JsonObject r = records.get(i);
            String date = str(r, "follow_time").length() >= 10 ? str(r, "follow_time").substring(0, 10) : str(r, "follow_time");
            if (day == null || !str(day, "date").equals(date)) {
                day = new JsonObject();
                day.addProperty("date", date);
                day.add("info", new JsonArray());
                days.add(day);
            }
            JsonObject info = new JsonObject();
            info.addProperty("follow_time", str(r, "follow_time").length() > 11 ? str(r, "follow_time").substring(11) : str(r, "follow_time"));
            info.addProperty("executor", str(r, "follow_person"));
            info.addProperty("department_name", str(r, "department_name"));
            info.addProperty("client", str(r, "client"));
            info.addProperty("follow_status", str(r, "follow_status"));
            info.add("colleagues", new JsonArray());
            info.addProperty("follow_content", str(r, "follow_content"));
            info.add("houses", new JsonArray());
            info.addProperty("intention", str(r, "intention"));
            day.getAsJsonArray("info").add(info);
        }
        long thirtyDaysAgo = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(thirtyDaysAgo));
        int recent = 0;
        for (JsonObject r : records) {
            if (str(r, "follow_time").compareTo(since) >= 0) {
                recent++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", records.size());
        data.addProperty("thirty_days_count", String.valueOf(recent));
        data.add("records", days);
        return Reply.ok(data);
    }

    // ---- map ----------------------------------------------------------------------------------

    /** The houses of the map's type (1 second-hand, 2 rent: the store's "rent_houses"). */
    private List<JsonObject> mapHouses(Request req, JsonObject account) {
        return companyHouses(account, req.param("type", "1").equals("2") ? "rent_houses" : "sale_houses");
    }

    /**
     * The markers in sight: communities (map level 1, zoom 14 and more) or, zoomed out, blocks
     * (level 2, zoom 13) and districts (level 3 and up), each with its number of houses.
     */
    private JsonElement mapMarkers(Request req) {
        JsonObject account = req.account(store);
        boolean oneCommunity = !req.has("latitude", "longitude");
        if (oneCommunity && (!req.has("community_id") || req.param("community_id").equals("0"))) {
            return Reply.missing("latitude", "longitude");
        }
        double lat = num(req.param("latitude"), 0);
        double lng = num(req.param("longitude"), 0);
        double radius = num(req.param("search_radius", "3000"), 3000);
        float zoom = (float) num(req.param("zoom_level", "14"), 14);
        int level = zoom >= 14 ? 1 : zoom >= 13 ? 2 : zoom >= 11 ? 3 : zoom >= 8 ? 4 : 5;
        java.util.Map<String, JsonObject> markers = new java.util.LinkedHashMap<>();
        java.util.Map<String, double[]> sums = new java.util.HashMap<>();
        for (JsonObject h : mapHouses(req, account)) {
            JsonObject c = community(str(h, "community_id"));
            if (c == null) {
                continue;
            }
            boolean searched = str(c, "community_id").equals(req.param("community_id", ""));
            if (oneCommunity ? !searched : str(c, "latitude").isEmpty()) {
                continue;
            }
            double cLat = num(str(c, "latitude"), 0);
            double cLng = num(str(c, "longitude"), 0);
            if (!oneCommunity && !searched && TaskHandler.distance(lat, lng, cLat, cLng) > radius) {
                continue;
            }
            String key = level == 1 ? str(c, "community_id") : level == 2 ? str(c, "block_id") : str(c, "district_id");
            String name = level == 1 ? str(c, "community_name") : level == 2 ? str(c, "block_name") : str(c, "district_name");
            JsonObject m = markers.get(key);
            if (m == null) {
                m = new JsonObject();
                m.addProperty("id", Long.parseLong(key));
                m.addProperty("name", name);
                m.addProperty("count", 0);
                markers.put(key, m);
                sums.put(key, new double[3]);
            }
            m.addProperty("count", m.get("count").getAsInt() + 1);
            double[] sum = sums.get(key);
            sum[0] += cLat;
            sum[1] += cLng;
            sum[2]++;
        }
        JsonArray info = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject> e : markers.entrySet()) {
            double[] sum = sums.get(e.getKey());
            JsonObject m = e.getValue();
            JsonObject located = level == 1 ? community(e.getKey()) : null;
            boolean unlocated = located != null && str(located, "latitude").isEmpty();
            // a community without a position is answered without one
            String mLat = unlocated ? "" : String.format("%.6f", sum[0] / sum[2]);
            String mLng = unlocated ? "" : String.format("%.6f", sum[1] / sum[2]);
            m.addProperty("latitude", mLat);
            m.addProperty("longitude", mLng);
            JsonObject lower = new JsonObject();
            lower.addProperty("latitude", mLat);
            lower.addProperty("longitude", mLng);
            m.add("lower_level_info", lower);
            info.add(m);
        }
        JsonObject data = new JsonObject();
        data.addProperty("map_level", level);
        data.add("info", info);
        return Reply.ok(data);
    }

    /** The houses of one community on the map, a page at a time. */
    private JsonElement mapCommunityHouses(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("community_id") || community(req.param("community_id")) == null) {
            return Reply.missing("community_id");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : mapHouses(req, account)) {
            if (str(h, "community_id").equals(req.param("community_id"))) {
                found.add(h);
            }
        }
        sort(found, "1");
        JsonArray list = new JsonArray();
        for (JsonObject h : page(found, req)) {
            list.add(listItem(h));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    // ---- list ---------------------------------------------------------------------------------

    private JsonElement list(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        boolean byMobile = keywords.matches("1\\d{10}");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject h : companyHouses(account)) {
            if (matches(h, req, keywords, byMobile)) {
                found.add(h);
            }
        }
        sort(found, req.param("sort", "1"));
        JsonArray items = new JsonArray();
        for (JsonObject h : page(found, req)) {
            items.add(listItem(h));
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", found.size());
        data.addProperty("query_by_mobile", byMobile ? "1" : "0");
        data.addProperty("query_by_building", "0");
        data.add("list", items);
        return Reply.ok(data);
    }

    private boolean matches(JsonObject h, Request req, String keywords, boolean byMobile) {
        JsonObject c = community(str(h, "community_id"));
        if (!keywords.isEmpty()) {
            boolean hit;
            if (byMobile) {
                hit = str(h, "telephone").equals(keywords) || h.getAsJsonArray("backup_phones").toString().contains("\"" + keywords + "\"");
            } else {
                hit = (c != null && (str(c, "community_name").contains(keywords) || str(c, "address").contains(keywords)))
                        || str(h, "house_id").equals(keywords) || str(h, "house_title").contains(keywords);
            }
            if (!hit) {
                return false;
            }
        }
        if (req.has("community_id") && !req.param("community_id").equals(str(h, "community_id"))) {
            return false;
        }
        String[] address = address(h);
        if (req.has("building_unit") && !(address[0] + "-" + address[1]).startsWith(req.param("building_unit"))
                && !address[0].equals(req.param("building_unit"))) {
            return false;
        }
        if (req.has("room_num") && !req.param("room_num").equals(address[2])) {
            return false;
        }
        if (!anyOf(req.param("block_ids", "-1"), c == null ? "" : str(c, "block_id"))) {
            return false;
        }
        if (!anyOf(req.param("room", "-1"), Math.min(5, (int) num(str(h, "room"), 0)) + "")) {
            return false;
        }
        if (!inPriceRange(req.param("price_range", "-1"), num(str(h, "price"), 0))) {
            return false;
        }
        for (String f : new String[]{"source", "status", "house_property", "real_promise"}) {
            String v = req.param(f, "0");
            if (!v.equals("0") && !v.equals("-1") && !v.equals(str(h, f))) {
                return false;
            }
        }
        String level = req.param("level", "0");
        if (!level.equals("0") && !level.equals("-1")
                && !optionName(store.object("sale_configuration").getAsJsonArray("level"), level).equals(str(h, "level"))) {
            return false;
        }
        String other = req.param("other", "-1");
        if (other.equals("1") && num(str(h, "urgent_sale"), 0) != 1
                || other.equals("2") && num(str(h, "key"), 0) != 1
                || other.equals("4") && num(str(h, "survey"), 0) != 1) {
            return false;
        }
        if (!inRange(req.param("area_range", ""), num(str(h, "area"), 0))
                || !inRange(req.param("floor_range", ""), num(str(h, "current_floor"), 0))) {
            return false;
        }
        if (req.has("near") && c != null) {
            double distance = TaskHandler.distance(num(req.param("latitude", "0"), 0), num(req.param("longitude", "0"), 0),
                    num(str(c, "latitude"), 0), num(str(c, "longitude"), 0));
            if (req.has("latitude") && distance > num(req.param("near"), 0)) {
                return false;
            }
        }
        return true;
    }

    /** "-1" or empty = any; else one of the ids separated by "," or ";". */
    private static boolean anyOf(String ids, String value) {
        if (ids.isEmpty() || ids.equals("-1") || ids.equals("0")) {
            return true;
        }
        for (String id : ids.split("[,;]")) {
            if (id.equals("0") || id.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** "min,max" with either side open; empty = any. */
    private static boolean inRange(String range, double value) {
        if (range.isEmpty() || !range.contains(",")) {
            return true;
        }
        String[] p = range.split(",", -1);
        return (p[0].isEmpty() || value >= num(p[0], 0)) && (p[1].isEmpty() || value <= num(p[1], Double.MAX_VALUE));
    }

    /** "id;id;lower,upper": a price within any chosen band or the typed range (万). */
    private boolean inPriceRange(String ranges, double price) {
        if (ranges.isEmpty() || ranges.equals("-1")) {
            return true;
        }
        JsonArray bands = store.object("sale_configuration").getAsJsonObject("price").getAsJsonArray("normal");
        for (String part : ranges.split(";")) {
            if (part.contains(",")) {
                if (inRange(part, price)) {
                    return true;
                }
            } else if (part.equals("0")) {
                return true;
            } else {
                for (JsonElement b : bands) {
                    JsonObject band = b.getAsJsonObject();
                    if (str(band, "enumId").equals(part) && price >= band.get("min").getAsDouble() && price < band.get("max").getAsDouble()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** sort 1 newest follow-up first, 2 price low-high, 3 price high-low, 4 area small-large, 5 area large-small. */
    private static void sort(List<JsonObject> houses, String sort) {
        switch (sort) {
            case "2":
                houses.sort((a, b) -> Double.compare(num(str(a, "price"), 0), num(str(b, "price"), 0)));
                break;
            case "3":
                houses.sort((a, b) -> Double.compare(num(str(b, "price"), 0), num(str(a, "price"), 0)));
                break;
            case "4":
                houses.sort((a, b) -> Double.compare(num(str(a, "area"), 0), num(str(b, "area"), 0)));
                break;
            case "5":
                houses.sort((a, b) -> Double.compare(num(str(b, "area"), 0), num(str(a, "area"), 0)));
                break;
            default:
                houses.sort((a, b) -> Double.compare(num(str(b, "follow_time"), 0), num(str(a, "follow_time"), 0)));
        }
    }

    private JsonObject cover(JsonObject h) {
        for (String kind : new String[]{"room_pic", "outside_pic", "model_pic"}) {
            if (h.has(kind)) {
                for (JsonElement e : h.getAsJsonArray(kind)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject listItem(JsonObject h) {
        JsonObject c = community(str(h, "community_id"));
        JsonObject item = new JsonObject();
        item.addProperty("house_id", str(h, "house_id"));
        item.addProperty("community_name", c == null ? "" : str(c, "community_name"));
        JsonObject cover = cover(h);
        item.addProperty("image_url", cover == null ? "" : Images.url(str(cover, "src")));
        for (String f : new String[]{"room", "hall", "toilet", "current_floor", "total_floor", "area", "price", "real_promise", "vindicator", "follow_operation", "claim_able", "claim_status"}) {
            item.addProperty(f, str(h, f));
        }
        item.addProperty("level", str(h, "level"));
        item.addProperty("blocked", str(h, "blocked").isEmpty() ? "0" : str(h, "blocked"));
        item.addProperty("area_unit", "㎡");
        item.addProperty("price_unit", "万");
        item.addProperty("panorama", "0");
        item.addProperty("has_video", "0");
        for (String f : new String[]{"urgent_sale", "has_deposit", "survey", "key", "private_house", "storage_status"}) {
            item.addProperty(f, (int) num(str(h, f), 0));
        }
        item.addProperty("new", 0);
        item.addProperty("follow_time", (long) num(str(h, "follow_time"), 0));
        return item;
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}

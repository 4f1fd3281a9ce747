/*
 * Part of the stand-in backend (see Backend): the company's second-hand houses (售房) — the list
 * with its filters and keyword, the filter and form configuration, community and building search,
 * registering, editing, the detail with its actions (collect, status, claim, door address, owner
 * phone), photos and data photos, the map search and the follow-up records. Seed: seed/sale.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class SaleHouseHandler {

    /** The app's "resource no longer exists" answer (its detail screen shows the message). */
    static final int HOUSE_NOT_FOUND = 40004;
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
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String value, double fallback) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    JsonObject house(String id) {
        return id == null ? null : store.find("sale_houses", "house_id", id);
    }

    JsonObject community(String id) {
        JsonObject c = store.find("sale_communities", "community_id", id);
        return c != null ? c : store.find("sale_public_communities", "community_id", id);
    }

    /** The houses of the signed-in account's company and city. */
    private List<JsonObject> companyHouses(JsonObject account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("sale_houses")) {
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

    /** The company's communities by name or address: {list: [{id, community_name, address}]}. */
    private JsonElement searchCommunity(Request req) {
        JsonObject account = req.account(store);
        String keywords = req.param("keywords", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("sale_communities")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "city_id").equals(req.param("city_id", str(account, "city_id")))
                    && str(c, "company_id").equals(req.param("company_id", str(account, "company_id")))
                    && communityMatches(c, keywords)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(c, "community_id"));
                item.addProperty("community_name", str(c, "community_name"));
                item.addProperty("address", str(c, "address"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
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
        int page = (int) Math.max(1, req.longParam("page", 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            items.add(listItem(found.get(i)));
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
        if (req.has("building_unit") && !(str(h, "building") + "-" + str(h, "unit")).startsWith(req.param("building_unit"))
                && !str(h, "building").equals(req.param("building_unit"))) {
            return false;
        }
        if (req.has("room_num") && !req.param("room_num").equals(str(h, "door"))) {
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
        for (String f : new String[]{"source", "status", "house_property", "real_promise", "level"}) {
            String v = req.param(f, "0");
            if (!v.equals("0") && !v.equals("-1") && !v.equals(str(h, f))) {
                return false;
            }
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
            double distance = distanceMeters(num(req.param("latitude", "0"), 0), num(req.param("longitude", "0"), 0),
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

    static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JsonObject cover(JsonObject h) {
        for (String kind : new String[]{"room_pic", "outside_pic", "model_pic"}) {
            for (JsonElement e : h.getAsJsonArray(kind)) {
                return e.getAsJsonObject();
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
        item.addProperty("level", levelName(h));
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

    /** The maintenance level's letter (A/B/C) from its id. */
    String levelName(JsonObject h) {
        for (JsonElement e : store.object("sale_configuration").getAsJsonArray("level")) {
            if (str(e.getAsJsonObject(), "enumId").equals(str(h, "level"))) {
                return str(e.getAsJsonObject(), "enumValue");
            }
        }
        return "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}

/*
 * Part of the stand-in backend (see Backend): the workbench's tasks, check-ins, attendance and
 * contacts — the agent's tasks with their calendar, follow-up and viewing tasks with the houses and
 * clients they concern, check-ins linked to tasks, attendance punches with their explanation notes,
 * the statistics computed from those punches, the company's attendance rules and work groups, and
 * the company directory with its call records and call notes. Seeded from seed/task.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class TaskHandler {

    /** Business types of a task (business_type_id): 1..4 house and client follow-ups, 5 daily work. */
    private static final String[] BUSINESS_TYPES = {"", "二手房", "租房", "求购", "求租", "日常工作"};
    /** Work types of a follow-up (work_type_id). */
    private static final String[] WORK_TYPES = {"", "跟进", "带看", "实勘"};

    private final Store store;

    private TaskHandler(Store store) {
        this.store = store;
    }

    static void register(Router r, Store store) {
        store.seed("task");
        TaskHandler h = new TaskHandler(store);
        store.handlers.put("task", h);
        h.placeSeededTimes();

        r.get("/work/configuration", h::configuration);
        r.get("/work/list", h::taskList);
        r.get("/work/hasWorkDaysInCurrentMonth", h::workDays);
        r.get("/work/unfinishedWorkCountInCurrentDay", h::unfinishedCount);
        r.get("/work/unfinishedWorkList", h::unfinishedList);
        r.get("/work/workDetail", h::taskDetail);
        r.get("/work/checkToMaintainer", h::checkToMaintainer);
        r.post("/work/add", h::addTask);
        r.post("/work/edit", h::editTask);
        r.post("/work/finish", h::finishTask);
        r.post("/work/delete", h::deleteTask);
        r.post("/work/attendance/operation", h::linkCheckIns);
        r.get("/work/searchCustomers", h::searchCustomers);
        r.get("/customer/searchHouse", h::searchHouses);
        if (!r.has("GET", "/customer/searchCommunity")) {
            // the house picker's community step; the company's houses area may answer it instead
            r.get("/customer/searchCommunity", h::searchCommunities);
        }

        r.get("/attendance/list", h::checkInList);
        r.get("/attendance/calendarShow", h::checkInDays);
        r.get("/attendance/detail", h::checkInDetail);
        r.post("/attendance/save", h::saveCheckIn);

        // the map stand-in's place search and reverse geocoding, unless a map area answers them
        if (!r.has("GET", "/amap/regeocode")) {
            r.get("/amap/regeocode", h::regeocode);
        }
        if (!r.has("GET", "/amap/poi")) {
            r.get("/amap/poi", h::poi);
        }
    }

    // ------------------------------------------------------------------ times

    /**
     * Seeded tasks, check-ins and punches name their time as a day relative to today ("day": 0 is
     * today, -1 yesterday) and a clock time ("at": "09:30"); they get real times when the backend
     * starts.
     */
    private void placeSeededTimes() {
        for (JsonElement e : store.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            t.addProperty("time", seededTime(t));
            t.addProperty("created", t.get("time").getAsLong());
        }
        for (JsonElement e : store.list("checkins")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("attendance_time", seededTime(c));
        }
        for (JsonElement e : store.list("punches")) {
            JsonObject p = e.getAsJsonObject();
            p.addProperty("time", seededTime(p));
        }
    }

    private static long seededTime(JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, o.has("day") ? o.remove("day").getAsInt() : 0);
        String[] at = (o.has("at") ? o.remove("at").getAsString() : "09:00").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(at[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(at[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static boolean sameDay(long a, long b) {
        return dayStart(a) == dayStart(b);
    }

    static boolean sameMonth(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    /** The "datetime" parameter (a day or month the app shows), or now. */
    private static long datetime(Request req) {
        return req.longParam("datetime", System.currentTimeMillis());
    }

    private static long accountId(Request req, Store store) {
        return req.account(store).get("account_id").getAsLong();
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        for (String id : joined == null ? new String[0] : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static JsonArray array(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) {
            a.forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }

    // ------------------------------------------------------------------ tasks

    private JsonElement configuration(Request req) {
        JsonObject conf = store.object("work_configuration").deepCopy();
        // the app keeps its copy until the server says it has a newer one
        conf.addProperty("need_update", !conf.get("version").getAsString().equals(req.param("version", "")));
        return Reply.ok(conf);
    }

    /** The signed-in agent's tasks, earliest first. */
    private List<JsonObject> tasksOf(long accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("tasks")) {
            if (e.getAsJsonObject().get("account_id").getAsLong() == accountId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        return out;
    }

    private JsonObject task(Request req) {
        JsonObject t = store.find("tasks", "work_id", req.param("work_id", ""));
        return t != null && t.get("account_id").getAsLong() == accountId(req, store) ? t : null;
    }

    private static boolean isDaily(JsonObject t) {
        return t.get("business_type_id").getAsInt() == 5;
    }

    private static boolean isHouseTask(JsonObject t) {
        int type = t.get("business_type_id").getAsInt();
        return type == 1 || type == 2;
    }

    private JsonObject house(String id) {
        return store.find("work_houses", "house_id", id);
    }

    private JsonObject customer(String id) {
        return store.find("work_customers", "id", id);
    }

    /** A house in one line, as the lists show it: "张江花园 3-2-1 89㎡". */
    private static String houseLine(JsonObject h) {
        return str(h, "community_name") + " " + str(h, "room") + "-" + str(h, "hall") + "-" + str(h, "toilet")
                + " " + str(h, "area") + str(h, "area_unit");
    }

    private List<String> houseLines(JsonObject t) {
        List<String> out = new ArrayList<>();
        for (String id : strings(t.getAsJsonArray("house_ids"))) {
            JsonObject h = house(id);
            if (h != null) {
                out.add(houseLine(h));
            }
        }
        return out;
    }

    private List<String> clientNames(JsonObject t) {
        List<String> out = new ArrayList<>();
        JsonObject c = customer(str(t, "client_id"));
        if (c != null) {
            out.add(str(c, "name"));
        }
        return out;
    }

    private JsonObject listItem(JsonObject t) {
        JsonObject item = new JsonObject();
        item.addProperty("work_id", str(t, "work_id"));
        item.addProperty("work_time", format(t.get("time").getAsLong(), "HH:mm"));
        item.addProperty("work_content", str(t, "note"));
        item.addProperty("work_status", t.get("work_status").getAsInt());
        item.addProperty("business_type", BUSINESS_TYPES[t.get("business_type_id").getAsInt()]);
        item.addProperty("business_type_id", t.get("business_type_id").getAsInt());
        item.addProperty("work_type", WORK_TYPES[t.get("work_type_id").getAsInt()]);
        item.addProperty("sub_work_type", str(t, "sub_work_type"));
        item.addProperty("title", str(t, "title"));
        item.addProperty("has_look_pic", t.getAsJsonArray("look_pic").size() > 0 ? "1" : "0");
        item.add("houses", array(houseLines(t)));
        item.add("client", array(clientNames(t)));
        return item;
    }

    /** The tasks of one day (datetime) of the signed-in agent. */
    private JsonElement taskList(Request req) {
        long day = datetime(req);
        JsonArray list = new JsonArray();
        if (req.longParam("page", 1) <= 1) {
            for (JsonObject t : tasksOf(accountId(req, store))) {
                if (sameDay(t.get("time").getAsLong(), day)) {
                    list.add(listItem(t));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** The days of the month of datetime that have tasks (each as the start of the day). */
    private JsonElement workDays(Request req) {
        long month = datetime(req);
        Set<Long> days = new LinkedHashSet<>();
        for (JsonObject t : tasksOf(accountId(req, store))) {
            if (sameMonth(t.get("time").getAsLong(), month)) {
                days.add(dayStart(t.get("time").getAsLong()));
            }
        }
        JsonArray a = new JsonArray();
        days.forEach(a::add);
        JsonObject data = new JsonObject();
        data.add("days", a);
        return Reply.ok(data);
    }

    private JsonElement unfinishedCount(Request req) {
        int count = 0;
        long now = System.currentTimeMillis();
        for (JsonObject t : tasksOf(accountId(req, store))) {
            if (t.get("work_status").getAsInt() == 0 && sameDay(t.get("time").getAsLong(), now)) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", count);
        return Reply.ok(data);
    }

    /** Unfinished follow-ups of one house or client (resource_id) of a business type. */
    private JsonElement unfinishedList(Request req) {
        String resource = req.param("resource_id", "");
        long type = req.longParam("business_type_id", 0);
        JsonArray records = new JsonArray();
        if (req.longParam("page", 1) <= 1) {
            for (JsonObject t : tasksOf(accountId(req, store))) {
                boolean concerns = isHouseTask(t) ? strings(t.getAsJsonArray("house_ids")).contains(resource)
                        : resource.equals(str(t, "client_id"));
                if (t.get("work_status").getAsInt() == 0 && !isDaily(t) && concerns
                        && t.get("business_type_id").getAsLong() == type) {
                    JsonObject r = new JsonObject();
                    r.addProperty("work_id", str(t, "work_id"));
                    r.addProperty("follow_time", t.get("time").getAsLong());
                    r.addProperty("business_type", BUSINESS_TYPES[t.get("business_type_id").getAsInt()]);
                    r.addProperty("work_type", WORK_TYPES[t.get("work_type_id").getAsInt()]);
                    r.addProperty("sub_work_type", str(t, "sub_work_type"));
                    r.addProperty("follow_content", str(t, "note"));
                    r.add("look_customer", array(isHouseTask(t) ? clientNames(t) : new ArrayList<>()));
                    r.add("houses", array(isHouseTask(t) ? new ArrayList<>() : houseLines(t)));
                    records.add(r);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", records.size());
        data.add("records", records);
        return Reply.ok(data);
    }

    private JsonElement taskDetail(Request req) {
        if (!req.has("work_id")) {
            return Reply.missing("work_id");
        }
        JsonObject t = task(req);
        if (t == null) {
            return Reply.error(Reply.INVALID_PARAMS, "任务不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("workId", str(t, "work_id"));
        d.addProperty("business_type", BUSINESS_TYPES[t.get("business_type_id").getAsInt()]);
        d.addProperty("business_type_id", t.get("business_type_id").getAsInt());
        d.addProperty("work_type", WORK_TYPES[t.get("work_type_id").getAsInt()]);
        d.addProperty("work_type_id", t.get("work_type_id").getAsInt());
        d.addProperty("sub_work_type", str(t, "sub_work_type"));
        d.addProperty("title", str(t, "title"));
        d.addProperty("note", str(t, "note"));
        d.addProperty("work_status", t.get("work_status").getAsInt());
        d.addProperty("work_time", format(t.get("time").getAsLong(), "yyyy-MM-dd HH:mm"));
        d.addProperty("remind", t.get("remind").getAsLong());
        d.add("look_pic", t.getAsJsonArray("look_pic").deepCopy());
        JsonArray houses = new JsonArray();
        for (String id : strings(t.getAsJsonArray("house_ids"))) {
            JsonObject h = house(id);
            if (h != null) {
                JsonObject bean = h.deepCopy();
                bean.addProperty("info", houseLine(h) + " " + str(h, "price") + str(h, "price_unit"));
                houses.add(bean);
            }
        }
        d.add("houses", houses);
        JsonObject c = customer(str(t, "client_id"));
        if (c != null) {
            d.add("client", c.deepCopy());
        }
        JsonArray attendance = new JsonArray();
        for (String id : strings(t.getAsJsonArray("attendance_ids"))) {
            JsonObject checkIn = store.find("checkins", "attendance_id", id);
            if (checkIn != null) {
                JsonObject a = new JsonObject();
                a.addProperty("attendance_id", id);
                a.addProperty("location", str(checkIn, "location"));
                a.addProperty("attendance_time", str(checkIn, "attendance_time"));
                attendance.add(a);
            }
        }
        d.add("attendance", attendance);
        return Reply.ok(d);
    }

    /** Whether the agent is to be asked to become the maintainer of a house without one. */
    private JsonElement checkToMaintainer(Request req) {
        JsonObject h = house(req.param("house_id", ""));
        if (h == null) {
            return Reply.error(Reply.INVALID_PARAMS, "房源不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("to_maintainer", str(h, "vindicator").isEmpty() ? "1" : "0");
        return Reply.ok(data);
    }

    /**
     * The task fields a build or edit sends: house follow-ups name their houses as resource_id and
     * the client as show_in_ids, client follow-ups and daily work the other way round.
     */
    private String applyFields(JsonObject t, Request req) {
        int business = (int) req.longParam("business_type_id", 0);
        if (business < 1 || business > 5) {
            return "请选择业务类型";
        }
        boolean house = business == 1 || business == 2;
        String houses = house ? req.param("resource_id", "") : req.param("show_in_ids", "");
        String client = house ? req.param("show_in_ids", "") : req.param("resource_id", "");
        for (String id : ids(houses)) {
            if (house(id) == null) {
                return "房源不存在";
            }
        }
        if (!client.isEmpty() && customer(client) == null) {
            return "客源不存在";
        }
        if (business == 5 && req.param("title", "").isEmpty()) {
            return "请输入任务内容";
        }
        if (business != 5 && req.param("note", "").isEmpty()) {
            return "请输入跟进说明";
        }
        t.addProperty("business_type_id", business);
        t.addProperty("work_type_id", business == 5 ? 0 : (int) req.longParam("work_type_id", 1));
        t.addProperty("sub_work_type", business == 5 ? "" : req.param("sub_work_type", ""));
        t.addProperty("title", req.param("title", ""));
        t.addProperty("note", req.param("note", ""));
        t.addProperty("remind", req.longParam("remind", 0));
        t.add("house_ids", array(ids(houses)));
        t.addProperty("client_id", client);
        t.add("attendance_ids", array(ids(req.param("attendance_ids", ""))));
        t.add("look_pic", req.has("look_pic") ? JsonParser.parseString(req.param("look_pic")) : new JsonArray());
        if (business == 5) {
            t.addProperty("time", req.longParam("work_time", System.currentTimeMillis()));
            t.addProperty("work_status", (int) req.longParam("work_status", 0));
        }
        return null;
    }

    private JsonElement addTask(Request req) {
        JsonObject account = req.account(store);
        JsonObject t = new JsonObject();
        t.addProperty("work_id", String.valueOf(store.newId()));
        t.add("account_id", account.get("account_id"));
        long now = System.currentTimeMillis();
        t.addProperty("created", now);
        String wrong = applyFields(t, req);
        if (wrong != null) {
            return Reply.error(Reply.INVALID_PARAMS, wrong);
        }
        if (!isDaily(t)) {
            // a follow-up with a reminder is a task for that time; without one it is done now
            long remind = t.get("remind").getAsLong();
            t.addProperty("time", remind > 0 ? remind : now);
            t.addProperty("work_status", remind > 0 ? 0 : 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("work_id", t.get("work_id").getAsString());
        if ("1".equals(req.param("to_maintainer")) && isHouseTask(t)) {
            // the agent becomes the maintainer of the (first) house followed up
            JsonObject h = house(strings(t.getAsJsonArray("house_ids")).get(0));
            h.addProperty("vindicator", account.get("true_name").getAsString());
            data.addProperty("maintainer_flag", "2");
        }
        store.list("tasks").add(t);
        return Reply.ok(data);
    }

    private JsonElement editTask(Request req) {
        if (!req.has("work_id")) {
            return Reply.missing("work_id");
        }
        JsonObject t = task(req);
        if (t == null) {
            return Reply.error(Reply.INVALID_PARAMS, "任务不存在");
        }
        JsonObject edited = t.deepCopy();
        String wrong = applyFields(edited, req);
        if (wrong != null) {
            return Reply.error(Reply.INVALID_PARAMS, wrong);
        }
        if (!isDaily(edited)) {
            // writing up a follow-up task completes it
            edited.addProperty("work_status", 1);
        }
        for (String key : edited.keySet()) {
            t.add(key, edited.get(key));
        }
        return Reply.ok();
    }

    private JsonElement finishTask(Request req) {
        if (!req.has("work_id")) {
            return Reply.missing("work_id");
        }
        JsonObject t = task(req);
        if (t == null) {
            return Reply.error(Reply.INVALID_PARAMS, "任务不存在");
        }
        t.addProperty("work_status", 1);
        return Reply.ok();
    }

    private JsonElement deleteTask(Request req) {
        if (!req.has("work_id")) {
            return Reply.missing("work_id");
        }
        JsonObject t = task(req);
        if (t == null) {
            return Reply.error(Reply.INVALID_PARAMS, "任务不存在");
        }
        store.list("tasks").remove(t);
        return Reply.ok();
    }

    /** Links (type 1: the task's check-ins become attendance_ids) or unlinks (type 2) check-ins. */
    private JsonElement linkCheckIns(Request req) {
        if (!req.has("work_id", "type")) {
            return Reply.missing("work_id", "type");
        }
        JsonObject t = task(req);
        if (t == null) {
            return Reply.error(Reply.INVALID_PARAMS, "任务不存在");
        }
        List<String> given = ids(req.param("attendance_ids", ""));
        long account = accountId(req, store);
        for (String id : given) {
            JsonObject c = store.find("checkins", "attendance_id", id);
            if (c == null || c.get("account_id").getAsLong() != account) {
                return Reply.error(Reply.INVALID_PARAMS, "签到不存在");
            }
        }
        List<String> linked = strings(t.getAsJsonArray("attendance_ids"));
        if (req.longParam("type", 0) == 1) {
            for (String id : given) {
                if (!linked.contains(id)) {
                    linked.add(id);
                }
            }
        } else {
            linked.removeAll(given);
        }
        t.add("attendance_ids", array(linked));
        return Reply.ok();
    }

    // ------------------------------------------------------------------ check-ins

    private List<JsonObject> checkInsOf(long accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("checkins")) {
            if (e.getAsJsonObject().get("account_id").getAsLong() == accountId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(a.get("attendance_time").getAsLong(), b.get("attendance_time").getAsLong()));
        return out;
    }

    /** Pictures as the app shows them: {"src": absolute address}. */
    private static JsonArray pictures(JsonObject checkIn) {
        JsonArray out = new JsonArray();
        for (JsonElement e : checkIn.getAsJsonArray("images")) {
            JsonObject p = new JsonObject();
            p.addProperty("src", Images.url(e.getAsJsonObject().get("src").getAsString()));
            out.add(p);
        }
        return out;
    }

    /** The agent's check-ins of one day (datetime). */
    private JsonElement checkInList(Request req) {
        long day = datetime(req);
        JsonArray list = new JsonArray();
        if (req.longParam("page", 1) <= 1) {
            for (JsonObject c : checkInsOf(accountId(req, store))) {
                if (sameDay(c.get("attendance_time").getAsLong(), day)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("attendance_id", str(c, "attendance_id"));
                    item.addProperty("attendance_time", str(c, "attendance_time"));
                    item.addProperty("location", str(c, "location"));
                    item.addProperty("address", str(c, "address"));
                    item.addProperty("tags", str(c, "tags"));
                    item.add("images", pictures(c));
                    list.add(item);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("count", list.size());
        return Reply.ok(data);
    }

    /** The days of the month of datetime with check-ins. */
    private JsonElement checkInDays(Request req) {
        long month = datetime(req);
        Set<Long> days = new LinkedHashSet<>();
        for (JsonObject c : checkInsOf(accountId(req, store))) {
            if (sameMonth(c.get("attendance_time").getAsLong(), month)) {
                days.add(dayStart(c.get("attendance_time").getAsLong()));
            }
        }
        JsonArray a = new JsonArray();
        days.forEach(a::add);
        JsonObject data = new JsonObject();
        data.add("days", a);
        return Reply.ok(data);
    }

    private JsonElement checkInDetail(Request req) {
        if (!req.has("attendance_id")) {
            return Reply.missing("attendance_id");
        }
        JsonObject c = store.find("checkins", "attendance_id", req.param("attendance_id"));
        if (c == null || c.get("account_id").getAsLong() != accountId(req, store)) {
            return Reply.error(Reply.INVALID_PARAMS, "签到不存在");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"attendance_time", "longitude", "latitude", "location", "address", "remark", "tags"}) {
            d.addProperty(key, str(c, key));
        }
        d.add("images", pictures(c));
        return Reply.ok(d);
    }

    /**
     * A check-in at the place the app located (location, address, latitude, longitude), with a type
     * (tags 1..4), a remark and pictures uploaded to the image host before (images: their hashes).
     */
    private JsonElement saveCheckIn(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("latitude", "longitude") || (req.param("location", "").isEmpty() && req.param("address", "").isEmpty())) {
            return Reply.missing("location", "latitude", "longitude");
        }
        JsonObject c = new JsonObject();
        c.addProperty("attendance_id", String.valueOf(store.newId()));
        c.add("account_id", account.get("account_id"));
        c.addProperty("attendance_time", System.currentTimeMillis());
        for (String key : new String[]{"location", "address", "latitude", "longitude", "remark", "tags"}) {
            c.addProperty(key, req.param(key, ""));
        }
        JsonArray images = new JsonArray();
        if (req.has("images")) {
            for (JsonElement e : JsonParser.parseString(req.param("images")).getAsJsonArray()) {
                JsonObject p = new JsonObject();
                p.addProperty("src", "/images/" + str(e.getAsJsonObject(), "hash") + ".jpg");
                images.add(p);
            }
        }
        c.add("images", images);
        store.list("checkins").add(c);
        JsonObject data = new JsonObject();
        data.addProperty("attendance_id", c.get("attendance_id").getAsLong());
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ places (map stand-in)

    /** Metres between two points, as the map SDK's line distance. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    private static double[] point(String latLng) {
        String[] p = latLng.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private static double distanceTo(JsonObject place, double[] p) {
        return distance(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble(), p[0], p[1]);
    }

    /** The known place nearest to location within radius (raw JSON, as the map SDK answers). */
    private JsonElement regeocode(Request req) {
        double[] p = point(req.param("location", "0,0"));
        JsonObject nearest = null;
        for (JsonElement e : store.list("places")) {
            JsonObject place = e.getAsJsonObject();
            if (distanceTo(place, p) <= Math.max(req.longParam("radius", 200), 200)
                    && (nearest == null || distanceTo(place, p) < distanceTo(nearest, p))) {
                nearest = place;
            }
        }
        JsonObject a = new JsonObject();
        if (nearest != null) {
            a.addProperty("poi_name", str(nearest, "name"));
            a.addProperty("city", str(nearest, "city"));
            a.addProperty("district", str(nearest, "district"));
            a.addProperty("format_address", str(nearest, "city") + str(nearest, "district") + str(nearest, "address"));
        }
        return a;
    }

    /** Known places matching keywords, around location within radius, nearest first. */
    private JsonElement poi(Request req) {
        String keywords = req.param("keywords", "");
        double[] centre = req.has("location") ? point(req.param("location")) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("places")) {
            JsonObject place = e.getAsJsonObject();
            boolean near = centre == null || distanceTo(place, centre) <= req.longParam("radius", 1000);
            if (near && (keywords.isEmpty() || str(place, "name").contains(keywords) || str(place, "address").contains(keywords))) {
                found.add(place);
            }
        }
        if (centre != null) {
            found.sort((x, y) -> Double.compare(distanceTo(x, centre), distanceTo(y, centre)));
        }
        JsonArray pois = new JsonArray();
        for (JsonObject place : found) {
            JsonObject item = new JsonObject();
            item.addProperty("title", str(place, "name"));
            item.addProperty("snippet", str(place, "address"));
            item.addProperty("city_name", str(place, "city"));
            item.addProperty("ad_name", str(place, "district"));
            JsonObject at = new JsonObject();
            at.add("latitude", place.get("latitude"));
            at.add("longitude", place.get("longitude"));
            item.add("location", at);
            pois.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("pois", pois);
        return result;
    }

    // ------------------------------------------------------------------ follow-up pickers

    /**
     * Company clients for the follow-up client search (type 1 求购, 2 求租) by name or telephone;
     * the same list also under "customers" for the company client search.
     */
    private JsonElement searchCustomers(Request req) {
        String keywords = req.param("keywords", "");
        long type = req.longParam("type", 0);
        JsonArray persons = new JsonArray();
        JsonArray customers = new JsonArray();
        for (JsonElement e : store.list("work_customers")) {
            JsonObject c = e.getAsJsonObject();
            boolean match = !keywords.isEmpty() && (str(c, "name").contains(keywords) || str(c, "telephone").contains(keywords));
            if (match && (type == 0 || c.get("type").getAsLong() == type)) {
                JsonObject p = new JsonObject();
                p.add("id", c.get("id"));
                p.add("name", c.get("name"));
                p.add("telephone", c.get("telephone"));
                persons.add(p);
                JsonObject n = new JsonObject();
                n.add("id", c.get("id"));
                n.add("name", c.get("name"));
                customers.add(n);
            }
        }
        JsonObject data = new JsonObject();
        data.add("persion", persons);
        data.add("customers", customers);
        return Reply.ok(data);
    }

    /** Communities of the company houses whose name contains keywords (type 1 sale, 2 rent). */
    private JsonElement searchCommunities(Request req) {
        String keywords = req.param("keywords", "");
        long type = req.longParam("type", 1);
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonElement e : store.list("work_houses")) {
            JsonObject h = e.getAsJsonObject();
            if (!keywords.isEmpty() && str(h, "community_name").contains(keywords) && h.get("type").getAsLong() == type
                    && seen.add(str(h, "community_id"))) {
                JsonObject c = new JsonObject();
                c.addProperty("id", str(h, "community_id"));
                c.addProperty("community_name", str(h, "community_name"));
                c.addProperty("address", str(h, "address"));
                list.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** Company houses of a community (keywords: the community id) for sale (type 1) or rent (2). */
    private JsonElement searchHouses(Request req) {
        String community = req.param("keywords", "");
        long type = req.longParam("type", 1);
        JsonArray found = new JsonArray();
        for (JsonElement e : store.list("work_houses")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "community_id").equals(community) && h.get("type").getAsLong() == type) {
                JsonObject row = h.deepCopy();
                row.addProperty("follow_time", 0L);
                row.addProperty("follow_operation", "");
                // the latest follow-up of the house: when and what
                for (JsonElement t : store.list("tasks")) {
                    JsonObject task = t.getAsJsonObject();
                    if (strings(task.getAsJsonArray("house_ids")).contains(str(h, "house_id"))
                            && task.get("time").getAsLong() > row.get("follow_time").getAsLong()) {
                        row.addProperty("follow_time", task.get("time").getAsLong());
                        row.addProperty("follow_operation", WORK_TYPES[task.get("work_type_id").getAsInt()]);
                    }
                }
                found.add(row);
            }
        }
        return Reply.ok(found);
    }
}

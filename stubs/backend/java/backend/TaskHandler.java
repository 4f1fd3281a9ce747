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
        // the follow-up client search (/work/searchCustomers) is RentAndClientsHandler's; it finds
        // the clients of work_customers too
        r.get("/customer/searchHouse", h::searchHouses);
        // the house picker's community step (/customer/searchCommunity) is answered with the
        // company's communities by SaleHouseHandler, the communities of work_houses among them

        r.get("/attendance/list", h::checkInList);
        r.get("/attendance/calendarShow", h::checkInDays);
        r.get("/attendance/detail", h::checkInDetail);
        r.post("/attendance/save", h::saveCheckIn);

        r.get("/attendance/work/setting/configuration", h::attendanceConfiguration);
        r.get("/attendance/work/setting/permission", h::settingPermission);
        r.get("/attendance/work/home", h::punchHome);
        r.post("/attendance/work/punchCard", h::punch);
        r.post("/attendance/work/illustration/add", h::addNote);
        r.get("/attendance/work/illustration/view", h::viewNote);
        r.get("/attendance/work/statistics/month", h::monthStatistics);
        r.get("/attendance/work/statistics/day", h::dayStatistics);
        r.get("/attendance/work/setting/list", h::settingList);
        r.get("/attendance/work/setting/details", h::settingDetails);
        r.post("/attendance/work/setting/save", req -> h.saveSetting(req, null));
        r.post("/attendance/work/setting/edit", req -> h.saveSetting(req, req.param("setting_id", "")));
        r.post("/attendance/work/setting/delete", h::deleteSetting);
        r.get("/attendance/work/group", h::workGroups);

        r.get("/communication/recentContacts", h::recentContacts);
        r.post("/communication/saveCallRecords", h::saveCallRecord);
        r.get("/communication/list", h::netCalls);
        r.get("/communication/details", h::netCallDetails);
        r.post("/communication/details/addNote", h::addCallNote);
        r.get("/company/organization/structure", h::organization);
        r.get("/company/employee/search", h::searchEmployees);
        r.get("/company/employee/details", h::employeeDetails);

        // the map stand-in's place search and reverse geocoding
        r.get("/amap/regeocode", h::regeocode);
        r.get("/amap/poi", h::poi);
    }

    // ------------------------------------------------------------------ times

    /**
     * Seeded records name their time as a day relative to today ("day": 0 is today, -1 yesterday)
     * and a clock time ("at": "09:30"), or as minutes before now ("ago"); they get real times when
     * the backend starts.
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
            p.addProperty("day", dayStart(p.get("time").getAsLong()));
        }
        for (JsonElement e : store.list("call_records")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("time", seededTime(c));
        }
        for (JsonElement e : store.list("net_calls")) {
            for (JsonElement call : e.getAsJsonObject().getAsJsonArray("calls")) {
                call.getAsJsonObject().addProperty("call_time", String.valueOf(seededTime(call.getAsJsonObject())));
            }
        }
        // a seeded rule is in force from the day the backend starts
        for (JsonElement e : store.list("attendance_settings")) {
            e.getAsJsonObject().addProperty("since", dayStart(System.currentTimeMillis()));
        }
    }

    private static long seededTime(JsonObject o) {
        if (o.has("ago")) {
            // minutes before the backend starts
            return System.currentTimeMillis() - o.remove("ago").getAsLong() * 60000L;
        }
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
        return ofAccount("tasks", accountId, "time");
    }

    /** The agent's records of a store list, earliest first by their time field. */
    private List<JsonObject> ofAccount(String list, long accountId, String timeField) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (e.getAsJsonObject().get("account_id").getAsLong() == accountId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> Long.compare(a.get(timeField).getAsLong(), b.get(timeField).getAsLong()));
        return out;
    }

    /** The days (each as the start of the day) of the month of datetime that records fall on. */
    private static JsonElement monthDays(Request req, List<JsonObject> records, String timeField) {
        long month = datetime(req);
        Set<Long> days = new LinkedHashSet<>();
        for (JsonObject r : records) {
            if (sameMonth(r.get(timeField).getAsLong(), month)) {
                days.add(dayStart(r.get(timeField).getAsLong()));
            }
        }
        JsonArray a = new JsonArray();
        days.forEach(a::add);
        JsonObject data = new JsonObject();
        data.add("days", a);
        return Reply.ok(data);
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

    /** A house a task names: one of work_houses or of the company's rent or sale houses, or null. */
    private JsonObject house(String id) {
        JsonObject h = store.find("work_houses", "house_id", id);
        if (h == null) {
            h = store.find("rent_houses", "house_id", id);
        }
        return h != null ? h : store.find("sale_houses", "house_id", id);
    }

    /** A house as the task screens show it: a sale house names its community by id and has no units. */
    private JsonObject shown(JsonObject h) {
        if (h.has("community_name")) {
            return h;
        }
        JsonObject c = ((SaleHouseHandler) store.handlers.get("sale")).community(str(h, "community_id"));
        JsonObject view = h.deepCopy();
        view.addProperty("community_name", c == null ? "" : str(c, "community_name"));
        view.addProperty("area_unit", "㎡");
        view.addProperty("price_unit", "万");
        return view;
    }

    /**
     * A client a task names: one of work_customers ({id, name, telephone}), or one of the company's
     * second-hand or rent clients in that shape; null when none.
     */
    private JsonObject customer(String id) {
        JsonObject c = store.find("work_customers", "id", id);
        if (c != null) {
            return c;
        }
        JsonObject client = store.find("second_clients", "customer_id", id);
        if (client == null) {
            client = store.find("rent_clients", "customer_id", id);
        }
        if (client == null) {
            return null;
        }
        c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", str(client, "owner"));
        c.addProperty("telephone", str(client, "telephone"));
        return c;
    }

    /** A house in one line, as the lists show it: "张江花园 3-2-1 89㎡". */
    private String houseLine(JsonObject house) {
        JsonObject h = shown(house);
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
        return monthDays(req, tasksOf(accountId(req, store)), "time");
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
                JsonObject bean = shown(h).deepCopy();
                bean.addProperty("info", houseLine(h) + " " + str(bean, "price") + str(bean, "price_unit"));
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
        return ofAccount("checkins", accountId, "attendance_time");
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
        return monthDays(req, checkInsOf(accountId(req, store)), "attendance_time");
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

    // ------------------------------------------------------------------ attendance

    /** Error code of a punch without the photo the rule requires. */
    static final int PUNCH_NEEDS_PHOTO = 20106;
    private static final String[] WEEKDAYS = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private JsonElement attendanceConfiguration(Request req) {
        return Reply.ok(store.object("attendance_configuration"));
    }

    /** "2": the account may edit the company's attendance rules; "1": it may not. */
    private JsonElement settingPermission(Request req) {
        long account = accountId(req, store);
        boolean admin = false;
        for (JsonElement e : store.list("attendance_admins")) {
            admin |= e.getAsLong() == account;
        }
        JsonObject data = new JsonObject();
        data.addProperty("permission", admin ? "2" : "1");
        return Reply.ok(data);
    }

    /** The company's work groups: the departments, in a tree. */
    private JsonObject group(String id) {
        return store.find("work_groups", "group_id", id);
    }

    /** Whether the group is the given one or lies under it. */
    private boolean within(String groupId, String ancestorId) {
        for (JsonObject g = group(groupId); g != null; g = group(str(g, "parent_id"))) {
            if (str(g, "group_id").equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /** The rule in force for an account: the one of its department or of the nearest group above. */
    private JsonObject settingOf(JsonObject account) {
        JsonObject best = null;
        int bestDepth = Integer.MAX_VALUE;
        String department = str(account, "department_id");
        for (JsonElement e : store.list("attendance_settings")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("company_id").getAsLong() == account.get("company_id").getAsLong() && within(department, str(s, "group_id"))) {
                int depth = 0;
                for (JsonObject g = group(department); g != null && !str(g, "group_id").equals(str(s, "group_id")); g = group(str(g, "parent_id"))) {
                    depth++;
                }
                if (depth < bestDepth) {
                    best = s;
                    bestDepth = depth;
                }
            }
        }
        return best;
    }

    private static boolean isWorkday(JsonObject setting, long day) {
        if (setting == null || day < setting.get("since").getAsLong()) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday 1 .. Sunday 7
        return ids(str(setting, "attendance_date")).contains(String.valueOf(weekday));
    }

    /** Minutes since midnight of "HH:mm". */
    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
    }

    private static int minutesOf(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static boolean inRange(JsonObject setting, String latitude, String longitude) {
        try {
            return distance(Double.parseDouble(str(setting, "latitude")), Double.parseDouble(str(setting, "longitude")),
                    Double.parseDouble(latitude), Double.parseDouble(longitude)) < Double.parseDouble(str(setting, "effective_range"));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The account's punch of a day ("in" or "out"), or null. */
    private JsonObject punchOf(long account, long day, String type) {
        return ofDay("punches", account, day, type);
    }

    /** The explanation note written for a day's punch-in ("1") or punch-out ("2"), or null. */
    private JsonObject noteOf(long account, long day, String type) {
        return ofDay("attendance_notes", account, day, type);
    }

    /** The account's record of a store list for a day and type, or null. */
    private JsonObject ofDay(String list, long account, long day, String type) {
        for (JsonElement e : store.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("account_id").getAsLong() == account && r.get("day").getAsLong() == day && str(r, "type").equals(type)) {
                return r;
            }
        }
        return null;
    }

    /** A punch as the app shows it; an empty one (status "") for a punch not made. */
    private JsonObject punchBean(long account, long day, String type) {
        JsonObject p = punchOf(account, day, type);
        JsonObject note = noteOf(account, day, "in".equals(type) ? "1" : "2");
        JsonObject bean = new JsonObject();
        bean.addProperty("status", p == null ? "" : str(p, "status"));
        bean.addProperty("time", p == null ? "" : String.valueOf(p.get("time").getAsLong()));
        bean.addProperty("location", p == null ? "" : str(p, "location"));
        bean.addProperty("address", p == null ? "" : str(p, "address"));
        bean.addProperty("attendance_id", p == null ? "" : str(p, "attendance_id"));
        bean.addProperty("punch_photo", p == null ? "" : str(p, "punch_photo"));
        bean.addProperty("illustration_id", note == null ? "" : str(note, "illustration_id"));
        return bean;
    }

    /** The punch page: the rule in force, today's punches and whether the agent is in range now. */
    private JsonElement punchHome(Request req) {
        JsonObject account = req.account(store);
        long id = account.get("account_id").getAsLong();
        long now = System.currentTimeMillis();
        JsonObject setting = settingOf(account);
        JsonObject d = new JsonObject();
        d.addProperty("current_time", String.valueOf(now));
        d.addProperty("group_name", setting == null ? "" : str(setting, "group_name"));
        d.addProperty("start_time", setting == null ? "" : str(setting, "start_time"));
        d.addProperty("end_time", setting == null ? "" : str(setting, "end_time"));
        d.add("punch_in", punchBean(id, dayStart(now), "in"));
        d.add("punch_out", punchBean(id, dayStart(now), "out"));
        d.addProperty("latitude", setting == null ? "" : str(setting, "latitude"));
        d.addProperty("longitude", setting == null ? "" : str(setting, "longitude"));
        d.addProperty("effective_range", setting == null ? "" : str(setting, "effective_range"));
        if (setting != null && req.has("current_latitude", "current_longitude")) {
            d.addProperty("current_location_status", inRange(setting, req.param("current_latitude"), req.param("current_longitude")) ? "2" : "1");
        }
        d.addProperty("workday_flag", isWorkday(setting, dayStart(now)) ? "1" : "0");
        d.addProperty("need_photo", setting == null ? "0" : str(setting, "need_photo"));
        return Reply.ok(d);
    }

    /**
     * A punch where the app located the agent: the first of the day is the punch-in, any later one
     * the punch-out (the last counts). Status 1 normal, 2 late, 3 left early, 5 out of range; none
     * on a rest day. A rule that wants a photo refuses a punch without one.
     */
    private JsonElement punch(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("latitude", "longitude")) {
            return Reply.missing("latitude", "longitude");
        }
        long id = account.get("account_id").getAsLong();
        JsonObject setting = settingOf(account);
        if (setting != null && "1".equals(str(setting, "need_photo")) && !req.has("picture")) {
            return Reply.error(PUNCH_NEEDS_PHOTO, "请拍照后再打卡");
        }
        long now = System.currentTimeMillis();
        long day = dayStart(now);
        String type = punchOf(id, day, "in") == null ? "in" : "out";
        JsonObject p = punchOf(id, day, type);
        if (p == null) {
            p = new JsonObject();
            p.addProperty("attendance_id", String.valueOf(store.newId()));
            p.addProperty("account_id", id);
            p.addProperty("day", day);
            p.addProperty("type", type);
            store.list("punches").add(p);
        }
        p.addProperty("time", now);
        for (String key : new String[]{"location", "address", "latitude", "longitude"}) {
            p.addProperty(key, req.param(key, ""));
        }
        String status = "";
        if (isWorkday(setting, day)) {
            if (!inRange(setting, req.param("latitude"), req.param("longitude"))) {
                status = "5";
            } else if ("in".equals(type)) {
                status = minutesOf(now) > minutes(str(setting, "start_time")) ? "2" : "1";
            } else {
                status = minutesOf(now) < minutes(str(setting, "end_time")) ? "3" : "1";
            }
        }
        p.addProperty("status", status);
        String photo = "";
        if (req.has("picture")) {
            photo = Images.url("/images/" + str(JsonParser.parseString(req.param("picture")).getAsJsonObject(), "hash") + ".jpg");
        }
        p.addProperty("punch_photo", photo);
        return Reply.ok();
    }

    /** An explanation note for a day's punch-in (type 1) or punch-out (type 2), with one picture. */
    private JsonElement addNote(Request req) {
        JsonObject account = req.account(store);
        if (!req.has("content", "time", "type")) {
            return Reply.missing("content", "time", "type");
        }
        if (req.param("content").length() > 100) {
            return Reply.error(Reply.INVALID_PARAMS, "最多只能100个字哦");
        }
        long id = account.get("account_id").getAsLong();
        long day = dayStart(req.longParam("time", System.currentTimeMillis()));
        JsonObject note = noteOf(id, day, req.param("type"));
        if (note == null) {
            note = new JsonObject();
            note.addProperty("illustration_id", String.valueOf(store.newId()));
            note.addProperty("account_id", id);
            note.addProperty("day", day);
            note.addProperty("type", req.param("type"));
            store.list("attendance_notes").add(note);
        }
        note.addProperty("attendance_id", req.param("attendance_id", ""));
        note.addProperty("content", req.param("content"));
        String image = "";
        if (req.has("image")) {
            image = Images.url("/images/" + str(JsonParser.parseString(req.param("image")).getAsJsonObject(), "hash") + ".jpg");
        }
        note.addProperty("image_url", image);
        return Reply.ok();
    }

    private JsonElement viewNote(Request req) {
        JsonObject note = store.find("attendance_notes", "illustration_id", req.param("illustration_id", ""));
        if (note == null || note.get("account_id").getAsLong() != accountId(req, store)) {
            return Reply.error(Reply.INVALID_PARAMS, "情况说明不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("content", str(note, "content"));
        d.addProperty("image_url", str(note, "image_url"));
        return Reply.ok(d);
    }

    private static JsonObject countGroup(String label, List<String> days) {
        JsonObject g = new JsonObject();
        g.addProperty("label", label);
        g.add("details", array(days));
        return g;
    }

    /**
     * A month's statistics computed from the punches kept: late punch-ins, early punch-outs, missing
     * punches of past workdays, out-of-range punches (each as the days they happened) and the
     * number of days with a punch.
     */
    private JsonElement monthStatistics(Request req) {
        JsonObject account = req.account(store);
        long id = account.get("account_id").getAsLong();
        JsonObject setting = settingOf(account);
        long month = req.longParam("time", System.currentTimeMillis());
        long today = dayStart(System.currentTimeMillis());
        List<String> late = new ArrayList<>();
        List<String> early = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        List<String> outside = new ArrayList<>();
        int attended = 0;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(month));
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (; sameMonth(c.getTimeInMillis(), month) && c.getTimeInMillis() <= today; c.add(Calendar.DATE, 1)) {
            long day = c.getTimeInMillis();
            JsonObject in = punchOf(id, day, "in");
            JsonObject out = punchOf(id, day, "out");
            String key = String.valueOf(day);
            if (in != null || out != null) {
                attended++;
            }
            if (in != null && "2".equals(str(in, "status"))) {
                late.add(key);
            }
            if (out != null && "3".equals(str(out, "status"))) {
                early.add(key);
            }
            if ((in != null && "5".equals(str(in, "status"))) || (out != null && "5".equals(str(out, "status")))) {
                outside.add(key);
            }
            if (day < today && isWorkday(setting, day) && (in == null || out == null)) {
                missing.add(key);
            }
        }
        JsonObject d = new JsonObject();
        d.add("late_for_work", countGroup("上班迟到", late));
        d.add("late_to_work", countGroup("下班早退", early));
        d.add("absence", countGroup("缺卡", missing));
        d.add("outwork", countGroup("外勤", outside));
        d.addProperty("attendance_days", String.valueOf(attended));
        return Reply.ok(d);
    }

    /** One day's punches, with the days of its month that have punches. */
    private JsonElement dayStatistics(Request req) {
        JsonObject account = req.account(store);
        long id = account.get("account_id").getAsLong();
        JsonObject setting = settingOf(account);
        long day = dayStart(req.longParam("time", System.currentTimeMillis()));
        JsonObject d = new JsonObject();
        d.addProperty("current_time", String.valueOf(System.currentTimeMillis()));
        d.addProperty("group_name", setting == null ? "" : str(setting, "group_name"));
        d.addProperty("start_time", setting == null ? "" : str(setting, "start_time"));
        d.addProperty("end_time", setting == null ? "" : str(setting, "end_time"));
        d.add("punch_in", punchBean(id, day, "in"));
        d.add("punch_out", punchBean(id, day, "out"));
        d.addProperty("workday_flag", isWorkday(setting, day) ? "1" : "0");
        Set<String> days = new LinkedHashSet<>();
        for (JsonElement e : store.list("punches")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("account_id").getAsLong() == id && sameMonth(p.get("day").getAsLong(), day)) {
                days.add(String.valueOf(p.get("day").getAsLong()));
            }
        }
        d.add("record_days", array(new ArrayList<>(days)));
        return Reply.ok(d);
    }

    private List<JsonObject> settingsOf(long companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("attendance_settings")) {
            if (e.getAsJsonObject().get("company_id").getAsLong() == companyId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<String> weekdayNames(String dates) {
        List<String> names = new ArrayList<>();
        for (String d : ids(dates)) {
            int i = Integer.parseInt(d);
            if (i >= 1 && i <= 7) {
                names.add(WEEKDAYS[i]);
            }
        }
        return names;
    }

    private JsonElement settingList(Request req) {
        JsonObject account = req.account(store);
        JsonArray list = new JsonArray();
        if (req.longParam("page", 1) <= 1) {
            for (JsonObject s : settingsOf(account.get("company_id").getAsLong())) {
                JsonObject item = new JsonObject();
                item.addProperty("setting_id", str(s, "setting_id"));
                item.addProperty("group_name", str(s, "group_name"));
                item.add("attendance_dates", array(weekdayNames(str(s, "attendance_date"))));
                item.addProperty("start_time", str(s, "start_time"));
                item.addProperty("end_time", str(s, "end_time"));
                item.addProperty("location", str(s, "location"));
                item.addProperty("effective_time", str(s, "effective_time"));
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    private JsonObject companySetting(Request req) {
        JsonObject s = store.find("attendance_settings", "setting_id", req.param("setting_id", ""));
        long company = req.account(store).get("company_id").getAsLong();
        return s != null && s.get("company_id").getAsLong() == company ? s : null;
    }

    private JsonElement settingDetails(Request req) {
        JsonObject s = companySetting(req);
        if (s == null) {
            return Reply.error(Reply.INVALID_PARAMS, "考勤规则不存在");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"setting_id", "group_id", "group_name", "attendance_date", "start_time", "end_time",
                "location", "address", "latitude", "longitude", "effective_range", "need_photo"}) {
            d.addProperty(key, str(s, key));
        }
        d.addProperty("attendance_date_show", String.join("、", weekdayNames(str(s, "attendance_date"))));
        return Reply.ok(d);
    }

    /** Saves a new rule (settingId null) or edits one; a work group has at most one rule. */
    private JsonElement saveSetting(Request req, String settingId) {
        JsonObject account = req.account(store);
        if (!req.has("group_id", "attendance_date", "start_time", "end_time", "latitude", "longitude", "effective_range")) {
            return Reply.missing("group_id", "attendance_date", "start_time", "end_time", "latitude", "longitude", "effective_range");
        }
        if (!"2".equals(((JsonObject) settingPermission(req)).getAsJsonObject("data").get("permission").getAsString())) {
            return Reply.error(Reply.INVALID_PARAMS, "没有设置考勤规则的权限");
        }
        if (minutes(req.param("end_time")) <= minutes(req.param("start_time"))) {
            return Reply.error(Reply.INVALID_PARAMS, "下班时间不能早于上班时间哦");
        }
        JsonObject g = group(req.param("group_id"));
        if (g == null) {
            return Reply.error(Reply.INVALID_PARAMS, "考勤组不存在");
        }
        long company = account.get("company_id").getAsLong();
        JsonObject s;
        if (settingId == null) {
            s = new JsonObject();
            s.addProperty("setting_id", String.valueOf(store.newId()));
            s.addProperty("company_id", company);
            s.addProperty("since", dayStart(System.currentTimeMillis()));
            s.addProperty("effective_time", "1");
        } else {
            s = companySetting(req);
            if (s == null) {
                return Reply.error(Reply.INVALID_PARAMS, "考勤规则不存在");
            }
        }
        for (JsonObject other : settingsOf(company)) {
            if (other != s && str(other, "group_id").equals(req.param("group_id"))) {
                return Reply.error(Reply.INVALID_PARAMS, "该考勤组已设置考勤规则");
            }
        }
        s.addProperty("group_id", req.param("group_id"));
        s.addProperty("group_name", str(g, "group_name"));
        for (String key : new String[]{"attendance_date", "start_time", "end_time", "location", "address", "latitude",
                "longitude", "effective_range"}) {
            s.addProperty(key, req.param(key, ""));
        }
        s.addProperty("need_photo", req.param("need_photo", "0"));
        if (settingId == null) {
            store.list("attendance_settings").add(s);
        }
        return Reply.ok();
    }

    private JsonElement deleteSetting(Request req) {
        JsonObject s = companySetting(req);
        if (s == null) {
            return Reply.error(Reply.INVALID_PARAMS, "考勤规则不存在");
        }
        store.list("attendance_settings").remove(s);
        return Reply.ok();
    }

    /** The work groups under group_id (the top ones for an empty id). */
    private JsonElement workGroups(Request req) {
        String parent = req.param("group_id", "");
        JsonArray groups = new JsonArray();
        for (JsonElement e : store.list("work_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "parent_id").equals(parent)) {
                boolean hasChildren = false;
                for (JsonElement c : store.list("work_groups")) {
                    hasChildren |= str(c.getAsJsonObject(), "parent_id").equals(str(g, "group_id"));
                }
                JsonObject item = new JsonObject();
                item.addProperty("group_id", str(g, "group_id"));
                item.addProperty("group_name", str(g, "group_name"));
                item.addProperty("next_level", hasChildren ? "1" : "2");
                groups.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("group", groups);
        return Reply.ok(data);
    }

    // ------------------------------------------------------------------ contacts

    private JsonObject employee(String id) {
        return store.find("employees", "employee_id", id);
    }

    /** An employee as the app shows one. */
    private JsonObject employeeBean(JsonObject e) {
        JsonObject b = new JsonObject();
        for (String key : new String[]{"employee_id", "employee_name", "employee_position", "telephone", "avatar_url"}) {
            b.addProperty(key, str(e, key));
        }
        JsonObject department = store.find("contacts_departments", "department_id", str(e, "department_id"));
        b.addProperty("department_name", department == null ? "" : str(department, "department_name"));
        return b;
    }

    /** Colleagues the agent called from the contacts (business 1), the latest call first. */
    private JsonElement recentContacts(Request req) {
        long account = accountId(req, store);
        List<JsonObject> calls = new ArrayList<>();
        for (JsonElement e : store.list("call_records")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("caller_id").getAsLong() == account && "1".equals(str(c, "business_id"))) {
                calls.add(c);
            }
        }
        calls.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        Set<String> seen = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject c : calls) {
            JsonObject e = employee(str(c, "called_id"));
            if (e != null && seen.add(str(c, "called_id"))) {
                list.add(employeeBean(e));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    /** A call the agent placed (to a colleague, a client or an owner), kept for the call records. */
    private JsonElement saveCallRecord(Request req) {
        if (!req.has("caller_id", "called_mobile")) {
            return Reply.missing("caller_id", "called_mobile");
        }
        JsonObject c = new JsonObject();
        c.addProperty("caller_id", req.longParam("caller_id", 0));
        c.addProperty("called_id", req.param("called_id", ""));
        c.addProperty("called_mobile", req.param("called_mobile"));
        c.addProperty("business_id", req.param("business_id", ""));
        c.addProperty("time", System.currentTimeMillis());
        store.list("call_records").add(c);
        return Reply.ok();
    }

    private List<JsonObject> netCallsOf(long account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list("net_calls")) {
            if (e.getAsJsonObject().get("broker_id").getAsLong() == account) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static long lastCall(JsonObject customer) {
        long last = 0;
        for (JsonElement call : customer.getAsJsonArray("calls")) {
            last = Math.max(last, Long.parseLong(str(call.getAsJsonObject(), "call_time")));
        }
        return last;
    }

    private JsonObject callNote(long account, String site, String telephone) {
        for (JsonElement e : store.list("call_notes")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("account_id").getAsLong() == account && str(n, "site").equals(site) && str(n, "telephone").equals(telephone)) {
                return n;
            }
        }
        return null;
    }

    private static String percent(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(part * 100f / whole)) + "%";
    }

    /**
     * The customers who called the agent through the listing sites (call_type 2: they called in,
     * 1: the agent called out; duration 0: not answered), with the statistics of those calls.
     */
    private JsonElement netCalls(Request req) {
        long account = accountId(req, store);
        List<JsonObject> customers = netCallsOf(account);
        customers.sort((a, b) -> Long.compare(lastCall(b), lastCall(a)));
        int incoming = 0;
        int answered = 0;
        int missed = 0;
        int calledBack = 0;
        JsonArray list = new JsonArray();
        for (JsonObject c : customers) {
            List<JsonObject> calls = new ArrayList<>();
            c.getAsJsonArray("calls").forEach(call -> calls.add(call.getAsJsonObject()));
            calls.sort((a, b) -> Long.compare(Long.parseLong(str(a, "call_time")), Long.parseLong(str(b, "call_time"))));
            for (int i = 0; i < calls.size(); i++) {
                JsonObject call = calls.get(i);
                if ("2".equals(str(call, "call_type"))) {
                    incoming++;
                    if ("0".equals(str(call, "duration"))) {
                        missed++;
                        for (int j = i + 1; j < calls.size(); j++) {
                            if ("1".equals(str(calls.get(j), "call_type"))) {
                                calledBack++;
                                break;
                            }
                        }
                    } else {
                        answered++;
                    }
                }
            }
            JsonObject note = callNote(account, str(c.getAsJsonObject("source"), "site"), str(c, "telephone"));
            JsonObject item = new JsonObject();
            item.addProperty("user_name", note != null && !str(note, "customer_name").isEmpty() ? str(note, "customer_name") : str(c, "user_name"));
            item.addProperty("user_source", str(c, "user_source"));
            item.addProperty("call_num", String.valueOf(calls.size()));
            item.addProperty("last_call_time", String.valueOf(lastCall(c)));
            item.addProperty("intention_degree", str(c, "intention_degree"));
            item.addProperty("telephone", str(c, "telephone"));
            item.addProperty("communication_id", str(c, "communication_id"));
            item.addProperty("broker_id", String.valueOf(account));
            item.addProperty("type", str(c, "type"));
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("called_num", String.valueOf(incoming));
        data.addProperty("receiving_rate", percent(answered, incoming));
        data.addProperty("customer_num", String.valueOf(customers.size()));
        data.addProperty("returning_rate", percent(calledBack, missed));
        data.add("list", list);
        return Reply.ok(data);
    }

    private JsonElement netCallDetails(Request req) {
        long account = accountId(req, store);
        JsonObject c = store.find("net_calls", "communication_id", req.param("communication_id", ""));
        if (c == null || c.get("broker_id").getAsLong() != account) {
            return Reply.error(Reply.INVALID_PARAMS, "通话记录不存在");
        }
        JsonObject d = new JsonObject();
        for (String key : new String[]{"user_name", "telephone", "user_source", "intention_degree", "storage_status"}) {
            d.addProperty(key, str(c, key));
        }
        d.add("source", c.getAsJsonObject("source").deepCopy());
        d.add("preference", c.getAsJsonObject("preference").deepCopy());
        JsonArray history = new JsonArray();
        List<JsonObject> calls = new ArrayList<>();
        c.getAsJsonArray("calls").forEach(call -> calls.add(call.getAsJsonObject()));
        calls.sort((a, b) -> Long.compare(Long.parseLong(str(b, "call_time")), Long.parseLong(str(a, "call_time"))));
        for (JsonObject call : calls) {
            JsonObject h = new JsonObject();
            h.addProperty("call_type", str(call, "call_type"));
            h.addProperty("call_time", str(call, "call_time"));
            h.addProperty("duration", str(call, "duration"));
            history.add(h);
        }
        d.add("call_history", history);
        JsonObject note = callNote(account, str(c.getAsJsonObject("source"), "site"), str(c, "telephone"));
        if (note != null) {
            JsonObject n = new JsonObject();
            n.addProperty("customer_name", str(note, "customer_name"));
            n.addProperty("customer_phone", str(note, "customer_phone"));
            n.addProperty("note", str(note, "note"));
            d.add("notes", n);
        }
        return Reply.ok(d);
    }

    /** The agent's note on a caller (by site and telephone): a name, a mobile and up to 100 characters. */
    private JsonElement addCallNote(Request req) {
        long account = accountId(req, store);
        if (!req.has("telephone")) {
            return Reply.missing("telephone");
        }
        if (req.param("note", "").length() > 100 || req.param("customer_name", "").length() > 10
                || !(req.param("customer_phone", "").isEmpty() || req.param("customer_phone").matches("1\\d{10}"))) {
            return Reply.error(Reply.INVALID_PARAMS, "备注信息不正确");
        }
        JsonObject note = callNote(account, req.param("site", ""), req.param("telephone"));
        if (note == null) {
            note = new JsonObject();
            note.addProperty("account_id", account);
            note.addProperty("site", req.param("site", ""));
            note.addProperty("telephone", req.param("telephone"));
            store.list("call_notes").add(note);
        }
        note.addProperty("customer_name", req.param("customer_name", ""));
        note.addProperty("customer_phone", req.param("customer_phone", ""));
        note.addProperty("note", req.param("note", ""));
        return Reply.ok();
    }

    /**
     * One level of the company directory: the company (type 1) or a department (type 2). A level
     * with departments under it answers type 1 with them and the people directly in it; one without
     * answers type 2 with its people grouped by the first letter of their name's pinyin.
     */
    private JsonElement organization(Request req) {
        JsonObject account = req.account(store);
        String company = account.get("company_id").getAsString();
        boolean isCompany = "1".equals(req.param("organization_type", "1"));
        String id = req.param("organization_id", company);
        String parent = isCompany ? "" : id;
        if (isCompany && !id.equals(company)) {
            return Reply.error(Reply.INVALID_PARAMS, "组织不存在");
        }
        JsonArray departments = new JsonArray();
        for (JsonElement e : store.list("contacts_departments")) {
            JsonObject dep = e.getAsJsonObject();
            if (str(dep, "company_id").equals(company) && str(dep, "parent_id").equals(parent)) {
                JsonObject item = new JsonObject();
                item.addProperty("department_id", str(dep, "department_id"));
                item.addProperty("department_name", str(dep, "department_name"));
                departments.add(item);
            }
        }
        List<JsonObject> people = new ArrayList<>();
        for (JsonElement e : store.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (str(emp, "company_id").equals(company) && str(emp, "department_id").equals(isCompany ? "" : id)) {
                people.add(emp);
            }
        }
        JsonObject data = new JsonObject();
        if (departments.size() > 0 || isCompany) {
            data.addProperty("type", "1");
            data.add("list", departments);
            JsonArray employees = new JsonArray();
            people.forEach(p -> employees.add(employeeBean(p)));
            data.add("employees", employees);
        } else {
            data.addProperty("type", "2");
            people.sort((a, b) -> str(a, "letter").compareTo(str(b, "letter")));
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            for (JsonObject p : people) {
                if (group == null || !str(group, "letter_index").equals(str(p, "letter"))) {
                    group = new JsonObject();
                    group.addProperty("letter_index", str(p, "letter"));
                    group.add("employees", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("employees").add(employeeBean(p));
            }
            data.add("list", groups);
        }
        return Reply.ok(data);
    }

    /** Colleagues of the company whose name or telephone contains keywords. */
    private JsonElement searchEmployees(Request req) {
        String company = req.account(store).get("company_id").getAsString();
        String keywords = req.param("keywords", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (!keywords.isEmpty() && str(emp, "company_id").equals(company)
                    && (str(emp, "employee_name").contains(keywords) || str(emp, "telephone").contains(keywords))) {
                list.add(employeeBean(emp));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.ok(data);
    }

    private JsonElement employeeDetails(Request req) {
        JsonObject emp = employee(req.param("employee_id", ""));
        if (emp == null || !str(emp, "company_id").equals(req.account(store).get("company_id").getAsString())) {
            return Reply.error(Reply.INVALID_PARAMS, "员工不存在");
        }
        return Reply.ok(employeeBean(emp));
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

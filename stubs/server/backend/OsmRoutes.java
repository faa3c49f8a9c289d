// Stand-in for the app's backend server, used by tests and the start command: the BusinessApi
// routes (/osm/v1.0/): orders of both types and their status flow, devices, parts and dictionaries.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.err;
import static backend.State.arr;
import static backend.State.bool;
import static backend.State.copy;
import static backend.State.fmt;
import static backend.State.l;
import static backend.State.obj;
import static backend.State.s;

/**
 * An outsourced order is one record seen from two sides: the owner ("origin", enterprise_id, field
 * status) and the service provider ("out", out_enterprise_id, field out_status). The caller's
 * current enterprise picks the side; each side sees its own status, and the provider side has
 * is_from_out "1".
 */
class OsmRoutes {
    private static final String B = "/osm/v1.0/";
    private static final String[] REFUSE_REASONS = {"", "无该类工种工作许可", "工单安排冲突", "施工日放假", "施工地点太远", ""};

    /** action -> {label, statuses it may start from, new status (null = unchanged), who, side, notify, tip}. */
    private static final Map<String, String[]> ACTS = new HashMap<>();

    private static void act(String name, String... spec) {
        ACTS.put(name, spec);
    }

    static {
        act("delete", "删除工单", "0,2,10", null, "submitter", "origin", "", "5");
        act("cancel", "撤销工单", "1,3,4,5,6,11,13,14", "9", "submitter", "origin", "handler", "5");
        act("dispatch", "指派工单", "3,4,5,6,11,13,14", "5", "manager", "any", "handler", "6");
        act("outsource", "指派服务商", "11,13", "16", "manager", "origin", "outmgr", "6");
        act("grab", "抢单", "4", "6", "staff", "any", "submitter", "5");
        act("accept", "接单", "5", "6", "assignee", "any", "submitter", "5");
        act("refuse", "拒绝工单", "5", "3", "assignee", "any", "submitter", "5");
        act("up", "上报", "3,4,5,6,14", "11", "handler", "any", "submitter", "5");
        act("mistake", "误报关闭", "3,4,5,6,11,13,14", "9", "handler", "any", "submitter", "5");
        act("modify_time", "预约/改约", "6,14", null, "handler", "any", "submitter", "5");
        act("save", "保存处理结果", "6,14", null, "handler", "any", "", "5");
        act("deal", "处理完成", "6,14", "7", "handler", "any", "submitter", "5");
        act("confirm", "确认完成", "7", "8", "submitter", "origin", "handler", "5");
        act("back", "退回", "7", "14", "submitter", "origin", "handler", "5");
        act("evaluate", "评价", "8", "15", "submitter", "origin", "handler", "5");
        act("out_accept", "受理", "12", "4", "manager", "out", "handler|submitter", "6");
        act("out_refuse", "拒绝受理", "12", null, "manager", "out", "submitter", "5");
        act("turn_back", "撤回", "16", "13", "manager", "origin", "outmgr", "5");
    }

    interface Effect {
        /** Changes the order; may return a status that replaces the table's. */
        String apply(JsonObject o, String side);
    }

    private final State st;

    OsmRoutes(State st) {
        this.st = st;
    }

    static void register(BackendServer srv, State st) {
        OsmRoutes h = new OsmRoutes(st);
        // dictionaries and catalogues
        srv.on("GET", B + "dict/init", false, r -> st.dict);
        srv.on("GET", B + "app/fail_type/list", false, r -> st.failTypes);
        srv.on("GET", B + "failure/get_all_priority", false, r -> st.priorities);
        srv.on("POST", B + "problem/page", false, h::problems);
        srv.on("GET", B + "problem/{id}", false, r -> h.need(State.find(st.problems, "id", r.p("id")), "问题不存在"));
        srv.on("POST", B + "query_equ_info", false, h::devices);
        srv.on("GET", B + "failure/device_info/{id}", false, h::device);
        srv.on("GET", B + "logic_equ/{id}", false, h::device);
        srv.on("GET", B + "equ/maintenance/record", false, h::maintenance);
        srv.on("POST", B + "app/equ/accessory", false, h::parts);
        srv.on("GET", B + "task/service_provider/list", false, h::providers);
        // lists and counters
        srv.on("GET", B + "app/order/list", false, h::homeList);
        srv.on("POST", B + "app/order/index", false, h::search);
        srv.on("GET", B + "app/my/order", false, h::myOrders);
        srv.on("GET", B + "app/department/order", false, h::departmentOrders);
        srv.on("POST", B + "fail_orders", false, h::myFailures);
        srv.on("GET", B + "app/index/data", false, h::counters);
        srv.on("GET", B + "app/index/data/list", false, h::counterList);
        srv.on("GET", B + "app/uc/data", false, h::userCenter);
        // details
        srv.on("GET", B + "get_detail/{id}", false, r -> h.detail(h.order(r.p("id")), r));
        srv.on("GET", B + "loop/detail/{id}", false, r -> h.inspectDetail(h.order(r.p("id")), r));
        // actions
        srv.on("POST", B + "failure/commit", false, h::commit);
        srv.on("DELETE", B + "failure/delete", false, h::delete);
        srv.on("PUT", B + "app/fail/cancel/{id}", false, r -> h.move(r, r.p("id"), "cancel", r.p("remark"), null));
        srv.on("PUT", B + "app/fail/dispatch", false, h::dispatch);
        srv.on("PUT", B + "app/task/dispatch", false, h::dispatch);
        srv.on("PUT", B + "app/fail/catch/{id}", false, h::grab);
        srv.on("PUT", B + "app/task/catch/{id}", false, h::grab);
        srv.on("PUT", B + "app/fail/accept", false, r -> h.move(r, r.p("order_id"), "accept", "", null));
        srv.on("PUT", B + "app/task/accept", false, r -> h.move(r, r.p("order_id"), "accept", "", null));
        srv.on("PUT", B + "app/fail/refuse", false, h::refuse);
        srv.on("PUT", B + "app/task/refuse", false, h::refuse);
        srv.on("POST", B + "app/fail/up", false, r -> h.move(r, r.b("order_id"), "up", r.b("remark"), null));
        srv.on("PUT", B + "app/fail/mistake", false, r -> h.move(r, r.b("order_id"), "mistake", r.b("remark"), null));
        srv.on("POST", B + "app/order/modify_time", false, h::modifyTime);
        srv.on("POST", B + "app/fail/deal", false, h::deal);
        srv.on("POST", B + "loop/update_info", false, h::inspectUpdate);
        srv.on("PUT", B + "app/fail/confirm/{id}", false, h::confirm);
        srv.on("PUT", B + "app/task/confirm/{id}", false, h::confirm);
        srv.on("PUT", B + "app/fail/back/{id}", false, h::back);
        srv.on("PUT", B + "app/task/back/{id}", false, h::back);
        srv.on("PUT", B + "order/evaluate", false, h::evaluate);
        srv.on("PUT", B + "app/out/accept", false, h::outAccept);
        srv.on("PUT", B + "app/task/out/accept", false, h::outAccept);
        srv.on("PUT", B + "app/out/refuse", false, h::outRefuse);
        srv.on("PUT", B + "app/task/out/refuse", false, h::outRefuse);
        srv.on("PUT", B + "app/fail/turn_back/{id}", false,
                r -> h.move(r, r.p("id"), "turn_back", r.p("remark"), (o, side) -> {
                    o.addProperty("out_status", "");
                    return null;
                }));
    }

    // ---- helpers ----

    <T> T need(T value, String msg) {
        if (value == null) {
            throw err(404, 40400, msg);
        }
        return value;
    }

    static List<String> csv(String text) {
        return text.isEmpty() ? new ArrayList<String>() : Arrays.asList(text.split("\\s*,\\s*"));
    }

    static long now() {
        return System.currentTimeMillis();
    }

    JsonObject order(String id) {
        JsonObject o = State.find(st.orders, "id", id);
        if (o == null || bool(o, "deleted")) {
            throw err(404, 40400, "工单不存在");
        }
        return o;
    }

    /** The side of an order the caller acts on, or null when the order is not theirs to see. */
    static String sideOf(JsonObject o, BackendServer.Req r) {
        if (bool(o, "deleted")) {
            return null;
        }
        if (r.ent.equals(s(o, "out_enterprise_id")) && !s(o, "out_status").isEmpty()) {
            return "out";
        }
        return r.ent.equals(s(o, "enterprise_id")) ? "origin" : null;
    }

    static String status(JsonObject o, String side) {
        return s(o, "out".equals(side) ? "out_status" : "status");
    }

    /** The provider still handles the order: outsourced, and neither withdrawn nor refused ("10"). */
    static boolean outActive(JsonObject o) {
        String out = s(o, "out_status");
        return !s(o, "out_enterprise_id").isEmpty() && !out.isEmpty() && !out.equals("10");
    }

    static String statusName(String code) {
        try {
            return State.STATUS_NAMES[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code;
        }
    }

    /** Orders the caller can see, newest first, each with its side. */
    private List<Object[]> visible(BackendServer.Req r) {
        List<Object[]> out = new ArrayList<>();
        for (JsonObject o : st.orders) {
            String side = sideOf(o, r);
            if (side != null) {
                out.add(new Object[]{o, side});
            }
        }
        out.sort(Comparator.comparingLong((Object[] x) -> -l((JsonObject) x[0], "create_time")));
        return out;
    }

    /** The paging envelope {data_list, page_num, page_size, total_num} (page_num 1-based). */
    static JsonObject page(BackendServer.Req r, List<JsonObject> all) {
        int num = Math.max(1, r.i("page_num", 1));
        int size = r.i("page_size", 20) <= 0 ? 20 : r.i("page_size", 20);
        JsonArray rows = new JsonArray();
        for (int k = (num - 1) * size; k < Math.min(all.size(), num * size); k++) {
            rows.add(all.get(k));
        }
        return obj("data_list", rows, "page_num", num, "page_size", size, "total_num", all.size());
    }

    private String staffName(String id) {
        return s(st.staffById(id), "staff_name");
    }

    private boolean overdue(JsonObject o, String status) {
        double hours = 0;
        try {
            hours = Double.parseDouble(s(st.priority(s(o, "priority_id")), "response_time"));
        } catch (NumberFormatException ignored) {
        }
        return csv("1,3,4,5,12").contains(status) && hours > 0 && now() - l(o, "create_time") > hours * 3600000L;
    }

    /** Fields shared by the list item beans. */
    private JsonObject item(JsonObject o, String side) {
        boolean out = "out".equals(side);
        JsonObject v = copy(o, "id", "type", "order_nbr", "title", "location", "location_x", "location_y", "priority_id");
        v.addProperty("status", status(o, side));
        v.addProperty("priority_desc", s(st.priority(s(o, "priority_id")), "level_name"));
        v.addProperty("is_from_out", out ? "1" : "0");
        v.addProperty("is_out_dispatch", !out && outActive(o) ? "1" : "0");
        v.addProperty("submit_staff_name", staffName(s(o, "submit_staff_id")));
        return v;
    }

    /** OrderItemBean / OrderInfoBean (times as long ms). */
    private JsonObject listItem(JsonObject o, String side) {
        JsonObject v = item(o, side);
        for (String k : new String[]{"dispatch_time", "appointment_time", "create_time"}) {
            v.addProperty(k, l(o, k));
        }
        v.addProperty("start_time", fmt(l(o, "plan_start_time")));
        v.addProperty("end_time", fmt(l(o, "plan_end_time")));
        v.addProperty("plan_excute_time", fmt(l(o, "plan_start_time")));
        v.addProperty("is_out_time", overdue(o, status(o, side)) ? 1 : 0);
        v.addProperty("enterprise_id", s(o, "enterprise_id"));
        v.addProperty("enterprise_name", "out".equals(side) ? st.enterpriseName(s(o, "enterprise_id")) : "");
        return v;
    }

    /** MyOrderItemBean (dispatch_time as ms string, create_time as long, time formatted). */
    private JsonObject myItem(JsonObject o, String side) {
        JsonObject v = item(o, side);
        v.addProperty("is_from_out", "out".equals(side) ? 1 : 0);
        v.addProperty("dispatch_time", String.valueOf(l(o, "dispatch_time")));
        v.addProperty("create_time", l(o, "create_time"));
        long time = l(o, "plan_start_time") > 0 ? l(o, "plan_start_time") : l(o, "appointment_time");
        v.addProperty("time", fmt(time > 0 ? time : l(o, "create_time")));
        return v;
    }

    private List<JsonObject> views(List<Object[]> rows, boolean my) {
        List<JsonObject> out = new ArrayList<>();
        for (Object[] x : rows) {
            out.add(my ? myItem((JsonObject) x[0], (String) x[1]) : listItem((JsonObject) x[0], (String) x[1]));
        }
        return out;
    }

    /** Keeps the rows passing the common search filters (title/number, type, status CSV, dispatch window). */
    private static List<Object[]> filter(List<Object[]> rows, String text, String type, String statuses, String from, String to) {
        List<Object[]> out = new ArrayList<>();
        for (Object[] x : rows) {
            JsonObject o = (JsonObject) x[0];
            long t = l(o, "dispatch_time") > 0 ? l(o, "dispatch_time") : l(o, "create_time");
            if ((text.isEmpty() || s(o, "title").contains(text) || s(o, "order_nbr").contains(text))
                    && (type.isEmpty() || s(o, "type").equals(type))
                    && (statuses.isEmpty() || csv(statuses).contains(status(o, (String) x[1])))
                    && (from.isEmpty() || t >= Long.parseLong(from)) && (to.isEmpty() || t <= Long.parseLong(to))) {
                out.add(x);
            }
        }
        return out;
    }

    // ---- lists ----

    Object homeList(BackendServer.Req r) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] x : visible(r)) {
            String status = status((JsonObject) x[0], (String) x[1]);
            if (status.equals("4") || status.equals("5") && r.me().equals(s((JsonObject) x[0], "accept_staff_id"))) {
                rows.add(x);
            }
        }
        return page(r, views(rows, false));
    }

    Object search(BackendServer.Req r) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] x : visible(r)) {
            JsonObject o = (JsonObject) x[0];
            if (r.me().equals(s(o, "submit_staff_id")) || r.me().equals(s(o, "accept_staff_id")) || status(o, (String) x[1]).equals("4")) {
                rows.add(x);
            }
        }
        String statuses = r.b("status").isEmpty() ? "4,5,6,7,8,9,11,14,15,16,17" : r.b("status");
        return page(r, views(filter(rows, r.b("titleOrNbr"), r.b("type"), statuses, r.b("dispatch_start"), r.b("dispatch_end")), false));
    }

    Object myOrders(BackendServer.Req r) {
        List<Object[]> rows = new ArrayList<>();
        for (Object[] x : visible(r)) {
            if (r.me().equals(s((JsonObject) x[0], "accept_staff_id"))) {
                rows.add(x);
            }
        }
        return page(r, views(filter(rows, "", "", r.p("type"), "", ""), true));
    }

    /** The manager's view of the enterprise (others: their department's); "type" or "status" is a status CSV. */
    Object departmentOrders(BackendServer.Req r) {
        boolean manager = bool(r.staff, "is_manager");
        List<Object[]> rows = new ArrayList<>();
        for (Object[] x : visible(r)) {
            JsonObject o = (JsonObject) x[0];
            JsonObject submitter = st.staffById(s(o, "submit_staff_id"));
            boolean mine = manager || s(submitter, "department_id").equals(s(r.staff, "department_id"))
                    || r.me().equals(s(o, "accept_staff_id"));
            if (mine && !status(o, (String) x[1]).equals("0")) {
                rows.add(x);
            }
        }
        String statuses = r.params.containsKey("type") ? r.p("type") : r.p("status");
        return page(r, views(filter(rows, r.p("titleOrNbr"), r.p("order_type"), statuses, r.p("dispatch_start"), r.p("dispatch_end")), true));
    }

    Object myFailures(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (Object[] x : visible(r)) {
            JsonObject o = (JsonObject) x[0];
            if (r.me().equals(s(o, "submit_staff_id")) && s(o, "type").equals("1")) {
                JsonObject v = copy(o, "id", "order_nbr", "type", "location", "priority_id", "device_name");
                v.addProperty("order_title", s(o, "title"));
                v.addProperty("status", status(o, (String) x[1]));
                v.addProperty("create_time", String.valueOf(l(o, "create_time")));
                v.addProperty("priority", s(st.priority(s(o, "priority_id")), "level_name"));
                v.addProperty("submit_staff_name", staffName(s(o, "submit_staff_id")));
                v.addProperty("device_name", deviceName(o));
                v.addProperty("fail_type", failTypeName(o));
                out.add(v);
            }
        }
        return page(r, out);
    }

    /** My orders behind the home counters: "1" done today, "2" accepted today, "3" done this month. */
    private List<Object[]> counted(BackendServer.Req r, String type) {
        LocalDate today = LocalDate.now();
        List<Object[]> rows = new ArrayList<>();
        for (Object[] x : visible(r)) {
            JsonObject o = (JsonObject) x[0];
            long t = l(o, type.equals("2") ? "accept_time" : "finish_time");
            if (t <= 0 || !r.me().equals(s(o, "accept_staff_id"))) {
                continue;
            }
            LocalDate d = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
            if (type.equals("3") ? d.withDayOfMonth(1).equals(today.withDayOfMonth(1)) : d.equals(today)) {
                rows.add(x);
            }
        }
        return rows;
    }

    Object counters(BackendServer.Req r) {
        return obj("1", counted(r, "1").size(), "2", counted(r, "2").size(), "3", counted(r, "3").size());
    }

    Object counterList(BackendServer.Req r) {
        return page(r, views(counted(r, r.p("type")), false));
    }

    Object userCenter(BackendServer.Req r) {
        int accepted = 0;
        int complete = 0;
        double stars = 0;
        int rated = 0;
        for (Object[] x : visible(r)) {
            JsonObject o = (JsonObject) x[0];
            if (r.me().equals(s(o, "accept_staff_id"))) {
                accepted += l(o, "accept_time") > 0 ? 1 : 0;
                complete += l(o, "finish_time") > 0 ? 1 : 0;
                if (o.has("evaluate")) {
                    stars += l(o.getAsJsonObject("evaluate"), "star_code");
                    rated++;
                }
            }
        }
        return obj("accept", accepted, "complete", complete, "star", rated == 0 ? 0.0 : stars / rated);
    }

    // ---- catalogues ----

    Object problems(BackendServer.Req r) {
        List<String> types = new ArrayList<>();
        if (!r.b("fail_type_id").isEmpty()) {
            State.failTypeName(st.failTypes, r.b("fail_type_id"), types);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.problems) {
            String text = s(p, "title") + s(p, "reason") + s(p, "solution") + s(p, "failure_name") + s(p, "equ_type_name");
            if (text.contains(r.b("search")) && (r.b("fail_type_id").isEmpty() || types.contains(s(p, "fail_type_id")))) {
                out.add(p);
            }
        }
        return page(r, out);
    }

    private JsonObject deviceView(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.addProperty("department_name", st.departmentName(s(d, "department_id")));
        v.addProperty("staff_name", staffName(s(d, "staff_id")));
        return v;
    }

    private static JsonObject partView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("stock_num", l(p, "total_num"));
        return v;
    }

    Object devices(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.devices) {
            if (s(d, "enterprise_id").equals(r.ent)) {
                out.add(deviceView(d));
            }
        }
        return page(r, out);
    }

    Object device(BackendServer.Req r) {
        return deviceDetail(need(State.find(st.devices, "id", r.p("id")), "设备不存在"));
    }

    JsonObject deviceDetail(JsonObject d) {
        JsonObject v = deviceView(d);
        JsonArray list = new JsonArray();
        for (JsonElement id : arr(d, "parts")) {
            JsonObject p = State.find(st.parts, "id", id.getAsString());
            if (p != null) {
                list.add(partView(p));
            }
        }
        v.add("equ_part_list", list);
        arr(v, "common_attr_list");
        arr(v, "diy_field_list");
        return v;
    }

    Object maintenance(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.orders) {
            if (s(o, "device_id").equals(r.p("device_id")) && !bool(o, "deleted") && csv("8,9,15").contains(s(o, "status"))) {
                JsonObject log = o.has("deal") ? o.getAsJsonObject("deal") : new JsonObject();
                out.add(obj("title", s(o, "title"), "description", s(o, "simple_desc"), "fail_type", failTypeName(o),
                        "analysis", s(log, "reason_analysis"), "solution", s(log, "solution"),
                        "create_time", String.valueOf(l(o, "create_time"))));
            }
        }
        return page(r, out);
    }

    Object parts(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.parts) {
            if (s(p, "enterprise_id").equals(r.ent)) {
                out.add(partView(p));
            }
        }
        return page(r, out);
    }

    Object providers(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(st.enterprise(r.ent), "partners")) {
            out.add(obj("id", id.getAsString(), "service_provider_name", st.enterpriseName(id.getAsString())));
        }
        return out;
    }

    // ---- details ----

    private String deviceName(JsonObject o) {
        String name = s(o, "device_name");
        return name.isEmpty() ? s(State.find(st.devices, "id", s(o, "device_id")), "equ_type_name") : name;
    }

    private String failTypeName(JsonObject o) {
        String name = State.failTypeName(st.failTypes, s(o, "failure_type_id"), null);
        return name == null ? "" : name;
    }

    private JsonArray flows(JsonObject o, BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(o, "flows")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            f.addProperty("is_self", s(f, "account_id").equals(s(r.session, "account_id")) ? "1" : "0");
            out.add(f);
        }
        JsonArray newestFirst = new JsonArray();
        for (int k = out.size() - 1; k >= 0; k--) {
            newestFirst.add(out.get(k));
        }
        return newestFirst;
    }

    /** Fields both detail beans share. */
    private JsonObject detailBase(JsonObject o, BackendServer.Req r) {
        String side = need(sideOf(o, r), "工单不存在");
        JsonObject handler = st.staffById(s(o, "accept_staff_id"));
        JsonObject v = copy(o, "id", "order_nbr", "priority_id", "location", "location_x", "location_y", "link_man", "link_phone",
                "accept_staff_id", "check_result", "check_remark");
        v.addProperty("status", status(o, side));
        v.addProperty("create_time", String.valueOf(l(o, "create_time")));
        v.addProperty("current", String.valueOf(now()));
        v.addProperty("accept_staff_name", s(handler, "staff_name"));
        v.addProperty("accept_staff_phone", s(st.account(s(handler, "account_id")), "phone"));
        v.addProperty("is_from_out", "out".equals(side) ? "1" : "0");
        v.addProperty("is_out_dispatch", !"out".equals(side) && outActive(o) ? "1" : "0");
        put(v, "evaluate", o.get("evaluate"));
        return v;
    }

    private static void put(JsonObject v, String k, JsonElement e) {
        if (e != null) {
            v.add(k, e.deepCopy());
        }
    }

    /** OrderDetailBean (B7). */
    Object detail(JsonObject o, BackendServer.Req r) {
        JsonObject v = detailBase(o, r);
        boolean out = "1".equals(s(v, "is_from_out"));
        JsonObject deal = o.has("deal") ? o.getAsJsonObject("deal") : new JsonObject();
        v.addProperty("failure_title", s(o, "title"));
        for (String k : new String[]{"simple_desc", "failure_type_id", "device_id", "photo_urls", "submit_staff_id"}) {
            v.addProperty(k, s(o, k));
        }
        v.addProperty("level_desc", s(st.priority(s(o, "priority_id")), "level_name"));
        v.addProperty("failure_type_name", failTypeName(o));
        v.addProperty("device_name", deviceName(o));
        v.addProperty("equ_type", l(o, "equ_type") == 0 ? 1 : l(o, "equ_type"));
        v.addProperty("dispatch_time", String.valueOf(l(o, "dispatch_time")));
        // no appointment: none sent (the edit form reads any value as a time)
        v.addProperty("appointment_time", l(o, "appointment_time") > 0 ? String.valueOf(l(o, "appointment_time")) : null);
        v.addProperty("submit_enterprise_id", s(o, "enterprise_id"));
        v.addProperty("submit_enterprise_name", st.enterpriseName(s(o, "enterprise_id")));
        v.addProperty("company_id", out ? s(o, "enterprise_id") : "");
        v.addProperty("company_name", out ? st.enterpriseName(s(o, "enterprise_id")) : "");
        v.addProperty("deal_long_time", o.has("deal_long_time") ? o.get("deal_long_time").getAsDouble() : 0.0);
        v.add("flow_infos", flows(o, r));
        v.add("order_fail_deal_log", obj("reason_analysis", s(deal, "reason_analysis"), "solution", s(deal, "solution")));
        for (String k : new String[]{"photos", "fee_infos", "accessory_infos"}) {
            v.add(k, arr(o, k).deepCopy());
        }
        return v;
    }

    /** InspectDetailBean (B47); every kpi carries a result list. */
    Object inspectDetail(JsonObject o, BackendServer.Req r) {
        JsonObject v = detailBase(o, r);
        v.addProperty("order_title", s(o, "title"));
        v.addProperty("plan_content", s(o, "plan_content"));
        v.addProperty("excute_start_time", fmt(l(o, "plan_start_time")));
        v.addProperty("excute_end_time", fmt(l(o, "plan_end_time")));
        v.add("flows", flows(o, r));
        JsonArray types = arr(o, "types").deepCopy();
        for (JsonElement t : types) {
            for (JsonElement item : arr(t.getAsJsonObject(), "items")) {
                for (JsonElement kpi : arr(item.getAsJsonObject(), "kpis")) {
                    arr(kpi.getAsJsonObject(), "result");
                    arr(kpi.getAsJsonObject(), "values");
                }
            }
        }
        v.add("types", types);
        return v;
    }

    // ---- actions ----

    /**
     * Runs one action of the table on an order: checks the caller's side, the order's status and
     * the caller's role, applies the effect and the new status, appends a flow entry and sends a
     * message to the one the action concerns.
     */
    JsonObject move(BackendServer.Req r, String id, String name, String remark, Effect effect) {
        String[] a = ACTS.get(name);
        JsonObject o = order(id);
        String side = sideOf(o, r);
        if (side == null) {
            throw err(404, 40400, "工单不存在");
        }
        if (!a[4].equals("any") && !a[4].equals(side)) {
            throw err(403, 40300, "当前企业不能" + a[0]);
        }
        String current = status(o, side);
        if (!csv(a[1]).contains(current)) {
            throw err(400, 40001, "工单" + statusName(current) + "，不能" + a[0]);
        }
        boolean manager = bool(r.staff, "is_manager");
        boolean handler = r.me().equals(s(o, "accept_staff_id"));
        boolean allowed = a[3].equals("staff") || a[3].equals("manager") && manager || a[3].equals("assignee") && handler
                || a[3].equals("handler") && (handler || manager)
                || a[3].equals("submitter") && (manager || r.me().equals(s(o, "submit_staff_id")));
        if (!allowed) {
            throw err(403, 40301, "无权" + a[0]);
        }
        String to = effect == null ? null : effect.apply(o, side);
        to = to != null ? to : a[2];
        if (to != null) {
            o.addProperty("out".equals(side) ? "out_status" : "status", to);
            if (to.equals("6")) {
                o.addProperty("accept_time", now());
            }
            if (to.equals("7")) {
                o.addProperty("finish_time", now());
                o.addProperty("status", "7");
            }
        }
        String text = a[0] + (remark == null || remark.trim().isEmpty() ? "" : "：" + remark.trim());
        if (!name.equals("save")) {
            st.addFlow(o, r.staff, text, now());
        }
        o.addProperty("modified_time", now());
        notify(o, r, a[5], a[6], text);
        return obj("id", s(o, "id"), "status", status(o, side));
    }

    private void notify(JsonObject o, BackendServer.Req r, String spec, String tip, String text) {
        for (String who : csv(spec.replace('|', ','))) {
            List<JsonObject> to = new ArrayList<>();
            if (who.equals("handler") || who.equals("submitter")) {
                JsonObject one = st.staffById(s(o, who.equals("handler") ? "accept_staff_id" : "submit_staff_id"));
                if (one != null) {
                    to.add(one);
                }
            } else {
                to = st.managers(s(o, who.equals("outmgr") ? "out_enterprise_id" : "enterprise_id"));
            }
            if (!to.isEmpty()) {
                String page = who.equals("handler") ? "2" : who.equals("submitter") ? "3" : "1";
                String kind = who.equals("submitter") ? "5" : tip;
                for (JsonObject m : to) {
                    if (!s(m, "id").equals(r.me())) {
                        st.message(s(m, "id"), kind, page, o, kind.equals("6") ? "新工单通知" : "工单状态变更",
                                "工单" + s(o, "order_nbr") + "「" + s(o, "title") + "」" + text);
                    }
                }
                return;
            }
        }
    }

    /** B3: creates a failure order, or edits a draft/returned one; status "1" submits it (to 3), "0" keeps a draft. */
    Object commit(BackendServer.Req r) {
        boolean submit = "1".equals(r.b("status"));
        JsonObject o;
        if (!r.b("id").isEmpty()) {
            o = order(r.b("id"));
            if (!csv("0,2,10").contains(s(o, "status")) || !r.me().equals(s(o, "submit_staff_id"))) {
                throw err(400, 40001, "工单" + statusName(s(o, "status")) + "，不能编辑");
            }
        } else {
            o = obj("id", st.nextId("o"), "type", "1", "enterprise_id", r.ent, "submit_staff_id", r.me(), "create_time", now(),
                    "order_nbr", "GZ" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + (st.orders.size() + 1));
            st.orders.add(o);
        }
        if (submit && (r.b("failure_title").isEmpty() && s(o, "title").isEmpty())) {
            throw err(400, 40002, "请填写故障标题");
        }
        if (!r.b("priority_id").isEmpty() && st.priority(r.b("priority_id")) == null) {
            throw err(400, 40002, "故障级别无效");
        }
        if (!r.b("failure_title").isEmpty()) {
            o.addProperty("title", r.b("failure_title"));
        }
        for (String k : new String[]{"simple_desc", "priority_id", "failure_type_id", "device_id", "device_name", "link_man",
                "link_phone", "location", "location_x", "location_y", "photo_urls", "appointment_time", "equ_type"}) {
            if (r.body.has(k) && !r.body.get(k).isJsonNull()) {
                o.add(k, r.body.get(k));
            }
        }
        o.addProperty("status", submit ? "3" : "0");
        o.addProperty("modified_time", now());
        if (submit) {
            st.addFlow(o, r.staff, "提交工单", now());
            notify(o, r, "mgr", "6", "提交工单，待分配");
        }
        return obj("id", s(o, "id"), "order_nbr", s(o, "order_nbr"), "status", s(o, "status"));
    }

    Object delete(BackendServer.Req r) {
        for (String id : csv(r.p("id_arr"))) {
            move(r, id, "delete", "", (o, side) -> {
                o.addProperty("deleted", true);
                return null;
            });
        }
        return new JsonObject();
    }

    Object dispatch(BackendServer.Req r) {
        final String target = r.b("target_id");
        if ("2".equals(r.b("target_type"))) {
            return move(r, r.b("order_id"), "outsource", "指派给" + st.enterpriseName(target) + " " + r.b("remark"), (o, side) -> {
                if (!arr(st.enterprise(s(o, "enterprise_id")), "partners").contains(new com.google.gson.JsonPrimitive(target))) {
                    throw err(400, 40003, "服务商不存在");
                }
                o.addProperty("out_enterprise_id", target);
                o.addProperty("out_status", "12");
                o.addProperty("accept_staff_id", "");
                o.addProperty("dispatch_time", now());
                return null;
            });
        }
        return move(r, r.b("order_id"), "dispatch", "指派给" + staffName(target), (o, side) -> {
            JsonObject t = st.staffById(target);
            if (t == null || !s(t, "enterprise_id").equals(r.ent)) {
                throw err(400, 40003, "员工不存在");
            }
            o.addProperty("accept_staff_id", target);
            o.addProperty("dispatch_time", now());
            return null;
        });
    }

    Object grab(BackendServer.Req r) {
        return move(r, r.p("id"), "grab", "", (o, side) -> {
            o.addProperty("accept_staff_id", r.me());
            o.addProperty("dispatch_time", now());
            return null;
        });
    }

    Object refuse(BackendServer.Req r) {
        int code = r.i("type", 5);
        String reason = r.p("reason").isEmpty() && code > 0 && code < 5 ? REFUSE_REASONS[code] : r.p("reason");
        return move(r, r.p("order_id"), "refuse", reason, (o, side) -> {
            o.addProperty("accept_staff_id", "");
            return null;
        });
    }

    Object modifyTime(BackendServer.Req r) {
        final long time = Long.parseLong(r.b("appointment_time"));
        return move(r, r.b("order_id"), "modify_time", fmt(time) + " " + r.b("remark"), (o, side) -> {
            o.addProperty("appointment_time", time);
            return null;
        });
    }

    /** B26: the handler's result; type "1" saves it, "2" also completes the order. Part stock follows the numbers used. */
    Object deal(BackendServer.Req r) {
        final boolean done = "2".equals(r.b("type"));
        return move(r, r.b("order_id"), done ? "deal" : "save", "", (o, side) -> {
            Map<String, Integer> delta = new HashMap<>();
            for (JsonElement e : arr(o, "accessory_infos")) {
                delta.merge(s(e.getAsJsonObject(), "accessory_id"), -(int) l(e.getAsJsonObject(), "number"), Integer::sum);
            }
            JsonArray used = arr(r.body, "accessory");
            for (JsonElement e : used) {
                delta.merge(s(e.getAsJsonObject(), "accessory_id"), (int) l(e.getAsJsonObject(), "number"), Integer::sum);
            }
            for (Map.Entry<String, Integer> d : delta.entrySet()) {
                JsonObject p = State.find(st.parts, "id", d.getKey());
                if (p == null || l(p, "total_num") < d.getValue()) {
                    throw err(400, 40004, (p == null ? "配件不存在：" : "配件库存不足：" + s(p, "equ_part_name")));
                }
            }
            for (Map.Entry<String, Integer> d : delta.entrySet()) {
                JsonObject p = State.find(st.parts, "id", d.getKey());
                p.addProperty("total_num", l(p, "total_num") - d.getValue());
            }
            o.add("accessory_infos", used.deepCopy());
            o.add("photos", arr(r.body, "photos").deepCopy());
            o.add("deal", obj("reason_analysis", r.b("reason_analysis"), "solution", r.b("solution"), "deal_time", r.b("deal_time")));
            o.addProperty("deal_long_time", r.body.has("deal_long_time") ? r.body.get("deal_long_time").getAsDouble() : 0.0);
            JsonArray fees = new JsonArray();
            fees.add(obj("fee", r.body.has("people_fee") ? r.body.get("people_fee").getAsDouble() : 0.0, "fee_desc", "人工费", "modify_fee", 0));
            fees.add(obj("fee", r.body.has("accessory_fee") ? r.body.get("accessory_fee").getAsDouble() : 0.0, "fee_desc", "配件费", "modify_fee", 0));
            o.add("fee_infos", fees);
            return null;
        });
    }

    /** B48: inspection results; type "1" saves, "2" completes. The values are the whole form: a kpi sent no value is cleared. */
    Object inspectUpdate(BackendServer.Req r) {
        final boolean done = "2".equals(r.b("type"));
        return move(r, r.b("order_id"), done ? "deal" : "save", "", (o, side) -> {
            Map<String, JsonObject> kpis = new HashMap<>();
            for (JsonElement t : arr(o, "types")) {
                for (JsonElement item : arr(t.getAsJsonObject(), "items")) {
                    for (JsonElement kpi : arr(item.getAsJsonObject(), "kpis")) {
                        kpis.put(s(item.getAsJsonObject(), "id") + "/" + s(kpi.getAsJsonObject(), "id"), kpi.getAsJsonObject());
                    }
                }
            }
            Map<String, JsonArray> results = new HashMap<>();
            for (JsonElement e : arr(r.body, "values")) {
                String key = s(e.getAsJsonObject(), "item_id") + "/" + s(e.getAsJsonObject(), "kpi_id");
                need(kpis.get(key), "巡检项不存在：" + key);
                results.computeIfAbsent(key, k -> new JsonArray()).add(s(e.getAsJsonObject(), "value"));
            }
            for (Map.Entry<String, JsonObject> kpi : kpis.entrySet()) {
                kpi.getValue().add("result", results.getOrDefault(kpi.getKey(), new JsonArray()));
            }
            o.addProperty("check_result", r.b("check_result"));
            o.addProperty("check_remark", r.b("check_remark"));
            return null;
        });
    }

    Object confirm(BackendServer.Req r) {
        return move(r, r.p("id"), "confirm", "", (o, side) -> {
            if (outActive(o)) {
                o.addProperty("out_status", "8");
            }
            return null;
        });
    }

    Object back(BackendServer.Req r) {
        return move(r, r.p("id"), "back", r.p("remark"), (o, side) -> {
            if (outActive(o)) {
                o.addProperty("out_status", "14");
                return "17";
            }
            return null;
        });
    }

    Object evaluate(BackendServer.Req r) {
        final JsonObject e = copy(r.body, "order_id", "type", "star_code", "star_content", "ext_info", "label_code");
        if (!csv("1,2,3,4,5").contains(s(e, "star_code"))) {
            throw err(400, 40002, "请选择评价星级");
        }
        return move(r, r.b("order_id"), "evaluate", s(e, "star_content") + " " + s(e, "ext_info"), (o, side) -> {
            o.add("evaluate", e);
            if (outActive(o)) {
                o.addProperty("out_status", "15");
            }
            return null;
        });
    }

    /** B41/B43: the provider takes the order; type "1" to its grab pool (4), "2" straight to staff_id (5). */
    Object outAccept(BackendServer.Req r) {
        final boolean assign = "2".equals(r.b("type"));
        return move(r, r.b("order_id"), "out_accept", assign ? "指派给" + staffName(r.b("staff_id")) : "自动分发", (o, side) -> {
            o.addProperty("status", "17");
            if (!assign) {
                return "4";
            }
            JsonObject t = st.staffById(r.b("staff_id"));
            if (t == null || !s(t, "enterprise_id").equals(r.ent)) {
                throw err(400, 40003, "员工不存在");
            }
            o.addProperty("accept_staff_id", s(t, "id"));
            o.addProperty("dispatch_time", now());
            return "5";
        });
    }

    Object outRefuse(BackendServer.Req r) {
        return move(r, r.p("order_id"), "out_refuse", r.p("reason"), (o, side) -> {
            o.addProperty("status", "13");
            return "10";
        });
    }
}

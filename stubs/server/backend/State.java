// Stand-in for the app's backend server, used by tests and the start command: the in-memory state,
// loaded from seed.json, with the lookups, flow entries, messages, SMS and captcha codes the routes share.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every entity is a Gson JsonObject whose field names are the app's JSON names, plus a few internal
 * fields (enterprise_id, is_manager, out_status, ...). Times are kept as epoch milliseconds; seed
 * fields named X_ago_h / X_in_h become X_time = now -/+ that many hours. "{base}" in the seed is
 * replaced by this server's address.
 */
public class State {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String MANAGE_PACKAGE = "com.zalvolin.operation.ui.activity.order.OrderManageActivity";
    static final String[] STATUS_NAMES = {"草稿", "审批中", "审批不通过", "待分配", "待抢单", "待接单", "处理中", "待确认", "已完成",
            "已关闭", "已退回", "上报中", "待受理", "撤回", "被退回", "已评价", "外派中", "外派处理中"};
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final JsonObject seed;
    final List<JsonObject> enterprises, departments, accounts, staff, devices, parts, priorities, dict, problems,
            orders, messages, banners, commonAttrs;
    final List<JsonObject> feedback = new ArrayList<>();
    final JsonArray failTypes;
    final JsonObject appVersion;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final Map<String, JsonObject> smsTickets = new HashMap<>();
    final Map<String, JsonObject> regTickets = new HashMap<>();
    final Map<String, String> smsByPhone = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, Integer> failedLogins = new HashMap<>();
    final Map<String, JsonObject> tipSets = new HashMap<>();
    private int seq = 1000;

    static State load(String path, String base) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).replace("{base}", base);
        return new State(GSON.fromJson(text, JsonObject.class), base);
    }

    private State(JsonObject seed, String base) {
        this.base = base;
        this.seed = seed;
        relativeTimes(seed, System.currentTimeMillis());
        enterprises = list("enterprises");
        departments = list("departments");
        accounts = list("accounts");
        staff = list("staff");
        devices = list("devices");
        parts = list("parts");
        priorities = list("priorities");
        dict = list("dict");
        problems = list("problems");
        orders = list("orders");
        messages = list("messages");
        banners = list("banners");
        commonAttrs = list("common_attrs");
        failTypes = seed.getAsJsonArray("fail_types");
        appVersion = seed.getAsJsonObject("app_version");
        for (JsonObject o : orders) {
            if (o.has("template")) {
                o.add("types", seed.getAsJsonObject("inspect_templates").get(s(o, "template")).deepCopy());
            }
            if (!o.has("flows")) {
                seedFlows(o);
            }
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static void relativeTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                relativeTimes(c, now);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new ArrayList<>(o.keySet())) {
                if (k.endsWith("_ago_h") || k.endsWith("_in_h")) {
                    double h = o.get(k).getAsDouble() * (k.endsWith("_ago_h") ? -1 : 1);
                    o.addProperty(k.substring(0, k.lastIndexOf(k.endsWith("_ago_h") ? "_ago_h" : "_in_h")) + "_time",
                            now + (long) (h * 3600000L));
                    o.remove(k);
                } else {
                    relativeTimes(o.get(k), now);
                }
            }
        }
    }

    /** Flow entries for a seeded order, from the times it carries (newest first, as the app lists them). */
    private void seedFlows(JsonObject o) {
        o.add("flows", new JsonArray());
        String[][] steps = {{"create_time", "提交工单", "submit_staff_id"}, {"dispatch_time", "指派工单", ""},
                {"accept_time", "接单", "accept_staff_id"}, {"finish_time", "处理完成", "accept_staff_id"}};
        for (String[] step : steps) {
            if (l(o, step[0]) > 0) {
                JsonObject by = step[2].isEmpty() ? managers(s(o, "enterprise_id")).get(0) : staffById(s(o, step[2]));
                addFlow(o, by, step[1], l(o, step[0]));
            }
        }
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try {
            return (long) Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String k) {
        return "true".equals(s(o, k)) || "1".equals(s(o, k));
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v != null) {
            o.add(k, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
    }

    /** A copy of the named fields that are present. */
    static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        return o.getAsJsonArray(k);
    }

    static String fmt(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static String randomHex() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
    }

    String nextId(String prefix) {
        return prefix + (++seq);
    }

    // ---- lookups ----

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (s(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    JsonObject staffById(String id) {
        return find(staff, "id", id);
    }

    JsonObject enterprise(String id) {
        return find(enterprises, "enterprise_id", id);
    }

    String enterpriseName(String id) {
        return s(enterprise(id), "enterprise_name");
    }

    JsonObject account(String id) {
        return find(accounts, "account_id", id);
    }

    /** The staff rows (one per enterprise) of an account. */
    List<JsonObject> memberships(String accountId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : staff) {
            if (s(st, "account_id").equals(accountId)) {
                out.add(st);
            }
        }
        return out;
    }

    List<JsonObject> managers(String enterpriseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : staff) {
            if (s(st, "enterprise_id").equals(enterpriseId) && bool(st, "is_manager")) {
                out.add(st);
            }
        }
        return out;
    }

    String departmentName(String id) {
        return s(find(departments, "department_id", id), "department_name");
    }

    JsonObject priority(String level) {
        return find(priorities, "prior_level", level);
    }

    /** Name of a failure type anywhere in the tree; descendants collects the ids under it (itself included). */
    static String failTypeName(JsonArray tree, String id, List<String> descendants) {
        for (JsonElement e : tree) {
            JsonObject t = e.getAsJsonObject();
            boolean hit = s(t, "id").equals(id);
            if (hit && descendants != null) {
                collectIds(t, descendants);
            }
            String below = t.has("children") ? failTypeName(t.getAsJsonArray("children"), id, descendants) : null;
            if (hit) {
                return s(t, "failure_name");
            }
            if (below != null) {
                return below;
            }
        }
        return null;
    }

    private static void collectIds(JsonObject t, List<String> ids) {
        ids.add(s(t, "id"));
        if (t.has("children")) {
            for (JsonElement c : t.getAsJsonArray("children")) {
                collectIds(c.getAsJsonObject(), ids);
            }
        }
    }

    /** Binds the request to the session named by the session_id header, if it is a live one. */
    void resolve(BackendServer.Req r, String sid) {
        JsonObject ses = sid == null ? null : sessions.get(sid.trim());
        if (ses != null) {
            r.session = ses;
            r.staff = staffById(s(ses, "staff_id"));
            r.ent = s(r.staff, "enterprise_id");
        }
    }

    // ---- flows, messages, codes ----

    void addFlow(JsonObject order, JsonObject by, String text, long when) {
        arr(order, "flows").add(obj("create_time", String.valueOf(when / 1000), "staff_id", s(by, "id"),
                "account_id", s(by, "account_id"), "operate_user_name", s(by, "staff_name"),
                "operate_user_icon", s(by, "head_img"), "enterprise_id", s(by, "enterprise_id"),
                "enterprise_name", enterpriseName(s(by, "enterprise_id")), "simple_desc", text, "time_out_info", ""));
    }

    JsonObject tipSet(String staffId) {
        JsonObject t = tipSets.get(staffId);
        if (t == null) {
            tipSets.put(staffId, t = obj("5", 1, "6", 1));
        }
        return t;
    }

    /** An order notice for one staff member, unless they switched that notice type (tip 5 / 6) off. */
    void message(String staffId, String tip, String page, JsonObject order, String title, String content) {
        if (l(tipSet(staffId), tip) == 0) {
            return;
        }
        messages.add(obj("id", nextId("m"), "staff_id", staffId, "realm", "osm", "type", "2", "title", title,
                "subtitle", s(order, "order_nbr"), "content", content, "url", "",
                "extras", obj("order_type", s(order, "type"), "order_id", s(order, "id"), "page", page),
                "read_status", "0", "create_time", System.currentTimeMillis()));
    }

    /** A new SMS code for a phone; returns the s_id ticket it is checked by. */
    String sendSms(String phone) {
        String code = randomDigits(6);
        String sid = randomHex();
        smsByPhone.put(phone, code);
        smsTickets.put(sid, obj("phone", phone, "code", code));
        return sid;
    }

    /** The last SMS code "sent" to a phone (no SMS is really sent). For tests. */
    public String smsCode(String phone) {
        return smsByPhone.get(phone);
    }

    /** The text of the captcha bound to an s_id (from the 20006 error). For tests. */
    public String captchaCode(String sid) {
        return captchas.get(sid);
    }

    /** The entity with that id in the named list (orders, staff, accounts, messages, parts, ...). For tests. */
    @SuppressWarnings("unchecked")
    public JsonObject get(String list, String id) throws ReflectiveOperationException {
        return find((List<JsonObject>) State.class.getDeclaredField(list).get(this), "id", id);
    }
}

// Stand-in for the app's backend server, used by tests and the start command: the LoginApi routes
// (/eam/v1.0/): login and sessions, captcha, SMS codes, registration, passwords, staff, settings.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static backend.BackendServer.err;
import static backend.State.arr;
import static backend.State.bool;
import static backend.State.copy;
import static backend.State.obj;
import static backend.State.s;

/**
 * Passwords arrive MD5-hashed (hex) and are kept as MD5 hex. After three failed logins for a phone,
 * logins need a captcha: the error is err_code 20006 with an s_id, whose image L4 serves.
 */
class EamRoutes {
    private static final String B = "/eam/v1.0/";
    private static final int FREE_TRIES = 3;

    private final State st;

    private EamRoutes(State st) {
        this.st = st;
    }

    static void register(BackendServer srv, State st) {
        EamRoutes h = new EamRoutes(st);
        srv.on("POST", B + "index/login", true, h::login);
        srv.on("GET", B + "index/user_info", false, h::loginBean);
        srv.on("POST", B + "index/logout", false, r -> {
            st.sessions.remove(s(r.session, "session_id"));
            return new JsonObject();
        });
        srv.on("GET", B + "common/{sid}/graphic_verification_codes", true, h::captcha);
        srv.on("GET", B + "index/change_enterprise/{enterprise_id}", false, h::changeEnterprise);
        srv.on("GET", B + "regedit/get_invite_url", false, r -> {
            String code = s(st.enterprise(r.ent), "invite_code");
            return obj("invite_code", code, "invite_url", st.base + "/invite/" + code);
        });
        srv.on("POST", B + "regedit/{phone}/msg_code", true, r -> {
            h.inviteEnterprise(r.p("invite_code"));
            st.sendSms(r.p("phone"));
            return new JsonObject();
        });
        srv.on("GET", B + "regedit/{phone}/{code}", true, h::verifyRegister);
        srv.on("POST", B + "regedit/{id}/{invite_code}", true, h::register);
        srv.on("POST", B + "common/{phone}/sendmsg", true, r -> st.sendSms(r.p("phone")));
        srv.on("PUT", B + "index/forget_password", true, h::forgetPassword);
        srv.on("PUT", B + "index/modify_password", false, h::modifyPassword);
        srv.on("PUT", B + "common/phone/reset", false, h::resetPhone);
        srv.on("PUT", B + "index/staffs", false, h::updateStaff);
        srv.on("GET", B + "common/auth_enterprise_staff_trees", false, r -> h.tree(r.ent, ""));
        srv.on("PUT", B + "staffs/work/{status}", false, r -> {
            r.staff.addProperty("work_status", r.i("status", 0));
            r.staff.addProperty("location_x", r.b("location_x"));
            r.staff.addProperty("location_y", r.b("location_y"));
            return obj("work_status", r.i("status", 0));
        });
        srv.on("GET", B + "common/{type}/qiniu_token", false, h::qiniuToken);
        srv.on("GET", B + "equipments/common_attrs", false, h::commonAttrs);
        srv.on("GET", B + "user/msg_tip_sets", false, h::tipSets);
        srv.on("PUT", B + "user/msg_tip_sets", false, h::setTipSets);
        srv.on("POST", B + "equipments/scan", false, h::scan);
    }

    // ---- login and sessions ----

    Object login(BackendServer.Req r) {
        String phone = r.b("user_name");
        JsonObject account = State.find(st.accounts, "phone", phone);
        int fails = st.failedLogins.containsKey(phone) ? st.failedLogins.get(phone) : 0;
        if (fails >= FREE_TRIES) {
            String code = st.captchas.remove(r.b("s_id"));
            if (code == null || !code.equalsIgnoreCase(r.b("verify_code"))) {
                throw captchaError(r.b("s_id").isEmpty() ? "请输入图形验证码" : "图形验证码错误");
            }
        }
        if (account == null || !r.b("password").equalsIgnoreCase(s(account, "password_md5"))) {
            st.failedLogins.put(phone, ++fails);
            if (fails >= FREE_TRIES) {
                throw captchaError("用户名或密码错误");
            }
            throw err(400, 20001, "用户名或密码错误");
        }
        st.failedLogins.remove(phone);
        List<JsonObject> staff = st.memberships(s(account, "account_id"));
        if (staff.isEmpty()) {
            throw err(400, 20003, "该帐号尚未加入企业");
        }
        String sid = State.randomHex();
        JsonObject session = obj("session_id", sid, "account_id", s(account, "account_id"), "staff_id", s(staff.get(0), "id"),
                "mac_key", State.randomHex());
        st.sessions.put(sid, session);
        st.resolve(r, sid);
        return loginBean(r);
    }

    /** A new captcha bound to a new s_id, reported as err_code 20006. */
    private BackendServer.ApiError captchaError(String msg) {
        String sid = State.randomHex();
        st.captchas.put(sid, State.randomDigits(4));
        return err(400, 20006, msg).with("s_id", sid);
    }

    Object captcha(BackendServer.Req r) throws IOException {
        String code = st.captchas.get(r.p("sid"));
        if (code == null) {
            throw err(404, 40400, "验证码已失效");
        }
        BufferedImage img = new BufferedImage(96, 36, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 36);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(code, 14, 27);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new BackendServer.Bin(png.toByteArray(), "image/png");
    }

    /** LoginBean for the request's session (L1, L2). */
    Object loginBean(BackendServer.Req r) {
        JsonArray enterprises = new JsonArray();
        for (JsonObject m : st.memberships(s(r.session, "account_id"))) {
            enterprises.add(obj("enterprise_id", s(m, "enterprise_id"), "enterprise_name", st.enterpriseName(s(m, "enterprise_id"))));
        }
        JsonObject user = userInfo(r.staff);
        return obj("staff_id", r.me(), "session_id", s(r.session, "session_id"), "mac_key", s(r.session, "mac_key"),
                "account_id", s(r.session, "account_id"), "enterprise_id", r.ent, "enterprise_name", st.enterpriseName(r.ent),
                "type", 0, "rsp_login_user", user, "app_package_list", user.get("app_package_list"),
                "enterprise_list", enterprises, "partner_enterprise_list", arr(st.enterprise(r.ent), "partners"));
    }

    /** UserInfoBean of a staff row; managers get the order-management permission. */
    JsonObject userInfo(JsonObject staff) {
        JsonObject v = copy(staff, "id", "account_id", "enterprise_id", "staff_name", "head_img", "email", "wechat_no", "job_no",
                "duty_name", "office_phone", "sex", "status", "remark");
        v.addProperty("phone", s(st.account(s(staff, "account_id")), "phone"));
        v.addProperty("department_name", st.departmentName(s(staff, "department_id")));
        JsonArray perms = new JsonArray();
        if (bool(staff, "is_manager")) {
            perms.add(obj("package_name", State.MANAGE_PACKAGE, "perm_list", new String[]{"view", "dispatch"}));
        }
        v.add("app_package_list", perms);
        v.add("service_list", new JsonArray());
        v.add("user_work_menu", new JsonArray());
        return v;
    }

    Object changeEnterprise(BackendServer.Req r) {
        for (JsonObject m : st.memberships(s(r.session, "account_id"))) {
            if (s(m, "enterprise_id").equals(r.p("enterprise_id"))) {
                r.session.addProperty("staff_id", s(m, "id"));
                return userInfo(m);
            }
        }
        throw err(403, 40300, "未加入该企业");
    }

    // ---- SMS codes, registration, passwords ----

    private JsonObject inviteEnterprise(String code) {
        JsonObject e = code.isEmpty() ? null : State.find(st.enterprises, "invite_code", code);
        if (e == null) {
            throw err(400, 20010, "邀请码无效");
        }
        return e;
    }

    /** Checks and uses up an SMS ticket (the s_id may come wrapped as {"session_id": ...}). */
    private void checkSms(String sid, String phone, String code) {
        sid = sid.trim();
        if (sid.startsWith("{")) {
            sid = s(State.GSON.fromJson(sid, JsonObject.class), "session_id").trim();
        }
        JsonObject t = st.smsTickets.get(sid);
        if (t == null || !s(t, "phone").equals(phone) || !s(t, "code").equals(code)) {
            throw err(400, 20005, "验证码错误");
        }
        st.smsTickets.remove(sid);
    }

    /** L5: ret 1 = existing account joins, 2 = new account, 3 = already a member. */
    Object verifyRegister(BackendServer.Req r) {
        String phone = r.p("phone");
        if (!r.p("code").equals(st.smsByPhone.get(phone))) {
            throw err(400, 20005, "验证码错误");
        }
        JsonObject e = inviteEnterprise(r.p("invite_code"));
        JsonObject account = State.find(st.accounts, "phone", phone);
        int ret = 2;
        if (account != null) {
            ret = 1;
            for (JsonObject m : st.memberships(s(account, "account_id"))) {
                ret = s(m, "enterprise_id").equals(s(e, "enterprise_id")) ? 3 : ret;
            }
        }
        String id = State.randomHex();
        st.regTickets.put(id, obj("phone", phone, "enterprise_id", s(e, "enterprise_id"), "ret", ret));
        st.smsByPhone.remove(phone);
        return obj("id", id, "ret", ret);
    }

    /** L9: creates the account (ret 2) and the staff row in the inviting enterprise. */
    Object register(BackendServer.Req r) {
        JsonObject t = st.regTickets.get(r.p("id"));
        JsonObject e = inviteEnterprise(r.p("invite_code"));
        if (t == null || !s(t, "enterprise_id").equals(s(e, "enterprise_id")) || s(t, "ret").equals("3")) {
            throw err(400, 20011, "注册信息已失效，请重新验证");
        }
        JsonObject account = State.find(st.accounts, "phone", s(t, "phone"));
        if (account == null) {
            if (r.b("name").isEmpty() || r.b("password").isEmpty()) {
                throw err(400, 40002, "请填写姓名和密码");
            }
            account = obj("account_id", st.nextId("a"), "phone", s(t, "phone"), "password_md5", r.b("password"), "name", r.b("name"));
            st.accounts.add(account);
        }
        String name = r.b("name").isEmpty() ? s(account, "name") : r.b("name");
        String department = "";
        for (JsonObject d : st.departments) {
            if (s(d, "enterprise_id").equals(s(e, "enterprise_id")) && s(d, "parent_id").isEmpty()) {
                department = s(d, "department_id");
            }
        }
        st.staff.add(obj("id", st.nextId("s"), "account_id", s(account, "account_id"), "enterprise_id", s(e, "enterprise_id"),
                "department_id", department, "staff_name", name, "head_img", "", "sex", 0, "status", 1, "is_manager", false,
                "work_status", 0));
        st.regTickets.remove(r.p("id"));
        return new JsonObject();
    }

    Object forgetPassword(BackendServer.Req r) {
        JsonObject account = State.find(st.accounts, "phone", r.b("mobile"));
        if (account == null) {
            throw err(400, 20002, "该手机号未注册");
        }
        checkSms(r.b("s_id"), r.b("mobile"), r.b("verify_code"));
        account.addProperty("password_md5", r.b("new_password"));
        st.failedLogins.remove(r.b("mobile"));
        return new JsonObject();
    }

    Object modifyPassword(BackendServer.Req r) {
        JsonObject account = st.account(s(r.session, "account_id"));
        if (!r.b("old_password").equalsIgnoreCase(s(account, "password_md5"))) {
            throw err(400, 20001, "原密码错误");
        }
        account.addProperty("password_md5", r.b("new_password"));
        return new JsonObject();
    }

    Object resetPhone(BackendServer.Req r) {
        JsonObject account = st.account(s(r.session, "account_id"));
        if (!r.b("password").equalsIgnoreCase(s(account, "password_md5"))) {
            throw err(400, 20001, "密码错误");
        }
        if (State.find(st.accounts, "phone", r.b("new_phone")) != null) {
            throw err(400, 20004, "该手机号已被使用");
        }
        checkSms(r.b("s_id"), r.b("new_phone"), r.b("verify_code"));
        account.addProperty("phone", r.b("new_phone"));
        return new JsonObject();
    }

    Object updateStaff(BackendServer.Req r) {
        for (String k : new String[]{"head_img", "email", "wechat_no", "remark"}) {
            if (!r.b(k).isEmpty()) {
                r.staff.addProperty(k, r.b(k));
            }
        }
        if (r.i("birth_day", 0) != 0) {
            r.staff.addProperty("birth_day", r.i("birth_day", 0));
        }
        return userInfo(r.staff);
    }

    // ---- staff tree, settings, devices, uploads ----

    /** The department tree of an enterprise (StaffListBean): child_list and staff_list always lists. */
    JsonArray tree(String enterpriseId, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject d : st.departments) {
            if (s(d, "enterprise_id").equals(enterpriseId) && s(d, "parent_id").equals(parentId)) {
                JsonArray staff = new JsonArray();
                for (JsonObject m : st.staff) {
                    if (s(m, "department_id").equals(s(d, "department_id"))) {
                        JsonObject v = copy(m, "id", "staff_name", "account_id", "head_img");
                        v.addProperty("phone", s(st.account(s(m, "account_id")), "phone"));
                        v.addProperty("department_name", s(d, "department_name"));
                        staff.add(v);
                    }
                }
                JsonArray children = tree(enterpriseId, s(d, "department_id"));
                int count = staff.size();
                for (JsonElement c : children) {
                    count += c.getAsJsonObject().get("count").getAsInt();
                }
                out.add(obj("id", st.departments.indexOf(d) + 1, "pid", parentId.isEmpty() ? 0
                                : st.departments.indexOf(State.find(st.departments, "department_id", parentId)) + 1,
                        "department_id", s(d, "department_id"), "department_name", s(d, "department_name"), "count", count,
                        "child_list", children, "staff_list", staff));
            }
        }
        return out;
    }

    Object tipSets(BackendServer.Req r) {
        JsonObject t = st.tipSet(r.me());
        JsonArray out = new JsonArray();
        for (String tip : new String[]{"5", "6"}) {
            out.add(obj("tip_type", Integer.parseInt(tip), "status", State.l(t, tip), "staff_id", r.me()));
        }
        return out;
    }

    Object setTipSets(BackendServer.Req r) {
        for (JsonElement e : arr(r.body, "msg_tip_set")) {
            String tip = s(e.getAsJsonObject(), "tip_type");
            if (!tip.equals("5") && !tip.equals("6")) {
                throw err(400, 40002, "未知的通知类型：" + tip);
            }
            st.tipSet(r.me()).addProperty(tip, State.l(e.getAsJsonObject(), "status"));
        }
        return tipSets(r);
    }

    /** The attribute definitions of the asked industry; each device keeps its own values in common_attr_list. */
    Object commonAttrs(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.commonAttrs) {
            if (s(a, "industry_type").equals(r.p("industry_type")) && s(a, "industry_id").equals(r.p("industry_id"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** Resolves QR text to a device: its equ_code or id, alone or as the last segment of a URL or parameter. */
    Object scan(BackendServer.Req r) {
        String text = r.b("url").trim();
        String last = text.substring(Math.max(text.lastIndexOf('/'), text.lastIndexOf('=')) + 1);
        for (JsonObject d : st.devices) {
            for (String key : new String[]{s(d, "equ_code"), s(d, "id")}) {
                if (key.equals(text) || key.equals(last)) {
                    return new OsmRoutes(st).deviceDetail(d);
                }
            }
        }
        throw err(404, 40400, "未找到该设备");
    }

    /**
     * A Qiniu-style uptoken (AK:sign:base64url(putPolicy)) and the file address: the storage
     * stand-in's (stubs/storage, system property storage.domain) when it runs, else this server's.
     */
    Object qiniuToken(BackendServer.Req r) {
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String policy = b64.encodeToString(obj("scope", "operation", "deadline", System.currentTimeMillis() / 1000 + 3600)
                .toString().getBytes(StandardCharsets.UTF_8));
        String sign = b64.encodeToString(State.md5(policy).getBytes(StandardCharsets.UTF_8));
        String domain = System.getProperty("storage.domain", st.base + "/files");
        List<String> up = new ArrayList<>();
        up.add(domain);
        return obj("token", "standin-ak:" + sign + ":" + policy, "domain_url", domain,
                "qiniu_zone", obj("up_urls", up));
    }
}

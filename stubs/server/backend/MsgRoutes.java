// Stand-in for the app's backend server, used by tests and the start command: the MsgApi routes
// (/mc/v1.0/), the UpdateApkApi routes (/omp/), and the plain downloads (APK, uploaded-file URLs,
// device attachments, the invite page) plus /_test/codes, which shows the SMS and captcha codes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static backend.State.copy;
import static backend.State.fmt;
import static backend.State.l;
import static backend.State.obj;
import static backend.State.s;

class MsgRoutes {
    private static final String MC = "/mc/v1.0/";
    private static final String OMP = "/omp/v1.0/";

    private final State st;

    private MsgRoutes(State st) {
        this.st = st;
    }

    static void register(BackendServer srv, State st) {
        MsgRoutes h = new MsgRoutes(st);
        srv.on("GET", MC + "notify/statistics/unread", false, r -> {
            int unread = 0;
            for (JsonObject m : h.mine(r)) {
                unread += s(m, "read_status").equals("0") ? 1 : 0;
            }
            return String.valueOf(unread);
        });
        srv.on("GET", MC + "notify/paging", false, h::paging);
        srv.on("PUT", MC + "notify/read/batch", false, r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : State.arr(r.body, "ids")) {
                ids.add(e.getAsString());
            }
            return h.markRead(r, ids);
        });
        srv.on("PUT", MC + "notify/read/all", false, r -> h.markRead(r, null));
        srv.on("GET", OMP + "app_versions/check", true, r -> {
            int installed = r.i("version_code", 0);
            return State.l(st.appVersion, "version_code") > installed ? st.appVersion : new JsonObject();
        });
        srv.on("POST", OMP + "suggest", true, r -> {
            JsonObject f = r.body.deepCopy();
            f.addProperty("staff_id", r.session == null ? "" : r.me());
            f.addProperty("enterprise_id", r.session == null ? "" : r.ent);
            f.addProperty("create_time", fmt(System.currentTimeMillis()));
            st.feedback.add(f);
            return new JsonObject();
        });
        srv.on("GET", OMP + "banners/list", true, h::banners);
        srv.on("GET", OMP + "app_versions/download", true, r -> h.file(r.p("path")));
        srv.on("GET", "/download/{name}", true, r -> h.file(r.p("name")));
        srv.on("GET", "/files/{key}", true, r -> h.file(r.p("key")));
        srv.on("GET", "/invite/{code}", true, r -> new BackendServer.Bin(("<html><body>邀请码：" + r.p("code")
                + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8"));
        srv.on("GET", "/_test/codes", true, r -> obj("sms", st.smsByPhone, "captcha", st.captchas));
    }

    /** The caller's messages in the requested realm (all realms when none is given), newest first. */
    List<JsonObject> mine(BackendServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.messages) {
            if (s(m, "staff_id").equals(r.me()) && (r.p("realm").isEmpty() || r.p("realm").equals(s(m, "realm")))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> Long.compare(l(b, "create_time"), l(a, "create_time")));
        return out;
    }

    /** MsgListBean {rows, total}; extras is a JSON string, create_time in seconds. */
    Object paging(BackendServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : mine(r)) {
            JsonObject v = copy(m, "id", "type", "title", "subtitle", "content", "url", "read_status");
            v.addProperty("extras", m.has("extras") ? m.get("extras").toString() : "");
            v.addProperty("push_no", s(m, "id").replaceAll("\\D", ""));
            v.addProperty("create_time", String.valueOf(l(m, "create_time") / 1000));
            v.addProperty("modified_time", String.valueOf(l(m, "create_time") / 1000));
            v.addProperty("target", r.me());
            v.addProperty("target_type", "1");
            rows.add(v);
        }
        JsonObject page = OsmRoutes.page(r, rows);
        return obj("rows", page.get("data_list"), "total", rows.size());
    }

    /** Marks the named messages (or all, for ids == null) of the caller read. */
    Object markRead(BackendServer.Req r, List<String> ids) {
        int n = 0;
        for (JsonObject m : mine(r)) {
            if ((ids == null || ids.contains(s(m, "id"))) && s(m, "read_status").equals("0")) {
                m.addProperty("read_status", "1");
                n++;
            }
        }
        return obj("count", n);
    }

    Object banners(BackendServer.Req r) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.banners) {
            if ((r.p("apply_product").isEmpty() || r.p("apply_product").equals(s(b, "apply_product")))
                    && l(b, "start_time") <= now && now <= l(b, "end_time")) {
                JsonObject v = b.deepCopy();
                v.addProperty("start_time", fmt(l(b, "start_time")));
                v.addProperty("end_time", fmt(l(b, "end_time")));
                out.add(v);
            }
        }
        out.sort((a, b) -> Long.compare(l(a, "sort_no"), l(b, "sort_no")));
        JsonArray arr = new JsonArray();
        for (JsonObject v : out) {
            arr.add(v);
        }
        return arr;
    }

    /**
     * Generated bytes for a download: a small PNG for images (and extension-less upload keys), the
     * version's pkg_size KB for an .apk, else a short text. Always sent with Content-Length.
     */
    Object file(String name) throws IOException {
        String lower = name.toLowerCase();
        String ext = lower.contains(".") ? lower.substring(lower.lastIndexOf('.') + 1) : "";
        if (ext.isEmpty() || ext.matches("png|jpg|jpeg|gif|bmp|webp")) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(name.hashCode() | 0x404040));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new BackendServer.Bin(png.toByteArray(), "image/png");
        }
        if (ext.equals("html")) {
            return new BackendServer.Bin(("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        }
        if (ext.equals("apk")) {
            byte[] apk = new byte[(int) Math.max(1, l(st.appVersion, "pkg_size")) * 1024];
            for (int k = 0; k < apk.length; k++) {
                apk[k] = (byte) k;
            }
            return new BackendServer.Bin(apk, "application/vnd.android.package-archive");
        }
        return new BackendServer.Bin(("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8), "application/octet-stream");
    }
}

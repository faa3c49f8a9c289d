// Stand-in for Qiniu's storage service (the photo upload of QiniuUploadManager through the Qiniu
// SDK), used by tests and the start command. It is not Qiniu: it answers the SDK's zone query
// (https://uc.qbox.me/v2/query) on port 443 of a loopback address that it writes into the JVM's
// hosts file (-Djdk.net.hosts.file), with the certificate of -Dstorage.keystore (which the JVM
// also trusts, -Djavax.net.ssl.trustStore); the zone names its own plain-HTTP address on
// 127.0.0.1 as the upload host, where the form upload stores the file under its key and
// GET /{key} serves it back. start() sets the system property storage.domain to that address.
package storage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

/** The zone query host over HTTPS, and one HTTP server for form uploads and stored files. */
public class StorageServer {
    private static final String ZONE_HOST = "uc.qbox.me";
    private static final char[] PASSWORD = "changeit".toCharArray();

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpsServer zone;
    private HttpServer up;

    public StorageServer start() throws Exception {
        up = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        up.createContext("/", this::upOrGet);
        up.start();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("storage.keystore"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        // Conscrypt's TLS: Robolectric puts Conscrypt first among the providers, beside which the JDK's fails.
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(kmf.getKeyManagers(), null, null);
        // A loopback address of its own for port 443, so that several test JVMs on one machine can run at once.
        for (int k = 1; zone == null; k++) {
            try {
                zone = HttpsServer.create(new InetSocketAddress("127.0.44." + k, 443), 0);
            } catch (BindException e) {
                if (k == 200) {
                    throw e;
                }
            }
        }
        zone.setHttpsConfigurator(new HttpsConfigurator(ssl));
        zone.createContext("/v2/query", this::query);
        zone.start();
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null) {
            Files.write(Paths.get(hosts), ("127.0.0.1 localhost\n" + zone.getAddress().getAddress().getHostAddress()
                    + " " + ZONE_HOST + "\n").getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("storage.domain", domain());
        return this;
    }

    /** Where uploads go and stored files are served: http://127.0.0.1:PORT. */
    public String domain() {
        return "http://127.0.0.1:" + up.getAddress().getPort();
    }

    /** The stored bytes of a key or of its URL (domain/key), or null. */
    public byte[] file(String keyOrUrl) {
        return files.get(keyOrUrl.substring(keyOrUrl.lastIndexOf('/') + 1));
    }

    /** The zone of any bucket: every upload domain is this server's upload address. */
    private void query(HttpExchange ex) throws IOException {
        String host = "\"127.0.0.1:" + up.getAddress().getPort() + "\"";
        StringBuilder json = new StringBuilder("{\"ttl\":86400,\"up\":{");
        for (String kind : new String[]{"acc", "src", "old_acc", "old_src"}) {
            json.append(kind.equals("acc") ? "" : ",").append('"').append(kind).append("\":{\"main\":[").append(host)
                    .append("],\"backup\":[]}");
        }
        send(ex, 200, json.append("}}").toString());
    }

    /** POST /: a form upload (token, key, file); GET /{key}: the stored file. */
    private void upOrGet(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            byte[] bytes = file(ex.getRequestURI().getPath());
            if (bytes == null) {
                send(ex, 404, "{\"error\":\"no such file or directory\"}");
                return;
            }
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
            return;
        }
        Map<String, byte[]> form = parts(ex);
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : "";
        String[] t = token.split(":");
        byte[] file = form.get("file");
        if (t.length != 3 || !new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8).contains("\"scope\"")) {
            send(ex, 401, "{\"error\":\"bad token\"}");
        } else if (file == null) {
            send(ex, 400, "{\"error\":\"file is required\"}");
        } else {
            String hash = hash(file);
            String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
            files.put(key, file);
            send(ex, 200, "{\"hash\":\"" + hash + "\",\"key\":\"" + key + "\"}");
        }
    }

    /** The fields of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(HttpExchange ex) throws IOException {
        Map<String, byte[]> out = new HashMap<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) {
            return out;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        String body = new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("(\r\n)?--" + Pattern.quote(b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head < 0 ? "" : part.substring(0, head));
            if (name.find()) {
                out.put(name.group(1), part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return out;
    }

    /** Qiniu's etag of a small file: URL-safe Base64 of 0x16 and the SHA-1 of the bytes. */
    private static String hash(byte[] file) {
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(file);
            byte[] tag = new byte[21];
            tag[0] = 0x16;
            System.arraycopy(sha, 0, tag, 1, 20);
            return Base64.getUrlEncoder().encodeToString(tag);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

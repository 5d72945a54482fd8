package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in: a small HTTP server that answers the app's calls
 * (index.php?s=index/controller/action, form or multipart POST, envelope {status, msg, data}),
 * serves placeholder images, plain HTML pages and the update APK. The app reaches it through
 * the JVM's HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port), so requests arrive
 * with absolute URIs for the app's own host names; routing uses only the path and the query.
 *
 * All state (seed data, accounts, sessions, SMS codes, uploads) lives in this instance: a new
 * instance starts from the seed file again.
 *
 * System properties: stubserver.port (main only), stubserver.seed (seed file, default
 * stubs/server/seed.json found from the working directory), stubserver.outbox (SMS outbox,
 * default target/sms-outbox.txt), stubserver.version (setting/check version, default "1.3"),
 * stubserver.forceUpdate (default 0), stubserver.authKey (default "YOUR_AUTH_KEY"),
 * stubserver.ucKey (default "YOUR_UC_KEY", the uc key that uc/UCenter takes from SplashManager),
 * stubserver.loginMaxAge (seconds a login lasts, default no limit; the first call after it that
 * needs the login answers -10084, "login too long ago", and later ones -10086).
 *
 * Seed accounts (passwords are stored as the MD5 the app sends):
 * 13800000000 / 123456 normal user 林小雨 (tenders, favourites, follows, messages);
 * 13900000000 / 123456 company account of company 1 (cases, reviews, orders);
 * 13700000000 / 123456 company account of company 2.
 *
 * In a test: StubServer s = StubServer.start(0); System.setProperty("http.proxyHost",
 * "127.0.0.1"); System.setProperty("http.proxyPort", "" + s.port()); ... s.stop();
 * Alone: java -cp <classes>:gson-2.8.5.jar stubserver.StubServer [port]. SMS codes (six digits)
 * are printed and appended as "mobile code" lines to the outbox file.
 */
public class StubServer {

    static final String COOKIE = "PHPSESSID";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Data data;
    final Api api;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    /** One logged-in or anonymous visitor, keyed by the cookie value. */
    static class Session {
        String id;
        String uid = "";        // "" = not logged in
        String token = "";
        String city = "";       // set by index/city_location
        boolean pwdChecked;     // user/edit type 6 step 1 passed
        long loginAt;           // when the login was made (ms)
        boolean expired;        // the login ran out (stubserver.loginMaxAge) and no call said so yet
    }

    /** One request: its parameters (query, s-suffix and body) and uploaded files. */
    static class Req {
        String method, host, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        Session session;
        Session newSession;     // created during this request: sent back as Set-Cookie

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    public StubServer() {
        data = new Data(seedFile());
        api = new Api(this);
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 0);
        StubServer s = start(port);
        System.out.println("stub server on 127.0.0.1:" + s.port());
        System.out.println("seed " + s.data.seedPath + ", sms outbox " + s.data.outbox.getAbsolutePath());
        Thread.currentThread().join();
    }

    static File seedFile() {
        String prop = System.getProperty("stubserver.seed");
        if (prop != null) {
            return new File(prop);
        }
        // The working directory is normally /work/main; look upwards in case it is a sub folder.
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.exists()) {
                return f;
            }
        }
        return new File("stubs/server/seed.json");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            String lower = r.path.toLowerCase();
            if (lower.endsWith("/index.php")) {
                JsonObject out;
                synchronized (this) {
                    r.session = session(ex);
                    out = api.call(r);
                    if (r.session != null && r.session.expired && out.get("status").getAsInt() == Api.RELOGIN) {
                        r.session.expired = false;
                        out = Api.loginExpired();
                    }
                }
                if (r.newSession != null) {
                    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + r.newSession.id + "; path=/");
                }
                send(ex, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else if (lower.matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)$")) {
                byte[] img;
                synchronized (this) {
                    img = uploads.get(r.path);
                }
                send(ex, img != null ? "image/jpeg" : "image/png", img != null ? img : Png.placeholder(r.host + r.path));
            } else if (lower.endsWith(".apk")) {
                send(ex, "application/vnd.android.package-archive", apk());
            } else {
                String name = r.host + r.path;
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head>"
                        + "<body><h1>" + name + "</h1><p>页面 " + r.path + "</p></body></html>";
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject err = Data.o("status", 0, "msg", "服务器错误: " + e, "data", "");
            send(ex, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A small stand-in file for the update download, with a fixed length. */
    private static byte[] apk() {
        byte[] b = new byte[48 * 1024];
        byte[] head = "PK stub update package\n".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, b, 0, head.length);
        for (int i = head.length; i < b.length; i++) {
            b[i] = (byte) (i * 31);
        }
        return b;
    }

    private Session session(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) {
                Session s = sessions.get(kv[1]);
                if (s != null) {
                    return s;
                }
            }
        }
        return null;
    }

    /** The visitor's session, made now (and sent as a cookie) when there is none. */
    Session sessionFor(Req r) {
        if (r.session == null) {
            Session s = new Session();
            s.id = hex(16);
            sessions.put(s.id, s);
            r.session = s;
            r.newSession = s;
        }
        return r.session;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    // ---------------------------------------------------------------- request parsing

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        if (r.path == null || r.path.isEmpty()) {
            r.path = "/";
        }
        String host = ex.getRequestURI().getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
        }
        r.host = host == null ? "" : host;
        parseQuery(ex.getRequestURI().getRawQuery(), r.params);
        // "s=index/tenders/index?page=2": the part after '?' holds more parameters.
        String s = r.params.get("s");
        if (s != null && s.contains("?")) {
            r.params.put("s", s.substring(0, s.indexOf('?')));
            parseQuery(s.substring(s.indexOf('?') + 1), r.params);
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) {
            type = "";
        }
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, r);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String type, Req r) {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;      // closing delimiter
            }
            start += 2;     // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int contentStart = headEnd + 4;
            int contentEnd = next - 2;  // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
            System.arraycopy(body, contentStart, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    return part.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

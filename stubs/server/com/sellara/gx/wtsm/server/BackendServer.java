/*
 * Stand-in for the app's backend: the hosts app.example, api.example, cards.example, login.example,
 * service.example, api.service.example, shop.example, worship.example, api.familytree.example,
 * img.example, img.familytree.example and share.example, all one server routed by path. It also stands in
 * for the SMS / voice-call gateway that the backend uses: a verification code is "sent" by writing it
 * to log() (and stdout), where a person or a test reads it. Qiniu and the image host are in
 * QiniuStandIn.
 *
 * Listens on 127.0.0.1:443 (TLS) and 127.0.0.1:80 with one handler; stubs/hosts maps the host names
 * here. The key store is made at build time into target/ by keytool and is given as
 * -Dstub.keystore=... -Dstub.keystore.password=... (default: the javax.net.ssl.trustStore pair).
 * Requests are read as xUtils3 sends them: query string parameters, and POST bodies as
 * application/x-www-form-urlencoded or multipart/form-data. The route is the path after
 * "/index.php/api" or "/index.php/wx", or the plain path; the host is ignored. State is in memory.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    // ------------------------------------------------------------------ public API for tests and README

    /** Starts the stand-in once per JVM (later calls, also from another class loader, do nothing). */
    public static void start() {
        MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
        synchronized (jmx) { // a JDK object: the same lock for every class loader (Robolectric sandboxes)
            if (running || jmx.isRegistered(JMX_NAME)) return;
            try {
                SSLContext tls = tlsContext();
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 64);
                https.setHttpsConfigurator(new HttpsConfigurator(tls));
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 64);
                for (HttpServer s : new HttpServer[] {https, http}) {
                    s.createContext("/", BackendServer::exchange);
                    s.setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "backend-stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    s.start();
                }
                jmx.registerMBean(new StandardMBean(new View(), ViewMBean.class), JMX_NAME);
                running = true;
                System.out.println("[backend] stand-in listening on https://127.0.0.1:" + https.getAddress().getPort()
                        + " and http://127.0.0.1:" + http.getAddress().getPort());
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in could not start (ports 443/80 taken? key store missing?): " + e, e);
            }
        }
    }

    public static void main(String[] args) {
        start(); // the HTTP dispatcher threads keep the JVM running
    }

    /** Everything the stand-in has "sent" so far (SMS and voice codes, stored uploads), oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> log() {
        if (!running) {
            try { // started by a copy of this class in another class loader of this JVM
                MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
                if (jmx.isRegistered(JMX_NAME)) return (List<String>) jmx.getAttribute(JMX_NAME, "Log");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        synchronized (LOG) {
            return new ArrayList<>(LOG);
        }
    }

    /** The last verification code "sent" (by SMS or voice call) to that mobile, read from log(); null if none. */
    public static String lastCode(String mobile) {
        List<String> log = log();
        Pattern p = Pattern.compile("^\\[(?:sms|voice)] to " + Pattern.quote(mobile) + ": 验证码 (\\d{6})");
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = p.matcher(log.get(i));
            if (m.find()) return m.group(1);
        }
        return null;
    }

    // ------------------------------------------------------------------ routes

    /** A route: what the app sent in, what the stand-in answers (a Reply, or any object sent as JSON). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final Map<String, Handler> ROUTES = new ConcurrentHashMap<>();

    /** path is the part after /index.php/api (or /index.php/wx), or a plain path; "/x/*" matches below /x/. */
    static void route(String path, Handler h) {
        ROUTES.put(path, h);
    }

    // ------------------------------------------------------------------ accounts

    static final String OK = "0001";
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final long CODE_TTL_SECONDS = 600;

    static final class User {
        final JsonObject data = new JsonObject(); // exactly what login replies carry (LoginResult.DataBean)
        String password, qqopenid = "";

        String id() {
            return data.get("id").getAsString();
        }
    }

    private static final Map<String, User> USERS_BY_MOBILE = new HashMap<>();
    private static final Map<String, User> USERS_BY_TOKEN = new HashMap<>();
    private static final Map<String, String[]> CODES = new HashMap<>(); // mobile -> {code, epoch second sent}
    private static int nextUserId = 10001, nextCardId = 20001;

    /** Every registered user, oldest first. */
    static List<User> users() {
        List<User> all = new ArrayList<>(USERS_BY_MOBILE.values());
        all.sort(java.util.Comparator.comparing(User::id));
        return all;
    }

    /** The user a request's "token" parameter names, or null (answer that with tokenFailure()). */
    static User auth(Req r) {
        String token = r.p("token");
        return token == null ? null : USERS_BY_TOKEN.get(token);
    }

    /** The "id" parameter as the real server's integer parameter reads it: its leading digits ("10012?token=..." is 10012). */
    static String idParam(Req r) {
        return r.p("id", "").replaceFirst("\\D.*", "");
    }

    /** The "page" parameter, a 0-based page number (0 when it is missing). */
    static int pageParam(Req r) {
        return r.p("page", "").matches("\\d+") ? Integer.parseInt(r.p("page")) : 0;
    }

    /** That 0-based page of the list, size items a page; empty past its end. */
    static <T> List<T> pageOf(List<T> all, int page, int size) {
        return all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
    }

    static Map<String, Object> tokenFailure() {
        return obj("code", "1299", "status", 0, "message", "登录已过期，请重新登录");
    }

    private static Object sendCode(Req r, String channel) {
        String mobile = r.p("mobile", "").trim();
        if (!MOBILE.matcher(mobile).matches()) return obj("code", "1001", "status", 0, "message", "请输入正确的手机号码");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        CODES.put(mobile, new String[] {code, String.valueOf(now())});
        note("[" + channel + "] to " + mobile + ": 验证码 " + code + "，" + CODE_TTL_SECONDS / 60 + "分钟内有效");
        return obj("code", OK, "status", 1, "message", channel.equals("sms") ? "验证码已发送" : "语音验证码已发送，请注意接听来电");
    }

    /** True if code is the last one sent to mobile and still fresh; a matching code is used up. */
    private static boolean takeCode(String mobile, String code) {
        String[] sent = CODES.get(mobile);
        if (sent == null || code == null || !sent[0].equals(code.trim()) || now() - Long.parseLong(sent[1]) > CODE_TTL_SECONDS) return false;
        CODES.remove(mobile);
        return true;
    }

    private static Object register(Req r) {
        String mobile = r.p("mobile", "").trim(), qq = r.p("qqopenid", ""), invite = r.p("invite_code", "").trim();
        if (!MOBILE.matcher(mobile).matches()) return registerFailure(mobile, "1001", "请输入正确的手机号码");
        if (USERS_BY_MOBILE.containsKey(mobile)) return obj("status", 0, "code", "1003", "message", "该手机号已注册");
        if (r.p("password", "").isEmpty()) return registerFailure(mobile, "1004", "密码不能为空");
        if (!qq.isEmpty() && USERS_BY_MOBILE.values().stream().anyMatch(u -> qq.equals(u.qqopenid)))
            return registerFailure(mobile, "1005", "该QQ已绑定其他账号");
        if (!takeCode(mobile, r.p("code"))) return registerFailure(mobile, "1002", "验证码错误或已过期，请重新获取");

        String sex = r.p("sex", "");
        sex = sex.equals("男") || sex.equals("1") ? "1" : sex.equals("女") || sex.equals("2") ? "2" : "";
        User referee = USERS_BY_MOBILE.values().stream().filter(x -> invite.equalsIgnoreCase(x.data.get("invite_code").getAsString()))
                .findFirst().orElse(null);
        JsonObject d = newUser(mobile, r.p("password"), qq, sex, r.p("headimgurl", ""), r.p("unionid", ""), referee).data;
        return obj("status", 1, "code", OK, "message", "注册成功", "data", d);
    }

    /** A new account for mobile (vip_level "0", an empty card), stored under its mobile and token. */
    static User newUser(String mobile, String password, String qq, String sex, String headimgurl, String unionid, User referee) {
        User u = new User();
        u.password = password;
        u.qqopenid = qq;
        String token;
        do token = hex(16); while (USERS_BY_TOKEN.containsKey(token));
        String id = String.valueOf(nextUserId++);
        JsonObject d = u.data;
        d.addProperty("id", id);
        d.addProperty("token", token);
        d.addProperty("name", "");
        d.addProperty("nickname", "");
        d.addProperty("sex", sex);
        d.addProperty("headimgurl", headimgurl);
        d.addProperty("mobile", mobile);
        d.addProperty("province", "");
        d.addProperty("city", "");
        d.addProperty("vip_level", "0");
        d.addProperty("referee_id", referee == null ? null : referee.id());
        d.addProperty("invite_code", newInviteCode());
        d.addProperty("unionid", unionid);
        d.add("card", emptyCard(id));
        USERS_BY_MOBILE.put(mobile, u);
        USERS_BY_TOKEN.put(token, u);
        return u;
    }

    private static Map<String, Object> registerFailure(String mobile, String code, String message) {
        return obj("status", 0, "code", code, "message", message, "data", obj("mobile", mobile));
    }

    /** A card with every field LoginResult.DataBean.CardBean reads, all blank (the switches "0"). */
    private static JsonObject emptyCard(String userId) {
        JsonObject c = new JsonObject();
        c.addProperty("id", String.valueOf(nextCardId++));
        c.addProperty("user_id", userId);
        for (String f : new String[] {"name", "title", "position", "company", "department", "headimgurl", "background_image",
                "wx_qrcode", "signature", "mobile", "telephone", "wechat", "qq", "email", "province", "city",
                "district_or_county", "district_or_county_id", "company_address", "industry_id", "industry_tag", "music_id",
                "music_name", "longitude", "latitude"}) c.addProperty(f, "");
        c.addProperty("is_music_valid", "0");
        c.addProperty("is_open", "0");
        return c;
    }

    private static String newInviteCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(abc.charAt(RANDOM.nextInt(abc.length())));
            String code = b.toString();
            if (USERS_BY_MOBILE.values().stream().noneMatch(u -> code.equals(u.data.get("invite_code").getAsString()))) return code;
        }
    }

    private static Object login(Req r) {
        String mobile = r.p("mobile", "").trim(), password = r.p("password", "");
        if (mobile.isEmpty() || password.isEmpty()) return obj("code", "1001", "message", "手机号和密码不能为空");
        User u = USERS_BY_MOBILE.get(mobile);
        if (u == null) return obj("code", "1003", "message", "该手机号未注册");
        if (!u.password.equals(password)) return obj("code", "1002", "message", "密码错误");
        return obj("code", OK, "message", "登录成功", "data", u.data);
    }

    private static Object qqLogin(Req r) {
        String openid = r.p("qqopenid", "");
        User u = openid.isEmpty() ? null
                : USERS_BY_MOBILE.values().stream().filter(x -> openid.equals(x.qqopenid)).findFirst().orElse(null);
        if (u == null) return obj("code", "1006", "message", "该QQ尚未绑定账号，请先注册");
        return obj("code", OK, "message", "登录成功", "data", u.data);
    }

    private static Object forget(Req r) {
        String mobile = r.p("mobile", "").trim(), password = r.p("password", "");
        User u = USERS_BY_MOBILE.get(mobile);
        if (u == null) return obj("status", 0, "code", "1003", "message", "该手机号未注册");
        if (password.isEmpty()) return obj("status", 0, "code", "1004", "message", "新密码不能为空");
        if (!takeCode(mobile, r.p("code"))) return obj("status", 0, "code", "1002", "message", "验证码错误或已过期，请重新获取");
        u.password = password;
        return obj("status", 1, "code", OK, "message", "密码修改成功");
    }

    // ------------------------------------------------------------------ requests and replies

    public static final class Part {
        public final String type;
        public final byte[] data;

        Part(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    public static final class Req {
        /** method; route path (after /index.php/api etc.); decoded raw path; Host header */
        public final String method, path, rawPath, host;
        public final Headers headers;
        public final byte[] body;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        Req(String method, String path, String rawPath, String host, Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.rawPath = rawPath;
            this.host = host;
            this.headers = headers;
            this.body = body;
        }

        /** First value of a query or form parameter, or null. */
        public String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String p(String name, String orElse) {
            String v = p(name);
            return v == null ? orElse : v;
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, Collections.emptyList());
        }

        public Part file(String name) {
            return files.get(name);
        }

        void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final Object STATE = new Object();

    /** An ordered JSON object: obj("code", "0001", "data", x). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** A data file beside the stand-in (stubs/server/data/), for lists that nothing in the app creates. */
    static JsonElement data(String name) throws java.io.IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data", name)), StandardCharsets.UTF_8));
    }

    /** Serves the files of stubs/server/data/<dir>/ at GET <any host>/<dir>/<name> (pictures and sounds of the data files). */
    static void files(String dir, String type) {
        route("/" + dir + "/*", r -> {
            Path base = Paths.get("stubs/server/data", dir), file = base.resolve(r.path.substring(dir.length() + 2)).normalize();
            return file.startsWith(base) && Files.isRegularFile(file) ? new Reply(200, type, Files.readAllBytes(file)) : null;
        });
    }

    /** Adds a line to log() and prints it. */
    static void note(String line) {
        LOG.add(line);
        System.out.println("[backend] " + line);
    }

    private static void exchange(HttpExchange ex) {
        int status = 500;
        String raw = "?";
        try {
            URI u = ex.getRequestURI();
            raw = u.getRawPath() == null ? "" : u.getRawPath();
            if (u.getScheme() == null && u.getRawAuthority() != null) raw = "//" + u.getRawAuthority() + raw; // "//storage/..." keys
            String rawPath = URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
            Req r;
            try (InputStream in = ex.getRequestBody()) {
                r = new Req(ex.getRequestMethod(), routePath(rawPath), rawPath, ex.getRequestHeaders().getFirst("Host"),
                        ex.getRequestHeaders(), in.readAllBytes());
            }
            parseForm(u.getRawQuery(), r);
            String type = r.headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(r.body, StandardCharsets.UTF_8), r);
            else if (type != null && type.toLowerCase().startsWith("multipart/form-data")) parseMultipart(type, r);

            Reply reply;
            try {
                Object out;
                synchronized (STATE) {
                    Handler h = find(r.path);
                    out = h != null ? h.handle(r) : QiniuStandIn.serveStored(r);
                }
                reply = out instanceof Reply ? (Reply) out
                        : out != null ? Reply.json(200, out)
                        : Reply.json(404, obj("code", "1404", "status", 0, "message", "no such endpoint: " + r.path));
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.json(500, obj("code", "1500", "status", 0, "message", String.valueOf(e)));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            status = reply.status;
            boolean noBody = reply.body.length == 0 || "HEAD".equals(r.method);
            ex.sendResponseHeaders(status, noBody ? -1 : reply.body.length);
            if (!noBody) ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + raw + " -> " + status);
        }
    }

    static String routePath(String rawPath) {
        String p = rawPath.replaceAll("/{2,}", "/");
        for (String prefix : new String[] {"/index.php/api", "/index.php/wx", "/index.php"}) {
            if (p.equals(prefix) || p.startsWith(prefix + "/")) {
                p = p.substring(prefix.length());
                break;
            }
        }
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? "/" : p;
    }

    private static Handler find(String path) {
        Handler h = ROUTES.get(path);
        for (int i = path.lastIndexOf('/'); h == null && i >= 0; i = path.lastIndexOf('/', i - 1)) {
            h = ROUTES.get(path.substring(0, i) + "/*");
            if (i == 0) break;
        }
        return h;
    }

    private static void parseForm(String form, Req r) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_TYPE = Pattern.compile("^content-type:\\s*(.+)$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    private static void parseMultipart(String contentType, Req r) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) return;
        byte[] b = r.body, delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int pos = indexOf(b, delim, 0); pos >= 0; ) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(b, delim, start), headEnd = indexOf(b, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2)); // minus CRLF before delimiter
            Matcher name = DISPOSITION_NAME.matcher(head), file = DISPOSITION_FILE.matcher(head), type = PART_TYPE.matcher(head);
            if (name.find()) {
                if (file.find()) r.files.put(name.group(1), new Part(type.find() ? type.group(1).trim() : null, content));
                else r.add(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static SSLContext tlsContext() throws Exception {
        String file = System.getProperty("stub.keystore", System.getProperty("javax.net.ssl.trustStore"));
        String pass = System.getProperty("stub.keystore.password", System.getProperty("javax.net.ssl.trustStorePassword"));
        if (file == null || pass == null) throw new IllegalStateException("set -Dstub.keystore=<p12> and -Dstub.keystore.password=...");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, pass.toCharArray());
        }
        // The provider in charge: the JDK's outside Robolectric, Conscrypt inside (Robolectric puts it first, and the
        // JDK's own TLS then fails in its static init, so it must not be asked for by name).
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        SSLContext ctx = SSLContext.getInstance("TLS");
        kmf.init(ks, pass.toCharArray());
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ------------------------------------------------------------------ the log, shared across class loaders

    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static volatile boolean running;
    private static final ObjectName JMX_NAME = objectName();

    private static ObjectName objectName() {
        try {
            return new ObjectName("com.sellara.gx.wtsm.server:type=BackendServer");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets a copy of this class in another class loader (another Robolectric sandbox) read the log. */
    public interface ViewMBean {
        List<String> getLog();
    }

    public static final class View implements ViewMBean {
        @Override
        public List<String> getLog() {
            synchronized (LOG) {
                return new ArrayList<>(LOG);
            }
        }
    }

    static { // last, so that every static field above is set before a route or QiniuStandIn uses it
        route("/captcha/sms", r -> sendCode(r, "sms"));
        route("/captcha/voice", r -> sendCode(r, "voice"));
        route("/account/ajax_register", BackendServer::register);
        route("/account/ajax_login", BackendServer::login);
        route("/account/qq_login", BackendServer::qqLogin);
        route("/account/ajax_forget", BackendServer::forget);
        route("/card/get_qiniu_token", r -> {
            User u = auth(r);
            return u == null ? tokenFailure() : obj("code", OK, "message", "获取成功", "data", QiniuStandIn.uploadToken(u.id()));
        });
        route("/account/update_user", r -> { // the profile; the city comes as province_city
            User u = auth(r);
            if (u == null) return tokenFailure();
            for (String f : new String[] {"name", "nickname", "sex", "headimgurl", "province"})
                if (r.p(f) != null) u.data.addProperty(f, r.p(f));
            if (r.p("province_city") != null) u.data.addProperty("city", r.p("province_city"));
            return obj("code", OK, "message", "保存成功", "data", u.data);
        });
        QiniuStandIn.register();
        HomeRoutes.register();
        ArticleRoutes.register();
        QrRoutes.register();
        CardBoxRoutes.register();
        AccountRoutes.register();
        CardRoutes.register();
        BusinessRoutes.register();
        TreeRoutes.register();
        CircleRoutes.register();
        CardMakerRoutes.register();
    }

    private BackendServer() {
    }
}

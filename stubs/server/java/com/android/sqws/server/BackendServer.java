/*
 * Replacement of the app's backend for local runs and tests (the real servers can't be had).
 * One HTTP server (JDK com.sun.net.httpserver + Gson) answers the main API and the AI data API
 * (/smarthealth/*) of http/RequestService on one port. What it keeps (users, logins, codes,
 * records, bindings, requests, orders) lives in memory; what only a server would hold comes from
 * server-data.json on the class path. Replies are {"code": 1 on success, "desc", "entity"}.
 */
package com.android.sqws.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final String TAG = "BackendServer";
    static final long MINUTE = 60_000L, DAY = 86_400_000L;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply sent as it is (picture, page), not as JSON. */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A request: its parameters (query, form, multipart text parts or JSON body) and its files. */
    static class Req {
        String path, host;
        final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final List<byte[]> files = new ArrayList<>();

        String s(String k) {
            String v = p.get(k);
            return v == null || v.trim().isEmpty() || v.trim().equals("null") ? null : v.trim();
        }

        String s(String k, String def) {
            return s(k) == null ? def : s(k);
        }

        int i(String k, int def) {
            return Double.isNaN(d(k)) ? def : (int) d(k);
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (Exception e) {
                return Double.NaN;
            }
        }

        /** The parameters that have a value, except the given ones. */
        JsonObject all(String... except) {
            JsonObject o = new JsonObject();
            for (String k : p.keySet()) if (s(k) != null && !Arrays.asList(except).contains(k)) o.addProperty(k, s(k));
            return o;
        }
    }

    /** Ends a request with code 0 and the message. */
    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static void check(boolean ok, String message) {
        if (!ok) throw new Fail(message);
    }

    static class User {
        String id, account, pass, token;
        final JsonObject info = new JsonObject();
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();
    final JsonObject data;
    private long seq = 1000;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> until = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Everything else, each object tagged with its kind ("rec", "apply", "order", "bind", ...). */
    final List<JsonObject> lists = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/server-data.json")) {
            if (in == null) throw new IOException("server-data.json is not on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        AccountApi.register(this);
        MonitorApi.register(this);
        SocialApi.register(this);
        DrpApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BackendServer s = new BackendServer(port);
        System.out.println(TAG + ": listening on port " + s.port());
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((ExecutorService) http.getExecutor()).shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8804);
    }

    void route(String path, Handler h) {
        routes.put(path, h);
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok(Object entity, String desc) {
        return obj("code", 1, "desc", desc, "entity", GSON.toJsonTree(entity));
    }

    static JsonObject ok(Object entity) {
        return ok(entity, "操作成功");
    }

    static JsonObject fail(String desc) {
        return obj("code", 0, "desc", desc);
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonElement && !((JsonElement) kv[i + 1]).isJsonNull()) o.add((String) kv[i], (JsonElement) kv[i + 1]);
            else if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else if (kv[i + 1] instanceof String) o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t);
    }

    static String day(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(t);
    }

    /** Epoch milliseconds (or seconds), or a date with or without a time; anything else gives -1. */
    static long parseTime(String v) {
        if (v != null && v.trim().matches("\\d{9,}")) return Long.parseLong(v.trim()) * (v.trim().length() <= 10 ? 1000 : 1);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f);
                sdf.setLenient(false);
                return sdf.parse(v.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    /** Rows [start, start + limit) of a list; a limit of 0 or less keeps the rest. */
    static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.min(Math.max(start, 0), list.size());
        return new ArrayList<>(list.subList(from, limit <= 0 ? list.size() : Math.min(list.size(), from + limit)));
    }

    User user(String idOrAccount) {
        for (User u : users.values()) if (u.id.equals(idOrAccount) || u.account.equals(idOrAccount)) return u;
        return null;
    }

    User need(String idOrAccount) {
        User u = user(idOrAccount);
        check(u != null, "用户不存在");
        return u;
    }

    /** Stores an uploaded file and gives the address the app loads it from. */
    String saveFile(Req r, byte[] data) {
        String key = nextId() + ".png";
        files.put(key, data);
        return "http://" + r.host + "/files/" + key;
    }

    List<JsonObject> all(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : lists) if (kind.equals(str(o, "_kind"))) out.add(o);
        return out;
    }

    JsonObject add(String kind, JsonObject o) {
        o.addProperty("_kind", kind);
        if (!o.has("fid")) o.addProperty("fid", nextId());
        lists.add(o);
        return o;
    }

    /** A copy without the internal keys (those starting with '_'). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue());
        return c;
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            String file = r.path.replace("/files/", "");
            out = h == null && r.path.startsWith("/static/") ? AccountApi.staticFile(this, r.path.substring(8))
                    : h == null && files.containsKey(file) ? new Raw("image/png", files.get(file)) : null;
            if (out == null && h == null) {
                status = 404;
                out = fail("没有这个接口：" + r.path);
            } else if (out == null) {
                synchronized (this) {
                    out = h.handle(r);
                }
                if (out instanceof JsonElement) out = local(((JsonElement) out).deepCopy(), "http://" + r.host);
            }
        } catch (Fail e) {
            out = fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail("服务器内部错误：" + e);
        }
        if (!(out instanceof Raw)) {
            System.out.println(TAG + ": " + ex.getRequestURI().getPath() + " -> " + (out instanceof JsonObject
                    ? str((JsonObject) out, "code") + " " + str((JsonObject) out, "desc") : "text"));
            out = new Raw("application/json;charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", ((Raw) out).type);
        ex.sendResponseHeaders(status, ((Raw) out).body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(((Raw) out).body);
        }
    }

    /** Addresses in the data that start with /static/ point at this server. */
    private static JsonElement local(JsonElement e, String base) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(local(en.getValue(), base));
        if (e.isJsonArray()) for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, local(e.getAsJsonArray().get(i), base));
        boolean path = e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/static/");
        return path ? new JsonPrimitive(base + e.getAsString()) : e;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath();
        r.host = ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port();
        form(ex.getRequestURI().getRawQuery(), r);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("multipart/.*boundary=\"?([^\";]+)").matcher(type);
        if (m.find()) {
            multipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), r);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, JsonElement> en : e.isJsonObject() ? e.getAsJsonObject().entrySet() : new JsonObject().entrySet()) {
                r.p.put(en.getKey(), en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : en.getValue().toString());
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String s, Req r) throws IOException {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            r.p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Parts with a filename are files; the others are text parameters. */
    private static void multipart(byte[] b, byte[] delim, Req r) {
        for (int pos = indexOf(b, delim, 0), next; pos >= 0; pos = next) {
            int start = pos + delim.length + 2, head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            next = indexOf(b, delim, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (headers.contains("filename=")) r.files.add(data);
            else if (name.find()) r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}

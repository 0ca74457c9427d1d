// Replacement of the app's backend, written for this project: the HTTP side, over Backend's state and rules.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's backend, written for this project: serves NetApi's paths under /app/ on 127.0.0.1, and files
 * (uploads, seed images) under /app/files/. Start with {@link #start()}, point the app at
 * {@link #baseUrl()}, {@link #reset()} between tests, {@link #stop()} at the end.
 */
public final class StubServer {
    private static final String V1 = "/app/api/v1/app/client/", V2 = "/app/api/v2/app/client/", FILES = "/app/files/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Backend backend;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> broken = Collections.synchronizedSet(new HashSet<>());
    private byte[] placeholderPng;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() { return start(0); }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server", e);
        }
    }

    /** "http://127.0.0.1:<port>/app/", the value for the app's meet.baseUrl. */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/app/"; }

    /** Re-seeds all state from data.json and forgets the request log. */
    public void reset() { backend.reset(); requests.clear(); broken.clear(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    // ---- inspection and hooks for tests ----
    /** Every request so far, as "METHOD /app/...?query". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** The user's id (UserInfoBean.id, IM id "client_<id>") for a token, or null when unknown. */
    public Long userId(String token) { Backend.User u = backend.userOf(token); return u == null ? null : u.id; }

    public Integer coins(String token) { Backend.User u = backend.userOf(token); return u == null ? null : u.balance; }

    public Integer coinsOf(long userId) { synchronized (backend) { Backend.User u = backend.users.get(userId); return u == null ? null : u.balance; } }

    public void setCoins(long userId, int coins) { synchronized (backend) { backend.users.get(userId).balance = coins; } }

    public Integer firstBuy(long userId) { synchronized (backend) { Backend.User u = backend.users.get(userId); return u == null ? null : u.firstBuy; } }

    /** The user's status as set by consume/online or consume/call (0 idle, 1 busy). */
    public Integer userStatus(long userId) { synchronized (backend) { Backend.User u = backend.users.get(userId); return u == null ? null : u.status; } }

    public int fans(long streamerId) { synchronized (backend) { return backend.streamers.get(streamerId).fans; } }

    /** The next consume/call answers code 50035 (server fault). */
    public void failNextCall() { synchronized (backend) { backend.failNextCall = true; } }

    /** The next gpDetails credits the order, then answers HTTP 500 as if the answer were lost. */
    public void loseNextCheckoutAnswer() { synchronized (backend) { backend.loseNextCheckoutAnswer = true; } }

    /** The next request to that path (after api/v1/app/client/, e.g. "editUser") answers code 50035 and changes nothing. */
    public void failNext(String path) { synchronized (backend) { backend.failNext.add(path); } }

    /** The next request to that path answers HTTP 500 and changes nothing: the app's call throws, as on a lost connection. */
    public void breakNext(String path) { broken.add(path); }

    public List<Long> follows(long userId) { synchronized (backend) { return new ArrayList<>(backend.users.get(userId).follows); } }

    public List<Long> blocks(long userId) { synchronized (backend) { return new ArrayList<>(backend.users.get(userId).blocks); } }

    public List<Long> unlocks(long userId) { synchronized (backend) { return new ArrayList<>(backend.users.get(userId).unlocks); } }

    /** The user's call records as {recordId, streamerId, duration, coins}, oldest first. */
    public List<JsonObject> callRecords(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (Backend.CallRecord c : backend.of(backend.calls, x -> x.userId, userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("recordId", c.recordId);
            o.addProperty("streamerId", c.streamerId);
            o.addProperty("duration", c.duration);
            o.addProperty("coins", c.coins);
            out.add(o);
        }
        return out;
    }

    /** The user's gift records as {streamerId, gift, count, coins}, oldest first. */
    public List<JsonObject> giftRecords(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (Backend.GiftRecord g : backend.of(backend.giftRecords, x -> x.userId, userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("streamerId", g.streamerId);
            o.addProperty("gift", g.gift);
            o.addProperty("count", g.count);
            o.addProperty("coins", g.coins);
            out.add(o);
        }
        return out;
    }

    /** The user's recharge records as {orderId, coins, amount}, oldest first. */
    public List<JsonObject> rechargeRecords(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (Backend.RechargeRecord r : backend.of(backend.recharges, x -> x.userId, userId)) {
            JsonObject o = new JsonObject();
            o.addProperty("orderId", r.orderId);
            o.addProperty("coins", r.coins);
            o.addProperty("amount", r.amount);
            out.add(o);
        }
        return out;
    }

    /** Stored bodies (with the sender's userId) of feedback/new, feedback/streamer, call/save. */
    public List<JsonObject> feedbacks() { synchronized (backend) { return new ArrayList<>(backend.feedbacks); } }

    public List<JsonObject> reports() { synchronized (backend) { return new ArrayList<>(backend.reports); } }

    public List<JsonObject> savedCalls() { synchronized (backend) { return new ArrayList<>(backend.savedCalls); } }

    /** Runs the server alone: java stubserver.StubServer [port] (default 8080). */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + s.baseUrl());
    }

    // ---- HTTP ----
    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
            if (path.startsWith(FILES)) {
                serveFile(ex, path.substring(FILES.length()));
                return;
            }
            String key = path.startsWith(V1) ? path.substring(V1.length())
                    : path.startsWith(V2) ? "v2:" + path.substring(V2.length()) : null;
            Backend.Req r = new Backend.Req();
            parseForm(query, r);
            readBody(ex, r);
            r.token = ex.getRequestHeaders().getFirst("token");
            r.user = backend.userOf(r.token);
            JsonObject answer;
            if (key != null && broken.remove(key)) throw new IllegalStateException("broken by breakNext");
            if (key == null) answer = Backend.fail("404", "No such path");
            else if (r.user == null && !key.equals("user/guest") && !key.equals("feedback/version"))
                answer = Backend.fail("1000", "Token expired, please log in again");
            else {
                answer = backend.handle(key, r);
                if (answer == null) answer = Backend.fail("404", "No such path");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Backend.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Backend.Upload up;
        synchronized (backend) { up = backend.uploads.get(name); }
        if (up != null) send(ex, 200, up.type, up.data);
        else if (name.matches(".*\\.(png|jpg|jpeg|webp|gif)")) send(ex, 200, "image/png", placeholder());
        else if (name.endsWith(".svga")) send(ex, 200, "application/octet-stream", placeholder());
        else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** A small grey PNG for the seed's image URLs. */
    private synchronized byte[] placeholder() throws IOException {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0x999999);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // One exchange per connection: the JDK server can leave a request sent on a reused connection unread.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static void parseForm(String raw, Backend.Req r) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            r.p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** JSON bodies (the interceptor's rewritten forms and @Body maps), plain forms and multipart. */
    private static void readBody(HttpExchange ex, Backend.Req r) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) return;
            r.body = e.getAsJsonObject();
            r.body.entrySet().forEach(m -> {
                if (m.getValue().isJsonPrimitive()) r.p.put(m.getKey(), m.getValue().getAsString());
            });
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r);
        } else if (type.contains("multipart/")) {
            int b = type.indexOf("boundary=");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (b >= 0) parseMultipart(body, ct.substring(b + 9).replace("\"", "").split(";")[0].trim(), r);
        }
    }

    /** Keeps the part named file_data (bytes, filename, type); other parts become string fields. */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // the CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            String partType = null;
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:")) partType = line.substring(13).trim();
            if ("file_data".equals(name)) {
                r.file = data;
                r.fileName = fileName;
                r.fileType = partType;
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = i + key.length() + 3, e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}

// Replacement of the app's backend, written for this project: its state and rules behind StubServer; translate is a
// plain stand-in for a translation service and answers with the text unchanged.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * The backend's state (seeded from data.json) and its rules, one method per NetApi path. Every
 * public entry point is synchronized, so the server's threads see one consistent state.
 */
final class Backend {
    static final long WEEK = 7L * 24 * 3600 * 1000;

    // ---- state types (seed types are read by Gson from data.json) ----
    static final class Streamer { long id; String name, profilePhoto, country; int price, age, gender, status, fans; }
    static final class Media { long id, streamerId; String aliWorksId, url; int type, isPrivate, price, likes, top; }
    static final class Gift { String id, name, iconUrl, fileUrl; int coins; }
    static final class Pack { long id; String productId; double price; int coins, real, free, activity; }
    static final class Seed {
        String version, freeCallUrl, gifFreeUrl, zegoAppId, zegoAppSign;
        int newUserCoins;
        List<Streamer> streamers = new ArrayList<>();
        List<Media> media = new ArrayList<>();
        List<Gift> gifts = new ArrayList<>();
        List<Pack> packs = new ArrayList<>();
    }
    static final class User {
        long id, userId;
        String loginId, nickName, profilePhoto, email, country, phone, birthday, tags;
        int balance, age, gender, firstBuy, leve, growth, status;
        Long callStreamerId;
        final Set<Long> follows = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), unlocks = new LinkedHashSet<>();
    }
    static final class Order { String orderId; long userId, packId; boolean paid; }
    static final class CallRecord { int recordId; long userId, streamerId, start, last; int duration, coins; }
    static final class GiftRecord { long userId, streamerId, time; String gift; int count, coins; }
    static final class UnlockRecord { long userId, mediaId, streamerId, time; int coins; }
    static final class RechargeRecord { long userId, time; String orderId, amount; int coins; }
    static final class Upload {
        final byte[] data; final String type;
        Upload(byte[] data, String type) { this.data = data; this.type = type; }
    }

    /** One request as the handlers see it: query and body fields merged as strings. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject body;
        byte[] file; String fileName, fileType;
        String token;
        User user;

        String s(String k) { return p.get(k); }
        long l(String k, long def) { try { return Long.parseLong(p.get(k).trim()); } catch (RuntimeException e) { return def; } }
        int i(String k, int def) { return (int) l(k, def); }
    }

    private final Gson gson = new Gson();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private final String origin;

    Seed seed;
    final Map<Long, Streamer> streamers = new HashMap<>();
    final Map<Long, Media> media = new HashMap<>();
    final Map<Long, User> users = new HashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    final Set<String> usedPurchaseTokens = new HashSet<>();
    final List<CallRecord> calls = new ArrayList<>();
    final List<GiftRecord> giftRecords = new ArrayList<>();
    final List<UnlockRecord> unlockRecords = new ArrayList<>();
    final List<RechargeRecord> recharges = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>(), reports = new ArrayList<>(), savedCalls = new ArrayList<>(),
            serials = new ArrayList<>(), kols = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    boolean failNextCall, loseNextCheckoutAnswer;
    final Set<String> failNext = new HashSet<>();
    private long nextUser, nextOrder, nextUpload;
    private int nextRecord;

    /** origin: "http://127.0.0.1:port", prefixed to the seed's URLs that start with "/". */
    Backend(String origin) {
        this.origin = origin;
        reset();
    }

    /** Drops all state and reads data.json again (system property stubserver.data overrides the path). */
    synchronized void reset() {
        String path = System.getProperty("stubserver.data", "stubs/server/data.json");
        try {
            seed = gson.fromJson(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed data " + path, e);
        }
        seed.freeCallUrl = url(seed.freeCallUrl);
        seed.gifFreeUrl = url(seed.gifFreeUrl);
        streamers.clear(); media.clear(); users.clear(); tokens.clear(); orders.clear(); usedPurchaseTokens.clear();
        calls.clear(); giftRecords.clear(); unlockRecords.clear(); recharges.clear(); uploads.clear();
        feedbacks.clear(); reports.clear(); savedCalls.clear(); serials.clear(); kols.clear();
        for (Streamer s : seed.streamers) { s.profilePhoto = url(s.profilePhoto); streamers.put(s.id, s); }
        for (Media m : seed.media) { m.url = url(m.url); media.put(m.id, m); }
        for (Gift g : seed.gifts) { g.iconUrl = url(g.iconUrl); g.fileUrl = url(g.fileUrl); }
        failNextCall = loseNextCheckoutAnswer = false;
        failNext.clear();
        nextUser = 1001; nextOrder = 1; nextUpload = 1; nextRecord = 1;
    }

    private String url(String u) { return u != null && u.startsWith("/") ? origin + u : u; }

    synchronized User userOf(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    // ---- envelope ----
    static JsonObject ok(JsonObject object) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", "200");
        o.addProperty("message", "success");
        if (object != null) o.add("object", object);
        return o;
    }

    static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject obj(String key, Number value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return obj("list", a);
    }

    private static <T> List<T> page(List<T> all, Req r, int defSize) {
        int num = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", defSize));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private String time(long ms) { return dateFormat.format(new Date(ms)); }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    // ---- bean writers ----
    JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("profilePhoto", u.profilePhoto);
        o.addProperty("balance", u.balance);
        o.addProperty("age", u.age);
        o.addProperty("gender", u.gender);
        o.addProperty("firstBuy", u.firstBuy);
        o.addProperty("leve", u.leve);
        o.addProperty("growth", u.growth);
        o.addProperty("email", u.email);
        o.addProperty("country", u.country);
        o.addProperty("vipStatus", 0);
        return o;
    }

    private JsonObject streamerJson(Streamer s, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("name", s.name);
        o.addProperty("profilePhoto", s.profilePhoto);
        o.addProperty("price", s.price);
        o.addProperty("age", s.age);
        o.addProperty("country", s.country);
        o.addProperty("gender", s.gender);
        o.addProperty("status", s.status);
        o.addProperty("fans", s.fans);
        if (u != null) o.addProperty("isFollow", u.follows.contains(s.id) ? 1 : 0);
        return o;
    }

    private JsonObject mediaJson(Media m, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("aliWorksId", m.aliWorksId);
        o.addProperty("aliWorksUrl", m.url);
        o.addProperty("likes", m.likes);
        o.addProperty("price", m.price);
        o.addProperty("top", m.top);
        o.addProperty("type", m.type);
        o.addProperty("isPrivate", locked(m, u) ? 1 : 0);
        return o;
    }

    private static boolean locked(Media m, User u) { return m.isPrivate == 1 && !u.unlocks.contains(m.id); }

    private String streamerName(long id) {
        Streamer s = streamers.get(id);
        return s == null ? null : s.name;
    }

    /** Spends coins, or refuses (false) when the user has too few. */
    private static boolean spend(User u, int coins) {
        if (u.balance < coins) return false;
        u.balance -= coins;
        return true;
    }

    // ---- dispatch ----
    /** key: the path after api/v1/app/client/, or "v2:" + the path after api/v2/app/client/. */
    synchronized JsonObject handle(String key, Req r) {
        User u = r.user;
        if (failNext.remove(key)) return fail("50035", "System Error");
        switch (key) {
            case "user/guest": return guest(r);
            case "feedback/version": {
                JsonObject v = new JsonObject();
                v.addProperty("id", "1");
                v.addProperty("version", seed.version);
                v.addProperty("appPackage", r.s("appPackage"));
                v.addProperty("type", r.s("type"));
                return ok(obj("response", v));
            }
            case "queryUser": return ok(obj("user", userJson(u)));
            case "user/logout": tokens.remove(r.token); return ok(null);
            case "editUser": return editUser(r, u);
            case "upload": return upload(r);
            case "feedback/new": { JsonObject f = fields(r); f.addProperty("userId", u.id); feedbacks.add(f); return ok(null); }
            case "feedback/streamer": { JsonObject f = fields(r); f.addProperty("userId", u.id); reports.add(f); return ok(null); }
            case "call/save": { JsonObject f = fields(r); f.addProperty("userId", u.id); savedCalls.add(f); return ok(null); }
            case "phoneserialnumber/addPhoneSerialSim": { JsonObject f = fields(r); f.addProperty("userId", u.id); serials.add(f); return ok(null); }
            case "kol": { JsonObject f = fields(r); f.addProperty("userId", u.id); kols.add(f); return ok(null); }
            case "balance":
            case "consume/delay": return ok(obj("coins", u.balance));
            case "getPrice": return prices(u);
            case "createOrder": return createOrder(r, u);
            case "gpDetails": return gpDetails(r, u);
            case "consume/chat": return consumeChat(r, u);
            case "consume/gift": return consumeGift(r, u);
            case "consume/unlock": return consumeUnlock(r, u);
            case "consume/call": return consumeCall(r, u);
            case "consume/online":
                u.status = r.i("status", 0);
                if (u.status == 0) u.callStreamerId = null;
                return ok(null);
            case "consume/token": {
                JsonObject t = new JsonObject();
                t.addProperty("encryptContent", "zego-token-" + r.s("userId") + "-" + r.s("streamerId"));
                t.addProperty("AppId", seed.zegoAppId);
                t.addProperty("AppSign", seed.zegoAppSign);
                return ok(obj("response", t));
            }
            case "roomcount": return ok(obj("response", obj("count", roomCount(r.l("roomId", -1)))));
            case "getListStremaerInfo": return streamerStatuses(r, u);
            case "works/unlock": return worksUnlock(r, u);
            case "streamer/hot":
                return streamerPage(r, u, Comparator.comparingInt((Streamer s) -> -s.fans).thenComparingLong(s -> s.id));
            case "v2:streamer/news":
                return streamerPage(r, u, Comparator.comparingLong((Streamer s) -> -s.id));
            case "streamer/streamer": {
                Streamer s = streamers.get(r.l("streamerId", -1));
                return s == null ? fail("404", "No such streamer") : ok(obj("steamer", streamerJson(s, u)));
            }
            case "streamer/photo": return streamerPhoto(r, u);
            case "follow": return follow(r, u, true);
            case "unfollow": return follow(r, u, false);
            case "listFollow": return listFollow(r, u);
            case "black": return block(r, u);
            case "streamer/ranking/seven": return ranking(u);
            case "election": return election(u);
            case "free_call": return ok(obj("url", seed.freeCallUrl));
            case "gif_free": return ok(obj("url", seed.gifFreeUrl));
            case "gift/search": {
                List<JsonObject> gifts = new ArrayList<>();
                for (Gift g : seed.gifts) gifts.add(gson.toJsonTree(g).getAsJsonObject());
                return ok(obj("gift", array(gifts)));
            }
            case "translate": return ok(obj("response", obj("translatedText", r.s("q"))));
            case "message/get/token": return ok(obj("user", obj("token", "imtoken-client_" + u.id)));
            case "record/recharge": return record(r, u, "recharge", recharges, x -> x.userId, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("coins", x.coins);
                o.addProperty("amount", x.amount);
                o.addProperty("time", time(x.time));
                return o;
            });
            case "record/call": return record(r, u, "call", calls, x -> x.userId, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("streamerName", streamerName(x.streamerId));
                o.addProperty("time", time(x.start));
                o.addProperty("duration", x.duration);
                o.addProperty("coins", x.coins);
                return o;
            });
            case "record/gift": return record(r, u, "gift", giftRecords, x -> x.userId, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("streamerName", streamerName(x.streamerId));
                o.addProperty("time", time(x.time));
                o.addProperty("gift", x.gift + " x" + x.count);
                o.addProperty("coins", x.coins);
                return o;
            });
            case "record/unlock": return record(r, u, "unlock", unlockRecords, x -> x.userId, x -> {
                JsonObject o = new JsonObject();
                o.addProperty("streamerName", streamerName(x.streamerId));
                o.addProperty("time", time(x.time));
                Media m = media.get(x.mediaId);
                o.addProperty("url", m == null ? null : m.url);
                o.addProperty("coins", x.coins);
                return o;
            });
            default: return null;
        }
    }

    /** The request's fields as one object: the JSON body as sent, else the string fields. */
    private static JsonObject fields(Req r) {
        if (r.body != null) return r.body.deepCopy();
        JsonObject o = new JsonObject();
        r.p.forEach(o::addProperty);
        return o;
    }

    // ---- users ----
    private JsonObject guest(Req r) {
        String loginId = r.s("loginId");
        if (loginId == null || loginId.trim().isEmpty()) return fail("400", "loginId is required");
        User u = users.values().stream().filter(x -> loginId.equals(x.loginId)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = nextUser++;
            u.userId = 80000000L + u.id;
            u.loginId = loginId;
            u.nickName = "Guest" + u.userId;
            u.age = r.i("age", 20);
            u.balance = seed.newUserCoins;
            users.put(u.id, u);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.add("userResponse", userJson(u));
        o.addProperty("role", 1);
        return ok(o);
    }

    private JsonObject editUser(Req r, User u) {
        if (r.s("nickName") != null) u.nickName = r.s("nickName");
        if (r.s("age") != null) u.age = r.i("age", u.age);
        if (r.s("email") != null) u.email = r.s("email");
        if (r.s("gender") != null) u.gender = r.i("gender", u.gender);
        if (r.s("country") != null) u.country = r.s("country");
        if (r.s("tags") != null) u.tags = r.s("tags");
        if (r.s("profilePhoto") != null) u.profilePhoto = r.s("profilePhoto");
        if (r.s("phone") != null) u.phone = r.s("phone");
        if (r.s("birthday") != null) u.birthday = r.s("birthday");
        return ok(null);
    }

    private JsonObject upload(Req r) {
        if (r.file == null) return fail("400", "file_data is required");
        String name = "up" + (nextUpload++) + "_" + (r.fileName == null ? "file" : r.fileName.replaceAll("[^A-Za-z0-9._-]", ""));
        uploads.put(name, new Upload(r.file, r.fileType == null ? "application/octet-stream" : r.fileType));
        return ok(obj("url", origin + "/app/files/" + name));
    }

    // ---- purchases ----
    private JsonObject prices(User u) {
        List<JsonObject> list = new ArrayList<>();
        for (Pack p : seed.packs) if (p.activity != 1 || u.firstBuy == 0) list.add(gson.toJsonTree(p).getAsJsonObject());
        return ok(obj("prices", array(list)));
    }

    private JsonObject createOrder(Req r, User u) {
        long packId = r.l("rechargeId", -1);
        if (seed.packs.stream().noneMatch(p -> p.id == packId)) return fail("400", "No such recharge item");
        Order o = new Order();
        o.orderId = "OD" + System.currentTimeMillis() + "-" + (nextOrder++);
        o.userId = u.id;
        o.packId = packId;
        orders.put(o.orderId, o);
        return ok(obj("orderId", o.orderId));
    }

    private JsonObject gpDetails(Req r, User u) {
        Order o = orders.get(r.s("orderId"));
        if (o == null || o.userId != u.id) return fail("400", "No such order");
        Pack p = seed.packs.stream().filter(x -> x.id == o.packId).findFirst().orElse(null);
        if (p == null || !p.productId.equals(r.s("productId"))) return fail("400", "Product does not match the order");
        String token = r.s("token");
        if (token == null || token.trim().isEmpty()) return fail("400", "Purchase token is required");
        if (usedPurchaseTokens.contains(token)) return fail("400", "Purchase token already used");
        if (o.paid) return fail("400", "Order already paid");
        usedPurchaseTokens.add(token);
        o.paid = true;
        u.balance += p.real + p.free;
        u.firstBuy = 1;
        RechargeRecord rr = new RechargeRecord();
        rr.userId = u.id;
        rr.time = System.currentTimeMillis();
        rr.orderId = o.orderId;
        rr.coins = p.real + p.free;
        rr.amount = "$" + p.price;
        recharges.add(rr);
        if (loseNextCheckoutAnswer) {
            loseNextCheckoutAnswer = false;
            throw new IllegalStateException("Connection lost after checkout");
        }
        return ok(obj("coins", u.balance));
    }

    // ---- consumption ----
    private JsonObject consumeChat(Req r, User u) {
        long sid = r.l("streamerId", -1);
        if (!streamers.containsKey(sid)) return fail("404", "No such streamer");
        if (!spend(u, 2)) return fail("60666", "Insufficient balance");
        JsonObject c = new JsonObject();
        c.addProperty("chat", 1);
        c.addProperty("rongUserId", "streamer_" + sid);
        return ok(obj("response", c));
    }

    private JsonObject consumeGift(Req r, User u) {
        long sid = r.l("streamerId", -1);
        Gift g = seed.gifts.stream().filter(x -> x.id.equals(r.s("id"))).findFirst().orElse(null);
        if (g == null || !streamers.containsKey(sid)) return fail("404", "No such gift or streamer");
        int count = Math.max(1, r.i("count", 1));
        if (!spend(u, g.coins * count)) return fail("60666", "Insufficient balance");
        GiftRecord gr = new GiftRecord();
        gr.userId = u.id;
        gr.streamerId = sid;
        gr.time = System.currentTimeMillis();
        gr.gift = g.name;
        gr.count = count;
        gr.coins = g.coins * count;
        giftRecords.add(gr);
        return ok(obj("coins", u.balance));
    }

    private JsonObject consumeUnlock(Req r, User u) {
        Media m = media.get(r.l("articleId", -1));
        if (m == null) return fail("404", "No such work");
        if (!locked(m, u)) return ok(null);
        if (!spend(u, m.price)) return fail("60666", "Insufficient balance");
        u.unlocks.add(m.id);
        UnlockRecord ur = new UnlockRecord();
        ur.userId = u.id;
        ur.mediaId = m.id;
        ur.streamerId = m.streamerId;
        ur.time = System.currentTimeMillis();
        ur.coins = m.price;
        unlockRecords.add(ur);
        return ok(null);
    }

    private JsonObject consumeCall(Req r, User u) {
        if (failNextCall) {
            failNextCall = false;
            return fail("50035", "System Error");
        }
        Streamer s = streamers.get(r.l("streamerId", -1));
        if (s == null) return fail("404", "No such streamer");
        CallRecord c = null;
        if (r.s("id") != null) {
            int id = r.i("id", -1);
            c = calls.stream().filter(x -> x.recordId == id && x.userId == u.id).findFirst().orElse(null);
            if (c == null || c.streamerId != s.id) return fail("400", "No such call record");
        }
        int seconds = Math.max(1, r.i("callTime", 60));
        int price = s.price * ((seconds + 59) / 60);
        if (!spend(u, price)) return fail("50036", "No Diamonds");
        long now = System.currentTimeMillis();
        if (c == null) {
            c = new CallRecord();
            c.recordId = nextRecord++;
            c.userId = u.id;
            c.streamerId = s.id;
            c.start = now;
            calls.add(c);
        }
        c.last = now;
        c.duration += seconds;
        c.coins += price;
        u.status = 1;
        u.callStreamerId = s.id;
        JsonObject o = new JsonObject();
        o.addProperty("recordId", c.recordId);
        o.addProperty("coins", u.balance);
        return ok(o);
    }

    /** Users in a call with that streamer: busy (consume/online) and last billed (consume/call) for it. */
    synchronized int roomCount(long streamerId) {
        return (int) users.values().stream()
                .filter(x -> x.status == 1 && x.callStreamerId != null && x.callStreamerId == streamerId).count();
    }

    private JsonObject streamerStatuses(Req r, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : (r.s("ids") == null ? "" : r.s("ids")).split(",")) {
            Streamer s;
            try { s = streamers.get(Long.parseLong(id.trim())); } catch (NumberFormatException e) { continue; }
            if (s == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(s.id));
            o.addProperty("name", s.name);
            o.addProperty("status", s.status);
            o.addProperty("profilePhoto", s.profilePhoto);
            o.addProperty("isPraise", u.follows.contains(s.id) ? 1 : 0);
            o.addProperty("price", s.price);
            list.add(o);
        }
        return ok(obj("users", array(list)));
    }

    private JsonObject worksUnlock(Req r, User u) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : (r.s("ids") == null ? "" : r.s("ids")).split(",")) {
            Media m;
            try { m = media.get(Long.parseLong(id.trim())); } catch (NumberFormatException e) { continue; }
            if (m == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", m.id);
            o.addProperty("aliWorksUrl", m.url);
            o.addProperty("isPrivate", locked(m, u) ? 1 : 0);
            o.addProperty("type", m.type);
            list.add(o);
        }
        return ok(obj("response", array(list)));
    }

    // ---- streamers ----
    private JsonObject streamerPage(Req r, User u, Comparator<Streamer> order) {
        List<Streamer> all = streamers.values().stream().filter(s -> !u.blocks.contains(s.id)).sorted(order)
                .collect(Collectors.toList());
        List<JsonObject> items = new ArrayList<>();
        for (Streamer s : page(all, r, 30)) items.add(streamerJson(s, u));
        JsonObject o = new JsonObject();
        o.add("pageData", array(items));
        o.addProperty("total", all.size());
        o.addProperty("pageNum", Math.max(1, r.i("pageNum", 1)));
        return ok(o);
    }

    private JsonObject streamerPhoto(Req r, User u) {
        long sid = r.l("streamerId", -1);
        List<Media> all = media.values().stream().filter(m -> m.streamerId == sid)
                .sorted(Comparator.comparingInt((Media m) -> -m.top).thenComparingLong(m -> m.id))
                .collect(Collectors.toList());
        List<JsonObject> items = new ArrayList<>();
        for (Media m : page(all, r, 30)) items.add(mediaJson(m, u));
        JsonObject o = new JsonObject();
        o.add("pageData", array(items));
        o.addProperty("total", all.size());
        return ok(o);
    }

    private JsonObject follow(Req r, User u, boolean follow) {
        Streamer s = streamers.get(r.l("streamerId", -1));
        if (s == null) return fail("404", "No such streamer");
        if (follow && u.follows.add(s.id)) s.fans++;
        if (!follow && u.follows.remove(s.id)) s.fans--;
        return ok(null);
    }

    private JsonObject listFollow(Req r, User u) {
        List<Streamer> all = new ArrayList<>();
        for (Long id : u.follows) if (streamers.containsKey(id)) all.add(0, streamers.get(id));
        if (r.s("id") != null) all.removeIf(s -> !String.valueOf(s.id).equals(r.s("id")));
        if (r.s("nickName") != null) all.removeIf(s -> !s.name.toLowerCase().contains(r.s("nickName").toLowerCase()));
        List<JsonObject> items = new ArrayList<>();
        for (Streamer s : r.s("pageNum") == null ? all : page(all, r, 10)) items.add(streamerJson(s, u));
        return ok(obj("streamers", list(items)));
    }

    private JsonObject block(Req r, User u) {
        Streamer s = streamers.get(r.l("streamerId", -1));
        if (s == null) return fail("404", "No such streamer");
        u.blocks.add(s.id);
        if (u.follows.remove(s.id)) s.fans--;
        return ok(null);
    }

    /** Coins spent on each streamer (gifts and calls) in the last 7 days, most first. */
    private JsonObject ranking(User u) {
        long since = System.currentTimeMillis() - WEEK;
        Map<Long, Long> spent = new HashMap<>();
        for (Streamer s : streamers.values()) spent.put(s.id, 0L);
        for (GiftRecord g : giftRecords) if (g.time >= since) spent.merge(g.streamerId, (long) g.coins, Long::sum);
        for (CallRecord c : calls) if (c.last >= since) spent.merge(c.streamerId, (long) c.coins, Long::sum);
        List<JsonObject> list = new ArrayList<>();
        spent.entrySet().stream().filter(e -> streamers.containsKey(e.getKey()) && !u.blocks.contains(e.getKey()))
                .sorted(Comparator.comparingLong((Map.Entry<Long, Long> e) -> -e.getValue()).thenComparingLong(Map.Entry::getKey))
                .forEach(e -> {
                    Streamer s = streamers.get(e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("streamerId", s.id);
                    o.addProperty("addCoins", e.getValue());
                    o.addProperty("streamerName", s.name);
                    o.addProperty("isfollow", u.follows.contains(s.id) ? 1 : 0);
                    o.addProperty("imgUrl", s.profilePhoto);
                    list.add(o);
                });
        return ok(obj("response", array(list)));
    }

    /** An online streamer this user has not blocked, offered as an incoming call. */
    private JsonObject election(User u) {
        Streamer s = streamers.values().stream().filter(x -> x.status == 1 && !u.blocks.contains(x.id))
                .min(Comparator.comparingLong(x -> x.id)).orElse(null);
        if (s == null) return fail("404", "No streamer online");
        String video = media.values().stream().filter(m -> m.streamerId == s.id && m.type == 1 && m.isPrivate == 0)
                .map(m -> m.url).findFirst().orElse(seed.freeCallUrl);
        JsonObject o = new JsonObject();
        o.addProperty("streamerId", s.id);
        o.addProperty("aliWorksUrl", s.profilePhoto);
        o.addProperty("type", 1);
        o.addProperty("price", s.price);
        o.addProperty("rongyunId", "streamer_" + s.id);
        o.addProperty("streamerName", s.name);
        o.addProperty("summary", video);
        return ok(obj("worksResponse", o));
    }

    // ---- records ----
    interface Writer<T> { JsonObject write(T t); }
    interface Owner<T> { long of(T t); }

    private <T> JsonObject record(Req r, User u, String key, List<T> all, Owner<T> owner, Writer<T> writer) {
        List<T> mine = new ArrayList<>();
        for (T t : all) if (owner.of(t) == u.id) mine.add(0, t);
        List<JsonObject> items = new ArrayList<>();
        for (T t : page(mine, r, 10)) items.add(writer.write(t));
        return ok(obj(key, list(items)));
    }

    /** The records of one user, oldest first (for tests). */
    synchronized <T> List<T> of(List<T> all, Owner<T> owner, long userId) {
        return all.stream().filter(t -> owner.of(t) == userId).collect(Collectors.toList());
    }

}

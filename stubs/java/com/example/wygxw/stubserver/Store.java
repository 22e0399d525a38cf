// Stand-in for the app's server, which can't be had: the in-memory store behind StubServer, written
// from the app's callers (request keys, bean JSON names, codes). Not the real server.
package com.example.wygxw.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Everything the server stand-in knows, seeded from /seed.json: users, classifies, labels, the five
 * kinds of content, and the relations between them. Rows are Gson objects; ids are ints, times are
 * epoch seconds, images are stored as file names and turned into URLs when rendered.
 */
final class Store {

    /** Content kind of each root class, as DataInfo.contentType: portrait, picture, text, nickname, wallpaper. */
    static final Map<Integer, Integer> CONTENT_TYPE = Map.of(24, 1, 85, 2, 1, 3, 2, 4, 93, 5);

    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> classifies = new LinkedHashMap<>();
    final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final List<JsonObject> collects = new ArrayList<>(), praises = new ArrayList<>(), follows = new ArrayList<>(),
            saves = new ArrayList<>(), history = new ArrayList<>(), comments = new ArrayList<>(),
            notices = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>(),
            devices = new ArrayList<>(), packages = new ArrayList<>(), banners = new ArrayList<>(),
            sysNotices = new ArrayList<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Uploaded files by name; seed images are read from /img/ on the class path. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Content hash of every known image (seed and upload) to its file name. */
    final Map<String, String> fileByHash = new HashMap<>();
    /** Last verification code per phone: code and issue time. */
    final Map<String, String[]> codes = new HashMap<>();
    /** Matching searches used, by "userId:date". */
    final Map<String, Integer> findCounts = new HashMap<>();
    JsonObject config, version, shareApp;
    String base = "http://localhost:8090/";
    private int nextId = 100000;

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json missing", e);
        }
        long now = now();
        config = seed.getAsJsonObject("config");
        version = seed.getAsJsonObject("version");
        shareApp = seed.getAsJsonObject("shareApp");
        for (JsonElement e : seed.getAsJsonArray("classifies")) put(classifies, e.getAsJsonObject(), "id");
        for (JsonElement e : seed.getAsJsonArray("labels")) put(labels, e.getAsJsonObject(), "id");
        for (JsonElement e : seed.getAsJsonArray("packages")) packages.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("banners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("sysNotices")) sysNotices.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            int days = i(u, "vipDays");
            u.addProperty("vipExpire", days > 0 ? now + days * 86400L : 0);
            if (!u.has("vipType")) u.addProperty("vipType", "0");
            if (!u.has("canRelease")) u.addProperty("canRelease", true);
            put(users, u, "userId");
            welcome(i(u, "userId"));
        }
        for (JsonElement e : seed.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            it.addProperty("releaseTime", now - i(it, "ago") * 3600L);
            for (String k : new String[]{"title", "contentOne", "contentTwo"}) if (!it.has(k)) it.addProperty(k, "");
            it.addProperty("cover", it.getAsJsonArray("images").size() > 0 ? it.getAsJsonArray("images").get(0).getAsString() : "");
            put(items, it, "id");
            for (JsonElement name : it.getAsJsonArray("images")) fileByHash.putIfAbsent(hash(file(name.getAsString())), name.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("collects")) {
            JsonObject c = e.getAsJsonObject();
            collects.add(row("id", newId(), "userId", i(c, "userId"), "itemId", i(c, "itemId"), "time", now - i(c, "ago") * 3600L));
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray f = e.getAsJsonArray();
            follows.add(row("userId", f.get(0).getAsInt(), "toUid", f.get(1).getAsInt(), "time", now - 86400));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.add(row("id", i(c, "id"), "itemId", i(c, "itemId"), "userId", i(c, "userId"), "content", s(c, "content"),
                    "parentId", i(c, "parentId"), "replyId", i(c, "replyId"), "time", now - i(c, "ago") * 3600L));
        }
    }

    // ---- small helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int newId() {
        return ++nextId;
    }

    private static void put(Map<Integer, JsonObject> map, JsonObject o, String key) {
        map.put(o.get(key).getAsInt(), o);
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** Builds a row from key/value pairs. */
    static JsonObject row(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v != null) o.addProperty((String) kv[k], v.toString());
        }
        return o;
    }

    static List<JsonObject> where(List<JsonObject> rows, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (p.test(r)) out.add(r);
        return out;
    }

    static JsonObject first(List<JsonObject> rows, Predicate<JsonObject> p) {
        for (JsonObject r : rows) if (p.test(r)) return r;
        return null;
    }

    static String hash(byte[] data) {
        if (data == null) return "";
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Bytes of an uploaded or seeded image, or null. */
    byte[] file(String name) {
        if (files.containsKey(name)) return files.get(name);
        if (name.contains("/") || name.contains("..")) return null;
        try (InputStream in = Store.class.getResourceAsStream("/img/" + name)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** File name to URL; a path starting with "/" is made absolute; "" stays "". */
    String url(String name) {
        if (name.isEmpty() || name.startsWith("http")) return name;
        return name.startsWith("/") ? base + name.substring(1) : base + "files/" + name;
    }

    /** URL back to the stored file name. */
    static String fileName(String url) {
        int at = url.lastIndexOf("/files/");
        return at >= 0 ? url.substring(at + 7) : url;
    }

    static String date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    // ---- classes and relations ----

    int root(int classId) {
        JsonObject c = classifies.get(classId);
        return c == null || i(c, "parentId") == 0 ? classId : i(c, "parentId");
    }

    /** True when the item's classify is classId or a child of classId. */
    boolean inClass(JsonObject it, int classId) {
        int c = i(it, "classifyId");
        return c == classId || root(c) == classId;
    }

    int contentType(JsonObject it) {
        return CONTENT_TYPE.getOrDefault(root(i(it, "classifyId")), 0);
    }

    boolean isVip(JsonObject u) {
        return u != null && l(u, "vipExpire") > now();
    }

    boolean following(int a, int b) {
        return first(follows, f -> i(f, "userId") == a && i(f, "toUid") == b) != null;
    }

    /** 0 not following, 1 following, 2 following each other. */
    int followState(int viewer, int target) {
        if (viewer == 0 || !following(viewer, target)) return 0;
        return following(target, viewer) ? 2 : 1;
    }

    JsonObject collect(int userId, int itemId) {
        return first(collects, c -> i(c, "userId") == userId && i(c, "itemId") == itemId);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (!phone.isEmpty() && phone.equals(s(u, "phone"))) return u;
        return null;
    }

    /** Copies the system notices to a user's inbox. */
    void welcome(int userId) {
        for (JsonObject t : sysNotices) {
            notices.add(row("msgId", newId(), "toUid", userId, "msgType", 0, "type", 0, "fromUid", 0, "itemId", 0,
                    "title", s(t, "title"), "comment", s(t, "comment"), "time", now() - i(t, "ago") * 3600L, "read", false));
        }
    }

    void notify(int toUid, int fromUid, int msgType, int type, int itemId, String comment, JsonObject commentReply) {
        if (toUid == fromUid || !users.containsKey(toUid)) return;
        JsonObject n = row("msgId", newId(), "toUid", toUid, "msgType", msgType, "type", type, "fromUid", fromUid,
                "itemId", itemId, "comment", comment, "time", now(), "read", false);
        if (commentReply != null) n.add("commentReply", commentReply);
        notices.add(n);
    }

    /** Removes an item and everything that points at it. */
    void deleteItem(int id) {
        items.remove(id);
        for (List<JsonObject> rows : List.of(collects, praises, saves, history, comments, notices)) {
            rows.removeIf(r -> i(r, "itemId") == id);
        }
    }

    // ---- rendering (JSON names are the app's bean property names) ----

    JsonObject userJson(JsonObject u, JsonObject viewer, boolean self) {
        int id = i(u, "userId");
        boolean vip = isVip(u);
        JsonObject o = row("userId", id, "userName", s(u, "userName"), "portrait", url(s(u, "portrait")), "sex", s(u, "sex"),
                "autograph", s(u, "introduction"), "introduction", s(u, "introduction"), "background", url(s(u, "background")),
                "isVip", vip ? 1 : 0, "vipType", vip ? s(u, "vipType") : "0", "expireDate", vip ? date(l(u, "vipExpire")) : "",
                "fansNum", where(follows, f -> i(f, "toUid") == id).size(),
                "followNum", where(follows, f -> i(f, "userId") == id).size(),
                "praiseNum", where(collects, c -> items.containsKey(i(c, "itemId")) && i(items.get(i(c, "itemId")), "userId") == id).size(),
                "isFollow", viewer == null ? 0 : followState(i(viewer, "userId"), id));
        if (self) {
            o.addProperty("phone", s(u, "phone"));
            o.addProperty("token", s(u, "token"));
            o.addProperty("qqBindStatus", s(u, "qq").isEmpty() ? 0 : 1);
            o.addProperty("weChatBindStatus", s(u, "weixin").isEmpty() ? 0 : 1);
            o.addProperty("sinaBindStatus", s(u, "sina").isEmpty() ? 0 : 1);
        }
        return o;
    }

    JsonObject labelJson(JsonObject lb) {
        JsonObject c = classifies.get(i(lb, "classifyId"));
        return row("id", i(lb, "id"), "name", s(lb, "name"), "classifyId", i(lb, "classifyId"), "classifyName", s(c, "name"));
    }

    JsonObject itemJson(JsonObject it, JsonObject viewer) {
        int id = i(it, "id");
        int me = i(viewer, "userId");
        JsonObject author = users.get(i(it, "userId"));
        JsonArray images = new JsonArray();
        for (JsonElement e : it.getAsJsonArray("images")) images.add(url(e.getAsString()));
        JsonArray labelList = new JsonArray();
        for (JsonElement e : it.getAsJsonArray("labelIds")) {
            JsonObject lb = labels.get(e.getAsInt());
            if (lb != null) labelList.add(labelJson(lb));
        }
        String cover = url(s(it, "cover"));
        String title = s(it, "title");
        JsonObject share = row("contentTitle", title.isEmpty() ? s(it, "contentOne") : title,
                "desc", s(classifies.get(i(it, "classifyId")), "name"), "targetUrl", base + "content/" + id,
                "coverUrl", cover.isEmpty() ? url("logo.png") : cover, "minaUrl", "");
        return row("id", id, "classifyId", i(it, "classifyId"), "classifyName", s(classifies.get(i(it, "classifyId")), "name"),
                "contentType", contentType(it), "userId", i(it, "userId"), "userName", s(author, "userName"),
                "portrait", url(s(author, "portrait")), "autograph", s(author, "introduction"), "isVip", isVip(author) ? 1 : 0,
                "title", title, "contentOne", s(it, "contentOne"), "contentTwo", s(it, "contentTwo"), "coverImg", cover,
                "images", images, "downloadUrl", images.deepCopy(), "imgTotal", images.size(), "labelList", labelList,
                "collectNum", where(collects, c -> i(c, "itemId") == id).size(),
                "commentNum", where(comments, c -> i(c, "itemId") == id).size(), "shareNum", i(it, "shareNum"),
                "isCollect", collect(me, id) != null ? 1 : 0, "isFollow", followState(me, i(it, "userId")),
                "isBest", i(it, "isBest"), "isShow", 1, "releaseTime", l(it, "releaseTime"), "itemType", 1, "spanSize", 1,
                "zId", String.valueOf(id), "shareInfo", share);
    }

    JsonArray itemsJson(List<JsonObject> list, JsonObject viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject it : list) a.add(itemJson(it, viewer));
        return a;
    }

    /** Replies of a comment, oldest first. */
    List<JsonObject> replies(int commentId) {
        List<JsonObject> r = where(comments, c -> i(c, "parentId") == commentId);
        r.sort(Comparator.comparingLong((JsonObject c) -> l(c, "time")).thenComparingInt(c -> i(c, "id")));
        return r;
    }

    JsonObject commentJson(JsonObject c) {
        JsonObject author = users.get(i(c, "userId"));
        int owner = i(items.get(i(c, "itemId")), "userId");
        List<JsonObject> replies = replies(i(c, "id"));
        JsonArray first = new JsonArray();
        for (JsonObject r : replies.subList(0, Math.min(3, replies.size()))) first.add(replyJson(r));
        boolean isAuthor = i(c, "userId") == owner;
        return row("id", i(c, "id"), "userId", i(c, "userId"), "userName", s(author, "userName"),
                "portrait", url(s(author, "portrait")), "content", s(c, "content"), "releaseTime", l(c, "time"),
                "replyTotal", String.valueOf(replies.size()), "commentReplyList", first, "infoUserId", String.valueOf(owner),
                "author", isAuthor, "isAuthor", isAuthor);
    }

    JsonObject replyJson(JsonObject r) {
        JsonObject author = users.get(i(r, "userId"));
        int owner = i(items.get(i(r, "itemId")), "userId");
        JsonObject target = first(comments, c -> i(c, "id") == i(r, "replyId") && i(r, "replyId") != 0);
        boolean isAuthor = i(r, "userId") == owner;
        JsonObject o = row("replyId", i(r, "id"), "userId", i(r, "userId"), "userName", s(author, "userName"),
                "userPic", url(s(author, "portrait")), "content", s(r, "content"), "addTime", l(r, "time"),
                "author", isAuthor, "isAuthor", isAuthor, "itemType", target != null ? 1 : 0);
        if (target != null) {
            o.add("replyUser", row("userId", String.valueOf(i(target, "userId")),
                    "userName", s(users.get(i(target, "userId")), "userName")));
        }
        return o;
    }

    JsonObject noticeJson(JsonObject n) {
        int from = i(n, "fromUid");
        JsonObject who = from == 0 ? row("userId", 0, "userName", "官方通知", "portrait", url("logo.png"))
                : userJson(users.containsKey(from) ? users.get(from) : row("userId", from, "userName", "用户已注销"), null, false);
        JsonObject it = items.get(i(n, "itemId"));
        JsonObject o = row("msgId", i(n, "msgId"), "type", i(n, "type"), "title", s(n, "title"), "comment", s(n, "comment"),
                "replyContent", s(n, "replyContent"), "time", l(n, "time"), "userInfo", who,
                "dataId", it == null ? 0 : i(it, "id"), "classifyId", i(it, "classifyId"));
        if (it != null) {
            o.add("dataInfo", itemJson(it, null));
            // Comment notices name the root class; collect notices name the content type.
            o.addProperty("contentType", String.valueOf(i(n, "msgType") == 1 ? root(i(it, "classifyId")) : contentType(it)));
        } else {
            o.addProperty("contentType", i(n, "msgType") == 3 ? "0" : "");
        }
        if (n.has("commentReply")) o.add("commentReply", n.get("commentReply"));
        return o;
    }
}

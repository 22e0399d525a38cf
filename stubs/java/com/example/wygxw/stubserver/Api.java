// Stand-in for the app's server, which can't be had: answers the 80 APIService calls from the Store,
// written from the app's callers (request keys, bean JSON names, the codes the app checks).
package com.example.wygxw.stubserver;

import static com.example.wygxw.stubserver.Store.b;
import static com.example.wygxw.stubserver.Store.first;
import static com.example.wygxw.stubserver.Store.i;
import static com.example.wygxw.stubserver.Store.l;
import static com.example.wygxw.stubserver.Store.row;
import static com.example.wygxw.stubserver.Store.s;
import static com.example.wygxw.stubserver.Store.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.umeng.umverify.UMVerifyHelper;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * One handler for every call: {@link #handle} dispatches on the method name and wraps the result in
 * the app's envelope {"code","message","data"}. Calls that need a user check rnd + userId and answer
 * 10002 without them.
 */
final class Api {

    /** An answer with a non-zero code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The request: JSON body (or multipart fields) plus any uploaded files. */
    static final class Req {
        final JsonObject p;
        final List<StubServer.Part> files;

        Req(JsonObject p, List<StubServer.Part> files) {
            this.p = p;
            this.files = files;
        }

        String str(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String k, int def) {
            String v = str(k).trim();
            try {
                return v.isEmpty() ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = p.get(k);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            } else if (!str(k).isEmpty()) {
                out.add(str(k));
            }
            return out;
        }
    }

    /** Returned by {@link #call} for a method name it doesn't know. */
    private static final JsonObject UNKNOWN = new JsonObject();

    private final Store st;

    Api(Store store) {
        this.st = store;
    }

    /** The envelope for one call, or null when no such method exists. */
    JsonObject handle(String method, Req r) {
        synchronized (st) {
            JsonObject o = new JsonObject();
            try {
                JsonElement data = call(method, r);
                if (data == UNKNOWN) return null;
                o.addProperty("code", 0);
                o.addProperty("message", "成功");
                if (data != null) o.add("data", data);
            } catch (Fail f) {
                o.addProperty("code", f.code);
                o.addProperty("message", f.getMessage());
            }
            return o;
        }
    }

    private JsonElement call(String m, Req r) {
        switch (m) {
            // ---- start-up, config ----
            case "getConfig": return st.config;
            case "checkVersion": {
                // Only a version newer than the app's is offered; otherwise versionName is left out.
                JsonObject v = withUrls(st.version, "apkUrl");
                if (!newer(s(st.version, "versionName"), r.str("appVersion"))) v.remove("versionName");
                return v;
            }
            case "share": return withUrls(st.shareApp, "targetUrl", "coverUrl");
            case "getBannerList": {
                JsonArray a = new JsonArray();
                for (JsonObject bn : st.banners) a.add(row("img", st.url(s(bn, "img")), "type", i(bn, "type"), "url", st.url(s(bn, "url"))));
                return a;
            }
            case "bindPhone":
            case "regDevice": {
                String device = r.str("deviceId");
                if (device.isEmpty()) throw new Fail(10001, "设备号为空");
                st.devices.removeIf(d -> s(d, "deviceId").equals(device));
                st.devices.add(row("deviceId", device, "deviceType", r.num("deviceType", 0), "userId", i(me(r), "userId")));
                return null;
            }
            case "unBindPhone": {
                int uid = i(me(r), "userId");
                if (uid != 0) st.devices.removeIf(d -> i(d, "userId") == uid);
                return null;
            }

            // ---- classes, labels, feeds ----
            case "getClassifyList":
            case "getChildClassifyList": {
                int cid = r.num("classId", 0);
                JsonArray a = new JsonArray();
                for (JsonObject c : st.classifies.values()) {
                    if (i(c, "parentId") == cid && cid != 0) a.add(row("id", i(c, "id"), "name", s(c, "name"), "iconId", 0));
                }
                return a;
            }
            case "getLabelList": {
                int cid = r.num("classId", 0);
                JsonArray a = new JsonArray();
                for (JsonObject lb : st.labels.values()) {
                    int c = i(lb, "classifyId");
                    if (c == cid || st.root(c) == cid) a.add(st.labelJson(lb));
                }
                return a;
            }
            case "getClassifyDataList": return st.itemsJson(page(sorted(r.num("type", 0), r), r, 14), me(r));
            case "getRecommendList": {
                String key = r.str("key").isEmpty() ? Long.toString(System.nanoTime(), 36) : r.str("key");
                List<JsonObject> list = inClass(r.num("classId", 0));
                Collections.shuffle(list, new Random(key.hashCode()));
                JsonObject o = new JsonObject();
                o.addProperty("key", key);
                o.add("recommendList", st.itemsJson(page(list, r, 14), me(r)));
                return o;
            }
            case "getDataByLabel": {
                int label = r.num("labelId", 0);
                List<JsonObject> list = latest(where(new ArrayList<>(st.items.values()), it -> hasLabel(it, label)));
                return st.itemsJson(page(list, r, 14), me(r));
            }
            case "followInfoList": {
                JsonObject u = need(r);
                int cid = r.num("classId", 0);
                List<JsonObject> list = latest(where(inClass(cid), it -> st.following(i(u, "userId"), i(it, "userId"))));
                return st.itemsJson(page(list, r, 14), u);
            }
            case "search": {
                String key = r.str("keyWord").trim().toLowerCase();
                if (key.isEmpty()) throw new Fail(10001, "请输入搜索关键词");
                if (r.num("type", 1) == 2) {
                    JsonArray a = new JsonArray();
                    List<JsonObject> found = where(new ArrayList<>(st.users.values()),
                            u -> s(u, "userName").toLowerCase().contains(key) || String.valueOf(i(u, "userId")).equals(key));
                    for (JsonObject u : page(found, r, 14)) a.add(st.userJson(u, me(r), false));
                    return a;
                }
                List<JsonObject> list = latest(where(inClass(r.num("classId", 0)), it -> matches(it, key)));
                return st.itemsJson(page(list, r, 14), me(r));
            }
            case "searchHotList": return searchHot(r.num("classId", 0));
            case "getRankingList": {
                List<JsonObject> list = new ArrayList<>(st.users.values());
                boolean byFans = r.num("type", 2) == 2;
                list.sort(Comparator.comparingInt((JsonObject u) -> -gold(u, byFans)).thenComparingInt(u -> i(u, "userId")));
                JsonArray a = new JsonArray();
                for (JsonObject u : list.subList(0, Math.min(20, list.size()))) {
                    a.add(row("userId", i(u, "userId"), "nickname", s(u, "userName"), "portrait", st.url(s(u, "portrait")), "gold", gold(u, byFans)));
                }
                return a;
            }

            // ---- details ----
            case "getPortraitDetail": return detail(r, false);
            case "getRaiseDetail": return detail(r, true);
            case "getRelatedRecommend": {
                JsonObject it = item(r);
                List<JsonObject> list = recommended(where(inClass(st.root(i(it, "classifyId"))), x -> x != it));
                list.sort(Comparator.comparingInt(x -> i(x, "classifyId") == i(it, "classifyId") ? 0 : 1));
                return st.itemsJson(page(list, r, 14), me(r));
            }
            case "wallPaperList": return wallPapers(r);
            case "reportBrowsing": browse(need(r), i(item(r), "id")); return null;
            case "shareReport": {
                JsonObject it = item(r);
                it.addProperty("shareNum", i(it, "shareNum") + 1);
                return null;
            }
            case "saveImageReport": {
                JsonObject it = item(r);
                it.addProperty("saveNum", i(it, "saveNum") + 1);
                JsonObject u = me(r);
                if (u != null) {
                    st.saves.removeIf(x -> i(x, "userId") == i(u, "userId") && i(x, "itemId") == i(it, "id"));
                    st.saves.add(row("id", st.newId(), "userId", i(u, "userId"), "itemId", i(it, "id"), "type", r.str("type"),
                            "url", Store.fileName(r.str("url")), "time", Store.now()));
                }
                return null;
            }
            case "delCategory": {
                JsonObject u = need(r);
                JsonObject it = item(r);
                if (i(it, "userId") != i(u, "userId")) throw new Fail(10010, "只能删除自己发布的内容");
                st.deleteItem(i(it, "id"));
                return null;
            }
            case "report": {
                int reason = r.num("reason", 0);
                if (reason < 1 || reason > 4) throw new Fail(10001, "请选择举报类别");
                if (r.str("supplement").trim().isEmpty()) throw new Fail(10001, "举报内容不能为空");
                item(r);
                if ("2".equals(r.str("reportType")) && first(st.comments, c -> i(c, "id") == r.num("plId", 0)) == null) {
                    throw new Fail(10005, "评论不存在");
                }
                st.reports.add(row("id", st.newId(), "userId", i(me(r), "userId"), "itemId", r.num("id", 0), "reason", reason,
                        "supplement", r.str("supplement"), "reportType", r.str("reportType"), "plId", r.num("plId", 0), "time", Store.now()));
                return null;
            }

            // ---- likes, collects, praises ----
            case "addCollect": {
                JsonObject u = need(r);
                JsonObject it = item(r);
                if (st.collect(i(u, "userId"), i(it, "id")) != null) throw new Fail(20007, "已经收藏过了");
                setCollect(u, it, true);
                return st.itemJson(it, u);
            }
            case "cancelCollect": {
                JsonObject u = need(r);
                JsonObject it = item(r);
                if (st.collect(i(u, "userId"), i(it, "id")) == null) throw new Fail(20008, "还没有收藏");
                setCollect(u, it, false);
                return null;
            }
            case "favorite":
            case "collection": {
                JsonObject u = need(r);
                JsonObject it = item(r);
                String action = r.str("action");
                if (!"favorite".equals(action) && !"unFavorite".equals(action)) throw new Fail(10001, "参数错误");
                setCollect(u, it, "favorite".equals(action));
                if (m.equals("favorite")) return null;
                JsonObject d = st.itemJson(it, u);
                return row("id", i(it, "id"), "isCollect", i(d, "isCollect"), "collectNum", i(d, "collectNum"));
            }
            case "addPraise":
            case "cancelPraise": {
                JsonObject u = need(r);
                JsonObject it = item(r);
                int uid = i(u, "userId"), id = i(it, "id");
                JsonObject had = first(st.praises, x -> i(x, "userId") == uid && i(x, "itemId") == id);
                if (m.equals("addPraise")) {
                    if (had != null) throw new Fail(20009, "已经赞过了");
                    st.praises.add(row("id", st.newId(), "userId", uid, "itemId", id, "time", Store.now()));
                    st.notify(i(it, "userId"), uid, 3, 0, id, "赞了你的作品", null);
                } else {
                    if (had == null) throw new Fail(20010, "还没有点赞");
                    st.praises.remove(had);
                }
                JsonObject d = st.itemJson(it, u);
                d.addProperty("praiseNum", where(st.praises, x -> i(x, "itemId") == id).size());
                return d;
            }
            case "getPraiseList":
            case "getLikeUserList": {
                int id = r.num("id", 0);
                List<JsonObject> rows = where(m.equals("getPraiseList") ? st.praises : st.collects, x -> i(x, "itemId") == id);
                return users(newest(rows), "userId", r, me(r));
            }
            case "getCollectList": {
                JsonObject u = need(r);
                int cid = r.num("classId", 0);
                return records(newest(where(st.collects, c -> i(c, "userId") == i(u, "userId"))), cid, "favaId", r, u);
            }
            case "getSaveRecordList": {
                JsonObject u = need(r);
                return records(newest(where(st.saves, c -> i(c, "userId") == i(u, "userId"))), r.num("classId", 0), "opId", r, u);
            }
            case "delRecord": {
                JsonObject u = need(r);
                int op = r.num("opId", 0);
                if (!st.saves.removeIf(x -> i(x, "id") == op && i(x, "userId") == i(u, "userId"))) throw new Fail(10005, "记录不存在");
                return null;
            }
            case "getBrowsingHistory": {
                JsonObject u = need(r);
                return records(newest(where(st.history, c -> i(c, "userId") == i(u, "userId"))), r.num("classId", 0), null, r, u);
            }

            // ---- follows ----
            case "addFollow": {
                JsonObject u = need(r);
                JsonObject to = target(r, u);
                if (st.following(i(u, "userId"), i(to, "userId"))) throw new Fail(10017, "已经关注过了");
                setFollow(u, to, true);
                return st.userJson(to, u, false);
            }
            case "cancelFollow": {
                JsonObject u = need(r);
                JsonObject to = target(r, u);
                if (!st.following(i(u, "userId"), i(to, "userId"))) throw new Fail(10018, "还没有关注");
                setFollow(u, to, false);
                return null;
            }
            case "follow":
            case "careAbout": {
                JsonObject u = need(r);
                JsonObject to = target(r, u);
                String action = r.str("action");
                if (!"follow".equals(action) && !"unFollow".equals(action)) throw new Fail(10001, "参数错误");
                setFollow(u, to, "follow".equals(action));
                return m.equals("follow") ? null : row("toUid", i(to, "userId"), "isFollow", st.followState(i(u, "userId"), i(to, "userId")));
            }
            case "getFansList":
            case "getFollowList": {
                JsonObject who = r.num("toUid", 0) > 0 ? st.users.get(r.num("toUid", 0)) : need(r);
                if (who == null) throw new Fail(10005, "用户不存在");
                int uid = i(who, "userId");
                boolean fans = m.equals("getFansList");
                List<JsonObject> rows = newest(where(st.follows, f -> i(f, fans ? "toUid" : "userId") == uid));
                return users(rows, fans ? "userId" : "toUid", r, me(r));
            }

            // ---- comments ----
            case "getCommentList": {
                int id = i(item(r), "id");
                List<JsonObject> list = where(st.comments, c -> i(c, "itemId") == id && i(c, "parentId") == 0);
                list.sort(Comparator.comparingLong((JsonObject c) -> l(c, "time")).thenComparingInt(c -> i(c, "id")));
                if ("DESC".equalsIgnoreCase(r.str("orderBy"))) Collections.reverse(list);
                JsonArray a = new JsonArray();
                for (JsonObject c : page(list, r, 10)) a.add(st.commentJson(c));
                return a;
            }
            case "getReplyList": {
                JsonArray a = new JsonArray();
                for (JsonObject c : page(st.replies(r.num("replyId", 0)), r, 3)) a.add(st.replyJson(c));
                return a;
            }
            case "releaseComment":
            case "releaseComments": return comment(r);
            case "deleteComment": {
                JsonObject u = need(r);
                int pl = r.num("plId", 0);
                JsonObject c = first(st.comments, x -> i(x, "id") == pl);
                if (c == null) throw new Fail(10005, "评论不存在");
                if (i(c, "userId") != i(u, "userId") && i(st.items.get(i(c, "itemId")), "userId") != i(u, "userId")) {
                    throw new Fail(10010, "无权删除该评论");
                }
                st.comments.removeIf(x -> x == c || i(x, "parentId") == pl);
                return null;
            }

            // ---- accounts ----
            case "takeCode":
            case "sendVerifyCode": {
                String phone = phone(r.str("phone"));
                if ("forgot".equals(r.str("codeType")) && st.userByPhone(phone) == null) throw new Fail(10006, "该手机号未注册");
                st.codes.put(phone, new String[]{String.format("%06d", new Random().nextInt(1000000)), String.valueOf(Store.now())});
                return null;
            }
            case "codeLogin": {
                String phone = phone(r.str("phone"));
                checkCode(phone, r.str("verifyCode"));
                JsonObject u = st.userByPhone(phone);
                return loggedIn(u != null ? u : newUser(phone));
            }
            case "akeyLogin": {
                String number = UMVerifyHelper.phoneOf(r.str("token"));
                if (number == null) throw new Fail(10040, "一键登录失败，请使用其他方式登录");
                String phone = phone(number);
                JsonObject u = st.userByPhone(phone);
                return loggedIn(u != null ? u : newUser(phone));
            }
            case "login": {
                String account = r.str("username").trim();
                JsonObject u = st.userByPhone(account);
                if (u == null) u = first(new ArrayList<>(st.users.values()), x -> !account.isEmpty() && account.equals(s(x, "userName")));
                if (u == null || s(u, "password").isEmpty() || !s(u, "password").equals(decode(r.str("password")))) {
                    throw new Fail(10003, "账号或密码错误");
                }
                return loggedIn(u);
            }
            case "register": {
                String phone = phone(r.str("phone"));
                if (st.userByPhone(phone) != null) throw new Fail(10007, "该手机号已注册");
                String pw = password(decode(r.str("password")));
                checkCode(phone, r.str("verifyCode"));
                JsonObject u = newUser(phone);
                u.addProperty("password", pw);
                return loggedIn(u);
            }
            case "thirdLogin": {
                String key = bindKey(r.str("appType"));
                JsonObject u = bound(key, r.str("openId"));
                if (u == null || s(u, "phone").isEmpty()) throw new Fail(10039, "请先绑定手机号");
                return loggedIn(u);
            }
            case "fistTimeBind": {
                String key = bindKey(r.str("appType"));
                String phone = phone(r.str("phone"));
                String openId = r.str("openId");
                if (openId.isEmpty()) throw new Fail(10001, "授权信息缺失");
                JsonObject holder = bound(key, openId);
                JsonObject u = st.userByPhone(phone);
                if (u != null && holder != null && holder != u) throw new Fail(10008, "该账号已绑定其他手机号");
                checkCode(phone, r.str("verifyCode"));
                if (u == null) u = holder != null ? holder : newUser(phone);
                u.addProperty("phone", phone);
                u.addProperty(key, openId);
                return loggedIn(u);
            }
            case "getLoginInfo": {
                JsonObject u = need(r);
                return st.userJson(u, u, true);
            }
            case "getUserInfo": {
                JsonObject u = me(r);
                JsonObject who = r.num("toUid", 0) > 0 ? st.users.get(r.num("toUid", 0)) : need(r);
                if (who == null) throw new Fail(10005, "用户不存在");
                return st.userJson(who, u, who == u);
            }
            case "getUserIndex": {
                JsonObject who = r.num("toUid", 0) > 0 ? st.users.get(r.num("toUid", 0)) : need(r);
                if (who == null) throw new Fail(10005, "用户不存在");
                List<JsonObject> list = latest(where(inClass(r.num("classId", 0)), it -> i(it, "userId") == i(who, "userId")));
                return st.itemsJson(page(list, r, 10), me(r));
            }
            case "updateUserInfo": {
                JsonObject u = need(r);
                if (r.p.has("nickName")) {
                    String name = r.str("nickName").trim();
                    if (name.isEmpty()) throw new Fail(10001, "昵称不能为空");
                    if (name.length() > 10) throw new Fail(10001, "昵称长度不能大于10");
                    u.addProperty("userName", name);
                } else if (r.p.has("sex")) {
                    u.addProperty("sex", r.str("sex"));
                } else if (r.p.has("introduction")) {
                    u.addProperty("introduction", r.str("introduction"));
                } else {
                    throw new Fail(10001, "参数错误");
                }
                return null;
            }
            case "updatePortrait":
            case "updateBackground": {
                JsonObject u = need(r);
                StubServer.Part f = r.files.isEmpty() ? null : r.files.get(0);
                if (f == null || f.data.length == 0) throw new Fail(10001, "请选择图片");
                u.addProperty(m.equals("updatePortrait") ? "portrait" : "background", save(f)[0]);
                return st.userJson(u, u, true);
            }
            case "updatePhoneBind": {
                JsonObject u = need(r);
                String phone = phone(r.str("phone"));
                JsonObject other = st.userByPhone(phone);
                if (other != null && other != u) throw new Fail(10009, "该手机号已绑定其他账号");
                checkCode(phone, r.str("verifyCode"));
                u.addProperty("phone", phone);
                return null;
            }
            case "thirdAccountBind": {
                JsonObject u = need(r);
                String key = bindKey(r.str("appType"));
                String openId = r.str("openId");
                if (openId.isEmpty()) throw new Fail(10001, "授权信息缺失");
                JsonObject holder = bound(key, openId);
                if (holder != null && holder != u) throw new Fail(10008, "该第三方账号已绑定其他账号");
                u.addProperty(key, openId);
                return null;
            }
            case "thirdAccountCancelBind": {
                JsonObject u = need(r);
                String key = bindKey(r.str("appType"));
                if (s(u, key).isEmpty()) throw new Fail(10001, "尚未绑定");
                u.remove(key);
                return null;
            }
            case "newModifyPassword": {
                JsonObject u = need(r);
                u.addProperty("password", password(decode(r.str("password"))));
                return null;
            }
            case "resetPassword": {
                String phone = phone(r.str("accountName"));
                JsonObject u = st.userByPhone(phone);
                if (u == null) throw new Fail(10006, "该手机号未注册");
                String pw = password(decode(r.str("passWord")));
                checkCode(phone, r.str("verifyCode"));
                u.addProperty("password", pw);
                return null;
            }
            case "logOff": {
                JsonObject u = need(r);
                int uid = i(u, "userId");
                for (JsonObject it : where(new ArrayList<>(st.items.values()), x -> i(x, "userId") == uid)) st.deleteItem(i(it, "id"));
                for (List<JsonObject> rows : List.of(st.collects, st.praises, st.saves, st.history, st.comments, st.devices)) {
                    rows.removeIf(x -> i(x, "userId") == uid);
                }
                st.follows.removeIf(x -> i(x, "userId") == uid || i(x, "toUid") == uid);
                st.notices.removeIf(x -> i(x, "toUid") == uid || i(x, "fromUid") == uid);
                st.users.remove(uid);
                return null;
            }

            // ---- messages ----
            case "getNoticeUnRead": {
                JsonObject u = need(r);
                JsonObject o = new JsonObject();
                String[] counts = {"sysNum", "commentNum", "followNum", "collectPraiseNum"};
                String[] latest = {"sysMsg", "replyMsg", "followMsg", "favPraiseMsg"};
                for (int t = 0; t < 4; t++) {
                    int type = t;
                    List<JsonObject> mine = newest(where(st.notices, n -> i(n, "toUid") == i(u, "userId") && i(n, "msgType") == type));
                    o.addProperty(counts[t], where(mine, n -> !b(n, "read")).size());
                    JsonObject top = mine.isEmpty() ? null : mine.get(0);
                    o.add(latest[t], row("msg", top == null ? "" : type == 0 ? s(top, "title") : s(top, "comment"),
                            "time", top == null ? "" : String.valueOf(l(top, "time"))));
                }
                return o;
            }
            case "getNoticeList": {
                JsonObject u = need(r);
                int type = r.num("msg_type", 0);
                List<JsonObject> mine = newest(where(st.notices, n -> i(n, "toUid") == i(u, "userId") && i(n, "msgType") == type));
                JsonArray a = new JsonArray();
                for (JsonObject n : page(mine, r, 20)) {
                    a.add(st.noticeJson(n));
                    n.addProperty("read", true);
                }
                return a;
            }
            case "deleteNotice": {
                JsonObject u = need(r);
                int mid = r.num("mid", 0);
                if (!st.notices.removeIf(n -> i(n, "msgId") == mid && i(n, "toUid") == i(u, "userId"))) throw new Fail(10005, "消息不存在");
                return null;
            }

            // ---- uploads, release, feedback ----
            case "uploadImg": {
                need(r);
                if (r.files.isEmpty()) throw new Fail(10001, "请选择图片");
                JsonArray ok = new JsonArray(), repeat = new JsonArray();
                int errors = 0;
                for (StubServer.Part f : r.files) {
                    if (f.data.length == 0) {
                        errors++;
                        continue;
                    }
                    String[] saved = save(f);
                    ok.add(st.url(saved[0]));
                    if (saved[1] != null) repeat.add(st.url(saved[0]));
                }
                JsonObject o = new JsonObject();
                o.add("success", ok);
                o.add("repeat", repeat);
                o.addProperty("errorNum", errors);
                return o;
            }
            case "release": return release(r);
            case "feedback": {
                int type = r.num("feedbackType", 0);
                if (type != 2 && type != 3) throw new Fail(10001, "参数错误");
                if (r.str("content").trim().isEmpty()) throw new Fail(10001, "反馈内容不能为空");
                if (type == 3 && (r.str("name").isEmpty() || r.str("email").isEmpty() || r.str("phone").isEmpty())) {
                    throw new Fail(10001, "请填写完整的联系信息");
                }
                JsonObject fb = r.p.deepCopy();
                fb.addProperty("id", st.newId());
                fb.addProperty("time", Store.now());
                st.feedback.add(fb);
                return null;
            }

            // ---- VIP ----
            case "getPackageList": {
                JsonArray a = new JsonArray();
                for (JsonObject pk : st.packages) a.add(pk.deepCopy());
                return a;
            }
            case "placeTheOrder": {
                JsonObject u = need(r);
                int pid = r.num("packageId", 0);
                JsonObject pk = first(st.packages, x -> i(x, "id") == pid);
                if (pk == null) throw new Fail(10005, "套餐不存在");
                String pay = r.str("payType");
                if (!pay.equals("1") && !pay.equals("3")) throw new Fail(10001, "不支持的支付方式");
                if (pay.equals("3") && "1".equals(s(st.config, "alipayIsDisable"))) throw new Fail(10001, "暂未开通支付宝");
                String id = "O" + Store.now() + st.newId();
                st.orders.put(id, row("orderId", id, "userId", i(u, "userId"), "packageId", pid, "payType", pay,
                        "pageFrom", r.str("pageFrom"), "channel", r.str("channel"), "status", "1", "time", Store.now()));
                String nonce = UUID.randomUUID().toString().replace("-", "");
                return row("orderId", id, "prepayId", (pay.equals("1") ? "wx" : "ali") + id, "nonceStr", nonce,
                        "currTime", String.valueOf(Store.now()),
                        "sellId", Base64.getEncoder().encodeToString("stub-partner".getBytes(StandardCharsets.UTF_8)),
                        "paySign", Store.hash((id + nonce).getBytes(StandardCharsets.UTF_8)));
            }
            case "queryOrder": {
                JsonObject u = need(r);
                JsonObject o = st.orders.get(r.str("orderId"));
                if (o == null || i(o, "userId") != i(u, "userId")) throw new Fail(10005, "订单不存在");
                return row("orderId", s(o, "orderId"), "orderStatus", s(o, "status"));
            }

            // ---- couple-portrait matching ----
            case "loadFindTimes": {
                JsonObject u = need(r);
                return row("searchNum", Math.max(0, findLimit(u) - findCount(u)));
            }
            case "loadImgList": return match(r);
            default:
                return UNKNOWN;
        }
    }

    // ---- users and codes ----

    JsonObject me(Req r) {
        JsonObject u = st.users.get(r.num("userId", 0));
        String token = s(u, "token");
        return u != null && !token.isEmpty() && token.equals(r.str("rnd")) ? u : null;
    }

    private JsonObject need(Req r) {
        JsonObject u = me(r);
        if (u == null) throw new Fail(10002, "请先登录");
        return u;
    }

    private JsonObject target(Req r, JsonObject u) {
        JsonObject to = st.users.get(r.num("toUid", 0));
        if (to == null) throw new Fail(10005, "用户不存在");
        if (to == u) throw new Fail(10001, "不能关注自己");
        return to;
    }

    private JsonObject loggedIn(JsonObject u) {
        if (s(u, "token").isEmpty()) u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        return st.userJson(u, u, true);
    }

    private JsonObject newUser(String phone) {
        int id = 1;
        for (int k : st.users.keySet()) id = Math.max(id, k + 1);
        JsonObject u = row("userId", id, "phone", phone, "password", "", "userName", "用户" + phone.substring(phone.length() - 4),
                "sex", "", "introduction", "", "portrait", "avatar0.png", "vipType", "0", "vipExpire", 0, "canRelease", true);
        st.users.put(id, u);
        st.welcome(id);
        return u;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(10001, "手机号格式不正确");
        return phone;
    }

    private void checkCode(String phone, String code) {
        String[] sent = st.codes.get(phone);
        if (sent == null || !sent[0].equals(code) || Store.now() - Long.parseLong(sent[1]) > 600) {
            throw new Fail(10004, "验证码错误或已过期");
        }
        st.codes.remove(phone);
    }

    /** The app Base64-encodes passwords before sending them. */
    private static String decode(String sent) {
        try {
            return new String(Base64.getMimeDecoder().decode(sent), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return sent;
        }
    }

    private static String password(String pw) {
        if (pw.length() < 6 || pw.length() > 16) throw new Fail(10001, "密码规则不对");
        return pw;
    }

    private static String bindKey(String appType) {
        switch (appType.toLowerCase()) {
            case "qq": return "qq";
            case "weixin": case "wechat": return "weixin";
            case "sina": return "sina";
            default: throw new Fail(10001, "不支持的账号类型");
        }
    }

    private JsonObject bound(String key, String openId) {
        return openId.isEmpty() ? null : first(new ArrayList<>(st.users.values()), u -> openId.equals(s(u, key)));
    }

    // ---- content queries ----

    private JsonObject item(Req r) {
        JsonObject it = st.items.get(r.num("id", 0));
        if (it == null) throw new Fail(10005, "内容不存在或已删除");
        return it;
    }

    private List<JsonObject> inClass(int classId) {
        return where(new ArrayList<>(st.items.values()), it -> classId == 0 || st.inClass(it, classId));
    }

    private static boolean hasLabel(JsonObject it, int label) {
        for (JsonElement e : it.getAsJsonArray("labelIds")) if (e.getAsInt() == label) return true;
        return false;
    }

    private boolean matches(JsonObject it, String key) {
        StringBuilder text = new StringBuilder(s(it, "title") + " " + s(it, "contentOne") + " " + s(it, "contentTwo"));
        for (JsonElement e : it.getAsJsonArray("labelIds")) text.append(' ').append(s(st.labels.get(e.getAsInt()), "name"));
        text.append(' ').append(s(st.classifies.get(i(it, "classifyId")), "name"));
        return text.toString().toLowerCase().contains(key);
    }

    private static List<JsonObject> latest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject it) -> -l(it, "releaseTime")).thenComparingInt(it -> -i(it, "id")));
        return list;
    }

    private int collectNum(JsonObject it) {
        return where(st.collects, c -> i(c, "itemId") == i(it, "id")).size();
    }

    /** Recommended order: picked items first, then the most collected, then the newest. */
    private List<JsonObject> recommended(List<JsonObject> list) {
        latest(list);
        list.sort(Comparator.comparingInt((JsonObject it) -> -i(it, "isBest")).thenComparingInt(it -> -collectNum(it)));
        return list;
    }

    /** type 0 recommended, 1 hot within the last cycle days, 2 latest. */
    private List<JsonObject> sorted(int type, Req r) {
        List<JsonObject> list = inClass(r.num("classId", 0));
        if (type == 1) {
            long since = Store.now() - r.num("cycle", 30) * 86400L;
            list = latest(where(list, it -> l(it, "releaseTime") >= since));
            list.sort(Comparator.comparingInt(it -> -collectNum(it)));
            return list;
        }
        return type == 2 ? latest(list) : recommended(list);
    }

    private static <T> List<T> page(List<T> list, Req r, int defSize) {
        int size = Math.max(1, r.num("pageSize", defSize));
        int from = (Math.max(1, r.num("page", 1)) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static List<JsonObject> newest(List<JsonObject> rows) {
        rows.sort(Comparator.comparingLong((JsonObject x) -> -l(x, "time")));
        return rows;
    }

    /** Items behind collect/save/history rows, in the rows' order, with the row id under idKey. */
    private JsonArray records(List<JsonObject> rows, int classId, String idKey, Req r, JsonObject viewer) {
        List<JsonObject> kept = where(rows, x -> st.items.containsKey(i(x, "itemId")) && (classId == 0 || st.inClass(st.items.get(i(x, "itemId")), classId)));
        JsonArray a = new JsonArray();
        for (JsonObject x : page(kept, r, 10)) {
            JsonObject o = st.itemJson(st.items.get(i(x, "itemId")), viewer);
            if (idKey != null) o.addProperty(idKey, i(x, "id"));
            a.add(o);
        }
        return a;
    }

    private JsonArray users(List<JsonObject> rows, String key, Req r, JsonObject viewer) {
        JsonArray a = new JsonArray();
        List<JsonObject> kept = where(rows, x -> st.users.containsKey(i(x, key)));
        for (JsonObject x : page(kept, r, 20)) a.add(st.userJson(st.users.get(i(x, key)), viewer, false));
        return a;
    }

    private int gold(JsonObject u, boolean byFans) {
        int uid = i(u, "userId");
        return byFans ? where(st.follows, f -> i(f, "toUid") == uid).size()
                : where(new ArrayList<>(st.items.values()), it -> i(it, "userId") == uid).size();
    }

    private JsonArray searchHot(int classId) {
        List<JsonObject> list = where(new ArrayList<>(st.labels.values()),
                lb -> i(lb, "classifyId") == classId || st.root(i(lb, "classifyId")) == classId);
        List<JsonObject> all = new ArrayList<>(st.items.values());
        list.sort(Comparator.comparingInt(lb -> -where(all, it -> hasLabel(it, i(lb, "id"))).size()));
        JsonArray a = new JsonArray();
        for (JsonObject lb : list.subList(0, Math.min(8, list.size()))) {
            JsonObject c = st.classifies.get(i(lb, "classifyId"));
            a.add(row("title", s(lb, "name"), "labelId", i(lb, "id"), "classifyId", i(lb, "classifyId"),
                    "parentId", i(lb, "classifyId"), "parentName", s(c, "name")));
        }
        for (JsonObject c : st.classifies.values()) {
            if (i(c, "parentId") == classId && classId != 0) {
                a.add(row("title", s(c, "name"), "labelId", 0, "classifyId", i(c, "id"), "parentId", classId, "parentName", s(c, "name")));
            }
        }
        return a;
    }

    private JsonObject detail(Req r, boolean text) {
        JsonObject it = item(r);
        JsonObject u = me(r);
        if (u != null) browse(u, i(it, "id"));
        JsonObject o = st.itemJson(it, u);
        List<JsonObject> top = newest(where(st.comments, c -> i(c, "itemId") == i(it, "id") && i(c, "parentId") == 0));
        JsonArray cl = new JsonArray();
        for (JsonObject c : top.subList(0, Math.min(3, top.size()))) cl.add(st.commentJson(c));
        o.add("commentList", cl);
        if (text) {
            List<JsonObject> same = latest(inClass(st.root(i(it, "classifyId"))));
            int at = same.indexOf(it);
            if (at > 0) o.add("previous", ref(same.get(at - 1)));
            if (at >= 0 && at + 1 < same.size()) o.add("next", ref(same.get(at + 1)));
            List<JsonObject> rec = recommended(where(inClass(i(it, "classifyId")), x -> x != it));
            o.add("recommendList", st.itemsJson(rec.subList(0, Math.min(6, rec.size())), u));
        }
        return o;
    }

    private static JsonObject ref(JsonObject it) {
        return row("id", i(it, "id"), "classifyId", i(it, "classifyId"));
    }

    private void browse(JsonObject u, int itemId) {
        st.history.removeIf(h -> i(h, "userId") == i(u, "userId") && i(h, "itemId") == itemId);
        st.history.add(row("userId", i(u, "userId"), "itemId", itemId, "time", Store.now()));
    }

    /**
     * The full-screen wallpaper pager: the list the wallpaper was opened from (by type), starting at
     * the opened wallpaper, five at a time.
     */
    private JsonArray wallPapers(Req r) {
        JsonObject u = me(r);
        int uid = i(u, "userId");
        int type = r.num("type", 0);
        List<JsonObject> list;
        switch (type) {
            case 0: case 1: case 2: list = sorted(type, r); break;
            case 3: list = latest(where(inClass(93), it -> i(it, "userId") == r.num("toUid", 0))); break;
            case 4: list = latest(where(inClass(93), it -> hasLabel(it, r.num("labelId", 0)))); break;
            case 5: {
                String key = r.str("keyWord").trim().toLowerCase();
                list = latest(where(inClass(93), it -> matches(it, key)));
                break;
            }
            case 6: case 7: {
                List<JsonObject> rows = newest(where(type == 6 ? st.collects : st.saves, x -> i(x, "userId") == uid));
                list = new ArrayList<>();
                for (JsonObject x : rows) {
                    JsonObject it = st.items.get(i(x, "itemId"));
                    if (it != null && st.inClass(it, 93)) list.add(it);
                }
                break;
            }
            case 8: list = latest(where(inClass(93), it -> uid != 0 && st.following(uid, i(it, "userId")))); break;
            default: list = new ArrayList<>();
        }
        JsonObject start = st.items.get(r.num("id", 0));
        if (start != null) {
            int at = list.indexOf(start);
            list = at >= 0 ? list.subList(at, list.size()) : prepend(start, list);
        }
        return st.itemsJson(page(list, r, 5), u);
    }

    private static List<JsonObject> prepend(JsonObject first, List<JsonObject> rest) {
        List<JsonObject> out = new ArrayList<>();
        out.add(first);
        out.addAll(rest);
        return out;
    }

    // ---- writes ----

    private void setCollect(JsonObject u, JsonObject it, boolean on) {
        int uid = i(u, "userId"), id = i(it, "id");
        JsonObject had = st.collect(uid, id);
        if (on && had == null) {
            st.collects.add(row("id", st.newId(), "userId", uid, "itemId", id, "time", Store.now()));
            st.notify(i(it, "userId"), uid, 3, 0, id, "收藏了你的作品", null);
        } else if (!on && had != null) {
            st.collects.remove(had);
        }
    }

    private void setFollow(JsonObject u, JsonObject to, boolean on) {
        int a = i(u, "userId"), c = i(to, "userId");
        if (on && !st.following(a, c)) {
            st.follows.add(row("userId", a, "toUid", c, "time", Store.now()));
            st.notify(c, a, 2, 0, 0, "关注了你", null);
        } else if (!on) {
            st.follows.removeIf(f -> i(f, "userId") == a && i(f, "toUid") == c);
        }
    }

    private JsonObject comment(Req r) {
        JsonObject u = need(r);
        if (s(u, "phone").isEmpty()) throw new Fail(10038, "请先绑定手机号");
        JsonObject it = item(r);
        String content = r.str("content").trim();
        if (content.isEmpty()) throw new Fail(10001, "评论内容不能为空");
        int parentId = r.num("parentId", 0), replyId = r.num("replyId", 0);
        JsonObject parent = first(st.comments, c -> i(c, "id") == parentId && i(c, "parentId") == 0 && i(c, "itemId") == i(it, "id"));
        JsonObject replied = first(st.comments, c -> i(c, "id") == replyId && i(c, "parentId") == parentId);
        if (parentId != 0 && parent == null || replyId != 0 && replied == null) throw new Fail(10005, "评论不存在");
        JsonObject c = row("id", st.newId(), "itemId", i(it, "id"), "userId", i(u, "userId"), "content", content,
                "parentId", parentId, "replyId", replyId, "time", Store.now());
        st.comments.add(c);
        if (parent == null) {
            st.notify(i(it, "userId"), i(u, "userId"), 1, 1, i(it, "id"), content, null);
        } else {
            JsonObject to = replied != null ? replied : parent;
            st.notify(i(to, "userId"), i(u, "userId"), 1, 2, i(it, "id"), content,
                    row("userName", s(st.users.get(i(to, "userId")), "userName"), "content", s(to, "content")));
        }
        return st.commentJson(c);
    }

    /** Stores an upload; answers its file name and, for a known image, the name it repeats. */
    private String[] save(StubServer.Part f) {
        String hash = Store.hash(f.data);
        String before = st.fileByHash.get(hash);
        String ext = f.contentType.startsWith("image/") ? f.contentType.substring(6) : "png";
        String name = "u" + st.newId() + "." + (ext.equals("jpeg") ? "jpg" : ext);
        st.files.put(name, f.data);
        if (before == null) st.fileByHash.put(hash, name);
        return new String[]{name, before};
    }

    private JsonElement release(Req r) {
        JsonObject u = need(r);
        int cid = r.num("classId", 0);
        JsonObject c = st.classifies.get(cid);
        if (c == null) throw new Fail(10001, "请选择分类");
        int kind = Store.CONTENT_TYPE.getOrDefault(st.root(cid), 0);
        boolean images = kind == 1 || kind == 2 || kind == 5;
        List<String> pics = r.list("images");
        List<String> labelIds = r.list("labelId");
        if (images && pics.isEmpty()) throw new Fail(10001, "请上传图片");
        if (images && r.str("title").trim().isEmpty()) throw new Fail(10001, "标题不能为空");
        if (!images && r.str("contentOne").trim().isEmpty()) throw new Fail(10001, "内容不能为空");
        if (labelIds.size() > 5) throw new Fail(10001, "标签不能超过5个");
        if (!b(u, "canRelease")) return new JsonPrimitive("0");
        JsonArray names = new JsonArray(), labels = new JsonArray();
        for (String p : pics) names.add(Store.fileName(p));
        for (String l : labelIds) {
            int id = new Req(row("id", l), null).num("id", 0);
            if (!st.labels.containsKey(id)) throw new Fail(10001, "标签不存在");
            labels.add(id);
        }
        String cover = r.str("titlePic").isEmpty() ? (pics.isEmpty() ? "" : Store.fileName(pics.get(0))) : Store.fileName(r.str("titlePic"));
        JsonObject it = row("id", st.newId(), "classifyId", cid, "userId", i(u, "userId"), "title", r.str("title"),
                "contentOne", r.str("contentOne"), "contentTwo", r.str("contentTwo"), "images", names, "labelIds", labels,
                "cover", cover, "releaseTime", Store.now(), "isBest", 0, "repeat", !r.list("repeatImg").isEmpty());
        st.items.put(i(it, "id"), it);
        return new JsonPrimitive("1");
    }

    // ---- matching ----

    private int findLimit(JsonObject u) {
        if (!st.isVip(u)) return 3;
        String type = s(u, "vipType");
        return type.equals("20") ? 50 : type.equals("2") ? 20 : 10;
    }

    private int findCount(JsonObject u) {
        return st.findCounts.getOrDefault(i(u, "userId") + ":" + LocalDate.now(), 0);
    }

    /** Best match: couple portraits holding the very image sent; more matches: the other couple portraits. */
    private JsonObject match(Req r) {
        JsonObject u = need(r);
        if (findCount(u) >= findLimit(u)) throw new Fail(20042, "今日查询次数已用完");
        String data = r.str("imgData");
        if (data.contains(",")) data = data.substring(data.indexOf(',') + 1);
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) throw new Fail(10001, "图片数据为空");
        st.findCounts.merge(i(u, "userId") + ":" + LocalDate.now(), 1, Integer::sum);
        String name = st.fileByHash.get(Store.hash(img));
        List<JsonObject> couples = latest(inClass(25));
        List<JsonObject> best = where(couples, it -> name != null && it.getAsJsonArray("images").toString().contains("\"" + name + "\""));
        List<JsonObject> better = where(couples, it -> !best.contains(it));
        JsonObject o = new JsonObject();
        o.add("bestList", st.itemsJson(best, u));
        o.add("betterList", st.itemsJson(better.subList(0, Math.min(12, better.size())), u));
        o.addProperty("searchNum", Math.max(0, findLimit(u) - findCount(u)));
        o.addProperty("isLoadAd", st.isVip(u) ? 0 : 1);
        o.addProperty("showTzzAd", i(st.config, "showTzzAdd"));
        return o;
    }

    /** True when version a is above version b, compared number by number ("1.1.0" > "1.0"). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? new Req(row("v", x[k]), null).num("v", 0) : 0;
            int q = k < y.length ? new Req(row("v", y[k]), null).num("v", 0) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private JsonObject withUrls(JsonObject src, String... keys) {
        JsonObject o = src.deepCopy();
        for (String k : keys) o.addProperty(k, st.url(s(src, k)));
        return o;
    }
}

// Stand-in for the app's server, which can't be had: a small HTTP server on this machine answering
// every APIService call from an in-memory store. Written from the app's callers, not the real server.
package com.example.wygxw.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's server stand-in. {@code POST /<methodName>} takes the request as a JSON object (or
 * multipart/form-data for the three upload calls) and answers {@code {"code","message","data"}};
 * {@code GET /files/<name>} serves uploaded and seeded images; {@code GET /content/<id>} a content
 * item. Listens on the loopback interface only.
 *
 * <p>Test hooks stand for what happens outside the app: the SMS a phone receives
 * ({@link #lastCode}), a payment that went through ({@link #payOrder}), a VIP granted elsewhere
 * ({@link #setVip}).
 */
public final class StubServer {

    /** One part of a multipart body. */
    static final class Part {
        String name = "", filename, contentType = "";
        byte[] data = new byte[0];
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store = new Store();
    private volatile Api api = new Api(store);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        store.base = "http://localhost:" + port() + "/";
    }

    /** Starts a server on the given port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's APIService points at, ending in "/". */
    public String url() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Runs the server alone: {@code java ... StubServer [port]} (default 8090). */
    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Server stand-in listening on " + s.url());
    }

    // ---- test hooks ----

    /** Forgets all that the app did and starts again from the seed. */
    public void reset() {
        Store fresh = new Store();
        fresh.base = store.base;
        api = new Api(fresh);
        store = fresh;
    }

    /** The last verification code sent to a phone, or null; no SMS goes out. */
    public String lastCode(String phone) {
        synchronized (store) {
            String[] sent = store.codes.get(phone);
            return sent == null ? null : sent[0];
        }
    }

    /** Marks an order paid and grants its package to the buyer; false if there is no such unpaid order. */
    public boolean payOrder(String orderId) {
        synchronized (store) {
            JsonObject o = store.orders.get(orderId);
            if (o == null || !"1".equals(Store.s(o, "status"))) return false;
            JsonObject pk = Store.first(store.packages, p -> Store.i(p, "id") == Store.i(o, "packageId"));
            o.addProperty("status", "2");
            JsonObject u = store.users.get(Store.i(o, "userId"));
            if (u != null && pk != null) {
                long from = Math.max(Store.now(), Store.l(u, "vipExpire"));
                u.addProperty("vipType", Store.s(pk, "vipType"));
                u.addProperty("vipExpire", from + Store.i(pk, "days") * 86400L);
            }
            return true;
        }
    }

    /** The id of the order placed last, or null. */
    public String lastOrderId() {
        synchronized (store) {
            String last = null;
            for (String id : store.orders.keySet()) last = id;
            return last;
        }
    }

    /** Makes a user VIP of the given type for some days from now; days <= 0 ends the VIP. */
    public void setVip(int userId, String vipType, int days) {
        synchronized (store) {
            JsonObject u = store.users.get(userId);
            if (u == null) return;
            u.addProperty("vipType", days > 0 ? vipType : "0");
            u.addProperty("vipExpire", days > 0 ? Store.now() + days * 86400L : 0);
        }
    }

    /**
     * Closes an account elsewhere while the site keeps its content: the author then shows under
     * the site's log-off name, "已注销用户", and its token no longer works.
     */
    public void closeAccount(int userId) {
        synchronized (store) {
            JsonObject u = store.users.get(userId);
            if (u == null) return;
            u.addProperty("userName", "已注销用户");
            u.addProperty("token", "");
        }
    }

    /** Adds a label under a classify, as the site's editors do; answers its id. */
    public int addLabel(int classifyId, String name) {
        synchronized (store) {
            int id = store.newId();
            store.labels.put(id, Store.row("id", id, "name", name, "classifyId", classifyId));
            return id;
        }
    }

    /** Sets a getConfig value (showTzzAdd, alipayIsDisable). */
    public void setConfig(String key, Object value) {
        synchronized (store) {
            if (value instanceof Number) store.config.addProperty(key, (Number) value);
            else store.config.addProperty(key, String.valueOf(value));
        }
    }

    /** The reports received, oldest first, each as {userId, itemId, reason, supplement, reportType, plId}. */
    public List<JsonObject> reports() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : store.reports) out.add(r.deepCopy());
            return out;
        }
    }

    /** The feedback and complaints received, oldest first, each as the request's fields (images a list). */
    public List<JsonObject> feedback() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : store.feedback) out.add(f.deepCopy());
            return out;
        }
    }

    /** The push devices bound now, each as {deviceId, deviceType, userId} (userId 0: bound while logged out). */
    public List<JsonObject> devices() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : store.devices) out.add(d.deepCopy());
            return out;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (store) {
                    data = store.file(name);
                }
                send(ex, data == null ? 404 : 200, name.endsWith(".jpg") ? "image/jpeg" : "image/" + name.substring(name.lastIndexOf('.') + 1), data);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/content/")) {
                JsonElement item;
                synchronized (store) {
                    JsonObject it = name.matches("\\d+") ? store.items.get(Integer.parseInt(name)) : null;
                    item = it == null ? null : store.itemJson(it, null);
                }
                send(ex, item == null ? 404 : 200, "application/json; charset=utf-8", item == null ? null : GSON.toJson(item).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", null);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            JsonObject params = new JsonObject();
            List<Part> files = new ArrayList<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (type.startsWith("multipart/") && b.find()) {
                for (Part p : multipart(body, b.group(1))) {
                    if (p.filename != null) files.add(p);
                    else params.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
                }
            } else {
                params = parse(new String(body, StandardCharsets.UTF_8));
            }
            JsonObject answer = api.handle(name, new Api.Req(params, files));
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    answer == null ? null : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", null);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data == null ? -1 : data.length);
        if (data != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** A JSON object body, or a form-urlencoded one. */
    private static JsonObject parse(String body) {
        String text = body.trim();
        if (text.startsWith("{")) return new JsonParser().parse(text).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            o.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(byte[] body, String boundary) {
        List<Part> parts = new ArrayList<>();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(line);
                    if (n.find()) p.name = n.group(1);
                    Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (f.find()) p.filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim().toLowerCase();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = from; k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) if (data[k + j] != pattern[j]) continue outer;
            return k;
        }
        return -1;
    }
}

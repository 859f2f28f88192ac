/*
 * Stand-in for the app's backend (see BACKEND.md), which can't be had: a small working server that speaks the
 * app's protocol on /api/v2 for the hosts app.example, api.example and app-server.example (stubs/hosts points
 * them here). It checks the request signature the way XYBUtils.buildRequestParams makes it, signs each reply the
 * way XYBUtils.checkHttpResponse checks it, keeps its state in memory (Store) over the catalogue of
 * stubs/backend/seed.json, and serves the files its replies name under /files/. On /live/viewer it answers the
 * live service's check of a viewer token (the DWLive stand-in asks it at each room login).
 * Start: BackendServer.start() (port from -Dbackend.port, default 83), or run its main method.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static HttpServer server;
    private static volatile Store store;
    private static int port;

    private BackendServer() {
    }

    /** Starts the server on -Dbackend.port (default 83), once; the seed comes from -Dbackend.seed. */
    public static synchronized void start() {
        start(Integer.getInteger("backend.port", 83));
    }

    public static synchronized void start(int listenPort) {
        if (server != null) {
            return;
        }
        try {
            port = listenPort;
            store = new Store(System.getProperty("backend.seed", "stubs/backend/seed.json"), port);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", listenPort), 0);
            server.createContext("/api/v2", BackendServer::handleApi);
            server.createContext("/files/", BackendServer::handleFile);
            server.createContext("/live/viewer", BackendServer::handleLiveViewer);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
            log("listening on 127.0.0.1:" + listenPort);
        } catch (IOException e) {
            server = null;
            throw new IllegalStateException("backend stand-in can't listen on port " + listenPort, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- Hooks for tests (the app never calls these) ----

    /** The last SMS code "sent" to the phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSmsCode(phone);
        }
    }

    /** Marks one Alipay or WeChat order paid, as the payment provider's notice would. */
    public static synchronized boolean markPaid(String outTradeNo) {
        synchronized (store) {
            return store.markPaid(outTradeNo);
        }
    }

    /** The trade number of the order made last, or null. */
    public static synchronized String lastTradeNo() {
        synchronized (store) {
            return store.lastTradeNo();
        }
    }

    /** The Param of the last operation statistic the app reported, or null. */
    public static synchronized String lastStatistic() {
        synchronized (store) {
            return store.lastStatistic == null ? null : store.lastStatistic.toString();
        }
    }

    /** Moves the server's clock forward, so SMS codes, sessions and unpaid orders can expire. */
    public static synchronized void advanceClock(long millis) {
        synchronized (store) {
            store.clockOffset += millis;
        }
    }

    /** Publishes a newer app version for 8900: below minVersion the update is forced. */
    public static synchronized void publishVersion(String versionCode, String minVersion, String versionInfo) {
        synchronized (store) {
            store.version.addProperty("VersionCode", versionCode);
            store.version.addProperty("MinVersion", minVersion);
            store.version.addProperty("VersionInfo", versionInfo);
        }
    }

    /** Drops all state and reloads the seed. */
    public static synchronized void reset() {
        store = new Store(System.getProperty("backend.seed", "stubs/backend/seed.json"), port);
    }

    // ---- HTTP ----

    private static void handleApi(HttpExchange exchange) throws IOException {
        String reply;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Actions.Request request = contentType.startsWith("multipart/")
                    ? parseMultipart(body, contentType) : new Actions.Request(parseForm(new String(body, StandardCharsets.UTF_8)));
            Store current = store;
            synchronized (current) {
                reply = answer(current, request);
            }
        } catch (RuntimeException e) {
            log("error: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String answer(Store store, Actions.Request request) {
        String msgId = request.field("MsgID");
        int action;
        try {
            action = Integer.parseInt(request.field("Action"));
        } catch (NumberFormatException e) {
            return envelope(msgId, 10007, "Action missing", null);
        }
        // 8900 (VersionManager) is sent without Timestamp or Param and with a placeholder Sign.
        if (action != 8900 && !request.field("Sign").equals(requestSign(request))) {
            log(action + ": request signature wrong");
            return envelope(msgId, -1, "请求值验证失败", null);
        }
        try {
            request.param = request.field("Param").isEmpty()
                    ? new JsonObject() : JsonParser.parseString(request.field("Param")).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(msgId, 10007, "Param is not a JSON object", null);
        }
        Actions.Result result = new Actions(store).handle(action, request);
        log(action + " " + request.field("Param") + " -> " + result.code);
        return envelope(msgId, result.code, result.message, result.value);
    }

    /** The signature XYBUtils.buildRequestParams puts in Sign. */
    static String requestSign(Actions.Request request) {
        String temp = Crypto.md5(request.field("Param")) + request.field("Action") + request.field("AppVersion")
                + request.field("SourceCode") + request.field("Timestamp");
        return Crypto.md5(temp.substring(23) + temp.substring(0, 23));
    }

    /** The reply envelope XYBUtils.checkHttpResponse reads: Value is a JSON string, signed with MsgID and Code. */
    static String envelope(String msgId, int code, String message, JsonObject value) {
        String valueText = value == null ? "" : GSON.toJson(value);
        String t = Crypto.md5(valueText) + msgId + code;
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", code);
        reply.addProperty("Message", message);
        reply.addProperty("MsgID", msgId);
        reply.addProperty("Value", valueText);
        reply.addProperty("Sign", Crypto.md5(t.substring(30) + t.substring(0, 30)));
        reply.addProperty("MissionCode", 0);
        return GSON.toJson(reply);
    }

    /**
     * The app joins name=value pairs with '&' and encodes nothing, so Param may hold '&' and '='. The fields
     * before Param are plain, and Param runs to the last "&Sign=" (Sign, Token and Device follow it).
     */
    static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        int paramAt = body.indexOf("&Param=");
        int signAt = body.lastIndexOf("&Sign=");
        if (paramAt < 0 || signAt < paramAt) {
            putPairs(fields, body);
            return fields;
        }
        putPairs(fields, body.substring(0, paramAt));
        fields.put("Param", body.substring(paramAt + "&Param=".length(), signAt));
        putPairs(fields, body.substring(signAt + 1));
        return fields;
    }

    private static void putPairs(Map<String, String> fields, String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
    }

    /** multipart/form-data as OkHttp's MultipartBody writes it: text parts for the fields, one file part. */
    static Actions.Request parseMultipart(byte[] body, String contentType) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        Actions.Request request = new Actions.Request(fields);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = next - 2;
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (fileName != null) {
                request.filePart = name;
                request.fileName = fileName;
                // An empty file part (a file the app could not read) is no file: the upload Actions refuse it.
                request.file = contentEnd > contentStart ? java.util.Arrays.copyOfRange(body, contentStart, contentEnd) : null;
            } else if (name != null) {
                fields.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
            }
            start = next;
        }
        return request;
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf("; " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 4;
        return headers.substring(from, headers.indexOf('"', from));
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

    /**
     * The live service's check of a viewer token, the JSON that LivePlayerActivity gives the room ({"LiveInfoID",
     * "Token", "Da"}): for a live session and a known room it answers {"result": "ok", "user": {"id", "name",
     * "avatar"}}, the viewer's account; for an empty Token (a guest) and a known room {"result": "ok"}, with no
     * account; otherwise {"result": "fail", "message"}.
     */
    private static void handleLiveViewer(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            JsonObject token = JsonParser.parseString(
                    new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            Store current = store;
            synchronized (current) {
                String session = Actions.s(token, "Token");
                JsonObject user = current.sessionUser(session);
                if (user == null && !session.isEmpty()) {
                    reply.addProperty("message", "距离上次登录时间太长，请重新登录");
                } else if (Store.find(current.liveRooms, "LiveInfoID", Actions.s(token, "LiveInfoID")) == null) {
                    reply.addProperty("message", "直播不存在");
                } else if (user != null) {
                    JsonObject viewer = new JsonObject();
                    viewer.addProperty("id", Actions.s(user, "UserID"));
                    viewer.addProperty("name", Actions.s(user, "Name"));
                    viewer.addProperty("avatar", current.url(Actions.s(user, "HeadImagePath")));
                    reply.add("user", viewer);
                }
            }
        } catch (RuntimeException e) {
            reply.addProperty("message", "viewer token is not a JSON object");
        }
        reply.addProperty("result", reply.has("message") ? "fail" : "ok");
        log("live viewer -> " + reply.get("result").getAsString());
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] data;
        Store current = store;
        synchronized (current) {
            data = current.file(name);
        }
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, Store.contentType(name), data);
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }
}

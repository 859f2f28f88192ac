/*
 * Part of the stand-in for the app's backend (see BackendServer): its in-memory state. The catalogue comes from
 * the seed data file (stubs/backend/seed.json); users, sessions, SMS codes, uploads, collections, likes,
 * questions, comments, ratings, orders and wallets change as the app's requests arrive. Files named in the seed
 * are made here (a solid PNG per image, a short silent WAV per audio, a small MP4 box, a small update package).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {

    static final long SESSION_TTL = 30L * 24 * 3600 * 1000;
    static final long SMS_TTL = 5L * 60 * 1000;
    static final long ORDER_TTL = 30L * 60 * 1000;
    static final int SMS_PER_HOUR = 5;
    private static final Pattern FILE_NAME = Pattern.compile("[\\w.-]+\\.(png|jpg|wav|mp4|apk)");

    final int port;
    final String fileBase;
    long clockOffset;
    private int nextId = 50000;
    private final SecureRandom random = new SecureRandom();

    final JsonObject version;
    final JsonObject plan;
    final List<JsonObject> users, subjects, packages, ratings, nodeComments, liveRooms, audios, adverts, schools,
            mechs, materials, news, qaCategories, themes, comments, recharges, messages, reviews, videos;
    final List<JsonObject> images, voices = new ArrayList<>(), orders = new ArrayList<>(),
            feedback = new ArrayList<>(), shares = new ArrayList<>();
    /** Collections as "userId|kind|id", kind one of school, news, material, audio, theme. */
    final Set<String> collections = new HashSet<>();
    /** Likes of comments as "userId|commId|date". */
    final Set<String> praises = new HashSet<>();
    /** Rows a user removed from the replies list of 1355, as "userId|themeId". */
    final Set<String> hiddenDynamics = new HashSet<>();
    /** Sessions by Token: the user's id and the time of the last request. */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Long>> smsTimes = new HashMap<>();
    /** Phones whose SMS code was verified (1000), with the time, for 1004 and 1026. */
    final Map<String, Long> verifiedPhones = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> seedFiles = new HashSet<>();
    /** The Param of the last operation statistic (830), or null. */
    JsonObject lastStatistic;

    Store(String seedPath, int port) {
        this.port = port;
        fileBase = "http://app.example:" + port + "/files/";
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in can't read its seed " + seedPath, e);
        }
        collectFileNames(seed);
        version = seed.getAsJsonObject("Version").deepCopy();
        plan = seed.getAsJsonObject("Plan").deepCopy();
        users = list(seed, "Users");
        for (JsonObject user : users) {
            user.addProperty("Password", Crypto.md5(user.get("Password").getAsString()));
            if (!user.has("RegisterTime")) {
                user.addProperty("RegisterTime", date(now()));
            }
        }
        subjects = list(seed, "Subjects");
        packages = list(seed, "Packages");
        ratings = list(seed, "Ratings");
        nodeComments = list(seed, "NodeComments");
        liveRooms = list(seed, "LiveRooms");
        audios = list(seed, "DailyAudios");
        adverts = list(seed, "Adverts");
        schools = list(seed, "Schools");
        mechs = list(seed, "Mechs");
        materials = list(seed, "Materials");
        news = list(seed, "News");
        qaCategories = list(seed, "QACategories");
        themes = list(seed, "Themes");
        comments = list(seed, "ThemeComments");
        recharges = list(seed, "Recharge");
        messages = list(seed, "Messages");
        reviews = list(seed, "Reviews");
        videos = list(seed, "Videos");
        images = list(seed, "Images");
        for (JsonObject praise : list(seed, "Praises")) {
            praises.add(praise.get("UserID").getAsString() + "|" + praise.get("CommID").getAsString() + "|" + praise.get("Date").getAsString());
        }
        for (JsonObject collection : list(seed, "Collections")) {
            collections.add(collection.get("UserID").getAsString() + "|" + collection.get("Kind").getAsString() + "|"
                    + collection.get("ID").getAsString());
        }
        // Live rooms are timed from the server's start: StartInMinutes and Minutes give StartDate and EndDate.
        for (JsonObject room : liveRooms) {
            long start = now() + room.get("StartInMinutes").getAsLong() * 60000;
            long end = start + room.get("Minutes").getAsLong() * 60000;
            room.addProperty("StartAt", start);
            room.addProperty("EndAt", end);
            room.addProperty("StartDate", date(start));
            room.addProperty("EndDate", date(end));
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> items = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                items.add(element.getAsJsonObject().deepCopy());
            }
        }
        return items;
    }

    private void collectFileNames(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectFileNames(entry.getValue());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectFileNames(item);
            }
        } else if (element.isJsonPrimitive() && FILE_NAME.matcher(element.getAsString()).matches()) {
            seedFiles.add(element.getAsString());
        }
    }

    // ---- time and ids ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    String newId(String prefix) {
        return prefix + (nextId++);
    }

    /** A file name as a URL the server serves; full URLs and empty values stay as they are. */
    String url(String name) {
        return name == null || name.isEmpty() || name.contains("://") ? (name == null ? "" : name) : fileBase + name;
    }

    static JsonObject find(List<JsonObject> items, String key, String id) {
        for (JsonObject item : items) {
            if (item.has(key) && item.get(key).getAsString().equals(id)) {
                return item;
            }
        }
        return null;
    }

    // ---- users and sessions ----

    JsonObject user(String userId) {
        return find(users, "UserID", userId);
    }

    JsonObject userByPhone(String phone) {
        return phone.isEmpty() ? null : find(users, "Phone", phone);
    }

    String openSession(JsonObject user) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String token = Crypto.md5(new String(bytes, StandardCharsets.ISO_8859_1) + now());
        sessions.put(token, new Session(user.get("UserID").getAsString(), now()));
        user.addProperty("LastLoginDate", date(now()));
        return token;
    }

    /** The user of a live session (each use keeps it alive), or null for an unknown or expired token. */
    JsonObject sessionUser(String token) {
        Session session = sessions.get(token);
        if (session == null) {
            return null;
        }
        if (now() - session.lastSeen > SESSION_TTL) {
            sessions.remove(token);
            return null;
        }
        session.lastSeen = now();
        return user(session.userId);
    }

    void closeSession(String token) {
        sessions.remove(token);
    }

    void closeSessions(String userId) {
        sessions.values().removeIf(session -> session.userId.equals(userId));
    }

    private static final class Session {
        final String userId;
        long lastSeen;

        Session(String userId, long lastSeen) {
            this.userId = userId;
            this.lastSeen = lastSeen;
        }
    }

    // ---- SMS codes ----

    /** "Sends" a new code: writes it to the log and keeps it. Returns 0, or 12000 when too many were sent. */
    int sendSms(String phone) {
        List<Long> times = smsTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(time -> now() - time > 3600 * 1000);
        if (times.size() >= SMS_PER_HOUR) {
            return 12000;
        }
        times.add(now());
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        BackendServer.log("SMS to " + phone + ": code " + code);
        return 0;
    }

    String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks and uses up the phone's code: 0, 10004 for a wrong code, 12003 for an expired one. */
    int useSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        List<Long> times = smsTimes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return 10004;
        }
        if (now() - times.get(times.size() - 1) > SMS_TTL) {
            return 12003;
        }
        smsCodes.remove(phone);
        return 0;
    }

    // ---- orders ----

    /** The state of an order: an unpaid one times out (2) after ORDER_TTL. */
    int orderState(JsonObject order) {
        int state = order.get("OrderState").getAsInt();
        if ((state == 0 || state == 1) && now() - order.get("CreatedAt").getAsLong() > ORDER_TTL) {
            order.addProperty("OrderState", 2);
            return 2;
        }
        return state;
    }

    boolean markPaid(String outTradeNo) {
        JsonObject order = find(orders, "xy_OutTradeNo", outTradeNo);
        if (order == null || orderState(order) == 3) {
            return false;
        }
        fulfil(order);
        return true;
    }

    String lastTradeNo() {
        return orders.isEmpty() ? null : orders.get(orders.size() - 1).get("xy_OutTradeNo").getAsString();
    }

    /** A paid order: the course is the buyer's from now on, or the recharge goes into the wallet. */
    void fulfil(JsonObject order) {
        order.addProperty("OrderState", 3);
        order.addProperty("PaidDate", date(now()));
        JsonObject buyer = user(order.get("UserID").getAsString());
        String businessId = order.get("BusinessID").getAsString();
        if (order.get("Pay_OrderType").getAsInt() == 1000) {
            JsonObject option = find(recharges, "ID", businessId);
            buyer.addProperty("Wallet", wallet(buyer) + option.get("ToNumber").getAsDouble());
            return;
        }
        JsonObject pack = find(packages, "PackageID", businessId);
        if (pack != null) {
            pack.addProperty("SaleCount", pack.has("SaleCount") ? pack.get("SaleCount").getAsInt() + 1 : 1);
        }
        JsonObject message = new JsonObject();
        message.addProperty("ID", newId("M"));
        message.addProperty("UserID", buyer.get("UserID").getAsString());
        message.addProperty("Title", "购买成功");
        message.addProperty("Note", "你已成功购买《" + order.get("Title").getAsString() + "》，可以开始学习了。");
        message.addProperty("Type", order.get("PackMainType").getAsInt() == 1 && pack == null ? 10 : 0);
        message.addProperty("MsgID", businessId);
        message.addProperty("MainType", order.get("PackMainType").getAsInt());
        message.addProperty("CreateDate", date(now()));
        messages.add(0, message);
    }

    static double wallet(JsonObject user) {
        return user.has("Wallet") ? user.get("Wallet").getAsDouble() : 0;
    }

    /** Whether the user paid for the course or live room. */
    boolean bought(JsonObject user, String businessId) {
        if (user == null) {
            return false;
        }
        String userId = user.get("UserID").getAsString();
        for (JsonObject order : orders) {
            if (order.get("UserID").getAsString().equals(userId) && order.get("BusinessID").getAsString().equals(businessId)
                    && order.get("Pay_OrderType").getAsInt() == 0 && order.get("OrderState").getAsInt() == 3) {
                return true;
            }
        }
        return false;
    }

    // ---- files ----

    void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    byte[] file(String name) {
        byte[] data = files.get(name);
        if (data == null && seedFiles.contains(name)) {
            data = makeFile(name);
            files.put(name, data);
        }
        return data;
    }

    static String contentType(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (extension) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp3":
                return "audio/mpeg";
            case "wav":
                return "audio/wav";
            case "amr":
                return "audio/amr";
            case "mp4":
                return "video/mp4";
            case "apk":
                return "application/vnd.android.package-archive";
            default:
                return "application/octet-stream";
        }
    }

    private byte[] makeFile(String name) {
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            return png(name.hashCode());
        }
        if (name.endsWith(".apk")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Update package " + version.get("VersionCode").getAsString()
                        + " served by the backend stand-in.\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
        if (name.endsWith(".mp4")) {
            // An ISO media file holding only its file-type box.
            return new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
        }
        // One second of silence, 8 kHz 8-bit mono WAV.
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeLe(out, 36 + samples, 4);
        writeAscii(out, "WAVEfmt ");
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, 8000, 4);
        writeLe(out, 8000, 4);
        writeLe(out, 1, 2);
        writeLe(out, 8, 2);
        writeAscii(out, "data");
        writeLe(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    /** A 96x64 PNG of one colour taken from the seed. */
    static byte[] png(int seed) {
        int width = 96;
        int height = 64;
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0; y < height; y++) {
            int row = y * (1 + width * 3);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (64 + (seed & 0x7f));
                raw[row + 2 + x * 3] = (byte) (64 + ((seed >> 8) & 0x7f));
                raw[row + 3 + x * 3] = (byte) (64 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeBe(header, width);
        writeBe(header, height);
        header.write(8);
        header.write(2);
        header.write(0);
        header.write(0);
        header.write(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        writeAscii(out, "PNG\r\n\u001a\n");
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeBe(out, data.length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeBe(out, (int) crc.getValue());
    }

    /** Width and height of a PNG or JPEG, or {0, 0}. */
    static int[] imageSize(byte[] data) {
        if (data.length > 24 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
            return new int[]{readBe(data, 16), readBe(data, 20)};
        }
        for (int i = 2; i + 9 < data.length && (data[0] & 0xff) == 0xff; ) {
            int marker = data[i + 1] & 0xff;
            if (marker >= 0xc0 && marker <= 0xc3) {
                return new int[]{((data[i + 7] & 0xff) << 8) | (data[i + 8] & 0xff), ((data[i + 5] & 0xff) << 8) | (data[i + 6] & 0xff)};
            }
            i += 2 + (((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff));
        }
        return new int[]{0, 0};
    }

    private static int readBe(byte[] data, int at) {
        return ((data[at] & 0xff) << 24) | ((data[at + 1] & 0xff) << 16) | ((data[at + 2] & 0xff) << 8) | (data[at + 3] & 0xff);
    }

    private static void writeBe(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >>> (8 * i));
        }
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}

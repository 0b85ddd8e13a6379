// Local stand-in for the app's backend: the in-memory data store, loaded fresh from /seed.json at each start.
package com.alrilia.ylx.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * All server state. Every top-level array in seed.json becomes a table (a list of JSON records whose field names
 * are the app's bean field names), every top-level object a settings block. Tables a later action needs but the
 * seed lacks start empty. Tokens and uploaded files live only in memory. Not thread-safe on its own: the server
 * runs each request while holding this object's monitor.
 *
 * The tables and settings of the seed are described with the handlers that use them (one section of LocalServer per
 * area). The shared ones: users (Profile fields + Password, the md5 hex the app sends), masters (master profile,
 * UID = the master's user), orders (every payable order, see LocalServer.unpaidOrder), bonus (coupons: UID,
 * type_money, min_goods_amount, use_end_date in ms, Status 0 = unused), charges (Ping++ charges made), and the logs
 * credit_log (points) and finance_log (balance). Settings: system (SystemData), home (showBanner,
 * course_host_info), profile_menu (Profile's Menu* fields).
 */
public final class Store {

    public static final String SEED_RESOURCE = "/seed.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // uid -> current token
    private final Map<String, StoredFile> files = new HashMap<>();       // relative path -> bytes
    private final SecureRandom random = new SecureRandom();
    private int fileCounter;

    /** An uploaded file kept in memory. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Loads the seed from the class path. */
    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(SEED_RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new JsonParser().parse(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read " + SEED_RESOURCE, e);
        }
    }

    public Store(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : value.getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(entry.getKey(), rows);
            } else if (value.isJsonObject()) {
                settings.put(entry.getKey(), value.getAsJsonObject());
            }
        }
    }

    // ---------------------------------------------------------------- generic tables

    /** The live rows of a table (created empty when missing). */
    public List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** A settings block (created empty when missing). */
    public JsonObject settings(String name) {
        JsonObject block = settings.get(name);
        if (block == null) {
            block = new JsonObject();
            settings.put(name, block);
        }
        return block;
    }

    /** First row whose field equals value (compared as text), or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonObject row : table(table)) {
            if (equalsText(row, field, value)) {
                return row;
            }
        }
        return null;
    }

    /** Rows matching a condition, in table order. */
    public List<JsonObject> select(String table, Predicate<JsonObject> condition) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (condition.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** Rows whose field equals value; all rows when value is null or empty (an unset filter). */
    public List<JsonObject> where(List<JsonObject> rows, String field, String value) {
        if (value == null || value.trim().isEmpty()) {
            return rows;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (equalsText(row, field, value.trim())) {
                out.add(row);
            }
        }
        return out;
    }

    public int count(String table, String field, String value) {
        int n = 0;
        for (JsonObject row : table(table)) {
            if (equalsText(row, field, value)) {
                n++;
            }
        }
        return n;
    }

    /** Next numeric id for a table: one above the largest value of field, or start when the table is empty. */
    public String nextId(String table, String field, long start) {
        long max = start - 1;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(text(row, field)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids do not take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** A copy of rows sorted by a numeric field, largest first (stable). */
    public static List<JsonObject> sortedByNumberDesc(List<JsonObject> rows, final String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(number(b, field), number(a, field));
            }
        });
        return out;
    }

    /** A copy of rows sorted by a time field ("yyyy/M/d HH:mm:ss"), newest first (stable). */
    public static List<JsonObject> sortedByTimeDesc(List<JsonObject> rows, final String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(parseTime(text(b, field)), parseTime(text(a, field)));
            }
        });
        return out;
    }

    // ---------------------------------------------------------------- field helpers

    /** A field as text ("" when missing or null); integral numbers without ".0". */
    public static String text(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (p.isNumber()) {
                BigDecimal d = p.getAsBigDecimal();
                return d.stripTrailingZeros().scale() <= 0 ? d.toBigInteger().toString() : p.getAsString();
            }
            return p.getAsString();
        }
        return value.toString();
    }

    /** A field as a number (0 when missing or not numeric). */
    public static double number(JsonObject row, String field) {
        try {
            return Double.parseDouble(text(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean equalsText(JsonObject row, String field, String value) {
        return value != null && text(row, field).equals(value);
    }

    /** A new object with only the named fields of row (missing ones left out). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject out = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                out.add(field, row.get(field));
            }
        }
        return out;
    }

    /** A shallow copy of row without the named fields. */
    public static JsonObject copyExcept(JsonObject row, String... hidden) {
        JsonObject out = new JsonObject();
        outer:
        for (Map.Entry<String, JsonElement> entry : row.entrySet()) {
            for (String h : hidden) {
                if (h.equals(entry.getKey())) {
                    continue outer;
                }
            }
            out.add(entry.getKey(), entry.getValue());
        }
        return out;
    }

    // ---------------------------------------------------------------- time and ids

    /** The time format the app's samples use (IndexFragment splits CreateTime at the first space). */
    public static String now() {
        return new SimpleDateFormat("yyyy/M/d HH:mm:ss").format(new Date());
    }

    static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy/M/d HH:mm:ss").parse(text).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- users and tokens

    public JsonObject user(String uid) {
        return uid == null ? null : find("users", "UID", uid.trim());
    }

    public JsonObject userByCellphone(String cellphone) {
        return find("users", "CellPhone", cellphone);
    }

    /** Creates an ordinary user (Utype 1, no balance, no credit) and returns the record. */
    public JsonObject addUser(String cellphone, String passwordMd5, String nickName) {
        JsonObject user = new JsonObject();
        String uid = nextId("users", "UID", 10001);
        user.addProperty("UID", uid);
        user.addProperty("CellPhone", cellphone);
        user.addProperty("Password", passwordMd5);
        user.addProperty("NickName", nickName);
        user.addProperty("PhotoURL", "");
        user.addProperty("TrueName", "");
        user.addProperty("Email", "");
        user.addProperty("Birthday", "");
        user.addProperty("Address", "");
        user.addProperty("Sex", 1);
        user.addProperty("Balance", 0);
        user.addProperty("Credit", 0);
        user.addProperty("Area", "");
        user.addProperty("LastTime", now());
        user.addProperty("LoginNum", 0);
        user.addProperty("Referer", "127.0.0.1");
        user.addProperty("Utype", 1);
        user.addProperty("IsNewUser", "1");
        table("users").add(user);
        return user;
    }

    /** Issues a fresh token for the user; it replaces the previous one. */
    public String issueToken(String uid) {
        String token = randomHex(16);
        tokens.put(uid, token);
        return token;
    }

    public boolean tokenValid(String uid, String token) {
        return uid != null && token != null && !token.isEmpty() && token.equals(tokens.get(uid.trim()));
    }

    /** Test hook: sets a user's balance (yuan, 2 decimals). */
    public void setBalance(String uid, double amount) {
        JsonObject user = user(uid);
        if (user == null) {
            throw new IllegalArgumentException("no user " + uid);
        }
        user.addProperty("Balance", new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP));
    }

    public double balance(String uid) {
        return number(user(uid), "Balance");
    }

    // ---------------------------------------------------------------- uploaded files

    /** Keeps an uploaded file and returns its relative path (e.g. UploadFiles/images/20240101/….jpg). */
    public String saveFile(String filename, String contentType, byte[] bytes) {
        String ext = extension(filename, contentType);
        String type = contentType == null || contentType.contains("*") || contentType.isEmpty()
                ? guessType("x" + ext) : contentType;
        String folder = type.startsWith("image/") ? "images" : type.startsWith("audio/") ? "audio" : "files";
        Date now = new Date();
        fileCounter++;
        String path = "UploadFiles/" + folder + "/" + new SimpleDateFormat("yyyyMMdd").format(now) + "/"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + String.format("%07d", fileCounter) + ext;
        files.put(path, new StoredFile(type, bytes));
        return path;
    }

    /** A stored upload by relative path (a leading "/" is ignored), or null. */
    public StoredFile file(String path) {
        if (path == null) {
            return null;
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return files.get(path);
    }

    private static String extension(String filename, String contentType) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && dot < filename.length() - 1 && filename.length() - dot <= 6) {
                return filename.substring(dot).toLowerCase();
            }
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("image/png")) {
            return ".png";
        }
        if (type.startsWith("image/gif")) {
            return ".gif";
        }
        if (type.startsWith("audio/")) {
            return ".amr";
        }
        if (type.startsWith("image/") || type.isEmpty()) {
            return ".jpg";
        }
        return ".bin";
    }

    static String guessType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".amr")) {
            return "audio/amr";
        }
        if (lower.endsWith(".mp3")) {
            return "audio/mpeg";
        }
        if (lower.endsWith(".webp")) {
            return "image/webp";
        }
        String type = URLConnection.guessContentTypeFromName(lower);
        return type == null ? "application/octet-stream" : type;
    }

    /** The JSON array of a field, or an empty one. */
    public static JsonArray array(JsonObject row, String field) {
        JsonElement value = row == null ? null : row.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** Adds credit to a user's points (negative: spends them) and records it in credit_log (Ctype 1 earned, 2 spent). */
    public void addCredit(JsonObject user, int credit, String description) {
        user.addProperty("Credit", (int) number(user, "Credit") + credit);
        JsonObject record = logRow(user, "Ctype", credit < 0, description);
        record.addProperty("Credit", Math.abs(credit));
        table("credit_log").add(record);
    }

    /** Adds amount (yuan; negative: pays) to a user's balance and records it in finance_log (Ftype 1 in, 2 out). */
    public void addBalance(JsonObject user, BigDecimal amount, String description) {
        BigDecimal balance = new BigDecimal(text(user, "Balance").isEmpty() ? "0" : text(user, "Balance"));
        user.addProperty("Balance", balance.add(amount).setScale(2, RoundingMode.HALF_UP));
        JsonObject record = logRow(user, "Ftype", amount.signum() < 0, description);
        record.addProperty("Amount", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        table("finance_log").add(record);
    }

    private static JsonObject logRow(JsonObject user, String typeField, boolean out, String description) {
        JsonObject record = new JsonObject();
        record.addProperty("UID", text(user, "UID"));
        record.addProperty(typeField, out ? 2 : 1);
        record.addProperty("Description", description);
        record.addProperty("CreateTime", now());
        return record;
    }

    /** uid likes the row once: adds uid to its Likers and grows its LikeNum; false when uid liked it already. */
    public static boolean like(JsonObject row, String uid) {
        return like(row, uid, "LikeNum");
    }

    /** The same, for a row whose like count is in the field count. */
    public static boolean like(JsonObject row, String uid, String count) {
        JsonArray likers = array(row, "Likers");
        if (likers.contains(new JsonPrimitive(uid))) {
            return false;
        }
        likers.add(uid);
        row.add("Likers", likers);
        row.addProperty(count, (int) number(row, count) + 1);
        return true;
    }
}

package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Backend stand-in: the data, read from seed.json into memory. Each table is a list of Gson
 * objects whose values are strings (ids, flags, seconds) unless the seed says otherwise; the
 * "config" object holds fixed option lists.
 */
class Data {

    final String seedPath;
    final File outbox;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final JsonObject config;
    /** Latest SMS code per "mobile/type". */
    final Map<String, String> codes = new HashMap<>();

    Data(File seed) {
        seedPath = seed.getAbsolutePath();
        outbox = new File(System.getProperty("stubserver.outbox", "target/sms-outbox.txt"));
        JsonObject root;
        try (Reader in = new InputStreamReader(Files.newInputStream(seed.toPath()), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + seedPath + ": " + e, e);
        }
        config = root.has("config") ? root.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(e.getKey(), rows);
            }
        }
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    /** The next free numeric id of a table: one more than the largest. */
    String nextId(String table, String key) {
        long max = 0;
        for (JsonObject row : t(table)) {
            try {
                max = Math.max(max, Long.parseLong(s(row, key)));
            } catch (NumberFormatException ignore) {
            }
        }
        return String.valueOf(max + 1);
    }

    JsonObject area(String id) {
        return id.isEmpty() ? null : find("areas", "area_id", id);
    }

    String areaName(String id) {
        JsonObject a = area(id);
        return a == null ? "" : s(a, "title");
    }

    // ---------------------------------------------------------------- SMS

    String newCode(String mobile, String type, int number) {
        String code = String.valueOf(number);
        codes.put(mobile + "/" + type, code);
        System.out.println("[stubserver sms] " + mobile + " code " + code + " (type " + type + ")");
        try {
            File dir = outbox.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            try (Writer w = new FileWriter(outbox, StandardCharsets.UTF_8, true)) {
                w.write(mobile + " " + code + "\n");
            }
        } catch (IOException e) {
            System.out.println("[stubserver sms] outbox not written: " + e);
        }
        return code;
    }

    /** True when the code is the latest one sent to this mobile for this type; it is used up. */
    boolean useCode(String mobile, String type, String code) {
        String key = mobile + "/" + type;
        if (!code.isEmpty() && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        return num(s(o, key));
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double d(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An object from key/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v instanceof JsonElement) {
            o.add(key, (JsonElement) v);
        } else if (v instanceof Number) {
            o.add(key, new JsonPrimitive((Number) v));
        } else if (v instanceof Boolean) {
            o.add(key, new JsonPrimitive((Boolean) v));
        } else {
            o.addProperty(key, v == null ? "" : String.valueOf(v));
        }
    }

    static JsonObject copy(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, s(src, k));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(r);
        }
        return a;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds as "yyyy-MM-dd HH:mm", China time. */
    static String time(long seconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(seconds * 1000));
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : h) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** "张三" becomes "张**". */
    static String maskName(String name) {
        return name.isEmpty() ? "" : name.substring(0, 1) + "**";
    }
}

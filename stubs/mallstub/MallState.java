// Stand-in for the mall's server (which can't be had here), for runs and tests on 127.0.0.1.
package mallstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The mall's state, seeded from mall-data.json, with the JSON, paging and image helpers the routes share. */
abstract class MallState {
    static final String M = "b2b-procurement-mall/", A = M + "api/", C = "b2b-common-service/";
    static final long DAY = 86400000L;
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Random RND = new Random();

    /** A route: returns the envelope's data, or throws Fail for a non-zero code. */
    interface H { Object on(Req r) throws Exception; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static Fail fail(String msg) { return new Fail(500, msg); }

    /** One request: path placeholders, query/form/JSON parameters merged, the token's account; out holds answer headers. */
    static class Req {
        final Map<String, String> v = new HashMap<>(), out = new HashMap<>();
        final JsonObject p = new JsonObject();
        JsonObject acct;
        byte[] file;
        String fileName;

        String s(String k) {
            JsonElement e = p.get(k);
            return v.containsKey(k) ? v.get(k) : e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String s(String k, String d) { String x = s(k); return x == null || x.isEmpty() ? d : x; }

        String need(String k, String what) { String x = s(k); if (x == null || x.trim().isEmpty()) throw fail(what + "不能为空"); return x.trim(); }

        int i(String k, int d) {
            try { return (int) Double.parseDouble(s(k, "" + d)); } catch (NumberFormatException e) { return d; }
        }

        boolean b(String k) { return "true".equals(s(k)); }

        /** A list parameter: a JSON array, or "a,b" / "[a, b]" text from a query or form. */
        JsonArray a(String k) {
            JsonElement e = p.get(k);
            if (e != null && e.isJsonArray()) return e.getAsJsonArray();
            JsonArray r = new JsonArray();
            for (String x : s(k, "").replaceAll("[\\[\\]\"]", "").split(",")) if (!x.trim().isEmpty()) r.add(x.trim());
            return r;
        }
    }

    final Map<String, H> routes = new LinkedHashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>(), captchas = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    String base, lastCaptchaKey;
    JsonObject db;
    int seq = 1000;

    void on(String route, H h) { routes.put(route, h); }

    /** Reads the seed: "@/" becomes the base URL, "d:N" the time N days from now. */
    void load() throws IOException {
        try (InputStream in = MallState.class.getResourceAsStream("/mallstub/mall-data.json")) {
            db = JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8).replace("@/", base)).getAsJsonObject();
        }
        relTimes(db);
        JsonObject def = db.getAsJsonObject("productDefaults");
        rows("products").forEach(p -> {
            String id = s(p, "productId");
            def.entrySet().forEach(e -> { if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue()); });
            put(p, "productNo", "NO" + id, "productErpNo", "ERP" + id, "erpProductNo", "ERP" + id, "batchId", "B" + id,
                    "imageUrl", base + "img/" + id + ".png", "commonName", s(p, "productName"));
            if (!p.has("images")) p.add("images", arr(Stream.of(s(p, "imageUrl"), base + "img/" + id + "b.png")));
            if (!p.has("content")) p.addProperty("content", "<p>" + s(p, "productName") + " " + s(p, "specification") + "</p><p>" + s(p, "manufacturer") + "</p>");
        });
        rows("orders").forEach(this::fillOrder);
        rows("refunds").forEach(this::fillRefund);
        files.put("files/app-" + s(db.getAsJsonObject("appVersion"), "versionName") + ".apk", "stand-in package".getBytes(StandardCharsets.UTF_8));
    }

    abstract void fillOrder(JsonObject o);

    abstract void fillRefund(JsonObject rf);

    static void relTimes(JsonElement e) {
        if (e.isJsonArray()) e.getAsJsonArray().forEach(MallState::relTimes);
        if (e.isJsonObject()) for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            String v = x.getValue().isJsonPrimitive() ? x.getValue().getAsString() : "";
            if (v.matches("d:-?[0-9.]+")) x.setValue(G.toJsonTree(now() + (long) (Double.parseDouble(v.substring(2)) * DAY)));
            else relTimes(x.getValue());
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    // ---- tables and JSON ----

    JsonArray t(String table) { return db.getAsJsonArray(table); }

    static Stream<JsonObject> st(JsonElement a) {
        return a == null || !a.isJsonArray() ? Stream.empty() : StreamSupport.stream(a.getAsJsonArray().spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    Stream<JsonObject> rows(String table) { return st(t(table)); }

    Stream<JsonObject> rows(String table, String k, String val) { return rows(table).filter(o -> val != null && val.equals(s(o, k))); }

    JsonObject one(String table, String k, String val, String what) {
        return rows(table, k, val).findFirst().orElseThrow(() -> fail(what + "不存在"));
    }

    JsonObject product(String id) { return one("products", "productId", id, "商品"); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static double d(JsonObject o, String k) { String x = s(o, k); return x == null || x.isEmpty() ? 0 : Double.parseDouble(x); }

    static int n(JsonObject o, String k) { return (int) d(o, k); }

    static long l(JsonObject o, String k) { return (long) d(o, k); }

    static boolean b(JsonObject o, String k) { return "true".equals(s(o, k)); }

    /** A JSON object from name/value pairs. */
    static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
        return o;
    }

    static JsonObject copy(JsonObject src, String... drop) {
        JsonObject c = src.deepCopy();
        for (String k : drop) c.remove(k);
        return c;
    }

    static JsonArray arr(Stream<?> s) {
        JsonArray a = new JsonArray();
        s.forEach(x -> a.add(G.toJsonTree(x)));
        return a;
    }

    static boolean has(JsonElement list, String val) {
        return list != null && list.isJsonArray() && StreamSupport.stream(list.getAsJsonArray().spliterator(), false).anyMatch(x -> x.getAsString().equals(val));
    }

    static Comparator<JsonObject> newest(String k) { return Comparator.comparingLong(x -> -l(x, k)); }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static long now() { return System.currentTimeMillis(); }

    String id(String prefix) { return prefix + (++seq); }

    /** One page as {list, total, current, pageSize}: current (or pageNum) from 1; no pageSize means all. */
    static JsonObject page(Req r, Stream<?> all) {
        List<?> l = all.collect(Collectors.toList());
        int size = Math.max(1, r.i("pageSize", 1000)), cur = Math.max(1, r.i("current", r.i("pageNum", 1)));
        return o("list", arr(l.stream().skip((long) (cur - 1) * size).limit(size)), "total", l.size(), "current", cur, "pageSize", size);
    }

    /** The purchaser of the request: purchaserId, else the first one of the logged-in account. */
    JsonObject pu(Req r) {
        String id = r.s("purchaserId");
        if (id == null && r.acct != null) id = r.acct.getAsJsonArray("purchaserIds").get(0).getAsString();
        if (id == null) throw new Fail(401, "请先登录");
        return one("purchasers", "purchaserId", id, "采购商");
    }

    /** The organization of the request (parameter or header), else the first one. */
    JsonObject org(Req r) {
        return rows("organizations", "organizationId", r.s("organizationId")).findFirst().orElse(t("organizations").get(0).getAsJsonObject());
    }

    void msg(String puId, String module, String src, String title, String content) {
        t("messages").add(o("messageId", id("M"), "purchaserId", puId, "moduleId", module, "sourceId", src,
                "messageTitle", title, "messageContent", content, "createTime", now(), "readed", false));
    }

    // ---- images ----

    static final int[] FONT = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};

    /** A solid PNG whose colour comes from the name. */
    static byte[] solidPng(String name) throws IOException {
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, (name.hashCode() & 0x7f7f7f) + 0x606060);
        return png(64, 64, px);
    }

    /** The captcha text drawn with a 3x5 digit font, scaled 4x, on a speckled background. */
    static byte[] captchaPng(String text) throws IOException {
        int w = 80;
        int[] px = new int[w * 32];
        for (int i = 0; i < px.length; i++) px[i] = RND.nextInt(8) == 0 ? 0x9999bb : 0xeef2ff;
        for (int c = 0; c < text.length(); c++)
            for (int b = 0; b < 15; b++)
                if ((FONT[text.charAt(c) - '0'] >> (14 - b) & 1) != 0)
                    for (int y = 0; y < 4; y++) for (int x = 0; x < 4; x++) px[(6 + b / 3 * 4 + y) * w + 8 + c * 18 + b % 3 * 4 + x] = 0x223366;
        return png(w, 32, px);
    }

    static byte[] png(int w, int h, int[] px) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) { int c = px[y * w + x]; z.write(c >> 16); z.write(c >> 8); z.write(c); }
            }
        }
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream hdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(hdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", hdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeInt(data.length);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}

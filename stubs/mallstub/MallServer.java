// Stand-in for the mall's server (which can't be had here), for runs and tests on 127.0.0.1.
package mallstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The mall's HTTP API on 127.0.0.1: every answer is {code, msg, data} computed from the in-memory state. Paths with
 * "/api/" need the token of a login in Authorization (else code 401); a Signature header on a b2b- path must be
 * the HMAC of Action, Nonce and Timestamp (else 403). It also serves img/*.png, uploaded files/*, the HTML pages
 * and the version check at getAppVersion.
 */
public class MallServer extends AccountRoutes {
    private HttpServer http;
    private ExecutorService pool;

    MallServer() {
        on("POST getAppVersion", r -> {
            JsonObject v = db.getAsJsonObject("appVersion");
            return o("versionCode", n(v, "versionCode"), "versionName", s(v, "versionName"), "downloadUrl", s(v, "downloadUrl"),
                    "updateContent", s(v, "updateContent"), "forceUpdate", r.i("versionCode", 0) < n(v, "minVersionCode"));
        });
        on("POST " + C + "file/upload", r -> {
            if (r.file == null) throw fail("请选择要上传的文件");
            String name = "files/" + id("F") + "-" + r.fileName.replaceAll("[^\\w.-]", "_");
            files.put(name, r.file);
            return base + name;
        });
    }

    /** Serves on 127.0.0.1 at the port (0 = a free one). */
    public static MallServer start(int port) {
        MallServer m = new MallServer();
        try {
            m.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            m.base = "http://127.0.0.1:" + m.http.getAddress().getPort() + "/";
            m.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mallstub");
            t.setDaemon(true);
            return t;
        });
        m.http.setExecutor(m.pool);
        m.http.createContext("/", m::serve);
        m.http.start();
        return m;
    }

    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** The SMS code last sent to the mobile and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) { return sms.get(mobile); }

    /** The text of the image captcha issued last and not yet used, or null. */
    public synchronized String lastCaptcha() { return captchas.get(lastCaptchaKey); }

    /** Forgets every login token, so api/ paths answer 401 until the next login. */
    public synchronized void expireTokens() { tokens.clear(); }

    /** The live state (the seed's tables); lock on this server while changing it. */
    public JsonObject data() { return db; }

    private void serve(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath().replaceFirst("^/+", ""), type = "application/json;charset=utf-8";
        Req r = new Req();
        byte[] out;
        try {
            synchronized (this) {
                if (path.startsWith("img/") && path.endsWith(".png")) {
                    out = solidPng(path);
                    type = "image/png";
                } else if (files.containsKey(path)) {
                    out = files.get(path);
                    type = URLConnection.guessContentTypeFromName(path) == null ? "application/octet-stream" : URLConnection.guessContentTypeFromName(path);
                } else if (path.endsWith(".html")) {
                    out = html(path).getBytes(StandardCharsets.UTF_8);
                    type = "text/html;charset=utf-8";
                } else out = G.toJson(o("code", 0, "msg", "success", "data", call(x, path, r))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            out = G.toJson(o("code", f.code, "msg", f.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            out = G.toJson(o("code", 500, "msg", "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8);
        }
        r.out.forEach((k, v) -> x.getResponseHeaders().set(k, v));
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(200, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    private Object call(HttpExchange x, String path, Req r) throws Exception {
        Headers h = x.getRequestHeaders();
        String sig = h.getFirst("Signature"), ct = h.getFirst("Content-Type") == null ? "" : h.getFirst("Content-Type");
        if (path.startsWith("b2b-") && sig != null && !sig.equals(hmac("Action=" + h.getFirst("Action") + "&Nonce=" + h.getFirst("Nonce") + "&Timestamp=" + h.getFirst("Timestamp"))))
            throw new Fail(403, "签名校验失败");
        byte[] raw = read(x.getRequestBody());
        form(r, x.getRequestURI().getRawQuery());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (ct.startsWith("multipart/")) multipart(r, raw, ct);
        else if (text.startsWith("{")) JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
        else if (!text.startsWith("[")) form(r, text);
        String cookie = h.getFirst("Cookie"), auth = h.getFirst("Authorization");
        if (!r.p.has("organizationId") && h.getFirst("organizationId") != null) r.p.addProperty("organizationId", h.getFirst("organizationId"));
        if (!r.p.has("captchaKey") && cookie != null && cookie.matches(".*captchaKey=\\w+.*")) r.p.addProperty("captchaKey", cookie.replaceAll(".*captchaKey=(\\w+).*", "$1"));
        r.acct = auth == null ? null : tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (path.contains("/api/") && r.acct == null) throw new Fail(401, "登录已失效，请重新登录");
        String key = x.getRequestMethod() + " " + path;
        H hd = routes.get(key);
        for (Map.Entry<String, H> e : routes.entrySet()) if (hd == null && match(e.getKey(), key, r.v)) hd = e.getValue();
        if (hd == null) throw new Fail(404, "接口不存在：" + key);
        return hd.on(r);
    }

    /** A route with {placeholders} against a request: the same segments, placeholders taking any one. */
    static boolean match(String route, String key, Map<String, String> vars) {
        String[] a = route.split("/"), b = key.split("/");
        Map<String, String> got = new HashMap<>();
        for (int i = 0; a.length == b.length && i < a.length; i++)
            if (a[i].startsWith("{")) got.put(a[i].substring(1, a[i].length() - 1), b[i]);
            else if (!a[i].equals(b[i])) return false;
        vars.putAll(got);
        return a.length == b.length;
    }

    /** Query or form fields into the parameters; a repeated name gives an array. */
    static void form(Req r, String s) throws UnsupportedEncodingException {
        JsonObject f = new JsonObject();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i <= 0) continue;
            String k = URLDecoder.decode(kv.substring(0, i), "UTF-8");
            JsonElement v = new JsonPrimitive(URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            if (f.has(k)) v = arr(Stream.concat(f.get(k).isJsonArray() ? StreamSupport.stream(f.getAsJsonArray(k).spliterator(), false) : Stream.of(f.get(k)), Stream.of(v)));
            f.add(k, v);
        }
        f.entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
    }

    /** Fields of a multipart body into the parameters; the file part into r.file and r.fileName. */
    static void multipart(Req r, byte[] raw, String ct) {
        String all = new String(raw, StandardCharsets.ISO_8859_1), boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : all.split(Pattern.quote(boundary))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0 || part.length() < i + 6) continue;
            String head = part.substring(0, i), val = part.substring(i + 4, part.length() - 2), name = head.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                r.file = val.getBytes(StandardCharsets.ISO_8859_1);
            } else r.p.addProperty(name, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    /** The agreement, privacy and gateway pages of the seed, and the help documents at doc/<docId>.html. */
    String html(String path) {
        JsonElement page = db.getAsJsonObject("html").get(path);
        String body = page != null ? page.getAsString() : path.startsWith("doc/") ? s(one("docs", "docId", path.substring(4, path.length() - 5), "文档"), "html") : null;
        if (body == null) throw new Fail(404, "页面不存在");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>" + body + "</body></html>";
    }

    static String hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("YOUR_SIGN_KEY".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}

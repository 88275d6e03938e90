/*
 * Stand-in for the app's API server (the backend at AdSessionHelper.baseUrl), for runs on this
 * machine. It listens on 127.0.0.1 at the port and path of the environment variable
 * MEDIAKIT_BASE_URL (default http://127.0.0.1:18473/api.php) and speaks the protocol of the
 * stand-in native library stubs/mediakit:
 *  - POST ?action=handshake, body = base64 client secret: 401 E_EXPIRED for a device listed in
 *    data/devices.json ({"expired": [device ids]}), else a session {"ok":true,"sid","exp"}.
 *  - every other action must carry X-OTTO-SID/TIME/NONCE/SIG (HMAC-SHA256 with the session secret
 *    over method, canonical query, time, nonce and the body's SHA-256), else 401 E_SIG. Its answer
 *    is {"enc":true,"payload":...} wrapping {"data": <file contents>, "expires_at": ...}, where the
 *    data file is data/single_<target>.json for action=single, data/episodes_<series>.json for
 *    action=episodes, else data/<action>.json (missing:
 *    404 E_ACTION).
 *  - a request with `page` (from 1) on array data gets that page's slice of PAGE_SIZE items as
 *    "data", with "has_more" beside it.
 *  - /like.php?action=get|toggle&series_id=&device_id= keeps like counts per series in memory.
 *  - GET /files/<path> serves static files from stubs/server/files/; where <path>.redirect exists it
 *    answers 302 to the address that file holds.
 * Files read at request time: the data folder is the system property "stubserver.data" (default
 * stubs/server/data), the files folder "stubserver.files" (default stubs/server/files), both
 * relative to the working directory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18473/api.php";
    static final long SESSION_SECONDS = 3600;
    static final long PAYLOAD_SECONDS = 600;
    static final int PAGE_SIZE = 12;
    static final long TIME_WINDOW_SECONDS = 300;
    static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]+");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String apiPath;
    private static final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** nonce -> unix seconds when it was seen */
    private final Map<String, Long> nonces = new ConcurrentHashMap<>();

    static final class Session {
        final byte[] secret;
        final long exp;

        Session(byte[] secret, long exp) {
            this.secret = secret;
            this.exp = exp;
        }
    }

    private ApiServer(HttpServer server, ExecutorService executor, String apiPath) {
        this.server = server;
        this.executor = executor;
        this.apiPath = apiPath;
    }

    /** Starts a server at the port and path of MEDIAKIT_BASE_URL on 127.0.0.1. */
    public static ApiServer start() throws IOException {
        String base = System.getenv("MEDIAKIT_BASE_URL");
        URI uri = URI.create(base == null || base.isEmpty() ? DEFAULT_BASE_URL : base);
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/api.php" : uri.getPath();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        ApiServer api = new ApiServer(http, executor, path);
        http.createContext(path, api::handleApi);
        http.createContext("/files/", api::handleFile);
        http.createContext("/like.php", api::handleLike);
        http.setExecutor(executor);
        http.start();
        return api;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start();
        InetSocketAddress at = api.server.getAddress();
        System.out.println("stub API server at http://" + at.getHostString() + ":" + at.getPort() + api.apiPath);
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
    }

    static Path filesDir() {
        return Paths.get(System.getProperty("stubserver.files", "stubs/server/files"));
    }

    // ---- API ----

    private void handleApi(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (!ex.getRequestURI().getPath().equals(apiPath)) {
                sendJson(ex, 404, error("E_ACTION"));
                return;
            }
            String rawQuery = ex.getRequestURI().getRawQuery();
            List<String> namesAndValues = queryNamesAndValues(rawQuery);
            Map<String, String> params = firstValues(namesAndValues);
            String action = params.get("action");
            if ("handshake".equals(action)) {
                handshake(ex, body);
                return;
            }
            Session session = verify(ex, canonicalQuery(params), body);
            if (session == null) {
                sendJson(ex, 401, error("E_SIG"));
                return;
            }
            String file = null;
            if ("single".equals(action)) {
                String target = params.get("target");
                if (target != null && NAME.matcher(target).matches()) file = "single_" + target + ".json";
            } else if ("episodes".equals(action)) {
                String series = params.get("series");
                if (series != null && NAME.matcher(series).matches()) file = "episodes_" + series + ".json";
            } else if (action != null && NAME.matcher(action).matches()) {
                file = action + ".json";
            }
            Path path = file != null ? dataDir().resolve(file) : null;
            if (path == null || !Files.isRegularFile(path)) {
                sendJson(ex, 404, error("E_ACTION"));
                return;
            }
            JsonElement data = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8));
            JsonObject plain = new JsonObject();
            if (params.containsKey("page") && data.isJsonArray()) {
                data = page(data.getAsJsonArray(), Integer.parseInt(params.get("page")), plain);
            }
            plain.add("data", data);
            plain.addProperty("expires_at", nowSeconds() + PAYLOAD_SECONDS);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("enc", true);
            envelope.addProperty("payload", encrypt(session.secret, plain.toString().getBytes(StandardCharsets.UTF_8)));
            sendJson(ex, 200, envelope);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, error("E_SERVER"));
        } finally {
            ex.close();
        }
    }

    /** The items of page `page` (from 1); sets "has_more" in `plain`. */
    static JsonArray page(JsonArray all, int page, JsonObject plain) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        JsonArray slice = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) slice.add(all.get(i));
        plain.addProperty("has_more", from + PAGE_SIZE < all.size());
        return slice;
    }

    /** Like counts per series: /like.php?action=get|toggle&series_id=..&device_id=.. answers {"count","liked"}. */
    private final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    private void handleLike(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = firstValues(queryNamesAndValues(ex.getRequestURI().getRawQuery()));
            String device = params.getOrDefault("device_id", "");
            Set<String> devices = likes.computeIfAbsent(params.getOrDefault("series_id", ""), k -> ConcurrentHashMap.newKeySet());
            if ("toggle".equals(params.get("action")) && !devices.remove(device)) devices.add(device);
            JsonObject answer = new JsonObject();
            answer.addProperty("count", devices.size());
            answer.addProperty("liked", devices.contains(device));
            sendJson(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private void handshake(HttpExchange ex, byte[] body) throws IOException {
        String device = ex.getRequestHeaders().getFirst("X-OTTO-DEVICE");
        if (device != null && isExpired(device)) {
            sendJson(ex, 401, error("E_EXPIRED"));
            return;
        }
        byte[] secret;
        try {
            secret = Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim());
        } catch (IllegalArgumentException e) {
            secret = new byte[0];
        }
        if (secret.length == 0) {
            sendJson(ex, 400, error("E_HANDSHAKE"));
            return;
        }
        byte[] sidBytes = new byte[16];
        random.nextBytes(sidBytes);
        String sid = hex(sidBytes);
        long exp = nowSeconds() + SESSION_SECONDS;
        sessions.put(sid, new Session(secret, exp));
        JsonObject answer = new JsonObject();
        answer.addProperty("ok", true);
        answer.addProperty("sid", sid);
        answer.addProperty("exp", exp);
        sendJson(ex, 200, answer);
    }

    private static boolean isExpired(String device) throws IOException {
        Path path = dataDir().resolve("devices.json");
        if (!Files.isRegularFile(path)) return false;
        JsonObject devices = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray expired = devices.has("expired") ? devices.getAsJsonArray("expired") : new JsonArray();
        for (JsonElement id : expired) {
            if (device.equals(id.getAsString())) return true;
        }
        return false;
    }

    /** Returns the session of a correctly signed, fresh, not replayed request, else null. */
    private Session verify(HttpExchange ex, String query, byte[] body) throws GeneralSecurityException {
        String sid = ex.getRequestHeaders().getFirst("X-OTTO-SID");
        String time = ex.getRequestHeaders().getFirst("X-OTTO-TIME");
        String nonce = ex.getRequestHeaders().getFirst("X-OTTO-NONCE");
        String sig = ex.getRequestHeaders().getFirst("X-OTTO-SIG");
        if (sid == null || time == null || nonce == null || sig == null) return null;
        Session session = sessions.get(sid);
        long now = nowSeconds();
        if (session == null || session.exp <= now) return null;
        long t;
        try {
            t = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return null;
        }
        if (Math.abs(now - t) > TIME_WINDOW_SECONDS) return null;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String bodyHash = hex(MessageDigest.getInstance("SHA-256").digest(body));
        String text = method + "\n" + query + "\n" + time + "\n" + nonce + "\n" + bodyHash;
        byte[] expected = hmac(session.secret, text.getBytes(StandardCharsets.UTF_8));
        if (!MessageDigest.isEqual(hex(expected).getBytes(StandardCharsets.US_ASCII),
                sig.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.US_ASCII))) {
            return null;
        }
        nonces.values().removeIf(seen -> now - seen > 2 * TIME_WINDOW_SECONDS);
        if (nonces.putIfAbsent(nonce, now) != null) return null;
        return session;
    }

    // ---- query, as the client's OkHttp URL reads it ----

    /** Names and values alternating; a name without '=' has a null value. null for no query. */
    static List<String> queryNamesAndValues(String rawQuery) {
        if (rawQuery == null) return null;
        List<String> result = new ArrayList<>();
        int pos = 0;
        while (pos <= rawQuery.length()) {
            int amp = rawQuery.indexOf('&', pos);
            if (amp == -1) amp = rawQuery.length();
            int eq = rawQuery.indexOf('=', pos);
            if (eq == -1 || eq > amp) {
                result.add(percentDecode(rawQuery.substring(pos, amp)));
                result.add(null);
            } else {
                result.add(percentDecode(rawQuery.substring(pos, eq)));
                result.add(percentDecode(rawQuery.substring(eq + 1, amp)));
            }
            pos = amp + 1;
        }
        return result;
    }

    /** Each distinct name with its first value ("" when it has none). */
    static Map<String, String> firstValues(List<String> namesAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        if (namesAndValues == null) return params;
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            String value = namesAndValues.get(i + 1);
            params.putIfAbsent(namesAndValues.get(i), value != null ? value : "");
        }
        return params;
    }

    /** Pairs percent-encoded, sorted by encoded name, joined with '&'. */
    static String canonicalQuery(Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sorted.put(percentEncode(entry.getKey()), percentEncode(entry.getValue()));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** The canonical query of a raw query string (without '?'). */
    public static String canonicalQuery(String rawQuery) {
        return canonicalQuery(firstValues(queryNamesAndValues(rawQuery)));
    }

    /** RFC 3986 unreserved characters stay, every other UTF-8 byte becomes %XX (uppercase). */
    static String percentEncode(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9'
                    || c == '-' || c == '_' || c == '.' || c == '~') {
                sb.append((char) c);
            } else {
                sb.append('%').append("0123456789ABCDEF".charAt(c >> 4)).append("0123456789ABCDEF".charAt(c & 15));
            }
        }
        return sb.toString();
    }

    /** %XX becomes its byte, '+' a space; malformed escapes stay as they are. */
    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Character.digit(s.charAt(i + 1), 16) << 4 | Character.digit(s.charAt(i + 2), 16));
                i += 3;
            } else if (c == '+') {
                out.write(' ');
                i++;
            } else {
                int cp = s.codePointAt(i);
                byte[] bytes = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
                i += Character.charCount(cp);
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    // ---- payload wrapping ----

    public static String encrypt(byte[] secret, byte[] plain) throws GeneralSecurityException {
        byte[] key = hmac(secret, "enc".getBytes(StandardCharsets.US_ASCII));
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] out = new byte[16 + plain.length];
        System.arraycopy(iv, 0, out, 0, 16);
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] block = null;
        for (int i = 0; i < plain.length; i++) {
            if (i % 32 == 0) {
                int index = i / 32;
                sha.update(key);
                sha.update(iv);
                sha.update(new byte[]{(byte) (index >>> 24), (byte) (index >>> 16), (byte) (index >>> 8), (byte) index});
                block = sha.digest();
            }
            out[16 + i] = (byte) (plain[i] ^ block[i % 32]);
        }
        return Base64.getEncoder().encodeToString(out);
    }

    static byte[] hmac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    // ---- static files ----

    private void handleFile(HttpExchange ex) throws IOException {
        try {
            ex.getRequestBody().readAllBytes();
            String method = ex.getRequestMethod();
            Path root = filesDir().toAbsolutePath().normalize();
            Path path = root.resolve(ex.getRequestURI().getPath().substring("/files/".length())).normalize();
            Path redirect = Paths.get(path + ".redirect");
            if (("GET".equals(method) || "HEAD".equals(method)) && redirect.startsWith(root) && Files.isRegularFile(redirect)) {
                // X.redirect holds the address that X redirects to
                ex.getResponseHeaders().set("Location", Files.readString(redirect, StandardCharsets.UTF_8).trim());
                ex.sendResponseHeaders(302, -1);
                return;
            }
            if (!("GET".equals(method) || "HEAD".equals(method)) || !path.startsWith(root) || !Files.isRegularFile(path)) {
                sendJson(ex, 404, error("E_FILE"));
                return;
            }
            byte[] bytes = Files.readAllBytes(path);
            ex.getResponseHeaders().set("Content-Type", contentType(path.getFileName().toString()));
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "html": case "htm": return "text/html; charset=utf-8";
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "ts": return "video/mp2t";
            case "mpd": return "application/dash+xml";
            case "mp4": case "m4v": return "video/mp4";
            case "m4a": return "audio/mp4";
            case "m4s": return "video/iso.segment";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            case "svg": return "image/svg+xml";
            default: return "application/octet-stream";
        }
    }

    // ---- helpers ----

    static JsonObject error(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("error", code);
        return o;
    }

    static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }
}

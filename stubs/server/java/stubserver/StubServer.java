// Stand-in API server (the app's backend cannot be had): answers the app's requests from state it
// keeps in memory, on 127.0.0.1. POST "/" = the API, POST "/upload" = screenshot upload,
// GET "/img/<name>.png" = images, GET "/page/..." = small web pages.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {
    /** Same placeholders the app uses (contracts 2 and 3). */
    static final String SESSION_SALT = "YOUR_SESSION_SALT";
    static final String AES_KEY = "YOUR_16_BYTE_KEY";

    private final HttpServer http;
    private final ExecutorService pool;
    private final World world;
    private final Ops ops;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
        this.world = new World(this);
        this.ops = new Ops(world);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last "sent" to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (world) {
            return world.lastSent.get(mobile);
        }
    }

    /** The reviewer's side of a screenshot task under review: pass credits the reward ("6"), else "7". */
    public boolean reviewTask(String userId, String scoopId, boolean pass) {
        synchronized (world) {
            return world.review(userId, scoopId, pass);
        }
    }

    /** The offer wall's side: its reward credited to the user's coins (a coin record "积分墙奖励"). */
    public boolean offerWallReward(String userId, int coins) {
        synchronized (world) {
            World.User u = world.users.get(userId);
            if (u != null) {
                world.credit(u, coins, "积分墙奖励");
            }
            return u != null;
        }
    }

    /** The shop's side of an order: moves it on, e.g. "10" shipped with message "运单号:<tracking no.>". */
    public boolean updateOrder(String orderId, String status, String message) {
        synchronized (world) {
            for (World.User u : world.users.values()) {
                for (World.Order o : u.orders) {
                    if (o.orderId.equals(orderId)) {
                        o.orderStatus = status;
                        o.message = message;
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /** Alipay's side is slow: the next n account checks answer "2" (the app tries again). */
    public void alipayBusy(int times) {
        synchronized (world) {
            world.alipayBusy = times;
        }
    }

    /** The operator's side of the app config (seed "config"), e.g. a new bnnCoinRate or minVersion. */
    public void setConfig(String key, String value) {
        synchronized (world) {
            world.seed.config.put(key, value);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server at " + s.url());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/") && (method.equals("POST") || method.equals("GET"))) {
                String form = method.equals("POST") ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)
                        : ex.getRequestURI().getRawQuery();
                send(ex, 200, "application/json; charset=utf-8", api(form).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload") && method.equals("POST")) {
                send(ex, 200, "application/json; charset=utf-8",
                        upload(ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody())).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] img = image(path.substring(5, path.length() - 4));
                send(ex, 200, img.length > 1 && img[0] == (byte) 0xFF && img[1] == (byte) 0xD8 ? "image/jpeg" : "image/png", img);
            } else if (path.startsWith("/page/")) {
                String page;
                synchronized (world) {
                    page = world.page(path.substring(6));
                }
                if (page == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (path.endsWith(".apk")) {
                    send(ex, 200, "application/vnd.android.package-archive", page.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** requestData=<url-encoded JSON>&session=<md5(JSON + salt)>, as api/APIService builds it. */
    String api(String form) {
        Map<String, Object> answer;
        try {
            Map<String, String> params = new HashMap<>();
            if (form != null) {
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            String data = params.get("requestData");
            if (data == null || params.get("session") == null) {
                throw new Ops.Refusal("badRequest", "缺少请求数据");
            }
            if (!md5(data + SESSION_SALT).equals(params.get("session"))) {
                throw new Ops.Refusal("badSession", "会话校验失败");
            }
            JsonElement parsed = JsonParser.parseString(data);
            if (!parsed.isJsonObject()) {
                throw new Ops.Refusal("badRequest", "请求数据格式错误");
            }
            JsonObject req = parsed.getAsJsonObject();
            String op = Ops.str(req, "operationType");
            String time = Ops.str(req, "time");
            if (op == null || time == null || !md5(op + time).equals(Ops.str(req, "sign"))) {
                throw new Ops.Refusal("badSign", "签名校验失败");
            }
            synchronized (world) {
                answer = ops.handle(op, req);
            }
        } catch (Ops.Refusal r) {
            answer = new LinkedHashMap<>();
            answer.put("needLogout", r.logout ? "yes" : "no");
            answer.put("errorCode", r.code);
            answer.put("errorMsg", r.getMessage());
        } catch (com.google.gson.JsonParseException | java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            answer = new LinkedHashMap<>();
            answer.put("needLogout", "no");
            answer.put("errorCode", "badRequest");
            answer.put("errorMsg", "请求数据格式错误");
        }
        return gson.toJson(answer);
    }

    /** Multipart body with the file in field "upload" → {"code":"200","key":<image URL>}. */
    private String upload(String contentType, byte[] body) {
        Map<String, String> answer = new LinkedHashMap<>();
        byte[] file = null;
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) {
                boundary = boundary.substring(0, semi);
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delim, 0);
            while (start >= 0 && file == null) {
                int headEnd = indexOf(body, crlf2, start);
                int next = indexOf(body, delim, start + delim.length);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
                if (head.contains("name=\"upload\"")) {
                    int end = next - 2; // the CRLF before the next delimiter
                    file = new byte[Math.max(0, end - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, file, 0, file.length);
                }
                start = next;
            }
        }
        if (file == null || file.length == 0) {
            answer.put("code", "400");
            answer.put("key", "");
        } else {
            String name;
            synchronized (world) {
                name = "up_" + (++world.uploadSeq);
                images.put(name, file);
                world.uploaded.add(url() + "/img/" + name + ".png");
            }
            answer.put("code", "200");
            answer.put("key", url() + "/img/" + name + ".png");
        }
        return gson.toJson(answer);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** An uploaded picture, or a small solid PNG whose colour comes from the name. */
    private byte[] image(String name) throws IOException {
        synchronized (world) {
            byte[] img = images.get(name);
            if (img != null) {
                return img;
            }
        }
        byte[] h = md5Bytes(name);
        BufferedImage bi = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(80 + (h[0] & 0x7F), 80 + (h[1] & 0x7F), 80 + (h[2] & 0x7F)).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                bi.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(bi, "png", out);
        synchronized (world) {
            images.put(name, out.toByteArray());
        }
        return out.toByteArray();
    }

    // ---- the app's md5 and AES, written for this side of the wire ----

    static byte[] md5Bytes(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5Bytes(s)) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /** AES/ECB/PKCS5Padding, key = UTF-8 bytes of the placeholder, Base64 text; null if it does not decrypt. */
    static String aesDecrypt(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

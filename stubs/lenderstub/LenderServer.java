// Stand-in for the lender's server, which can't be had. It listens on 127.0.0.1:80 (http) and :443 (https,
// self-signed) for the host names stubs/hosts points there, checks each API request's sign and cookie, and
// serves the API (Lender, over https only), the web pages, slide pictures, contract PDFs and the avatar upload host.
package lenderstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class LenderServer {
    static final String[] HOSTS = {"api.lender.example", "api.example", "app.example", "upload.qiniu.com"};
    private static final String KEYSTORE = "target/lender-stub.p12", PASSWORD = "changeit";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static Lender lender;
    private static PrintWriter log;

    private LenderServer() {
    }

    /** Starts both listeners once per JVM (also across class loaders, e.g. Robolectric's); later calls do nothing. */
    public static synchronized void start() {
        if (lender != null || Boolean.getBoolean("lenderstub.started")) return;
        try {
            File logFile = new File(System.getProperty("lender.log", "target/lender-stub.log")).getAbsoluteFile();
            logFile.getParentFile().mkdirs();
            log = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8), true);
            JsonObject data;
            try (InputStream in = LenderServer.class.getResourceAsStream("lender-data.json")) {
                if (in == null) throw new IOException("lender-data.json is not on the classpath");
                data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            lender = new Lender(data, LenderServer::log);

            // Listens where the hosts setting (stubs/hosts) points the API host.
            InetAddress address = InetAddress.getByName("api.lender.example");
            HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            SSLContext tls = sslContext();
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            for (HttpServer s : new HttpServer[] {http, https}) {
                s.createContext("/", LenderServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "lender-stub");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // Started from a daemon thread so that the servers' dispatcher threads never keep a JVM alive.
            Thread starter = new Thread(() -> {
                http.start();
                https.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            // One handshake now, before Robolectric puts Conscrypt first among the security providers: the JDK's TLS
            // classes then initialise with the JDK's own providers (with Conscrypt first their initialiser fails for good).
            try (SSLSocket s = (SSLSocket) tls.getSocketFactory().createSocket(address, 443)) {
                s.startHandshake();
            }
            log("START lender stub on " + address.getHostAddress() + ":80 and :443");
            System.setProperty("lenderstub.started", "true");
        } catch (Exception e) {
            lender = null;
            throw e instanceof IOException ? new UncheckedIOException((IOException) e) : new IllegalStateException(e);
        }
    }

    /** A self-signed certificate for all HOSTS, made once with the JDK's keytool; the JVM is told to trust it. */
    private static SSLContext sslContext() throws Exception {
        File file = new File(KEYSTORE).getAbsoluteFile();
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : HOSTS) san.append(san.length() > 4 ? ",dns:" : "dns:").append(h);
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "lender",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOSTS[0], "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return ctx;
    }

    static synchronized void log(String line) {
        log.println(line);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What XYBaseWebRequest.addSign computes: md5(base64("k1=v1&...&" + path)), keys sorted, sign left out. */
    static String sign(Map<String, String> params, String path) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(Base64.getEncoder().encodeToString(sb.append(path).toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static final class Out {
        final int status;
        final String type;
        final byte[] body;

        Out(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Out(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Out out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (LenderServer.class) {
                out = route(ex, body);
            }
        } catch (Exception e) {
            log("ERROR " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + ": " + e);
            out = new Out(500, "text/plain", "internal error");
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
        ex.getResponseBody().write(out.body);
        ex.close();
    }

    private static Out route(HttpExchange ex, byte[] body) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (method.equals("POST") && type.startsWith("multipart/form-data")) return upload(type, body);
        if (method.equals("POST") && path.equals("/thirdparty/bfrz_notify")) {
            // The payment provider's notice that a pre-order was paid (form field tn); the app never calls it.
            boolean paid = lender.paid(form(new String(body, StandardCharsets.UTF_8)).get("tn"));
            log("REQ POST " + path + (paid ? " ok" : " error: unknown or already paid"));
            return new Out(paid ? 200 : 400, "text/plain", paid ? "OK" : "FAIL");
        }
        if (method.equals("POST") && (path.startsWith("/app/") || path.startsWith("/thirdparty/"))) {
            if (!(ex instanceof HttpsExchange)) {
                log("REQ POST " + path + " refused: not over https");
                return new Out(403, "text/plain", "https only");
            }
            return api(path, new String(body, StandardCharsets.UTF_8));
        }
        Out out = method.equals("GET") ? get(path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Cookie")) : null;
        if (out == null) out = new Out(404, "text/plain", "not found");
        log("REQ " + method + " " + path + " " + out.status);
        return out;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> params = new TreeMap<>();
        if (s == null) return params;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static Out api(String path, String body) {
        Map<String, String> p = form(body);
        String refusal = null;
        Lender.User user = null;
        if (!p.containsKey("sign") || !p.get("sign").equals(sign(p, path))) {
            refusal = "签名错误";
        } else if (!p.keySet().containsAll(Lender.COMMON)) {
            refusal = "缺少公共参数";
        } else if (p.containsKey("cookie") && !p.get("cookie").isEmpty()) {
            user = lender.cookies.get(p.get("cookie"));
            if (user == null && !Lender.PUBLIC.contains(path)) refusal = "登录已失效，请重新登录";
        }
        p.remove("sign");
        if (refusal != null) {
            log("REQ POST " + path + " refused: " + refusal);
            return envelope(2, refusal, Lender.map("retMsg", refusal));
        }
        try {
            Lender.Reply r = lender.call(path, p, user);
            if (r == null) {
                log("REQ POST " + path + " 404");
                return new Out(404, "text/plain", "not found");
            }
            log("REQ POST " + path + " ok");
            return envelope(0, r.info, r.data);
        } catch (Lender.Fail f) {
            log("REQ POST " + path + " error: " + f.getMessage());
            return envelope(1, f.getMessage(), Lender.map("retMsg", f.getMessage()));
        }
    }

    private static Out envelope(int errcode, String info, Map<String, Object> data) {
        Map<String, Object> m = Lender.map("errcode", errcode, "info", info, "data", data);
        return new Out(200, "application/json; charset=utf-8", GSON.toJson(m));
    }

    /** Web pages, slide pictures, contract PDFs and uploaded files; null when there is no such thing. */
    private static Out get(String path, String query, String cookieHeader) throws IOException {
        if (path.startsWith("/files/slide/") && path.endsWith(".png")) {
            String n = path.substring(13, path.length() - 4);
            if (!n.matches("\\d+") || Integer.parseInt(n) >= lender.data.getAsJsonArray("slides").size()) return null;
            String color = lender.data.getAsJsonArray("slides").get(Integer.parseInt(n)).getAsJsonObject().get("color").getAsString();
            return new Out(200, "image/png", png(Color.decode(color)));
        }
        if (path.startsWith("/files/contract/") && path.endsWith(".pdf")) {
            String id = path.substring(16, path.length() - 4);
            List<String> lines = id.matches("\\d+") ? lender.contract(Integer.parseInt(id)) : null;
            return lines == null ? null : new Out(200, "application/pdf", pdf(lines));
        }
        if (path.startsWith("/files/")) {
            byte[] file = lender.files.get(path.substring(7));
            return file == null ? null : new Out(200, imageType(file), file);
        }
        JsonObject page = path.startsWith("/app/") ? lender.data.getAsJsonObject("pages").getAsJsonObject(path.substring(5)) : null;
        if (page == null) return null;
        String cookie = form(query).get("cookie");
        if ((cookie == null || cookie.isEmpty()) && cookieHeader != null) cookie = form(cookieHeader.replace("; ", "&")).get("cookie");
        Lender.User user = cookie == null || cookie.isEmpty() ? null : lender.cookies.get(cookie);
        if (cookie != null && !cookie.isEmpty() && user == null) {
            return new Out(403, "text/html; charset=utf-8", html("请先登录", "登录已失效，请重新登录。"));
        }
        String text = page.get("text").getAsString() + (user == null ? "" : "</p><p>当前用户：" + user.phone);
        return new Out(200, "text/html; charset=utf-8", html(page.get("title").getAsString(), text));
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    /** The upload host: multipart fields token, key and file; the token and key must be the ones updateHeadimg issued. */
    private static Out upload(String contentType, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String name = part.substring(0, head).replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            String value = part.substring(head + 4);
            fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        String token = fields.get("token"), key = fields.get("key"), file = fields.get("file");
        Lender.User user = null;
        for (Lender.User u : lender.users.values()) {
            // The token and key are only compared with the pair last issued to a user. Qiniu
            // instead checks a signed upload token, so any token that fails this plain equality is
            // refused here even if the real host would accept it.
            if (token != null && token.equals(u.upToken) && key != null && key.equals(u.upKey)) user = u;
        }
        if (user == null || file == null || file.isEmpty()) {
            log("UPLOAD refused: bad token, key or file");
            return new Out(401, "application/json", "{\"error\":\"bad token, key or file\"}");
        }
        lender.files.put(key, file.getBytes(StandardCharsets.ISO_8859_1));
        user.headimgurl = Lender.FILES + key;
        user.upToken = null;
        log("UPLOAD " + key + " " + file.length() + " bytes for " + user.phone);
        // The hash field holds the MD5 hex of the uploaded bytes. Qiniu's upload service returns
        // its own etag of the file in that field, which is not an MD5, so the value here will not
        // match what the real host reports for the same file.
        return new Out(200, "application/json", GSON.toJson(Lender.map("key", key, "hash", md5(file))));
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        return "application/octet-stream";
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF 1.4 with one line of Helvetica text per entry. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 72 770 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("([\\\\()])", "\\\\$1")).append(") Tj T*\n");
        text.append("ET\n");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}

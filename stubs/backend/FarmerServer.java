// Stand-in for the app's web API: a small HTTP server that answers every call of
// com.beltatra.myfarmer.api.FarmerService from state kept in memory.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The back end the app talks to, on 127.0.0.1.
 * <ul>
 * <li>Web API: {@link #getBaseUrl()} = "http://127.0.0.1:{port}/", the value for Config.BASEURL;
 * calls are "api/{Name}" as in FarmerService (names and query keys in any letter case).</li>
 * <li>Files: {@link #getImageUrl()} = "http://127.0.0.1:{port}/images/", the value for
 * Config.BASEIMAGEURL. An uploaded file is stored under the path the app names for it (the form
 * field photoN or audio, e.g. "7/101010_Tomato1.png", else "{user id}/{file name}"); that path is
 * what the answers carry (photO1, coverimage, audio, photopath), and GET images/{path} returns
 * its bytes.</li>
 * <li>Login: a form POST to ValidateUser with mobile = Base64("acmeagri" + mobile) and pwd answers
 * the user with status "VALID" (and its apptoken) once the user is approved, else only status
 * "INVALID". RegisterUser answers "SUCCESS" with a four-digit "otp"; ApproveUser?phoneNum=&otp=
 * approves only with that OTP. When the OTPMSG setting is not "1" a new user is approved at
 * once.</li>
 * </ul>
 * The catalogue and the starting users and ads are read from stubs/backend/data.json (relative
 * to the working directory, or next to this class on the class path).
 */
public final class FarmerServer {
    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Store store;
    private final List<String> requests = new ArrayList<>();

    /**
     * Binds 127.0.0.1:port (0 picks a free port); nothing is served before start().
     */
    public FarmerServer(int port) throws IOException {
        store = new Store(loadData());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "farmer-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public String getImageUrl() {
        return getBaseUrl() + "images/";
    }

    /**
     * The OTP sent to the user registered with this mobile number, or null.
     */
    public String otpOf(String mobile) {
        JsonObject u = userByPhone(mobile);
        return u == null ? null : Store.str(u, "otp");
    }

    /**
     * A copy of the stored user (with "password", "otp", "approved", "apptoken"), or null.
     */
    public JsonObject userByPhone(String mobile) {
        synchronized (store) {
            JsonObject u = store.userByPhone(mobile);
            return u == null ? null : u.deepCopy();
        }
    }

    /**
     * The calls received so far, oldest first, each as its method and raw path and query
     * (e.g. "GET /api/GetTop10CropAds?pageno=2").
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /**
     * Copies of the mails sent so far: their form fields plus "kind" (contact, feedback or
     * password), "to", "createdon" and "attachments".
     */
    public List<JsonObject> mails() {
        return copies(store.mails);
    }

    /**
     * Copies of the error logs received, as their form fields.
     */
    public List<JsonObject> errorLogs() {
        return copies(store.logs);
    }

    private List<JsonObject> copies(List<JsonObject> rows) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows) {
                out.add(o.deepCopy());
            }
            return out;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            synchronized (requests) {
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath()
                        + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
            }
            if (path.startsWith("/images/")) {
                Multipart.Part file;
                synchronized (store) {
                    file = store.files.get(decode(path.substring("/images/".length()), false));
                }
                if (file == null) {
                    send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, file.type != null ? file.type : type(path), file.data);
                }
                return;
            }
            List<String> segments = new ArrayList<>();
            for (String s : path.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(decode(s, false));
                }
            }
            Map<String, List<String>> query = new HashMap<>();
            for (String[] pair : pairs(ex.getRequestURI().getRawQuery())) {
                query.computeIfAbsent(pair[0].toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(pair[1]);
            }
            Map<String, String> fields = new LinkedHashMap<>();
            List<Multipart.Part> files = new ArrayList<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()) && type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String[] pair : pairs(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8))) {
                    fields.put(pair[0], pair[1]);
                }
            } else if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                for (Multipart.Part p : Multipart.parse(type, read(ex.getRequestBody()))) {
                    if (p.filename == null) {
                        fields.put(p.name, p.text());
                    } else {
                        files.add(p);
                    }
                }
            }
            JsonElement answer = null;
            if (segments.size() >= 2 && segments.get(0).equalsIgnoreCase("api")) {
                answer = store.call(segments.get(1), segments.subList(2, segments.size()), query, fields, files);
            }
            if (answer == null) {
                json(ex, 404, Store.status("FAILURE", "Unknown call " + path));
            } else {
                json(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            json(ex, 400, Store.status("FAILURE", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String type(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return p.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }

    /**
     * The decoded name/value pairs of a query or a url-encoded form ("a=1&b=2"); none for null.
     */
    private static List<String[]> pairs(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                out.add(new String[]{decode(eq < 0 ? pair : pair.substring(0, eq), true), eq < 0 ? "" : decode(pair.substring(eq + 1), true)});
            }
        }
        return out;
    }

    /**
     * Percent-decodes UTF-8; in a query "+" is a space (the app's client sends a plus as %2B).
     */
    private static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static JsonObject loadData() throws IOException {
        InputStream in = FarmerServer.class.getResourceAsStream("data.json");
        if (in == null) {
            in = new FileInputStream(new File("stubs/backend/data.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /**
     * Starts the stand-in on the port given (default 8080) and prints its addresses.
     */
    public static void main(String[] args) throws Exception {
        FarmerServer server = new FarmerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Web API (Config.BASEURL): " + server.getBaseUrl());
        System.out.println("Images (Config.BASEIMAGEURL): " + server.getImageUrl());
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the app's own backend (API_DOMAIN, BAMEN_USER_DOMAIN and the other base URLs), its
 * file CDN and the ad SDK's config server, which cannot be had. A small HTTP server on 127.0.0.1
 * (port chosen by the OS) that computes each answer from the request and the data files in
 * stubs/server/data. This file holds the transport: routing, parameters, the {status,msg,content}
 * envelope, files with Range, and the store of reports; Calls.java holds the calls.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A reply that leaves the envelope, e.g. a status/msg error or a raw body. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A body sent as it is, outside the envelope. */
    static class Raw {
        final String body;
        final String type;

        Raw(String body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** One request: path, method and the merged query, form or JSON body parameters. */
    static class Req {
        final String path;
        final String method;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonObject json;

        Req(String path, String method) {
            this.path = path;
            this.method = method;
        }

        String get(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null) return v;
            }
            return null;
        }

        String need(String... names) {
            String v = get(names);
            if (v == null || v.isEmpty()) throw new ApiError(-1, "缺少参数 " + names[0]);
            return v;
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    final File dataDir;
    final File workDir;
    final Calls calls;

    private StubServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        String work = System.getProperty("stubserver.workDir");
        this.workDir = work != null ? new File(work) : Files.createTempDirectory("stubserver").toFile();
        workDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        calls = new Calls(this);
    }

    public static StubServer start(File dataDir) {
        return start(dataDir, 0);
    }

    static StubServer start(File dataDir, int port) {
        try {
            StubServer s = new StubServer(dataDir, port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private volatile long cutBytes = -1;
    private volatile long cutHoldMs;

    /**
     * A setting for tests: every file reply sends only its first {@code bytes}, holds the connection
     * {@code holdMs} and then closes it short (a stalled download, or with 0 ms a broken one); a
     * negative {@code bytes} serves whole files again. A reply held when the setting changes goes on
     * to the new cut (counted from its start) or, with a negative one, to its end.
     */
    public void cutFiles(long bytes, long holdMs) {
        cutHoldMs = holdMs;
        cutBytes = bytes;
    }

    /** The folder where reports and cloud archives are appended (System property stubserver.workDir, else a temp dir). */
    public File workDir() {
        return workDir;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
        // Port 8080 by default, where the shipped settings (config.properties) point; 0 lets the OS choose.
        StubServer s = start(data, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        // The device is offline (System property stubserver.offline, the host's "network off"): dropped unanswered.
        if (Boolean.getBoolean("stubserver.offline")) {
            ex.close();
            return;
        }
        try {
            String path = ex.getRequestURI().getRawPath();
            int files = path.indexOf("/files/");
            if (files >= 0) {
                sendFile(ex, path.substring(files + 1));
                return;
            }
            if (path.endsWith(".html") || path.contains("/api/static/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                sendFile(ex, "files/pages/" + (name.endsWith(".html") ? name : name + ".html"));
                return;
            }
            Req req = parse(ex, path);
            JsonObject env;
            try {
                Object reply = calls.dispatch(req);
                if (reply instanceof Raw) {
                    send(ex, 200, ((Raw) reply).type, ((Raw) reply).body.getBytes(StandardCharsets.UTF_8));
                    return;
                }
                env = envelope(1, "ok", GSON.toJsonTree(reply));
            } catch (ApiError e) {
                env = envelope(e.status, e.getMessage(), null);
            }
            send(ex, 200, "application/json;charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static JsonObject envelope(int status, String msg, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("content", content);
        return o;
    }

    private Req parse(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path, ex.getRequestMethod());
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String token = ex.getRequestHeaders().getFirst("token");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (text.startsWith("{") && (type.contains("json") || !type.contains("form"))) {
            req.json = JsonParser.parseString(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
                JsonElement v = e.getValue();
                req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (!text.isEmpty()) {
            parseForm(text, req.params);
        }
        if (token != null && !token.isEmpty()) req.params.putIfAbsent("token", token);
        return req;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Serves a file under the data folder with Content-Length; honours "Range: bytes=N-[M]" (206, or 416 past the end). */
    private void sendFile(HttpExchange ex, String rel) throws IOException {
        File f = new File(dataDir, URLDecoder.decode(rel, StandardCharsets.UTF_8)).getCanonicalFile();
        if (!f.getPath().startsWith(dataDir.getCanonicalPath()) || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long size = f.length();
        long from = 0;
        long to = size - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.trim().toLowerCase().startsWith("bytes=")) {
            String[] r = range.trim().substring(6).split("-", 2);
            try {
                from = Long.parseLong(r[0].trim());
                if (r.length > 1 && !r[1].trim().isEmpty()) to = Math.min(Long.parseLong(r[1].trim()), size - 1);
            } catch (NumberFormatException e) {
                // A suffix range such as "bytes=-500", which the HTTP range rules define as the
                // last 500 bytes of the file, has an empty start here, so it fails to parse and
                // gets 416, whereas a server that follows those rules would send those last bytes
                // with 206.
                from = size;
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        String name = f.getName();
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html;charset=utf-8"
                : "application/octet-stream";
        long len = to - from + 1;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, len);
        try (RandomAccessFile raf = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(from);
            byte[] buf = new byte[8192];
            long cut = cutBytes, sent = 0;
            while (true) {
                long upto = cut >= 0 ? Math.min(len, cut) : len;
                for (int n; sent < upto && (n = raf.read(buf, 0, (int) Math.min(buf.length, upto - sent))) > 0; sent += n) {
                    out.write(buf, 0, n);
                }
                if (sent >= len) break;
                out.flush();
                long until = System.currentTimeMillis() + cutHoldMs;
                try {
                    while (cutBytes == cut && System.currentTimeMillis() < until) Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                if (cutBytes == cut) {
                    ex.close(); // short of its Content-Length: the connection is dropped
                    return;
                }
                cut = cutBytes;
            }
        }
    }

    // ---- data and store ----

    JsonElement readData(String name) {
        try {
            return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath()));
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();

    /** Stores a report in memory and appends it as one JSON line to &lt;workDir&gt;/reports.jsonl; returns its number. */
    synchronized int record(String kind, Map<String, String> params) {
        JsonObject r = new JsonObject();
        List<JsonObject> list = records.computeIfAbsent(kind, k -> new ArrayList<>());
        r.addProperty("id", list.size() + 1);
        r.addProperty("kind", kind);
        r.addProperty("time", System.currentTimeMillis());
        r.add("params", GSON.toJsonTree(params));
        list.add(r);
        append("reports.jsonl", GSON.toJson(r));
        return list.size();
    }

    synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(records.getOrDefault(kind, new ArrayList<>()));
    }

    void append(String file, String line) {
        try {
            Files.writeString(new File(workDir, file).toPath(), line + "\n", StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

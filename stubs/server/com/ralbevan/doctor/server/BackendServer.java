// Backend stand-in for the app (its real host can't be had): an HTTP server on 127.0.0.1 answering every Api.java call under /4B/, for the tests and the start only.
package com.ralbevan.doctor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start it in-process with {@link #start(int, String)} (port 0 picks a free port), point the app at
 * {@link #baseUrl()} through the system property api.base.url, and {@link #stop()} it afterwards.
 * Standalone: {@code main(port, dataFile)}. The seed data file defaults to the system property
 * backend.data, else stubs/server/data.json. Files the app uploads are kept in a temporary folder
 * and served back under /4B/files/; a seed value "/files/x" means a file x beside the data file.
 */
public class BackendServer {
    static final String ROOT = "/4B/";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern CODE = Pattern.compile("SMS to (\\d+).* code (\\d+)");

    private static BackendServer shared;

    private final HttpServer http;
    private final File seedFiles;
    private final File uploads;
    private final Routes routes;
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private volatile String loseAnswerOf;

    private BackendServer(int port, File dataFile) throws IOException {
        seedFiles = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        uploads = Files.createTempDirectory("backend-uploads").toFile();
        routes = new Routes(this, GSON.fromJson(
                new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), JsonObject.class));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ROOT, this::handle);
        // Each exchange on a thread of its own: on the dispatcher thread alone, one client slow to
        // send its body held up every other request (Routes serialises the answers).
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("backend on " + baseUrl() + " with " + dataFile);
    }

    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, new File(dataFile));
    }

    public static BackendServer start() throws IOException {
        return start(0, System.getProperty("backend.data", "stubs/server/data.json"));
    }

    /**
     * One server for a whole test run, started on first use with the default seed data; the app
     * is pointed at it through api.base.url (ApiServiceModule reads it once, when first used).
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = start();
            System.setProperty("api.base.url", shared.baseUrl());
        }
        return shared;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Adds a row to a table of the running server, e.g. a newer version for an update test, and
     * answers its id (given one when it has none). Tables: the seed file's keys, and those the app
     * writes (users, auths, reports, cards, withdrawals, positions, consultations, feedback,
     * news_likes, bbs_likes); a row that belongs to a user carries that user's id as "user_id".
     */
    public long addRow(String table, String json) {
        return routes.add(table, GSON.fromJson(json, JsonObject.class));
    }

    public void removeRow(String table, long id) {
        routes.remove(table, id);
    }

    /** The back office's stand-in: sets these fields of a row, e.g. {"status":-1,"message":"..."} on a review. */
    public void updateRow(String table, long id, String json) {
        routes.update(table, id, GSON.fromJson(json, JsonObject.class));
    }

    /** The id of the first row of the table whose field holds this number, or -1. */
    public long rowId(String table, String field, long value) {
        return routes.rowId(table, field, value);
    }

    /**
     * The next call of this path (e.g. "1.0/mp/boneDynamic/comment/add/") is carried out, but its
     * answer is lost on the way: the app gets a 500, as when the network fails after a write.
     */
    public void loseNextAnswer(String path) {
        loseAnswerOf = path;
    }

    /** Serves these bytes under files/name and answers their URL. */
    public String addFile(String name, byte[] data) throws IOException {
        Files.write(new File(uploads, name).toPath(), data);
        return baseUrl() + "files/" + name;
    }

    /** Everything the server logged, SMS codes included (the SMS gateway's stand-in). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The last verification code the log shows as sent to this phone, or null. */
    public String lastCode(String phone) {
        String code = null;
        for (String line : log()) {
            Matcher m = CODE.matcher(line);
            if (m.find() && m.group(1).equals(phone)) code = m.group(2);
        }
        return code;
    }

    void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** Keeps an uploaded file and answers the path under which it is served. */
    String keep(Req.Upload u) throws IOException {
        String name = u.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String stored = UUID.randomUUID().toString().substring(0, 8) + ext;
        Files.write(new File(uploads, stored).toPath(), u.data);
        log("kept upload " + u.fileName + " (" + u.data.length + " bytes) as " + stored);
        return "/files/" + stored;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(ROOT.length());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(6));
                return;
            }
            JsonObject answer = new JsonObject();
            int code = 200;
            try {
                Req req = new Req(ex, path);
                JsonElement data = GSON.toJsonTree(routes.answer(req));
                if (path.equals(loseAnswerOf)) {
                    loseAnswerOf = null;
                    throw new IOException("answer lost");
                }
                answer.addProperty("resp_status", "OK");
                answer.addProperty("resp_info", "");
                answer.add("resp_data", expand(data));
            } catch (Routes.Refusal r) {
                code = r.httpCode;
                answer.addProperty("resp_status", r.status);
                answer.addProperty("resp_info", r.getMessage());
                answer.add("resp_data", null);
                log(ex.getRequestMethod() + " " + path + " refused " + r.status + ": " + r.getMessage());
            }
            send(ex, code, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException | IOException e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(uploads, name);
        if (!f.isFile()) f = new File(seedFiles, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    /** Turns the stored "/files/x" paths into URLs of this server. */
    private JsonElement expand(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(baseUrl() + e.getAsString().substring(1));
        } else if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(expand(x));
            return out;
        } else if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), expand(x.getValue()));
            return out;
        }
        return e;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Standalone: BackendServer [port [dataFile]]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : System.getProperty("backend.data", "stubs/server/data.json"));
    }
}

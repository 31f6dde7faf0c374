package com.tordalia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend for the app's servers: every placeholder host means this one server. It keeps
 * its data in memory (a {@link Store} seeded from seed.json), routes on method and case-sensitive
 * path, and answers the app's envelope {"status":0,"info":"","msg":"","data":…}.
 */
public class StandInServer {

    /** A route handler: returns the envelope's data, a {@link Raw} answer, or throws {@link Refused}. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** One area of the backend: adds its routes to the server. */
    public interface Area {
        void register(StandInServer s) throws IOException;
    }

    /** An answer sent as it is (files, images, pages) instead of the JSON envelope. */
    public static final class Raw {
        final byte[] mBytes;
        final String mContentType;

        public Raw(byte[] bytes, String contentType) {
            mBytes = bytes;
            mContentType = contentType;
        }
    }

    /** A success whose info the app shows (a toast such as "感谢您的反馈"), with its data. */
    public static final class Answer {
        final Object mData;
        final String mInfo;

        public Answer(String info, Object data) {
            mInfo = info;
            mData = data;
        }
    }

    /** A route whose path is a regular expression. */
    private record Route(String method, Pattern pattern, Handler handler) {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer mServer;
    private final String mUrl;
    private final Store mStore;
    private final Map<String, Handler> mExact = new HashMap<>();
    private final List<Route> mPatterns = new ArrayList<>();
    private final List<String> mRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mStore = new Store(mUrl);
        mServer.createContext("/", this::dispatch);
        get("/files/(.+)", req -> {
            Raw file = mStore.file(req.group(1));
            if (file == null) {
                throw new FileNotFoundException(req.path());
            }
            return file;
        });
        get("/img/.+\\.png", req -> new Raw(resource("placeholder.png"), "image/png"));
        get("/page/(.+)", req -> page(mStore.owner(mUrl + req.path())));
        get("/static/(\\w+)\\.html", req -> {
            JsonObject text = mStore.one(req.group(1));
            if (!text.has("text")) {
                throw new FileNotFoundException(req.path());
            }
            String size = "big".equals(req.param("fontsize")) ? "20px" : "small".equals(req.param("fontsize")) ? "13px" : "16px";
            return html(text.get("title").getAsString(), "<p style=\"font-size:" + size + "\">" + text.get("text").getAsString() + "</p>");
        });
        // The areas of the backend: a new area is one more entry here.
        for (Area area : new Area[]{new StartRoutes(), new FavouriteRoutes(), new UserRoutes(), new AccountRoutes(), new RecommendRoutes(),
                new WorkRoutes(), new ResumeRoutes(), new CaseRoutes(), new CircleRoutes(), new MeRoutes(), new LiveRoutes(),
                new OldAccountRoutes(),
                new OldWeikeRoutes(),
                new OldRecruitRoutes(),
                new OldStartRoutes(),
                new OldChatRoutes(),
                new OldResumeRoutes(),
                new OldNewsRoutes(),
        }) {
            area.register(this);
        }
    }

    /** Starts a server on the port (0 = a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.mServer.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.url());
    }

    /** "METHOD /path" of every request received, in order. */
    public List<String> requests() {
        return mRequests;
    }

    /** "http://127.0.0.1:<port>", the base of the URLs the server hands out. */
    public String url() {
        return mUrl;
    }

    public Store store() {
        return mStore;
    }

    public void stop() {
        mServer.stop(0);
    }

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    /** A path of plain characters is exact; any other is a regular expression whose groups the handler reads. */
    private void add(String method, String path, Handler handler) {
        if (path.matches("[\\w/-]*")) {
            mExact.put(method + " " + path, handler);
        } else {
            mPatterns.add(new Route(method, Pattern.compile(path), handler));
        }
    }

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            mRequests.add(method + " " + path);
            Handler handler = mExact.get(method + " " + path);
            Matcher groups = null;
            for (int i = 0; handler == null && i < mPatterns.size(); i++) {
                Route route = mPatterns.get(i);
                Matcher matcher = route.pattern().matcher(path);
                if (route.method().equals(method) && matcher.matches()) {
                    handler = route.handler();
                    groups = matcher;
                }
            }
            if (handler == null) {
                System.err.println("stand-in server: no route for " + method + " " + path);
                send(ex, 404, "text/plain; charset=utf-8", ("no route: " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request req = new Request(ex, groups, mUrl);
            JsonObject body = new JsonObject();
            try {
                Object data = handler.handle(req);
                if (data instanceof Raw) {
                    send(ex, 200, ((Raw) data).mContentType, ((Raw) data).mBytes);
                    return;
                }
                String info = data instanceof Answer ? ((Answer) data).mInfo : "";
                body.addProperty("status", 0);
                body.addProperty("info", info);
                body.addProperty("msg", info);
                body.add("data", GSON.toJsonTree(data instanceof Answer ? ((Answer) data).mData : data));
            } catch (Refused r) {
                body.addProperty("status", 1);
                body.addProperty("info", r.getMessage());
                body.addProperty("msg", r.getMessage());
                body.addProperty("data", "");
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e) {
            send(ex, 404, "text/plain; charset=utf-8", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small HTML page titled after the item that links to it, for the web views. */
    private static Raw page(JsonObject item) throws FileNotFoundException {
        if (item == null || !item.has("title")) {
            throw new FileNotFoundException("no page");
        }
        return html(item.get("title").getAsString(), "");
    }

    /** An HTML page with the title as its heading, then the body (HTML). */
    static Raw html(String title, String body) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + t
                + "</title></head><body><h1>" + t + "</h1>" + body + "</body></html>";
        return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    /** Reads a file that lies beside this class on the class path. */
    static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new FileNotFoundException(name);
            }
            return in.readAllBytes();
        }
    }
}

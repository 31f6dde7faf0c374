package com.tordalia.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the stand-in server: method, path and its regex groups, and the query and POST
 * parameters merged (form-urlencoded, or multipart with text parts and file parts).
 */
public class Request {

    /** A file part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String mPath;
    private final List<String> mGroups = new ArrayList<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final List<Part> mFiles = new ArrayList<>();
    private final String mBase;

    Request(HttpExchange ex, Matcher groups, String base) throws IOException {
        mPath = ex.getRequestURI().getPath();
        mBase = base;
        for (int i = 0; groups != null && i <= groups.groupCount(); i++) {
            mGroups.add(groups.group(i));
        }
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            parseMultipart(body, boundary.group(1));
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String path() {
        return mPath;
    }

    /** Group i of the route's path pattern (0 = the whole path). */
    public String group(int i) {
        return mGroups.get(i);
    }

    /** The server's base URL, for absolute links to what it serves. */
    public String base() {
        return mBase;
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return mParams.get(name);
    }

    public String param(String name, String def) {
        String value = mParams.get(name);
        return value == null ? def : value;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(mParams.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Refuses with "缺少参数 <name>" when one of the parameters is missing or empty. */
    public void require(String... names) throws Refused {
        for (String name : names) {
            if (param(name, "").isEmpty()) {
                throw new Refused("缺少参数 " + name);
            }
        }
    }

    /** The first file part with this name, or null. */
    public Part file(String name) {
        for (Part part : mFiles) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                mParams.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits the body at each "--boundary"; a part's headers end at the first blank line, its content before the CRLF of the next boundary. */
    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = {'\r', '\n', '\r', '\n'};
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, blankLine, start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = headerValue(head, "(?:^|[;\\s])name=\"([^\"]*)\"");
            String filename = headerValue(head, "filename=\"([^\"]*)\"");
            if (filename != null) {
                mFiles.add(new Part(name, filename, headerValue(head, "(?im)^content-type:\\s*(\\S+)"), content));
            } else if (name != null) {
                mParams.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String headerValue(String head, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * The signed-in user: the session of the "token" parameter, else the user named by "uid"
     * (the circle, vote, live, case and order endpoints send only uid); null when neither.
     */
    public JsonObject user(Store store) {
        JsonObject user = store.userByToken(param("token"));
        return user != null ? user : store.user(param("uid"));
    }

    /** As user(store), refusing with "请先登录" when nobody is signed in. */
    public JsonObject requireUser(Store store) throws Refused {
        JsonObject user = user(store);
        if (user == null) {
            throw new Refused("请先登录");
        }
        return user;
    }

    /** The uid of requireUser(store). */
    public String uid(Store store) throws Refused {
        return requireUser(store).get("uid").getAsString();
    }

    /** Page p (the "p" parameter, 0-based) of the list, Store.PAGESIZE items. */
    public Map<String, Object> page(List<?> items) {
        return Store.page(items, intParam("p", 0), Store.PAGESIZE);
    }
}

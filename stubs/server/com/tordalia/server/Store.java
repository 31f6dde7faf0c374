package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in server's data, in memory: named collections (lists of objects) and named singletons,
 * loaded from seed.json beside this class, where a string starting with "{base}" starts with the
 * server's URL instead. Also a small file store served at /files/<key>.
 */
public class Store {
    /** The page size of the app's lists. */
    static final int PAGESIZE = 10;

    private final Map<String, List<JsonObject>> mCollections = new LinkedHashMap<>();
    private final Map<String, JsonObject> mSingletons = new LinkedHashMap<>();
    private final Map<String, StandInServer.Raw> mFiles = new HashMap<>();

    private final String mBase;
    private final Map<String, String> mTokens = new HashMap<>();

    Store(String base) throws IOException {
        mBase = base;
        load("seed.json");
    }

    /**
     * Adds the collections and singletons of a seed file beside this class (an area's own seed):
     * a collection named again is appended to, a singleton replaced.
     */
    public synchronized void load(String resource) throws IOException {
        String seed = new String(StandInServer.resource(resource), StandardCharsets.UTF_8);
        JsonObject root = new JsonParser().parse(seed).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            JsonElement value = rebase(entry.getValue(), mBase);
            if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    list(entry.getKey()).add(item.getAsJsonObject());
                }
            } else {
                mSingletons.put(entry.getKey(), value.getAsJsonObject());
            }
        }
    }

    /** The user of the "users" collection with this uid, or null. */
    public JsonObject user(String uid) {
        return uid == null ? null : find("users", "uid", uid);
    }

    /** Starts a session for the user and answers its new token. */
    public synchronized String login(String uid) {
        String token = "tk" + uid + "x" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        mTokens.put(token, uid);
        return token;
    }

    /** The user whose session the token is, or null. */
    public synchronized JsonObject userByToken(String token) {
        return token == null ? null : user(mTokens.get(token));
    }

    private static JsonElement rebase(JsonElement e, String base) {
        if (e.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                array.add(rebase(item, base));
            }
            return array;
        }
        if (e.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), rebase(entry.getValue(), base));
            }
            return object;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("{base}")) {
            return new JsonPrimitive(base + e.getAsString().substring("{base}".length()));
        }
        return e;
    }

    /** The live list of a collection (created empty when the seed has none). */
    public synchronized List<JsonObject> list(String name) {
        return mCollections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The live singleton object (created empty when the seed has none). */
    public synchronized JsonObject one(String name) {
        return mSingletons.computeIfAbsent(name, k -> new JsonObject());
    }

    /** Adds the object at the head of the collection (newest first), first giving it an id when idField is absent. */
    public synchronized JsonObject insert(String name, JsonObject item, String idField) {
        List<JsonObject> items = list(name);
        if (!item.has(idField)) {
            item.addProperty(idField, String.valueOf(maxId(items, idField) + 1));
        }
        items.add(0, item);
        return item;
    }

    public JsonObject insert(String name, JsonObject item) {
        return insert(name, item, "id");
    }

    /** The first object whose field, read as a string, equals value; null when none does. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject item : list(name)) {
            if (matches(item, field, value)) {
                return item;
            }
        }
        return null;
    }

    /** As find, refusing with missing when no object matches. */
    public JsonObject require(String name, String field, String value, String missing) throws Refused {
        JsonObject item = find(name, field, value);
        if (item == null) {
            throw new Refused(missing);
        }
        return item;
    }

    /** The objects of the collection whose field, read as a string, equals value. */
    public synchronized List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list(name)) {
            if (matches(item, field, value)) {
                items.add(item);
            }
        }
        return items;
    }

    public synchronized boolean remove(String name, String field, String value) {
        return list(name).removeIf(item -> matches(item, field, value));
    }

    private static boolean matches(JsonObject item, String field, String value) {
        JsonElement e = item.get(field);
        return e != null && e.isJsonPrimitive() && e.getAsString().equals(value);
    }

    /** Page p (0-based) of the list as the app's Paging: {"items":[...],"pagesize":N}. */
    public static Map<String, Object> page(List<?> items, int p, int pagesize) {
        int from = Math.min(Math.max(p, 0) * pagesize, items.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("items", new ArrayList<>(items.subList(from, Math.min(from + pagesize, items.size()))));
        page.put("pagesize", pagesize);
        return page;
    }

    /** The whole list as one page, for the lists the app loads at once. */
    public static Map<String, Object> all(List<?> items) {
        return page(items, 0, Math.max(items.size(), 1));
    }

    /** The largest number among the items' field (0 when none; ids that are not numbers take no part). */
    static long maxId(Iterable<? extends JsonElement> items, String field) {
        long max = 0;
        for (JsonElement item : items) {
            try {
                max = Math.max(max, Long.parseLong(item.getAsJsonObject().get(field).getAsString()));
            } catch (RuntimeException e) {
                // not a number
            }
        }
        return max;
    }

    /** The field of the object as a string, "" when the object or the field is absent or null. */
    static String string(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** Whether each word of the query is in the text, ignoring case. */
    static boolean containsWords(String text, String query) {
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!text.toLowerCase(Locale.ROOT).contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A copy of the item as uid sees it: is_zan is 1 on it and on each of its comments whose
     * "zan_uids" holds uid.
     */
    static JsonObject withZan(JsonObject item, String uid) {
        JsonObject copy = item.deepCopy();
        setZan(copy, uid);
        JsonElement comments = copy.get("comments");
        if (comments != null && comments.isJsonArray()) {
            for (JsonElement comment : comments.getAsJsonArray()) {
                setZan(comment.getAsJsonObject(), uid);
            }
        }
        return copy;
    }

    private static void setZan(JsonObject item, String uid) {
        JsonElement uids = item.get("zan_uids");
        boolean zan = !uid.isEmpty() && uids != null && uids.isJsonArray()
                && ((JsonArray) uids).contains(new JsonPrimitive(uid));
        item.addProperty("is_zan", zan ? 1 : 0);
    }

    /** Counts uid's like on the item (likers in uids, their number in count), refusing a second one. */
    static void like(JsonObject item, String uids, String count, String uid) throws Refused {
        if (!item.has(uids)) {
            item.add(uids, new JsonArray());
        }
        if (item.getAsJsonArray(uids).contains(new JsonPrimitive(uid))) {
            throw new Refused("您已经赞过了");
        }
        item.getAsJsonArray(uids).add(uid);
        item.addProperty(count, item.get(count).getAsInt() + 1);
    }

    /**
     * A new comment by from on one of the posts (to the user to, a reply, when not null), its _id
     * one more than any comment of the posts has.
     */
    static JsonObject comment(List<JsonObject> posts, JsonObject from, JsonObject to, String title) {
        long id = 0;
        for (JsonObject post : posts) {
            id = Math.max(id, maxId(post.getAsJsonArray("comments"), "_id"));
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", String.valueOf(id + 1));
        comment.addProperty("from_uid", string(from, "uid"));
        comment.addProperty("from_username", string(from, "name"));
        comment.addProperty("from_thumb", string(from, "avatar"));
        comment.addProperty("to_uid", string(to, "uid"));
        comment.addProperty("to_username", string(to, "name"));
        comment.addProperty("title", title);
        comment.addProperty("type", to == null ? 1 : 2);
        comment.addProperty("zan_num", 0);
        comment.add("zan_uids", new JsonArray());
        return comment;
    }

    /** The first object, in any collection or singleton at any depth, holding a string equal to url. */
    public synchronized JsonObject owner(String url) {
        JsonArray all = new JsonArray();
        mSingletons.values().forEach(all::add);
        mCollections.values().forEach(items -> items.forEach(all::add));
        return owner(all, url);
    }

    private static JsonObject owner(JsonElement e, String url) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                JsonObject found = owner(item, url);
                if (found != null) {
                    return found;
                }
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsString().equals(url)) {
                    return e.getAsJsonObject();
                }
                JsonObject found = owner(value, url);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps the uploaded file under the key and answers the URL it is served at. */
    public synchronized String putFile(String key, Request.Part part) {
        mFiles.put(key, new StandInServer.Raw(part.bytes, part.contentType != null ? part.contentType : "application/octet-stream"));
        return mBase + "/files/" + key;
    }

    /** The stored file, or null. */
    public synchronized StandInServer.Raw file(String key) {
        return mFiles.get(key);
    }
}

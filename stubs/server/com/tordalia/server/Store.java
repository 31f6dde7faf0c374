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
import java.util.Map;

/**
 * The stand-in server's data, in memory: named collections (lists of objects) and named singletons,
 * loaded from seed.json beside this class, where a string starting with "{base}" starts with the
 * server's URL instead. Also a small file store served at /files/<key>.
 */
public class Store {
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

    /** Ends the session of the token. */
    public synchronized void logout(String token) {
        mTokens.remove(token);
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
            long max = 0;
            for (JsonObject other : items) {
                try {
                    max = Math.max(max, Long.parseLong(other.get(idField).getAsString()));
                } catch (RuntimeException e) {
                    // ids that are not numbers take no part in the count
                }
            }
            item.addProperty(idField, String.valueOf(max + 1));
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

    public synchronized void putFile(String key, byte[] bytes, String contentType) {
        mFiles.put(key, new StandInServer.Raw(bytes, contentType));
    }

    /** The stored file, or null. */
    public synchronized StandInServer.Raw file(String key) {
        return mFiles.get(key);
    }
}

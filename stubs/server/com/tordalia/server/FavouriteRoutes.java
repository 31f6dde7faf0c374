package com.tordalia.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Favourites, shared by several screens: POST /api/favourite (JobDetailsActivity's star, the
 * Collection*Fragments' delete; token, id, type 1 article / 2 case / 3 job, action 1 add / 0
 * remove; 4 a headhunter of OldRecruitRoutes, from the older versions' HRDetails) and POST /api/favouritelist
 * (MyCollectionActivity's pages; token, type, p; also as {cnt, list} for the older CollectActivity's pages,
 * each item with its type; type 0, from the older versions' sign-in, answers all the user's favourites as
 * [{favourId, type}]). A favourite names an item of the collection of its type:
 * "information" (by id), "cases" (by id), "jobs" (by jobId) or "lineup" (by itemId).
 */
public class FavouriteRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
        Store store = s.store();
        s.post("/api/favourite", req -> {
            String uid = req.uid(store);
            req.require("id", "type", "action");
            String type = req.param("type");
            String id = req.param("id");
            if (item(store, type, id) == null) {
                throw new Refused("内容不存在");
            }
            synchronized (store) {
                store.list("favourites").removeIf(f -> is(f, uid, type, id));
                if ("1".equals(req.param("action"))) {
                    JsonObject favourite = new JsonObject();
                    favourite.addProperty("uid", uid);
                    favourite.addProperty("type", type);
                    favourite.addProperty("id", id);
                    store.list("favourites").add(0, favourite);
                    return "收藏成功";
                }
            }
            return "已取消收藏";
        });
        s.post("/api/favouritelist", req -> {
            String uid = req.uid(store);
            String type = req.param("type", "");
            List<JsonObject> items = new ArrayList<>();
            synchronized (store) {
                for (JsonObject f : store.list("favourites")) {
                    if (type.equals("0") && f.get("uid").getAsString().equals(uid)) {
                        JsonObject collect = new JsonObject();
                        collect.addProperty("favourId", f.get("id").getAsInt());
                        collect.addProperty("type", f.get("type").getAsInt());
                        items.add(collect);
                    }
                    JsonObject item = item(store, f.get("type").getAsString(), f.get("id").getAsString());
                    if (f.get("uid").getAsString().equals(uid) && f.get("type").getAsString().equals(type) && item != null) {
                        JsonObject copy = item.deepCopy();
                        copy.addProperty("type", Integer.parseInt(type));
                        items.add(copy);
                    }
                }
            }
            if (type.equals("0")) {
                return items;
            }
            // the older versions' pages (Collect*Fragment) read the same page as {cnt, list}
            Map<String, Object> page = req.page(items);
            page.put("list", page.get("items"));
            page.put("cnt", ((List<?>) page.get("items")).size());
            return page;
        });
    }

    /** Whether the user has favourited the item of that type. */
    public static boolean isFavourite(Store store, String uid, String type, String id) {
        synchronized (store) {
            return store.list("favourites").stream().anyMatch(f -> is(f, uid, type, id));
        }
    }

    private static boolean is(JsonObject f, String uid, String type, String id) {
        return f.get("uid").getAsString().equals(uid) && f.get("type").getAsString().equals(type)
                && f.get("id").getAsString().equals(id);
    }

    private static JsonObject item(Store store, String type, String id) {
        switch (type) {
            case "1":
                return store.find("information", "id", id);
            case "2":
                return store.find("cases", "id", id);
            case "3":
                return store.find("jobs", "jobId", id);
            case "4":
                return store.find("lineup", "itemId", id);
            default:
                return null;
        }
    }
}

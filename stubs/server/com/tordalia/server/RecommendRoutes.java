package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The Recommend tab beyond its first list: GET /api/postlist_new (资讯), /api/postlist_212
 * (案例), /api/minilist_212 (有单), /api/events_212 (活动), /api/adsense (the feed's 特刊 strip, p from 1),
 * /api/search_mix (p, q), /app_2/api/topten/{id}, /app_2/api/fulishe_sign (uid, id) and
 * /app_2/api/xiaoheishu/{id}. Collections of seed-recommend.json: "information" and "cases" (shared
 * with the favourites), "orders", "events", "adsense", "topten", "fulishe", "xiaoheishu".
 */
public class RecommendRoutes implements StandInServer.Area {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-recommend.json");
        s.get("/api/postlist_new", req -> req.page(store.list("information")));
        s.get("/api/postlist_212", req -> req.page(store.list("cases")));
        s.get("/api/minilist_212", req -> req.page(store.list("orders")));
        s.get("/api/events_212", req -> req.page(store.list("events")));
        // the feed holds the strip's first page; the app asks for the next ones from p=1
        s.get("/api/adsense", req -> Store.page(store.list("adsense"), req.intParam("p", 1) - 1, 4));
        s.get("/api/search_mix", req -> {
            String q = req.param("q", "").trim();
            if (q.isEmpty()) {
                throw new Refused("请输入搜索内容");
            }
            List<JsonObject> found = new ArrayList<>();
            String[] kinds = {"information", "cases", "orders"};
            for (int category = 0; category < kinds.length; category++) {
                for (JsonObject item : store.list(kinds[category])) {
                    if (Store.containsWords(item.get("title").getAsString(), q)) {
                        JsonObject card = item.deepCopy();
                        card.addProperty("category", category);
                        found.add(card);
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> o.get("postTime").getAsString()).reversed());
            return req.page(found);
        });
        s.get("/app_2/api/topten/(\\w*)", req -> {
            JsonObject list = store.require("topten", "id", req.group(1), "榜单不存在");
            // the ten best-scored cases, of the list's category when it names one
            String category = list.has("category") ? list.get("category").getAsString() : null;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : store.list("cases")) {
                if (category == null || category.equals(c.get("category").getAsString())) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"thumb", "title", "url", "score", "score_decimal"}) {
                        item.add(field, c.get(field));
                    }
                    item.add("type", c.get("category"));
                    items.add(item);
                }
            }
            items.sort(Comparator.comparing((JsonObject o) -> o.get("score").getAsFloat()).reversed());
            JsonObject topten = new JsonObject();
            topten.add("items", StandInServer.GSON.toJsonTree(items.subList(0, Math.min(10, items.size()))));
            topten.add("share", list.get("share"));
            return topten;
        });
        s.get("/app_2/api/fulishe_sign", req -> {
            String uid = req.uid(store);
            JsonObject fulishe = store.require("fulishe", "id", req.param("id", ""), "活动不存在");
            synchronized (store) {
                if (!fulishe.has("signs")) {
                    fulishe.add("signs", new JsonArray());
                }
                if (!fulishe.getAsJsonArray("signs").contains(new JsonPrimitive(uid))) {
                    fulishe.getAsJsonArray("signs").add(uid);
                }
            }
            // the poster the user shares is made for this event and this user
            JsonObject share = new JsonObject();
            share.add("imageUrl", fulishe.get("imageUrl"));
            share.addProperty("poster_pic", req.base() + "/img/fulishe" + fulishe.get("id").getAsString() + "_" + uid + ".png");
            return share;
        });
        s.get("/app_2/api/xiaoheishu/(\\w*)", req -> {
            JsonObject issue = store.require("xiaoheishu", "id", req.group(1), "内容不存在");
            // one picture a day for the week that starts on the issue's date
            JsonObject week = new JsonObject();
            week.add("buy_link", issue.get("buy_link"));
            JsonArray[] lists = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
            LocalDate start = LocalDate.parse(issue.get("start").getAsString());
            for (int i = 0; i < 7; i++) {
                LocalDate day = start.plusDays(i);
                String pic = req.base() + "/img/xiaoheishu" + issue.get("id").getAsString() + "_" + day;
                lists[0].add(WEEK[day.getDayOfWeek().getValue() - 1]);
                lists[1].add(String.valueOf(day.getDayOfMonth()));
                lists[2].add(pic + ".png");
                lists[3].add(pic + "_share.png");
            }
            String[] names = {"week", "date", "pic", "share"};
            for (int i = 0; i < names.length; i++) {
                week.add(names[i], lists[i]);
            }
            return week;
        });
    }
}

package com.tordalia.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The older versions' news, cases, replies, ratings, topics and collections (seed-old-news.json):
 * GET /job/recommend/detail (RecomListDatailActivity; id) answers the people of a recommend list;
 * GET /topic/list/hot (TopicHotFragment; p, pagesize) a page of topics, most replied first.
 * The news and case pages: GET /api/post/{id} and /api/case/{id} answer the article (an item of
 * "information" or "cases", with its body); GET /api/comments/{aid} (cursor = the last comment shown,
 * pagesize) the next comments; POST /api/comment/{aid} (token, comment, rid) stores a comment, refusing
 * an empty one; POST /api/diggpost/{aid} and /api/diggcomment/{id} (token) count one like per user;
 * POST /api/point/{aid} (token, point) keeps the user's stars for the article.
 */
public class OldNewsRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-news.json");
        s.get("/job/recommend/detail", req -> store.require("old_recommend_lists", "id", req.param("id", ""), "列表不存在").get("people"));
        s.get("/api/post/(\\d+)", req -> article(store, "information", req.group(1), 1));
        s.get("/api/case/(\\d+)", req -> article(store, "cases", req.group(1), 2));
        s.get("/api/comments/(\\d+)", req -> {
            List<JsonObject> comments = new ArrayList<>(store.where("old_comments", "aid", req.group(1)));
            Collections.reverse(comments);
            long after = Long.parseLong(req.param("cursor", "").isEmpty() ? "0" : req.param("cursor"));
            comments.removeIf(c -> c.get("id").getAsLong() <= after);
            return comments.subList(0, Math.min(comments.size(), req.intParam("pagesize", Store.PAGESIZE)));
        });
        s.post("/api/comment/(\\d+)", req -> {
            JsonObject user = req.requireUser(store);
            if (req.param("comment", "").trim().isEmpty()) {
                throw new Refused("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("aid", req.group(1));
            comment.addProperty("rid", req.param("rid", "0"));
            comment.addProperty("uid", user.get("uid").getAsString());
            comment.addProperty("userName", Store.string(user, "name"));
            comment.addProperty("comment", req.param("comment"));
            comment.addProperty("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            comment.addProperty("zan", 0);
            return new StandInServer.Answer("评论成功", store.insert("old_comments", comment));
        });
        s.post("/api/diggpost/(\\d+)", req -> {
            String uid = req.uid(store);
            synchronized (store) {
                if (!store.where("old_diggs", "aid", req.group(1)).stream().noneMatch(d -> d.get("uid").getAsString().equals(uid))) {
                    throw new Refused("您已经赞过了");
                }
                JsonObject digg = new JsonObject();
                digg.addProperty("aid", req.group(1));
                digg.addProperty("uid", uid);
                store.list("old_diggs").add(digg);
            }
            return new StandInServer.Answer("点赞成功", "");
        });
        s.post("/api/diggcomment/(\\d+)", req -> {
            String uid = req.uid(store);
            Store.like(store.require("old_comments", "id", req.group(1), "评论不存在"), "zan_uids", "zan", uid);
            return new StandInServer.Answer("点赞成功", "");
        });
        s.post("/api/point/(\\d+)", req -> {
            String uid = req.uid(store);
            if (req.intParam("point", 0) < 1) {
                throw new Refused("请先评星");
            }
            synchronized (store) {
                store.list("old_points").removeIf(p -> p.get("aid").getAsString().equals(req.group(1)) && p.get("uid").getAsString().equals(uid));
                JsonObject point = new JsonObject();
                point.addProperty("aid", req.group(1));
                point.addProperty("uid", uid);
                point.addProperty("point", req.intParam("point", 0));
                store.list("old_points").add(point);
            }
            return new StandInServer.Answer("评分成功", "");
        });
        s.get("/topic/list/hot", req -> {
            List<JsonObject> topics = new ArrayList<>(store.list("old_topics"));
            topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("replies").getAsInt()).reversed());
            Map<String, Object> page = Store.page(topics, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE));
            page.put("total", topics.size());
            return page;
        });
    }

    /** The article of the collection with its type and body (its own, else its summary as a paragraph). */
    private static JsonObject article(Store store, String collection, String id, int type) throws Refused {
        JsonObject article = store.require(collection, "id", id, "文章不存在").deepCopy();
        article.addProperty("type", type);
        if (!article.has("content")) {
            article.addProperty("content", "<p>" + Store.string(article, "shortDesc") + "</p>");
        }
        if (!article.has("zan")) {
            article.addProperty("zan", 0);
        }
        return article;
    }
}

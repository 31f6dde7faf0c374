package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The older versions' news, cases, replies, ratings, topics and collections (seed-old-news.json):
 * GET /job/recommend/detail (RecomListDatailActivity; id) answers the people of a recommend list;
 * GET /topic/list/hot (TopicHotFragment; p, pagesize) a page of topics, most replied first.
 * The news and case lists (NewsPager, ClassicCasePager; p, pagesize, q when searching): GET
 * /api/newslist and /api/newssearch page the "information" items, /api/caselist and /api/casesearch
 * the "cases", as {items, total, p, pagesize}, a search keeping the items whose title or summary holds q.
 * The news and case pages: GET /api/post/{id} and /api/case/{id} answer the article (an item of
 * "information" or "cases", with its body); GET /api/comments/{aid} (cursor = the last comment shown,
 * pagesize) the next comments; POST /api/comment/{aid} (token, comment, rid) stores a comment, refusing
 * an empty one; POST /api/diggpost/{aid} and /api/diggcomment/{id} (token) count one like per user;
 * POST /api/point/{aid} (token, point 1-5) keeps the user's stars for the article; an aid no article
 * has is refused.
 * Replies: POST /api/myrelaycomments (ReplyMeFragment; token, p, pagesize) answers the replies others
 * made to the user's comments; GET /api/commentdetail/{pid} (ReplyActivity; token) the comment with its
 * article and its replies; GET /api/usercomments/{uid} (UserInfoActivity, OtherUserActivity; token, p,
 * pagesize) the user's comments, newest first, each with its article's title.
 */
public class OldNewsRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-news.json");
        s.get("/job/recommend/detail", req -> store.require("old_recommend_lists", "id", req.param("id", ""), "列表不存在").get("people"));
        for (String[] list : new String[][]{{"news", "information", "1"}, {"case", "cases", "2"}}) {
            s.get("/api/" + list[0] + "list", req -> articles(store, req, list[1], list[2], null));
            s.get("/api/" + list[0] + "search", req -> articles(store, req, list[1], list[2], req.param("q", "")));
        }
        s.get("/api/post/(\\d+)", req -> article(store, "information", req.group(1), 1));
        s.get("/api/case/(\\d+)", req -> article(store, "cases", req.group(1), 2));
        s.get("/api/comments/(\\d+)", req -> {
            List<JsonObject> comments = new ArrayList<>(store.where("old_article_comments", "aid", req.group(1)));
            Collections.reverse(comments);
            long after = Long.parseLong(req.param("cursor", "").isEmpty() ? "0" : req.param("cursor"));
            comments.removeIf(c -> c.get("id").getAsLong() <= after);
            return comments.subList(0, Math.min(comments.size(), req.intParam("pagesize", Store.PAGESIZE)));
        });
        s.post("/api/comment/(\\d+)", req -> {
            JsonObject user = req.requireUser(store);
            String aid = aid(store, req);
            if (req.param("comment", "").trim().isEmpty()) {
                throw new Refused("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("aid", aid);
            comment.addProperty("rid", req.param("rid", "0"));
            comment.addProperty("uid", user.get("uid").getAsString());
            comment.addProperty("userName", Store.string(user, "name"));
            comment.addProperty("comment", req.param("comment"));
            comment.addProperty("postTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            comment.addProperty("zan", 0);
            return new StandInServer.Answer("评论成功", store.insert("old_article_comments", comment));
        });
        s.post("/api/diggpost/(\\d+)", req -> {
            String uid = req.uid(store);
            String aid = aid(store, req);
            synchronized (store) {
                if (store.where("old_diggs", "aid", aid).stream().anyMatch(d -> d.get("uid").getAsString().equals(uid))) {
                    throw new Refused("您已经赞过了");
                }
                JsonObject digg = new JsonObject();
                digg.addProperty("aid", aid);
                digg.addProperty("uid", uid);
                store.list("old_diggs").add(digg);
            }
            return new StandInServer.Answer("点赞成功", "");
        });
        s.post("/api/diggcomment/(\\d+)", req -> {
            String uid = req.uid(store);
            Store.like(store.require("old_article_comments", "id", req.group(1), "评论不存在"), "zan_uids", "zan", uid);
            return new StandInServer.Answer("点赞成功", "");
        });
        s.post("/api/point/(\\d+)", req -> {
            String uid = req.uid(store);
            String aid = aid(store, req);
            if (req.intParam("point", 0) < 1 || req.intParam("point", 0) > 5) {
                throw new Refused("请先评星");
            }
            synchronized (store) {
                store.list("old_points").removeIf(p -> p.get("aid").getAsString().equals(aid) && p.get("uid").getAsString().equals(uid));
                JsonObject point = new JsonObject();
                point.addProperty("aid", aid);
                point.addProperty("uid", uid);
                point.addProperty("point", req.intParam("point", 0));
                store.list("old_points").add(point);
            }
            return new StandInServer.Answer("评分成功", "");
        });
        s.post("/api/myrelaycomments", req -> {
            String uid = req.uid(store);
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject c : store.list("old_article_comments")) {
                JsonObject mine = store.find("old_article_comments", "id", c.get("rid").getAsString());
                if (mine != null && mine.get("uid").getAsString().equals(uid) && !c.get("uid").getAsString().equals(uid)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("id", c.get("id").getAsString());
                    reply.addProperty("aid", c.get("aid").getAsString());
                    reply.addProperty("pid", mine.get("id").getAsString());
                    reply.addProperty("username", Store.string(c, "userName"));
                    reply.addProperty("headimg", Store.string(store.user(c.get("uid").getAsString()), "avatar"));
                    reply.addProperty("content", Store.string(c, "comment"));
                    reply.addProperty("myComment", Store.string(mine, "comment"));
                    reply.addProperty("articleTitle", Store.string(owner(store, mine.get("aid").getAsString()), "title"));
                    reply.addProperty("postTime", Store.string(c, "postTime"));
                    replies.add(reply);
                }
            }
            return Store.page(replies, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE)).get("items");
        });
        s.get("/api/commentdetail/(\\d+)", req -> {
            req.uid(store);
            JsonObject mine = store.require("old_article_comments", "id", req.group(1), "评论不存在");
            JsonObject article = owner(store, mine.get("aid").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("aid", mine.get("aid").getAsInt());
            detail.addProperty("type", store.find("information", "id", mine.get("aid").getAsString()) != null ? 1 : 2);
            detail.addProperty("articleTitle", Store.string(article, "title"));
            detail.addProperty("thumb", Store.string(article, "thumb"));
            detail.addProperty("headimg", Store.string(store.user(mine.get("uid").getAsString()), "avatar"));
            detail.addProperty("username", Store.string(mine, "userName"));
            detail.addProperty("postTime", Store.string(mine, "postTime"));
            detail.addProperty("myComment", Store.string(mine, "comment"));
            JsonArray items = new JsonArray();
            List<JsonObject> replies = new ArrayList<>(store.where("old_article_comments", "rid", req.group(1)));
            Collections.reverse(replies);
            for (JsonObject c : replies) {
                JsonObject item = new JsonObject();
                item.addProperty("username", Store.string(c, "userName"));
                item.addProperty("headimg", Store.string(store.user(c.get("uid").getAsString()), "avatar"));
                item.addProperty("content", Store.string(c, "comment"));
                item.addProperty("postTime", Store.string(c, "postTime"));
                items.add(item);
            }
            detail.add("replyItems", items);
            return detail;
        });
        s.get("/api/usercomments/(\\w+)", req -> {
            req.requireUser(store);
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : store.where("old_article_comments", "uid", req.group(1))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.string(c, "id"));
                item.addProperty("title", Store.string(owner(store, Store.string(c, "aid")), "title"));
                item.addProperty("content", Store.string(c, "comment"));
                item.addProperty("postTime", Store.string(c, "postTime"));
                comments.add(item);
            }
            Map<String, Object> page = Store.page(comments, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE));
            page.put("total", comments.size());
            return page;
        });
        s.get("/topic/list/hot", req -> {
            List<JsonObject> topics = new ArrayList<>(store.list("old_topics"));
            topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("replies").getAsInt()).reversed());
            Map<String, Object> page = Store.page(topics, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE));
            page.put("total", topics.size());
            return page;
        });
    }

    /** A page of the collection's items as the old lists read them (ArticleItemBean), those matching q when not null. */
    private static Map<String, Object> articles(Store store, Request req, String collection, String type, String q) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.list(collection)) {
            if (q == null || Store.containsWords(Store.string(item, "title") + " " + Store.string(item, "shortDesc"), q)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"id", "title", "shortDesc", "thumb"}) {
                    row.add(field, item.get(field));
                }
                row.addProperty("type", Integer.parseInt(type));
                items.add(row);
            }
        }
        Map<String, Object> page = Store.page(items, req.intParam("p", 0), req.intParam("pagesize", Store.PAGESIZE));
        page.put("total", items.size());
        page.put("p", req.intParam("p", 0));
        return page;
    }

    /** The news item or case a comment's aid names (a comment keeps only the aid: news and cases share one id space). */
    private static JsonObject owner(Store store, String aid) {
        JsonObject news = store.find("information", "id", aid);
        return news != null ? news : store.find("cases", "id", aid);
    }

    /** The aid of the path, refused unless a news item or case has it. */
    private static String aid(Store store, Request req) throws Refused {
        if (owner(store, req.group(1)) == null) {
            throw new Refused("文章不存在");
        }
        return req.group(1);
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

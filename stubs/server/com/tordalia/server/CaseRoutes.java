package com.tordalia.server;

import com.google.gson.JsonObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The case library, web detail pages, article comments, case scores:
 * GET /app_2/api/class_list/<class id> (ExampleListActivity; p) and /app_2/api/search
 * (ExampleSearchActivity; p, q) answer pages of "example_cases" with their average score;
 * GET /app_2/case/<id> is a case's web page (WebViewActivity), whose script hands a score from
 * ScoreActivity (commentText) to POST /api/user_comment (uid, aid, point, content), kept in
 * "case_scores"; GET /api/is_user_comment (ScoreActivity; uid, aid) answers the user's score;
 * GET /app_2/api/comment/<article id>, POST /app_2/api/add_comment (content, id, uid, rid,
 * reply_user_id) and /app_2/api/del_comment (id, comment_id) keep "article_comments"
 * (ArticleCommentActivity): a comment with a rid is a reply to that comment.
 */
public class CaseRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-case.json");
        s.get("/app_2/api/class_list/(\\w+)", req -> {
            store.require("example_classes", "id", req.group(1), "分类不存在");
            return cases(store, c -> c.get("cid").getAsString().equals(req.group(1)), req);
        });
        s.get("/app_2/api/search", req -> {
            req.require("q");
            String q = req.param("q");
            return cases(store, c -> Store.containsWords(c.get("title").getAsString() + " " + c.get("category").getAsString(), q), req);
        });
        s.get("/app_2/case/(\\w+)", req -> page(store, req.group(1)));
        s.get("/api/is_user_comment", req -> {
            JsonObject score = score(store, req.uid(store), aid(store, req));
            JsonObject item = new JsonObject();
            item.addProperty("point", score == null ? 0 : score.get("point").getAsFloat());
            item.addProperty("content", score == null ? "" : score.get("content").getAsString());
            JsonObject data = new JsonObject();
            data.add("items", item);
            return data;
        });
        s.post("/api/user_comment", req -> {
            String uid = req.uid(store);
            String aid = aid(store, req);
            float point = req.param("point") == null ? 0 : Float.parseFloat(req.param("point"));
            if (point < 0.5f || point > 5) {
                throw new Refused("请先选择评分");
            }
            synchronized (store) {
                store.list("case_scores").remove(score(store, uid, aid));
                JsonObject score = new JsonObject();
                score.addProperty("uid", uid);
                score.addProperty("aid", aid);
                score.addProperty("point", point);
                score.addProperty("content", req.param("content", ""));
                store.list("case_scores").add(0, score);
            }
            return new StandInServer.Answer("评分成功", withScore(store, new JsonObject(), aid));
        });
        s.get("/app_2/api/comment/(\\w+)", req -> {
            List<JsonObject> comments = new ArrayList<>();
            synchronized (store) {
                for (JsonObject c : comments(store, req.group(1), "")) {
                    JsonObject comment = withUser(store, c);
                    List<JsonObject> replies = new ArrayList<>();
                    for (JsonObject reply : comments(store, req.group(1), c.get("id").getAsString())) {
                        replies.add(withUser(store, reply));
                    }
                    comment.add("sub_data", StandInServer.GSON.toJsonTree(replies));
                    comments.add(comment);
                }
            }
            return req.page(comments);
        });
        s.post("/app_2/api/add_comment", req -> {
            String uid = req.uid(store);
            req.require("id");
            if (req.param("content", "").trim().isEmpty()) {
                throw new Refused("评论内容不能为空");
            }
            String rid = req.param("rid", "");
            String replyTo = req.param("reply_user_id", "");
            JsonObject parent = rid.isEmpty() ? null : store.find("article_comments", "id", rid);
            if (!rid.isEmpty() && (parent == null || !parent.get("aid").getAsString().equals(req.param("id")))) {
                throw new Refused("评论不存在");
            }
            if (!replyTo.isEmpty() && store.user(replyTo) == null) {
                throw new Refused("用户不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("aid", req.param("id"));
            comment.addProperty("uid", uid);
            comment.addProperty("rid", rid);
            comment.addProperty("reply_user_id", replyTo);
            comment.addProperty("type", replyTo.isEmpty() ? 1 : 2);
            comment.addProperty("content", req.param("content"));
            comment.addProperty("updated_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            JsonObject reply = withUser(store, store.insert("article_comments", comment));
            reply.add("comment_id", reply.get("id"));
            return new StandInServer.Answer("评论成功", reply);
        });
        s.post("/app_2/api/del_comment", req -> {
            req.require("id", "comment_id");
            String id = req.param("comment_id");
            synchronized (store) {
                JsonObject comment = store.find("article_comments", "id", id);
                if (comment == null || !comment.get("aid").getAsString().equals(req.param("id"))) {
                    throw new Refused("评论不存在");
                }
                store.list("article_comments").removeIf(c -> c == comment || c.get("rid").getAsString().equals(id));
            }
            return new StandInServer.Answer("删除成功", "");
        });
    }

    /** The request's page of the cases that pass the filter, each with its average score. */
    private static Object cases(Store store, Predicate<JsonObject> filter, Request req) {
        List<JsonObject> items = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.list("example_cases")) {
                if (filter.test(c)) {
                    items.add(withScore(store, c.deepCopy(), c.get("id").getAsString()));
                }
            }
        }
        return req.page(items);
    }

    /** The aid parameter, refused unless it names a case of the library (only their pages offer a score). */
    private static String aid(Store store, Request req) throws Refused {
        req.require("aid");
        return store.require("example_cases", "id", req.param("aid"), "案例不存在").get("id").getAsString();
    }

    private static JsonObject score(Store store, String uid, String aid) {
        synchronized (store) {
            for (JsonObject score : store.list("case_scores")) {
                if (score.get("uid").getAsString().equals(uid) && score.get("aid").getAsString().equals(aid)) {
                    return score;
                }
            }
        }
        return null;
    }

    /** Sets score (the average point, 0 when unrated), score_decimal ("4.5") and score_count on the item. */
    private static JsonObject withScore(Store store, JsonObject item, String aid) {
        float sum = 0;
        int count = 0;
        synchronized (store) {
            for (JsonObject score : store.list("case_scores")) {
                if (score.get("aid").getAsString().equals(aid)) {
                    sum += score.get("point").getAsFloat();
                    count++;
                }
            }
        }
        float average = count == 0 ? 0 : Math.round(sum / count * 10) / 10f;
        item.addProperty("score", average);
        item.addProperty("score_decimal", String.format(Locale.ROOT, "%.1f", average));
        item.addProperty("score_count", count);
        return item;
    }

    /** The comments on the article under the comment rid ("" = top level), oldest first. */
    private static List<JsonObject> comments(Store store, String aid, String rid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : store.list("article_comments")) {
            if (c.get("aid").getAsString().equals(aid) && c.get("rid").getAsString().equals(rid)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return found;
    }

    /** A copy of the comment with its author's uname and thumb and, for a reply to a reply, reply_user_name. */
    private static JsonObject withUser(Store store, JsonObject comment) {
        JsonObject copy = comment.deepCopy();
        JsonObject user = store.user(comment.get("uid").getAsString());
        copy.addProperty("uname", Store.string(user, "name"));
        copy.addProperty("thumb", Store.string(user, "avatar"));
        copy.addProperty("reply_user_name", Store.string(store.user(Store.string(comment, "reply_user_id")), "name"));
        return copy;
    }

    /**
     * The case's web page: title, average score and comment count, buttons that call the app's
     * bridge (injectedObject) and the callbacks the app calls: commentText('<score>fuck<comment>')
     * posts the user's score, shareCallback('<uid>_<device>') and colle(<uid>) after a share or a
     * sign-in.
     */
    private static StandInServer.Raw page(Store store, String id) throws FileNotFoundException {
        JsonObject c = store.find("example_cases", "id", id);
        if (c == null) {
            throw new FileNotFoundException("no case " + id);
        }
        JsonObject item = withScore(store, c.deepCopy(), id);
        String js = StandInServer.GSON.toJson(new String[]{id, c.get("title").getAsString(), c.get("category").getAsString(),
                c.get("thumb").getAsString(), c.get("url").getAsString()}).replace("</", "<\\/");
        return StandInServer.html(c.get("title").getAsString(), "<p id=\"score\">评分 " + item.get("score_decimal").getAsString() + "（"
                + item.get("score_count").getAsInt() + "人） · 评论 " + comments(store, id, "").size() + "</p>"
                + "<button onclick=\"rate()\">评分</button> <button onclick=\"share()\">分享</button>"
                + "<p id=\"msg\"></p><script>var c=" + js + ";"
                + "function rate(){if(injectedObject.getUid())injectedObject.toCaseScore(c[0]);else injectedObject.toLogin();}"
                + "function share(){injectedObject.jsShare(c[1],c[2],c[3],c[4]);}"
                + "function show(t){document.getElementById('msg').textContent=t;}"
                + "function commentText(s){var i=s.indexOf('fuck'),x=new XMLHttpRequest();"
                + "x.onload=function(){show(JSON.parse(x.responseText).info);};x.open('POST','/api/user_comment');"
                + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.send('uid='+injectedObject.getUid()+'&aid='+c[0]+'&point='+s.substring(0,i)"
                + "+'&content='+encodeURIComponent(s.substring(i+4)));}"
                + "function shareCallback(p){show('分享成功');}"
                + "function colle(uid){location.search=location.search.replace(/uid=[^&]*/,'uid='+uid);}</script>");
    }
}

package com.tordalia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Live rooms (LiveActivity, LiveDetailsActivity): GET /live_app_detail/<room> (the header; each
 * visit adds one to its audience), GET /live_app_contentlist/<room> (page, uid: the room's posts,
 * newest first), GET /live_app_content/<post> (uid), POST /live_app_support_post (cid, uid, and
 * _id to like a comment instead of the post), POST /live_app_comments_post (__v = the post,
 * from_uid, to_uid, title, type 1 comment / 2 reply; answers the new comment) and
 * GET /live_app_comments_del/<post>/<comment>. Rooms are the "lives" collection, posts
 * "liveContents" (room id in "live", comments nested, likers in "support_uids" / "zan_uids").
 */
public class LiveRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-live.json");
        s.get("/live_app_detail/(\\w+)", req -> {
            synchronized (store) {
                JsonObject live = store.require("lives", "id", req.group(1), "直播不存在");
                live.addProperty("audience", live.get("audience").getAsInt() + 1);
                return live;
            }
        });
        s.get("/live_app_contentlist/(\\w+)", req -> {
            store.require("lives", "id", req.group(1), "直播不存在");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : store.where("liveContents", "live", req.group(1))) {
                posts.add(seenBy(post, req.param("uid", "")));
            }
            return Store.page(posts, req.intParam("page", 0), Store.PAGESIZE);
        });
        s.get("/live_app_content/(\\w+)", req -> {
            synchronized (store) {
                return seenBy(store.require("liveContents", "id", req.group(1), "内容不存在"), req.param("uid", ""));
            }
        });
        s.post("/live_app_support_post", req -> {
            String uid = req.uid(store);
            synchronized (store) {
                JsonObject post = store.require("liveContents", "id", req.param("cid", ""), "内容不存在");
                if (req.param("_id") == null) {
                    Store.like(post, "support_uids", "support", uid);
                } else {
                    Store.like(comment(post, req.param("_id")), "zan_uids", "zan_num", uid);
                }
            }
            return "点赞成功";
        });
        s.post("/live_app_comments_post", req -> {
            JsonObject user = store.user(req.param("from_uid"));
            if (user == null) {
                throw new Refused("请先登录");
            }
            if (req.param("title", "").trim().isEmpty()) {
                throw new Refused("评论内容不能为空");
            }
            int type = req.intParam("type", 1);
            JsonObject to = type == 2 ? store.user(req.param("to_uid")) : null;
            if (type == 2 && to == null) {
                throw new Refused("回复的用户不存在");
            }
            synchronized (store) {
                JsonObject post = store.require("liveContents", "id", req.param("__v", ""), "内容不存在");
                JsonObject comment = Store.comment(store.list("liveContents"), user, to, req.param("title"));
                post.getAsJsonArray("comments").add(comment);
                return comment;
            }
        });
        s.get("/live_app_comments_del/(\\w+)/(\\w+)", req -> {
            synchronized (store) {
                JsonObject post = store.require("liveContents", "id", req.group(1), "内容不存在");
                post.getAsJsonArray("comments").remove(comment(post, req.group(2)));
            }
            return "删除成功";
        });
    }

    private static JsonObject comment(JsonObject post, String id) throws Refused {
        for (JsonElement comment : post.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return comment.getAsJsonObject();
            }
        }
        throw new Refused("评论不存在");
    }

    /** A copy of the post as uid sees it: is_support on the post, is_zan on each comment. */
    private static JsonObject seenBy(JsonObject post, String uid) {
        JsonObject copy = Store.withZan(post, uid);
        copy.addProperty("is_support", copy.getAsJsonArray("support_uids").contains(new JsonPrimitive(uid)) ? 1 : 0);
        return copy;
    }
}

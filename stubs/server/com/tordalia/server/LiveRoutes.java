package com.tordalia.server;

import com.google.gson.JsonArray;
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
                JsonObject live = find(store, "lives", req.group(1), "直播不存在");
                live.addProperty("audience", live.get("audience").getAsInt() + 1);
                return live;
            }
        });
        s.get("/live_app_contentlist/(\\w+)", req -> {
            find(store, "lives", req.group(1), "直播不存在");
            List<JsonObject> posts = new ArrayList<>();
            synchronized (store) {
                for (JsonObject post : store.list("liveContents")) {
                    if (post.get("live").getAsString().equals(req.group(1))) {
                        posts.add(seenBy(post, req.param("uid", "")));
                    }
                }
            }
            return Store.page(posts, req.intParam("page", 0), StartRoutes.PAGESIZE);
        });
        s.get("/live_app_content/(\\w+)", req -> {
            synchronized (store) {
                return seenBy(find(store, "liveContents", req.group(1), "内容不存在"), req.param("uid", ""));
            }
        });
        s.post("/live_app_support_post", req -> {
            String uid = req.requireUser(store).get("uid").getAsString();
            synchronized (store) {
                JsonObject post = find(store, "liveContents", req.param("cid", ""), "内容不存在");
                if (req.param("_id") == null) {
                    like(post, "support_uids", "support", uid);
                } else {
                    like(comment(post, req.param("_id")), "zan_uids", "zan_num", uid);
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
                JsonObject post = find(store, "liveContents", req.param("__v", ""), "内容不存在");
                JsonObject comment = new JsonObject();
                comment.addProperty("_id", String.valueOf(lastCommentId(store) + 1));
                comment.add("from_uid", user.get("uid"));
                comment.add("from_username", user.get("name"));
                comment.add("from_thumb", user.get("avatar"));
                comment.addProperty("to_uid", to == null ? "" : to.get("uid").getAsString());
                comment.addProperty("to_username", to == null ? "" : to.get("name").getAsString());
                comment.addProperty("title", req.param("title"));
                comment.addProperty("type", type);
                comment.addProperty("zan_num", 0);
                comment.add("zan_uids", new JsonArray());
                post.getAsJsonArray("comments").add(comment);
                return comment;
            }
        });
        s.get("/live_app_comments_del/(\\w+)/(\\w+)", req -> {
            synchronized (store) {
                JsonObject post = find(store, "liveContents", req.group(1), "内容不存在");
                post.getAsJsonArray("comments").remove(comment(post, req.group(2)));
            }
            return "删除成功";
        });
    }

    private static JsonObject find(Store store, String collection, String id, String missing) throws Refused {
        JsonObject item = store.find(collection, "id", id);
        if (item == null) {
            throw new Refused(missing);
        }
        return item;
    }

    private static JsonObject comment(JsonObject post, String id) throws Refused {
        for (JsonElement comment : post.getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("_id").getAsString().equals(id)) {
                return comment.getAsJsonObject();
            }
        }
        throw new Refused("评论不存在");
    }

    /** Adds uid to the likers and one to the count; a second like by the same user is refused. */
    private static void like(JsonObject item, String uids, String count, String uid) throws Refused {
        if (item.getAsJsonArray(uids).contains(new JsonPrimitive(uid))) {
            throw new Refused("已经赞过了");
        }
        item.getAsJsonArray(uids).add(uid);
        item.addProperty(count, item.get(count).getAsInt() + 1);
    }

    private static long lastCommentId(Store store) {
        long max = 0;
        for (JsonObject post : store.list("liveContents")) {
            for (JsonElement comment : post.getAsJsonArray("comments")) {
                max = Math.max(max, Long.parseLong(comment.getAsJsonObject().get("_id").getAsString()));
            }
        }
        return max;
    }

    /** A copy of the post as uid sees it: is_support on the post, is_zan on each comment. */
    private static JsonObject seenBy(JsonObject post, String uid) {
        JsonObject copy = post.deepCopy();
        JsonPrimitive me = new JsonPrimitive(uid);
        copy.addProperty("is_support", copy.getAsJsonArray("support_uids").contains(me) ? 1 : 0);
        for (JsonElement comment : copy.getAsJsonArray("comments")) {
            JsonObject c = comment.getAsJsonObject();
            c.addProperty("is_zan", c.getAsJsonArray("zan_uids").contains(me) ? 1 : 0);
        }
        return copy;
    }
}

package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The circle. Dynamics ("dynamics", comments inside each): POST /api/dynamics (publish;
 * uid, type, title, images as a JSON array, shareTitle, transmit), /api/dynamics/like,
 * /api/dynamics/delete, /api/comment, /api/comment/reply, /api/comment/get, /api/comment/like,
 * /api/comment/delete; GET /api/users/message (likes and comments on my dynamics). Uploads: POST
 * /api/qiniu/get_token (a token for one key) and POST / (the qiniu stand-in's form upload, stored
 * and served at /files/<key>). Polls ("polls", "poll_votes", "poll_comments"): GET /votelist_206,
 * /votes_206?id=, /votes_comment_206; POST /postvotes_206, /postvotes_comment_206. Topic talk
 * ("topics", "speeches", "barrages"): GET /votes_206<topicId>, /woshuo/list_speak/<id>,
 * /woshuo/barrage/<id>; POST /woshuo/speak, /woshuo/like, /woshuo/send.
 */
public class CircleRoutes implements StandInServer.Area {
    /** The fixed image hosts the publishing screens put before an uploaded key. */
    private static final Pattern UPLOADED = Pattern.compile("https?://(?:cdn\\.social|images)\\.example/(\\w+)");

    /** Upload tokens handed out and not yet used: token to key. */
    private final Map<String, String> mUploadTokens = new HashMap<>();

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-circle.json");
        dynamics(s, store);
        comments(s, store);
        uploads(s, store);
        polls(s, store);
        talk(s, store);
    }

    private void dynamics(StandInServer s, Store store) {
        s.post("/api/dynamics", req -> {
            JsonObject user = req.requireUser(store);
            int type = req.intParam("type", 0);
            String title = req.param("title", "").trim();
            String transmit = req.param("transmit", "").trim();
            JsonArray images = new JsonArray();
            try {
                for (JsonElement image : new JsonParser().parse(req.param("images", "[]")).getAsJsonArray()) {
                    images.add(local(image.getAsString(), req.base()));
                }
            } catch (RuntimeException e) {
                throw new Refused("图片格式不正确");
            }
            if (type < 1 || type > 13) {
                throw new Refused("动态类型不正确");
            }
            if (type <= 5 && title.isEmpty() && images.size() == 0) {
                throw new Refused("请输入内容或选择图片");
            }
            if (type == 9 && !transmit.matches("(?i)https?://\\S+")) {
                throw new Refused(transmit.isEmpty() ? "请输入链接地址" : "链接地址不正确");
            }
            if (type >= 7 && transmit.isEmpty()) {
                throw new Refused("缺少分享的内容");
            }
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("uid", Store.string(user, "uid"));
            dynamic.addProperty("username", Store.string(user, "name"));
            dynamic.addProperty("thumb", Store.string(user, "avatar"));
            dynamic.addProperty("professional", Store.string(user, "work"));
            dynamic.addProperty("title", title);
            dynamic.addProperty("type", type);
            dynamic.add("images", images);
            dynamic.addProperty("shareTitle", req.param("shareTitle", ""));
            dynamic.addProperty("transmit", transmit);
            dynamic.addProperty("zan_num", 0);
            dynamic.add("zan_uids", new JsonArray());
            dynamic.add("comments", new JsonArray());
            dynamic.addProperty("created_at", String.valueOf(System.currentTimeMillis()));
            store.insert("dynamics", dynamic, "_id");
            return new StandInServer.Answer("发布成功", "");
        });
        s.post("/api/dynamics/like", req -> {
            JsonObject user = req.requireUser(store);
            JsonObject dynamic = dynamic(store, req.param("dynamic"));
            Store.like(dynamic, "zan_uids", "zan_num", Store.string(user, "uid"));
            message(store, dynamic, user, 1, "");
            return "";
        });
        s.post("/api/dynamics/delete", req -> {
            String uid = req.uid(store);
            JsonObject dynamic = dynamic(store, req.param("dynamic"));
            if (!uid.equals(dynamic.get("uid").getAsString())) {
                throw new Refused("只能删除自己的动态");
            }
            store.remove("dynamics", "_id", dynamic.get("_id").getAsString());
            store.remove("dynamic_messages", "dynamic_id", dynamic.get("_id").getAsString());
            return "";
        });
        s.get("/api/users/message", req -> {
            String uid = req.uid(store);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject message : store.where("dynamic_messages", "to_uid", uid)) {
                JsonObject dynamic = store.find("dynamics", "_id", message.get("dynamic_id").getAsString());
                if (dynamic != null) {
                    JsonObject item = message.deepCopy();
                    item.add("dynamic", Store.withZan(dynamic, uid));
                    items.add(item);
                }
            }
            return req.page(items);
        });
    }

    private void comments(StandInServer s, Store store) {
        StandInServer.Handler comment = req -> {
            JsonObject user = req.requireUser(store);
            JsonObject dynamic = dynamic(store, req.param("dynamic"));
            String title = req.param("title", "").trim();
            if (title.isEmpty()) {
                throw new Refused("请输入评论内容");
            }
            boolean reply = req.path().endsWith("/reply");
            JsonObject to = reply ? store.user(req.param("to_uid")) : null;
            if (reply && to == null) {
                throw new Refused("回复的用户不存在");
            }
            JsonObject model = Store.comment(store.list("dynamics"), user, to, title);
            model.addProperty("from_professional", Store.string(user, "work"));
            dynamic.getAsJsonArray("comments").add(model);
            message(store, dynamic, user, 2, title);
            return model.get("_id").getAsString();
        };
        s.post("/api/comment", comment);
        s.post("/api/comment/reply", comment);
        s.post("/api/comment/get", req -> {
            List<JsonElement> comments = new ArrayList<>();
            Store.withZan(dynamic(store, req.param("dynamic")), req.param("uid", "")).getAsJsonArray("comments").forEach(comments::add);
            return Store.all(comments);
        });
        s.post("/api/comment/like", req -> {
            String uid = req.uid(store);
            Store.like(comment(store, req.param("comment"))[1], "zan_uids", "zan_num", uid);
            return "";
        });
        s.post("/api/comment/delete", req -> {
            String uid = req.uid(store);
            JsonObject[] found = comment(store, req.param("comment"));
            if (!uid.equals(found[1].get("from_uid").getAsString())) {
                throw new Refused("只能删除自己的评论");
            }
            found[0].getAsJsonArray("comments").remove(found[1]);
            return "";
        });
    }

    private void uploads(StandInServer s, Store store) {
        s.post("/api/qiniu/get_token", req -> {
            req.require("key");
            String policy = "{\"scope\":\"tordalia:" + req.param("key") + "\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}";
            // The middle part of this token is a random hex value, not an HMAC-SHA1 signature of
            // the encoded policy as in a Qiniu upload token, so the token only means something to
            // this class's own token map.
            String token = "standin:" + Long.toHexString(Double.doubleToLongBits(Math.random())) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            mUploadTokens.put(token, req.param("key"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            return data;
        });
        s.post("/", req -> {
            Request.Part file = req.file("file");
            String key = req.param("key", "");
            Map<String, Object> answer = new LinkedHashMap<>();
            // The deadline written into the token's policy is never checked here; a token only has
            // to map to the same key in memory. Qiniu refuses an upload whose token has expired.
            if (file == null || key.isEmpty() || !key.equals(mUploadTokens.get(req.param("token", "")))) {
                answer.put("error", "invalid upload token or file");
            } else {
                mUploadTokens.remove(req.param("token"));
                store.putFile(key, file);
                answer.put("key", key);
                // The hash is the URL-safe Base64 of the plain SHA-1 digest. Qiniu's etag for a
                // file of at most 4 MB puts a 0x16 byte before that digest, and larger files are
                // hashed in 4 MB blocks, so these values will not match the real service's.
                answer.put("hash", Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(file.bytes)));
            }
            return new StandInServer.Raw(StandInServer.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
        });
    }

    private void polls(StandInServer s, Store store) {
        s.get("/votelist_206", req -> req.page(store.list("polls")));
        s.get("/votes_206", req -> {
            JsonObject poll = store.require("polls", "id", req.param("id"), "投票不存在").deepCopy();
            int total = 0;
            Map<String, Integer> counts = new HashMap<>();
            List<JsonObject> votes = store.where("poll_votes", "vid", poll.get("id").getAsString());
            for (JsonObject vote : votes) {
                for (JsonElement id : vote.getAsJsonArray("ids")) {
                    counts.merge(id.getAsString(), 1, Integer::sum);
                    total++;
                }
            }
            for (JsonElement item : poll.getAsJsonArray("items")) {
                int count = counts.getOrDefault(item.getAsJsonObject().get("id").getAsString(), 0);
                item.getAsJsonObject().addProperty("num", (total == 0 ? 0 : Math.round(100.0 * count / total)) + "%");
            }
            poll.addProperty("num", String.valueOf(votes.size()));
            poll.addProperty("comment_num", store.where("poll_comments", "vid", poll.get("id").getAsString()).size());
            return poll;
        });
        s.post("/postvotes_206", req -> {
            String uid = req.uid(store);
            JsonObject poll = store.require("polls", "id", req.param("vid"), "投票不存在");
            if (Long.parseLong(poll.get("endTime").getAsString()) < System.currentTimeMillis()) {
                throw new Refused("投票已结束");
            }
            JsonArray ids;
            try {
                ids = new JsonParser().parse(req.param("id", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Refused("请选择投票选项");
            }
            List<String> options = new ArrayList<>();
            poll.getAsJsonArray("items").forEach(item -> options.add(item.getAsJsonObject().get("id").getAsString()));
            for (JsonElement id : ids) {
                if (!options.contains(id.getAsString())) {
                    throw new Refused("投票选项不存在");
                }
            }
            if (ids.size() == 0 || poll.get("type").getAsInt() == 1 && ids.size() > 1) {
                throw new Refused(ids.size() == 0 ? "请选择投票选项" : "本投票只能选择一项");
            }
            for (JsonObject vote : store.where("poll_votes", "vid", poll.get("id").getAsString())) {
                if (vote.get("uid").getAsString().equals(uid)) {
                    throw new Refused("您已经投过票了");
                }
            }
            JsonObject vote = new JsonObject();
            vote.addProperty("vid", poll.get("id").getAsString());
            vote.addProperty("uid", uid);
            vote.add("ids", ids);
            store.insert("poll_votes", vote);
            return new StandInServer.Answer("投票成功", "");
        });
        s.get("/votes_comment_206", req -> {
            List<Map<String, String>> items = new ArrayList<>();
            for (JsonObject comment : store.where("poll_comments", "vid", req.param("vid", ""))) {
                JsonObject user = store.user(comment.get("uid").getAsString());
                Map<String, String> item = new LinkedHashMap<>();
                item.put("avatarurl", Store.string(user, "avatar"));
                item.put("nickname", Store.string(user, "name"));
                item.put("comment", comment.get("comment").getAsString());
                items.add(item);
            }
            return req.page(items);
        });
        s.post("/postvotes_comment_206", req -> {
            String uid = req.uid(store);
            JsonObject poll = store.require("polls", "id", req.param("vid"), "投票不存在");
            String text = req.param("comment", "").trim();
            if (text.isEmpty()) {
                throw new Refused("请输入评论内容");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("vid", poll.get("id").getAsString());
            comment.addProperty("uid", uid);
            comment.addProperty("comment", text);
            store.insert("poll_comments", comment);
            return "";
        });
    }

    private void talk(StandInServer s, Store store) {
        s.get("/votes_206(\\d+)", req -> store.require("topics", "id", req.group(1), "话题不存在"));
        s.get("/woshuo/list_speak/(\\w+)", req -> {
            JsonObject topic = store.require("topics", "id", req.group(1), "话题不存在");
            String uid = Store.string(req.user(store), "uid");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject speech : store.where("speeches", "topic_id", req.group(1))) {
                items.add(speech(store, topic, speech, uid));
            }
            return req.page(items);
        });
        s.get("/woshuo/barrage/(\\w+)", req -> {
            List<Map<String, String>> items = new ArrayList<>();
            for (JsonObject barrage : store.where("barrages", "topic_id", req.group(1))) {
                items.add(Map.of("content", barrage.get("content").getAsString()));
            }
            return Store.all(items);
        });
        s.post("/woshuo/send", req -> {
            String uid = req.uid(store);
            JsonObject topic = store.require("topics", "id", req.param("topic_id"), "话题不存在");
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Refused("请输入弹幕内容");
            }
            JsonObject barrage = new JsonObject();
            barrage.addProperty("topic_id", topic.get("id").getAsString());
            barrage.addProperty("uid", uid);
            barrage.addProperty("content", content);
            store.insert("barrages", barrage);
            return new StandInServer.Answer("发送成功", "");
        });
        s.post("/woshuo/speak", req -> {
            String uid = req.uid(store);
            JsonObject topic = store.require("topics", "id", req.param("topic_id"), "话题不存在");
            String content = req.param("content", "").trim();
            String image = local(req.param("image", "").trim(), req.base());
            if (content.isEmpty() && image.isEmpty()) {
                throw new Refused("请输入内容或选择图片");
            }
            JsonObject speech = new JsonObject();
            speech.addProperty("topic_id", topic.get("id").getAsString());
            speech.addProperty("uid", uid);
            speech.addProperty("content", content);
            speech.addProperty("image", image);
            speech.addProperty("zan_num", 0);
            speech.add("zan_uids", new JsonArray());
            return speech(store, topic, store.insert("speeches", speech), uid);
        });
        s.post("/woshuo/like", req -> {
            String uid = req.uid(store);
            Store.like(store.require("speeches", "id", req.param("speak_id"), "内容不存在"), "zan_uids", "zan_num", uid);
            return "";
        });
    }

    /** A speech as the topic screens read it (VoteModel), is_zan relative to uid. */
    private static JsonObject speech(Store store, JsonObject topic, JsonObject speech, String uid) {
        JsonObject user = store.user(speech.get("uid").getAsString());
        JsonObject item = Store.withZan(speech, uid);
        item.remove("zan_uids");
        item.addProperty("nickname", Store.string(user, "name"));
        item.addProperty("thumb", Store.string(user, "avatar"));
        for (String field : new String[]{"background", "zan_remark", "before_icon", "after_icon"}) {
            item.add(field, topic.get(field));
        }
        return item;
    }

    /** Records a like (type 1) or comment (type 2) on a dynamic for its author's messages. */
    private static void message(Store store, JsonObject dynamic, JsonObject from, int type, String title) {
        if (dynamic.get("uid").getAsString().equals(Store.string(from, "uid"))) {
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("to_uid", dynamic.get("uid").getAsString());
        message.addProperty("from_uid", Store.string(from, "uid"));
        message.addProperty("from_username", Store.string(from, "name"));
        message.addProperty("type", type);
        message.addProperty("dynamic_id", dynamic.get("_id").getAsString());
        message.addProperty("title", title);
        message.addProperty("created_at", String.valueOf(System.currentTimeMillis()));
        store.insert("dynamic_messages", message);
    }

    private static JsonObject dynamic(Store store, String id) throws Refused {
        return store.require("dynamics", "_id", id, "动态不存在或已删除");
    }

    /** The dynamic holding the comment and the comment. */
    private static JsonObject[] comment(Store store, String id) throws Refused {
        for (JsonObject dynamic : store.list("dynamics")) {
            for (JsonElement c : dynamic.getAsJsonArray("comments")) {
                if (c.getAsJsonObject().get("_id").getAsString().equals(id)) {
                    return new JsonObject[]{dynamic, c.getAsJsonObject()};
                }
            }
        }
        throw new Refused("评论不存在或已删除");
    }

    /** An uploaded image's URL on a fixed image host, pointed at the stored file instead. */
    private static String local(String url, String base) {
        Matcher m = UPLOADED.matcher(url);
        return m.matches() ? base + "/files/" + m.group(1) : url;
    }
}

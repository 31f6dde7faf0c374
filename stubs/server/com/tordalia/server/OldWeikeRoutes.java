package com.tordalia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older versions' weike, tasks and bids, data in seed-weike.json.
 * Weike: GET /api/minilist (p, pagesize: {page_total, weikes_list}), /api/minidetail/&lt;id&gt; (its
 * HTML); POST /api/regiest (token, missionid and the form: an application, counted in the weike's
 * "clicked"), /api/simplemissmison (token, missionName and the form: a new open weike).
 * Tasks: GET /weike/categorylist (categories with their subcategories in "list"), /weike/recommend
 * (the categories as {cateId, cateName}), /weike/classify (each category's open tasks as
 * {cateName, taskList}), /weike/missionlist (cateId: a category or subcategory; p, pagesize:
 * {total, p, pagesize, items}), /weike/search (q, p, pagesize: the same shape), /api/missiondetail
 * (taskId); POST /weike/task/new (token, title, desc, expiryTime, budget, categoryId: a subcategory).
 * Mine (token, p, pagesize): GET /weike/task/reception (the weikes I applied for, as /api/minilist),
 * /weike/task/release (my tasks: {page_total, tasks}). Bids: POST /weike/task/bid (token, taskId, desc,
 * estimatedTime, quotedPrice, name, mobile, address), /weike/msg/bidlist (token, p, pagesize: the bids
 * on my tasks, newest first); GET /weike/bid (bidId). Pages start at 0.
 */
public class OldWeikeRoutes implements StandInServer.Area {
    private static final String[] APPLY = {"name", "company", "companyAddr", "title", "email", "tel"};
    private static final String[] BID = {"desc", "estimatedTime", "quotedPrice", "name", "mobile", "address"};

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-weike.json");
        s.get("/api/minilist", req -> weikes(req, store.list("weikes")));
        s.get("/api/minidetail/(\\w+)", req -> store.require("weikes", "id", req.group(1), "任务不存在").get("detail").getAsString());
        s.post("/api/regiest", req -> {
            String uid = req.uid(store);
            req.require(APPLY);
            req.require("missionid");
            JsonObject weike = store.require("weikes", "id", req.param("missionid"), "任务不存在");
            if (weike.get("status").getAsInt() != 1) {
                throw new Refused("任务已结束");
            }
            if (store.where("weike_applies", "missionid", req.param("missionid")).stream().anyMatch(a -> uid.equals(Store.string(a, "uid")))) {
                throw new Refused("您已申请过该任务");
            }
            JsonObject apply = form(req, APPLY, "missionid", "website");
            apply.addProperty("uid", uid);
            store.insert("weike_applies", apply);
            weike.addProperty("clicked", String.valueOf(weike.get("clicked").getAsInt() + 1));
            return new StandInServer.Answer("申请成功", "");
        });
        s.post("/api/simplemissmison", req -> {
            String uid = req.uid(store);
            req.require(APPLY);
            req.require("missionName");
            JsonObject weike = new JsonObject();
            weike.addProperty("uid", uid);
            weike.addProperty("title", req.param("missionName"));
            weike.addProperty("thumb", req.base() + "/img/weike.png");
            weike.addProperty("deadline", LocalDate.now().plusDays(30).toString());
            weike.addProperty("status", 1);
            weike.addProperty("clicked", "0");
            weike.addProperty("detail", "<p>" + req.param("company") + "，联系人：" + req.param("name") + "，电话：" + req.param("tel") + "</p>");
            store.insert("weikes", weike);
            return new StandInServer.Answer("发布成功", "");
        });
        s.get("/weike/task/reception", req -> {
            String uid = req.uid(store);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject apply : store.where("weike_applies", "uid", uid)) {
                mine.add(store.find("weikes", "id", Store.string(apply, "missionid")));
            }
            return weikes(req, mine);
        });
        s.get("/weike/task/release", req -> {
            List<JsonObject> mine = store.where("weike_tasks", "uid", req.uid(store));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("page_total", pages(mine.size(), req));
            page.put("tasks", slice(mine, req));
            return page;
        });
        s.get("/weike/categorylist", req -> store.list("weike_categories"));
        s.get("/weike/recommend", req -> {
            List<Map<String, Object>> cates = new ArrayList<>();
            for (JsonObject c : store.list("weike_categories")) {
                cates.add(Map.of("cateId", c.get("id").getAsInt(), "cateName", Store.string(c, "name")));
            }
            return cates;
        });
        s.get("/weike/classify", req -> {
            List<Map<String, Object>> sections = new ArrayList<>();
            for (JsonObject c : store.list("weike_categories")) {
                List<JsonObject> open = new ArrayList<>(tasks(store, Store.string(c, "id")));
                open.removeIf(t -> t.get("status").getAsInt() != 1);
                sections.add(Map.of("cateName", Store.string(c, "name"), "taskList", open));
            }
            return sections;
        });
        s.get("/weike/missionlist", req -> {
            req.require("cateId");
            return tasksPage(req, tasks(store, req.param("cateId")));
        });
        s.get("/weike/search", req -> {
            req.require("q");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : store.list("weike_tasks")) {
                if (Store.containsWords(Store.string(t, "title") + " " + Store.string(t, "desc"), req.param("q"))) {
                    found.add(t);
                }
            }
            return tasksPage(req, found);
        });
        s.get("/api/missiondetail", req -> {
            req.require("taskId");
            JsonObject task = store.require("weike_tasks", "id", req.param("taskId"), "任务不存在").deepCopy();
            task.addProperty("category", Store.string(subcategory(store, Store.string(task, "categoryId")), "title"));
            return task;
        });
        s.post("/weike/task/new", req -> {
            String uid = req.uid(store);
            req.require("title", "desc", "expiryTime", "budget", "categoryId");
            if (subcategory(store, req.param("categoryId")) == null) {
                throw new Refused("项目类型不存在");
            }
            JsonObject task = form(req, new String[]{"title", "desc", "expiryTime", "budget", "categoryId"});
            task.addProperty("uid", uid);
            task.addProperty("postTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            task.addProperty("bidderCount", "0");
            task.addProperty("status", 1);
            store.insert("weike_tasks", task);
            return new StandInServer.Answer("发布成功", "");
        });
        s.post("/weike/task/bid", req -> {
            String uid = req.uid(store);
            req.require(BID);
            req.require("taskId");
            JsonObject task = store.require("weike_tasks", "id", req.param("taskId"), "任务不存在");
            if (uid.equals(Store.string(task, "uid"))) {
                throw new Refused("不能对自己的任务投标");
            }
            if (task.get("status").getAsInt() != 1) {
                throw new Refused("竞标已结束");
            }
            JsonObject bid = form(req, BID, "taskId");
            bid.addProperty("uid", uid);
            bid.addProperty("postTime", LocalDate.now().toString());
            bid.addProperty("status", 0);
            store.insert("weike_bids", bid);
            task.addProperty("bidderCount", String.valueOf(task.get("bidderCount").getAsInt() + 1));
            return new StandInServer.Answer("投标成功", "");
        });
        s.post("/weike/msg/bidlist", req -> {
            String uid = req.uid(store);
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject bid : store.list("weike_bids")) {
                JsonObject task = store.find("weike_tasks", "id", Store.string(bid, "taskId"));
                if (uid.equals(Store.string(task, "uid"))) {
                    JsonObject message = bid.deepCopy();
                    message.addProperty("title", Store.string(task, "title"));
                    messages.add(message);
                }
            }
            return slice(messages, req);
        });
        s.get("/weike/bid", req -> {
            req.require("bidId");
            return store.require("weike_bids", "id", req.param("bidId"), "竞标不存在");
        });
    }

    /** The tasks of the category (or of a category's subcategories), newest first. */
    private static List<JsonObject> tasks(Store store, String cateId) {
        List<JsonObject> found = new ArrayList<>();
        JsonObject category = store.find("weike_categories", "id", cateId);
        for (JsonObject t : store.list("weike_tasks")) {
            String sub = Store.string(t, "categoryId");
            if (sub.equals(cateId) || category != null && category.getAsJsonArray("list").toString().contains("\"" + sub + "\"")) {
                found.add(t);
            }
        }
        return found;
    }

    /** The subcategory with this id, or null. */
    private static JsonObject subcategory(Store store, String id) {
        for (JsonObject c : store.list("weike_categories")) {
            for (JsonElement sub : c.getAsJsonArray("list")) {
                if (id.equals(Store.string(sub.getAsJsonObject(), "id"))) {
                    return sub.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The named parameters of the request as an object (absent ones as ""). */
    private static JsonObject form(Request req, String[] names, String... more) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            o.addProperty(name, req.param(name, ""));
        }
        for (String name : more) {
            o.addProperty(name, req.param(name, ""));
        }
        return o;
    }

    private static Map<String, Object> weikes(Request req, List<JsonObject> items) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject w : slice(items, req)) {
            JsonObject copy = w.deepCopy();
            copy.remove("detail");
            page.add(copy);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("page_total", pages(items.size(), req));
        data.put("weikes_list", page);
        return data;
    }

    private static Map<String, Object> tasksPage(Request req, List<JsonObject> items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", items.size());
        data.put("p", req.intParam("p", 0));
        data.put("pagesize", size(req));
        data.put("items", slice(items, req));
        return data;
    }

    private static int size(Request req) {
        return Math.max(1, req.intParam("pagesize", Store.PAGESIZE));
    }

    private static int pages(int count, Request req) {
        return (count + size(req) - 1) / size(req);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> slice(List<JsonObject> items, Request req) {
        return (List<JsonObject>) Store.page(items, req.intParam("p", 0), size(req)).get("items");
    }
}

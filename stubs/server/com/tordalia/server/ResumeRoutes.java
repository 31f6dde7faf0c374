package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The signed-in user's resume, one object per uid in the "resumes" collection
 * (seed-resume.json): GET /api/getResume_206 (MyResumeActivity) answers it; POST
 * /api/updateResume_206 (basic info, expectation, introduction editors) merges the fields sent;
 * /api/updateEducation_206, /api/updateProjectExp, /api/updateSoftware, /api/updateWorkexp add
 * (action new), edit or delete (with id) an entry of its list; /api/updateImg_206 stores the head
 * image (multipart headimg) under /files/; /api/updateinfo_206 keeps has_resume_app on the user.
 */
public class ResumeRoutes implements StandInServer.Area {
    private static final String[] TEXTS = {"title", "working_life", "location_city", "mobile", "email", "introduce",
            "job_c1", "city", "job_introduce"};
    private static final String[] NUMBERS = {"gender", "degree", "salary"};
    /** Fields that may not be sent empty: the editors refuse to save without them. */
    private static final String REQUIRED = " title working_life location_city mobile job_c1 city ";
    private static final String[] LISTS = {"workExperience", "educationalExperience", "projectExperience", "software"};

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-resume.json");
        s.get("/api/getResume_206", req -> {
            JsonObject copy = resume(store, req).deepCopy();
            copy.remove("uid");
            return copy;
        });
        s.post("/api/updateResume_206", req -> {
            JsonObject resume = resume(store, req);
            JsonObject changes = new JsonObject();
            for (String name : TEXTS) {
                String value = req.param(name);
                if (value != null && value.trim().isEmpty() && REQUIRED.contains(" " + name + " ")) {
                    throw new Refused("请填写完整后再保存");
                }
                if ("email".equals(name) && value != null && !value.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                    throw new Refused("请填写正确的邮箱账号");
                }
                if (value != null) {
                    changes.addProperty(name, value);
                }
            }
            for (String name : NUMBERS) {
                if (req.param(name) != null) {
                    changes.addProperty(name, number(req, name));
                }
            }
            if (changes.size() == 0) {
                throw new Refused("缺少参数");
            }
            synchronized (store) {
                changes.entrySet().forEach(e -> resume.add(e.getKey(), e.getValue()));
            }
            return new StandInServer.Answer("保存成功", "");
        });
        s.post("/api/updateEducation_206", req -> entry(store, req, "educationalExperience",
                new String[]{"school", "major", "endTime"}, new String[]{"startTime"}));
        s.post("/api/updateProjectExp", req -> entry(store, req, "projectExperience",
                new String[]{"title", "startTime", "endTime", "description"}, new String[0]));
        s.post("/api/updateSoftware", req -> entry(store, req, "software",
                new String[]{"title", "description"}, new String[0]));
        // the older versions send salary (no description) and read the whole resume back: OldResumeRoutes
        s.post("/api/updateWorkexp", req -> req.param("salary") != null ? OldResumeRoutes.work(store, req) : entry(store, req, "workExperience",
                new String[]{"company", "title", "startTime", "endTime", "description"}, new String[0]));
        s.post("/api/updateImg_206", req -> {
            JsonObject resume = resume(store, req);
            Request.Part image = req.file("headimg");
            if (image == null || image.bytes.length == 0) {
                throw new Refused("请选择图片");
            }
            String url = store.putFile("headimg" + resume.get("uid").getAsString() + "_" + System.nanoTime(), image);
            synchronized (store) {
                resume.addProperty("headimg", url);
            }
            return url;
        });
        s.post("/api/updateinfo_206", req -> {
            JsonObject user = req.requireUser(store);
            req.require("has_resume_app");
            synchronized (store) {
                user.addProperty("has_resume_app", number(req, "has_resume_app"));
            }
            return "";
        });
    }

    /** The signed-in user's resume, created empty (lists included) on first use. */
    private static JsonObject resume(Store store, Request req) throws Refused {
        String uid = req.uid(store);
        synchronized (store) {
            JsonObject resume = store.find("resumes", "uid", uid);
            if (resume == null) {
                resume = new JsonObject();
                resume.addProperty("uid", uid);
                store.list("resumes").add(resume);
            }
            for (String list : LISTS) {
                if (!resume.has(list)) {
                    resume.add(list, new JsonArray());
                }
            }
            return resume;
        }
    }

    /**
     * Adds (action new), edits or deletes (action edit/delete with id) an entry of the resume's list.
     * The entry's fields are the required ones plus the optional ones; work's "title" is kept as "job",
     * education's degree as a number. Answers the entry (nothing after a delete).
     */
    private static Object entry(Store store, Request req, String list, String[] required, String[] optional) throws Refused {
        JsonArray entries = resume(store, req).getAsJsonArray(list);
        String action = req.param("action", "");
        synchronized (store) {
            JsonObject entry = ResumeRoutes.existing(entries, req, action);
            if ("delete".equals(action)) {
                entries.remove(entry);
                return new StandInServer.Answer("删除成功", "");
            }
            for (String name : required) {
                if (req.param(name, "").trim().isEmpty()) {
                    throw new Refused("请填写完整后再保存");
                }
            }
            JsonObject values = new JsonObject();
            for (String name : required) {
                values.addProperty("workExperience".equals(list) && "title".equals(name) ? "job" : name, req.param(name));
            }
            for (String name : optional) {
                values.addProperty(name, req.param(name, ""));
            }
            if ("educationalExperience".equals(list)) {
                int degree = number(req, "degree");
                if (degree < 1 || degree > 6) {
                    throw new Refused("请填写完整后再保存");
                }
                values.addProperty("degree", degree);
            }
            if (entry == null) {
                values.addProperty("id", String.valueOf(Store.maxId(entries, "id") + 1));
                entries.add(values);
                return new StandInServer.Answer("保存成功", values);
            }
            for (String name : values.keySet()) {
                entry.add(name, values.get(name));
            }
            return new StandInServer.Answer("保存成功", entry);
        }
    }

    /** The entry of the list that the id names, for action edit or delete (null for new); refused when unknown. */
    static JsonObject existing(JsonArray entries, Request req, String action) throws Refused {
        if ("new".equals(action)) {
            return null;
        }
        req.require("id");
        JsonObject entry = null;
        for (JsonElement e : entries) {
            if (e.getAsJsonObject().get("id").getAsString().equals(req.param("id"))) {
                entry = e.getAsJsonObject();
            }
        }
        if (entry == null || !"edit".equals(action) && !"delete".equals(action)) {
            throw new Refused(entry == null ? "该经历不存在" : "未知操作 " + action);
        }
        return entry;
    }

    private static int number(Request req, String name) throws Refused {
        try {
            return Integer.parseInt(req.param(name, "").trim());
        } catch (NumberFormatException e) {
            throw new Refused("参数错误 " + name);
        }
    }
}

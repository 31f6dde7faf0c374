package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The older versions' resume, one object per uid in "old_resumes" (seed-old-resume.json)
 * with its education and work entries as arrays; the app reads them as JSON text inside the resume
 * (ResumeBean.educationalExperience / workExperience). POST /api/getResume answers the signed-in
 * user's resume; /api/updateResume (multipart) changes its fields and head image; /api/updateEducation
 * and /api/updateWorkexp (the older form, with salary) add (action new), edit or delete (with id) an
 * entry; each answers the whole resume. POST /job/resumesale/new stores a job-seeking post of the
 * square ("resumesales").
 */
public class OldResumeRoutes implements StandInServer.Area {
    /** Form field of /api/updateResume -> resume field; the last four are numbers. */
    private static final String[][] FIELDS = {{"name", "name"}, {"gender", "gender"}, {"job_category", "job_category"},
            {"job_title", "job_title"}, {"province", "province"}, {"city", "city"}, {"introduce", "selfIntroduction"},
            {"status", "status"}, {"degree", "degreeIndex"}, {"salary", "salaryIndex"}, {"is_private", "is_private"}};

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-old-resume.json");
        s.post("/api/getResume", req -> answer(resume(store, req)));
        s.post("/api/updateResume", req -> {
            JsonObject resume = resume(store, req);
            if (req.param("name") != null && req.param("name").trim().isEmpty()) {
                throw new Refused("姓名不能为空");
            }
            synchronized (store) {
                for (int i = 0; i < FIELDS.length; i++) {
                    String value = req.param(FIELDS[i][0]);
                    if (value != null && i < FIELDS.length - 4) {
                        resume.addProperty(FIELDS[i][1], value);
                    } else if (value != null) {
                        resume.addProperty(FIELDS[i][1], req.intParam(FIELDS[i][0], 0));
                    }
                }
                // the expected workplace is "province city" (ResumeActivity splits it at the space)
                if (req.param("province") != null && req.param("city") != null) {
                    resume.addProperty("workplaceExpected", req.param("province") + " " + req.param("city"));
                }
                // the degree and salary codes are also the resume's education and expected salary
                if (req.param("degree") != null) {
                    resume.addProperty("education", req.intParam("degree", 0));
                }
                if (req.param("salary") != null) {
                    resume.addProperty("salaryWanted", String.valueOf(req.intParam("salary", 0)));
                }
                Request.Part image = req.file("headimg");
                if (image != null && image.bytes.length > 0) {
                    resume.addProperty("headimg", store.putFile("oldheadimg" + resume.get("uid").getAsString() + "_" + System.nanoTime(), image));
                }
            }
            return new StandInServer.Answer("保存成功", answer(resume));
        });
        s.post("/api/updateEducation", req -> entry(store, req, "educationalExperience",
                new String[][]{{"school", "school"}, {"major", "major"}, {"startTime", "startTime"}, {"endTime", "endTime"}, {"degree", "degree"}}));
        s.post("/job/resumesale/new", req -> {
            JsonObject user = req.requireUser(store);
            for (String name : new String[]{"jobName", "salary", "addr", "slogan"}) {
                if (req.param(name, "").trim().isEmpty()) {
                    throw new Refused("请填写完整后再发布");
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("uid", user.get("uid").getAsString());
            for (String name : new String[]{"jobName", "salary", "addr", "slogan"}) {
                post.addProperty(name, req.param(name));
            }
            return new StandInServer.Answer("发布成功", store.insert("resumesales", post));
        });
    }

    /** /api/updateWorkexp as the older versions send it (with salary, title stored as job). */
    static Object work(Store store, Request req) throws Refused {
        return entry(store, req, "workExperience",
                new String[][]{{"company", "company"}, {"title", "job"}, {"startTime", "startTime"}, {"endTime", "endTime"}, {"salary", "salary"}});
    }

    /** The signed-in user's resume, created empty on first use. */
    private static JsonObject resume(Store store, Request req) throws Refused {
        String uid = req.uid(store);
        synchronized (store) {
            JsonObject resume = store.find("old_resumes", "uid", uid);
            if (resume == null) {
                resume = new JsonObject();
                resume.addProperty("uid", uid);
                resume.addProperty("name", store.user(uid).get("name").getAsString());
                resume.addProperty("resumeName", "我的简历");
                resume.addProperty("salaryWanted", "0");
                resume.add("educationalExperience", new JsonArray());
                resume.add("workExperience", new JsonArray());
                store.list("old_resumes").add(resume);
            }
            return resume;
        }
    }

    /** The resume as the app reads it: the entries as JSON text, no uid. */
    private static JsonObject answer(JsonObject resume) {
        JsonObject copy = resume.deepCopy();
        copy.remove("uid");
        copy.addProperty("id", 1);
        copy.addProperty("educationalExperience", resume.get("educationalExperience").toString());
        copy.addProperty("workExperience", resume.get("workExperience").toString());
        return copy;
    }

    /**
     * Adds (action new), edits or deletes (action edit/delete with id) an entry of the resume's list;
     * every field (form name -> entry name) must be filled. Answers the whole resume.
     */
    private static Object entry(Store store, Request req, String list, String[][] fields) throws Refused {
        JsonObject resume = resume(store, req);
        JsonArray entries = resume.getAsJsonArray(list);
        String action = req.param("action", "");
        synchronized (store) {
            JsonObject entry = ResumeRoutes.existing(entries, req, action);
            if ("delete".equals(action)) {
                entries.remove(entry);
                return new StandInServer.Answer("删除成功", answer(resume));
            }
            for (String[] field : fields) {
                if (req.param(field[0], "").trim().isEmpty()) {
                    throw new Refused("请填写完整后再保存");
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("id", String.valueOf(Store.maxId(entries, "id") + 1));
                entries.add(entry);
            }
            for (String[] field : fields) {
                entry.addProperty(field[1], req.param(field[0]).trim());
            }
            if ("educationalExperience".equals(list)) {
                entry.addProperty("degreeIndex", req.intParam("degree", 0));
            }
            return new StandInServer.Answer("保存成功", answer(resume));
        }
    }
}

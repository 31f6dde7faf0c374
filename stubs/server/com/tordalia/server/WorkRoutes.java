/*
 * Registers job and company handlers on the server's shared Store after merging seed-work.json
 * into it. Handlers answer deep copies of stored jobs and companies with per-user flags added
 * (is_collected, is_sendResume). sendResume appends application records of uid, jobId and time,
 * which the applied check and the getresume listing read back. A search that matches any job
 * raises, or creates, its query's count in hot_words, which hotsearch sorts by count. The two
 * helpers lock the store itself, the same monitor its synchronized methods use, so each
 * find-then-add or scan runs as one step.
 */
package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs and companies beyond the Work tab's first lists: GET /api/hotsearch
 * (JobSearchActivity's hot words, most searched first), /api/searchjob (p, q, city),
 * /api/position/&lt;jobId&gt;?uid= (JobDetailsActivity; the older PositionDetailActivity reads desc and postTime), /api/company_206/&lt;id&gt;?uid=
 * (CompanyDetailsActivity: the company and its open positions); POST /api/sendResume (token, jobIds:
 * one id or several joined by commas) stores applications, which GET /api/getresume (DeliveryRecordActivity;
 * token, p) lists newest first; GET /app_2/api/company_list (p): all companies; /app_2/api/company
 * (id, p): a company's articles. Extra data: seed-work.json.
 */
public class WorkRoutes implements StandInServer.Area {
    /** The named cities of ChooseCityActivity; its "其他" means any city but these. */
    private static final List<String> CITIES = Arrays.asList("北京", "上海", "广州", "深圳", "天津", "成都", "杭州", "南京", "武汉");
    private static final int HOT_WORDS = 8;

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-work.json");
        s.get("/api/hotsearch", req -> {
            List<JsonObject> words = new ArrayList<>(store.list("hot_words"));
            words.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
            List<String> hot = new ArrayList<>();
            for (JsonObject word : words.subList(0, Math.min(HOT_WORDS, words.size()))) {
                hot.add(word.get("word").getAsString());
            }
            return hot;
        });
        s.get("/api/searchjob", req -> {
            req.require("q");
            String q = req.param("q").trim();
            String city = req.param("city", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject job : store.list("jobs")) {
                String location = job.get("location").getAsString();
                boolean inCity = city.isEmpty() || ("其他".equals(city) ? !CITIES.contains(location) : location.contains(city));
                String text = job.get("jobName").getAsString() + " " + job.get("category").getAsString() + " "
                        + job.get("companyName").getAsString() + " " + location;
                if (inCity && Store.containsWords(text, q)) {
                    found.add(job);
                }
            }
            if (!found.isEmpty()) {
                countSearch(store, q);
            }
            return req.page(found);
        });
        s.get("/api/position/([^/]+)", req -> {
            JsonObject job = store.require("jobs", "jobId", req.group(1), "职位不存在");
            String uid = req.param("uid", "");
            String jobId = job.get("jobId").getAsString();
            JsonObject details = job.deepCopy();
            details.addProperty("id", jobId);
            details.add("name", job.get("jobName"));
            details.add("jobCategory", job.get("category"));
            details.add("desc", job.get("summary"));
            details.add("postTime", job.get("time"));
            JsonObject company = store.find("companies", "id", job.get("companyId").getAsString());
            for (String field : new String[]{"company_category", "company_population", "company_addr"}) {
                details.add(field, company == null ? null : company.get(field));
            }
            details.add("company_summary", company == null ? null : company.get("summary"));
            details.addProperty("url", req.base() + "/page/job/" + jobId);
            details.addProperty("is_collected", FavouriteRoutes.isFavourite(store, uid, "3", jobId) ? 1 : 0);
            details.addProperty("is_sendResume", applied(store, uid, jobId) ? 1 : 0);
            return details;
        });
        s.get("/api/company_206/([^/]+)", req -> {
            JsonObject details = store.require("companies", "id", req.group(1), "公司不存在").deepCopy();
            String uid = req.param("uid", "");
            JsonArray jobs = new JsonArray();
            for (JsonObject job : store.where("jobs", "companyId", req.group(1))) {
                JsonObject row = job.deepCopy();
                row.addProperty("is_sendResume", applied(store, uid, job.get("jobId").getAsString()) ? 1 : 0);
                jobs.add(row);
            }
            details.add("jobs", jobs);
            return details;
        });
        s.post("/api/sendResume", req -> {
            String uid = req.uid(store);
            req.require("jobIds");
            List<String> jobIds = new ArrayList<>();
            for (String jobId : req.param("jobIds").split(",")) {
                if (store.find("jobs", "jobId", jobId.trim()) == null) {
                    throw new Refused("职位不存在");
                }
                if (!applied(store, uid, jobId.trim()) && !jobIds.contains(jobId.trim())) {
                    jobIds.add(jobId.trim());
                }
            }
            if (jobIds.isEmpty()) {
                throw new Refused("您已投递过该职位");
            }
            for (String jobId : jobIds) {
                JsonObject application = new JsonObject();
                application.addProperty("uid", uid);
                application.addProperty("jobId", jobId);
                application.addProperty("time", System.currentTimeMillis());
                store.insert("applications", application);
            }
            return new StandInServer.Answer("投递成功", "");
        });
        s.get("/api/getresume", req -> {
            List<JsonObject> jobs = new ArrayList<>();
            for (JsonObject application : store.where("applications", "uid", req.uid(store))) {
                JsonObject job = store.find("jobs", "jobId", application.get("jobId").getAsString());
                if (job != null) {
                    JsonObject row = job.deepCopy();
                    row.addProperty("is_sendResume", 1);
                    jobs.add(row);
                }
            }
            return req.page(jobs);
        });
        s.get("/app_2/api/company_list", req -> req.page(store.list("companies")));
        s.get("/app_2/api/company", req -> {
            req.require("id");
            store.require("companies", "id", req.param("id"), "公司不存在");
            return req.page(store.where("company_articles", "companyId", req.param("id")));
        });
    }

    /** Counts a search that found jobs towards the hot words. */
    private static void countSearch(Store store, String q) {
        synchronized (store) {
            JsonObject word = store.find("hot_words", "word", q);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("word", q);
                word.addProperty("count", 0);
                store.list("hot_words").add(word);
            }
            word.addProperty("count", word.get("count").getAsInt() + 1);
        }
    }

    private static boolean applied(Store store, String uid, String jobId) {
        synchronized (store) {
            return store.list("applications").stream().anyMatch(a -> a.get("uid").getAsString().equals(uid)
                    && a.get("jobId").getAsString().equals(jobId));
        }
    }
}

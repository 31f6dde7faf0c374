package com.tordalia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The older versions' recruiting tab. GET /api/company/&lt;id&gt; (CompanyDetailsActivity:
 * the company, its newest job's date, its reads, counted here, and its jobs); GET /api/lineup (HRFragment
 * through HRApi: the headhunters' list, filtered by region, position and salary band, -1 or "" for
 * any; p) and /api/lineup/&lt;itemId&gt; (HRDetails); GET /api/talentplaza (PersonGroup: the talents, p,
 * pagesize) and /api/talent/&lt;userid&gt; (GroupDetail: a talent's résumé); GET /job/resumesale/list
 * (PersonSendFragment: the recommended people). The older job screens use WorkRoutes' /api/searchjob,
 * /api/position/&lt;id&gt;, /api/sendResume and /api/recommendpos; favourites of type 4 (a headhunter)
 * are FavouriteRoutes'. Data: seed-recruit.json.
 */
public class OldRecruitRoutes implements StandInServer.Area {

    @Override
    public void register(StandInServer s) throws IOException {
        Store store = s.store();
        store.load("seed-recruit.json");
        s.get("/api/company/([^/]+)", req -> {
            JsonObject company = store.require("companies", "id", req.group(1), "公司不存在");
            JsonObject details = new JsonObject();
            synchronized (store) {
                company.addProperty("clicked", (company.has("clicked") ? company.get("clicked").getAsLong() : 0) + 1);
            }
            details.add("name", company.get("name"));
            details.add("clicked", company.get("clicked"));
            details.addProperty("basicInfo", "<p>" + Store.string(company, "summary") + "</p>");
            details.addProperty("detailInfo", Store.string(company, "company_addr"));
            JsonArray jobs = new JsonArray();
            String newest = "";
            for (JsonObject job : store.where("jobs", "companyId", req.group(1))) {
                jobs.add(job);
                newest = Store.string(job, "time").compareTo(newest) > 0 ? Store.string(job, "time") : newest;
            }
            details.addProperty("postTime", newest);
            details.add("jobs", jobs);
            return details;
        });
        s.get("/api/lineup", req -> {
            String region = req.param("region", "");
            String position = req.param("position", "");
            int salary = req.intParam("salary", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject hr : store.list("lineup")) {
                if ((region.isEmpty() || region.equals(Store.string(hr, "city")))
                        && (position.isEmpty() || position.equals(Store.string(hr, "position")))
                        && (salary < 0 || salary == hr.get("salary").getAsInt())) {
                    found.add(hr);
                }
            }
            Map<String, Object> page = req.page(found);
            JsonObject cover = store.one("hr_page");
            page.put("cover", Store.string(cover, "cover"));
            page.put("url", Store.string(cover, "url"));
            return page;
        });
        s.get("/api/lineup/([^/]+)", req -> store.require("lineup", "itemId", req.group(1), "简历不存在"));
        s.get("/api/talentplaza", req -> req.page(store.list("talents")).get("items"));
        s.get("/api/talent/([^/]+)", req -> {
            JsonObject talent = store.require("talents", "userid", req.group(1), "用户不存在");
            JsonObject resume = talent.getAsJsonObject("resume").deepCopy();
            resume.add("headimg", talent.get("headimg"));
            return resume;
        });
        s.get("/job/resumesale/list", req -> store.one("recommend_people"));
    }
}

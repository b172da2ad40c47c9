/*
 * Part of the backend stand-in (see BackendServer): the business circles of the "淘商脉" tab, from
 * data/business.json, with their pictures (data/business/) served on the image host.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class BusinessRoutes {
    static final int PAGE_SIZE = 5;

    static void register() {
        route("/connection/ajax_business_list", BusinessRoutes::businessList);
        BackendServer.files("business", "image/png");
    }

    private static Object businessList(Req r) throws Exception {
        if (auth(r) == null) return tokenFailure();
        String industry = r.p("industry", ""), city = r.p("city", ""), keywords = r.p("keywords", "").trim();
        List<Object> matches = new ArrayList<>();
        for (JsonElement e : BackendServer.data("business.json").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String cCity = c.get("city").getAsString(), name = c.get("name").getAsString(), remark = c.get("remark").getAsString();
            boolean industryOk = industry.isEmpty() || industry.equals("0") || industry.equals(c.get("industry").getAsString());
            boolean cityOk = city.isEmpty() || city.contains(cCity) || cCity.contains(city);
            boolean keywordOk = keywords.isEmpty() || name.contains(keywords) || remark.contains(keywords);
            if (industryOk && cityOk && keywordOk) {
                matches.add(obj("id", c.get("id").getAsString(), "name", name, "remark", remark,
                        "picture_url", "https://img.example/business/" + c.get("picture").getAsString()));
            }
        }
        List<Object> lists = BackendServer.pageOf(matches, BackendServer.pageParam(r), PAGE_SIZE);
        return obj("code", OK, "message", "获取成功", "data", obj("lists", lists, "size", lists.size(), "total", matches.size()));
    }

    private BusinessRoutes() {
    }
}

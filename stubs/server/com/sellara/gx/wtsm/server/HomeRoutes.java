/*
 * Part of the backend stand-in (see BackendServer): the home tab's banner and shortcut entries
 * (index/menu_list, from data/home_menu.json, with the banner pictures of data/banner/) and the
 * industry groups of its filter (card/baseinfo: the groups of data/industry_groups.json, each
 * industry given by its name from data/industries.json).
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.sellara.gx.wtsm.server.BackendServer.Req;

import java.util.ArrayList;
import java.util.List;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class HomeRoutes {

    static void register() {
        route("/index/menu_list", r -> auth(r) == null ? tokenFailure()
                : obj("code", OK, "message", "获取成功", "data", BackendServer.data("home_menu.json")));
        route("/card/baseinfo", HomeRoutes::industryGroups);
        BackendServer.files("banner", "image/png");
    }

    private static Object industryGroups(Req r) throws Exception {
        if (auth(r) == null) return tokenFailure();
        List<Object> groups = new ArrayList<>();
        for (JsonElement g : BackendServer.data("industry_groups.json").getAsJsonArray()) {
            List<Object> children = new ArrayList<>();
            for (JsonElement id : g.getAsJsonObject().getAsJsonArray("children"))
                children.add(obj("value", CardRoutes.industryName(id.getAsString())));
            groups.add(obj("text", g.getAsJsonObject().get("text").getAsString(), "children", children));
        }
        return obj("code", OK, "message", "获取成功", "data", groups);
    }

    private HomeRoutes() {
    }
}

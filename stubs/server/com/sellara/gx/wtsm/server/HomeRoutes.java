/*
 * Part of the backend stand-in (see BackendServer): the home tab's banner and shortcut entries
 * (index/menu_list, from data/home_menu.json, with the banner pictures of data/banner/) and the
 * industry groups of its filter (card/baseinfo: the groups of data/industry_groups.json, each
 * industry given by its name from data/industries.json). The web pages its banner and shortcuts open:
 * public/about (the app), and website/index, company/index (with the cards of the user's company),
 * fans/index (with the users who exchanged cards with the user) and shop/index, each titled after its
 * entry and showing the token's user's card.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.util.ArrayList;
import java.util.List;

import static com.sellara.gx.wtsm.server.AccountRoutes.page;
import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;
import static com.sellara.gx.wtsm.server.CardRoutes.field;

final class HomeRoutes {

    static void register() {
        route("/index/menu_list", r -> auth(r) == null ? tokenFailure()
                : obj("code", OK, "message", "获取成功", "data", BackendServer.data("home_menu.json")));
        route("/card/baseinfo", HomeRoutes::industryGroups);
        BackendServer.files("banner", "image/png");
        route("/public/about", HomeRoutes::about);
        for (String path : new String[] {"/website/index", "/company/index", "/fans/index", "/shop/index"})
            route(path, HomeRoutes::shortcut);
    }

    /** The title of the banner or shortcut entry whose url ends with this path. */
    private static String title(String path) throws Exception {
        JsonObject menu = BackendServer.data("home_menu.json").getAsJsonObject();
        for (String list : new String[] {"advertisements", "menu_list"}) {
            for (JsonElement e : menu.getAsJsonArray(list)) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("url").getAsString().endsWith(path)) return entry.get(entry.has("title") ? "title" : "name").getAsString();
            }
        }
        return path;
    }

    private static Object about(Req r) throws Exception {
        String name = title("/public/about");
        List<String> menu = new ArrayList<>();
        for (JsonElement e : BackendServer.data("home_menu.json").getAsJsonObject().getAsJsonArray("menu_list"))
            menu.add(e.getAsJsonObject().get("name").getAsString());
        return page(name, "<p>" + name + "：交换名片、结识人脉的商务名片应用，有" + String.join("、", menu) + "。</p><p>已有 "
                + BackendServer.users().size() + " 位用户</p>");
    }

    /** The token's user's card; 企业名片 adds the cards of the user's company, 微店粉丝 the users who exchanged cards with them. */
    private static Object shortcut(Req r) throws Exception {
        String title = title(r.path);
        User me = auth(r);
        if (me == null) return page(title, "<p>请先登录</p>");
        List<User> listed = new ArrayList<>();
        if (r.path.equals("/fans/index")) listed = CardBoxRoutes.held(me);
        String company = field(me, "company");
        if (r.path.equals("/company/index") && !company.isEmpty())
            for (User u : BackendServer.users()) if (u != me && field(u, "company").equals(company)) listed.add(u);
        StringBuilder b = new StringBuilder(CardRoutes.cardHtml(me));
        for (User u : listed)
            b.append("<p><a href=\"https://app.example/index.php/wx/public/show?id=").append(u.id()).append("\">").append(field(u, "name"))
                    .append("</a> ").append(field(u, "company")).append(" ").append(field(u, "position")).append("</p>");
        return page(title, b.toString());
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

/*
 * Part of the backend stand-in (see BackendServer): the cards that users see of each other. The
 * industries come from data/industries.json; the cards are the registered users' cards, newest first (a card
 * without a name shows the user's name); exchange requests are kept here for the card box. public/show is a
 * card's web page ("微网"), by user id or card id, else the token's user's; the QR codes' address (GET of the
 * root path, Properties.codeUrl + "?id=", routed with Qiniu's upload in QiniuStandIn) is the same page.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.sellara.gx.wtsm.server.AccountRoutes.page;
import static com.sellara.gx.wtsm.server.AccountRoutes.picture;
import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class CardRoutes {
    static final int PAGE_SIZE = 12;

    /** A request from one user to exchange cards with another; state "0" waiting, "1" adopted, "2" rejected. */
    static final class Exchange {
        final String id;
        final User from, to;
        String state = "0";

        Exchange(String id, User from, User to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    static final List<Exchange> EXCHANGES = new ArrayList<>();

    static void register() {
        route("/connection/cards", r -> auth(r) == null ? tokenFailure()
                : obj("code", OK, "message", "获取成功", "data", BackendServer.data("industries.json")));
        route("/connection/ajax_cards_list", CardRoutes::cardsList);
        route("/card/ajax_exchange", CardRoutes::exchange);
        route("/public/show", CardRoutes::cardPage); // also at GET /?id= (see QiniuStandIn)
    }

    /** The user with this user id or card id, or null. */
    static User owner(String id) {
        for (User u : BackendServer.users()) if (u.id().equals(id) || card(u).get("id").getAsString().equals(id)) return u;
        return null;
    }

    static Object cardPage(Req r) {
        String id = BackendServer.idParam(r);
        User u = id.isEmpty() ? auth(r) : owner(id);
        if (u == null) return page("微网名片", id.isEmpty() ? "<p>请先登录</p>" : "<p>没有这张名片</p>");
        return page("微网名片", cardHtml(u));
    }

    /** A user's card as its web page shows it: pictures, then each filled-in field. */
    static String cardHtml(User u) {
        StringBuilder b = new StringBuilder(picture(field(u, "background_image")) + picture(field(u, "headimgurl")));
        String region = (field(u, "province") + " " + field(u, "city") + " " + field(u, "district_or_county")).trim();
        String[][] rows = {{"姓名", field(u, "name")}, {"职位", field(u, "position")}, {"公司", field(u, "company")},
                {"部门", field(u, "department")}, {"手机", field(u, "mobile")}, {"电话", field(u, "telephone")},
                {"微信", field(u, "wechat")}, {"QQ", field(u, "qq")}, {"邮箱", field(u, "email")}, {"地区", region},
                {"地址", field(u, "company_address")}, {"签名", field(u, "signature")}};
        for (String[] row : rows) if (!row[1].isEmpty()) b.append("<p>").append(row[0]).append("：").append(row[1]).append("</p>");
        return b.toString();
    }

    static JsonObject card(User u) {
        return u.data.getAsJsonObject("card");
    }

    static String field(User u, String name) {
        String v = card(u).get(name).getAsString();
        return v.isEmpty() && u.data.has(name) && !u.data.get(name).isJsonNull() ? u.data.get(name).getAsString() : v;
    }

    static String industryName(String id) throws Exception {
        for (JsonElement e : BackendServer.data("industries.json").getAsJsonArray())
            if (e.getAsJsonObject().get("value").getAsString().equals(id)) return e.getAsJsonObject().get("text").getAsString();
        return id; // an industry the data file does not know is shown as it was saved
    }

    /** The latest request of a to b, or an adopted one between the two either way; null if none. */
    static Exchange between(User a, User b) {
        for (int i = EXCHANGES.size() - 1; i >= 0; i--) {
            Exchange e = EXCHANGES.get(i);
            if (e.from == a && e.to == b || e.state.equals("1") && e.from == b && e.to == a) return e;
        }
        return null;
    }

    /** A card as the card lists read it; exchange_status 0 none, 1 asked, 2 exchanged. */
    static Map<String, Object> listed(User viewer, User u) throws Exception {
        Exchange e = between(viewer, u);
        int status = e == null || e.state.equals("2") ? 0 : e.state.equals("1") ? 2 : 1;
        return obj("id", card(u).get("id").getAsString(), "user_id", u.id(), "name", field(u, "name"), "can_view", status == 2,
                "exchange_status", status, "company", field(u, "company"), "department", field(u, "department"),
                "industry", industryName(field(u, "industry_id")), "position", field(u, "position"), "headimgurl", field(u, "headimgurl"),
                "city", field(u, "city"));
    }

    private static Object cardsList(Req r) throws Exception {
        User me = auth(r);
        if (me == null) return tokenFailure();
        String industry = r.p("industry", r.p("industrys", "")), city = r.p("city", ""), keywords = r.p("keywords", "").trim();
        List<Object> matches = new ArrayList<>();
        List<User> newestFirst = BackendServer.users();
        Collections.reverse(newestFirst);
        for (User u : newestFirst) {
            if (u == me || field(u, "name").isEmpty()) continue;
            Map<String, Object> c = listed(me, u);
            boolean industryOk = industry.isEmpty() || industry.equals("0") || ("," + industry + ",").contains("," + field(u, "industry_id") + ",")
                    || ("," + industry + ",").contains("," + c.get("industry") + ","); // the home filter sends names
            boolean cityOk = city.isEmpty() || field(u, "city").contains(city) || city.contains(field(u, "city")) && !field(u, "city").isEmpty();
            boolean keywordOk = keywords.isEmpty() || (c.get("name") + " " + c.get("company") + " " + c.get("position") + " " + c.get("industry")).contains(keywords);
            if (industryOk && cityOk && keywordOk) matches.add(c);
        }
        int page = BackendServer.pageParam(r);
        List<Object> lists = BackendServer.pageOf(matches, page, PAGE_SIZE);
        // a page past the end is an empty body, which the lists read as "no more data"
        if (lists.isEmpty() && page > 0) return new BackendServer.Reply(200, "application/json; charset=utf-8", new byte[0]);
        return obj("code", OK, "message", "获取成功", "data", obj("lists", lists, "size", lists.size(), "total", matches.size()));
    }

    private static Object exchange(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        User other = null;
        for (User u : BackendServer.users()) if (card(u).get("id").getAsString().equals(r.p("card_id"))) other = u;
        if (other == null) return obj("code", "1404", "status", 0, "message", "名片不存在");
        if (other == me) return obj("code", "1010", "status", 0, "message", "不能和自己交换");
        Exchange e = between(me, other);
        if (e != null && e.state.equals("1")) return obj("code", "1011", "status", 0, "message", "你们已经交换过微网");
        if (e != null && e.state.equals("0")) return obj("code", "1012", "status", 0, "message", "已申请，请耐心等待回应");
        EXCHANGES.add(new Exchange(String.valueOf(EXCHANGES.size() + 1), me, other));
        return obj("code", OK, "status", 1, "message", "success");
    }

    private CardRoutes() {
    }
}

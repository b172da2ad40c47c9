/*
 * Part of the backend stand-in (see BackendServer): the card box. A user holds the cards of the users
 * whose exchange request (CardRoutes.EXCHANGES) was adopted, either way; cardbox/index2 lists them,
 * cardbox/industry2 groups them by industry, cardbox/exchange2 groups the requests, ajax_adopt and
 * ajax_reject answer a request sent to the user. connection/ajax_nearby keeps the position each user
 * last sent and lists the others within 10 km, nearest first; card/ajax_invite "sends" its invitation by SMS to the log.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;
import com.sellara.gx.wtsm.server.CardRoutes.Exchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;
import static com.sellara.gx.wtsm.server.CardRoutes.field;

final class CardBoxRoutes {
    /** How far "nearby" reaches, in metres. */
    private static final double NEAR = 10000;
    /** Users' last sent positions: {latitude, longitude}. */
    private static final Map<User, double[]> POSITIONS = new HashMap<>();

    static void register() {
        route("/cardbox/index2", r -> auth(r) == null ? tokenFailure()
                : obj("code", OK, "message", "获取成功", "data", obj("card_list", cards(held(auth(r))))));
        route("/cardbox/industry2", CardBoxRoutes::industries);
        route("/cardbox/exchange2", CardBoxRoutes::exchanges);
        route("/cardbox/ajax_adopt", r -> answer(r, "1", "已通过"));
        route("/cardbox/ajax_reject", r -> answer(r, "2", "已拒绝"));
        route("/connection/ajax_nearby", CardBoxRoutes::nearby);
        route("/card/ajax_invite", CardBoxRoutes::invite);
    }

    /** A held card as the card box reads it. */
    private static Map<String, Object> card(User u) {
        Map<String, Object> c = obj("id", CardRoutes.card(u).get("id").getAsString(), "user_id", u.id());
        for (String f : new String[] {"name", "headimgurl", "telephone", "mobile", "email", "position", "company",
                "company_address", "wechat", "qq"}) c.put(f, field(u, f));
        return c;
    }

    /** The users whose card the user holds. */
    static List<User> held(User me) {
        List<User> users = new ArrayList<>();
        for (Exchange e : CardRoutes.EXCHANGES)
            if (e.state.equals("1") && (e.from == me || e.to == me)) users.add(e.from == me ? e.to : e.from);
        return users;
    }

    private static List<Object> cards(List<User> users) {
        List<Object> cards = new ArrayList<>();
        for (User u : users) cards.add(card(u));
        return cards;
    }

    private static Object industries(Req r) throws Exception {
        User me = auth(r);
        if (me == null) return tokenFailure();
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (User u : held(me)) {
            String id = field(u, "industry_id");
            groups.computeIfAbsent(id.isEmpty() ? "其他" : CardRoutes.industryName(id), k -> new ArrayList<>()).add(card(u));
        }
        List<Object> data = new ArrayList<>();
        groups.forEach((name, cards) -> data.add(obj("industry_name", name, "card_list", cards)));
        return obj("code", OK, "message", "获取成功", "data", data);
    }

    /** Three groups, in the order the card box reads them: sent by me, waiting for my answer, exchanged. */
    private static Object exchanges(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        List<Object> sent = new ArrayList<>(), received = new ArrayList<>(), adopted = new ArrayList<>();
        for (Exchange e : CardRoutes.EXCHANGES) {
            User other = e.from == me ? e.to : e.to == me ? e.from : null;
            if (other == null || e.state.equals("2")) continue;
            Map<String, Object> c = card(other);
            c.put("id", e.id);
            (e.state.equals("1") ? adopted : e.from == me ? sent : received).add(c);
        }
        return obj("code", OK, "message", "获取成功", "data", List.of(obj("exchange_name", "我发出的申请", "card_list", sent),
                obj("exchange_name", "待我处理", "card_list", received), obj("exchange_name", "已交换", "card_list", adopted)));
    }

    /** Adopts ("1") or rejects ("2") a waiting request sent to the user. */
    private static Object answer(Req r, String state, String message) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        for (Exchange e : CardRoutes.EXCHANGES) {
            if (e.id.equals(r.p("id")) && e.to == me && e.state.equals("0")) {
                e.state = state;
                return obj("code", OK, "status", 1, "message", message);
            }
        }
        return obj("code", "1404", "status", 0, "message", "申请不存在或已处理");
    }

    private static Object nearby(Req r) throws Exception {
        User me = auth(r);
        if (me == null) return tokenFailure();
        JsonObject at = new JsonParser().parse(r.p("coordinate", "{}")).getAsJsonObject();
        if (!at.has("latitude") || !at.has("longitude")) return obj("code", "1001", "message", "缺少位置");
        double[] mine = {at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble()};
        POSITIONS.put(me, mine);
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map.Entry<User, double[]> p : POSITIONS.entrySet()) {
            if (p.getKey() == me || metres(mine, p.getValue()) > NEAR) continue;
            Map<String, Object> c = CardRoutes.listed(me, p.getKey());
            c.put("latitude", String.valueOf(p.getValue()[0]));
            c.put("longitude", String.valueOf(p.getValue()[1]));
            c.put("distance", (int) Math.round(metres(mine, p.getValue())));
            near.add(c);
        }
        near.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
        List<Map<String, Object>> lists = BackendServer.pageOf(near, BackendServer.pageParam(r), CardRoutes.PAGE_SIZE);
        return obj("code", OK, "message", "获取成功", "data", obj("lists", lists));
    }

    /** Great-circle distance. */
    private static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dLa = la2 - la1, dLo = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Object invite(Req r) {
        User me = auth(r);
        if (me == null) return tokenFailure();
        String mobile = r.p("mobile", "").trim();
        if (mobile.isEmpty()) return obj("code", "1001", "message", "请输入正确的手机号码");
        String from = field(me, "name").isEmpty() ? me.data.get("mobile").getAsString() : field(me, "name");
        BackendServer.note("[sms] to " + mobile + ": " + r.p("name", "") + "，" + from + " 邀请你使用微通商脉交换名片");
        return obj("code", OK, "message", "邀请已发送");
    }

    private CardBoxRoutes() {
    }
}

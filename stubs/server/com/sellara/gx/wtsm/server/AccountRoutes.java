/*
 * Part of the backend stand-in (see BackendServer): the "me" tab's account endpoints. Binding an
 * invite code (card/bind_referee), feedback (account/feed_back), unbinding WeChat
 * (account/wechat_unbind), membership orders (pay/ajax_order; the levels come from
 * data/member_levels.json) and the web pages the tab opens: the membership page (account/member,
 * whose buttons call the app's "sunny.diaoqu" bridge), the wallet (wallet/index) and the invite link
 * (public/invite/follow/<id>). Orders are created and never paid: no payment provider is reached.
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sellara.gx.wtsm.server.BackendServer.Reply;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.hex;
import static com.sellara.gx.wtsm.server.BackendServer.note;
import static com.sellara.gx.wtsm.server.BackendServer.now;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;
import static com.sellara.gx.wtsm.server.BackendServer.users;

final class AccountRoutes {

    /** A membership order; state stays "unpaid" (nothing here takes money). */
    static final class Order {
        final String no;
        final User user;

        Order(String no, User user) {
            this.no = no;
            this.user = user;
        }
    }

    static final List<Order> ORDERS = new ArrayList<>();

    static void register() {
        route("/card/bind_referee", AccountRoutes::bindReferee);
        route("/account/feed_back", AccountRoutes::feedBack);
        route("/account/wechat_unbind", AccountRoutes::unbind);
        route("/pay/ajax_order", AccountRoutes::order);
        route("/account/member", AccountRoutes::memberPage);
        route("/wallet/index", AccountRoutes::walletPage);
        route("/public/invite/follow/*", AccountRoutes::invitePage);
    }

    /** Activity_Aply reads a reply under 100 characters as a failure: failures stay short, success carries the user. */
    private static Object bindReferee(Req r) {
        User u = auth(r);
        if (u == null) return tokenFailure();
        String code = r.p("invite_code", "").trim();
        User referee = users().stream().filter(x -> code.equalsIgnoreCase(x.data.get("invite_code").getAsString()))
                .findFirst().orElse(null);
        if (referee == null) return obj("status", 0, "message", "邀请码不存在，请核对后重新输入");
        if (referee == u) return obj("status", 0, "message", "不能填写自己的邀请码");
        if (!u.data.get("referee_id").isJsonNull()) return obj("status", 0, "message", "您已绑定过邀请人");
        u.data.addProperty("referee_id", referee.id());
        return obj("status", 1, "code", OK, "message", "绑定成功", "data", u.data);
    }

    private static Object feedBack(Req r) {
        User u = auth(r);
        if (u == null) return tokenFailure();
        String phone = r.p("phone", "").trim(), content = r.p("content", "").trim();
        if (content.isEmpty()) return obj("status", 0, "message", "请填写反馈内容");
        note("[feedback] from user " + u.id() + " (" + phone + "): " + content);
        return obj("status", 1, "code", OK, "message", "提交成功");
    }

    private static Object unbind(Req r) {
        String unionid = r.p("unionid", "");
        User u = unionid.isEmpty() ? null
                : users().stream().filter(x -> unionid.equals(x.data.get("unionid").getAsString())).findFirst().orElse(null);
        if (u == null) return obj("status", 0, "message", "该微信未绑定账号");
        u.data.addProperty("unionid", "");
        return obj("status", 1, "code", OK, "message", "解绑成功");
    }

    private static JsonObject level(String id) throws Exception {
        for (JsonElement e : BackendServer.data("member_levels.json").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** pay_type "1": the fields of WeChat's PayReq (AplayResult); otherwise Alipay's order string (ZfAplayResult). */
    private static Object order(Req r) throws Exception {
        User u = auth(r);
        if (u == null) return tokenFailure();
        JsonObject level = level(r.p("id", ""));
        if (level == null) return obj("status", 0, "message", "没有这个会员等级");
        String payType = r.p("pay_type", "2");
        Order o = new Order(now() + hex(4), u);
        ORDERS.add(o);
        note("[pay] order " + o.no + " of user " + u.id() + ": " + level.get("name").getAsString() + " "
                + level.get("price").getAsString() + " by " + (payType.equals("1") ? "WeChat" : "Alipay") + ", unpaid");
        // The sign fields are random hex, not signatures computed over the other fields, so a
        // payment SDK handed this data cannot complete the order.
        Object data = payType.equals("1")
                ? obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "stand-in", "prepayid", "wx" + o.no, "noncestr", hex(8),
                        "timestamp", String.valueOf(now()), "sign", hex(16))
                : obj("orderInfo", "app_id=stand-in&out_trade_no=" + o.no + "&subject=" + level.get("name").getAsString()
                        + "&total_amount=" + level.get("price").getAsString() + "&sign=" + hex(16));
        return obj("status", 1, "code", OK, "message", "下单成功", "data", data);
    }

    /** A plain HTML page of the app's own server (the pages the app opens in its browser). */
    static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A picture of the image host: a stored key (as the app's Properties.imgUrl reads it) or a full URL; blank for none. */
    static String picture(String keyOrUrl) {
        if (keyOrUrl == null || keyOrUrl.isEmpty()) return "";
        return "<img src=\"" + (keyOrUrl.startsWith("http") ? keyOrUrl : "https://img.example/" + keyOrUrl) + "\">";
    }

    private static Object memberPage(Req r) throws Exception {
        User u = auth(r);
        if (u == null) return page("会员升级", "<p>请先登录</p>");
        StringBuilder b = new StringBuilder("<p>" + u.data.get("name").getAsString() + " 当前等级 " + u.data.get("vip_level").getAsString() + "</p>");
        for (JsonElement e : BackendServer.data("member_levels.json").getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            String id = l.get("id").getAsString();
            b.append("<p>").append(l.get("name").getAsString()).append(" ￥").append(l.get("price").getAsString())
                    .append(" <button onclick=\"sunny.diaoqu('").append(id).append("','1')\">微信支付</button>")
                    .append(" <button onclick=\"sunny.diaoqu('").append(id).append("','2')\">支付宝支付</button></p>");
        }
        return page("会员升级", b.toString());
    }

    private static Object walletPage(Req r) {
        User u = auth(r);
        if (u == null) return page("我的钱包", "<p>请先登录</p>");
        // The balance line is fixed at ￥0.00 and is not read from the user's data.
        StringBuilder b = new StringBuilder("<p>余额 ￥0.00（订单均未支付）</p>");
        for (Order o : ORDERS) if (o.user == u) b.append("<p>订单 ").append(o.no).append(" 未支付</p>");
        return page("我的钱包", b.toString());
    }

    private static Object invitePage(Req r) {
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        User u = users().stream().filter(x -> x.id().equals(id)).findFirst().orElse(null);
        if (u == null) return page("邀请注册", "<p>邀请人不存在</p>");
        return page("邀请注册", "<p>" + u.data.get("name").getAsString() + " 邀请您注册微通商脉，邀请码 "
                + u.data.get("invite_code").getAsString() + "</p>");
    }

    private AccountRoutes() {
    }
}

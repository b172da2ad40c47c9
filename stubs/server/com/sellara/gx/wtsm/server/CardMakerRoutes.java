/*
 * Part of the backend stand-in (see BackendServer): making and editing the own card.
 * card/ajax_baseinfo saves every field the card editors send into the user's card (the card that
 * login replies and the card lists of CardRoutes carry) and answers that card; the industry name,
 * the region names (from the app's own region list, src/main/assets/city.json) and the music name
 * are filled in from the ids. card/edit_music lists the background tracks of data/music.json;
 * each track's url is a sound file under data/ that the image host serves (GET <host>/music/..).
 */
package com.sellara.gx.wtsm.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.server.BackendServer.Req;
import com.sellara.gx.wtsm.server.BackendServer.User;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static com.sellara.gx.wtsm.server.BackendServer.OK;
import static com.sellara.gx.wtsm.server.BackendServer.auth;
import static com.sellara.gx.wtsm.server.BackendServer.obj;
import static com.sellara.gx.wtsm.server.BackendServer.route;
import static com.sellara.gx.wtsm.server.BackendServer.tokenFailure;

final class CardMakerRoutes {
    /** The card fields the editors send, stored as sent. */
    private static final String[] FIELDS = {"name", "title", "industry_id", "position", "mobile", "email",
            "district_or_county_id", "telephone", "wechat", "signature", "company_address", "qq", "is_open", "headimgurl",
            "background_image", "wx_qrcode", "longitude", "latitude", "company", "music_id", "is_music_valid", "department"};

    static void register() {
        route("/card/ajax_baseinfo", CardMakerRoutes::baseInfo);
        route("/card/edit_music", r -> auth(r) == null ? tokenFailure()
                : obj("code", OK, "message", "获取成功", "data", BackendServer.data("music.json")));
        BackendServer.files("music", "audio/wav");
    }

    private static Object baseInfo(Req r) throws Exception {
        User u = auth(r);
        if (u == null) return tokenFailure();
        if (r.p("name", "").trim().isEmpty()) return obj("code", "1001", "status", 0, "message", "请填写您的姓名");
        String mobile = r.p("mobile", "").trim();
        if (!mobile.isEmpty() && !mobile.matches("1\\d{10}")) return obj("code", "1002", "status", 0, "message", "请输入正确的手机号码");
        JsonObject card = CardRoutes.card(u);
        for (String f : FIELDS) card.addProperty(f, r.p(f, ""));
        String industry = card.get("industry_id").getAsString();
        card.addProperty("industry_tag", industry.isEmpty() ? "" : CardRoutes.industryName(industry));
        card.addProperty("music_name", musicName(card.get("music_id").getAsString()));
        setRegion(card, card.get("district_or_county_id").getAsString());
        return obj("code", OK, "status", 1, "message", "保存成功", "data", card);
    }

    private static String musicName(String id) throws Exception {
        for (JsonElement e : BackendServer.data("music.json").getAsJsonArray())
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    /** Province, city and district names of a region id at any of the three levels; blank for an unknown id. */
    private static void setRegion(JsonObject card, String id) throws Exception {
        String[] names = region(id);
        card.addProperty("province", names[0]);
        card.addProperty("city", names[1]);
        card.addProperty("district_or_county", names[2]);
    }

    private static String[] region(String id) throws Exception {
        JsonElement regions = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/city.json")), StandardCharsets.UTF_8));
        for (JsonElement p : regions.getAsJsonArray()) {
            if (id(p).equals(id)) return new String[] {name(p), "", ""};
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (id(c).equals(id)) return new String[] {name(p), name(c), ""};
                for (JsonElement k : c.getAsJsonObject().getAsJsonArray("counties"))
                    if (id(k).equals(id)) return new String[] {name(p), name(c), name(k)};
            }
        }
        return new String[] {"", "", ""};
    }

    private static String id(JsonElement area) {
        return area.getAsJsonObject().get("areaId").getAsString();
    }

    private static String name(JsonElement area) {
        return area.getAsJsonObject().get("areaName").getAsString();
    }

    private CardMakerRoutes() {
    }
}

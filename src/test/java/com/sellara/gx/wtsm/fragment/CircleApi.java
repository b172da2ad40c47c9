package com.sellara.gx.wtsm.fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellara.gx.wtsm.AppDriver;
import com.sellara.gx.wtsm.utils.SharedData;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * What the friend circle tests need of other users: registering one with a name and acting for
 * them on the backend stand-in, as their own phone would.
 */
public final class CircleApi {

    /** A new user with that name; returns the user as the server sends it (id, token...). */
    public static JsonObject user(String name) throws Exception {
        JsonObject user = new JsonParser().parse(AppDriver.register(AppDriver.freshMobile(), "pass1234"))
                .getAsJsonObject().getAsJsonObject("data");
        return call("/account/update_user", user.get("token").getAsString(), "name", name).getAsJsonObject("data");
    }

    /** Logs a fresh user in through the app, named so on the server and in the app's store. */
    public static JsonObject me(String name) throws Exception {
        AppDriver.logInFresh();
        JsonObject me = call("/account/update_user", SharedData.getInstance().getString("token"), "name", name).getAsJsonObject("data");
        SharedData.getInstance().set("user", me.toString());
        return me;
    }

    /** A GET to the app's API as the user with that token. */
    public static JsonObject call(String path, String token, String... keysAndValues) throws Exception {
        StringBuilder url = new StringBuilder("https://app.example/index.php/api" + path + "?token=" + token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            url.append('&').append(URLEncoder.encode(keysAndValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A text post by that user; returns its id. */
    public static String post(JsonObject user, String message) throws Exception {
        return call("/timeline/ajax_save", user.get("token").getAsString(), "type", "0", "message", message)
                .getAsJsonObject("data").get("message_id").getAsString();
    }

    private CircleApi() {
    }
}

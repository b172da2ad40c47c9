package com.sellara.gx.wtsm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sellara.gx.wtsm.MyApplication;
import com.sellara.gx.wtsm.model.LoginResult;

/**
 * The app's stored state (the logged-in user, its token and settings) in one SharedPreferences file.
 * A key that was never set reads as "".
 */
public class SharedData {

    private static SharedData instance;

    public static synchronized SharedData getInstance() {
        if (instance == null) {
            instance = new SharedData();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.GetAppContext().getSharedPreferences("wtsm_data", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences().getString(key, "");
    }

    public void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void setLoginData(LoginResult.DataBean data, boolean isLogin) {
        preferences().edit()
                .putString("token", data.getToken())
                .putString("user_id", data.getId())
                .putString("phone", data.getMobile())
                .putString("unionid", data.getUnionid())
                .putBoolean("isLogin", isLogin)
                .apply();
    }

    /**
     * Puts the saved card into the stored user.
     */
    public void setCardData(LoginResult.DataBean.CardBean card) {
        Gson gson = new Gson();
        LoginResult.DataBean user = gson.fromJson(getString("user"), LoginResult.DataBean.class);
        if (user != null) {
            user.setCard(card);
            set("user", gson.toJson(user));
        }
    }

    /**
     * Forgets the session; the phone stays so that the login screen can offer it again.
     */
    public void logout() {
        preferences().edit().remove("user").remove("token").remove("user_id").remove("unionid")
                .remove("pass").remove("isLogin").apply();
    }
}

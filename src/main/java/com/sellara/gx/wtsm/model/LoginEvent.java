package com.sellara.gx.wtsm.model;

/**
 * Posted on EventBus when a login succeeds; type says how the user logged in.
 */
public class LoginEvent {
    private boolean login;
    private String type;

    public LoginEvent(boolean login, String type) {
        this.login = login;
        this.type = type;
    }

    public boolean isLogin() {
        return login;
    }

    public String getType() {
        return type;
    }
}

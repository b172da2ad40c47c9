/* Plain stand-in for the QQ SDK's Tencent (not served by any registry; QQ is not installed here):
   login, shareToQQ and shareToQzone answer at once with listener.onError(UiError) saying QQ is not
   installed; there is never a session, and no QQ screen is ever started, so no activity result
   belongs to it. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private static final String NOT_INSTALLED = "QQ is not installed (QQ未安装)";

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ request was ever started, so no result is handled and the listener is not called. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    /** The openid of the session; there is none. */
    public String getOpenId() {
        return null;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    private void fail(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(NOT_INSTALLED));
        }
    }
}

package com.sellara.gx.wtsm.ui;

import android.content.Context;

/**
 * Asks how a verification code is sent: the right button (confirm) asks for a voice call, the
 * left one for an SMS.
 */
public class CommomduanxinDialog extends CommomDialog {

    public CommomduanxinDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
        setButtons("语音验证码", "短信验证码");
    }
}

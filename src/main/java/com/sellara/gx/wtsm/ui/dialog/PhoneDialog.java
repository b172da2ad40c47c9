/*
 * Bottom sheet of actions for a phone number: call, copy and save, plus cancel. All five views,
 * including the number text and cancel, pass their clicks to the caller's listener, so the caller
 * must dismiss the dialog itself. The views exist only after onCreate, so setPhone and setonClick
 * must follow show().
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

public class PhoneDialog extends Dialog {
    private View.OnClickListener mOnclickListener;
    /**
     * Public, so a listener can match the clicked view against these fields as well as by id.
     */
    public TextView phoneTv, callPhoneTv, copyPhoneTv, savePhoneTv, cancleTv;


    public PhoneDialog(@NonNull Context context) {
        this(context, 0);
    }

    public PhoneDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_phone);

        initView();
        initWindow();
    }

    private void initView() {
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        callPhoneTv = (TextView) findViewById(R.id.call_phone_tv);
        copyPhoneTv = (TextView) findViewById(R.id.copy_phone_tv);
        savePhoneTv = (TextView) findViewById(R.id.save_phone_tv);
        cancleTv = (TextView) findViewById(R.id.cancel_tv);

    }

    /**
     * Docks the window at the bottom at full width with a transparent background, in the same way
     * as the other sheets.
     */
    private void initWindow() {
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setWindowAnimations(R.style.dialog);
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Appends the same fixed prompt as the contact sheet, leading into the action list.
     */
    public void setPhone(String phone) {
        phoneTv.setText(phone + "可能是一个电话号码，你可以");
    }

    /**
     * Replaces the listener on all five views at once; until this is called, taps do nothing,
     * including cancel.
     */
    public void setonClick(View.OnClickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;
        phoneTv.setOnClickListener(mOnclickListener);
        callPhoneTv.setOnClickListener(mOnclickListener);
        copyPhoneTv.setOnClickListener(mOnclickListener);
        savePhoneTv.setOnClickListener(mOnclickListener);
        cancleTv.setOnClickListener(mOnclickListener);
    }
}

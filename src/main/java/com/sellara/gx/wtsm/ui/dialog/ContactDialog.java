/*
 * Bottom sheet offering to save a detected phone number as a new or an existing contact. onCreate
 * binds the views and docks the window at the screen bottom. setPhone and setonClick both touch
 * those views, so they must be called after the dialog has been created. Save clicks go to the
 * caller's listener, and cancel dismisses the dialog here.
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

public class ContactDialog extends Dialog {

    private TextView phoneTv, saveNewTv, saveOldTv, cancelTv;
    private View.OnClickListener mOnclickListener;

    public ContactDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ContactDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact);
        initView();
        initWindow();
    }

    /**
     * Public, but it is only meaningful after setContentView has inflated dialog_contact.
     */
    public void initView() {
        phoneTv = (TextView) findViewById(R.id.phone_tv);
        saveNewTv = (TextView) findViewById(R.id.save_new_tv);
        saveOldTv = (TextView) findViewById(R.id.save_old_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
    }

    /**
     * Sets full width and content height at the screen bottom, a transparent background and the
     * shared dialog animation.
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
     * Appends a fixed prompt after the number, so the line reads as a lead-in to the save options
     * below it.
     */
    public void setPhone(String phone) {
        phoneTv.setText(phone + "可能是一个电话号码，你可以");
    }

    /**
     * Attaches the listener to both save actions; calling it again replaces it on both, and cancel
     * gets a fresh dismiss handler each time.
     */
    public void setonClick(View.OnClickListener mOnclickListener) {
        this.mOnclickListener = mOnclickListener;

        saveNewTv.setOnClickListener(mOnclickListener);
        saveOldTv.setOnClickListener(mOnclickListener);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

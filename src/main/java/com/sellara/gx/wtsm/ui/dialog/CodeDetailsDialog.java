/*
 * Action sheet for a scanned code: four text actions pass their clicks to one caller-supplied
 * listener, which tells them apart by view id, while cancel is handled here. The views exist only
 * after onCreate has run init.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

public class CodeDetailsDialog extends Dialog {

    private TextView sendFriendTv, collectTv, savePhotoTv, identifyCodeTv, cancelTv;
    /**
     * Set in the constructor and attached in init, so it must be known before the dialog is
     * created.
     */
    private View.OnClickListener mOnClickListener;

    public CodeDetailsDialog(@NonNull Context context, View.OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
    }

    public CodeDetailsDialog(@NonNull Context context, int themeResId,
                             View.OnClickListener onClickListener) {
        super(context, themeResId);
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_code);


        init();
    }

    /**
     * Must run after setContentView, since each findViewById searches the inflated dialog layout.
     */
    private void init() {
        sendFriendTv = (TextView) findViewById(R.id.send_friend_tv);
        collectTv = (TextView) findViewById(R.id.collect_tv);
        savePhotoTv = (TextView) findViewById(R.id.save_photo_tv);
        identifyCodeTv = (TextView) findViewById(R.id.identify_code_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);

        sendFriendTv.setOnClickListener(mOnClickListener);
        collectTv.setOnClickListener(mOnClickListener);
        savePhotoTv.setOnClickListener(mOnClickListener);
        identifyCodeTv.setOnClickListener(mOnClickListener);

        // Cancel stays out of the shared listener, so closing needs no handling by the caller.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}

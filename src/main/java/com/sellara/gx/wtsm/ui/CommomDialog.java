/*
 * Two-button confirmation dialog whose texts are set through the constructor, setTitle and
 * setButtons, then applied when the dialog first builds its views in onCreate. Taps go to onClick,
 * which reports the choice to the listener before deciding whether to close.
 */
package com.sellara.gx.wtsm.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

/**
 * A question with two buttons; the listener hears which one was tapped (confirm is true for the
 * right one). The left button also closes the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    /**
     * Default labels, used unless setButtons runs before the dialog is shown.
     */
    private String positiveName = "确定";
    private String negativeName = "取消";
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this for chaining; it only stores the text, so it must run before the first show,
     * when onCreate reads it.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    protected void setButtons(String positiveName, String negativeName) {
        this.positiveName = positiveName;
        this.negativeName = negativeName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Taps outside the dialog are ignored, so a choice has to come from the buttons or the
        // back key.
        setCanceledOnTouchOutside(false);
        TextView titleTv = (TextView) findViewById(R.id.dialog_title);
        // An empty or null title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        TextView submit = (TextView) findViewById(R.id.dialog_submit);
        TextView cancel = (TextView) findViewById(R.id.dialog_cancel);
        submit.setText(positiveName);
        cancel.setText(negativeName);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.dialog_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // Only the left button dismisses here; after a confirm the dialog stays open until the
        // listener closes it.
        if (!confirm) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}

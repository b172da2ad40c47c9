/*
 * Share panel that is its own click listener: onClick switches on the view id and maps each of
 * five share targets to one method of the ShareOnClick callback given at construction, while the
 * cancel button dismisses the dialog. Three more entries in the layout are hidden and get no
 * listener, so only the five share actions and cancel respond. A share tap leaves the dialog open.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

public class SharePanelDialog extends Dialog implements View.OnClickListener {
    private Button cancle;
    private TextView share_py, share_pyq, shoucanwx, share_qq, share_qqkj, fuzhilianjie, zhuaquwenzhang, shuaxin;
    /**
     * Called on every share tap without a null check, so it must be non-null.
     */
    private ShareOnClick sOnClickListener;

    public SharePanelDialog(@NonNull Context context,ShareOnClick shareOnClick) {
        super(context);
        this.sOnClickListener = shareOnClick;
    }

    public SharePanelDialog(@NonNull Context context, int themeResId,ShareOnClick shareOnClick) {
        super(context, themeResId);
        this.sOnClickListener = shareOnClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_webviewdibu);
        initView();
    }

    public void initView() {
        cancle = (Button) findViewById(R.id.cancel_bt);
        share_py = (TextView) findViewById(R.id.share_py_dialog);
        share_pyq = (TextView) findViewById(R.id.share_pyq_dialog);
        shoucanwx = (TextView) findViewById(R.id.shoucang_wx_dialog);
        share_qq = (TextView) findViewById(R.id.share_qq_dialog);
        share_qqkj = (TextView) findViewById(R.id.share_qqkj_dialog);
        zhuaquwenzhang = (TextView) findViewById(R.id.zhuaquwenzhang_dialog);
        fuzhilianjie = (TextView) findViewById(R.id.fuzhilianjie_dialog);
        shuaxin = (TextView) findViewById(R.id.shuaxin_dialog);

        // GONE also removes these entries from the layout, so the remaining items close up.
        zhuaquwenzhang.setVisibility(View.GONE);
        fuzhilianjie.setVisibility(View.GONE);
        shuaxin.setVisibility(View.GONE);

        share_py.setOnClickListener(this);
        share_pyq.setOnClickListener(this);
        shoucanwx.setOnClickListener(this);
        share_qq.setOnClickListener(this);
        share_qqkj.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Ids not listed fall through to default and do nothing; only cancel closes the dialog.
        switch (v.getId()) {
            case R.id.cancel_bt:
                dismiss();
                break;
            case R.id.share_py_dialog:
                sOnClickListener.shareFriendOnClickListener();
                break;
            case R.id.share_pyq_dialog:
                sOnClickListener.shareCircleOnClickListener();
                break;
            case R.id.shoucang_wx_dialog:
                sOnClickListener.shareCollectionOnClickLisetener();
                break;
            case R.id.share_qq_dialog:
                sOnClickListener.shareQQClickLisetener();
                break;
            case R.id.share_qqkj_dialog:
                sOnClickListener.shareQQSpaceClickLisetener();
                break;
            default:
                break;
        }
    }

    /**
     * One method per share target, each called with no arguments, so the implementer supplies the
     * content to share.
     */
    public interface ShareOnClick {
        void shareFriendOnClickListener();
        void shareCircleOnClickListener();
        void shareCollectionOnClickLisetener();
        void shareQQClickLisetener();
        void shareQQSpaceClickLisetener();
    }
}

/*
 * Base class of the comment sheets: it inflates dialog_comment in onCreate, handles taps on both
 * text views itself, and leaves only the delete action to subclasses.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sellara.gx.wtsm.R;

/**
 * The sheet that opens on a tap on one's own comment: "删除" deletes it, "取消" closes.
 */
public abstract class DeleteCommentDialog extends Dialog implements View.OnClickListener {

    public DeleteCommentDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        findViewById(R.id.delete_comment_tv).setOnClickListener(this);
        findViewById(R.id.cancel_comment_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_comment_tv) {
            deleteComment();
        }
        // Either tap dismisses the sheet; on delete, deleteComment runs first and the sheet closes
        // right after.
        dismiss();
    }

    protected abstract void deleteComment();
}

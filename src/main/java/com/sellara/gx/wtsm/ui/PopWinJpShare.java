/*
 * Builds the popup from popwin_jpshare at the given width and height, and sends taps on both items
 * to one listener, which tells them apart by view id.
 */
package com.sellara.gx.wtsm.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sellara.gx.wtsm.R;

/**
 * The menu of a relative's details: edit (ll_collecta) and delete (ll_sharea), both reported to
 * the given listener.
 */
public class PopWinJpShare extends PopupWindow {

    public PopWinJpShare(Activity context, View.OnClickListener onClickListener, int width, int height) {
        super(LayoutInflater.from(context).inflate(R.layout.popwin_jpshare, null), width, height);
        getContentView().findViewById(R.id.ll_collecta).setOnClickListener(onClickListener);
        getContentView().findViewById(R.id.ll_sharea).setOnClickListener(onClickListener);
        getContentView().setFocusableInTouchMode(true);
        setOutsideTouchable(true);
        // A background drawable is set so that touches outside can close the popup; a transparent
        // one keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

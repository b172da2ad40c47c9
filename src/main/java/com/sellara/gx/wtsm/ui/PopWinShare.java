package com.sellara.gx.wtsm.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.sellara.gx.wtsm.R;

/**
 * The card editors' menu under the title bar's "more" icon: ll_share starts the guided filling,
 * ll_collect saves the card. Both taps go to the given listener.
 */
public class PopWinShare extends PopupWindow {

    public PopWinShare(Activity context, View.OnClickListener onClickListener, int width, int height) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.popwin_share, null);
        mainView.findViewById(R.id.ll_share).setOnClickListener(onClickListener);
        mainView.findViewById(R.id.ll_collect).setOnClickListener(onClickListener);
        setContentView(mainView);
        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}

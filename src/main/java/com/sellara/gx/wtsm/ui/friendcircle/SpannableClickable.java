package com.sellara.gx.wtsm.ui.friendcircle;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.sellara.gx.wtsm.MyApplication;

/**
 * A clickable part of a text (a user's name), drawn in the given colour resource, not underlined.
 */
public abstract class SpannableClickable extends ClickableSpan {
    private final int textColorRes;

    public SpannableClickable(int textColorRes) {
        this.textColorRes = textColorRes;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(MyApplication.context.getResources().getColor(textColorRes));
        ds.setUnderlineText(false);
    }
}

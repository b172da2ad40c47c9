package com.sellara.gx.wtsm.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that, once started, stays disabled for a minute and counts the seconds down on its face.
 */
public class CountdownButton extends Button {

    private static final long DURATION = 60 * 1000;
    private CharSequence label;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        label = getText();
        setEnabled(false);
        new CountDownTimer(DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(label);
                setEnabled(true);
            }
        }.start();
    }
}

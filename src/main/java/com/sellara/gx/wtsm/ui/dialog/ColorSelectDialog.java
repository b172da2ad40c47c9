/*
 * Bottom-docked colour picker: a colour wheel sets the base RGB, a SeekBar from 0 to 255 scales
 * those channels as brightness, and confirm dismisses the dialog and hands the ARGB int to a
 * registered ColorValueLinstener. The wheel callback and the bar listener both rewrite the shared
 * colorValue from the stored red, green and blue fields and the bar's progress, so the value
 * reported is whichever of them ran last. Each wheel pick also redraws the bar's track as a
 * gradient from black to the picked colour. Nothing is reported unless a listener is registered
 * before confirm is tapped.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.skydoves.multicolorpicker.ColorEnvelope;
import com.skydoves.multicolorpicker.MultiColorPickerView;
import com.skydoves.multicolorpicker.listeners.ColorListener;
import com.sellara.gx.wtsm.R;

/**
 * 选择弹出框
 */

public class ColorSelectDialog extends Dialog {

    private MultiColorPickerView multiColorPickerView;
    private SeekBar mSeekBar;
    private Context mContext;
    private TextView cancelTv, confirmTv;
    private View.OnClickListener onClickListener;
    /**
     * Colour reported on confirm; it stays 0 until the wheel or the bar sets it.
     */
    private int colorValue;
    /**
     * Unscaled channels of the last picked colour, kept so that brightness can always be reapplied
     * from the original values; alpha stays 255.
     */
    private int red, green, blue, alpha = 255;
    private int light = 255;
    private ColorValueLinstener colorValueLinstener;


    public ColorSelectDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ColorSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_color_select);

        initView();

        initWindow();

    }

    /**
     * Must run after setContentView, because it binds the wheel, bar and buttons from the inflated
     * layout.
     */
    private void initView() {
        multiColorPickerView = (MultiColorPickerView) findViewById(R.id.multiColorPickerView);
        multiColorPickerView.addSelector(ContextCompat.getDrawable(mContext, R.drawable.wheel), new ColorListener() {
            @Override
            public void onColorSelected(ColorEnvelope colorEnvelope) {
                Log.e("wwww", "onColorSelected: " + colorEnvelope.getColor());
                colorValue = colorEnvelope.getColor();
                // The channels are stored before any scaling, so later bar moves scale from the
                // picked colour, not from a dimmed one.
                red = Color.red(colorValue);
                green = Color.green(colorValue);
                blue = Color.blue(colorValue);
                // With fraction 0 this returns startValue unchanged, which here is colorValue
                // itself.
                getCurrentColor(0, colorValue,
                        Color.argb(alpha, 0, 0, 0));
                // The bar's gradient runs left to right from opaque black to the picked colour,
                // matching the brightness scale: progress 0 is black and 255 is the full colour.
                int[] colors = new int[]{Color.argb(alpha, 0, 0, 0), colorValue};
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.background_gray1));
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                // Radius 20 in pixels rounds the bar's track ends; the 1-pixel white stroke
                // outlines it.
                gradientDrawable.setCornerRadius(20);
                gradientDrawable.setStroke(1, mContext.getResources().getColor(R.color.white));
                gradientDrawable.setColors(colors);
                mSeekBar.setProgressDrawable(gradientDrawable);
                // The brightness the bar shows applies to the new colour as well.
                float brightness = (float) mSeekBar.getProgress() / (float) 255;
                colorValue = Color.argb(alpha, (int) (red * brightness), (int) (green * brightness), (int) (blue * brightness));
            }
        });

        multiColorPickerView.setFlagMode(MultiColorPickerView.FlagMode.LAST);
        multiColorPickerView.setFlagFlipable(false);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);

        cancelTv = (TextView) findViewById(R.id.color_cancel_tv);
        confirmTv = (TextView) findViewById(R.id.color_confirm_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
                // Brightness scales each channel while alpha stays as it is. For example, progress
                // 128 gives brightness ≈ 0.502, so red 200 becomes 100.
                float brightness = (float) progress / (float) 255;

                colorValue = Color.argb(alpha,
                        (int) (red * brightness), (int) (green * brightness), (int) (blue * brightness));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A maximum of 255 keeps progress/255 in the range 0 to 1, and starting at 255 leaves a
        // fresh pick at full brightness.
        mSeekBar.setMax(255);
        mSeekBar.setProgress(255);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first and the colour is reported afterwards, only when a
                // listener was set.
                dismiss();
                if (colorValueLinstener != null) {
                    colorValueLinstener.getColorValue(colorValue);
                }
            }
        });
    }


    /**
     * Must run after setContentView. It stretches the window to full width at the screen bottom,
     * wraps the content height, applies the dialog animation style and makes the background
     * transparent so the layout's own shape shows.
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
     * Interpolates each channel linearly between startValue and endValue: fraction 0 gives the
     * start colour and 1 gives the end colour. For example, a start red of 200, an end red of 0
     * and fraction 0.5 give 200 + (−200 × 0.5) = 100. Results are truncated toward zero by the int
     * cast.
     */
    public int getCurrentColor(float fraction, int startValue, int endValue) {
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);

        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);


        int diffR = endR - startR;
        int diffB = endB - startB;
        int diffG = endG - startG;
        int diffA = endA - startA;


        int newR = (int) (startR + diffR * fraction);
        int newB = (int) (startB + diffB * fraction);
        int newG = (int) (startG + diffG * fraction);
        int newA = (int) (startA + diffA * fraction);


        return Color.argb(newA, newR, newG, newB);
    }

    public void setColorValueLinstener(ColorValueLinstener colorValueLinstener){
        this.colorValueLinstener = colorValueLinstener;
    }

    /**
     * Receives the confirmed ARGB colour once the dialog has been dismissed.
     */
    public interface ColorValueLinstener {
        void getColorValue(int colorValue);
    }
}

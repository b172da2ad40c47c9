/*
 * A single EditText holds the real input while a row of TextView boxes mirrors it. Its text is
 * transparent and its cursor hidden, so only the boxes show the characters. After each change the
 * watcher rewrites every box from the current text. Once the text is six characters long, it
 * passes the whole string to the listener.
 */
package com.sellara.gx.wtsm.ui.aplypass;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

/**
 * A row of boxes for a code of fixed length (an invite code: letters and digits). What is typed
 * goes into one edit field (id security_edit) and each character shows in its box; when the last
 * box is filled the listener gets the whole code.
 */
public class SecurityPasswordEditText extends LinearLayout {

    /**
     * Sets the number of boxes, the LengthFilter cap and the length that counts as complete.
     */
    private static final int LENGTH = 6;
    private final EditText editText;
    private final TextView[] boxes = new TextView[LENGTH];
    private SecurityEditCompileListener listener;

    public SecurityPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setId(R.id.security_edit);
        // The cap-characters flag asks the keyboard for upper case; it is a hint to the keyboard,
        // not a filter.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // With input capped at LENGTH, index i into boxes never goes past the array.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(LENGTH)});
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(22);
            boxes[i].setTextColor(Color.BLACK);
            boxes[i].setBackgroundColor(0xFFEEEEEE);
            // Zero width with weight 1 splits the row evenly among the boxes; the height is 48dp
            // converted to pixels.
            LayoutParams params = new LayoutParams(0, (int) (48 * getResources().getDisplayMetrics().density), 1);
            params.setMargins(4, 4, 4, 4);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Boxes past the text's length are cleared, so deleting a character empties
                    // its box.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires after every edit that leaves six characters, e.g. again after one is
                // deleted and typed back in; with no listener set, the code is only displayed.
                if (s.length() == LENGTH && listener != null) {
                    listener.onNumCompleted(s.toString());
                }
            }
        });
    }

    public void setSecurityEditCompileListener(SecurityEditCompileListener listener) {
        this.listener = listener;
    }
}

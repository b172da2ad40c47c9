package com.sellara.gx.wtsm.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.sellara.gx.wtsm.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker dialog: the listener gets the picked date as yyyy-MM-dd, both as the text to show
 * and as the date value.
 */
public class DialogGLC extends Dialog {

    private final DatePicker datePicker;

    public DialogGLC(Context context, final OnSureClickListener listener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_glc);
        datePicker = (DatePicker) findViewById(R.id.glc_date_picker);
        findViewById(R.id.glc_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d",
                        datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                listener.getText(date, date);
            }
        });
    }

    /** Shows today's date and lets no later date be picked. */
    public void initCalendar() {
        Calendar today = Calendar.getInstance();
        datePicker.setMaxDate(today.getTimeInMillis());
        datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    public interface OnSureClickListener {
        void getText(String text, String birthday);
    }
}

/*
 * Lists industries as plain TextViews built in code, one per entry, each showing that entry's
 * text.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellara.gx.wtsm.model.HangYeResult;

import java.util.List;

/**
 * The rows of the industry dialog: one line of text per industry.
 */
public class DialogAdapter extends BaseAdapter {
    private final Context context;
    private final List<HangYeResult.DataBean> list;

    public DialogAdapter(Context context, List<HangYeResult.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as a TextView, since every view this adapter creates is one;
        // otherwise a new one is built.
        TextView text = convertView == null ? new TextView(context) : (TextView) convertView;
        // Converts 12 dp of padding to pixels, e.g. 36 px at density 3.0; the cast drops any
        // fraction.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(list.get(position).getText());
        return text;
    }
}

package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the dot-size dialog: one line per value.
 */
public class YuanDianDialog extends ArrayAdapter<String> {

    public YuanDianDialog(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}

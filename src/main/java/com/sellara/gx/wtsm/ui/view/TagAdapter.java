package com.sellara.gx.wtsm.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.HangYeXuanZeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a FlowTagLayout: each shows its label; the item of a tag is its industry's value.
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> labels = new ArrayList<>();
    private final List<HangYeXuanZeResult.DataBean.ChildrenBean> beans = new ArrayList<>();

    public TagAdapter(Context context) {
        mContext = context;
    }

    /** Adds the labels and, in the same order, the industries they stand for. */
    public void onlyAddAll(List<T> labels, List<HangYeXuanZeResult.DataBean.ChildrenBean> beans) {
        this.labels.addAll(labels);
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_item, parent, false);
        tag.setText(String.valueOf(labels.get(position)));
        return tag;
    }
}

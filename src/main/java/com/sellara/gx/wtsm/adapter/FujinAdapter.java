/*
 * Binds nearby people to rows inflated from item_fujin, reusing convertView when the list supplies
 * one. On each getView the row's views are looked up by id again and the avatar is loaded with
 * Glide.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.FujinResult;
import com.sellara.gx.wtsm.ui.CircleImageView;

import java.util.List;

/**
 * People nearby: avatar, name, company and position, and the distance in metres.
 */
public class FujinAdapter extends BaseAdapter {
    private final Context context;
    private final List<FujinResult.DataBean.ListsBean> list;

    public FujinAdapter(Context context, List<FujinResult.DataBean.ListsBean> list, SwipeMenuListView listView) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fujin, parent, false);
        }
        FujinResult.DataBean.ListsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.fujin_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.fujin_company)).setText(bean.getCompany() + " " + bean.getPosition());
        ((TextView) convertView.findViewById(R.id.fujin_distance)).setText(bean.getDistance() + "米");
        // The avatar URL goes to Glide as it is; the default image shows until the load finishes.
        Glide.with(context).load(bean.getHeadimgurl()).placeholder(R.drawable.moren)
                .into((CircleImageView) convertView.findViewById(R.id.fujin_civ));
        return convertView;
    }
}

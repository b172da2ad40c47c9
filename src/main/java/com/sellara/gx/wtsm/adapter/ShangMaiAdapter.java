/*
 * Binds ShangMaiResult.DataBean.ListsBean entries to rows inflated from item_shangmai for a
 * ListView-style widget. Each row shows the entry's name and remark, plus a circular picture
 * loaded by Glide with a default placeholder. Rows are recycled through a ViewHolder kept in the
 * row's tag.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.ShangMaiResult;
import com.sellara.gx.wtsm.ui.CircleImageView;

import java.util.List;

public class ShangMaiAdapter extends BaseAdapter {
	private List<ShangMaiResult.DataBean.ListsBean> list;
	private Context context;
	public ShangMaiAdapter(Context mContext, List<ShangMaiResult.DataBean.ListsBean> list){
		this.list = list;
		this.context = mContext;
	}


	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null. There is no setter, so rows change
		// only when that same list object is changed and notifyDataSetChanged is called.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShangMaiResult.DataBean.ListsBean bean = list.get(position);
		ViewHolder viewHolder;

		// Only new rows are inflated and searched; a recycled row takes its cached views from the
		// tag, which every row built here carries.
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_shangmai, null);
			//初始化数据
			viewHolder.shangmai_civ= (CircleImageView) convertView.findViewById(R.id.shangmai_civ);
			viewHolder.shangmai_name= (TextView) convertView.findViewById(R.id.shangmai_name);
			viewHolder.shangmai_bq=(TextView)convertView.findViewById(R.id.shangmai_bq);
			viewHolder.shangmai_insert_bt=(Button)convertView.findViewById(R.id.shangmai_insert_bt);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//联系人姓名
		viewHolder.shangmai_name.setText(list.get(position).getName());
		// The remark fills the shangmai_bq label. The picture below is loaded as a bitmap, shows
		// the moren drawable until it arrives, and is cached on disk in both original and resized
		// forms.
		viewHolder.shangmai_bq.setText(list.get(position).getRemark());
		//头像
		Glide.with(context)
				.load(list.get(position).getPicture_url())
				.asBitmap()
				.placeholder(R.drawable.moren)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(viewHolder.shangmai_civ);
		return convertView;
	}
	static final class ViewHolder {
		CircleImageView shangmai_civ;
		TextView shangmai_name;
		TextView shangmai_bq;
		Button shangmai_insert_bt;
	}
}

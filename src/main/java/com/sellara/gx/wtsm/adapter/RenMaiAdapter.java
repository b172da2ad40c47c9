/*
 * Binds a list of RenMaiResult.DataBean.ListsBean entries to rows inflated from item_renmai for a
 * ListView-style widget. Each row shows the entry's name, company, position and industry as text,
 * and its head image URL as a circular avatar loaded by Glide. Rows are recycled through a
 * ViewHolder kept in the row view's tag, and setList swaps in a new backing list.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.ui.CircleImageView;

import java.util.List;

public class RenMaiAdapter extends BaseAdapter {
	private List<RenMaiResult.DataBean.ListsBean> list;
	private Context context;
	public RenMaiAdapter(Context mContext, List<RenMaiResult.DataBean.ListsBean> list){
		this.list = list;
		this.context = mContext;
	}

	/**
	 * Only replaces the reference; the list redraws only after notifyDataSetChanged is called on
	 * this adapter.
	 */
	public void setList(List<RenMaiResult.DataBean.ListsBean> data) {
		this.list = data;
	}

	@Override
	public int getCount() {
		// The list must not be null, since size() is called on it directly.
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
		RenMaiResult.DataBean.ListsBean bean = list.get(position);
		ViewHolder viewHolder;

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and cached in the tag; a recycled row skips these lookups.
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_renmai, null);
			viewHolder.renmai_civ= (CircleImageView) convertView.findViewById(R.id.renmai_civ);
			viewHolder.renmai_name= (TextView) convertView.findViewById(R.id.renmai_name);
			viewHolder.renmai_gongsi= (TextView) convertView.findViewById(R.id.renmai_gongsi);
			viewHolder.renma_leibie=(TextView)convertView.findViewById(R.id.renmai_hanyeleibie);
			viewHolder.renmai_zhiwei=(TextView)convertView.findViewById(R.id.renmai_zhiye);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.renmai_name.setText(list.get(position).getName());
		viewHolder.renmai_gongsi.setText(list.get(position).getCompany());

		viewHolder.renmai_zhiwei.setText(list.get(position).getPosition());
		viewHolder.renma_leibie.setText(list.get(position).getIndustry());
		// DiskCacheStrategy.ALL keeps both the downloaded image and its resized result on disk, so
		// a row scrolled back into view can load its avatar from disk.
		Glide.with(context).load(list.get(position).getHeadimgurl())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(viewHolder.renmai_civ);
		return convertView;
	}
	static final class ViewHolder {
		CircleImageView renmai_civ;
		TextView renmai_name;
		TextView renmai_gongsi;
		TextView renmai_zhiwei;
		TextView renma_leibie;
	}
}

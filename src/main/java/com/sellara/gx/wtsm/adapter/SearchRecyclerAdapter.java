/*
 * Binds SearchBean.ListsBean search results into RecyclerView rows that reuse the item_renmai
 * layout, showing the same name, avatar, company, industry and position fields as the contact
 * rows. The context and data list come from BaseRecyclerAdapter, and each bind fetches views
 * through BaseViewHolder lookups by id.
 */
package com.sellara.gx.wtsm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.SearchBean;
import com.sellara.gx.wtsm.ui.CircleImageView;

public class SearchRecyclerAdapter extends BaseRecyclerAdapter <BaseViewHolder , SearchBean.ListsBean> {
    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses the same layout, so viewType is ignored.
      View view = LayoutInflater.from(mContext).inflate(R.layout.item_renmai , null);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        TextView searchTv = holder.getTextView(R.id.renmai_name);
        searchTv.setText(data.get(position).getName());

        // The cast means item_renmai must declare renmai_civ as a CircleImageView.
        CircleImageView cImg = (CircleImageView) holder.getView(R.id.renmai_civ);
        Glide.with(mContext).load(data.get(position).getHeadimgurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(cImg);
        TextView CompanyTv = holder.getTextView(R.id.renmai_gongsi);
        CompanyTv.setText(data.get(position).getCompany());

        TextView industryTv = holder.getTextView(R.id.renmai_hanyeleibie);
        industryTv.setText(data.get(position).getIndustry());

        TextView classesTv = holder.getTextView(R.id.renmai_zhiye);
        classesTv.setText(data.get(position).getPosition());
    }
}

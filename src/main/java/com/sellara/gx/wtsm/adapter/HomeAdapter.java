/*
 * Binds contact-recommendation items from the inherited data list into a staggered card layout
 * inflated from fragment_pb. mOnCreateViewHolder builds an ItemViewHolder that caches the card's
 * child views, and mOnBindViewHolder fills them for each position. Position 0 is always drawn as a
 * "人脉推荐" header and never reads data.get(0). Every other position shows the entry's name, company,
 * job, industry and avatar, with a spacer of random height.
 */
package com.sellara.gx.wtsm.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.utils.DisplayUtils;

import java.util.Random;

public class HomeAdapter extends BaseRecyclerAdapter<HomeAdapter.ItemViewHolder, RenMaiResult.DataBean.ListsBean> {
    @Override
    public ItemViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pb, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void mOnBindViewHolder(ItemViewHolder holder, int position) {

        Log.e("homeAdapter", "mOnBindViewHolder: " + position);

        //创建一个Random随机选择

        Random random = new Random();
        //获取随机高度View的布局参数
        ViewGroup.LayoutParams layoutParams = holder.random_height_view.getLayoutParams();
        //将position保存在itemView的Tag中

        holder.itemView.setTag(position);
        // Holders are recycled between header and normal rows, so each branch sets the visibility
        // of every optional view. The else branch must show again what a former header holder hid.
        if (position==0){
            holder.renmai_name.setText("人脉推荐");
            holder.renmai_gongsi.setVisibility(View.GONE);
            holder.renmai_zhiwei.setVisibility(View.GONE);
            holder.renma_leibie.setVisibility(View.GONE);
            holder.renmai_civ.setVisibility(View.GONE);
            holder.random_height_view.setVisibility(View.GONE);
        }else{
            holder.renmai_gongsi.setVisibility(View.VISIBLE);
            holder.renmai_zhiwei.setVisibility(View.VISIBLE);
            holder.renma_leibie.setVisibility(View.VISIBLE);
            holder.renmai_civ.setVisibility(View.VISIBLE);
            holder.random_height_view.setVisibility(View.VISIBLE);

            //设置随机高度View的高度
            layoutParams.height=DisplayUtils.dp2px(mContext,random.nextInt(20)+10);
            //设置View的布局参数
            holder.random_height_view.setLayoutParams(layoutParams);

            // Names longer than three characters are cut to their first three plus "...", so a
            // five-character name shows three characters and the ellipsis. Null or empty names go
            // to setText unchanged.
            if (!TextUtils.isEmpty(data.get(position).getName()) && data.get(position).getName().length() > 3) {
                holder.renmai_name.setText(data.get(position).getName().substring(0, 3) + "...");
            } else {
                holder.renmai_name.setText(data.get(position).getName());
            }
            // Company and industry follow a different rule: above six characters they keep only
            // the first five plus "...", so a seven-character company becomes five characters and
            // "...".
            if (!TextUtils.isEmpty(data.get(position).getCompany()) && data.get(position).getCompany().length() > 6) {
                holder.renmai_gongsi.setText(data.get(position).getCompany().substring(0, 5) + "...");
            } else {
                holder.renmai_gongsi.setText(data.get(position).getCompany());
            }
            holder.renmai_zhiwei.setText(data.get(position).getPosition());
            if (!TextUtils.isEmpty(data.get(position).getIndustry()) && data.get(position).getIndustry().length() > 6) {
                holder.renma_leibie.setText(data.get(position).getIndustry().substring(0, 5) + "...");
            } else {
                holder.renma_leibie.setText(data.get(position).getIndustry());
            }
            // Loads the avatar URL into the circular image view and caches it with
            // DiskCacheStrategy.ALL.
            Glide.with(mContext).load(data.get(position).getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.renmai_civ);
        }
    }


    /**
     * Looks up the card's views once per inflated layout, so binding needs no findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        CircleImageView renmai_civ;
        TextView renmai_name, renmai_gongsi, renma_leibie, renmai_zhiwei;

        View random_height_view;

        public ItemViewHolder(View view) {
            super(view);
            renmai_civ = view.findViewById(R.id.pb_renmai_civ);
            renmai_name = view.findViewById(R.id.pb_renmai_name);
            renmai_gongsi = view.findViewById(R.id.pb_renmai_gongsi);
            renma_leibie = view.findViewById(R.id.pb_renmai_hanyeleibie);
            renmai_zhiwei = view.findViewById(R.id.pb_renmai_zhiye);
            random_height_view = view.findViewById(R.id.random_height_view);
        }

    }
}

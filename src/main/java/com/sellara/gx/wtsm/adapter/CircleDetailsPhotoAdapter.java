/*
 * Shows the avatars of users who liked a circle post, one item_like_photo row each. Every bind
 * loads the user's photo with Glide into like_img and does not check for null first.
 */
package com.sellara.gx.wtsm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.MyCircleBean;

public class CircleDetailsPhotoAdapter extends BaseRecyclerAdapter<BaseViewHolder, MyCircleBean.ListsBean.ListBean.LikeUsersBean> {

    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_like_photo, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        ImageView likeImg = holder.getImageView(R.id.like_img);
        Glide.with(mContext).load(data.get(position).getPhoto()).into(likeImg);
    }
}

/*
 * Shows the images picked for a new post as a grid, loading each ImageItem's local file path with
 * Glide. Items past index 8 are hidden, so at most nine are visible. A long press on an item is
 * passed, with its holder, to the OnLongItemClicks listener.
 */
package com.sellara.gx.wtsm.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.bean.ImageItem;
import com.sellara.gx.wtsm.R;

import java.io.File;

/**
 * 发布页面的图片适配器
 *
 */
public class PublishPhotoAdapter extends BaseRecyclerAdapter<BaseViewHolder, ImageItem> {

    private OnLongItemClicks onLongItemClick;

    public void setOnLongItemClicks(OnLongItemClicks onLongItemClick) {
        this.onLongItemClick = onLongItemClick;
    }

    interface onItemClicks {
        void onLongItemClick(BaseViewHolder holder);
    }

    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo_selector, null, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        Log.e("dddfafggsfa", "mOnBindViewHolder: " + position + "img = " + data.get(position).path);
        // Positions 0–8 stay visible; from index 9 on, the view is kept but set to GONE, so ten
        // picked images show nine. Visibility is set both ways because holders are reused.
        if (position > 8) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        ImageView photoImg=holder.getImageView(R.id.photo_img);

        // The long-click listener is attached only when one was registered before binding. It
        // passes the holder so the receiver can read the item's current position.
        if (onLongItemClick != null) {

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongItemClick.onLongItemClick(holder);
                    return true;
                }
            });
          
        }
        // Items with an empty path load nothing and show no picture, also in a recycled holder.
        // grid_camera shows while a file is loading.
        if(!TextUtils.isEmpty(data.get(position).path)){
            Glide.with(mContext).load(new File(data.get(position).path)).placeholder(R.drawable.grid_camera).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoImg);
        } else {
            Glide.clear(photoImg);
            photoImg.setImageDrawable(null);
        }
    }

   

    /**
     * Receives the bound holder of a long-pressed item.
     */
    public interface OnLongItemClicks {
        void onLongItemClick(BaseViewHolder holder);
    }
}

/*
 * Shows filter previews, each with its bitmap and filter type name, and marks one of them as
 * selected. selectedPosition is the only state. setSelected changes it and redraws every row, and
 * each bind paints the selected frame red and every other frame white.
 */
package com.sellara.gx.wtsm.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.FilterBean;

public class FilterAdapter extends BaseRecyclerAdapter<BaseViewHolder, FilterBean> {
    /**
     * Starts at 0, so the first filter is highlighted until setSelected is called.
     */
    private int selectedPosition = 0;

    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_filter_layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        ImageView thumbImg = holder.getImageView(R.id.filter_thumb_image);
        TextView thumbName = holder.getTextView(R.id.filter_thumb_name);
        FrameLayout selectFrame = (FrameLayout) holder.getView(R.id.filter_select_frame);
        thumbImg.setImageBitmap(data.get(position).getmBitmap());
        thumbName.setText(data.get(position).getFilterType());
        Log.e("filterAdapter", "mOnBindViewHolder: " + data.get(position).getFilterType());
        // Both branches set a colour, so a reused row never keeps the highlight of an earlier
        // position.
        if (selectedPosition == position) {
            selectFrame.setBackgroundColor(mContext.getResources().getColor(R.color.red));
        } else {
            selectFrame.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

    }

    /**
     * The position is not checked against the data size. A value outside it simply leaves no row
     * highlighted.
     */
    public void setSelected(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}

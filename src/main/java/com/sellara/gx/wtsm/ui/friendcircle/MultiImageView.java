/*
 * Lays pictures out in rows of PER_ROW square image views, each 80 dp across. Each picture is
 * loaded with Glide from Properties.imgUrl plus its url, with a placeholder shown until it
 * arrives. setList clears and rebuilds all rows, so it can be called again on a reused view; a tap
 * on an image reports that picture's index in the list.
 */
package com.sellara.gx.wtsm.ui.friendcircle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.List;

/**
 * A post's pictures (paths relative to the image host), three to a row; a tap reports the
 * picture's index.
 */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }

    public void setList(List<PhotoInfo> list) {
        removeAllViews();
        // 80 dp in pixels: at density 3 each image is 240 px square.
        int size = (int) (getResources().getDisplayMetrics().density * 80);
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so row is set before the first image
            // is added. Seven pictures give rows of 3, 3 and 1.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            // An 8 px right and bottom margin spaces the images; the last image in a row gets the
            // right margin too.
            lp.setMargins(0, 0, 8, 8);
            row.addView(image, lp);
            Glide.with(getContext()).load(Properties.imgUrl + list.get(i).url).placeholder(R.drawable.grid_camera).into(image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}

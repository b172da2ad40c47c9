/*
 * Shows thumbnails in a horizontal row. Each call to setList empties the row and then builds it
 * again, adding one fixed square ImageView per path and loading it with Glide, with a camera
 * placeholder until the picture arrives. A path that contains Properties.isHeadHttp is loaded as
 * given; any other path is appended to Properties.imgUrl.
 */
package com.sellara.gx.wtsm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.List;

/**
 * A row of a user's recent photos (paths on the image host, or full addresses), as many as fit
 * (at most four).
 */
public class HILinearLayout extends LinearLayout {
    private static final int MAX = 4;

    public HILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setList(List<String> list) {
        // Clearing first keeps repeated calls from stacking old thumbnails on the new ones.
        removeAllViews();
        // Converts 60dp to pixels, e.g. 60 × 3.0 = 180 px at density 3.
        int size = (int) (getResources().getDisplayMetrics().density * 60);
        for (int i = 0; i < list.size() && i < MAX; i++) {
            String url = list.get(i);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(0, 0, 8, 0);
            addView(image, lp);
            Glide.with(getContext()).load(url.contains(Properties.isHeadHttp) ? url : Properties.imgUrl + url)
                    .placeholder(R.drawable.grid_camera).into(image);
        }
    }
}

/*
 * Holder for picture posts, type 2: its body is viewstub_imgbody, and initSubView takes the
 * MultiImageView from it.
 */
package com.sellara.gx.wtsm.ui.friendcircle.viewholder;

import android.view.View;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.ui.friendcircle.MultiImageView;

/** A picture post's row: its pictures. */
public class ImageViewHolder extends CircleViewHolder {
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, 2, R.layout.viewstub_imgbody);
    }

    @Override
    protected void initSubView(View body) {
        // Runs during the base constructor, which makes it the only place this field is set.
        multiImageView = (MultiImageView) body.findViewById(R.id.multiImagView);
    }
}

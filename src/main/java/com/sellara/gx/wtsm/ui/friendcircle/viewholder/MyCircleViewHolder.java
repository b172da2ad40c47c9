/*
 * Caches the views of one post row so binding code reads fields instead of searching the view tree
 * each time. The constructor hands the item view to BaseViewHolder and then looks up every field
 * by id once. The photo area is an ImageGroupView, which builds its own image rows when it is
 * given paths.
 */
package com.sellara.gx.wtsm.ui.friendcircle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseViewHolder;
import com.sellara.gx.wtsm.ui.friendcircle.ImageGroupView;

public class MyCircleViewHolder extends BaseViewHolder {
    public TextView circleTimeTv;
    public TextView TextContentTv;
    public TextView photoCountTv;
    public TextView msgContentTv;
    public TextView myContentTv;
    public LinearLayout contentLl;
    public LinearLayout circlePhotoLl;
    public ImageGroupView myCircleImg;
    public TextView firstTv;
    public LinearLayout circleLinkLl;   // 链接区域

    public LinearLayout urlBodyView;    // 链接区域
    public ImageView urlImageIv;
    public TextView urlContentTv;

    public MyCircleViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * Each lookup is cast to the field's type: an id missing from the inflated layout leaves its
     * field null, and an id on a view of another type throws ClassCastException during
     * construction.
     */
    private void initView(View itemView) {
        photoCountTv = (TextView) itemView.findViewById(R.id.photo_count_tv);
        myContentTv = (TextView) itemView.findViewById(R.id.my_content_tv);
        circleTimeTv = (TextView) itemView.findViewById(R.id.publish_time_tv);
        TextContentTv = (TextView) itemView.findViewById(R.id.noimg_content_tv);
        firstTv = (TextView) itemView.findViewById(R.id.first_tv);

        contentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
        circlePhotoLl = (LinearLayout) itemView.findViewById(R.id.circle_photo_ll);
        circleLinkLl = (LinearLayout) itemView.findViewById(R.id.circle_link_ll);

        myCircleImg = (ImageGroupView) itemView.findViewById(R.id.my_circle_img);

        urlBodyView = (LinearLayout) itemView.findViewById(R.id.urlBody);
        urlImageIv = (ImageView) itemView.findViewById(R.id.urlImageIv);
        urlContentTv = (TextView) itemView.findViewById(R.id.urlContentTv);

        msgContentTv = (TextView) itemView.findViewById(R.id.message_content_tv);
    }
}

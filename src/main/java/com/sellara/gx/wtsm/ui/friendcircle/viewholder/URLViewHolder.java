/*
 * Holder for link posts, type 1: inflates viewstub_urlbody and keeps its container, picture and
 * text views, all looked up in initSubView while the base constructor runs.
 */
package com.sellara.gx.wtsm.ui.friendcircle.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

/** A link post's row: the link's picture and title. */
public class URLViewHolder extends CircleViewHolder {
    public ImageView urlImageIv;
    public TextView urlContentTv;
    public View urlBody;

    public URLViewHolder(View itemView) {
        super(itemView, 1, R.layout.viewstub_urlbody);
    }

    @Override
    protected void initSubView(View body) {
        // Looked up inside the inflated body rather than the whole row, because these ids belong
        // to the stub's layout.
        urlBody = body.findViewById(R.id.urlBody);
        urlImageIv = (ImageView) body.findViewById(R.id.urlImageIv);
        urlContentTv = (TextView) body.findViewById(R.id.urlContentTv);
    }
}

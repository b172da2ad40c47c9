/*
 * RecyclerView holder that keeps its item view and finds a child by id on every call. The getters
 * cache nothing, so each call searches the view tree again.
 */
package com.sellara.gx.wtsm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private View view;

    public BaseViewHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    /**
     * A missing id returns null. An id whose view is not a TextView throws ClassCastException, and
     * the same holds for getImageView.
     */
    public TextView getTextView(int id) {
        return (TextView) view.findViewById(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) view.findViewById(id);
    }

    public View getView(int id) {
        return view.findViewById(id);
    }
}

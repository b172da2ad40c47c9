/*
 * Shows a list of strings, one per row, in the search_tv text view of item_search_figure.
 */
package com.sellara.gx.wtsm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;

/**
 * 搜索界面的搜索历史，搜索结果
 *
 */

public class HistoryRecordAdapter extends BaseRecyclerAdapter<BaseViewHolder, String> {
    @Override
    public BaseViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the item root's layout parameters are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_figure, null);
        return new BaseViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(BaseViewHolder holder, int position) {
        TextView tv = holder.getTextView(R.id.search_tv);
        tv.setText(data.get(position));
    }
}

package com.sellara.gx.wtsm.ui.view;

import android.view.View;

/**
 * 标签点击监听接口
 */

public interface OnTagClickListener {

    /**
     * 每次点击标签时调用
     *
     * @param item     位于FlowTagLayout中的View
     * @param position 标签位置
     */
    public void onItemClick(final FlowTagLayout viewGroup,final View item,final int position);

}

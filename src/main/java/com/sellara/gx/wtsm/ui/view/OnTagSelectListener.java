package com.sellara.gx.wtsm.ui.view;

import java.util.List;

/**
 * 标签被选择监听接口
 */

public interface OnTagSelectListener {

    /**
     * 标签被选择
     *
     * @param parent    TagFlowLayout
     * @param selectedList 选中的数据
     */
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);

}

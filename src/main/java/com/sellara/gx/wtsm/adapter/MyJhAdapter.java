/*
 * Reuses MyAdapter's rows and counts for exchange-request groups, overriding its three hooks to
 * read JhGroupBean groups and JiaoHuanResult cards.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;

import com.sellara.gx.wtsm.model.JhGroupBean;
import com.sellara.gx.wtsm.model.JiaoHuanResult;

import java.util.List;

/**
 * The card box's exchange requests: MyAdapter's rows over the request groups.
 */
public class MyJhAdapter extends MyAdapter {
    /**
     * A typed reference to the same list handed to super, so the hooks can read it without
     * casting.
     */
    private final List<JhGroupBean> list;

    public MyJhAdapter(List<JhGroupBean> list, Context context) {
        super(context, list);
        this.list = list;
    }

    @Override
    protected String groupName(int groupPosition) {
        return list.get(groupPosition).getGroupName();
    }

    @Override
    protected List<?> children(int groupPosition) {
        return list.get(groupPosition).getChildren();
    }

    @Override
    protected String childName(Object child) {
        return ((JiaoHuanResult.DataBean.CardListBean) child).getName();
    }
}

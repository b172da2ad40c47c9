/*
 * Pairs one group name with its exchange-request cards for a grouped list, and both fields are set
 * after construction.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * One group of exchange requests with its entries.
 */
public class JhGroupBean {
    private String groupName;
    /**
     * The list is kept as given, not copied, so a change the caller makes to it shows here too.
     */
    private List<JiaoHuanResult.DataBean.CardListBean> children;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<JiaoHuanResult.DataBean.CardListBean> getChildren() {
        return children;
    }

    public void setChildren(List<JiaoHuanResult.DataBean.CardListBean> children) {
        this.children = children;
    }
}

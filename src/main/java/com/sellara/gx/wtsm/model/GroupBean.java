/*
 * Pairs one industry name with its held cards, ready for a grouped list. Both fields are set after
 * construction through setters.
 */
package com.sellara.gx.wtsm.model;

import java.util.List;

/**
 * One industry of the card box with its cards.
 */
public class GroupBean {
    private String groupName;
    /**
     * The list is stored and returned as given, not copied, so later changes made through either
     * reference show in both places.
     */
    private List<HangYeHomeResult.DataBean.CardListBean> children;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<HangYeHomeResult.DataBean.CardListBean> getChildren() {
        return children;
    }

    public void setChildren(List<HangYeHomeResult.DataBean.CardListBean> children) {
        this.children = children;
    }
}

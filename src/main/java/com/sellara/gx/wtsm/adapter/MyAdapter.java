/*
 * Adapts a list of groups, each holding a list of children, to an expandable list, with rows from
 * item_group and item_child. Only the three hooks groupName, children and childName know the
 * element types. Counts, lookups and views all go through these hooks, so a subclass over other
 * bean types overrides just the three, as MyJhAdapter does. The package-private constructor takes
 * an untyped list for such subclasses.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.GroupBean;
import com.sellara.gx.wtsm.model.HangYeHomeResult;

import java.util.List;

/**
 * The card box's industries: a header per group with its number of cards, a row per card.
 */
public class MyAdapter extends BaseExpandableListAdapter {
    /**
     * Untyped so subclasses can pass their own group lists; the default hooks cast each element to
     * GroupBean.
     */
    private final List<?> groups;
    private final Context context;

    /**
     * Public constructor for GroupBean lists; its argument order is the reverse of the
     * package-private one.
     */
    public MyAdapter(List<GroupBean> list, Context context) {
        this(context, list);
    }

    MyAdapter(Context context, List<?> groups) {
        this.groups = groups;
        this.context = context;
    }

    protected String groupName(int groupPosition) {
        return ((GroupBean) groups.get(groupPosition)).getGroupName();
    }

    protected List<?> children(int groupPosition) {
        return ((GroupBean) groups.get(groupPosition)).getChildren();
    }

    protected String childName(Object child) {
        // The default reads a HangYeHomeResult card; a child of any other type fails this cast.
        return ((HangYeHomeResult.DataBean.CardListBean) child).getName();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds answers false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within their group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_name)).setText(groupName(groupPosition));
        ((TextView) convertView.findViewById(R.id.group_count)).setText(String.valueOf(getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_name)).setText(childName(getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child click listeners fire.
        return true;
    }
}

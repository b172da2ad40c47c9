package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.provinceselector.PinyinComparator;

import java.util.List;

/**
 * The manager's rows: SortAdapter's rows without the menu button, with sections by the pinyin
 * initial of each name.
 */
public class SortGlAdapter extends SortAdapter {
    private final List<PinYingResult.DataBean.CardListBean> list;

    public SortGlAdapter(Context context, List<PinYingResult.DataBean.CardListBean> list, ListView listView) {
        super(context, list, null);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        row.findViewById(R.id.tankuan).setVisibility(View.GONE);
        return row;
    }

    /**
     * First position whose name starts with the section's letter, or -1.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (PinyinComparator.letter(list.get(i).getName()).charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}

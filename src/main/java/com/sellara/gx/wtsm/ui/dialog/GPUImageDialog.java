/*
 * Filter picker: a horizontal RecyclerView shows FilterBean items through FilterAdapter, and item
 * taps go to the BaseRecyclerAdapter.OnItemClick passed in. The list given at construction is
 * loaded once in onCreate. After that, setData replaces the list, selectFilter marks an item and
 * MoveToPosition scrolls. The cancel and confirm views are bound but get no listener in this
 * class.
 */
package com.sellara.gx.wtsm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.adapter.BaseRecyclerAdapter;
import com.sellara.gx.wtsm.adapter.FilterAdapter;
import com.sellara.gx.wtsm.model.FilterBean;

import java.util.List;

public class GPUImageDialog extends Dialog {

    private TextView mCancel, mConfirm;
    /**
     * Initial items, read only in initView; setData goes straight to the adapter and leaves this
     * field as it was.
     */
    private List<FilterBean> mList;

    private RecyclerView filterRecycler;
    private FilterAdapter mAdapter;
    private BaseRecyclerAdapter.OnItemClick onItemClick;
    private LinearLayoutManager layoutManager;


    public GPUImageDialog(@NonNull Context context, List<FilterBean> filterData,
                          BaseRecyclerAdapter.OnItemClick onItemClick) {
        super(context);
        mList = filterData;
        this.onItemClick = onItemClick;
    }

    public GPUImageDialog(@NonNull Context context, int themeResId,
                          List<FilterBean> filterData,
                          BaseRecyclerAdapter.OnItemClick onItemClick) {
        super(context, themeResId);
        mList = filterData;
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_edit_filter);

        initView();
    }


    public void initView() {
        filterRecycler = (RecyclerView) findViewById(R.id.image_edit_filter_recyclerview);
        mCancel = (TextView) findViewById(R.id.filter_cancel_tv);
        mConfirm = (TextView) findViewById(R.id.filter_confirm_tv);

        // Horizontal, so the filters sit in a single scrolling row.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(layoutManager);
        mAdapter = new FilterAdapter();
        filterRecycler.setAdapter(mAdapter);
        mAdapter.addData(mList);
        mAdapter.setOnItemClickListener(onItemClick);
    }

    /**
     * Does nothing until onCreate has built the adapter, so an early call is silently ignored.
     */
    public void selectFilter(int position) {
        if (mAdapter != null) {
            mAdapter.setSelected(position);
        }
    }

    /**
     * 滑动到指定位置
     */
    public void MoveToPosition(int n) {
        layoutManager.scrollToPositionWithOffset(n, 0);
        layoutManager.setStackFromEnd(true);
    }


    /**
     * Clears the adapter, adds the new beans and redraws the list; ignored before onCreate.
     */
    public void setData(List<FilterBean> beans) {
        if (mAdapter != null) {
            mAdapter.clearData();
            mAdapter.addData(beans);
            mAdapter.notifyDataSetChanged();
        }
    }
}

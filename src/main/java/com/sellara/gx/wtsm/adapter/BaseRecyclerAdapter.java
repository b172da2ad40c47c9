/*
 * Wraps a data list with at most one header view and one footer view, and shifts adapter positions
 * by the header count. getItemViewType classifies each position, and onCreateViewHolder builds
 * plain holders around the stored header and footer views. onBindViewHolder hands only row
 * positions, reduced by the header count, to the subclass's mOnBindViewHolder. Every data row gets
 * view type 0, so mOnCreateViewHolder is always called with 0.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's RecyclerView adapters: a list of rows with an optional header view at the top
 * and footer view at the bottom (view types 10000 and 20000). Subclasses bind rows by their index in
 * data; item clicks report that index too.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 10000;
    private static final int TYPE_FOOTER = 20000;

    /**
     * Set from the parent in each onCreateViewHolder call, so it stays null until the first holder
     * is created.
     */
    protected Context mContext;
    /**
     * Exposed to subclasses and through getData; addData and clearData refresh the whole list
     * after each change.
     */
    protected List<T> data = new ArrayList<>();
    private View headerView;
    private View footerView;
    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }

    public abstract VH mOnCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void mOnBindViewHolder(VH holder, int position);

    public void addData(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Replaces any previous header rather than adding a second one, so getHeadersCount is at most
     * 1.
     */
    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headerView == null ? 0 : 1;
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public int getFootersCount() {
        return footerView == null ? 0 : 1;
    }

    public void deleteFooterView() {
        footerView = null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and data index i sits at adapter position i + 1.
        if (position < getHeadersCount()) {
            return TYPE_HEADER;
        }
        // Example: a header, 3 rows and a footer make 5 items, with position 0 the header, 1 to 3
        // the rows and 4 the footer.
        if (position >= getHeadersCount() + data.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + data.size() + getFootersCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Header and footer get an anonymous holder around the stored view; subclasses never
            // see these two types.
            return new RecyclerView.ViewHolder(viewType == TYPE_HEADER ? headerView : footerView) {
            };
        }
        return mOnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            // Header and footer rows are not bound and get no click listener.
            return;
        }
        mOnBindViewHolder((VH) holder, position - getHeadersCount());
        // A new listener is set on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // getLayoutPosition at click time, minus the header count, gives the data
                    // index, so a row that moved since binding reports where it is shown now.
                    onItemClick.onItemClick(v, holder.getLayoutPosition() - getHeadersCount());
                }
            }
        });
    }
}

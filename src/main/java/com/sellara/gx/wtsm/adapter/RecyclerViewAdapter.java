/*
 * Shows contact recommendations in a RecyclerView from its own list, which allData fills and
 * clearData empties. Each row inflated from fragment_pb uses this adapter as its click listener.
 * onBindViewHolder stores the position in the row's tag, and onClick reads it back to report the
 * tapped position to OnItemClickListener. Position 0 is always a "人脉推荐" header that hides the
 * other views and never reads list.get(0). Other rows show a shortened name, company and industry,
 * the job, and an avatar of random height.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.RenMaiResult;
import com.sellara.gx.wtsm.ui.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * Owned by the adapter. allData copies entries into it, so later changes to the caller's list
     * do not appear here.
     */
    private List<RenMaiResult.DataBean.ListsBean> list = new ArrayList<>();
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

//声明接口
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }
//声明接口变量
    private OnItemClickListener mOnItemClickListener=null;
    //构造方法
    public RecyclerViewAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * The tag holds the position from the last bind, so onClick depends on onBindViewHolder having
     * tagged the row. With no listener set, taps do nothing.
     */
    @Override
    public void onClick(View view) {
        //判断接口回调是否为空
        if (mOnItemClickListener!=null){
            //回调点击监听方法
            mOnItemClickListener.onItemClick(view,(int)view.getTag());
        }
    }



    //获取到全部的数据
    public void allData(List<RenMaiResult.DataBean.ListsBean> list) {
        // Appends rather than replaces. Neither this method nor clearData calls
        // notifyDataSetChanged, so the caller must notify for the list to redraw.
        this.list.addAll(list);
    }

    public void clearData() {
        list.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_pb, parent, false);
        //在连接布局之后，为布局绑定点击事件
         v.setOnClickListener(this);
        return new ViewHolder(v) ;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Random random = new Random();
        ViewGroup.LayoutParams layoutParams = holder.renmai_civ.getLayoutParams();
        holder.itemView.setTag(position);
        //第一项只显示标题，隐藏其他控件

        if (position == 0) {
            holder.renmai_name.setText("人脉推荐");
            holder.renmai_gongsi.setVisibility(View.GONE);
            holder.renmai_zhiwei.setVisibility(View.GONE);
            holder.renma_leibie.setVisibility(View.GONE);
            holder.renmai_civ.setVisibility(View.GONE);
        } else {
            holder.renmai_gongsi.setVisibility(View.VISIBLE);
            holder.renmai_zhiwei.setVisibility(View.VISIBLE);
            holder.renma_leibie.setVisibility(View.VISIBLE);
            holder.renmai_civ.setVisibility(View.VISIBLE);
            //将头像的高度设置为随机大小
            layoutParams.height = random.nextInt(200) + 50;
            holder.renmai_civ.setLayoutParams(layoutParams);
            // Names longer than three characters keep three plus "...". Company and industry
            // longer than six keep five plus "...", so an eight-character company shows five
            // characters and then "...".
            if (!TextUtils.isEmpty(list.get(position).getName()) && list.get(position).getName().length() > 3) {
                holder.renmai_name.setText(list.get(position).getName().substring(0, 3) + "...");
            } else {
                holder.renmai_name.setText(list.get(position).getName());
            }
            if (!TextUtils.isEmpty(list.get(position).getCompany()) && list.get(position).getCompany().length() > 6) {
                holder.renmai_gongsi.setText(list.get(position).getCompany().substring(0, 5) + "...");
            } else {
                holder.renmai_gongsi.setText(list.get(position).getCompany());
            }
            holder.renmai_zhiwei.setText(list.get(position).getPosition());
            if (!TextUtils.isEmpty(list.get(position).getIndustry()) && list.get(position).getIndustry().length() > 6) {
                holder.renma_leibie.setText(list.get(position).getIndustry().substring(0, 5) + "...");
            } else {
                holder.renma_leibie.setText(list.get(position).getIndustry());
            }
            Glide.with(mContext).load(list.get(position).getHeadimgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.renmai_civ);

        }
    }

    /**
     * The count includes the header slot, since position 0 takes list index 0.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView renmai_civ;
        TextView renmai_name, renmai_gongsi, renma_leibie, renmai_zhiwei;

        public ViewHolder(View view) {
            super(view);
            renmai_civ = view.findViewById(R.id.pb_renmai_civ);
            renmai_name = view.findViewById(R.id.pb_renmai_name);
            renmai_gongsi = view.findViewById(R.id.pb_renmai_gongsi);
            renma_leibie = view.findViewById(R.id.pb_renmai_hanyeleibie);
            renmai_zhiwei = view.findViewById(R.id.pb_renmai_zhiye);
        }

    }
}

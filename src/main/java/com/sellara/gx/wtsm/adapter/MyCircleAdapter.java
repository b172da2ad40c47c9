/*
 * Renders the user's own circle posts as a timeline of rows inflated from item_my_circle. Each
 * bind picks one of three layouts: a link post (link image, link name, optional message), a photo
 * post (nine-grid of small pictures, picture count and caption) or a plain text post. Separately,
 * rows flagged isFirst show a date label, either "今天" or the day and month with the month drawn
 * smaller.
 */
package com.sellara.gx.wtsm.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.MyCircleBean;
import com.sellara.gx.wtsm.ui.friendcircle.viewholder.MyCircleViewHolder;
import com.sellara.gx.wtsm.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class MyCircleAdapter extends BaseRecyclerAdapter<MyCircleViewHolder, MyCircleBean.ListsBean.ListBean> {

    @Override
    public MyCircleViewHolder mOnCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_circle, parent, false);
        return new MyCircleViewHolder(view);
    }

    @Override
    public void mOnBindViewHolder(MyCircleViewHolder holder, int position) {
        // A non-empty link_url takes priority over pictures: the photo area is hidden even when
        // small_pics has entries.
        if (!TextUtils.isEmpty(data.get(position).getLink_url())) {
            holder.circleLinkLl.setVisibility(View.VISIBLE);
            holder.circlePhotoLl.setVisibility(View.GONE);
            //											圈子的链接
            Glide.with(mContext).load(data.get(position).getLink_image()).into(holder.urlImageIv);
            if (!TextUtils.isEmpty(data.get(position).getMessage())) {
                holder.msgContentTv.setText(data.get(position).getMessage());
            } else {
                holder.msgContentTv.setText("");
            }
            holder.urlContentTv.setText(data.get(position).getLink_name());
            // TextContentTv is cleared in the link and photo layouts because a recycled holder may
            // still hold text from a plain text post.
            holder.TextContentTv.setText("");
        } else {
            holder.circleLinkLl.setVisibility(View.GONE);
            // The photo layout is used only for a non-null, non-empty small_pics list. Otherwise
            // the row becomes a text-only post with the message in TextContentTv.
            if (data.get(position).getSmall_pics() != null && data.get(position).getSmall_pics().size() > 0) {
                holder.circlePhotoLl.setVisibility(View.VISIBLE);

                //显示共几张图片
                if (data.get(position).getSmall_pics() != null && data.get(position).getSmall_pics().size() > 1) {
                    holder.photoCountTv.setVisibility(View.VISIBLE);
                    holder.photoCountTv.setText("共" + data.get(position).getSmall_pics().size() + "张");
                } else {
                    holder.photoCountTv.setVisibility(View.GONE);
                }

                //设置文字内容
                if (TextUtils.isEmpty(data.get(position).getMessage())) {
                    holder.myContentTv.setVisibility(View.GONE);
                    holder.TextContentTv.setText("");
                } else {
                    holder.myContentTv.setVisibility(View.VISIBLE);
                    holder.myContentTv.setText(data.get(position).getMessage());
                    holder.TextContentTv.setText("");
                }

                //										九宫格图片
                List<String> smallList = data.get(position).getSmall_pics();
                // Both branches pass the same list to the nine-grid view.
                if (smallList != null && smallList.size() > 0) {
                    if (smallList.size() == 1 && smallList.get(0).equals("Camera")) {
                        holder.myCircleImg.setmUrls(smallList);
                    } else {
                        holder.myCircleImg.setmUrls(smallList);
                    }
                }
            } else {
                holder.circlePhotoLl.setVisibility(View.GONE);
                holder.TextContentTv.setText(data.get(position).getMessage());
            }
        }
//										显示日期
        if (data.get(position).isFirst()) {
            holder.firstTv.setVisibility(View.VISIBLE);
            try {
                // create_date is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted to "MM-dd" for
                // comparison with today's "MM-dd". The year is not compared.
                String mTime = DateUtils.getDateText(DateUtils.getDate(data.get(position).getCreate_date(), "yyyy-MM-dd HH:mm:ss"), "MM-dd");
                String currentTime = DateUtils.getNowDateText("MM-dd");
                if (!TextUtils.isEmpty(mTime) && mTime.equals(currentTime)) {
                    holder.circleTimeTv.setText("今天");
                } else {
                    String[] mdArr = mTime.split("-");
                    Log.e("rendgdg", "mOnBindViewHolder: "+ Integer.parseInt(mdArr[0]));
                    // mdArr holds the month, then the day. The day is placed first, and the month
                    // is parsed to drop its leading zero: "03-07" gives "07" + 3 + "月" = "073月".
                    String timeStr=mdArr[1] + Integer.parseInt(mdArr[0])  + "月";
                    SpannableString spannableString=new SpannableString(timeStr);
                    //原始大小
                    RelativeSizeSpan fullSize=new RelativeSizeSpan(1f);
                    //缩小为0.5倍
                    RelativeSizeSpan halfSize=new RelativeSizeSpan(0.5f);
                    // The first two characters, the two-digit day, stay full size. The rest, the
                    // month and "月", is drawn at half size. This depends on the day always being
                    // two characters, as the "MM-dd" format produces.
                    spannableString.setSpan(fullSize,0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(halfSize,2,timeStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.circleTimeTv.setText(spannableString);
                }
            } catch (ParseException e) {
                Log.e("mycircleadapter", "mOnBindViewHolder: " + e.toString());
                e.printStackTrace();
            }
        } else {
            holder.firstTv.setVisibility(View.GONE);
            holder.circleTimeTv.setText("");
        }

    }


}

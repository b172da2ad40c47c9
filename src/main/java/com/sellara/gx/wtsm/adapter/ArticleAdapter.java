/*
 * Shows articles in a list, one row each with a round-cropped thumbnail, a title and a time taken
 * from the ArticleBean.ListsBean list. getView inflates item_my_article only when there is no view
 * to reuse and keeps its three child views in a ViewHolder stored as the view's tag. A reused row
 * takes its holder back from the tag and rebinds it to the new position. The list is kept by
 * reference, so the adapter shows whatever the list holds when rows are next drawn.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.ArticleBean;
import com.sellara.gx.wtsm.utils.Properties;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ArticleAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleBean.ListsBean> mList;

    public ArticleAdapter(Context context, List<ArticleBean.ListsBean> data) {
        this.context = context;
        this.mList = data;
        // Calls size() on the list, so a null list throws here when the adapter is built.
        Log.e("articleAdapter","ArticleAdapter: "+data.size());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_my_article, null);
            viewHolder.myArticleImg = (ImageView) convertView.findViewById(R.id.my_article_img);
            viewHolder.myArticleTitleTv = (TextView) convertView.findViewById(R.id.my_article_title_tv);
            viewHolder.myArticleTimeTv = (TextView) convertView.findViewById(R.id.my_article_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A thumbnail path containing Properties.isHeadHttp is loaded as given. Any other path
        // gets Properties.imgUrl put in front of it. A null thumbnail throws on contains().
        if (mList.get(position).getThumb().contains(Properties.isHeadHttp)) {
            // The moren drawable shows until Glide has loaded and circle-cropped the image into
            // the reused ImageView.
            Glide.with(context).load(mList.get(position).getThumb()).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.drawable.moren).into(viewHolder.myArticleImg);
        } else {
            Glide.with(context).load(Properties.imgUrl + mList.get(position).getThumb()).bitmapTransform(new CropCircleTransformation(context)).placeholder(R.drawable.moren).into(viewHolder.myArticleImg);
        }
        viewHolder.myArticleTitleTv.setText(mList.get(position).getTitle());
        viewHolder.myArticleTimeTv.setText(mList.get(position).getTime());
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so a reused row skips findViewById.
     */
    class ViewHolder {
        ImageView myArticleImg;
        TextView myArticleTitleTv;
        TextView myArticleTimeTv;
    }
}

/*
 * Lists music tracks in a ListView-style BaseAdapter and highlights one selected row. The
 * constructor takes the track list and the starting selected index. getView inflates
 * item_whole_music rows, reuses them through a ViewHolder kept in the view's tag, and colors the
 * row that matches selectedPosition. setSelectedPosition moves the highlight and redraws the list.
 */
package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.MusicResult;

import java.util.List;

public class PlayMuiscAdapter extends BaseAdapter {
    LayoutInflater mInflater ;
    private Context context;
    private List<MusicResult.DataBean> musicList;
    /**
     * Index of the highlighted row. A value outside 0..getCount()-1, such as -1, highlights no
     * row.
     */
    private int selectedPosition;

    public PlayMuiscAdapter(Context context, List<MusicResult.DataBean> musicList, int selectedPosition) {
        this.context = context;
        this.musicList = musicList;
        this.selectedPosition = selectedPosition;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // musicList must be non-null here.
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null.
        return musicList==null?null:musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means a new row, so it is inflated and its views are cached in a
        // ViewHolder stored as the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_whole_music, parent,false);

            vh.is_selected = (ImageView) convertView.findViewById(R.id.is_selected);
            vh.music_name_tv = (TextView) convertView.findViewById(R.id.music_name_tv);
            vh.singer_name_tv = (TextView) convertView.findViewById(R.id.singer_name_tv);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        MusicResult.DataBean musicResult = musicList.get(position);
        // An empty author hides the singer line. Visibility is set in both branches because rows
        // are reused.
        if(!musicResult.getAuthor().isEmpty() ){
            vh.singer_name_tv.setVisibility(View.VISIBLE);
            vh.singer_name_tv.setText(musicResult.getAuthor());
        }else{
            vh.singer_name_tv.setVisibility(View.GONE);
        }
        vh.music_name_tv.setText(musicResult.getName());

        Log.e("dsadsafsafsafsa",selectedPosition + "==" + position);
        // Both branches set the state of all three views so a reused row never keeps an old
        // highlight. The selected row shows the is_selected mark and one highlight color on both
        // texts; other rows hide the mark and use separate colors for title and singer.
        if(selectedPosition == position){
            vh.is_selected.setVisibility(View.VISIBLE);
            vh.music_name_tv.setTextColor(Color.parseColor("#30d3f9"));
            vh.singer_name_tv.setTextColor(Color.parseColor("#30d3f9"));
        }else{
            vh.is_selected.setVisibility(View.GONE);
            vh.music_name_tv.setTextColor(Color.parseColor("#555555"));
            vh.singer_name_tv.setTextColor(Color.parseColor("#cccccc"));
        }
        return convertView;
    }

    class ViewHolder{
        ImageView is_selected;
        TextView music_name_tv;
        TextView singer_name_tv;
    }

    /**
     * Moving the selection only needs notifyDataSetChanged, because getView reads selectedPosition
     * on every redraw.
     */
    public void setSelectedPosition(int position){
        selectedPosition=position;
        notifyDataSetChanged();
    }

}

package com.sellara.gx.wtsm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellara.gx.wtsm.R;
import com.sellara.gx.wtsm.model.PinYingResult;
import com.sellara.gx.wtsm.ui.CircleImageView;
import com.sellara.gx.wtsm.ui.provinceselector.PinyinComparator;

import java.util.List;

/**
 * Contact list with swipe menus and letter-based section lookup. Rows are expected sorted by sort
 * letter so the first match found is the start of its group.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
	private List<PinYingResult.DataBean.CardListBean> list = null;
	private Context mContext;
	private SwipeMenuListView sortListView;

	/**
	 * sortListView is kept so each row's button can open that row's swipe menu.
	 */
	public SortAdapter(Context mContext, List<PinYingResult.DataBean.CardListBean> list, SwipeMenuListView sortListView) {
		this.mContext = mContext;
		this.list = list;
		this.sortListView = sortListView;
	}


	/**
	 * Replaces the data and refreshes the list.
	 *
	 * @param list
	 */
	public void updateListView(List<PinYingResult.DataBean.CardListBean> list ) {
		// Replaces the list and redraws it. A null list makes getCount throw on the next layout.
		this.list = list;
		notifyDataSetChanged();
	}


	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PinYingResult.DataBean.CardListBean card = list.get(position);

		// Child views are looked up only for new rows; recycled rows reuse the holder from the
		// tag.
		ViewHolder viewHolder = null;
		if (convertView == null){
			viewHolder = new ViewHolder();
			convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_sort_listview, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.titlea = (TextView) convertView.findViewById(R.id.titlea);
			viewHolder.title_zw = (TextView) convertView.findViewById(R.id.title_zw);
			viewHolder.tankuan = (ImageView) convertView.findViewById(R.id.tankuan);
			viewHolder.mpj_civ_touxiang = (CircleImageView) convertView.findViewById(R.id.mpj_civ_touxiang);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Bound on every call so a recycled row opens its own menu
		viewHolder.tankuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sortListView.smoothOpenMenu(position);
			}
		});
		// Names longer than three characters are cut to three plus "...", e.g. "ABCDE" shows
		// "ABC...". A null name throws here.
		if (card.getName().length() > 3) {
			viewHolder.tvTitle.setText(card.getName().substring(0, 3) + "...");
		} else {
			viewHolder.tvTitle.setText(card.getName());
		}
		viewHolder.title_zw.setText(card.getPosition());
		viewHolder.titlea.setText(card.getCompany());
		Glide.with(mContext).load(card.getHeadimgurl())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(viewHolder.mpj_civ_touxiang);

		return convertView;
	}


	static final class ViewHolder {
		TextView tvTitle;
		TextView titlea;
		TextView title_zw;
		ImageView tankuan;
		CircleImageView mpj_civ_touxiang;
	}


	/**
	 * Section of a position: the pinyin initial of its name, the letter getPositionForSection
	 * looks for.
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the letter, e.g. 'Z' gives 90, or '#' when the name does
		// not start with a letter.
		return PinyinComparator.letter(list.get(position).getName()).charAt(0);
	}

	/**
	 * First position whose sort letter matches the section, or -1.
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top. Sort letters are upper-cased first, so section 'A' also
		// matches "a". An empty sort letter throws.
		for (int i = 0; i < getCount(); i++) {
			String sortStr =  list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Upper-case first letter of the string, or "#" if it is not A-Z.
	 */
	private String getAlpha(String str) {
		// Trims first, so " bob" gives "B". An empty or blank string throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();

		// Digits and non-Latin first letters all map to "#".
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}

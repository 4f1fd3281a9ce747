/*
 * Backs a list of earlier searches: each row shows the name of one NameAndIdInfo from the list
 * passed to the constructor, and a selected position is kept alongside for callers to read and
 * set. getView reuses rows through a holder stored as the view's tag.
 */
package com.rentafen.android.framework.module.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;

import java.util.List;

/**
 * List of previous searches, showing the name of each entry rendered as HTML.
 */
public class GatherHouseSearchHistoryAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied, so changes a caller makes to it appear once the
	 * list is redrawn.
	 */
	private List<CommonDatabaseHelper.NameAndIdInfo> mData;
	private Context mContext;
	private int mSelectedPos = 0;
	
	public GatherHouseSearchHistoryAdapter(Context context, List<CommonDatabaseHelper.NameAndIdInfo> data) {
		mData = data;
		mContext = context;
	}
	
	/**
	 * The value is checked only when read: one stored by setSelectedPos that is out of range is
	 * reset to 0 here. For example, with 3 items a stored 5 returns 0. An empty list also returns
	 * 0, which names no item.
	 */
	public int getSelectedPos() {
		if (mSelectedPos < 0 || mSelectedPos >= getCount()) {
			mSelectedPos = 0;
		}
		return mSelectedPos;
	}

	public void setSelectedPos(int pos) {
		mSelectedPos = pos;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gather_house_search_history, parent, false);
			holder = new HistoryViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_select_bar_iv);
			holder.textView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}
		
		// Names are parsed with Html.fromHtml, so tags stored in a history name render as
		// styling, not as literal text.
		holder.textView.setText(Html.fromHtml(mData.get(position).name));
		return convertView;
	}

	static class HistoryViewHolder {
		ImageView iconView;
		TextView textView;
	}
}

/*
 * Shows a list of plain strings as search suggestions, one string per row. A selected position is
 * tracked for callers, and rows are recycled through a holder kept in the view tag.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;

import java.util.List;

public class GatherHouseSearchTipsAdapter extends BaseAdapter {
	private List<String> mData;
	private Context mContext;
	private int mSelectedPos = 0;
	
	public GatherHouseSearchTipsAdapter(Context context, List<String> data) {
		mData = data;
		mContext = context;
	}
	
	/**
	 * Out-of-range values are reset to 0 when read. For example, a stored 7 with 2 entries gives
	 * 0, and an empty list gives 0 as well.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchTipsViewHolder holder = null;
		
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gather_house_search_tips, parent, false);
			holder = new SearchTipsViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.item_select_bar_iv);
			holder.textView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
			convertView.setTag(holder);
		} else {
			holder = (SearchTipsViewHolder) convertView.getTag();
		}
		
		// The string is set as plain text, so unlike the search history list, no HTML in it is
		// interpreted.
		holder.textView.setText(mData.get(position));
		return convertView;
	}

	static class SearchTipsViewHolder {
		ImageView iconView;
		TextView textView;
	}
}

/*
 * Lists community suggestions for a typed keyword. Each community name is passed with the keyword
 * to HouseConstantUtil.highlightAllMatches, and that result is rendered as HTML. The keyword held
 * by the adapter is shared by every row the holders bind, so a new keyword only shows on rows that
 * are bound again.
 */
package com.rentafen.android.gatherer.module.collecthouse.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.GatherHouseCommunityData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * function：楼盘提示列表
 * 
 */
public class GatherHouseCommunitySearchTipListAdapter extends AbsBaseHolderAdapter<GatherHouseCommunityData> {
	private Context context;
	private String keyword;
	
	public GatherHouseCommunitySearchTipListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Null or blank input is ignored, so the previous keyword stays in force. For example, after
	 * "abc", a call with "  " still highlights "abc". The keyword starts as null.
	 */
	public void setKeyword(String keyword) {
		if (keyword == null || keyword.trim().isEmpty()) {
			return;
		}
		this.keyword = keyword;
	}

	class SearchTipHolder extends AbsBaseHolderAdapter.BaseViewHolder {

		TextView tipText;

		@Override
		protected void bindData(Object obj) {
			bindTip((GatherHouseCommunityData) obj);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
			tipText = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
			return convertView;
		}

		protected void bindTip(GatherHouseCommunityData m) {
			String tips = m.getCommName();
			// A missing name is treated as empty, so the string calls that follow do not fail.
			if(tips == null) {
				tips = "";
			}
			SpannableString ss = new SpannableString(tips);
			if (!TextUtils.isEmpty(keyword) && tips.contains(keyword)) {
				int start = tips.indexOf(keyword);
				int end = start + keyword.length();
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)),
						start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			// highlightAllMatches gets the keyword as stored, which is still null if setKeyword
			// has never accepted a value.
			tipText.setText(Html.fromHtml((HouseConstantUtil.highlightAllMatches(keyword, tips))));
		}
	}

	@Override
	protected AbsBaseHolderAdapter.BaseViewHolder<GatherHouseCommunityData> createViewHolder() {
		return new SearchTipHolder();
	}
}

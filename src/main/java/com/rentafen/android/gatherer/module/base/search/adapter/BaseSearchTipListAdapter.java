/*
 * Suggestion adapter for community search tips. Each row shows a community name with keyword
 * matches marked up and, when one exists, its address. The adapter creates one ItemHolder per row,
 * and the holder inflates the row layout once and keeps its two TextViews. The holder's bindData
 * hands off to bindCommunity, which reads the keyword stored in the parent adapter.
 */
package com.rentafen.android.gatherer.module.base.search.adapter;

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

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.GatherHouseCommunityData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * 用于输入关键字的时候提示的提示数据
 */
public class BaseSearchTipListAdapter extends AbsSearchTipListAdapter<GatherHouseCommunityData> {

	/**
	 * Used to inflate rows and to look up the highlight color resource.
	 */
	private Context context;

	public BaseSearchTipListAdapter(Context context) {
		this.context = context;
	}

	@Override
	protected ViewHolder<GatherHouseCommunityData> createViewHolder() {
		return new ItemHolder();
	}

	/**
	 * Non-static inner class, so it can reach the enclosing adapter's context and getKeyword().
	 */
	class ItemHolder extends ViewHolder<GatherHouseCommunityData> {

		TextView nameView;
		TextView addressView;

		@Override
		protected void bindData(GatherHouseCommunityData data) {
			bindCommunity(data);
		}

		@Override
		protected View inflateViews(ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips,
					parent, false);
			nameView = (TextView) view.findViewById(R.id.item_select_bar_tv);
			addressView = (TextView) view.findViewById(R.id.address_TextView);
			return view;
		}

		protected void bindCommunity(GatherHouseCommunityData data) {
			// A null community name becomes an empty string, so the span and contains checks below
			// never receive null.
			String comName = data.getCommName() != null ? data.getCommName() : "";
			SpannableString ss = new SpannableString(comName);
			if(!TextUtils.isEmpty(getKeyword()) && comName.contains(getKeyword())) {
				int varyStart = comName.indexOf(getKeyword());
				int varyEnd = varyStart + getKeyword().length();
				ForegroundColorSpan fospan = new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor));
				ss.setSpan(fospan, varyStart, varyEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}


			// The shown name comes from HouseConstantUtil.highlightAllMatches with the current
			// keyword and is then parsed by Html.fromHtml, so the returned text is treated as HTML
			// markup.
			String highlight = HouseConstantUtil.highlightAllMatches(getKeyword(), comName);
			nameView.setText(Html.fromHtml(highlight));
			// A row with no address collapses the address view with GONE so it takes no space.
			// Holders are reused across rows, so both branches must set visibility.
			if (!TextUtils.isEmpty(data.getAddress())) {
				addressView.setVisibility(View.VISIBLE);
				addressView.setText(data.getAddress());
			} else {
				addressView.setVisibility(View.GONE);
			}
		}
	}
}

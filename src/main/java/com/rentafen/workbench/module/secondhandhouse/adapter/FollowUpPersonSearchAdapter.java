/*
 * Turns person search results into tip rows whose name text highlights the typed keyword. Each row
 * inflates one layout. Its name goes through HouseConstantUtil.highlightLongestMatch and is shown
 * as HTML through Html.fromHtml. The keyword comes from the AbsSearchTipListAdapter base through
 * getKeyword.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.model.ISearchPerson;

public class FollowUpPersonSearchAdapter extends AbsSearchTipListAdapter<ISearchPerson>
{
	/**
	 * Context passed to the constructor, used to inflate rows and read the highlight color.
	 */
	private Context context;

	public FollowUpPersonSearchAdapter(Context mContext) {
		this.context = mContext;
	}

	@Override
	protected AbsBaseHolderAdapter.BaseViewHolder<ISearchPerson> createViewHolder() {
		return new CommunityViewHolder();
	}

	class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder
	{
		TextView selectBarTextView;

		@Override
		protected void onBindData(Object item)
		{
			bindPerson((ISearchPerson) item);
		}

		@Override
		protected View createView(final ViewGroup parent)
		{
			View contentView = LayoutInflater.from(context).inflate(com.rentafen.workbench.R.layout.item_gather_house_search_tips, parent, false);
			selectBarTextView = (TextView) contentView.findViewById(com.rentafen.workbench.R.id.item_select_bar_tv);
			return contentView;
		}

		protected void bindPerson(ISearchPerson person)
		{
			String hintStr =person.getName();
			String hint = HouseConstantUtil.highlightLongestMatch(getKeyword(), hintStr);
		    SpannableString hintSp = new SpannableString(hintStr);
	
		    // The span covers only the first exact occurrence of the keyword, found by indexOf.
		    if(!TextUtils.isEmpty(getKeyword()) && hintStr.contains(getKeyword())){
		    	int startIndex = hintStr.indexOf(getKeyword());
		    	int endIndex = startIndex + getKeyword().length ();
		    	hintSp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		    }
		    // The displayed text is the highlightLongestMatch HTML for the keyword and name,
		    // parsed by Html.fromHtml.
		    selectBarTextView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch( getKeyword(), hintStr)));
		    
		}
	}
}

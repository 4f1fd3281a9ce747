/*
 * Adapter for the search-tip list in house registration. Each row shows a community name with the
 * typed keyword highlighted and, when present, the community's address below it. The base adapter
 * gets a new CommunityViewHolder from createViewHolder. createView inflates the row and keeps its
 * two TextViews, and bindData fills them from a CommunityBean using the keyword returned by
 * getKeyword().
 */
package com.rentafen.workbench.module.batrelease.adapter;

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
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;

public class RegSearchTipListAdapter extends AbsSearchTipListAdapter<SecondHouseSiteCommunityListData.CommunityBean> {
    /**
     * This Context is kept for the inner holder, which uses it to inflate rows and to read
     * resources.
     */
    private Context context;

    public RegSearchTipListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<SecondHouseSiteCommunityListData.CommunityBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    /**
     * This is an inner class, not a static one, so it can reach the adapter's context and
     * getKeyword().
     */
    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<SecondHouseSiteCommunityListData.CommunityBean> {
        TextView selectBarText;
        TextView addressText;

        @Override
        protected void bindData(SecondHouseSiteCommunityListData.CommunityBean data) {
            bindCommunity(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            selectBarText = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressText = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(SecondHouseSiteCommunityListData.CommunityBean tips) {
            String communityName = tips.getCommunityName();
            HouseConstantUtil.highlightLongestMatch(getKeyword(), communityName);
            SpannableString string = new SpannableString(communityName);
            if (!TextUtils.isEmpty(getKeyword())) {
                if (communityName.contains(getKeyword())) {
                    int start = communityName.indexOf(getKeyword());
                    int end = start + getKeyword().length();
                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The displayed text is the markup returned by highlightLongestMatch for the keyword
            // and the name, parsed by Html.fromHtml so the highlighted part appears as styled text
            // rather than raw tags.
            selectBarText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getKeyword(), communityName)));
            // Both branches set the visibility explicitly. An empty or null address hides the line
            // with GONE, so it takes no space and never shows text left over from an earlier
            // binding.
            if (!TextUtils.isEmpty(tips.getAddress())) {
                addressText.setVisibility(View.VISIBLE);
                addressText.setText(tips.getAddress());
            } else {
                addressText.setVisibility(View.GONE);
            }
        }
    }
}

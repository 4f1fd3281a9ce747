/*
 * Shows one row per community returned by a community search across several sites. Each row shows
 * a site name from HouseConstantUtil.siteNames followed by the community name, with any matches of
 * the keyword given to setKeyword highlighted. CommunityViewHolder inflates the two text views
 * once and refills them on each bind.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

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
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class SecondHouseCommunityInThreeAdapter extends AbsBaseHolderAdapter<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> {

    private String keyword;
    private Context context;

    public SecondHouseCommunityInThreeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or blank keyword is ignored and the previous keyword stays in place, so highlighting
     * cannot be turned off through this method once a keyword is set.
     */
    public void setKeyword(String keyword) {
        if (keyword != null && !keyword.trim().isEmpty()) {
            this.keyword = keyword;
        }
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView selectBarText;
        TextView siteText;

        @Override
        protected void bindData(Object o) {
            fillData((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) o);
        }

        @Override
        protected View inflateViews(ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_second_house_community_search_in_three_net, viewGroup, false);
            selectBarText = (TextView) view.findViewById(R.id.item_select_bar_tv);
            siteText = (TextView) view.findViewById(R.id.item_site_tv);
            return view;
        }

        protected void fillData(SecondHouseSiteCommunityInThreeNetData.CommunitiesBean data) {
            // getSiteId() is used directly as an index into siteNames, so it must lie between 0
            // and the array length minus one. The name is followed by a full-width colon.
            siteText.setText(HouseConstantUtil.siteNames[data.getSiteId()] + "：");
            String name = data.getCommunityName();
            // highlightAllMatches returns markup that Html.fromHtml turns into styled text for the
            // row; while no keyword has been set, null is passed as the keyword.
            String highLightMessage = HouseConstantUtil.highlightAllMatches(keyword,name);
            SpannableString spannableString = new SpannableString(name);
            if (!TextUtils.isEmpty(keyword)) {
                if (name.contains(keyword)) {
                    int start = name.indexOf(keyword);
                    int end = start + keyword.length();
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            selectBarText.setText(Html.fromHtml(highLightMessage));
        }
    }
}

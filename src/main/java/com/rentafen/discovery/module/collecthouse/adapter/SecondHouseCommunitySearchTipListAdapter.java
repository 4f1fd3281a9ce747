/*
 * Suggestion rows for community search results, each showing the community name with the keyword
 * highlighted and, when there is one, its address. It reuses the item_gather_house_search_tips
 * layout and works like GatherHouseCommunitySearchTipListAdapter. Unlike that adapter, it adds the
 * address line and reads the name without a null fallback.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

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
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;

public class SecondHouseCommunitySearchTipListAdapter extends AbsBaseHolderAdapter<SecondHouseSiteCommunityListData.CommunityBean> {

    private Context context;
    // 用于 加粗关键自
    private String keyword;

    public SecondHouseCommunitySearchTipListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or blank keyword leaves the stored one unchanged; until a non-blank one arrives, the
     * keyword stays null.
     */
    public void setKeyword(String keyword) {
        if (keyword != null && !keyword.trim().isEmpty())
            this.keyword = keyword;
    }

    @Override
    protected BaseViewHolder<SecondHouseSiteCommunityListData.CommunityBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends BaseViewHolder<SecondHouseSiteCommunityListData.CommunityBean> {

        TextView itemSelectBarTv;
        TextView addressTv;

        @Override
        protected void bindData(SecondHouseSiteCommunityListData.CommunityBean data) {
            bindCommunity(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            itemSelectBarTv = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            // The address view is looked up in the same layout the plain suggestion adapter uses.
            addressTv = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(SecondHouseSiteCommunityListData.CommunityBean data) {
            String unHandleResult = data.getCommunityName();
            String result = HouseConstantUtil.highlightLongestMatch(keyword, unHandleResult);

            SpannableString spannableString = new SpannableString(unHandleResult);
            if (!TextUtils.isEmpty(keyword) &&
                    unHandleResult.contains(keyword)) {
                int resultStartIndex = unHandleResult.indexOf(keyword);
                int resultEndIndex = resultStartIndex + keyword.length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor));
                spannableString.setSpan(colorSpan, resultStartIndex, resultEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Html.fromHtml turns the highlighted HTML into styled text for the name.
            itemSelectBarTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(keyword, unHandleResult)));

            // A null or empty address hides the view with GONE, so a reused row does not keep an
            // earlier row's address.
            if (!TextUtils.isEmpty(data.getAddress())) {
                addressTv.setVisibility(View.VISIBLE);
                addressTv.setText(data.getAddress());
            } else {
                addressTv.setVisibility(View.GONE);
            }
        }
    }
}

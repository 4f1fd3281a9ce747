/*
 * Binds community search rows, each showing a site name prefix and the community name. The name is
 * rendered as HTML produced by HouseConstantUtil.highlightLongestMatch for the current keyword.
 * The keyword is set by the result fragment before each load, so rows bound afterwards highlight
 * the latest search.
 */
package com.rentafen.discovery.module.batrelease.adapter;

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
import com.rentafen.android.framework.http.data.SecondHouseSiteCommunityInThreeNetData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;

public class SecondHouseCommunityInThreeAdapter extends AbsBaseHolderAdapter<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> {


    private Context context;
    /**
     * May be null or empty; it is passed to highlightLongestMatch as is.
     */
    private String keyword;

    public SecondHouseCommunityInThreeAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected BaseViewHolder<SecondHouseSiteCommunityInThreeNetData.CommunitiesBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    /**
     * createView inflates the row and caches both text views; bindData receives a raw Object and
     * casts it to the community bean.
     */
    class CommunityViewHolder extends BaseViewHolder {


        TextView nameText;
        TextView siteText;

        @Override
        protected void bindData(Object s) {
            bindItem((SecondHouseSiteCommunityInThreeNetData.CommunitiesBean) s);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_second_house_community_search_in_three_net, parent, false);
            nameText = (TextView) item.findViewById(R.id.item_select_bar_tv);
            siteText = (TextView) item.findViewById(R.id.item_site_tv);
            return item;
        }

        /**
         * getSiteId is used directly as an index into HouseConstantUtil.siteNames, so it must lie
         * within that array's bounds.
         */
        protected void bindItem(SecondHouseSiteCommunityInThreeNetData.CommunitiesBean bean) {
            //展示网名
            siteText.setText(HouseConstantUtil.siteNames[bean.getSiteId()]+"：");
            //展示小区名称 高亮文字
            String allName = bean.getCommunityName();
            HouseConstantUtil.highlightLongestMatch(keyword, allName);
            SpannableString spannableString = new SpannableString(allName);
            if (!TextUtils.isEmpty(keyword) && allName.contains(keyword)) {
                int start = allName.indexOf(keyword);
                int end = start + keyword.length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color
                        .jkjOGColor)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The text shown is the highlighted string parsed with Html.fromHtml, so any markup it
            // returns renders as styling rather than literal text.
            nameText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(keyword, allName)));

        }
    }
}

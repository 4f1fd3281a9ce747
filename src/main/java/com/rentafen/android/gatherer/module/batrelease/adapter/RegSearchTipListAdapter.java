/*
 * Lists community suggestions while the user types a search keyword, one row per community with
 * its name and, when present, its address. Each holder binds a community by showing its name as
 * HTML in which every match of the keyword is highlighted.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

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
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

/**
 * Description: 选择小区提示
 */
public class RegSearchTipListAdapter extends AbsSearchTipListAdapter<SecondHouseSiteCommunityListData.CommunityBean> {

    private Context context;

    /**
     * Kept for inflating row views and for reading the highlight color resource.
     */
    public RegSearchTipListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<SecondHouseSiteCommunityListData.CommunityBean> createViewHolder() {
        return new CommunityItemHolder();
    }

    class CommunityItemHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView selectBarTv;
        TextView addressTv;

        @Override
        protected void bindData(Object o) {
            fillData((SecondHouseSiteCommunityListData.CommunityBean) o);
        }

        @Override
        protected View inflateViews(ViewGroup parentView) {

            View v = LayoutInflater.from(context)
                    .inflate(R.layout.item_gather_house_search_tips, parentView, false);
            selectBarTv = (TextView) v.findViewById(R.id.item_select_bar_tv);
            addressTv = (TextView) v.findViewById(R.id.address_TextView);
            return v;
        }

        /**
         * The name shown in the row comes from highlightAllMatches, which marks every match of the
         * keyword in the community name.
         */
        protected void fillData(final SecondHouseSiteCommunityListData.CommunityBean model) {

            String text = model.getCommunityName();
            String textHighLightHtml = HouseConstantUtil.highlightAllMatches(getKeyword(), text);
            SpannableString spannableText = new SpannableString(text);

            // Only the first occurrence is spanned, from its start index up to but not including
            // start plus keyword length; keyword "ab" in "xaby" covers indices 1 to 3.
            if (!TextUtils.isEmpty(getKeyword()) && text.contains(getKeyword())) {
                int keyStartIndex = text.indexOf(getKeyword());
                int keyEndIndex = keyStartIndex + getKeyword().length();
                spannableText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), keyStartIndex, keyEndIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            selectBarTv.setText(Html.fromHtml(textHighLightHtml));

            // An empty or null address hides the address line, so a reused row does not show the
            // address of an earlier community.
            if (!TextUtils.isEmpty(model.getAddress())) {
                addressTv.setVisibility(View.VISIBLE);
                addressTv.setText(model.getAddress());
            } else {
                addressTv.setVisibility(View.GONE);
            }

        }
    }

}

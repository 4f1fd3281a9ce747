/*
 * Lists search suggestions for combined second-hand and rental house searches. Each row shows only
 * the community name, with the first match of getKeyword colored, using its own layout that has no
 * address view. Items are typed as CompanyHouseCommunityData.ListBean through the generic base
 * adapter.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.workbench.R;

public class CompanySecondAndRentHouseSearchTipAdapter extends AbsSearchTipListAdapter<CompanyHouseCommunityData.ListBean> {

    private Context context;

    public CompanySecondAndRentHouseSearchTipAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each new row gets a holder that reads the adapter's context and the keyword from the base
     * class.
     */
    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanyHouseCommunityData.ListBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<CompanyHouseCommunityData.ListBean> {
        TextView nameTextView;

        @Override
        protected void bindData(CompanyHouseCommunityData.ListBean communityBean) {
            bindCommunity(communityBean);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // This layout differs from the other tip adapters' layout, and only the name view is
            // looked up in it.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_company_second_and_rent_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            return convertView;
        }

        protected void bindCommunity(CompanyHouseCommunityData.ListBean communityBean) {
            String communityName = communityBean.getCommunityName();
            // Null becomes empty text so that building the span and searching the name both stay
            // valid.
            if (communityName == null) {
                communityName = "";
            }

            SpannableString message = new SpannableString(communityName);
            // Highlighting happens only for a non-empty keyword that appears in the name.
            if (!TextUtils.isEmpty(getKeyword())
                    && communityName.contains(getKeyword())) {
                // Only the first match is colored: for "绿地公寓" and the keyword "公寓", the span
                // covers indices 2 to 4.
                int start = communityName.indexOf(getKeyword());
                int end = start + getKeyword().length();
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The displayed name is the spanned text built above, so characters such as < or &
            // in the name are shown as they are.
            nameTextView.setText(message);
        }
    }
}

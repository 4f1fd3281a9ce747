/*
 * Lists community matches for a company house search. The name's first match of the search name is
 * colored, and the address line is shown only when one exists. Unlike the tip adapters, the
 * highlight text comes from getNameAndIdInfo().name in SearchAbsBaseHolderAdapter. That call is
 * made up to four times per bind, so it must return a non-null object.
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

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.workbench.R;

public class CompanySearchAdapter extends SearchAbsBaseHolderAdapter {

    private Context context;

    public CompanySearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter is raw, so the list items must be CompanyHouseCommunityData.ListBean objects or
     * the holder's typed bind fails with a cast error.
     */
    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<CompanyHouseCommunityData.ListBean> {
        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(CompanyHouseCommunityData.ListBean companyHouseCommunity) {
            bindCommunity(companyHouseCommunity);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(CompanyHouseCommunityData.ListBean communityBean) {
            String communityName = communityBean.getCommunityName();
            // Replacing null with empty text keeps SpannableString and contains from receiving
            // null.
            if (communityName == null) {
                communityName = "";
            }

            SpannableString message = new SpannableString(communityName);
            // No span is added when the search name is empty or does not occur in the community
            // name.
            if (!TextUtils.isEmpty(getNameAndIdInfo().name)
                    && communityName.contains(getNameAndIdInfo().name)) {
                // Only the first occurrence counts: for "abcab" and the search name "ab", start is
                // 0 and end is 2, so the later "ab" stays uncolored.
                int start = communityName.indexOf(getNameAndIdInfo().name);
                int end = getNameAndIdInfo().name.length() + start;
                // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted right at the start would take the
                // color, while text inserted at the end would not.
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The displayed name is the spanned text built above, so characters such as < or &
            // in the name are shown as they are.
            nameTextView.setText(message);

            // Both branches set visibility so that a reused row showing an address is hidden again
            // when the new item has none.
            if (!TextUtils.isEmpty(communityBean.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(communityBean.getAddress());

            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

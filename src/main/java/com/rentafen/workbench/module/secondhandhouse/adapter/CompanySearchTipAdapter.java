/*
 * Gives the typed list of search suggestions for company house communities. Each suggestion shows
 * its name with the first match of getKeyword colored, and an address line only when the address
 * is non-empty. The generic parameter ties the list items to CompanyHouseCommunityData.ListBean,
 * so the holder's bind gets the right type without a cast. The holder is an inner class and takes
 * its context from the adapter.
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

public class CompanySearchTipAdapter extends AbsSearchTipListAdapter<CompanyHouseCommunityData.ListBean> {

    private Context context;

    /**
     * Used by the holder to inflate rows and to resolve the highlight color.
     */
    public CompanySearchTipAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanyHouseCommunityData.ListBean> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<CompanyHouseCommunityData.ListBean> {
        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(CompanyHouseCommunityData.ListBean communityBean) {
            bindCommunity(communityBean);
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
            // A null name is shown as empty text, and nothing is highlighted for it.
            if (communityName == null) {
                communityName = "";
            }

            SpannableString message = new SpannableString(communityName);
            // An empty keyword skips highlighting; the contains check also guarantees that indexOf
            // will find a match.
            if (!TextUtils.isEmpty(getKeyword())
                    && communityName.contains(getKeyword())) {
                // The first occurrence wins; for "东方小区" and the keyword "小区", start is 2 and end
                // is 4.
                int start = communityName.indexOf(getKeyword());
                int end = start + getKeyword().length();
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The displayed name is the spanned text built above, so characters such as < or &
            // in the name are shown as they are.
            nameTextView.setText(message);

            // Rows are reused, so the line is shown again for a present address and hidden for a
            // null or empty one.
            if (!TextUtils.isEmpty(communityBean.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(communityBean.getAddress());

            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

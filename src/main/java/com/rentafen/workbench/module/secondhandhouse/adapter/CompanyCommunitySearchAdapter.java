/*
 * Shows registered-community search suggestions. Each row displays the community name with the
 * first match of the current keyword colored, plus the address when there is one. The keyword
 * comes from getKeyword in AbsSearchTipListAdapter. The holder is an inner class, so it uses the
 * adapter's context for inflating and for the highlight color.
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
import com.rentafen.android.framework.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.workbench.R;

public class CompanyCommunitySearchAdapter extends AbsSearchTipListAdapter {

    private Context context;

    public CompanyCommunitySearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter and holder are raw here, so the items must be
     * CompanyRegisterCommunityData.CommunityBean objects or the bind call fails with a cast error.
     */
    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<CompanyRegisterCommunityData.CommunityBean> {
        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(CompanyRegisterCommunityData.CommunityBean communityBean) {
            bindCommunity(communityBean);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(CompanyRegisterCommunityData.CommunityBean communityBean) {
            String communityName = communityBean.getCommunityName();
            // A null name becomes empty text, so the span and the contains check never receive
            // null.
            if (communityName == null) {
                communityName = "";
            }

            SpannableString message = new SpannableString(communityName);
            // The contains test ensures that indexOf below cannot return -1.
            if (!TextUtils.isEmpty(getKeyword())
                    && communityName.contains(getKeyword())) {
                // Only the first match is colored: for the name "阳光花园" and the keyword "花园", start
                // is 2 and end is 4.
                int start = communityName.indexOf(getKeyword());
                int end = start + getKeyword().length();
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The displayed name is the spanned text built above, so characters such as < or &
            // in the name are shown as they are.
            nameTextView.setText(message);

            // Visibility is set in both branches because rows are reused; a null or empty address
            // hides the line.
            if (!TextUtils.isEmpty(communityBean.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(communityBean.getAddress());

            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

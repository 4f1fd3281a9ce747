/*
 * Feeds a search-tip list with community rows. The base adapter asks createViewHolder for a
 * holder, the holder inflates its row once in inflateViews, and bindData then fills it for each
 * CommunityBean. The first match of the current keyword in the community name is colored, and the
 * address line is shown only when there is one.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

import android.content.Context;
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
import com.rentafen.android.gatherer.http.data.CompanyRegisterCommunityData;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;

public class CompanyCommunitySearchAdapter extends AbsSearchTipListAdapter {
    /**
     * Set once in the constructor and used to inflate rows and to resolve the highlight color.
     */
    private Context context;

    public CompanyCommunitySearchAdapter(Context context) {
        //设置上下文
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder createViewHolder() {
        return new CommunitySearchViewHolder();
    }

    class CommunitySearchViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(Object data) {
            // Every item in this adapter must be a CommunityBean; any other type throws
            // ClassCastException here.
            CompanyRegisterCommunityData.CommunityBean emumData = (CompanyRegisterCommunityData.CommunityBean) data;
            bindCommunity(emumData);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            // attachToRoot is false, so the row gets the parent's layout params while the list
            // attaches the view itself. The two view fields are set here, so this must run before
            // bindCommunity.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(CompanyRegisterCommunityData.CommunityBean itemData) {
            String realName = itemData.getCommunityName();
            // A missing name is treated as empty, so contains() and the spannable below never
            // receive null.
            realName = realName == null ? "" : realName;
            SpannableString spannableString = new SpannableString(realName);
            // Matching is case-sensitive and only the first occurrence is colored: for the name
            // "Park Park" and the keyword "Park", indexOf gives 0 and the span covers 0 to 4.
            if (!TextUtils.isEmpty(getKeyword()) && realName.contains(getKeyword())) {
                int colorStart = realName.indexOf(getKeyword());
                int colorEnd = colorStart + getKeyword().length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), colorStart, colorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The spanned name is shown as it is, so characters such as < or & are not read as
            // markup.
            nameTextView.setText(spannableString);
            // Both branches set visibility, so a reused row that showed an address before does not
            // keep it when this item has none.
            if(!TextUtils.isEmpty(itemData.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(itemData.getAddress());
            } else {
                addressTextView.setVisibility(View.GONE);
            }

        }
    }
}

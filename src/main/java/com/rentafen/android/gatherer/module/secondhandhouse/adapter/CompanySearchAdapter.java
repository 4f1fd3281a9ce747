/*
 * Lists community results for a search. createViewHolder supplies a holder that inflates a
 * two-line row once and, in bindData, fills it from a CompanyHouseCommunityData.ListBean. The
 * keyword comes from the SearchAbsBaseHolderAdapter base through getmKeyword, and its first match
 * in the name is tinted; the address line collapses when empty.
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
import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.rentafen.android.gatherer.module.base.search.adapter.SearchAbsBaseHolderAdapter;

public class CompanySearchAdapter extends SearchAbsBaseHolderAdapter {
    /**
     * Context given at construction, used for the inflater and the highlight color resource.
     */
    private Context     context;

    public CompanySearchAdapter(Context context) {
        //设置上下文
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder createViewHolder() {
        return new SearchViewHolder();
    }

    class SearchViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView        nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(Object data) {
            // Items must be ListBean instances, or the cast throws ClassCastException.
            CompanyHouseCommunityData.ListBean emumData = (CompanyHouseCommunityData.ListBean) data;
            bindCommunity(emumData);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            // Stores nameTextView and addressTextView for later binding; passing false leaves
            // attaching the row to the list.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(CompanyHouseCommunityData.ListBean itemData) {
            String realName = itemData.getCommunityName();
            // A missing name becomes empty, so contains() and the spannable never get null.
            realName = realName == null ? "" : realName;
            SpannableString spannableString = new SpannableString(realName);
            // An empty keyword leaves the name plain. Otherwise only the first, case-sensitive
            // match is tinted: keyword "Hill" in "Oak Hill" gives colorStart 4 and colorEnd 8.
            if (!TextUtils.isEmpty(getmKeyword()) && realName.contains(getmKeyword())) {
                int colorStart = realName.indexOf(getmKeyword());
                int colorEnd = colorStart + getmKeyword().length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), colorStart, colorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The spanned name is shown as it is, so characters such as < or & are not read as
            // markup.
            nameTextView.setText(spannableString);
            // GONE rather than INVISIBLE removes the space of the address line entirely, and
            // setting VISIBLE again matters when a row is reused.
            if(!TextUtils.isEmpty(itemData.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(itemData.getAddress());
            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

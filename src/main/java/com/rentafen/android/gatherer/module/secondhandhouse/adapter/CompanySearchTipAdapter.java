/*
 * Binds CompanyHouseCommunityData.ListBean rows for a search-tip list, taking the keyword from
 * getKeyword in AbsSearchTipListAdapter. Each holder inflates its row once, then bindCommunity
 * colors the first keyword match in the community name and shows the address only when it is
 * non-empty.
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
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;

public class CompanySearchTipAdapter extends AbsSearchTipListAdapter<CompanyHouseCommunityData.ListBean> {
    /**
     * Used by each holder for inflation and for looking up the highlight color.
     */
    private Context context;

    public CompanySearchTipAdapter(Context context) {
        //设置上下文
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<CompanyHouseCommunityData.ListBean> createViewHolder() {
        return new SearchTipViewHolder();
    }

    class SearchTipViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(Object data) {
            // bindData receives a plain Object, so anything other than a ListBean fails with
            // ClassCastException.
            CompanyHouseCommunityData.ListBean emumData = (CompanyHouseCommunityData.ListBean) data;
            bindCommunity(emumData);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            // The row is not attached here (false); the lookups store the two TextViews that
            // bindCommunity writes to.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) convertView.findViewById(R.id.address_TextView);
            return convertView;
        }

        protected void bindCommunity(CompanyHouseCommunityData.ListBean itemData) {
            String realName = itemData.getCommunityName();
            // Null becomes empty, so the contains() check and the SpannableString below never see
            // null.
            realName = realName == null ? "" : realName;
            SpannableString spannableString = new SpannableString(realName);
            if (!TextUtils.isEmpty(getKeyword()) && realName.contains(getKeyword())) {
                int colorStart = realName.indexOf(getKeyword());
                // The span ends just past the match: keyword "ab" found at index 3 gives colorEnd
                // 5. Only this first match is colored.
                int colorEnd = colorStart + getKeyword().length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), colorStart, colorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The spanned name is shown as it is, so characters such as < or & are not read as
            // markup.
            nameTextView.setText(spannableString);
            // Visibility is set on both paths, so a reused row never carries over another item's
            // address state.
            if(!TextUtils.isEmpty(itemData.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(itemData.getAddress());
            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

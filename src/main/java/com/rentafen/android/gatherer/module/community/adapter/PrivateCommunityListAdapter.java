/*
 * Binds private community search results into rows showing the community name and, when present,
 * its address. The name is null-guarded, then passed with the current search keyword to
 * highlightAllMatches and parsed as HTML. The address line is hidden when the address is empty.
 * createViewHolder supplies a new holder whose inflateViews caches both text views before bindData
 * is called.
 */
package com.rentafen.android.gatherer.module.community.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.community.model.http.PrivateCommunityListItem;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class PrivateCommunityListAdapter extends AbsSearchTipListAdapter<PrivateCommunityListItem> {

    /**
     * Used both to inflate rows and to look up the highlight colour.
     */
    private Context context;

    public PrivateCommunityListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseHolder<PrivateCommunityListItem> createViewHolder() {
        return new PrivateCommunityViewHolder();
    }

    class PrivateCommunityViewHolder extends AbsBaseHolderAdapter.BaseHolder<PrivateCommunityListItem> {


        TextView nameTextView;
        TextView addressTextView;

        @Override
        protected void bindData(PrivateCommunityListItem data) {
            bindCommunity(data);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            // Reuses the search-tip row layout, so the ids looked up below must exist in it.
            View v = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) v.findViewById(R.id.item_select_bar_tv);
            addressTextView = (TextView) v.findViewById(R.id.address_TextView);
            return v;
        }

        protected void bindCommunity(PrivateCommunityListItem community) {
            String name = community.getCommunityName();
            // Maps a null name to "" so the keyword checks and highlightAllMatches never receive
            // null.
            name = name == null ? "" : name;
            SpannableString message = new SpannableString(name);
            if (!TextUtils.isEmpty(getKeyword()) && name.contains(getKeyword())) {
                int startIndex = name.indexOf(getKeyword());
                int endIndex = startIndex + getKeyword().length();
                message.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), startIndex,
                        endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // The displayed text is the HTML returned by highlightAllMatches for the current
            // keyword and name.
            nameTextView.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getKeyword(), name)));

            // A null or empty address hides the line with GONE so the row collapses. VISIBLE is
            // set again for non-empty addresses because rows are recycled.
            if (!TextUtils.isEmpty(community.getAddress())) {
                addressTextView.setVisibility(View.VISIBLE);
                addressTextView.setText(community.getAddress());
            } else {
                addressTextView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Shows community search-tip rows made of a name and an optional address. The base adapter gets a
 * holder from createViewHolder, inflates it once through createView, then binds each item through
 * bindData and bindItem. The name is rendered as HTML with its longest match against the search
 * keyword highlighted, and the address line is hidden when it is empty.
 */
package com.rentafen.workbench.module.community.adapter;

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
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.model.http.PrivateCommunityListItem;

public class PrivateCommunityListAdapter extends AbsSearchTipListAdapter<PrivateCommunityListItem> {
    /**
     * Used to inflate rows and to read the highlight color.
     */
    private Context context;

    public PrivateCommunityListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<PrivateCommunityListItem> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        TextView titleView;
        TextView addressView;

        @Override
        protected void bindData(Object data) {
            bindItem((PrivateCommunityListItem) data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);

            titleView = (TextView) itemView.findViewById(R.id.item_select_bar_tv);
            addressView = (TextView) itemView.findViewById(R.id.address_TextView);

            return itemView;
        }

        protected void bindItem(PrivateCommunityListItem itemData) {
            String tit = itemData.getCommunityName();
            // A null name becomes empty so the string calls and the highlight step always receive
            // text.
            if (tit == null) {
                tit = "";
            }
            SpannableString s = new SpannableString(tit);
            if (!TextUtils.isEmpty(getKeyword()) && tit.contains(getKeyword())) {
                int start = tit.indexOf(getKeyword());
                int end = start + getKeyword().length();
                s.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // Unlike the square list, the full name is highlighted without first being
            // abbreviated.
            titleView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getKeyword(),
                    tit)));
            // The address shows only when it is non-empty. Visibility is set in both cases because
            // holders are reused across items.
            if (!TextUtils.isEmpty(itemData.getAddress())) {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(itemData.getAddress());
            } else {
                addressView.setVisibility(View.GONE);
            }
        }
    }
}

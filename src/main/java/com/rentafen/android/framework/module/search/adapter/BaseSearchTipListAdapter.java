/*
 * Binds community search suggestions into list rows. Each row shows the community name, rendered
 * from HTML built around the current keyword, and shows the address only when there is one.
 * createViewHolder hands out a holder that inflates the row layout once and reuses its two
 * TextViews for every later bindData call.
 */
package com.rentafen.android.framework.module.search.adapter;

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

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.GatherHouseCommunityData;
import com.rentafen.android.framework.utils.HouseConstantUtil;

public class BaseSearchTipListAdapter extends AbsSearchTipListAdapter<GatherHouseCommunityData> {

    private Context context;

    public BaseSearchTipListAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<GatherHouseCommunityData> createViewHolder() {
        return new CommunityViewHolder();
    }

    /**
     * An inner class, so the holder can reach the adapter's context and getKeyword.
     */
    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<GatherHouseCommunityData> {
        TextView commNameView;
        TextView addressView;

        /**
         * Routes the base holder's setData to bindData, which is the single binding path.
         */
        protected void setData(GatherHouseCommunityData data) {
            bindData(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // Inflated with attachToRoot false so that the list, not the inflater, adds the row to
            // its parent.
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_gather_house_search_tips, parent, false);
            commNameView = (TextView) view.findViewById(R.id.item_select_bar_tv);
            addressView = (TextView) view.findViewById(R.id.address_TextView);
            return view;
        }

        protected void bindData(GatherHouseCommunityData item) {

            String name = item.getCommName();
            // A null name becomes "" so that the contains and indexOf calls below cannot throw.
            if (name == null) {
                name = "";
            }

            SpannableString tmpName = new SpannableString(name);

            // Colours only the first occurrence of the keyword. For the name "Sunrise Garden" and
            // the keyword "Garden", start is 8 and end is 14.
            if (!TextUtils.isEmpty(getKeyword()) && name.contains(getKeyword())) {
                int start = name.indexOf(getKeyword());
                int end = start + getKeyword().length();
                tmpName.setSpan(
                        new ForegroundColorSpan(
                                context.getResources().getColor(
                                        R.color.jkjOGColor)), start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The shown text is the HTML returned by highlightLongestMatch, parsed by Html.fromHtml.
            commNameView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getKeyword(), name)));

            // An empty or null address hides the view with GONE so the row collapses. Visibility
            // is set on every bind, so a reused holder never keeps the previous row's state.
            if (!TextUtils.isEmpty(item.getAddress())) {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(item.getAddress());

            } else {
                addressView.setVisibility(View.GONE);
            }
        }
    }
}

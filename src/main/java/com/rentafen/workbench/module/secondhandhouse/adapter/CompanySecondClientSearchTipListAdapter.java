/*
 * Supplies the suggestion rows shown while searching company customers. Each row inflates a layout
 * with one text view. The row shows the customer name with the current keyword marked by
 * HouseConstantUtil.highlightLongestMatch and rendered through Html.fromHtml.
 */
package com.rentafen.workbench.module.secondhandhouse.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyWorkSearchCustomerListItem;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;

public class CompanySecondClientSearchTipListAdapter extends AbsSearchTipListAdapter<CompanyWorkSearchCustomerListItem> {

    /**
     * Context passed in at construction; it is used to inflate rows and to read resources.
     */
    private Context context;

    public CompanySecondClientSearchTipListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<CompanyWorkSearchCustomerListItem> createViewHolder() {
        return new CommunityViewHolder();
    }

    /**
     * Declared with the raw BaseViewHolder type, so onBindData receives an Object and casts it to
     * the customer search item.
     */
    class CommunityViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        TextView tipText;

        @Override
        protected void onBindData(Object item) {
            bindSearchTip((CompanyWorkSearchCustomerListItem) item);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // Inflates without attaching to the parent; the parent list adds the view itself. The
            // text view is cached so each bind avoids another lookup.
            View view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            tipText = view.findViewById(R.id.item_select_bar_tv);
            return view;
        }

        /**
         * Reads the keyword from the adapter on every bind, so a changed keyword takes effect when
         * rows are rebound.
         */
        protected void bindSearchTip(CompanyWorkSearchCustomerListItem item) {
            String name = item.getName();
            HouseConstantUtil.highlightLongestMatch(getKeyword(), name);

            SpannableString spannable = new SpannableString(name);
            if (!TextUtils.isEmpty(getKeyword()) && name.contains(getKeyword())) {
                int startIndex = name.indexOf(getKeyword());
                int endIndex = startIndex + getKeyword().length();
                spannable.setSpan(
                        new ForegroundColorSpan(
                                context.getResources().getColor(R.color.jkjOGColor)),
                        startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // The name is marked against the keyword and rendered as HTML into the tip text.
            tipText.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getKeyword(), name)));
        }
    }
}

/*
 * Shows customer search tips, where each row holds only the customer name. bindItem passes the
 * name and the current keyword through highlightAllMatches and renders the result with
 * Html.fromHtml. Rows are inflated once in inflateViews and filled in bindData for each
 * CompanyWorkSearchCustomerListItem.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.adapter;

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
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.data.CompanyWorkSearchCustomerListItem;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class CompanySecondClientSearchTipListAdapter extends AbsSearchTipListAdapter<CompanyWorkSearchCustomerListItem> {

    /**
     * Context from the constructor, used by the holder to inflate rows.
     */
    private Context context;

    public CompanySecondClientSearchTipListAdapter(Context context) {
        //设置上下文
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.ViewHolder<CompanyWorkSearchCustomerListItem> createViewHolder() {
        return new SecondClientSearchTipViewHolder();
    }

    class SecondClientSearchTipViewHolder extends AbsBaseHolderAdapter.ViewHolder {

        /**
         * Only the name view is used; no address line is bound for customers.
         */
        TextView nameTextView;

        @Override
        protected View inflateViews(ViewGroup parent) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_gather_house_search_tips, parent, false);
            nameTextView = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            return convertView;
        }

        @Override
        protected void bindData(Object data) {
            // Items must be CompanyWorkSearchCustomerListItem, or the cast throws
            // ClassCastException.
            CompanyWorkSearchCustomerListItem item = (CompanyWorkSearchCustomerListItem) data;
            bindItem(item);
        }

        protected void bindItem(
                CompanyWorkSearchCustomerListItem item) {
            // The name is used with no null check, so getName() must return a non-null string
            // here.
            String realName = item.getName();
            String keyword = HouseConstantUtil.highlightAllMatches(getKeyword(), realName);
            SpannableString spannableString = new SpannableString(realName);
            if (!TextUtils.isEmpty(getKeyword()) && realName.contains(getKeyword())) {
                int colorStart = realName.indexOf(getKeyword());
                int colorEnd = colorStart + getKeyword().length();
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor)), colorStart, colorEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            // realName is replaced by the marked-up text and then parsed by Html.fromHtml, so the
            // tags from highlightAllMatches and any markup characters in the name are read as
            // HTML.
            realName = HouseConstantUtil.highlightAllMatches(getKeyword(), realName);
            nameTextView.setText(Html.fromHtml(realName));

        }
    }

}

/*
 * Feeds community suggestions for a search box into list rows. Each row shows a community name
 * marked up with the current keyword through HouseConstantUtil.highlightKeyword and rendered as
 * HTML, plus an address line that is hidden when empty. The caller sets the keyword with
 * setKeyword, and holders read the outer field on every bind, so a new keyword appears on rows
 * bound after it is set.
 */
package com.rentafen.android.gatherer.module.batrelease.adapter;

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
import com.rentafen.android.gatherer.http.data.SecondHouseSiteCommunityListData;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class SecondHouseCommunitySearchTipListAdapter extends AbsBaseHolderAdapter<SecondHouseSiteCommunityListData.CommunityBean> {

    private Context context;
    /**
     * Holds the last non-blank keyword passed in. It stays null until one is set, and every holder
     * reads it during binding.
     */
    private String keyword;

    public SecondHouseCommunitySearchTipListAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword){
        // A null or blank argument is ignored, so clearing the search text leaves the previous
        // keyword in effect.
        if(keyword!=null&&!keyword.trim().isEmpty()){
            this.keyword = keyword;
        }
    }

    @Override
    protected ViewHolder<SecondHouseSiteCommunityListData.CommunityBean> createViewHolder() {
        return new CommunityTipHolder();
    }

    class CommunityTipHolder extends ViewHolder<SecondHouseSiteCommunityListData.CommunityBean> {
        TextView nameView;
        TextView addressView;

        @Override
        protected void bindData(SecondHouseSiteCommunityListData.CommunityBean data) {

            fillCommunity(data);
        }

        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_gather_house_search_tips  ,parent,false);
            nameView = (TextView)view.findViewById(R.id.item_select_bar_tv);
            addressView = (TextView)view.findViewById(R.id.address_TextView);
            return view;
        }

        protected void fillCommunity(final SecondHouseSiteCommunityListData.CommunityBean data){
            String name = data.getCommunityName();
            HouseConstantUtil.highlightKeyword(keyword,name);
            SpannableString highlightStr = new SpannableString(name);
            // Only the first occurrence gets a span. For the name "Green Park" and the keyword
            // "Park", indexOf gives 6, so the span covers 6 to 10.
            if (!TextUtils.isEmpty(keyword)){
                if (name.contains(keyword)){
                    int startIndex = name.indexOf(keyword);
                    int endIndex = startIndex + keyword.length();

                    highlightStr.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.jkjOGColor)),
                            startIndex,
                            endIndex,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // The text shown is the markup returned by highlightKeyword, parsed by Html.fromHtml.
            nameView.setText(Html.fromHtml(HouseConstantUtil.highlightKeyword(keyword,name)));
            // Visibility is set on both branches because holders are reused. A row that once
            // showed an address must hide it for a community that has none.
            if (! TextUtils.isEmpty(data.getAddress())){
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(data.getAddress());
            }else{
                addressView.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Supplies search suggestion rows of community names, each shown in item_gather_house_search_tips
 * with the typed keyword highlighted. setKeyword stores the latest non-blank keyword. Each bind
 * passes that keyword and the name to HouseConstantUtil.highlightLongestMatch, and the HTML it
 * returns is rendered through Html.fromHtml.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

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
import com.rentafen.android.framework.http.data.GatherHouseCommunityData;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;

public class GatherHouseCommunitySearchTipListAdapter extends AbsBaseHolderAdapter<GatherHouseCommunityData> {

    private Context context;
    // 用于 加粗关键自
    private String keyword;

    public GatherHouseCommunitySearchTipListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or blank input is ignored and the previous keyword is kept: after "abc" and then "  ",
     * the keyword stays "abc". Before any accepted call it is null.
     */
    public void setKeyword(String keyword) {
        if (keyword != null &&
                !keyword.trim().isEmpty())
            this.keyword = keyword;
    }

    @Override
    protected BaseViewHolder<GatherHouseCommunityData> createViewHolder() {
        return new CommunityViewHolder();
    }

    class CommunityViewHolder extends BaseViewHolder<GatherHouseCommunityData> {

        TextView itemSelectBarTv;

        @Override
        protected void bindData(GatherHouseCommunityData data) {
            bindCommunity(data);
        }

        @Override
        protected View createView(ViewGroup parent) {
            View convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_gather_house_search_tips, parent, false);
            itemSelectBarTv = (TextView) convertView.findViewById(R.id.item_select_bar_tv);
            return convertView;
        }

        protected void bindCommunity(GatherHouseCommunityData data) {
            String result = data.getCommName();
            // A null name becomes empty so the string calls below have a value to work on.
            if (result == null) {
                result = "";
            }
            SpannableString spannableString = new SpannableString(result);
            if (!TextUtils.isEmpty(keyword) &&
                    result.contains(keyword)) {
                int resultStartIndex = result.indexOf(keyword);
                int resultEndIndex = resultStartIndex + keyword.length();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.jkjOGColor));
                spannableString.setSpan(colorSpan, resultStartIndex, resultEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            // The shown text is parsed from the HTML string, so markup in that string becomes
            // styling on the row.
            itemSelectBarTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(keyword, result)));
        }
    }
}

/*
 * Fills one list row per community square item: cover image, name, district and block, average
 * price, rent and resale counts, and price change. In search mode the name is truncated and
 * keyword matches are highlighted through HTML; otherwise it is shown plain. The base adapter gets
 * a new InnerViewHolder from createViewHolder. That holder's inflateViews caches the views that
 * bindData later fills. Binding also writes normalised counts back into the item. The change ratio
 * becomes a percentage with an up or down icon and colour, or a placeholder text when it is zero
 * or absent.
 */
package com.rentafen.android.gatherer.module.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.config.ImageSizes;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareListItem;
import com.rentafen.android.gatherer.module.community.view.CommunitySquareRegisterController;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommunitySquareListAdapter extends AbsSearchTipListAdapter<CommunitySquareListItem> {

    /**
     * Inner holders read this field when they inflate and bind, so setContext affects only rows
     * inflated or bound after the call.
     */
    private Context context;
    public CommunitySquareListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseHolder createViewHolder() {
        return new InnerViewHolder();
    }

    public class InnerViewHolder extends BaseHolder<CommunitySquareListItem> {
        protected SimpleDraweeView house_imageView;

        protected TextView title_textView;

        protected TextView addr_textView;

        protected TextView price_textView;

        protected TextView
                descSecond_textView;

        protected TextView descRent_textView;

        protected TextView changeRatio_textView;


        @Override
        protected View inflateViews(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_community_square_list, parent, false);
            house_imageView = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            title_textView = (TextView) view.findViewById(R.id.title_textView);
            addr_textView = (TextView) view.findViewById(R.id.addr_textView);
            price_textView = (TextView) view.findViewById(R.id.price_textView);
            descSecond_textView = (TextView) view.findViewById(R.id.descSecond_textView);
            descRent_textView = (TextView) view.findViewById(R.id.descRent_textView);
            changeRatio_textView = (TextView) view.findViewById(R.id.changeRatio_textView);
            return view;
        }

        @Override
        protected void bindData(CommunitySquareListItem data) {
            // The cover URL is first rewritten to the "480x320n" size variant, then decoded at
            // LIST_IMAGE_SIZE in both dimensions.
            Uri uri = Uri.parse(ImageUrlUtil.getSizedUrl(data.getCover(), "480x320n"));
            FrescoUtil.showImage(house_imageView, uri, ImageSizes.LIST_IMAGE_SIZE, ImageSizes.LIST_IMAGE_SIZE);
            // isSearchAdapter and getKeyword come from AbsSearchTipListAdapter.
            if (!isSearchAdapter()) {
                title_textView.setText(data.getCommunityName());
            } else {
                // The name is truncated before highlighting and the result is parsed as HTML, so
                // only matches inside the truncated text are marked.
                title_textView.setText(Html.fromHtml(HouseConstantUtil.highlightAllMatches(getKeyword(), HouseConstantUtil.truncateTo14
                        (data.getCommunityName()))));
            }
            // String concatenation turns a null district or block into the text "null".
            addr_textView.setText(data.getDistrictName() + " " + data.getBlockName());
            String averagePrice = data.getAveragePrice();
            // A null or empty price shows "暂无均价" (no average price) in jkjH3GYColor. Otherwise the
            // unit is appended, for example "35000" with unit "/m²" gives "35000/m²".
            if (TextUtils.isEmpty(averagePrice)) {
                averagePrice = "暂无均价";
                price_textView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
            } else {
                price_textView.setTextColor(getContext().getResources().getColor(R.color.jkjOGColor));
                averagePrice = averagePrice + data.getAveragePriceUnit();
            }
            price_textView.setText(averagePrice);
            // The counts are normalised by checkNumDefault and stored back, so binding changes the
            // item itself.
            data.setRentHouseNum(CommunitySquareRegisterController.checkNumDefault(data.getRentHouseNum()));
            data.setResoldHouseNum(CommunitySquareRegisterController.checkNumDefault(data.getResoldHouseNum()));
            // "租：" labels the rent count and "售：" the resale count; orZero supplies the fallback
            // when a count is absent.
            descRent_textView.setText("租：" + HouseConstantUtil.orZero(data.getRentHouseNum()));
            descSecond_textView.setText("售：" + HouseConstantUtil.orZero(data.getResoldHouseNum()));

            String priceChangeStr;
            String ringGrowth = data.getRingGrowth();
            if (!TextUtils.isEmpty(ringGrowth)) {
                // ringGrowth is parsed, scaled by 100 and passed back through roundTo2Decimals as
                // a string. For example "0.05" becomes 5.0, which takes the positive branch.
                float preRegisterPrice = HouseConstantUtil.roundTo2Decimals(100 * HouseConstantUtil.parseFloatSafe(ringGrowth) + "");
                // Both the positive and negative branches show the absolute value, so the sign
                // comes only from the icon and colour. For example -3.5 shows "3.5%" with
                // icon_page_xj in item_green_h1.
                if (preRegisterPrice > 0) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_page_ss);
                    // setCompoundDrawables draws using the drawable's bounds, so without setBounds
                    // the icon would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeRatio_textView.setCompoundDrawables(drawable, null, null, null);
                    changeRatio_textView.setTextColor(getContext().getResources().getColor(R.color.item_red_h1));
                    priceChangeStr = Math.abs(preRegisterPrice) + "%";
                } else if (preRegisterPrice < 0) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_page_xj);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeRatio_textView.setCompoundDrawables(drawable, null, null, null);
                    changeRatio_textView.setTextColor(getContext().getResources().getColor(R.color.item_green_h1));
                    priceChangeStr = Math.abs(preRegisterPrice) + "%";
                } else {
                    changeRatio_textView.setCompoundDrawables(null, null, null, null);
                    changeRatio_textView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                    priceChangeStr = "持平";
                }
            } else {
                // A missing growth value shows "暂无" (none) and likewise clears the icon and colour
                // left by a previous item.
                changeRatio_textView.setCompoundDrawables(null, null, null, null);
                changeRatio_textView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                priceChangeStr = "暂无";
            }
            changeRatio_textView.setText(priceChangeStr);
        }
    }
}

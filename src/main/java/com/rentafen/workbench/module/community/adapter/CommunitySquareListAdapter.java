/*
 * Renders community square rows: cover image, name, district and block, average price, rent and
 * resale counts, and a change ratio with a direction icon. The framework base class gets a holder
 * from createViewHolder, calls createView once to inflate and look up views, then calls bindData
 * for each item, which casts the item and fills the views in bindItem. When the base adapter is in
 * tip mode, the name is abbreviated and the search keyword is highlighted. Every branch sets text,
 * color and icon, so a reused row keeps nothing from a previous item.
 */
package com.rentafen.workbench.module.community.adapter;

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
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.community.model.http.CommunitySquareListItem;
import com.rentafen.workbench.module.community.view.CommunitySquareRegisterController;
import com.facebook.drawee.view.SimpleDraweeView;

public class CommunitySquareListAdapter extends AbsSearchTipListAdapter<CommunitySquareListItem> {

    /**
     * Context supplied at construction, used to inflate rows and to read colors and drawables.
     */
    private Context context;

    public CommunitySquareListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder createViewHolder() {
        return new InnerViewHolder();
    }

    /**
     * Keeps view references found once in createView; bindItem depends on createView having run
     * for this holder.
     */
    public class InnerViewHolder extends AbsBaseHolderAdapter.BaseViewHolder {

        protected SimpleDraweeView houseImageView; // 图片
        protected TextView titleView; // 标题
        protected TextView addressView; // 地址
        protected TextView priceView; // 房价
        protected TextView secondDescView; // 二手房数量
        protected TextView rentDescView; // 出租房数量
        protected TextView changeRatioView; // 房价环比

        @Override
        protected void bindData(Object itemData) {
            bindItem((CommunitySquareListItem) itemData);
        }

        @Override
        protected View createView(ViewGroup root) {

            View convertView = LayoutInflater.from(context).inflate(R.layout.item_community_square_list, root, false);
            houseImageView = (SimpleDraweeView) convertView.findViewById(R.id.house_imageView);
            titleView = (TextView) convertView.findViewById(R.id.title_textView);
            addressView = (TextView) convertView.findViewById(R.id.addr_textView);
            priceView = (TextView) convertView.findViewById(R.id.price_textView);
            secondDescView = (TextView) convertView.findViewById(R.id.descSecond_textView);
            rentDescView = (TextView) convertView.findViewById(R.id.descRent_textView);
            changeRatioView = (TextView) convertView.findViewById(R.id.changeRatio_textView);

            return convertView;
        }

        protected void bindItem(CommunitySquareListItem item) {

            // The cover URL is rewritten with the size tag "480x320n" before parsing, then
            // displayed resized to the list image size in both dimensions.
            Uri uri = Uri.parse(CommonUtils.resizeImageUrl(item.getCover(), "480x320n"));
            FrescoUtil.displayResizedImage(houseImageView, uri, FrescoSize.LIST_IMAGE, FrescoSize.LIST_IMAGE);

            // Outside tip mode the plain name is shown. In tip mode the name is first abbreviated,
            // then its longest match with the keyword is marked up in HTML, which Html.fromHtml
            // turns into styled text.
            if (!isShowTip()) {
                titleView.setText(item.getCommunityName());
            } else {
                titleView.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getKeyword(), HouseConstantUtil.abbreviateTo14(item.getCommunityName()))));
            }
            addressView.setText(item.getDistrictName() + " " + item.getBlockName());

            // An empty or null price shows a grey placeholder. Otherwise the price and its unit
            // are joined with no separator.
            if (TextUtils.isEmpty(item.getAveragePrice())) {
                priceView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                priceView.setText("暂无均价");
            } else {
                priceView.setTextColor(getContext().getResources().getColor(R.color.jkjOGColor));
                priceView.setText(item.getAveragePrice() + item.getAveragePriceUnit());
            }
            // nonNegativeOrEmpty 的结果会写回 item 本身，同一个 item 每次重新绑定都会再格式化一遍，所以格式化必须能接受自己的输出。
            item.setRentHouseNum(CommunitySquareRegisterController.nonNegativeOrEmpty(item.getRentHouseNum()));
            item.setResoldHouseNum(CommunitySquareRegisterController.nonNegativeOrEmpty(item.getResoldHouseNum()));
            // Display goes through emptyToZero, while the item keeps the nonNegativeOrEmpty form
            // written just above.
            rentDescView.setText("租：" + HouseConstantUtil.emptyToZero(item.getRentHouseNum()));
            secondDescView.setText("售：" + HouseConstantUtil.emptyToZero(item.getResoldHouseNum()));

            String changeRatio = item.getRingGrowth();

            // The growth string is parsed, scaled by 100, turned back into a string and re-parsed
            // by parseRoundedFloat. For example, "-0.12" becomes about -12, takes the falling
            // branch and shows its absolute value followed by "%".
            if (!TextUtils.isEmpty(changeRatio)) {

                float hRatio = HouseConstantUtil.parseRoundedFloat((HouseConstantUtil.parseFloatOrZero(changeRatio) * 100f) + "");

                // Only the sign picks the branch: positive values get icon_page_ss in red, and
                // negative values get icon_page_xj in green. The text drops the sign because the
                // icon and color already show the direction.
                if (hRatio > 0) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_page_ss);

                    // setCompoundDrawables(left, top, right, bottom)：把图标显示在文字左侧
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeRatioView.setCompoundDrawables(drawable, null, null, null);
                    changeRatioView.setTextColor(getContext().getResources().getColor(R.color.item_red_h1));
                    changeRatioView.setText(Math.abs(hRatio) + "%");
                } else if (hRatio < 0) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_page_xj);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    changeRatioView.setCompoundDrawables(drawable, null, null, null);
                    changeRatioView.setTextColor(getContext().getResources().getColor(R.color.item_green_h1));
                    changeRatioView.setText(Math.abs(hRatio) + "%");
                } else {
                    // A value that is exactly zero after rounding reads "持平", and the icon left
                    // over from a previous item is cleared.
                    changeRatioView.setCompoundDrawables(null, null, null, null);
                    changeRatioView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                    changeRatioView.setText("持平");
                }
            } else {
                // With no growth value the icon is cleared and "暂无" is shown in grey.
                changeRatioView.setCompoundDrawables(null, null, null, null);
                changeRatioView.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                changeRatioView.setText("暂无");
            }


        }
    }
}

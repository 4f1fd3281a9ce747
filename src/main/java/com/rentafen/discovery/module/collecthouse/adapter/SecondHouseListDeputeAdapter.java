/*
 * Binds list rows of GatherHouseSecondDeputeModel items. Each row shows a cover thumbnail, a
 * source tag, a feedback marker, the community name (highlighted in search mode), layout, area,
 * price, a remaining count, the elapsed publish time and the floor. The adapter supplies one
 * holder per row through createViewHolder. The holder inflates and caches its views in createView,
 * and bind then fills them from each item. Because the holder is an inner class, it reads the
 * adapter's context and priceType, so a setPriceType call only affects rows bound after it.
 */
package com.rentafen.discovery.module.collecthouse.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.GatherHouseSecondDeputeModel;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SecondHouseListDeputeAdapter extends SearchAbsBaseHolderAdapter<GatherHouseSecondDeputeModel> {

    private Context context;
    /**
     * Defaults to 1, so prices carry the 万 suffix until setPriceType passes another value.
     */
    private int priceType = 1;

    public SecondHouseListDeputeAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected AbsBaseHolderAdapter.BaseViewHolder<GatherHouseSecondDeputeModel> createViewHolder() {
        return new SecondHouseListDeputeViewHolder();
    }

    /**
     * Only changes the field; rows already on screen keep their old suffix until they are bound
     * again.
     */
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    class SecondHouseListDeputeViewHolder extends AbsBaseHolderAdapter.BaseViewHolder<GatherHouseSecondDeputeModel> {

        SimpleDraweeView houseImage;
        private TextView communityNameTv;
        private TextView houseTypeTv;
        private TextView houseAreaTv;
        private TextView priceTv;
        private TextView checkTimeTv;
        private TextView feedbackTv;
        private TextView littleTabTv;
        private TextView floorTv;
        private TextView restNumTv;

        protected void bind(GatherHouseSecondDeputeModel item) {
            bindData(item);
        }

        @Override
        protected View createView(ViewGroup parent) {
            // Passing the parent with attachToRoot false lets the row layout's own layout params
            // apply while leaving attachment to the list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_gather_house_list_second_depute, parent, false);
            houseImage = (SimpleDraweeView) view.findViewById(R.id.house_imageView);
            littleTabTv = (TextView) view.findViewById(R.id.little_tab_tv);
            communityNameTv = (TextView) view.findViewById(R.id.house_name_tv);
            houseTypeTv = (TextView) view.findViewById(R.id.house_type_tv);
            houseAreaTv = (TextView) view.findViewById(R.id.house_area_tv);
            floorTv = (TextView) view.findViewById(R.id.house_lc_tv);
            priceTv = (TextView) view.findViewById(R.id.house_price_tv);
            restNumTv = (TextView) view.findViewById(R.id.rest_num_tv);
            checkTimeTv = (TextView) view.findViewById(R.id.check_house_time_tv);
            feedbackTv = (TextView) view.findViewById(R.id.fk_imv);
            return view;
        }

        protected void bindData(GatherHouseSecondDeputeModel itemData) {
            Uri uri = Uri.parse(itemData.getCover());
            FrescoUtil.displayResizedImage(houseImage, uri, FrescoSize.THUMBNAIL, FrescoSize.THUMBNAIL);
            littleTabTv.setText(itemData.getSource());
            // TextUtils.equals is null-safe, so null or any value other than "1" hides the marker;
            // setting GONE explicitly also resets a recycled row that showed it.
            if (TextUtils.equals(itemData.getFeedbackFlag(), "1")) {
                feedbackTv.setVisibility(View.VISIBLE);
            } else {
                feedbackTv.setVisibility(View.GONE);
            }
            communityNameTv.setText(itemData.getCommunity_name());
            // In search mode, the name is passed through abbreviateTo14 and then
            // highlightLongestMatch with the name from getNameAndIdInfo. The result is rendered by
            // Html.fromHtml as styled text.
            if (!isSearchMode()) {
                communityNameTv.setText(itemData.getCommunity_name());
            } else {
                communityNameTv.setText(Html.fromHtml(HouseConstantUtil.highlightLongestMatch(getNameAndIdInfo().name, HouseConstantUtil.abbreviateTo14(itemData.getCommunity_name()))));
            }
            // E.g. room 3 and hall 2 give "3室2厅"; area 89 then gives "89平".
            houseTypeTv.setText(itemData.getRoom() + "室" + itemData.getHall() + "厅");
            Log.d("housetype", "" + itemData.getRoom());
            houseAreaTv.setText(itemData.getArea() + "平");
            // 1: sale price, otherwise monthly rent
            if (priceType == 1) {
                priceTv.setText(itemData.getPrice() + "万");
            } else {
                priceTv.setText(itemData.getPrice() + "元/月");
            }
            // Concatenating with an empty string makes the argument a String, so the text overload
            // of setText is used whatever type getRemain returns.
            restNumTv.setText("" + itemData.getRemain());
            String time = HouseConstantUtil.formatElapsedTime(itemData.getPublish_time());
            checkTimeTv.setText(time);
            // E.g. current floor 5 of 18 total gives "5/18层".
            floorTv.setText(itemData.getCurrentFloor() + "/" + itemData.getTotalFloor() + "层");
        }
    }
}

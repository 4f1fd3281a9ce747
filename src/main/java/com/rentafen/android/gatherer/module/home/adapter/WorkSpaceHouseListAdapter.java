/*
 * Shows the newest house listings as list rows through the framework's holder adapter.
 * createViewHolder supplies a HouseViewHolder, whose inflateViews builds one row and caches its
 * six child views. Its bindData fills those views from one house. Text comes from string resources
 * filled with the room, hall, area and price values, and HouseConstantUtil formats the publish
 * time. The constructor's context serves both for inflating and for resource lookup.
 */
package com.rentafen.android.gatherer.module.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.http.result.NewestPersonalHouseResult;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public class WorkSpaceHouseListAdapter extends AbsBaseHolderAdapter<NewestPersonalHouseResult.DataBean.HousesBean> {
    /**
     * Created once from the constructor's context and shared by every holder this adapter creates.
     */
    private LayoutInflater inflater;
    private Context context;

    public WorkSpaceHouseListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected ViewHolder<NewestPersonalHouseResult.DataBean.HousesBean> createViewHolder() {
        return new HouseViewHolder();
    }

    /**
     * Declared as a non-static inner class so it can use the adapter's inflater and context.
     */
    class HouseViewHolder extends ViewHolder<NewestPersonalHouseResult.DataBean.HousesBean> {
        SimpleDraweeView coverView;
        TextView communityNameView;
        TextView layoutView;
        TextView areaView;
        TextView priceView;
        TextView timeView;

        @Override
        protected void bindData(NewestPersonalHouseResult.DataBean.HousesBean data) {
            bindHouse(data);
        }

        /**
         * The parameter is the parent group, and attachToRoot is false. The child views are cached
         * on the holder, so inflateViews has to run before bindData can use them.
         */
        @Override
        protected View inflateViews(ViewGroup convertView) {
            View rootView = inflater.inflate(R.layout.work_space_list_item, convertView, false);
            coverView = (SimpleDraweeView) rootView.findViewById(R.id.my_image_view);
            communityNameView = (TextView) rootView.findViewById(R.id.communityNameText);
            layoutView = (TextView) rootView.findViewById(R.id.layoutText);
            areaView = (TextView) rootView.findViewById(R.id.areaText);
            priceView = (TextView) rootView.findViewById(R.id.priceText);
            timeView = (TextView) rootView.findViewById(R.id.timeText);
            return rootView;
        }

        protected void bindHouse(NewestPersonalHouseResult.DataBean.HousesBean housesBean) {
            FrescoUtil.showImage(coverView, Uri.parse(housesBean.getCover()), ImageSizes.HOUSE_COVER_SIZE, ImageSizes.HOUSE_COVER_SIZE);
            communityNameView.setText(housesBean.getCommunityName());

            // The room count and the hall count fill the workspace_house_layout placeholders in
            // that order.
            String layoutStr = context.getString(R.string.workspace_house_layout, housesBean.getRoom(), housesBean.getHall());
            layoutView.setText(layoutStr);
            areaView.setText(context.getString(R.string.workspace_house_area, housesBean.getArea()));
            priceView.setText(context.getString(R.string.workspace_house_price, housesBean.getPrice()));
            String publishTime = HouseConstantUtil.formatPublishTime(housesBean.getPublishTime());
            timeView.setText(publishTime);
        }
    }
}

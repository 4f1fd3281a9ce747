/*
 * Feeds a RecyclerView with floor-plan entries from NewHouseDistributionDetailData, one card per
 * HuxingBean in the list it was given. onBindViewHolder fills the image, area, name, price and
 * alias for each entry. A tap on the image records a tracking event and opens
 * NewHouseHxDetailActivity with the whole list and the tapped position, so the detail pager can
 * start on the same entry. The adapter keeps the caller's list rather than a copy, so changes to
 * that list show up on the next bind or count.
 */
package com.rentafen.android.gatherer.module.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constant.ImageSizes;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.gatherer.module.newhouse.activity.NewHouseHxDetailActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房户型列表
 */
public class NewHouseHxListAdapter
        extends RecyclerView.Adapter<NewHouseHxListAdapter.HxViewHolder> {

    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> mData;
    private Context mContext;

    public NewHouseHxListAdapter(Context context,
                                 List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> data) {

        mContext = context;
        mData = data;
    }

    @Override public HxViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_house_hx, null);
        HxViewHolder holder = new HxViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HxViewHolder holder, final int position) {
        NewHouseDistributionDetailData.FxloupanBean.HuxingBean bean =
                mData.get(position);
        // A null entry is skipped, leaving the holder's views and click listener as they were last
        // bound.
        if (bean != null) {
            String houseImageUrl = bean.getHuxingImage();
            houseImageUrl =
                    ImageUrlUtil.buildResizedUrl(houseImageUrl, "480x320n");
            Uri uri = Uri.parse(houseImageUrl);
            FrescoUtil.showImage(holder.hx_img_iv, uri,
                    ImageSizes.defaultSize, ImageSizes.defaultSize);
            // After parseFloatLimited, areas of 1.0 or less show a no-data text; larger ones are
            // cut to a whole number, so 89.75 becomes "89㎡".
            float hxArea =
                    HouseConstantUtil.parseFloatLimited(bean.getArea(), 2);
            if (hxArea <= 1.0) {
                holder.hx_area_tv.setText("暂无");
            } else {
                holder.hx_area_tv.setText(
                        (int) hxArea + "㎡");
            }
            holder.hx_title_tv.setText(bean.getName());
            // An empty price, or one that trims to "0", shows the price-pending text. Otherwise
            // unit and a suffix are appended, so minPrice 200 with unit U gives "200U起".
            if (TextUtils.isEmpty(bean.getMinPrice()) || bean.getMinPrice()
                    .trim()
                    .equals("0")) {
                holder.hx_price_tv.setText(
                        "售价待定");
            } else {
                holder.hx_price_tv.setText(
                        bean.getMinPrice() + bean.getUnit() + "起");
            }
            holder.hx_type_tv.setText(bean.getAlias());
            holder.hx_img_iv.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    EventTracker.initialize();
                    EventTracker.track(TrackEvents.NEW_HOUSE_HX_IMAGE_CLICK);

                    Intent intent = IntentFactory.createIntent(TrackEvents.NEW_HOUSE_HX_DETAIL_PAGE);
                    // The list is cast to ArrayList for the parcelable extra, so the list passed
                    // to the constructor must really be an ArrayList of parcelable items, or the
                    // cast or the put fails.
                    intent.putParcelableArrayListExtra(
                            NewHouseHxDetailActivity.MAIN_HUXING_DATA_KEY,
                            (ArrayList) mData);
                    // setClass fixes the target activity whatever component the factory-built
                    // intent had, and position is the value captured when this row was bound.
                    intent.setClass(mContext, NewHouseHxDetailActivity.class);
                    intent.putExtra(NewHouseHxDetailActivity.HUXING_POS_KEY,
                            position);
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override public int getItemCount() {
        return mData.size();
    }

    public class HxViewHolder extends RecyclerView.ViewHolder {
        TextView hx_area_tv;
        TextView hx_title_tv;
        TextView hx_type_tv;
        TextView hx_price_tv;
        SimpleDraweeView hx_img_iv;

        public HxViewHolder(View itemView) {
            super(itemView);
            hx_area_tv = (TextView) itemView.findViewById(R.id.hx_area_tv);
            hx_title_tv = (TextView) itemView.findViewById(R.id.hx_title_tv);
            hx_type_tv = (TextView) itemView.findViewById(R.id.hx_type_tv);
            hx_price_tv = (TextView) itemView.findViewById(R.id.hx_price_tv);
            hx_img_iv = (SimpleDraweeView) itemView.findViewById(R.id.hx_img_iv);
        }
    }
}

/*
 * RecyclerView adapter for the floor plans of one distribution project. onCreateViewHolder
 * delegates to createHxViewHolder. onBindViewHolder casts the holder to HxViewHolder and calls
 * bindHxViewHolder, which reads mData at that position. getItemCount reports the size of the same
 * list, which the adapter holds by reference as given to the constructor. Tapping a plan image
 * opens NewHouseHxDetailActivity with the whole list and the tapped position.
 */
package com.rentafen.discovery.module.newhouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.http.data.NewHouseDistributionDetailData;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.activity.NewHouseHxDetailActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房户型列表适配器
 *
 */

public class NewHouseHxListAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * The click handler casts this list to ArrayList, so callers must pass an ArrayList or the tap
     * throws ClassCastException.
     */
    private List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> mData;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHxViewHolder((HxViewHolder)holder,position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHxViewHolder(parent,viewType);
    }

    public NewHouseHxListAdapter(Context context ,List<NewHouseDistributionDetailData.FxloupanBean.HuxingBean> data){
        mContext = context;
        mData = data;

    }


    public HxViewHolder createHxViewHolder(ViewGroup parent, int viewType){
        // Inflated with a null parent, so the root's layout params from the XML are not resolved
        // against the RecyclerView.
        View hxItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_house_hx, null);
        return new HxViewHolder(hxItemView);
    }

    public void bindHxViewHolder(HxViewHolder holder,int position){

        final NewHouseDistributionDetailData.FxloupanBean.HuxingBean hxData = mData.get(position);

        // A null entry is skipped, leaving the holder showing whatever it last bound and keeping
        // any earlier click listener.
        if (hxData != null) {
            // 图片
            final Uri uri = Uri.parse(CommonUtils.resizeImageUrl(hxData.getHuxingImage(),"480x320n"));
            // The plan image is requested through the same "480x320n" resize token and displayed
            // at FrescoSize.HUXING_IMAGE in both dimensions.
            FrescoUtil.displayResizedImage(holder.imgIv,uri, FrescoSize.HUXING_IMAGE,FrescoSize.HUXING_IMAGE);

            // 面积
            float area = HouseConstantUtil.parseFloatLimited(hxData.getArea(),2);
            // Any area of 1 or less shows "暂无"; larger areas are truncated to whole numbers, e.g.
            // 89.6 is shown as "89㎡".
            if (area <= 1) {
                holder.areaTv.setText("暂无");
            } else {
                holder.areaTv.setText((int)area + "㎡");
            }
            // 户型名称
            holder.titleTv.setText(hxData.getName());

            // 售价
            if (TextUtils.isEmpty(hxData.getMinPrice()) || hxData.getMinPrice().trim().equals("0")) {
                // An empty price or exactly "0" (after trimming) shows "售价待定". Otherwise price,
                // unit and "起" are joined, e.g. "120" with unit "万" gives "120万起".
                holder.priceTv.setText("售价待定");
            } else {
                holder.priceTv.setText(hxData.getMinPrice()  + hxData.getUnit() + "起");
            }

            // 户型别名
            holder.typeTv.setText(hxData.getAlias());

            // The listener is replaced on every bind, so it captures this bind's position and
            // list.
            holder.imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.getInstance();
                    UserUtil.trackPageView(LogAction.logCode6120011);

                    Intent logIntent = LogUtils.createPageIdIntent(LogAction.logCode6120000);
                    // The detail screen receives the full plan list under
                    // "THIS_IS_MAIN_HU_XING_DATA" and the tapped index under "huxing_pos_key".
                    logIntent.putParcelableArrayListExtra("THIS_IS_MAIN_HU_XING_DATA",(ArrayList<NewHouseDistributionDetailData.FxloupanBean.HuxingBean>)mData);
                    logIntent.setClass(mContext, NewHouseHxDetailActivity.class);
                    logIntent.putExtra("huxing_pos_key",position);

                    mContext.startActivity(logIntent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // mData must not be null; its current size is the item count.
        return mData.size();
    }

    public class HxViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imgIv;
        TextView areaTv;
        TextView titleTv;
        TextView priceTv;
        TextView typeTv;

        public HxViewHolder(View itemView) {
            super(itemView);
            areaTv = (TextView) itemView.findViewById(R.id.hx_area_tv);
            titleTv = (TextView) itemView.findViewById(R.id.hx_title_tv);
            typeTv = (TextView) itemView.findViewById(R.id.hx_type_tv);
            priceTv = (TextView) itemView.findViewById(R.id.hx_price_tv);
            imgIv = (SimpleDraweeView) itemView.findViewById(R.id.hx_img_iv);
        }
    }
}

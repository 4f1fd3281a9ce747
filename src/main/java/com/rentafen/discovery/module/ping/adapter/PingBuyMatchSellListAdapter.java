/*
 * Fills the rows of a buy-side match list that shows sale listings, and opens a listing's detail
 * page on click. fillItem reads the item at the given position from getData and writes each text,
 * using a fallback string resource when data is missing. It then attaches the holder's click
 * listener to the row wrapper. createClickListener supplies OutListener, whose onItemClick handles
 * that wrapper click.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingBuyMatchListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.activity.SecondHouseSaleDetailsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 买房有-二手房匹配房源adapter
 */
public class PingBuyMatchSellListAdapter extends PingMatchRecommendBaseListAdapter<MyPingBuyMatchListItem> {
    public PingBuyMatchSellListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void fillItem(InnerViewHolder holder, int position) {
        MyPingBuyMatchListItem item = getData().get(position);
        // The fallback title is used only when all four parts are missing: community and price are
        // empty and the room and hall counts are zero or less.
        if (TextUtils.isEmpty(item.getCommunityName())&&TextUtils.isEmpty(item.getPrice())&&item.getRoom()<=0&&item.getHall()<=0){
            holder.houseNameText.setText(R.string.ping_second_house_system_buynone_price_room2);
        }else {
            // Each part is added only if present. Example: community "A", empty price, 2 rooms and
            // 1 hall give "A 2室1厅 ".
            StringBuilder titleBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(item.getCommunityName())){
                titleBuilder.append(item.getCommunityName()+" ");
            }
            if (!TextUtils.isEmpty(item.getPrice())){
                titleBuilder.append(item.getPrice()+item.getPriceUnit()+" ");
            }
            if (item.getRoom()>0){
                titleBuilder.append(item.getRoom()+"室");
            }
            if (item.getHall()>0){
                titleBuilder.append(item.getHall()+"厅 ");
            }
            holder.houseNameText.setText(titleBuilder.toString());
        }
        if (TextUtils.isEmpty(item.getAddress())){
            holder.houseAddressText.setText(R.string.ping_second_house_system_sellnone_address);
        }else {
            holder.houseAddressText.setText(item.getAddress());
        }
        // Only an empty rate or the exact string "0" shows the fallback; "0.5" gives "0.5%佣金".
        if (TextUtils.isEmpty(item.getCommissionRate())||item.getCommissionRate().equals("0")){
            holder.houseYongjingText.setText(R.string.ping_second_house_system_sellnone_commission);
        }else {
            holder.houseYongjingText.setText(item.getCommissionRate()+"%佣金");
        }
        // Resource type 1 hides the cooperation count. Any other type shows it with the "人合作"
        // suffix.
        if (item.getResourceType() != 1) {
            holder.corpNumberText.setText(HouseConstantUtil.appendSmallSuffix("" + item.getCooperativeResourceNum(), "人合作"));
            holder.corpNumberText.setVisibility(View.VISIBLE);
        } else {
            holder.corpNumberText.setVisibility(View.GONE);
        }
        holder.releaseUserText.setText(item.getPublisherName());
        holder.userCompanyText.setText(item.getCompanyName());
        // For type 1 the company name written just above is overwritten with a fixed string, so
        // the order of these two writes matters.
        if (item.getResourceType() == 1) {
            holder.userCompanyText.setText(R.string.ping_second_house_match_list_item_sys_tip1);
        }
        holder.releaseTimeText.setText(HouseConstantUtil.formatElapsedTime(item.getPublishTime()));
        // The wrapper's id is the one OutListener acts on.
        holder.itemWrapper.setOnClickListener(holder.clickListener);
    }

    @Override
    public ItemViewClickListener createClickListener() {
        return new OutListener();
    }

    public class OutListener extends PingMatchRecommendBaseListAdapter.ItemViewClickListener<MyPingBuyMatchListItem>{

        @Override
        public void onItemClick(MyPingBuyMatchListItem item, View v) {
            // Only the wrapper id opens the detail page; other ids do nothing.
            switch (v.getId()) {
                case R.id.item_wrapper_linearlayout:
                    Map<String, Object> widgetIdMap = new HashMap<>();
                    // The tracked resource_type comes from item.getType(), while the intent below
                    // carries item.getResourceType(); these are separate fields.
                    widgetIdMap.put("resource_type", item.getType());
                    UserUtil.trackPage(LogAction.logCode7210002, widgetIdMap);
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7210000);
                    intent.putExtra("resourceid", item.getSaleResourceId());
                    // The adapter's own corp resource id is sent along with the listing's sale
                    // resource id.
                    intent.putExtra("corp_resourceid", PingBuyMatchSellListAdapter.this.getCorpResourceId());
                    intent.putExtra("matchHouseResourceType", item.getResourceType());

                    intent.setClass(getContext(), SecondHouseSaleDetailsActivity.class);
                    getContext().startActivity(intent);
                    break;
            }
        }
    }
}

/*
 * Fills the shared match-list rows with sale listings matched to a buy request, and opens the sale
 * details screen when a row is tapped. The base adapter calls bindData for the texts, then hides
 * its status views and hands the bound item to the holder's OutListener through setItemData.
 * OutListener reads getResId from the enclosing adapter, so corp_resourceid is 0 unless setResId
 * was called first.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.data.MyPingBuyMatchListItem;
import com.rentafen.android.gatherer.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class PingBuyMatchSellListAdapter extends PingMatchRecommendBaseListAdapter<MyPingBuyMatchListItem> {

    public PingBuyMatchSellListAdapter(Activity context) {
        super(context);
    }

    @Override
    public void bindData(InnerViewHolder holder, int position) {
        MyPingBuyMatchListItem myPingBuyMatchListItem = getData().get(position);
        // The placeholder is used only when community name and price are both empty and the room
        // and hall counts are both zero or negative.
        if (TextUtils.isEmpty(myPingBuyMatchListItem.getCommunityName())
                && TextUtils.isEmpty(myPingBuyMatchListItem.getPrice())
                && myPingBuyMatchListItem.getRoom() <= 0 && myPingBuyMatchListItem.getHall() <= 0) {
            holder.house_name_textview
                    .setText(R.string.ping_second_house_system_buynone_price_room2);
        } else {
            // Each present part is appended in order. Community "A", price "300" with unit "万", 3
            // rooms and 2 halls give "A 300万 3室2厅 ". The room part has no trailing space; the hall
            // part has one.
            StringBuilder price_room_s = new StringBuilder();
            if (!TextUtils.isEmpty(myPingBuyMatchListItem.getCommunityName())) {
                price_room_s.append(myPingBuyMatchListItem.getCommunityName() + " ");
            }
            if (!TextUtils.isEmpty(myPingBuyMatchListItem.getPrice())) {
                price_room_s.append(myPingBuyMatchListItem.getPrice() + myPingBuyMatchListItem.getPriceUnit() + " ");
            }
            if (myPingBuyMatchListItem.getRoom() > 0) {
                price_room_s.append(myPingBuyMatchListItem.getRoom() + "室");
            }
            if (myPingBuyMatchListItem.getHall() > 0) {
                price_room_s.append(myPingBuyMatchListItem.getHall() + "厅 ");
            }
            holder.house_name_textview.setText(price_room_s.toString());
        }
        if (TextUtils.isEmpty(myPingBuyMatchListItem.getAddress())) {
            holder.house_address_textview
                    .setText(R.string.ping_second_house_system_sellnone_address);
        } else {
            holder.house_address_textview.setText(myPingBuyMatchListItem.getAddress());
        }
        // Only an empty rate or the exact string "0" falls back to the no-commission text.
        if (TextUtils.isEmpty(myPingBuyMatchListItem.getCommissionRate())
                || myPingBuyMatchListItem.getCommissionRate().equals("0")) {
            holder.house_yongjing_textview
                    .setText(R.string.ping_second_house_system_sellnone_commission);
        } else {
            holder.house_yongjing_textview.setText(myPingBuyMatchListItem.getCommissionRate() + "%佣金");
        }
        // 系统录入的房源不显示合作人数
        if (myPingBuyMatchListItem.getResourceType() != 1) {
            // The cooperation count is turned into a string and passed with the suffix "人合作" to
            // HouseConstantUtil.formatWithSuffix.
            holder.corpnumber_textview.setText(HouseConstantUtil.formatWithSuffix(myPingBuyMatchListItem.getCooperativeResourceNum() + "", "人合作"));
            holder.corpnumber_textview.setVisibility(View.VISIBLE);
        } else {
            holder.corpnumber_textview.setVisibility(View.GONE);
        }

        holder.release_user_textview.setText(myPingBuyMatchListItem.getPublisherName());
        holder.user_company_textview.setText(myPingBuyMatchListItem.getCompanyName());
        // For system-entered listings, a fixed tip string replaces the company name written just
        // above.
        if (myPingBuyMatchListItem.getResourceType() == 1) {
            holder.user_company_textview.setText(R.string.ping_second_house_match_list_item_sys_tip1);
        }
        holder.release_time_textview.setText(HouseConstantUtil.formatTime(myPingBuyMatchListItem.getPublishTime()));
        holder.item_wrapper_linearlayout.setOnClickListener(holder.itemListener);
    }

    /**
     * Declared as a non-static inner class so it can read the adapter's getContext and getResId.
     */
    public class OutListener extends ItemViewClickListener<MyPingBuyMatchListItem> {

        @Override
        public void itemClicked(MyPingBuyMatchListItem t, View view) {
            int id = view.getId();
            switch (id) {
                case R.id.item_wrapper_linearlayout:
                    Map<String, Object> params = new HashMap<>();
                    // The tracked resource_type is taken from getType.
                    params.put("resource_type", t.getType());
                    EventTracker.trackEvent(TrackEvents.MATCH_LIST_CLICK_ITEM, params);
                    // setClass below makes SecondHouseSaleDetailsActivity the explicit target of
                    // the intent built by the factory.
                    Intent intent = IntentFactory.createIntent(TrackEvents.MATCH_LIST_PAGE);
                    intent.putExtra("resourceid", t.getSaleResourceId());
                    // corp_resourceid is the adapter-wide id from setResId, so it is the same for
                    // every row and 0 if it was never set.
                    intent.putExtra("corp_resourceid", getResId());
                    intent.putExtra("matchHouseResourceType", t.getResourceType());
                    intent.setClass(getContext(), SecondHouseSaleDetailsActivity.class);
                    getContext().startActivity(intent);
                    break;
            }
        }

    }

    /**
     * Called once for each holder created, so each holder has its own OutListener and its own item
     * data.
     */
    @Override
    public ItemViewClickListener createViewListener() {
        return new OutListener();
    }

}

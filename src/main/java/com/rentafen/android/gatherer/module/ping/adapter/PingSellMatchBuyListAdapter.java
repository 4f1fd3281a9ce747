/*
 * Fills the shared match-list rows with buy requests matched to a sale listing, and opens a buy
 * details screen when a row is tapped. bindData writes the texts; the base adapter then hides its
 * status views and binds the holder's OutListener to the current item. Resource type 1 marks
 * system-entered requests. They hide the cooperation count, show a fixed tip instead of the
 * company, and open PingSystemBuyDetailActivity instead of PingBuyDetailActivity.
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
import com.rentafen.android.gatherer.http.data.MyPingSellMatchListItem;
import com.rentafen.android.gatherer.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.android.gatherer.module.ping.activity.PingSystemBuyDetailActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 卖-->买匹配和推荐列表
 */
public class PingSellMatchBuyListAdapter extends PingMatchRecommendBaseListAdapter<MyPingSellMatchListItem> {

    public PingSellMatchBuyListAdapter(Activity context) {
        super(context);
    }

    @Override
    public void bindData(InnerViewHolder holder, int position) {
        MyPingSellMatchListItem myPingSellMatchListItem = getData().get(position);
        // The placeholder is used only when both the price range and the room range are empty.
        if (TextUtils.isEmpty(myPingSellMatchListItem.getPriceRange()) && TextUtils.isEmpty(myPingSellMatchListItem.getRoomRange())) {
            holder.house_name_textview
                    .setText(R.string.ping_second_house_system_buynone_price_room);
        } else {
            // Price range "200-300", unit "万" and room range "2-3" give "200-300万 2-3室". A room
            // range alone gives "2-3室".
            StringBuilder price_room_s = new StringBuilder();
            if (!TextUtils.isEmpty(myPingSellMatchListItem.getPriceRange())) {
                price_room_s.append(myPingSellMatchListItem.getPriceRange() + myPingSellMatchListItem.getPriceUnit() + " ");
            }
            if (!TextUtils.isEmpty(myPingSellMatchListItem.getRoomRange())) {
                price_room_s.append(myPingSellMatchListItem.getRoomRange() + "室");
            }
            holder.house_name_textview.setText(price_room_s.toString());
        }
        // A null or empty block list gets the no-block text; otherwise the names go to
        // joinWithSeparator with " | ".
        if (myPingSellMatchListItem.getBlockNames() == null || myPingSellMatchListItem.getBlockNames().size() == 0) {
            holder.house_address_textview
                    .setText(R.string.ping_second_house_system_sellnone_block);
        } else {
            holder.house_address_textview.setText(HouseConstantUtil.joinWithSeparator(myPingSellMatchListItem.getBlockNames(), " | "));
        }
        // Only an empty rate or the exact string "0" shows the no-commission text; "2.5" shows
        // "2.5%佣金".
        if (TextUtils.isEmpty(myPingSellMatchListItem.getCommissionRate())
                || myPingSellMatchListItem.getCommissionRate().equals("0")) {
            holder.house_yongjing_textview
                    .setText(R.string.ping_second_house_system_sellnone_commission);
        } else {
            holder.house_yongjing_textview.setText(myPingSellMatchListItem.getCommissionRate() + "%佣金");
        }
        // 系统录入的房源不显示合作人数
        if (myPingSellMatchListItem.getResourceType() != 1) {
            // The count is converted to a string and given the suffix "人合作" through
            // HouseConstantUtil.formatWithSuffix.
            holder.corpnumber_textview.setText(HouseConstantUtil.formatWithSuffix(myPingSellMatchListItem.getCooperativeResourceNum() + "", "人合作"));
            holder.corpnumber_textview.setVisibility(View.VISIBLE);
        } else {
            holder.corpnumber_textview.setVisibility(View.GONE);
        }

        holder.release_user_textview.setText(myPingSellMatchListItem.getPublisherName());
        holder.user_company_textview.setText(myPingSellMatchListItem.getCompanyName());
        // For system-entered requests, this replaces the company name set just above.
        if (myPingSellMatchListItem.getResourceType() == 1) {
            holder.user_company_textview.setText(R.string.ping_second_house_match_list_item_sys_tip1);
        }
        holder.release_time_textview.setText(HouseConstantUtil.formatTime(myPingSellMatchListItem.getPublishTime()));
        // The base onBindViewHolder attaches the same listener again right after this method
        // returns.
        holder.item_wrapper_linearlayout.setOnClickListener(holder.itemListener);
    }

    /**
     * Called once per created holder from onCreateViewHolder.
     */
    @Override
    public ItemViewClickListener createViewListener() {
        return new OutListener();
    }

    public class OutListener extends ItemViewClickListener<MyPingSellMatchListItem> {

        @Override
        public void itemClicked(MyPingSellMatchListItem t, View view) {
            switch (view.getId()) {
                case R.id.item_wrapper_linearlayout:
                    Map<String, Object> params = new HashMap<>();
                    params.put("resource_type", t.getResourceType());
                    EventTracker.trackEvent(TrackEvents.MATCH_LIST_CLICK_ITEM, params);
                    Intent intent = IntentFactory.createIntent(TrackEvents.MATCH_LIST_PAGE);
                    // The detail screen gets the matched buy resource id, and corp_resourceid
                    // carries the adapter-wide id from setResId, which is 0 if never set.
                    intent.putExtra("resourceid", t.getBuyResourceId());
                    intent.putExtra("corp_resourceid", getResId());
                    // Type 1 opens the system buy details screen; any other value, including 0,
                    // opens PingBuyDetailActivity.
                    if (t.getResourceType() == 1) {
                        intent.setClass(getContext(), PingSystemBuyDetailActivity.class);
                    } else {
                        intent.setClass(getContext(), PingBuyDetailActivity.class);
                    }
                    getContext().startActivity(intent);
                    break;
            }
        }
    }
}

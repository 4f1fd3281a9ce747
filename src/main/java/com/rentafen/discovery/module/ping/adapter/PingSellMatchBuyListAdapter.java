/*
 * Fills the shared match row with buy-request data and opens a buy detail screen when the row is
 * tapped. fillItem builds the title from the price and room ranges, the area from the block names,
 * and the commission, cooperator count, publisher, company and elapsed publish time, with fixed
 * fallback strings for missing values. Items whose resource type is 1 are treated as system
 * matches: the cooperator count is hidden, the company text is replaced by a fixed tip, and the
 * tap opens PingSystemBuyDetailActivity instead of PingBuyDetailActivity. The tap handler logs a
 * tracking event carrying the resource type before starting the screen.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSellMatchListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.activity.PingBuyDetailActivity;
import com.rentafen.discovery.module.ping.activity.PingSystemBuyDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 聘卖匹配求购列表adapter
 */

public class PingSellMatchBuyListAdapter extends PingMatchRecommendBaseListAdapter<MyPingSellMatchListItem> {


    public PingSellMatchBuyListAdapter(Activity context) {
        super(context);
    }

    @Override
    public void fillItem(InnerViewHolder holder, int pos) {
        // pos comes from the base adapter's bind, so it is always within the list's size.
        MyPingSellMatchListItem item = getData().get(pos);
        //设置求购标题
        //如果无价格、无居室求购
        if(TextUtils.isEmpty(item.getPriceRange())&&TextUtils.isEmpty(item.getRoomRange())){
            holder.houseNameText.setText(R.string.ping_second_house_system_buynone_price_room);
        }else {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.getPriceRange())) {
                sb.append(item.getPriceRange() + item.getPriceUnit() + " ");
            }
            if (!TextUtils.isEmpty(item.getRoomRange())) {
                sb.append(item.getRoomRange() + "室");
            }
            holder.houseNameText.setText(sb.toString());
        }
        //区域求购
        if(item.getBlockNames()!=null && item.getBlockNames().size() != 0){
            String blockSell = HouseConstantUtil.joinNonEmpty(item.getBlockNames()," | ");
            holder.houseAddressText.setText(blockSell);
        }else{
            holder.houseAddressText.setText(R.string.ping_second_house_system_sellnone_block);
        }
        //佣金求购
        //1%佣金
        if(TextUtils.isEmpty(item.getCommissionRate())||item.getCommissionRate().equals("0")){
            holder.houseYongjingText.setText(R.string.ping_second_house_system_sellnone_commission);
        }else{
            holder.houseYongjingText.setText(item.getCommissionRate() + "%佣金");
        }
        //合作者人数
        if(item.getResourceType() != 1){
            holder.corpNumberText.setText(HouseConstantUtil.appendSmallSuffix(item.getCooperativeResourceNum() + "" , "人合作"));
            holder.corpNumberText.setVisibility(View.VISIBLE);
        }else{
            holder.corpNumberText.setVisibility(View.GONE);
        }
        holder.releaseUserText.setText(item.getPublisherName());
        holder.userCompanyText.setText(item.getCompanyName());
        //如果是系统匹配
        if(item.getResourceType() == 1){
            holder.userCompanyText.setText(R.string.ping_second_house_match_list_item_sys_tip1);
        }
        holder.releaseTimeText.setText(HouseConstantUtil.formatElapsedTime(item.getPublishTime()));
        holder.itemWrapper.setOnClickListener(holder.clickListener);
    }

    @Override
    public ItemViewClickListener createClickListener() {
        return new OutListener();
    }

    /**
     * Declared as an inner class, not static, so it can reach the adapter's getContext and
     * getCorpResourceId.
     */
    public class OutListener extends ItemViewClickListener<MyPingSellMatchListItem>{

        @Override
        public void onItemClick(MyPingSellMatchListItem item, View view) {

            // The base adapter attaches this listener only to the row wrapper, so this check
            // passes for taps on that view.
            if (view.getId() == R.id.item_wrapper_linearlayout) {
                Map<String, Object> map = new HashMap<>();
                map.put("resource_type",item.getResourceType());
                UserUtil.trackPage(LogAction.logCode7210002, map);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7210000);
                // The detail screen receives both the buy resource id of the tapped item and the
                // adapter's cooperation resource id.
                intent.putExtra("resourceid",item.getBuyResourceId());
                intent.putExtra("corp_resourceid",getCorpResourceId());
                // Resource type 1 opens the system buy detail; every other type opens the normal
                // buy detail.
                if(item.getResourceType()==1){
                    intent.setClass(getContext(), PingSystemBuyDetailActivity.class);
                }else{
                    intent.setClass(getContext(), PingBuyDetailActivity.class);
                }
                getContext().startActivity(intent);
            }
        }
    }
}

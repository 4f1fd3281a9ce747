/*
 * Fills the sell rows of the shared row layout and opens the sell match page when a row's match
 * area is clicked. SellBaseHolder supplies SellBaseListener, and the base holder feeds it each
 * bound sell item so the click carries that item.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSellListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.activity.MyPingMatchActivity;

public class MyPingListSellAdapter extends MyPingListBaseAdapter<MyPingSellListItem> {

    public MyPingListSellAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseViewHolder<MyPingSellListItem> createViewHolder() {
        return new SellBaseHolder();
    }

    class SellBaseListener extends SubListener<MyPingSellListItem> {

        @Override
        public void onItemClick(MyPingSellListItem item) {
            startSellMatchActivity(item);
        }

        /**
         * 调转到卖房有匹配页面
         */
        public void startSellMatchActivity(MyPingSellListItem sellItem){
            // Logs a page view, then starts MyPingMatchActivity with match_result_type 1 and the
            // sale resource id; the buy adapter sends 2 for the same key.
            UserUtil.trackPageView(LogAction.logCode7150006);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7150000);
            intent.putExtra("match_result_type", 1);
            intent.putExtra("resourceid", sellItem.getSaleResourceId());
            // Both the class and the activity that starts the page come from the enclosing
            // adapter's activity.
            intent.setClass(getActivity(), MyPingMatchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    class SellBaseHolder extends PingViewHolder<MyPingSellListItem> {

        @Override
        public void bindItem(MyPingSellListItem item) {
            bindSellItem(item);
        }

        @Override
        public SubListener createListener() {
            return new SellBaseListener();
        }

        public void bindSellItem(MyPingSellListItem sellItem) {
            // Example: community "A", 2 rooms, 1 hall, price "300" and unit "万" give "A  2室 1厅
            // 300万 ", with a trailing space.
            houseNameView.setText(sellItem.getCommunityName() + "  " + sellItem.getRoom() + "室 " + sellItem.getHall() + "厅  " + sellItem.getPrice() + sellItem.getPriceUnit() + " ");
            addressView.setText(sellItem.getAddress());
            commissionView.setText(sellItem.getCommissionRate() + "%佣金");
            // Prefixing an empty string turns the cooperation count into text before the "人合作"
            // suffix is applied.
            corpNumberView.setText(HouseConstantUtil.appendSmallSuffix("" + sellItem.getCooperativeResourceNum(), "人合作"));
            if(sellItem.isNewMessageHint()){
                newFlagView.setVisibility(View.VISIBLE);
            }else{
                newFlagView.setVisibility(View.GONE);
            }
            // Status 1 is the open look. Statuses 2 and 3 share the closed image, and 4 has its
            // own, set after setStateStyle has shown the image view.
            switch (sellItem.getStatus()) {
                case 1:
                    setStateStyle(false);//设置无关闭状态样式
                    break;
                case 2:
                case 3:
                    setStateStyle(true);//设置关闭状态样式
                    statusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_ygb));
                    break;
                case 4:
                    setStateStyle(true);//设置关闭状态样式
                    statusImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.pic_ysc));
                    break;
            }

            // Only status 3 shows the close info text, even though 2 and 3 share the closed style.
            if(sellItem.getStatus() == 3){
                closeInfoView.setVisibility(View.VISIBLE);
            }else{
                closeInfoView.setVisibility(View.GONE);
            }
        }
    }

}

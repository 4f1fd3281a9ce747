/*
 * Fills the buy rows of the shared row layout and opens the buy match page when a row's match area
 * is clicked. BuyBaseHolder supplies BuyBaseListener as its listener, and the base holder passes
 * each bound buy item on to it.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingBuyListItem;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.ping.activity.MyPingMatchActivity;

public class MyPingListBuyAdapter extends MyPingListBaseAdapter<MyPingBuyListItem> {

    public MyPingListBuyAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected BaseViewHolder<MyPingBuyListItem> createViewHolder() {
        return new BuyBaseHolder();
    }

    class BuyBaseListener extends SubListener<MyPingBuyListItem> {

        @Override
        public void onItemClick(MyPingBuyListItem item) {
            startBuyMatchActivity(item);
        }

        /**
         * 调转到买房有匹配页面
         */
        public void startBuyMatchActivity(MyPingBuyListItem buyItem){
            // Logs a page view, then starts MyPingMatchActivity with the buy resource id and
            // match_result_type 2; the sell adapter sends 1 for the same key.
            UserUtil.trackPageView(LogAction.logCode7160006);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7160000);
            intent.putExtra("resourceid", buyItem.getBuyResourceId());
            intent.putExtra("match_result_type", 2);
            // getActivity belongs to the enclosing adapter, which this listener can reach because
            // it is an inner class.
            intent.setClass(getActivity(), MyPingMatchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    class BuyBaseHolder extends PingViewHolder<MyPingBuyListItem> {

        @Override
        public void bindItem(MyPingBuyListItem item) {
            bindBuyItem(item);
        }

        @Override
        public SubListener createListener() {
            return new BuyBaseListener();
        }

        public void bindBuyItem(MyPingBuyListItem buyItem) {
            // Example: price range "100-200", unit "万" and room range "2-3" give the title
            // "100-200万  2-3室".
            houseNameView.setText(buyItem.getPriceRange() + buyItem.getPrice_unit() + "  " + buyItem.getRoomRange() + "室");
            addressView.setText(HouseConstantUtil.joinNonEmpty(buyItem.getBlockNames(), " | "));
            commissionView.setText(buyItem.getCommissionRate() + "%佣金");
            // Prefixing an empty string turns the count into text before the "人合作" suffix is
            // applied to it.
            corpNumberView.setText(HouseConstantUtil.appendSmallSuffix("" + buyItem.getCooperativeResourceNum(), "人合作"));
            if(buyItem.isNewMessageHint()){
                newFlagView.setVisibility(View.VISIBLE);
            }else{
                newFlagView.setVisibility(View.GONE);
            }
            // Statuses 2 and 3 share the closed image, and 4 has its own. The image is set after
            // setStateStyle, which only changes visibility and colors.
            switch (buyItem.getStatus()) {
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
            // Of the two statuses that share the closed look, only 3 also shows the close info
            // text.
            if(buyItem.getStatus() == 3){
                closeInfoView.setVisibility(View.VISIBLE);
            }else{
                closeInfoView.setVisibility(View.GONE);
            }
        }
    }

}

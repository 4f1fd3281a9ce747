/*
 * Lists the sale resources that cooperate with one of the user's buy resources, one row each, with
 * actions to open the sale, comment on it or call its publisher. SubBaseInnerViewHolder fills each
 * row and dims closed or deleted rows; one click listener routes the three clickable areas by view
 * id. A phone click goes through handleContactClick, which for system resources first fetches the
 * remaining contact count, then sendContactRequest, which asks the server to record the contact
 * and, on success, dials, reports the new count and asks for a refresh. myResourceId and the
 * action listener are set from outside; the contact callbacks use actionListener with no null
 * check, so setItemActionListener must be called before any phone action completes.
 */
package com.rentafen.discovery.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.ping.MyPingSecondHandBuyResDetail;
import com.rentafen.android.framework.module.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.CallSysIntentUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.discovery.module.ping.activity.PFPKCommentActivity;
import com.rentafen.discovery.module.ping.activity.SecondHouseSaleDetailsActivity;

import java.util.Map;

public class BuyCorpsRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<MyPingSecondHandBuyResDetail.CooperationsBean> {
    /**
     * The user's own buy resource; it is sent as corp_resourceid and my_resource_id and stays 0
     * until setMyResourceId is called.
     */
    private long myResourceId;
    /**
     * Receives the remaining-count updates and refresh requests from the contact flow.
     */
    private ItemActionListener actionListener;

    @Override
    public PlainRecyclerViewBaseAdapter.BaseInnerViewHolder createViewHolder(View itemView) {
        // Delegates to createSubViewHolder, so every row uses the custom holder.
        return createSubViewHolder(itemView);
    }

    /**
     * Callbacks the contact flow uses to report a new remaining count and to ask the host to
     * reload the list.
     */
    public interface ItemActionListener {

        /**
         * 更新剩余次数
         */
        public void updateRemainingTimes(int remainingTimes);

        /**
         * 请求刷新
         */
        public void requestRefresh();

    }

    public BuyCorpsRecyclerViewAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_my_ping_buy_corp;
    }

    @Override
    public BaseItemClickListener createItemClickListener() {
        // Returns the listener that routes clicks by view id for all rows.
        return new SubBaseItemClickListener();
    }

    /**
     * 获取自定义ViewHolder
     */
    public SubBaseInnerViewHolder createSubViewHolder(View itemView) {
        return new SubBaseInnerViewHolder(itemView);
    }

    public class SubBaseInnerViewHolder extends PlainRecyclerViewBaseAdapter.BaseInnerViewHolder<MyPingSecondHandBuyResDetail.CooperationsBean> {

        TextView nameText; // 房源名字、面积
        TextView addressText; // 地址
        TextView commissionText; // 佣金比例
        TextView releaseTimeText; // 联系时间
        TextView releaseUserText; // 联系经纪人
        TextView companyText; // 公司
        LinearLayout systemFlagLayout; // 系统标记
        LinearLayout opLayout; // 操作布局
        LinearLayout itemWrapperLayout; // item wrapper进入详情使用
        FrameLayout pjLayout; // 评价布局
        FrameLayout dhlxLayout; // 电话联系布局
        ImageView statusImage; // 状态图标

        public SubBaseInnerViewHolder(View v) {
            super(v);

            nameText = (TextView) v.findViewById(R.id.house_name_textview);
            commissionText = (TextView) v.findViewById(R.id.house_yongjing_textview);
            releaseTimeText = (TextView) v.findViewById(R.id.release_time_textview);
            addressText = (TextView) v.findViewById(R.id.house_address_textview);
            releaseUserText = (TextView) v.findViewById(R.id.release_user_textview);
            companyText = (TextView) v.findViewById(R.id.user_company_textview);
            systemFlagLayout = (LinearLayout) v.findViewById(R.id.system_flag_linearlayout);
            opLayout = (LinearLayout) v.findViewById(R.id.op_linearlayout);
            itemWrapperLayout = (LinearLayout) v.findViewById(R.id.item_wrapper_linearlayout);
            pjLayout = (FrameLayout) v.findViewById(R.id.pj_framelayout);
            dhlxLayout = (FrameLayout) v.findViewById(R.id.dhlx_framelayout);
            statusImage = (ImageView) v.findViewById(R.id.status_imageview);
        }

        /**
         * 绑定数据
         */
        @Override
        public void bindData(MyPingSecondHandBuyResDetail.CooperationsBean data, int position) {

            // The fallback text is used only when price, rooms and halls are all missing, even if
            // a community name is present.
            if (TextUtils.isEmpty(data.getPrice()) && data.getRoom() <= 0 && data.getHall() <= 0) {
                nameText.setText(R.string.ping_second_house_system_buynone_price_room);
            } else {
                // Parts are appended only when present; community "A", 2 rooms, 1 hall and price
                // "300" with unit "W" give "A 2室1厅 300W  ".
                StringBuilder nameBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(data.getCommunityName())) {
                    nameBuilder.append(data.getCommunityName() + " ");
                }
                if (data.getRoom() > 0) {
                    nameBuilder.append(data.getRoom() + "室");
                }
                if (data.getHall() > 0) {
                    nameBuilder.append(data.getHall() + "厅 ");
                }
                if (!TextUtils.isEmpty(data.getPrice())) {
                    nameBuilder.append(data.getPrice() + data.getPriceUnit() + "  ");
                }
                nameText.setText(nameBuilder.toString());
            }

            if (TextUtils.isEmpty(data.getAddress())) {
                addressText.setText(R.string.ping_second_house_system_sellnone_address);
            } else {
                addressText.setText(data.getAddress());
            }

            if (TextUtils.isEmpty(data.getCommissionRate())) {
                commissionText.setText(R.string.ping_second_house_system_sellnone_commission);
            } else {
                commissionText.setText(data.getCommissionRate() + "%佣金");
            }

            // All three areas share the adapter's click listener, which tells them apart by view
            // id in onItemClick.
            pjLayout.setOnClickListener(getItemClickListener());
            dhlxLayout.setOnClickListener(getItemClickListener());
            itemWrapperLayout.setOnClickListener(getItemClickListener());

            releaseUserText.setText(data.getPublisherName());
            companyText.setText(data.getCompanyName());
            releaseTimeText.setText(HouseConstantUtil.formatElapsedTime(data.getContactTime()) + "联系过");

            // A contact time of 0 replaces the elapsed-time text set just above.
            if (data.getContactTime() == 0) {
                releaseTimeText.setText("尚未联系");
            }

            // Resource type 1 marks a system resource and shows its flag.
            if (data.getResourceType() == 1) {
                systemFlagLayout.setVisibility(View.VISIBLE);
            } else {
                systemFlagLayout.setVisibility(View.GONE);
            }

            // Status 1 is active with actions shown; 2 and 3 share one image, 4 uses another, and
            // all three hide the actions. Any other status changes nothing, so a recycled holder
            // keeps the look of the row it showed last.
            switch (data.getStatus()) {
                case 1:
                    opLayout.setVisibility(View.VISIBLE);
                    applyStatusStyle(false);
                    break;
                case 2:
                    applyStatusStyle(true);
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pic_ygb));
                    opLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    applyStatusStyle(true);
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pic_ygb));
                    opLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    applyStatusStyle(true);
                    opLayout.setVisibility(View.GONE);
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pic_ysc));
                    break;
            }
        }

        /**
         * 应用状态样式   true 灰色
         */
        public void applyStatusStyle(boolean isGray) {
            // True dims the texts and shows the status image; false restores the normal colors and
            // hides the image.
            if (isGray) {
                statusImage.setVisibility(View.VISIBLE);
                nameText.setTextColor(getContext().getResources().getColor(HouseConstantUtil.h4GrayColor));
                addressText.setTextColor(getContext().getResources().getColor(HouseConstantUtil.h4GrayColor));
                commissionText.setTextColor(getContext().getResources().getColor(HouseConstantUtil.h4GrayColor));
            } else {
                statusImage.setVisibility(View.GONE);
                nameText.setTextColor(getContext().getResources().getColor(R.color.jkjH1GYColor));
                addressText.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
                commissionText.setTextColor(getContext().getResources().getColor(R.color.jkjH3GYColor));
            }
        }

    }


    /**
     * 获取自定义ItemClick
     */
    public class SubBaseItemClickListener extends PlainRecyclerViewBaseAdapter.BaseItemClickListener<MyPingSecondHandBuyResDetail.CooperationsBean> {

        @Override
        public void onItemClick(MyPingSecondHandBuyResDetail.CooperationsBean data, View v) {

            int id = v.getId();

            if (id == R.id.item_wrapper_linearlayout) {
                // Rows with status 2 or more only show a toast; others open the sale detail with
                // the sale id, the user's resource id and the resource type.
                if (data.getStatus() >= 2) {
                    PopupUtils.showShortToast(R.string.ping_second_house_res_close_tip);
                } else {
                    Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7190000);
                    intent.putExtra("resourceid", data.getSaleResourceId());
                    intent.putExtra("corp_resourceid", getMyResourceId());
                    intent.putExtra("matchHouseResourceType", data.getResourceType());
                    intent.setClass(getContext(), SecondHouseSaleDetailsActivity.class);
                    getContext().startActivity(intent);
                }
            } else if (id == R.id.pj_framelayout) { // 评价
                // The click is tracked before the first-contact check, so it is logged even when
                // commenting is refused.
                UserUtil.trackPageWithVpid(LogAction.logCode7190003, data.getSaleResourceId() + "");
                // Commenting is allowed only after a contact, that is, once the first-contact flag
                // is false.
                if (!data.isIsFirst()) {
                    Intent i = LogUtils.createPageIdIntent(LogAction.logCode7190000);
                    i.putExtra("resourceId", data.getSaleResourceId());
                    i.putExtra("resourceType", PFPKCommentActivity.RESOURCE_SELL);
                    i.setClass(getContext(), PFPKCommentActivity.class);
                    getContext().startActivity(i);
                } else {
                    PopupUtils.showShortToast(R.string.ping_second_house_corp_none_contact_tip);
                }
            } else if (id == R.id.dhlx_framelayout) { // 电话联系
                UserUtil.trackPageWithVpid(LogAction.logCode7190002, data.getSaleResourceId() + "");
                // An empty telephone shows a toast and never starts the contact flow.
                if (!TextUtils.isEmpty(data.getTelephone())) {
                    handleContactClick(data);
                } else {
                    PopupUtils.showShortToast(R.string.invalid_phone_number_tip);
                }
            }
        }
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * @param resourceType 为1时代表是系统房源
     */
    public boolean isFirstResourceType(int resourceType) {
        return resourceType == 1;
    }

    public long getMyResourceId() {
        return this.myResourceId;
    }

    public void setMyResourceId(long myResourceId) {
        this.myResourceId = myResourceId;
    }

    /**
     * Sends the contact-record request and dials on success, or reports a count of 0 when no
     * contacts are left.
     */
    private void sendContactRequest(MyPingSecondHandBuyResDetail.CooperationsBean data, int count) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();

        params.put("type", 1);
        params.put("resource_type", data.getResourceType());
        params.put("resource_id", data.getSaleResourceId());
        params.put("my_resource_id", getMyResourceId());
        // The request goes ahead for non-system resources, for resources already contacted, or for
        // a first contact with a system resource when count is above 0. Only a first contact with
        // a system resource and count 0 or below falls to the else branch.
        if ((count > 0 && isFirstResourceType(data.getResourceType())) || !isFirstResourceType(data.getResourceType()) ||
                data.isIsFirst() == false) {
            DiscoveryProvider.matchSecondHouseContractCalculation(params, new RequestCallback<CommonResult>() {

                @Override
                public void onSuccess(CommonResult result) {

                    // Dials first, then lowers the count for a first system contact; count 3
                    // reports 2. The flag is cleared last, since the check above must still see it
                    // as first.
                    CallSysIntentUtil.callPhone(getContext(), data.getTelephone());
                    if (data.getResourceType() == 1 && data.isIsFirst()) {
                        actionListener.updateRemainingTimes(count - 1);
                    }
                    actionListener.requestRefresh();
                    data.setIsFirst(false);
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }

            });
        } else {
            // Reports 0 remaining so the host can act on it; no server call and no dial take
            // place.
            actionListener.updateRemainingTimes(0);
        }
    }

    /**
     * 处理联系方式点击
     */
    private void handleContactClick(final MyPingSecondHandBuyResDetail.CooperationsBean data) {

        // Only system resources query the remaining contact count; others pass 1, which the check
        // in sendContactRequest never needs because non-system resources always go ahead and never
        // lower the count.
        if (data.getResourceType() == 1) {
            DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), 1, new RequestCallback<RemindLeftTimesResult>() {

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }

                @Override
                public void onSuccess(RemindLeftTimesResult result) {
                    // The server's remaining count decides in sendContactRequest whether a first
                    // system contact may go ahead.
                    int count = result.getData().getRemainder_num();
                    sendContactRequest(data, count);
                }
            });
        } else {
            sendContactRequest(data, 1);
        }

    }
}

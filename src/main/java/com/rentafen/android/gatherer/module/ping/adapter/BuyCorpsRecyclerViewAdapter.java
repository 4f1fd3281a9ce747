/*
 * Lists the cooperations attached to one of the user's buy resources and lets the user open,
 * comment on or phone each counterpart. Rows are bound from CooperationsBean entries. Taps on the
 * row, the comment frame and the phone frame reach SubBaseItemClickListener, which branches on
 * view id. A phone tap runs requestRemainder, which for system resources fetches the remaining
 * contact count before addContact records the contact, dials and reports back through
 * ItemActionListener. resId, set with setResId, identifies the user's own resource in both the
 * contact request and the opened detail screen.
 */
package com.rentafen.android.gatherer.module.ping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.MyPingSecondHandBuyResDetail;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.view.adapter.PlainRecyclerViewBaseAdapter;
import com.rentafen.android.gatherer.module.ping.activity.PFPKCommentActivity;
import com.rentafen.android.gatherer.module.ping.activity.SecondHouseSaleDetailsActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneDialer;

import java.util.Map;

public class BuyCorpsRecyclerViewAdapter extends PlainRecyclerViewBaseAdapter<MyPingSecondHandBuyResDetail.CooperationsBean> {

    /**
     * Id of the user's own buy resource. It is sent as my_resource_id and passed as
     * corp_resourceid, and it stays 0 until setResId is called.
     */
    private long resId;
    /**
     * Must be set before any phone tap, because addContact calls it both on the out-of-contacts
     * path and after every successful contact.
     */
    private ItemActionListener itemActionListener;

    public BuyCorpsRecyclerViewAdapter(Activity context) {
        super(context);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_my_ping_buy_corp;
    }

    @Override
    public BaseItemClickListener createViewListener() {
        return new SubBaseItemClickListener();
    }

    @Override
    public SubBaseInnerViewHolder createViewHolder(View view) {
        return new SubBaseInnerViewHolder(view);
    }

    public long getResId() {
        return resId;
    }

    public void setResId(long id) {
        resId = id;
    }

    public ItemActionListener getItemActionListener() {
        return itemActionListener;
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Holds one row's views, looked up by id once in the constructor and reused on each bind.
     */
    public class SubBaseInnerViewHolder extends BaseInnerViewHolder<MyPingSecondHandBuyResDetail.CooperationsBean> {
        TextView house_name_textview, house_yongjing_textview, release_time_textview, house_address_textview, release_user_textview, user_company_textview;
        LinearLayout system_flag_linearlayout, op_linearlayout, item_wrapper_linearlayout;
        FrameLayout pj_framelayout, dhlx_framelayout;
        ImageView status_imageview;

        public SubBaseInnerViewHolder(View view) {
            super(view);
            house_name_textview = (TextView) view.findViewById(R.id.house_name_textview);
            house_yongjing_textview = (TextView) view.findViewById(R.id.house_yongjing_textview);
            release_time_textview = (TextView) view.findViewById(R.id.release_time_textview);
            house_address_textview = (TextView) view.findViewById(R.id.house_address_textview);
            release_user_textview = (TextView) view.findViewById(R.id.release_user_textview);
            user_company_textview = (TextView) view.findViewById(R.id.user_company_textview);
            system_flag_linearlayout = (LinearLayout) view.findViewById(R.id.system_flag_linearlayout);
            op_linearlayout = (LinearLayout) view.findViewById(R.id.op_linearlayout);
            item_wrapper_linearlayout = (LinearLayout) view.findViewById(R.id.item_wrapper_linearlayout);
            pj_framelayout = (FrameLayout) view.findViewById(R.id.pj_framelayout);
            dhlx_framelayout = (FrameLayout) view.findViewById(R.id.dhlx_framelayout);
            status_imageview = (ImageView) view.findViewById(R.id.status_imageview);
        }

        @Override
        public void bindData(MyPingSecondHandBuyResDetail.CooperationsBean data, int position) {
            // The placeholder title is used only when price, room and hall are all missing, even
            // if a community name exists. Otherwise each present part is appended: community "A",
            // 3 rooms, 2 halls and price "300" with unit "万" give "A 3室2厅 300万  ".
            if (TextUtils.isEmpty(data.getPrice()) && data.getRoom() <= 0 && data.getHall() <= 0) {
                house_name_textview.setText(R.string.ping_second_house_system_buynone_price_room);
            } else {
                StringBuilder namesb = new StringBuilder();
                if (!TextUtils.isEmpty(data.getCommunityName())) {
                    namesb.append(data.getCommunityName() + " ");
                }
                if (data.getRoom() > 0) {
                    namesb.append(data.getRoom() + "室");
                }
                if (data.getHall() > 0) {
                    namesb.append(data.getHall() + "厅 ");
                }
                if (!TextUtils.isEmpty(data.getPrice())) {
                    namesb.append(data.getPrice() + data.getPriceUnit() + "  ");
                }
                house_name_textview.setText(namesb.toString());
            }
            if (TextUtils.isEmpty(data.getAddress())) {
                house_address_textview.setText(R.string.ping_second_house_system_sellnone_address);
            } else {
                house_address_textview.setText(data.getAddress());
            }
            if (TextUtils.isEmpty(data.getCommissionRate())) {
                house_yongjing_textview.setText(R.string.ping_second_house_system_sellnone_commission);
            } else {
                house_yongjing_textview.setText(data.getCommissionRate() + "%佣金");
            }
            // The same listener is attached to all three tap targets; itemClicked tells them apart
            // by view id.
            pj_framelayout.setOnClickListener(itemListener);
            dhlx_framelayout.setOnClickListener(itemListener);
            item_wrapper_linearlayout.setOnClickListener(itemListener);
            release_user_textview.setText(data.getPublisherName());
            user_company_textview.setText(data.getCompanyName());
            // The formatted time is set first and then replaced by the not-contacted text when the
            // contact time is 0, so these two steps must stay in this order.
            release_time_textview.setText(HouseConstantUtil.formatElapsedTime(data.getContactTime()) + "联系过");
            if (data.getContactTime() == 0) {
                release_time_textview.setText("尚未联系");
            }
            // Resource type 1 marks a system resource, which matches isSystem.
            if (data.getResourceType() == 1) {
                system_flag_linearlayout.setVisibility(View.VISIBLE);
            } else {
                system_flag_linearlayout.setVisibility(View.GONE);
            }
            // Status 1 keeps the row active with its actions. Statuses 2 and 3 gray the row with
            // pic_ygb, and 4 grays it with pic_ysc. Any other status changes neither the actions
            // nor the colors, leaving whatever a previous bind of this holder set.
            switch (data.getStatus()) {
                case 1:
                    op_linearlayout.setVisibility(View.VISIBLE);
                    changeItemStatus(false);
                    break;
                case 2:
                case 3:
                    changeItemStatus(true);
                    status_imageview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pic_ygb));
                    op_linearlayout.setVisibility(View.GONE);
                    break;
                case 4:
                    changeItemStatus(true);
                    op_linearlayout.setVisibility(View.GONE);
                    status_imageview.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pic_ysc));
                    break;
                default:
                    break;
            }
        }

        /**
         * true shows the status image and grays the name, address and commission text. false hides
         * the image and restores the H1 color for the name and the H3 color for the other two.
         */
        public void changeItemStatus(boolean isState) {
            if (isState) {
                status_imageview.setVisibility(View.VISIBLE);
                house_name_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH4GYColor));
                house_address_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH4GYColor));
                house_yongjing_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH4GYColor));
            } else {
                status_imageview.setVisibility(View.GONE);
                house_name_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH1GYColor));
                house_address_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH3GYColor));
                house_yongjing_textview.setTextColor(
                        getContext().getResources().getColor(R.color.jkjH3GYColor));
            }
        }


    }


    /**
     * Records a contact and then dials. remainder_num is the server's remaining count for system
     * resources, or 1 for any other type.
     */
    private void addContact(final MyPingSecondHandBuyResDetail.CooperationsBean data, final int remainder_num) {
        Map<String, Object> param = HouseConstantUtil.buildBaseParams();
        param.put("type", 1);
        param.put("resource_type", data.getResourceType());
        param.put("resource_id", data.getSaleResourceId());
        param.put("my_resource_id", getResId());
        // a first contact with a system resource needs remaining contact times
        if (remainder_num <= 0 && isSystem(data.getResourceType()) && data.isIsFirst()) {
            // With no contacts left, the listener gets 0 and no request is sent. Non-system items
            // never stop here, because requestRemainder passes 1 for them.
            itemActionListener.showContactTimes(0);
            return;
        }
        HouseApi.addContactRecord(param, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                handleContactResult((CommonResult) result);
            }

            public void handleContactResult(CommonResult result) {
                if (result.isSuccess()) {
                    // Dialing happens only after the server accepts the contact record.
                    PhoneDialer.dial(getContext(), data.getTelephone());
                    // The flag is read before setIsFirst(false) below, so the count drops only
                    // once per counterpart: with 3 left, the listener gets 2.
                    if (data.getResourceType() == 1 && data.isIsFirst()) {
                        itemActionListener.showContactTimes(remainder_num - 1);
                    }
                    // The refresh request and the local flag change both happen only on success.
                    itemActionListener.requestRefresh();
                    data.setIsFirst(false);
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }


    private void requestRemainder(final MyPingSecondHandBuyResDetail.CooperationsBean data) {
        // Only resource type 1 asks the server for remaining times, using the session user id and
        // 1. Other types go straight to addContact with 1, so its guard passes.
        if (data.getResourceType() == 1) {
            HouseApi.getRemindLeftTimes(UserSession.getUserId(), 1, new ResponseCallback() {
                @Override
                public void onResponse(BaseResult result) {
                    handleRemainderResult((RemindLeftTimesResult) result);
                }

                @Override
                public void onErrorResponse() {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }

                public void handleRemainderResult(RemindLeftTimesResult result) {
                    if (result.isSuccess()) {
                        // getData is read without a check, so a successful result must carry data.
                        int remainder_num = result.getData().getRemainder_num();
                        addContact(data, remainder_num);
                    } else {
                        ToastUtil.show(R.string.request_submited_to_server_error);
                    }
                }
            });
        } else {
            addContact(data, 1);
        }

    }

    /**
     * Type 1 is the only value treated as system.
     */
    public boolean isSystem(int resourceType) {
        return resourceType == 1;
    }

    /**
     * Handles the three tap targets attached in bindData.
     */
    public class SubBaseItemClickListener extends
            BaseItemClickListener<MyPingSecondHandBuyResDetail.CooperationsBean> {

        @Override
        public void itemClicked(MyPingSecondHandBuyResDetail.CooperationsBean data, View v) {
            Intent i;
            switch (v.getId()) {
                case R.id.item_wrapper_linearlayout:
                    // Status 2 or higher, which covers the grayed rows 2 to 4, blocks opening and
                    // shows a tip instead.
                    if (data.getStatus() >= 2) {
                        ToastUtil.show(R.string.ping_second_house_res_close_tip);
                        return;
                    }
                    i = IntentFactory.createIntent(TrackEvents.BUY_CORPS_PAGE);
                    // The key here is lowercase "resourceid", while the comment screen below uses
                    // "resourceId". Each key must match what its target activity reads.
                    i.putExtra("resourceid", data.getSaleResourceId());
                    i.putExtra("corp_resourceid", getResId());
                    i.putExtra("matchHouseResourceType", data.getResourceType());
                    i.setClass(getContext(), SecondHouseSaleDetailsActivity.class);
                    getContext().startActivity(i);
                    break;
                case R.id.pj_framelayout:
                    // The tap is tracked before the check, so blocked taps are counted too.
                    EventTracker.track(TrackEvents.BUY_CORPS_COMMENT_CLICK, data.getSaleResourceId() + "");
                    // isIsFirst true means the counterpart has not been contacted yet, and
                    // commenting requires an earlier contact.
                    if (data.isIsFirst()) {
                        ToastUtil.show(R.string.ping_second_house_corp_none_contact_tip);
                        return;
                    }
                    i = IntentFactory.createIntent(TrackEvents.BUY_CORPS_PAGE);
                    i.putExtra("resourceId", data.getSaleResourceId());
                    // resourceType is always 1 for the comment screen, whatever the item's own
                    // resource type.
                    i.putExtra("resourceType", 1);
                    i.setClass(getContext(), PFPKCommentActivity.class);
                    getContext().startActivity(i);
                    break;
                case R.id.dhlx_framelayout:
                    EventTracker.track(TrackEvents.BUY_CORPS_PHONE_CLICK, data.getSaleResourceId() + "");
                    // An empty number ends the flow before any server call for remaining times.
                    if (TextUtils.isEmpty(data.getTelephone())) {
                        ToastUtil.show(R.string.invalid_phone_number_tip);
                        return;
                    }
                    requestRemainder(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * showContactTimes receives the remaining count, which is 0 when none are left. requestRefresh
     * follows each successful contact.
     */
    public interface ItemActionListener {
        public void showContactTimes(int left);

        public void requestRefresh();
    }


}

/*
 * Loads and shows the detail of one system buy resource, following the same request, store and
 * bind path as the non-system variant. bindDetailViews first switches the base screen to system
 * style, then fills the views, and leaves action visibility to the base class through
 * updateCooperationState. Failed requests show a toast and never close the screen. The contact
 * hooks share the stored detail object, so the order of reading and clearing its first-contact
 * flag matters.
 */
package com.rentafen.discovery.module.ping.activity;

import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.http.data.PingSecondHandSystemBuyResDetailData;
import com.rentafen.android.framework.http.result.PingSecondHandSystemBuyResDetailResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;

import java.util.Map;

public class PingSystemBuyDetailActivity extends PingBaseBuyDetailActivity<PingSecondHandSystemBuyResDetailData> {

    @Override
    public boolean isSystem() {
        return true;
    }

    @Override
    public void onPhoneUpdated(String telephone) {
        // The telephone is kept when the new value is empty, and cooperation is then reopened by
        // setting state 0.
        if (!TextUtils.isEmpty(telephone)) {
            getDetail().setTelephone(telephone);
        }
        getDetail().setCooperationState(0);
    }

    @Override
    public void updateFirstState() {
        // Unlike the non-system variant there is no exception guard, so a failure here reaches the
        // caller.
        updateFirstContactView(getDetail().isIsFirst());
    }

    @Override
    public void showTelephone() {
        bindTelephone(getDetail().getTelephone());
    }

    @Override
    public void updateCooperationState() {
        bindCooperationState(getDetail().getCooperationState());
    }

    @Override
    public void requestDetail() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type", 2);
        params.put("resource_id", getResourceId());
        DiscoveryProvider.getSystemBuyResDetail(params, new RequestLoadingCallback<PingSecondHandSystemBuyResDetailResult>(this, true) {

            @Override
            public void onSuccess(PingSecondHandSystemBuyResDetailResult result) {
                super.onSuccess(result);
                // The detail must be stored before binding, since bindDetailViews reads it back
                // through getDetail.
                setDetail(result.getData());
                bindDetailViews();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }

        });
    }

    /**
     * 绑定详情数据
     */
    public void bindDetailViews() {

        PingSecondHandSystemBuyResDetailData detail = getDetail();

        // System style is applied before the views are filled.
        setSystemStyle(true);

        priceText.setText(HouseConstantUtil.appendSmallSuffix(detail.getPriceRange(), detail.getPriceUnit()));
        areaText.setText(HouseConstantUtil.appendSmallSuffix(detail.getAreaRange(), detail.getAreaUnit()));
        roomText.setText(HouseConstantUtil.appendSmallSuffix(detail.getRoomRange(), "室"));
        // The joined names are passed through getStringOrEmpty before they reach the view.
        communityText.setText(HouseConstantUtil.getStringOrEmpty(HouseConstantUtil.joinNonEmpty(detail.getCommunityNames(),
                "; ")));
        blockText.setText(HouseConstantUtil.getStringOrEmpty(HouseConstantUtil.joinNonEmpty(detail.getBlockNames(),
                "; ")));
        // The suffix is added only when the rate is not empty, though the view is hidden again at
        // the end of binding.
        commissionText.setText(HouseConstantUtil.appendIfNotEmpty(detail.getCommissionRate(), "%佣金"));
        instructionText.setText(HouseConstantUtil.getStringOrEmpty(detail.getInstruction()));

        cooperatorCountText.setText(detail.getCooperativeResourceNum() + "人合作");

        // The count here is plain text with no color or size span.
        cooperatorPeopleText.setText(detail.getCooperativeResourceNum() + "人");
        if (detail.getCooperativeResourceNum() > 1) {
            cooperatorTipText.setText(R.string.ping_second_house_corp_more_tip);
        } else {
            cooperatorTipText.setText(R.string.ping_second_house_corp_less_tip);
        }

        long contactTime = detail.getPublishTime();
        publishTimeText.setText(HouseConstantUtil.formatElapsedTime(contactTime));
        publisherNameText.setText(detail.getPublisherName());
        companyNameText.setText(detail.getCompanyName());

        // Action visibility comes from bindCooperationState in the base class, not from setting
        // views directly.
        updateCooperationState();

        // The commission view is hidden after being filled, so the text set above is not shown.
        commissionText.setVisibility(View.GONE);

    }

    @Override
    public void onContactAction() {
        // The flag is checked before it is cleared, so left times refresh only on the first
        // contact with a type 1 resource; clearing it first would make this test always false.
        if (!isNotFirstContact() && getDetail().getType() == 1) {
            updateLeftTimes(getLeftTimes());
        }
        getDetail().setIsFirst(false);
    }

    @Override
    public void startChat(long sellResourceId) {
        // Passes chat type 3 to openChat.
        openChat(sellResourceId, getDetail().getPublisherId(), 3);
    }

    @Override
    public boolean isNotFirstContact() {
        return getDetail().isIsFirst() == false;
    }

    @Override
    public boolean isCooperationOpen() {
        return getDetail().getCooperationState() == 0;
    }

}

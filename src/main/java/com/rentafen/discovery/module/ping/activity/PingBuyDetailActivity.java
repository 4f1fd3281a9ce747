/*
 * Loads and shows the detail of one buy resource that is not a system resource, for the shared
 * detail screen of the base activity. requestDetail sends the account params with type 2 and the
 * resource id, stores the response with setDetail, then bindDetailViews fills the base class's
 * views from it. The other overrides are hooks the base activity calls later; they read and change
 * that same stored detail object, so they expect a successful requestDetail to have run first. A
 * cooperation state of 0 counts as open everywhere here: isCooperationOpen, onPhoneUpdated and the
 * action view visibility.
 */
package com.rentafen.discovery.module.ping.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.rentafen.android.framework.http.data.PingOtherBuyResDetail;
import com.rentafen.android.framework.http.result.PingOtherBuyResDetailResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;

import java.util.Map;

public class PingBuyDetailActivity extends PingBaseBuyDetailActivity<PingOtherBuyResDetail> {

    /**
     * Returns false, which marks this screen as the non-system variant.
     */
    @Override
    public boolean isSystem() {
        return false;
    }

    @Override
    public void onPhoneUpdated(String telephone) {
        // Updating the phone always reopens cooperation by setting state 0; a null or empty
        // telephone keeps the previous number.
        getDetail().setCooperationState(0);
        if (!TextUtils.isEmpty(telephone)) {
            getDetail().setTelephone(telephone);
        }
    }

    @Override
    public void updateFirstState() {
        // Any exception thrown while reading the detail or updating the view is printed and
        // swallowed, so the first-contact view keeps its previous state.
        try {
            updateFirstContactView(getDetail().isIsFirst());
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // Type 2 is also sent by the system variant's request; only the provider method differs
        // between the two.
        params.put("type", 2);
        params.put("resource_id", getResourceId());
        DiscoveryProvider.getOtherBuyResDetail(params, new RequestLoadingCallback<PingOtherBuyResDetailResult>(this, true) {

            @Override
            public void onSuccess(PingOtherBuyResDetailResult result) {
                super.onSuccess(result);
                // The detail is stored before binding because bindDetailViews and every hook read
                // it back through getDetail.
                setDetail(result.getData());
                bindDetailViews();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                // Error code 20050 closes the screen after the toast; any other error leaves it
                // open with no detail bound.
                if (errorInfo.getCodeInt() == 20050) {
                    finish();
                }
            }

        });
    }

    @Override
    public void onContactAction() {
        // The first-contact flag is cleared on every contact action, and the left times are
        // refreshed whenever the type is 1, whether or not this was the first contact.
        getDetail().setIsFirst(false);
        if (getDetail().getType() == 1) {
            updateLeftTimes(getLeftTimes());
        }
    }

    @Override
    public void startChat(long sellResourceId) {
        // Passes chat type 1; the system variant passes 3.
        openChat(sellResourceId, getDetail().getPublisherId(), 1);
    }

    @Override
    public boolean isNotFirstContact() {
        return getDetail().isIsFirst() == false;
    }

    @Override
    public boolean isCooperationOpen() {
        return getDetail().getCooperationState() == 0;
    }

    private void bindDetailViews() {

        // A status of 2 or more shows the closed state, but binding still goes on and fills every
        // view.
        if (getDetail().getStatus() >= 2) {
            showResourceClosed();
        }
        PingOtherBuyResDetail detail = getDetail();
        priceText.setText(HouseConstantUtil.appendSmallSuffix(detail.getPriceRange(), detail.getPriceUnit()));
        areaText.setText(HouseConstantUtil.appendSmallSuffix(detail.getAreaRange(), detail.getAreaUnit()));
        roomText.setText(HouseConstantUtil.appendSmallSuffix(detail.getRoomRange(), "室"));
        communityText.setText(HouseConstantUtil.joinNonEmpty(detail.getCommunityNames(), "; "));
        blockText.setText(HouseConstantUtil.joinNonEmpty(detail.getBlockNames(), "; "));
        commissionText.setText(detail.getCommissionRate() + "%佣金");
        instructionText.setText(HouseConstantUtil.getStringOrEmpty(detail.getInstruction()));
        cooperatorCountText.setText(detail.getCooperativeResourceNum() + "人合作");
        // The count is written first and the literal suffix after it, so start is 0 and end is the
        // digit count; for 12 cooperators the text is "12人" and both spans cover indexes 0 to 2,
        // the digits only.
        StringBuilder peopleBuilder = new StringBuilder();
        int start = peopleBuilder.length();
        peopleBuilder.append(detail.getCooperativeResourceNum() + "");
        int end = peopleBuilder.length();
        peopleBuilder.append("人");
        SpannableString spannableString = new SpannableString(peopleBuilder.toString());
        // Inclusive start and exclusive end keep the color on the digits and off the suffix
        // appended after them.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cooperatorPeopleText.setText(spannableString);
        // Counts above 1 get the "more" tip; 0 or 1 get the "less" tip.
        if (detail.getCooperativeResourceNum() > 1) {
            cooperatorTipText.setText(R.string.ping_second_house_corp_more_tip);
        } else {
            cooperatorTipText.setText(R.string.ping_second_house_corp_less_tip);
        }
        long contactTime = detail.getPublishTime();
        publishTimeText.setText(HouseConstantUtil.formatElapsedTime(contactTime));
        publisherNameText.setText(detail.getPublisherName());
        companyNameText.setText(detail.getCompanyName());
        // State 0 shows the contact and chat actions and hides the ended view; any other state
        // does the opposite.
        if (detail.getCooperationState() == 0) {
            cooperationEndedView.setVisibility(View.GONE);
            contactActionView.setVisibility(View.VISIBLE);
            chatActionView.setVisibility(View.VISIBLE);
        } else {
            cooperationEndedView.setVisibility(View.VISIBLE);
            contactActionView.setVisibility(View.GONE);
            chatActionView.setVisibility(View.GONE);
        }
        // Both layouts are made visible only at the end of binding.
        cooperatorLayout.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
    }

}

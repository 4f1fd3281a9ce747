/*
 * Shows the detail of a system-published buy resource, as the second concrete screen over
 * PingBaseBuyDetailActivity. It loads the detail through getPingSystemBuyDetail with the same
 * parameters as PingBuyDetailActivity, stores it with setResDetail and renders it in refreshViews.
 * refreshViews also calls requestRemainder(true) and leaves the bottom bar to onRefreshBottomBar.
 * The contact and cooperation hooks read and update the stored
 * PingSecondHandSystemBuyResDetailData, and isSystem reports true here.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.PingSecondHandSystemBuyResDetailData;
import com.rentafen.android.gatherer.http.result.PingSecondHandSystemBuyResDetailResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.Map;

public class PingSystemBuyDetailActivity extends PingBaseBuyDetailActivity<PingSecondHandSystemBuyResDetailData> {


    @Override
    public void requestBuyData() {
        Map<String, Object> param = HouseConstantUtil.buildBaseParams();
        param.put("type", 2);
        param.put("resource_id", getResId());
        HouseApi.getPingSystemBuyDetail(param, new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleSystemDetailResult((PingSecondHandSystemBuyResDetailResult) result);
            }

            public void handleSystemDetailResult(PingSecondHandSystemBuyResDetailResult result) {
                super.onResponse(result);
                // No result code closes the screen here; every failure shows the generic error.
                if (result.isSuccess()) {
                    setResDetail(result.getData());
                    refreshViews();
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    public void refreshViews() {
        PingSecondHandSystemBuyResDetailData data = getResDetail();
        // requestRemainder(true) runs on every refresh, before any view is filled.
        requestRemainder(true);
        preference_price_textview.setText(HouseConstantUtil.smallSuffixSpan(data.getPriceRange(), data.getPriceUnit()));
        preference_area_textview.setText(HouseConstantUtil.smallSuffixSpan(data.getAreaRange(), data.getAreaUnit()));
        preference_housetype_textview.setText(HouseConstantUtil.smallSuffixSpan(
                data.getRoomRange(), "室"));
        // The joined community and block names go through orDefaultText here, as the instruction
        // does.
        preference_community_textview.setText(HouseConstantUtil.orDefaultText(HouseConstantUtil.joinNonEmpty(data.getCommunityNames(), "; ")));
        preference_block_textview.setText(HouseConstantUtil.orDefaultText(HouseConstantUtil.joinNonEmpty(data.getBlockNames(), "; ")));
        house_yongjing_textview.setText(HouseConstantUtil.appendIfNotEmpty(data.getCommissionRate(), "%佣金"));
        corp_intro_textview.setText(HouseConstantUtil.orDefaultText(data.getInstruction()));
        corpnumber_textview.setText(data.getCooperativeResourceNum() + "人合作");
        corpnum_tip1_textview.setText(data.getCooperativeResourceNum() + "人");
        if (data.getCooperativeResourceNum() > 1) {
            corpnum_tip2_textview.setText(R.string.ping_second_house_corp_more_tip);
        } else {
            corpnum_tip2_textview.setText(R.string.ping_second_house_corp_less_tip);
        }
        long delta = data.getPublishTime();
        issue_time_textview.setText(HouseConstantUtil.formatElapsedTime(delta));
        issue_user_textview.setText(data.getPublisherName());
        issue_company_textview.setText(data.getCompanyName());
        // The bottom-bar state comes from onRefreshBottomBar rather than from toggling the
        // cooperate, phone and comment views directly.
        onRefreshBottomBar();
        // The commission text set above is hidden at the end, so this screen never shows it.
        house_yongjing_textview.setVisibility(View.GONE);
    }

    @Override
    public void onContactSucess() {
        // This check must run before setIsFirst(false), because isContacted reads the same flag.
        // As a result the remaining count is shown only on the first successful contact of a type
        // 1 detail.
        if (!isContacted() && getResDetail().getType() == 1) {
            showContactTimes(getContactTimes());
        }
        getResDetail().setIsFirst(false);
    }

    @Override
    public void onSendCorp(long resId) {
        // 3 is the last argument for system resources, where PingBuyDetailActivity passes 1.
        sendCorpReq(resId, getResDetail().getPublisherId(), 3);
    }

    @Override
    public void onCorpSucess(String phone) {
        // An empty returned phone keeps the stored number. State 0 then makes isCorped true.
        if (!TextUtils.isEmpty(phone)) {
            getResDetail().setTelephone(phone);
        }
        getResDetail().setCooperationState(0);
    }

    @Override
    public void onComment() {
        comment(getResDetail().isIsFirst());
    }

    @Override
    public void onContact() {
        addContact(getResDetail().getTelephone());
    }

    @Override
    public void onRefreshBottomBar() {
        showBottomBar(getResDetail().getCooperationState());
    }

    @Override
    public boolean isSystem() {
        return true;
    }


    @Override
    public boolean isContacted() {
        return !getResDetail().isIsFirst();
    }

    @Override
    public boolean isCorped() {
        return getResDetail().getCooperationState() == 0;
    }
}

/*
 * Shows the detail of a buy request published by another user, as one of two concrete screens over
 * PingBaseBuyDetailActivity. requestBuyData asks the server for the resource named by getResId,
 * stores the returned PingOtherBuyResDetail with setResDetail and then fills the inherited views
 * in refreshViews. The base class's contact and cooperation hooks are answered from that stored
 * detail: isIsFirst tells whether the publisher has been contacted yet, and cooperation state 0
 * means a cooperation exists. Each hook reads getResDetail, so it expects a successful response to
 * have been stored first.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.PingOtherBuyResDetail;
import com.rentafen.android.gatherer.http.result.PingOtherBuyResDetailResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.Map;

public class PingBuyDetailActivity extends PingBaseBuyDetailActivity<PingOtherBuyResDetail> {


    @Override
    public void requestBuyData() {
        Map<String, Object> param = HouseConstantUtil.buildBaseParams();
        param.put("type", 2);
        param.put("resource_id", getResId());
        // onResponse casts the result to PingOtherBuyResDetailResult, so this endpoint must answer
        // with that result type.
        HouseApi.getPingBuyDetail(param, new HttpCallback(this, true) {
            @Override
            public void onResponse(BaseResult result) {
                handleDetailResult((PingOtherBuyResDetailResult) result);
            }

            public void handleDetailResult(PingOtherBuyResDetailResult result) {
                // The inherited response handling runs before the result is inspected.
                super.onResponse(result);
                if (result.isSuccess()) {
                    setResDetail(result.getData());
                    refreshViews();
                } else if (result.getCode() == 20050) {
                    ToastUtil.show(result.getMessage());
                    finish();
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

    @Override
    public void onContactSucess() {
        // Clearing the first flag turns isContacted true. The remaining contact count is then
        // shown on every success of a type 1 detail, not only on the first contact as in the
        // system variant.
        getResDetail().setIsFirst(false);
        if (getResDetail().getType() == 1) {
            showContactTimes(getContactTimes());
        }
    }

    @Override
    public void onSendCorp(long resId) {
        // Passes 1 as the last argument to sendCorpReq, where PingSystemBuyDetailActivity passes
        // 3.
        sendCorpReq(resId, getResDetail().getPublisherId(), 1);
    }

    @Override
    public void onCorpSucess(String phone) {
        // State 0 makes isCorped true and drives the bottom bar. A returned phone number replaces
        // the stored one only when it is non-empty.
        getResDetail().setCooperationState(0);
        if (!TextUtils.isEmpty(phone)) {
            getResDetail().setTelephone(phone);
        }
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
        return false;
    }

    @Override
    public boolean isContacted() {
        return !getResDetail().isIsFirst();
    }

    @Override
    public boolean isCorped() {
        return getResDetail().getCooperationState() == 0;
    }


    private void refreshViews() {
        // A status of 2 or more triggers resException, but the fields below are still filled.
        if (getResDetail().getStatus() >= 2) {
            resException();
        }
        PingOtherBuyResDetail data = getResDetail();
        preference_price_textview.setText(HouseConstantUtil.smallSuffixSpan(data.getPriceRange(), data.getPriceUnit()));
        preference_area_textview.setText(HouseConstantUtil.smallSuffixSpan(data.getAreaRange(), data.getAreaUnit()));
        preference_housetype_textview.setText(HouseConstantUtil.smallSuffixSpan(data.getRoomRange(), "室"));
        preference_community_textview.setText(HouseConstantUtil.joinNonEmpty(data.getCommunityNames(), "; "));
        preference_block_textview.setText(HouseConstantUtil.joinNonEmpty(data.getBlockNames(), "; "));
        house_yongjing_textview.setText(data.getCommissionRate() + "%佣金");
        corp_intro_textview.setText(HouseConstantUtil.orDefaultText(data.getInstruction()));
        corpnumber_textview.setText(data.getCooperativeResourceNum() + "人合作");
        StringBuilder corpsb = new StringBuilder();
        // corpstart is 0 because the builder is empty. For 12 cooperators the text is "12人", and
        // both spans cover indices 0 to 2, so only the number is colored and enlarged.
        int corpstart = corpsb.length();
        corpsb.append("" + data.getCooperativeResourceNum());
        int corpend = corpsb.length();
        corpsb.append("人");
        SpannableString corpSpannable = new SpannableString(corpsb.toString());
        corpSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), corpstart, corpend, Spannable
                .SPAN_INCLUSIVE_EXCLUSIVE);
        corpSpannable.setSpan(new RelativeSizeSpan(1.3f), corpstart, corpend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        corpnum_tip1_textview.setText(corpSpannable);
        // Only counts of 2 or more pick the more tip; 1, 0 and negatives all get the less tip.
        if (data.getCooperativeResourceNum() > 1) {
            corpnum_tip2_textview.setText(R.string.ping_second_house_corp_more_tip);
        } else {
            corpnum_tip2_textview.setText(R.string.ping_second_house_corp_less_tip);
        }
        long delta = data.getPublishTime();
        issue_time_textview.setText(HouseConstantUtil.formatElapsedTime(delta));
        issue_user_textview.setText(data.getPublisherName());
        issue_company_textview.setText(data.getCompanyName());
        // State 0 hides the cooperate action and shows phone and comment; any other state does the
        // reverse.
        if (data.getCooperationState() == 0) {
            corp_textview.setVisibility(View.GONE);
            phone_textview.setVisibility(View.VISIBLE);
            comment_textview.setVisibility(View.VISIBLE);
        } else {
            corp_textview.setVisibility(View.VISIBLE);
            phone_textview.setVisibility(View.GONE);
            comment_textview.setVisibility(View.GONE);
        }
        // Both cooperator sections are set visible on every refresh, whatever the count.
        show_corpnum_linearlayout.setVisibility(View.VISIBLE);
        corpnumber_relativelayout.setVisibility(View.VISIBLE);
    }


}

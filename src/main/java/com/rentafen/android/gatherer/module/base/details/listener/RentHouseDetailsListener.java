/*
 * Handles clicks on the rent-house detail page: expanding extra info, opening the community or
 * follow-up records, calling a number and requesting the house's core information. The core-info
 * reply goes through one HttpCallback built in the constructor and reused for every request.
 * Depending on the result it opens MainInfoDialog with the data and the value given to setmSex,
 * shows a message dialog, or closes the activity.
 */
package com.rentafen.android.gatherer.module.base.details.listener;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.rentafen.android.framework.network.callback.NetworkError;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.databinding.RentHouseDetailsBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.HouseResourceMainInfoData;
import com.rentafen.android.gatherer.http.result.HouseResourceMainInfoResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.HousingEstateActivity;
import com.rentafen.android.gatherer.view.dialog.MainInfoDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;

public class RentHouseDetailsListener extends BaseListener<RentHouseDetailsBinding> {

    private Activity mActivity;

    /**
     * The value held when the core-info reply arrives is what MainInfoDialog receives; it is null
     * if setmSex was never called.
     */
    private String mSex;

    public void setmSex(String mSex){
        this.mSex = mSex;
    }

    // 根据房源Key获取核心信息
    private ResponseCallback mainInfoCallback;


    public RentHouseDetailsListener(Activity mActivity, RentHouseDetailsBinding dataBinding){
        super(mActivity, dataBinding);
        this.mActivity = mActivity;
        mainInfoCallback = new HttpCallback<HouseResourceMainInfoResult>(mActivity, true) {
            @Override
            public void onResponse(HouseResourceMainInfoResult response) {
                // Routes to handleMainInfoResult so the parent handling runs first.
                handleMainInfoResult(response);
            }

            @Override
            public void onErrorResponse(NetworkError error) {
                super.onErrorResponse(error);
            }

            public void handleMainInfoResult(HouseResourceMainInfoResult result) {
                super.onResponse(result);
                // Success opens the core-info dialog; 20066 and 20071 both show the server message
                // in a dialog; 20069 shows a toast and finishes the activity. Other codes get only
                // the parent handling.
                if (result.isSuccess()) {
                    showMainInfo(result.getData());
                } else if (result.getCode() == 20066) {
                    showErrorDialog(result.getMessage());
                } else if (result.getCode() == 20071) {
                    showErrorDialog(result.getMessage());
                } else if (result.getCode() == 20069) {
                    ToastUtil.show("房源已不存在");
                    RentHouseDetailsListener.this.mActivity.finish();
                }
            }

            private void showMainInfo(HouseResourceMainInfoData data) {
                // A success with no data shows a toast instead of the dialog.
                if (data == null) {
                    ToastUtil.show("获取核心信息数据为空");
                } else {
                    MainInfoDialog dialog = new MainInfoDialog(RentHouseDetailsListener.this.mActivity, data, mSex);
                    dialog.show();

                }
            }

            private void showErrorDialog(String message) {
                // The dialog is final so the button's listener can reach it; the button only
                // closes it.
                final MessageDialog2 dialog = new MessageDialog2(RentHouseDetailsListener.this.mActivity);
                dialog.setMessage(message)
                        .setTitle("提示")
                        .setButton("知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        };
    }

    public void onExtendClick(View v){
        changeExtendInfoShowState();
    }

    public void onCommunityClick(String commId, String commName){
        EventTracker.track(TrackEvents.RENT_DETAIL_COMMUNITY_CLICK);
        // The click is tracked even when commId is empty, but the community screen opens only for
        // a non-empty id.
        if (!TextUtils.isEmpty(commId))
            HousingEstateActivity.start(mActivity,TrackEvents.RENT_HOUSE_DETAIL, HousingEstateActivity.TYPE_RENT, commId, commName);
    }

    public void onMoreFollowClick(String houseId){
        EventTracker.track(TrackEvents.RENT_DETAIL_MORE_FOLLOW_CLICK);
        FollowUpRecordsActivity.start(mActivity,null,TrackEvents.RENT_HOUSE_DETAIL, 1,houseId);
    }

    public void onCallClick(String callNum){
        EventTracker.track(TrackEvents.RENT_DETAIL_CALL_CLICK);
        // A null or empty number shows a toast and stops. ACTION_CALL places the call directly
        // rather than opening the dialer, which Android allows only with the CALL_PHONE
        // permission.
        if (TextUtils.isEmpty(callNum)) {
            ToastUtil.show("电话号码无效");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL , Uri.parse("tel:" + callNum));
        mActivity.startActivity(intent);
    }

    public void onShowInfoClick(String houseId){
        EventTracker.track(TrackEvents.RENT_DETAIL_MAIN_INFO_CLICK);
        // Sends the session's broker, city, store, group and token with the houseId; the reply
        // goes to mainInfoCallback.
        HouseApi.getHouseMainInfo(UserSession.getBrokerId(), UserSession.getCityId(),
                UserSession.getStoreId(), UserSession.getGroupId(), houseId,
                UserSession.getToken(), mainInfoCallback);
    }

    private void changeExtendInfoShowState() {
        // Only VISIBLE counts as expanded; GONE or INVISIBLE both expand the section on the next
        // tap, and the label and arrow change to match.
        if (dataBinding.extendInfoLayout.getVisibility() == View.VISIBLE) {
            dataBinding.extendInfoLayout.setVisibility(View.GONE);
            dataBinding.extendTv.setText("更多信息");
            dataBinding.extendArrowIv.setBackgroundResource(R.drawable.down_arrow_og_solid);
        } else {
            dataBinding.extendInfoLayout.setVisibility(View.VISIBLE);
            dataBinding.extendTv.setText("收起");
            dataBinding.extendArrowIv.setBackgroundResource(R.drawable.up_arrow_og_solid);
        }
    }
}

/*
 * Shows the signed-in user's profile header and a menu of rows that open other screens.
 * onCreateView binds the views, registers this fragment as click listener for every row, and
 * builds two response callbacks once. Each onResume sends two requests: one for user info and one
 * for the referral settings of the current company. The user-info response broadcasts the user
 * inside the app, stores its review status, and redraws the header from UserSession. The referral
 * response shows or hides the referral row and keeps the link that onClick later passes to the
 * referral screen.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.ImageSizes;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.ReferenceFriendData;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.GetUserInfoResult;
import com.rentafen.android.gatherer.http.result.ReferenceFriendResult;
import com.rentafen.android.gatherer.module.mine.activity.PersonalInfoActivity;
import com.rentafen.android.gatherer.module.mine.activity.PortManageActivity;
import com.rentafen.android.gatherer.module.mine.activity.ReferenceFriendActivity;
import com.rentafen.android.gatherer.module.mine.activity.SettingActivity;
import com.rentafen.android.gatherer.module.mine.activity.SuggestionActivity;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 我的主页面
 */
public class MineFragment extends AbsHomeFragment implements View.OnClickListener {
    /**
     * Review status that updateUI compares against; it shows the department line and the company
     * badge only for this value, and the personal badge for any other.
     */
    private static final int JOINED_COMPANY = 2;    //加入公司
    private RelativeLayout infoRl;
    private RelativeLayout portManagerRl;
    private RelativeLayout suggestionRl;
    private RelativeLayout referRl;
    private RelativeLayout settingRl;

    /**
     * Both callbacks are created once in initCallback and reused by every request that onResume
     * sends.
     */
    private ResponseCallback userInfoCallback;
    private ResponseCallback referenceFriendCallback;

    private SimpleDraweeView headIconSv;
    private TextView nameTv;
    private TextView departmentTv;
    private ImageView identifyIv;
    /**
     * Starts at 0, so until a user-info response succeeds, the header shows the non-company state.
     */
    private int status;
    /**
     * Stays null until a referral response arrives with the row not hidden; onClick passes it on
     * as it is, null included.
     */
    private String url;//介绍好友

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        nameTv = (TextView) view.findViewById(R.id.name_tv);
        departmentTv = (TextView) view.findViewById(R.id.department_tv);
        identifyIv = (ImageView) view.findViewById(R.id.identify_iv);
        infoRl = (RelativeLayout) view.findViewById(R.id.info_rl);
        headIconSv = (SimpleDraweeView) view.findViewById(R.id.head_icon_sv);
        portManagerRl = (RelativeLayout) view.findViewById(R.id.port_manager_rl);
        suggestionRl = (RelativeLayout) view.findViewById(R.id.suggestion_rl);
        referRl = (RelativeLayout) view.findViewById(R.id.refer_rl);
        settingRl = (RelativeLayout) view.findViewById(R.id.setting_rl);

        infoRl.setOnClickListener(this);
        portManagerRl.setOnClickListener(this);
        suggestionRl.setOnClickListener(this);
        referRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        // Runs before onResume in the fragment lifecycle, so the callbacks exist before onResume
        // sends any request that uses them.
        initCallback();
        return view;
    }

    private void initCallback() {
        //用户信息回调
        userInfoCallback = new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                handleUserInfoResult((GetUserInfoResult) result);
            }

            @Override
            public void onErrorResponse() {
                // On a network error the header still redraws from the UserSession values, using
                // the last stored status.
                updateUI();
            }

            public void handleUserInfoResult(GetUserInfoResult result) {
                // A failed result, or one without data, changes nothing: no broadcast is sent and
                // the header is not redrawn.
                if (result.isSuccess() && result.getData() != null) {
                    User userInfo = result.getData().getUser();
                    Intent intent = new Intent();
                    intent.setAction("ACTION_UPDATE_USER");
                    intent.putExtra("KEY_USER", userInfo);
                    // LocalBroadcastManager delivers the user only to receivers in this app
                    // process that are registered for "ACTION_UPDATE_USER".
                    LocalBroadcastManager.getInstance(GatherApp.getContext()).sendBroadcast(intent);
                    // Status must be stored before updateUI runs, because updateUI reads it to
                    // choose the badge and decide whether the department line is shown.
                    status = userInfo.getReview_status();
                    updateUI();
                }
            }
        };
        //好友推荐
        referenceFriendCallback = new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                handleReferenceFriendResult((ReferenceFriendResult) result);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show("服务器出错");
            }

            /**
             * 处理 好友推荐 返回结果
             * @param result
             */
            public void handleReferenceFriendResult(ReferenceFriendResult result) {
                // A failed result or one without data leaves the referral row's visibility and url as they were.
                if (result.isSuccess() && result.getData() != null) {
                    ReferenceFriendData data = result.getData();
                    // When the row is hidden, url is not touched, so any link from an earlier
                    // response stays.
                    if (data.isIsHidden()) {//是否隐藏
                        referRl.setVisibility(View.GONE);
                    } else {
                        referRl.setVisibility(View.VISIBLE);
                        url = data.getLink();
                    }
                }
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so coming back from the personal info or settings
        // screens refreshes the header and the referral row.
        HouseApi.getUserInfo(UserSession.getUserId(), userInfoCallback);
        HouseApi.getReferenceFriend(UserSession.getCompanyId(), referenceFriendCallback);
    }

    /**
     * Name and avatar come from UserSession, not from the response. For example, if status is 2,
     * the department line reads the company name followed directly by the department name, with no
     * separator between them.
     */
    private void updateUI() {
        nameTv.setText(UserSession.getUserName());
        if (status == JOINED_COMPANY) {
            departmentTv.setVisibility(View.VISIBLE);
            departmentTv.setText(UserSession.getCompanyName() + UserSession.getDepartmentName());
            identifyIv.setBackgroundResource(R.drawable.lbl_qy);
        } else {
            departmentTv.setVisibility(View.GONE);
            identifyIv.setBackgroundResource(R.drawable.lbl_gr);
        }
        // With an empty avatar URL, nothing is loaded and the head icon keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(UserSession.getAvatarUrl())) {
            Uri uri = Uri.parse(UserSession.getAvatarUrl());
            FrescoUtil.showImage(headIconSv, uri, ImageSizes.HEAD_ICON_SIZE, ImageSizes.HEAD_ICON_SIZE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same pattern: log a tracking event, build the intent through
        // IntentFactory with the mine-page source, set the target activity, and start it.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.info_rl: //个人信息
                EventTracker.onEvent(TrackEvents.MINE_INFO_CLICK);
                intent = IntentFactory.create(TrackEvents.MINE_PAGE);
                intent.setClass(getContext(), PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.suggestion_rl: //意见反馈
                EventTracker.onEvent(TrackEvents.MINE_SUGGESTION_CLICK);
                intent = IntentFactory.create(TrackEvents.MINE_PAGE);
                intent.setClass(getContext(), SuggestionActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_rl: //设置
                EventTracker.onEvent(TrackEvents.MINE_SETTING_CLICK);
                intent = IntentFactory.create(TrackEvents.MINE_PAGE);
                intent.setClass(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.port_manager_rl: //端口管理
                EventTracker.onEvent(TrackEvents.MINE_PORT_MANAGE_CLICK);
                intent = IntentFactory.create(TrackEvents.MINE_PAGE);
                intent.setClass(getContext(), PortManageActivity.class);
                startActivity(intent);
                break;
            case R.id.refer_rl: //介绍好友
                EventTracker.onEvent(TrackEvents.MINE_REFER_CLICK);
                intent = IntentFactory.create(TrackEvents.MINE_PAGE);
                intent.setClass(getContext(), ReferenceFriendActivity.class);
                // The link may still be null if the referral response has not arrived yet or did
                // not set it.
                intent.putExtra("referenceUrl", url);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows one second-hand house sale listing and lets the signed-in user set up a cooperation
 * against one of their own buy listings, call the listing's publisher and leave a comment.
 * onCreate reads the intent extras, logs a page view, builds the dialogs and views, hides the
 * cooperation sections for system listings and creates every network callback. Each onResume
 * reloads the details, and the result decides whether the cooperate button or the call and comment
 * buttons show. Starting a cooperation first checks the user's company review status, then either
 * pairs a buy listing passed in, one picked from a list dialog, or one newly published. Calls go
 * through a contact request to the server, and for system listings a check of the remaining daily
 * contact count, before the dialer opens.
 */
package com.rentafen.android.gatherer.module.ping.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.MatchSecondHouseSaleDetailsData;
import com.rentafen.android.gatherer.http.data.MyPingBuyListItem;
import com.rentafen.android.gatherer.http.data.RemindLeftTimeData;
import com.rentafen.android.gatherer.http.data.User;
import com.rentafen.android.gatherer.http.result.BuildCooperationResult;
import com.rentafen.android.gatherer.http.result.GetUserInfoResult;
import com.rentafen.android.gatherer.http.result.MatchSecondHouseSaleDetailsResult;
import com.rentafen.android.gatherer.http.result.MyPingBuyListResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.mine.activity.PersonalInfoActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.TextViewDealNull;
import com.rentafen.android.gatherer.view.dialog.ContractTimesDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.rentafen.android.gatherer.view.dialog.MyBuyResourceListDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房出售资源详情页
 */
public class SecondHouseSaleDetailsActivity extends AppBarActivity implements View.OnClickListener, MyBuyResourceListDialog.OnAddResourceCallBack {

    /**
     * TextViewDealNull fields are filled from the detail data in updateUI; every view field is
     * bound in initView, which must run before anything touches them.
     */
    private TextViewDealNull priceTv, areaTv, typeTv;
    private TextViewDealNull communityTv;
    private TextViewDealNull addressTv;
    private TextViewDealNull commissionTv;
    private ImageView commissionIv;
    private TextView timeTv;
    private TextViewDealNull cooperationContentTv;
    private TextView cooperationNumTv;
    private TextView encourageTv;
    private TextView brokerTv;
    private TextView departmentTv;

    private View line;
    private LinearLayout cooperationLl;
    private LinearLayout callLl;
    private LinearLayout commentLl;
    private LinearLayout cooperationTitleRl;
    private RelativeLayout cooperationStateRl;

    /**
     * Starts as the "resourceid" extra and is then overwritten by the id the server returns in
     * getParams, so later requests use the server's value.
     */
    private long saleResourceId;
    /**
     * The user's buy listing paired with this sale listing: from the "corp_resourceid" extra, the
     * picked list item, or the newly published listing.
     */
    private long buyResourceId;
    private long salePublisherId;
    private long buyPublisherId;
    /**
     * Mirrors the server's is_first flag: while true, comments are refused and system listings
     * check the remaining contact count before a call; a successful contact request sets it false.
     */
    private boolean ifFirst;
    private int cooperationState;
    private String telephone;
    /**
     * Selects request variants throughout: 1 hides the cooperation sections and routes contacts
     * through the daily-count checks, any other value takes the agent path.
     */
    private int publisherType = 2; //记录是个人的房还是代理人的房源   1-->system  2-->agent
    private MyBuyResourceListDialog dialog;
    /**
     * Set only after a newly published buy listing returns RESULT_OK; it silences the detail-load
     * error handling and the post-cooperation prompt, and makes a successful cooperation jump to
     * the buy listing's detail page.
     */
    private boolean ifAddResourceAndCooperation;

    private ResponseCallback<? extends BaseResult> detailsDataCallback;
    private ResponseCallback<BuildCooperationResult> buildCooperationCallback;
    /**
     * Used after a cooperation is built on a system listing, to put the remaining count into the
     * remind dialog.
     */
    private ResponseCallback<RemindLeftTimesResult> LeftContractCallback;
    /**
     * Used once per screen when details show an existing cooperation, to pop the auto-dismissing
     * remaining-count dialog.
     */
    private ResponseCallback<RemindLeftTimesResult> leftContractTimesCallback;
    private ResponseCallback<BaseResult> contractCalculationCallback;
    /**
     * Used by the call button on system listings to gate the contact request on the remaining
     * count.
     */
    private ResponseCallback<RemindLeftTimesResult> leftContractTimesForContractButtonCallback;
    private ResponseCallback<GetUserInfoResult> userInfoCallback;
    private ResponseCallback<MyPingBuyListResult> getMyResourceCallback;


    private MessageDialog remindDialog;
    private MessageDialog joinCompanyDialog;
    private MessageDialog2 cooperationFailedDialog;
    private ContractTimesDialog SystemContractTimesDialog;

    /**
     * Last remaining daily contact count received from the server; each count-returning callback
     * overwrites it.
     */
    private int leftContractTimes;

    /**
     * Passed to remindDialogShow for agent listings, where the count is not printed in the
     * message.
     */
    private static final int NO_NECCESSARY_LEFT_TIME = 0; //此次操作不需要检查今天剩余系统资源联系次数

    /**
     * Request code for the publish screen opened from the list dialog; onActivityResult reacts
     * only to this code.
     */
    private static final int ADD_NEW_COOPERATION = 1;
    private static final int MY_RESOURCE_NORMAL = 2;

    /**
     * Review status the user info must carry for cooperation to go ahead; any other value shows
     * the join-company dialog.
     */
    private static final int STATUS_YI_TONG_GUO = 2;
    /**
     * Cooperation state from the detail data that switches the bottom bar to call and comment;
     * every other state shows the cooperate button.
     */
    private int BUILDED_COOPERATION = 0;
    /**
     * Set when the remaining-count dialog has shown, so later onResume reloads don't show it
     * again.
     */
    private boolean isShowed = false;

    /**
     * Reads only the extras that are present, so absent ones keep their defaults: 0 ids and
     * publisherType 2.
     */
    public void getPreviousData() {
        Intent intent = getIntent();
        if (intent.hasExtra("resourceid")) {
            saleResourceId = intent.getLongExtra("resourceid", 0);
        }
        if (intent.hasExtra("matchHouseResourceType")) {
            publisherType = intent.getIntExtra("matchHouseResourceType", 2);
        }
        if (intent.hasExtra("corp_resourceid")) {
            buyResourceId = intent.getLongExtra("corp_resourceid", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_house_sale);
        // Extras must be read first: the page-view log needs saleResourceId and
        // judgeIfShowCooperationState needs publisherType.
        getPreviousData();
        recordLogOnView();
        initDialog();
        initView();
        // Runs after initView because it hides views that must already be bound.
        judgeIfShowCooperationState();
        // Callbacks are built last in onCreate; onResume, which fires after onCreate, is the first
        // place that sends a request using them.
        initCallback();
    }

    private void initDialog() {
        //合作失败消息框
        cooperationFailedDialog = new MessageDialog2(this);
        cooperationFailedDialog.setTitle("合作失败");
        cooperationFailedDialog.setMessage("该资源已被关闭，不能合作");
        // Confirming also closes the screen, since the sale listing can no longer be cooperated
        // with.
        cooperationFailedDialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cooperationFailedDialog.dismiss();
                finish();
            }
        });

        //未加入公司消息框
        joinCompanyDialog = new MessageDialog(this);
        joinCompanyDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompanyDialog.dismiss();
            }
        });
        joinCompanyDialog.setTitle("尚未加入企业");
        joinCompanyDialog.setMessage("为保证合作真实有效，请先加入企业");
        // Sends the user to the personal info screen, where the company is joined; the cooperation
        // is not retried on return.
        joinCompanyDialog.setPositiveButton("加入企业", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompanyDialog.dismiss();
                Intent i = IntentFactory.createIntent(TrackEvents.SOURCE_PAGE);
                i.setClass(SecondHouseSaleDetailsActivity.this, PersonalInfoActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume() {
        // Details reload on every resume, so returning from publishing, commenting or calling
        // refreshes the buttons and counts.
        super.onResume();
        //初始化页面信息
        getSaleDetailsData();
    }

    /**
     * Logs a page view carrying the sale listing id under "vpid"; it depends on getPreviousData
     * having run.
     */
    private void recordLogOnView() {
        Map<String, Object> params = new HashMap<>();
        params.put("vpid", saleResourceId);
        EventTracker.track(TrackEvents.PAGE_VIEW, getBp(), params);
    }

    private void initCallback() {
        // On success the data flows into afterCooperationBuilded; on any failure code the server's
        // message is shown and the screen closes, unless the add-and-cooperate flow is running,
        // where the screen is about to be replaced.
        detailsDataCallback = new HttpCallback<MatchSecondHouseSaleDetailsResult>(this, true) {
            @Override
            public void onResponse(MatchSecondHouseSaleDetailsResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    MatchSecondHouseSaleDetailsData data = result.getData();
                    afterCooperationBuilded(data);
                } else {
                    if (result.getCode() == 20050) {
                        if (!ifAddResourceAndCooperation) {
                            ToastUtil.show(result.getMessage());
                            finish();
                        }
                    } else {
                        if (!ifAddResourceAndCooperation) {
                            ToastUtil.show(result.getMessage());
                            finish();
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
        // On success the bottom bar flips to call and comment, the list dialog closes, and the
        // next step depends on how the buy listing was chosen; failure code 20048 shows the
        // closed-listing dialog, other failures show nothing here.
        buildCooperationCallback = new HttpCallback<BuildCooperationResult>(this, true) {
            @Override
            public void onResponse(BuildCooperationResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    // A telephone already loaded from the details is kept; only an empty one is
                    // taken from the cooperation result.
                    if (TextUtils.isEmpty(telephone)) {
                        telephone = result.getData().getTelephone();
                    }
                    callLl.setVisibility(View.VISIBLE);
                    commentLl.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    cooperationLl.setVisibility(View.GONE);
                    if (dialog != null) {
                        dialog.dismissIfShowing();
                    }
                    // In the normal flow, system listings fetch the remaining count before
                    // prompting to call; agent listings prompt at once.
                    if (!ifAddResourceAndCooperation) {
                        if(publisherType == 1) HouseApi.getLeftContractTimes(UserSession.getUserId(), publisherType, LeftContractCallback);
                        else remindDialogShow(NO_NECCESSARY_LEFT_TIME);
                    }
                    if (ifAddResourceAndCooperation){
                        //资源添加成功，并且已经发起了合作，跳转到详情页
                        Intent i = IntentFactory.createIntent(TrackEvents.SOURCE_PAGE);
                        i.setClass(SecondHouseSaleDetailsActivity.this, MyPingBuyDetailActivity.class);
                        i.putExtra("resourceid", buyResourceId);
                        i.putExtra("resourcestatus", 1);
                        i.putExtra("I_want_bridge_to_detail", 30001);
                        // The screen finishes before the detail page starts, so back navigation
                        // from there skips this listing.
                        finish();
                        startActivity(i);
                    }
                } else {
                    //资源被关闭
                    if (result.getCode() == 20048) {
                        cooperationFailedDialog.show();
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };

        LeftContractCallback = new ResponseCallback<RemindLeftTimesResult>() {

            @Override
            public void onResponse(RemindLeftTimesResult result) {
                handleLeftContractTimes(result);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show(getString(R.string.request_submited_to_server_error));
            }

            // Prompts to call only while the count is above zero; at 0 the user is told the
            // request was sent but no contacts remain today. A null payload or failed result does
            // nothing.
            private void handleLeftContractTimes(RemindLeftTimesResult result) {
                if (result.isSuccess()) {
                    RemindLeftTimeData data = result.getData();
                    if (data != null) {
                        leftContractTimes = data.getRemainder_num();
                        if (leftContractTimes > 0) {
                            remindDialogShow(leftContractTimes);
                        } else {
                            ToastUtil.show("已发送合作请求！今日剩余系统资源联系次数 0");
                        }
                    }
                }
            }
        };

        leftContractTimesCallback = new ResponseCallback<RemindLeftTimesResult>() {

            @Override
            public void onResponse(RemindLeftTimesResult result) {
                handleSystemContractTimes(result);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show(getString(R.string.request_submited_to_server_error));
            }

            // Shows the count in a dialog that closes itself after 5 seconds; isShowed is set
            // before showing so repeat resumes skip it.
            private void handleSystemContractTimes(RemindLeftTimesResult result) {
                if (result.isSuccess()) {
                    RemindLeftTimeData data = result.getData();
                    if (data != null) {
                        isShowed = true;
                        leftContractTimes = data.getRemainder_num();
                        SystemContractTimesDialog = new ContractTimesDialog(SecondHouseSaleDetailsActivity.this);
                        SystemContractTimesDialog.setRemainderText(leftContractTimes + "");
                        SystemContractTimesDialog.show();
                        SystemContractTimesDialog.setAutoDismissSeconds(5);
                    }
                }
            }
        };

        leftContractTimesForContractButtonCallback = new ResponseCallback<RemindLeftTimesResult>() {
            @Override
            public void onResponse(RemindLeftTimesResult result) {
                handleContractButtonTimes(result);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show(getString(R.string.request_submited_to_server_error));
            }

            // On a first contact a count of 0 blocks the request; once the user has contacted
            // before, the request goes out whatever the count.
            private void handleContractButtonTimes(RemindLeftTimesResult result) {
                if (result.isSuccess()) {
                    RemindLeftTimeData data = result.getData();
                    if (data != null) {
                        leftContractTimes = data.getRemainder_num();
                        if (ifFirst) {
                            if (leftContractTimes > 0) {
                                HouseApi.requestContract(UserSession.getUserId(), 1, saleResourceId, buyResourceId, 1, contractCalculationCallback);
                            } else {
                                ToastUtil.show("今日剩余系统资源联系次数不足");
                            }
                        } else {
                            HouseApi.requestContract(UserSession.getUserId(), 1, saleResourceId, buyResourceId, 1, contractCalculationCallback);
                        }
                    }
                }
            }
        };

        //联系经纪人后返回回调
        contractCalculationCallback = new ResponseCallback<BaseResult>() {

            @Override
            public void onErrorResponse() {
                ToastUtil.show(getString(R.string.request_submited_to_server_error));
            }

            // A successful contact request marks the user as having contacted, which unlocks
            // commenting, then dials the stored telephone with ACTION_CALL.
            @Override
            public void onResponse(BaseResult result) {
                if (result.isSuccess()) {
                    ifFirst = false;  //这里将ifFirst置为false
                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                    startActivity(i);
                }
            }
        };

        //点击合作校验是否加入公司
        userInfoCallback = new ResponseCallback<GetUserInfoResult>() {
            @Override
            public void onResponse(GetUserInfoResult result) {
                handleUserInfo(result);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.show(getString(R.string.request_submited_to_server_error));
            }

            // Passes the user's review status on to judgeIfHasCompany; a failed result or null
            // data stops the cooperation attempt quietly.
            private void handleUserInfo(GetUserInfoResult result) {
                if (result.isSuccess() && result.getData() != null) {
                    User user = result.getData().getUser();
                    judgeIfHasCompany(user.getReview_status());
                }
            }
        };

        //获取已发布过的求购列表
        getMyResourceCallback = new HttpCallback<MyPingBuyListResult>(this, true) {
            // Lists the user's own buy listings in a picker dialog; the dialog reports back
            // through onAdd or sendOperationRequest.
            @Override
            public void onResponse(MyPingBuyListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<MyPingBuyListItem> list = result.getData().getList();
                    showMyResourceListDialog(list);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
            }
        };
    }

    /**
     * Builds a new dialog on each call, replacing the reference kept for onDestroy. For system
     * listings the message ends with the count, e.g. num 3 appends "今日剩余系统资源联系次数 3"; otherwise the
     * count is left out.
     */
    private void remindDialogShow(int num) {
        remindDialog = new MessageDialog(this);
        remindDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
            }
        });
        // Confirming goes straight to contractBroker, which does not re-check the count.
        remindDialog.setPositiveButton(getString(R.string.dialog_sale_house_details_contract), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                remindDialog.dismiss();
                contractBroker();
            }
        });
        if (publisherType == 1) {
            remindDialog.setMessage(getString(R.string.dialog_sale_house_details_remind_text) + "今日剩余系统资源联系次数 " + num);
        } else {
            remindDialog.setMessage(getString(R.string.dialog_sale_house_details_remind_text));
        }
        remindDialog.show();
    }

    /**
     * Sends the contact request with final argument 1 for system listings and 2 otherwise; an
     * empty telephone stops it with a toast before any request.
     */
    private void contractBroker() {
        if (!TextUtils.isEmpty(telephone)) {
            if (publisherType == 1) {
                HouseApi.requestContract(UserSession.getUserId(), 1, saleResourceId, buyResourceId, 1, contractCalculationCallback);
            } else {
                HouseApi.requestContract(UserSession.getUserId(), 1, saleResourceId, buyResourceId, 2, contractCalculationCallback);
            }
        } else {
            ToastUtil.show("提供的电话无效");
        }
    }

    /**
     * The call button's path: system listings check the remaining count first through
     * leftContractTimesForContractButtonCallback, agent listings request contact with argument 2
     * directly.
     */
    private void contractBrokerAfterCooperation() {
        if (!TextUtils.isEmpty(telephone)) {
            if (publisherType == 1) {
                HouseApi.getLeftContractTimes(UserSession.getUserId(), publisherType, leftContractTimesForContractButtonCallback);
            } else {
                HouseApi.requestContract(UserSession.getUserId(), 1, saleResourceId, buyResourceId, 2, contractCalculationCallback);
            }
        } else {
            ToastUtil.show("提供的电话无效");
        }
    }

    /**
     * A successful response with no data means the listing is gone, so the screen closes;
     * otherwise state is stored before the views are filled.
     */
    private void afterCooperationBuilded(MatchSecondHouseSaleDetailsData data) {
        if (data == null) {
            ToastUtil.show("资源不存在,逛逛其他的吧");
            finish();
        } else {
            getParams(data);
            updateUI(data);
        }
    }

    /**
     * Fills the views from the detail data; only the text sizes and colours of unit parts are
     * styled here.
     */
    private void updateUI(MatchSecondHouseSaleDetailsData data) {
        //设置时间
        String time = HouseConstantUtil.truncateTo14(data.getPublish_time());
        timeTv.setText("发布时间：" + time);

        //设置价格
        SpannableString s = new SpannableString(data.getPrice() + " " + data.getPrice_unit());
        // Shrinks the space and unit to 10sp: for price "350" and unit "万" the text "350 万" has
        // length 5, so the span covers indices 3 to 5.
        s.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)),
                s.length() - data.getPrice_unit().length() - 1,
                s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(s);

        //设置面积
        SpannableString ss = new SpannableString(data.getArea() + " " + data.getArea_unit());
        ss.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)),
                ss.length() - data.getArea_unit().length() - 1,
                ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaTv.setText(ss);

        //设置户型
        SpannableString sss =
                new SpannableString(data.getRoom() + " " + "室" + " " + data.getHall() + " " + "厅" + " " + data.getToilet() + " " + "卫");
        // Fixed offsets expect each count to be one character: "3 室 2 厅 1 卫" puts " 室 " at 1-4, "
        // 厅 " at 5-8 and " 卫" at 9-11, all at 10sp; longer counts would shift the styled ranges.
        sss.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sss.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sss.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeTv.setText(sss);

        //设置小区
        communityTv.setText(data.getCommunity_name());
        //设置地址
        addressTv.setText(data.getAddress());
        //设置出售描述
        cooperationContentTv.setText(data.getInstruction());
        cooperationContentTv.setText(data.getInstruction());
        //设置合作参数
        encourageTv.setText(data.getCopy_writing());
        //合作人数
        SpannableString ns = new SpannableString(data.getCooperative_resource_num() + "人");
        // Styles only the trailing "人": for 5 cooperators, "5人" has length 2, so 14sp and the
        // colour cover index 1 to 2.
        ns.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 14)), ns.length() - 1, ns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ns.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)), ns.length() - 1, ns.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cooperationNumTv.setText(ns);
        //设置佣金
        commissionTv.setText(data.getCommission_rate() + "%佣金");
        //设置发布人
        brokerTv.setText(data.getPublisher_name());
        //设置公司名称
        departmentTv.setText(data.getCompany_name());
    }

    /**
     * Stores the fields that later requests need and picks the bottom buttons; it runs on every
     * reload, so it also refreshes ifFirst and the telephone.
     */
    private void getParams(MatchSecondHouseSaleDetailsData data) {
        saleResourceId = data.getSale_resource_id();
        salePublisherId = data.getPublisher_id();
        ifFirst = data.isIs_first();
        cooperationState = data.getCooperation_state();
        telephone = data.getTelephone();
        // The buying side of a cooperation is always the signed-in user.
        buyPublisherId = UserSession.getUserId();
        judgeShowWitchButton(cooperationState);
    }

    /**
     * State 0 shows call, comment and the divider and hides cooperate; any other state shows only
     * cooperate. The existing-cooperation branch may also pop the remaining-count dialog.
     */
    private void judgeShowWitchButton(int i){
        if (i == BUILDED_COOPERATION) {  //有效
            callLl.setVisibility(View.VISIBLE);
            commentLl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            cooperationLl.setVisibility(View.GONE);
            judgeIfShowSystemResourceTimesDialog();
        } else {     //暂无任何合作
            callLl.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            cooperationLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * System listings (publisherType 1) lose the cooperation title, state and commission rows;
     * other listings keep the layout's visibility.
     */
    private void judgeIfShowCooperationState() {
        if (publisherType == 1) {
            cooperationTitleRl.setVisibility(View.GONE);
            cooperationStateRl.setVisibility(View.GONE);
            commissionTv.setVisibility(View.GONE);
            commissionIv.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the remaining count only for a system listing the user has not contacted yet, and
     * only if the dialog has not shown on this screen.
     */
    private void judgeIfShowSystemResourceTimesDialog() {
        if (ifFirst && publisherType == 1 && (!isShowed)) {
            HouseApi.getLeftContractTimes(UserSession.getUserId(), publisherType, leftContractTimesCallback);
        }
    }

    private void initView() {
        setTitle("详情");
        //房源详情
        priceTv = (TextViewDealNull) findViewById(R.id.price_tv);
        areaTv = (TextViewDealNull) findViewById(R.id.area_tv);
        typeTv = (TextViewDealNull) findViewById(R.id.type_tv);
        communityTv = (TextViewDealNull) findViewById(R.id.community_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        //居间信息
        commissionTv = (TextViewDealNull) findViewById(R.id.commission_tv);
        commissionIv = (ImageView) findViewById(R.id.commission_iv);
        //房源信息
        timeTv = (TextView) findViewById(R.id.time_tv);
        //合作参数
        cooperationContentTv = (TextViewDealNull) findViewById(R.id.cooperation_content_tv);
        cooperationNumTv = (TextView) findViewById(R.id.cooperation_num_tv);
        encourageTv = (TextView) findViewById(R.id.encourage_tv);
        //经纪人信息
        brokerTv = (TextView) findViewById(R.id.broker_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);

        //合作
        cooperationLl = (LinearLayout) findViewById(R.id.cooperation_ll);
        //电话
        callLl = (LinearLayout) findViewById(R.id.call_ll);
        //评论
        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        //立即合作上面一行
        line = findViewById(R.id.line_between);
        //居间信息与合作状态line
        cooperationTitleRl = (LinearLayout) findViewById(R.id.cooperation_details_title_ll);
        //合作状态
        cooperationStateRl = (RelativeLayout) findViewById(R.id.cooperation_state_rl);


        //点击事件
        cooperationLl.setOnClickListener(this);
        callLl.setOnClickListener(this);
        commentLl.setOnClickListener(this);
    }

    /**
     * Each click is tracked before its action; the call and comment buttons only show once a
     * cooperation exists.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_ll:
                EventTracker.track(TrackEvents.CALL_CLICK);
                contractBrokerAfterCooperation();
                break;
            case R.id.cooperation_ll:
                EventTracker.track(TrackEvents.COOPERATION_CLICK);
                checkIfConforms();
                break;
            case R.id.comment_ll:
                EventTracker.track(TrackEvents.COMMENT_CLICK);
                checkIfContracted();
                break;
            default:
                break;
        }
    }

    /**
     * Commenting needs a prior successful contact, i.e. ifFirst false from the server or from
     * contractCalculationCallback.
     */
    private void checkIfContracted() {
        if (ifFirst) {
            //尚未联系
            ToastUtil.show("尚未联系过，不能评价");
        } else {
            Intent i = IntentFactory.createIntent(TrackEvents.SOURCE_PAGE);
            i.setClass(this, PFPKCommentActivity.class);
            i.putExtra("resourceId", saleResourceId);
            i.putExtra("resourceType", 1);
            startActivity(i);
        }
    }

    /**
     * Cooperation starts with a fresh user info request; the result continues in
     * judgeIfHasCompany.
     */
    private void checkIfConforms() {
        HouseApi.getUserInfo(UserSession.getUserId(), userInfoCallback);
    }

    /**
     * Needs review status 2. With a known buy listing the cooperation is built straight away,
     * otherwise the user's buy listings are fetched to pick from.
     */
    private void judgeIfHasCompany(int i) {
        if (i != STATUS_YI_TONG_GUO) {
            joinCompanyDialog.show();
        } else {
            // The id must be above 1 to count as a passed-in buy listing; with the default 0, or
            // 1, the picker list is loaded instead.
            if (buyResourceId > 1) {
                // The final argument to buildCooperation is 1 for agent listings (publisherType 2)
                // and 2 for every other type; the same mapping is used in sendOperationRequest and
                // onActivityResult.
                if (publisherType == 2) {
                    HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 1, buildCooperationCallback);
                } else {
                    HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 2, buildCooperationCallback);
                }
            } else {
                getMySaleRecourseData();
            }
        }
    }

    /**
     * Replaces the dialog reference, which buildCooperationCallback, onAdd and onDestroy use to
     * close it.
     */
    private void showMyResourceListDialog(List<MyPingBuyListItem> list) {
        dialog = new MyBuyResourceListDialog(this, list);
        dialog.show();
    }

    /**
     * Requests one page of up to 200 of the user's listings in the current city, so the picker
     * shows at most 200 entries.
     */
    private void getMySaleRecourseData() {
        Map<String, Object> params = new HashMap<>();
        params.put("account_id", UserSession.getUserId());
        params.put("city_id", UserSession.getCityId());
        params.put("type", 2);
        params.put("page", 1);
        params.put("status", 2);
        params.put("pagesize", 200);
        HouseApi.getMyResourceList(params, getMyResourceCallback);
    }

    /**
     * Dismisses every dialog that may still be open so none outlives the activity's window; null
     * checks cover dialogs never created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismissIfShowing();
        if (remindDialog != null) remindDialog.dismiss();
        if (joinCompanyDialog != null) joinCompanyDialog.dismiss();
        if (SystemContractTimesDialog != null) SystemContractTimesDialog.dismiss();
        if (cooperationFailedDialog != null) cooperationFailedDialog.dismiss();
    }

    /**
     * The request carries the user, listing id, city and publisherType; its result handling is in
     * detailsDataCallback.
     */
    private void getSaleDetailsData(){
        HouseApi.getSaleDetails(UserSession.getUserId(), saleResourceId, UserSession.getCityId(), 1, publisherType, detailsDataCallback);
    }
    //以下是dialog点击回调

    @Override
    public void onAdd() {
        // Opens the publish screen for a result; the list dialog is closed afterwards, and
        // onActivityResult continues the cooperation.
        EventTracker.track(TrackEvents.ADD_RESOURCE_CLICK);
        Intent i = IntentFactory.createIntent(TrackEvents.SOURCE_PAGE);
        i.setClass(this, PFPKPublishBuyCollaborationActivity.class);
        startActivityForResult(i, ADD_NEW_COOPERATION);
        dialog.dismissIfShowing();
    }

    @Override
    public void sendOperationRequest(long resourceId) {
        EventTracker.track(TrackEvents.SEND_OPERATION_CLICK);
        // An id of 0 means nothing was picked; otherwise the picked id replaces buyResourceId
        // before the cooperation request.
        if (resourceId == 0) ToastUtil.show("还没选择你的合作资源噢");
        else {
            buyResourceId = resourceId;
            if (publisherType == 2) {
                HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 1, buildCooperationCallback);
            } else {
                HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 2, buildCooperationCallback);
            }
        }
    }

    /**
     * Only RESULT_OK from the publish screen continues; cancelling leaves the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_NEW_COOPERATION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //添加成功，并且发起了合作
                        buyResourceId = data.getLongExtra("publishSourceId", 0);
                        // The flag is raised before the request so its success opens the new buy
                        // listing's detail page instead of prompting to call.
                        ifAddResourceAndCooperation = true;
                        if (publisherType == 2) {
                            HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 1, buildCooperationCallback);
                        } else {
                            HouseApi.buildCooperation(saleResourceId, buyResourceId, salePublisherId, buyPublisherId, UserSession.getCityId(), 2, 2, buildCooperationCallback);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}

/*
 * Shows one matched second-hand sale resource and lets the user build a cooperation with it, dial
 * its publisher, or open the comment page. Details are fetched again on every resume, and the
 * response decides whether the cooperation button or the call and comment row is shown. A
 * cooperation runs through user info, then review status, then a known or chosen buy resource id,
 * then sendBuildCooperation. Type 1 checks the remaining contact count before dialing or offering
 * to contact. The callbacks share telephone, the two resource ids, isFirst and fromPublish.
 */
package com.rentafen.discovery.module.ping.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.MatchSecondHouseSaleDetailsData;
import com.rentafen.android.framework.http.data.RemindLeftTimeData;
import com.rentafen.android.framework.http.result.BuildCooperationResult;
import com.rentafen.android.framework.http.result.GetUserInfoResult;
import com.rentafen.android.framework.http.result.MatchSecondHouseSaleDetailsResult;
import com.rentafen.android.framework.http.result.MyPingBuyListResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.model.ping.MyPingBuyListItem;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.TextViewDealNull;
import com.rentafen.android.framework.view.dialog.ContractTimesRemindDialog;
import com.rentafen.android.framework.view.dialog.MyBuyResourceListDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own rows' clicks and to the buy-resource picker dialog, which reports either a
 * chosen resource or a request to publish a new one.
 */
public class SecondHouseSaleDetailsActivity extends AppBarActivity implements View.OnClickListener, MyBuyResourceListDialog.OnAddResourceCallBack {
    private LinearLayout cooperationLl;
    private TextView brokerTv, departmentTv;
    private TextViewDealNull priceTv, areaTv, typeTv, communityTv, addressTv, commissionTv, cooperationContentTv;
    private TextView publishTimeTv, encourageTv, cooperationNumTv;
    private LinearLayout callLl, commentLl;
    private CommonDoubleButtonDialog contractDialog, joinCompanyDialog;
    private CommonSingleButtonDialog closedResourceDialog;
    private ContractTimesRemindDialog contractTimesRemindDialog;
    /**
     * Declared with a wildcard type because it is only passed to getMatchSecondHouseDetail; the
     * instance built in initCallbacks handles MatchSecondHouseSaleDetailsResult.
     */
    private RequestCallback<? extends BaseResult> detailCallback;
    private RequestCallback<BuildCooperationResult> buildCooperationCallback;
    private RequestCallback<RemindLeftTimesResult> remindCallback, contractRemindCallback, callCheckCallback;
    private RequestCallback<BaseResult> dialCallback;
    private RequestCallback<GetUserInfoResult> userInfoCallback;
    private MyBuyResourceListDialog buyResourceListDialog;
    private RequestCallback<MyPingBuyListResult> buyListCallback;

    /**
     * Filled from each detail response; buildCooperationCallback fills it from its own response
     * only while it is still empty. Both dial paths refuse to start when it is empty.
     */
    private String telephone;
    /**
     * saleResourceId comes from the intent and is then overwritten by each detail response.
     * buyResourceId is the user's own resource; it comes from the intent, the picker or a publish
     * result, and 0 means none is chosen yet.
     */
    private long buyResourceId, saleResourceId;
    private long publisherId, userAccountId;
    /**
     * isFirst comes from the server and gates both commenting and the count check for type 1;
     * dialCallback clears it locally. remindShown keeps the remaining-count dialog to one showing
     * per activity instance.
     */
    private boolean isFirst, remindShown;
    /**
     * Last remaining-contact count from any of the three count callbacks; each callback overwrites
     * it.
     */
    private int remainderNum;
    private int matchHouseResourceType = 2;// 初始默认值为2 由页面入口传参
    private ImageView commissionIv;
    private RelativeLayout cooperationStateRl;
    private LinearLayout cooperationDetailsTitleLl;
    /**
     * The cooperation state from the last detail response, compared with expectedCooperationState
     * (0) in updateCooperationState.
     */
    private int cooperationState, expectedCooperationState = 0;
    private View line;
    /**
     * Set only when a newly published buy resource comes back in onActivityResult. It stops a
     * detail error from closing the page and sends a successful cooperation on to the buy detail
     * page.
     */
    private boolean fromPublish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_house_sale);

        // Must run before logPageView so the logged vpid is the intent's resource id rather than
        // 0.
        getPreviousData();

        logPageView();

        // Dialogs are built before any request can fail or succeed, because callbacks show
        // closedResourceDialog and joinCompanyDialog without null checks.
        initDialogs();

        initView();

        // Runs after initView because it hides views that initView looks up.
        applyMatchTypeVisibility();

        // Callbacks exist before onResume, which always follows onCreate and passes detailCallback
        // to requestDetail.
        initCallbacks();
    }

    private void initDialogs() {
        closedResourceDialog = new CommonSingleButtonDialog(SecondHouseSaleDetailsActivity.this);
        closedResourceDialog.setTitle("合作失败");
        closedResourceDialog.setContent("该资源已被关闭，不能合作");
        closedResourceDialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                closedResourceDialog.dismiss();
                // Acknowledging the closed-resource message also leaves the page, since there is
                // nothing left to cooperate with.
                finish();
            }
        });
        joinCompanyDialog = new CommonDoubleButtonDialog(SecondHouseSaleDetailsActivity.this);
        joinCompanyDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                joinCompanyDialog.dismiss();
            }
        });

        joinCompanyDialog.setTitle("尚未加入企业");
        joinCompanyDialog.setContent("为保证合作真实有效，请先加入企业");
        joinCompanyDialog.setRightButton("加入企业", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击加入企业
                WmdaAgent.onViewClick(v);
                joinCompanyDialog.dismiss();
                // Opens the personal info route so the user can join a company; the cooperation is
                // not retried here and must be started again by clicking.
                ARouter.getInstance().build("/profile/personal_info").withString("pageId", LogAction.logCode7130000).navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes cooperation state and isFirst after
        // the user returns from the dialer, the comment page or the publish flow.
        requestDetail();
    }

    private void logPageView() {
        Map<String, Object> param = new HashMap<>();
        // saleResourceId still holds the intent value here, or 0 when the extra was absent.
        param.put("vpid", saleResourceId);
        UserUtil.logEventWithParams(LogAction.logCode7130001, getBp(), param);
    }

    private void initCallbacks() {
        detailCallback = new RequestLoadingCallback<MatchSecondHouseSaleDetailsResult>(this, true) {
            @Override
            public void onSuccess(MatchSecondHouseSaleDetailsResult response) {
                super.onSuccess(response);
                MatchSecondHouseSaleDetailsData data = response.getData();
                // bindDetails handles a null data payload itself by toasting and finishing.
                bindDetails(data);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(error.getErrorMsg());
                // After a publish the page is about to navigate away through
                // buildCooperationCallback, so a failed refresh only toasts instead of closing.
                if (!fromPublish) {
                    finish();
                }
            }
        };

        buildCooperationCallback = new RequestLoadingCallback<BuildCooperationResult>(this, true) {
            @Override
            public void onSuccess(BuildCooperationResult response) {
                super.onSuccess(response);
                // A phone number from the detail response wins; the cooperation response fills it
                // only when the detail one was empty.
                if (TextUtils.isEmpty(telephone)) {
                    telephone = response.getData().getTelephone();
                }
                // Switches the UI to the cooperating layout right away, the same layout
                // updateCooperationState shows for state 0, without waiting for the next detail
                // fetch.
                callLl.setVisibility(View.VISIBLE);
                commentLl.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                cooperationLl.setVisibility(View.GONE);
                if (buyResourceListDialog != null) {
                    buyResourceListDialog.dismiss();
                }
                // Type 1 first asks how many contacts remain and lets remindCallback choose
                // between the dialog and a toast. Other types show the dialog at once with 0, and
                // showContractDialog does not display the count for them.
                if (!fromPublish) {
                    // 查询剩余联系次数
                    if (matchHouseResourceType == 1) {
                        DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), matchHouseResourceType,
                                remindCallback);
                    } else {
                        showContractDialog(0);
                    }
                }
                // After a publish, the user goes to the new buy resource's detail page instead of
                // the contact dialog; this page finishes so Back does not return here.
                if (fromPublish) {
                    Bundle bundle = LogUtils.createPageIdBundle(LogAction.logCode7130000);
                    bundle.putLong("resourceid", buyResourceId);
                    bundle.putInt("resourcestatus", 1);
                    bundle.putInt("I_want_bridge_to_detail", 30001);
                    ARouter.getInstance().build("/discovery/my_ping_buy_detail").with(bundle).navigation();
                    finish();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Only error code 20048 gets the closed-resource dialog; any other error gets only
                // the base RequestLoadingCallback handling.
                if (error.getCodeInt() == 20048) {
                    closedResourceDialog.show();
                }
            }
        };

        remindCallback = new RequestCallback<RemindLeftTimesResult>() {
            @Override
            public void onSuccess(RemindLeftTimesResult response) {
                RemindLeftTimeData data = response.getData();
                if (data != null) {
                    remainderNum = data.getRemainder_num();
                    // A count of 0 or less means the cooperation was sent but no contact is
                    // offered; the toast reports zero contacts left today.
                    if (remainderNum > 0) {
                        showContractDialog(remainderNum);
                    } else {
                        // 合作请求已发送 余额为0
                        PopupUtils.showShortToast("已发送合作请求！今日剩余系统资源联系次数 0");
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };

        contractRemindCallback = new RequestCallback<RemindLeftTimesResult>() {
            @Override
            public void onSuccess(RemindLeftTimesResult response) {
                RemindLeftTimeData data = response.getData();
                if (data != null) {
                    // Set only on a non-null payload, so a failed or empty response lets a later
                    // detail refresh ask again.
                    remindShown = true;
                    remainderNum = data.getRemainder_num();
                    // 创建dialog
                    contractTimesRemindDialog = new ContractTimesRemindDialog(SecondHouseSaleDetailsActivity.this);
                    // 赋值
                    contractTimesRemindDialog.setNumText(remainderNum + "");
                    // 显示
                    contractTimesRemindDialog.show();
                    // The dialog closes itself after 5 (in the dialog's own time unit) if the user
                    // does not dismiss it.
                    contractTimesRemindDialog.dismissAfter(5);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };

        callCheckCallback = new RequestCallback<RemindLeftTimesResult>() {
            @Override
            public void onSuccess(RemindLeftTimesResult response) {
                RemindLeftTimeData data = response.getData();
                if (data != null) {
                    remainderNum = data.getRemainder_num();
                    // The daily count only limits the first contact: when isFirst is true and the
                    // count is 0 or less, no call is recorded and nothing is dialed. A user who
                    // has already contacted is dialed without regard to the count.
                    if (isFirst) {
                        if (remainderNum > 0) {
                            DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, saleResourceId, buyResourceId, 1, dialCallback);
                        } else {
                            // 剩余次数不足 不调用跟进接口
                            PopupUtils.showShortToast("今日剩余系统资源联系次数不足");
                        }
                    } else {
                        DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, saleResourceId, buyResourceId, 1, dialCallback);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };

        dialCallback = new RequestCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult response) {
                // Clearing isFirst locally unlocks openCommentPage and skips the count gate until
                // the next detail response sets it again.
                isFirst = false;
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                startActivity(intent);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };

        userInfoCallback = new RequestCallback<GetUserInfoResult>() {
            @Override
            public void onSuccess(GetUserInfoResult getUserInfoResult) {
                if (getUserInfoResult.getData() != null) {
                    User user = getUserInfoResult.getData().getUser();
                    // The payload's user is read without a null check and its review status
                    // decides the next step.
                    handleReviewStatus(user.getReview_status());
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(getString(R.string.request_submited_to_server_error));
            }
        };

        buyListCallback = new RequestLoadingCallback<MyPingBuyListResult>(SecondHouseSaleDetailsActivity.this, true) {
            @Override
            public void onSuccess(MyPingBuyListResult myPingBuyListResult) {
                super.onSuccess(myPingBuyListResult);
                // Hands the whole first page of buy resources to the picker dialog, which reports
                // back through onAddResource or onResourceSelected.
                List<MyPingBuyListItem> list = myPingBuyListResult.getData().getResources();
                showBuyResourceList(list);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }
        };
    }

    public void getPreviousData() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one keeps the field default: 0 for
        // both ids and 2 for the match type.
        if (intent.hasExtra("resourceid")) {
            saleResourceId = intent.getLongExtra("resourceid", 0);
        }
        if (intent.hasExtra("matchHouseResourceType")) {
            matchHouseResourceType = intent.getIntExtra("matchHouseResourceType", 2);
        }
        if (intent.hasExtra("corp_resourceid")) {
            buyResourceId = intent.getLongExtra("corp_resourceid", 0);
        }
    }

    /**
     * 联系合作助手选择dialog
     */
    private void showContractDialog(int remainderNum) {
        // A new dialog is built on every call and replaces the field, so onDestroy dismisses only
        // the most recent one.
        contractDialog = new CommonDoubleButtonDialog(SecondHouseSaleDetailsActivity.this);
        contractDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                contractDialog.dismiss();
            }
        });

        contractDialog.setRightButton(getString(R.string.dialog_sale_house_details_contract), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                contractDialog.dismiss();
                // Confirming goes straight to dialContact with no further count check, because the
                // count was already shown in this dialog.
                dialContact();
            }
        });
        // Only type 1 appends today's remaining contact count to the message; for example 3 gives
        // the standard text followed by the remaining-count phrase and 3.
        if (matchHouseResourceType == 1) {
            contractDialog.setContent(getString(R.string.dialog_sale_house_details_remind_text) + "今日剩余系统资源联系次数 " + remainderNum);
        } else {
            contractDialog.setContent(getString(R.string.dialog_sale_house_details_remind_text));
        }
        contractDialog.show();
    }

    private void dialContact() {
        if (!TextUtils.isEmpty(telephone)) {
            // The call is recorded with flag 1 for type 1 and 2 otherwise; the number is dialed
            // only after the server accepts it, in dialCallback.
            if (matchHouseResourceType == 1) {
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, saleResourceId, buyResourceId, 1, dialCallback);
            } else {
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, saleResourceId, buyResourceId, 2, dialCallback);
            }
        } else {
            PopupUtils.showShortToast("提供的电话无效");
        }
    }

    /**
     * 类型1先查询剩余联系次数再拨号
     */
    private void callTelephone() {
        if (!TextUtils.isEmpty(telephone)) {
            if (matchHouseResourceType == 1) {
                DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), matchHouseResourceType, callCheckCallback);

            } else {
                DiscoveryProvider.calculateMatchContractWithResource(AppUserUtil.getAccountId(), 1, saleResourceId, buyResourceId, 2, dialCallback);
            }
        } else {
            PopupUtils.showShortToast("提供的电话无效");
        }
    }

    private void bindDetails(MatchSecondHouseSaleDetailsData data) {
        // A successful response with no data means the resource is gone; the page toasts and
        // closes instead of drawing empty fields.
        if (data == null) {
            PopupUtils.showShortToast("资源不存在,逛逛其他的吧");
            finish();
            return;
        }

        // Fields and cooperation layout are set before views are filled, so a later click reads
        // the new telephone, ids and isFirst.
        saveDetailFields(data);

        fillViews(data);
    }

    private void fillViews(MatchSecondHouseSaleDetailsData data) {
        // The publish time is turned into elapsed-time text by HouseConstantUtil before the label
        // prefix is added.
        String time = HouseConstantUtil.formatElapsedTime(data.getPublish_time());
        publishTimeTv.setText("发布时间：" + time);

        // Shrinks the unit and the space before it to 10sp; for example price 120 and unit 万 give
        // "120 万" of length 5, so the span runs from 5 - 1 - 1 = 3 to 5.
        SpannableString priceStr = new SpannableString(data.getPrice() + " " + data.getPrice_unit());
        priceStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)),
                priceStr.length() - data.getPrice_unit().length() - 1, priceStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTv.setText(priceStr);


        SpannableString areaStr = new SpannableString(data.getArea() + " " + data.getArea_unit());
        // Same rule as the price: the span covers the last unit-length plus one characters, the
        // space and the unit.
        areaStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)),
                areaStr.length() - data.getArea_unit().length() - 1, areaStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        areaTv.setText(areaStr);

        // With one-digit counts, room 3, hall 2 and toilet 1 give "3 室 2 厅 1 卫" of length 11. The
        // fixed spans [1,4), [5,8) and [9,11) then shrink each unit with its spaces and leave the
        // digits at full size.
        SpannableString typeStr = new SpannableString(data.getRoom() + " " + "室" + " " + data.getHall() + " " + "厅" + " " + data.getToilet() + " " + "卫");
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 1, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeStr.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 10)), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        typeTv.setText(typeStr);

        communityTv.setText(data.getCommunity_name());

        addressTv.setText(data.getAddress());

        cooperationContentTv.setText(data.getInstruction());

        cooperationContentTv.setText(data.getInstruction());

        encourageTv.setText(data.getCopy_writing());

        SpannableString cooperativeResourceNum = new SpannableString(data.getCooperative_resource_num() + "人");
        // Only the trailing unit character gets the 14sp size and the color; for example 5 gives
        // "5人", a span from 1 to 2.
        cooperativeResourceNum.setSpan(new AbsoluteSizeSpan(HouseConstantUtil.spToPx(this, 14)), cooperativeResourceNum.length() - 1, cooperativeResourceNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cooperativeResourceNum.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjH2GYColor)), cooperativeResourceNum.length() - 1, cooperativeResourceNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cooperationNumTv.setText(cooperativeResourceNum);

        // The rate is shown as given with a percent sign and a fixed suffix; its visibility for
        // type 1 is set in applyMatchTypeVisibility.
        commissionTv.setText(data.getCommission_rate() + "%佣金");

        brokerTv.setText(data.getPublisher_name());

        departmentTv.setText(data.getCompany_name());
    }

    private void saveDetailFields(MatchSecondHouseSaleDetailsData data) {
        saleResourceId = data.getSale_resource_id();
        publisherId = data.getPublisher_id();
        // isFirst is taken from the server on every fetch, which overrides any local change made
        // by dialCallback.
        isFirst = data.isIs_first();

        // 初始是否合作
        cooperationState = data.getCooperation_state();
        telephone = data.getTelephone();

        // The current account id is stored here and later sent as the requesting user in every
        // sendBuildCooperation call.
        userAccountId = AppUserUtil.getAccountId();
        updateCooperationState(cooperationState);
    }

    private void updateCooperationState(int cooperationState) {
        // A state equal to expectedCooperationState (0) shows the call and comment row and may
        // trigger the one-time remaining-count reminder. Any other value shows only the
        // cooperation button.
        if (cooperationState == expectedCooperationState) {// 已合作中--0
            callLl.setVisibility(View.VISIBLE);
            commentLl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            cooperationLl.setVisibility(View.GONE);
            requestRemindIfFirst();

        } else {
            callLl.setVisibility(View.GONE);
            commentLl.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            cooperationLl.setVisibility(View.VISIBLE);
        }
    }

    private void applyMatchTypeVisibility() {
        // Type 1 hides the cooperation details title, the state row and both commission views;
        // other types keep the layout as inflated.
        if (matchHouseResourceType == 1) {
            cooperationDetailsTitleLl.setVisibility(View.GONE);
            cooperationStateRl.setVisibility(View.GONE);
            commissionTv.setVisibility(View.GONE);
            commissionIv.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the remind request once, only when matchHouseResourceType == 1 and isFirst is true.
     */
    private void requestRemindIfFirst() {
        // The reminder is requested again on each resume until a response arrives, because
        // remindShown is set only in contractRemindCallback.
        if (isFirst && matchHouseResourceType == 1 && !remindShown) {
            DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), matchHouseResourceType,
                    contractRemindCallback);
        }
    }

    private void initView() {
        setTitle("详情");
        // These casts assume the layout declares these ids with these view types; any mismatch
        // fails here at creation.
        priceTv = (TextViewDealNull) findViewById(R.id.price_tv);
        areaTv = (TextViewDealNull) findViewById(R.id.area_tv);
        typeTv = (TextViewDealNull) findViewById(R.id.type_tv);
        communityTv = (TextViewDealNull) findViewById(R.id.community_tv);
        addressTv = (TextViewDealNull) findViewById(R.id.address_tv);
        commissionTv = (TextViewDealNull) findViewById(R.id.commission_tv);
        commissionIv = (ImageView) findViewById(R.id.commission_iv);
        publishTimeTv = (TextView) findViewById(R.id.time_tv);
        cooperationContentTv = (TextViewDealNull) findViewById(R.id.cooperation_content_tv);
        cooperationNumTv = (TextView) findViewById(R.id.cooperation_num_tv);
        encourageTv = (TextView) findViewById(R.id.encourage_tv);
        brokerTv = (TextView) findViewById(R.id.broker_tv);
        departmentTv = (TextView) findViewById(R.id.department_tv);
        cooperationLl = (LinearLayout) findViewById(R.id.cooperation_ll);
        callLl = (LinearLayout) findViewById(R.id.call_ll);
        line = findViewById(R.id.line_between);
        commentLl = (LinearLayout) findViewById(R.id.comment_ll);
        cooperationDetailsTitleLl=(LinearLayout)findViewById(R.id.cooperation_details_title_ll);
        cooperationStateRl=(RelativeLayout)findViewById(R.id.cooperation_state_rl);

        // The three rows share this activity as their listener, and onClick tells them apart by
        // id.
        cooperationLl.setOnClickListener(this);
        callLl.setOnClickListener(this);
        commentLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.cooperation_ll) {
            UserUtil.logEvent(LogAction.logCode7130002);
            // Starting a cooperation always fetches the user afresh, so a review status changed
            // elsewhere takes effect on the next click.
            requestUserInfo();
        } else if (id == R.id.call_ll) {
            UserUtil.logEvent(LogAction.logCode7130005);
            callTelephone();
        } else if (id == R.id.comment_ll) {
            UserUtil.logEvent(LogAction.logCode7130006);
            openCommentPage();
        }
    }

    private void openCommentPage() {
        // A user still marked as first contact cannot comment; dialing clears the mark locally.
        if (isFirst) {
            PopupUtils.showShortToast("尚未联系过，不能评价");
        } else {
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7130000);
            intent.setClass(this, PFPKCommentActivity.class);
            intent.putExtra("resourceId", saleResourceId);
            // The comment page receives the sale resource id with the sell resource type.
            intent.putExtra("resourceType", PFPKCommentActivity.RESOURCE_SELL);
            startActivity(intent);
        }
    }

    private void requestUserInfo() {
        CommonApi.getUserInfo(AppUserUtil.getAccountId(), userInfoCallback);
    }

    private void handleReviewStatus(int reviewStatus) {
        // Only review status 2 lets the cooperation go ahead; every other value shows
        // joinCompanyDialog.
        if (reviewStatus != 2) {
            joinCompanyDialog.show();
        } else {
            // Id 0 counts as having no buy resource, so the user picks one from the
            // list instead.
            if (buyResourceId != 0) {
                // Type 2 sends 1 as the last flag and every other type sends 2; the same choice is
                // made in onResourceSelected and onActivityResult.
                if (matchHouseResourceType == 2) {
                    DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                            AppUserUtil.getCityId(), 2, 1, buildCooperationCallback);
                } else {
                    DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                            AppUserUtil.getCityId(), 2, 2, buildCooperationCallback);
                }
            } else {
                loadMyPingBuyList();
            }
        }
    }

    private void showBuyResourceList(List<MyPingBuyListItem> list) {
        buyResourceListDialog = new MyBuyResourceListDialog(this, list);
        buyResourceListDialog.show();
    }

    private void loadMyPingBuyList() {
        Map<String, Object> map = new HashMap<>();
        map.put("account_id", AppUserUtil.getAccountId());
        map.put("city_id", AppUserUtil.getCityId());
        // Requests one page of up to 200 of the user's buy resources for the current city; entries
        // past 200 are not fetched.
        map.put("type", 2);
        map.put("page", 1);
        map.put("status", 2);
        map.put("pagesize", 200);
        DiscoveryProvider.getMyPingBuyList(map, buyListCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is closed here so it does not outlive the activity window.
        if (buyResourceListDialog != null) {
            buyResourceListDialog.dismiss();
        }

        if (contractDialog != null) {
            contractDialog.dismiss();
        }

        if (joinCompanyDialog != null) {
            joinCompanyDialog.dismiss();
        }

        if (contractTimesRemindDialog != null) {
            contractTimesRemindDialog.dismiss();
        }

        if (closedResourceDialog != null) {
            closedResourceDialog.dismiss();
        }
    }

    private void requestDetail() {
        // Uses saleResourceId, which after the first response is the server's sale_resource_id
        // rather than the intent extra.
        DiscoveryProvider.getMatchSecondHouseDetail(AppUserUtil.getAccountId(), saleResourceId, AppUserUtil.getCityId(), 1, matchHouseResourceType, detailCallback);
    }

    /**
     * 以下两个方法MyBuyResourceListDialog的回调
     */
    @Override
    public void onAddResource() {
        // Request code 1 opens the publish page, and onActivityResult matches that code to use the
        // new resource.
        UserUtil.logEvent(LogAction.logCode7130004);
        Bundle bundle = LogUtils.createPageIdBundle(LogAction.logCode7130000);
        ARouter.getInstance().build("/discovery/pfpk_publish_buy_collaboration").with(bundle).navigation(this, 1);
        // Closing the picker here means a new picker is built if the publish flow is cancelled and
        // the user clicks cooperate again.
        buyResourceListDialog.dismiss();
    }

    @Override
    public void onResourceSelected(long resourceId) {
        UserUtil.logEvent(LogAction.logCode7130003);
        // An id of 0 is treated as no selection: the user is prompted, and buyResourceId is left
        // unchanged.
        if (resourceId == 0) {
            PopupUtils.showShortToast("还没选择你的合作资源噢");
            return;
        }
        // The chosen id is stored so later call and contact requests send this buy resource too.
        buyResourceId = resourceId;
        if (matchHouseResourceType == 2) {
            DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                    AppUserUtil.getCityId(), 2, 1, buildCooperationCallback);
        } else {
            DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                    AppUserUtil.getCityId(), 2, 2, buildCooperationCallback);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发布成功的回调
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing publishSourceId extra gives 0, which is still sent as the buy resource id.
            buyResourceId = data.getLongExtra("publishSourceId", 0);
            // Set before the request so buildCooperationCallback sends the user on to the new buy
            // resource's detail page and finishes.
            fromPublish = true;
            if (matchHouseResourceType == 2) {
                DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                        AppUserUtil.getCityId(), 2, 1, buildCooperationCallback);
            } else {
                DiscoveryProvider.sendBuildCooperation(saleResourceId, buyResourceId, publisherId, userAccountId,
                        AppUserUtil.getCityId(), 2, 2, buildCooperationCallback);
            }
        }
    }
}

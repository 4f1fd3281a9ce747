/*
 * Shows the detail page of a buy-side resource and drives contacting or cooperating with its
 * publisher, leaving loading and resource-specific steps to subclasses through abstract methods.
 * onCreate reads the resource ids from the intent, binds the views and asks the subclass for the
 * detail, which onResume asks for again. The subclass hands the detail back through setDetail, and
 * until it has, clicks only show a toast. Phone, chat and cooperation clicks each log an event and
 * then reach showTelephone, updateFirstState or startChat. contactTimes caches the remaining
 * system contact count and feeds bindTelephone, openChat and the auto-hiding tip.
 */
package com.rentafen.discovery.module.ping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.BuildPingSecondHandSellCorpResult;
import com.rentafen.android.framework.http.result.CommonResult;
import com.rentafen.android.framework.http.result.RemindLeftTimesResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.CallSysIntentUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.dialog.SelectSellCorpsDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.rentafen.profile.activity.PersonalInfoActivity;

import java.util.Map;

/**
 * T is the detail type the subclass loads. The activity itself is the listener for every bound
 * click and for the resource picker dialog's callbacks.
 */
public abstract class PingBaseBuyDetailActivity<T> extends AppBarActivity implements View.OnClickListener, SelectSellCorpsDialog.ActionsListener {

    /**
     * Request code passed by onAddNew and matched in onActivityResult.
     */
    public static final int REQUEST_ADD_NEW_CORP = 10001;

    /**
     * The handler treats this message code as hide the tip, and updateLeftTimes posts it with a
     * delay.
     */
    public static final int SHOW_TIP_FLAG = 1;
    public static final int SYSTEM_CALL_TIME_TIP = 1;

    @Bind(R.id.main_scrollview)
    ScrollView main_scrollview;

    /**
     * This class never writes to these display fields; filling them is left to subclasses.
     */
    @Bind(R.id.issue_time_textview)
    TextView publishTimeText;
    @Bind(R.id.preference_community_textview)
    TextView communityText;
    @Bind(R.id.preference_housetype_textview)
    TextView roomText;
    @Bind(R.id.preference_area_textview)
    TextView areaText;
    @Bind(R.id.preference_price_textview)
    TextView priceText;

    @Bind(R.id.preference_block_textview)
    TextView blockText;

    @Bind(R.id.house_yongjin_textview)
    TextView commissionText;

    //合作意向
    @Bind(R.id.corp_intro_textview)
    TextView instructionText;

    @Bind(R.id.corpnumber_textview)
    TextView cooperatorCountText;

    @Bind(R.id.show_corpnum_linearlayout)
    LinearLayout cooperatorLayout;
    @Bind(R.id.corpnum_tip1_textview)
    TextView cooperatorPeopleText;
    @Bind(R.id.corpnum_tip2_textview)
    TextView cooperatorTipText;
    @Bind(R.id.corp_way_relativelayout)
    RelativeLayout corp_way_relativelayout;

    //发布人，公司
    @Bind(R.id.issue_user_textview)
    TextView publisherNameText;
    @Bind(R.id.issue_company_textview)
    TextView companyNameText;

    /**
     * Shown together with chatActionView only while bindCooperationState receives type 0.
     */
    @Bind(R.id.phone_textview)
    TextView contactActionView;

    @Bind(R.id.comment_textview)
    TextView chatActionView;

    //system res tip
    @Bind(R.id.left_tip_relativelayout)
    RelativeLayout left_tip_relativelayout;
    @Bind(R.id.left_tip_textview)
    TextView left_tip_textview;
    /**
     * Takes the place of the two action views when bindCooperationState gets a nonzero type. Its
     * click starts the cooperation flow.
     */
    @Bind(R.id.corp_textview)
    TextView cooperationEndedView;

    @Bind(R.id.corpnumber_relativelayout)
    RelativeLayout detailLayout;


    /**
     * Holds the picker dialog created on a cooperation click; each such click with no paired
     * resource replaces it with a new one.
     */
    private SelectSellCorpsDialog corpsDialog;

    /**
     * Stays null until a subclass calls setDetail.
     */
    private T resDetail = null;
    /**
     * Defaults to 0 when the intent has no resourceid extra. It is sent as the buy side in contact
     * and cooperation requests.
     */
    private long resId = 0;
    /**
     * The user's own sale resource to pair with. A value of 0 or less makes a cooperation click
     * open the picker instead of chatting directly.
     */
    private long otherResId = 0;
    /**
     * -1 means the count has not been fetched yet. onClick uses that to start a fetch, and
     * openChat treats it like no contacts left.
     */
    private int contactTimes = -1;
    /**
     * Set only after a new sale resource comes back through onActivityResult. It switches
     * openChat's success path to opening that resource.
     */
    private boolean fromNew = false;


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so on first start the detail is requested twice:
        // once from initData and once here.
        requestDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the bound views up in the
        // inflated layout.
        setContentView(R.layout.activity_ping_system_buy_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        resId = intent.getLongExtra("resourceid", 0);
        otherResId = intent.getLongExtra("corp_resourceid", 0);

        // Records the page view together with the page id the opening intent carries.
        logOnView(intent);

        initViews();
        setTitle("详情");

        initData();
    }

    private void initViews() {

    }

    private void initData() {
        requestDetail();
    }

    /**
     * Type 0 means cooperation is still possible, so the phone and chat views are shown. Any other
     * value hides both and shows the ended view.
     */
    public void bindCooperationState(int resType) {
        if (resType == 0) {
            cooperationEndedView.setVisibility(View.GONE);
            contactActionView.setVisibility(View.VISIBLE);
            chatActionView.setVisibility(View.VISIBLE);
        } else {
            cooperationEndedView.setVisibility(View.VISIBLE);
            contactActionView.setVisibility(View.GONE);
            chatActionView.setVisibility(View.GONE);
        }
    }


    /**
     * The phone is dialled only after the server accepts the contact request, and the count check
     * decides whether that request is sent at all.
     */
    public void bindTelephone(final String phone) {
        // Takes a snapshot of contactTimes at call time, so a fetch that finishes later does not
        // change this decision.
        final int lTimes = contactTimes;
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("type", 2);
        // resource_type is 1 for a system resource and 2 otherwise.
        params.put("resource_type", (isSystem() ? 1 : 2));
        params.put("resource_id", resId);
        params.put("my_resource_id", otherResId);

        // The request is sent for any non-system resource, for a repeat contact, or while the
        // system count is above zero. Example: a system resource on first contact with
        // contactTimes at 0 or still -1 sends nothing; updateLeftTimes(0) then shows the none-left
        // tip if cooperation is open.
        if ((lTimes > 0 && isSystem()) || !isSystem() || isNotFirstContact()) {
            DiscoveryProvider.matchSecondHouseContractCalculation(params, new RequestCallback<CommonResult>() {
                @Override
                public void onSuccess(CommonResult result) {
                    CallSysIntentUtil.callPhone(PingBaseBuyDetailActivity.this, phone);
                    // Lets the subclass react once the dialer has been started.
                    onContactAction();
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    super.onError(errorInfo);
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            });
        } else {
            updateLeftTimes(0);
        }
    }

    /**
     * Always stores the fetched count in contactTimes; showLeftTimes only decides whether the tip
     * is shown as well.
     */
    public void setSystemStyle(final boolean showLeftTimes) {
        DiscoveryProvider.getLeftContractTimes(AppUserUtil.getAccountId(), 1, new RequestCallback<RemindLeftTimesResult>() {
            @Override
            public void onSuccess(RemindLeftTimesResult result) {
                contactTimes = result.getData().getRemainder_num();
                if (showLeftTimes) {
                    updateLeftTimes(contactTimes);
                }
            }

            // Nothing is stored on error, so contactTimes keeps its previous value, which stays -1
            // until a first successful fetch.
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }


    public void updateLeftTimes(int times) {
        // The tip appears only for a system resource with cooperation open on a first contact;
        // otherwise the call does nothing.
        if (isSystem() && isCooperationOpen() && !isNotFirstContact()) {
            if (times > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.ping_system_res_call_times_tip));
                // start and end bracket the appended count so the spans cover only its digits.
                // Example: times 12 after a tip 10 characters long gives start 10 and end 12, and
                // those two characters are drawn in the accent color at 1.3 times the size.
                int start = sb.length();
                sb.append("" + times);
                int end = sb.length();
                SpannableString str = new SpannableString(sb.toString());
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                left_tip_textview.setText(str);
            } else {
                // A count of zero or below shows the none-left text instead of a number.
                left_tip_textview.setText(R.string.ping_system_res_none_call_times_tip);
            }

            left_tip_relativelayout.setVisibility(View.VISIBLE);

            // Any earlier pending hide message is dropped, so each shown tip stays for the full 5 s.
            handler.removeMessages(SHOW_TIP_FLAG);
            Message msg = new Message();
            msg.what = SHOW_TIP_FLAG;
            // After 5000 ms the handler hides the tip again.
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    @OnClick({R.id.phone_textview, R.id.comment_textview, R.id.corp_textview, R.id.close_tip_imageview})
    @Override
    public void onClick(View view) {
        // Until the subclass has called setDetail, every bound click, including the close icon,
        // only shows a toast.
        if (resDetail == null) {
            PopupUtils.showShortToast(R.string.no_house_data_for_detail_and_list);
            return;
        }
        // The fetch is asynchronous, so this click still sees the old count. The fetched value
        // only serves later calls such as bindTelephone.
        if (contactTimes < 0) {
            setSystemStyle(false);
        }
        switch (view.getId()) {
            case R.id.phone_textview:
                logCall();
                showTelephone();
                break;

            case R.id.comment_textview:
                logComment();
                updateFirstState();
                break;
            case R.id.corp_textview:
                logCorpClick();
                // A user with no company id who is not a V2 user is offered adding a company
                // instead of starting cooperation.
                if (AppUserUtil.getCompanyId() <= 0 && !AppUserUtil.isUserV2()) {
                    final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(PingBaseBuyDetailActivity.this);
                    dialog.setTitle(getString(R.string.ping_second_house_none_company));
                    dialog.setContent(getString(R.string.ping_second_house_none_company_msg));
                    dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButton(getString(R.string.add_company_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = LogUtils.createPageIdIntent("");
                            intent.setClass(PingBaseBuyDetailActivity.this, PersonalInfoActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // With no paired resource the user picks one in the dialog, which calls back
                    // onCorpSelected or onAddNew. Otherwise the known id is reused.
                    if (otherResId <= 0) {
                        corpsDialog = new SelectSellCorpsDialog(PingBaseBuyDetailActivity.this, PingBaseBuyDetailActivity.this);
                        corpsDialog.show();
                    } else {
                        startChat(otherResId);
                    }
                }
                break;
            case R.id.close_tip_imageview:
                // Any pending hide message stays queued; when it fires it sets the already hidden
                // tip to GONE again.
                left_tip_relativelayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * true toasts that no cooperation exists yet; false opens the comment screen for this buy
     * resource.
     */
    public void updateFirstContactView(boolean isNoneCorped) {

        if (isNoneCorped) { //no corped
            PopupUtils.showShortToast(R.string.ping_second_house_corp_none_contact_tip);
        } else { //commentable
            Intent commentIntent = LogUtils.createPageIdIntent(LogAction.logCode7140000);
            commentIntent.putExtra("resourceId", resId);
            commentIntent.putExtra("resourceType", PFPKCommentActivity.RESOURCE_BUY);
            commentIntent.setClass(this, PFPKCommentActivity.class);
            startActivity(commentIntent);
        }
    }


    /**
     * Created as a field while the activity is constructed, so it uses that thread's looper. It
     * handles only the hide-tip message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_TIP_FLAG:
                    left_tip_relativelayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The resId parameter is the chosen sale resource and shadows the field, so the buy side is
     * read as this.resId. The publisher argument is sent as buy_publisher_id, and the current
     * account as sale_publisher_id.
     */
    public void openChat(long resId, long sale_publisher_id, final int corpType) {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("buy_resource_id", this.resId);
        params.put("sale_resource_id", resId);
        params.put("buy_publisher_id", sale_publisher_id);
        params.put("sale_publisher_id", AppUserUtil.getAccountId());
        params.put("type", 1);
        params.put("resource_type", corpType);
        DiscoveryProvider.buildPingSecondHandSellCorp(params, new RequestLoadingCallback<BuildPingSecondHandSellCorpResult>(PingBaseBuyDetailActivity.this, true) {
            @Override
            public void onSuccess(BuildPingSecondHandSellCorpResult result) {
                super.onSuccess(result);
                // The telephone from the cooperation result is handed to the subclass before any
                // dialog appears.
                onPhoneUpdated(result.getData().getTelephone());

                if (!isFromNew()) {
                    // For a system resource with no count left, or with the count still at -1,
                    // only a toast appears.
                    if (isSystem() && getLeftTimes() <= 0) {
                        PopupUtils.showShortToast(R.string.ping_system_res_call_times_tip3);
                    } else {
                        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(PingBaseBuyDetailActivity.this);
                        dialog.setTitle(getString(R.string.ping_second_house_corped_tip));
                        if (isSystem()) {
                            // For a system resource the title is replaced by one that ends in the
                            // remaining count.
                            dialog.setTitle(HouseConstantUtil.appendColoredSuffix(getString(R.string.ping_system_res_call_times_tip2), "" + getLeftTimes(), getResources().getColor(R.color.jkjOGColor)));
                        }
                        dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        // This button leads to showTelephone, the same step a phone click takes.
                        dialog.setRightButton("联系他", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showTelephone();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // After a new resource has been published, the page opens that resource's
                    // detail and this activity finishes.
                    Intent i = LogUtils.createPageIdIntent(LogAction.logCode7140000);
                    i.putExtra("I_want_bridge_to_detail", 30001);
                    i.putExtra("resourceid", otherResId);
                    i.setClass(PingBaseBuyDetailActivity.this, MyPingSaleDetailsActivity.class);
                    startActivity(i);
                    finish();
                }

                // Runs after every success, including the path where finish has already been
                // requested.
                updateCooperationState();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // This code marks a closed resource: the server message is toasted, and the
                // dialog's button also finishes the activity.
                if (errorInfo.getCodeInt() == 20048) { // 资源已经关闭了
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    final CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(PingBaseBuyDetailActivity.this);
                    dialog.setTitle("合作失败");
                    dialog.setContent("该资源已被关闭，不能合作");
                    dialog.setLeftButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            }
        });
    }


    @Override
    public void onCorpSelected(long resId) {
        logCorpRequestClick();
        startChat(resId);
    }

    @Override
    public void onAddNew() {
        logAddNew();
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode7140000);
        intent.setClass(PingBaseBuyDetailActivity.this, PFPKPublishSellCollaborationActivity.class);
        // The result comes back to onActivityResult under REQUEST_ADD_NEW_CORP.
        startActivityForResult(intent, REQUEST_ADD_NEW_CORP);
    }

    public T getDetail() {
        return resDetail;
    }

    /**
     * Setting a non-null detail is what lets onClick act.
     */
    public void setDetail(T resDetail) {
        this.resDetail = resDetail;
    }

    public long getResourceId() {
        return resId;
    }

    public void setResourceId(long resId) {
        this.resId = resId;
    }

    /**
     * Returns -1 until setSystemStyle has succeeded or setLeftTimes has been called.
     */
    public int getLeftTimes() {
        return contactTimes;
    }

    public void setLeftTimes(int contactTimes) {
        this.contactTimes = contactTimes;
    }

    public boolean isFromNew() {
        return fromNew;
    }

    public void setFromNew(boolean fromNew) {
        this.fromNew = fromNew;
    }

    /**
     * Shows a toast that the resource does not exist and finishes the activity.
     */
    public void showResourceClosed() {
        PopupUtils.showShortToast(R.string.ping_second_house_res_noexisting_tip);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_NEW_CORP:
                // Acts only when publishSourceId is present. setFromNew must come before
                // startChat so the success path opens the new resource's details. Storing
                // otherResId lets later cooperation clicks skip the dialog.
                if (data != null && data.hasExtra("publishSourceId")) {
                    long resId = data.getLongExtra("publishSourceId", 0);
                    setFromNew(true);
                    otherResId = resId;
                    startChat(resId);
                }
                break;
            default:
                break;
        }
        // The superclass still receives every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void logOnView(Intent intent) {
        UserUtil.trackPageWithBp(LogAction.logCode7140001, LogUtils.getPageId(intent));
    }

    /**
     * Each of these helpers reports one fixed event code. Only logOnView also passes on the
     * intent's page id.
     */
    private void logCorpClick() {
        UserUtil.trackPageView(LogAction.logCode7140002);
    }

    private void logCorpRequestClick() {
        UserUtil.trackPageView(LogAction.logCode7140003);
    }

    private void logAddNew() {
        UserUtil.trackPageView(LogAction.logCode7140004);
    }

    private void logCall() {
        UserUtil.trackPageView(LogAction.logCode7140005);
    }

    private void logComment() {
        UserUtil.trackPageView(LogAction.logCode7140006);
    }

    /**
     * Called on a phone click and from the right button of openChat's dialog.
     */
    public abstract void showTelephone();

    /**
     * Called on a chat click after the event is logged.
     */
    public abstract void updateFirstState();

    /**
     * Called with the sale resource to cooperate with; openChat is available to build the
     * request.
     */
    public abstract void startChat(long resId);

    /**
     * Receives the telephone returned by a successful cooperation request.
     */
    public abstract void onPhoneUpdated(String telephone);

    /**
     * Called after bindTelephone has started the dialer.
     */
    public abstract void onContactAction();

    /**
     * Called at the end of every successful openChat.
     */
    public abstract void updateCooperationState();

    /**
     * Called from initData in onCreate and again from every onResume, so it has to cope with
     * repeated calls.
     */
    public abstract void requestDetail();

    /**
     * Decides resource_type in bindTelephone and whether contact counts are limited.
     */
    public abstract boolean isSystem();

    /**
     * true suppresses the tip in updateLeftTimes and lets bindTelephone send its request
     * regardless of the count.
     */
    public abstract boolean isNotFirstContact();

    /**
     * Used only to decide whether updateLeftTimes shows the tip.
     */
    public abstract boolean isCooperationOpen();

}

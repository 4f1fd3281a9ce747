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

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.BuildPingSecondHandSellCorpResult;
import com.rentafen.android.gatherer.http.result.CommonResult;
import com.rentafen.android.gatherer.http.result.RemindLeftTimesResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.mine.activity.PersonalInfoActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneDialer;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.rentafen.android.gatherer.view.dialog.SelectSellCorpsDialog;

import java.util.Map;

/**
 * Base screen for a buy-side resource detail, where T is the detail type the subclass loads.
 * Subclasses load the data and report the system, contacted and corped state through the abstract
 * methods, and this class drives the contact, comment and cooperation flows from that state.
 */
public abstract class PingBaseBuyDetailActivity<T> extends AppBarActivity implements View.OnClickListener, SelectSellCorpsDialog.ActionsListener {

    /**
     * Request code passed by addNewAction and matched in onActivityResult.
     */
    public static final int REQUEST_ADD_NEW_CORP = 10001;

    /**
     * Message what-value the handler treats as "hide the remaining-calls tip".
     */
    public static final int SHOW_TIP_FLAG = 1;
    public static final int SYSTEM_CALL_TIME_TIP = 1;

    @Bind(R.id.main_scrollview)
    ScrollView main_scrollview;

    @Bind(R.id.issue_time_textview)
    TextView issue_time_textview;
    @Bind(R.id.preference_community_textview)
    TextView preference_community_textview;
    @Bind(R.id.preference_housetype_textview)
    TextView preference_housetype_textview;
    @Bind(R.id.preference_area_textview)
    TextView preference_area_textview;
    @Bind(R.id.preference_price_textview)
    TextView preference_price_textview;

    @Bind(R.id.preference_block_textview)
    TextView preference_block_textview;

    @Bind(R.id.house_yongjin_textview)
    TextView house_yongjing_textview;

    //合作意向
    @Bind(R.id.corp_intro_textview)
    TextView corp_intro_textview;

    @Bind(R.id.corpnumber_textview)
    TextView corpnumber_textview;

    @Bind(R.id.show_corpnum_linearlayout)
    LinearLayout show_corpnum_linearlayout;
    @Bind(R.id.corpnum_tip1_textview)
    TextView corpnum_tip1_textview;
    @Bind(R.id.corpnum_tip2_textview)
    TextView corpnum_tip2_textview;
    @Bind(R.id.corp_way_relativelayout)
    RelativeLayout corp_way_relativelayout;

    //发布人，公司
    @Bind(R.id.issue_user_textview)
    TextView issue_user_textview;
    @Bind(R.id.issue_company_textview)
    TextView issue_company_textview;

    @Bind(R.id.phone_textview)
    TextView phone_textview;

    @Bind(R.id.comment_textview)
    TextView comment_textview;

    //system res tip
    @Bind(R.id.left_tip_relativelayout)
    RelativeLayout left_tip_relativelayout;
    @Bind(R.id.left_tip_textview)
    TextView left_tip_textview;
    @Bind(R.id.corp_textview)
    TextView corp_textview;

    @Bind(R.id.corpnumber_relativelayout)
    RelativeLayout corpnumber_relativelayout;


    private SelectSellCorpsDialog corpsDialog;

    /**
     * Stays null until a subclass calls setResDetail.
     */
    private T resDetail = null;
    private long resId = 0;
    /**
     * Id of the user's own sale resource to pair with; 0 means none chosen yet, and onClick then
     * opens the selection dialog.
     */
    private long otherResId = 0;
    /**
     * -1 means the remainder has not been fetched yet; onClick fetches it silently while it is
     * negative.
     */
    private int contactTimes = -1;
    /**
     * Set once a new sale resource has been published from here; a successful cooperation then
     * opens that resource's details instead of the contact dialog.
     */
    private boolean fromNew = false;


    /**
     * Reloads on every resume so the screen reflects changes made on other screens. On first start
     * this runs right after initData, so two loads are requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestBuyData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_system_buy_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Missing extras default to 0.
        resId = intent.getLongExtra("resourceid", 0);
        otherResId = intent.getLongExtra("corp_resourceid", 0);

        logOnView(intent);

        initViews();
        setTitle("详情");

        initData();
    }

    private void initViews() {

    }

    private void initData() {
        requestBuyData();
    }

    /**
     * resType 0 shows the phone and comment buttons; any other value shows only the cooperation
     * button.
     */
    public void showBottomBar(int resType) {
        if (resType == 0) {
            corp_textview.setVisibility(View.GONE);
            phone_textview.setVisibility(View.VISIBLE);
            comment_textview.setVisibility(View.VISIBLE);
        } else {
            corp_textview.setVisibility(View.VISIBLE);
            phone_textview.setVisibility(View.GONE);
            comment_textview.setVisibility(View.GONE);
        }
    }


    /**
     * Records a contact on the server and dials only after it succeeds. System resources are sent
     * as resource_type 1, others as 2.
     */
    public void addContact(final String phone) {
        // Copied before the check, so a remainder response arriving mid-call does not change this
        // decision.
        final int lTimes = contactTimes;
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("type", 2);
        params.put("resource_type", (isSystem() ? 1 : 2));
        params.put("resource_id", resId);
        params.put("my_resource_id", otherResId);

        // Goes ahead for non-system resources or already contacted ones. A system resource also
        // goes ahead when calls remain. An unfetched count (-1) counts as none left.
        if ((lTimes > 0 && isSystem()) || !isSystem() || isContacted()) {
            HouseApi.submitContact(params, new ResponseCallback() {
                @Override
                public void onResponse(BaseResult response) {
                    handleContactResult((CommonResult) response);
                }

                public void handleContactResult(CommonResult result) {
                    if (result.isSuccess()) {
                        PhoneDialer.dial(PingBaseBuyDetailActivity.this, phone);
                        onContactSucess();
                    } else {
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }

                @Override
                public void onErrorResponse() {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            });
        } else {
            showContactTimes(0);
        }
    }

    /**
     * Always stores the fetched count in contactTimes; flag only decides whether the tip is shown
     * as well.
     */
    public void requestRemainder(final boolean flag) {
        HouseApi.getRemainder(UserSession.getUserId(), 1, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult response) {
                handleRemainderResult((RemindLeftTimesResult) response);
            }

            @Override
            public void onErrorResponse() {
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }

            public void handleRemainderResult(RemindLeftTimesResult result) {
                if (result.isSuccess()) {
                    contactTimes = result.getData().getRemainder_num();
                    if (flag) {
                        showContactTimes(contactTimes);
                    }
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }
        });
    }


    /**
     * Shows the tip only for a system resource that is corped but not yet contacted. It hides
     * itself after 5000 ms.
     */
    public void showContactTimes(int times) {
        if (isSystem() && isCorped() && !isContacted()) {
            if (times > 0) {
                // Only the count is coloured and enlarged. For example, a 10-character tip plus
                // "3" gives start 10 and end 11.
                StringBuilder sb = new StringBuilder();
                sb.append(getString(R.string.ping_system_res_call_times_tip));
                int start = sb.length();
                sb.append("" + times);
                int end = sb.length();
                SpannableString str = new SpannableString(sb.toString());
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                str.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                left_tip_textview.setText(str);
            } else {
                left_tip_textview.setText(R.string.ping_system_res_none_call_times_tip);
            }

            left_tip_relativelayout.setVisibility(View.VISIBLE);

            // Each call posts its own hide message, so an earlier pending one can hide a tip shown
            // again less than 5 s later.
            Message msg = new Message();
            msg.what = SHOW_TIP_FLAG;
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    @OnClick({R.id.phone_textview, R.id.comment_textview, R.id.corp_textview, R.id.close_tip_imageview})
    @Override
    public void onClick(View view) {
        if (resDetail == null) {
            ToastUtil.showToast(R.string.no_house_data_for_detail_and_list);
        }
        // The fetch is asynchronous, so this click still sees the old count. The fetched value
        // only serves later calls such as addContact.
        if (contactTimes < 0) {
            requestRemainder(false);
        }
        switch (view.getId()) {
            case R.id.phone_textview:
                logCall();
                onContact();
                break;

            case R.id.comment_textview:
                logComment();
                onComment();
                break;
            case R.id.corp_textview:
                logCorpClick();
                // Cooperation needs a company id above 0 unless the user type is 2. Otherwise the
                // dialog offers to go to PersonalInfoActivity.
                if (UserSession.getCompanyId() <= 0 && UserSession.getUserType() != 2) {
                    final MessageDialog dialog = new MessageDialog(PingBaseBuyDetailActivity.this);
                    dialog.setTitle(getString(R.string.ping_second_house_none_company));
                    dialog.setMessage(getString(R.string.ping_second_house_none_company_msg));
                    dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton(getString(R.string.add_company_title), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = IntentFactory.create("");
                            intent.setClass(PingBaseBuyDetailActivity.this, PersonalInfoActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // With no paired resource the user picks one in the dialog, which calls back
                    // sendCorpReqAction or addNewAction. Otherwise the known id is reused.
                    if (otherResId <= 0) {
                        corpsDialog = new SelectSellCorpsDialog(PingBaseBuyDetailActivity.this, PingBaseBuyDetailActivity.this);
                        corpsDialog.show();
                    } else {
                        onSendCorp(otherResId);
                    }
                }
                break;
            case R.id.close_tip_imageview:
                left_tip_relativelayout.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }


    /**
     * When isNoneCorped is true, only a toast is shown and no comment screen opens.
     */
    public void comment(boolean isNoneCorped) {

        if (isNoneCorped) { //no corped
            ToastUtil.showToast(R.string.ping_second_house_corp_none_contact_tip);
        } else { //commentable
            Intent commentIntent = IntentFactory.create(TrackEvents.SECOND_HAND_BUY_PAGE);
            commentIntent.putExtra("resourceId", resId);
            commentIntent.putExtra("resourceType", 2);
            commentIntent.setClass(this, PFPKCommentActivity.class);
            startActivity(commentIntent);
        }
    }


    /**
     * Created during construction, so it is bound to the main thread's looper. Only SHOW_TIP_FLAG
     * is acted on.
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
     * The parameter resId is the sale resource and shadows the field; this.resId is the buy
     * resource. The sale_publisher_id argument is sent as buy_publisher_id, and the current user
     * is sent as sale_publisher_id.
     */
    public void sendCorpReq(long resId, long sale_publisher_id, final int corpType) {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("buy_resource_id", this.resId);
        params.put("sale_resource_id", resId);
        params.put("buy_publisher_id", sale_publisher_id);
        params.put("sale_publisher_id", UserSession.getUserId());
        params.put("type", 1);
        params.put("resource_type", corpType);
        HouseApi.submitCorp(params, new HttpCallback(PingBaseBuyDetailActivity.this, true) {
            @Override
            public void onResponse(BaseResult response) {
                handleCorpResult((BuildPingSecondHandSellCorpResult) response);
            }

            public void handleCorpResult(BuildPingSecondHandSellCorpResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    onCorpSucess(result.getData().getCorpNumber());

                    // For a system resource with no calls left, only a toast appears. Otherwise a
                    // dialog offers to call; for system resources its title shows the remaining
                    // count.
                    if (!isFromNew()) {
                        if (isSystem() && getContactTimes() <= 0) {
                            ToastUtil.showToast(R.string.ping_system_res_call_times_tip3);
                        } else {
                            final MessageDialog dialog = new MessageDialog(PingBaseBuyDetailActivity.this);
                            dialog.setTitle(getString(R.string.ping_second_house_corped_tip));
                            if (isSystem()) {
                                dialog.setTitle(HouseConstantUtil.colorSpan(getString(R.string.ping_system_res_call_times_tip2), "" + getContactTimes(), getResources().getColor(R.color.jkjOGColor)));
                            }
                            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setPositiveButton("联系他", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    onContact();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        Intent i = IntentFactory.create(TrackEvents.SECOND_HAND_BUY_PAGE);
                        i.putExtra("I_want_bridge_to_detail", 30001);
                        i.putExtra("resourceid", otherResId);
                        i.setClass(PingBaseBuyDetailActivity.this, MyPingSaleDetailsActivity.class);
                        startActivity(i);
                        finish();
                    }

                    // Runs after either branch, including the one that has just called finish().
                    onRefreshBottomBar();
                } else if (result.getCode() == 20048) { // 资源已经关闭了
                    ToastUtil.showToast(result.getMessage());
                    final MessageDialog2 dialog = new MessageDialog2(PingBaseBuyDetailActivity.this);
                    dialog.setTitle("合作失败");
                    dialog.setMessage("该资源已被关闭，不能合作");
                    dialog.setButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    finish();
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }


    /**
     * Dialog callback when an existing sale resource is chosen.
     */
    @Override
    public void sendCorpReqAction(long resId) {
        logCorpRequestClick();
        onSendCorp(resId);
    }

    /**
     * The published id comes back through onActivityResult under REQUEST_ADD_NEW_CORP.
     */
    @Override
    public void addNewAction() {
        logAddNew();
        Intent intent = IntentFactory.create(TrackEvents.SECOND_HAND_BUY_PAGE);
        intent.setClass(PingBaseBuyDetailActivity.this, PFPKPublishSellCollaborationActivity.class);
        startActivityForResult(intent, REQUEST_ADD_NEW_CORP);
    }

    public T getResDetail() {
        return resDetail;
    }

    public void setResDetail(T resDetail) {
        this.resDetail = resDetail;
    }

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public int getContactTimes() {
        return contactTimes;
    }

    public void setContactTimes(int contactTimes) {
        this.contactTimes = contactTimes;
    }

    public boolean isFromNew() {
        return fromNew;
    }

    public void setFromNew(boolean fromNew) {
        this.fromNew = fromNew;
    }

    /**
     * Shows the not-existing toast and closes the screen.
     */
    public void resException() {
        ToastUtil.showToast(R.string.ping_second_house_res_noexisting_tip);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ADD_NEW_CORP:
                // Acts only when publishSourceId is present. setFromNew must come before
                // onSendCorp so the success path opens the new resource's details. Storing
                // otherResId lets later cooperation clicks skip the dialog.
                if (data != null && data.hasExtra("publishSourceId")) {
                    long resId = data.getLongExtra("publishSourceId", 0);
                    setFromNew(true);
                    otherResId = resId;
                    onSendCorp(resId);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the incoming intent along with the view event.
     */
    private void logOnView(Intent intent) {
        EventTracker.track(TrackEvents.LOG_ON_VIEW, IntentFactory.create(intent));
    }

    private void logCorpClick() {
        EventTracker.trackClick(TrackEvents.CORP_CLICK);
    }

    private void logCorpRequestClick() {
        EventTracker.trackClick(TrackEvents.CORP_REQUEST_CLICK);
    }

    private void logAddNew() {
        EventTracker.trackClick(TrackEvents.ADD_NEW_CLICK);
    }

    private void logCall() {
        EventTracker.trackClick(TrackEvents.CALL_CLICK);
    }

    private void logComment() {
        EventTracker.trackClick(TrackEvents.COMMENT_CLICK);
    }

    /**
     * Called from the phone button and the "联系他" dialog button.
     */
    public abstract void onContact();

    public abstract void onComment();

    /**
     * Called with the sale resource to cooperate with; sendCorpReq is available to build the
     * request.
     */
    public abstract void onSendCorp(long resId);

    public abstract void onCorpSucess(String corpNumber);

    public abstract void onContactSucess();

    public abstract void onRefreshBottomBar();

    /**
     * Called from both onCreate and onResume.
     */
    public abstract void requestBuyData();

    /**
     * Decides resource_type in addContact and whether contact counts are limited.
     */
    public abstract boolean isSystem();

    public abstract boolean isContacted();

    public abstract boolean isCorped();

}

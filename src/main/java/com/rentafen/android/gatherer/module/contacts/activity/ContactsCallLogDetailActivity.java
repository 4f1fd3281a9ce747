/*
 * Shows the detail of one call-log entry, identified by the communication id, broker id and phone
 * number that start() packs into the launching intent. onCreate inflates the layout and registers
 * with RxBus. init then reads the three extras into fields, sets button visibility by broker
 * version, attaches listeners and records a page-show event. getData sends those fields to the
 * server, and a successful result is bound to the layout and the call-history view. Dialing,
 * adding the caller as a customer and opening remarks act only once a successful result is stored.
 * A bus event tagged CONTACTS_CALL_LOG_DETAIL_REF reloads the data, and onDestroy removes the
 * registration.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityContactsCallLogDetailBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.MapModel;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.BundleKeys;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneNumberFormatter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通话记录详情页
 */

public class ContactsCallLogDetailActivity extends AppBarActivity {


    private ActivityContactsCallLogDetailBinding activityContactsCallLogDetailBinding;

    /**
     * Null until the first successful load, and every action checks it before use. A failed reload
     * keeps the earlier value.
     */
    private ContactsCallLogDetailResult contactsCallLogDetailResult;

    /**
     * telephone, brokerId and communicationId are filled from intent extras in init, each
     * defaulting to an empty string when the extra is absent, and getData sends them as request
     * parameters.
     */
    private String telephone;

    private String brokerId;

    private String communicationId;

    /**
     * src is handed to IntentFactory.create, and init later reads the source back through
     * IntentFactory.getSource for the page-show event.
     */
    public static void start(Context context, String src, String communicationId
            , String brokerId, String telephone) {
        Intent intent = IntentFactory.create(src);
        Bundle bundle = new Bundle();
        bundle.putString(BundleKeys.KEY_COMMUNICATION_ID, communicationId);
        bundle.putString(BundleKeys.KEY_BROKER_ID, brokerId);
        bundle.putString(BundleKeys.KEY_TELEPHONE, telephone);
        intent.putExtras(bundle);
        // Sets the target class explicitly on the intent that IntentFactory returned.
        intent.setClass(context, ContactsCallLogDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        activityContactsCallLogDetailBinding = DataBindingUtil.inflate(LayoutInflater.from(this),
                R.layout.activity_contacts_call_log_detail, getFrameContent(), false);
        setContentView(activityContactsCallLogDetailBinding.getRoot());
        // Registers before any load so that refresh() can receive bus events. onDestroy removes
        // the registration.
        RxBus.get().register(this);
        init();
        getData();
    }

    private void init() {
        setTitle(getString(R.string.contacts_call_log_detail_title));
        Intent intent = getIntent();
        // Requires the extras bundle that start() attaches, because getExtras() is dereferenced
        // without a null check.
        Bundle bundle = intent.getExtras();
        telephone = bundle.getString(BundleKeys.KEY_TELEPHONE, "");
        brokerId = bundle.getString(BundleKeys.KEY_BROKER_ID, "");
        communicationId = bundle.getString(BundleKeys.KEY_COMMUNICATION_ID, "");
        getData();
        // The broker version shows the broker call button and the add-customer button, and any
        // other version shows only the plain call button. Both call buttons route to callClick.
        if (UserSession.isBrokerVersion()) {
            activityContactsCallLogDetailBinding.callButton.setVisibility(View.GONE);
            activityContactsCallLogDetailBinding.brokerCallButton.setVisibility(View.VISIBLE);
            activityContactsCallLogDetailBinding.addCustomerButton.setVisibility(View.VISIBLE);
        } else {
            activityContactsCallLogDetailBinding.callButton.setVisibility(View.VISIBLE);
            activityContactsCallLogDetailBinding.brokerCallButton.setVisibility(View.GONE);
            activityContactsCallLogDetailBinding.addCustomerButton.setVisibility(View.GONE);
        }
        addListener();
        EventTracker.trackWithIntent(TrackEvents.CONTACTS_CALL_LOG_DETAIL_PAGE_SHOW,
                IntentFactory.getSource(getIntent()));
    }

    private void addListener() {
        activityContactsCallLogDetailBinding.addCustomerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Adding a customer needs a stored result whose storage status is not exactly "1".
                // A null status also passes.
                if (contactsCallLogDetailResult != null &&
                        !TextUtils.equals(contactsCallLogDetailResult.getData().getStorageStatus(), "1")) {
                    try {
                        EventTracker.track(TrackEvents.CONTACTS_CALL_LOG_DETAIL_ADD_CUSTOMER_CLICK);

                        MapModel model = new MapModel();
                        Map<String, Object> temp = new HashMap<>();
                        // With a preference present, its values are copied. The block list becomes
                        // an array only when non-null; otherwise interest_blocks is not put at
                        // all.
                        if (contactsCallLogDetailResult.getData().getPreference() != null) {
                            if (contactsCallLogDetailResult.getData().getPreference().getBlock() != null) {
                                temp.put("interest_blocks", contactsCallLogDetailResult.getData().getPreference().getBlock().toArray());
                            }

                            temp.put("min_price", contactsCallLogDetailResult.getData().getPreference().getMinPrice());
                            temp.put("max_price", contactsCallLogDetailResult.getData().getPreference().getMaxPrice());
                            // The room range comes from the first and last house-type entries. For
                            // example, [2室, 5室, 8室] gives min_room 2室 and max_room 8室, a single
                            // entry fills both with the same value, and a null or empty list gives
                            // empty strings.
                            temp.put("min_room", (contactsCallLogDetailResult.getData().getPreference().getHouseType() != null
                                    && contactsCallLogDetailResult.getData().getPreference().getHouseType().size() > 0) ?
                                    contactsCallLogDetailResult.getData().getPreference().getHouseType().get(0) : "");
                            temp.put("max_room", (contactsCallLogDetailResult.getData().getPreference().getHouseType() != null
                                    && contactsCallLogDetailResult.getData().getPreference().getHouseType().size() > 0)
                                    ? contactsCallLogDetailResult.getData().getPreference().getHouseType()
                                    .get(contactsCallLogDetailResult.getData().getPreference().getHouseType().size() - 1) : "");
                            temp.put("min_area", contactsCallLogDetailResult.getData().getPreference().getMinArea());
                            temp.put("max_area", contactsCallLogDetailResult.getData().getPreference().getMaxArea());
                        } else {
                            // Without a preference, every key is still put, with null blocks and
                            // empty strings.
                            temp.put("interest_blocks", null);
                            temp.put("min_price", "");
                            temp.put("max_price", "");
                            temp.put("min_room", "");
                            temp.put("max_room", "");
                            temp.put("min_area", "");
                            temp.put("max_area", "");
                        }
                        // Name, mobile and note fall back to empty strings when the result has no
                        // notes.
                        temp.put("name", contactsCallLogDetailResult.getData().getNotes() != null ?
                                contactsCallLogDetailResult.getData().getNotes().getCustomerName() : "");
                        temp.put("customer_mobile", contactsCallLogDetailResult.getData().getNotes() != null ?
                                contactsCallLogDetailResult.getData().getNotes().getCustomerPhone() : "");
                        temp.put("note", contactsCallLogDetailResult.getData().getNotes() != null ?
                                contactsCallLogDetailResult.getData().getNotes().getNote() : "");
                        temp.put("sex", "先生");
                        model.setMap(temp);
                        // A source whose house type is exactly "1" passes 3 as the fifth argument
                        // to start. A missing source or any other type passes 4, and the remaining
                        // arguments are identical.
                        if (contactsCallLogDetailResult.getData().getSource() != null
                                && TextUtils.equals(contactsCallLogDetailResult.getData().getSource().getHouseType(), "1")) {
                            CompanyCustomerRegisterMainInfoActivity.start(ContactsCallLogDetailActivity.this
                                    , TrackEvents.CONTACTS_CALL_LOG_DETAIL, model, 2, 3, 1);
                        } else {
                            CompanyCustomerRegisterMainInfoActivity.start(ContactsCallLogDetailActivity.this
                                    , TrackEvents.CONTACTS_CALL_LOG_DETAIL, model, 2, 4, 1);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        activityContactsCallLogDetailBinding.brokerCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callClick();
            }
        });
        activityContactsCallLogDetailBinding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClick();
            }
        });
    }

    private void getData() {
        // Sends the account id plus the three values read in init, with an empty string for any
        // missing extra.
        Map<String, Object> map = HouseConstantUtil.newParamMap();
        map.put("account_id", UserSession.getAccountId());
        map.put("broker_id", brokerId);
        map.put("communication_id", communicationId);
        map.put("telephone", telephone);
        HouseApi.getCallLogDetail(map, new HttpCallback(this, false) {
            @Override
            public void onResponse(BaseResult response) {
                // The cast relies on getCallLogDetail delivering a ContactsCallLogDetailResult.
                // Any other BaseResult subtype would throw ClassCastException here.
                handleResult((ContactsCallLogDetailResult) response);
            }

            public void handleResult(ContactsCallLogDetailResult response) {
            	// Base callback handling runs before the success check.
            	super.onResponse(response);
                // On success, the result is stored, bound to the layout, and its call history is
                // passed to callHistoryView. On failure, only a toast appears and any earlier
                // result stays in place for the actions.
                if (response.isSuccess()) {
                    contactsCallLogDetailResult = response;
                    activityContactsCallLogDetailBinding.setCallLogDetailResult(contactsCallLogDetailResult);
                    activityContactsCallLogDetailBinding.callHistoryView.setCallHistoryBeans(contactsCallLogDetailResult.
                            getData().getCallHistory());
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

    private void callClick() {
        // The click is tracked even before data loads, but dialing happens only with a stored
        // result. The number dialed comes from the server response, not from the telephone extra.
        EventTracker.track(TrackEvents.CONTACTS_CALL_LOG_DETAIL_CALL_CLICK);
        if (contactsCallLogDetailResult != null) {
            // The same "13"/"14" choice as the list screen, but keyed on the source house type
            // being "1". A missing source gives "14".
            String callType = contactsCallLogDetailResult.getData().getSource() != null
                    && TextUtils.equals(contactsCallLogDetailResult.getData().getSource().getHouseType(), "1") ? "13"
                    : "14";
            PhoneNumberFormatter.makeCall(this, contactsCallLogDetailResult.getData().getTelephone(),
                    UserSession.getCityName(), "17", "3", "",
                    callType, contactsCallLogDetailResult.getData().getTelephone());
        }
    }

    // 构造本地测试数据
    private ContactsCallLogDetailResult.DataBean getTestData() {
        ContactsCallLogDetailResult.DataBean dataBean = new ContactsCallLogDetailResult.DataBean();
        dataBean.setUserName("用户100****0000");
        dataBean.setUserSource("2");
        dataBean.setCallNum("3");
        dataBean.setIntentionDegree("0");
        ContactsCallLogDetailResult.DataBean.SourceBean sourceBean = new ContactsCallLogDetailResult.DataBean.SourceBean();
        sourceBean.setSite("1");
        sourceBean.setHouseType("1");
        sourceBean.setTitle("来电来源title");
        sourceBean.setCommunity("小区名称1");
        sourceBean.setRoom("3");
        sourceBean.setHall("2");
        sourceBean.setArea("200");
        sourceBean.setAreaUnit("平方");
        sourceBean.setPriceUnit("百万");
        sourceBean.setPrice("300");
        dataBean.setSource(sourceBean);
        ContactsCallLogDetailResult.DataBean.PreferenceBean preferenceBean = new ContactsCallLogDetailResult.DataBean.PreferenceBean();
        preferenceBean.setPreferenceChannel("2");
        preferenceBean.setBlock(Arrays.asList(new String[]{"平安", "浦东"}));
        preferenceBean.setHouseType(Arrays.asList(new String[]{"2室", "5室", "8室"}));
        preferenceBean.setMaxArea("123");
        preferenceBean.setMinArea("100");
        preferenceBean.setAreaUnit("平");
        preferenceBean.setMinPrice("50");
        preferenceBean.setMaxPrice("200");
        preferenceBean.setPriceUnit("万");
        dataBean.setPreference(preferenceBean);
        ContactsCallLogDetailResult.DataBean.NotesBean notesBean = new ContactsCallLogDetailResult.DataBean.NotesBean();
        notesBean.setCustomerName("noteName");
        notesBean.setCustomerPhone("12345678901");
        notesBean.setNote("dsf");
        dataBean.setNotes(notesBean);
        List<ContactsCallLogDetailResult.DataBean.CallHistoryBean> historyBeanList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ContactsCallLogDetailResult.DataBean.CallHistoryBean temp = new ContactsCallLogDetailResult.DataBean.CallHistoryBean();
            temp.setCallTime("" + (System.currentTimeMillis() + i * 1000 * 3600));
            temp.setCallType("" + (i % 2 + 1));
            temp.setDuration("" + i * 10);
            historyBeanList.add(temp);
        }
        dataBean.setCallHistory(historyBeanList);
        return dataBean;
    }

    /**
     * Runs on the main thread for a NullModel posted with this tag and reloads the detail. The
     * payload itself is ignored.
     */
    @Subscribe(
            tags = {@Tag(value = "CONTACTS_CALL_LOG_DETAIL_REF")},
            thread = EventThread.MAIN_THREAD
    )
    public void refresh(NullModel nullModel) {
        getData();
    }

    /**
     * Reuses a one-item menu, clearing the first item's icon and retitling it so it shows as a
     * text action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("备注");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                // The click is tracked regardless of load state. Navigation happens only with a
                // stored result.
                EventTracker.track(TrackEvents.CONTACTS_CALL_LOG_DETAIL_REMARK_CLICK);
                if (contactsCallLogDetailResult != null) {
                    ContactsCallLogDetailResult.DataBean.NotesBean notesBean = contactsCallLogDetailResult.getData().getNotes();
                    // The remarks screen gets the source site (empty without a source), the
                    // server-side number and the three note fields, each falling back to empty
                    // when notes are missing.
                    ContactsCallLogDetailRemarksActivity.start(this, TrackEvents.CONTACTS_CALL_LOG_DETAIL
                            , contactsCallLogDetailResult.getData().getSource() != null ? contactsCallLogDetailResult.getData().getSource().getSite() : ""
                            , contactsCallLogDetailResult.getData().getTelephone()
                            , notesBean != null ? notesBean.getCustomerName() : ""
                            , notesBean != null ? notesBean.getCustomerPhone() : ""
                            , notesBean != null ? notesBean.getNote() : "");
                }
                break;
            default:
                break;
        }
        // The superclass is called for every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the destroyed activity no longer receives
        // refresh events.
        RxBus.get().unregister(this);
    }
}

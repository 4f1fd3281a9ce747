/*
 * Shows the current account's call log as a list, with an empty-state panel when there is nothing
 * to show. onCreate inflates the layout into the base activity's frame, then init wires a vertical
 * RecyclerView to an adapter built over the callLogList field, requests the log, attaches click
 * handlers and records a page-show event. The server response refills callLogList in place and
 * calls notifyDataSetChanged, while noData switches between the list and the empty panel. Tapping
 * a row opens ContactsCallLogDetailActivity with that row's ids and number, and tapping its call
 * control dials the row's number.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.listener.OnItemClickListener;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityContactsCallLogBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.adapter.ContactsCallLogAdapter;
import com.rentafen.android.gatherer.module.contacts.model.ContactsCallLogListModel;
import com.rentafen.android.gatherer.module.contacts.model.ContactsCallLogResult;
import com.rentafen.android.gatherer.module.contacts.widget.ContactsCallLogHelpDialog;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通话记录列表页
 */

public class ContactsCallLogActivity extends AppBarActivity {


    private ActivityContactsCallLogBinding activityContactsCallLogBinding;
    private ContactsCallLogAdapter contactsCallLogAdapter;
    /**
     * Starts as an empty instance and is replaced by each successful response, which is then
     * handed to the layout binding.
     */
    private ContactsCallLogResult contactsCallLogResult;
    /**
     * The adapter receives this list instance in init, and getData refills the same instance in
     * place. Because of this, the positions passed to the click handlers index the same rows the
     * adapter shows.
     */
    private List<ContactsCallLogListModel> callLogList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachToRoot is false, so the frame supplies layout parameters but setContentView does
        // the attaching.
        activityContactsCallLogBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_call_log
                , getFrameContent(), false);
        setContentView(activityContactsCallLogBinding.getRoot());
        init();
    }

    /**
     * The order matters: the list must exist before the adapter is built over it and before
     * getData's callback writes into it, and addListener must run after the adapter exists because
     * it sets the adapter's item listener.
     */
    private void init() {
        setTitle(getString(R.string.contacts_call_log_title));
        contactsCallLogResult = new ContactsCallLogResult();
        callLogList = new ArrayList<>();
        activityContactsCallLogBinding.callLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactsCallLogAdapter = new ContactsCallLogAdapter(this,
                callLogList, R.layout.item_contacts_call_log, 5);
        activityContactsCallLogBinding.callLogRecyclerView.setAdapter(contactsCallLogAdapter);
        // Hides the empty panel's button, so the empty state shows only its text.
        activityContactsCallLogBinding.emptyLayout.emptyButton.setVisibility(View.GONE);
        getData();
        addListener();
        // The page-show event carries the source stored in the launching intent.
        EventTracker.trackWithIntent(TrackEvents.CONTACTS_CALL_LOG_PAGE_SHOW,
                IntentFactory.getSource(getIntent()));
    }

    private void addListener() {
        contactsCallLogAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void openDetail(View view, int position) {
                // The position indexes callLogList directly, so each id and the number come from
                // the tapped row.
                ContactsCallLogDetailActivity.start(ContactsCallLogActivity.this, TrackEvents.CONTACTS_CALL_LOG_ITEM_CLICK
                        , callLogList.get(position).getCommunicationId(), callLogList.get(position).getBrokerId()
                        , callLogList.get(position).getTelephone());
            }

            @Override
            public void callPhone(View view, int position) {
                EventTracker.track(TrackEvents.CONTACTS_CALL_LOG_CALL_CLICK);
                // A row type of exactly "1" dials with call type "13". Any other value, including
                // null, uses "14".
                String callType = TextUtils.equals(callLogList.get(position).getType(), "1") ? "13"
                        : "14";
                // The row's number is passed twice, as the dial target and as the last argument,
                // and the other codes are fixed literals.
                PhoneNumberFormatter.makeCall(ContactsCallLogActivity.this,
                        callLogList.get(position).getTelephone(), UserSession.getCityName(),
                        "17", "3", "",
                        callType, callLogList.get(position).getTelephone());
            }
        });
        activityContactsCallLogBinding.headerLayout.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(TrackEvents.CONTACTS_CALL_LOG_HELP_CLICK);
                new ContactsCallLogHelpDialog(ContactsCallLogActivity.this).show();
            }
        });

    }

    private void getData() {
        // The request adds only account_id to the base parameter map.
        Map<String, Object> map = HouseConstantUtil.newParamMap();
        map.put("account_id", UserSession.getAccountId());
        HouseApi.getCallLogs(map, new HttpCallback(this, false) {
            @Override
            public void onResponse(BaseResult response) {
                // The cast relies on getCallLogs delivering a ContactsCallLogResult. Any other
                // BaseResult subtype would throw ClassCastException here.
                handleResult((ContactsCallLogResult) response);
            }

            public void handleResult(ContactsCallLogResult response) {
            	// Base callback handling runs before the success check.
            	super.onResponse(response);
                if (response.isSuccess()) {
                    contactsCallLogResult = response;
                    if(callLogList == null){
                    	callLogList = new ArrayList<>();
                    }
                    // Clearing before adding makes a repeated load replace the rows rather than
                    // append to them.
                    callLogList.clear();
                    callLogList.addAll(contactsCallLogResult.getData().getList());
                    activityContactsCallLogBinding.callLogRecyclerView.setVisibility(View.VISIBLE);
                    // Visibility follows the row count. For example, 0 rows gives noData(true) and
                    // the empty panel, while 3 rows gives noData(false) and the list.
                    if (callLogList.size() == 0) {
                        noData(true);
                    } else {
                        noData(false);
                    }
                    activityContactsCallLogBinding.setCallLogResult(contactsCallLogResult);
                    contactsCallLogAdapter.notifyDataSetChanged();
                } else {
                    // A non-success response shows a toast and the empty panel, but leaves
                    // callLogList as it was.
                    ToastUtil.show(R.string.request_submited_to_server_error);
                    noData(true);
                }
            }

            @Override
            public void onErrorResponse() {
            	super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
                noData(true);
            }
        });
    }

    /**
     * After each call, exactly one of the empty panel and the RecyclerView is visible. Passing
     * true also sets the empty-state message.
     */
    private void noData(boolean isOn) {
        if (isOn) {
            activityContactsCallLogBinding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
            activityContactsCallLogBinding.emptyLayout.emptyText.setText("暂时还没有来自示例网、样例网、 演示网的客户来电通话记录");
            activityContactsCallLogBinding.callLogRecyclerView.setVisibility(View.GONE);
        } else {
            activityContactsCallLogBinding.emptyLayout.getRoot().setVisibility(View.GONE);
            activityContactsCallLogBinding.callLogRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    // 构造本地测试数据
    private void getTestData() {
        ContactsCallLogResult.DataBean dataBean = new ContactsCallLogResult.DataBean();
        dataBean.setCalledNum("121");
        dataBean.setReceivingRate("12");
        dataBean.setReturningRate("123");
        dataBean.setCustomerNum("567");
        dataBean.setList(callLogList);
        contactsCallLogResult.setData(dataBean);
        for (int i = 0; i < 9; i++) {
            ContactsCallLogListModel temp = new ContactsCallLogListModel();
            temp.setCallNum("" + (i + 1));
            if (i % 2 == 0)
                temp.setIntentionDegree("1");
            else
                temp.setIntentionDegree("0");
            temp.setLastCallTime("" + (System.currentTimeMillis() - i * 1000 * 60 * 60 * 3));
            temp.setUserName("客户" + i);
            temp.setUserSource("" + i % 4);
            temp.setTelephone("10000000" + i);
            callLogList.add(temp);
        }
        activityContactsCallLogBinding.setCallLogResult(contactsCallLogResult);
    }
}

/*
 * Shows the signed-in account's call logs in a list. onCreate inflates the data-binding layout,
 * and init builds the adapter over the callLogs list, requests the logs and sets the listeners.
 * The request callback clears and refills that same list in place, then notifies the adapter, so
 * the adapter and the click listeners read one list object. Tapping a row opens the detail screen
 * for that row, and a long press dials the row's number. The statistics icon opens a help dialog,
 * and an empty or failed load shows the no-data view instead of the list.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.listener.OnItemClickListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityContactsCallLogBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.adapter.ContactsCallLogAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogListModel;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogResult;
import com.rentafen.workbench.module.contacts.widget.ContactsCallLogHelpDialog;
import com.rentafen.workbench.util.TelephoneUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsCallLogActivity extends AppBarActivity {

    private ActivityContactsCallLogBinding binding;
    /**
     * Last loaded response, bound to the layout. It starts as an empty instance and is replaced on
     * each successful load.
     */
    private ContactsCallLogResult callLogResult;
    /**
     * The list the adapter was built with. Loads refill it in place rather than replacing it,
     * because the adapter keeps this reference.
     */
    private List<ContactsCallLogListModel> callLogs;
    private ContactsCallLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated against the app bar frame with attachToRoot false, so the layout params come
        // from that parent without attaching it twice, and then set as the content view.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.activity_contacts_call_log,
                getFrameContent(),
                false
        );

        setContentView(binding.getRoot());

        init();
    }

    private void init() {
        setTitle(getString(R.string.contacts_call_log_title));

        callLogResult = new ContactsCallLogResult();
        callLogs = new ArrayList<>();
        binding.callLogList.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds its model to the BR.callLog variable of the item layout.
        adapter = new ContactsCallLogAdapter(this, callLogs,
                R.layout.item_contacts_call_log, BR.callLog);
        binding.callLogList.setAdapter(adapter);
        // Only the content text of the empty view is used here, so its title is hidden once up
        // front.
        binding.noDataView.titleTextView.setVisibility(View.GONE);

        loadCallLogs();
        setListeners();

        UserUtil.trackPageWithBp(LogAction.logCode14160001,
                LogUtils.getPageId(getIntent()));
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row's communication id, broker id and telephone travel as intent extras,
                // which the detail screen reads back in its init.
                ContactsCallLogDetailActivity.start(ContactsCallLogActivity.this,
                        LogAction.logCode14160000,
                        callLogs.get(position).getCommunicationId(),
                        callLogs.get(position).getBrokerId(),
                        callLogs.get(position).getTelephone());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                UserUtil.trackPageView(LogAction.logCode14160003);

                // A row type of "1" maps to "13", and every other value, null included since
                // TextUtils.equals accepts null, maps to "14".
                String type = "";
                if (TextUtils.equals(callLogs.get(position).getType(), "1")) {
                    type = "13";
                } else {
                    type = "14";
                }
                // The row's number is passed as both the first and the last argument, with the
                // user's own phone number in between.
                TelephoneUtil.dialAfterCertification(ContactsCallLogActivity.this,
                        callLogs.get(position).getTelephone(), AppUserUtil.getTelephone(),
                        "17", "3", "", type, callLogs.get(position).getTelephone());
            }
        });

        binding.statistics.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                UserUtil.trackPageView(LogAction.logCode14160002);

                new ContactsCallLogHelpDialog(ContactsCallLogActivity.this).show();
            }
        });
    }

    private void loadCallLogs() {
        // Common request parameters plus the current account id.
        Map<String, Object> map = HouseConstantUtil.createParamMap();
        map.put("account_id", AppUserUtil.getAccountId());
        WorkbenchApi.getContactsCallLog(map,
                new RequestLoadingCallback(this, false) {
                    @Override
                    public void onSuccess(BaseResult data) {
                        onCallLogsLoaded((ContactsCallLogResult) data);
                    }

                    // Typed handler on the callback. It calls super.onSuccess first so the base
                    // callback's handling runs before the screen is updated.
                    public void onCallLogsLoaded(ContactsCallLogResult callLogResult) {
                        super.onSuccess(callLogResult);
                        ContactsCallLogActivity.this.callLogResult = callLogResult;

                        if (callLogs == null) {
                            callLogs = new ArrayList<>();
                        }
                        // Clear before addAll so a reload replaces the rows rather than appending:
                        // 5 old rows and 3 new ones leave 3.
                        callLogs.clear();
                        callLogs.addAll(ContactsCallLogActivity.this.callLogResult
                                .getData().getList());

                        binding.callLogList.setVisibility(View.VISIBLE);

                        // Zero rows shows the empty view, which also hides the list made visible
                        // just above.
                        if (callLogs.size() == 0) {
                            showEmpty(true);
                        } else {
                            showEmpty(false);
                        }

                        binding.setCallLogResult(ContactsCallLogActivity.this.callLogResult);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        PopupUtils.showShortToast(error.getErrorMsg());
                        // After an error the no-data view covers the list, whatever rows it held
                        // before.
                        showEmpty(true);
                    }
                });
    }

    /**
     * Switches between the empty view and the list so exactly one of them is visible, and fills in
     * the empty-state message when it is shown.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            binding.noDataView.getRoot().setVisibility(View.VISIBLE);
            binding.noDataView.contentTextView.setText("暂时还没有来自58、赶集、 安居客的客户来电通话记录");
            binding.callLogList.setVisibility(View.GONE);
        } else {
            binding.noDataView.getRoot().setVisibility(View.GONE);
            binding.callLogList.setVisibility(View.VISIBLE);
        }
    }

}

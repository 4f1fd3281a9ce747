/*
 * Shows the detail of one call log entry picked on the list screen. start packs the communication
 * id, broker id and telephone into the intent extras. init reads them back, and loadDetail sends
 * them with the account id and stores the typed response in detailResult, which the click handlers
 * and the menu read. Until a response arrives detailResult is null, and those handlers do nothing
 * beyond tracking. The activity is registered on RxBus from onCreate to onDestroy, and a
 * "CONTACTS_CALL_LOG_DETAIL_REF" event reloads the detail. The header and the action text dial the
 * number, the footer opens the customer register screen prefilled from the detail, and the menu
 * item opens the remarks screen.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.MapModel;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.BundleUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityContactsCallLogDetailBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.CompanyCustomerRegisterMainInfoActivity;
import com.rentafen.workbench.module.contacts.model.ContactsCallLogDetailResult;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.util.TelephoneUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人来电通话详情
 */
public class ContactsCallLogDetailActivity extends AppBarActivity {

    private ActivityContactsCallLogDetailBinding binding;
    /**
     * Null until the first successful load, then replaced by each reload, including reloads
     * triggered by the bus event.
     */
    private ContactsCallLogDetailResult detailResult;

    /**
     * The three ids come from the intent extras, default to "" when absent, and are sent on every
     * detail request.
     */
    private String telephone;
    private String brokerId;
    private String communicationId;

    public static void start(Context context, String pageId,
                             String communicationId, String brokerId, String telephone) {
        // The intent is built through LogUtils so it carries the caller's page id, which init
        // reads back for page tracking.
        Intent intent = LogUtils.createPageIdIntent(pageId);
        Bundle bundle = new Bundle();
        bundle.putString(BundleUtil.KEY_COMMUNICATION_ID, communicationId);
        bundle.putString(BundleUtil.KEY_BROKER_ID, brokerId);
        bundle.putString(BundleUtil.KEY_TELEPHONE, telephone);
        intent.putExtras(bundle);
        intent.setClass(context, ContactsCallLogDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(
                LayoutInflater.from(this),
                R.layout.activity_contacts_call_log_detail,
                getFrameContent(),
                false
        );

        setContentView(binding.getRoot());

        // Registered before any load so refresh events are received for the whole life of the
        // screen. The matching unregister is in onDestroy.
        RxBus.get().register(this);

        init();

        loadDetail();
    }

    private void init() {
        setTitle(getString(R.string.contacts_call_log_detail_title));

        Bundle bundle = getIntent().getExtras();
        telephone = bundle.getString(BundleUtil.KEY_TELEPHONE, "");
        brokerId = bundle.getString(BundleUtil.KEY_BROKER_ID, "");
        communicationId = bundle.getString(BundleUtil.KEY_COMMUNICATION_ID, "");

        // Sends the request only after the ids above are read, because loadDetail puts them in the
        // parameters.
        loadDetail();

        // V2 users get the header and footer layouts, and other users get only the action text.
        // Either way a dial action is reachable.
        if (AppUserUtil.isUserV2()) {
            binding.actionText.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.VISIBLE);
        } else {
            binding.actionText.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.GONE);
        }

        setListeners();

        UserUtil.trackPageWithBp(LogAction.logCode14170001,
                LogUtils.getPageId(getIntent()));
    }

    private void setListeners() {
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                // Taps are ignored until the detail has loaded, and also when the storage status
                // is "1".
                if (detailResult != null) {
                    if (!TextUtils.equals(detailResult
                            .getData().getStorageStatus(), "1")) {
                        try {
                            UserUtil.trackPageView(LogAction.logCode14170003);

                            // The prefilled fields for the register screen go into a plain map
                            // wrapped in a MapModel.
                            MapModel mapModel = new MapModel();
                            Map<String, Object> map = new HashMap<>();

                            if (detailResult
                                    .getData().getPreference() != null) {
                                if (detailResult
                                        .getData().getPreference().getBlock() != null) {
                                    // The block list is passed as an array, and is left out when
                                    // the preference has no blocks.
                                    map.put("interest_blocks", detailResult
                                            .getData().getPreference().getBlock().toArray());
                                }

                                map.put("min_price", detailResult.getData().getPreference()
                                        .getMinPrice());
                                map.put("max_price", detailResult.getData().getPreference()
                                        .getMaxPrice());
                                // min_room takes the first house type entry and max_room the last.
                                // For example [1, 2, 3] gives 1 and 3, a single entry gives the
                                // same value for both, and a null or empty list gives "".
                                map.put("min_room", detailResult.getData().getPreference()
                                        .getHouseType() != null && detailResult.getData().getPreference()
                                        .getHouseType().size() > 0 ? detailResult.getData().getPreference()
                                        .getHouseType().get(0) : "");
                                map.put("max_room", detailResult.getData().getPreference()
                                        .getHouseType() != null && detailResult.getData().getPreference()
                                        .getHouseType().size() > 0 ?
                                        detailResult.getData().getPreference()
                                                .getHouseType().get(detailResult
                                                .getData().getPreference().getHouseType().size() - 1) : "");
                                map.put("min_area", detailResult.getData().getPreference()
                                        .getMinArea());
                                map.put("max_area", detailResult.getData().getPreference()
                                        .getMaxArea());
                            } else {
                                // Without a preference every preference field is still present, as
                                // "" or, for interest_blocks, null.
                                map.put("interest_blocks", null);
                                map.put("min_price", "");
                                map.put("max_price", "");
                                map.put("min_room", "");
                                map.put("max_room", "");
                                map.put("min_area", "");
                                map.put("max_area", "");
                            }

                            // Name, mobile and note come from the notes, and each falls back to ""
                            // when there are no notes.
                            map.put("name", detailResult
                                    .getData().getNotes()!= null ? detailResult.getData()
                                    .getNotes().getCustomerName() : "");
                            map.put("customer_mobile", detailResult
                                    .getData().getNotes()!= null ? detailResult.getData()
                                    .getNotes().getCustomerPhone() : "");
                            map.put("note", detailResult
                                    .getData().getNotes()!= null ? detailResult.getData()
                                    .getNotes().getNote() : "");
                            map.put("sex", "先生");

                            mapModel.setMap(map);

                            // A source house type of "1" starts the screen with 3 as the second
                            // number, and anything else, a missing source too, with 4.
                            if (isSourceHouseTypeOne()) {
                                CompanyCustomerRegisterMainInfoActivity.start(
                                        ContactsCallLogDetailActivity.this, LogAction.logCode14170000,
                                        mapModel, 2, 3, 1);
                            } else {
                                CompanyCustomerRegisterMainInfoActivity.start(
                                        ContactsCallLogDetailActivity.this, LogAction.logCode14170000,
                                        mapModel, 2, 4, 1);
                            }
                        } catch (Exception e) {
                        }

                    }
                }
            }
        });

        // The header and the action text share one dial path, and only one of them is visible
        // depending on the user version.
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                callBroker();
            }
        });

        binding.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                callBroker();
            }
        });
    }

    /**
     * Called from onCreate, init and the bus refresh. Each call sends the account id with the
     * three ids from the intent.
     */
    private void loadDetail() {
        Map<String, Object> map = HouseConstantUtil.createParamMap();
        map.put("account_id", AppUserUtil.getAccountId());
        map.put("broker_id", brokerId);
        map.put("communication_id", communicationId);
        map.put("telephone", telephone);
        WorkbenchApi.getContactsCallDetail(map,
                new RequestLoadingCallback(this, false) {
                    @Override
                    public void onSuccess(BaseResult data) {
                        onDetailLoaded((ContactsCallLogDetailResult) data);
                    }

                    public void onDetailLoaded(ContactsCallLogDetailResult detailResult) {
                        // Base handling runs first, then the result is stored and bound.
                        super.onSuccess(detailResult);

                        ContactsCallLogDetailActivity.this.detailResult = detailResult;
                        binding.setCallLogDetailResult(ContactsCallLogDetailActivity.this.detailResult);
                        // The call history is handed to the widget directly instead of through the
                        // binding variable.
                        binding.callHistoryWidget.setCallHistoryBeans(ContactsCallLogDetailActivity
                                .this.detailResult.getData().getCallHistory());
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);

                        // On failure only a toast is shown, and any previously loaded detail stays
                        // in place.
                        PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    }
                });
    }

    /**
     * True when the loaded detail has a source whose house type is "1". A missing source counts
     * as any other type.
     */
    private boolean isSourceHouseTypeOne() {
        // Callers must check that detailResult is non-null first, which both callers do.
        ContactsCallLogDetailResult.DataBean.SourceBean source = detailResult.getData().getSource();
        return source != null && TextUtils.equals(source.getHouseType(), "1");
    }

    /**
     * The tap is tracked even when nothing is loaded yet, and then the method returns.
     */
    private void callBroker() {
        UserUtil.trackPageView(LogAction.logCode14170004);

        if (detailResult == null) {
            return;
        }

        String type = "";
        // Same "13" and "14" mapping as the list screen, but chosen from the source house type
        // rather than from a row type.
        if (isSourceHouseTypeOne()) {
            type = "13";
        } else {
            type = "14";
        }
        TelephoneUtil.dialAfterCertification(this, detailResult.getData().getTelephone(),
                AppUserUtil.getTelephone(), "17", "3", "", type, detailResult.getData().getTelephone());
    }

    /**
     * Delivered on the main thread, so the reload and the view updates it leads to run there.
     */
    @Subscribe(
            tags = {
                    @Tag("CONTACTS_CALL_LOG_DETAIL_REF")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refresh(NullModel nullModel) {
        loadDetail();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the shared single-item menu and turns its first item into a text item titled "备注"
        // with no icon.
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);

        MenuItem item = menu.getItem(0);
        item.setIcon(null);
        item.setTitle("备注");

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        switch (menu.getItemId()) {
            case R.id.common_item:
                UserUtil.trackPageView(LogAction.logCode14170002);

                // The remarks screen opens only once the detail is loaded. The site comes from the
                // source, and the notes fields from the notes, each defaulting to "" when missing.
                if (detailResult != null) {
                    ContactsCallLogDetailResult.DataBean.NotesBean notesBean = detailResult.getData().getNotes();

                    ContactsCallLogDetailRemarksActivity.start(
                            this,
                            LogAction.logCode14170000,
                            detailResult.getData().getSource() != null ? detailResult.getData().getSource().getSite() : "",
                            detailResult.getData().getTelephone(),
                            notesBean != null ? notesBean.getCustomerName() : "",
                            notesBean != null ? notesBean.getCustomerPhone() : "",
                            notesBean != null ? notesBean.getNote() : ""
                    );
                }

                break;
        }

        // Every item, handled or not, still goes through the superclass.
        return super.onOptionsItemSelected(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        RxBus.get().unregister(this);
    }

}

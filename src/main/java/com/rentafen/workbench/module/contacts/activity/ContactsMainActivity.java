/*
 * Contacts home screen with two fixed entrance rows, a recent-contacts list and a one-time help
 * popup. init builds the company address book row and the network call row, shows the company row
 * and recent list only for V2 users, and sets netCallEnabled when the current city id appears in a
 * JSON list of city ids stored in preferences. That flag decides whether the call-log row opens
 * anything and whether the guide popup is scheduled. onResume reloads recent contacts every time,
 * and onDestroy cancels the pending guide delay.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.listener.OnItemClickListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityContactsMainBinding;
import com.rentafen.workbench.databinding.PopwindowContactsMainHelpBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.adapter.TopCantactsListAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.workbench.module.contacts.model.ContactsListBean;
import com.rentafen.workbench.module.contacts.model.RecentContactsResult;
import com.rentafen.workbench.util.TelephoneUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortefen.wmda.autobury.WmdaAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactsMainActivity extends AppBarActivity {

    private ActivityContactsMainBinding binding;

    /**
     * Created on the first show and reused afterwards, together with the offsets cached in popupX
     * and popupY.
     */
    private PopupWindow helpPopup;
    private int popupX, popupY;
    private TopCantactsListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on each load, so click
     * positions always index the latest data.
     */
    private List<ContactsEmployeeBean> employees;
    private LinearLayoutManager layoutManager;

    /**
     * Set only in init, from the city check; both the call-log click handler and checkGuide read
     * it.
     */
    private boolean netCallEnabled = false;
    /**
     * Handle to the delayed guide emission, kept so onDestroy can cancel it.
     */
    private Disposable guideDisposable;

    public static void start(Context context, String logCode) {
        Intent intent = LogUtils.createPageIdIntent(logCode);
        intent.setClass(context, ContactsMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_main, getFrameContent(), false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        setTitle(R.string.contacts_title);
        employees = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        ContactsListBean companyAddressBook = new ContactsListBean();
        companyAddressBook.setDepartmentName(getString(R.string.contacts_company_contacts));
        binding.firstHierarchy.expandIcon.setBackgroundResource(R.drawable.icon_list_gstxl);
        binding.firstHierarchy.setItem(companyAddressBook);

        ContactsListBean netPhoneCalls = new ContactsListBean();
        netPhoneCalls.setDepartmentName(getString(R.string.contacts_net_telephone));
        binding.secondHierarchy.expandIcon.setBackgroundResource(R.drawable.icon_list_wlld);
        binding.secondHierarchy.setItem(netPhoneCalls);
        binding.topContactsList.setLayoutManager(layoutManager);
        binding.topContactsList.setNestedScrollingEnabled(false);
        // Shows or hides the company row and the recent-contacts block together.
        if (GatherHelper.isUserV2()) {
            binding.firstHierarchy.getRoot().setVisibility(View.VISIBLE);
            binding.topContactsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstHierarchy.getRoot().setVisibility(View.GONE);
            binding.topContactsLayout.setVisibility(View.GONE);
        }
        // The preference holds a JSON array of city id strings, for example ["1","12"]; the
        // current city id is turned into a string with + "" and compared to each entry, so city 12
        // matches the second entry and enables net calls. An empty string or a null parse result
        // leaves the flag false.
        String jsonString = Preference.getString("KEY_CONTACTS_SMALL_NUM_NET_CALL", "");
        if (!TextUtils.isEmpty(jsonString)) {
            Gson gson = new Gson();
            List<String> cityIds = gson.fromJson(jsonString, new TypeToken<List<String>>() {
            }.getType());
            if (cityIds != null) {
                for (int i = 0; i < cityIds.size(); i ++) {
                    if (TextUtils.equals((AppUserUtil.getCityId() + ""), cityIds.get(i))) {
                        netCallEnabled = true;
                        break;
                    }

                }
            }
        }
        // The call row is visible in both cases; only its nameView changes, shown when net calls
        // are off and hidden when they are on.
        if (netCallEnabled) {
            binding.secondHierarchy.getRoot().setVisibility(View.VISIBLE);
            binding.secondHierarchy.nameView.setVisibility(View.GONE);
        } else {
            binding.secondHierarchy.getRoot().setVisibility(View.VISIBLE);
            binding.secondHierarchy.nameView.setVisibility(View.VISIBLE);
        }
        // Must run after netCallEnabled is computed, because checkGuide reads it.
        checkGuide();
        bindClickListeners();
        UserUtil.trackPageWithBp(LogAction.logCode14110001, LogUtils.getPageId(getIntent()));
    }

    private void bindClickListeners() {
        binding.firstHierarchy.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                UserUtil.trackPageView(LogAction.logCode14110002);
                // Opens the address list for the user's company id, turned into a string, with "1"
                // as the last argument.
                ContactsCompanyAddressListActivity.start(ContactsMainActivity.this, LogAction.logCode14110000, AppUserUtil.getCompanyId() + "","1");
            }
        });
        binding.secondHierarchy.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // When net calls are off, the tap is still reported to WmdaAgent, but nothing
                // opens.
                if (!netCallEnabled) {
                    return;
                }
                UserUtil.trackPageView(LogAction.logCode14110003);
                activityStart(ContactsCallLogActivity.class, LogAction.logCode14110000, null);
            }
        });


    }

    private void loadRecentContacts() {
        // 仅 V2 用户加载最近联系人
        if (!AppUserUtil.isUserV2()) return;
        Map<String, Object> paramsMap = HouseConstantUtil.createParamMap();
        paramsMap.put("account_id", AppUserUtil.getAccountId());
        WorkbenchApi.getRecentContactsList(paramsMap, new RequestCallback<RecentContactsResult>() {
            @Override
            public void onSuccess(RecentContactsResult result) {
                super.onSuccess(result);
                if (employees == null) {
                    employees = new ArrayList<>();
                }
                // Clearing before adding stops repeated onResume loads from piling up duplicate
                // entries.
                employees.clear();
                // getData() is dereferenced without a check; a null or empty list leaves the
                // adapter showing nothing.
                if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                    employees.addAll(result.getData().getList());
                }

                // Each successful load builds a new adapter, replaces the old one and reattaches
                // the click listener.
                adapter = new TopCantactsListAdapter(ContactsMainActivity.this, employees, R.layout.item_contacts_employee, BR.employee);
                binding.topContactsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes employees, the same list the adapter was built
                        // with.
                        ContactsCompanyEmployeeDetailActivity.start(ContactsMainActivity.this, LogAction.logCode14110000, employees.get(position).getEmployeeId());
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        UserUtil.trackPageView(LogAction.logCode14110004);
                        // A long press skips the detail screen and dials directly, recording the
                        // call under its own log code.
                        TelephoneUtil.dialAndSaveRecord(ContactsMainActivity.this, employees.get(position).getEmployeeId(), employees.get(position).getTelephone() , "1");
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Failures are silent, and whatever list was shown before stays on screen.
                super.onError(errorInfo);
            }
        });
    }

    private void showHelpPopup() {
        // The popup is built and positioned only once; later calls reuse it with the same offsets.
        if (helpPopup == null) {
            PopwindowContactsMainHelpBinding mHelpBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.popwindow_contacts_main_help, null, false);
            // The horizontal offset comes from a dimension resource, and the vertical offset is
            // chosen below from the visible rows.
            popupX = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);
            helpPopup = new PopupWindow(mHelpBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            helpPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
            if (binding.firstHierarchy.getRoot().getVisibility() == View.VISIBLE && binding.firstHierarchy.getRoot().getVisibility() == View.VISIBLE) {
                // When the company entry is visible, the popup drops past two entrance rows,
                // otherwise one. For example, if the status bar plus the action bar is 100 and the row
                // height is 116, popupY =
                // 100 + 232 - 15 = 317.
                popupY = ScreenUtil.getStatusBarHeight(this) + ScreenUtil.getActionBarHeight(this)
                        + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) * 2 - 15;
            } else if (binding.firstHierarchy.getRoot().getVisibility() == View.VISIBLE && binding.firstHierarchy.getRoot().getVisibility() == View.GONE) {
                popupY = ScreenUtil.getStatusBarHeight(this) + ScreenUtil.getActionBarHeight(this)
                        + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) - 15;
            } else {
                // Otherwise the popup clears only one entrance row; with the numbers above, 100 +
                // 116 - 15 = 201.
                popupY = ScreenUtil.getStatusBarHeight(this) + ScreenUtil.getActionBarHeight(this)
                        + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) - 15;
            }

            // Positions the popup from the window's top-left corner by popupX and popupY; the
            // anchor view only supplies the window.
            helpPopup.showAtLocation(binding.secondHierarchy.getRoot(), Gravity.LEFT | Gravity.TOP, popupX, popupY);
            mHelpBinding.closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    // The close button dismisses the popup only if it is still showing.
                    if (helpPopup.isShowing()) {
                        helpPopup.dismiss();
                    }
                }
            });
        } else {
            helpPopup.showAtLocation(binding.secondHierarchy.getRoot(), Gravity.LEFT | Gravity.TOP, popupX, popupY);
        }
    }

    private void checkGuide() {
        // The guide flag is written as true on the first visit even when net calls are off, so the
        // popup can appear on the first visit only, and never for a user whose city was not
        // enabled then.
        if (!Preference.getBoolean("CONTACTS_GUIDE", false)) {
            if (netCallEnabled) {
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> e) throws Exception {
                        try {
                            // The 600 ms sleep runs on the io scheduler; an interrupt is only
                            // logged, and completion is still emitted.
                            Thread.sleep(600);
                        } catch (InterruptedException exception) {
                            exception.printStackTrace();
                        }
                        // No items are emitted, only completion, so onNext never runs; onComplete
                        // reaches the main thread and shows the popup.
                        e.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Keeping the handle lets onDestroy stop a popup that is still
                                // pending.
                                guideDisposable = d;
                            }

                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                showHelpPopup();
                            }
                        });
            }
            Preference.putBoolean("CONTACTS_GUIDE", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the list refreshes when
        // the user comes back from the detail or call screens.
        loadRecentContacts();
    }

    @Override
    protected void onDestroy() {
        if (guideDisposable != null) {
            // Disposing the pending delay stops showHelpPopup from running after the activity is
            // destroyed.
            guideDisposable.dispose();
        }
        super.onDestroy();
    }
}

/*
 * Contacts home screen. It shows a company contacts entry to company users only, a net phone entry
 * that is enabled only for employees listed in a saved preference, and a recent contacts list
 * fetched each time the screen resumes. init builds the entries and sets ifShowNetPhone, which the
 * net phone click handler and checkGuide both read afterwards. checkGuide shows a help popup after
 * a 600 ms delay on a background thread, and onDestroy cancels that pending delay. Tapping a list
 * row opens the employee's details, and its call button dials through PhoneNumberFormatter.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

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

import com.rentafen.android.framework.listener.OnItemClickListener;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.SharedPrefs;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityContactsMainBinding;
import com.rentafen.android.gatherer.binding.PopwindowContactsMainHelpBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.adapter.TopCantactsListAdapter;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.android.gatherer.module.contacts.model.ContactsListBean;
import com.rentafen.android.gatherer.module.contacts.model.RecentContactsResult;
import com.rentafen.android.gatherer.utils.DisplayUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.PhoneNumberFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通讯录主入口
 */

public class ContactsMainActivity extends AppBarActivity {
    /**
     * Binding for activity_contacts_main. onCreate creates it before init runs, because init reads
     * its views.
     */
    private ActivityContactsMainBinding activityContactsMainBinding;
    private TopCantactsListAdapter adapter;
    /**
     * Backing list shared with the adapter. getData clears and refills it in place, and the row
     * click handlers index into it by position.
     */
    private List<ContactsEmployeeBean> employeesList;
    private LinearLayoutManager mManager;
    /**
     * Help popup, created on its first show. Later shows reuse it with the offsets saved in
     * xOffset and yOffset.
     */
    private PopupWindow popHelp;
    private int xOffset;
    private int yOffset;
    /**
     * True only when the current employee id is in the saved net phone list. init sets it once;
     * the net phone click handler and checkGuide read it.
     */
    private boolean ifShowNetPhone = false;
    /**
     * Handle to the delayed guide popup, kept so onDestroy can cancel it before the delay ends.
     */
    private Subscription guideSubscription;

    /**
     * 启动页面
     */
    public static void start(Context context, String from) {
        // The intent carries the caller's source tag, which init reads back through
        // IntentFactory.getFrom for page-view tracking.
        Intent intent = IntentFactory.create(from);
        intent.setClass(context, ContactsMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated against the frame content to get its layout params but is not
        // attached; setContentView then installs the root.
        activityContactsMainBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_main,
                getFrameContent(), false);
        setContentView(activityContactsMainBinding.getRoot());
        init();
    }

    private void init() {
        setTitle(R.string.contacts_title);
        employeesList = new ArrayList<>();
        mManager = new LinearLayoutManager(this);

        ContactsListBean companyAddressBook = new ContactsListBean();
        companyAddressBook.setDepartmentName(getString(R.string.contacts_company_contacts));
        activityContactsMainBinding.companyContactsEntry.icon.setBackgroundResource(R.drawable.icon_list_gstxl);
        activityContactsMainBinding.companyContactsEntry.setItem(companyAddressBook);

        ContactsListBean netPhoneCalls = new ContactsListBean();
        netPhoneCalls.setDepartmentName(getString(R.string.contacts_net_telephone));
        activityContactsMainBinding.netPhoneEntry.icon.setBackgroundResource(R.drawable.icon_list_wlld);
        activityContactsMainBinding.netPhoneEntry.setItem(netPhoneCalls);

        activityContactsMainBinding.recentContactsList.setLayoutManager(mManager);
        activityContactsMainBinding.recentContactsList.setNestedScrollingEnabled(false);

        // Non-company users see neither the company entry nor its divider, and getData loads
        // nothing for them.
        if (UserSession.isCompanyUser()) {
            activityContactsMainBinding.companyContactsEntry.getRoot().setVisibility(View.VISIBLE);
            activityContactsMainBinding.companyContactsDivider.setVisibility(View.VISIBLE);
        } else {
            activityContactsMainBinding.companyContactsEntry.getRoot().setVisibility(View.GONE);
            activityContactsMainBinding.companyContactsDivider.setVisibility(View.GONE);
        }

        /**
         * 网络电话控制显示与否
         */
        String employeeIds = SharedPrefs.getString("KEY_CONTACTS_SMALL_NUM_NET_CALL", "");
        // The preference holds a JSON array of employee id strings. An empty value skips parsing
        // and leaves the net phone entry disabled.
        if (!TextUtils.isEmpty(employeeIds)) {
            Gson gson = new Gson();
            List<String> ids = gson.fromJson(employeeIds, new TypeToken<List<String>>() {
            }.getType());
            if (ids != null) {
                for (int i = 0; i < ids.size(); i++) {
                    // The employee id is turned into a string before comparing. For example, id 42
                    // becomes "42", matches the list ["17","42"] at index 1, sets the flag and
                    // stops the loop.
                    if (TextUtils.equals("" + UserSession.getEmployeeId(), ids.get(i))) {
                        ifShowNetPhone = true;
                        break;
                    }
                }
            }
        }
        // The entry stays visible either way. Only the disabled cover over it is toggled, and its
        // clicks are gated separately in addListener.
        if (ifShowNetPhone) {
            activityContactsMainBinding.netPhoneEntry.getRoot().setVisibility(View.VISIBLE);
            activityContactsMainBinding.netPhoneEntry.disabledCover.setVisibility(View.GONE);
        } else {
            activityContactsMainBinding.netPhoneEntry.getRoot().setVisibility(View.VISIBLE);
            activityContactsMainBinding.netPhoneEntry.disabledCover.setVisibility(View.VISIBLE);
        }
        // checkGuide must run after ifShowNetPhone is set, because it schedules the popup only
        // when that flag is true.
        checkGuide();
        addListener();
        EventTracker.trackPageView(TrackEvents.CONTACTS_MAIN_PAGE_VIEW, IntentFactory.getFrom(getIntent()));
    }

    private void addListener() {
        activityContactsMainBinding.companyContactsEntry.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track(TrackEvents.CONTACTS_MAIN_COMPANY_CLICK);
                // Opens the address list for the user's own company, passing the company id as a
                // string.
                ContactsCompanyAddressListActivity.start(ContactsMainActivity.this, TrackEvents.CONTACTS_MAIN_PAGE,
                        UserSession.getCompanyId() + "", "1");
            }
        });

        activityContactsMainBinding.netPhoneEntry.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the entry is covered as disabled, taps on it do nothing and are not
                // tracked.
                if (ifShowNetPhone) {
                    EventTracker.track(TrackEvents.CONTACTS_MAIN_NET_PHONE_CLICK);
                    activityStart(ContactsCallLogActivity.class, TrackEvents.CONTACTS_MAIN_PAGE, null);
                }
            }
        });
    }

    /**
     * Loads recent contacts for company users only. On a successful result the shared list is
     * cleared and refilled, and a new adapter with its click listener is attached. A null or empty
     * result list leaves an empty adapter. An unsuccessful result or an error response leaves the
     * previous list and adapter as they were.
     */
    private void getData() {
        if (UserSession.isCompanyUser()) {
            Map<String, Object> map = HouseConstantUtil.getCommonParams();
            map.put("account_id", UserSession.getAccountId());
            HouseApi.getRecentContacts(map, new ResponseCallback<RecentContactsResult>() {
                @Override
                public void onResponse(RecentContactsResult result) {
                    super.onResponse(result);
                    if (result.isSuccess()) {
                        if (employeesList == null) {
                            employeesList = new ArrayList<ContactsEmployeeBean>();
                        }
                        employeesList.clear();
                        if (null != result.getData().getList() && result.getData().getList().size() > 0) {
                            employeesList.addAll(result.getData().getList());
                        }
                        adapter = new TopCantactsListAdapter(ContactsMainActivity.this, employeesList,
                                R.layout.item_contacts_employee, 7);
                        activityContactsMainBinding.recentContactsList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // Positions index into employeesList, the same list the adapter
                                // was given, so a row position maps straight to its employee.
                                ContactsCompanyEmployeeDetailActivity.start(ContactsMainActivity.this,
                                        TrackEvents.CONTACTS_MAIN_PAGE, employeesList.get(pos).getEmployeeId());
                            }

                            @Override
                            public void onCallClick(View view, int pos) {
                                EventTracker.track(TrackEvents.CONTACTS_MAIN_CALL_CLICK);
                                // The employee id, telephone and the "1" argument are passed
                                // through to PhoneNumberFormatter.dial as they stand.
                                PhoneNumberFormatter.dial(ContactsMainActivity.this, employeesList.get(pos).getEmployeeId(), employeesList.get(pos).getTelephone(), "1");
                            }
                        });
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                }
            });
        }
    }

    /**
     * The first call builds the help popup and shows it at a fixed top-left offset in the window,
     * anchored through the net phone entry. Later calls only show the existing popup again.
     */
    private void showpopHelp() {
        if (popHelp == null) {
            PopwindowContactsMainHelpBinding popHelpBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.popwindow_contacts_main_help, null,
                            false);
            xOffset = getResources().getDimensionPixelOffset(R.dimen.mass_publish_pop_menu_margin);

            popHelp = new PopupWindow(popHelpBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // An empty but non-null background lets the focusable popup be dismissed by touching
            // outside it or pressing back.
            popHelp.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
            // The vertical offset clears the status bar, the toolbar and the entry rows above,
            // minus 15 px. With the company entry visible it clears two rows, otherwise one. For
            // example, a 24 px status bar, a 56 px toolbar and 58 px rows give 24 + 56 + 116 - 15
            // = 181 when two rows are shown.
            if (activityContactsMainBinding.companyContactsEntry.getRoot().getVisibility() == View.VISIBLE
                    && activityContactsMainBinding.companyContactsEntry.getRoot().getVisibility() == View.VISIBLE) {
                yOffset =
                        DisplayUtils.getStatusBarHeight(ContactsMainActivity.this) + DisplayUtils.getToolbarHeight(ContactsMainActivity.this)
                                + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) * 2 - 15;
            } else if (activityContactsMainBinding.companyContactsEntry.getRoot().getVisibility() == View.VISIBLE
                    && activityContactsMainBinding.companyContactsEntry.getRoot().getVisibility() == View.GONE) {
                yOffset =
                        DisplayUtils.getStatusBarHeight(ContactsMainActivity.this) + DisplayUtils.getToolbarHeight(ContactsMainActivity.this)
                                + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) - 15;
            } else {
                yOffset =
                        DisplayUtils.getStatusBarHeight(ContactsMainActivity.this) + DisplayUtils.getToolbarHeight(ContactsMainActivity.this)
                                + getResources().getDimensionPixelOffset(R.dimen.contacts_entrance_height_58) - 15;
            }
            popHelp.showAtLocation(activityContactsMainBinding.netPhoneEntry.getRoot(), Gravity.TOP | Gravity.LEFT, xOffset,
                    yOffset);
            // The close listener is attached once, when the popup is created, and dismisses the
            // popup whenever it is showing.
            popHelpBinding.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popHelp.isShowing()) {
                        popHelp.dismiss();
                    }
                }
            });
        } else {
            // Reuses the offsets computed on the first show, so later changes in entry visibility
            // do not move the popup.
            popHelp.showAtLocation(activityContactsMainBinding.netPhoneEntry.getRoot(), Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
        }
    }

    /**
     * 显示新手指引
     */
    private void checkGuide() {
        // The guide is offered only while this flag is unset. The flag is written true below
        // whether or not the popup was scheduled, so users without net phone never get the guide
        // later either.
        boolean guided = SharedPrefs.getBoolean("CONTACTS_GUIDE", false);
        if (!guided) {
            /**
             * 支持拨打小号才有新手指引
             */
            if (ifShowNetPhone) {
                //延迟600ms显示pop
                guideSubscription = Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                delayThenComplete(subscriber);
                            }

                            public void delayThenComplete(Subscriber<? super String> subscriber) {
                                try {
                                    // The 600 ms sleep runs on an io scheduler thread, so the main
                                    // thread is not blocked. An interrupt only prints its stack
                                    // trace, and the stream still completes.
                                    Thread.sleep(600);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                subscriber.onCompleted();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            @Override
                            public void onCompleted() {
                                // Runs on the main thread because of observeOn, which the popup
                                // needs since it touches views.
                                showpopHelp();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String text) {

                            }
                        });
            }
            SharedPrefs.putBoolean("CONTACTS_GUIDE", true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init refreshes the recent list each time the screen comes
        // back to the front, not only on creation.
        getData();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending delay from calling showpopHelp after the activity is
        // destroyed.
        if (guideSubscription != null && !guideSubscription.isUnsubscribed()) {
            guideSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * Adds ten sample employees to employeesList, with ids "1230" to "1239" and telephones
     * "10000000" to "10000009", alternating name prefix and avatar between even and odd indexes,
     * then refreshes the adapter.
     */
    private void getTestData() {
        for (int i = 0; i < 10; i++) {
            ContactsEmployeeBean em = new ContactsEmployeeBean();
            em.setEmployeeId("123" + i);
            if (i % 2 == 0) {
                em.setAvatarUrl("http://img4.imgtn.bdimg.com/it/u=3934882239,2009873357&fm=26&gp=0.jpg");
                em.setEmployeeName("帅哥" + i);
            } else {
                em.setAvatarUrl("http://img3.imgtn.bdimg.com/it/u=3109482576,847541169&fm=26&gp=0.jpg");
                em.setEmployeeName("妹子" + i);
            }
            em.setTelephone("1000000" + i);
            employeesList.add(em);
        }
        adapter.notifyDataSetChanged();
    }
}

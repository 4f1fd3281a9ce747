/*
 * Shows the company contacts directory for one organization node. The node's id and type come from
 * the launching intent; when they are missing, it falls back to the user's company and type "1".
 * One server request loads the node, and the type returned in the response picks the layout. Type
 * "1" shows the sub-departments and the employees at that level. Any other type merges every
 * department's employees into one list with letter headers and an index bar. Tapping a department
 * opens this same screen one level down with type "2", and tapping an employee opens the employee
 * detail screen.
 */
package com.rentafen.android.gatherer.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.adapter.BindingRecyclerAdapter;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.binding.ActivityContactsCompanyHierarchyBinding;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.contacts.decoration.PinYinTitleItemDecoration;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.android.gatherer.module.contacts.model.ContactsListBean;
import com.rentafen.android.gatherer.module.contacts.model.ContactsOrganizationResult;
import com.rentafen.android.gatherer.module.contacts.utils.PinyinUtils;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.IntentExtras;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 公司地址簿 通讯录
 */

public class ContactsCompanyAddressListActivity extends AppBarActivity {

    private ActivityContactsCompanyHierarchyBinding activityContactsCompanyHierarchyBinding;

    /**
     * Page mode, shared by the search click listener and the list visibility logic: "1" until the
     * first successful response, then whatever the server returns.
     */
    private String type = "1";

    /**
     * Request parameters, set once in init and never changed afterwards.
     */
    private String organizationId;
    private String organizationType;

    /**
     * Created once in init and handed to the adapters, so each response clears and refills them in
     * place rather than replacing them.
     */
    private List<ContactsListBean> contactsHierarchyList;
    private List<ContactsEmployeeBean> employeesHierarchyList;

    /**
     * Merged employee list for the non-"1" mode; the same instance backs the adapter, the letter
     * decoration and the index bar.
     */
    private List<ContactsEmployeeBean> employeesList;

    private BindingRecyclerAdapter<ContactsListBean> adapterHierarchy;
    private BindingRecyclerAdapter<ContactsEmployeeBean> adapterHierarchyEmployee;

    private BindingRecyclerAdapter<ContactsEmployeeBean> adapterEmployee;

    private PinYinTitleItemDecoration mDecoration;

    /**
     * Used only by the merged employee list, and kept as a field because the same instance is also
     * passed to the index bar.
     */
    private LinearLayoutManager mManager;

    /**
     * Starts as an empty result so the field is non-null before any response arrives.
     */
    private ContactsOrganizationResult contactsOrganizationResult;

    /**
     * The intentEvent value seeds the intent through IntentFactory and is read back later as the
     * page-view source event. A null id or type is stored as a null extra, and init then replaces
     * it with the default, because Bundle.getString with a default also covers explicit nulls.
     */
    public static void start(Context context, String intentEvent, String organizationId, String orgnizationType) {

        final Intent i = IntentFactory.newIntent(intentEvent);
        Bundle b = new Bundle();
        b.putString(IntentExtras.ORGANIZATION_ID, organizationId);
        b.putString(IntentExtras.ORGANIZATION_TYPE, orgnizationType);
        i.putExtras(b);
        i.setClass(context, ContactsCompanyAddressListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated against the frame container without attaching, so it takes that parent's layout
        // params, and is then set as the content view.
        activityContactsCompanyHierarchyBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_company_hierarchy, getFrameContent(), false);
        setContentView(activityContactsCompanyHierarchyBinding.getRoot());
        // Must run after setContentView because init reaches into the bound views.
        init();
    }

    private void init() {
        setTitle(R.string.contacts_address_list);

        contactsOrganizationResult = new ContactsOrganizationResult();

        contactsHierarchyList = new ArrayList<>();
        employeesList = new ArrayList<>();

        employeesHierarchyList = new ArrayList<>();

        mManager = new LinearLayoutManager(this);

        // With no extras at all, the defaults match the ones getString would supply: the company
        // id as a string and type "1".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            organizationId = bundle.getString(IntentExtras.ORGANIZATION_ID, "" + UserSession.getCompanyId());
            organizationType = bundle.getString(IntentExtras.ORGANIZATION_TYPE, "1");
        } else {
            organizationId = "" + UserSession.getCompanyId();
            organizationType = "1";
        }

        // Nested scrolling is disabled on both hierarchy lists so they do not run their own nested
        // scrolling inside the page.
        activityContactsCompanyHierarchyBinding.hierarchyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterHierarchy = new BindingRecyclerAdapter<>(this, contactsHierarchyList, R.layout.item_contacts_hierarchy, 8);
        activityContactsCompanyHierarchyBinding.hierarchyRecyclerView.setAdapter(adapterHierarchy);
        activityContactsCompanyHierarchyBinding.hierarchyRecyclerView.setNestedScrollingEnabled(false);

        activityContactsCompanyHierarchyBinding.hierarchyEmployeeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterHierarchyEmployee = new BindingRecyclerAdapter<>(this, employeesHierarchyList, R.layout.item_contacts_employee, 7);
        activityContactsCompanyHierarchyBinding.hierarchyEmployeeRecyclerView.setAdapter(adapterHierarchyEmployee);
        activityContactsCompanyHierarchyBinding.hierarchyEmployeeRecyclerView.setNestedScrollingEnabled(false);

        // This list gets only its layout manager here; its adapter is created in showEmployees
        // once the merged data exists.
        activityContactsCompanyHierarchyBinding.employeeRecyclerView.setLayoutManager(mManager);

        // Only the empty layout's message is used, so its action view stays hidden.
        activityContactsCompanyHierarchyBinding.emptyLayout.actionView.setVisibility(View.GONE);

        // Must come after the adapters are built, because addListener sets item listeners on them.
        addListener();
        getData();
    }

    private void addListener() {

        activityContactsCompanyHierarchyBinding.searchBar.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the same search screen; only the tracked click and the source
                // event differ by mode.
                if (TextUtils.equals(type, "1")) {
                    EventTracker.trackClick(TrackEvents.CONTACTS_HIERARCHY_SEARCH_CLICK);
                    activityStart(ContactsCompanySearchActivity.class, TrackEvents.CONTACTS_HIERARCHY_PAGE, null);
                } else {
                    EventTracker.trackClick(TrackEvents.CONTACTS_EMPLOYEE_LIST_SEARCH_CLICK);
                    activityStart(ContactsCompanySearchActivity.class, TrackEvents.CONTACTS_EMPLOYEE_LIST_PAGE, null);
                }
            }
        });

        adapterHierarchy.setOnItemClickListener(new com.rentafen.android.framework.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drill-down: the tapped department's id becomes the next organization_id, with
                // type "2".
                start(ContactsCompanyAddressListActivity.this, TrackEvents.CONTACTS_HIERARCHY_PAGE, contactsHierarchyList.get(position).getDepartmentId(), "2");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        adapterHierarchyEmployee.setOnItemClickListener(new com.rentafen.android.framework.listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes employeesHierarchyList, the same list instance this adapter
                // displays.
                ContactsCompanyEmployeeDetailActivity.start(ContactsCompanyAddressListActivity.this, TrackEvents.CONTACTS_HIERARCHY_PAGE, employeesHierarchyList.get(position).getEmployeeId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void getData() {

        Map<String, Object> params = HouseConstantUtil.newParamMap();
        params.put("organization_id", organizationId);
        params.put("organization_type", organizationType);

        HouseApi.getOrganization(params, new HttpCallback(this, false) {
            @Override
            public void onResponse(BaseResult result) {
                // The cast assumes getOrganization always delivers a ContactsOrganizationResult;
                // any other result type throws ClassCastException here.
                handleOrganizationResult((ContactsOrganizationResult) result);
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }

            public void handleOrganizationResult(ContactsOrganizationResult result) {
                // The base callback handling runs before the success check, for failed results
                // too.
                super.onResponse(result);
                if (result.isSuccess()) {
                    contactsOrganizationResult = result;
                    // The server value replaces the mode; everything below branches on it.
                    type = contactsOrganizationResult.getData().getType();

                    // Each list is cleared and then refilled only when the response supplies a
                    // non-empty list, so a null list leaves it empty.
                    if (contactsHierarchyList.size() > 0) {
                        contactsHierarchyList.clear();
                    }
                    if (contactsOrganizationResult.getData().getList() != null && contactsOrganizationResult.getData().getList().size() > 0) {
                        contactsHierarchyList.addAll(contactsOrganizationResult.getData().getList());
                    }

                    if (employeesHierarchyList.size() > 0) {
                        employeesHierarchyList.clear();
                    }
                    if (contactsOrganizationResult.getData().getEmployees() != null && contactsOrganizationResult.getData().getEmployees().size() > 0) {
                        employeesHierarchyList.addAll(contactsOrganizationResult.getData().getEmployees());
                    }

                    if (TextUtils.equals(type, "1")) {
                        EventTracker.trackPageView(TrackEvents.CONTACTS_HIERARCHY_PAGE_VIEW, IntentFactory.getSourceEvent(getIntent()));
                        adapterHierarchy.notifyDataSetChanged();
                        adapterHierarchyEmployee.notifyDataSetChanged();
                        // This is overridden to "3" just below when both lists are empty.
                        setTypeListVisibility(type);

                        // For example, a department with no sub-departments and no direct
                        // employees shows the empty message and hides both list areas.
                        if (employeesHierarchyList.size() == 0 && contactsHierarchyList.size() == 0) {
                            activityContactsCompanyHierarchyBinding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                            activityContactsCompanyHierarchyBinding.emptyLayout.messageTextView.setText("还没有任何部门哦");
                            setTypeListVisibility("3");
                        } else {
                            activityContactsCompanyHierarchyBinding.emptyLayout.getRoot().setVisibility(View.GONE);
                        }

                    } else {
                        /*显示所有的员工列表*/

                        EventTracker.trackPageView(TrackEvents.CONTACTS_EMPLOYEE_LIST_PAGE_VIEW, IntentFactory.getSourceEvent(getIntent()));

                        // The list is built on an io thread and delivered on the main thread,
                        // where it touches views. The worker reads contactsHierarchyList while it
                        // runs.
                        Observable.create(new Observable.OnSubscribe<List<ContactsEmployeeBean>>() {
                            @Override
                            public void call(Subscriber<? super List<ContactsEmployeeBean>> subscriber) {
                                try {
                                    List<ContactsEmployeeBean> contactsEmployeeList = new ArrayList<>();
                                    if (contactsHierarchyList != null && contactsHierarchyList.size() > 0) {
                                        for (int i = 0; i < contactsHierarchyList.size(); i++) {
                                            List<ContactsEmployeeBean> temp = contactsHierarchyList.get(i).getEmployees();
                                            for (int j = 0; j < temp.size(); j++) {
                                                // Each employee takes its group's letterIndex in
                                                // upper case as its first letter; for example "z"
                                                // becomes "Z". addPinYin later keeps this value
                                                // because it fills only empty letters.
                                                temp.get(j).setFirstPinYin(contactsHierarchyList.get(i).getLetterIndex().toUpperCase());
                                            }
                                            contactsEmployeeList.addAll(temp);
                                        }
                                        // This runs only when there is at least one group.
                                        addPinYin(contactsEmployeeList);
                                    }
                                    // An empty list is still emitted, and showEmployees turns it
                                    // into the empty state.
                                    subscriber.onNext(contactsEmployeeList);
                                    subscriber.onCompleted();
                                } catch (Exception e) {
                                    // Any exception is reported through onError as a toast; a
                                    // group whose getEmployees returns null throws here.
                                    subscriber.onError(e);
                                }
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<List<ContactsEmployeeBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.show(R.string.request_submited_to_server_error);
                            }

                            @Override
                            public void onNext(List<ContactsEmployeeBean> contactsEmployeeBeen) {
                                showEmployees(contactsEmployeeBeen);
                            }


                            public void showEmployees(List<ContactsEmployeeBean> contactsEmployeeBeen) {
                                // Null or empty input goes to the else branch: the empty message
                                // is shown and both list areas are hidden.
                                if (contactsEmployeeBeen != null && contactsEmployeeBeen.size() != 0) {
                                    if (employeesList.size() > 0) {
                                        employeesList.clear();
                                    }
                                    employeesList.addAll(contactsEmployeeBeen);
                                    if (employeesList.size() > 0) {
                                        activityContactsCompanyHierarchyBinding.emptyLayout.getRoot().setVisibility(View.GONE);
                                    }
                                    // A new adapter and item listener are created on every
                                    // successful load, each bound to the shared employeesList.
                                    adapterEmployee = new BindingRecyclerAdapter<ContactsEmployeeBean>(ContactsCompanyAddressListActivity.this, employeesList, R.layout.item_contacts_employee, 7);
                                    activityContactsCompanyHierarchyBinding.employeeRecyclerView.setAdapter(adapterEmployee);

                                    // Nothing is sorted here, so the letter headers follow the
                                    // order of the server's groups and of the employees inside
                                    // each group.
                                    mDecoration = new PinYinTitleItemDecoration(ContactsCompanyAddressListActivity.this, employeesList);
                                    activityContactsCompanyHierarchyBinding.employeeRecyclerView.addItemDecoration(mDecoration);

                                    activityContactsCompanyHierarchyBinding.indexBar.setmPressedShowTextView(activityContactsCompanyHierarchyBinding.indexHintTextView)
                                            .setNeedRealIndex(true)
                                            .setmLayoutManager(mManager)
                                            .setmSourceDatas(employeesList);

                                    adapterEmployee.notifyDataSetChanged();

                                    // The type is not "1" here; "2" shows the employee list and
                                    // any other value hides both areas.
                                    setTypeListVisibility(type);

                                    adapterEmployee.setOnItemClickListener(new com.rentafen.android.framework.listener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // The position indexes employeesList, the list this
                                            // adapter was built with.
                                            ContactsCompanyEmployeeDetailActivity.start(ContactsCompanyAddressListActivity.this, TrackEvents.CONTACTS_EMPLOYEE_LIST_PAGE, employeesList.get(position).getEmployeeId());
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {

                                        }
                                    });
                                } else {
                                    activityContactsCompanyHierarchyBinding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                                    activityContactsCompanyHierarchyBinding.emptyLayout.messageTextView.setText("还没有任何员工哦");
                                    setTypeListVisibility("3");
                                }
                            }
                        });
                    }
                } else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }
        });

    }

    /**
     * Fills pinyin from the employee name only when it is empty. It then sets the first letter,
     * again only when empty, from the first pinyin character in upper case. For example, "li"
     * gives "L", while pinyin starting with "3" fails the [A-Z] test and becomes "#". An empty or
     * null list returns at once.
     */
    private void addPinYin(List<ContactsEmployeeBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }

        // The variable is reassigned in every iteration before it is read, so no value carries
        // over from a previous employee.
        String pingYin = "";
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.isEmpty(data.get(i).getPinYin())) {
                pingYin = PinyinUtils.getPingYin(data.get(i).getEmployeeName());
                data.get(i).setPinYin(pingYin);
            } else {
                pingYin = data.get(i).getPinYin();
            }
            if (TextUtils.isEmpty(data.get(i).getFirstPinYin())) {
                String firstPinYin = pingYin.substring(0, 1).toUpperCase();
                if (firstPinYin.matches("[A-Z]")) {
                    data.get(i).setFirstPinYin(firstPinYin);
                } else {
                    data.get(i).setFirstPinYin("#");
                }
            }
        }
    }

    /**
     * 设置列表的可视化
     *
     * @param type
     */
    private void setTypeListVisibility(String type) {
        // Callers pass "3" to hide both areas; any value other than "1" or "2" has the same
        // effect.
        if (TextUtils.equals(type, "1")) {
            /* 说明当前界面是显示所有部门的列表和员工列表 */
            activityContactsCompanyHierarchyBinding.hierarchyLayout.setVisibility(View.VISIBLE);
            activityContactsCompanyHierarchyBinding.employeeListLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "2")) {
            /* 说明当前界面是显示所有的员工列表 */
            activityContactsCompanyHierarchyBinding.hierarchyLayout.setVisibility(View.GONE);
            activityContactsCompanyHierarchyBinding.employeeListLayout.setVisibility(View.VISIBLE);
        } else {
            activityContactsCompanyHierarchyBinding.hierarchyLayout.setVisibility(View.GONE);
            activityContactsCompanyHierarchyBinding.employeeListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one employee per entry of the listpersons string array, alternating the avatar on index
     * parity. Ids and phone numbers are built by string concatenation, so index 12 gives the id
     * "100012".
     */
    private void getTestEmlpoyeesData(List<ContactsEmployeeBean> list) {
        String[] listpersons = getResources().getStringArray(R.array.listpersons);
        for (int i = 0; i < listpersons.length; i++) {
            ContactsEmployeeBean employeeBean = new ContactsEmployeeBean();
            if (i % 2 == 0) {
                employeeBean.setAvatarUrl("http://img4.imgtn.bdimg.com/it/u=3934882239,2009873357&fm=26&gp=0.jpg");
            } else {
                employeeBean.setAvatarUrl("http://img3.imgtn.bdimg.com/it/u=3109482576,847541169&fm=26&gp=0.jpg");
            }
            employeeBean.setDepartmentName("区域" + i);
            employeeBean.setEmployeeName(listpersons[i]);
            employeeBean.setTelephone("5000000" + i);
            employeeBean.setEmployeeId("1000" + i);
            employeeBean.setEmployeePosition("经纪人" + i);
            list.add(employeeBean);
        }

    }


    /**
     * Adds five departments with ids "1000" to "1004", built by concatenating "100" and the index.
     */
    private void getTestData() {
        for (int i = 0; i < 5; i++) {
            ContactsListBean contactsListBean = new ContactsListBean();
            contactsListBean.setDepartmentId("100" + i);
            contactsListBean.setDepartmentName("徐汇" + i + "组");
            contactsHierarchyList.add(contactsListBean);
        }
    }

}

/*
 * Shows one level of the company contact hierarchy, loaded for an organization id and type. start
 * passes the id and type, and init defaults them to the current company and "1", builds the
 * department and employee adapters, then calls loadOrganization. The type in the response picks
 * the view. "1" fills the department list and the direct-employee list. Any other type flattens
 * the employees of each letter group on an io thread, fills in missing pinyin, and shows them in
 * one list with letter headers and a side letter bar. Tapping a department reopens this activity
 * for it with type "2"; tapping an employee opens its detail page.
 */
package com.rentafen.workbench.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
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
import com.rentafen.android.framework.refresh.adapter.BaseRecyclerViewBindingAdapter;
import com.rentafen.android.framework.utils.BundleUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityContactsCompanyHierarchyBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.decoration.PinYinTitleItemDecoration;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.workbench.module.contacts.model.ContactsListBean;
import com.rentafen.workbench.module.contacts.model.ContactsOrganizationResult;
import com.rentafen.workbench.module.contacts.utils.PinyinUtils;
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

public class ContactsCompanyAddressListActivity extends AppBarActivity {

    /**
     * Holds the last successful response, replaced whole on each load.
     */
    private ContactsOrganizationResult organizationResult;
    /**
     * Backing list of companyAdapter. It is cleared and refilled in place, so the adapter keeps
     * seeing this same instance.
     */
    private List<ContactsListBean> companyList;
    private String organizationId;
    private String organizationType;
    private BaseRecyclerViewBindingAdapter<ContactsListBean> companyAdapter;
    private BaseRecyclerViewBindingAdapter<ContactsEmployeeBean> employeeAdapter;
    /**
     * Created only in the grouped-employee branch once data arrives; it is null until then.
     */
    private BaseRecyclerViewBindingAdapter<ContactsEmployeeBean> searchAdapter;
    private List<ContactsEmployeeBean> employeeList;
    /**
     * Shared by searchAdapter, the pinyin header decoration and the side letter bar, so all three
     * index the same flattened employees.
     */
    private List<ContactsEmployeeBean> searchList;
    private ActivityContactsCompanyHierarchyBinding binding;
    private PinYinTitleItemDecoration pinYinDecoration;
    /**
     * Set on employeesRecyclerView and also handed to the letter bar, so both use the same
     * instance.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by the server's type after each load. The search bar reads it to choose its
     * tracking codes, so before the first load it uses the organization codes.
     */
    private String type = "1";// 默认是1 显示组织 为2显示员工

    /**
     * organizationType is sent as organization_type. Department taps pass "2" here.
     */
    public static void start(Context context, String from, String organizationId, String organizationType) {
        Intent intent = LogUtils.createPageIdIntent(from);
        Bundle bundle = new Bundle();
        bundle.putString(BundleUtil.KEY_ORGANIZATION_ID, organizationId);
        bundle.putString(BundleUtil.KEY_ORGANIZATION_TYPE, organizationType);
        intent.putExtras(bundle);
        intent.setClass(context, ContactsCompanyAddressListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_contacts_company_hierarchy, getFrameContent(), false);
        setContentView(binding.getRoot());
        init();
    }

    private void init() {
        setTitle(R.string.contacts_address_list);
        organizationResult = new ContactsOrganizationResult();
        companyList = new ArrayList<>();
        searchList = new ArrayList<>();
        employeeList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        Bundle bundle = getIntent().getExtras();
        // getString's default also applies to null values, so a missing id or type falls back to
        // the current company id and "1", the same as when there are no extras at all.
        if (bundle != null) {
            organizationId = bundle.getString(BundleUtil.KEY_ORGANIZATION_ID, AppUserUtil.getCompanyId() + "");
            organizationType = bundle.getString(BundleUtil.KEY_ORGANIZATION_TYPE, "1");
        } else {
            organizationId = AppUserUtil.getCompanyId() + "";
            organizationType = "1";
        }
        binding.hierarchyList.setLayoutManager(new LinearLayoutManager(this));
        companyAdapter = new BaseRecyclerViewBindingAdapter<ContactsListBean>(this, companyList, R.layout.item_contacts_hierarchy, BR.item);
        binding.hierarchyList.setAdapter(companyAdapter);
        binding.hierarchyList.setNestedScrollingEnabled(false);
        binding.hierarchyEmployeesList.setLayoutManager(new LinearLayoutManager(this));
        employeeAdapter = new BaseRecyclerViewBindingAdapter<ContactsEmployeeBean>(this, employeeList, R.layout.item_contacts_employee, BR.employee);
        binding.hierarchyEmployeesList.setAdapter(employeeAdapter);
        binding.hierarchyEmployeesList.setNestedScrollingEnabled(false);
        // This list gets its adapter only after grouped employee data has loaded.
        binding.employeesRecyclerView.setLayoutManager(layoutManager);
        binding.noDataView.titleTextView.setVisibility(View.GONE);
        initClickListeners();
        loadOrganization();
    }

    private void initClickListeners() {
        binding.searchBar.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Both branches open the same search activity; type changes only the tracking
                // codes.
                if (TextUtils.equals(type, "1")) {
                    UserUtil.trackPageView(LogAction.logCode14120002);
                    activityStart(ContactsCompanySearchActivity.class, LogAction.logCode14120000, null);
                } else {
                    UserUtil.trackPageView(LogAction.logCode14130002);
                    activityStart(ContactsCompanySearchActivity.class, LogAction.logCode14130000, null);
                }
            }
        });
        companyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Drills down by starting a new instance of this activity for the tapped
                // department, with type forced to "2". The position indexes companyList.
                start(ContactsCompanyAddressListActivity.this, LogAction.logCode14120000, companyList.get(position).getDepartmentId(), "2");
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        employeeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes employeeList, the backing list of employeeAdapter.
                ContactsCompanyEmployeeDetailActivity.start(ContactsCompanyAddressListActivity.this, LogAction.logCode14120000, employeeList.get(position).getEmployeeId());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadOrganization() {
        // Parameters start from HouseConstantUtil.createParamMap, and the id and type are added on
        // top.
        Map<String, Object> map = HouseConstantUtil.createParamMap();
        map.put("organization_id", organizationId);
        map.put("organization_type", organizationType);
        WorkbenchApi.getContactsOrganizationList(map, new RequestLoadingCallback<ContactsOrganizationResult>(this, false) {
            @Override
            public void onSuccess(ContactsOrganizationResult result) {
                super.onSuccess(result);
                organizationResult = result;
                // The response's type, not the one requested, decides which branch and which pane
                // are used below.
                type = organizationResult.getData().getType();
                // Both lists are cleared and refilled in place rather than replaced, because the
                // adapters hold these exact instances.
                if (companyList.size() > 0) {
                    companyList.clear();
                }
                if (organizationResult.getData().getList() != null && organizationResult.getData().getList().size() > 0) {
                    companyList.addAll(organizationResult.getData().getList());
                }
                if (employeeList.size() > 0) {
                    employeeList.clear();
                }
                if (organizationResult.getData().getEmployees() != null && organizationResult.getData().getEmployees().size() > 0) {
                    employeeList.addAll(organizationResult.getData().getEmployees());
                }
                // Both adapters are notified and the organization pane is shown. If both lists are
                // empty, the no-data view appears and updateViewByType("3") hides both panes,
                // overriding the call just before it.
                if (TextUtils.equals(type, "1")) { //有组织 和人员
                    UserUtil.trackPageWithBp(LogAction.logCode14120001, LogUtils.getPageId(getIntent()));
                    companyAdapter.notifyDataSetChanged();
                    employeeAdapter.notifyDataSetChanged();
                    updateViewByType(type);
                    if (employeeList.size() == 0 && companyList.size() == 0) { // 无组织 和员工数据
                        binding.noDataView.getRoot().setVisibility(View.VISIBLE);
                        binding.noDataView.contentTextView.setText("还没有任何部门哦");
                        updateViewByType("3");
                    } else {
                        binding.noDataView.getRoot().setVisibility(View.GONE);
                    }
                } else { //无组织 有人
                    // For any type other than "1", companyList holds letter groups, each with its
                    // own employee list to flatten.
                    UserUtil.trackPageWithBp(LogAction.logCode14130001, LogUtils.getPageId(getIntent()));
                    // Flattening runs on Schedulers.io, and the result is delivered on the main
                    // thread, where the views are changed.
                    Observable.create(new ObservableOnSubscribe<List<ContactsEmployeeBean>>() {
                        @Override
                        public void subscribe(ObservableEmitter<List<ContactsEmployeeBean>> e) throws Exception {
                            try {
                                List<ContactsEmployeeBean> list = new ArrayList<>();
                                if (companyList != null && companyList.size() > 0) {
                                    for (int i = 0; i < companyList.size(); i++) {
                                        List<ContactsEmployeeBean> employees = companyList.get(i).getEmployees();
                                        for (int j = 0; j < employees.size(); j++) {
                                            // Each employee is stamped with its group's letter
                                            // index in upper case; for example, group "z" gives
                                            // "Z" to all its members. fillPinYin fills only blank
                                            // letters, so this group letter wins whenever it is
                                            // non-empty.
                                            employees.get(j).setFirstPinYin(companyList.get(i).getLetterIndex().toUpperCase());
                                        }
                                        list.addAll(employees);
                                    }
                                    //给数据填充拼音
                                    fillPinYin(list);
                                }
                                // An empty companyList emits an empty list, which onNext shows as
                                // the no-employees view.
                                e.onNext(list);
                                e.onComplete();
                            } catch (Exception ex) {
                                // Any exception during flattening goes to onError, which only
                                // shows a toast.
                                e.onError(ex);
                            }

                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContactsEmployeeBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ContactsEmployeeBean> employees) {
                            if (employees == null || employees.size() == 0) {
                                binding.noDataView.getRoot().setVisibility(View.VISIBLE);
                                binding.noDataView.contentTextView.setText("还没有任何员工哦");
                                updateViewByType("3");
                            } else {
                                // searchList is refilled in place because the side bar and
                                // decoration hold references to it.
                                if (searchList.size() > 0) {
                                    searchList.clear();
                                }
                                searchList.addAll(employees);
                                if (searchList.size() > 0) {
                                    binding.noDataView.getRoot().setVisibility(View.GONE);
                                }
                                // A new adapter and a new header decoration are built for each
                                // successful load, both over searchList.
                                searchAdapter = new BaseRecyclerViewBindingAdapter<ContactsEmployeeBean>(ContactsCompanyAddressListActivity.this, searchList, R.layout.item_contacts_employee, BR.employee);
                                binding.employeesRecyclerView.setAdapter(searchAdapter);
                                pinYinDecoration = new PinYinTitleItemDecoration(ContactsCompanyAddressListActivity.this, searchList);
                                binding.employeesRecyclerView.addItemDecoration(pinYinDecoration);
                                // The side bar gets the hint view, the shared layoutManager and
                                // searchList as its source data.
                                binding.pinYinBar.setHintView(binding.employeesBarHint).setNeedRealIndex(true).setLayoutManager(layoutManager).setSourceData(searchList);
                                searchAdapter.notifyDataSetChanged();
                                // type is not "1" here, so "2" shows the employee pane and any
                                // other value hides both panes.
                                updateViewByType(type);
                                searchAdapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The position indexes searchList, the flattened list
                                        // shown by searchAdapter.
                                        ContactsCompanyEmployeeDetailActivity.start(ContactsCompanyAddressListActivity.this, LogAction.logCode14130000, searchList.get(position).getEmployeeId());
                                    }

                                    @Override
                                    public void onItemLongClick(View view, int position) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a toast is shown; the panes and the no-data view keep their
                            // previous state.
                            PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // A failed request leaves the lists and panes as they were and just shows a toast.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }


    /**
     * 没有拼音的根据姓名算出拼音，没有首字母的取拼音首字母（不是字母的用#）
     */
    private void fillPinYin(List<ContactsEmployeeBean> searchList) {
        // The parameter hides the field of the same name; here it is the flattened list built in
        // subscribe.
        if (searchList == null || searchList.size() == 0) {
            return;
        }
        for (int i = 0; i < searchList.size(); i++) {
            String pinyin;
            String firstPinYin;
            // Pinyin is computed from the employee name only when blank, and is stored back on the
            // bean.
            if (TextUtils.isEmpty(searchList.get(i).getPinYin())) {
                pinyin = PinyinUtils.toPinyin(searchList.get(i).getEmployeeName());
                searchList.get(i).setPinYin(pinyin);
            } else {
                pinyin = searchList.get(i).getPinYin();
            }
            if (TextUtils.isEmpty(searchList.get(i).getFirstPinYin())) {
                // Takes the first character of the pinyin in upper case. For example, "li si"
                // gives "L", while a pinyin starting with a digit or a symbol fails the single A–Z
                // match and gets "#".
                firstPinYin = pinyin.substring(0, 1).toUpperCase();
                if (firstPinYin.matches("[A-Z]")) {
                    searchList.get(i).setFirstPinYin(firstPinYin);
                } else {
                    searchList.get(i).setFirstPinYin("#");
                }
            }
        }
    }

    /**
     * 1 显示组织
     * 2 显示员工
     * 其他 都不显示
     */
    private void updateViewByType(String type) {
        // TextUtils.equals is null-safe, so a null type falls through to the last branch and hides
        // both panes.
        if (TextUtils.equals(type, "1")) {
            binding.hierarchyScrollView.setVisibility(View.VISIBLE);
            binding.employeesLayout.setVisibility(View.GONE);
        } else if (TextUtils.equals(type, "2")) {
            binding.hierarchyScrollView.setVisibility(View.GONE);
            binding.employeesLayout.setVisibility(View.VISIBLE);
        } else {
            binding.hierarchyScrollView.setVisibility(View.GONE);
            binding.employeesLayout.setVisibility(View.GONE);
        }
    }
}

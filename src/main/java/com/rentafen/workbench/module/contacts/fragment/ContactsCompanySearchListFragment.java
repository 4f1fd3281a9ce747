/*
 * Employee search results screen built on BaseSearchTipsResultFragment. requestCommunities sends
 * the current user's company id and the current keyword to the employee search API and hands the
 * matching ContactsEmployeeBean items to updateList, discarding replies for a keyword that has
 * since changed. Choosing a result records it in local search history, opens that employee's
 * detail screen and closes the search activity.
 */
package com.rentafen.workbench.module.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.contacts.activity.ContactsCompanyEmployeeDetailActivity;
import com.rentafen.workbench.module.contacts.adapter.ContactsCompanySearchListAdapter;
import com.rentafen.workbench.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.workbench.module.contacts.model.RecentContactsResult;

import java.util.List;
import java.util.Map;

/**
 * 公司联系人 - 通讯录 - 搜索
 */
public class ContactsCompanySearchListFragment extends BaseSearchTipsResultFragment {

    private boolean searchInFlight = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the contacts_search_not_find string as the empty message for the result list.
        setEmptyMessage(getString(R.string.contacts_search_not_find));
    }

    @Override
    public void createAdapterIfNeeded() {
        // Each item of this adapter is later cast to ContactsEmployeeBean in selectItem.
        setTipAdapter(new ContactsCompanySearchListAdapter(getSearchActivity()));
    }

    @Override
    public void selectItem(int position) {
        // position indexes the tip adapter, whose items must be ContactsEmployeeBean or the cast
        // throws ClassCastException. Because the activity is finished last, Back from the detail
        // screen does not return to the search screen.
        ContactsEmployeeBean contactsEmployeeBean = (ContactsEmployeeBean) getTipAdapter().getItem(position);

        //添加历史
        CommonDatabaseHelper.addCommonHistory(getContext(), contactsEmployeeBean.getEmployeeName(), contactsEmployeeBean.getEmployeeId(), 7);

        //跳转员工详情
        ContactsCompanyEmployeeDetailActivity.start(getContext(), LogAction.CONTACTS_SEARCH_TO_EMPLOYEE_DETAIL, contactsEmployeeBean.getEmployeeId());

        //销毁搜索界面
        getActivity().finish();
    }

    @Override
    public void requestCommunities(int page) {
        // With an empty or null keyword TextUtils.isEmpty is true, so no request is sent and the
        // view is just set to SUCCESS.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }

        if (searchInFlight) {
            return;
        }

        Map<String, Object> paramMap = HouseConstantUtil.createParamMap();
        paramMap.put("company_id", AppUserUtil.getCompanyId());
        paramMap.put("keywords", getKeyword());

        // The keyword is captured at send time so onSuccess can tell whether it has changed
        // meanwhile, e.g. a reply for "li" that arrives after the box reads "liu" is ignored.
        final String searchedKeyword = getKeyword();
        WorkbenchApi.searchContactsEmployees(paramMap, new RequestLoadingCallback<RecentContactsResult>(getContext(), false) {
            @Override
            public void onSuccess(RecentContactsResult data) {
                super.onSuccess(data);

                searchInFlight = false;
                // A reply to a keyword changed since is dropped; the newer search fills the list.
                if (!TextUtils.equals(searchedKeyword, getKeyword())) {
                    return;
                }

                List<ContactsEmployeeBean> list = data.getData().getList();
                updateList(list);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);

                // The flag is cleared on failure too; the list is left untouched and only a
                // generic error toast is shown.
                searchInFlight = false;

                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }
}

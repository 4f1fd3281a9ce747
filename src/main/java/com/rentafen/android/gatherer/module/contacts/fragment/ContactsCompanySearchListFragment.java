/*
 * Searches the company's employees by keyword and shows the matches as a result list inside the
 * search screen that BaseSearchTipsResultFragment provides. initAdapter supplies the list adapter,
 * queryData loads results and itemOnClick handles a tap. queryData sends the company id and
 * keyword to the contacts search API, and the response callback passes the employee list to
 * updateListView. A tap records a tracking event, opens that employee's detail page and closes the
 * search activity.
 */
package com.rentafen.android.gatherer.module.contacts.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.analytics.tracker.UserActionTracker;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.track.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.contacts.activity.ContactsCompanyEmployeeDetailActivity;
import com.rentafen.android.gatherer.module.contacts.adapter.ContactsCompanySearchListAdapter;
import com.rentafen.android.gatherer.module.contacts.model.ContactsEmployeeBean;
import com.rentafen.android.gatherer.module.contacts.model.RecentContactsResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 通讯录 按员工搜索
 *
 */
public class ContactsCompanySearchListFragment extends BaseSearchTipsResultFragment {
    
    /**
     * queryData returns early while this is true, and both response callbacks set it back to
     * false.
     */
    private boolean isLoading = false; //是否正在加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNoDataTip(getString(R.string.contacts_search_not_find));
    }

    @Override
    public void initAdapter() {
        setAdapter(new ContactsCompanySearchListAdapter(getAbsSearchActivity()));
    }

    @Override
    public void itemOnClick(int position) {
        // The cast holds because the adapter set in initAdapter holds ContactsEmployeeBean rows.
        ContactsEmployeeBean item = (ContactsEmployeeBean) getAdapter().getItem(position);
        //终端权限埋点_通讯录——员工搜索tab
        UserActionTracker.track(getContext(), item.getEmployeeName(), 7);
        // Opens the detail screen for the tapped employee's id, tagged with the employee-search
        // source event, then finishes the hosting activity.
        ContactsCompanyEmployeeDetailActivity.start(getContext(), TrackEvents.CONTACTS_SEARCH_EMPLOYEE,item.getEmployeeId());
        getActivity().finish();
    }

    @Override
    public void queryData(int page) {

        // With no keyword no request is sent; the view is just put in the SUCCESS state and the
        // list is left as it is.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }

        if (isLoading) {
            return;
        }


        Map<String, Object> params = HouseConstantUtil.newParamMap();
        params.put("company_id", UserSession.getCompanyId());
        params.put("keywords", getKeyword());

        // The keyword is captured now, so the callback can compare it with the keyword current
        // when the reply arrives.
        final String searchedKeyword = getKeyword();
        HouseApi.searchCompanyContacts(params, new HttpCallback(getContext(),false) {

            @Override
            public void onResponse(BaseResult responseData) {
                RecentContactsResult result = (RecentContactsResult) responseData;
                super.onResponse(result);
                isLoading = false;
                // A reply to a keyword changed since is dropped; the newer search fills the list.
                if (!TextUtils.equals(searchedKeyword, getKeyword())) {
                    return;
                }

                if (result.isSuccess()){
                 // getData() is read without a null check, so a success reply must carry a data
                 // object.
                 List<ContactsEmployeeBean> data = result.getData().getList();
                 updateListView(data);
                } else {
                    // On a failed reply the pager's current page goes back by one when it is above
                    // 1 (3 becomes 2, 1 stays 1), and a toast reports the error.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                    ToastUtil
                            .showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                // On a network error only the flag is cleared and a toast shown. The pager and
                // list keep their state, and the keyword is not compared.
                super.onErrorResponse();
                isLoading = false;
                ToastUtil
                        .showToast(R.string.request_submited_to_server_error);

            }

        });

    }
}

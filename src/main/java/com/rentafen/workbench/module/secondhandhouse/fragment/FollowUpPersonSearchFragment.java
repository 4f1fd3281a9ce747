/*
 * Searches clients or colleagues for follow-up by keyword, saves the chosen person to the common
 * search history and passes it back over RxBus. The search_history_type argument picks the mode.
 * Mode 3 searches follow-up customers using the user's department, account, city, role and list
 * type, and mode 4 fetches company employees using only the keywords and the company id.
 * requestCommunities lets only one request run at a time: a call made meanwhile sets
 * pendingSearch, and the running request's callback then calls requestPendingSearch, which repeats
 * the search once with the keyword current at that moment.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.result.BaseListData;
import com.rentafen.android.framework.network.result.HttpResult;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.FollowUpPersonSearchAdapter;
import com.rentafen.workbench.module.secondhandhouse.model.CompanyEmployee;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpPersonResult;
import com.rentafen.workbench.module.secondhandhouse.model.ISearchPerson;
import com.hwangjr.rxbus.RxBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUpPersonSearchFragment extends BaseSearchTipsResultFragment {
    FollowUpPersonSearchActivity activity;
    private int type;
    /**
     * List type sent with customer searches; read from the "type" argument, and 1 when that key is
     * absent.
     */
    private int listType = 1;
    /**
     * True from the moment a request is sent until its callback runs; together with pendingSearch
     * it keeps requests one at a time.
     */
    private boolean requesting = false;
    /**
     * Records that at least one search was asked for while a request was running; several such
     * calls collapse into one repeat.
     */
    private boolean pendingSearch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0, listType stays 1 and no empty message is set here.
        if (bundle != null) {
            type = bundle.getInt("search_history_type");
            // 3: client search, 4: colleague search
            if (type == 3) {
                setEmptyMessage(getString(R.string.follow_up_search_no_client));
            } else if (type == 4) {
                setEmptyMessage(getString(R.string.follow_up_search_no_colleague));
            }
            // This "type" key holds the list type for the customer search, separate from the
            // search_history_type value kept in type.
            listType = bundle.getInt("type", 1);
        }

        activity = (FollowUpPersonSearchActivity) getActivity();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void createAdapterIfNeeded() {
        // Sets a new FollowUpPersonSearchAdapter on every call, replacing any tip adapter set
        // earlier.
        setTipAdapter(new FollowUpPersonSearchAdapter(getSearchActivity()));
    }

    @Override
    public void selectItem(int position) {
        // Both result kinds are cast to ISearchPerson, so the models in either list must implement
        // it.
        ISearchPerson searchRecord = (ISearchPerson) getTipAdapter().getItem(position);
        // The history entry is tagged with the search type, 3 or 4.
        CommonDatabaseHelper.addCommonHistory(getContext(), searchRecord.getName(), searchRecord.getId(), type);
        RxBus.get().post("follow_up_search_person", searchRecord);
        // The activity closes right after the post, so the pick reaches its receiver only through
        // the bus.
        getActivity().finish();
    }

    @Override
    public void requestCommunities(int page) {
        // A blank keyword ends loading as a success with no request and leaves the requesting flag
        // untouched.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }
        // Defers calls while a request is in flight and repeats the search once it ends. Each branch
        // clears the flag in both onSuccess and onError.
        if (requesting) {
            pendingSearch = true;
            return;
        }
        // Keywords and company id are sent in both modes; the client branch adds the user's
        // context below.
        Map<String, Object> map = new HashMap<>();
        map.put("keywords", getKeyword());
        map.put("company_id", AppUserUtil.getCompanyId());
        // The fragment is marked busy before the call is issued, so a second call that arrives
        // before the callback is queued instead of sent.
        requesting = true;
        if (type == 3) {
            map.put("department_id", AppUserUtil.getDepartmentId());
            map.put("account_id", AppUserUtil.getAccountId());
            map.put("city_id", AppUserUtil.getCityId());
            map.put("role_id", AppUserUtil.getRoleId());
            map.put("type", listType);
            WorkbenchApi.searchFollowUpCustomers(map, new RefreshableFragmentLoadingRequestCallback1<FollowUpPersonResult>(getSearchActivity(), true, this) {
                @Override
                public void onSuccess(FollowUpPersonResult result) {
                    super.onSuccess(result);
                    // Cleared before requestPendingSearch so that the repeated call is not itself
                    // deferred.
                    requesting = false;
                    FollowUpPersonResult fPerson = result;
                    List<FollowUpPersonModel> list = fPerson.getData().getPersion();
                    updateList(list);
                    // Example: the search for "a" is in flight and the user types "ab" and then
                    // "abc"; both calls set pendingSearch, and here one search runs with "abc",
                    // read from getKeyword() at this point.
                    FollowUpPersonSearchFragment.this.requestPendingSearch(page);
                }

                @Override
                public void onError(ErrorInfo error) {
                    super.onError(error);
                    requesting = false;
                    // The server's error message is shown as a short toast before any queued
                    // search runs.
                    PopupUtils.showShortToast(error.getErrorMsg());
                    FollowUpPersonSearchFragment.this.requestPendingSearch(page);
                }
            });
        } else if (type == 4) {
            // The colleague search sends only keywords and company_id; department, account, city,
            // role and list type are not added.
            WorkbenchApi.fetchCompanyEmployees(map, new RefreshableFragmentLoadingRequestCallback1<HttpResult<BaseListData<CompanyEmployee>>>(getSearchActivity(), true, this) {
                @Override
                public void onSuccess(HttpResult<BaseListData<CompanyEmployee>> result) {
                    super.onSuccess(result);
                    requesting = false;
                    List<CompanyEmployee> list = result.getData().getList();
                    updateList(list);
                    FollowUpPersonSearchFragment.this.requestPendingSearch(page);
                }

                @Override
                public void onError(ErrorInfo error) {
                    super.onError(error);
                    requesting = false;
                    PopupUtils.showShortToast(error.getErrorMsg());
                    FollowUpPersonSearchFragment.this.requestPendingSearch(page);
                }
            });
        }
    }

    private void requestPendingSearch(int page) {
        // The flag is cleared before searching, so one queued request produces one repeat, and
        // that repeat uses the page number of the call that just finished.
        if (pendingSearch) {
            pendingSearch = false;
            requestCommunities(page);
        }
    }
}

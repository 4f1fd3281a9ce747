/*
 * Searches clients or colleagues to attach to a follow-up. The "search_history_type" argument (3
 * or 4) chooses the no-data message and the request parameters. queryData lets one request run at
 * a time and keeps at most one pending rerun, which runs after either callback. Tapping a person
 * records the click with ClickTracker, posts the FollowUpPersonModel on RxBus under
 * "follow_up_search_person", and finishes the host activity.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.FollowUpPersonSearchActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.FollowUpPersonSearchAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonModel;
import com.rentafen.android.gatherer.module.secondhandhouse.model.FollowUpPersonResult;
import com.rentafen.android.gatherer.tracking.click.ClickTracker;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FollowUpPersonSearchFragment extends BaseSearchTipsResultFragment {

    /**
     * Read from "search_history_type"; only 3 and 4 change behaviour, and it is also passed to
     * searchFollowUpPersons and ClickTracker.
     */
    private int type;
    private boolean isLoading = false;
    /**
     * Set when a query arrives during a request. Several such queries collapse into one rerun:
     * three calls during one request give one extra request.
     */
    private boolean queryPending = false;
    /**
     * Read from the "type" argument (default 1); only type 3 requests send it.
     */
    private int type_search = 1;
    FollowUpPersonSearchActivity followUpPersonSearchActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            // getInt with no default gives 0 when the key is missing, which matches neither
            // branch.
            type = bun.getInt("search_history_type");
            if (type == 3) {
                setNoDataTip(getString(R.string.follow_up_search_no_client));
            } else if (type == 4) {
                setNoDataTip(getString(R.string.follow_up_search_no_colleague));
            }
            type_search = bun.getInt("type", 1);
        }
        // The host must be a FollowUpPersonSearchActivity, otherwise this cast throws
        // ClassCastException.
        followUpPersonSearchActivity=(FollowUpPersonSearchActivity)getActivity();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initAdapter() {
        setAdapter(new FollowUpPersonSearchAdapter(getAbsSearchActivity()));
    }

    @Override
    public void itemOnClick(int position) {
        FollowUpPersonModel followUpPersonModel = (FollowUpPersonModel) getAdapter().getItem(position);
        ClickTracker.record(getContext(), followUpPersonModel.getName(), type);
        RxBus.get().post("follow_up_search_person", followUpPersonModel);
        getActivity().finish();
    }

    @Override
    public void queryData(int page) {
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
        } else {
            // Only one request runs at a time. A query made meanwhile is run again once the request
            // ends, and both callbacks clear the flag.
            if (isLoading) {
                queryPending = true;
                return;
            }

            Map<String, Object> params = new HashMap<>();
            // Every request sends department_id and keywords; type 3 adds company, account, city,
            // role and type; type 4 sends only these two.
            params.put("department_id", UserSession.getDepartmentId());
            params.put("keywords", getKeyword());
            if (type == 3) {
                params.put("company_id", UserSession.getCompanyId());
                params.put("account_id", UserSession.getAccountId());
                params.put("city_id", UserSession.getCityId());
                params.put("role_id", UserSession.getRoleId());
                params.put("type", type_search);
            } else if (type == 4) {

            }
            // Set before the call so any query made while it runs is deferred.
            isLoading = true;

            HouseApi.searchFollowUpPersons(type, params, new ResultCallback(getAbsSearchActivity(), true, this) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handlePersonResult((FollowUpPersonResult) baseResult);
                }

                public void handlePersonResult(FollowUpPersonResult result) {
                    super.onResponse(result);
                    // Cleared before runPendingQuery runs, so the rerun is not deferred again.
                    isLoading = false;
                    if (result.isSuccess()) {
                        ArrayList<FollowUpPersonModel> datas = result.getData().getPersion();
                        updateListView(datas);
                    } else {
                        // A failed page above 1 is stepped back, so the next load asks for that
                        // page again.
                        if (getmPager().getPage() > 1) {
                            getmPager().setPage(getmPager().getPage() - 1);
                        }
                        ToastUtil.showMessage(R.string.request_submited_to_server_error);
                    }
                    // The rerun uses this request's page but reads the keyword at that moment, so
                    // it searches the newest text.
                    FollowUpPersonSearchFragment.this.runPendingQuery(page);
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    isLoading = false;
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                    FollowUpPersonSearchFragment.this.runPendingQuery(page);
                }
            });
        }
    }

    /**
     * Runs a deferred query once and clears the flag first, so a rerun that is itself deferred can
     * set it again.
     */
    private void runPendingQuery(int page) {
        if (queryPending) {
            queryPending = false;
            queryData(page);
        }
    }


}

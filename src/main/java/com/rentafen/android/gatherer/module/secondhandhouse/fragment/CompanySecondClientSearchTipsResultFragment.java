/*
 * Keyword suggestions for client search. Each query sends the keyword, page and customer type to
 * the customer search API and lists the matching customers. An empty keyword skips the request and
 * just sets the state to SUCCESS. Tapping a suggestion hands its name to the search activity
 * through onTipClick. An unsuccessful result after the first page rolls the pager back one page,
 * and both failure paths show an error toast.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.data.CompanyWorkSearchCustomerListItem;
import com.rentafen.android.gatherer.http.result.CompanyWorkSearchCustomerListResult;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySecondClientSearchTipListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 外勤客户搜索联想词结果
 */
public class CompanySecondClientSearchTipsResultFragment extends BaseSearchTipsResultFragment {
    /**
     * These values are sent as the type parameter: second-hand (1) is the default and rent is 2.
     */
    public static final int CUSTOMER_TYPE_SECONDHOUSE = 1;
    public static final int CUSTOMER_TYPE_RENTHOUSE = 2;
    /**
     * Public and also settable, so it must be set before queryData for it to affect a request.
     */
    public int customerType = CUSTOMER_TYPE_SECONDHOUSE;

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNoDataTip(getString(R.string.noClientBySearch));
    }

    /**
     * Only delegates to the base implementation.
     */
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initAdapter() {
        // Creates a new adapter on each call, built with the search activity.
        setAdapter(new CompanySecondClientSearchTipListAdapter(getAbsSearchActivity()));
    }

    @Override
    public void itemOnClick(int position) {
        CompanyWorkSearchCustomerListItem tipsModel = (CompanyWorkSearchCustomerListItem) getAdapter().getItem(position);
        // Only the customer's name is passed on, not the whole item.
        getAbsSearchActivity().onTipClick(tipsModel.getName());
    }

    /**
     * 搜索联想词请求数据
     */
    @Override
    public void queryData(int page) {
        // Example: a cleared search box gives an empty keyword, so no request is made and the view
        // is set to SUCCESS instead.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
        } else {
            Map<String, Object> params = HouseConstantUtil.buildUserParams();
            params.put("page", page);
            params.put("keywords", getKeyword());
            // getCustomerType is read when the request is built, so a change made through
            // setCustomerType applies from the next query.
            params.put("type", getCustomerType());
            HouseApi.searchCompanyCustomers(params, new ResultCallback(getAbsSearchActivity(), true, this) {
                @Override
                public void onResponse(BaseResult baseResult) {
                    handleResult((CompanyWorkSearchCustomerListResult) baseResult);
                }

                private void handleResult(CompanyWorkSearchCustomerListResult result) {
                    super.onResponse(result);
                    // 数据处理
                    if (result.isSuccess()) {
                        List<CompanyWorkSearchCustomerListItem> items = result.getData().getList();
                        // Unlike the client search, there is no empty-page rollback here; only
                        // unsuccessful results move the pager back.
                        updateListView(items);
                    } else {
                        // 刷新页数回退一页
                        if (getmPager().getCurrentPage() > 1) {
                            getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                        }
                        ToastUtil.showMessage(R.string.request_submited_to_server_error);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    // Network errors show the toast without touching the pager.
                    ToastUtil.showMessage(R.string.request_submited_to_server_error);
                }
            });

        }
    }
}

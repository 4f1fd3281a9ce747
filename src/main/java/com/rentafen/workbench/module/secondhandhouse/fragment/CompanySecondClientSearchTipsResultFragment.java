/*
 * Search tips for company customers. It requests customers of the set customer type that match the
 * current keyword and lists them. A picked tip hands its name and id to the search activity. An
 * empty keyword skips the request and only sets the success state.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.CompanyWorkSearchCustomerListItem;
import com.rentafen.android.framework.http.result.CompanyWorkSearchCustomerListResult;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondClientSearchTipListAdapter;

import java.util.List;
import java.util.Map;

public class CompanySecondClientSearchTipsResultFragment extends BaseSearchTipsResultFragment {

    /**
     * Sent as the "type" parameter: 1 for second-hand customers, 2 for rent customers. The page
     * number comes from index. Defaults to 1.
     */
    public int customerType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEmptyMessage(getString(R.string.noClientBySearch));
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void createAdapterIfNeeded() {
        // A new adapter is set on every call rather than being reused.
        setTipAdapter(new CompanySecondClientSearchTipListAdapter(getSearchActivity()));
    }

    @Override
    public void selectItem(int position) {
        final CompanyWorkSearchCustomerListItem tip = (CompanyWorkSearchCustomerListItem) getTipAdapter()
                .getItem(position);
        // The tip's name and id go to the search activity as a NameAndIdInfo, and nothing is
        // returned as an activity result here.
        getSearchActivity().selectNameAndId(new CommonDatabaseHelper.NameAndIdInfo(tip.getName(), tip.getId()));

    }

    public int getCustomerType() {
        return customerType;
    }

    public void setCustomerType(int customerType) {
        this.customerType = customerType;
    }

    @Override
    public void requestCommunities(final int index) {

        // A null or empty keyword shows the success state without making a request, so clearing
        // the search sends nothing to the server.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.put("page", index);
        params.put("keywords", getKeyword());
        // The type value is read from customerType, which callers can change through
        // setCustomerType or the public field before a request.
        params.put("type", getCustomerType());
        WorkbenchApi.searchCompanyWorkCustomers(params,
                new RefreshableFragmentLoadingRequestCallback1<CompanyWorkSearchCustomerListResult>(getSearchActivity(),
                        true, this) {
                    @Override
                    public void onSuccess(CompanyWorkSearchCustomerListResult result) {
                        super.onSuccess(result);
                        List<CompanyWorkSearchCustomerListItem> list = result.getData().getCustomers();
                        // The customers from each response are handed to updateList after the base
                        // callback has run.
                        updateList(list);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });

    }
}

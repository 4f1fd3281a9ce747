/*
 * Search-result list for company rent clients: resetData installs the adapter and empty-result
 * tip, requestSearchPage queries the same client list endpoint used by the company client list
 * with the chosen keyword, and onItemSelected opens the customer detail screen. The result header
 * shows the server's total match count through updateResultNum and formatResultNum.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.http.data.CompanyRentClientListItem;
import com.rentafen.android.framework.http.result.CompanyRentClientListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.renthouse.adapter.CompanyRentClientListAdapter;

import java.util.List;
import java.util.Map;

public class CompanyRentClientSearchFragment extends AbsSearchResultFragment {
    @Override
    public void resetData() {
        // The empty tip is set before the adapter so it is ready when a search returns nothing.
        setEmptyTip(getString(R.string.no_matched_clients_data));
        CompanyRentClientListAdapter adapter = new CompanyRentClientListAdapter(getSearchActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // The position indexes the search adapter directly, and the row carries the customer id
        // passed to the detail screen.
        CompanyRentClientListItem item = (CompanyRentClientListItem) getSearchAdapter().getItem(position);
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode9110000);
        intent.putExtra(CompanyRentHouseCustomerDetailsActivity.EXTRA_CUSTOMER_ID, item.getCustomerId());
        intent.setClass(getSearchActivity(), CompanyRentHouseCustomerDetailsActivity.class);
        getSearchActivity().startActivity(intent);
    }

    @Override
    public void requestSearchPage(final int page) {
        // Only the organisation defaults are sent; no stored filters apply to searches.
        Map<String, Object> params = buildParams();
        params.put("page", Integer.valueOf(page));
        // The keyword is the name of the selected search entry.
        params.put("keywords", getSelectedInfo().name);
        WorkbenchApi.getCompanyRentClientList(this, params, new RefreshableFragmentLoadingRequestCallback1<CompanyRentClientListResult>(getSearchActivity(), true, this) {
            @Override
            public void onSuccess(CompanyRentClientListResult result) {
                super.onSuccess(result);
                List<CompanyRentClientListItem> datas = result.getData().getList();
                CompanyRentClientSearchFragment.this.updateList(datas);
                // This checks the page's list rather than the server's total count, so the pager
                // steps back when a later page comes back empty.
                if ((datas == null || datas.isEmpty()) && CompanyRentClientSearchFragment.this.getPager().getCurrentPage() > 1) {
                    CompanyRentClientSearchFragment.this.getPager().setCurrentPage(CompanyRentClientSearchFragment.this.getPager().getCurrentPage() - 1);
                }
                // Uses the server's total count, so the header shows all matches even when only
                // some pages are loaded.
                CompanyRentClientSearchFragment.this.updateResultNum(result.getData().getCount());
            }

            @Override
            public void onError(ErrorInfo e) {
                super.onError(e);
                NetErrorTip.showError(e.getErrorMsg());
            }
        });
    }

    private Map<String, Object> buildParams() {
        return HouseConstantUtil.createOrgParams();
    }

    @Override
    public String formatResultNum(int resultNum) {
        // Fills the count into the client search-result string resource.
        return getFormattedString(R.string.search_result_info_client, Integer.valueOf(resultNum));
    }
}

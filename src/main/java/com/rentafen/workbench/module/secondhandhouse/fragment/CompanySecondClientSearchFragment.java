/*
 * Search-result list for company second-hand customers. resetData installs a fresh adapter and the
 * empty tip, and requestSearchPage loads pages filtered by the selected search entry. A tap opens
 * the customer detail screen. It uses the same list API and adapter as the company customer list,
 * and shows the server's total as the result number.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.http.data.CompanySecondClientListItem;
import com.rentafen.android.framework.http.result.CompanySecondClientListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondClientListAdapter;

import java.util.List;
import java.util.Map;

public class CompanySecondClientSearchFragment extends AbsSearchResultFragment {

    @Override
    public void resetData() {
        setEmptyTip(getString(R.string.no_matched_clients_data));

        // A new adapter is created on every reset, with this fragment attached to it.
        CompanySecondClientListAdapter adapter = new CompanySecondClientListAdapter(getSearchActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // Casts the tapped row to a customer item and opens its detail screen under the same page
        // id the company customer list uses.
        CompanySecondClientListItem item = (CompanySecondClientListItem) getSearchAdapter()
                .getItem(position);
        Intent gotoSendMsgIntent = LogUtils.createPageIdIntent(LogAction.logCode9110000);
        gotoSendMsgIntent.putExtra(CompanySecondHouseCustomerDetailsActivity.EXTRA_CUSTOMER_ID, item.getCustomerId());
        gotoSendMsgIntent.setClass(getSearchActivity(),
                CompanySecondHouseCustomerDetailsActivity.class);
        getSearchActivity().startActivity(gotoSendMsgIntent);
    }

    @Override
    public void requestSearchPage(final int page) {
        Map<String, Object> map = buildSearchParams();
        map.put("page", page);
        // The keyword is the name of the entry selected in the search activity, not the raw typed
        // text.
        map.put("keywords", getSelectedInfo().name);
        WorkbenchApi.getCompanySecondClientList(map,
                new RefreshableFragmentLoadingRequestCallback1<CompanySecondClientListResult>(getSearchActivity(),
                        true, this) {
                    @Override
                    public void onSuccess(CompanySecondClientListResult result) {
                        super.onSuccess(result);
                        List<CompanySecondClientListItem> list = result.getData().getList();
                        updateList(list);
                        // The page step-back depends on this page's list, not on the total count.
                        // An empty later page steps the pager back so the next load retries it.
                        if (list == null || list.isEmpty()) {
                            if (getPager().getCurrentPage() > 1) {
                                getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                            }
                        }
                        // The count shown is the server's total, not the size of this page.
                        updateResultNum(result.getData().getCount());
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });
    }

    private Map<String, Object> buildSearchParams() {
        return HouseConstantUtil.createOrgParams();
    }

    @Override
    public String formatResultNum(int size) {
        // Inserts the count into the client search-result string.
        return getFormattedString(R.string.search_result_info_client, size);
    }

}

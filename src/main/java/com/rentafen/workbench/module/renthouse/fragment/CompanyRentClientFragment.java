/*
 * Concrete company rent-client list on top of AbsCompanyClientFragment: it supplies the list
 * adapter, loads pages through WorkbenchApi with the merged filter parameters and opens customer
 * details for a tapped row. After each response it adjusts the pager, logs views of pages past the
 * first, shows the filtered result count on the first page and clears the filtered flag.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanyRentClientListItem;
import com.rentafen.android.framework.http.result.CompanyRentClientListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.renthouse.adapter.CompanyRentClientListAdapter;

import java.util.List;
import java.util.Map;

public class CompanyRentClientFragment extends AbsCompanyClientFragment {
    @Override
    public AbsBaseHolderAdapter createAdapter() {
        CompanyRentClientListAdapter adapter = new CompanyRentClientListAdapter(getContext());
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void openDetail(int position) {
        // The position already has the header offset removed by the base class click listener.
        CompanyRentClientListItem item = (CompanyRentClientListItem) getClientAdapter().getItem(position);
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode11110000);
        intent.putExtra(CompanyRentHouseCustomerDetailsActivity.EXTRA_CUSTOMER_ID, item.getCustomerId());
        intent.setClass(getContext(), CompanyRentHouseCustomerDetailsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    public void requestData(final int page) {
        // buildParams returns the organisation defaults merged with stored filters; "page" is
        // added afterwards, so it replaces any filter with that key.
        Map<String, Object> params = buildParams();
        params.put("page", Integer.valueOf(page));
        WorkbenchApi.getCompanyRentClientList(this, params, new RefreshableFragmentLoadingRequestCallback1<CompanyRentClientListResult>(getContext(), true, this) {
            @Override
            public void onSuccess(CompanyRentClientListResult result) {
                super.onSuccess(result);
                List<CompanyRentClientListItem> datas = result.getData().getList();
                CompanyRentClientFragment.this.updateList(datas);
                // An empty later page steps the pager back one, e.g. an empty page 4 leaves the
                // current page at 3.
                if (datas.size() <= 0 && CompanyRentClientFragment.this.getPager().getCurrentPage() > 1) {
                    CompanyRentClientFragment.this.getPager().setCurrentPage(CompanyRentClientFragment.this.getPager().getCurrentPage() - 1);
                }
                // Checked after the step back, so an empty page 2 becomes page 1 and falls into
                // the count-message branch. The message shows only when the total count is above
                // zero and a filter was just applied.
                if (CompanyRentClientFragment.this.getPager().getCurrentPage() > 1) {
                    CompanyRentClientFragment.this.logPage(page);
                } else if (result.getData().getCount() > 0 && CompanyRentClientFragment.this.isFiltered()) {
                    PopupUtils.showShortToast(HouseConstantUtil.getString(R.string.company_second_client_filter_result, Integer.valueOf(result.getData().getCount())));
                }
                // Cleared after every successful response, so the count message shows at most once
                // per applyFilter; a failed request leaves the flag set for the next success.
                CompanyRentClientFragment.this.setFiltered(false);
            }

            @Override
            public void onError(ErrorInfo e) {
                super.onError(e);
                NetErrorTip.showError(e.getErrorMsg());
            }
        });
    }

    @Override
    public void trackView() {
        UserUtil.trackPageView(LogAction.logCode11110003);
    }

    public void logPage(int page) {
        // The page number is sent as its decimal string.
        UserUtil.trackPageWithVpid(LogAction.logCode11110004, page + "");
    }
}

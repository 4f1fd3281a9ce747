/*
 * Company second-hand customer list. It supplies the adapter, loads pages of customers with the
 * filter parameters from the parent, opens the customer detail screen on a tap, and reports
 * page-view events. Each page response updates the list and steps the pager back after an empty
 * later page. It logs the page number for pages past the first and, on the first page, shows a
 * toast with the match count once after a filter is applied.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.content.Intent;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.http.data.CompanySecondClientListItem;
import com.rentafen.android.framework.http.result.CompanySecondClientListResult;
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
import com.rentafen.workbench.module.renthouse.fragment.AbsCompanyClientFragment;
import com.rentafen.workbench.module.secondhandhouse.activity.CompanySecondHouseCustomerDetailsActivity;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySecondClientListAdapter;

import java.util.List;
import java.util.Map;

public class CompanySecondClientFragment extends AbsCompanyClientFragment {

    @Override
    public AbsBaseHolderAdapter createAdapter() {
        CompanySecondClientListAdapter adapter = new CompanySecondClientListAdapter(getContext());
        // The adapter is given a reference back to this fragment.
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    public void openDetail(int position) {
        CompanySecondClientListItem item = (CompanySecondClientListItem) getClientAdapter()
                .getItem(position);
        // The intent starts from a page id built by LogUtils, then receives the customer id and
        // the detail activity as its target.
        Intent gotoSendMsgIntent = LogUtils.createPageIdIntent(LogAction.logCode9110000);
        gotoSendMsgIntent.putExtra(CompanySecondHouseCustomerDetailsActivity.EXTRA_CUSTOMER_ID, item.getCustomerId());
        gotoSendMsgIntent.setClass(getContext(),
                CompanySecondHouseCustomerDetailsActivity.class);
        getContext().startActivity(gotoSendMsgIntent);
    }

    @Override
    public void requestData(final int currentPage) {
        // buildParams comes from the parent, and the page number is added for each request.
        Map<String, Object> map = buildParams();
        map.put("page", currentPage);
        WorkbenchApi.getCompanySecondClientList(map,
                new RefreshableFragmentLoadingRequestCallback1<CompanySecondClientListResult>(getContext(),
                        true, this) {
                    @Override
                    public void onSuccess(CompanySecondClientListResult result) {
                        super.onSuccess(result);
                        List<CompanySecondClientListItem> list = result.getData().getList();
                        updateList(list);
                        // Example: if the pager stands at 3 and page 3 comes back empty, the pager
                        // drops to 2. On page 1 it stays at 1.
                        if (list.size() <= 0) {
                            if (getPager().getCurrentPage() > 1) {
                                getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                            }
                        }
                        // This check reads the pager after any step-back, while the number that
                        // gets logged is the requested page.
                        if (getPager().getCurrentPage() > 1) {
                            logPageNumber(currentPage);
                        } else {
                            // The match count is shown only when a filter is active and the count
                            // is above zero.
                            if (result.getData().getCount() > 0 && isFiltered()) {
                                // 过滤提示
                                PopupUtils.showShortToast(HouseConstantUtil
                                        .getString(
                                                R.string.company_second_client_filter_result,
                                                result.getData().getCount()));
                            }
                        }

                        // The flag is cleared after every successful response, so the count toast
                        // appears at most once per filter change.
                        setFiltered(false);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        NetErrorTip.showError(error.getErrorMsg());
                    }
                });
    }

    @Override
    public void trackView() {
        UserUtil.trackPageView(LogAction.logCode9110003);
    }

    public void logPageNumber(int pageNum) {
        // The page number is sent to the tracker as a string.
        UserUtil.trackPageWithVpid(LogAction.logCode9110004, pageNum + "");
    }

}

/*
 * Shows search results from batch-release logs, and both the list adapter and the detail screen
 * depend on the city id. resetData installs a BatReleaseHouseLogAdapter in mode 1 for city 5 or
 * mode 2 for city 8. requestSearchPage passes the page number to requestLogs, which builds the
 * request map, merges in the search parameters and loads the logs; its callback feeds the list and
 * the total count. onItemSelected opens the matching detail activity for the tapped house id.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.result.BatReleasedHouseLogSecondResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleaseHouseLogSecondData;
import com.rentafen.android.framework.module.batrelease.adapter.BatReleaseHouseLogAdapter;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseReleasedDetailActivity;
import com.rentafen.workbench.module.batrelease.activity.BatReleaseHouseRentDetailsActivity;

import java.util.List;
import java.util.Map;

public class ReleaseLogSearchFragment extends AbsSearchResultFragment {

    @Override
    public void resetData() {
        // City ids other than 5 and 8 match no case, so no adapter is set here.
        switch (getCityId()){
            case 5: {
                setAdapter(new BatReleaseHouseLogAdapter(getSearchActivity(), 1));
                break;
            }
            case 8: {
                setAdapter(new BatReleaseHouseLogAdapter(getSearchActivity(), 2));
                break;
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        switch (getCityId()) {
            case 5: {
                // Items are cast to LogsBean. The house id is traced, then the released-house
                // detail activity opens through an intent tagged with page code 3200000 and
                // carries the id under QunFaXiangQingIdKey.
                BatReleaseHouseLogSecondData.LogsBean secondData = (BatReleaseHouseLogSecondData.LogsBean) getSearchAdapter().getItem(position);
                UserUtil.getInstance();
                UserUtil.traceEventInfo(LogAction.logCode3200007, secondData.getHouse_id() + "");
                Intent it = LogUtils.createPageIdIntent(LogAction.logCode3200000);
                it.setClass(getSearchActivity(), BatReleaseHouseReleasedDetailActivity.class);
                it.putExtra("QunFaXiangQingIdKey", secondData.getHouse_id());
                getSearchActivity().startActivity(it);
                break;
            }
            case 8: {
                // Same flow as city 5 but with the rent log codes and
                // BatReleaseHouseRentDetailsActivity as the target.
                BatReleaseHouseLogSecondData.LogsBean rentData = (BatReleaseHouseLogSecondData.LogsBean) getSearchAdapter().getItem(position);
                UserUtil.getInstance();
                UserUtil.traceEventInfo(LogAction.logCode3380005, rentData.getHouse_id() + "");
                Intent it = LogUtils.createPageIdIntent(LogAction.logCode3340000);
                it.setClass(getSearchActivity(), BatReleaseHouseRentDetailsActivity.class);
                it.putExtra("QunFaXiangQingIdKey", rentData.getHouse_id());
                getSearchActivity().startActivity(it);
                break;
            }
        }
    }

    @Override
    public void requestSearchPage(int nextPage) {
        // Each page the base search fragment asks for becomes one log request.
        requestLogs(nextPage);
    }

    /**
     * 请求发布日志列表
     *
     * @param sl 页码
     */
    public void requestLogs(int sl) {
        // The page number goes under ApiParamsKey.PAGE_NUM and the selected search text under
        // "keywords".
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put(ApiParamsKey.PAGE_NUM, sl);
        params.put("keywords", getSelectedInfo().name);

        // When getSearchParams returns null, no request is sent for this page.
        Map<String, Object> searchParams = getSearchParams();
        if (searchParams != null) {
            // Both maps go to copyParameters before the request, so any search filters travel with
            // the page number and keywords.
            HouseConstantUtil.copyParameters(searchParams, params);
            CommonApi.loadBatReleaseHouseLog(params, createLogCallback());
        }
    }

    private RequestCallback<BatReleasedHouseLogSecondResult> createLogCallback() {
        // false and this fragment are passed to the base refreshable callback, whose onSuccess and
        // onError run before the overrides add their own steps.
        return new RefreshableFragmentLoadingRequestCallback1<BatReleasedHouseLogSecondResult>(getActivity(), false, this) {

            @Override
            public void onSuccess(BatReleasedHouseLogSecondResult result) {
                super.onSuccess(result);

                // The page of logs goes to updateList and the total count to updateResultNum,
                // which shows it through formatResultNum.
                List<BatReleaseHouseLogSecondData.LogsBean> logs = result.getData().getLogs();
                updateList(logs);
                updateResultNum(result.getData().getCount());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // After the base error handling, a generic submit-error toast is shown.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        };
    }

    @Override
    public String formatResultNum(int countNum) {
        // The count is the format argument; for example, 42 results give search_result_info_log
        // formatted with 42.
        return getFormattedString(R.string.search_result_info_log, countNum);
    }
}

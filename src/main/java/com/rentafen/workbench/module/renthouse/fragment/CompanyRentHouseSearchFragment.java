/*
 * Search results for company rent houses, with two behaviours chosen by the "followUpHouseSearch"
 * argument: normally a tap opens house details, while in follow-up mode the chosen row is posted
 * on RxBus under "follow_up_search_house" and the activity closes. The request depends on the page
 * index: index "2" is a building search that sends the selected name plus search_type, any other
 * index sends the selected id with optional building_unit and room_num keywords. After each page
 * the result count comes from the adapter, and an attached search fragment gets its plate option
 * enabled only when the server's queryByBuilding is "1".
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rentafen.android.framework.http.data.CompanyRentHouseListItem;
import com.rentafen.android.framework.http.result.CompanyRentHouseListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.module.search.fragment.BaseSearchFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.renthouse.activity.CompanyRentHouseDetailsActivity;
import com.rentafen.workbench.module.renthouse.adapter.CompanyRentHouseListAdapter;
import com.hwangjr.rxbus.RxBus;

import java.util.List;
import java.util.Map;

public class CompanyRentHouseSearchFragment extends AbsSearchResultFragment {
    /**
     * False unless the argument is true; any exception while reading the arguments also leaves it
     * false.
     */
    private boolean followUpMode = false;
    /**
     * Optional; while null, responses skip the plate option update.
     */
    private BaseSearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                this.followUpMode = getArguments().getBoolean("followUpHouseSearch", false);
            }
        } catch (Exception e) {
            this.followUpMode = false;
        }
    }

    @Override
    public void resetData() {
        // No empty tip is set here, unlike the client search.
        CompanyRentHouseListAdapter adapter = new CompanyRentHouseListAdapter(getSearchActivity());
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // Normal mode returns right after starting the detail activity, so the follow-up branch
        // below never runs in it.
        if (!this.followUpMode) {
            CompanyRentHouseListItem item = (CompanyRentHouseListItem) getSearchAdapter().getItem(position);
            Intent intent = LogUtils.createPageIdIntent(LogAction.companyRentHouseSearchDetail);
            intent.putExtra("companyRentHouseId", item.getHouseId());
            intent.setClass(getSearchActivity(), CompanyRentHouseDetailsActivity.class);
            getSearchActivity().startActivity(intent);
            return;
        }
        // in follow-up mode the chosen house is handed back to the caller
        CompanyRentHouseListItem item = (CompanyRentHouseListItem) getSearchAdapter().getItem(position);
        // The row object itself is posted, then the hosting activity finishes; a receiver must be
        // subscribed to this same tag to get it.
        RxBus.get().post("follow_up_search_house", item);
        getActivity().finish();
    }

    @Override
    public void requestSearchPage(final int page) {
        // Without a selected entry no request is sent, so the list keeps its current rows.
        if (getSelectedInfo() != null) {
            Map<String, Object> params = buildParams();
            params.put("page", Integer.valueOf(page));
            // Page index "2" sends the entry's name; any other index sends its id.
            params.put("keywords", isBuildingSearch() ? getSelectedInfo().name : getSelectedInfo().id);
            WorkbenchApi.getCompanyRentHouseList(params, new RefreshableFragmentLoadingRequestCallback1<CompanyRentHouseListResult>(getSearchActivity(), true, this) {
                @Override
                public void onSuccess(CompanyRentHouseListResult result) {
                    super.onSuccess(result);
                    List<CompanyRentHouseListItem> datas = result.getData().getList();
                    CompanyRentHouseSearchFragment.this.updateList(datas);
                    // The pager steps back when a later page comes back empty.
                    if ((datas == null || datas.isEmpty()) && CompanyRentHouseSearchFragment.this.getPager().getCurrentPage() > 1) {
                        CompanyRentHouseSearchFragment.this.getPager().setCurrentPage(CompanyRentHouseSearchFragment.this.getPager().getCurrentPage() - 1);
                    }
                    CompanyRentHouseSearchFragment companyRentHouseSearchFragment = CompanyRentHouseSearchFragment.this;
                    // The count shown is the number of rows the adapter holds after updateList,
                    // not a total reported by the server.
                    companyRentHouseSearchFragment.updateResultNum(companyRentHouseSearchFragment.getSearchAdapter().getCount());
                    if (CompanyRentHouseSearchFragment.this.searchFragment != null) {
                        // Empty or null gives disabled, "1" gives enabled, any other value gives
                        // disabled.
                        if (TextUtils.isEmpty(result.getData().getQueryByBuilding())) {
                            CompanyRentHouseSearchFragment.this.searchFragment.setPlateEnabled(false);
                        } else if (TextUtils.equals("1", result.getData().getQueryByBuilding())) {
                            CompanyRentHouseSearchFragment.this.searchFragment.setPlateEnabled(true);
                        } else {
                            CompanyRentHouseSearchFragment.this.searchFragment.setPlateEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo e) {
                    super.onError(e);
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            });
        }
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        // For non-building searches, building_unit and room_num are added only when non-empty; a
        // building search instead sends the page index as search_type.
        if (!isBuildingSearch()) {
            if (!TextUtils.isEmpty(getBuildingKeyword())) {
                params.put("building_unit", getBuildingKeyword());
            }
            if (!TextUtils.isEmpty(getRoomKeyword())) {
                params.put("room_num", getRoomKeyword());
            }
        } else {
            params.put("search_type", getPageIndex());
        }
        return params;
    }

    private boolean isBuildingSearch() {
        // TextUtils.equals returns false for a null page index, so that case counts as a
        // non-building search.
        return TextUtils.equals("2", getPageIndex());
    }

    @Override
    public String formatResultNum(int resultNum) {
        return getFormattedString(R.string.search_result_info_house, Integer.valueOf(resultNum));
    }

    public void setSearchFragment(BaseSearchFragment searchFragment2) {
        this.searchFragment = searchFragment2;
    }
}

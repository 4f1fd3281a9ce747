/*
 * Shows search results for company second-hand houses and handles a tap on a result. questData
 * sends the user parameters, page number and keyword to HouseApi, and its callback fills the list,
 * rolls back the pager and shows the result count. A tap either opens the details screen or, when
 * the fragment was started with the "followUpHouseSearch" argument, posts the item on RxBus and
 * closes the host activity. onCreate must set the mode flag before any tap arrives.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanySecondHouseListItem;
import com.rentafen.android.gatherer.http.result.CompanySecondHouseListResult;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.module.base.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.CompanySecondHouseDetailsActivity;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySecondHouseListAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.hwangjr.rxbus.RxBus;

import java.util.List;
import java.util.Map;

public class CompanySecondHouseSearchFragment extends AbsSearchResultFragment {
    /**
     * Set once in onCreate from the fragment arguments, and picks which branch itemOnClick takes;
     * false means the normal details navigation.
     */
    private boolean isFollowUpHouseSearch = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the arguments leaves the fragment in normal mode, as does a
        // missing argument or bundle.
        try {
            if (getArguments() != null) {
                isFollowUpHouseSearch = getArguments().getBoolean("followUpHouseSearch", false);
            }
        } catch (Exception e) {
            isFollowUpHouseSearch = false;
        }
    }

    @Override
    public void initAdapter() {
        final CompanySecondHouseListAdapter adapter = new CompanySecondHouseListAdapter(getAbsActivity());
        // The adapter keeps a reference back to this fragment.
        adapter.setFragment(this);
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int position) {
        if (!isFollowUpHouseSearch){
            // Normal mode looks up the item at the tapped position and passes its house id under
            // "companyHouseId", the same extra key the company house list uses.
            final CompanySecondHouseListItem itemResult = (CompanySecondHouseListItem) getAdapter().getItem(position);
            Intent intent = IntentFactory.createIntent(TrackEvents.COMPANY_SECOND_HOUSE_SEARCH_TO_DETAILS);
            intent.putExtra("companyHouseId", itemResult.getHouseId());
            intent.setClass(getAbsActivity(), CompanySecondHouseDetailsActivity.class);
            getAbsActivity().startActivity(intent);
        } else {
            final CompanySecondHouseListItem itemResult = (CompanySecondHouseListItem) getAdapter().getItem(position);
            // In follow-up mode the selected item goes to subscribers of the
            // "follow_up_search_house" tag, and finishing the activity returns the user to the
            // screen that started the search.
            RxBus.get().post("follow_up_search_house", itemResult);
            getActivity().finish();
        }
    }

    @Override
    public void questData(final int page) {
        // The base map comes from HouseConstantUtil.buildUserParams, and page and keywords are put
        // on top of it, so a base entry with either key is replaced.
        final Map<String, Object> params = getReqMap();
        params.put("page", page);
        params.put("keywords", getKeyword());

        HouseApi.getCompanySecondHouseList(
                params,
                new ResultCallback(getAbsActivity(), true, this) {
                    @Override
                    public void onResponse(final BaseResult response) {
                        // The cast assumes HouseApi delivers a CompanySecondHouseListResult for
                        // this request.
                        final CompanySecondHouseListResult result = (CompanySecondHouseListResult) response;
                        handleListResult(result);
                    }

                    public void handleListResult(final CompanySecondHouseListResult result) {
                        // The base ResultCallback sees the response before the list is updated or
                        // any message is shown.
                        super.onResponse(result);
                        if (result.isSuccess()) {
                            final List<CompanySecondHouseListItem> houseList = result.getData().getList();
                            updateListView(houseList);
                            //判断跳页逻辑
                            if ((houseList == null || houseList.isEmpty()) && getmPager().getCurrentPage() > 1) {
                                // Steps the pager back one page when a later page comes back
                                // empty, so the next load-more asks for that page again. Example:
                                // page 3 returns no rows, so the current page becomes 2. The check
                                // here uses the list size, not the total count.
                                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                            }
                            //显示结果数
                            showTopResultView(result.getData().getTotal());
                        } else {
                            // When the server reports failure for a page past the first, the
                            // counter steps back so that page is requested again; for example, a
                            // failed page 3 leaves the pager on 2, and page 1 is never lowered.
                            if (getmPager().getCurrentPage() > 1) {
                                getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                            }
                            ToastUtil.showToast(R.string.request_submited_to_server_error);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        // A transport error runs the base error handling and then shows the same
                        // server-error message as a reported failure.
                        super.onErrorResponse();
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }
        );
    }

    private Map<String, Object> getReqMap() {
        return HouseConstantUtil.buildUserParams();
    }

    @Override
    public String getShowMsg(int count) {
        // Formats the count into the search-result string resource; a count of 12, for example, is
        // passed through as the format argument.
        return getStringByApp(R.string.search_result_info_house, count);
    }
}

/*
 * Shows follow-up house search results for the keyword chosen in the hosting search activity and
 * passes the picked record back over RxBus. onCreate builds the backing list and data-binding
 * adapter once and reads the search type from the arguments, and resetData attaches that adapter.
 * Each requestSearchPage call sends the selected entry's id as keywords, together with the type
 * and the organisation params, and feeds the results to the base class's updateList. Picking a row
 * posts it on the "follow_up_search_house" tag and closes the activity.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.os.Bundle;

import com.rentafen.android.framework.base.adapter.BaseBindingListViewAdapter;
import com.rentafen.android.framework.module.search.fragment.AbsSearchResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.workbench.BR;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchModel;
import com.rentafen.workbench.module.secondhandhouse.model.FollowUpHouseSearchResult;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowUpHouseSearchFragment extends AbsSearchResultFragment {
    /**
     * Argument key read in onCreate; a missing entry falls back to type 1, the same value the
     * field starts with.
     */
    public static String KEY_TYPE = "key_type";
    private List<FollowUpHouseSearchModel> list;
    private BaseBindingListViewAdapter<FollowUpHouseSearchModel> adapter;
    private int type = 1;
    private boolean requesting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        // The adapter wraps this same list instance and binds each row through the model variable
        // of item_follow_up_house_search.
        adapter = new BaseBindingListViewAdapter<>(getSearchActivity(), list, R.layout.item_follow_up_house_search, BR.model);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        type = getArguments().getInt(KEY_TYPE, 1);
    }

    @Override
    public void resetData() {
        setAdapter(adapter);
    }

    @Override
    public void onItemSelected(int position) {
        // The cast holds because the search adapter is the one set in resetData, whose items are
        // FollowUpHouseSearchModel rows.
        FollowUpHouseSearchModel searchRecord = (FollowUpHouseSearchModel) getSearchAdapter().getItem(position);
        RxBus.get().post("follow_up_search_house", searchRecord);
        // The screen closes right after the post, so the receiver gets the record through the bus
        // and not through an activity result.
        getActivity().finish();
    }

    @Override
    public void requestSearchPage(final int page) {
        Map<String, Object> params = buildParams();
        // The search sends the selected entry's id, not its name, as the keywords value.
        params.put("keywords", getSelectedInfo().id);
        params.put("type", type);
        WorkbenchApi.searchFollowUpHouseList(params, new RefreshableFragmentLoadingRequestCallback1<FollowUpHouseSearchResult>(getSearchActivity(), true, this) {
            @Override
            public void onSuccess(FollowUpHouseSearchResult result) {
                super.onSuccess(result);

                List<FollowUpHouseSearchModel> list = result.getData();
                updateList(list);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                NetErrorTip.showError(error.getErrorMsg());
            }
        });
    }

    private Map<String, Object> buildParams() {
        // The parameter map starts from the organisation params supplied by HouseConstantUtil, and
        // requestSearchPage adds keywords and type on top.
        return HouseConstantUtil.createOrgParams();
    }

    @Override
    public String formatResultNum(int totalResult) {
        return null;
    }
}

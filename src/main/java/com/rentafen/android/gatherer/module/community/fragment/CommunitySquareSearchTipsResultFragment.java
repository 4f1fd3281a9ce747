/*
 * Shows community-square search suggestions for the typed keyword and opens a community's detail
 * screen when a suggestion is tapped. queryData sends the keyword and page number to the private
 * community list request and shows the returned rows in a PrivateCommunityListAdapter set to
 * search mode. When a later page comes back empty or the request fails, the pager is stepped back
 * one page. A tap records the click and then starts the detail activity with the community id.
 */
package com.rentafen.android.gatherer.module.community.fragment;

import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.tracker.click.ClickTracker;
import com.rentafen.android.gatherer.http.callback.ResultCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.android.gatherer.module.community.adapter.PrivateCommunityListAdapter;
import com.rentafen.android.gatherer.module.community.model.http.PrivateCommunityListItem;
import com.rentafen.android.gatherer.module.community.model.http.PrivateCommunityListResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

/**
 * 小区中心搜索显示fragment
 */
public class CommunitySquareSearchTipsResultFragment extends BaseSearchTipsResultFragment {


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initAdapter() {

        PrivateCommunityListAdapter adapter = new PrivateCommunityListAdapter(getAbsSearchActivity());
        // The adapter is switched to search mode before it is attached.
        adapter.setSearchAdapter(true);
        setAdapter(adapter);
    }

    @Override
    public void itemOnClick(int i) {
        // The cast relies on the adapter holding the PrivateCommunityListItem rows given to
        // updateListView; the lookup just below returns the same row.
        PrivateCommunityListItem community = (PrivateCommunityListItem)this.getAdapter().getItem(i);
        // Records the tapped community's name with the value 6.
        ClickTracker.recordClick(getContext(), community.getCommunityName(),6);

        PrivateCommunityListItem item = (PrivateCommunityListItem)getAdapter().getItem(i);
        CommunitySquareDetailActivity.start(getContext(), TrackEvents.FROM_COMMUNITY_SQUARE,item.getCommunityId());
    }

    /**
     * Has no body, so search keywords are not logged by this fragment.
     */
    public void searchAssociateLog(String param) {

    }

    @Override
    public void queryData(int page) {
        // For a null or empty keyword, no request is sent and the state is set to SUCCESS so the
        // view stops loading.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }

        Map<String, Object> map = HouseConstantUtil.getPageParams();
        map.put("page", page);
        // The keyword is sent under "keywords", together with the page parameters and the page
        // number.
        map.put("keywords", getKeyword());
        HouseApi.getPrivateCommunityList(this, map, new ResultCallback(getAbsSearchActivity(), true, this) {
            @Override
            public void onResponse(BaseResult newResult) {
                handlePrivateListResult((PrivateCommunityListResult) newResult);
            }

            public void handlePrivateListResult(PrivateCommunityListResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    List<PrivateCommunityListItem> data = result.getData().getCommunityList();
                    updateListView(data);
                    // If page 2 returns no rows, the pager goes back to page 1; page 1 itself is
                    // never stepped back.
                    if (data.size() <= 0 && getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }
                } else {
                    // A failed result steps back a later page in the same way and then shows a
                    // long error toast.
                    if (getmPager().getCurrentPage() > 1) {
                        getmPager().setCurrentPage(getmPager().getCurrentPage() - 1);
                    }

                    ToastUtil.showLongToast(R.string.request_submited_to_server_error);

                }
            }

            @Override
            public void onErrorResponse() {
                // A network error runs the base handling and then shows the long error toast, with
                // no change to the pager.
                super.onErrorResponse();
                ToastUtil.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }
}

/*
 * Lists private communities that match the search keyword and opens the detail screen for the one
 * tapped. requestCommunities posts the organization params, the page and the keyword to
 * WorkbenchApi.getPrivateCommunityList and passes the community list to updateList. selectItem
 * records the pick in common history and starts CommunitySquareDetailActivity with the community's
 * id. Unlike the community square list, a failed request here shows a fixed error string instead
 * of the server's message.
 */
package com.rentafen.workbench.module.community.fragment;

import android.text.TextUtils;

import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RefreshableFragmentLoadingRequestCallback1;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.community.activity.CommunitySquareDetailActivity;
import com.rentafen.workbench.module.community.adapter.PrivateCommunityListAdapter;
import com.rentafen.workbench.module.community.model.http.PrivateCommunityListItem;
import com.rentafen.workbench.module.community.model.http.PrivateCommunityListResult;

import java.util.List;
import java.util.Map;

public class CommunitySquareSearchTipsResultFragment extends BaseSearchTipsResultFragment {

    @Override
    public void initData() {
        // Adds nothing to the base class setup.
        super.initData();
    }

    @Override
    public void createAdapterIfNeeded() {
        PrivateCommunityListAdapter adapter = new PrivateCommunityListAdapter(getSearchActivity());
        // Turns on the adapter's show-tip flag for search results.
        adapter.setShowTip(true);
        setTipAdapter(adapter);
    }

    @Override
    public void selectItem(int position) {
        // Adapter items must be PrivateCommunityListItem, the type requestCommunities passes to
        // updateList.
        PrivateCommunityListItem communityBeanItem =
                (PrivateCommunityListItem) this.getTipAdapter().getItem(position);

        // History is saved under the code 6, separate from the code 8 used by the community picker
        // search.
        CommonDatabaseHelper.addCommonHistory(this.getContext(),
                communityBeanItem.getCommunityName(),
                communityBeanItem.getCommunityId(), 6);
        PrivateCommunityListItem item = (PrivateCommunityListItem) this.getTipAdapter().getItem(position);
        CommunitySquareDetailActivity.start(getContext(), LogAction.logCode15110000, item.getCommunityId());
    }

    @Override
    public void requestCommunities(int page) {

        // An empty keyword skips the request and only marks the view as loaded.
        if (TextUtils.isEmpty(getKeyword())) {
            setState(StateView.State.SUCCESS);
            return;
        }

        Map<String, Object> params = HouseConstantUtil.createOrgParams();

        params.put("page", page);
        // The keyword is sent under "keywords", not under the "keyword" key that the community
        // picker search uses.
        params.put("keywords", getKeyword());

        WorkbenchApi.getPrivateCommunityList(this, params, new RefreshableFragmentLoadingRequestCallback1<PrivateCommunityListResult>(getSearchActivity(), true, this) {
            @Override
            public void onSuccess(PrivateCommunityListResult result) {
                super.onSuccess(result);
                List<PrivateCommunityListItem> communities = result.getData().getCommunityList();
                updateList(communities);
                // An empty page after the first steps the pager back by one, so page 4 becomes 3
                // and the empty page is not counted as loaded.
                if (communities.size() <= 0) {
                    if (getPager().getCurrentPage() > 1) {
                        getPager().setCurrentPage(getPager().getCurrentPage() - 1);
                    }
                }

            }

            @Override
            public void onError(ErrorInfo e) {
                super.onError(e);
                // Shows a fixed error string whatever message the server returned.
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }
}

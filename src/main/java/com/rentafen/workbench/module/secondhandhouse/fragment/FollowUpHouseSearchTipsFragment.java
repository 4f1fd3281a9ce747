/*
 * Shows live community suggestions while the user types in an AbsSearchActivity and reports the
 * chosen community back to that activity as a name and id pair. onCreate caches the activity and
 * the empty message. setupListView then builds the no-data view, creates or reuses the tip adapter
 * and runs onKeywordChanged with any keyword already stored. Each non-blank keyword change passes
 * the keyword to the adapter and reloads from the first page, which leads to requestData and then
 * requestCommunities, a company community search by city, company, keyword and type.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.CompanyHouseCommunityData;
import com.rentafen.android.framework.http.result.CompanyCommunityListResult;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.module.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.adapter.CompanySearchTipAdapter;

import java.util.List;

public class FollowUpHouseSearchTipsFragment extends BaseSearchTipsResultFragment {
    private String keyword;
    /**
     * Cached in onCreate; setupListView does nothing while this is null, and selectItem hands the
     * chosen community to it.
     */
    private AbsSearchActivity activity;
    private AbsSearchTipListAdapter adapter;
    private String noDataText;
    /**
     * Sent as the type of the community search; it stays 0 unless setType is called before a
     * request.
     */
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AbsSearchActivity) getActivity();
        initData();
        setEmptyMessage(getString(R.string.noCommunityBySearch));
    }

    @Override
    public void setupListView() {
        // getActivity() may return null in onCreate, and in that case the list is never set up.
        if (activity == null) {
            return;
        }
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_NONE);
        TextView noDataTitle, noDataButton;
        View noDataView;
        noDataView = LayoutInflater.from(activity).inflate(
                R.layout.gather_house_no_data_view, null);
        noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(getEmptyMessage());
        noDataButton.setText(R.string.addCommunity);
        // The add-community button text is set but the button stays hidden, so the empty view
        // shows only the message.
        noDataButton.setVisibility(View.GONE);
        getStateView().setNoDataView(noDataView);
        // The adapter is created here rather than in onCreate, so an adapter given earlier through
        // setTipAdapter is kept.
        createAdapterIfNeeded();
        setAdapter((AbsBaseHolderAdapter) adapter);
        setOnItemClickListener((parent, view, position, id) -> onTipItemClick(parent, view, position, id));
        // Replays a keyword that arrived before the adapter existed; onKeywordChanged only stored
        // it then and returned early.
        onKeywordChanged(keyword);
    }

    private void onTipItemClick(AdapterView parent, View view, int position, long id) {
        // the list has a header row, so shift the position by one
        position = position - 1;
        // A tap on the header row itself gives -1 here and is ignored.
        if (position < 0) {
            return;
        }
        selectItem(position);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getEmptyMessage() {
        return noDataText;
    }

    @Override
    public void setEmptyMessage(String message) {
        noDataText = message;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public AbsSearchActivity getSearchActivity() {
        return activity;
    }

    @Override
    public void requestData(int page) {
        // An empty keyword ends the load as a success without a request, and updateList is not
        // called.
        if (TextUtils.isEmpty(keyword)) {
            setState(StateView.State.SUCCESS);
            return;
        }
        requestCommunities(page);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        this.keyword = keyword;

        // Blank input, including whitespace only, is stored but starts no request, so the previous
        // suggestions are left in place.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }

        // Until setupListView has created the adapter the keyword is only stored; setupListView
        // replays it later.
        if (adapter == null) {
            return;
        }

        adapter.setKeyword(this.keyword);
        setLoading(false);
        loadFirstPage();
    }

    @Override
    public void setTipAdapter(AbsSearchTipListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public AbsSearchTipListAdapter getTipAdapter() {
        return adapter;
    }

    @Override
    public void createAdapterIfNeeded() {
        if (adapter == null) {
            adapter = new CompanySearchTipAdapter(activity);
        }
    }

    @Override
    public void selectItem(int position) {
        // The cast assumes the tip adapter holds the ListBean rows returned by the community
        // search.
        CompanyHouseCommunityData.ListBean data = (CompanyHouseCommunityData.ListBean) adapter.getItem(position);
        activity.selectNameAndId(new CommonDatabaseHelper.NameAndIdInfo(data.getCommunityName(), data.getId()));
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void requestCommunities(int page) {
        WorkbenchApi.searchCompanyCommunities(
                AppUserUtil.getCityId() + "", AppUserUtil.getCompanyId() + "",
                keyword, type, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<CompanyCommunityListResult>(this) {
                    @Override
                    public void onSuccess(CompanyCommunityListResult companyCommunityListResult) {
                        super.onSuccess(companyCommunityListResult);
                        // getData() is read without a null check, so the response must carry a
                        // data object with a list.
                        List<CompanyHouseCommunityData.ListBean> list = companyCommunityListResult.getData().getList();
                        updateList(list);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        super.onError(error);
                        // Errors show a fixed server-error message rather than the text in the
                        // ErrorInfo.
                        PopupUtils.showLongToast(R.string.request_submited_to_server_error);
                    }
                });
    }
}

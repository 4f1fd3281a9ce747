/*
 * Shows community name tips for the current search keyword. A keyword change is stored, passed to
 * the adapter, and starts a reload from the first page; requestData skips the network call while
 * the keyword is empty, and queryData gets the company's communities for the session city and
 * company. Tapping a tip sends its community name to the host activity's onTipClick. The host is
 * cast in onCreate, and initListView builds the adapter and then applies any keyword stored before
 * the list existed.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyHouseCommunityData;
import com.rentafen.android.gatherer.http.result.CompanyCommunityListResult;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.gatherer.module.base.search.fragment.BaseSearchTipsResultFragment;
import com.rentafen.android.gatherer.module.base.search.interfaces.KeywordChangeListener;
import com.rentafen.android.gatherer.module.secondhandhouse.adapter.CompanySearchTipAdapter;

import java.util.List;

public class FollowUpHouseSearchTipsFragment extends BaseSearchTipsResultFragment implements KeywordChangeListener {

    /**
     * Host activity cast in onCreate; initListView, itemOnClick and getAbsSearchActivity use it.
     */
    private AbsSearchActivity absSearchActivity;
    /**
     * Last keyword received; it may be null or blank, and requestData and queryData both read it.
     */
    private String keyword;
    private AbsSearchTipListAdapter adapter;
    private String noDataTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbsSearchActivity, otherwise this cast throws ClassCastException.
        absSearchActivity = (AbsSearchActivity) getActivity();
        initData();
        setNoDataTip(getString(R.string.noCommunityBySearch));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListView() {
        // Without a host activity nothing is set up, including the adapter.
        if (null == absSearchActivity) {
            return;
        }
        setPullMode(PullMode.PULL_NONE);
        View noDataView = LayoutInflater.from(absSearchActivity).inflate(R.layout.gather_house_no_data_view, null);
        TextView noDataTitle = (TextView) noDataView.findViewById(R.id.noDataTitle);
        TextView noDataButton = (TextView) noDataView.findViewById(R.id.noDataButton);
        noDataTitle.setText(getNoDataTip());
        noDataButton.setText(R.string.addCommunity);
        // The no-data view has its add button hidden, so only the "no community" text shows.
        noDataButton.setVisibility(View.GONE);

        getStateView().setNoDataView(noDataView);

        initAdapter();

        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the list header, so list positions are shifted down by one; a header
                // tap gives -1 and is ignored.
                int childPosition = i - 1;//header
                if (childPosition >= 0) {
                    itemOnClick(childPosition);
                }
            }
        });

        // Applies a keyword that arrived before the adapter existed, which onKeywordChanged could
        // not act on at that time.
        onKeywordChanged(keyword);
    }

    @Override
    public String getNoDataTip() {
        return noDataTip;
    }

    @Override
    public void setNoDataTip(String noDataTip) {
        this.noDataTip = noDataTip;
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
    public AbsSearchActivity getAbsSearchActivity() {
        return absSearchActivity;
    }

    @Override
    public void requestData(int page) {
        // With no keyword the state is marked SUCCESS and no request is made.
        if (TextUtils.isEmpty(keyword)){
            setState(StateView.State.SUCCESS);
        }else{
            queryData(page);
        }
    }

    @Override
    public void onKeywordChanged(String key) {
        keyword = key;
        // A null or whitespace-only keyword is still stored but does not start a reload.
        if (null != keyword && !keyword.trim().isEmpty()) {
            // Before initListView has built the adapter, the keyword is only stored; initListView
            // applies it later.
            if (null != adapter) {
                adapter.setKeyword(keyword);
                // The loading flag is reset before loadHomePage reloads the list from the first
                // page for the new keyword.
                setLoading(false);
                loadHomePage();
            }
        }
    }

    @Override
    public void setAdapter(AbsSearchTipListAdapter searchTipBaseAdapter) {
        this.adapter = searchTipBaseAdapter;
    }

    @Override
    public AbsSearchTipListAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void initAdapter() {
        // An adapter injected through setAdapter is kept; a CompanySearchTipAdapter is made only
        // when none exists.
        if (null == adapter) {
            adapter = new CompanySearchTipAdapter(absSearchActivity);
        }
    }

    @Override
    public void itemOnClick(int position) {
        // Rows must be CompanyHouseCommunityData.ListBean, the type queryData puts into the list.
        CompanyHouseCommunityData.ListBean item = (CompanyHouseCommunityData.ListBean) adapter.getItem(position);
        absSearchActivity.onTipClick(item.getCommunityName());
    }

    @Override
    public void queryData(int page) {
        // The session city and company ids are sent as strings by appending "".
        HouseApi.getCompanyCommunities(UserSession.getCityId() + "", UserSession.getCompanyId() + "", keyword, new BaseNetworkRefreshableFragment.RequestCallback(this) {
            @Override
            public void onResponse(BaseResult baseResult) {
                handleCommunityResult((CompanyCommunityListResult) baseResult);
            }

            public void handleCommunityResult(CompanyCommunityListResult result) {
                // The base request callback handles the result before success is checked.
                super.onResponse(result);
                if (result.isSuccess()) {
                    // There is no pager rollback on failure here, because this list uses
                    // PULL_NONE.
                    List<CompanyHouseCommunityData.ListBean> datas = result.getData().getList();
                    updateListView(datas);
                }else {
                    ToastUtil.show(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }
}

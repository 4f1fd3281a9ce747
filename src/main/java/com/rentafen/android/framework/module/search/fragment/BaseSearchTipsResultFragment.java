/*
 * Shows keyword-based community suggestions in a list with pulling turned off, and hands the
 * tapped one to the hosting search activity. The host calls onKeywordChanged as the user types.
 * The keyword is stored and pushed into the tip adapter, and a first-page load starts, which
 * reaches requestData and then requestCommunities to query by account id and keyword. A keyword
 * that arrives before setupListView has built the adapter is only stored, and setupListView
 * replays it at its end. Results fill the adapter through updateList, and a tap maps back to an
 * adapter item whose name and id go to selectNameAndId.
 */
package com.rentafen.android.framework.module.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.http.data.GatherHouseCommunityData;
import com.rentafen.android.framework.http.result.GatherHouseCommunityListResult;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.adapter.AbsSearchTipListAdapter;
import com.rentafen.android.framework.module.search.adapter.BaseSearchTipListAdapter;
import com.rentafen.android.framework.module.search.interfaces.KeywordChangeListener;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.rentafen.android.framework.utils.PopupUtils;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;

public class BaseSearchTipsResultFragment extends NetworkRefreshableListViewFragment implements KeywordChangeListener {

    /**
     * Null until setTipAdapter or createAdapterIfNeeded runs; onKeywordChanged loads nothing while
     * it is null.
     */
    private AbsSearchTipListAdapter tipAdapter;
    private AbsSearchActivity searchActivity;
    private String keyword;
    private String emptyMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an AbsSearchActivity, or this cast throws.
        searchActivity = ((AbsSearchActivity) getActivity());

        // initData runs before the default empty message is set, so a message set inside initData
        // is replaced by the default.
        initData();

        // 没有小区搜索到时的空态提示
        setEmptyMessage(getString(R.string.noCommunityBySearch));
    }

    public void initData() {

    }

    @Override
    public void setupListView() {
        // Without a host activity, no empty view, adapter or click handling is set up.
        if (null == searchActivity) {
            return;
        }
        // 不能上拉加载
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_NONE);

        // 初始化空态View
        View emptyView = LayoutInflater.from(searchActivity).inflate(R.layout.gather_house_no_data_view, null);
        TextView tview = (TextView) emptyView.findViewById(R.id.noDataTitle);
        TextView addButton = (TextView) emptyView.findViewById(R.id.noDataButton);
        tview.setText(getEmptyMessage());
        addButton.setText(R.string.addCommunity);
        addButton.setVisibility(View.GONE);

        // 设置StateView
        getStateView().setNoDataView(emptyView);

        // 初始化Adapter
        createAdapterIfNeeded();
        setAdapter((AbsBaseHolderAdapter) tipAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // The adapter index is the clicked position minus one: position 3 selects item 2,
                // and position 0 gives -1 and is ignored.
                int itemPos = position - 1;
                if (itemPos < 0) {
                    return;
                }
                selectItem(itemPos);
            }
        });

        // Replays a keyword received before the adapter existed; a null or blank keyword loads
        // nothing.
        onKeywordChanged(keyword);
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public AbsSearchActivity getSearchActivity() {
        return searchActivity;
    }

    @Override
    public void requestData(int offset) {
        // A null or zero-length keyword ends the load as SUCCESS with no request; onKeywordChanged
        // already stops on whitespace-only keywords before any load.
        if (TextUtils.isEmpty(keyword)) {
            // 关键字为空时不发搜索请求
            setState(StateView.State.SUCCESS);
            return;
        }

        requestCommunities(offset);
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // The keyword is stored even when blank, so getKeyword and requestData see the latest
        // value.
        this.keyword = keyword;

        if (this.keyword == null || this.keyword.trim().isEmpty()) {
            // 关键字为空时不刷新
            return;
        }

        // Before setupListView the keyword is only kept; setupListView calls this method again
        // once the adapter exists.
        if (null == tipAdapter) {
            return;
        }
        tipAdapter.setKeyword(this.keyword);
        setLoading(false);
        loadFirstPage();
    }

    public void setTipAdapter(AbsSearchTipListAdapter adapter) {
        this.tipAdapter = adapter;
    }

    public AbsSearchTipListAdapter getTipAdapter() {
        return tipAdapter;
    }

    /**
     * Keeps an adapter supplied through setTipAdapter before setupListView, and builds the default
     * one only otherwise.
     */
    public void createAdapterIfNeeded() {
        if (null == tipAdapter) {
            tipAdapter = new BaseSearchTipListAdapter(searchActivity);
        }
    }

    /**
     * 操作：点击搜索联想列表中的一个提示小区
     *
     * @param position
     */
    public void selectItem(int position) {
        // The item must be a GatherHouseCommunityData, the type requestCommunities loads; position
        // is already the adapter index.
        final GatherHouseCommunityData item = (GatherHouseCommunityData) tipAdapter.getItem(position);

        searchActivity.selectNameAndId(new CommonDatabaseHelper.NameAndIdInfo(item.getCommName(), item.getCommunity_id()));
    }

    // 加载小区数据
    public void requestCommunities(int offset) {
        // The callback is bound to this fragment; its base onSuccess and onError run first, then
        // the list update or the error toast.
        CommonApi.searchCommunities(AppUserUtil.getAccountId(), keyword, new BaseNetworkRefreshableFragment.RefreshableFragmentRequestCallback<GatherHouseCommunityListResult>(this) {
            @Override
            public void onSuccess(GatherHouseCommunityListResult response) {
                super.onSuccess(response);

                // response.getData() must be non-null for the list to be read.
                List<GatherHouseCommunityData> data = response.getData().getCommunities();
                updateList(data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(R.string.request_submited_to_server_error);
            }
        });
    }
}

/*
 * Base fragment for a paged, pull-to-refresh search result list inside an AbsSearchActivity. A
 * subclass supplies the adapter through setAdapter before setupListView runs, and implements
 * requestSearchPage, resetData, onItemSelected and formatResultNum. requestData calls
 * requestSearchPage only once a community selection exists. A new selection from
 * onXiaoQuInfoChanged hides the result count through the listener and reloads the first page.
 * Keywords, page index and query parameters are kept here for the subclass to read when it builds
 * a request.
 */
package com.rentafen.android.framework.module.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.adapter.SearchAbsBaseHolderAdapter;
import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.interfaces.RefreshResultNumListener;
import com.rentafen.android.framework.module.search.interfaces.XiaoQuInfoChangeListener;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.refresh.view.StateView;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsSearchResultFragment extends
        NetworkRefreshableListViewFragment implements View.OnClickListener,
        XiaoQuInfoChangeListener {

    /**
     * The chosen community; while it is null, requestData makes no request.
     */
    private CommonDatabaseHelper.NameAndIdInfo selectedInfo;

    private AbsSearchActivity activity;
    private SearchAbsBaseHolderAdapter searchAdapter;
    private String emptyTip = "";

    private String buildingKeyword = "";
    private String roomKeyword = "";
    /**
     * Kept as a string that starts at "1"; this class only stores it, and it is set from outside.
     */
    private String pageIndex= "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be an AbsSearchActivity; any other host throws
        // ClassCastException here.
        activity = (AbsSearchActivity) getActivity();
    }

    @Override
    public void setupListView() {
        // Subclass state is reset before the list and adapter are wired, so each setup starts from
        // empty data.
        resetData();
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        View view = LayoutInflater.from(activity).inflate(R.layout.gather_house_no_data_view, null);
        TextView textView = (TextView) view.findViewById(R.id.noDataTitle);
        TextView button = (TextView) view.findViewById(R.id.noDataButton);

        // setEmptyTip only takes effect if it is called before setupListView, because the text is
        // copied into the view here.
        if (TextUtils.isEmpty(emptyTip)) {
            textView.setText(R.string.no_matched_houses_data);
        } else {
            textView.setText(emptyTip);
        }

        button.setText(R.string.refresh);
        button.setOnClickListener(this);

        getStateView().setNoDataView(view);

        // searchAdapter is used without a null check, so setAdapter must already have been called.
        searchAdapter.setSearchMode(true);
        setAdapter((AbsBaseHolderAdapter) searchAdapter);
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // 列表首项为头部，位置需减一
                position -= 1;

                // Position 0 is the header: it becomes -1 and is dropped. Position 3 selects item
                // 2.
                if (position < 0) {
                    return;
                }
                onItemSelected(position);
            }
        });
    }

    public void setEmptyTip(String text) {
        this.emptyTip = text;
    }

    public CommonDatabaseHelper.NameAndIdInfo getSelectedInfo() {
        return this.selectedInfo;
    }

    public void setSelectedInfo(CommonDatabaseHelper.NameAndIdInfo selectedInfo) {
        this.selectedInfo = selectedInfo;
        // Without an adapter the value is still kept in the field, but the adapter never sees it,
        // because setAdapter does not pass it along later.
        if(searchAdapter != null) {
            searchAdapter.setNameAndIdInfo(this.selectedInfo);
        }
    }

    @Override
    public void requestData(int page) {
        // With nothing selected, the state view is set to SUCCESS so the refresh ends without a
        // network call.
        if (selectedInfo == null) {
            setState(StateView.State.SUCCESS);
        } else {
            requestSearchPage(page);
        }
    }

    public abstract void requestSearchPage(int page);

    public Map<String, Object> getSearchParams() {
        // Never returns null: if the activity has no condition map, or that map is null, a new
        // empty HashMap is returned.
        Map<String, Object> tmpMap = null;
        if (activity.getConditionMap() != null) {
            tmpMap = activity.getConditionMap().getMap();
        }

        if (tmpMap == null) {
            tmpMap = new HashMap<>();
        }

        return tmpMap;

    }

    @Override
    public void onXiaoQuInfoChanged(CommonDatabaseHelper.NameAndIdInfo info) {
        this.selectedInfo = info;
        // Before an adapter exists, the new selection is only stored and nothing is reloaded.
        if(this.searchAdapter == null) {
            return;
        }

        setLoading(false);
        // resultNumListener is called without a null check, so setResultNumListener must have run
        // before a selection change arrives while an adapter is set.
        resultNumListener.onResultsRefreshed();
        loadFirstPage();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // Only the refresh button of the no-data view reloads; other views routed here are
        // ignored.
        if (v.getId() == R.id.noDataButton) {
            loadFirstPage();
        }
    }

    public abstract void onItemSelected(int position);

    public abstract void resetData();

    private RefreshResultNumListener resultNumListener;

    public void setResultNumListener(RefreshResultNumListener listener) {
        this.resultNumListener = listener;
    }

    public void updateResultNum(int resultNum) {
        // Without a listener the count is dropped. With one, the subclass's text is sent, for
        // example formatResultNum(12) for 12 results.
        if (resultNumListener != null) {
            resultNumListener.onResultNumChanged(formatResultNum(resultNum));
        }
    }

    public abstract String formatResultNum(int num);

    public int getCityId() {
        // Returns the activity's search type under the city id name.
        return activity.getSearchType();
    }

    public AbsSearchActivity getSearchActivity() {
        return this.activity;
    }

    public void setAdapter(SearchAbsBaseHolderAdapter adapter) {
        this.searchAdapter = adapter;
    }

    public SearchAbsBaseHolderAdapter getSearchAdapter() {
        return this.searchAdapter;
    }

    public String getFormattedString(int id, Object... formatArgs) {
        // Resolves the string through the application instance rather than the fragment's own
        // context.
        return BaseApplication.getInstance().getString(id, formatArgs);
    }

    public String getBuildingKeyword() {
        return buildingKeyword;
    }

    public void setBuildingKeyword(String buildingKeyword) {
        this.buildingKeyword = buildingKeyword;
    }

    public String getRoomKeyword() {
        return roomKeyword;
    }

    public void setRoomKeyword(String roomKeyword) {
        this.roomKeyword = roomKeyword;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void clearKeywords() {
        // Clears to empty strings rather than null, matching the initial values.
        this.buildingKeyword = "";
        this.roomKeyword = "";
    }

    public void setKeywords(String buildingKeyword, String roomKeyword) {
        setBuildingKeyword(buildingKeyword);
        setRoomKeyword(roomKeyword);
    }
}

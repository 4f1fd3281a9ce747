/*
 * Shows the saved community search history, read from a database table keyed by searchHistoryKey,
 * and lets the user pick an entry or clear them all. Tapping a row passes its name to the parent
 * listener, and scrolling decides which of the two clear bars is shown. Clearing logs an event for
 * the host's search type, then empties both the table and the list. The key must be set through
 * setHistoryKey before onCreateView for the right table to load, and refreshHistory works only
 * after the view has been created.
 */
package com.rentafen.discovery.module.collecthouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.listener.FragmentPassParentListener;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.search.adapter.GatherHouseSearchHistoryAdapter;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class GatherHouseCommunitySearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;

    // listview
    private GatherHouseSearchHistoryAdapter historyAdapter;
    private ListView historyListView;

    // Data
    private List<CommonDatabaseHelper.NameAndIdInfo> mList;

    /**
     * Receives the name of a tapped history row; while it is null, taps do nothing.
     */
    private FragmentPassParentListener parentListener;

    /**
     * Top clear bar, shown when every row fits on screen.
     */
    private RelativeLayout clearHistoryLayout;
    /**
     * Bottom clear bar, shown when the rows overflow the screen.
     */
    private RelativeLayout clearHistoryLayoutBottom;

    /**
     * Default table key; setHistoryKey replaces it, and the initial load, the refresh and the
     * clear all read it through getHistoryKey.
     */
    private String searchHistoryKey = "xqsearchls";

    // Context
    private Activity mActivity;
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_history, container, false);
        initViews();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        historyListView = (ListView) rootView.findViewById(R.id.history_lv);
        clearHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl);
        clearHistoryLayoutBottom = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl_b);
        clearHistoryLayout.setOnClickListener(this);
        clearHistoryLayoutBottom.setOnClickListener(this);

        // The adapter keeps this same list instance, so refreshHistory and clearing change it in
        // place and then notify the adapter.
        mList = new ArrayList<>();
        mList.addAll(CommonDatabaseHelper.getHistoryFromTable(mContext, getHistoryKey()));
        historyAdapter = new GatherHouseSearchHistoryAdapter(mContext, mList);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.gather_house_community_search_lv_footer, null);

        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(itemClickListener);
        historyListView.setOnScrollListener(scrollListener);

    }

    /**
     * 刷新历史记录
     */
    public void refreshHistory() {
        // mList is created in initViews, so this call must come after onCreateView.
        mList.clear();
        mList.addAll(CommonDatabaseHelper.getHistoryFromTable(mContext, getHistoryKey()));
        historyAdapter.notifyDataSetChanged();
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WmdaAgent.onItemClick(parent, view, position, id);

            if (null != parentListener) {

                // The position indexes mList directly, with no header offset.
                parentListener.onPassToParent(mList.get(position).name);
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // No visible rows hides both clear bars. When every row is visible, only the top bar
            // shows.
            if (visibleItemCount <= 0) {
                clearHistoryLayoutBottom.setVisibility(View.GONE);
                clearHistoryLayout.setVisibility(View.GONE);
            } else if (visibleItemCount >= totalItemCount) {
                clearHistoryLayoutBottom.setVisibility(View.GONE);
                clearHistoryLayout.setVisibility(View.VISIBLE);
            } else {
                // When rows overflow the screen, the list gets a bottom margin of the converted
                // dimension and the clear bar moves to the bottom.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) historyListView
                        .getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                        HouseConstantUtil
                                .dpToPxInActivity(mActivity, (int) getResources().getDimension(R.dimen.choose_region_dimen_1)));
                historyListView.setLayoutParams(layoutParams);
                clearHistoryLayout.setVisibility(View.GONE);
                clearHistoryLayoutBottom.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);

        int i = v.getId();
        if (i == R.id.noDataButton) {
        } else if (i == R.id.clear_history_rl || i == R.id.clear_history_rl_b) {
            // An event is logged only when the host is a GatherHouseCommunitySearchActivity,
            // chosen by search types 1 to 8; other types and other hosts log nothing, but the
            // history is cleared in every case.
            if (mActivity instanceof GatherHouseCommunitySearchActivity) {
                switch (((GatherHouseCommunitySearchActivity) mActivity).getSearchType()) {
                    case 1:
                        UserUtil.getInstance().trackPageView(LogAction.logCode2170004);
                        break;

                    case 2:
                        UserUtil.getInstance().trackPageView(LogAction.logCode2180004);
                        break;

                    case 3:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3170004);
                        break;

                    case 4:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3180004);
                        break;

                    case 5:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3200005);
                        break;

                    case 6:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3350003);
                        break;

                    case 7:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3360003);
                        break;

                    case 8:
                        UserUtil.getInstance().trackPageView(LogAction.logCode3380004);
                        break;

                    default:
                        break;
                }
            }
            // The table, the in-memory list and the adapter are cleared together so the screen
            // matches storage.
            CommonDatabaseHelper.getInstance(mContext).clearTable(getHistoryKey());
            mList.clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置父级监听
     *
     * @param parentListener
     */
    public void setParentListener(FragmentPassParentListener parentListener) {
        this.parentListener = parentListener;
    }

    /**
     * 获取搜索历史记录的键
     *
     * @return 搜索历史记录的键
     */
    public String getHistoryKey() {
        return searchHistoryKey;
    }

    /**
     * 设置搜索历史记录的键
     *
     * @param searchHistoryKey 搜索历史记录的键
     */
    public void setHistoryKey(String searchHistoryKey) {
        // Must be set before onCreateView for the first load to read this table.
        this.searchHistoryKey = searchHistoryKey;
    }
}

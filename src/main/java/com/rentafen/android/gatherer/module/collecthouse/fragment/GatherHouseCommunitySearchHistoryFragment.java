/*
 * Lists stored search-history keywords for the community search and lets the user pick one or
 * clear them all. The keywords are read from a ClickTracker table whose name defaults to the
 * community-search table and can be changed with the setter. A tapped keyword goes to the parent
 * through FragmentPassParentListener. Two clear buttons exist: one for when every row fits on
 * screen and one for when the list scrolls, and the scroll listener switches between them.
 * updateHistory and the clear action both change the same list the adapter shows and then notify
 * it.
 */
package com.rentafen.android.gatherer.module.collecthouse.fragment;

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
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.data.history.ClickTracker;
import com.rentafen.android.gatherer.module.collecthouse.activity.GatherHouseCommunitySearchActivity;
import com.rentafen.android.gatherer.module.collecthouse.adapter.GatherHouseSearchHistoryAdapter;
import com.rentafen.android.gatherer.module.collecthouse.interfaces.FragmentPassParentListener;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜小区--历史搜索记录界面
 */
public class GatherHouseCommunitySearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;

    private View rootView;

    private List<String> mList;
    private ListView mainLv;
    private GatherHouseSearchHistoryAdapter gatherHouseSearchHistoryAdapter;
    private RelativeLayout clear_history_rl;
    private RelativeLayout clear_history_rl_b;

    //是搜索小区的历史记录
    private String mHistoryTableName = "xqsearchls";

    public GatherHouseCommunitySearchHistoryFragment() {

    }


    // 搜索栏搜索关键词
    private String keyword;
    /**
     * Optional; while it is null, tapping a history row does nothing.
     */
    private FragmentPassParentListener fragmentPassParentListener;
    // ListView 单项被点击的事件
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (fragmentPassParentListener != null) {
                // Position indexes mList directly because the adapter is built over this same
                // list.
                fragmentPassParentListener.setKeyWordHistroyItem(mList.get(position));
            }

        }
    };

    // ListView 的滚动事件,用来设置 footer 的移动，图标的移动
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // An empty list hides both clear buttons.
            if (visibleItemCount <= 0) {
                clear_history_rl_b.setVisibility(View.GONE);
                clear_history_rl.setVisibility(View.GONE);
            } else {
                // When every row is visible, clear_history_rl is shown;
                // otherwise clear_history_rl_b is shown and the list's bottom margin is set to
                // make room for it.
                if (visibleItemCount >= totalItemCount) {
                    // All rows fit on screen, so the inline clear button is shown.
                    clear_history_rl_b.setVisibility(View.GONE);
                    clear_history_rl.setVisibility(View.VISIBLE);
                } else {
                    // The cast requires the ListView's parent layout to be a RelativeLayout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLv.getLayoutParams();
                    // The bottom margin comes from choose_region_dimen_1 passed through dpToPx and
                    // leaves room for the second clear button.
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, HouseConstantUtil.dpToPx(mActivity, (int) getResources().getDimension(R.dimen.choose_region_dimen_1)));
                    mainLv.setLayoutParams(lp);
                    clear_history_rl.setVisibility(View.GONE);
                    clear_history_rl_b.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before inflating so mContext is set when initBaseInfoLayout queries the
        // history.
        initData();
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_history, container, false);
        initBaseInfoLayout();
        return rootView;
    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }


    private void initBaseInfoLayout() {
        mainLv = (ListView) rootView.findViewById(R.id.history_lv);
        clear_history_rl = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl);
        clear_history_rl_b = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl_b);

        clear_history_rl.setOnClickListener(this);
        clear_history_rl_b.setOnClickListener(this);

        // The adapter keeps this same list object, so updateHistory and clear must change it in
        // place and never replace it.
        mList = new ArrayList<String>();
        // The table name is read here, so setmHistoryTableName must be called before onCreateView
        // to change what is first loaded.
        mList.addAll(ClickTracker.queryHistory(mContext, getmHistoryTableName()));

        gatherHouseSearchHistoryAdapter = new GatherHouseSearchHistoryAdapter(mContext, mList);

        View footerView = LayoutInflater.from(mContext).inflate(R.layout.gather_house_community_search_lv_footer, null);

        mainLv.setAdapter(gatherHouseSearchHistoryAdapter);
        mainLv.setOnItemClickListener(onItemClickListener);
        mainLv.setOnScrollListener(onScrollListener);
    }

    /**
     * 更新历史记录
     */
    public void updateHistory() {
        // mList only exists after onCreateView, so calling updateHistory earlier throws
        // NullPointerException.
        mList.clear();
        mList.addAll(ClickTracker.queryHistory(mContext, getmHistoryTableName()));
        gatherHouseSearchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_rl:
            // Both clear buttons do the same thing, whichever one is visible.
            case R.id.clear_history_rl_b:

                // A clear is tracked only when the host is the community search activity. Search
                // types 1 to 8 each have their own event, and any other type is cleared without
                // tracking.
                if (mActivity instanceof GatherHouseCommunitySearchActivity) {
                    switch (((GatherHouseCommunitySearchActivity) mActivity).getSearchType()) {
                        case 1: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_1);
                        }
                        break;
                        case 2: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_2);
                        }
                        break;
                        case 3: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_3);
                        }
                        break;
                        case 4: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_4);
                        }
                        break;
                        case 5: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_5);
                        }
                        break;
                        case 6: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_6);
                        }
                        break;
                        case 7: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_7);
                        }
                        break;
                        case 8: {
                            EventTracker.getInstance();
                            EventTracker.track(TrackEvents.CLEAR_HISTORY_SEARCH_TYPE_8);
                        }
                        break;
                    }
                }

                // The stored table is cleared before the in-memory list, so the emptied list
                // matches what a later updateHistory would load.
                ClickTracker.getInstance(mContext).clearTable(getmHistoryTableName());
                mList.clear();
                gatherHouseSearchHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }


    public void setFragmentPassParentListener(FragmentPassParentListener fragmentPassParentListener) {
        this.fragmentPassParentListener = fragmentPassParentListener;
    }

    /**
     * Read by both initBaseInfoLayout and updateHistory, and by the clear action, so all three use
     * the same table.
     */
    public String getmHistoryTableName() {
        return mHistoryTableName;
    }

    public void setmHistoryTableName(String mHistoryTableName) {
        this.mHistoryTableName = mHistoryTableName;
    }

}

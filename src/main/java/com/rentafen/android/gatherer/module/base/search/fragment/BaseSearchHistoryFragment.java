/*
 * Shows the stored search history as a list with two alternative clear buttons, and reports taps
 * on entries to a HistoryClickListener. History is kept in the database behind ClickTracker. It is
 * read, written and deleted either by table name or by numeric type, chosen by lishiType, which
 * onCreate can take from the arguments. mList is the one list shared with
 * GatherHouseSearchHistoryAdapter: onCreateView fills it from the database, updateHistory refills
 * it, a clear empties it, and each change is followed by notifyDataSetChanged. The scroll listener
 * decides which clear button is visible.
 */
package com.rentafen.android.gatherer.module.base.search.fragment;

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
import com.rentafen.android.gatherer.db.history.ClickTracker;
import com.rentafen.android.gatherer.module.base.search.activity.AbsSearchActivity;
import com.rentafen.android.gatherer.module.base.search.interfaces.HistoryClickListener;
import com.rentafen.android.gatherer.module.collecthouse.adapter.GatherHouseSearchHistoryAdapter;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;

    /**
     * Argument key for the history type; a value above zero switches storage to type-based access.
     */
    public static final String SEARCH_HISTORY_TYPE = "search_history_type";

    private String mHistoryTableName = "xqsearchls";
    // 历史类型：<=0 时按表名读写历史，>0 时按类型读写
    private int lishiType = 0;

    private View rootView;

    private ListView mainLv;
    private RelativeLayout clear_history_rl;
    private RelativeLayout clear_history_rl_b;

    private GatherHouseSearchHistoryAdapter gatherHouseSearchHistoryAdapter;

    private List<String> mList;

    private HistoryClickListener historyClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        // A positive type also changes the table name, although the type-based paths below use the
        // type rather than the table.
        if(getArguments() != null) {
            Bundle argus = getArguments();
            if(argus.containsKey(SEARCH_HISTORY_TYPE)) {
                lishiType = argus.getInt(SEARCH_HISTORY_TYPE);
                if (lishiType > 0) {
                    mHistoryTableName = "xq_history_common";
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_history, container, false);

        initBaseInfoLayout();

        return rootView;
    }


    private void initData() {
        mActivity = this.getActivity();
        mContext = this.getContext();
    }

    /**
     * Loads the list from the database synchronously. mList is created here, so updateHistory does
     * nothing before the view exists.
     */
    private void initBaseInfoLayout() {
        mainLv = (ListView) rootView.findViewById(R.id.history_lv);
        clear_history_rl = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl);
        clear_history_rl_b = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl_b);
        clear_history_rl.setOnClickListener(this);
        clear_history_rl_b.setOnClickListener(this);
        mList = new ArrayList<>();
        List<String> list = this.getHistoriesFromDb();
        mList.addAll(list);
        gatherHouseSearchHistoryAdapter = new GatherHouseSearchHistoryAdapter(mContext, mList);
        mainLv.setAdapter(gatherHouseSearchHistoryAdapter);
        mainLv.setOnItemClickListener(onItemClickListener);
        mainLv.setOnScrollListener(onScrollListener);

    }

    public int getLishiType() {
        return lishiType;
    }

    public void setLishiType(int lishiType) {
        this.lishiType = lishiType;
    }

    /**
     * Refills the same list object the adapter holds instead of replacing it, so
     * notifyDataSetChanged picks up the new entries.
     */
    public void updateHistory() {
        if(mList != null && gatherHouseSearchHistoryAdapter != null) {
            mList.clear();
            List<String> list = this.getHistoriesFromDb();
            mList.addAll(list);
            gatherHouseSearchHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Both clear buttons act the same way: the host is told when it is an
            // AbsSearchActivity, the stored history is deleted, and then the shown list is
            // emptied.
            case R.id.clear_history_rl:
            case R.id.clear_history_rl_b:
                if(mActivity instanceof AbsSearchActivity) {
                    ((AbsSearchActivity) mActivity).clearHistoryLog();
                }
                deleteAll();
                mList.clear();
                gatherHouseSearchHistoryAdapter.notifyDataSetChanged();
                break;
        }

    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (historyClickListener != null) {
                // The position indexes mList directly with no header offset, so the tapped entry's
                // text is what gets passed on.
                historyClickListener.onHistoryClick(mList.get(position));
            }

        }
    };

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // No visible rows, so both clear buttons are hidden.
            if(visibleItemCount <= 0) {
                clear_history_rl_b.setVisibility(View.GONE);
                clear_history_rl.setVisibility(View.GONE);
            } else if(visibleItemCount >= totalItemCount) {

                // All rows fit on screen, for example 4 visible of 4, so only clear_history_rl is
                // shown.
                clear_history_rl_b.setVisibility(View.GONE);
                clear_history_rl.setVisibility(View.VISIBLE);
            } else {
                // Rows overflow, for example 8 visible of 12. Only the list's bottom margin is
                // replaced, the other three are kept, and clear_history_rl_b is shown instead;
                // this runs on every scroll callback in that state.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLv.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, HouseConstantUtil.dpToPx(mActivity,(int) getResources().getDimension(R.dimen.choose_region_dimen_1)));
                mainLv.setLayoutParams(params);
                clear_history_rl.setVisibility(View.GONE);
                clear_history_rl_b.setVisibility(View.VISIBLE);
            }
        }

    };


    /**
     * A type at or below zero deletes the whole named table; otherwise only entries of that type
     * are deleted. getHistoriesFromDb and insertHistoryToDb follow the same rule.
     */
    public void deleteAll() {
        ClickTracker ct = ClickTracker.getInstance(mContext);
        if(lishiType <= 0) {
            ct.deleteTable(getmHistoryTableName());
        } else {
            ct.deleteByType(getLishiType());
        }

    }


    public List<String> getHistoriesFromDb() {
        if(lishiType <= 0) {
            return ClickTracker.queryTable(mContext, getmHistoryTableName());
        } else {
            return ClickTracker.queryByType(mContext, getLishiType());
        }
    }

    /**
     * Uses getContext(), which is null while the fragment is not attached, rather than the
     * mContext captured in onCreate.
     */
    public void insertHistoryToDb(String data) {
        if(lishiType <= 0) {
            ClickTracker.insertTable(getContext(), data, getmHistoryTableName());
        } else {
            ClickTracker.insertByType(getContext(), data, getLishiType());
        }

    }

    public void setHistoryClickListener(HistoryClickListener historyClickListener) {
        this.historyClickListener = historyClickListener;
    }

    public String getmHistoryTableName() {
        return mHistoryTableName;
    }

    /**
     * Replaces the table used when lishiType is zero or below; it must be set before onCreateView
     * for the first load to read from it.
     */
    public void setmHistoryTableName(String mHistoryTableName) {
        this.mHistoryTableName = mHistoryTableName;
    }
}

/*
 * Shows the stored search history in a list with clear buttons. Optional tabs switch the host
 * AbsSearchActivity between community-name search and owner-phone search. Arguments read in
 * onCreate choose the history source: a positive search_history_type moves reads, writes and
 * deletes from the table named by historyKey to the common history filtered by that type. mList is
 * the same list the adapter holds, so refreshList and the clear action change it in place and then
 * notify the adapter. Row clicks go to the HistoryClickListener, and scrolling decides which of
 * the two clear buttons is shown.
 */
package com.rentafen.android.framework.module.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.database.helper.CommonDatabaseHelper;
import com.rentafen.android.framework.module.search.activity.AbsSearchActivity;
import com.rentafen.android.framework.module.search.adapter.GatherHouseSearchHistoryAdapter;
import com.rentafen.android.framework.module.search.interfaces.HistoryClickListener;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class BaseSearchHistoryFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private Activity mActivity;
    private Context mContext;
    private ListView historyListView;
    private GatherHouseSearchHistoryAdapter historyAdapter;
    private RelativeLayout clearHistoryLayout;
    private RelativeLayout clearHistoryLayoutB;
    private List<CommonDatabaseHelper.NameAndIdInfo> mList;
    private HistoryClickListener clickListener;
    /**
     * Table name used when historyType is zero or less; onCreate swaps it for "xq_history_common"
     * when the type is positive.
     */
    private String historyKey = "xqsearchls";
    /**
     * Zero or less selects the table named by historyKey; a positive value selects the common
     * history rows of that type.
     */
    private int historyType = 0;
    private TabLayout tabLayout;
    /**
     * When false, no tabs are added and the house type row keeps the visibility set in its layout.
     */
    private boolean showTab = true;
    private RelativeLayout historyLayout;
    private LinearLayout houseTypeLayout;
    /**
     * Read only in initTabs, so setShowHouseType must run before onCreateView to have any effect.
     */
    private boolean showHouseType = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("search_history_type")) {
                historyType = bundle.getInt("search_history_type");
                // For example, type 2 sets the key to "xq_history_common", while type 0 keeps
                // "xqsearchls".
                if (historyType > 0) {
                    historyKey = "xq_history_common";
                }
            }

            if (bundle.containsKey("show_tab")) {
                // If arguments exist without show_tab, tabs stay on; with no arguments at all, the
                // field default of true applies.
                showTab = bundle.getBoolean("show_tab");
            } else {
                showTab = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gather_house_community_search_history, container, false);
        initViews();
        initTabs();
        return rootView;
    }

    private void initTabs() {
        houseTypeLayout = (LinearLayout) rootView.findViewById(R.id.house_type_lay);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tblay);
        if (!showTab) {
            // Both views are looked up before this return, so the fields are set even when tabs
            // are off.
            return;
        }
        // The add order makes index 0 community name and index 1 owner phone, matching the cases
        // in onTabSelected.
        tabLayout.addTab(tabLayout.newTab().setText("小区名称"));
        tabLayout.addTab(tabLayout.newTab().setText("业主电话"));
        if (showHouseType) {
            houseTypeLayout.setVisibility(View.VISIBLE);
        } else {
            houseTypeLayout.setVisibility(View.GONE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 0 shows the history and turns mobile search off; position 1 hides the
                // history and turns it on. Unselect and reselect do nothing.
                switch (position) {
                    case 0:
                        historyLayout.setVisibility(View.VISIBLE);
                        if (mActivity instanceof AbsSearchActivity) {
                            ((AbsSearchActivity) mActivity).setMobileSearch(false);
                        }
                        break;
                    case 1:
                        historyLayout.setVisibility(View.GONE);
                        if (mActivity instanceof AbsSearchActivity) {
                            ((AbsSearchActivity) mActivity).setMobileSearch(true);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void initData() {
        mActivity = getActivity();
        mContext = getContext();
    }

    private void initViews() {
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.history_lay);
        historyListView = (ListView) rootView.findViewById(R.id.history_lv);
        clearHistoryLayout = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl);
        clearHistoryLayoutB = (RelativeLayout) rootView.findViewById(R.id.clear_history_rl_b);

        clearHistoryLayout.setOnClickListener(this);
        clearHistoryLayoutB.setOnClickListener(this);

        // The adapter holds this same list, so it must be changed in place rather than replaced.
        mList = new ArrayList<>();
        mList.addAll(getHistoryList());

        historyAdapter = new GatherHouseSearchHistoryAdapter(mContext, mList);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(itemClickListener);
        historyListView.setOnScrollListener(scrollListener);
    }

    public int getHistoryType() {
        return historyType;
    }

    public void refreshList() {
        // Does nothing until initViews has created the list and the adapter.
        if (mList != null && historyAdapter != null) {
            mList.clear();
            mList.addAll(getHistoryList());
            historyAdapter.notifyDataSetChanged();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            WmdaAgent.onItemClick(parent, view, position, id);
            if (clickListener != null) {
                // position indexes mList directly, since this list has no header row.
                clickListener.onHistoryItemClick(mList.get(position));
            }
        }
    };

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // When no rows are visible, both clear buttons are hidden.
            if (visibleItemCount <= 0) {
                clearHistoryLayoutB.setVisibility(View.GONE);
                clearHistoryLayout.setVisibility(View.GONE);
            } else {
                // When all rows fit, the clear button below the list is shown. While rows are off
                // screen, a bottom margin is added and the separate clear_history_rl_b is used.
                if (visibleItemCount >= totalItemCount) {
                    clearHistoryLayoutB.setVisibility(View.GONE);
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) historyListView
                            .getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin,
                            HouseConstantUtil.dpToPxInActivity(mActivity, (int) getResources().getDimension(R.dimen.choose_region_dimen_1)));
                    // setLayoutParams is called so that the changed bottom margin is applied to
                    // the list.
                    historyListView.setLayoutParams(layoutParams);
                    clearHistoryLayout.setVisibility(View.GONE);
                    clearHistoryLayoutB.setVisibility(View.VISIBLE);

                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // A tap on either clear button first calls the activity's loadData, then deletes the
        // stored rows, then empties mList and refreshes the adapter so the screen matches storage.
        if (id != R.id.noDataButton && (id == R.id.clear_history_rl || id == R.id.clear_history_rl_b)) {
            if (mActivity instanceof AbsSearchActivity) {
                ((AbsSearchActivity) mActivity).loadData();
            }
            deleteAll();
            mList.clear();
            historyAdapter.notifyDataSetChanged();
        }

    }

    public void deleteAll() {
        CommonDatabaseHelper commonDatabaseHelper = CommonDatabaseHelper
                .getInstance(mContext);
        // Non-positive types clear the whole table; positive types delete only the common rows of
        // that type.
        if (historyType <= 0) {
            commonDatabaseHelper.clearTable(getHistoryKey());
        } else {
            commonDatabaseHelper.deleteCommonHistoryByType(getHistoryType());
        }
    }

    public List<CommonDatabaseHelper.NameAndIdInfo> getHistoryList() {
        if (historyType <= 0) {
            return CommonDatabaseHelper.getHistoryFromTable(mContext, getHistoryKey());
        } else {
            return CommonDatabaseHelper.getCommonHistory(mContext, getHistoryType());
        }
    }

    /**
     * Only writes to storage; the shown list changes after refreshList.
     */
    public void saveHistory(String name, String id) {
        if (historyType <= 0) {
            // Writes go to the table named by getHistoryKey, which reads and clears use too.
            CommonDatabaseHelper.addHistoryToTable(getContext(),
                    name, id, getHistoryKey());
        } else {
            CommonDatabaseHelper.addCommonHistory(getContext(), name, id, getHistoryType());
        }
    }

    public void setClickListener(HistoryClickListener listener) {
        this.clickListener = listener;
    }

    public String getHistoryKey() {
        return historyKey;
    }

    public void setHistoryKey(String historyKey) {
        // Called before onCreate with a positive type, this has no lasting effect, because
        // onCreate then overwrites the key.
        this.historyKey = historyKey;
    }

    public void setShowHouseType(boolean showHouseType) {
        this.showHouseType = showHouseType;
    }
}

/*
 * Base for pull-to-refresh company client lists: subclasses supply the adapter, the detail screen
 * for a tapped row and a page-view event, while this class builds the list view, its empty-state
 * view and item clicks. Filters passed to applyFilter accumulate in filterParams, and buildParams
 * lays them over the organisation parameters whenever a subclass requests a page. applyFilter
 * always reloads from the first page, and the filtered flag it sets is read and cleared by
 * subclasses once a response arrives.
 */
package com.rentafen.workbench.module.renthouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.NetworkRefreshableListViewFragment;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;
import com.rentafen.workbench.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsCompanyClientFragment extends NetworkRefreshableListViewFragment {
    private Activity activity;
    /**
     * Assigned only in setupListView, so getClientAdapter returns null if it is called before the
     * list is set up.
     */
    private AbsBaseHolderAdapter clientAdapter;
    /**
     * Set true by applyFilter for non-sort changes; subclasses read it to decide on a result-count
     * message and then reset it.
     */
    private boolean filtered = false;
    /**
     * Entries are merged and never removed here, so a key once set goes into every later request
     * until a new value for the same key replaces it.
     */
    private Map<String, Object> filterParams = new HashMap();

    public abstract AbsBaseHolderAdapter createAdapter();

    public abstract void openDetail(int i);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ((ImageView) noDataView.findViewById(R.id.noDataImageView)).setImageDrawable(getResources().getDrawable(R.drawable.icon_none_mykh));
        ((TextView) noDataView.findViewById(R.id.noDataTitle)).setText(R.string.no_company_secondclient_data);
        TextView buttonTips = (TextView) noDataView.findViewById(R.id.noDataButton);
        buttonTips.setText(getString(R.string.refresh));
        // The empty-state button reloads from page one rather than retrying the current page.
        buttonTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmdaAgent.onViewClick(view);
                AbsCompanyClientFragment.this.loadFirstPage();
            }
        });
        getStateView().setNoDataView(noDataView);
        // createAdapter is called only here, so the subclass adapter exists only after
        // setupListView has run.
        this.clientAdapter = createAdapter();
        setAdapter(this.clientAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                WmdaAgent.onItemClick(adapterView, view, position, id);
                // offset for the list header
                int position2 = position - 1;
                // Position 0 is the header and becomes -1, so it opens nothing; a tap at position
                // 3 opens adapter item 2.
                if (position2 >= 0) {
                    AbsCompanyClientFragment.this.openDetail(position2);
                }
            }
        });
    }

    public AbsBaseHolderAdapter getClientAdapter() {
        return this.clientAdapter;
    }

    public boolean isFiltered() {
        return this.filtered;
    }

    public void setFiltered(boolean filtered2) {
        this.filtered = filtered2;
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // Each refresh start logs the subclass page view, so every pull and reload is counted, not
        // just the first display.
        trackView();
    }

    public abstract void trackView();

    /**
     * Null params still trigger a reload without touching the stored filters. A map containing
     * "sort" leaves the flag unchanged even if it carries other keys too, so a sort change alone
     * does not count as filtering.
     */
    public void applyFilter(Map<String, Object> params) {
        if (params != null) {
            this.filterParams.putAll(params);
        }
        if (params != null && !params.containsKey("sort")) {
            this.filtered = true;
        }
        loadFirstPage();
    }

    public Map<String, Object> buildParams() {
        // Stored filters are put after the organisation defaults, so a filter key with the same
        // name replaces the default value.
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        params.putAll(this.filterParams);
        return params;
    }
}

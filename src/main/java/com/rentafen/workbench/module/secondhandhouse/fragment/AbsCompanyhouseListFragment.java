/*
 * Base for a paged list of company second-hand houses or, when function type is 2, of
 * housing-estate results. onCreate reads the keywords, current house id and function type from the
 * arguments. setupListView installs two-way paging, a no-data view that matches the function type,
 * and the subclass adapter. applyFilters merges filter maps into extraParams, keeping the nearby
 * search and the block-id search apart, and then reloads. buildRequestParams lays those filters
 * over the org parameters.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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

public abstract class AbsCompanyhouseListFragment extends
        NetworkRefreshableListViewFragment {

    private AbsBaseHolderAdapter adapter;
    private Activity activity;
    private Map<String, Object> extraParams = new HashMap<>();
    private String currentHouseId;
    private String keywords;
    /**
     * Only the value 2 changes behavior here: it selects the estate no-data text and adds the
     * search fields to every request.
     */
    private int functionType = 1;

    private boolean sortPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys fall back to empty strings and to function type 1.
            keywords = args.getString("keywords", "");
            currentHouseId = args.getString("current_house_id", "");
            functionType = args
                    .getInt("function_type",
                            1);
        }
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView findListView() {
        return (PullToRefreshListView) LayoutInflater.from(
                getContext()).inflate(com.rentafen.workbench.R.layout.fragment_match_second_house_inner_list,
                        null);
    }

    @Override
    public void setupListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);

        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.bat_release_no_data_view, null);
        final TextView title = (TextView) v.findViewById(R.id.noDataTitle);
        if (functionType == 2) {
            title.setText(R.string.no_housing_estate_data);
        } else {
            title.setText(R.string.no_company_secondhouse_data);
        }
        TextView button = (TextView) v.findViewById(R.id.noDataButton);
        button.setText(getString(R.string.refresh));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                loadFirstPage();
            }
        });

        getStateView().setNoDataView(v);

        adapter = createAdapter();
        setAdapter(adapter);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                WmdaAgent.onItemClick(parent, view, position, id);
                // Same shift as the no-data refresh list uses: position 0 is ignored, and position
                // 1 maps to item 0.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                onListItemClick(position);
            }
        });
    }

    public AbsBaseHolderAdapter getAdapter6() {
        return adapter;
    }

    public abstract void onListItemClick(int postion);

    /**
     * sortPending is raised by applyFilters and never lowered in this class, so callers read it
     * here and clear it with setSortPending.
     */
    public boolean isSortPending() {
        return sortPending;
    }

    public void setSortPending(boolean sortPending) {
        this.sortPending = sortPending;
    }

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        reportPageShow();
    }

    public abstract void reportPageShow();

    public abstract AbsBaseHolderAdapter createAdapter();

    public void applyFilters(Map<String, Object> params) {
        // A non-null filter map without a sort key marks a sort as pending.
        if (params != null && !params.containsKey("sort")) {
            sortPending = true;
        }

        // Block ids and a nearby search exclude each other. Applying block_ids after {near,
        // longitude, latitude} drops all three; applying near after block_ids drops block_ids, in
        // both cases before the merge.
        if (params != null && params.containsKey("block_ids") && extraParams.containsKey("near")) {
            extraParams.remove("near");
            extraParams.remove("longitude");
            extraParams.remove("latitude");
        }

        if (params != null && params.containsKey("near") && extraParams.containsKey("block_ids")) {
            extraParams.remove("block_ids");
        }

        // Null params skip every step above and the merge, but still reload the first page.
        if (params != null) {
            extraParams.putAll(params);
        }

        loadFirstPage();

    }

    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();
        // Function type 2 adds the search context. extraParams is merged last, so a filter with
        // the same key, such as keywords, overrides these values.
        if (functionType == 2) {
            params.put("keywords", keywords);
            params.put("current_house_id", currentHouseId);
            params.put("function_type", functionType);

        }
        params.putAll(extraParams);

        return params;
    }

}

/*
 * Base for a date-scoped list fragment. It reads the target day from the arguments, inflates a
 * list that cannot be pulled, and installs a no-data view with a refresh button. Subclasses supply
 * the adapter, item clicks and page-show reporting. Each applyFilters call adds its map to
 * extraParams and reloads from the first page. buildRequestParams then lays extraParams over the
 * account parameters and the day, so a filter key stays once it has been set.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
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

public abstract class AbsCheckInListFragment extends
        NetworkRefreshableListViewFragment {

    public static interface NumberTipListener {
        void showTip(SpannableString str);
    }

    // 打卡日期
    private long targetDate;
    private AbsBaseHolderAdapter adapter;
    private Activity activity;
    private Map<String, Object> extraParams = new HashMap<>();

    private NumberTipListener tipListener;

    /**
     * Set through setNoDataTip. It only takes effect if it is set before setupListView builds the
     * no-data view; a null or empty value falls back to the default string.
     */
    private String noDataTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView findListView() {
        Bundle args = getArguments();
        // Defaults to the current time in milliseconds, and the argument replaces it when present.
        // Because this is set in findListView, targetDate stays 0 until the list view has been
        // created.
        targetDate = System.currentTimeMillis();
        if (args != null && args.containsKey("which_day_you_want")) {
            targetDate = args.getLong("which_day_you_want");
        }
        return (PullToRefreshListView) LayoutInflater.from(
                getContext()).inflate(com.rentafen.workbench.R.layout.fragment_match_second_house_inner_list,
                        null);
    }
    
    @Override
    public void setupListView() {
        // Pull gestures are off, so in this class reloads start only from the no-data button and
        // from applyFilters.
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_NONE);

        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.bat_release_no_data_view, null);
        final TextView title = (TextView) v.findViewById(R.id.noDataTitle);
        if (TextUtils.isEmpty(noDataTip)) {
            title.setText(R.string.no_company_checkin_for_today);
        } else {
            title.setText(noDataTip);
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
                // Positions are shifted down by one: a tap at position 0 is ignored, and a tap at
                // position 3 reaches onListItemClick as 2.
                position = position - 1;
                if (position < 0) {
                    return;
                }
                onListItemClick(position);
            }
        });
    }

    public AbsBaseHolderAdapter getAdapter5() {
        return adapter;
    }

    public abstract void onListItemClick(int postion);

    @Override
    public void onRefreshStarted() {
        super.onRefreshStarted();
        // Every refresh start reports a page view, after the base class has begun the refresh.
        reportPageShow();
    }

    public abstract void reportPageShow();

    public abstract AbsBaseHolderAdapter createAdapter();

    public void applyFilters(Map<String, Object> params) {

        if (params != null) {
            // This merges rather than replaces: applying {a:1} and then {b:2} keeps both keys.
            // Null params add nothing but still trigger the reload.
            extraParams.putAll(params);
        }

        loadFirstPage();
    }

    public Map<String, Object> buildRequestParams() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // extraParams is merged after the date, so a filter that carries its own datetime key
        // overrides targetDate.
        params.put("datetime", targetDate);
        params.putAll(extraParams);

        return params;
    }

    public NumberTipListener getTipListener() {
        return tipListener;
    }

    public void setTipListener(NumberTipListener tipListener) {
        this.tipListener = tipListener;
    }

    public void setNoDataTip(String noDataTip) {
        this.noDataTip = noDataTip;
    }
}

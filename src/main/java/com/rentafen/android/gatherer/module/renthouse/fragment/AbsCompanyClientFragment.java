/*
 * Base fragment for a paged, pull-to-refresh list of company client records, where subclasses
 * supply the adapter, the page request, item clicks and tracking. initListView builds a no-data
 * view whose button reloads the first page, installs the subclass adapter and forwards item clicks
 * with the position shifted by one. Filter conditions from outside arrive through refreshList and
 * build up in one map. getReqMap lays that map over the common request parameters. The
 * showFilterToast flag lets a subclass show a filter-result message once.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.widget.listview.AbsBaseHolderAdapter;
import com.rentafen.android.framework.refresh.fragment.BaseNetworkRefreshableFragment;
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 公司客源列表基类
 */
public abstract class AbsCompanyClientFragment extends BaseRefreshListFragment {
    private Activity activity;
    private AbsBaseHolderAdapter adapter;
    private boolean showFilterToast = false;
    /**
     * Filter conditions gathered across refreshList calls; putAll only adds or overwrites, so a
     * key stays in every later request until a new value replaces it.
     */
    private Map<String, Object> reqCondition = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        ImageView imageView = (ImageView) noDataView.findViewById(R.id.noDataImageView);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_none_mykh));

        TextView textView = (TextView) noDataView.findViewById(R.id.noDataTitle);
        textView.setText(R.string.no_company_secondclient_data);

        TextView textView2 = (TextView) noDataView.findViewById(R.id.noDataButton);
        textView2.setText(getString(R.string.refresh));
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noDataView);

        adapter = initListAdapter();
        setListAdapter(adapter);

        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List position 0 is not a data row, so positions are shifted down by one and a
                // click at position 0 (realPosition -1) is ignored.
                int realPosition = position - 1;
                if (realPosition >= 0) {
                    onItemClicked(realPosition);
                }
            }
        });
    }

    public AbsBaseHolderAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(AbsBaseHolderAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isShowFilterToast() {
        return showFilterToast;
    }

    public void setShowFilterToast(boolean showFilterToast) {
        this.showFilterToast = showFilterToast;
    }

    @Override
    public void pullDownAction() {
        super.pullDownAction();
        // The refresh is tracked after the base class has started the pull-down reload.
        logRefresh();
    }

    /**
     * 用于外部修改请求参数后，刷新列表
     */
    public void refreshList(Map<String,Object> conditionMap) {
        if (conditionMap != null) {
            reqCondition.putAll(conditionMap);
        }
        // A condition map without a "sort" key counts as a filter change and arms the toast; for
        // example {"sort": 1} does not arm it, but {"area": "x"} does.
        if (conditionMap != null && !conditionMap.containsKey("sort")) {
            showFilterToast = true;
        }
        loadHomePage();
    }

    public Map<String, Object> getReqMap() {
        // Conditions are added after the common parameters, so a condition overrides a common
        // parameter with the same key; callers also add "page" to the returned map.
        Map reqMap = HouseConstantUtil.getCommonParams();
        reqMap.putAll(reqCondition);
        return reqMap;
    }

    /**
     * Called once from initListView; the result is kept as this fragment's adapter.
     */
    public abstract AbsBaseHolderAdapter initListAdapter();

    /**
     * Receives the header-adjusted index, so it can be passed straight to getAdapter().getItem.
     */
    public abstract void onItemClicked(int realPosition);

    abstract public void logRefresh();

    public abstract void logLoadMore(int page);
}

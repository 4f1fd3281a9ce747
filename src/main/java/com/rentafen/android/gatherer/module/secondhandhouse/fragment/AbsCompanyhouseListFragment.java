/*
 * Base fragment for a paginated company house list that subclasses complete with an adapter, an
 * item-click handler, a request and logging hooks. Arguments read in onCreate choose between the
 * normal filtered entry and the housing-estate entry (function_type 2). That choice changes the
 * empty-state title and adds estate keys to each request map. refreshList merges filter choices
 * into a persistent condition map, keeps district and subway selections mutually exclusive, sets
 * the filter-toast flag and reloads through loadHomePage. getReqMap then combines user parameters,
 * estate keys and those conditions.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
 * 外勤地产通「房源」模块代码抽取
 * 列表展示的抽象基类，组合修改的时候主要列表成员Adapter类型不一样
 * 列表展示部分基本上是一致的，这边抽取出来
 * Adapter和Request由子类实现
 */
public abstract class AbsCompanyhouseListFragment extends BaseRefreshListFragment {

    private Activity activity;
    /**
     * 1 is the default filtered entry; only the value 2 is treated specially, both in initListView
     * and in getReqMap.
     */
    private int functionType = 1;	// 默认是有筛选框，Activity初始化的时候可以传入入口是小区入口
    /**
     * Both estate fields default to empty strings when their keys are absent, and they are sent
     * only when functionType is 2.
     */
    private String housingEstateKeywrods;
    private String housingEstateId;

    // 组件适配器
    private AbsBaseHolderAdapter adapter;
    /**
     * refreshList only ever sets this to true; clearing it is left to callers of
     * setShowFilterToast.
     */
    private boolean showFilterToast = false;	// 筛选后是否显示toast提醒
    /**
     * Persists across refreshList calls and is merged last in getReqMap, so its entries override
     * user parameters and estate keys that have the same name.
     */
    private Map<String, Object> reqCondition = new HashMap<String, Object>();	// 通用指定请求参数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their initial values: functionType stays 1, and the
        // keywords and id stay null.
        if(bundle != null){
            housingEstateKeywrods = bundle.getString("keywords", "");
            housingEstateId = bundle.getString("current_house_id", "");
            functionType = bundle.getInt("function_type", 1);
        }
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView createListView() {
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_BOTH_AUTO_END);    // 滚动到底自动加载下一页
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        // 修改noDataView的noDataTitle的文案
        TextView titleView = (TextView) noDataView.findViewById(R.id.noDataTitle);
        // 由于两种不一样的情况公用一个界面，只能靠functionType来区别
        if(functionType == 2){
            titleView.setText(R.string.no_housing_estate_data);
        }else{
            titleView.setText(R.string.no_company_secondhouse_data);
        }
        TextView tvBtn = (TextView) noDataView.findViewById(R.id.noDataButton);
        tvBtn.setText(getString(R.string.refresh));
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHomePage();
            }
        });
        getStateView().setNoDataView(noDataView);

        // 具体实例化子类的具体Adapter
        adapter = initListAdapter();
        setListAdapter(adapter);
		/*
		 * 设置item的事件
		 */
        setListItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //position包含列表头部，需要减一
                position = position - 1;
                // Example: the first data row arrives as position 1 and becomes index 0, while the
                // header at position 0 drops to -1 and is skipped.
                if (position >= 0) {
                    onItemClicked(position);
                }
            }
        });
    }

    /**
     * Called from initListView; the result is both stored and passed to setListAdapter.
     */
    public abstract AbsBaseHolderAdapter initListAdapter();

    public abstract void onItemClicked(int position);

    public AbsBaseHolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Changes only the stored reference, not the adapter the list is currently showing.
     */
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
        // 下拉刷新的打点事件
        logRefresh();
    }

    public abstract void logRefresh();   // 打日志用，不同的地方需要有不同的日志实现

    public abstract void logLoadMore(int pageNum);   // 加载更多的日志，这边也不同的地方实现不一样

    // 具体外勤经纪人的过滤筛选表单的请求
    public void refreshList(Map<String, Object> map) {
        // A map without a sort key counts as a filter change. Example: a map holding block_ids
        // sets the flag, while a map holding only sort leaves it unchanged.
        if(map != null && !map.containsKey("sort")){
            // 说明当前有点击筛选项
            setShowFilterToast(true);
        }
        // 由于区域和地铁是可以通用用户选择其中的一个的，所以同时为一个的时候需要把另外的删除
        if(map != null && map.containsKey("block_ids") && reqCondition.containsKey("near")){
            // 选择的是区域，原先选择的是地铁
            reqCondition.remove("near");
        }
        // Example: the conditions hold block_ids and the new map carries near, so block_ids is
        // dropped before merging and only the subway filter is sent. The block above is the mirror
        // case for a new district choice.
        if(map != null && map.containsKey("near") && reqCondition.containsKey("block_ids")){
            // 地铁发生了改变
            reqCondition.remove("block_ids");
        }
        // Merging happens after the removals, so the newly chosen key is never the one deleted. A
        // null map still reloads with the existing conditions.
        if (map != null) {
            reqCondition.putAll(map);
        }
        loadHomePage();
    }

    // 获取基类的基础请求参数
    public Map<String, Object> getReqMap() {
        Map<String, Object> map = HouseConstantUtil.buildUserParams();
        // Estate keys are added only for the estate entry; the default entry relies on the filter
        // conditions alone.
        if(functionType == 2){
            // 从小区通路
            map.put("keywords", housingEstateKeywrods);
            map.put("current_house_id", housingEstateId);
            map.put("function_type", functionType);
        }
        // putAll runs last, so a condition named keywords or function_type overrides the estate
        // value.
        map.putAll(reqCondition);
        return map;
    }
}

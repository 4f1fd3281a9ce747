/*
 * Base fragment for a single-page check-in list that subclasses complete by supplying an adapter,
 * an item-click handler and logging hooks. The requested day is taken from the arguments when the
 * list view is created. getReqMap merges base parameters, that day and any filter conditions
 * gathered by refreshList into one request map. The empty-state view gets a custom or default
 * title and a refresh button that calls loadHomePage, the same call refreshList ends on. Pull-down
 * refresh is logged through logRefresh after the base class has handled it.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment;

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
import com.rentafen.android.framework.refresh.fragment.BaseRefreshListFragment;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.thirdpart.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 「外勤经纪人待签到房源」的Fragement的基类
 * 定义了子类型需要实现的抽象函数
 */
public abstract class AbsCheckInListFragment extends BaseRefreshListFragment {

    private Activity activity;
    // 组件适配器
    private AbsBaseHolderAdapter adapter;
    /**
     * Conditions accumulate across refreshList calls: keys are added or overwritten but never
     * removed. They are merged last in getReqMap, so they override base parameters and datetime.
     */
    private Map<String, Object> reqCondition = new HashMap<String, Object>();	// 通用指定请求参数
    /**
     * Read only when initListView builds the empty view, so it must be set before then to change
     * the title. A null or empty value falls back to the default string.
     */
    private String noDatatip;   // 定义特殊的无数据的tips

    private NumberTipListener tipListener;

    /**
     * Milliseconds from System.currentTimeMillis or from the argument. It is assigned only in
     * createListView, so getReqMap called before that sends 0.
     */
    private long requestTime;   // 请求的签到日期，默认为当前时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public PullToRefreshListView createListView() {
        Bundle bundle = getArguments();
        // 如果有时间参数，取出时间参数
        requestTime = System.currentTimeMillis();
        // The argument is read only when the key is present, so a missing key keeps the current
        // time rather than Bundle's default of 0.
        if(bundle != null && bundle.containsKey("which_day_you_want")){
            requestTime = bundle.getLong("which_day_you_want");
        }
        return (PullToRefreshListView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_match_second_house_inner_list, null);
    }

    @Override
    public void initListView() {
        setPullMode(BaseNetworkRefreshableFragment.PullMode.PULL_NONE);    // 不分页，不需要上下拉
        // 添加空页面的情况处理
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.bat_release_no_data_view, null);
        // 修改noDataView的noDataTitle的文案
        TextView titleView = (TextView) noDataView.findViewById(R.id.noDataTitle);
        if(TextUtils.isEmpty(noDatatip)){
            titleView.setText(R.string.no_company_checkin_for_today);
        }else{
            titleView.setText(noDatatip);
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
                // Example: tapping the first data row arrives as position 1 and is passed on as 0.
                // The header at position 0 becomes -1 and is ignored.
                if (position >= 0) {
                    onItemClicked(position);
                }
            }
        });
    }

    /**
     * Called from initListView. The returned adapter is both stored in adapter and handed to
     * setListAdapter.
     */
    public abstract AbsBaseHolderAdapter initListAdapter();

    /**
     * Receives an index into the adapter data that has already been shifted past the header.
     */
    public abstract void onItemClicked(int position);

    public AbsBaseHolderAdapter getAdapter() {
        return adapter;
    }

    /**
     * Only replaces the stored reference; it does not call setListAdapter, so the list keeps
     * showing the adapter it was given.
     */
    public void setAdapter(AbsBaseHolderAdapter adapter) {
        this.adapter = adapter;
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
        // A null map skips merging but still reloads, so refreshList(null) is a plain reload with
        // the existing conditions.
        if (map != null) {
            reqCondition.putAll(map);
        }
        loadHomePage();
    }

    // 获取基础请求参数
    public Map<String, Object> getReqMap() {
        Map<String, Object> map = HouseConstantUtil.buildBaseParams();
        // The put runs before putAll, so a datetime key passed through refreshList replaces
        // requestTime in the request.
        map.put("datetime", requestTime);
        map.putAll(reqCondition);
        return map;
    }

    public NumberTipListener getTipListener() {
        return tipListener;
    }

    public void setTipListener(NumberTipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * Carries a formatted count text out of the fragment. This class only stores the listener and
     * never calls updateTips itself.
     */
    public interface NumberTipListener {
        void updateTips(SpannableString spannableString);

    }

    public String getNoDatatip() {
        return noDatatip;
    }

    public void setNoDatatip(String noDatatip) {
        this.noDatatip = noDatatip;
    }
}

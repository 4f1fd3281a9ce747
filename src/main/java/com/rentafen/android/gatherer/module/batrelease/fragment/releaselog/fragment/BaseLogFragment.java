/*
 * Hosts the release-log screen. onCreateView reads the house type, adds a FilterFragment title bar
 * and a log list as child fragments, then loads filter options from the saved preference or from
 * the server. Tapping a title calls onTitleClick, which puts one of four cached menus (site,
 * state, operation, month) into the shared pop-up. A choice returns through changeSite,
 * changeState, changeOp or changeLogTime, which close the pop-up, relabel the tapped title and
 * pass the new filter to the list fragment. filterBarData is shared by the preference path, the
 * server callback and menu creation.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.result.FilterBarResult;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterSelectedListener;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.listenr.OnFilterTitleClick;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view.BasePopWindow;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view.DateForLogMenu;
import com.rentafen.android.gatherer.module.batrelease.fragment.releaselog.view.NormalFilterForLogMenu;
import com.rentafen.android.gatherer.utils.DateUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLogFragment extends BaseFragment implements OnFilterSelectedListener, OnFilterTitleClick {

    /**
     * Positions of the four titles, in the order initFilterTitleList adds them; FilterFragment
     * passes each title's index back to onTitleClick.
     */
    public static final int SITE = 0;
    public static final int STATE = 1;
    public static final int OPERATE = 2;
    public static final int MONTH = 3;

    /**
     * Filter options from the preference or the server; a menu built while this is null gets no
     * data until the server callback fills it.
     */
    private FilterBarData filterBarData;
    private FilterFragment filterFragment;//筛选fragment

    /**
     * Both fields are set on each title tap, so the change callbacks know which pop-up to close
     * and which title to relabel.
     */
    private BasePopWindow currentPopWindow;//当前的弹出菜单
    private TextView currentTitleTextView;//当前点击的titleView

    private int houseType;

    private NormalFilterForLogMenu siteMenu;//筛网站弹出菜单
    private NormalFilterForLogMenu stateMenu;//筛状态弹出菜单
    private NormalFilterForLogMenu operateMenu;//筛操作方式弹出菜单
    private DateForLogMenu dateMenu;//筛时间弹出菜单

    private BaseLogListFragment listFragment;//列表数据fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bat_release_log, container, false);
        // A Bundle of arguments is required here, because containsKey is called on it directly.
        Bundle bundle = getArguments();
        // batReleaseHouseType picks the list: 2 gives the rent list, and 1 or any other value
        // gives the second-hand list. If the key is absent, houseType stays 0.
        if (bundle.containsKey("batReleaseHouseType")) {
            houseType = bundle.getInt("batReleaseHouseType");
        }
        // houseType must already be read, because addListFragment calls createLogListFragment,
        // which switches on it.
        addFilterFragment();
        addListFragment();
        getProperties();
        return view;
    }

    private void addListFragment() {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        listFragment = createLogListFragment();
        transaction.replace(R.id.list_fl, listFragment);
        // listFragment is assigned at once, but commit() only schedules the transaction, so the
        // fragment's views may not exist when this method returns.
        transaction.commit();
    }

    public BaseLogListFragment createLogListFragment() {
        BaseLogListFragment listFragment;
        switch (houseType) {
            case 1:
                listFragment = new SecondHouseLogListFragment();
                break;
            case 2:
                listFragment = new RentHouseLogListFragment();
                break;
            default:
                listFragment = new SecondHouseLogListFragment();
                break;
        }
        return listFragment;
    }

    private void getProperties() {
        String filterBarJson = HouseConstantUtil.getFilterBarPreference(getContext());
        // An empty saved string means nothing is cached yet, so the options are requested;
        // otherwise the saved JSON is parsed and no request is made from here.
        if (filterBarJson.isEmpty()) {
            getFilterBarForBatReleaseHouseLog(getContext());
        } else {
            // If parsing yields null, only a toast is shown, and menus are later built without
            // setData.
            filterBarData = new Gson().fromJson(filterBarJson, FilterBarData.class);
            if (filterBarData == null) {
                ToastUtil.showToast(R.string.no_filter_data_from_server);
            }
        }
    }

    /**
     * 从服务器拉取筛选条件数据
     */
    public void getFilterBarForBatReleaseHouseLog(Context context) {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("city_id", HouseConstantUtil.getCityId());
        // Of the groups named in action, only sites, opState and operations feed this screen's
        // menus.
        requestParams.put("action", "district,price,area,layout,site,opState,operation");
        HouseApi.getFilterBar(requestParams, filterRequestCallback);
    }

    /**
     * Shared server callback: on success it stores and caches the data, then fills any menu that
     * was opened before the data arrived; menus built later read filterBarData when first tapped.
     */
    private ResponseCallback<FilterBarResult> filterRequestCallback = new ResponseCallback() {
        @Override
        public void onResponse(BaseResult response) {
            handleFilterBarResult((FilterBarResult) response);
        }

        @Override
        public void onErrorResponse() {
            ToastUtil.showToast(R.string.no_filter_data_from_server);
        }

        public void handleFilterBarResult(FilterBarResult filterBarResult) {
            if (filterBarResult.isSuccess()) {
                filterBarData = filterBarResult.getData();
                // Saving the result lets a later getProperties parse the cached JSON instead of
                // sending a request.
                HouseConstantUtil.saveFilterBarData(getContext(), filterBarData);
                if (filterBarData != null) {
                    if (siteMenu != null) {
                        siteMenu.setData(filterBarData.getSites());
                    }
                    if (stateMenu != null) {
                        stateMenu.setData(filterBarData.getOpState());
                    }
                    if (operateMenu != null) {
                        operateMenu.setData(filterBarData.getOperations());
                    }
                }
            } else {
                ToastUtil.showToast(R.string.no_filter_data_from_server);
            }
        }
    };

    /**
     * 添加筛选框
     */
    private void addFilterFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        filterFragment = new FilterFragment();
        // Titles must be set before FilterFragment creates its view, which builds one title per
        // list entry.
        filterFragment.setTitles(initFilterTitleList());
        filterFragment.setListener(this);
        transaction.replace(R.id.title, filterFragment);
        transaction.commit();
    }

    private List<String> initFilterTitleList() {
        List<String> list = new ArrayList<>();
        Calendar calendar = DateUtil.getCalendar();
        list.add("网站");
        list.add("状态");
        list.add("操作");
        // Calendar.MONTH is zero-based and the expression is evaluated left to right, so MONTH 0
        // gives 0 + 1 = 1, and then "1月".
        list.add(calendar.get(Calendar.MONTH) + 1 + "月");
        return list;
    }

    /**
     * 获得筛选的各种条件
     *
     * @return Map
     */
    public Map<String, Object> getQueryConditionMap() {
        Map<String, Object> requestParams = new HashMap<>();
        if (listFragment != null) {
            requestParams.put("operation", listFragment.getFop());
            requestParams.put("status", listFragment.getFstatus());
            requestParams.put("site", listFragment.getFsite());
            requestParams.put("start_time", listFragment.getStartTime());
            requestParams.put("end_time", listFragment.getEndTime());
        }
        return requestParams;
    }

    @Override
    public void onTitleClick(TextView textView, int pos, BasePopWindow popWindow) {
        this.currentPopWindow = popWindow;
        this.currentTitleTextView = textView;
        switch (pos) {
            case SITE:
                // Each menu is built once and cached. Filter data that arrives later is passed to
                // an existing menu by filterRequestCallback.
                if (siteMenu == null) {
                    siteMenu = new NormalFilterForLogMenu(getContext(), SITE);
                    siteMenu.setListener(this);
                    if (filterBarData != null) {
                        siteMenu.setData(filterBarData.getSites());
                    }
                }
                popWindow.setContentView(siteMenu);
                break;
            case STATE:
                if (stateMenu == null) {
                    stateMenu = new NormalFilterForLogMenu(getContext(), STATE);
                    stateMenu.setListener(this);
                    if (filterBarData != null) {
                        stateMenu.setData(filterBarData.getOpState());
                    }
                }
                popWindow.setContentView(stateMenu);
                break;
            case OPERATE:
                if (operateMenu == null) {
                    operateMenu = new NormalFilterForLogMenu(getContext(), OPERATE);
                    operateMenu.setListener(this);
                    if (filterBarData != null) {
                        operateMenu.setData(filterBarData.getOperations());
                    }
                }
                popWindow.setContentView(operateMenu);
                break;
            // The date menu takes its listener through setSelectBarListener and needs no
            // filterBarData.
            case MONTH:
                if (dateMenu == null) {
                    dateMenu = new DateForLogMenu(getContext());
                    dateMenu.setSelectBarListener(this);
                }
                popWindow.setContentView(dateMenu);
                break;
            // An unknown position leaves the pop-up with whatever content it had before.
            default:
                break;
        }
    }

    @Override
    public void changeSite(String log, String siteId) {
        // Clearing the active flag after dismiss means FilterFragment's next tap opens a menu
        // instead of only clearing the flag.
        if (currentPopWindow != null) {
            currentPopWindow.dismiss();
            currentPopWindow.setActive(false);
        }
        if (currentTitleTextView != null) {
            // The chosen label replaces the title text, for example a site name in place of "网站".
            currentTitleTextView.setText(log);
        }
        listFragment.updateSite(siteId);
    }

    @Override
    public void changeState(String log, String stateId) {
        if (currentPopWindow != null) {
            currentPopWindow.dismiss();
            currentPopWindow.setActive(false);
        }
        if (currentTitleTextView != null) {
            currentTitleTextView.setText(log);
        }
        listFragment.updateState(stateId);
    }

    @Override
    public void changeOp(String log, String opId) {
        if (currentPopWindow != null) {
            currentPopWindow.dismiss();
            currentPopWindow.setActive(false);
        }
        if (currentTitleTextView != null) {
            currentTitleTextView.setText(log);
        }
        listFragment.updateOperate(opId);
    }

    @Override
    public void changeLogTime(long startTime, long endTime, int year, int month) {
        if (currentPopWindow != null) {
            currentPopWindow.dismiss();
            currentPopWindow.setActive(false);
        }
        if (currentTitleTextView != null) {
            // Uses the same "<month>月" format as initFilterTitleList; for example, month 5 shows
            // "5月".
            currentTitleTextView.setText(month + "月");
        }
        listFragment.updateDate(startTime, endTime);
    }

    @Override
    public void changeKeyWords(String keyWords) {

    }
}

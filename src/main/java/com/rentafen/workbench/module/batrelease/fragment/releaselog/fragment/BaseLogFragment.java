/*
 * Hosts the release-log screen: a child FilterFragment shows four filter tabs, and a child list
 * fragment is chosen by the house-type argument. Filter options come from a cached config string.
 * When that string is empty, they come from a server request whose result is then cached. Clicking
 * a tab fills the shared popup with a menu that is built on first use. Choosing an entry dismisses
 * the popup, relabels the tab and pushes the value into the list fragment. getQueryParams reads
 * the current filters back from the list fragment.
 */
package com.rentafen.workbench.module.batrelease.fragment.releaselog.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.fragment.BaseFragment;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.listener.OnFilterSelectedListener;
import com.rentafen.android.framework.listener.OnFilterTitleClick;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.DateUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.BasePopWindow;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.view.DateForLogMenu;
import com.rentafen.workbench.module.batrelease.fragment.releaselog.view.NormalFilterForLogMenu;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLogFragment extends BaseFragment implements OnFilterSelectedListener, OnFilterTitleClick {
    private NormalFilterForLogMenu siteMenu;

    private NormalFilterForLogMenu statusMenu;
    private NormalFilterForLogMenu operationMenu;
    private DateForLogMenu dateMenu;
    /**
     * Popup handed over by FilterFragment on each title click, kept so the selection callbacks can
     * close it and clear its active flag.
     */
    private BasePopWindow popWindow;
    /**
     * Title that was last clicked. The selection callbacks write the chosen text into it.
     */
    private TextView selectedTextView;
    /**
     * Filter options, null until parsed from the cache or received from the server. Menus built
     * while it is null start without options.
     */
    private FilterBarData filterBarData;
    private FilterFragment filterFragment;
    private BaseLogListFragment listFragment;

    /**
     * Read from the arguments in onCreateView and used by createListFragment to pick the list
     * type.
     */
    private int houseType;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bat_release_log, container, false);
        // Arguments must be set before this fragment is created, since they are read without a
        // null check. A missing key leaves houseType at 0.
        Bundle bundle = getArguments();
        if(bundle.containsKey("batReleaseHouseType")){
            houseType = bundle.getInt("batReleaseHouseType");
        }
        // The title fragment gets its titles and click listener before its view is created,
        // because its onCreateView builds the tabs from those titles.
        setupTitleFragment();
        setupListFragment();
        loadFilterData();
        return view;
    }

    private void setupListFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        listFragment = createListFragment();
        ft.replace(R.id.list_fl, listFragment);

        ft.commit();
    }

    /**
     * Type 1 gives the second-house list and 2 gives the rent list. Any other value, including the
     * default 0, also gives the second-house list.
     */
    public BaseLogListFragment createListFragment(){
        BaseLogListFragment logListFragment;
        switch (houseType){
            case 1:
                logListFragment = new SecondHouseLogListFragment();
                break;
            case 2:
                logListFragment = new RentHouseLogListFragment();
                break;
            default:
                logListFragment = new SecondHouseLogListFragment();
                break;

        }

        return logListFragment;
    }

    private void loadFilterData(){
        // An empty string means no config is cached yet, so the server is asked. Otherwise the
        // cached JSON is parsed and no request is made.
        String string = HouseConstantUtil.getFilterBarConfig();
        if(string.isEmpty()){
            requestFilterData(getContext());
        }else {
            filterBarData = new Gson().fromJson(string, FilterBarData.class);
            // A null parse result is reported with a toast. No server request follows, so the
            // menus get no options from this path.
            if(null == filterBarData){
                PopupUtils.showShortToast(R.string.no_filter_data_from_server);
            }
        }
    }

    public void requestFilterData(Context context) {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", HouseConstantUtil.getCityId());
        // Seven comma-separated filter names are requested. This screen's menus read only sites,
        // opState and operations from the result.
        String action = "district,price,area,layout,site,opState,operation";
        params.put("action", action);

        CommonApi.loadFilterBar(params, filterCallback);
    }

    /**
     * A successful response is stored and cached, so the next load takes the cached path. Menus
     * already built get the new data.
     */
    private RequestCallback<FilterBarResult> filterCallback = new RequestCallback<FilterBarResult>() {

        @Override
        public void onError(ErrorInfo errorInfo) {
            super.onError(errorInfo);
            PopupUtils.showShortToast(R.string.no_filter_data_from_server);
        }

        @Override
        public void onSuccess(FilterBarResult filterBarResult) {
            filterBarData = filterBarResult.getData();
            HouseConstantUtil.saveFilterBarConfig(filterBarData);
            if (filterBarData != null) {
                if (siteMenu != null) {
                    siteMenu.setData(filterBarData.getSites());
                }
                if (statusMenu != null) {
                    statusMenu.setData(filterBarData.getOpState());
                }
                if (operationMenu != null) {
                    operationMenu.setData(filterBarData.getOperations());
                }
            }
        }
    };

    private void setupTitleFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        filterFragment = new FilterFragment();

        filterFragment.setTitles(buildTitles());

        filterFragment.setTitleClickListener(this);

        ft.replace(R.id.title, filterFragment);

        ft.commit();
    }

    /**
     * The order matches the positions handled in onTitleClick: 0 site menu, 1 status menu, 2
     * operation menu, 3 date menu.
     */
    private List<String> buildTitles() {
        List<String> titles = new ArrayList<String>();
        Calendar calendar = DateUtil.getClampedNow();
        titles.add("网站");
        titles.add("状态");
        titles.add("操作");
        // Calendar.MONTH is zero-based, and the int sum is formed before the string join, so March
        // gives 2 + 1 = 3 and the title is 3 followed by the suffix.
        titles.add(calendar.get(Calendar.MONTH) + 1 + "月");

        return titles;
    }

    /**
     * Returns an empty map until the list fragment exists. After that it holds the five current
     * filter and range values, under the same keys the rent list sends in its request.
     */
    public Map<String, Object> getQueryParams() {
        Map<String, Object> params = new HashMap<>();
        if (listFragment != null) {
            params.put("operation", listFragment.getOperationValue());
            params.put("status", listFragment.getStatusValue());
            params.put("site", listFragment.getSiteValue());
            params.put("start_time", listFragment.getStartTime());
            params.put("end_time", listFragment.getEndTime());
        }
        return params;
    }

    @Override
    public void onTitleClick(TextView textView, int position, BasePopWindow newPopWindow) {
        // Stored so that the later selection callback, which receives no popup, can dismiss this
        // same window and relabel the clicked title.
        popWindow = newPopWindow;
        selectedTextView = textView;

        switch (position) {
            case 0:
                // Each menu is built once and reused. Filter data that arrives later is passed to
                // an existing menu by filterCallback.
                if(siteMenu == null) {
                    siteMenu = new NormalFilterForLogMenu(getContext(), 0);
                    siteMenu.setListener(this);
                    if(filterBarData != null) {
                        siteMenu.setData(filterBarData.getSites());
                    }
                }
                popWindow.setContentView(siteMenu);
                break;
            case 1:
                if(statusMenu == null) {
                    statusMenu = new NormalFilterForLogMenu(getContext(), 1);
                    statusMenu.setListener(this);
                    if(filterBarData != null) {
                        statusMenu.setData(filterBarData.getOpState());
                    }
                }
                popWindow.setContentView(statusMenu);
                break;
            case 2:
                if(operationMenu == null) {
                    operationMenu = new NormalFilterForLogMenu(getContext(), 2);
                    operationMenu.setListener(this);
                    if(filterBarData != null) {
                        operationMenu.setData(filterBarData.getOperations());
                    }
                }
                popWindow.setContentView(operationMenu);
                break;
            case 3:
                if(dateMenu == null) {
                    dateMenu = new DateForLogMenu(getContext());
                    dateMenu.setSelectBarListener(this);
                }
                popWindow.setContentView(dateMenu);
                break;
            // Positions past 3 leave the popup's content unchanged.
            default:
                break;
        }
    }

    @Override
    public void onFilterFirstSelected(String text, String value) {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow.setActive(false);
        }
        if (selectedTextView != null) {
            selectedTextView.setText(text);
        }
        listFragment.setSiteFilter(value);

    }

    @Override
    public void onFilterSecondSelected(String text, String value) {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow.setActive(false);
        }
        if (selectedTextView != null) {
            selectedTextView.setText(text);
        }
        listFragment.setStatusFilter(value);
    }

    @Override
    public void onFilterThirdSelected(String text, String value) {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow.setActive(false);
        }
        if (selectedTextView != null) {
            selectedTextView.setText(text);
        }
        listFragment.setOperationFilter(value);
    }


    @Override
    public void onFilterRangeSelected(long startTime, long endTime, int type, int month) {
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow.setActive(false);
        }
        if (selectedTextView != null) {
            // The tab shows the month handed back by the date menu, with the same suffix as the
            // first title from buildTitles.
            selectedTextView.setText(month + "月");
        }

        listFragment.setDateRange(startTime, endTime);
    }
}

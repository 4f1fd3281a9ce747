/*
 * Builds the "more" popup of the rental filter bar, with five single-choice option groups (source,
 * status, rent type, follow status, communication stage) and two range bars for area and floor.
 * The constructor fills the groups from the cached rental configuration JSON, takes the first
 * option of each group as its default, and selects those defaults. Confirming packs the current
 * choices into a map, keeps it in selectedCondition and passes it to the action listener. Each
 * showAsDrop restores the views from that map, so unconfirmed changes are dropped when the popup
 * reopens. Reset returns the views to the defaults without touching selectedCondition.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.util.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.RentResourceConfiguration;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.SourceFlexRadioGroupLayout;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.rangeseekbar.RangeSeekBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentMoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {
    /**
     * These are the fallback keys, kept when the configuration is missing or a group is empty. The
     * constructor replaces each one with the enumId of its group's first item, so a source list
     * starting with enumId "3" makes defaultSource 3.
     */
    private int defaultSource = 1;
    private int defaultRentType = 1;
    private int defaultState = 1;
    private int defaultGenjin = 1;
    private int defaultContact = 1;


    public RentMoreFilterWindow(Context context) {
        super(context);
        // Every later method reads these view fields, so the groups and bars must be looked up
        // from this layout before the configuration is applied.
        mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_more_filterbar, null);

        confirm_textView = (TextView) mainView.findViewById(R.id.confirm_textView);
        reset_textView = (TextView) mainView.findViewById(R.id.reset_textView);

        confirm_textView.setOnClickListener(this);
        reset_textView.setOnClickListener(this);

        sourceFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        stateFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseState_flexRadioGroupLayout);
        genjinFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
        contactFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseContact_flexRadioGroupLayout);
        renttypeFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseRentType_flexRadioGroupLayout);

        // Check type 0 is set on every group; getCurCondition reads only the first selected key of
        // each group.
        sourceFlexLayout.setCheckType(0);
        stateFlexLayout.setCheckType(0);
        genjinFlexLayout.setCheckType(0);
        contactFlexLayout.setCheckType(0);
        renttypeFlexLayout.setCheckType(0);

        area_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.area_rangeSeekBar);
        area_rangeSeekBar.setExtraUnit(10);
        floor_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.floor_rangeSeekBar);


        // The rent type label and group are made visible here because this window sends rent_type
        // among its conditions.
        mainView.findViewById(R.id.houseRentType_textView).setVisibility(View.VISIBLE);
        renttypeFlexLayout.setVisibility(View.VISIBLE);
        RentResourceConfiguration rentResourceConfiguration = null;
        String rentHouseConfiguration = HouseConstantUtil.getRentHouseConfiguration();
        // With no cached rental configuration, the groups are filled with empty lists below and a
        // request is sent. Its callback only stores the result, so these groups are not refilled
        // while this window exists.
        if(rentHouseConfiguration.isEmpty()){
            requestHouseConfiguration();
        }else{
            Gson gson = new Gson();
            rentResourceConfiguration = gson.fromJson(rentHouseConfiguration, RentResourceConfiguration.class);
        }

        if (rentResourceConfiguration != null) {
            sourceFlexLayout.reset(rentResourceConfiguration.getSource());
            stateFlexLayout.reset(rentResourceConfiguration.getStatusX());
            genjinFlexLayout.reset(rentResourceConfiguration.getFollowStatus());
            contactFlexLayout.reset(rentResourceConfiguration.getCommunicationStage());
            renttypeFlexLayout.reset(rentResourceConfiguration.getRentType());
            // Each default is read only from a non-empty group, so an empty or missing list keeps
            // that field's value of 1.
            if (!CollectionUtil.isEmpty(rentResourceConfiguration.getSource())) {
                defaultSource = HouseConstantUtil.parseIntOrZero(rentResourceConfiguration.getSource().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(rentResourceConfiguration.getStatusX())) {
                defaultState = HouseConstantUtil.parseIntOrZero(rentResourceConfiguration.getStatusX().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(rentResourceConfiguration.getRentType())) {
                defaultRentType = HouseConstantUtil.parseIntOrZero(rentResourceConfiguration.getRentType().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(rentResourceConfiguration.getFollowStatus())) {
                defaultGenjin = HouseConstantUtil.parseIntOrZero(rentResourceConfiguration.getFollowStatus().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(rentResourceConfiguration.getCommunicationStage())) {
                defaultContact = HouseConstantUtil.parseIntOrZero(rentResourceConfiguration.getCommunicationStage().get(0).getEnumId());
            }
        } else {
            sourceFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            stateFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            genjinFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            contactFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            renttypeFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
        }

        // The order matters. The groups must hold their items and the defaults must be set before
        // initViewByCondition checks keys. selectedCondition starts as the defaults, so the first
        // showAsDrop reselects them.
        initViewByCondition();
        selectedCondition = getInitCondition();
        this.setWinContent(mainView);
    }

    /**
     * Holds the last confirmed condition, or the defaults until the first confirm; resetAdapter
     * restores the views from it on every show.
     */
    private Map<String,Object> selectedCondition;

    /**
     * 获取选中栏位数据
     */
    private Map<String, Object> getCurCondition() {
        // A new map replaces selectedCondition, so the next showAsDrop shows these values. Each
        // group contributes its first selected key parsed to an int, and each range is a "min,max"
        // string.
        selectedCondition = new HashMap<String, Object>();
        selectedCondition.put("source", HouseConstantUtil.parseIntOrZero(sourceFlexLayout.getFirstSelectedKey()));
        selectedCondition.put("status", HouseConstantUtil.parseIntOrZero(stateFlexLayout.getFirstSelectedKey()));
        selectedCondition.put("rent_type", HouseConstantUtil.parseIntOrZero(renttypeFlexLayout.getFirstSelectedKey()));
        selectedCondition.put("follow_status", HouseConstantUtil.parseIntOrZero(genjinFlexLayout.getFirstSelectedKey()));
        selectedCondition.put("communication_stage", HouseConstantUtil.parseIntOrZero(contactFlexLayout.getFirstSelectedKey()));
        selectedCondition.put("area_range", getAreaValue());
        selectedCondition.put("floor_range", getFloorValue());
        // The filter bar title is set to the fixed text "多选" on every confirm, whatever was
        // chosen.
        setShowTitle("多选");
        return selectedCondition;
    }

    /**
     * Encodes the floor bar as "min,max" and leaves the upper side empty when the bar's max is 30.
     * Min 5 and max 30 give "5,", min 5 and max 12 give "5,12", and a max of 0 gives ",0".
     */
    private String getFloorValue() {
        StringBuilder sb = new StringBuilder();
        int minValue = (Integer) floor_rangeSeekBar.getSelectedMinValueWithUnit();
        int maxValue = (Integer) floor_rangeSeekBar.getSelectedMaxValueWithUnit();
        if (maxValue == 30) {
            sb.append(minValue + ",");
        } else if (maxValue == 0) {
            sb.append("," + maxValue);
        } else {
            sb.append(minValue + "," + maxValue);
        }
        return sb.toString();
    }

    /**
     * Uses the same encoding for area, with 300 as the open top: 50 to 300 gives "50,", 50 to 120
     * gives "50,120", and a max of 0 gives ",0".
     */
    private String getAreaValue() {
        StringBuilder sb = new StringBuilder();
        int minValue = (Integer) area_rangeSeekBar.getSelectedMinValueWithUnit();
        int maxValue = (Integer) area_rangeSeekBar.getSelectedMaxValueWithUnit();
        if (maxValue == 300) {
            sb.append(minValue + ",");
        } else if (maxValue == 0) {
            sb.append("," + maxValue);
        } else {
            sb.append(minValue + "," + maxValue);
        }
        return sb.toString();
    }

    /**
     * Called from the constructor to select the defaults. It moves the bars with setSelectedRange,
     * while resetViewByCondition uses the per-end WithUnit setters. A stored range of "-1" is
     * replaced by the full span.
     */
    private void initViewByCondition() {

        Map<String, Object> reSelectedCondition = getInitCondition();
        sourceFlexLayout.checkByKey((Integer) reSelectedCondition.get("source"));
        stateFlexLayout.checkByKey((Integer) reSelectedCondition.get("status"));
        renttypeFlexLayout.checkByKey((Integer) reSelectedCondition.get("rent_type"));
        genjinFlexLayout.checkByKey((Integer) reSelectedCondition.get("follow_status"));
        contactFlexLayout.checkByKey((Integer) reSelectedCondition.get("communication_stage"));
        if (reSelectedCondition.get("area_range").equals("-1")) {
            setRangeViewByValueForArea(area_rangeSeekBar, "0,300");
        } else {
            setRangeViewByValueForArea(area_rangeSeekBar, (String) reSelectedCondition.get("area_range"));
        }

        if (reSelectedCondition.get("floor_range").equals("-1")) {
            setRangeViewByValueForFloor(floor_rangeSeekBar, "0,30");
        } else {
            setRangeViewByValueForFloor(floor_rangeSeekBar, (String) reSelectedCondition.get("floor_range"));
        }
    }

    /**
     * Applies any condition map to the views. A missing area_range or floor_range key makes equals
     * throw a NullPointerException, so callers pass maps built by getInitCondition or
     * getCurCondition.
     */
    private void resetViewByCondition(Map<String, Object> reSelectedCondition) {
        sourceFlexLayout.checkByKey((Integer) reSelectedCondition.get("source"));
        stateFlexLayout.checkByKey((Integer) reSelectedCondition.get("status"));
        renttypeFlexLayout.checkByKey((Integer) reSelectedCondition.get("rent_type"));
        genjinFlexLayout.checkByKey((Integer) reSelectedCondition.get("follow_status"));
        contactFlexLayout.checkByKey((Integer) reSelectedCondition.get("communication_stage"));
        if (reSelectedCondition.get("area_range").equals("-1")) {
            setRangeViewMaxMinByValueForArea(area_rangeSeekBar, "0,300");
        } else {
            setRangeViewMaxMinByValueForArea(area_rangeSeekBar, (String) reSelectedCondition.get("area_range"));
        }

        if (reSelectedCondition.get("floor_range").equals("-1")) {
            setRangeViewMaxMinByValueForFloor(floor_rangeSeekBar, "0,30");
        } else {
            setRangeViewMaxMinByValueForFloor(floor_rangeSeekBar, (String) reSelectedCondition.get("floor_range"));
        }
    }

    @Override
    public void showAsDrop(View anchor) {
        // The views are restored after the popup is shown, so on every reopen an unconfirmed
        // change or an unconfirmed reset is undone.
        super.showAsDrop(anchor);
        resetAdapter();
    }

    /**
     * Falls back to the defaults when no condition is held or the held map is empty.
     */
    private void resetAdapter() {
        if (selectedCondition != null && selectedCondition.size() > 0) {
            resetViewByCondition(selectedCondition);
        } else {
            resetViewByCondition(getInitCondition());
        }
    }

    /**
     * Sets each end of the floor bar through its WithUnit setters. A null or empty value, or one
     * without a comma, leaves the bar unchanged.
     */
    private void setRangeViewMaxMinByValueForFloor(RangeSeekBar area_rangeSeekBar, String floorValue) {
        if (floorValue != null && !TextUtils.isEmpty(floorValue) && floorValue.contains(",")) {
            // The padding keeps both sides in the split. "5," alone would split to one element
            // because split drops trailing empty strings, while " 5, " splits to " 5" and " ". A
            // blank side becomes 0 or 30, so "5," sets 5 to 30 and ",12" sets 0 to 12.
            floorValue = " " + floorValue + " ";
            String[] floors = floorValue.split(",");
            String minFloor = floors[0];
            String maxFloor = floors[1];
            maxFloor = floors[1] == null || TextUtils.isEmpty(floors[1].trim()) ? "30" : maxFloor;
            minFloor = floors[0] == null || TextUtils.isEmpty(floors[0].trim()) ? "0" : minFloor;
            int min = HouseConstantUtil.parseIntOrZero(minFloor.trim());
            int max = HouseConstantUtil.parseIntOrZero(maxFloor.trim());
            area_rangeSeekBar.setSelectedMinValueWithUnit(min);
            area_rangeSeekBar.setSelectedMaxValueWithUnit(max);
        }
    }

    /**
     * Uses the same parsing as the method above, but sets both ends with one setSelectedRange
     * call.
     */
    private void setRangeViewByValueForFloor(RangeSeekBar rangeSeekBar, String floorValue) {
        if (floorValue != null && !TextUtils.isEmpty(floorValue) && floorValue.contains(",")) {
            floorValue = " " + floorValue + " ";
            String[] floors = floorValue.split(",");
            String minFloor = floors[0];
            String maxFloor = floors[1];
            maxFloor = floors[1] == null || TextUtils.isEmpty(floors[1].trim()) ? "30" : maxFloor;
            minFloor = floors[0] == null || TextUtils.isEmpty(floors[0].trim()) ? "0" : minFloor;
            int min = HouseConstantUtil.parseIntOrZero(minFloor.trim());
            int max = HouseConstantUtil.parseIntOrZero(maxFloor.trim());
            rangeSeekBar.setSelectedRange(min, max);
        }
    }

    /**
     * Area counterpart of the floor parser. A blank upper side means 300, so "50," selects 50 to
     * 300 and ",80" selects 0 to 80, each end set through its WithUnit setter.
     */
    private void setRangeViewMaxMinByValueForArea(RangeSeekBar rangeSeekBar, String areaValue) {
        if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
            areaValue = " " + areaValue + " ";
            String[] areas = areaValue.split(",");
            String minArea = areas[0];
            String maxArea = areas[1];
            maxArea = areas[1] == null || TextUtils.isEmpty(areas[1].trim()) ? "300" : maxArea;
            minArea = areas[0] == null || TextUtils.isEmpty(areas[0].trim()) ? "0" : minArea;
            int min = HouseConstantUtil.parseIntOrZero(minArea.trim());
            int max = HouseConstantUtil.parseIntOrZero(maxArea.trim());
            rangeSeekBar.setSelectedMinValueWithUnit(min);
            rangeSeekBar.setSelectedMaxValueWithUnit(max);
        }
    }

    /**
     * Area parser that sets both ends with setSelectedRange; input without a comma leaves the bar
     * as it is.
     */
    private void setRangeViewByValueForArea(RangeSeekBar rangeSeekBar, String areaValue) {
        if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
            areaValue = " " + areaValue + " ";
            String[] areas = areaValue.split(",");
            String minArea = areas[0];
            String maxArea = areas[1];
            maxArea = areas[1] == null || TextUtils.isEmpty(areas[1].trim()) ? "300" : maxArea;
            minArea = areas[0] == null || TextUtils.isEmpty(areas[0].trim()) ? "0" : minArea;
            int min = HouseConstantUtil.parseIntOrZero(minArea.trim());
            int max = HouseConstantUtil.parseIntOrZero(maxArea.trim());
            rangeSeekBar.setSelectedRange(min, max);
        }
    }

    /**
     * Parsing is left to pareIntStrByComma, and a null result leaves the bar unchanged. Otherwise
     * index 0 becomes the min and index 1 the max, each set through its WithUnit setter.
     */
    private void setSelectedRangeByValue(RangeSeekBar rangeSeekBar, String value) {
        int[] ranges = pareIntStrByComma(value);
        if (ranges != null) {
            rangeSeekBar.setSelectedMinValueWithUnit(ranges[0]);
            rangeSeekBar.setSelectedMaxValueWithUnit(ranges[1]);
        }
    }

    /**
     * 根据存储的值设定位置
     *
     * @param rangeSeekBar
     * @param value
     */
    private void setRangeViewByValues(RangeSeekBar rangeSeekBar, String value) {
        // A null parse result means no change; otherwise both ends go to setSelectedRange
        // together.
        int[] ranges = pareIntStrByComma(value);
        if (ranges != null) {
            rangeSeekBar.setSelectedRange(ranges[0], ranges[1]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset only moves the views to the defaults; it leaves selectedCondition as it is and
            // keeps the popup open.
            case R.id.reset_textView:
                resetViewByCondition(getInitCondition());
                break;
            case R.id.confirm_textView:
                // The condition is read, and selectedCondition updated, only when a listener is
                // set; the popup closes either way.
                if (getActionListener() != null) {
                    getActionListener().confirmAction(this, getCurCondition());
                }
                this.dismiss();
                break;
        }
    }

    @Override
    public void initAction(FilterBarData data) {

    }

    @Override
    public void resetAction(FilterBarData data) {

    }

    /**
     * These view references are set once in the constructor and shared by every view and condition
     * method.
     */
    private View mainView;
    private TextView confirm_textView, reset_textView;
    private SourceFlexRadioGroupLayout sourceFlexLayout, stateFlexLayout, genjinFlexLayout, contactFlexLayout, renttypeFlexLayout;
    private RangeSeekBar area_rangeSeekBar, floor_rangeSeekBar;

    /**
     * Sends the base parameters with an empty version. Failures are ignored, and a successful
     * result is stored through saveHouseConfiguration.
     */
    private void requestHouseConfiguration(){
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("version", "");
        HouseApi.getHouseConfiguration(params, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                saveHouseConfiguration((HouseResourceConfigurationResult) result);
            }

            @Override
            public void onErrorResponse() {

            }

            public void saveHouseConfiguration(HouseResourceConfigurationResult result) {
                if (result.isSuccess()) {
                    HouseConstantUtil.saveHouseConfiguration(result.getData());
                }
            }
        });
    }

    /**
     * 初始化筛选条件的值
     * @return
     */
    public Map<String, Object> getInitCondition(){
        // Builds a new map on each call from the default fields and the full ranges "0,300" and
        // "0,30", so callers can change it without touching the defaults.
        Map<String,Object> defaultCondition = new HashMap<String,Object>();
        defaultCondition.put("source",defaultSource);
        defaultCondition.put("status",defaultState);
        defaultCondition.put("rent_type",defaultRentType);
        defaultCondition.put("follow_status",defaultGenjin);
        defaultCondition.put("communication_stage",defaultContact);
        defaultCondition.put("area_range","0,300");
        defaultCondition.put("floor_range","0,30");
        return defaultCondition;
    }

}

/*
 * Drop-down panel that turns four single-choice option groups and two range bars (area and floor)
 * into one condition map. The option lists come from the house configuration, read as JSON from
 * the local cache or, when the cache is empty, fetched and applied by the request callback. The
 * first item of each list becomes that group's default key. selectedCondition holds the last
 * confirmed map, which showAsDrop puts back on the widgets at each opening; confirm rebuilds it
 * from the widgets, passes it to the action listener and closes the panel.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.HouseResourceConfiguration;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.rangeseekbar.RangeSeekBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {
    /**
     * Default keys for the four groups. Each stays 1 until applyConfiguration replaces it with the
     * parsed enumId of the first item in the matching configuration list.
     */
    private int defaultSource = 1;;
    private int defaultState = 1;;
    private int defaultGenjin = 1;;
    private int defaultContact = 1;;

    private View mainView;
    private TextView confirm_textView;
    private TextView reset_textView;
    private SourceFlexRadioGroupLayout sourceFlexLayout;
    private SourceFlexRadioGroupLayout stateFlexLayout;
    private SourceFlexRadioGroupLayout genjinFlexLayout;
    private SourceFlexRadioGroupLayout contactFlexLayout;
    private RangeSeekBar area_rangeSeekBar;
    private RangeSeekBar floor_rangeSeekBar;
    
    /**
     * Last confirmed condition, or the defaults before any confirm. showAsDrop restores it, so
     * changes made without confirming are dropped the next time the panel opens.
     */
    private Map<String,Object> selectedCondition;

    public MoreFilterWindow(Context context) {
        super(context);
        HouseResourceConfiguration configuration = null;
        mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_more_filterbar, null);
        confirm_textView = (TextView) mainView.findViewById(R.id.confirm_textView);
        reset_textView = (TextView) mainView.findViewById(R.id.reset_textView);
        confirm_textView.setOnClickListener(this);
        reset_textView.setOnClickListener(this);
        sourceFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        stateFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseState_flexRadioGroupLayout);
        genjinFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
        contactFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseContact_flexRadioGroupLayout);
        // Check type 0 makes each group single-choice: selecting an item clears the others.
        sourceFlexLayout.setCheckType(0);
        stateFlexLayout.setCheckType(0);
        genjinFlexLayout.setCheckType(0);
        contactFlexLayout.setCheckType(0);
        area_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.area_rangeSeekBar);
        area_rangeSeekBar.setExtraUnit(10);
        floor_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.floor_rangeSeekBar);
        
        // With nothing cached, this window keeps empty groups until the request has saved the
        // result; it is then applied here as well.
        String configJson = HouseConstantUtil.getHouseConfiguration();
        if (configJson.isEmpty()) {
            requestHouseConfiguration();
        } else {
            Gson gson = new Gson();
            configuration = gson.fromJson(configJson, HouseResourceConfiguration.class);
        }
        // A null configuration here, when the cache was empty, gives the groups empty lists and
        // leaves the defaults at 1.
        applyConfiguration(configuration);
        
        // Must follow applyConfiguration, because checkByKey looks keys up in the group data that
        // applyConfiguration installs; with empty groups nothing gets selected.
        initViewByCondition();
        
        // Seeds the restore state so the first showAsDrop shows the defaults.
        selectedCondition = getInitCondition();
        
        setWinContent(mainView);
    }

    @Override
    public void initAction(FilterBarData data) {
    }

    @Override
    public void resetAction(FilterBarData data) {
    }
    
    /**
     * 当前选中的筛选条件
     * @return Map<String,Object>
     */
    
    private Map<String,Object> getCurCondition(){
    	// Replaces the stored condition with a fresh map read from the widgets, so the next
    	// opening restores exactly what was confirmed. A group with nothing selected reports key
    	// "1", and a key that does not parse becomes 0.
    	selectedCondition = new HashMap<String,Object>();
    	selectedCondition.put("source", HouseConstantUtil.parseIntOrZero(sourceFlexLayout.getFirstSelectedKey()));
    	selectedCondition.put("status",  HouseConstantUtil.parseIntOrZero(stateFlexLayout.getFirstSelectedKey()));
    	selectedCondition.put("follow_status", HouseConstantUtil.parseIntOrZero(genjinFlexLayout.getFirstSelectedKey()));
    	selectedCondition.put("communication_stage", HouseConstantUtil.parseIntOrZero(contactFlexLayout.getFirstSelectedKey()));
    	selectedCondition.put("area_range", getAreaValue());
    	selectedCondition.put("floor_range", getFloorValue());
    	// The title is set to the multi-select label on every confirm, whatever was chosen.
    	setShowTitle("多选");
    	return selectedCondition;
    }
    
    /**
     * Encodes the floor bar as "min,max" and leaves the upper side empty when the bar is at its
     * top of 30: min 5 and max 30 give "5,", min 2 and max 12 give "2,12", and a max of 0 gives
     * ",0".
     */
    private String getFloorValue(){
    	StringBuilder sBuilder = new StringBuilder();
    	int minValue = (Integer) floor_rangeSeekBar.getSelectedMinValueWithUnit();
    	int maxValue = (Integer) floor_rangeSeekBar.getSelectedMaxValueWithUnit();
    	if(maxValue == 30){
    		sBuilder.append(minValue+",");
    	}else if(maxValue == 0){
    		sBuilder.append(","+maxValue);
    	}else{
    		sBuilder.append(minValue+","+maxValue);
    	}
    	return sBuilder.toString();
    }
    
    /**
     * Same encoding for area with 300 as the open top: min 50 and max 300 give "50,", min 40 and
     * max 90 give "40,90".
     */
    private String getAreaValue(){
    	StringBuilder sBuilder = new StringBuilder();
    	int minValue = (Integer) area_rangeSeekBar.getSelectedMinValueWithUnit();
    	int maxValue = (Integer) area_rangeSeekBar.getSelectedMaxValueWithUnit();
    	if(maxValue == 300){
    		sBuilder.append(minValue+",");
    	}else if(maxValue == 0){
    		sBuilder.append(","+maxValue);
    	}else{
    		sBuilder.append(minValue+","+maxValue);
    	}
    	return sBuilder.toString();
    }
    
    /**
     * Applies the defaults when the widgets are built or the configuration arrives. The range
     * strings are passed to setRangeValues rather than to the selected-value setters. "-1" is read
     * as the full range, but getInitCondition stores "0,300" and "0,30", so the else branches run.
     */
    private void initViewByCondition(){
    	Map<String, Object> initCondition = getInitCondition();
    	
    	sourceFlexLayout.checkByKey((Integer) initCondition.get("source"));
    	stateFlexLayout.checkByKey((Integer) initCondition.get("status"));
    	genjinFlexLayout.checkByKey((Integer) initCondition.get("follow_status"));
    	contactFlexLayout.checkByKey((Integer) initCondition.get("communication_stage"));
    	
    	if(initCondition.get("area_range").equals("-1")){
    		setRangeViewByValueForArea(area_rangeSeekBar, "0,300");
    	}else{
    		setRangeViewByValueForArea(area_rangeSeekBar, (String) initCondition.get("area_range"));
    	}
    	if(initCondition.get("floor_range").equals("-1")){
    		setRangeViewByValueForFloor(floor_rangeSeekBar, "0,30");
    	}else{
    		setRangeViewByValueForFloor(floor_rangeSeekBar, (String) initCondition.get("floor_range"));
    	}
    	
    }
    
    
    /**
     * Puts a condition map back on the widgets, both for the stored condition and for the reset
     * button, moving the selected thumbs through the WithUnit setters. The map needs all six keys,
     * with Integer group keys and String ranges. A key absent from a group's data leaves that
     * group as it is.
     */
    private void resetViewByCondition(Map<String, Object> resetCondition){
    	
    	sourceFlexLayout.checkByKey((Integer) resetCondition.get("source"));
    	stateFlexLayout.checkByKey((Integer) resetCondition.get("status"));
    	genjinFlexLayout.checkByKey((Integer) resetCondition.get("follow_status"));
    	contactFlexLayout.checkByKey((Integer) resetCondition.get("communication_stage"));
    	if(resetCondition.get("area_range").equals("-1")){
    		setRangeViewMaxMinByValueForArea(area_rangeSeekBar, "0,300");
    	}else{
    		setRangeViewMaxMinByValueForArea(area_rangeSeekBar, (String) resetCondition.get("area_range"));
    	}
    	if(resetCondition.get("floor_range").equals("-1")){
    		setRangeViewMaxMinByValueForFloor(floor_rangeSeekBar, "0,30");
    	}else{
    		setRangeViewMaxMinByValueForFloor(floor_rangeSeekBar, (String) resetCondition.get("floor_range"));
    	}
    	
    }
    /**
	 * 弹出时按已选条件恢复控件状态
	 */
    @Override
    public void showAsDrop(View anchor) {
    	super.showAsDrop(anchor);
    	resetAdapter();
    }
    
    /**
     * Uses the stored condition, or the defaults when the map is null or empty.
     */
    private void resetAdapter(){
    	if(selectedCondition!=null && selectedCondition.size()>0){
    		resetViewByCondition(selectedCondition);
    	}else{
    		resetViewByCondition(getInitCondition());
    	}
    	
    }
    
    /**
     * Parses a "lower,upper" floor string into the selected thumbs. A string without a comma, such
     * as "-1", changes nothing.
     */
    private void setRangeViewMaxMinByValueForFloor(RangeSeekBar rangeSeekBar, String areaValue){
    	
    	if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
			// The space padding keeps both halves: "5,".split would give one element and split[1]
			// would throw, while " 5, " splits into " 5" and " ".
			String[] split = (" " + areaValue + " ").split(",");
			String lowerValue = split[0];
			String upperValue = split[1];
			
			// An empty side is open-ended: "5," yields 5 and 30, and ",12" yields 0 and 12.
			if(upperValue == null || TextUtils.isEmpty(upperValue.trim())){
				upperValue = "30";
			}
			if(lowerValue == null || TextUtils.isEmpty(lowerValue.trim())){
				lowerValue = "0";
			}
			int lower = HouseConstantUtil.parseIntOrZero(lowerValue.trim());
			int upper = HouseConstantUtil.parseIntOrZero(upperValue.trim());

			rangeSeekBar.setSelectedMinValueWithUnit(lower);
			rangeSeekBar.setSelectedMaxValueWithUnit(upper);
		}
		
    }
    
    
    /**
     * Same parsing and defaults as setRangeViewMaxMinByValueForFloor, but the two numbers go to
     * setRangeValues.
     */
    private void setRangeViewByValueForFloor(RangeSeekBar rangeSeekBar, String areaValue){
	
		if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
			String[] split = (" " + areaValue + " ").split(",");
			String lowerValue = split[0];
			String upperValue = split[1];
			
			if(upperValue == null || TextUtils.isEmpty(upperValue.trim())){
				upperValue = "30";
			}
			if(lowerValue == null || TextUtils.isEmpty(lowerValue.trim())){
				lowerValue = "0";
			}
			int lower = HouseConstantUtil.parseIntOrZero(lowerValue.trim());
			int upper = HouseConstantUtil.parseIntOrZero(upperValue.trim());
			
			rangeSeekBar.setRangeValues(lower, upper);
		}
	}
    
    /**
     * Area counterpart of the floor restore, with 300 as the default upper side, so "50," selects
     * 50 to 300.
     */
    private void setRangeViewMaxMinByValueForArea(RangeSeekBar rangeSeekBar, String areaValue){
    	
    	if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
			String[] split = (" " + areaValue + " ").split(",");
			String lowerValue = split[0];
			String upperValue = split[1];
			
			if(upperValue == null || TextUtils.isEmpty(upperValue.trim())){
				upperValue = "300";
			}
			if(lowerValue == null || TextUtils.isEmpty(lowerValue.trim())){
				lowerValue = "0";
			}
			int lower = HouseConstantUtil.parseIntOrZero(lowerValue.trim());
			int upper = HouseConstantUtil.parseIntOrZero(upperValue.trim());

			rangeSeekBar.setSelectedMinValueWithUnit(lower);
			rangeSeekBar.setSelectedMaxValueWithUnit(upper);
		}
    }
    
    /**
     * Area counterpart of setRangeViewByValueForFloor: "0,300" passes 0 and 300 to setRangeValues.
     */
    private void setRangeViewByValueForArea(RangeSeekBar rangeSeekBar, String areaValue){
    	
    	if (areaValue != null && !TextUtils.isEmpty(areaValue) && areaValue.contains(",")) {
			String[] split = (" " + areaValue + " ").split(",");
			String lowerValue = split[0];
			String upperValue = split[1];
			
			if(upperValue == null || TextUtils.isEmpty(upperValue.trim())){
				upperValue = "300";
			}
			if(lowerValue == null || TextUtils.isEmpty(lowerValue.trim())){
				lowerValue = "0";
			}
			int lower = HouseConstantUtil.parseIntOrZero(lowerValue.trim());
			int upper = HouseConstantUtil.parseIntOrZero(upperValue.trim());
			
			rangeSeekBar.setRangeValues(lower, upper);
		}
    }

    /**
     * Leaves the bar unchanged when pareIntStrByComma returns null; otherwise elements 0 and 1
     * become the selected min and max.
     */
    private void setSelectedRangeByValue(RangeSeekBar rangeSeekBar, String value){
        int[] areaRange = pareIntStrByComma(value);
        if(areaRange == null){
            return;
        }
        rangeSeekBar.setSelectedMinValueWithUnit(areaRange[0]);
        rangeSeekBar.setSelectedMaxValueWithUnit(areaRange[1]);
    }

    private void setRangeViewByValues(RangeSeekBar rangeSeekBar, String value){
        int[] areaRange = pareIntStrByComma(value);
        if(areaRange == null){
            return;
        }

        rangeSeekBar.setRangeValues(areaRange[0], areaRange[1]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Reset changes only the widgets. selectedCondition keeps the last confirmed map, so
        // closing without confirming and reopening brings that map back.
        case R.id.reset_textView:
            resetViewByCondition(getInitCondition());
            break;
        // getCurCondition runs only when a listener is set, so without one the stored condition is
        // not updated. The panel closes either way.
        case R.id.confirm_textView:
            if (getActionListener() != null) {
    			getActionListener().confirmAction(this,getCurCondition());
    		}
            dismiss();
            break;
        }
    }
    
    /**
     * Fills each group from its configuration list and takes that list's first item as the default
     * key. An empty list, or a null configuration, leaves the defaults at their current values.
     */
    private void applyConfiguration(HouseResourceConfiguration configuration) {
        if (configuration != null) {
            sourceFlexLayout.reset(configuration.getSource());
            stateFlexLayout.reset(configuration.getStatusX());
            genjinFlexLayout.reset(configuration.getFollowStatus());
            contactFlexLayout.reset(configuration.getCommunicationStage());
            
            if (!CollectionUtil.isEmpty(configuration.getSource())) {
                defaultSource = HouseConstantUtil.parseIntOrZero(configuration.getSource().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(configuration.getStatusX())) {
                defaultState = HouseConstantUtil.parseIntOrZero(configuration.getStatusX().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(configuration.getFollowStatus())) {
                defaultGenjin = HouseConstantUtil.parseIntOrZero(configuration.getFollowStatus().get(0).getEnumId());
            }
            if (!CollectionUtil.isEmpty(configuration.getCommunicationStage())) {
                defaultContact = HouseConstantUtil.parseIntOrZero(configuration.getCommunicationStage().get(0).getEnumId());
            }
        } else {
            sourceFlexLayout.reset(new ArrayList<ConfItemBean>());
            stateFlexLayout.reset(new ArrayList<ConfItemBean>());
            genjinFlexLayout.reset(new ArrayList<ConfItemBean>());
            contactFlexLayout.reset(new ArrayList<ConfItemBean>());
        }
    }

    /**
     * Fetches the configuration with an empty version. On error nothing happens and the groups
     * stay empty.
     */
    private void requestHouseConfiguration() {
        Map<String, Object> parameters = HouseConstantUtil.buildBaseParams();
        parameters.put("version", "");
        HouseApi.requestHouseResourceConfiguration(parameters, new ResponseCallback() {
            
            @Override
            public void onResponse(BaseResult baseResult) {
                saveConfiguration((HouseResourceConfigurationResult) baseResult);
            }
            
            @Override
            public void onErrorResponse() {
            }
            
            public void saveConfiguration(HouseResourceConfigurationResult result) {
                // The order matters: the result is cached, the groups are filled, and only then
                // can initViewByCondition find the default keys. selectedCondition is reset so the
                // next opening shows these defaults. An unsuccessful result changes nothing.
                if (result.isSuccess()) {
                    HouseConstantUtil.saveHouseConfiguration(result.getData());
                    applyConfiguration(result.getData());
                    initViewByCondition();
                    selectedCondition = getInitCondition();
                }
            }
        });

    }
    
    /**
     * Builds a new map on each call, so callers may change it. The group keys are the current
     * defaults, and the ranges span the whole bars: 0 to 300 for area and 0 to 30 for floor.
     */
    public Map<String, Object> getInitCondition(){
    	Map<String, Object> tempCondition = new HashMap<String, Object>();
    	tempCondition.put("source", defaultSource);
    	tempCondition.put("status",  defaultState);
    	tempCondition.put("follow_status",  defaultGenjin);
    	tempCondition.put("communication_stage",  defaultContact);
    	tempCondition.put("area_range", "0,300");
    	tempCondition.put("floor_range", "0,30");
    	return tempCondition;
    }
    
}

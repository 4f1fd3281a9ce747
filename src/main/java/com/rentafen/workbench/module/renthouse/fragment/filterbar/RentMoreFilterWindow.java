/*
 * Presents a pop-up of extra rent-listing filters. It has single-choice groups for source, status,
 * rent type, property, real promise and level, a multi-choice "other" group, and area and floor
 * range bars. Tab lists and each group's default id come from a cached JSON configuration. When
 * none is cached, a fetch is started and this window is built with empty groups. The filter is a
 * map with fixed keys: defaultFilter builds it from the default ids, collectFilter reads it back
 * from the views on confirm, and applyFilter pushes a map onto the views on every showing and on
 * reset. Only a confirm with an action listener set replaces the stored map, so edits that are
 * dismissed are undone on the next showing.
 */
package com.rentafen.workbench.module.renthouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.data.RentResourceConfiguration;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.view.rangeseekbar.RangeSeekBar;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.SourceFlexRadioGroupLayout;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentMoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {

    /**
     * Last confirmed filter, keyed like defaultFilter. The constructor sets it to the defaults,
     * only collectFilter replaces it, and showAt applies it to the views again.
     */
    private Map<String, Object> filterMap;

    private SourceFlexRadioGroupLayout sourceGroup;
    private SourceFlexRadioGroupLayout statusGroup;
    private SourceFlexRadioGroupLayout rentTypeGroup;
    private SourceFlexRadioGroupLayout propertyGroup;
    private SourceFlexRadioGroupLayout realPromiseGroup;
    private SourceFlexRadioGroupLayout levelGroup;
    private SourceFlexRadioGroupLayout otherGroup;

    private RangeSeekBar floorSeekBar;
    private RangeSeekBar areaSeekBar;

    private TextView resetTextView;
    private TextView confirmTextView;

    private View contentView;

    /**
     * Default id per group. The first six are overwritten in the constructor when the
     * configuration has tabs for that group, so these initial values stand only when the
     * configuration is missing or a list is empty. They are the fallbacks in collectFilter and the
     * baseline isDefaultFilter compares against.
     */
    private int sourceId = 1;
    private int statusId = 1;
    private int rentTypeId = 1;
    private int propertyId = 0;
    private int realPromiseId = 1;
    private int levelId = 0;
    /**
     * otherId is not reassigned in this class; its string form "-1" stands for no other-option
     * selected.
     */
    private int otherId = -1;

    public RentMoreFilterWindow(Context context){
        super(context);

        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_more_filterbar, null);

        confirmTextView = (TextView) contentView.findViewById(R.id.confirm_textView);
        resetTextView = (TextView) contentView.findViewById(R.id.reset_textView);
        confirmTextView.setOnClickListener(this);
        resetTextView.setOnClickListener(this);

        sourceGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        statusGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseState_flexRadioGroupLayout);
        propertyGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseProperty_flexRadioGroupLayout);
        realPromiseGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseRealPromise_flexRadioGroupLayout);
        levelGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseLevel_flexRadioGroupLayout);
        otherGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseOther_flexRadioGroupLayout);
        rentTypeGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseRentType_flexRadioGroupLayout);

        // 0: single choice, 1: multiple choice
        sourceGroup.setCheckType(0);
        statusGroup.setCheckType(0);
        propertyGroup.setCheckType(0);
        realPromiseGroup.setCheckType(0);
        levelGroup.setCheckType(0);
        otherGroup.setCheckType(1);
        rentTypeGroup.setCheckType(0);

        areaSeekBar = (RangeSeekBar) contentView.findViewById(R.id.area_rangeSeekBar);
        areaSeekBar.setExtraUnit(10);
        floorSeekBar = (RangeSeekBar) contentView.findViewById(R.id.floor_rangeSeekBar);

        contentView.findViewById(R.id.houseRentType_textView).setVisibility(View.VISIBLE);
        rentTypeGroup.setVisibility(View.VISIBLE);

        // An empty cached string means there is no configuration yet. The request only stores the
        // response for later use, and configuration stays null, so every group gets an empty tab
        // list below.
        RentResourceConfiguration configuration = null;
        String configStr = HouseConstantUtil.getRentHouseConfiguration();

        if (configStr.isEmpty()) {
            requestResourceConfig();
        } else {
            configuration = new Gson().fromJson(configStr, RentResourceConfiguration.class);
        }

        if (configuration != null) {
            sourceGroup.setTabs(configuration.getSource());
            statusGroup.setTabs(configuration.getStatusX());
            propertyGroup.setTabs(configuration.getDefaultProperty());
            realPromiseGroup.setTabs(configuration.getDefaultRealPromise());
            levelGroup.setTabs(configuration.getLevel());
            otherGroup.setTabs(configuration.getOthers());
            rentTypeGroup.setTabs(configuration.getRentType());

            // Each default id is the enumId of the group's first tab, parsed with parseIntOrZero;
            // the other group gets no derived default.
            if (!ListUtils.isEmpty(configuration.getSource())) {
                sourceId = HouseConstantUtil.parseIntOrZero(configuration.getSource().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(configuration.getStatusX())) {
                // Status takes the second tab when there is more than one, else the first. For
                // tabs [A, B, C] the default is B's enumId; for [A] it is A's.
                statusId = HouseConstantUtil.parseIntOrZero(configuration.getStatusX().get(configuration.getStatusX().size() <= 1 ? 0 : 1).getEnumId());
            }
            if (!ListUtils.isEmpty(configuration.getRentType())) {
                rentTypeId = HouseConstantUtil.parseIntOrZero(configuration.getRentType().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(configuration.getDefaultProperty())) {
                propertyId = HouseConstantUtil.parseIntOrZero(configuration.getDefaultProperty().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(configuration.getDefaultRealPromise())) {
                realPromiseId = HouseConstantUtil.parseIntOrZero(configuration.getDefaultRealPromise().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(configuration.getLevel())) {
                levelId = HouseConstantUtil.parseIntOrZero(configuration.getLevel().get(0).getEnumId());
            }
        } else {
            sourceGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            statusGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            propertyGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            realPromiseGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            levelGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            otherGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            rentTypeGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
        }

        // Order matters here. Tabs and default ids must be in place before resetSelections selects
        // by id, and filterMap must hold the defaults so the first showAt has something to apply.
        resetSelections();
		filterMap = defaultFilter();
        addContent(contentView);
    }

    /**
     * Reads the views into a new map that also replaces the stored filterMap. It then sets the
     * shown title to the tab's default title when the result equals the defaults, or to "多选"
     * otherwise. Each single-choice value is the group's selected key, with the stored default id
     * given to selectedKeyOr as the fallback; isDefaultFilter later casts these values to int.
     */
    private Map<String, Object> collectFilter() {
        filterMap = new HashMap<>();
        filterMap.put("source", sourceGroup.selectedKeyOr(sourceId));
        filterMap.put("status", statusGroup.selectedKeyOr(statusId));
        filterMap.put("rent_type", rentTypeGroup.selectedKeyOr(rentTypeId));
        filterMap.put("house_property", propertyGroup.selectedKeyOr(propertyId));
        filterMap.put("real_promise", realPromiseGroup.selectedKeyOr(realPromiseId));
        filterMap.put("level", levelGroup.selectedKeyOr(levelId));

        // The other value is getFirstSelectedKey when any tab is selected, else "-1" from otherId.
        boolean selectOther = false;
        List<CompanyConfUnlimitedModel.ConfItemBean> otherItems = otherGroup.getData();
        for (CompanyConfUnlimitedModel.ConfItemBean item : otherItems) {
            if (item.isSelected()) {
                selectOther = true;
                break;
            }
        }

        if (selectOther) {
            filterMap.put("other", otherGroup.getFirstSelectedKey());
        } else {
            filterMap.put("other", String.valueOf(otherId));
        }
        filterMap.put("area_range", areaRangeText());
        filterMap.put("floor_range", floorRangeText());

        if (isDefaultFilter(filterMap)) {
            setShowTitle(getTab().getDefaultTitle());
        } else {
            setShowTitle("多选");
        }

        return filterMap;
    }

    /**
     * True only when every group value equals its default id, other equals "-1", and both ranges
     * are open-ended from zero. A range string counts as default only if it ends with a comma and
     * is a prefix of the full default. Area "0," passes because "0,300" starts with it; "10,"
     * fails; "0,300" itself fails because it lacks the trailing comma. The casts expect Integer
     * values under the six group keys and Strings under the others.
     */
    private boolean isDefaultFilter(Map<String, Object> filterMap) {
        if (sourceId == (int)filterMap.get("source")
                && statusId == (int)filterMap.get("status")
                && rentTypeId == (int)filterMap.get("rent_type")
                && propertyId == (int)filterMap.get("house_property")
                && realPromiseId == (int)filterMap.get("real_promise")
                && levelId == (int)filterMap.get("level")
                && TextUtils.equals(String.valueOf(otherId), (String)filterMap.get("other"))) {

            String areaRangeText = (String)filterMap.get("area_range");
            String floorRangeText = (String)filterMap.get("floor_range");

            boolean isAreaRangeDefault = false;
             if (areaRangeText.endsWith(",") && "0,300".startsWith(areaRangeText)) {
                isAreaRangeDefault = true;
             }

            boolean isFloorRangeDefault = false;
             if (floorRangeText.endsWith(",") && "0,30".startsWith(floorRangeText)) {
                 isFloorRangeDefault = true;
             }

            if (isAreaRangeDefault && isFloorRangeDefault) {
                return true;
            }
        }
        return false;
    }

    // An upper bound at the bar's maximum is left open ("min,")
    private String floorRangeText() {
        // Three shapes result. Min 5 and max 30 give "5,". Max 0 gives ",0", dropping the lower
        // bound. Min 3 and max 12 give "3,12". Values come from the bar's WithUnit getters.
        StringBuilder sb = new StringBuilder();
        int sellingPrice = floorSeekBar.getSelectedMinValueWithUnit();
        int rentingPrice = floorSeekBar.getSelectedMaxValueWithUnit();

        if (rentingPrice == 30) {
            sb.append(sellingPrice + ",");
        } else if (rentingPrice == 0) {
            sb.append("," + rentingPrice);
        } else {
            sb.append(sellingPrice + "," + rentingPrice);
        }
        return sb.toString();
    }

    /**
     * Same shapes as floorRangeText with 300 as the open upper bound. Min 0 and max 300 give "0,",
     * which isDefaultFilter treats as default; min 50 and max 120 give "50,120".
     */
    private String areaRangeText() {
        StringBuilder sb = new StringBuilder();
        int sellingPrice = areaSeekBar.getSelectedMinValueWithUnit();
        int rentingPrice = areaSeekBar.getSelectedMaxValueWithUnit();

        if (rentingPrice == 300) {
            sb.append(sellingPrice + ",");
        } else if (rentingPrice == 0) {
            sb.append("," + rentingPrice);
        } else {
            sb.append(sellingPrice + "," + rentingPrice);
        }
        return sb.toString();
    }

    /**
     * Puts the views into the default state during construction, setting the bars with
     * setSelectedRange rather than the WithUnit setters. Unlike applyFilter, it does not clear the
     * other group first, so it selects in addition to whatever is already selected there. A range
     * value of "-1" is mapped to the full span.
     */
    private void resetSelections() {
        Map<String, Object> filterMap = defaultFilter();
        sourceGroup.selectByEnumId((int)filterMap.get("source"));
        statusGroup.selectByEnumId((int)filterMap.get("status"));
        rentTypeGroup.selectByEnumId((int)filterMap.get("rent_type"));
        propertyGroup.selectByEnumId((int)filterMap.get("house_property"));
        realPromiseGroup.selectByEnumId((int)filterMap.get("real_promise"));
        levelGroup.selectByEnumId((int)filterMap.get("level"));

        String otherText = (String)filterMap.get("other");
        // Splitting the default "-1" gives the single token "-1", so parseInt sees -1.
        String ids[] = otherText.split(",");
        for (String idStr : ids) {
            otherGroup.selectByEnumId(Integer.parseInt(idStr));
        }

        if (filterMap.get("area_range").equals("-1")) {
            applyAreaRange(areaSeekBar, "0,300");
        } else {
            applyAreaRange(areaSeekBar, (String)filterMap.get("area_range"));
        }
        if (filterMap.get("floor_range").equals("-1")) {
            applyFloorRange(floorSeekBar, "0,30");
        } else {
            applyFloorRange(floorSeekBar, (String)filterMap.get("floor_range"));
        }
    }

    /**
     * Pushes a filter map onto the views, both on every showing and on reset. Group values must be
     * Integer and the other and range values String, or the casts throw. Ranges go through the
     * WithUnit setters, matching the WithUnit getters that built the strings.
     */
    private void applyFilter(Map<String, Object> filterMap) {
        sourceGroup.selectByEnumId((int)filterMap.get("source"));
        statusGroup.selectByEnumId((int)filterMap.get("status"));
        rentTypeGroup.selectByEnumId((int)filterMap.get("rent_type"));
        propertyGroup.selectByEnumId((int)filterMap.get("house_property"));
        realPromiseGroup.selectByEnumId((int)filterMap.get("real_promise"));
        levelGroup.selectByEnumId((int)filterMap.get("level"));

        String otherText = (String)filterMap.get("other");
        // "other" must be a comma-separated list of integers. Integer.parseInt throws on any other
        // token, including an empty one. "-1" matches no tab and clears the group first, so only
        // the given ids stay selected.
        otherGroup.selectByEnumId(-1);
        String ids[] = otherText.split(",");
        for (String idStr : ids) {
            otherGroup.selectByEnumId(Integer.parseInt(idStr));
        }

        // "-1" for a range means the full span.
        if (filterMap.get("area_range").equals("-1")) {
            applyAreaRangeWithUnit(areaSeekBar, "0,300");
        } else {
            applyAreaRangeWithUnit(areaSeekBar, (String) filterMap.get("area_range"));
        }
        if (filterMap.get("floor_range").equals("-1")) {
            applyFloorRangeWithUnit(floorSeekBar, "0,30");
        } else {
            applyFloorRangeWithUnit(floorSeekBar, (String) filterMap.get("floor_range"));
        }
    }

	/**
	 * Applies the stored filter again after the base class shows the window, so selections changed
	 * and then dismissed without confirming are undone.
	 */
	@Override
    public void showAt(View anchor) {
        super.showAt(anchor);

        applyCurrentFilter();
    }

    /**
     * Falls back to defaultFilter when no filter is stored or the stored one is empty.
     */
    private void applyCurrentFilter() {
        if (filterMap != null && filterMap.size() > 0) {
            applyFilter(filterMap);
        } else {
            applyFilter(defaultFilter());
        }
    }

    /**
     * Parses "min,max" where either side may be blank; a string without a comma leaves the bar
     * unchanged. The added spaces keep a trailing empty part: "5," becomes " 5, " and splits to ["
     * 5", " "], so min is 5 and the blank max falls back to 30. Without them split drops the empty
     * tail, and index 1 is out of bounds. ",12" gives min 0 and max 12.
     */
    private void applyFloorRangeWithUnit(RangeSeekBar seekBar, String floor_range) {
        if (floor_range != null && !TextUtils.isEmpty(floor_range) && floor_range.contains(",")) {
            floor_range = " " + floor_range + " ";
            String floor_arr[] = floor_range.split(",");
            int min = TextUtils.isEmpty(floor_arr[0].trim()) ? 0 : HouseConstantUtil.parseIntOrZero(floor_arr[0].trim());
            int max = floor_arr[1] == null || TextUtils.isEmpty(floor_arr[1].trim()) ? 30 : HouseConstantUtil.parseIntOrZero(floor_arr[1].trim());
            seekBar.setSelectedMinValueWithUnit(min);
            seekBar.setSelectedMaxValueWithUnit(max);
        }
    }

    /**
     * Same parsing as applyFloorRangeWithUnit, but it sets both ends in one setSelectedRange call
     * instead of the WithUnit setters.
     */
    private void applyFloorRange(RangeSeekBar seekBar, String floor_range) {
        if (floor_range != null && !TextUtils.isEmpty(floor_range) && floor_range.contains(",")) {
            floor_range = " " + floor_range + " ";
            String floor_arr[] = floor_range.split(",");
            int min = TextUtils.isEmpty(floor_arr[0].trim()) ? 0 : HouseConstantUtil.parseIntOrZero(floor_arr[0].trim());
            int max = floor_arr[1] == null || TextUtils.isEmpty(floor_arr[1].trim()) ? 30 : HouseConstantUtil.parseIntOrZero(floor_arr[1].trim());
            seekBar.setSelectedRange(min, max);
        }
    }

    /**
     * Area counterpart of applyFloorRangeWithUnit. A blank upper bound falls back to 300, so "50,"
     * selects 50 to 300.
     */
    private void applyAreaRangeWithUnit(RangeSeekBar seekBar, String area_range) {
        if (area_range != null && !TextUtils.isEmpty(area_range) && area_range.contains(",")) {
            area_range = " " + area_range + " ";
            String area_arr[] = area_range.split(",");
            int min = TextUtils.isEmpty(area_arr[0].trim()) ? 0 : HouseConstantUtil.parseIntOrZero(area_arr[0].trim());
            int max = area_arr[1] == null || TextUtils.isEmpty(area_arr[1].trim()) ? 300 : HouseConstantUtil.parseIntOrZero(area_arr[1].trim());
            seekBar.setSelectedMinValueWithUnit(min);
            seekBar.setSelectedMaxValueWithUnit(max);
        }
    }

    /**
     * Area counterpart of applyFloorRange, with 300 as the fallback for a blank upper bound.
     */
    private void applyAreaRange(RangeSeekBar seekBar, String area_range) {
        if (area_range != null && !TextUtils.isEmpty(area_range) && area_range.contains(",")) {
            area_range = " " + area_range + " ";
            String area_arr[] = area_range.split(",");
            int min = TextUtils.isEmpty(area_arr[0].trim()) ? 0 : HouseConstantUtil.parseIntOrZero(area_arr[0].trim());
            int max = area_arr[1] == null || TextUtils.isEmpty(area_arr[1].trim()) ? 300 : HouseConstantUtil.parseIntOrZero(area_arr[1].trim());
            seekBar.setSelectedRange(min, max);
        }
    }

    /**
     * Confirm collects the filter, hands it to the action listener, then always dismisses.
     * collectFilter, and with it the stored filter and title, runs only when a listener is set.
     * Reset changes only the views. The stored filter stays until the next confirm, so dismissing
     * after a reset brings back the previous choice on the next showing.
     */
    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.confirm_textView) {
            if (getActionListener() != null) {
                getActionListener().onFilterResult(this, collectFilter());
            }
            dismiss();
        } else if (id == R.id.reset_textView) {
            applyFilter(defaultFilter());
        }
    }

    /**
     * Starts the configuration fetch for the account, with an empty version. The response is only
     * saved through saveHouseConfiguration; nothing here rebuilds this window's groups, so this
     * instance keeps its empty tabs. Errors go to the base callback.
     */
    private void requestResourceConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onError(ErrorInfo errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onSuccess(HouseResourceConfigurationResult value) {

                HouseConstantUtil.saveHouseConfiguration(value.getData());
            }
        });
    }

	/**
	 * Builds the baseline map used by the constructor, reset, showAt and isDefaultFilter. Group
	 * keys hold boxed ints from the current default id fields, so the map reflects the
	 * configuration read in the constructor. Other is "-1", and the ranges are "0,300" and "0,30",
	 * which the range parsers read as the full spans.
	 */
	public Map<String, Object> defaultFilter() {
        Map<String, Object> filterMap = new HashMap<>();
        filterMap.put("source", sourceId);
        filterMap.put("status", statusId);
        filterMap.put("rent_type", rentTypeId);
        filterMap.put("house_property", propertyId);
        filterMap.put("real_promise", realPromiseId);
        filterMap.put("level", levelId);
        filterMap.put("other", String.valueOf(otherId));
        filterMap.put("area_range", "0,300");
        filterMap.put("floor_range", "0,30");
        return filterMap;
    }
}

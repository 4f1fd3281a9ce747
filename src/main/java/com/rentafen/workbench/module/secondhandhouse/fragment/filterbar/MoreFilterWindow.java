/*
 * Builds the "more" filter popup: six tag groups and two range bars whose choices are turned into
 * a parameter map for the filter bar's action listener. Default values come from the cached house
 * configuration, or from the field initial values until an asynchronous fetch fills the cache and
 * applies it. On each show the window restores the last confirmed map. Reset restores the defaults
 * in the views without reporting them, and confirm collects the current selection, updates the tab
 * title, passes the map to the listener and dismisses. Every map uses the same keys: Integer
 * values for the five single-choice groups, String values for "other" and both ranges.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.data.HouseResourceConfiguration;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.view.rangeseekbar.RangeSeekBar;
import com.rentafen.workbench.R;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {

    private SourceFlexRadioGroupLayout sourceGroup;
    private SourceFlexRadioGroupLayout statusGroup;
    private SourceFlexRadioGroupLayout housePropertyGroup;
    private SourceFlexRadioGroupLayout realPromiseGroup;
    private SourceFlexRadioGroupLayout levelGroup;
    private SourceFlexRadioGroupLayout otherGroup;
    private RangeSeekBar areaSeekBar;
    private RangeSeekBar floorSeekBar;
    private TextView confirmTextView;
    private TextView resetTextView;

    /**
     * Default enum ids per group, used as fallbacks in collectParams and as the reference in
     * isDefaultParams. These initial values hold until applyConfiguration replaces them from a
     * non-empty configured list. otherValue is never reassigned, so -1, which matches no tab,
     * stays the "other" default.
     */
    private int sourceValue = 1;
    private int statusValue = 1;
    private int housePropertyValue = 0;
    private int realPromiseValue = 1;
    private int levelValue = 0;
    private int otherValue = -1;

    /**
     * Last confirmed selection. It is set to the defaults at construction and after a fetch,
     * replaced by collectParams on confirm, and reapplied by showAt, so unconfirmed edits are
     * dropped when the window reopens.
     */
    private Map<String, Object> filterParams;

    private View contentView;

    public MoreFilterWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popwindow_company_more_filterbar, null);
        confirmTextView = (TextView) contentView.findViewById(R.id.confirm_textView);
        resetTextView = (TextView) contentView.findViewById(R.id.reset_textView);
        confirmTextView.setOnClickListener(this);
        resetTextView.setOnClickListener(this);

        sourceGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        statusGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseState_flexRadioGroupLayout);
        housePropertyGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseProperty_flexRadioGroupLayout);
        realPromiseGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseRealPromise_flexRadioGroupLayout);
        levelGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseLevel_flexRadioGroupLayout);
        otherGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseOther_flexRadioGroupLayout);

        // 0: single choice, 1: multiple choice
        sourceGroup.setCheckType(0);
        statusGroup.setCheckType(0);
        housePropertyGroup.setCheckType(0);
        realPromiseGroup.setCheckType(0);
        levelGroup.setCheckType(0);
        otherGroup.setCheckType(1);

        areaSeekBar = (RangeSeekBar) contentView.findViewById(R.id.area_rangeSeekBar);
        areaSeekBar.setExtraUnit(10);
        floorSeekBar = (RangeSeekBar) contentView.findViewById(R.id.floor_rangeSeekBar);

        HouseResourceConfiguration conf = null;
        String json = HouseConstantUtil.getHouseConfiguration();
        // Until the fetched configuration is cached, this instance keeps empty tabs and fallback
        // defaults; it is then applied here as well.
        if (json.isEmpty()){
            //自己请求
            fetchFilterConfig();
        }else{
          //proceed with parsed data
            conf = new Gson().fromJson(json, HouseResourceConfiguration.class);
        }

        // The configuration must be applied before applyDefaultSelection and getDefaultParams,
        // because both read the default values it sets; with a null configuration every group gets
        // an empty tab list and the field initial values remain.
        applyConfiguration(conf);

        applyDefaultSelection();

        filterParams = getDefaultParams();
        addContent(contentView);
    }

    /**
     * Replaces all six tab lists. Each single-choice default becomes the parsed enumId of the
     * first entry, except status, which takes the second entry when there are at least two. An
     * empty list leaves the previous default in place, and the "other" group gets tabs but no
     * default.
     */
    private void applyConfiguration(HouseResourceConfiguration conf) {
        if (conf != null) {
            sourceGroup.setTabs(conf.getSource());
            statusGroup.setTabs(conf.getStatusX());
            housePropertyGroup.setTabs(conf.getDefaultProperty());
            realPromiseGroup.setTabs(conf.getDefaultRealPromise());
            levelGroup.setTabs(conf.getLevel());
            otherGroup.setTabs(conf.getOthers());

            if (!ListUtils.isEmpty(conf.getSource())) {
                String enumId = conf.getSource().get(0).getEnumId();
                sourceValue = HouseConstantUtil.parseIntOrZero(enumId);
            }
            if (!ListUtils.isEmpty(conf.getStatusX())) {
                // Example: three status tabs give index 1, while a single tab gives index 0.
                int position = conf.getStatusX().size() <= 1 ? 0 : 1;
                String enumId = conf.getStatusX().get(position).getEnumId();
                statusValue = HouseConstantUtil.parseIntOrZero(enumId);
            }
            if (!ListUtils.isEmpty(conf.getDefaultProperty())) {
                String enumId = conf.getDefaultProperty().get(0).getEnumId();
                housePropertyValue = HouseConstantUtil.parseIntOrZero(enumId);
            }
            if (!ListUtils.isEmpty(conf.getDefaultRealPromise())) {
                String enumId = conf.getDefaultRealPromise().get(0).getEnumId();
                realPromiseValue = HouseConstantUtil.parseIntOrZero(enumId);
            }
            if (!ListUtils.isEmpty(conf.getLevel())) {
                String enumId = conf.getLevel().get(0).getEnumId();
                levelValue = HouseConstantUtil.parseIntOrZero(enumId);
            }
        } else {
            sourceGroup.setTabs(new ArrayList<>());
            statusGroup.setTabs(new ArrayList<>());
            housePropertyGroup.setTabs(new ArrayList<>());
            realPromiseGroup.setTabs(new ArrayList<>());
            levelGroup.setTabs(new ArrayList<>());
            otherGroup.setTabs(new ArrayList<>());
        }
    }

    /**
     * Builds a fresh map and stores it as filterParams. Each single-choice group reports its
     * selected id or, when nothing is selected, its configured default; for example no level tab
     * selected with levelValue 0 gives level 0.
     */
    private Map<String, Object> collectParams() {
        filterParams = new HashMap<>();
        filterParams.put("source", sourceGroup.selectedKeyOr(sourceValue));
        filterParams.put("status", statusGroup.selectedKeyOr(statusValue));
        filterParams.put("house_property", housePropertyGroup.selectedKeyOr(housePropertyValue));
        filterParams.put("real_promise", realPromiseGroup.selectedKeyOr(realPromiseValue));
        filterParams.put("level", levelGroup.selectedKeyOr(levelValue));
        // For "other", all selected ids are joined with commas, such as "2,5". With none selected,
        // the string form of otherValue is used, so getFirstSelectedKey's "1" fallback is never
        // reached here.
        boolean hasSelectedOther = false;
        for (CompanyConfUnlimitedModel.ConfItemBean bean : otherGroup.getData()) {
            if (bean.isSelected()) {
                hasSelectedOther = true;
                break;
            }
        }
        if (hasSelectedOther) {
            filterParams.put("other", otherGroup.getFirstSelectedKey());
        } else {
            filterParams.put("other", String.valueOf(otherValue));
        }
        filterParams.put("area_range", buildAreaRange());
        filterParams.put("floor_range", buildFloorRange());

        // The tab shows its default title only when every value matches the defaults; otherwise it
        // shows the fixed multi-select label.
        if (isDefaultParams(filterParams)) {
            setShowTitle(getTab().getDefaultTitle());
        } else {
            setShowTitle("多选");
        }

        return filterParams;
    }

    /**
     * The casts rely on collectParams storing Integer for the five group keys and String for the
     * rest; a map lacking one of the Integer keys fails on unboxing.
     */
    private boolean isDefaultParams(Map<String, Object> filterParams) {
        boolean defaultParams = true;
        if (sourceValue != (int) filterParams.get("source")
                || statusValue != (int) filterParams.get("status")
                || housePropertyValue != (int) filterParams.get("house_property")
                || realPromiseValue != (int) filterParams.get("real_promise")
                || levelValue != (int) filterParams.get("level")
                || !TextUtils.equals(String.valueOf(otherValue), (String) filterParams.get("other"))
                ) {
            defaultParams = false;
        } else {
            String areaRange = (String) filterParams.get("area_range");
            String floorRange = (String) filterParams.get("floor_range");
            // A full range comes from buildAreaRange and buildFloorRange as a lower bound plus a
            // trailing comma, so a range counts as default when it ends in a comma and is a prefix
            // of the full span. Example: "0," matches "0,300"; "20," fails because "0,300" does
            // not start with it; "0,120" fails the comma test.
            boolean areaDefaultParams = false;
            boolean floorDefaultParams = false;
            if (areaRange.endsWith(",") && ("0,300").startsWith(areaRange)) {
                areaDefaultParams = true;
            }
            if (floorRange.endsWith(",") && ("0,30").startsWith(floorRange)) {
                floorDefaultParams = true;
            }
            if (!areaDefaultParams || !floorDefaultParams) {
                defaultParams = false;
            }
        }

        return defaultParams;
    }

    /**
     * Encodes the floor bar as "min,max", leaving max empty when it sits at 30 (open top) and min
     * empty when max is 0. Example: 3 to 30 gives "3,", and 3 to 12 gives "3,12".
     */
    private String buildFloorRange() {
        StringBuilder sb = new StringBuilder();
        int minFloor = floorSeekBar.getSelectedMinValueWithUnit();
        int maxFloor = floorSeekBar.getSelectedMaxValueWithUnit();
        if (maxFloor == 30) {
            sb.append(minFloor + ",");
        } else if (maxFloor == 0) {
            sb.append("," + maxFloor);
        } else {
            sb.append(minFloor + "," + maxFloor);
        }
        return sb.toString();
    }

    /**
     * Same encoding as buildFloorRange, with 300 as the open top. Example: 50 to 300 gives "50,",
     * and 50 to 120 gives "50,120".
     */
    private String buildAreaRange() {
        StringBuilder sb = new StringBuilder();
        int minArea = areaSeekBar.getSelectedMinValueWithUnit();
        int maxArea = areaSeekBar.getSelectedMaxValueWithUnit();
        if (maxArea == 300) {
            sb.append(minArea + ",");
        } else if (maxArea == 0) {
            sb.append("," + maxArea);
        } else {
            sb.append(minArea + "," + maxArea);
        }
        return sb.toString();
    }

    /**
     * Used at construction and when the fetched configuration arrives. It drives the bars through
     * setSelectedRange instead of the separate min/max setters used by applyParams.
     */
    private void applyDefaultSelection() {
        // Unlike applyParams, "other" is not cleared first, so ids already selected there stay
        // selected alongside the default.
        Map<String, Object> defaultParams = getDefaultParams();
        sourceGroup.selectByEnumId((int) defaultParams.get("source"));
        statusGroup.selectByEnumId((int) defaultParams.get("status"));
        housePropertyGroup.selectByEnumId((int) defaultParams.get("house_property"));
        realPromiseGroup.selectByEnumId((int) defaultParams.get("real_promise"));
        levelGroup.selectByEnumId((int) defaultParams.get("level"));
        // The "other" value may hold several comma-separated ids, and each is selected in turn; -1
        // clears the group when no tab has that id, and a non-numeric entry makes Integer.parseInt
        // throw.
        for (String other : ((String)defaultParams.get("other")).split(",")) {
            otherGroup.selectByEnumId(Integer.parseInt(other));
        }

        // A "-1" range is read as the full span before parsing, because "-1" has no comma and the
        // range parser would otherwise leave the bar unchanged.
        if (defaultParams.get("area_range").equals("-1")) {
            applyAreaRangeValues(areaSeekBar, "0,300");
        } else {
            applyAreaRangeValues(areaSeekBar, (String) defaultParams.get("area_range"));
        }
        if (defaultParams.get("floor_range").equals("-1")) {
            applyFloorRangeValues(floorSeekBar, "0,30");
        } else {
            applyFloorRangeValues(floorSeekBar, (String) defaultParams.get("floor_range"));
        }
    }

    /**
     * Used on show and on reset.
     */
    private void applyParams(Map<String, Object> defaultParams) {
        sourceGroup.selectByEnumId((int) defaultParams.get("source"));
        statusGroup.selectByEnumId((int) defaultParams.get("status"));
        housePropertyGroup.selectByEnumId((int) defaultParams.get("house_property"));
        realPromiseGroup.selectByEnumId((int) defaultParams.get("real_promise"));
        levelGroup.selectByEnumId((int) defaultParams.get("level"));
        // "-1" matches no tab and clears the group, so only the given ids stay selected.
        otherGroup.selectByEnumId(-1);
        for (String other : ((String)defaultParams.get("other")).split(",")) {
            otherGroup.selectByEnumId(Integer.parseInt(other));
        }

        if (defaultParams.get("area_range").equals("-1")) {
            applyAreaRange(areaSeekBar, "0,300");
        } else {
            applyAreaRange(areaSeekBar, (String) defaultParams.get("area_range"));
        }
        if (defaultParams.get("floor_range").equals("-1")) {
            applyFloorRange(floorSeekBar, "0,30");
        } else {
            applyFloorRange(floorSeekBar, (String) defaultParams.get("floor_range"));
        }
    }

    @Override
    public void showAt(View contentViewHost) {
        super.showAt(contentViewHost);
        // The base show runs first, then the last confirmed selection is written back into the
        // views, so anything changed but not confirmed since the last show is discarded.
        applyCurrentParams();
    }

    private void applyCurrentParams() {
        // Falls back to the defaults when nothing has been stored yet.
        if (filterParams == null || filterParams.size() <= 0) {
            applyParams(getDefaultParams());
        } else {
            applyParams(filterParams);
        }
    }

    /**
     * Parses "min,max" with either side possibly empty, and ignores a string without a comma.
     * Padding with spaces keeps split from dropping a trailing empty part, so values has at least
     * two entries. Example: "5," becomes " 5, " and splits into " 5" and " ", giving 5 and the
     * default top 30; ",12" gives 0 and 12.
     */
    private void applyFloorRange(RangeSeekBar seekBar, String floorRange) {
        if (floorRange != null && !TextUtils.isEmpty(floorRange) && floorRange.contains(",")) {
            String[] values = (" " + floorRange + " ").split(",");
            String minFloorString = values[0];
            String maxFloorString = values[1];
            if (values[1] == null || TextUtils.isEmpty(values[1].trim())) {
                maxFloorString = "30";
            }
            if (values[0] == null || TextUtils.isEmpty(values[0].trim())) {
                minFloorString = "0";
            }
            int minFloor = HouseConstantUtil.parseIntOrZero(minFloorString.trim());
            int maxFloor = HouseConstantUtil.parseIntOrZero(maxFloorString.trim());
            seekBar.setSelectedMinValueWithUnit(minFloor);
            seekBar.setSelectedMaxValueWithUnit(maxFloor);
        }
    }
    /**
     * Same parsing as applyFloorRange, but both bounds go to setSelectedRange in one call.
     */
    private void applyFloorRangeValues(RangeSeekBar seekBar, String floorRange) {
        if (floorRange != null && !TextUtils.isEmpty(floorRange) && floorRange.contains(",")) {
            String[] values = (" " + floorRange + " ").split(",");
            String minFloorString = values[0];
            String maxFloorString = values[1];
            if (values[1] == null || TextUtils.isEmpty(values[1].trim())) {
                maxFloorString = "30";
            }
            if (values[0] == null || TextUtils.isEmpty(values[0].trim())) {
                minFloorString = "0";
            }
            int minFloor = HouseConstantUtil.parseIntOrZero(minFloorString.trim());
            int maxFloor = HouseConstantUtil.parseIntOrZero(maxFloorString.trim());
            seekBar.setSelectedRange(minFloor, maxFloor);
        }
    }

    /**
     * Same parsing as applyFloorRange with 300 as the default top, so "50," sets the bar to 50
     * through 300.
     */
    private void applyAreaRange(RangeSeekBar seekBar, String areaRange) {
        if (areaRange != null && !TextUtils.isEmpty(areaRange)  && areaRange.contains(",")) {
            String[] values = (" " + areaRange + " ").split(",");
            String minAreaString = values[0];
            String maxAreaString = values[1];
            if (values[1] == null || TextUtils.isEmpty(values[1].trim())) {
                maxAreaString = "300";
            }
            if (values[0] == null || TextUtils.isEmpty(values[0].trim())) {
                minAreaString = "0";
            }
            int minArea = HouseConstantUtil.parseIntOrZero(minAreaString.trim());
            int maxArea = HouseConstantUtil.parseIntOrZero(maxAreaString.trim());
            seekBar.setSelectedMinValueWithUnit(minArea);
            seekBar.setSelectedMaxValueWithUnit(maxArea);
        }
    }
    /**
     * Same parsing as applyAreaRange, but both bounds go to setSelectedRange in one call.
     */
    private void applyAreaRangeValues(RangeSeekBar seekBar, String areaRange) {
        if (areaRange != null && !TextUtils.isEmpty(areaRange)  && areaRange.contains(",")) {
            String[] values = (" " + areaRange + " ").split(",");
            String minAreaString = values[0];
            String maxAreaString = values[1];
            if (values[1] == null || TextUtils.isEmpty(values[1].trim())) {
                maxAreaString = "300";
            }
            if (values[0] == null || TextUtils.isEmpty(values[0].trim())) {
                minAreaString = "0";
            }
            int minArea = HouseConstantUtil.parseIntOrZero(minAreaString.trim());
            int maxArea = HouseConstantUtil.parseIntOrZero(maxAreaString.trim());
            seekBar.setSelectedRange(minArea, maxArea);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // The selection is collected only when a listener is set, so without one both filterParams
        // and the tab title stay as they were; the window is dismissed either way.
        if (id == R.id.confirm_textView) {
            if (getActionListener() != null) {
                getActionListener().onFilterResult(this, collectParams());
            }
            dismiss();
        } else if (id == R.id.reset_textView) {
            // Reset changes only the views and leaves filterParams untouched until confirm, so
            // dismissing after a reset restores the previous selection on the next show.
            applyParams(getDefaultParams());
        }
    }

    private void fetchFilterConfig(){
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        // The response is stored through saveHouseConfiguration and then applied to this window.
        // Errors get only the base handling.
        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(HouseResourceConfigurationResult houseResourceConfigurationResult) {
                HouseConstantUtil.saveHouseConfiguration(houseResourceConfigurationResult.getData());
                applyConfiguration(houseResourceConfigurationResult.getData());
                // Order matters: the configuration sets the default values, the views then select
                // them, and filterParams is reset to these defaults, which drops any selection
                // confirmed before the fetch completed.
                applyDefaultSelection();
                filterParams = getDefaultParams();
            }
        });
    }


    /**
     * Reflects the configuration-derived values set by applyConfiguration. Both ranges are always
     * the full span.
     */
    public Map<String, Object> getDefaultParams() {
        // The value types match those stored by collectParams (Integer for the five groups, String
        // for the rest), which the casts in applyParams and applyDefaultSelection rely on.
        Map<String, Object> map = new HashMap<>();
        map.put("source", sourceValue);
        map.put("status", statusValue);
        map.put("house_property", housePropertyValue);
        map.put("real_promise", realPromiseValue);
        map.put("level", levelValue);
        map.put("other", String.valueOf(this.otherValue));
        map.put("area_range", "0,300");
        map.put("floor_range", "0,30");
        return map;
    }
}

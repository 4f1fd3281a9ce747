/*
 * Shows the "more" filter panel for client lists: four option groups (source, status, customer
 * property, level) and an area range bar, filled from the customer configuration, which is cached
 * as JSON or fetched when the cache is empty. The first item of each configured group becomes that
 * group's default id, and buildDefaultSelection turns those ids plus the full 0–300 area into a
 * condition map. Confirm reads the controls into selectedConditions, passes it to the action
 * listener and sets the tab title. showAt writes selectedConditions back into the controls each
 * time the panel opens, so a change or reset that was not confirmed is discarded on reopen.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.CustomerConfiguration;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.result.CustomerConfigurationResult;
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

public class MoreClientFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {

    private View contentView;
    private TextView confirmView;
    private TextView resetView;

    private SourceFlexRadioGroupLayout houseSourceGroup;
    private SourceFlexRadioGroupLayout houseStatusGroup;
    private SourceFlexRadioGroupLayout houseFollowUpGroup;
    private SourceFlexRadioGroupLayout houseContactGroup;
    private RangeSeekBar areaSeekBar;
    /**
     * Holds the last confirmed conditions, or the defaults until the first confirm;
     * collectFilterValues replaces it and restoreLastSelection reapplies it.
     */
    private Map<String, Object> selectedConditions;

    /**
     * Starting default ids; each one is replaced by the first item's id when applyConfiguration
     * gets a non-empty list for that group.
     */
    private int sourceEnumId = 1;
    private int statusEnumId = 1;
    private int customerPropertyEnumId = 0;
    private int levelEnumId = 0;
    private int sliderMinValue;
    private int sliderMaxValue;
    private int selectedMinArea;
    private int selectedMaxArea;

    public MoreClientFilterWindow(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_clients_more_filterbar, null);
        confirmView = (TextView) contentView.findViewById(R.id.confirm_textView);
        resetView = (TextView) contentView.findViewById(R.id.reset_textView);
        confirmView.setOnClickListener(this);
        resetView.setOnClickListener(this);

        houseSourceGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        houseStatusGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseState_flexRadioGroupLayout);
        houseFollowUpGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
        houseContactGroup = (SourceFlexRadioGroupLayout) contentView.findViewById(R.id.houseContact_flexRadioGroupLayout);

        houseSourceGroup.setCheckType(0);
        houseStatusGroup.setCheckType(0);
        houseFollowUpGroup.setCheckType(0);
        houseContactGroup.setCheckType(0);

        areaSeekBar = (RangeSeekBar) contentView.findViewById(R.id.area_rangeSeekBar);
        areaSeekBar.setExtraUnit(10);

        CustomerConfiguration data = null;
        String json = HouseConstantUtil.getCustomerConfiguration();
        // Nothing is cached, so fetch it and build every group with no tabs until it is applied.
        if (json.isEmpty()) {
            requestCustomerConfiguration();
        } else {
            Gson gson = new Gson();
            data = gson.fromJson(json, CustomerConfiguration.class);
        }

        // Must run before applyInitialSelection and buildDefaultSelection, because it sets the
        // enum ids that both of them read.
        applyConfiguration(data);

        applyInitialSelection();


        // Seeds the remembered selection so that the first showAt has a map to restore.
        selectedConditions = buildDefaultSelection();
        sliderMinValue = 0;
        sliderMaxValue = 30;
        selectedMinArea = 0;
        selectedMaxArea = 300;
        addContent(contentView);


    }

    /**
     * Maps source, statusX, defaultProperty and level onto the source, status, follow-up and
     * contact groups. A null configuration gives all four groups empty tab lists and leaves the
     * enum ids unchanged.
     */
    private void applyConfiguration(CustomerConfiguration data) {
        if (data != null) {
            houseSourceGroup.setTabs(data.getSource());
            houseStatusGroup.setTabs(data.getStatusX());
            houseFollowUpGroup.setTabs(data.getDefaultProperty());
            houseContactGroup.setTabs(data.getLevel());
            // The first item of each group is its default selection
            if (!ListUtils.isEmpty(data.getSource())) {
                sourceEnumId = HouseConstantUtil.parseIntOrZero(data.getSource().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(data.getStatusX())) {
                statusEnumId = HouseConstantUtil.parseIntOrZero(data.getStatusX().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(data.getDefaultProperty())) {
                customerPropertyEnumId = HouseConstantUtil.parseIntOrZero(data.getDefaultProperty().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(data.getLevel())) {
                levelEnumId = HouseConstantUtil.parseIntOrZero(data.getLevel().get(0).getEnumId());
            }
        } else {
            houseSourceGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            houseStatusGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            houseFollowUpGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
            houseContactGroup.setTabs(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
        }
    }

    /**
     * Builds a new map from the current controls, stores it as selectedConditions and returns it.
     * Each group receives its default id as the fallback argument, and the keys match
     * buildDefaultSelection.
     */
    private Map<String,Object> collectFilterValues() {
        selectedConditions = new HashMap<>();
        selectedConditions.put("source", houseSourceGroup.selectedKeyOr(sourceEnumId));
        selectedConditions.put("status", houseStatusGroup.selectedKeyOr(statusEnumId));
        selectedConditions.put("customer_property", houseFollowUpGroup.selectedKeyOr(customerPropertyEnumId));
        selectedConditions.put("level", houseContactGroup.selectedKeyOr(levelEnumId));
        selectedConditions.put("area_range", buildAreaRange());

        // The tab shows its default title only when every value equals its default; any difference
        // shows the fixed multi-choice label.
        if (isDefaultSelection(selectedConditions)) {
            setShowTitle(getTab().getDefaultTitle());
        } else {
            setShowTitle("多选");
        }
        return selectedConditions;
    }

    /**
     * The casts expect Integer group values, which both map builders store; the area string is
     * checked only when all four ids match.
     */
    private boolean isDefaultSelection(Map<String,Object> conditions) {
        if (sourceEnumId == (int)conditions.get("source") && statusEnumId == (int)conditions.get("status") && customerPropertyEnumId == (int)conditions.get("customer_property") && levelEnumId == (int)conditions.get("level")) {
            String areaRange = (String) conditions.get("area_range");
            // The full range comes from buildAreaRange as "0,", which ends with a comma and is a
            // prefix of "0,300", so it counts as default. "50," fails the prefix test, and "0,200"
            // matches neither branch.
            if (areaRange.endsWith(",") && "0,300".startsWith(areaRange)) {
                return true;
            } else if (areaRange.startsWith(",") && "0,300".endsWith(areaRange)) {
                return true;
            }
        }
        return false;
    }
    // Builds "min,max"; an open bound is left empty ("min," or ",max")
    private String buildAreaRange() {
        String minValue;
        String maxValue;
        StringBuilder rangeBuilder = new StringBuilder();
        // Also records the bar's current bounds in selectedMinArea and selectedMaxArea.
        selectedMinArea = areaSeekBar.getSelectedMinValueWithUnit();
        selectedMaxArea = areaSeekBar.getSelectedMaxValueWithUnit();
        minValue = selectedMinArea + "";
        maxValue = selectedMaxArea + "";

        // Min 20 with max 300 gives "20,", and min 20 with max 150 gives "20,150"; a max of 0
        // takes the second branch and gives ",0".
        if ("300".equals(maxValue)) {
            rangeBuilder.append(minValue + ",");
        } else if ("0".equals(maxValue)) {
            rangeBuilder.append("," + maxValue);
        } else {
            rangeBuilder.append(minValue + "," + maxValue);
        }
        return rangeBuilder.toString();
    }
    /**
     * Puts the defaults into the controls during construction and after a fetch. Unlike
     * applySelectionMap, it sets the bar with setSelectedRange, and it treats an area value of
     * "-1" as the full "0,300".
     */
    private void applyInitialSelection() {
        Map<String,Object> selectedCond = buildDefaultSelection();
        houseSourceGroup.selectByEnumId((int) selectedCond.get("source"));
        houseStatusGroup.selectByEnumId((int) selectedCond.get("status"));
        houseFollowUpGroup.selectByEnumId((int) selectedCond.get("customer_property"));
        houseContactGroup.selectByEnumId((int) selectedCond.get("level"));
        if (selectedCond.get("area_range").equals("-1")) {
            setRangeSeekBarRange(areaSeekBar,"0,300");
        } else {
            setRangeSeekBarRange(areaSeekBar,(String)selectedCond.get("area_range"));
        }
    }

    /**
     * Every key must be present and every group value must be an Integer, or the unboxing casts
     * throw.
     */
    private void applySelectionMap(Map<String, Object> conditions) {
        houseSourceGroup.selectByEnumId((int) conditions.get("source"));
        houseStatusGroup.selectByEnumId((int) conditions.get("status"));
        houseFollowUpGroup.selectByEnumId((int) conditions.get("customer_property"));
        houseContactGroup.selectByEnumId((int) conditions.get("level"));
        if (conditions.get("area_range").equals("-1")) {
            setRangeSeekBarValue(areaSeekBar,"0,300");
        } else {
            setRangeSeekBarValue(areaSeekBar,(String)conditions.get("area_range"));
        }
    }

    @Override
    public void showAt(View anchorView) {
        super.showAt(anchorView);
        // Restoring after the base show means the panel opens with the last confirmed selection,
        // or with the defaults.
        restoreLastSelection();
    }

    private void restoreLastSelection() {
        if (selectedConditions != null && selectedConditions.size() > 0) {
            applySelectionMap(selectedConditions);
        } else {
            applySelectionMap(buildDefaultSelection());
        }
    }

    /**
     * Input without a comma is ignored and leaves the bar unchanged; otherwise both bounds are set
     * separately with unit.
     */
    private void setRangeSeekBarValue(RangeSeekBar range, String selectedValues) {
        if (selectedValues != null && !TextUtils.isEmpty(selectedValues) && selectedValues.contains(",")){
            // Padding keeps both parts when a bound is empty
            String temp = " " + selectedValues + " ";
            final String[] item = temp.split(",");
            String minStr = item[0];
            String maxStr = item[1];
            // An empty bound takes the full-range value: "20," pads to " 20, " and splits into "
            // 20" and " ", so the bar gets 20–300, while ",150" gives 0–150.
            if (item[1] == null || TextUtils.isEmpty(item[1].trim())) {
                maxStr = "300";
            }
            if (item[0] == null || TextUtils.isEmpty(item[0].trim())) {
                minStr = "0";
            }
            int minValue = HouseConstantUtil.parseIntOrZero(minStr.trim());
            int maxValue = HouseConstantUtil.parseIntOrZero(maxStr.trim());
            range.setSelectedMinValueWithUnit(minValue);
            range.setSelectedMaxValueWithUnit(maxValue);

            }
    }

    /**
     * Parses the same way as setRangeSeekBarValue but sets both ends in a single setSelectedRange
     * call; only applyInitialSelection calls it.
     */
    private void setRangeSeekBarRange(RangeSeekBar range, String selectedValues) {
        if (selectedValues != null && !TextUtils.isEmpty(selectedValues) && selectedValues.contains(",")){
            // Padding keeps both parts when a bound is empty
            String temp = " " + selectedValues + " ";
            final String[] item = temp.split(",");
            String minStr = item[0];
            String maxStr = item[1];
            if (item[1] == null || TextUtils.isEmpty(item[1].trim())) {
                maxStr = "300";
            }
            if (item[0] == null || TextUtils.isEmpty(item[0].trim())) {
                minStr = "0";
            }
            int minValue = HouseConstantUtil.parseIntOrZero(minStr.trim());
            int maxValue = HouseConstantUtil.parseIntOrZero(maxStr.trim());
            range.setSelectedRange(minValue, maxValue);

        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int viewId = v.getId();
        // selectedConditions is updated even when no listener is set, and the panel closes in
        // either case.
        if (viewId == R.id.confirm_textView) {
            if (getActionListener() != null) {
                getActionListener().onFilterResult(this, collectFilterValues());
            }
            dismiss();
        } else if (viewId == R.id.reset_textView) {
            applySelectionMap(buildDefaultSelection());
        }
    }

    /**
     * Saves the response to the cache and applies it to this window's groups.
     */
    private void requestCustomerConfiguration() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadCompanyCustomerConfiguration(params, new RequestCallback<CustomerConfigurationResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure the groups keep their empty tabs and the enum ids keep their starting
                // values.
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(CustomerConfigurationResult result) {
                // After caching, it rebuilds the tabs and default ids, selects the defaults in the
                // controls, and reseeds selectedConditions with the new ids in place of the
                // starting ones.
                HouseConstantUtil.saveCustomerConfiguration(result.getData());
                applyConfiguration(result.getData());
                applyInitialSelection();
                selectedConditions = buildDefaultSelection();
            }
        });
    }

    /**
     * Keys match collectFilterValues, so either map can be passed to applySelectionMap. The enum
     * ids are the ones set by applyConfiguration.
     */
    public Map<String,Object> buildDefaultSelection() {
        Map<String,Object> conditions = new HashMap<>();
        conditions.put("source", sourceEnumId);
        conditions.put("status", statusEnumId);
        conditions.put("customer_property", customerPropertyEnumId);
        conditions.put("level", levelEnumId);

        // The area default is always the full range, which the two bar setters parse to 0 and 300.
        conditions.put("area_range", "0,300");

        return conditions;

    }
}

/*
 * Shows a filter panel for rent customers with four option groups (source, status, customer
 * property and level) and an area range bar, and reports the choices as one parameter map. The
 * groups' tabs and default enum ids come from the rent customer configuration, read from the
 * cached JSON or fetched when the cache is empty. The constructor applies the configuration before
 * the defaults because createDefaultParams reads the default type fields that applyConfiguration
 * sets. selectedParams holds the last confirmed choice: confirm rebuilds it and passes it to the
 * action listener, and each showAt puts it back on the views.
 */
package com.rentafen.workbench.module.renthouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.data.RentClientConfiguration;
import com.rentafen.android.framework.http.result.RentClientConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.view.rangeseekbar.RangeSeekBar;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.SourceFlexRadioGroupLayout;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentClientMoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {
    private TextView confirmTextView;
    private TextView resetTextView;
    private View popupView;
    /**
     * The last confirmed parameters, or the defaults until the first confirm. restoreSavedParams
     * puts these back on the views each time the window is shown.
     */
    private Map<String, Object> selectedParams;

    /**
     * Default enum id of each group. It is sent when nothing else is chosen and is compared to
     * decide whether the tab shows its default title. applyConfiguration replaces each one with
     * the id of its list's first entry.
     */
    private int sourceType = 1;
    private int statusType = 1;
    private int customerPropertyType = 0;
    private int levelType = 0;

    private int minAreaLimit;
    private int areaLimitStep;
    /**
     * Last area bounds read from the bar; buildAreaRange updates them.
     */
    private int selectedAreaMin;
    private int selectedAreaMax;


    private SourceFlexRadioGroupLayout sourceRadioGroup;
    private SourceFlexRadioGroupLayout statusRadioGroup;
    private SourceFlexRadioGroupLayout customerPropertyRadioGroup;
    private SourceFlexRadioGroupLayout levelRadioGroup;
    private RangeSeekBar areaSeekBar;

    public RentClientMoreFilterWindow(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        popupView = inflater.inflate(R.layout.popwindow_company_clients_more_filterbar, null);

        confirmTextView = popupView.findViewById(R.id.confirm_textView);
        resetTextView = popupView.findViewById(R.id.reset_textView);
        confirmTextView.setOnClickListener(this);
        resetTextView.setOnClickListener(this);

        sourceRadioGroup = popupView.findViewById(R.id.houseSource_flexRadioGroupLayout);
        statusRadioGroup = popupView.findViewById(R.id.houseState_flexRadioGroupLayout);
        customerPropertyRadioGroup = popupView.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
        levelRadioGroup = popupView.findViewById(R.id.houseContact_flexRadioGroupLayout);

        sourceRadioGroup.setCheckType(0);
        statusRadioGroup.setCheckType(0);
        customerPropertyRadioGroup.setCheckType(0);
        levelRadioGroup.setCheckType(0);

        areaSeekBar = popupView.findViewById(R.id.area_rangeSeekBar);
        areaSeekBar.setExtraUnit(10);

        String rentClientConfigurationStr = HouseConstantUtil.getRentClientConfiguration();
        RentClientConfiguration rentClientConfiguration = null;
        // Without a cached configuration the groups get no tabs and the defaults above stay until
        // the fetch returns. The fetched configuration is saved and then applied to this window.
        if (rentClientConfigurationStr.isEmpty()) {
            requestConfiguration();
        } else {
            rentClientConfiguration = new Gson().fromJson(rentClientConfigurationStr, RentClientConfiguration.class);
        }
        applyConfiguration(rentClientConfiguration);

        // Runs after applyConfiguration so the groups select the default ids just taken from the
        // configuration. It also sets the bar's range bounds to 0 and 300.
        applyDefaultParams();

        selectedParams = createDefaultParams();
        minAreaLimit = 0;
        areaLimitStep = 30;
        selectedAreaMin = 0;
        selectedAreaMax = 300;

        addContent(popupView);
    }

    private void applyConfiguration(RentClientConfiguration rentClientConfiguration) {
        if (rentClientConfiguration != null) {
            sourceRadioGroup.setTabs(rentClientConfiguration.getSource());
            statusRadioGroup.setTabs(rentClientConfiguration.getStatus());
            customerPropertyRadioGroup.setTabs(rentClientConfiguration.getDefaultProperty());
            levelRadioGroup.setTabs(rentClientConfiguration.getLevel());
            // Each default is the first entry of its list, parsed by parseIntOrZero. An empty or
            // null list keeps the current value, which starts at 1 for source and status and 0 for
            // the other two.
            if (!ListUtils.isEmpty(rentClientConfiguration.getSource())) {
                sourceType = HouseConstantUtil.parseIntOrZero(rentClientConfiguration.getSource().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(rentClientConfiguration.getStatus())) {
                statusType = HouseConstantUtil.parseIntOrZero(rentClientConfiguration.getStatus().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(rentClientConfiguration.getDefaultProperty())) {
                customerPropertyType = HouseConstantUtil.parseIntOrZero(rentClientConfiguration.getDefaultProperty().get(0).getEnumId());
            }
            if (!ListUtils.isEmpty(rentClientConfiguration.getLevel())) {
                levelType = HouseConstantUtil.parseIntOrZero(rentClientConfiguration.getLevel().get(0).getEnumId());
            }
        } else {
            // Empty lists clear the tabs, while the default types keep their current values.
            sourceRadioGroup.setTabs(new ArrayList<>());
            statusRadioGroup.setTabs(new ArrayList<>());
            customerPropertyRadioGroup.setTabs(new ArrayList<>());
            levelRadioGroup.setTabs(new ArrayList<>());
        }
    }

    private Map<String, Object> collectSelectedParams() {
        // A fresh map replaces selectedParams, so the next showAt restores exactly what was
        // confirmed here.
        selectedParams = new HashMap<>();
        selectedParams.put("source", sourceRadioGroup.selectedKeyOr(sourceType));
        selectedParams.put("status", statusRadioGroup.selectedKeyOr(statusType));
        selectedParams.put("customer_property", customerPropertyRadioGroup.selectedKeyOr(customerPropertyType));
        selectedParams.put("level", levelRadioGroup.selectedKeyOr(levelType));

        String areaRange = buildAreaRange();
        selectedParams.put("area_range", areaRange);
        // The tab falls back to its default title when all four groups and the area match the
        // defaults. Any other choice shows "多选".
        if(isDefaultSelection(selectedParams)) {
            this.setShowTitle(getTab().getDefaultTitle());
        } else {
            this.setShowTitle("多选");
        }
        return selectedParams;
    }

    private boolean isDefaultSelection(Map<String, Object> params) {

        // The casts unbox the values that collectSelectedParams stored, so this expects a map
        // built by that method.
        int source = (int) params.get("source");
        int status = (int) params.get("status");
        int customerProperty = (int) params.get("customer_property");
        int level = (int) params.get("level");

        // If any group differs from its default type, the selection is not the default, and the
        // area is not checked.
        if(sourceType != source || statusType != status
                || customerPropertyType != customerProperty || levelType != level) {
            return false;
        }
        String areaRange = (String) params.get("area_range");
        // With text from buildAreaRange, this test matches only "0,", which means min 0 and max
        // 300. "0,300" starts with "0,", but it does not start with "50,".
        if(areaRange.endsWith(",")
                && "0,300".startsWith(areaRange)){
            return true;
        }
        if(areaRange.startsWith(",")
                && "0,300".endsWith(areaRange)){
            return true;
        }
        return false;
    }

    /**
     * An upper bound of 300 is written as an open end: 0 to 300 becomes "0," and 100 to 300
     * becomes "100,", while 50 to 200 gives "50,200". The bounds read from the bar are also kept
     * in selectedAreaMin and selectedAreaMax.
     */
    private String buildAreaRange() {
        StringBuilder areaBuilder = new StringBuilder();
        int selectedAreaMinInt = areaSeekBar.getSelectedMinValueWithUnit();
        int selectedAreaMaxInt = areaSeekBar.getSelectedMaxValueWithUnit();
        selectedAreaMin = selectedAreaMinInt;
        selectedAreaMax = selectedAreaMaxInt;
        if (selectedAreaMaxInt == 300) {
            areaBuilder.append(selectedAreaMinInt + ",");
        } else if (selectedAreaMaxInt == 0) {
            areaBuilder.append("," + selectedAreaMaxInt);
        } else {
            areaBuilder.append(selectedAreaMinInt + "," + selectedAreaMaxInt);
        }
        return areaBuilder.toString();
    }

    private void applyDefaultParams(){
        Map<String, Object> defaultParams = createDefaultParams();

        sourceRadioGroup.selectByEnumId((Integer) defaultParams.get("source"));
        statusRadioGroup.selectByEnumId((Integer) defaultParams.get("status"));
        customerPropertyRadioGroup.selectByEnumId((Integer) defaultParams.get("customer_property"));
        levelRadioGroup.selectByEnumId((Integer) defaultParams.get("level"));

        // A "-1" area is widened to "0,300". setAreaRangeValues sets the bar's bounds, not its
        // selected values.
        if (defaultParams.get("area_range").equals("-1")) {
            setAreaRangeValues(areaSeekBar, "0,300");
        } else {
            setAreaRangeValues(areaSeekBar, (String) defaultParams.get("area_range"));
        }
    }

    /**
     * Unlike applyDefaultParams, this moves the bar's selected values and leaves its bounds alone;
     * reset and showAt both use it.
     */
    private void applyParams(Map<String, Object> params){
        sourceRadioGroup.selectByEnumId((Integer) params.get("source"));
        statusRadioGroup.selectByEnumId((Integer) params.get("status"));
        customerPropertyRadioGroup.selectByEnumId((Integer) params.get("customer_property"));
        levelRadioGroup.selectByEnumId((Integer) params.get("level"));

        if (params.get("area_range").equals("-1")) {
            setAreaRangeSelected(areaSeekBar, "0,300");
        } else {
            setAreaRangeSelected(areaSeekBar, (String) params.get("area_range"));
        }
    }

    @Override
    public void showAt(View anchor) {
        super.showAt(anchor);
        // Restoring after super.showAt means that edits left unconfirmed at the last close are
        // replaced by the confirmed selection.
        restoreSavedParams();
    }

    private void restoreSavedParams() {
        if(selectedParams != null && selectedParams.size() > 0){
            applyParams(selectedParams);
        } else {
            Map<String, Object> defaultParams = createDefaultParams();
            applyParams(defaultParams);
        }
    }

    private void setAreaRangeSelected(RangeSeekBar areaRangeSeekBar, String rangeText) {
        // Text that is empty or has no comma leaves the bar unchanged, so "-1" must be turned into
        // a range before it gets here.
        if (rangeText == null || TextUtils.isEmpty(rangeText) || !rangeText.contains(",")) {
            return;
        }
        // padded so that an open end ("100," or ",100") still yields two parts
        String[] rangeList = (" " + rangeText + " ").split(",");
        // For example, "100," pads to " 100, " and splits into " 100" and " ", giving min 100 and
        // max 300. ",80" splits into " " and "80 ", giving min 0 and max 80.
        int min = HouseConstantUtil.parseIntOrZero(((rangeList[0] == null || TextUtils.isEmpty(rangeList[0].trim())) ? "0" : rangeList[0]).trim());
        int max = HouseConstantUtil.parseIntOrZero(((rangeList[1] == null || TextUtils.isEmpty(rangeList[1].trim())) ? "300" : rangeList[1]).trim());
        areaRangeSeekBar.setSelectedMinValueWithUnit(min);
        areaRangeSeekBar.setSelectedMaxValueWithUnit(max);
    }

    private void setAreaRangeValues(RangeSeekBar areaRangeSeekBar, String rangeText) {
        if (rangeText == null || TextUtils.isEmpty(rangeText) || !rangeText.contains(",")) {
            return;
        }
        // padded so that an open end ("100," or ",100") still yields two parts
        String[] rangeList = (" " + rangeText + " ").split(",");
        int min = HouseConstantUtil.parseIntOrZero(((rangeList[0] == null || TextUtils.isEmpty(rangeList[0].trim())) ? "0" : rangeList[0]).trim());
        int max = HouseConstantUtil.parseIntOrZero(((rangeList[1] == null || TextUtils.isEmpty(rangeList[1].trim())) ? "300" : rangeList[1]).trim());
        // Same parsing as setAreaRangeSelected, but the result becomes the bar's range bounds.
        areaRangeSeekBar.setRangeValues(min, max);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.reset_textView) {
            // Reset only moves the views back to the defaults; selectedParams and the title change
            // only on confirm.
            applyParams(createDefaultParams());
        } else if (id == R.id.confirm_textView) {
            // The selection is collected only when a listener is set, yet the window closes on
            // confirm either way.
            if (getActionListener() != null) {
                getActionListener().onFilterResult(this, collectSelectedParams());
            }
            dismiss();
        }
    }

    private void requestConfiguration() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadRentCustomerConfiguration(params, new RequestCallback<RentClientConfigurationResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Unlike the other windows here, a failure also shows the error message to the
                // user.
                NetErrorTip.showError(error.getErrorMsg());
            }

            @Override
            public void onSuccess(RentClientConfigurationResult response) {
                HouseConstantUtil.saveRentClientConfiguration(response.getData());
                // The fetched configuration is applied directly, then the defaults are reselected
                // and stored. Anything chosen before the response arrives is replaced.
                applyConfiguration(response.getData());
                applyDefaultParams();
                selectedParams = createDefaultParams();
            }
        });
    }

    /**
     * Built from the current default types, so it reflects the configuration applied by
     * applyConfiguration. Area "0,300" is the full range.
     */
    public Map<String, Object> createDefaultParams(){
        Map<String, Object> params = new HashMap<>();
        params.put("source", sourceType);
        params.put("status", statusType);
        params.put("customer_property", customerPropertyType);
        params.put("level", levelType);
        params.put("area_range", "0,300");
        return params;
    }

}

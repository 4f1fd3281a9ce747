/*
 * Builds a drop-down filter panel with four single-key option groups and an area range bar, and
 * turns the user's picks into a condition map for an action listener. The option lists and default
 * keys come from a customer configuration: the cached JSON string when there is one, otherwise a
 * network request that caches and applies the configuration when it succeeds. selectedCondition
 * holds the last confirmed map, and the views are restored from it each time the panel is shown,
 * so picks made without pressing confirm are dropped. Confirm rebuilds that map from the views,
 * hands it to the listener and closes the panel.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.CustomerConfiguration;
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.result.CustomerConfigurationResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.rangeseekbar.RangeSeekBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MoreClientFilterWindow extends BaseFilterbarWindow<FilterBarData> implements View.OnClickListener {

	private View mainView;
	private TextView confirm_textView;
	private TextView reset_textView;
	private SourceFlexRadioGroupLayout sourceFlexLayout;
	private SourceFlexRadioGroupLayout stateFlexLayout;
	private SourceFlexRadioGroupLayout genjinFlexLayout;
	private SourceFlexRadioGroupLayout contactFlexLayout;

	private RangeSeekBar area_rangeSeekBar;

	/**
	 * Last confirmed condition. It starts as the defaults and is replaced by getCurCondition on
	 * confirm, or by the defaults again after the configuration request succeeds.
	 */
	private Map<String, Object> selectedCondition;

	private int floorMin;
	private int floorMax;
	/**
	 * Overwritten from the range bar each time getAreaValue runs.
	 */
	private int areaMin;
	private int areaMax;

	/**
	 * Default key of each group. Each stays 1 unless the configuration has a first entry for that
	 * group, in which case that entry's enumId replaces it.
	 */
	private int defaultSource = 1;

	private int defaultState = 1;

	private int defaultGenjin = 1;

	private int defaultContact = 1;

	public MoreClientFilterWindow(Context context) {
		super(context);

		mainView = LayoutInflater.from(context).inflate(R.layout.popwindow_company_clients_more_filterbar, null);

		confirm_textView = (TextView) mainView.findViewById(R.id.confirm_textView);

		reset_textView = (TextView) mainView.findViewById(R.id.reset_textView);

		confirm_textView.setOnClickListener(this);
		reset_textView.setOnClickListener(this);

		sourceFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseSource_flexRadioGroupLayout);
		stateFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseState_flexRadioGroupLayout);
		genjinFlexLayout = (SourceFlexRadioGroupLayout) mainView.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
		contactFlexLayout = (SourceFlexRadioGroupLayout) mainView
				.findViewById(R.id.houseContact_flexRadioGroupLayout);

		sourceFlexLayout.setCheckType(0);
		stateFlexLayout.setCheckType(0);
		genjinFlexLayout.setCheckType(0);
		contactFlexLayout.setCheckType(0);

		area_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.area_rangeSeekBar);
		area_rangeSeekBar.setExtraUnit(10);

		CustomerConfiguration customerConfiguration = null;
		String configurationString = HouseConstantUtil.getCustomerConfiguration();
		// When nothing is cached, this window keeps empty option groups and the default keys of 1
		// until the request below has saved its result; it is then applied here.
		if (configurationString.isEmpty()) {
			requestClientConfiguration();
		} else {
			customerConfiguration = new Gson().fromJson(configurationString, CustomerConfiguration.class);
		}

		// With a null configuration the groups get empty option lists and the defaults stay as
		// they are.
		applyConfiguration(customerConfiguration);

		// Has to run after applyConfiguration, so that the keys checked are the defaults taken
		// from the configuration.
		initViewByCondition();

		selectedCondition = getInitCondition();

		floorMin = 0;
		floorMax = 30;

		areaMin = 0;
		areaMax = 300;

		setWinContent(mainView);
	}

	/**
	 * Reads the first selected key of each group as an int through parseIntOrZero and adds the
	 * area string. The result goes into a fresh map that also becomes selectedCondition, so the
	 * next showAsDrop restores these picks.
	 */
	private Map<String, Object> getCurCondition() {
		selectedCondition = new HashMap<String, Object>();
		selectedCondition.put("source", HouseConstantUtil.parseIntOrZero(sourceFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("status", HouseConstantUtil.parseIntOrZero(stateFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("follow_status", HouseConstantUtil.parseIntOrZero(genjinFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("communication_stage",
				HouseConstantUtil.parseIntOrZero(contactFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("area_range", getAreaValue());

		setShowTitle("多选");

		return selectedCondition;
	}

	/**
	 * Encodes the area as "min,max". The upper bound is left empty at the top value 300, and the
	 * lower bound is left empty when max is 0. For example, 50..300 gives "50,", 0..0 gives ",0",
	 * and 20..80 gives "20,80". Because 300 is tested first, 0..300 gives "0,".
	 */
	private String getAreaValue() {
		StringBuilder builder = new StringBuilder();

		int min = (Integer) area_rangeSeekBar.getSelectedMinValueWithUnit();
		int max = (Integer) area_rangeSeekBar.getSelectedMaxValueWithUnit();
		areaMin = min;
		areaMax = max;

		if (max == 300) {
			builder.append(min + ",");
		} else if (max == 0) {
			builder.append("" + "," + max);
		} else {
			builder.append(min + "," + max);
		}
		return builder.toString();
	}

	private void initViewByCondition() {
		Map<String, Object> init_condition = getInitCondition();
		sourceFlexLayout.checkByKey((Integer) init_condition.get("source"));
		stateFlexLayout.checkByKey((Integer) init_condition.get("status"));
		genjinFlexLayout.checkByKey((Integer) init_condition.get("follow_status"));
		contactFlexLayout.checkByKey((Integer) init_condition.get("communication_stage"));

		// An area of "-1" is read as the full range 0 to 300.
		if (((String) init_condition.get("area_range")).equals("-1")) {
			setRangeViewByValueForArea(area_rangeSeekBar, "0,300");
		} else {
			setRangeViewByValueForArea(area_rangeSeekBar, (String) init_condition.get("area_range"));
		}
	}

	/**
	 * Unlike initViewByCondition, this accepts any condition map and moves the range bar through
	 * the with-unit setters.
	 */
	private void resetViewByCondition(Map<String, Object> condition) {
		sourceFlexLayout.checkByKey((Integer) condition.get("source"));
		stateFlexLayout.checkByKey((Integer) condition.get("status"));
		genjinFlexLayout.checkByKey((Integer) condition.get("follow_status"));
		contactFlexLayout.checkByKey((Integer) condition.get("communication_stage"));

		if (((String) condition.get("area_range")).equals("-1")) {
			setRangeViewMaxMinByValueForArea(area_rangeSeekBar, "0,300");
		} else {
			setRangeViewMaxMinByValueForArea(area_rangeSeekBar, (String) condition.get("area_range"));
		}
	}

	@Override
	public void showAsDrop(View view) {
		super.showAsDrop(view);
		// Runs after the panel is shown, so the views match selectedCondition and any picks that
		// were not confirmed are dropped.
		resetAdapter();
	}

	private void resetAdapter() {
		// Falls back to the defaults when no condition has been kept.
		if (selectedCondition != null && selectedCondition.size() > 0) {
			resetViewByCondition(selectedCondition);
		} else {
			resetViewByCondition(getInitCondition());
		}
	}

	/**
	 * Leaves the bar unchanged when pareIntStrByComma returns null; otherwise the first two values
	 * become the selected min and max.
	 */
	private void setSelectedRangeByValues(RangeSeekBar rangeSeekBar, String conditionValue) {
		int[] minMax = pareIntStrByComma(conditionValue);
		if (minMax != null) {
			rangeSeekBar.setSelectedMinValueWithUnit(minMax[0]);
			rangeSeekBar.setSelectedMaxValueWithUnit(minMax[1]);
		}
	}

	private void setRangeViewMaxMinByValueForArea(RangeSeekBar rangeSeekBar, String conditionValue) {
		int min;
		int max;
	
		// A value without a comma leaves the bar as it is.
		if (conditionValue != null && !TextUtils.isEmpty(conditionValue) && conditionValue.contains(",")) {
			// padded with spaces so that empty bounds still produce two items
			String[] items = (" " + conditionValue + " ").split(",");
			// An empty lower bound becomes 0 and an empty upper bound becomes 300. So "50," from
			// getAreaValue maps back to 50..300, and ",0" maps to 0..0.
			min = HouseConstantUtil.parseIntOrZero((items[0] == null || TextUtils.isEmpty(items[0].trim()) ? "0"
					: items[0]).trim());
			max = HouseConstantUtil.parseIntOrZero((items[1] == null || TextUtils.isEmpty(items[1].trim()) ? "300"
					: items[1]).trim());
			rangeSeekBar.setSelectedMinValueWithUnit(min);
			rangeSeekBar.setSelectedMaxValueWithUnit(max);
		}
	}

	private void setRangeViewByValueForArea(RangeSeekBar rangeSeekBar, String conditionValue) {
		int min;
		int max;
	
		if (conditionValue != null && !TextUtils.isEmpty(conditionValue) && conditionValue.contains(",")) {
			String[] items = (" " + conditionValue + " ").split(",");
			min = HouseConstantUtil.parseIntOrZero((items[0] == null || TextUtils.isEmpty(items[0].trim()) ? "0"
					: items[0]).trim());
			max = HouseConstantUtil.parseIntOrZero((items[1] == null || TextUtils.isEmpty(items[1].trim()) ? "300"
					: items[1]).trim());
			// Sets both ends in one call through setSelectedValues rather than through the
			// with-unit setters.
			rangeSeekBar.setSelectedValues(min, max);
		}
	}

	/**
	 * Builds a new map on each call from the current default fields and the full area range, so it
	 * reflects any configuration applied after construction.
	 */
	public Map<String, Object> getInitCondition() {
		Map<String, Object> defaultCondition = new HashMap<String, Object>();
		defaultCondition.put("source", defaultSource);
		defaultCondition.put("status", defaultState);
		defaultCondition.put("follow_status", defaultGenjin);
		defaultCondition.put("communication_stage", defaultContact);
		defaultCondition.put("area_range", "0,300");
		return defaultCondition;
	}

	@Override
	public void initAction(FilterBarData obj) {

	}

	@Override
	public void resetAction(FilterBarData obj) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_textView:
			// Only the views go back to the defaults; selectedCondition is kept. Closing without
			// confirm therefore brings back the earlier picks on the next show.
			resetViewByCondition(getInitCondition());
			break;
		case R.id.confirm_textView:
			if (getActionListener() != null) {
				getActionListener().confirmAction(this, getCurCondition());
			}
			// The panel closes even when no listener is set.
			this.dismiss();
			break;
		}
	}

	private void applyConfiguration(CustomerConfiguration customerConfiguration) {
		if (customerConfiguration != null) {
			// Each group is reset with its list before its default is taken from the first entry.
			// An empty list keeps the current default.
			sourceFlexLayout.reset(customerConfiguration.getSource());
			stateFlexLayout.reset(customerConfiguration.getStatusX());
			genjinFlexLayout.reset(customerConfiguration.getFollowStatus());
			contactFlexLayout.reset(customerConfiguration.getCommunicationStage());
			if (!CollectionUtil.isEmpty(customerConfiguration.getSource())) {
				defaultSource = HouseConstantUtil.parseIntOrZero(customerConfiguration.getSource().get(0).getEnumId());
			}

			if (!CollectionUtil.isEmpty(customerConfiguration.getStatusX())) {
				defaultState = HouseConstantUtil.parseIntOrZero(customerConfiguration.getStatusX().get(0).getEnumId());
			}

			if (!CollectionUtil.isEmpty(customerConfiguration.getFollowStatus())) {
				defaultGenjin = HouseConstantUtil.parseIntOrZero(customerConfiguration.getFollowStatus().get(0)
						.getEnumId());
			}

			if (!CollectionUtil.isEmpty(customerConfiguration.getCommunicationStage())) {
				defaultContact = HouseConstantUtil.parseIntOrZero(customerConfiguration.getCommunicationStage()
						.get(0).getEnumId());
			}
		} else {
			sourceFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			stateFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			genjinFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			contactFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
		}
	}

	/**
	 * 加载客户端配置
	 */
	private void requestClientConfiguration() {
		Map<String, Object> params = HouseConstantUtil.buildBaseParams();

		params.put("version", "");

		HouseApi.queryCustomerConfig(params, new ResponseCallback() {

			@Override
			public void onResponse(BaseResult baseResult) {
				handleResponse((CustomerConfigurationResult) baseResult);
			}

			// A failed request changes nothing, so the window keeps its empty groups and default
			// keys.
			@Override
			public void onErrorResponse() {
			}

			public void handleResponse(CustomerConfigurationResult baseResult) {
				if (baseResult.isSuccess()) {
					// Caching the data lets windows built later parse the stored string in their
					// constructor instead of sending a request.
					HouseConstantUtil.saveCustomerConfiguration(baseResult.getData());
					applyConfiguration(baseResult.getData());
					// The views and selectedCondition are rebuilt from the new defaults, which
					// replaces any picks already made in this window.
					initViewByCondition();
					selectedCondition = getInitCondition();
				}
			}
		});
	}
}

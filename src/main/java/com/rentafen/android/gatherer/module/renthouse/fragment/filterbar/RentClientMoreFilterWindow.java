/*
 * Builds the "more" filter popup for rental clients: four single-choice groups whose options come
 * from the rent-client configuration, plus an area range whose default span is 0 to 300. The
 * constructor fills the groups from the cached configuration JSON, or requests it and applies the
 * reply later. It then checks each group's default key and the full area span. selectedCondition
 * keeps the last confirmed choice, and showAsDrop restores the views from it, so edits that were
 * not confirmed are dropped. Confirm turns the views into a condition map for the action listener,
 * and reset only moves the views back to the defaults.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment.filterbar;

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
import com.rentafen.android.gatherer.http.data.FilterBarData;
import com.rentafen.android.gatherer.http.data.RentClientConfiguration;
import com.rentafen.android.gatherer.http.result.RentClientConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.BaseFilterbarWindow;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.SourceFlexRadioGroupLayout;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.rangeseekbar.RangeSeekBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RentClientMoreFilterWindow extends BaseFilterbarWindow<FilterBarData> implements
		View.OnClickListener {

	private View mainView;
	private TextView reset_textView;
	private TextView confirm_textView;

	private SourceFlexRadioGroupLayout sourceFlexLayout;
	private SourceFlexRadioGroupLayout stateFlexLayout;
	private SourceFlexRadioGroupLayout genjinFlexLayout;
	private SourceFlexRadioGroupLayout contactFlexLayout;
	private RangeSeekBar area_rangeSeekBar;

	/**
	 * This holds the last confirmed condition. It is replaced by the defaults in the constructor
	 * and after each successful configuration reply, and showAsDrop redraws the views from it.
	 */
	private Map<String, Object> selectedCondition;

	/**
	 * These are the keys checked by default in each group. They stay 1 until applyConfiguration
	 * replaces them with the first option's enumId.
	 */
	private int defaultSource = 1;
	private int defaultState = 1;
	private int defaultGenjin = 1;
	private int defaultContact = 1;

	/**
	 * areaMin and areaMax are overwritten with the bar's values each time getAreaValue runs on
	 * confirm.
	 */
	private int areaMin;
	private int areaMax;
	private int floorMin;
	private int floorMax;

	@SuppressWarnings("unchecked")
	public RentClientMoreFilterWindow(final Context context) {
		super(context);
		mainView = LayoutInflater.from(context).inflate(
				R.layout.popwindow_company_clients_more_filterbar, null);
		confirm_textView = (TextView) mainView.findViewById(R.id.confirm_textView);
		reset_textView = (TextView) mainView.findViewById(R.id.reset_textView);
		confirm_textView.setOnClickListener(this);
		reset_textView.setOnClickListener(this);
		sourceFlexLayout = (SourceFlexRadioGroupLayout) mainView
				.findViewById(R.id.houseSource_flexRadioGroupLayout);
		stateFlexLayout = (SourceFlexRadioGroupLayout) mainView
				.findViewById(R.id.houseState_flexRadioGroupLayout);
		genjinFlexLayout = (SourceFlexRadioGroupLayout) mainView
				.findViewById(R.id.houseGenjin_flexRadioGroupLayout);
		contactFlexLayout = (SourceFlexRadioGroupLayout) mainView
				.findViewById(R.id.houseContact_flexRadioGroupLayout);
		sourceFlexLayout.setCheckType(0);
		stateFlexLayout.setCheckType(0);
		genjinFlexLayout.setCheckType(0);
		contactFlexLayout.setCheckType(0);

		area_rangeSeekBar = (RangeSeekBar) mainView.findViewById(R.id.area_rangeSeekBar);
		area_rangeSeekBar.setExtraUnit(10);

		RentClientConfiguration rentClientCongigurationResult = null;
		String configurationJson = HouseConstantUtil.getRentClientConfiguration();
		// With no cached config the groups are reset to empty lists and the defaults stay 1 until
		// the requested config is saved; it is then applied to this window.
		if (configurationJson.isEmpty()) {
			requestClientConfiguration();
		} else {
			Gson gson = new Gson();
			rentClientCongigurationResult = gson.fromJson(
					configurationJson,
					RentClientConfiguration.class);
		}
		// This must run before initViewByCondition, which checks each group by the defaults this
		// call sets.
		applyConfiguration(rentClientCongigurationResult);
		
		initViewByCondition();
		// Starting from the defaults gives the first showAsDrop a condition to restore.
		selectedCondition = getInitCondition();
		floorMin = 0;
		floorMax = 30;
		areaMin = 0;
		areaMax = 300;
		setWinContent(mainView);
	}

	/**
	 * A new map is built on each call from the current default keys, so defaults set by a later
	 * configuration reply are picked up. The area is always the full span "0,300".
	 */
	public Map<String, Object> getInitCondition() {
		Map<String, Object> initnCondition = new HashMap<String, Object>();

		initnCondition.put("source", defaultSource);
		initnCondition.put("status", defaultState);
		initnCondition.put("follow_status", defaultGenjin);
		initnCondition.put("communication_stage", defaultContact);
		initnCondition.put("area_range", "0,300");

		return initnCondition;
	}

	/**
	 * Each group's first selected key is parsed with parseIntOrZero, and the area string is added.
	 * The map becomes the new selectedCondition, so the next showAsDrop restores this choice. The
	 * title is set to the fixed text "多选" whatever is picked.
	 */
	private Map<String, Object> getCurCondition() {

		selectedCondition = new HashMap<String, Object>();

		selectedCondition.put("source",
				HouseConstantUtil.parseIntOrZero(sourceFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("status",
				HouseConstantUtil.parseIntOrZero(stateFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("follow_status",
				HouseConstantUtil.parseIntOrZero(genjinFlexLayout.getFirstSelectedKey()));
		selectedCondition.put("communication_stage",
				HouseConstantUtil.parseIntOrZero(contactFlexLayout.getFirstSelectedKey()));

		selectedCondition.put("area_range", getAreaValue());

		setShowTitle("多选");
		return selectedCondition;
	}

	private String getAreaValue() {
		StringBuilder value = new StringBuilder();
		// The casts require the seek bar to return Integer values.
		int min = (Integer) area_rangeSeekBar.getSelectedMinValueWithUnit();
		int max = (Integer) area_rangeSeekBar.getSelectedMaxValueWithUnit();

		areaMin = min;
		areaMax = max;

		// 300 marks an open upper end, so that side is left empty: min 50, max 300 gives "50,". A
		// max of 0 gives ",0", and min 20, max 120 gives "20,120".
		if (max == 300) {
			value.append(min + ",");
		} else if (max == 0) {
			value.append("," + max);
		} else {
			value.append(min + "," + max);
		}
		return value.toString();
	}

	@Override
	public void initAction(FilterBarData savedCondition) {

	}

	/**
	 * This is used at startup and after a configuration reply. It sets the area with one
	 * setSelectedRange call, while resetViewByCondition sets the min and the max separately.
	 */
	private void initViewByCondition() {

		Map<String, Object> initnCondition = getInitCondition();

		sourceFlexLayout.checkByKey((Integer) initnCondition.get("source"));
		stateFlexLayout.checkByKey((Integer) initnCondition.get("status"));
		genjinFlexLayout.checkByKey((Integer) initnCondition.get("follow_status"));
		contactFlexLayout.checkByKey((Integer) initnCondition.get("communication_stage"));

		// An area value of "-1" is taken as the full 0 to 300 span.
		if (initnCondition.get("area_range").equals("-1")) {
			setRangeViewByValueForArea(area_rangeSeekBar, "0,300");
		} else {
			setRangeViewByValueForArea(area_rangeSeekBar, (String) initnCondition.get("area_range"));
		}

	}

	/**
	 * Each group value is cast to Integer, which holds for maps from getInitCondition and
	 * getCurCondition because both store boxed ints. area_range must be non-null for the equals
	 * check.
	 */
	private void resetViewByCondition(Map<String, Object> savedCondition) {

		sourceFlexLayout.checkByKey((Integer) savedCondition.get("source"));
		stateFlexLayout.checkByKey((Integer) savedCondition.get("status"));
		genjinFlexLayout.checkByKey((Integer) savedCondition.get("follow_status"));
		contactFlexLayout.checkByKey((Integer) savedCondition.get("communication_stage"));

		if (savedCondition.get("area_range").equals("-1")) {
			setRangeViewMaxMinByValueForArea(area_rangeSeekBar,
					"0,300");
		} else {
			setRangeViewMaxMinByValueForArea(area_rangeSeekBar,
					(String) savedCondition.get("area_range"));
		}
	}

	@Override
	public void showAsDrop(View parent) {
		// The popup is shown first, and then its views are set back to the stored condition.
		super.showAsDrop(parent);
		resetAdapter();
	}

	private void resetAdapter() {

		// A null or empty stored condition falls back to the defaults.
		if (selectedCondition != null && selectedCondition.size() > 0) {
			resetViewByCondition(selectedCondition);
		} else {
			resetViewByCondition(getInitCondition());
		}

	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void setSelectedRangeByValues(RangeSeekBar rangeSeekBar, String value) {

		// The bar gets the first two numbers parsed from the comma string. A null parse result
		// leaves the bar unchanged.
		int[] pare = pareIntStrByComma(value);
		if (pare != null) {
			rangeSeekBar.setSelectedMinValueWithUnit(pare[0]);
			rangeSeekBar.setSelectedMaxValueWithUnit(pare[1]);
		}
	}

	/**
	 * 重置面积
	 */
	private void setRangeViewMaxMinByValueForArea(RangeSeekBar rangeSeekBar, String priceRange) {
		// A "min,max" string is applied to the bar, and a blank side counts as open, so min falls
		// back to 0 and max to 300. A string without a comma changes nothing.
		if (priceRange != null && !TextUtils.isEmpty(priceRange) && priceRange.contains(",")) {
			// The spaces keep an empty side in the split: "50," becomes " 50, ", which splits into
			// " 50" and " ", so max becomes 300. A bare "50,".split(",") drops the trailing empty
			// part and would leave no range[1].
			String[] range = (" " + priceRange + " ").split(",");

			String re1 = range[1];
			String re0 = range[0];
			if (range[1] == null || TextUtils.isEmpty(range[1].trim())) {
				re1 = "300";
			}

			if (range[0] == null || TextUtils.isEmpty(range[0].trim())) {
				re0 = "0";
			}
			int minValue = HouseConstantUtil.parseIntOrZero(re0.trim());
			int maxValue = HouseConstantUtil.parseIntOrZero(re1.trim());

			rangeSeekBar.setSelectedMinValueWithUnit(minValue);
			rangeSeekBar.setSelectedMaxValueWithUnit(maxValue);
		}
	}

	/**
	 * 初始化面积
	 */
	private void setRangeViewByValueForArea(RangeSeekBar rangeSeekBar, String priceRange) {
		// This parses the same way as setRangeViewMaxMinByValueForArea, but it sets both ends in
		// one setSelectedRange call.
		if (priceRange != null && !TextUtils.isEmpty(priceRange) && priceRange.contains(",")) {
			String[] range = (" " + priceRange + " ").split(",");

			String re1 = range[1];
			String re0 = range[0];
			if (range[1] == null || TextUtils.isEmpty(range[1].trim())) {
				re1 = "300";
			}

			if (range[0] == null || TextUtils.isEmpty(range[0].trim())) {
				re0 = "0";
			}

			int minValue = HouseConstantUtil.parseIntOrZero(re0.trim());
			int maxValue = HouseConstantUtil.parseIntOrZero(re1.trim());

			rangeSeekBar.setSelectedRange(minValue, maxValue);
		}
	}

	@Override
	public void resetAction(FilterBarData savedCondition) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reset_textView:
			// Only the views go back to the defaults. selectedCondition keeps the last confirmed
			// choice until confirm is pressed.
			resetViewByCondition(getInitCondition());
			break;
		case R.id.confirm_textView:
			if(getActionListener() != null){
				// getCurCondition also replaces selectedCondition. The popup is dismissed even
				// when no listener is set.
				getActionListener().confirmAction(this, getCurCondition());
			}
			dismiss();
			break;
		}
	}
	
	private void applyConfiguration(RentClientConfiguration rentClientCongigurationResult) {
		if (rentClientCongigurationResult != null) {
			// Each group's options are replaced by the matching list from the configuration.
			sourceFlexLayout.reset(rentClientCongigurationResult.getSource());
			stateFlexLayout.reset(rentClientCongigurationResult.getStatus());
			genjinFlexLayout.reset(rentClientCongigurationResult.getFollowStatus());
			contactFlexLayout.reset(rentClientCongigurationResult.getCommunicationStage());
			if (!CollectionUtil.isEmpty(rentClientCongigurationResult.getSource())) {
				// The first option of each non-empty list becomes that group's default, so the
				// first item is checked when nothing has been confirmed.
				defaultSource = HouseConstantUtil.parseIntOrZero(rentClientCongigurationResult
						.getSource().get(0).getEnumId());
			}
			if (!CollectionUtil.isEmpty(rentClientCongigurationResult.getStatus())) {
				defaultState = HouseConstantUtil.parseIntOrZero(rentClientCongigurationResult
						.getStatus().get(0).getEnumId());
			}
			if (!CollectionUtil.isEmpty(rentClientCongigurationResult.getFollowStatus())) {
				defaultGenjin = HouseConstantUtil.parseIntOrZero(rentClientCongigurationResult
						.getFollowStatus().get(0).getEnumId());
			}
			if (!CollectionUtil.isEmpty(rentClientCongigurationResult.getCommunicationStage())) {
				defaultContact = HouseConstantUtil.parseIntOrZero(rentClientCongigurationResult
						.getCommunicationStage().get(0).getEnumId());
			}
		} else {
			// A null configuration empties all four groups and leaves the default keys unchanged.
			sourceFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			stateFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			genjinFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
			contactFlexLayout.reset(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
		}
	}

	/**
	 * The response is cached and then applied to this window's groups.
	 */
	private void requestClientConfiguration() {
		Map<String , Object> params = HouseConstantUtil.buildBaseParams();
		params.put("version", "");

		// The reply may arrive after the constructor has finished, which is why the success path
		// re-applies the configuration to the live views.
		HouseApi.requestRentClientConfiguration(params, new ResponseCallback() {

			@Override
			public void onResponse(BaseResult baseResult) {

				saveConfigurationResult((RentClientConfigurationResult) baseResult);

			}

			// Failures are ignored, and the groups keep whatever they held.
			@Override
			public void onErrorResponse() {

			}

			public void saveConfigurationResult(RentClientConfigurationResult result) {
				if (result.isSuccess()) {
					RentClientConfiguration data = result.getData();
					HouseConstantUtil.saveRentClientConfiguration(data);
					// The reply is applied directly, without reading the cache again. The views
					// and selectedCondition then go back to the new defaults, replacing any choice
					// the user had confirmed.
					applyConfiguration(data);
					initViewByCondition();
					selectedCondition = getInitCondition();
				}
			}
		});

	}
}

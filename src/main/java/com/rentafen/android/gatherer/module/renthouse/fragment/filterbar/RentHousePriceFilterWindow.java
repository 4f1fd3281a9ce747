/*
 * Provides the price filter popup for rental houses: price options from the rent-house
 * configuration, plus typed lower and upper prices in 元. initAdapter loads the options from the
 * cached rent-house JSON. When that cache is empty, requestConfiguration fetches the
 * configuration, saves it and calls initAdapter again. getCurCondition combines the checked
 * options and the typed range into one price_range value and sets the selected items, stored
 * prices and display title along the way.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.http.data.RentResourceConfiguration;
import com.rentafen.android.gatherer.http.result.RentResourceConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsPriceFilterWindow;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentHousePriceFilterWindow extends AbsPriceFilterWindow {
	public RentHousePriceFilterWindow(final Context context) {
		super(context);
		setUnit("元");
	}
	
	@Override
	public void initAdapter() {
		RentResourceConfiguration rentHouseCongigurationResult = null;
		String configurationJson = HouseConstantUtil.getRentHouseConfiguration();
		// On a cache miss the list stays empty until initAdapter reads again the config saved by
		// the request.
		if (configurationJson.isEmpty()) {
			requestConfiguration();
		} else {
			Gson gson = new Gson();
			// Gson leaves any field missing from the JSON as null, which the following guard
			// handles.
			rentHouseCongigurationResult = gson.fromJson(
					configurationJson,
					com.rentafen.android.gatherer.http.data.RentResourceConfiguration.class);
		}
		// The adapter gets the normal price items only when every level down to them exists.
		// Otherwise it gets an empty list rather than null.
		if (rentHouseCongigurationResult != null && rentHouseCongigurationResult.getPrice() != null && rentHouseCongigurationResult.getPrice().getNormal() != null) {
			CompanyConfUnlimitedModel model = rentHouseCongigurationResult.getPrice();
			getRecyclerViewAdapter().setData(rentHouseCongigurationResult.getPrice().getNormal());
			if (model.getUnlimited() != null) {
				getRecyclerViewAdapter().addHeader(model.getUnlimited());
			}
		} else {
			getRecyclerViewAdapter().setData(
					new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
		}
	}

	@Override
	public Map<String, Object> getCurCondition() {
		
		// Selected items are cleared first, so they end up holding exactly the options checked at
		// this call.
		getSelectedItems().clear();
		
		StringBuilder value = new StringBuilder();
		List<ConfItemBean> dataXianding = getRecyclerViewAdapter().getData();
		
		boolean first = true;
		String title = "";
		// Checked options contribute their enumIds separated by ";", and ids 2 and 7 give "2;7".
		// One option titles the popup with its enumValue, and two or more give "多选".
		for (ConfItemBean itemBean : dataXianding) {
			if(itemBean.isSelected()){
				getSelectedItems().add(itemBean);
				if (first) {
					title = itemBean.getEnumValue();
					first = false;
				} else {
					title = "多选";
					value.append(";");
				}
				value.append(itemBean.getEnumId());
			}
		}
		
		Map<String, Object> conditionMap = new HashMap<String, Object>();

		String lowerPrice = getLowerprice_editText().getText().toString();
		String upperPrice = getUpperprice_editText().getText().toString();
		
		// Text that parses to 0 on both sides counts as invalid below, for example "0" and "0".
		int minPrice = HouseConstantUtil.parseIntOrZero(lowerPrice);
		int maxPrice = HouseConstantUtil.parseIntOrZero(upperPrice);

		// This block is skipped when both inputs are empty, and price_range then comes from the
		// options alone.
		if (!(TextUtils.isEmpty(lowerPrice) && TextUtils.isEmpty(upperPrice))) {
			// 两个都不是空 但是都是无效输入
			if (!(TextUtils.isEmpty(lowerPrice) || TextUtils.isEmpty(upperPrice)) && minPrice == 0 && maxPrice == 0) {
				// The popup is kept open with an error toast, and the typed range is not added to
				// value.
				setCanDismiss(false);
				ToastUtil.show(R.string.company_filterbar_price_input_error);
			} else {
				// 处理大小颠倒错误
				if (!(TextUtils.isEmpty(lowerPrice) || TextUtils.isEmpty(upperPrice))) {
					// When the lower bound is larger, the field texts are exchanged and read back:
					// "8000" and "2000" become "2000" and "8000".
					if (minPrice > maxPrice) {
						getLowerprice_editText().setText(upperPrice);
						getUpperprice_editText().setText(lowerPrice);
						upperPrice = getUpperprice_editText().getText().toString();
						lowerPrice = getLowerprice_editText().getText().toString();
					}
				}
				
				// Checked options plus a typed range are joined by ";" under the title "多选", so
				// ids "2;7" with "1000" and "3000" give "2;7;1000,3000".
				if(value.length() > 0){
					value.append(";");
					title = "多选";
				} else {
					// The title reads "1000-3000". An empty lower gives "3000元以下", and an empty
					// upper gives "1000元以上".
					title = lowerPrice+"-"+upperPrice;
					if (TextUtils.isEmpty(lowerPrice)) {
						title = upperPrice+"元以下";
					}
					if (TextUtils.isEmpty(upperPrice)) {
						title = lowerPrice+"元以上";
					}
				}
				// The range is written as "lower,upper" with an empty side kept empty, so a lower
				// of 1000 alone gives "1000,".
				value.append(lowerPrice+ "," + upperPrice);
			} 
		} 
		// The current texts are stored whether or not the range was accepted.
		setLowerPrice(lowerPrice);
		setUpperPrice(upperPrice);
		// 选了“不限”
		if(getRecyclerViewAdapter().isHasHeader() && getRecyclerViewAdapter().getData().get(0).isSelected()){
			// When a header exists, data item 0 is taken as the unlimited option. If it is
			// checked, the title is cleared but price_range is left as built.
			title = "";
		}
		if (value.length() > 0) {
			conditionMap.put("price_range", value.toString());
			setShowTitle(title);
		} else {
			// "-1" stands for no price condition: nothing checked and nothing typed, or only a
			// rejected range.
			conditionMap.put("price_range", "-1");
			setShowTitle("");
		}

		return conditionMap;
	}

	@Override
	public void requestConfiguration() {
		Map<String , Object> params = HouseConstantUtil.buildBaseParams();
		params.put("version", "");

		HouseApi.requestRentResourceConfiguration(params, new ResponseCallback() {

			@Override
			public void onResponse(BaseResult baseResult) {

				// The cast needs HouseApi to deliver a RentResourceConfigurationResult for this
				// request.
				saveConfigurationResult((RentResourceConfigurationResult) baseResult);

			}

			// A failed request is ignored, and the options stay as they were.
			@Override
			public void onErrorResponse() {

			}

			public void saveConfigurationResult(RentResourceConfigurationResult result) {
				if (result.isSuccess()) {
					RentResourceConfiguration data = result.getData();
					HouseConstantUtil.saveRentHouseConfiguration(data);
					// The adapter is refilled from the newly saved rent-house configuration and
					// then redrawn.
					initAdapter();
					getRecyclerViewAdapter().notifyDataSetChanged();
				}
			}
		});
	}


}

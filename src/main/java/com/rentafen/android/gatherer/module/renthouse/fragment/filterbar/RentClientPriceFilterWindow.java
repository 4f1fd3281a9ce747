/*
 * Provides the price filter popup for rental clients: a list of price options taken from the
 * rent-client configuration, plus lower and upper inputs in 元. initAdapter fills the list from the
 * cached configuration JSON, or requests it when the cache is empty and runs again once the reply
 * is saved. getCurCondition merges the checked options and the typed range into one price_range
 * string, and updates the selected items, the stored prices and the title. It returns "-1" when
 * nothing is chosen.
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
import com.rentafen.android.gatherer.http.data.RentClientConfiguration;
import com.rentafen.android.gatherer.http.result.RentClientConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsPriceFilterWindow;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentClientPriceFilterWindow extends AbsPriceFilterWindow {
	
	public RentClientPriceFilterWindow(final Context context) {
		super(context);
		setUnit("元");
	}
	
	@Override
	public void initAdapter() {
		RentClientConfiguration rentClientCongigurationResult = null;
		String configurationJson = HouseConstantUtil.getRentClientConfiguration();
		// On a cache miss the list stays empty until the request saves the config and reads it.
		if (configurationJson.isEmpty()) {
			requestConfiguration();
		} else {
			Gson gson = new Gson();
			// Fields missing from the JSON stay null after Gson maps it, and the guard below
			// allows for that.
			rentClientCongigurationResult = gson.fromJson(
					configurationJson,
					com.rentafen.android.gatherer.http.data.RentClientConfiguration.class);
		}
		// The price list is used only when the model and its normal items exist. Otherwise the
		// adapter gets an empty list.
		if (rentClientCongigurationResult != null && rentClientCongigurationResult.getPrice() != null && rentClientCongigurationResult.getPrice().getNormal() != null) {
			CompanyConfUnlimitedModel model = rentClientCongigurationResult.getPrice();
			getRecyclerViewAdapter().setData(rentClientCongigurationResult.getPrice().getNormal());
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
		
		// The selected items are rebuilt on every call, so only options checked now are kept.
		getSelectedItems().clear();
		
		StringBuilder value = new StringBuilder();
		List<ConfItemBean> dataXianding = getRecyclerViewAdapter().getData();
		
		boolean first = true;
		String title = "";
		// Option ids are joined with ";". The title is the first option's enumValue, or "多选" once
		// a second option is checked, so ids 3 and 5 give "3;5".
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
		
		int minPrice = HouseConstantUtil.parseIntOrZero(lowerPrice);
		int maxPrice = HouseConstantUtil.parseIntOrZero(upperPrice);

		// With both inputs empty, only the checked options count.
		if (!(TextUtils.isEmpty(lowerPrice) && TextUtils.isEmpty(upperPrice))) {
			// 两个都不是空 但是都是无效输入
			if (!(TextUtils.isEmpty(lowerPrice) || TextUtils.isEmpty(upperPrice)) && minPrice == 0 && maxPrice == 0) {
				// Dismissal is blocked and an error is shown. The typed range is left out, so
				// value keeps only the checked options.
				setCanDismiss(false);
				ToastUtil.show(R.string.company_filterbar_price_input_error);
			} else {
				// 处理大小颠倒错误
				if (!(TextUtils.isEmpty(lowerPrice) || TextUtils.isEmpty(upperPrice))) {
					// The text fields are swapped and then read again, so lower "5000" and upper
					// "3000" become "3000" and "5000".
					if (minPrice > maxPrice) {
						getLowerprice_editText().setText(upperPrice);
						getUpperprice_editText().setText(lowerPrice);
						upperPrice = getUpperprice_editText().getText().toString();
						lowerPrice = getLowerprice_editText().getText().toString();
					}
				}
				
				// When options are checked, the typed range follows a ";", so ids "3;5" with
				// "2000" and an empty upper give "3;5;2000,".
				if(value.length() > 0){
					value.append(";");
					title = "多选";
				} else {
					// The title becomes "3000-5000" for both bounds, "1500元以下" for upper only and
					// "3000元以上" for lower only.
					title = lowerPrice+"-"+upperPrice;
					if (TextUtils.isEmpty(lowerPrice)) {
						title = upperPrice+"元以下";
					}
					if (TextUtils.isEmpty(upperPrice)) {
						title = lowerPrice+"元以上";
					}
				}
				// An empty side stays empty, so an upper of 1500 alone gives ",1500".
				value.append(lowerPrice+ "," + upperPrice);
			} 
		} 
		// The prices are stored even when the input was rejected.
		setLowerPrice(lowerPrice);
		setUpperPrice(upperPrice);
		// 选了“不限”
		if(getRecyclerViewAdapter().isHasHeader() && getRecyclerViewAdapter().getData().get(0).isSelected()){
			// With a header present, data item 0 is treated as the unlimited option. Checking it
			// only clears the title, and price_range keeps its value.
			title = "";
		}
		if (value.length() > 0) {
			conditionMap.put("price_range", value.toString());
			setShowTitle(title);
		} else {
			// "-1" is sent when nothing was checked or typed, or when only a rejected range was
			// typed.
			conditionMap.put("price_range", "-1");
			setShowTitle("");
		}

		return conditionMap;
	}

	@Override
	public void requestConfiguration() {
		Map<String , Object> params = HouseConstantUtil.buildBaseParams();
		params.put("version", "");

		HouseApi.requestRentClientConfiguration(params, new ResponseCallback() {

			@Override
			public void onResponse(BaseResult baseResult) {

				// The cast needs HouseApi to deliver a RentClientConfigurationResult for this
				// request.
				saveConfigurationResult((RentClientConfigurationResult) baseResult);

			}

			@Override
			public void onErrorResponse() {

			}

			public void saveConfigurationResult(RentClientConfigurationResult result) {
				if (result.isSuccess()) {
					RentClientConfiguration data = result.getData();
					HouseConstantUtil.saveRentClientConfiguration(data);
					// The list is rebuilt from the configuration just saved, and the adapter is
					// then notified to redraw.
					initAdapter();
					getRecyclerViewAdapter().notifyDataSetChanged();
				}
			}
		});
	}

}

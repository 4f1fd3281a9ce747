/*
 * Price drop-down that lists price options from the house configuration and turns the selected
 * options, plus an optional typed range, into one "price_range" value. initAdapter fills the list
 * from the cached configuration JSON. When the cache is empty it requests the configuration and
 * refills the list from the callback. getCurCondition reads the selections and the two text
 * fields, writes the texts back after any swap and sets the window title.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.gatherer.http.data.HouseResourceConfiguration;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceFilterWindow extends AbsPriceFilterWindow {
	
	public PriceFilterWindow(Context context) {
		super(context);
	}
	@Override
	public void initAdapter() {
	    HouseResourceConfiguration configuration = null;
		String configJson = HouseConstantUtil.getHouseConfiguration();
		// With nothing cached, this adapter stays empty until the request has saved the result;
		// it is then filled again from it.
		if (configJson.isEmpty()) {
			requestConfiguration();
		} else {
			Gson gson = new Gson();
			configuration = gson.fromJson(configJson, HouseResourceConfiguration.class);
		}
		// Without a normal price list the adapter gets an empty list. The unlimited item, when
		// present, is added as a header.
		if (configuration != null && configuration.getPrice() != null && configuration.getPrice().getNormal() != null) {
		    CompanyConfUnlimitedModel tempModel = configuration.getPrice();
		    getRecyclerViewAdapter().setData(configuration.getPrice().getNormal());
		    if(tempModel.getUnlimited() != null){
		    	getRecyclerViewAdapter().addHeader(tempModel.getUnlimited());
		    }
		} else {
			getRecyclerViewAdapter().setData(new ArrayList<ConfItemBean>());
		}
	}

	/**
	 * 获取当前条件
	 */
	@Override
	public Map<String,Object> getCurCondition(){
		
		// The selected items are gathered again on each call, so the list reflects this reading.
		getSelectedItems().clear();
		StringBuilder priceStringBuilder = new StringBuilder();
		
		boolean firstCondition = true;
		String showTitle = "";
		
		List<ConfItemBean> modelList = getRecyclerViewAdapter().getData();
		// 选中项的 enumId 以 ";" 分隔，自定义价格以 "下限,上限" 追加在最后
    	for (CompanyConfUnlimitedModel.ConfItemBean item : modelList) {
			if(item.isSelected()){
				getSelectedItems().add(item);
				// The title is the first selected item's label, and becomes the multi-select label
				// once a second item is selected.
				if(firstCondition){
					firstCondition = false;
					showTitle = item.getEnumValue();
				}else{
					showTitle = "多选";
					priceStringBuilder.append(";");
				}
				priceStringBuilder.append(item.getEnumId());
			}
		}
		
		Map<String,Object> priceMap = new HashMap<String,Object>();
		String lower_str = getLowerprice_editText().getText().toString();
		String upper_str = getUpperprice_editText().getText().toString();
		int lower = HouseConstantUtil.parseIntOrZero(lower_str);
		int upper = HouseConstantUtil.parseIntOrZero(upper_str);
		//判断自定义价格是否有输入，检查输入合法性
		if (!TextUtils.isEmpty(lower_str) || !TextUtils.isEmpty(upper_str)) {
			// 输入均合法判断上下限
			if ((TextUtils.isEmpty(lower_str) || TextUtils.isEmpty(upper_str)) || lower != 0 || upper != 0) {
				
				// The check above rejects only the case where both fields are filled and both
				// parse to 0, such as "0" and "0". That case shows a toast, keeps the panel open
				// and adds no range. A reversed pair is swapped in the fields, so 300 and 100
				// become "100" and "300".
				if (!TextUtils.isEmpty(lower_str) && !TextUtils.isEmpty(upper_str) && lower > upper) {
					getLowerprice_editText().setText(upper_str);
					getUpperprice_editText().setText(lower_str);
					lower_str = getLowerprice_editText().getText().toString();
					upper_str = getUpperprice_editText().getText().toString();
				}
				// With list items selected, the range follows a ";" and the title is the
				// multi-select label. Otherwise the title shows the range, such as "100-300",
				// "300万以下" with no lower side, or "100万以上" with no upper side.
				if(priceStringBuilder.length()>0){
					showTitle = "多选";
					priceStringBuilder.append(";");
				}else{
					showTitle = lower_str + "-" + upper_str;
					if (TextUtils.isEmpty(lower_str)) {
						showTitle = upper_str + "万以下";
					}
					if (TextUtils.isEmpty(upper_str)) {
						showTitle = lower_str + "万以上";
					}
				}
				// Items 2 and 5 with a range of 100 to 300 give "2;5;100,300", and an empty lower
				// side gives ",300".
				priceStringBuilder.append(lower_str + "," + upper_str);
				
			} else {
				setCanDismiss(false);
				ToastUtil.show(R.string.company_filterbar_price_input_error);
			}
		}
		// The texts are stored even when empty or rejected.
		setLowerPrice(lower_str);
		setUpperPrice(upper_str);
		
		
		// When the adapter has a header and data item 0 is selected, the title is cleared.
		if(getRecyclerViewAdapter().isHasHeader()){
			if(getRecyclerViewAdapter().getData().get(0).isSelected()){
				showTitle = "";
			}
		}
		if(priceStringBuilder.length()>0){
			priceMap.put("price_range", priceStringBuilder.toString());
			setShowTitle(showTitle);
		}else {
			// "-1" marks that there is no price filter, with an empty title.
			priceMap.put("price_range", "-1");
			setShowTitle("");
		}

		return priceMap;
	}
	
	@Override
	public void requestConfiguration(){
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
			
			// On success the configuration is cached, initAdapter reads it back from the cache and
			// the list is redrawn. On error the list stays empty.
			public void saveConfiguration(HouseResourceConfigurationResult result) {
				if (result.isSuccess()) {
					HouseConstantUtil.saveHouseConfiguration(result.getData());
					initAdapter();
					getRecyclerViewAdapter().notifyDataSetChanged();
				}
			}
		});
	}
}

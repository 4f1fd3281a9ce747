/*
 * Populates the price popup from the cached house configuration, fetching and caching the
 * configuration when it is absent. It turns the chosen price tags plus an optional typed price
 * range into a single "price_range" parameter. Selected tag ids are joined with semicolons and a
 * typed range is appended as "lower,upper". The tab title shows a single tag's label, a phrase
 * built from the typed bounds, or the multi-select label.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.HouseResourceConfiguration;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PriceFilterWindow extends AbsPriceFilterWindow {

    public PriceFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void loadOptions() {
        HouseResourceConfiguration conf = null;
        String json = HouseConstantUtil.getHouseConfiguration();
        if (json.isEmpty()){
            //自己请求
            fetchFilterConfig();
        }else{
            //proceed with parsed data
            conf = new Gson().fromJson(json, HouseResourceConfiguration.class);
        }

        // Without a normal price list the adapter is emptied; the unlimited entry is added as a
        // header only when present.
        if (conf != null && conf.getPrice() != null && conf.getPrice().getNormal() != null) {
            CompanyConfUnlimitedModel priceModel = conf.getPrice();
            getAdapter().setData(conf.getPrice().getNormal());

            if(priceModel.getUnlimited() != null) {
                getAdapter().addHeader(priceModel.getUnlimited());
            }
        } else {
            getAdapter().setData(new ArrayList<>());
        }
    }

    @Override
    public Map<String, Object> collectSelection() {
        String PARAM_KEY = "price_range";
        // The selected list is rebuilt from the adapter on every call.
        getSelectedItems().clear();

        StringBuilder keyBuilder = new StringBuilder();
        boolean firstSelected = true; // 记录单选
        String showTitle = "";
        boolean hasInputPriceOnly = false;
        for (CompanyConfUnlimitedModel.ConfItemBean bean : getAdapter().getData()) {
            if (bean.isSelected()) {
                getSelectedItems().add(bean);
                if (firstSelected) {
                    showTitle = bean.getEnumValue();
                    firstSelected = false;
                } else {
                    keyBuilder.append(";");
                    showTitle = "多选";
                }
                keyBuilder.append(bean.getEnumId());
            }
        }

        Map<String, Object> filterParams = new HashMap<>();
        String lowerPriceString = getLowerPriceView().getText().toString();
        String upperPriceString = getUpperPriceView().getText().toString();
        int minPrice = HouseConstantUtil.parseIntOrZero(lowerPriceString);
        int maxPrice = HouseConstantUtil.parseIntOrZero(upperPriceString);

        // Both fields empty means there is no typed range. Both filled but parsed to 0 keeps the
        // window open with an error toast and leaves the typed range out of the key. Any other
        // input is included; for example an upper bound of "200" alone is kept with an empty lower
        // bound.
        if (TextUtils.isEmpty(lowerPriceString) && TextUtils.isEmpty(upperPriceString)) {
            hasInputPriceOnly = false;
        } else if (!TextUtils.isEmpty(lowerPriceString) && !TextUtils.isEmpty(upperPriceString) && minPrice == 0 && maxPrice == 0) {
            setDismissible(false);
            PopupUtils.showShortToast(R.string.company_filterbar_price_input_error);
        } else {
            hasInputPriceOnly = true;
        }

        if (hasInputPriceOnly) {
            // Reversed bounds are swapped in the fields themselves and then read back. Example:
            // lower "300" and upper "100" become "100" and "300".
            if (!TextUtils.isEmpty(lowerPriceString) && !TextUtils.isEmpty(upperPriceString) && minPrice > maxPrice) {
                getLowerPriceView().setText(upperPriceString);
                getUpperPriceView().setText(lowerPriceString);
                lowerPriceString = getLowerPriceView().getText().toString();
                upperPriceString = getUpperPriceView().getText().toString();
            }

            if (keyBuilder.length() > 0) {
                keyBuilder.append(";");
                showTitle = "多选";
            } else if (TextUtils.isEmpty(upperPriceString)) {
                showTitle = lowerPriceString + "万以上";
            } else if (TextUtils.isEmpty(lowerPriceString)) {
                showTitle = upperPriceString + "万以下";
            } else {
                showTitle = lowerPriceString + "-" + upperPriceString;
            }
            // Example: tags 2 and 4 plus a typed 100 to 300 give "2;4;100,300", titled with the
            // multi-select label.
            keyBuilder.append(lowerPriceString + "," + upperPriceString);
        }

        setLowerPrice(lowerPriceString);
        setUpperPrice(upperPriceString);

        // When the adapter has a header and the first data item is selected, the title is cleared.
        boolean isDefaultParams = getAdapter().isHasHeader();
        if (isDefaultParams && getAdapter().getData().get(0).isSelected()) {
            showTitle = "";
        }

        if (keyBuilder.length() > 0) {
            filterParams.put(PARAM_KEY, keyBuilder.toString());
            setShowTitle(showTitle);
        } else {
            // With no tag selected and no typed range, "-1" is sent and the title is cleared.
            filterParams.put(PARAM_KEY, "-1");
            setShowTitle("");
        }

        return filterParams;
    }

    public void fetchFilterConfig(){
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(HouseResourceConfigurationResult houseResourceConfigurationResult) {
                // After caching, loadOptions rebuilds the adapter data and the list is redrawn.
                HouseConstantUtil.saveHouseConfiguration(houseResourceConfigurationResult.getData());
                loadOptions();
                getAdapter().notifyDataSetChanged();
            }
        });
    }

}

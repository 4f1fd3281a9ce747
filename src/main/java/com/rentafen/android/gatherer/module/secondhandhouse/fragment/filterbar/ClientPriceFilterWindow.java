/*
 * Price filter panel for client search. Its list of price bands comes from a cached configuration
 * JSON, which is fetched from the server and cached when absent, and the user may also type a
 * lower and an upper price. getCurCondition turns the selected bands and the typed prices into a
 * single "price_range" value, records the chosen items and prices, and sets the title shown on the
 * bar. Invalid typed input shows a toast and marks the window as not dismissable.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.CustomerConfiguration;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientPriceFilterWindow extends AbsPriceFilterWindow {

    public ClientPriceFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void initAdapter() {
        // The configuration request is asynchronous, so on a first run with nothing cached the
        // list stays empty until the request has saved the configuration and fills it.
        CustomerConfiguration customerConfiguration = null;
        String configuration = HouseConstantUtil.getHouseConfiguration();
        if (configuration.isEmpty()) {
            requestConfiguration();
        } else {
            Gson gson = new Gson();
            // The cached string is parsed on every call, so a configuration saved later is picked
            // up the next time.
            customerConfiguration = gson.fromJson(configuration, CustomerConfiguration.class);
        }
        // Falls back to an empty list unless the configuration, its price block and its normal
        // bands are all present; the unlimited item, when present, is added as a header above the
        // bands.
        if (customerConfiguration != null && customerConfiguration.getPrice() != null && customerConfiguration.getPrice().getNormal() != null) {
            CompanyConfUnlimitedModel unlimitedModel = customerConfiguration.getPrice();
            getRecyclerViewAdapter().setData(customerConfiguration.getPrice().getNormal());
            if (unlimitedModel.getUnlimited() != null) {
                getRecyclerViewAdapter().addHeader(unlimitedModel.getUnlimited());
            }
        } else {
            getRecyclerViewAdapter().setData(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
        }
    }

    @Override
    public Map<String, Object> getCurCondition() {
        // The selected items are rebuilt from scratch on each call, so they reflect only the
        // current checks.
        getSelectedItems().clear();
        boolean frist = true;
        StringBuilder priceSelector = new StringBuilder();
        String showValue = "";
        List<CompanyConfUnlimitedModel.ConfItemBean> dicItemView = getRecyclerViewAdapter().getData();

        // Selected band ids are joined with ";" in list order. The title is the enum value of a
        // single selected band, or the multi-select tip once a second band is selected; for
        // example, bands with ids 3 and 5 give "3;5" and the title "多选".
        for (CompanyConfUnlimitedModel.ConfItemBean itemView : dicItemView) {
            if (itemView.isSelected()) {
                getSelectedItems().add(itemView);
                if (frist) {
                    showValue = itemView.getEnumValue();
                    frist = false;
                } else {
                    showValue = MULTI_CHOOSED_TIP;
                    priceSelector.append(";");
                }
                priceSelector.append(itemView.getEnumId());
            }
        }
        Map<String, Object> condition = new HashMap<String, Object>();
        String lowerPrice = getLowerprice_editText().getText().toString();
        String upperPrice = getUpperprice_editText().getText().toString();
        int lowerPriceIntValue = HouseConstantUtil.parseIntOrZero(lowerPrice);
        int upperPriceIntValue = HouseConstantUtil.parseIntOrZero(upperPrice);
        //至少输入了一个价格的情况
        if (!TextUtils.isEmpty(lowerPrice) || !TextUtils.isEmpty(upperPrice)) {
            // When both fields are filled but both parse to zero, the typed range is rejected and
            // nothing from it is added. canDismiss is also cleared, so dismiss() keeps the window
            // open while the toast explains why.
            if ((!TextUtils.isEmpty(lowerPrice) && !TextUtils.isEmpty(upperPrice)) && (lowerPriceIntValue == 0 && upperPriceIntValue == 0)) {
                setCanDismiss(false);
                ToastUtil.showShort(R.string.company_filterbar_price_input_error);
            } else {
                // The comparison uses the values parsed before the swap: lower "200" and upper
                // "80" become "80" and "200", and both strings are then reread from the fields.
                if (!TextUtils.isEmpty(lowerPrice) && !TextUtils.isEmpty(upperPrice) && lowerPriceIntValue > upperPriceIntValue) {
                    //如果下限输入的价格 比 上限的价格还要高.则翻转顺序
                    getLowerprice_editText().setText(upperPrice);
                    getUpperprice_editText().setText(lowerPrice);
                    lowerPrice = getLowerprice_editText().getText().toString();
                    upperPrice = getUpperprice_editText().getText().toString();
                }
                // When bands are already chosen, a ";" separates them from the typed "lower,upper"
                // range and the title becomes the multi-select tip; band 3 plus a lower price of
                // 100 gives "3;100,".
                if (priceSelector.length() > 0) {
                    priceSelector.append(";");
                    showValue = MULTI_CHOOSED_TIP;
                } else {

                    //依据输入的情况生成显示的名称
                    showValue = (lowerPrice + "-" + upperPrice);

                    // With only one side typed, upper "150" alone gives "150万以下" and lower "200"
                    // alone gives "200万以上".
                    if (TextUtils.isEmpty(lowerPrice)) {
                        showValue = upperPrice + "万以下";
                    }
                    if (TextUtils.isEmpty(upperPrice)) {
                        showValue = lowerPrice + "万以上";
                    }
                }
                //依据选择筛选条件
                priceSelector.append(lowerPrice + "," + upperPrice);
            }
        }
        // Stores the possibly swapped text, including input that was rejected as zero.
        setLowerPrice(lowerPrice);
        setUpperPrice(upperPrice);
        // The title is empty when the adapter has a header and its first data item is selected.
        String title = getRecyclerViewAdapter().isHasHeader()
                && ((CompanyConfUnlimitedModel.ConfItemBean) getRecyclerViewAdapter().getData().get(0)).isSelected() ? "" : showValue;
        // With nothing selected or typed, or only rejected input, the value is "-1", matching
        // FILTER_CONDITION_DEFAULT_VALUE, and the title is empty.
        if (priceSelector.length() > 0) {
            condition.put("price_range", priceSelector.toString());
            setShowTitle(title);
        } else {
            condition.put("price_range", "-1");
            setShowTitle("");
        }
        return condition;
    }


    @Override
    public void requestConfiguration() {
        // Base parameters plus an empty version field.
        Map<String, Object> queryMap = HouseConstantUtil.buildBaseParams();
        queryMap.put("version", "");
        HouseApi.requestResourceConfiguration(queryMap, new ResponseCallback() {

            // On success, stores the returned JSON, rebuilds the list from it through initAdapter
            // and refreshes the adapter; an unsuccessful result changes nothing.
            private void saveConfiguration(HouseResourceConfigurationResult result) {
                if (result.isSuccess()) {
                    String resourceJson = result.getData();
                    HouseConstantUtil.saveHouseConfiguration(resourceJson);
                    initAdapter();
                    getRecyclerViewAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onResponse(BaseResult result) {
                HouseResourceConfigurationResult res = (HouseResourceConfigurationResult) result;
                saveConfiguration(res);
            }

            // Errors are ignored, which leaves the list as it was.
            @Override
            public void onErrorResponse() {

            }
        });
    }
}

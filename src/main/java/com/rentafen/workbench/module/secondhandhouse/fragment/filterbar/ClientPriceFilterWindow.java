/*
 * A client price filter whose preset options come from a customer configuration cached as JSON,
 * with an optional unlimited item shown as a list header. collectSelection joins the ids of
 * checked presets with semicolons and appends a typed range as "min,max". It also builds a short
 * title for the tab and saves the typed bounds for the next show. An empty cache triggers
 * loadConfiguration, which saves the fetched data and loads the options again once it arrives.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel.ConfItemBean;
import com.rentafen.android.framework.http.data.CustomerConfiguration;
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

public class ClientPriceFilterWindow extends AbsPriceFilterWindow {
    public ClientPriceFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void loadOptions() {
        CustomerConfiguration customerConfiguration = null;

        // Without a cached configuration a fetch is started and this window's list stays empty
        // until the result is cached; the options are then loaded again from it.
        String json = HouseConstantUtil.getHouseConfiguration();
        if (json.isEmpty()) {
            loadConfiguration();
        } else {
            customerConfiguration = new Gson().fromJson(json, CustomerConfiguration.class);
        }


        // If any level of the configuration is missing, the list is set empty rather than keeping
        // earlier options.
        if (customerConfiguration == null || customerConfiguration.getPrice() == null || customerConfiguration.getPrice().getNormal() == null) {
            getAdapter().setData(new ArrayList<ConfItemBean>());
        } else {
            CompanyConfUnlimitedModel priceBean = customerConfiguration.getPrice();
            getAdapter().setData(customerConfiguration.getPrice().getNormal());

            if (priceBean.getUnlimited() != null) {
                // The unlimited item is added after the normal list is set, as the header that
                // collectSelection tests at position 0.
                getAdapter().addHeader(priceBean.getUnlimited());
            }

        }
    }

    @Override
    public Map<String, Object> collectSelection() {
        // The recorded selection is rebuilt from scratch from the adapter's current checks.
        getSelectedItems().clear();
        StringBuilder sb = new StringBuilder();
        String selectedTitle = "";
        boolean isFirst = true;
        for (ConfItemBean confItemBean : getAdapter().getData()) {
            if (confItemBean.isSelected()) {
                getSelectedItems().add(confItemBean);

                if (isFirst) {
                    selectedTitle = confItemBean.getEnumValue();
                    isFirst = false;
                } else {
                    selectedTitle = "多选";
                    sb.append(";");
                }
                sb.append(confItemBean.getEnumId());
            }

        }

        Map<String, Object> resultMap = new HashMap<String, Object>();
        String minstr = getLowerPriceView().getText().toString();
        String maxstr = getUpperPriceView().getText().toString();
        int min = HouseConstantUtil.parseIntOrZero(minstr);
        int max = HouseConstantUtil.parseIntOrZero(maxstr);
        if (!TextUtils.isEmpty(minstr) || !TextUtils.isEmpty(maxstr)) {
            // Both fields filled yet both parsing to zero is rejected: the window is kept open, a
            // toast is shown, and no range is added.
            if (!TextUtils.isEmpty(minstr) && !TextUtils.isEmpty(maxstr) && min == 0 && max == 0) {
                setDismissible(false);
                PopupUtils.showShortToast(R.string.company_filterbar_price_input_error);
            } else {
                // Example: a lower of "300" and an upper of "100" are swapped in the views, so the
                // range becomes "100,300" and the title "100-300".
                if (!TextUtils.isEmpty(minstr) && !TextUtils.isEmpty(maxstr) && min > max) {
                    String tmp;
                    tmp = minstr;
                    getLowerPriceView().setText(maxstr);
                    getUpperPriceView().setText(tmp);
                    minstr = getLowerPriceView().getText().toString();
                    maxstr = getUpperPriceView().getText().toString();
                }
                // When presets are also checked the range follows a ";" and the title is "多选",
                // e.g. preset 5 with 100 to 300 gives "5;100,300".
                if (sb.length() > 0) {
                    sb.append(";");
                    selectedTitle = "多选";
                } else {
                    selectedTitle = minstr + "-" + maxstr;
                    // Only one bound typed: an upper of 300 alone gives the title "300万以下" and the
                    // range ",300"; a lower of 100 alone gives "100万以上" and "100,".
                    if (TextUtils.isEmpty(minstr)) {
                        selectedTitle = maxstr + "万以下";
                    }

                    if (TextUtils.isEmpty(maxstr)) {
                        selectedTitle = minstr + "万以上";
                    }
                }

                sb.append(minstr + "," + maxstr);
            }
        }
        // The bounds are saved even when the input was rejected, so restoreSelection shows the
        // same text on the next show.
        setLowerPrice(minstr);
        setUpperPrice(maxstr);

        if (getAdapter().isHasHeader() && getAdapter().getData().get(0).isSelected()) {
            selectedTitle = "";
        }
        // The map always holds "price_range", with "-1" when nothing is checked or added, so
        // onConfirm's size test passes whenever a listener is set.
        if (sb.length() > 0) {

            resultMap.put("price_range", sb.toString());
            setShowTitle(selectedTitle);
        } else {
            resultMap.put("price_range", "-1");
            setShowTitle("");
        }
        return resultMap;
    }


    public void loadConfiguration() {
        final Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");

        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onSuccess(HouseResourceConfigurationResult houseResourceConfigurationResult) {
                // Saving comes first because loadOptions reads its options from the cache, not
                // from this result.
                HouseConstantUtil.saveHouseConfiguration(houseResourceConfigurationResult.getData());
                loadOptions();
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure the list stays as loadOptions left it; only the callback's default
                // error handling runs.
                super.onError(errorInfo);
            }
        });
    }
}

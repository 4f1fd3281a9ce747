/*
 * Fills a rent customer price filter with preset price options from the rent customer
 * configuration. collectSelection turns the checked options plus the typed lower and upper prices
 * into one price_range parameter. Options come from the cached JSON, or from a fetch that saves
 * the configuration and calls loadOptions again. collectSelection also sets the tab title and
 * stores the prices it used through setLowerPrice and setUpperPrice.
 */
package com.rentafen.workbench.module.renthouse.fragment.filterbar;

import android.content.Context;
import android.text.TextUtils;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.RentClientConfiguration;
import com.rentafen.android.framework.http.result.RentClientConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.AbsPriceFilterWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentClientPriceFilterWindow extends AbsPriceFilterWindow {
    
    public RentClientPriceFilterWindow(Context context) {
        super(context);
        setUnit("元");
    }

    @Override
    public void loadOptions() {
        RentClientConfiguration rentClientConfiguration = null;
        String rentClientConfigurationStr = HouseConstantUtil.getRentClientConfiguration();
        // With nothing cached, the list stays empty on this call; once the fetched configuration
        // is saved, the options are loaded again from it.
        if (rentClientConfigurationStr.isEmpty()) {
            requestPriceConfiguration();
        } else {
            rentClientConfiguration = new Gson().fromJson(rentClientConfigurationStr, RentClientConfiguration.class);
        }
        // Options are used only when the configuration, its price block and the normal list are
        // all non-null; otherwise the list is emptied. The unlimited item, when present, becomes
        // the header.
        if (rentClientConfiguration != null && rentClientConfiguration.getPrice() != null && rentClientConfiguration.getPrice().getNormal() != null) {
            CompanyConfUnlimitedModel room = rentClientConfiguration.getPrice();
            getAdapter().setData(rentClientConfiguration.getPrice().getNormal());
            if (room.getUnlimited() != null) {
                getAdapter().addHeader(room.getUnlimited());
            }
        } else {
            List<CompanyConfUnlimitedModel.ConfItemBean> data = new ArrayList<>();
            getAdapter().setData(data);
        }
    }

    @Override
    public Map<String, Object> collectSelection() {
        // The selected items are rebuilt from the adapter's checked entries on every call. Each
        // checked option's enum id joins the text, with ";" between ids. The title is the first
        // option's value, or "多选" once a second one is checked.
        getSelectedItems().clear();
        StringBuilder priceStringBuilder = new StringBuilder();
        String showTitle = "";
        boolean first = true;
        for (CompanyConfUnlimitedModel.ConfItemBean priceItem : getAdapter().getData()) {
            if (priceItem.isSelected()) {
                getSelectedItems().add(priceItem);
                if (first) {
                    showTitle = priceItem.getEnumValue();
                    first = false;
                } else {
                    priceStringBuilder.append(";");
                    showTitle = "多选";
                }
                priceStringBuilder.append(priceItem.getEnumId());
            }
        }
        Map<String, Object> params = new HashMap<>();

        String underPrice = getLowerPriceView().getText().toString();
        String upPrice = getUpperPriceView().getText().toString();
        int underPriceInt = HouseConstantUtil.parseIntOrZero(underPrice);
        int upPriceInt = HouseConstantUtil.parseIntOrZero(upPrice);
        if (!TextUtils.isEmpty(underPrice) || !TextUtils.isEmpty(upPrice)) {
            // If both typed values parse to 0, such as "0" and "0", the window stays open, a toast
            // is shown, and no typed range is added.
            if (!TextUtils.isEmpty(underPrice) && !TextUtils.isEmpty(upPrice) && underPriceInt == 0 && upPriceInt == 0) {
                setDismissible(false);

                PopupUtils.showShortToast(R.string.company_filterbar_price_input_error);
            } else {
                // A reversed range is also swapped in the views, so lower "500" and upper "200"
                // become "200" and "500".
                if (!TextUtils.isEmpty(underPrice) && !TextUtils.isEmpty(upPrice) && underPriceInt > upPriceInt) {
                    getLowerPriceView().setText(upPrice);
                    getUpperPriceView().setText(underPrice);
                    upPrice = getUpperPriceView().getText().toString();
                    underPrice = getLowerPriceView().getText().toString();
                }
                // If options are also checked, the typed range follows a ";" and the title is
                // "多选". For example, options 1 and 3 with 200 to 500 give "1;3;200,500". Alone,
                // the range sets the title, such as "200-500", "500元以下" with no lower, or "200元以上"
                // with no upper.
                if (priceStringBuilder.length() > 0) {
                    priceStringBuilder.append(";");
                    showTitle = "多选";
                } else {
                    showTitle = underPrice + "-" + upPrice;
                    if (TextUtils.isEmpty(underPrice)) {
                        showTitle = upPrice + "元以下";
                    }

                    if (TextUtils.isEmpty(upPrice)) {
                        showTitle = underPrice + "元以上";
                    }
                }
                priceStringBuilder.append(underPrice + "," + upPrice);
            }
        }

        // These are stored even when the zero-and-zero input was rejected.
        setLowerPrice(underPrice);
        setUpperPrice(upPrice);

        // When the adapter has a header and its first data item is checked, the title is cleared.
        if(getAdapter().isHasHeader() && getAdapter().getData().get(0).isSelected()){
            showTitle = "";
        }

        // If nothing is checked and nothing usable is typed, the result is "-1" with an empty
        // title.
        if (priceStringBuilder.length() > 0) {
            params.put("price_range", priceStringBuilder.toString());
            this.setShowTitle(showTitle);
        } else {
            params.put("price_range", "-1");
            this.setShowTitle("");
        }
        return params;
    }

    /**
     * Fetches the rent customer configuration, caches it and reloads the options from it. Errors
     * go only to super.onError.
     */
    public void requestPriceConfiguration() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadRentCustomerConfiguration(params, new RequestCallback<RentClientConfigurationResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(RentClientConfigurationResult response) {
                // Saving first lets loadOptions read the new cache instead of requesting again;
                // the adapter is then redrawn.
                HouseConstantUtil.saveRentClientConfiguration(response.getData());
                loadOptions();
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}

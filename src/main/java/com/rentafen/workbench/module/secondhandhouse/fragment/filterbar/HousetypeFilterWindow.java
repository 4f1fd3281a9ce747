/*
 * Fills the housetype filter list from the house resource configuration, using the cached JSON
 * when there is one and fetching it from the server when there is not. loadOptions parses the
 * cache with Gson and gives the room section to the inherited adapter. requestHouseResourceConfig
 * stores a successful response and calls loadOptions again, so the list is rebuilt from the newly
 * cached copy.
 */
package com.rentafen.workbench.module.secondhandhouse.fragment.filterbar;

import android.content.Context;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.HouseResourceConfiguration;
import com.rentafen.android.framework.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class HousetypeFilterWindow extends AbsHousetypeFilterWindow{
    public HousetypeFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void loadOptions() {
        HouseResourceConfiguration data = null;
        String json = HouseConstantUtil.getHouseConfiguration();
        if (json.isEmpty()) {
            // Nothing cached yet: fetch it, show an empty list until it is saved
            requestHouseResourceConfig();
        } else {
            Gson gson = new Gson();
            data = gson.fromJson(json, HouseResourceConfiguration.class);
        }

        // If the parsed object, its room section or that section's normal list is missing, the
        // adapter gets an empty list rather than null.
        if (data != null && data.getRoom() != null && data.getRoom().getNormal() != null) {
            CompanyConfUnlimitedModel houseTypeConfData = data.getRoom();
            getAdapter().setData(houseTypeConfData.getNormal());
            // The unlimited entry is optional; when present it is added as a header after the
            // normal items are set.
            if (houseTypeConfData.getUnlimited() != null) {
                getAdapter().addHeader(houseTypeConfData.getUnlimited());
            }
        } else {
            getAdapter().setData(new ArrayList<>());
        }
    }
    /**
     * Stores the response in the cache and reloads this window's options from it.
     */
    public void requestHouseResourceConfig() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadHouseResourceConfiguration(params, new RequestCallback<HouseResourceConfigurationResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failure only reaches the base callback; the list stays as loadOptions left it
                // and nothing retries here.
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(HouseResourceConfigurationResult houseResourceConfigurationResult) {
                HouseConstantUtil.saveHouseConfiguration(houseResourceConfigurationResult.getData());
                // loadOptions now reads the cache written on the line above and rebuilds the items
                // and header; the notify call then redraws the list.
                loadOptions();
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}

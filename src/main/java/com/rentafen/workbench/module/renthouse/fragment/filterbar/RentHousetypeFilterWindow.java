/*
 * Fills a room-type filter list from the rent resource configuration. The configuration is read
 * from the cached JSON when there is one and is otherwise fetched from the server. loadOptions
 * parses the cache with Gson and hands the room options to the inherited adapter.
 * requestRentRoomConfiguration saves a fetched configuration and calls loadOptions again, so both
 * paths reach the adapter the same way.
 */
package com.rentafen.workbench.module.renthouse.fragment.filterbar;

import android.content.Context;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.framework.http.data.RentResourceConfiguration;
import com.rentafen.android.framework.http.result.RentResourceConfigurationResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.workbench.module.secondhandhouse.fragment.filterbar.AbsHousetypeFilterWindow;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentHousetypeFilterWindow extends AbsHousetypeFilterWindow {

    public RentHousetypeFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void loadOptions() {
        RentResourceConfiguration rentResourceConfiguration = null;
        String rentHouseConfigurationStr = HouseConstantUtil.getRentHouseConfiguration();
        // With nothing cached, this call only starts the request and shows an empty list. Once the
        // response is saved, the options are loaded again from it.
        if (rentHouseConfigurationStr.isEmpty()) {
            requestRentRoomConfiguration();
        } else {
            rentResourceConfiguration = new Gson().fromJson(rentHouseConfigurationStr, RentResourceConfiguration.class);
        }
        // The configuration, its room block and the normal list must all be non-null for the
        // options to be used. If any one is missing, including when parsing yields null, the
        // adapter gets an empty list.
        if (rentResourceConfiguration != null && rentResourceConfiguration.getRoom() != null && rentResourceConfiguration.getRoom().getNormal() != null) {
            CompanyConfUnlimitedModel room = rentResourceConfiguration.getRoom();
            getAdapter().setData(room.getNormal());
            // When present, the unlimited item is added as a header on top of the normal items
            // just set.
            if (room.getUnlimited() != null) {
                getAdapter().addHeader(room.getUnlimited());
            }
        } else {
            List<CompanyConfUnlimitedModel.ConfItemBean> data = new ArrayList<>();
            getAdapter().setData(data);
        }
    }

    /**
     * Fetches the rent resource configuration, caches it and reloads the options from it. Errors
     * go only to super.onError.
     */
    public void requestRentRoomConfiguration() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("version", "");
        CommonApi.loadRentResourceConfiguration(params, new RequestCallback<RentResourceConfigurationResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(RentResourceConfigurationResult response) {
                // Saving before loadOptions lets it find a non-empty cache and build the list
                // instead of starting another request. The adapter is then told to redraw with the
                // new data.
                HouseConstantUtil.saveRentHouseConfiguration(response.getData());
                loadOptions();
                getAdapter().notifyDataSetChanged();
            }
        });
    }

}

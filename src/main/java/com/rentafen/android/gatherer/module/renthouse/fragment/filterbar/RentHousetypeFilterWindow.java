/*
 * Fills the room-layout list of a rental filter popup from a rental configuration cached as JSON
 * through HouseConstantUtil. initAdapter parses the cache and hands the configuration's normal
 * room items to the recycler adapter, with its unlimited item added as a header. When the cache is
 * empty, requestConfiguration fetches the configuration. After a successful response it stores the
 * data, calls initAdapter again and then notifies the adapter.
 */
package com.rentafen.android.gatherer.module.renthouse.fragment.filterbar;

import android.content.Context;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.RentResourceConfiguration;
import com.rentafen.android.gatherer.http.result.RentResourceConfigurationResult;
import com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar.AbsHousetypeFilterWindow;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class RentHousetypeFilterWindow extends AbsHousetypeFilterWindow {

    public RentHousetypeFilterWindow(Context context) {
        super(context);
    }

    @Override
    public void initAdapter() {
        RentResourceConfiguration rentResourceConfiguration = null;
        String rentHouseConfiguration = HouseConstantUtil.getRentHouseConfiguration();

        // When nothing is cached, a request is started and this call shows an empty list. The
        // response stores the configuration and runs initAdapter again, so it then appears.
        if(rentHouseConfiguration.isEmpty()){
            requestConfiguration();

        }else{
            Gson gson = new Gson();
            rentResourceConfiguration  = gson.fromJson(rentHouseConfiguration, RentResourceConfiguration.class);
        }

        // Any missing level gives an empty list: no parsed configuration, no room model, or no
        // normal list. The list is also empty while the first request is still in flight.
        if (rentResourceConfiguration == null || rentResourceConfiguration.getRoom() == null || rentResourceConfiguration.getRoom().getNormal() == null) {
            getRecyclerViewAdapter().setData(new ArrayList<CompanyConfUnlimitedModel.ConfItemBean>());
        }else{
            CompanyConfUnlimitedModel  unlimitedModel = rentResourceConfiguration.getRoom();
            getRecyclerViewAdapter().setData(unlimitedModel.getNormal());
            // The unlimited item is optional; when it is present it goes in as a header above the
            // normal items.
            if(unlimitedModel.getUnlimited() != null)
                getRecyclerViewAdapter().addHeader(unlimitedModel.getUnlimited());
        }

    }

    @Override
    public void requestConfiguration() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("version", "");
        // Failures reach onErrorResponse, which does nothing, so the list stays empty until
        // initAdapter runs again.
        HouseApi.getRentConfiguration(params, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                saveConfiguration((RentResourceConfigurationResult) result);
            }

            @Override
            public void onErrorResponse() {

            }

            public void saveConfiguration(RentResourceConfigurationResult result) {
                // Only a successful result is stored and redrawn. initAdapter then reads the
                // stored configuration, and the adapter is told to refresh after its data and
                // header are replaced.
                if (result.isSuccess()) {
                    HouseConstantUtil.saveRentHouseConfiguration(result.getData());
                    initAdapter();
                    getRecyclerViewAdapter().notifyDataSetChanged();
                }
            }
        });
    }

}

/*
 * Fills the house-type filter list from the house configuration that HouseConstantUtil caches as
 * JSON. The room's normal options become the items and its unlimited option becomes a header. When
 * the cache is empty, requestConfiguration runs, and a successful response saves the configuration
 * and runs initAdapter again, so the list fills once the data arrives.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.fragment.filterbar;

import android.content.Context;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.CompanyConfUnlimitedModel;
import com.rentafen.android.gatherer.http.data.HouseResourceConfiguration;
import com.rentafen.android.gatherer.http.result.HouseResourceConfigurationResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

public class HousetypeFilterWindow extends AbsHousetypeFilterWindow {

    public HousetypeFilterWindow(Context context) {
        super(context);
    }

    /**
     * Uses the cached configuration. When the cache is empty it starts a request and shows an
     * empty list for now. The response fills the cache and then this list.
     */
    @Override
    public void initAdapter() {
        HouseResourceConfiguration houseConfiguration = null;
        String houseConfigurationJson = HouseConstantUtil.getHouseConfiguration();
        if(houseConfigurationJson.isEmpty()){
            requestConfiguration();
        } else {
            houseConfiguration = new Gson().fromJson(houseConfigurationJson, HouseResourceConfiguration.class);
        }
        // If any level is missing (configuration, room or normal), the list stays empty.
        if (null != houseConfiguration && null != houseConfiguration.getRoom() && null != houseConfiguration.getRoom().getNormal()) {
            CompanyConfUnlimitedModel room = houseConfiguration.getRoom();
            getRecyclerViewAdapter().setData(room.getNormal());
            if (null != room.getUnlimited()) {
                // The header is added after setData, and only when the configuration has an
                // unlimited option.
                getRecyclerViewAdapter().addHeader(room.getUnlimited());
            }

        } else {
            getRecyclerViewAdapter().setData(new ArrayList<>());
        }
    }
    /**
     * 请求房源配置信息
     */
    @Override
    public void requestConfiguration(){
        Map<String, Object> paramMap = HouseConstantUtil.buildBaseParams();
        paramMap.put("version","");
        // The callback runs after initAdapter has already shown the empty list.
        HouseApi.requestHouseConfiguration(paramMap, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                // Casts the result, so this API is expected to deliver a
                // HouseResourceConfigurationResult.
                saveConfiguration((HouseResourceConfigurationResult)result);
            }

            @Override
            public void onErrorResponse() {

            }

            public void saveConfiguration(HouseResourceConfigurationResult result){
                // Failed results are ignored in the same way. On success, initAdapter reads the
                // cache just written, and the refresh redraws the list.
                if(result.isSuccess()){
                    HouseConstantUtil.saveHouseConfiguration(result.getData());
                    initAdapter();
                    getRecyclerViewAdapter().notifyDataSetChanged();
                }
            }
        });
    }
}

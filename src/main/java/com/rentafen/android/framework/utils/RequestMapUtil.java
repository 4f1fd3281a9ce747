/*
 * Builds a new mutable map of the parameters shared by requests: the current account id under
 * ApiParamsKey.ACCOUNT_ID and the city id under "city_id", both read from GatherHelper at call
 * time.
 */
package com.rentafen.android.framework.utils;

import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.helper.GatherHelper;

import java.util.HashMap;
import java.util.Map;

public class RequestMapUtil {

    /**
     * 公共部分参数
     * @return Map
     */
    public static Map<String, Object> buildCommonParams(){
        long accountId = GatherHelper.getAccountId();
        Map<String, Object> map = new HashMap<>();
        map.put(ApiParamsKey.ACCOUNT_ID, accountId);
        map.put("city_id", GatherHelper.getCityId());
        return map;
    }
}

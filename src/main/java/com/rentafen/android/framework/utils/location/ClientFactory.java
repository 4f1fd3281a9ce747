/*
 * Builds the location client by configuring the AMap-backed singleton with the given context and
 * option, then returning that singleton. Calling it again without a destroy in between throws
 * IllegalStateException from init.
 */
package com.rentafen.android.framework.utils.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClientOption;
import com.rentafen.android.framework.utils.location.amap.AMapLocationClient;

public class ClientFactory {

    public static LocationClient<LocationCallback> createClient(Context context,
            AMapLocationClientOption option) {
        AMapLocationClient.configure(context, option);
        return AMapLocationClient.getInstance();
    }

}

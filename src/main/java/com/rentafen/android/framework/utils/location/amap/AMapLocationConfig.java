/*
 * Captures an SDK client and an option when built and pushes the option into the client on apply.
 * The client reference is fixed at construction, so this must be built after the SDK client
 * exists, or apply dereferences null.
 */
package com.rentafen.android.framework.utils.location.amap;

import com.amap.api.location.AMapLocationClientOption;
import com.rentafen.android.framework.utils.location.LocationConfig;

public class AMapLocationConfig implements LocationConfig {

    private com.amap.api.location.AMapLocationClient client;
    private AMapLocationClientOption option;

    public AMapLocationConfig(com.amap.api.location.AMapLocationClient client, AMapLocationClientOption option) {
        this.client = client;
        this.option = option;
    }

    @Override
    public void apply() {
        client.setLocationOption(option);
    }
}

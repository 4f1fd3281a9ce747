package com.rentafen.android.framework.model;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 调试用的模拟定位地址，Preference 以 fastjson 存取。location 用作 POI 名称。
 */
public class MapAddress extends BaseData {
    private String address;
    private String location;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}

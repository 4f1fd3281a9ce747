package com.rentafen.android.framework.http.data;

import java.util.Map;

/**
 * 登记页暂存的表单参数，Preference 以 fastjson 存取。
 */
public class MapModel {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}

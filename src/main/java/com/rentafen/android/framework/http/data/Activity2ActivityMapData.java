package com.rentafen.android.framework.http.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面之间经 Bundle 传递的查询参数。
 */
public class Activity2ActivityMapData implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}

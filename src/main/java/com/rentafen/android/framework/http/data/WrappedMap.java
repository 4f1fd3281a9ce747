package com.rentafen.android.framework.http.data;

import java.io.Serializable;
import java.util.Map;

/**
 * 搜索页的查询条件，经 Intent/Bundle 以 Serializable 传递。
 */
public class WrappedMap implements Serializable {
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}

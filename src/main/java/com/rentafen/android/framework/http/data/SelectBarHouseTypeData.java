package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 筛选栏的户型选项
 */
public class SelectBarHouseTypeData extends BaseData {
    @SerializedName("layouts")
    private List<LayoutsBean> layouts;

    public List<LayoutsBean> getLayouts() {
        return layouts;
    }

    public static class LayoutsBean extends BaseData {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

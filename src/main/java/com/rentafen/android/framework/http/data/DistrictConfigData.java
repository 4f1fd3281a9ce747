package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 区域配置里的一个行政区及其商圈。value 为 -1 的是"不限"。
 */
public class DistrictConfigData extends BaseData {
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private int value;
    @SerializedName("blocks")
    private List<BlockConfigData> blocks;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public List<BlockConfigData> getBlocks() {
        return blocks;
    }
}

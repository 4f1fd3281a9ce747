package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 采集房源的业主联系信息。status 为 2 时可入库，3 为已入库。
 */
public class OwnerData extends BaseData {
    @SerializedName("name")
    private String name;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("status")
    private int status;
    @SerializedName("remain")
    private int remain;

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getStatus() {
        return status;
    }

    public int getRemain() {
        return remain;
    }
}

package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class City extends BaseData {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("pinyin")
    private String pinyin;
    @SerializedName("py")
    private String py;
    @SerializedName("bmap_info")
    private String bmap_info;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPy() {
        return py;
    }

    public void setBmap_info(String bmap_info) {
        this.bmap_info = bmap_info;
    }
}

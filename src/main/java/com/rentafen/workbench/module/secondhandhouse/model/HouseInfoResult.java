package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of the house data-photo (资料图) lookup. houseInfo stays null when the key is absent.
 */
public class HouseInfoResult extends BaseResult {
    @SerializedName("data")
    private HouseInfoData data;

    public HouseInfoData getData() {
        return data;
    }

    public void setData(HouseInfoData data) {
        this.data = data;
    }

    public static class HouseInfoData extends BaseData {
        @SerializedName("house_info")
        private ArrayList<HouseImage> houseInfo; // 资料图

        public ArrayList<HouseImage> getHouseInfo() {
            return houseInfo;
        }

        public void setHouseInfo(ArrayList<HouseImage> houseInfo) {
            this.houseInfo = houseInfo;
        }
    }
}

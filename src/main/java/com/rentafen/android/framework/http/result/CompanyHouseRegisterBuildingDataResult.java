/*
 * Parses building data: a list of BuildingSelectModel plus a type string, both inside data.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.BuildingSelectModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyHouseRegisterBuildingDataResult extends BaseResult {

    /**
     * "status": true,
     * "errno": 0,
     * "errmsg": "建筑信息",
     * "data": {
     * "list": [],
     * "type": "1"
     * }
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * list has no default, so getList is null when the key is missing; an empty JSON array
         * gives an empty list.
         */
        @SerializedName("list")
        private List<BuildingSelectModel> list;
        /**
         * type starts as "", so an absent key leaves "" rather than null. An explicit "type": null
         * in the JSON still overwrites it with null.
         */
        @SerializedName("type")
        private String type = "";

        public List<BuildingSelectModel> getList() {
            return list;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the same field as getType.
         */
        public String getBuildingType() {
            return type;
        }
    }
}

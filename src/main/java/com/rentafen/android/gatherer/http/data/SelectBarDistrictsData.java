/*
 * Holds a list of districts, each with its blocks and a per-block selectedOff flag, as read by
 * Gson, and clone() makes an independent copy of it. clone() rebuilds every district and copies
 * each block through DistrictBlock.clone(), so toggling selectedOff on the copy leaves the
 * original untouched. Both lists start empty, and Gson runs the no-argument constructor. So a
 * missing key yields an empty list, while an explicit JSON null replaces it with null.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域列表
 */
public class SelectBarDistrictsData extends BaseData implements Cloneable {

    @SerializedName("districts")
    private List<DistrictsBean> districts = new ArrayList<DistrictsBean>();

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictsBean> districts) {
        this.districts = districts;
    }

    public static class DistrictsBean extends BaseData {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        @SerializedName("blocks")
        private List<DistrictBlock> blocks = new ArrayList<DistrictBlock>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<DistrictBlock> getBlocks() {
            return blocks;
        }

        public void setBlocks(List<DistrictBlock> blocks) {
            this.blocks = blocks;
        }
    }

    public static class DistrictBlock extends BaseData implements Cloneable {
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        /**
         * Defaults to false when the key is absent. A copy made by clone() keeps whatever value
         * the original held at that moment.
         */
        @SerializedName("selectedOff")
        private boolean selectedOff = false;

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setSelectedOff(boolean selectedOff) {
            this.selectedOff = selectedOff;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public boolean getSelectedOff() {
            return selectedOff;
        }

        @Override
        public DistrictBlock clone() throws CloneNotSupportedException {
            // super.clone() creates the copy, and the assignments then set its three fields from
            // this block. Both objects point at the same name and value strings, which cannot
            // change because Java strings are immutable.
            DistrictBlock districtBlock = (DistrictBlock) super.clone();
            districtBlock.value = this.value;
            districtBlock.name = this.name;
            districtBlock.selectedOff = this.selectedOff;
            return districtBlock;
        }
    }

    @Override
    public SelectBarDistrictsData clone() throws CloneNotSupportedException {
        // Builds fresh objects with new rather than super.clone(), so only the district list and
        // each district's name, value and blocks are carried over; no state inherited from
        // BaseData is copied.
        SelectBarDistrictsData districtsData = new SelectBarDistrictsData();
        List<SelectBarDistrictsData.DistrictsBean> districtsBeanList = new ArrayList<DistrictsBean>();
        // Two districts holding 3 and 1 blocks give a copy with 2 new districts and 4 newly cloned
        // blocks. A null districts list, a null blocks list or a null block throws
        // NullPointerException here, for example after the JSON sent "districts": null.
        for (int i = 0; i < this.districts.size(); i++) {
            DistrictsBean districtsBean = new DistrictsBean();
            districtsBean.setValue(this.districts.get(i).getValue());
            districtsBean.setName(this.districts.get(i).getName());
            List<DistrictBlock> districtBlockList = new ArrayList<DistrictBlock>();
            for (int j = 0; j < this.districts.get(i).getBlocks().size(); j++) {
                districtBlockList.add(this.districts.get(i).getBlocks().get(j).clone());
            }
            districtsBean.setBlocks(districtBlockList);
            districtsBeanList.add(districtsBean);
        }
        districtsData.setDistricts(districtsBeanList);

        return districtsData;
    }
}

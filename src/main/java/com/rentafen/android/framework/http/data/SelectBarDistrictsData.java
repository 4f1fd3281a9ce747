/*
 * Keeps a selection of blocks grouped by district, read by Gson from a districts array whose
 * objects each have a name, a value and a blocks array. clone() gives a deep copy: new district
 * objects and a clone of every block, so editing a copy's blocks or their selectedOff flags leaves
 * the original untouched.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存放选中的block数据，按districts数组组织
 */
public class SelectBarDistrictsData extends BaseData implements Cloneable{

    /**
     * Starts as an empty list, so an object built with new, or by Gson without a districts key,
     * has zero districts; clone() needs this list and each district's blocks list to be non-null.
     */
    @SerializedName("districts")
    private List<DistrictsBean> districts = new ArrayList<>();

    public List<DistrictsBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictsBean> districts) {
        this.districts = districts;
    }

    @Override
    public SelectBarDistrictsData clone() throws CloneNotSupportedException {
        // Built with new rather than super.clone(), so only districts is carried over from this
        // object.
        SelectBarDistrictsData selectBarDistrictsData = new SelectBarDistrictsData();
        List<DistrictsBean> districtsBeanList = new ArrayList<>();
        for(int i=0;i<this.districts.size();i++){
            DistrictsBean districtsBean = new DistrictsBean();
            districtsBean.value = this.districts.get(i).value;
            districtsBean.name = this.districts.get(i).name;
            List<DistrictBlock> districtBlocks = new ArrayList<>();
            for(int j=0;j<this.districts.get(i).getBlocks().size();j++){
                districtBlocks.add( this.districts.get(i).getBlocks().get(j).clone());
            }
            districtsBean.setBlocks(districtBlocks);
            districtsBeanList.add(districtsBean);
        }

        selectBarDistrictsData.districts = districtsBeanList;

        return selectBarDistrictsData;
    }

    /**
     * Not Cloneable; the outer clone() copies name, value and blocks by hand, so any field added
     * here must be copied there too.
     */
    public static class DistrictsBean extends BaseData {

        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        @SerializedName("blocks")
        private List<DistrictBlock> blocks = new ArrayList<>();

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

    public static class DistrictBlock extends BaseData implements Cloneable{
        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;

        @SerializedName("selectedOff")
        private boolean selectedOff = false;        // 此含义为  该item可否被选择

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

        public boolean getSelectedOff(){
            return selectedOff;
        }

        @Override
        public DistrictBlock clone() throws CloneNotSupportedException {
            // super.clone() produces the copy, which this class's Cloneable marker permits; the
            // three assignments below then set name, value and selectedOff on it explicitly.
            DistrictBlock districtBlock = (DistrictBlock)super.clone();
            districtBlock.value = this.value;
            districtBlock.name = this.name;
            districtBlock.selectedOff = this.selectedOff;
            return districtBlock;
        }
    }
}

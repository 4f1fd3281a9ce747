package com.rentafen.workbench.module.community.model.http;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 楼栋/单元列表。data.type 是当前这一级的类型，type_string 是它的单位（如“栋”“单元”），
 * next 为 "1" 时还有下一级。
 */
public class BuildingListResult extends BaseResult {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("list")
        private List<ListBean> list;
        @SerializedName("type")
        private String type;
        @SerializedName("type_string")
        private String typeString;
        @SerializedName("next")
        private String next;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeString() {
            return typeString;
        }

        public void setTypeString(String typeString) {
            this.typeString = typeString;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public static class ListBean {
            @SerializedName("building_id")
            private String buildingId;
            @SerializedName("name")
            private String name;
            @SerializedName("from_source")
            private String fromSource;

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFromSource() {
                return fromSource;
            }

            public void setFromSource(String fromSource) {
                this.fromSource = fromSource;
            }
        }
    }
}

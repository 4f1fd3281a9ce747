package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.AttendSettingListItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤设置列表
 */
public class AttendSettingListResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("list")
        private List<AttendSettingListItem> list = new ArrayList<>();

        public List<AttendSettingListItem> getList() {
            return list;
        }

        public void setList(List<AttendSettingListItem> list) {
            this.list = list;
        }
    }
}

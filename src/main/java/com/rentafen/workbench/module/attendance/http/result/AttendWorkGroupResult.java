package com.rentafen.workbench.module.attendance.http.result;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.workbench.module.attendance.http.data.AttendWorkGroupItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤工作组：the groups one level below the requested group_id.
 */
public class AttendWorkGroupResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseData {
        @SerializedName("group")
        private List<AttendWorkGroupItem> group = new ArrayList<>();

        public List<AttendWorkGroupItem> getGroup() {
            return group;
        }

        public void setGroup(List<AttendWorkGroupItem> group) {
            this.group = group;
        }
    }
}

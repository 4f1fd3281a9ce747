package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of follow-up records, grouped by day, with the total count and the count of the last
 * thirty days.
 */
public class FollowUpRecordsResult extends BaseResult {
    @SerializedName("data")
    private FollowUpRecordsData data;

    public FollowUpRecordsData getData() {
        return data;
    }

    public void setData(FollowUpRecordsData data) {
        this.data = data;
    }

    public static class FollowUpRecordsData extends BaseData {
        @SerializedName("count")
        private int count; // 总条数

        @SerializedName("thirty_days_count")
        private String thirtyDaysCount; // 近30天跟进次数

        @SerializedName("records")
        private ArrayList<FollowUpRecordsDayData> records;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getThirtyDaysCount() {
            return thirtyDaysCount;
        }

        public void setThirtyDaysCount(String thirtyDaysCount) {
            this.thirtyDaysCount = thirtyDaysCount;
        }

        public ArrayList<FollowUpRecordsDayData> getRecords() {
            return records;
        }

        public void setRecords(ArrayList<FollowUpRecordsDayData> records) {
            this.records = records;
        }
    }
}

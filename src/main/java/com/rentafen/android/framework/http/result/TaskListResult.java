/*
 * Gson target for a response shaped {"data":{"list":[...]}}; callers read the task items through
 * getData().getList(), and each element is parsed as a TaskListItem.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.http.data.TaskListItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskListResult extends BaseResult {

    @SerializedName("data")
    private TaskListPayload data;


    public TaskListPayload getData() {
        return data;
    }

    public void setData(TaskListPayload data) {
        this.data = data;
    }


    public static class TaskListPayload {

        /**
         * Null, not empty, when the "list" key is missing.
         */
        @SerializedName("list")
        private List<TaskListItem> list;

        public List<TaskListItem> getList() {
            return list;
        }

    }
}

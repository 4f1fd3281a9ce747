/*
 * Response wrapper that extends BaseResult and maps the JSON "data" object to a
 * TaskDetailDataModel, read back through getTaskDetailDataModel.
 */
package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class TaskDetailDataResult extends BaseResult {

    @SerializedName("data")
    private TaskDetailDataModel taskDetailDataModel;

    public TaskDetailDataModel getTaskDetailDataModel() {
        return taskDetailDataModel;
    }

    public void setTaskDetailDataModel(TaskDetailDataModel taskDetailDataModel) {
        this.taskDetailDataModel = taskDetailDataModel;
    }

}

/*
 * Wraps a task detail response, reading the JSON data object into a TaskDetailDataModel; the
 * getter returns null when the response has no data key.
 */
package com.rentafen.android.gatherer.module.task.model;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 任务详情Result
 */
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

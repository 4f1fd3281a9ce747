package com.rentafen.discovery.module.collecthouse.model;

import com.rentafen.android.framework.http.data.SelectModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 采集房源问题反馈配置：可选的反馈问题列表（enum_id 作为 reason_id 提交）
 */
public class FkModel {

    @SerializedName("feedback_problems")
    private List<SelectModel> feedbackProblems;

    public List<SelectModel> getFeedbackProblems() {
        return feedbackProblems;
    }

    public void setFeedbackProblems(List<SelectModel> feedbackProblems) {
        this.feedbackProblems = feedbackProblems;
    }
}

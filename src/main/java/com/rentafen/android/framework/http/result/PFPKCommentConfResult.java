/*
 * Parses the comment configuration, whose "data" object holds a list of negative-comment reasons.
 * Each reason pairs a server id and display name with a local selected flag that UI code toggles
 * through setSelected. This lets the same list also hold the state of a multi-choice selection.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取委托经纪人配置返回结果
 */

public class PFPKCommentConfResult extends BaseResult {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null when the response has no "negative_comment_reason" key.
         */
        @SerializedName("negative_comment_reason")
        private List<NegativeCommentReasonBean> negativeCommentReason;

        public List<NegativeCommentReasonBean> getNegativeCommentReason() {
            return negativeCommentReason;
        }

        public void setNegativeCommentReason(List<NegativeCommentReasonBean> negativeCommentReason) {
            this.negativeCommentReason = negativeCommentReason;
        }

        public static class NegativeCommentReasonBean {

            @SerializedName("enumId")
            private String enumId; // 类型Id

            @SerializedName("enumValue")
            private String enumValue; // 类型名

            /**
             * This field has no JSON name annotation, so Gson fills it only when the response
             * contains an "isSelected" key. Otherwise it starts false and only setSelected changes
             * it.
             */
            private boolean isSelected;

            public String getEnumId() {
                return enumId;
            }

            public String getEnumValue() {
                return enumValue;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

    }
}

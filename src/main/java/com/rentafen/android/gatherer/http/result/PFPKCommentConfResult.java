/*
 * Gson maps the comment configuration reply; "data" holds the "negative_comment_reason" array,
 * read as NegativeReason items that each pair a reason text with a selected flag.
 */
package com.rentafen.android.gatherer.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PFPKCommentConfResult extends BaseResult {

    @SerializedName("data")
    private CommentConfData data;

    public CommentConfData getData() {
        return data;
    }

    public void setData(CommentConfData data) {
        this.data = data;
    }

    public static class CommentConfData {
        @SerializedName("negative_comment_reason")
        private List<NegativeReason> negativeCommentReasons;

        public List<NegativeReason> getNegativeCommentReasons() {
            return negativeCommentReasons;
        }

        public static class NegativeReason {
            @SerializedName("enumValue")
            private String reasonText;

            /**
             * Has no annotation, so Gson matches it by field name; it starts false unless the
             * reply has a "selected" key, and callers flip it through setSelected.
             */
            private boolean selected;

            public String getReasonText() {
                return reasonText;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}

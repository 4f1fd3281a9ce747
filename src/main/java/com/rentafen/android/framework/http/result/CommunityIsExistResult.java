/*
 * Maps a community lookup response whose "data" object holds only a community id string.
 */
package com.rentafen.android.framework.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

/**
 * 查询社区是否存在返回实体
 */

public class CommunityIsExistResult extends BaseResult {

    /**
     * data : {"community_id":"1"}
     */

    @SerializedName("data")
    private DataBean data;

    /**
     * Gson binds fields directly, so this accessor's name differing from the field's has no effect
     * on parsing.
     */
    public DataBean getCommunity() {
        return data;
    }

    public void setCommunity(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload; Gson still reads a numeric JSON id such as 1 into this String as "1".
     */
    public static class DataBean {
        /**
         * community_id : 1
         */

        @SerializedName("community_id")
        private String community_id;

        public String getCommunityId() {
            return community_id;
        }

        public void setCommunityId(String community_id) {
            this.community_id = community_id;
        }
    }
}

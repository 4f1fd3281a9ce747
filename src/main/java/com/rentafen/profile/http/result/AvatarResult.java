/*
 * Parses a reply whose data holds one avatar string, reached as getData().getAvatar(). getData is
 * null without data, and avatar is null without its key.
 */
package com.rentafen.profile.http.result;

import com.rentafen.android.framework.network.result.BaseResult;
import com.google.gson.annotations.SerializedName;

public class AvatarResult extends BaseResult {

    @SerializedName("data")
    private AvatarBody data;

    public AvatarBody getData() {
        return data;
    }


    public void setData(AvatarBody data) {
        this.data = data;
    }

    public static class AvatarBody {
        @SerializedName("avatar")
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }

}

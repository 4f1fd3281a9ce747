package com.rentafen.profile.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * The recommend-a-friend entry of the profile tab: the page link, and whether the entry is hidden
 * in the user's city.
 */
public class ReferenceFriendData extends BaseData {

    @SerializedName("link")
    private String link;
    @SerializedName("is_hidden")
    private boolean isHidden;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }
}

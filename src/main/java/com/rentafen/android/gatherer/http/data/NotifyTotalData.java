/*
 * Gson fills this response from the count and top_messages keys; count defaults to 0 and the list
 * to null when a key is absent.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotifyTotalData extends BaseData {
    @SerializedName("count")
    private int count;
    /**
     * The getter hands back this same list instance, so changes a caller makes through it show
     * through this object.
     */
    @SerializedName("top_messages")
    private List<TopMessages> top_messages;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopMessages> getTop_messages() {
        return top_messages;
    }

    public void setTop_messages(List<TopMessages> top_messages) {
        this.top_messages = top_messages;
    }
}

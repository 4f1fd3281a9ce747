package com.rentafen.message.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the messages of a category. A missing "messages" key leaves the list null.
 */
public class NotifyDetailsData extends BaseData {

    @SerializedName("messages")
    private List<TopMessages> messages;

    public List<TopMessages> getMessages() {
        return messages;
    }

    public void setMessages(List<TopMessages> messages) {
        this.messages = messages;
    }
}

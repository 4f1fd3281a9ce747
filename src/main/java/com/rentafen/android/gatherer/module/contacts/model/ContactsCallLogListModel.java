/*
 * One row of a call log as read by Gson. Each field is filled from the snake_case JSON key named
 * in its SerializedName, and rows arrive as the list inside ContactsCallLogResult.DataBean. Every
 * value, counts and times included, is kept as the raw String the server sent. Nothing is parsed,
 * checked or defaulted here, so a missing key leaves its field null.
 */
package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

public class ContactsCallLogListModel extends BaseData {

    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_source")
    private String userSource;
    /**
     * This is text, not a number: a caller that needs a count must parse it and handle null or
     * non-numeric values.
     */
    @SerializedName("call_num")
    private String callNum;
    /**
     * The time is stored in whatever text form the server sends; no date parsing happens in this
     * class.
     */
    @SerializedName("last_call_time")
    private String lastCallTime;
    @SerializedName("intention_degree")
    private String intentionDegree;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("communication_id")
    private String communicationId;
    @SerializedName("broker_id")
    private String brokerId;
    /**
     * The field is kept as an opaque string from the JSON key type, with no fixed set of values
     * enforced here.
     */
    @SerializedName("type")
    private String type;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSource() {
        return userSource;
    }

    public void setUserSource(String userSource) {
        this.userSource = userSource;
    }

    public String getCallNum() {
        return callNum;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public String getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(String lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getIntentionDegree() {
        return intentionDegree;
    }

    public void setIntentionDegree(String intentionDegree) {
        this.intentionDegree = intentionDegree;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

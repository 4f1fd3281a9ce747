/*
 * One follow-up record read from JSON: time, executor, department, client, status, content and
 * intention price are plain strings, while colleagues and houses are lists of strings. Most field
 * names differ from their JSON keys, so SerializedName carries the mapping and a changed key
 * string changes what is read.
 */
package com.rentafen.workbench.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FollowUpRecordsInfoData extends BaseData {

    @SerializedName("follow_time")
    //日期
    private String followTime;
    /**
     * Gson accepts either executor or follow_person as the key for this field; alternate names
     * only affect reading, and writing uses executor. If both keys appear, the one read last wins.
     */
    @SerializedName(value = "executor", alternate = "follow_person") //跟进人
    private String executor;

    @SerializedName("department_name")
    //部门信息
    private String departmentName;

    @SerializedName("client")
    //客源信息
    private String client;

    @SerializedName("follow_status")
    //跟进状态
    private String followStatus;

    @SerializedName("colleagues")
    //带看同僚
    private ArrayList<String> colleagues;

    @SerializedName("follow_content")
    //跟进内容
    private String followContent;

    /**
     * The JSON key is houses but the field is house; getHouse and getHouses both return this same
     * list reference, so a change made through either is seen by the other.
     */
    @SerializedName("houses")
    //房源房号信息
    private ArrayList<String> house;

    @SerializedName("intention")
    private String intention;        //意向价

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public ArrayList<String> getColleagues() {
        return colleagues;
    }

    public void setColleagues(ArrayList<String> colleagues) {
        this.colleagues = colleagues;
    }

    public String getFollowContent() {
        return followContent;
    }

    public void setFollowContent(String followContent) {
        this.followContent = followContent;
    }

    public ArrayList<String> getHouse() {
        return house;
    }

    /**
     * Same list as getHouse (JSON key "houses").
     */
    public ArrayList<String> getHouses() {
        return house;
    }

    public void setHouse(ArrayList<String> house) {
        this.house = house;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }
}

package com.rentafen.message.http.data;

import com.alibaba.fastjson.JSONObject;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * One message, as listed in the categories (top_messages of the statistics) and in the list of a
 * category. create_time is in milliseconds. ext carries the values the click routing reads by
 * flag (url, work_id, house_id, type, house_type); it is null when the message has none.
 */
public class TopMessages extends BaseData {

    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("category")
    private int category;
    @SerializedName("category_name")
    private String category_name;
    @SerializedName("create_time")
    private long createTime;
    /**
     * 1 = unread.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("flag")
    private int flag;
    @SerializedName("ext")
    private JSONObject ext;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public JSONObject getExt() {
        return ext;
    }

    public void setExt(JSONObject ext) {
        this.ext = ext;
    }
}

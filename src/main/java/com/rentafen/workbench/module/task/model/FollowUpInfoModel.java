package com.rentafen.workbench.module.task.model;

import java.io.Serializable;

/**
 * The house or client a follow-up is written for: its id, business type (1 二手房, 2 租房, 3 求购,
 * 4 求租) and the title and info lines shown for it.
 */
public class FollowUpInfoModel implements Serializable {

    private String id;
    private int businessTypeId;
    private String title;
    private String info;
    private boolean followUpEditable;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(int businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isFollowUpEditable() {
        return followUpEditable;
    }

    public void setFollowUpEditable(boolean followUpEditable) {
        this.followUpEditable = followUpEditable;
    }
}

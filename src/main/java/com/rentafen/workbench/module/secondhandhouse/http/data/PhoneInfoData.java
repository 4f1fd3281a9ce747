/*
 * Holds the owner contact payload that PhoneInfoResult carries for one house, filled by Gson from
 * snake_case keys. Besides plain accessors, getSpareTelephoneList turns the raw alternate phone
 * list into display-ready entries by giving each one a label: a bare label when there is one spare
 * phone, numbered labels when there are several.
 */
package com.rentafen.workbench.module.secondhandhouse.http.data;

import com.rentafen.android.framework.http.data.AlternateTelephone;
import com.rentafen.android.framework.network.data.BaseData;
import com.rentafen.android.framework.utils.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PhoneInfoData extends BaseData {
    @SerializedName("owner_name")
    private String ownerName;  // 户主名称

    @SerializedName("owner_type")
    private String ownerType; // 户主类型

    private String telephone; // 户主电话

    /**
     * May be null when the response omits the key; getSpareTelephoneList guards for that, but
     * direct callers of getAlternateTelephoneList must check themselves.
     */
    @SerializedName("alternate_telephone_list")
    private List<AlternateTelephone> alternateTelephoneList; // 备用电话信息

    private String sex; // 性别

    /**
     * Primitive, so an absent edit_able deserializes as false.
     */
    @SerializedName("edit_able")
    private boolean editable; // 是否可编辑

    @SerializedName("maintainer_id")
    private String maintainerId; // 维护人id

    @SerializedName("community_id")
    private String communityId; // 小区id

    @SerializedName("mandatory_follow_flag")
    private String mandatoryFollowFlag; // 跟进强制写入标识

    @SerializedName("follow_supplement_flag")
    private String followSupplementFlag; // 跟进补录标识

    @SerializedName("work_id")
    private String workId;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public List<AlternateTelephone> getAlternateTelephoneList() {
        return alternateTelephoneList;
    }

    public void setAlternateTelephoneList(List<AlternateTelephone> alternateTelephoneList) {
        this.alternateTelephoneList = alternateTelephoneList;
    }

    // 备用电话逻辑： 1. 一个，显示：备用；两个显示：备用1，备用2 ，从接口拿到备用手机列表数据，然后根据备用手机的数量来动态显示
    public List<AlternateTelephone> getSpareTelephoneList() {
        // A new list is built on each call, but addAll copies only references, so the labels set
        // below are written onto the same AlternateTelephone objects held in
        // alternateTelephoneList.
        List<AlternateTelephone> spareTel = new ArrayList<AlternateTelephone>();
        // When ListUtils.isEmpty reports no entries, the fresh empty list is returned rather than
        // null, so callers can iterate without a check.
        if (ListUtils.isEmpty(alternateTelephoneList)) {
            return spareTel;
        }
        spareTel.addAll(alternateTelephoneList);
        // Exactly one spare phone gets the bare label with no number, e.g. a single entry shows as
        // 备用.
        if (spareTel.size() == 1) {
            spareTel.get(0).setShowUser("备用");
        } else {
            // Two or more entries are numbered from 1 by position, e.g. three phones become 备用1,
            // 备用2, 备用3; calling the method again overwrites the same labels.
            for (int i = 0; i < spareTel.size(); i++) {
                spareTel.get(i).setShowUser("备用" + (i + 1));
            }
        }
        return spareTel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getMaintainerId() {
        return maintainerId;
    }

    public void setMaintainerId(String maintainerId) {
        this.maintainerId = maintainerId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getMandatoryFollowFlag() {
        return mandatoryFollowFlag;
    }

    public void setMandatoryFollowFlag(String mandatoryFollowFlag) {
        this.mandatoryFollowFlag = mandatoryFollowFlag;
    }

    public String getFollowSupplementFlag() {
        return followSupplementFlag;
    }

    public void setFollowSupplementFlag(String followSupplementFlag) {
        this.followSupplementFlag = followSupplementFlag;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}

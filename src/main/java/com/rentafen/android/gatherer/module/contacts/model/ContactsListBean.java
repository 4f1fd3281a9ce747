/*
 * A contacts list entry as read by Gson. It groups a list of employees with a letter index or a
 * department id and name, and adds a local itemType int. The JSON fields map through their
 * SerializedName keys, and any missing key leaves its field null.
 */
package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsListBean extends BaseData{

    /**
     * letter_index : 姓名字母索引
     * employees : 员工列表
     * department_id : 部门ID
     * department_name : 部门名称
     */

    @SerializedName("letter_index")
    private String letterIndex;

    @SerializedName("department_id")
    private String departmentId;
    @SerializedName("department_name")
    private String departmentName;

    /**
     * The list is filled as ContactsEmployeeBean elements and is null, not empty, when the
     * employees key is absent.
     */
    @SerializedName("employees")
    private List<ContactsEmployeeBean> employees;

    /**
     * This field has no SerializedName, so Gson only matches a key literally named itemType.
     * Without that key it stays 0.
     */
    private int itemType = 0;

    public String getLetterIndex() {
        return letterIndex;
    }

    public void setLetterIndex(String letterIndex) {
        this.letterIndex = letterIndex;
    }

    public List<ContactsEmployeeBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<ContactsEmployeeBean> employees) {
        this.employees = employees;
    }


    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

/*
 * Gson model for one grouped entry of a contacts list: a letter index, a department id and name,
 * and the employees belonging to that entry, plus a locally set itemType.
 */
package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsListBean extends BaseData {

    @SerializedName("letter_index")
    private String letterIndex;
    /**
     * employees is null when the key is missing; this class never creates an empty list.
     */
    @SerializedName("employees")
    private List<ContactsEmployeeBean> employees;
    @SerializedName("department_id")
    private String departmentId;
    @SerializedName("department_name")
    private String departmentName;

    /**
     * itemType has no SerializedName, so it defaults to 0 and is normally set by callers through
     * setItemType; Gson would fill it only from a key spelled exactly itemType.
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

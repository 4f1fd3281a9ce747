package com.rentafen.workbench.module.contacts.model;

import com.google.gson.annotations.SerializedName;

/**
 * 公司通讯录中的员工. The pinyin fields come from PinYinModel and are filled on the client for
 * sorting and the letter index.
 */
public class ContactsEmployeeBean extends PinYinModel {

    @SerializedName("employee_id")
    private String employeeId;
    @SerializedName("employee_name")
    private String employeeName;
    @SerializedName("employee_position")
    private String employeePosition;
    @SerializedName("department_name")
    private String departmentName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePosition() {
        return employeePosition;
    }

    public void setEmployeePosition(String employeePosition) {
        this.employeePosition = employeePosition;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}

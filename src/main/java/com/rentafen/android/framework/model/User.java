package com.rentafen.android.framework.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录的经纪人，随登录结果返回，保存在 Preference 中
 */
public class User implements Serializable {

    /** 经纪人ID，0 表示未登录 */
    @SerializedName("account_id")
    private long accountId;

    /** 登录账号名 */
    @SerializedName("account_name")
    private String accountName;

    /** 真实姓名 */
    @SerializedName("true_name")
    private String trueName;

    /** 账号类型，如 "1"、"2" */
    @SerializedName("account_type")
    private String accountType;

    /** 公司ID */
    @SerializedName("company_id")
    private long companyId;

    /** 公司名称 */
    @SerializedName("company_name")
    private String companyName;

    /** 部门ID */
    @SerializedName("department_id")
    private long departmentId;

    /** 部门名称 */
    @SerializedName("department_name")
    private String departmentName;

    /** 角色ID */
    @SerializedName("role_id")
    private long roleId;

    /** 城市ID */
    @SerializedName("city_id")
    private int cityId;

    /** 城市名称 */
    @SerializedName("city_name")
    private String cityName;

    /** 手机号 */
    @SerializedName("telephone")
    private String telephone;

    /** 待验证的手机号 */
    @SerializedName("temporary_telephone")
    private String temporaryTelephone;

    /** 登录后是否需要验证手机 */
    @SerializedName("need_check_phone")
    private boolean needCheckPhone;

    /** 邮箱 */
    @SerializedName("email")
    private String email;

    /** 在职状态 */
    @SerializedName("is_work")
    private int isWork;

    /** 职位 */
    @SerializedName("position")
    private String position;

    /** 头像地址 */
    @SerializedName("avatar")
    private String avatar;

    /** 是否为 General 用户 */
    @SerializedName("is_general")
    private boolean isGeneral;

    /** 审核状态 */
    @SerializedName("review_status")
    private int review_status;

    /** 是否 VIP */
    @SerializedName("is_vip")
    private boolean isVip;

    /** 版本："1" 基础版，"2" 专业版 */
    @SerializedName("jkj_version")
    private String jkjVersion;

    /** 已绑定的三网账号 */
    @SerializedName("three_network_account")
    private String threeNetworkAccount;

    /** 登录时选择的公司名称 */
    @SerializedName("login_company_name")
    private String loginCompanyName;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTemporaryTelephone() {
        return temporaryTelephone;
    }

    public void setTemporaryTelephone(String temporaryTelephone) {
        this.temporaryTelephone = temporaryTelephone;
    }

    public boolean isNeedCheckPhone() {
        return needCheckPhone;
    }

    public void setNeedCheckPhone(boolean needCheckPhone) {
        this.needCheckPhone = needCheckPhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsWork() {
        return isWork;
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(boolean isGeneral) {
        this.isGeneral = isGeneral;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public boolean IsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getJkjVersion() {
        return jkjVersion;
    }

    public void setJkjVersion(String jkjVersion) {
        this.jkjVersion = jkjVersion;
    }

    public String getThreeNetworkAccount() {
        return threeNetworkAccount;
    }

    public void setThreeNetworkAccount(String threeNetworkAccount) {
        this.threeNetworkAccount = threeNetworkAccount;
    }

    public String getLoginCompanyName() {
        return loginCompanyName;
    }

    public void setLoginCompanyName(String loginCompanyName) {
        this.loginCompanyName = loginCompanyName;
    }
}

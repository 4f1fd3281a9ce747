package com.rentafen.android.framework.http.data;

/**
 * 登记房源时提交的备用电话，由 fastjson 按 getter 写成 JSON。
 */
public class PhoneParams {
    private String phone;
    private String type;
    private String name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

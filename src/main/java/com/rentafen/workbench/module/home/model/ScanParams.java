package com.rentafen.workbench.module.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码绑定视频时由二维码带来的参数：二维码 id、房源类型、扫码账号和房源 id。
 * 随 Intent 传给视频管理页，视频上传后用于绑定。
 */
public class ScanParams implements Parcelable {
    private String id;
    private String type;
    private String accountId;
    private String resourceId;

    public ScanParams(String id, String type, String accountId, String resourceId) {
        this.id = id;
        this.type = type;
        this.accountId = accountId;
        this.resourceId = resourceId;
    }

    protected ScanParams(Parcel in) {
        id = in.readString();
        type = in.readString();
        accountId = in.readString();
        resourceId = in.readString();
    }

    public static final Creator<ScanParams> CREATOR = new Creator<ScanParams>() {
        @Override
        public ScanParams createFromParcel(Parcel in) {
            return new ScanParams(in);
        }

        @Override
        public ScanParams[] newArray(int size) {
            return new ScanParams[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getResourceId() {
        return resourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(accountId);
        dest.writeString(resourceId);
    }
}

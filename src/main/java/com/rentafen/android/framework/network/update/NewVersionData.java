package com.rentafen.android.framework.network.update;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 新版本信息
 */
public class NewVersionData extends BaseData {

    /** 版本名，如 2.3.0 */
    @SerializedName("version")
    private String version;

    /** 更新说明 */
    @SerializedName("description")
    private String description;

    /** 安装包下载地址 */
    @SerializedName("download_url")
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

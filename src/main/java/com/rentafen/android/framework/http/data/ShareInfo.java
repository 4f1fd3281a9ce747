package com.rentafen.android.framework.http.data;

/**
 * 网页传来的分享内容，由 fastjson 按 setter 解析。pm 是分享平台。
 */
public class ShareInfo {
    private String pm;
    private String title;
    private String url;
    private String image;
    private String description;

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

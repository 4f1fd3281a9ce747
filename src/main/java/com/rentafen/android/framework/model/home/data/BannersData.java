package com.rentafen.android.framework.model.home.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 工作台轮播图和启动页广告。启动页用 fastjson 把它存进 Preference，所以读取的字段都有 setter。列表按 sort 从小到大排序。
 */
public class BannersData extends BaseData implements Comparable<BannersData> {
    @SerializedName("id")
    private int id;
    @SerializedName("source")
    private String source;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("sort")
    private int sort;
    @SerializedName("is_h5")
    private boolean advH5;
    @SerializedName("ext")
    private ExtBean ext;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isAdvH5() {
        return advH5;
    }

    public void setAdvH5(boolean advH5) {
        this.advH5 = advH5;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    @Override
    public int compareTo(BannersData another) {
        return sort - another.sort;
    }

    public static class ExtBean extends BaseData {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

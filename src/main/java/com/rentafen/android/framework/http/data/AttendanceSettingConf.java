/*
 * Gson model of an attendance setting configuration: a version string plus two lists of
 * configuration items under the JSON keys "date" and "effective_range". Both lists use
 * CompanyConfUnlimitedModel.ConfItemBean, so entries in either list have the same shape.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceSettingConf extends BaseData{


    @SerializedName("version")
    private String version;
    /**
     * Each list stays null, not empty, when its key is missing from the JSON.
     */
    @SerializedName("date")
    private List<CompanyConfUnlimitedModel.ConfItemBean> date;
    @SerializedName("effective_range")
    private List<CompanyConfUnlimitedModel.ConfItemBean> effectiveRange;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getDate() {
        return date;
    }

    public void setDate(List<CompanyConfUnlimitedModel.ConfItemBean> date) {
        this.date = date;
    }

    public List<CompanyConfUnlimitedModel.ConfItemBean> getEffectiveRange() {
        return effectiveRange;
    }

    public void setEffectiveRange(List<CompanyConfUnlimitedModel.ConfItemBean> effectiveRange) {
        this.effectiveRange = effectiveRange;
    }

}

package com.rentafen.android.framework.model.home.data;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

/**
 * 工作台配置
 */
public class WorkbenchConf extends BaseData {
    @SerializedName("show_report")
    private boolean showReport;

    public boolean isShowReport() {
        return showReport;
    }
}

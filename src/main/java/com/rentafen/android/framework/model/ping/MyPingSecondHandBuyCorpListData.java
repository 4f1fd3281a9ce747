package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.http.data.CooperationBuyResourceBean;
import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 二手房求购资源的更多合作
 */
public class MyPingSecondHandBuyCorpListData extends BaseData {
    @SerializedName("cooperations")
    private List<CooperationBuyResourceBean> cooperations;

    public List<CooperationBuyResourceBean> getCooperations() {
        return cooperations;
    }
}

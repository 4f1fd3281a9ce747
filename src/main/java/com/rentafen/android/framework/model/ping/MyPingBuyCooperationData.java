package com.rentafen.android.framework.model.ping;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 求购资源的合作列表
 */
public class MyPingBuyCooperationData extends BaseData {
}

package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 登录返回的数据
 */
public class LoginWithDataData extends BaseData {
}

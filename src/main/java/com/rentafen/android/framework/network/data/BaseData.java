package com.rentafen.android.framework.network.data;

import java.io.Serializable;

/**
 * 接口返回 data 部分的基类
 */
public class BaseData implements Serializable {

}

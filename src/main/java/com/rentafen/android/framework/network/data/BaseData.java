package com.rentafen.android.framework.network.data;

import android.databinding.BaseObservable;

import java.io.Serializable;

/**
 * 接口返回 data 部分的基类；数据绑定布局直接观察这些对象，所以它是 BaseObservable
 */
public class BaseData extends BaseObservable implements Serializable {

}

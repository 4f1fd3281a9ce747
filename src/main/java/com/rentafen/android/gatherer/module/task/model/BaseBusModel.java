package com.rentafen.android.gatherer.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 总线基础model
 */

public class BaseBusModel extends BaseData {

}

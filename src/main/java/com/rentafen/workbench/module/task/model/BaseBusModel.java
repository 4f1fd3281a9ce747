/*
 * Empty subclass of BaseData that other bus models here extend.
 */
package com.rentafen.workbench.module.task.model;

import com.rentafen.android.framework.network.data.BaseData;

public class BaseBusModel extends BaseData {
}

/*
 * Empty subclass of BaseData that adds no fields or behaviour of its own.
 */
package com.rentafen.android.framework.refresh.model;

import com.rentafen.android.framework.network.data.BaseData;

public class BaseModel extends BaseData {
}

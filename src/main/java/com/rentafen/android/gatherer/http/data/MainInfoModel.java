/*
 * Declares a BaseData subtype that adds no fields or methods.
 */
package com.rentafen.android.gatherer.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public class MainInfoModel extends BaseData {
}

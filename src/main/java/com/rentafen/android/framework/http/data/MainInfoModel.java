/*
 * Adds no fields or methods of its own; it is a bare BaseData subtype.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public class MainInfoModel extends BaseData {
}

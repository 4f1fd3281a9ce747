/*
 * Names the provider kinds BD, AMAP and MOCK. ClientFactory builds only the AMap client and does
 * not read this enum.
 */
package com.rentafen.android.framework.utils.location;

public enum LocationType {
    BD, AMAP, MOCK
}

/*
 * Carries a single integer count, mapped by its field name since it has no @SerializedName; it
 * stays zero when absent.
 */
package com.rentafen.android.framework.http.data;

import com.rentafen.android.framework.network.data.BaseData;

public class RemindLeftTimeData extends BaseData {

    private int remainder_num;

    public int getRemainder_num() {
        return remainder_num;
    }

    public void setRemainder_num(int remainder_num) {
        this.remainder_num = remainder_num;
    }
}

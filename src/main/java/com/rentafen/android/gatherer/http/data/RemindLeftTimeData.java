/*
 * Wraps one int read from the JSON key "remainder_num", matched by field name; it stays 0 when
 * absent.
 */
package com.rentafen.android.gatherer.http.data;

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

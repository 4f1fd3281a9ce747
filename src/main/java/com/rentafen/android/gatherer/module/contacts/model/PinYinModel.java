/*
 * Plain holder for a name's full pinyin and its first-letter form. The fields have no
 * SerializedName, so Gson would use the names PinYin and FirstPinYin.
 */
package com.rentafen.android.gatherer.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;

public class PinYinModel extends BaseData {

    private String PinYin;
    
    private String FirstPinYin;

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinYin) {
        PinYin = pinYin;
    }

    public String getFirstPinYin() {
        return FirstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        FirstPinYin = firstPinYin;
    }

}

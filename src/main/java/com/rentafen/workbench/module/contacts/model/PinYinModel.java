/*
 * Plain holder for a full pinyin string and its first letters, with no Gson annotations; values
 * are set through the setters and read back unchanged.
 */
package com.rentafen.workbench.module.contacts.model;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * 拼音模型
 **/

public class PinYinModel extends BaseData {

    // 中文全部拼音
    private String PinYin;

    // 拼音首字母
    private String FirstPinYin;

    public String getPinYin() {
        return PinYin;
    }

    public void setPinYin(String pinyin) {
        this.PinYin = pinyin;
    }

    public String getFirstPinYin() {
        return FirstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.FirstPinYin = firstPinYin;
    }
}

/*
 * Holds the owner contact record carried by PhoneInfoResult: owner name and type, a main
 * telephone, an alternate telephone with its identity label, and sex, all kept as strings.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.http.data;

import com.rentafen.android.framework.network.data.BaseData;

/**
 * No field has a SerializedName annotation, so a field-name-based JSON mapper such as Gson binds
 * keys spelled exactly like these fields; renaming a field changes the key it reads.
 */
public class PhoneInfoData extends BaseData {
    private String owner_name;
    private String owner_type;
    private String telephone;
    private String alternate_telephone;
    private String alternate_telephone_identity;
    private String sex;

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_type() {
        return owner_type;
    }

    public void setOwner_type(String owner_type) {
        this.owner_type = owner_type;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAlternate_telephone() {
        return alternate_telephone;
    }

    public void setAlternate_telephone(String alternate_telephone) {
        this.alternate_telephone = alternate_telephone;
    }

    public String getAlternate_telephone_identity() {
        return alternate_telephone_identity;
    }

    public void setAlternate_telephone_identity(String alternate_telephone_identity) {
        this.alternate_telephone_identity = alternate_telephone_identity;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}

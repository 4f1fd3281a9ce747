/*
 * Collects the fields of a follow-up record and turns them into a request map. Each field is bound
 * by SerializedName to a snake_case key, and getMap writes the same keys by hand, so a field goes
 * out under one name whether the object is serialized by Gson or sent as a map. toString lists
 * every field with its value.
 */
package com.rentafen.android.gatherer.module.secondhandhouse.model;

import com.rentafen.android.framework.network.data.BaseData;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class FollowUpSaveRecordsModel extends BaseData {
    @SerializedName("city_id")
    private String cityId;                      //城市id
    @SerializedName("account_id")
    private String accountId;                   //经纪人accountId
    @SerializedName("company_id")
    private String companyId;                   //公司ID
    @SerializedName("house_id")
    private String houseId;
    @SerializedName("work_type")
    private String workType;
    @SerializedName("is_valid")
    private String isValid;
    @SerializedName("invalid_reason")
    private String invalidReason;
    /**
     * The field is named client but binds to the client_id key, and getMap uses that same key.
     */
    @SerializedName("client_id")
    private String client;
    /**
     * Colleague ids travel as one string here, while FollowUpRecordsInfoData reads colleagues back
     * as a list of strings.
     */
    @SerializedName("colleague_ids")
    private String colleagues;
    @SerializedName("instruction")
    private String instruction;            //跟进内容
    /**
     * House numbers are also held as a single string, whereas the read model keeps houses as a
     * list.
     */
    @SerializedName("house_ids")
    private String houseIds;               //房源房号信息
    @SerializedName("customer_id")
    private String customerId;             //客源信息
    @SerializedName("intention")
    private String intention;             //意向价

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getInvalidReason() {
        return invalidReason;
    }

    public void setInvalidReason(String invalidReason) {
        this.invalidReason = invalidReason;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getColleagues() {
        return colleagues;
    }

    public void setColleagues(String colleagues) {
        this.colleagues = colleagues;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getHouseIds() {
        return houseIds;
    }

    public void setHouseIds(String houseIds) {
        this.houseIds = houseIds;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    /**
     * Builds a new HashMap with all thirteen keys even when a value is null, because HashMap
     * accepts null values; an unset field appears as a key mapped to null rather than being left
     * out. Example: with only cityId "1" and houseId "9" set, the map has 13 entries, 11 of them
     * null.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        setMapParams(map, "city_id", cityId);
        setMapParams(map, "account_id", accountId);
        setMapParams(map, "company_id", companyId);
        setMapParams(map, "house_id", houseId);
        setMapParams(map, "work_type", workType);
        setMapParams(map, "is_valid", isValid);
        setMapParams(map, "invalid_reason", invalidReason);
        setMapParams(map, "client_id", client);
        setMapParams(map, "colleague_ids", colleagues);
        setMapParams(map, "instruction", instruction);
        setMapParams(map, "customer_id", customerId);
        // house_ids is added after customer_id, unlike the field order, but HashMap keeps no
        // insertion order, so the order of these puts has no effect on the result.
        setMapParams(map, "house_ids", houseIds);
        setMapParams(map, "intention", intention);
        return map;
    }

    /**
     * Every put in getMap goes through this helper, so it is the single place to alter how an
     * entry enters the map.
     */
    private void setMapParams(Map<String, Object> map, String k, String v) {
        map.put(k, v);
    }

    @Override
    public String toString() {
        return "FollowUpSaveRecordsModel{" +
                "cityId='" + cityId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", companyId='" + companyId + '\'' +
                ", houseId='" + houseId + '\'' +
                ", workType='" + workType + '\'' +
                ", isValid='" + isValid + '\'' +
                ", invalidReason='" + invalidReason + '\'' +
                ", client='" + client + '\'' +
                ", colleagues='" + colleagues + '\'' +
                ", instruction='" + instruction + '\'' +
                ", houseIds='" + houseIds + '\'' +
                ", customerId='" + customerId + '\'' +
                ", intention='" + intention + '\'' +
                '}';
    }
}

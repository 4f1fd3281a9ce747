/*
 * Holds shared key strings, each made of "key_" followed by a name.
 */
package com.rentafen.android.framework.utils;

public class BundleUtil {

    /**
     * These fields are static but not final, so any code can reassign a key, and every later
     * reader then gets the new string instead of the one values were stored under.
     */
    public static String KEY_SITE = "key_site";
    public static String KEY_ID = "key_id";
    public static String KEY_TELEPHONE = "key_telephone";
    public static String KEY_BROKER_ID = "key_brokerId";
    public static String KEY_EMPLOYEE_ID = "key_employeeId";
    public static String KEY_COMMUNICATION_ID = "key_communicationId";
    public static String KEY_ORGANIZATION_ID = "key_organizationId";
    public static String KEY_COMPANY_ID = "key_companyId";
    public static String KEY_ORGANIZATION_TYPE = "key_organizationType";
    public static String KEY_CUSTOMER_NAME = "key_customerName";
    public static String KEY_CUSTOMER_PHONE = "key_customerPhone";
    public static String KEY_NOTE = "key_note";
    public static String KEY_CONTACTS_CALL_LOG_DETAIL = "key_contacts_call_log_detail";

}

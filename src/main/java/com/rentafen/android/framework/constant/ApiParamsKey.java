package com.rentafen.android.framework.constant;

/**
 * 接口参数名
 */
public class ApiParamsKey {

    /** 经纪人ID */
    public static final String ACCOUNT_ID = "account_id";

    /** 页码 */
    public static final String PAGE = "page";
    public static final String PAGE_NUM = "page";
    public static final String page = "page";

    /** 每页条数 */
    public static final String PAGE_SIZE = "pagesize";
}

/*
 * Holds the numeric result codes found in server responses, so callers compare a parsed code
 * against a named constant instead of a bare number. These are separate from the HTTP statuses in
 * ResponseStatus: for example, an unsupported API version is 10006 here but 505 there. SUCCESS is
 * 0. Every other value is a five-digit number: the two API-version codes are in the 10000s and the
 * rest are in the 20000s. The constants are not declared in numeric order, so before adding a
 * code, check its value against the whole list, not just the neighbouring lines.
 */
package com.rentafen.android.framework.network.result;

/**
 * Every member is a public static final int set from a literal, so each one is a compile-time
 * constant. It can be used as a switch case label, and other classes copy its value in when they
 * are compiled. Changing a number here therefore reaches a caller only after that caller is
 * rebuilt. All values are distinct, so a switch that lists any of them has no duplicate labels.
 */
public class ResponseCode {

    /** 请求成功返回code **/
    public static final int SUCCESS = 0;

    /** 验证码错误 **/
    public static final int IMAGE_VERIFY_CODE_ERROR = 20005;

    /** refresh_token 不合法 **/
    public static final int REFRESH_TOKEN_INVALID = 20007;

    /** user_id/access_token 为空 **/
    public static final int TOKEN_NULL = 20019;

    /** user_id/access_token 不合法 **/
    public static final int TOKEN_INVALID = 20020;

    /** 第三方登录账号：被绑定 **/
    public static final int THIRD_AUTH_BIND = 20027;

    /** 密码错误 **/
    public static final int LOGIN_PASSWORD_ERROR = 20013;

    /** 对方API版本过低 **/
    public static final int VERSION_IS_TOO_LOW = 10002;

    /** 不支持的API版本 **/
    public static final int UNSUPPORT_VERSION = 10006;

    /** 账号已冻结 **/
    public static final int ACCOUNT_FROZEN = 20113;

    /** 房源分配在经纪人没有查看权限 **/
    public static final int NO_COMPANY_HOUSE_RECOURSE = 20057;

    /** 客源分配在经纪人没有查看权限 **/
    public static final int NO_COMPANY_CUSTOMER_RECOURSE = 20058;

    /** 二手房官方录入权限不足 **/
    public static final int COMPANY_SECOND_HOUSE_NO_PERMIT = 20059;

    /** 客源信息采集暂无权限 **/
    public static final int NO_AUTHORITY_FOR_CUSTOMER_MAIN_INFO = 20060;

    /** 二手房添加到公司库失败 **/
    public static final int COMPANY_SECOND_HOUSE_ADD_LIBRARY_FAILED = 20061;

    /** 房源登记权限被拒绝 **/
    public static final int LIANJIA_PERMISSION_DENIED_FOR_HOUSE_REGISTER = 20062;

    /** 收藏无权限操作 **/
    public static final int NO_AUTHORITY_FOR_COLLECT = 20063;

    /** 您已经收藏该出售房源 **/
    public static final int HOUSE_COMPANY_HAS_COLLECTED = 20064;

    /** 获取经纪人小号失败 **/
    public static final int GET_SAMLL_TEL_FAILED = 20065;

    /** 出售房源主信息采集剩余采集次数不足 **/
    public static final int NO_TIMES_FOR_HOUSE_MAIN_INFO = 20054;

    /** 出售客源主信息采集剩余采集次数不足 **/
    public static final int NO_TIMES_FOR_CUSTOMER_MAIN_INFO = 20055;

    /** 出租房源主信息采集剩余采集次数不足 **/
    public static final int NO_TIMES_FOR_RENT_HOUSE_MAIN_INFO = 20066;

    /** 出租客源主信息采集剩余采集次数不足 **/
    public static final int NO_TIMES_FOR_RENT_CUSTOMER_MAIN_INFO = 20067;

    /** 二手房总价超出范围 **/
    public static final int SECOND_HOUSE_PRICE_OUT_OF_RANGE_ERROR = 20068;

    /** 出租房源分配在经纪人没有查看权限 **/
    public static final int NO_COMPANY_RENT_HOUSE_RECOURSE = 20069;

    /** 出租客源分配在经纪人没有查看权限 **/
    public static final int NO_COMPANY_RENT_CUSTOMER_RECOURSE = 20070;

    /** 出租房源信息采集暂无权限 **/
    public static final int COMPANY_RENT_HOUSE_NO_AUTHORITY_FOR_HOUSE_MAIN_INFO = 20071;

    /** 出租客源信息采集暂无权限 **/
    public static final int COMPANY_RENT_HOUSE_NO_AUTHORITY_FOR_CUSTOMER_MAIN_INFO = 20072;

    /** 收藏出租房源失败 **/
    public static final int COLLECT_RENT_HOUSE_FAILED = 20073;

    /** 您已经收藏该出租房源 **/
    public static final int HAS_COLLECTED_RENT_HOUSE = 20074;

    /** 您没有权限设置经纪人考勤 **/
    public static final int NOT_ATTENDANCE_SETTING_PERM = 20105;

    /** 需要拍照考勤打卡 **/
    public static final int NEED_PHOTO_ATTENDANCE_PUNCH_CARD = 20106;

    /** 小区已经存在 **/
    public static final int COMMUNITY_IS_EXSIT = 20085;

    /** 小号没有认证关联资管，认证失败 **/
    public static final int SAMLL_TEL_AUTHENTICATION_FAILED = 20093;

    /** 小号数量超过限制 **/
    public static final int SAMLL_TEL_NUM_LIMIT = 20094;

    /** 名片错误 **/
    public static final int SAMLL_TEL_NAME_CARD_ERROR = 20095;

    /** 小号号码错误 **/
    public static final int SAMLL_TEL_ERROR = 20096;

    /** 二手房信息已存在 **/
    public static final int SECOND_HOUSE_REPEAT = 20097;

    /** 租房信息已存在 **/
    public static final int RENT_HOUSE_REPEAT = 20098;

    /** 楼盘已存在 **/
    public static final int BUILDING_ADD_REPEAT = 20099;

    /** 广场楼盘类型 - 删除楼盘类型错误 */
    public static final int COMMUNITY_SQUARE_BUILDING_TYPE_DEL_ERROR = 20100;

    /** 剩余房源待删除 */
    public static final int SUB_DATA_REMAIN = 20111;

    /** 当前小区未在广场上架 */
    public static final int HOUSE_IS_NOT_IN_COMMUNITYSQUARE = 20109;

    /**
     * Has no description of its own. Its value 20110 sits between HOUSE_IS_NOT_IN_COMMUNITYSQUARE
     * (20109) and SUB_DATA_REMAIN (20111).
     */
    public static final int BUILDING_NUMBER_IS_NOT_EXISTED = 20110;

    /** 没有其中一种楼盘类型 */
    public static final int NO_BUILDING_TYPE = 20112;
}

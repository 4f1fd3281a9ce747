/*
 * Static accessors over the User that GatherHelper currently holds, for code that reads or edits
 * the logged-in user's fields. Each getter fetches the user again on every call and falls back to
 * 0, "" or false when there is none. Each setter writes into that same User object only when one
 * exists, and does nothing otherwise. isProfessionalVersion can also change the user, by filling
 * in a missing version. getCommomQueryParams packs five of the ids into a map for requests.
 */
package com.rentafen.android.framework.base;

import android.text.TextUtils;

import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.model.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户语义
 * 
 *
 */
public class AppUserUtil {

    /**
     * 在职
     */
    final static private int WORK_STATUS_ON = 1;

    /**
     * 离职
     */
    final static private int WORK_STATUS_RESIGN = 2;

    /**
     * 基础版
     */
    public final static String JKJ_BASE_VERSION = "1";
    /**
     * 专业版
     */
    public final static String JKJ_PROF_VERSION = "2";

    /**
     * 是否已登陆并保持 user状态
     */
    public static boolean hasAppUser() {
        // Logged in here means only that GatherHelper returns a non-null User; no token or other
        // state is checked.
        return (null != GatherHelper.getUser());
    }

    /**
     * 工号
     * 
     * @return
     */
    public static long getAccountId() {
        User user = GatherHelper.getUser();
        if (user == null) {
            // With no user the id reads as 0, which a caller cannot tell apart from a stored id of
            // 0; the other numeric getters follow the same rule.
            return 0;
        }

        return user.getAccountId();
    }
    
    /**
     * Writes go into the User object that GatherHelper returns; with no user the value is dropped
     * silently, so setting fields before a user exists has no effect.
     */
    public static void setAccountId(long accountId) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setAccountId(accountId);
        }
    }

    /**
     * 登陆用户名
     * 
     * @return
     */
    public static String getAccountName() {
        User user = GatherHelper.getUser();
        if (user == null) {
            // Empty string, not null, when there is no user; for a present user the stored value
            // is returned as is and may itself be null.
            return "";
        }

        return user.getAccountName();
    }

    public static void setAccountName(String accountName) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setAccountName(accountName);
        }
    }

    /**
     * 真实姓名
     * 
     * @return
     */
    public static String getTrueName() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getTrueName();
    }

    public static void setTrueName(String trueName) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setTrueName(trueName);
        }
    }

    /**
     * 所在公司ID
     * 
     * @return
     */
    public static long getCompanyId() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return 0;
        }

        return user.getCompanyId();
    }

    public static void setCompanyId(long companyId) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setCompanyId(companyId);
        }
    }

    /**
     * 所在部门Name
     * 
     * @return
     */
    public static String getDepartmentName() {

        User user = GatherHelper.getUser();

        if (user == null) {
            return "";
        }

        return user.getDepartmentName();
    }

    public static void setDepartmentName(String departmentName) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setDepartmentName(departmentName);
        }
    }

    /**
     * 所在公司Name
     * 
     * @return
     */
    public static String getCompanyName() {

        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getCompanyName();
    }

    public static void setCompanyName(String companyName) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setCompanyName(companyName);
        }
    }

    /**
     * 所在部门ID
     * 
     * @return
     */
    public static long getDepartmentId() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return 0;
        }

        return user.getDepartmentId();
    }

    public static void setDepartmentId(long departmentId) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setDepartmentId(departmentId);
        }
    }

    /**
     * 所在城市ID
     * 
     * @return
     */
    public static int getCityId() {

        User user = GatherHelper.getUser();
        if (user == null) {
            return 0;
        }

        return user.getCityId();
    }

    public static void setCityId(int cityId) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setCityId(cityId);
        }
    }

    /**
     * 所在城市Name
     * 
     * @return
     */
    public static String getCityName() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getCityName();
    }

    public static void setCityName(String cityName) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setCityName(cityName);
        }
    }

    /**
     * 电话
     * 
     * @return
     */
    public static String getTelephone() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getTelephone();
    }

    public static void setTelephone(String telephone) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setTelephone(telephone);
        }
    }

    /**
     * 邮箱
     * 
     * @return
     */
    public static String getEmail() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getEmail();

    }

    public static void setEmail(String email) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setEmail(email);
        }
    }

    /**
     * 员工状态
     * 
     * @return
     */
    public static int getIsWork() {

        User user = GatherHelper.getUser();

        if (user == null) {
            return 0;
        }

        // Returns 0 with no user, a value that matches neither WORK_STATUS_ON (1) nor
        // WORK_STATUS_RESIGN (2).
        return user.getIsWork();
    }

    public static void setIsWork(int isWork) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setIsWork(isWork);
        }
    }

    /**
     * 职位
     * 
     * @return
     */
    public static String getPosition() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getPosition();
    }

    public static void setPosition(String position) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setPosition(position);
        }
    }

    public static String getAvatar() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return "";
        }

        return user.getAvatar();
    }

    public static void setAvatar(String avatar) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setAvatar(avatar);
        }
    }

    /**
     * 是否为General用户
     */

    public static boolean isGeneral() {
        User user = GatherHelper.getUser();
        // The && short-circuits, so a missing user yields false without reading the flag.
        return user != null && user.isIsGeneral();
    }

    public static void setGeneral(boolean general) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setIsGeneral(general);
        }
    }

    /**
     * 审核状态
     * 
     */
    public static int getReview_status() {
        User user = GatherHelper.getUser();
        if (user == null) {
            return 0;
        }

        return user.getReview_status();
    }

    public static void setReview_status(int reviewStatus) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setReview_status(reviewStatus);
        }
    }

    /**
     * 是否VIP
     */
    public static boolean getIsVip() {
        User user = GatherHelper.getUser();
        // Same pattern as isGeneral: no user means not VIP.
        boolean result = ((user != null) && user.IsVip());
        return result;
    }

    public static void setIsVip(boolean vip) {
        User user = GatherHelper.getUser();
        if (user != null) {
            user.setIsVip(vip);
        }
    }

    /**
     * Role id, or 0 with no user; no setter exists here, and getCommomQueryParams sends it as
     * role_id.
     */
    public static long getRoleId() {
        User user = GatherHelper.getUser();
        if (user == null)
            return 0;

        return user.getRoleId();
    }

    /**
     * 账号类型是否为"2"
     *
     */
    public static boolean isUserV2() {
        User user = GatherHelper.getUser();
        // TextUtils.equals accepts null, so a user whose account type is null counts as not V2
        // instead of throwing.
        return user != null && TextUtils.equals(user.getAccountType(), "2");
    }

    /**
     * 是否为专业版本
     *
     */
    public static boolean isProfessionalVersion() {
        User user = GatherHelper.getUser();
        if (user == null)
            return false;
        // Reading has a side effect: a null version is written back into the user as
        // JKJ_BASE_VERSION, so later reads of getJkjVersion see "1".
        if (user.getJkjVersion() == null) {
            // 未设置版本时默认为基础版
            user.setJkjVersion(JKJ_BASE_VERSION);
        }
        // Example: a null version becomes "1" and the result is false; "2" gives true; any other
        // value, such as "3", gives false.
        boolean prof = TextUtils.equals(JKJ_PROF_VERSION, user.getJkjVersion());
        return prof;
    }

    public static final Map<String, Object> getCommomQueryParams() {
        // A new map is built on each call, so callers may add their own keys without affecting
        // other callers.
        final Map<String, Object> commomQueryParams = new HashMap<>();
        // city_id is boxed as an Integer and the other four ids as Long; with no user all five
        // entries are zero, because each getter falls back to 0.
        commomQueryParams.put("city_id", getCityId());
        commomQueryParams.put("account_id", getAccountId());
        commomQueryParams.put("company_id", getCompanyId());
        commomQueryParams.put("department_id", getDepartmentId());
        commomQueryParams.put("role_id", getRoleId());
        return commomQueryParams;
    }
}

/*
 * Static helpers for Android screens that convert dp and sp to pixels, shorten, format, parse and
 * check strings, build spans and HTML highlights, set view visibility, and build request parameter
 * maps. A group of save and get pairs keeps app settings as Gson JSON in Preference, one fixed key
 * per pair, and each getter returns the raw string for the caller to parse. The filter bar flow
 * runs from loadFilterBarConfig to getFilterBarForBatReleaseHouseLog, which sends the request
 * through CommonApi.loadFilterBar with an instance callback. That callback fills the shared static
 * filterBarData, from the server result or from the built-in filterBarJson, and writes it to the
 * cache. Apart from that callback, every member is static and can be called in any order.
 */
package com.rentafen.android.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.R;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.FilterBarData;
import com.rentafen.android.framework.http.result.FilterBarResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HouseConstantUtil {

    /**
     * Adds a fixed marker in front of the text so these lines are easy to find in logs. String
     * concatenation turns a null info into "null" instead of throwing.
     */
    public static String formatLogInfo(String info) {
        return "--++++++----++-->info:" + info;
    }

    /**
     * Returns an unrounded float based on the context's display metrics. For example, at density
     * 2.0, 8 dp gives 16.0.
     */
    public static float dpToPx(Context context, float num) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num, context.getResources().getDisplayMetrics());
    }

    /* ********************************
     * 房源相关扩展方法            start
     * ********************************/

    public static String[] rentTypes = {"整租", "合租"};

    /**
     * Reads the density of the activity's default display rather than the context resources.
     */
    public static int dpToPxInActivity(Activity activity, int num) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Adding 0.5 before the int cast rounds half up for non-negative sizes. For example, at
        // density 1.5, 3 dp gives 4.5 + 0.5 = 5.0, which becomes 5.
        return (int) (num * dm.density + 0.5f);
    }

    /**
     * 如果字符串长度大于指定长度，截取指定长度字符。<br/>
     *
     * @param s
     * @param n 截取的长度
     * @param t 字符串长度超过后是否蹦出显示
     * @return
     */
    public static String truncateAndNotify(String s, int n, boolean t, String message) {
        // A null string, or one no longer than n, is returned unchanged with no toast. For
        // example, "abcdef" with n = 4 becomes "abcd".
        if (s != null && s.length() > n) {
            // The toast appears only when the text is actually cut and t is true, so short input
            // never shows the message.
            if(t == true) {
                PopupUtils.showShortToast(message);
            }
            s = s.substring(0, n);
        }
        return s;
    }

    /**
     * Separates second-hand listings from rental listings.
     */
    public enum HOUSE_TYPE {SECOND_HOUSE, RENT_HOUSE}

    /**
     * Holds a color resource id, not a resolved color value. It must be resolved through resources
     * before it goes anywhere that expects a color int, such as appendColoredSuffix.
     */
    public static final int disableColor = R.color.jkjDisableColor;

    public static final int h4GrayColor = R.color.jkjH4GYColor;

    /**
     * Resolves the string through the application context held by GatherHelper, so callers don't
     * need their own Context. formatArgs fill the placeholders in the resource.
     */
    public static final String getString(int resId, Object... formatArgs) {
        return GatherHelper.getContext().getString(resId, formatArgs);
    }

    /**
     * Returns the dimension converted to whole pixels for the current display.
     */
    public static int getDimenPixelSize(int resId) {
        return GatherHelper.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * 站点名称，下标为站点Id
     */
    public static String[] siteNames = {"", "安居客", "58", "赶集", "", "搜房"};

    /**
     * 是否打开过批量发布页面
     * @return
     */
    public static boolean isBatReleasePageOpened() {
        // Uses the same key that setBatReleasePageOpened writes, and returns false when it has
        // never been set.
        return Preference.getBoolean("isOpenedBatReleasePage", false);
    }

    /**
     * 标志批量发布页面打开否
     * @param value
     */
    public static void setBatReleasePageOpened(boolean value) {
        Preference.putBoolean("isOpenedBatReleasePage", value);
    }

    /**
     * 配置是否正在刷新
     */
    private static boolean configRefreshing;

    /**
     * 标志配置是否正在刷新
     * @param refreshing
     */
    public static void setConfigRefreshing(boolean refreshing) {
        // Only keeps the flag in a static field, in memory, so it is lost when the process
        // restarts. Unlike the preference-backed flags, it is not saved.
        configRefreshing = refreshing;
    }

    /**
     * 记录新房分销模块中的点击城市
     * @param values
     */
    public static void setNewHouseCityId(int values) {
        // Writes the key that getNewHouseCityId reads. Once this is set, that getter stops falling
        // back to the current city.
        Preference.putInt("cityIdChangedFromNewHouseDistribution", values);
    }

    /**
     * 缓存筛选器config数据
     * @param object
     */
    public static void saveFilterBarConfig(Object object) {
        // Serializes the data with Gson, so getFilterBarConfig later returns JSON text rather than
        // an object.
        Preference.putString("fangYuanQunFaRiZhiShuaiXuanXiang", new Gson().toJson(object));
    }

    /**
     * loadFilterBarConfig calls isEmpty on this value and fetches from the network when the result
     * is empty.
     */
    public static String getFilterBarConfig() {
        return Preference.getString("fangYuanQunFaRiZhiShuaiXuanXiang");
    }

    /**
     * An instance field rather than a static one. That is why getFilterBarForBatReleaseHouseLog
     * creates a throwaway HouseConstantUtil just to reach it. Both outcomes update the static
     * filterBarData and the cached config.
     */
    private RequestCallback<FilterBarResult> filterBarCallback = new RequestCallback<FilterBarResult>() {

        @Override
        public void onError(ErrorInfo error) {
            // Lets the base callback handle the error first, then falls back to the built-in
            // default data.
            super.onError(error);
            // Parses the embedded filterBarJson into FilterBarResult. Because that default is then
            // cached, a later loadFilterBarConfig(true) finds a non-empty cache and does not retry
            // the request.
            filterBarData = new Gson().fromJson(filterBarJson, FilterBarResult.class).getData();
            saveFilterBarConfig(filterBarData);
        }

        @Override
        public void onSuccess(FilterBarResult result) {
            // The server data replaces whatever filterBarData held and is written to the cache
            // right away.
            filterBarData = result.getData();
            saveFilterBarConfig(filterBarData);
        }
    };

    /**
     * Key for passing data between activities through intent extras or bundles. Sender and
     * receiver must use the same string.
     */
    public static String searchMapKey = "Search_Activity_2_Activity_Map_Key";

    public static String containerTypeKey = "this_is_container_type";

    /**
     * Shared, mutable filter data. It stays null until one of the filterBarCallback paths has run,
     * and the request is asynchronous, so readers must not assume it is set right after
     * loadFilterBarConfig returns.
     */
    public static FilterBarData filterBarData;

    /**
     * 缓存房源列表中，区域、总价、户型筛选参数列表
     * @param object
     */
    public static void saveRentHouseParamList(Object object) {
        // Each cache pair shares one preference key. Save serializes any object with a new Gson,
        // and the getter hands back the stored JSON for the caller to parse into the matching
        // type.
        Preference.putString("PreferenceForRentHouseParamterList", new Gson().toJson(object));
    }

    public static String getRentHouseParamList() {
        return Preference.getString("PreferenceForRentHouseParamterList");
    }

    /**
     * 缓存房源配置信息
     * @param object
     */
    public static void saveRentHouseConfiguration(Object object) {
        // Uses a different key from saveHouseConfiguration, so rental and general house
        // configuration are cached separately.
        Preference.putString("PreferenceForRentHouseConfiguration", new Gson().toJson(object));
    }

    public static String getRentHouseConfiguration() {
        return Preference.getString("PreferenceForRentHouseConfiguration");
    }

    /**
     * 缓存租房客户配置信息
     * @param object
     */
    public static void saveRentClientConfiguration(Object object) {
        Preference.putString("PreferenceForRentClientConfiguration", new Gson().toJson(object));
    }

    public static String getRentClientConfiguration() {
        return Preference.getString("PreferenceForRentClientConfiguration");
    }


    /**
     * 读取新房分销模块中记录的城市Id，没有时使用当前城市Id
     * @return
     */
    public static int getNewHouseCityId() {
        // When the new-house module has never recorded a city, the current city from GatherHelper
        // is returned instead.
        return Preference.getInt("cityIdChangedFromNewHouseDistribution", GatherHelper.getCityId());
    }

    /**
     * 缓存房源配置信息
     * @param object
     */
    public static void saveHouseConfiguration(Object object) {
        Preference.putString("PreferenceForHouseConfiguration", new Gson().toJson(object));
    }

    public static String getHouseConfiguration() {
        return Preference.getString("PreferenceForHouseConfiguration");
    }

    public static int getCityId() {
        // Returns 0 when no app user is logged in, so the filter bar request sends a city_id of 0
        // in that case.
        if(GatherHelper.hasAppUser())
            return GatherHelper.getCityId();
        else
            return 0;
    }

    /**
     * 缓存客户配置信息
     * @param object
     */
    public static void saveCustomerConfiguration(Object object) {
        Preference.putString("PreferenceForCustomerConfiguration", new Gson().toJson(object));
    }

    public static String getCustomerConfiguration() {
        return Preference.getString("PreferenceForCustomerConfiguration");
    }

    /**
     * 缓存圈子配置信息
     * @param object
     */
    public static void saveCommunitySquareConfiguration(Object object) {
        Preference.putString("PreferenceForCommunitySquareConfiguration", new Gson().toJson(object));
    }

    public static String getCommunitySquareConfiguration() {
        return Preference.getString("PreferenceForCommunitySquareConfiguration");
    }

    public static void saveAttendanceSettingConfiguration(Object object) {
        // Unlike the other cache keys, this one uses snake case. Renaming it would orphan data
        // already stored under the old key.
        Preference.putString("attendance_setting_configuration", new Gson().toJson(object));
    }

    public static String getAttendanceSettingConfiguration() {
        return Preference.getString("attendance_setting_configuration");
    }

    public static void saveWorkbenchConfiguration(Object object) {
        Preference.putString("workbench_configuration", new Gson().toJson(object));
    }

    public static String getWorkbenchConfiguration() {
        return Preference.getString("workbench_configuration");
    }

    /**
     * 缓存房源列表中，区域、总价、户型筛选参数列表
     * @param object
     */
    public static void saveSecondHouseParamList(Object object) {
        Preference.putString("PreferenceForSecondHouseParamterList", new Gson().toJson(object));
    }

    public static String getSecondHouseParamList() {
        // Second-hand listings use their own key, separate from the rental parameter list, even
        // though both store area, price and layout filter lists.
        return Preference.getString("PreferenceForSecondHouseParamterList");
    }

    /**
     * 设置经纪人未绑定公司的提示状态：以展示过
     * @param isSeen
     */
    public static void setBrokerBindingTipsShown(boolean isSeen) {
        // Stored under the key that isBrokerBindingTipsShown reads, which defaults to false until
        // this is called.
        Preference.putBoolean("TipsForBrokerBindingCompany", isSeen);
    }

    /**
     * 是否已展示经纪人未绑定公司明细提示
     * @return
     */
    public static boolean isBrokerBindingTipsShown() {
        return Preference.getBoolean("TipsForBrokerBindingCompany", false);
    }

    /**
     * 格式化地址的最大可显示长度为14，超过该长度的，使用（...）表示
     * @param address
     * @return
     */
    public static String abbreviateTo14(String address) {
        String retAddress = address;
        // address must not be null. Strings of 14 characters or fewer are returned as they are, so
        // a 20-character address becomes its first 14 characters plus "...", 17 characters in all.
        if (address.length() > 14) {
            retAddress = address.substring(0, 14);
            int len = retAddress.length();
            // len equals the length of the cut string, so this substring keeps all 14 characters
            // before the dots are added.
            retAddress = retAddress.substring(0, len) + "...";
        }

        return retAddress;
    }

    /**
     * 格式化指定字符的最大可显示长度为maxSize，超过该长度的，使用（...）表示
     * @param address
     * @return
     */
    public static String abbreviateWithEllipsis(String address, int maxSize) {
        String retAddress = address;
        // Same rule as abbreviateTo14 with a caller-chosen limit. For example, "abcdef" with
        // maxSize 3 gives "abc...", and a negative maxSize makes substring throw.
        if (address.length() > maxSize) {
            retAddress = address.substring(0, maxSize);
            int len = retAddress.length();
            retAddress = retAddress.substring(0, len) + "...";
        }

        return retAddress;
    }

    public static String formatDate(Long l, String pattern) {
        // l is epoch milliseconds, and a null Long throws when it is unboxed here.
        Date date = new Date(l);
        SimpleDateFormat sdf;
        if(pattern != null) {
            sdf = new SimpleDateFormat(pattern);
        } else {
            // A null pattern falls back to the date plus the full weekday name, which
            // SimpleDateFormat prints in the default locale.
            sdf = new SimpleDateFormat("yyyy-MM-dd EEEE");
        }
        return sdf.format(date);
    }

    public static String formatTimestamp(String l, String pattern) {
        String strDateTime = "";
        if(l != null){
            try{
                // The parsed number is given to Date as epoch milliseconds, so the string must
                // hold milliseconds.
                long seconds = Long.parseLong(l);
                Date date = new Date(seconds);
                SimpleDateFormat sdf;
                if(pattern != null) {
                    sdf = new SimpleDateFormat(pattern);
                } else {
                    sdf = new SimpleDateFormat("yyyy-MM-dd EEEE");
                }
                strDateTime = sdf.format(date);
            }catch (Exception e){
        }
        }
        return strDateTime;
    }

    public static String formatMonthDay(Long l, boolean withtime) {
        Date date = new Date(l);
        SimpleDateFormat sdf;
        // With withtime set, hours and minutes in 24-hour form are added, for example "03-07
        // 14:05". Otherwise only "03-07" is returned.
        if(withtime)
            sdf = new SimpleDateFormat("MM-dd HH:mm");
        else
            sdf = new SimpleDateFormat("MM-dd");

        return sdf.format(date);
    }

    public static void focusAtEnd(EditText d) {

        // Puts the cursor after the last character so the user continues typing at the end, then
        // gives the field focus.
        d.setSelection(d.getText().toString().length());
        d.requestFocus();

    }

    /**
     * 房源列表中的，房源更新时间格式化
     * @param l 毫秒级
     * @return
     */
    public static String formatRelativeTime(final long l) {
        String timeInterval = "";
        // A timestamp of 0 means no update time and gives an empty string instead of a date from
        // 1970.
        if (l != 0) {
            timeInterval = formatElapsedTime(l);
        }
        return timeInterval;
    }

    public static String formatElapsedTime(final long l) {
        String time = "";
        // Elapsed time is measured against the device clock. A timestamp in the future makes this
        // negative and falls through to "刚刚".
        long elapsed = System.currentTimeMillis() - l;
        // More than a day, 86,400,000 ms, switches to an absolute month-day date with no time.
        if (elapsed > 86400000L) {
            time = formatMonthDay(l, false);
        } else {
            if (elapsed > 3600000L) {
                // Integer division truncates before Math.round, so 5,400,000 ms (90 minutes) shows
                // as 1小时前, not 2.
                time = Math.round(elapsed / 3600000) + "小时前";
            }else{
                // Between 1 minute and 1 hour the count is truncated to whole minutes. Anything up
                // to 60,000 ms shows as "刚刚".
                if(elapsed > 60000L)
                    time = Math.round(elapsed / 60000) + "分钟前";
                else
                    time = "刚刚";
            }

        }
        return time;
    }

    public static String formatLargeNumber(int num) {
        String value;
        // Values of 100,000,000 or more use 亿 and values of 10,000 or more use 万, both rounded to
        // a whole number. For example, 123456 gives 12.3456, which becomes "12万", and 250000000
        // gives 2.5, which rounds up to "3亿".
        if (num >= 100000000) {
            value = formatRatio(num, 100000000, true) + "亿";
        } else if (num >= 10000) {
            value = formatRatio(num, 10000, true) + "万";
        } else {
            value = num + "";
        }
        return value;
    }

    public static String formatRatio(int num, int ratio, boolean isNeedClearSpace) {
        // The ".00" pattern always shows two decimals but no leading zero for values under 1. For
        // example, 0.5 formats as ".50" and 12.3456 as "12.35".
        DecimalFormat df = new DecimalFormat(".00");
        DecimalFormat df2 = new DecimalFormat("");
        // The division is done in float, so very large ints lose precision before they are rounded
        // or formatted.
        float result = num * 1.0f / (ratio * 1.0f);
        // When true, Math.round(float) rounds half up to an int. For example, 2.5 gives 3.
        if (isNeedClearSpace)
            return Math.round(result) + "";
        else
            return df.format(result);
    }

    /**
     * 高亮显示首个字符串匹配
     * <p/>
     * 例子：String s = "abcdbseb2";
     * highlightFirstMatch("b", s, 0) 结果：a<font color='#FF6600'>b</font>cdbseb2
     * highlightFirstMatch("bc", s, 0) 结果：a<font color='#FF6600'>bc</font>dbseb2
     * highlightFirstMatch("e", s, 0) 结果：abcdbs<font color='#FF6600'>e</font>b2
     */
    public static String highlightFirstMatch(String matchStrInSourceStr, String
            sourceStr, int times) {
         String retStr = sourceStr;
        // Pattern.quote makes the search literal and Matcher.quoteReplacement stops $ or \ in the
        // text from being read as group references. Only the first occurrence is wrapped, a miss
        // returns the source unchanged, and times has no effect on the result.
        retStr = sourceStr.replaceFirst(Pattern.quote(matchStrInSourceStr), Matcher.quoteReplacement("<font color='#FF6600'>" + matchStrInSourceStr + "</font>"));

        return retStr;
    }

    /**
     * 从最长的子串开始，高亮显示matchStrInSourceStr在sourceStr中的首个匹配
     *
     * @param matchStrInSourceStr
     * @param sourceStr
     * @return
     */
    public static String highlightLongestMatch(String matchStrInSourceStr,
                                               String sourceStr) {
        String retStr = sourceStr;
        // If either argument is null, sourceStr is returned as it is, which is null when sourceStr
        // is null.
        if (matchStrInSourceStr != null && sourceStr != null) {
            retStr = sourceStr;

            String tempMatch = "";
            Matcher matcher = null;
            boolean isFound = false;

            // The outer loop picks a start index j, and the inner loop tries lengths from longest
            // to shortest from that start. An earlier start therefore wins over a longer substring
            // that starts later.
            for (int j = 0; j <= matchStrInSourceStr.length(); j++) {
                // For example, with match "xbcy" and source "abcd": j = 0 tries "xbcy", "xbc",
                // "xb" and "x", all of which miss. j = 1 tries "bcy", which misses, then "bc",
                // which is found and wrapped.
                for (int i = matchStrInSourceStr.length(); i > 0; i--) {
                    if (j + i <= matchStrInSourceStr.length()) {
                        tempMatch = matchStrInSourceStr.substring(j, j + i);
                        // Each substring is compiled as a regex, so its special characters must be
                        // escaped first or input like "(" would throw PatternSyntaxException.
                        tempMatch = escapeRegex(tempMatch);
                        matcher = Pattern.compile(tempMatch).matcher(retStr);
                        if (matcher.find()) {
                            isFound = true;
                            // The text the matcher found equals the literal substring.
                            // highlightFirstMatch quotes it again, so escaping is not applied
                            // twice.
                            retStr = highlightFirstMatch(matcher.group(0), retStr, 0);
                            break;
                        }
                    }
                }
                // Stops after the first hit, so at most one span of the source is highlighted.
                if (isFound) break;

            }
        }
        return retStr;
    }

    /**
     * The backslash must stay first. escapeRegex adds backslashes in front of the later
     * characters, and escaping "\" afterwards would double them.
     */
    public static final String[] regexSpecialChars = {"\\", "$", "(", ")", "*", "+", ".",
            "[", "]", "?", "^", "{", "}", "|"};

    /**
     * 以\对正则表达式中的特殊字符进行转义
     */
    public static String escapeRegex(String content) {
        for (String sc : regexSpecialChars) {
            // For example, "a.b(c" becomes "a\.b\(c". Characters not listed here, such as "-", are
            // left as they are.
            if (content.contains(sc)) {
                content = content.replace(sc, "\\" + sc);
            }

        }

        return content;
    }

    public static boolean isWeChatInstalled(final Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean isInstalled = false;
        // Asks for every installed package with no extra flags and compares each package name
        // exactly with a fixed id. A null list means not installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * 判断QQ是否安装
     *
     * @param context
     * @return
     */
    public static boolean isQQInstalled(final Context context) {
        PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        boolean isInstalled = false;
        // Same scan as isWeChatInstalled with a different fixed package id. The loop stops at the
        // first exact match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mobileqq")) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    public static boolean isPhoneNumber(String value, int length) {
        // Builds a pattern for "1" followed by exactly length digits, so the accepted total is
        // length + 1. For example, length 10 accepts 11-digit numbers that start with 1.
        String RegPhoneNumber = "^1[0-9]{" + length + "}$";
        boolean isPhoneNumber = false;
        Pattern p1 = Pattern.compile(RegPhoneNumber);
        Matcher m1 = p1.matcher(value);
        // The pattern is anchored, so find can only match the whole value, and the equals check
        // then sets true. A null value throws when the matcher is created.
        while (m1.find()) {
            if (m1.group(0).equals(value)) {
                isPhoneNumber = true;
            } else {
                isPhoneNumber = false;
            }
        }
        return isPhoneNumber;
    }

    public static boolean isNumericOfLength(String value, int length) {
        // Accepts exactly length ASCII digits and nothing else. For example, length 6 accepts
        // "012345" but rejects "12345" and "12345a".
        String RegNumeric = "^[0-9]{" + length + "}$";
        boolean isNumeric = false;
        Pattern p1 = Pattern.compile(RegNumeric);
        Matcher m1 = p1.matcher(value);
        while (m1.find()) {
            if (m1.group(0).equals(value)) {
                isNumeric = true;
            } else {
                isNumeric = false;
            }
        }
        return isNumeric;
    }

    /**
     * 是否是个中文名字
     *
     * @return
     */
    public static boolean isChineseName(String value) {

        // 中文名：2到5个汉字

        return isChineseOfLength(value, 2, "5");
    }

    public static boolean isChineseOfLength(String value, int startLength, String endLength) {
        // Counts characters in the range U+4E00 to U+9FA5. endLength is put into the pattern as
        // text, so an empty endLength gives "{start,}" with no upper limit. isChineseName passes 2
        // and "5".
        String RegNumeric = "^[\\u4e00-\\u9fa5]{" + startLength + "," + endLength + "}$";
        boolean isChinese = false;
        Pattern p1 = Pattern.compile(RegNumeric);
        Matcher m1 = p1.matcher(value);
        while (m1.find()) {
            if (m1.group(0).equals(value)) {
                isChinese = true;
            } else {
                isChinese = false;
            }
        }
        return isChinese;
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // when large text is on. The 0.5 rounds half up.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String unescapeNewlines(String text) {
        // Turns each literal two-character backslash-n sequence into a real line break. A null
        // text throws.
        return text.replace("\\n", "\n");
    }

    /**
     * 拼装缓存汇总统计信息
     * @param intent
     * @param housesCount
     * @param sitesCount
     * @return
     */
    public static Intent putOperationExtras(Intent intent, int housesCount, int sitesCount) {
        // A null intent is replaced with a new empty Intent, so callers always get something to
        // pass on.
        if (intent == null) {
            intent = new Intent();
        }
        // These two keys must match whatever reads the counts on the receiving side. Existing
        // values under them are overwritten.
        intent.putExtra("operation_sites_number_key", sitesCount);
        intent.putExtra("operation_houses_number_key", housesCount);
        return intent;
    }

    /**
     * 针对空的字符串，设定为暂无
     * @param str
     * @return
     */
    public static String emptyToNoData(String str) {
        // Both null and "" map to the placeholder "暂无". Strings of only spaces are kept.
        return TextUtils.isEmpty(str) ? "暂无" : str;
    }

    /**
     * 空字符串转0
     */
    public static String emptyToZero(String str) {
        // Null or "" becomes "0", for example for numeric fields shown as text.
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    /**
     * 拷贝parameters里的键值对到paramsTemp对象里
     * @param parameters
     * @param paramsTemp
     */
    public static void copyParameters(Map<String, Object> parameters, Map<String, Object> paramsTemp) {
        // Copies references only, and keys already in paramsTemp are overwritten. A null
        // parameters map throws.
        for (String key : parameters.keySet()) {
            paramsTemp.put(key, parameters.get(key));
        }
    }

    /**
     * 经纪人ACCOUNT_ID，CITY_ID
     * @return
     */
    public static Map<String,Object> createAccountParams() {
        long accountId = GatherHelper.getAccountId();
        Map<String,Object> params = new HashMap<String, Object>();
        // The account key comes from ApiParamsKey, while city_id is a literal string. Both values
        // come from GatherHelper's current login state.
        params.put(ApiParamsKey.ACCOUNT_ID, accountId);
        params.put("city_id", GatherHelper.getCityId());

        return params;
    }

    /**
     * 组织人员相关参数
     * @return
     */
    public static Map<String,Object> createOrgParams() {
        // Adds company, department and role to the account and city entries of
        // createAccountParams, giving five entries in all.
        long accountId = GatherHelper.getAccountId();

        Map<String,Object> params = new HashMap<String, Object>();
        params.put(ApiParamsKey.ACCOUNT_ID, accountId);
        params.put("city_id", GatherHelper.getCityId());
        params.put("company_id", GatherHelper.getCompanyId());
        params.put("department_id", GatherHelper.getDepartmentId());
        params.put("role_id", GatherHelper.getRoleId());

        return params;
    }

    public static Map<String,Object> createParamMap() {
        // Returns a new mutable map on each call, so callers can add entries without affecting
        // each other.
        return new HashMap<String,Object>();
    }

    public static long parseLongOrZero(String str) {
        long value;
        try {
            // Any parse failure, including a null or empty string or a decimal like "3.5", gives
            // 0.
            value = Long.parseLong(str);
        } catch (Exception e) {
            value = 0;
        }

        return value;
    }

    public static int parseIntOrZero(String str) {
        int value;
        // Null or empty strings skip parsing and give 0. Values like "12.5" or those beyond int
        // range also fail and give 0.
        if (!TextUtils.isEmpty(str)) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                value = 0;
            }
        } else {
            value = 0;
        }

        return value;
    }

    public static double parseDoubleOrZero(String str) {
        double value;
        // A null str throws here, before the try block. Splitting on "." first rejects strings
        // with more than one dot, for example "1.2.3" gives 0.
        String[] strs = str.split("\\.");
        // Prints the piece count to standard output on every call.
        System.out.println("strs.length : " + strs.length);
        if (strs.length > 2) {
            value = 0;
        } else {
            try {
                value = Double.parseDouble(str);
            } catch (Exception e) {
                value = 0;
            }

            // Negative results are clamped. For example, "-4" gives 0 while "3.5" gives 3.5.
            if (value <= 0) {
                value = 0;
            }
        }

        return value;
    }

    public static float parseFloatLimited(String str, int limit) {
        int tempLimit = limit;
        float value;
        while (tempLimit-- > 0) {
            tempLimit--;
        }

        // Only the number of digits after the single dot is checked against limit.
        String[] strs = str.split("\\.");
        if (strs.length > 2) {
            value = 0;
        } else {
            if (strs.length > 1) {
                // With limit 2, "3.456" gives 0 and "3.45" gives 3.45. Negative values become 0 in
                // both branches below.
                if (strs[1].length() > limit) {
                    value = 0;
                } else {
                    try {
                        value = Float.parseFloat(str);
                    } catch (Exception e) {
                        value = 0;
                    }

                    if (value <= 0) {
                        value = 0;
                    }
                }
            } else {
                try {
                    value = Float.parseFloat(str);
                } catch (Exception e) {
                    value = 0;
                }

                if (value <= 0) {
                    value = 0;
                }
            }
        }

        return value;
    }

    /**
     * 取得指定小数点后位数的float，不满足，进行四舍五入操作
     * @param str
     * @return
     */
    public static float parseRoundedFloat(String str) {
        float value = parseFloatOrZero(str);
        // totalLimit becomes 100 after two passes of the loop, so the value is rounded to two
        // decimals.
        float totalLimit = 1;
        int numOfAfterDot = 2;
        while (numOfAfterDot-- > 0) {
            totalLimit *= 10;
        }
        // For example, "3.14159" becomes 314.159, which Math.round turns into 314, and 314 / 100f
        // gives 3.14. The result is still a float, so it may print with binary noise.
        value = Math.round(value * totalLimit) / totalLimit;

        return value;
    }

    /***
     * 根据指定位数，格式化numberStr，并进行四舍五入操作
     * @param numberStr
     * @param numOfDecimalPlus1 保留的小数位数
     * @return
     */
    public static float roundToDecimals(String numberStr, int numOfDecimalPlus1) {
        float value = parseFloatOrZero(numberStr);
        float totalLimit = 1;
        // Each pass multiplies by 10, so a count of 1 rounds to one decimal. For example, "2.46"
        // becomes 24.6, which rounds to 25, giving 2.5. A count of 0 or less leaves the factor at
        // 1 and rounds to an integer.
        while (numOfDecimalPlus1-- > 0) {
            totalLimit *= 10;
        }
        value = Math.round(value * totalLimit) / totalLimit;
        return value;
    }

    public static float parseFloatOrZero(String str) {
        float value;
        String[] strs = str.split("\\.");
        // Unlike parseDoubleOrZero, negatives are kept, so "-2.5" gives -2.5. A null str throws at
        // split.
        if (strs.length > 2) {
            value = 0;
        } else {
            try {
                value = Float.parseFloat(str);
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * 将0值转化为”“
     * @param num
     * @return
     */
    public static String zeroToEmpty(int num) {
        // Only exactly 0 becomes an empty string. Every other int is printed as is.
        return (num == 0) ? "" : num + "";
    }

    /**
     * 将0值转化为”“
     * @param str
     * @return
     */
    public static String zeroStringToEmpty(String str) {
        // Null and the exact text "0" give "". Other zero forms such as "0.0" or " 0" are returned
        // unchanged.
        return (str != null && !str.equals("0")) ? str + "" : "";
    }

    /**
     * 表单中服务端给的数字：空值仍为空，整数不带".0"。例如 "150.0" 为 "150"，"2.5" 不变，
     * 读不出的数字原样返回
     */
    public static String formatNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // trim is applied before parsing. stripTrailingZeros can produce an exponent such as
            // 1.5E+3 for "1500", which toPlainString turns back into "1500".
            return new BigDecimal(str.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // On failure the original untrimmed string is returned.
            return str;
        }
    }

    public static String placeholderToEmpty(String str) {
        // Only the fixed marker "A1A", after trimming, becomes empty. Anything else is returned
        // untrimmed, and a null str throws.
        return (str.trim().equals("A1A")) ? "" : str;
    }

    /**
     * 获得字符串,空字符串返回暂无
     * @param str
     * @return
     */
    public static String getStringOrEmpty(String str) {
        // The "" default is replaced with "暂无" in getStringOrDefault, so this returns "暂无" for
        // null or empty input, never "".
        return getStringOrDefault(str, "");
    }

    public static String getStringOrDefault(String str, String defaultStr) {
        // An empty defaultStr is replaced with "暂无" too, so this method never returns an empty
        // string.
        return (str != null && !TextUtils.isEmpty(str)) ? str : (TextUtils.isEmpty(defaultStr)? "暂无" : defaultStr);
    }

    /**
     * 为文字追加个单位，单位以0.75倍字号显示
     * @param str
     * @param unit
     * @return
     */
    public static SpannableString appendSmallSuffix(String str, String unit) {
        SpannableString spannableString;
        if (str != null && !TextUtils.isEmpty(str)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(str);
            // start and end mark only the unit. For example, "120" plus a one-character unit gives
            // start 3 and end 4, so just that character is drawn at 0.75 size.
            int start = strBuilder.length();
            strBuilder.append(unit);
            int end = strBuilder.length();
            spannableString = new SpannableString(strBuilder.toString());
            spannableString.setSpan(new RelativeSizeSpan(0.75f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a value the unit is dropped and only "暂无" is shown, at normal size. A null
            // unit would be added as the text "null".
            spannableString = new SpannableString("暂无");
        }

        return spannableString;
    }

    /**
     * 为文字追加个单位，单位使用指定的颜色
     * @param str
     * @param unit
     * @param color
     * @return
     */
    public static SpannableString appendColoredSuffix(String str, String unit, int color) {
        SpannableString spannableString;
        if (str != null && !TextUtils.isEmpty(str)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(str);
            int start = strBuilder.length();
            strBuilder.append(unit);
            int end = strBuilder.length();
            spannableString = new SpannableString(strBuilder.toString());
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of the unit take the color,
            // while text added after it does not.
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString("暂无");
        }

        return spannableString;
    }

    /**
     * 追加字符串：使用前提条件是不为空
     * @param orgStr
     * @param suffix 追加的单位
     * @return
     */
    public static String appendIfNotEmpty(String orgStr, String suffix) {
        // Returns "" rather than the suffix alone when orgStr is null or empty, so an empty value
        // never shows as just a unit.
        return (orgStr != null && !TextUtils.isEmpty(orgStr)) ? orgStr + suffix : "";
    }

    public static void getFilterBarForBatReleaseHouseLog() {
        // A new instance is created only to reach the instance field filterBarCallback. Its result
        // is written to static fields.
        HouseConstantUtil instance = new HouseConstantUtil();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Uses getCityId, which gives 0 when no user is logged in.
        paramsMap.put("city_id", HouseConstantUtil.getCityId());
        // The comma list names the filter groups requested in one call, and they match the groups
        // in the built-in default data.
        String keyAction = "district,price,area,layout,site,opState,operation";
        paramsMap.put("action", keyAction);
        CommonApi.loadFilterBar(paramsMap, instance.filterBarCallback);
    }

    /**
     * 没有缓存的筛选器数据，或不使用缓存时，重新请求筛选器数据
     * @param useCache
     */
    public static void loadFilterBarConfig(boolean useCache) {
        // A missing cache always triggers a request. useCache = false forces one even when cached
        // data exists. The request is asynchronous, so the cache and filterBarData update later.
        if (getFilterBarConfig().isEmpty()) {
            getFilterBarForBatReleaseHouseLog();
        } else if (!useCache) {
            getFilterBarForBatReleaseHouseLog();
        }
    }

    public static String joinStrs(String[] strs) {
        // Uses a comma as the default separator.
        return joinStrs(strs, ",");
    }

    public static String joinStrs(String[] strs, String separator) {
        String retStr = "";
        // Null or empty arrays give "". Null elements are added as the text "null".
        if (strs != null && strs.length > 0) {
            StringBuilder retStrBuilder = new StringBuilder();
            for (int i = 0; i < strs.length; i++) {
                if (i > 0) retStrBuilder.append(separator);
                retStrBuilder.append(strs[i]);
            }
            retStr = retStrBuilder.toString();
        }

        return retStr;
    }

    public static String joinNonEmpty(List<String> strList, String separator) {
        String retStr = "";
        if (strList != null && strList.size() > 0) {
            StringBuilder retStrBuilder = new StringBuilder();
            boolean isEmpty = true;
            for (int i = 0; i < strList.size(); i++) {
                // Empty entries are still joined, so ["a", "", "b"] with "|" gives "a||b".
                if (i > 0) retStrBuilder.append(separator);
                retStrBuilder.append(strList.get(i));
                if (isEmpty && !TextUtils.isEmpty(strList.get(i))) isEmpty = false;

            }
            // Returns "" only when every entry is empty. For example, ["", ""] gives "" instead of
            // "|".
            if (isEmpty) return retStr;

            retStr = retStrBuilder.toString();
        }

        return retStr;
    }

    public static String booleanToYesNo(boolean b) {
        return b ? "有" : "无";
    }

    public static int booleanToVisibility(boolean show) {
        return show ? View.VISIBLE : View.GONE;
    }

    /**
     * Only 0 hides the view, and negative counts make it visible too.
     */
    public static int intToVisibility(int num) {
        return num == 0 ? View.GONE : View.VISIBLE;
    }

    public static int strToVisibility(String str) {
        // The parsed number follows the intToVisibility rule, so only a value that parses to 0
        // hides the view.
        return intToVisibility(FormatUtil.parseInt(str));
    }


    public static boolean isNonZero(int num) {
        return num != 0;
    }

    public static void setPrefixedTextOrNone(TextView view, String data, String prefix) {
        // Null or empty data hides the view completely, including the prefix.
        if (TextUtils.isEmpty(data)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(prefix + data);
        }
    }

    public static void setJoinedListText(TextView view, List<String> strs, String prefix) {
        // Entries are joined with "|" by joinNonEmpty. If every entry is empty, only the prefix is
        // shown.
        if (ListUtils.isEmpty(strs)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(prefix + joinNonEmpty(strs, "|"));
        }
    }

    public static String subStringLastNumber(String content, int numToSub) {
        String rtSubStr = "";
        if (!TextUtils.isEmpty(content)) {
            // Returns the last numToSub characters. For example, "abcdef" with 3 gives "def". A
            // numToSub larger than the length gives "".
            int subIndex = content.length() - numToSub;
            if (subIndex >= 0) {
                rtSubStr = content.substring(subIndex, content.length());
            }
        }

        return rtSubStr;
    }

    /**
     * 使用Gson将对象序列化为JSON字符串
     * @param object
     * @return
     */
    public static String toJsonString(Object object) {
        Gson gson = new Gson();
        gson.toJson(object);

        // Serializes the object with Gson, so the result follows Gson's field naming and null
        // handling.
        return gson.toJson(object).toString();
    }

    public static String toFastJsonString(Object object) {
        // Uses fastjson instead of Gson, so output for the same object can differ from
        // toJsonString.
        return "" + new String(JSON.toJSONString(object));
    }


    /* ********************************
     * 房源相关扩展方法            end
     * ********************************/

    /**
     * 筛选器数据请求失败时使用的默认数据
     */
    public static String filterBarJson = "{\n" +
            "    'status': 200,\n" +
            "    'code': '0',\n" +
            "    'message': '',\n" +
            "    'data': {\n" +
            "        'districts': [\n" +
            "\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '岳麓',\n" +
            "                'value': 3470,\n" +
            "                'blocks': [\n" +
            "                    {\n" +
            "                        'name': '西湖公园',\n" +
            "                        'value': 3477\n" +
            "                    },\n" +
            "                    {\n" +
            "                        'name': '观沙岭',\n" +
            "                        'value': 3479\n" +
            "                    }\n" +
            "                ]\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '望城',\n" +
            "                'value': 9211,\n" +
            "                'blocks': [\n" +
            "                    {\n" +
            "                        'name': '雷锋大道',\n" +
            "                        'value': 9212\n" +
            "                    },\n" +
            "                    {\n" +
            "                        'name': '望城区政府',\n" +
            "                        'value': 9213\n" +
            "                    }\n" +
            "                ]\n" +
            "            }\n" +
            "        ],\n" +
            "        'areas': [\n" +
            "\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50平米以下',\n" +
            "                'value': '0,50'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50-70平米',\n" +
            "                'value': '50,70'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '70-90平米',\n" +
            "                'value': '70,90'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '90-120平米',\n" +
            "                'value': '90,120'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '120-150平米',\n" +
            "                'value': '120,150'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '150-200平米',\n" +
            "                'value': '150,200'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '200-300平米',\n" +
            "                'value': '200,300'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '300平米以上',\n" +
            "                'value': '300,-1'\n" +
            "            }\n" +
            "        ],\n" +
            "        'prices': [\n" +
            "\t\t\t{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '30万以下',\n" +
            "                'value': '0,30'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '30-40万元',\n" +
            "                'value': '30,40'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '40-50万元',\n" +
            "                'value': '40,50'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '50-60万元',\n" +
            "                'value': '50,60'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '60-80万元',\n" +
            "                'value': '60,80'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '80-100万元',\n" +
            "                'value': '80,100'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '100-120万元',\n" +
            "                'value': '100,120'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '120-150万元',\n" +
            "                'value': '120,150'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '150-200万元',\n" +
            "                'value': '150,200'\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '200万以上',\n" +
            "                'value': '200,-1'\n" +
            "            }\n" +
            "        ],\n" +
            "        'layouts': [{\n" +
            "                'name': '全部',\n" +
            "                'value': -1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '一室',\n" +
            "                'value': 1\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '二室',\n" +
            "                'value': 2\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '三室',\n" +
            "                'value': 3\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '四室',\n" +
            "                'value': 4\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '五室',\n" +
            "                'value': 5\n" +
            "            },\n" +
            "            {\n" +
            "                'name': '五室以上',\n" +
            "                'value': 6\n" +
            "            }\n" +
            "        ],\n" +
            "\t\t'opState': [{\n" +
            "            'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '进行中',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '成功',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '失败',\n" +
            "            'value': 3\n" +
            "        }],\n" +
            "\t\t'sites': [{\n" +
            "\t\t\t'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '安居客',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '58',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '赶集',\n" +
            "            'value': 3\n" +
            "        },{\n" +
            "            'name': '搜房',\n" +
            "            'value': 5\n" +
            "        }],\n" +
            "\t\t'operations': [{\n" +
            "            'name': '全部',\n" +
            "            'value': -1\n" +
            "        },{\n" +
            "            'name': '发布',\n" +
            "            'value': 1\n" +
            "        },{\n" +
            "            'name': '下架',\n" +
            "            'value': 2\n" +
            "        },{\n" +
            "            'name': '更新',\n" +
            "            'value': 3\n" +
            "        }]\n" +
            "    }\n" +
            "}";
}

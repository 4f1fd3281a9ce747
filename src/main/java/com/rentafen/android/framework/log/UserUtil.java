package com.rentafen.android.framework.log;

import android.app.Application;
import android.text.TextUtils;

import com.rentafen.android.actionlog.ActionLog;
import com.rentafen.android.actionlog.ActionLogConfiguration;
import com.rentafen.android.actionlog.LogAgent;
import com.rentafen.android.actionlog.ParamsGenerator;
import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.DevUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与操作埋点：每次埋点交给 LogAgent 写入行为日志（ActionLog），由其缓存、入库并上传。
 * <p>
 * 一条日志是一个 JSON 对象：act 为 LogAction 中的埋点码，page_id 由 act 推出，
 * bp 为来源页面的 pageId，vpid 为被操作对象的 id，from 为来源，另加调用方给的参数与公共参数。
 */
public class UserUtil {

    /** 来源页面 */
    private static final String KEY_BP = "bp";
    /** 被操作对象的 id */
    private static final String KEY_VPID = "vpid";
    /** 来源 */
    private static final String KEY_FROM = "from";
    /** 上传时日志数组的参数名 */
    private static final String KEY_LOGS = "logs";

    private static volatile UserUtil instance;

    private UserUtil() {
    }

    public static UserUtil getInstance() {
        if (instance == null) {
            synchronized (UserUtil.class) {
                if (instance == null) {
                    instance = new UserUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化行为日志：日志带上当前经纪人与设备的公共参数，以表单字段 logs 上传
     */
    public void init(Application application) {
        ActionLogConfiguration configuration = new ActionLogConfiguration.Builder()
                .setParamsGenerator(new ParamsGenerator() {
                    @Override
                    public Map<String, String> getPageParams(String actionCode) {
                        return null;
                    }

                    @Override
                    public Map<String, Object> getCommonParams() {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("account_id", GatherHelper.getAccountId());
                        params.put("city_id", GatherHelper.getCityId());
                        params.put("company_id", GatherHelper.getCompanyId());
                        params.put("platform", "android");
                        params.put("app_version", PhoneInfo.versionName);
                        params.put("uuid", PhoneInfo.uuid);
                        params.put("ctime", System.currentTimeMillis());
                        return params;
                    }

                    @Override
                    public Map<String, String> createRequestParams(String content) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put(KEY_LOGS, content);
                        return params;
                    }
                })
                .setUploadPeriod(1)
                .setDebuggable(DevUtil.isDebug())
                .build();
        ActionLog.init(application, configuration);
    }

    //--------------------------------------
    // 埋点
    //--------------------------------------

    private static void log(String act, Map<String, ?> params, String key, String value) {
        Map<String, Object> logParams = new HashMap<String, Object>();
        if (params != null) {
            logParams.putAll(params);
        }
        if (key != null && !TextUtils.isEmpty(value)) {
            logParams.put(key, value);
        }
        LogAgent.log(null, act, logParams.isEmpty() ? null : logParams);
    }

    /**
     * 页面展示或操作
     */
    public static void trackPageView(String act) {
        log(act, null, null, null);
    }

    public static void trackAction(String act) {
        trackPageView(act);
    }

    public static void logAction(String act) {
        trackPageView(act);
    }

    public static void logEvent(String act) {
        trackPageView(act);
    }

    public static void tracePageView(String act) {
        trackPageView(act);
    }

    /**
     * 带来源页面 pageId 的埋点
     */
    public static void trackPageWithBp(String act, String bp) {
        log(act, null, KEY_BP, bp);
    }

    public static void tracePageInfo(String act, String bp) {
        trackPageWithBp(act, bp);
    }

    public static void reportWmda(String act, String bp) {
        trackPageWithBp(act, bp);
    }

    /**
     * 带被操作对象 id 的埋点
     */
    public static void trackPageWithVpid(String act, String vpid) {
        log(act, null, KEY_VPID, vpid);
    }

    public static void logWithVpid(String act, String vpid) {
        trackPageWithVpid(act, vpid);
    }

    public static void traceEventInfo(String act, String vpid) {
        trackPageWithVpid(act, vpid);
    }

    public static void logWithParam(String act, String vpid) {
        trackPageWithVpid(act, vpid);
    }

    /**
     * 带来源的埋点
     */
    public static void trackWithFrom(String act, String from) {
        log(act, null, KEY_FROM, from);
    }

    public static void logWithExtra(String act, String from) {
        trackWithFrom(act, from);
    }

    /**
     * 带参数的埋点
     */
    public static void trackPage(String act, Map<String, ?> params) {
        log(act, params, null, null);
    }

    /**
     * 带来源页面 pageId 与参数的埋点
     */
    public static void trackPageWithParams(String act, String bp, Map<String, ?> params) {
        log(act, params, KEY_BP, bp);
    }

    public static void logActionWithParams(String act, String bp, Map<String, ?> params) {
        trackPageWithParams(act, bp, params);
    }

    public static void logEventWithParams(String act, String bp, Map<String, ?> params) {
        trackPageWithParams(act, bp, params);
    }

    public static void trackPageShow(String act, String bp, Map<String, ?> params) {
        trackPageWithParams(act, bp, params);
    }

    public static void reportWmda(String act, String bp, Map<String, ?> params) {
        trackPageWithParams(act, bp, params);
    }

    /**
     * 带来源与参数的埋点
     */
    public static void trackPageViewWithParams(String act, String from, Map<String, ?> params) {
        log(act, params, KEY_FROM, from);
    }

    public static void logPageView(String act, String from, Map<String, ?> params) {
        trackPageViewWithParams(act, from, params);
    }
}

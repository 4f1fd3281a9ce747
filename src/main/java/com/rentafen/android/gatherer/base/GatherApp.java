/*
 * Application class that keeps a static app instance and the current user, and sets up core
 * helpers, routing, images, push, crash reporting and analytics. onCreate runs the base class's
 * onCreate, stores the instance, marks the app as not in the foreground and removes the stored
 * background time. initialize runs initCore before initServices, so the user and PhoneInfo are set
 * up before the services that read account and PhoneInfo values. The UserReceiver registered in
 * initUser handles the same local logout broadcast that the global request error handler sends.
 */
package com.rentafen.android.gatherer.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.actionlog.ActionLog;
import com.rentafen.android.framework.anjukelib.PhoneInfo;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.BaseApplication;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.retromodel.BaseDataSubscriber;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.router.service.IBussinessManager;
import com.rentafen.android.framework.router.util.RouterUtil;
import com.rentafen.android.framework.utils.DisplayUtils;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.gatherer.broadcast.UserReceiver;
import com.rentafen.android.gatherer.utils.WPushMananger;
import com.rentafen.android.gatherer.utils.WbWmdaManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GatherApp extends BaseApplication {

    /**
     * Last user set by initUser or setUser; it becomes null after setUser(null).
     */
    private static User user;
    /**
     * Set in onCreate; getInstance returns null before that runs.
     */
    private static GatherApp instance;

    public static GatherApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The app starts out as not in the foreground, and any background time stored by
        // onTrimMemory is removed at launch.
        GatherHelper.setForeground(false);
        initPreference();
    }

    @Override
    public void initialize() {
        initCore();
        initServices();
    }

    private void initCore() {
        LogTool.setEnable(false);
        initUser();
        PhoneInfo.init(this, "a-jkj");
        DisplayUtils.init(this);
    }

    private void initServices() {
        ARouter.init(this);
        Fresco.initialize(this, FrescoUtil.createPipelineConfig(this));
        UserUtil.getInstance().init(this);
        WPushMananger.getInstance().init(this);
        initBugly();
        WbWmdaManager.init(this, "YOUR_WMDA_APP_ID", "YOUR_WMDA_APP_KEY");
        // An account id of 0 is treated as no logged-in account; only otherwise are crash reports
        // and analytics tagged with the account id, name, phone and city id.
        if (AppUserUtil.getAccountId() != 0) {
            CrashReport.setUserId(AppUserUtil.getAccountId() + "");
            WbWmdaManager.setUserInfo(AppUserUtil.getAccountId() + "", AppUserUtil.getAccountName(), AppUserUtil.getTelephone(), AppUserUtil.getCityId() + "");
            LogTool.d("accountid", AppUserUtil.getAccountId() + "" + Preference.getUser().getCityId());
        } else {

            LogTool.d("accountid", AppUserUtil.getAccountId() + "wu");
        }
        // Each business manager from the router gets initOnAppCreate with this application, in
        // list order.
        List<IBussinessManager> mBussinessManagers = RouterUtil.getBussinessManagers();
        for (IBussinessManager businessManager : mBussinessManagers) {

            businessManager.initOnAppCreate(this);
        }
        // Global handler for a frozen account: it sends ACTION_LOGOUT_USER locally, which the
        // UserReceiver registered in initUser handles by clearing user data. It then routes to the
        // combined login page with CLEAR_TASK and NEW_TASK, so the back stack is dropped and the
        // start works from the application context.
        BaseDataSubscriber.errorHandler = new BaseDataSubscriber.ErrorHandler() {
            @Override
            public void onAccountFrozen() {
                Intent intent = new Intent();
                intent.setAction("ACTION_LOGOUT_USER");
                LocalBroadcastManager.getInstance(GatherApp.this).sendBroadcast(intent);
                ARouter.getInstance()
                        .build("/gather/combine_login")
                        .withString("pageId", LogAction.logCode5170000)
                        .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigation();

            }
        };
    }

    @Override
    public void initAnalytics() {
        initUmeng();
    }

    private void initUmeng() {
        //友盟统计 app key & channel
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                PhoneInfo.umengKey,
                PhoneInfo.channelCode,
                MobclickAgent.EScenarioType.E_UM_NORMAL, true));
    }



    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN, sent when all of the app's UI is hidden, marks the app as
        // backgrounded, records the background time and flushes the action log; other trim levels
        // do only the base handling.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            GatherHelper.setForeground(false);
            clearPreferences();

            ActionLog.flush();
        }
    }

    private void initUser() {
        // Loads the persisted user and hands it to GatherHelper. It then registers a single
        // UserReceiver for four local actions, which are delivered only inside this process.
        user = Preference.getUser();

        GatherHelper.init(this, user);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE_COMBINE_USER");
        intentFilter.addAction("ACTION_UPDATE_USER");
        intentFilter.addAction("ACTION_LOGOUT_USER");
        intentFilter.addAction("ACTION_FORGET_GESTURE");
        LocalBroadcastManager.getInstance(GatherApp.this).registerReceiver(new UserReceiver(),
                intentFilter);
    }

    /**
     * 设置用户
     *
     * @param aUser 用户
     */
    public static synchronized void setUser(User aUser) {
        // GatherHelper is updated before the static field. A null user skips the push binding;
        // unbinding happens in UserReceiver's clearUserData.
        GatherHelper.setUser(aUser);
        user = aUser;
        if (aUser != null) {
            WPushMananger.getInstance().bindUserId(aUser.getAccountId());
        }
    }


    private void clearPreferences() {
        Preference.setAppBackgroundTime();
    }

    private void initPreference() {
        Preference.clearAppBackgroundTime();
    }

    private void initBugly() {

        initCrashReport("YOUR_BUGLY_APP_ID", false);
    }

    private void initCrashReport(String appId, boolean isDebug) {
        // Initialises crash reporting with the app id and debug flag, then tags reports with the
        // channel and a device id joined as "deviceId#newId".
        CrashReport.initCrashReport(this, appId, isDebug);
        CrashReport.setAppChannel(this, PhoneInfo.channelCode);
        CrashReport.putUserData(this, "deviceId", PhoneInfo.deviceId + "#" + PhoneInfo.newId);
    }
}

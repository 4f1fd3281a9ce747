package com.rentafen.android.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.PopupUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存进程内唯一的实例与 Context，记录打开的 Activity，处理首页返回键退出。
 * 子类在 initialize() 中初始化各组件，在 initAnalytics() 中初始化统计。
 */
public abstract class BaseApplication extends Application {

    /**
     * 两次按返回键的最大间隔，毫秒
     */
    private static final long EXIT_INTERVAL = 2000;

    private static BaseApplication instance;

    private static Context context;

    /**
     * 当前存活的 Activity，按创建顺序
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    /**
     * 上次按返回键的时间
     */
    private long lastBackKeyTime;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        initialize();
        initAnalytics();
    }

    /**
     * 初始化应用各组件
     */
    public abstract void initialize();

    /**
     * 初始化统计
     */
    public abstract void initAnalytics();

    /**
     * 首页返回键：两秒内连按两次退出应用，第一次只提示
     */
    public void handleBackKey() {
        long now = System.currentTimeMillis();
        if (now - lastBackKeyTime > EXIT_INTERVAL) {
            lastBackKeyTime = now;
            PopupUtils.showShortToast(R.string.fwa_press_back_again_to_exit);
        } else {
            exitApp();
        }
    }

    /**
     * 退出应用：结束所有打开的 Activity
     */
    public void exitApp() {
        List<Activity> opened = new ArrayList<Activity>(activities);
        for (Activity activity : opened) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

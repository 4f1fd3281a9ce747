/*
 * Splash screen that picks the next screen after a delay and may show a cached splash
 * advertisement while it waits. onCreate sets up a Handler and a Runnable that runs jumpLogic,
 * then fires the banner and workbench-configuration requests. Each onResume asks for permissions
 * and, whatever the answer, schedules that Runnable; onPause removes it. A banner that is cached
 * and inside its time window is shown at once and restarts the timer. A banner that is only inside
 * its window is downloaded to the app's files directory; onResult then shows it and deletes the
 * previously cached image.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppPreferenceKey;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AbsBaseActivity;
import com.rentafen.android.framework.constant.FrescoSize;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.result.AttendanceSettingConfResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.home.data.BannersData;
import com.rentafen.android.framework.model.home.result.BannerResult;
import com.rentafen.android.framework.model.home.result.WorkbenchConfResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.LoadImageTask;
import com.rentafen.android.framework.utils.LogTool;
import com.rentafen.android.framework.utils.MD5Util;
import com.rentafen.android.framework.view.AdvProgressView;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.welcome.activity.GuideActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortefen.wbpush.Push;
import com.dortefen.wmda.autobury.WmdaAgent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 启动页：</br>
 *         请求启动广告图，图片已缓存且在有效期内则展示，</br>
 *         在有效期内但未缓存则下载到本地；</br>
 *         请求失败或返回为空时，读取本地保存的广告信息展示；</br>
 *         等待相应时间后进入引导页、登录页或手势登录页。</br>
 * <p/>
 */
public class LoadingActivity extends AbsBaseActivity implements LoadImageTask.LoadResourceListener {

    /**
     * Milliseconds before leaving the page, and the full time an ad stays once showAdvertisement
     * restarts the timer; it matches the 4-second countdown drawn by the progress view, so change
     * both together.
     */
    private static final int DELAY = 4 * 1000;
    private static final int COUNT_DOWN_SECOND = 4;

    /**
     * Category sent with loadBanners so the server returns the splash-screen ad.
     */
    public static final int CATEGORY_ADV_SPLASH = 1; //启动页广告图
    public static final int CATEGORY_ADV_HOME_BANNER = 2; //首页广告图
    private SimpleDraweeView advImage;
    private AdvProgressView advProgressView;
    private TextView copyRightText;
    private TextView advText;

    /**
     * Delay for the next scheduled jump: DELAY for the first permission result, then 0, so any
     * later resume moves on without waiting again.
     */
    private int mDelay;
    private Handler handler;
    private Runnable runnable;

    /**
     * Files directory with a trailing separator; each ad image is saved as PATH plus its MD5 key,
     * and the same path builds the file URI for Fresco.
     */
    private String PATH;
    private LoadImageTask task;
    /**
     * The banner success callback checks this so a late response neither shows an ad nor starts a
     * download after navigation; only the login branches of jumpLogic set it.
     */
    private boolean pageFinish; //页面跳转完成后标记
    /**
     * Read by showAdvertisement, which reschedules the jump only while the page is in the
     * foreground.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);

        // initData must run first: the Handler, Runnable and PATH it creates are used by the view
        // listeners and by the request callbacks that follow.
        initData();
        initViews();
        requestAdvertisement();
        requestWorkbenchConf();
        Push.getInstance().connectService(this);
    }

    private void initData() {
        mDelay = DELAY;
        handler = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                jumpLogic();
            }
        };

        PATH = getFilesDir().getAbsolutePath() + File.separator;
    }

    private void initViews() {
        advImage = (SimpleDraweeView) findViewById(R.id.advImage);
        advProgressView = (AdvProgressView) findViewById(R.id.progressView);
        advProgressView.setCountdownTime(COUNT_DOWN_SECOND);
        advProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                // Disabling the button stops a second tap from starting another screen before this
                // one finishes.
                advProgressView.setEnabled(false);
                UserUtil.trackPageView(LogAction.logCode1110003);
                jumpLogic();
            }
        });
        copyRightText = (TextView) findViewById(R.id.adv_tv);
        advText = (TextView) findViewById(R.id.advtext_tv);
    }

    /**
     * A changed app version opens the guide; otherwise a logged-in user with an active gesture
     * goes to gesture login, and everyone else goes to the login page. Only the two login branches
     * call finish and set pageFinish.
     */
    private void jumpLogic() {
        if (Preference.isVersionChanged(LoadingActivity.this)) { // 如果当前版本和之前保存的版本不一致,那么需要显示引导页
            jumpToGuideActivity();
        } else {
            if (!GatherHelper.hasAppUser()) { // 如果没登陆
                jumpToLoginActivity();
            } else { // 已经登陆
                if (GestureTool.hasActiveGesture(GestureTool.getGesture(GatherHelper.getAccountId()))) { // 设置了手势密码
                    jumpToGestureLoginActivity();
                } else { // 未设置手势密码
                    jumpToLoginActivity();
                }
            }
            finish();
            pageFinish = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        GatherHelper.setForeground(true);
        // Permissions are requested on every resume, and the callback schedules the jump whether
        // or not they were granted.
        checkPermission();
    }

    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // First resume: the Runnable is posted 4000 ms out and mDelay becomes 0.
                        // After a pause and resume, it is posted with 0 ms and runs on the next
                        // loop pass.
                        jumpActivity(mDelay);
                        mDelay = 0;
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();

        paused = true;
        // Removing the pending jump keeps the page from navigating while in the background;
        // onResume schedules it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * 跳转至下一页面
     *
     * @param milliseconds 延时时间
     */
    public void jumpActivity(int milliseconds) {
        handler.postDelayed(runnable, milliseconds);
    }

    /**
     * 跳转导航页
     */
    private void jumpToGuideActivity() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1110000);
        intent.setClass(this, GuideActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转登录页
     */
    private void jumpToLoginActivity() {
        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1110000);
        intent.setClass(this, CombineLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转手势登录页
     */
    private void jumpToGestureLoginActivity() {
        Intent i = LogUtils.createPageIdIntent(LogAction.logCode1110000);
        i.setClass(this, GestureLoginActivity.class);
        i.putExtra("keyGestureAction", "gestureLogin");
        startActivity(i);
    }

    /**
     * 请求启动广告位
     */
    private void requestAdvertisement() {
        long account_id;
        int city_id;
        // Without a logged-in user, the request sends 0 for both account and city.
        if (GatherHelper.hasAppUser()) {
            account_id = GatherHelper.getAccountId();
            city_id = GatherHelper.getCityId();
        } else {
            account_id = 0;
            city_id = 0;
        }

        CommonApi.loadBanners(account_id, city_id, CATEGORY_ADV_SPLASH,
                new RequestCallback<BannerResult>() {

                    @Override
                    public void onSuccess(BannerResult result) {

                        if (pageFinish) {
                            return;
                        }

                        List<BannersData> bannersData = result.getData().getBanners();
                        if (!ListUtils.isEmpty(bannersData)) {
                            // Only the first banner is used. The MD5 of its source URL serves as
                            // both the cached file name and the preference key for its saved data.
                            BannersData advData = bannersData.get(0);
                            String imageKey = MD5Util.md5(advData.getSource());

                            // The window is half-open. With start 1000 and end 2000, a time of
                            // 1500 shows the ad, but a time of 2000 does not.
                            if (fileIsExists(imageKey) // 判断图片是否已下载到指定路径
                                    && System.currentTimeMillis() >= advData.getStartTime()
                                    && System.currentTimeMillis()
                                    < advData.getEndTime()) {
                                // 是否在有效期内
                                LogTool.d("loading", "readCache");
                                UserUtil.trackPageWithVpid(LogAction.logCode1110001, "" + advData.getId());
                                showAdvertisement(imageKey, advData);
                            } else if (System.currentTimeMillis() >= advData.getStartTime()
                                    && System.currentTimeMillis()
                                    < advData.getEndTime()) { // 是否在有效期内
                                // The banner is inside its window but not cached yet, so it is
                                // downloaded now. A banner outside its window falls through both
                                // branches, and nothing is shown.
                                LogTool.d("loading", "runTask");
                                String oldImageKey = Preference.getString(
                                        AppPreferenceKey.advFileName);
                                // The old key is remembered only when it differs from the new one,
                                // so onResult can delete that image once the new download
                                // finishes.
                                if (!TextUtils.isEmpty(oldImageKey) && !imageKey.equals(oldImageKey)) {

                                    Preference.putString(AppPreferenceKey.advFileNameOld, oldImageKey);
                                }
                                // The new key and the banner are saved before downloading, so
                                // noNetSolution can find this ad on later launches or when the
                                // request fails.
                                Preference.putString(AppPreferenceKey.advFileName, imageKey);
                                // 将广告信息保存到本地
                                Preference.putObject(imageKey, advData);

                                // The image goes to PATH + imageKey; the task reports back through
                                // onResult on this activity.
                                task = new LoadImageTask(LoadingActivity.this, advData.getSource());
                                task.execute(new String[]{PATH + imageKey});
                            }
                        } else {
                            // 服务器返回为空的处理
                            LogTool.d("loading", "emptyList");
                            // An empty list falls back to the last saved ad, as a failed request
                            // does.
                            noNetSolution();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        // 没有网络的处理
                        LogTool.d("loading", "noNet");
                        noNetSolution();
                    }
                });
    }

    private void requestWorkbenchConf() {
        CommonApi.loadWorkbenchConf(
                HouseConstantUtil.createAccountParams(),
                new RequestCallback<WorkbenchConfResult>() {

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        //请求失败时提供默认数据
                        String jsonData = "{\n" +
                                "    \"status\": 200,\n" +
                                "    \"code\": \"0\",\n" +
                                "    \"message\": \"\",\n" +
                                "    \"data\": {\n" +
                                "        \"date\": [\n" +
                                "            {\n" +
                                "                \"enumId\": \"1\",\n" +
                                "                \"enumValue\": \"每周一\"\n" +
                                "            }\n" +
                                "        ],\n" +
                                "        \"effective_range\": [\n" +
                                "            {\n" +
                                "                \"enumId\": \"1\",\n" +
                                "                \"enumValue\": \"100米\"\n" +
                                "            }\n" +
                                "        ],\n" +
                                "        \"version\": \"\"\n" +
                                "    }\n" +
                                "}";
                        // On failure, a built-in default is parsed and saved, so a workbench
                        // configuration is always stored whichever way the request ends.
                        Gson gson = new Gson();
                        AttendanceSettingConfResult attendanceSettingConfResult = gson.fromJson(jsonData, AttendanceSettingConfResult.class);
                        HouseConstantUtil.saveWorkbenchConfiguration(attendanceSettingConfResult.getData());
                    }

                    @Override
                    public void onSuccess(WorkbenchConfResult result) {

                        // On success, the server's configuration replaces whatever was stored
                        // before.
                        HouseConstantUtil.saveWorkbenchConfiguration(result.getData());
                    }
                });
    }

    @Override
    protected void onDestroy() {

        // Stops the image download that belongs to this page.
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 读取本地保存的广告信息并展示
     */
    private void noNetSolution() {
        // Reads the last saved key and the banner stored under it. The ad is shown only if its
        // file exists and its window is still open; otherwise the page stays plain and the timer
        // runs on.
        String fileName = Preference.getString(AppPreferenceKey.advFileName);
        BannersData bannersData = Preference.getObject(fileName,
                BannersData.class);
        if (bannersData != null) {
            String imageKey = MD5Util.md5(bannersData.getSource());

            if (fileIsExists(imageKey) // 判断图片是否已下载到指定路径
                    && System.currentTimeMillis() >= bannersData.getStartTime()
                    && System.currentTimeMillis()
                    < bannersData.getEndTime()) {
                // 是否在有效期内
                UserUtil.trackPageWithVpid(LogAction.logCode1110001, "" + bannersData.getId());
                showAdvertisement(imageKey, bannersData);
            }
        }
    }

    public void showAdvertisement(String fileName, final BannersData advData) {
        // Restart the timer so the ad stays for the full DELAY, however long the page has already
        // been open. While paused, the jump is left to onResume.
        if (!paused) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, DELAY);
        }
        // The countdown view, texts and image are revealed only here, so a page with no valid ad
        // shows none of them.
        advProgressView.setVisibility(View.VISIBLE);
        copyRightText.setVisibility(View.VISIBLE);
        advText.setVisibility(View.VISIBLE);
        advProgressView.startCountdown(null);
        advImage.setVisibility(View.VISIBLE);
        FrescoUtil.displayResizedImage(advImage,
                Uri.parse("file://" + PATH + fileName), FrescoSize.ADV_IMAGE_SIZE,
                FrescoSize.ADV_IMAGE_SIZE);

        // Only H5 ads with a non-empty URL become clickable; they open AdvWebActivity with the URL
        // and the ad id.
        if (advData.isAdvH5()
                && !TextUtils.isEmpty(advData.getExt().getUrl())) {
            advImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    UserUtil.trackPageView(LogAction.logCode1110002);
                    Intent i = LogUtils.createPageIdIntent(LogAction.logCode1110000);
                    i.setClass(LoadingActivity.this, AdvWebActivity.class);
                    i.putExtra("extra_url", advData.getExt().getUrl());
                    i.putExtra("advID", advData.getId());
                    startActivity(i);
                }
            });
        }
    }

    // 判断图片是否已下载到指定路径
    public boolean fileIsExists(String imageKey) {
        // Checks for the file saved under PATH with this key; it does not look at the file's
        // contents or age.
        return new File(PATH + imageKey).exists();
    }

    @Override
    public void onResult(Object result, File resultFile) {

        // advFileName already points at the new download, so noNetSolution shows the fresh ad (if
        // still in its window). The replaced image named by advFileNameOld is then removed.
        noNetSolution();
        String strFileName = Preference
                .getString(AppPreferenceKey.advFileNameOld);
        if (TextUtils.isEmpty(strFileName)) {
            return;
        }

        File file = new File(PATH + strFileName);
        if (file.exists()) {
            file.delete();
        }
    }

}

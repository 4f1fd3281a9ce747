/*
 * Settings screen with these actions: it links to account safety, notifications and about, checks
 * for updates, toggles the Wi-Fi-only image-upload preference, shows and clears the combined
 * Fresco disk cache and video cache size, and opens a logout dialog. onCreate sets log codes,
 * injects mAccountManager through ARouter and then binds views. onResume refreshes the cache
 * figure each time the screen is shown. Every row click first goes to WmdaAgent, then to a branch
 * that logs a page view and either starts an activity, clears caches, opens the exit dialog or
 * runs a version check.
 */
package com.rentafen.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.update.ForceUpdateResult;
import com.rentafen.android.framework.network.update.NewVersionData;
import com.rentafen.android.framework.network.update.UpdateTool;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.DataCleanManager;
import com.rentafen.android.framework.utils.FileUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.VideoPar;
import com.rentafen.android.framework.video.entity.ClearVideoDb;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.view.ExitDialog;
import com.rentafen.profile.http.api.ProfileProvider;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 设置
 */
public class SettingActivity extends AppBarActivity implements View.OnClickListener {
    /**
     * Package-private so the ARouter injector in this package can assign it; it stays null until
     * ARouter inject runs in onCreate, and the logout row reads it.
     */
    AccountManager mAccountManager;

    private TextView cacheText;
    //帐号安全设置
    private RelativeLayout safeLayout;
    //退出登录
    private RelativeLayout exitLayout;
    //清理缓存
    private RelativeLayout clearLayout;
    //关于
    private RelativeLayout aboutLayout;
    //通知
    private RelativeLayout notificationLayout;
    //checkupdate
    private RelativeLayout checkUpdateLayout;

    private ToggleButton uploadImageToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page's log codes are set before super.onCreate, so they are already in place when
        // the base class's onCreate runs.
        setLogParams(
                LogAction.logCode5170000,
                LogAction.logCode5170001
        );
        super.onCreate(savedInstanceState);
        //依赖注入
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_setting);
        setTitle(getString(R.string.setting));
        // initView runs after setContentView, since every findViewById in it needs the inflated
        // layout.
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {
        cacheText = (TextView) findViewById(R.id.cache_tv);
        safeLayout = (RelativeLayout) findViewById(R.id.safe_rl);
        clearLayout = (RelativeLayout) findViewById(R.id.clear_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_rl);
        exitLayout = (RelativeLayout) findViewById(R.id.exit_rl);
        notificationLayout = (RelativeLayout) findViewById(R.id.notification_rl);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.checkUpdateRelative);

        uploadImageToggle = (ToggleButton) findViewById(R.id.uploadImageToggle);
        // The saved preference is applied before the change listener is attached below, so
        // restoring the state does not write it back.
        uploadImageToggle.setChecked(Preference.isImageUploadOnlyWifi());

        safeLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);

        uploadImageToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle writes straight to Preference, storing the checked state as the
                // Wi-Fi-only upload flag.
                Preference.setImageUploadOnlyWifi(b);
            }
        });
    }

    /**
     * Shows the sum of the Fresco main disk cache and the video cache directory. The disk cache is
     * trimmed to its minimum first, so its figure is taken after that trim. If reading the
     * directory size throws, only the Fresco part is shown.
     */
    private void updateCacheSize() {
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        long size_one = Fresco.getImagePipelineFactory().getMainFileCache().getSize();

        long size_two = 0;
        String path = VideoPar.cacheDirectory;
        try {
            size_two = FileUtils.getFileSize(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheText.setText(DataCleanManager.formatSize(size_one + size_two));
    }

    /**
     * Measures the same two caches as updateCacheSize, deletes the video cache directory and
     * returns the formatted total measured before deletion; for example, 3 MB of images plus 2 MB
     * of video gives the text for 5 MB. The Fresco cache itself is not emptied here; the caller
     * does that afterwards.
     */
    private String clearCache() {
        Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
        long size_one = Fresco.getImagePipelineFactory().getMainFileCache().getSize();

        long size_two = 0;
        String path = VideoPar.cacheDirectory;
        try {
            size_two = FileUtils.getFileSize(path);
            // If getFileSize throws, the deletion and the ClearVideoDb event are both skipped and
            // the size stays 0. If deleteFile throws, the size is still counted but no event is
            // posted.
            FileUtils.deleteFile(path);
            // Posted on RxBus only after the directory is deleted, so any subscriber to
            // ClearVideoDb hears of it once the files are gone.
            RxBus.get().post(new ClearVideoDb());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return DataCleanManager.formatSize(size_one + size_two);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so the figure is current after returning from another screen.
        updateCacheSize();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.safe_rl) {
            UserUtil.trackPageView(
                    LogAction.logCode5170002
            );
            Intent intent = LogUtils.createPageIdIntent(
                    LogAction.logCode5170000
            );
            intent.setClass(this, AccountSafeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.notification_rl) {
            UserUtil.trackPageView(
                    LogAction.logCode5170003
            );
            Intent intent = LogUtils.createPageIdIntent(
                    LogAction.logCode5170000
            );
            intent.setClass(this, NewNotifyActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.clear_rl) {
            UserUtil.trackPageView(
                    LogAction.logCode5170006
            );
            // clearCache must run before Fresco clearCaches, because it measures the Fresco disk
            // cache, which would read as empty once cleared.
            final String clearedSize = clearCache();
            Fresco.getImagePipeline().clearCaches();
            cacheText.setText("正在清理中...");
            //延时1秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cacheText.setText("已清理" + clearedSize + "的空间");
                }
            }, 1000);
        } else if (v.getId() == R.id.about_rl) {
            UserUtil.trackPageView(
                    LogAction.logCode5170007
            );
            Intent intent = LogUtils.createPageIdIntent(
                    LogAction.logCode5170000
            );
            intent.setClass(this, AboutMenuActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.exit_rl) {
            UserUtil.trackPageView(
                    LogAction.logCode5170008
            );
            // Relies on mAccountManager having been injected in onCreate; its account id is passed
            // to ExitDialog.
            new ExitDialog(this, mAccountManager.getAccountId()).show();
        } else if (v.getId() == R.id.checkUpdateRelative) {
            requestCheckUpdate();
        }
    }

    private void requestCheckUpdate() {
        // Asks the server for version info; onSuccess calls super first, then chooses between the
        // update dialog and a toast.
        ProfileProvider.checkVersion(new RequestLoadingCallback<ForceUpdateResult>(this, true) {
            @Override
            public void onSuccess(ForceUpdateResult forceUpdateResult) {
                super.onSuccess(forceUpdateResult);

                NewVersionData newVersionData = forceUpdateResult.getData().getNewVersion();
                // A null new-version entry in the response data means no newer version, so a toast
                // says the app is already current.
                if (newVersionData != null) {
                    UpdateTool.showUpdateDialog(SettingActivity.this, newVersionData, false);
                } else {
                    PopupUtils.showLongToast("当前已是最新版本");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Errors are left to the base callback; nothing extra is shown here.
                super.onError(errorInfo);
            }
        });
    }
}

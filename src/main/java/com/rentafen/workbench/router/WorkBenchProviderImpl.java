/*
 * Registers the workbench module's provider with the router so other modules can reach it through
 * WorkBenchManager. Each method forwards to the module's helpers: app start sets up the video
 * upload manager, fetchConfig starts the config requests, and clearData removes the cached
 * follow-up config, clears the video DAO and cancels all uploads.
 */
package com.rentafen.workbench.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.router.service.WorkBenchManager;
import com.rentafen.workbench.module.video.manage.utils.VideoDaoHelper;
import com.rentafen.workbench.util.FollowConfigHelper;
import com.rentafen.workbench.util.ZenveLorManager;
import com.rentafen.workbench.util.WorkBenchConfigHelper;
import com.dortefen.wos.WUploadManager;

@Route(path = "/workbench/provider")
public class WorkBenchProviderImpl implements WorkBenchManager {

    public void initVideoManager(Context mContext) {
        ZenveLorManager.getInstance().init(mContext);
    }

    /**
     * Called once per process from the application: sets up the video upload manager.
     */
    @Override
    public void initOnAppCreate(Context context) {
        initVideoManager(context);
    }

    @Override
    public void fetchConfig() {
        WorkBenchConfigHelper.getInstance().fetchConfig();
    }

    @Override
    public void clearData() {
        // The cached follow-up config is removed first, then stored video entries, then uploads
        // still in flight are cancelled.
        FollowConfigHelper.clearFollowConfig();
        VideoDaoHelper.getInstance().clearAll();
        WUploadManager.getInstance().cancelAll();

    }

    @Override
    public void openWorkBench() {
        // Opening the workbench also clears every video DAO entry, just as clearData does.
        VideoDaoHelper.getInstance().clearAll();
    }

    @Override
    public void init(Context mContext) {

    }
}

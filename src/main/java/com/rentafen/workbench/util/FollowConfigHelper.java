/*
 * Keeps the follow-up record configuration as one object in preferences under a single key.
 * fetchFollowConfig asks the server for it, sending the company id and the cached version, and
 * overwrites the cache only when the reply says an update is needed. getFollowConfig reads the
 * cache and clearFollowConfig deletes it.
 */
package com.rentafen.workbench.util;

import android.text.TextUtils;

import com.rentafen.android.framework.api.HomeConfigService;
import com.rentafen.android.framework.base.PreferenceHelper;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.retrobase.RetrofitFactory;
import com.rentafen.android.framework.model.home.data.FollowConfig;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.HttpResult;

import java.util.HashMap;

/**
 * 跟进记录配置的管理类
 */
public class FollowConfigHelper {

    private static final String KEY_FOLLOW_UP_CONFIG = "KEY_FOLLOW_UP_CONFIG";

    public static void fetchFollowConfig() {
        FollowConfig oldConfig = PreferenceHelper.getObject(KEY_FOLLOW_UP_CONFIG, FollowConfig.class);
        HomeConfigService homeConfigService = RetrofitFactory.createDefault(HomeConfigService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("company_id", GatherHelper.getCompanyId());
        // The version is sent only when a cached config has a non-empty version, so the first
        // fetch after a clear sends the company id alone.
        if (oldConfig != null && !TextUtils.isEmpty(oldConfig.getVersion())) {
            params.put("version", oldConfig.getVersion());
        }
        RetrofitFactory.request(homeConfigService.fetchFollowConfig(params), new RequestCallback<HttpResult<FollowConfig>>() {
            @Override
            public void onSuccess(HttpResult<FollowConfig> result) {
                FollowConfig followConfig = result.getData();
                // A reply with no data, or one whose needUpdate flag is false, leaves the cached
                // config unchanged.
                if (followConfig != null && followConfig.isNeedUpdate()) {
                    PreferenceHelper.putObject(KEY_FOLLOW_UP_CONFIG, followConfig);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failed request is only passed to the base callback, so the cache keeps its
                // previous value.
                super.onError(errorInfo);
            }
        });
    }

    /**
     * Reads straight from preferences, so it returns whatever the last saved update left, until
     * clearFollowConfig removes it.
     */
    public static FollowConfig getFollowConfig() {
        return PreferenceHelper.getObject(KEY_FOLLOW_UP_CONFIG, FollowConfig.class);
    }

    /**
     * 清除跟进记录相关配置信息
     */
    public static void clearFollowConfig() {
        PreferenceHelper.remove(KEY_FOLLOW_UP_CONFIG);
    }
}

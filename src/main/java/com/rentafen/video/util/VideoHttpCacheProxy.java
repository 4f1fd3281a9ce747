/*
 * Lazily builds one shared caching proxy server for video URLs. It stores files in a VideoCache
 * folder on external storage and uses the context from GatherHelper.
 */
package com.rentafen.video.util;

import android.os.Environment;

import com.rentafen.android.framework.helper.GatherHelper;
import com.zenvelor.videocache.HttpProxyCacheServer;

import java.io.File;

public class VideoHttpCacheProxy {
    private static HttpProxyCacheServer instance;
    public static HttpProxyCacheServer getInstance() {
        // The path is rebuilt on every call but is only used when the first server is created.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/VideoCache/");
        if (instance == null) {
            instance = createServer(file);
        }
        return instance;
    }

    private static HttpProxyCacheServer createServer(File folder) {
        final HttpProxyCacheServer.Builder server = new HttpProxyCacheServer.Builder(GatherHelper.getContext());
        server.cacheDirectory(folder);
        // 1024 * 1024 * 1024 = 1073741824, and at most 10 cached files are kept.
        server.maxCacheSize(1024 * 1024 * 1024);
        server.maxCacheFilesCount(10);
        server.requestTimeout(5000);
        server.needCache(true);
        return server.build();
    }
}

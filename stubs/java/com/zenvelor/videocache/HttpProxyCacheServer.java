// Stand-in for the video cache library's HttpProxyCacheServer, a local HTTP proxy that caches
// videos while they play. No proxy is run: getProxyUrl hands back the url itself (the player reads
// it directly), a local file counts as cached, and listeners are only kept per url.
package com.zenvelor.videocache;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpProxyCacheServer {
    public static Context mContext;

    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public boolean isCached(String url) {
        return url != null && !url.contains("://") && new File(url).isFile();
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        Iterator<List<CacheListener>> it = listeners.values().iterator();
        while (it.hasNext()) {
            List<CacheListener> list = it.next();
            list.remove(listener);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Stops caching url; its listeners are dropped.
     */
    public synchronized void shutdown(String url) {
        listeners.remove(url);
    }

    public static class Builder {
        private File cacheDirectory;
        private long maxCacheSize;
        private int maxCacheFilesCount;
        private int requestTimeout;
        private boolean needCache;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder cacheDirectory(File directory) {
            cacheDirectory = directory;
            return this;
        }

        public Builder maxCacheSize(long size) {
            maxCacheSize = size;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            maxCacheFilesCount = count;
            return this;
        }

        public Builder requestTimeout(int timeoutMs) {
            requestTimeout = timeoutMs;
            return this;
        }

        public Builder needCache(boolean needCache) {
            this.needCache = needCache;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}

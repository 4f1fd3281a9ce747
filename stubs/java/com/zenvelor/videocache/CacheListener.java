// Stand-in for the video cache library's CacheListener: progress of caching one url.
package com.zenvelor.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}

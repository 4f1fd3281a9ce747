// Stand-in for the video cache library's CacheFile: the local file a url is cached in.
package com.zenvelor.videocache.file;

import java.io.File;

public class CacheFile {
    private final File file;

    public CacheFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        return file.getName();
    }
}

// Stand-in for the video cache library's Source: where cached bytes come from.
package com.zenvelor.videocache;

public interface Source {
    /** Length of the source in bytes. */
    long length() throws ProxyCacheException;
}

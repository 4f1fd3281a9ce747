// Stand-in for the video cache library's ProxyCacheException.
package com.zenvelor.videocache;

public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }
}

/*
 * Upload callback holding its listener weakly; getListener returns null once the listener is
 * collected, and the upload manager then skips or broadcasts instead.
 */
package com.rentafen.video.upload;

import com.rentafen.android.framework.video.OpChangedListener;
import com.rentafen.android.framework.video.entity.UploadFileInfo;

import java.lang.ref.WeakReference;

public abstract class OpCallback {
    WeakReference<OpChangedListener> listenerRef;
    public OpChangedListener getListener() {
        return listenerRef.get();
    }

    abstract public void onSuccess(OpChangedListener listener, UploadFileInfo fileInfo);


    abstract public void onProgress(OpChangedListener listener, int opPercent, String speedStr, String leftTimeStr);
}

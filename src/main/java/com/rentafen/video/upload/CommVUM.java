/*
 * Upload manager contract for UploadOpration, sharing one CommonVideoUploadManager instance.
 */
package com.rentafen.video.upload;

import com.rentafen.android.framework.video.BaseVUM;

public interface CommVUM extends BaseVUM<UploadOpration> {
    public static CommVUM instance = new CommonVideoUploadManager();
}

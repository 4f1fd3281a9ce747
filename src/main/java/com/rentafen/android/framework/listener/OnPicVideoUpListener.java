package com.rentafen.android.framework.listener;

/**
 * Told when a picture or video upload starts and ends.
 */
public interface OnPicVideoUpListener {

    void onPicVideoUploadStart();

    void onPicVideoUploadEnd();
}

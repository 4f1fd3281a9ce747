package com.rentafen.android.framework.listener;

import com.rentafen.android.framework.module.photo.model.BaseImage;

/**
 * Asked to play the video item that was tapped.
 */
public interface OnPicViedoPlayListener {

    void onPicVideoPlay(BaseImage info);
}

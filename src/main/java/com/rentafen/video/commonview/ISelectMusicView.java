/*
 * Callback that SelectMusicView calls with each new volume derived from its seek bar.
 */
package com.rentafen.video.commonview;

public interface ISelectMusicView {
    void onVolumeChanged(float volume);
}

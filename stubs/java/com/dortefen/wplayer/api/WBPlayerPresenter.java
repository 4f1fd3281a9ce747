// Stand-in for the video player SDK's WBPlayerPresenter, which loads the native player once per
// screen. There is no native player here, so initPlayer has nothing to load.
package com.dortefen.wplayer.api;

import android.content.Context;

public class WBPlayerPresenter {

    public WBPlayerPresenter(Context context) {
    }

    public void initPlayer() {
    }
}

/*
 * Plain options holder for a video player view: boolean switches for progress bars, replay,
 * network tips, gestures, landscape, auto-replay, mute and local files, plus a bottom toolbar
 * background value. The no-argument constructor keeps the field defaults, the eleven-argument
 * constructor sets every boolean, and two static factories return preset combinations. Every field
 * also has a plain getter and setter, so a preset can be adjusted after creation.
 */
package com.rentafen.video.entity;

/**
 * description:视频播放控件参数配置
 */

public class AjkVideoViewOption {

    /** 小视频是否显示可拖动进度条*/
    private boolean isShowLittleProgress = true;

    /**播放控制类是否显示可拖动进度条*/
    private boolean isShowControlProgress = false;

    /** 视频结束后是否显示重播按钮*/
    private boolean isShowReplayBtn = false;

    /** 移动网络情况下是否显示提示条*/
    private boolean isShowNetworkMobileTip = false;

    /** 播放视频失败时UI显示*/
    private boolean isShowNetworkErrorView = false;

    /** 小视频是否可以使用手势*/
    private boolean canUseGesture = false;

    /*** 是否支持横屏*/
    private boolean isSupportHorizontal = false;

    /** 是否自动重播*/
    private boolean isAutoReplay = true;

    /*** 是否静音*/
    private boolean isMute = true;

    /*** 是否的手机本地视频*/
    private boolean isLocalFile = false;

    /**
     * Defaults to true; whether a default cover image is shown.
     */
    private boolean isShowDefaultCoverImg = true;

    /**
     * Left at 0 unless set; no constructor takes it, so the factory presets also leave it 0.
     */
    private int bottomToolBarBg;

    /**
     * Keeps the defaults: little progress, auto-replay, mute and default cover on, everything else
     * off.
     */
    public AjkVideoViewOption() {
    }

    /**
     * Arguments follow the field declaration order; bottomToolBarBg is not among them and stays 0.
     */
    public AjkVideoViewOption(boolean isShowLittleProgress, boolean isShowControlProgress, boolean
            isShowReplayBtn, boolean isShowNetworkMobileTip, boolean isShowNetworkErrorView,
                              boolean canUseGesture, boolean isSupportHorizontal, boolean isAutoReplay, boolean isMute,
                              boolean isLocalFile, boolean isShowDefaultCoverImg) {
        this.isShowLittleProgress = isShowLittleProgress;
        this.isShowControlProgress = isShowControlProgress;
        this.isShowReplayBtn = isShowReplayBtn;
        this.isShowNetworkMobileTip = isShowNetworkMobileTip;
        this.isShowNetworkErrorView = isShowNetworkErrorView;
        this.canUseGesture = canUseGesture;
        this.isSupportHorizontal = isSupportHorizontal;
        this.isAutoReplay = isAutoReplay;
        this.isMute = isMute;
        this.isLocalFile = isLocalFile;
        this.isShowDefaultCoverImg = isShowDefaultCoverImg;

    }

    /**
     * Everything on except the replay button, auto-replay, mute and local file, so unlike the
     * defaults it plays with sound and does not loop.
     */
    public static AjkVideoViewOption getControlVideoOption(){
        return new AjkVideoViewOption(true,true,false,true,true,true,true,
                false,false,false,true);

    }


    /**
     * Same as getControlVideoOption except the little progress bar is off and the replay button is
     * on.
     */
    public static AjkVideoViewOption getFragmentVideoOption(){
        return new AjkVideoViewOption(false,true,true,true,true,true,true,false,
                false,false,true);
    }

    public boolean isShowDefaultCoverImg() {
        return isShowDefaultCoverImg;
    }

    public void setShowDefaultCoverImg(boolean showDefaultCoverImg) {
        isShowDefaultCoverImg = showDefaultCoverImg;
    }

    public boolean isLocalFile() {
        return isLocalFile;
    }

    public void setLocalFile(boolean localFile) {
        isLocalFile = localFile;
    }

    public boolean isShowNetworkMobileTip() {
        return isShowNetworkMobileTip;
    }

    public void setShowNetworkMobileTip(boolean showNetworkMobileTip) {
        isShowNetworkMobileTip = showNetworkMobileTip;
    }

    public boolean isShowNetworkErrorView() {
        return isShowNetworkErrorView;
    }

    public void setShowNetworkErrorView(boolean showNetworkErrorView) {
        isShowNetworkErrorView = showNetworkErrorView;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isShowReplayBtn() {
        return isShowReplayBtn;
    }

    public void setShowReplayBtn(boolean showReplayBtn) {
        isShowReplayBtn = showReplayBtn;
    }

    public boolean isAutoReplay() {
        return isAutoReplay;
    }

    public void setAutoReplay(boolean autoReplay) {
        isAutoReplay = autoReplay;
    }

    public boolean isShowLittleProgress() {
        return isShowLittleProgress;
    }

    public void setShowLittleProgress(boolean showLittleProgress) {
        isShowLittleProgress = showLittleProgress;
    }

    public boolean isShowControlProgress() {
        return isShowControlProgress;
    }

    public void setShowControlProgress(boolean showControlProgress) {
        isShowControlProgress = showControlProgress;
    }

    public boolean isCanUseGesture() {
        return canUseGesture;
    }

    public void setCanUseGesture(boolean canUseGesture) {
        this.canUseGesture = canUseGesture;
    }

    public boolean isSupportHorizontal() {
        return isSupportHorizontal;
    }

    public void setSupportHorizontal(boolean supportHorizontal) {
        isSupportHorizontal = supportHorizontal;
    }

    public int getBottomToolBarBg() {
        return bottomToolBarBg;
    }

    public void setBottomToolBarBg(int bottomToolBarBg) {
        this.bottomToolBarBg = bottomToolBarBg;
    }
}

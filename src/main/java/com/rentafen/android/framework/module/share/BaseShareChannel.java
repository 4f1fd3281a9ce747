package com.rentafen.android.framework.module.share;

import android.content.Context;

import java.util.Map;

/**
 * 分享渠道基类，用于不同的分享渠道继承。
 */
public class BaseShareChannel {

    private Context context;

    /**
     * 分享类型。
     */
    private int shareType = 8193;

    /**
     * 构造函数。
     *
     * @param context      android上下文环境。
     */
    public BaseShareChannel(Context context) {
        this.context = context;
        // init runs inside this constructor, before subclass field initializers. Fields it assigns
        // must have no initializer, or they are reset afterwards.
        init();
    }

    /**
     * 获取分享类型。
     *
     * @return 分享类型。
     */
    public int getShareType() {
        return shareType;
    }

    /**
     * 设置分享类型。
     *
     * @param shareType 需要分享的类型。
     */
    public void setShareType(int shareType) {
        // Subclasses switch on this value, and a type they do not list shares nothing useful.
        this.shareType = shareType;
    }

    /**
     * 获取上下文。
     *
     * @return 上下文。
     */
    public Context getContext() {
        return context;
    }

    /**
     * 初始化方法。
     */
    protected void init() {
    }

    /**
     * 分享方法，由子类重写。
     *
     * @param shareInfo 分享信息的键值对。
     */
    public void share(Map<String, Object> shareInfo) {

    }
}

/*
 * Holds one process-wide context and turns a channel code into a share channel. init stores the
 * context weakly. Each share call builds a fresh WxSessionChannel or QqSessionChannel on that
 * context, sets its scene and share type, and calls share with the map.
 */
package com.rentafen.android.framework.module.share;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 分享工具单例类，与分享渠道BaseShareChannel搭配使用。
 */
public class SocialShare {
    private static SocialShare instance;

    /**
     * A weak reference, so this holder does not keep an activity alive; getContext returns null
     * before init or once the context is collected.
     */
    private WeakReference<Context> contextRef;

    private SocialShare() {
    }

    /**
     * 获取单例类实例。
     *
     * @return SocialShare实例。
     */
    public static SocialShare getInstance() {
        // The instance is created on first use.
        if (instance == null) {
            instance = new SocialShare();
        }
        return instance;
    }

    /**
     * 初始化Context。
     *
     * @param context Activity上下文。
     */
    public static void init(final Context context) {
        getInstance().setContext(context);
    }

    /**
     * 分享方法。
     *
     * @param shareChannel 指定分享渠道。
     * @param shareType    分享类型。
     * @param shareInfo    需要分享的内容信息。
     */
    public static void share(final int shareChannel, final int shareType, final Map<String, Object> shareInfo) {
        // A null map shares nothing.
        if (shareInfo == null) {
            return;
        }
        BaseShareChannel baseShareChannel;

        // Codes 12305 and 12306 both use WeChat, with scene 1 and scene 2; code 12321 uses QQ; any
        // other code returns without sharing.
        switch (shareChannel) {
            case 12305: {
                baseShareChannel = new WxSessionChannel(
                        SocialShare.getInstance().getContext());
                ((WxSessionChannel) baseShareChannel).setScene(1);
                break;
            }
            case 12306: {
                baseShareChannel = new WxSessionChannel(
                        SocialShare.getInstance().getContext());
                ((WxSessionChannel) baseShareChannel).setScene(2);
                break;
            }
            // QQ好友
            case 12321:
                baseShareChannel = new QqSessionChannel(
                        SocialShare.getInstance().getContext());
                break;
            default:
                return;
        }
        // The type must be set before share, which picks the message layout by it.
        baseShareChannel.setShareType(shareType);
        baseShareChannel.share(shareInfo);
    }

    /**
     * 获取上下文。
     *
     * @return 上下文。
     */
    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    /**
     * 设置上下文。
     *
     * @param activity Activity上下文。
     */
    public void setContext(final Context activity) {
        this.contextRef = new WeakReference<Context>(activity);
    }
}

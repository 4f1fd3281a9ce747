/*
 * Base for share channels that holds a context and a share type, which defaults to text. The
 * constructor stores the context and then calls the overridable init, so subclass field
 * initializers run only after init. A field assigned in init must therefore have no initializer.
 * shareMsg does nothing here.
 */
package com.rentafen.android.gatherer.module.base.share;

import android.content.Context;

import java.util.Map;

public class BaseShareChannel {

    private Context context;
    private int shareType = SocialShare.SHARE_TYPE_TEXT;

    public BaseShareChannel(Context context) {
        this.context = context;
        init();
    }

    protected void init() {


    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * 分享消息，传输参数见{@link com.rentafen.android.gatherer.R.string}内的相关标记名。
     * @param shareParams
     */
    public void shareMsg(Map<String ,Object> shareParams) {

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}

/*
 * A lazily created singleton that holds a weakly referenced context and sends share requests to a
 * channel. init must run before share so that each new channel receives a context. share compares
 * its first argument with the SHARE_CHANNEL constants and passes its second argument to
 * setShareType. Each call builds a new channel and with it a new SDK instance. Because the
 * reference is weak, getContext can return null once the context is collected.
 */
package com.rentafen.android.gatherer.module.base.share;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SocialShare {

    private WeakReference<Context> _context;
    private static SocialShare _instance;

    private SocialShare() {

    }

    public static SocialShare getInstance() {
        if (_instance == null) {
            _instance = new SocialShare();
        }

        return _instance;
    }

    public static void init(Context context) {

        getInstance().setContext(context);
    }

    public static void share(int type, int channel, Map<String, Object> map) {

        // A value matching none of the three channel constants does nothing.
        switch (type) {
            case SHARE_CHANNEL_WEIXIN_PYQ:
                WxSessionChannel wxSessionChannel = new WxSessionChannel(getInstance().getContext());
                // Values 1 and 2 match WxSessionChannel.WXTYPE_PYQ and WXTYPE_SESSION, which
                // select the timeline or the session scene.
                wxSessionChannel.setWxType(1);
                wxSessionChannel.setShareType(channel);
                wxSessionChannel.shareMsg(map);
                break;
            case SHARE_CHANNEL_WEIXIN_SESSION:
                WxSessionChannel wxSessionChannel1 = new WxSessionChannel(getInstance().getContext());
                wxSessionChannel1.setWxType(2);
                wxSessionChannel1.setShareType(channel);
                wxSessionChannel1.shareMsg(map);
                break;
            case SHARE_CHANNEL_QQ_SESSION:
                QqSessionChannel qqSessionChannel = new QqSessionChannel(getInstance().getContext());
                qqSessionChannel.setShareType(channel);
                qqSessionChannel.shareMsg(map);
                break;
        }
    }

    public Context getContext() {
        // Returns null before init is called or after the context has been collected.
        return _context == null ? null : _context.get();
    }

    public void setContext(Context context) {
        this._context = new WeakReference<Context>(context);
    }



    public final static int SHARE_CHANNEL_WEIXIN_PYQ = 12305;
    public final static int SHARE_CHANNEL_WEIXIN_SESSION = 12306;
    public final static int SHARE_CHANNEL_QQ_SESSION = 12321;


    /**
     * VEDIO and INNER_PRG share the value 0x2004, so comparisons cannot tell them apart; the
     * channels here handle only TEXT and WEBPAGE.
     */
    public final static int SHARE_TYPE_TEXT = 0x2001;
    public final static int SHARE_TYPE_IMAGE = 0x2002;
    public final static int SHARE_TYPE_MUSIC = 0x2003;
    public final static int SHARE_TYPE_VEDIO = 0x2004;
    public final static int SHARE_TYPE_INNER_PRG = 0x2004;
    public final static int SHARE_TYPE_WEBPAGE = 0x2005;


}

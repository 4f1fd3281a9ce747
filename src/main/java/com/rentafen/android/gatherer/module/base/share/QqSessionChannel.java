/*
 * Shares to QQ through the Tencent SDK. init creates the Tencent instance from the app id and the
 * stored context. shareMsg looks up map keys resolved from string resources, fills a Bundle and
 * hands it to shareToQQ. Only the webpage share type fills the bundle; for any other type the
 * bundle stays empty and nothing is sent.
 */
package com.rentafen.android.gatherer.module.base.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public class QqSessionChannel extends BaseShareChannel {

    private static final String APP_ID = "YOUR_QQ_APP_ID";
    /**
     * Has no initializer, so the value set by init during the super constructor is kept.
     */
    private Tencent tencent;


    public QqSessionChannel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        tencent = Tencent.createInstance(APP_ID,getContext());
    }

    /**
     * 分享消息，传输参数见{@link com.rentafen.android.gatherer.R.string}内的相关标记名。
     *
     * @param shareParams
     */
    @Override
    public void shareMsg(Map<String, Object> shareParams) {
        super.shareMsg(shareParams);

        String title= null;

        Bundle bundle = new Bundle();

        switch (getShareType()) {

            case SocialShare.SHARE_TYPE_WEBPAGE:
                // Each lookup calls toString on the map value, so a missing key throws
                // NullPointerException.
                bundle.putString("targetUrl", shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_qq_title_url, new Object[0])).toString());
                title = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_qq_image_url, new Object[0])).toString();
                bundle.putString("imageUrl", title);
                title = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_qq_title, new Object[0])).toString();
                bundle.putString("title", title);
                // The same text entry is used for both summary and description.
                title = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_qq_text, new Object[0])).toString();
                bundle.putString("summary",title);
                bundle.putString("description",title);

                break;
        }

        // shareToQQ needs an Activity; requiring AppCompatActivity, a subclass of Activity, makes
        // the cast valid, and any other context skips the share.
        if(bundle.size()>0 && getContext() instanceof AppCompatActivity) {
            // All three callbacks are empty, so the share result is ignored.
            tencent.shareToQQ(((Activity) getContext()), bundle, new IUiListener() {
                @Override
                public void onComplete(Object o) {

                }

                @Override
                public void onError(UiError uiError) {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}

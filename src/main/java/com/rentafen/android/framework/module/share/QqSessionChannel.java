/*
 * Shares a web page to QQ through the Tencent SDK. The base constructor calls init, which creates
 * the Tencent instance with the stored context. share then turns the shareInfo map into a Bundle
 * according to the share type and hands it to shareToQQ.
 */
package com.rentafen.android.framework.module.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

/**
 * QQ好友分享专用类。
 */
public class QqSessionChannel extends BaseShareChannel {

    /**
     * Assigned in init during the base constructor; the field has no initializer, so that value
     * survives construction.
     */
    private Tencent tencent;

    /**
     * QQ好友分享专用类构造函数。
     *
     * @param context Activity上下文。
     */
    public QqSessionChannel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
    }

    @Override
    public void share(Map<String, Object> shareInfo) {
        super.share(shareInfo);
        Bundle shareBundle = new Bundle();
        // Only type 8197 fills the bundle; 8193 and any other type leave it empty, so nothing is
        // shared.
        switch (getShareType()) {
            case 8193:
                break;
            case 8197:
                // Each looked-up key must map to a non-null value for toString to succeed.
                shareBundle.putString("targetUrl",
                        shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_qq_title_url)).toString()); // 点击这个产品或是消息，会跳转到的网页
                shareBundle.putString("imageUrl",
                        shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_qq_image_url)).toString()); // 图标url
                shareBundle.putString("title",
                        shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_qq_title)).toString());
                shareBundle.putString("summary",
                        shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_qq_text)).toString());
                // The description repeats the summary, since both are read from the same text key.
                shareBundle.putString("description",
                        shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_qq_text)).toString());
        }
        // Sharing also needs the context to be an AppCompatActivity; any other context is skipped
        // without notice.
        if (shareBundle.size() > 0 && getContext() instanceof AppCompatActivity) {
            tencent.shareToQQ((Activity) getContext(),
                    shareBundle,
                    new IUiListener() {
                        // The share outcome is not reported, because the complete, error and
                        // cancel callbacks do nothing.
                        @Override
                        public void onComplete(Object response) {
                        }

                        @Override
                        public void onError(UiError e) {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }
}

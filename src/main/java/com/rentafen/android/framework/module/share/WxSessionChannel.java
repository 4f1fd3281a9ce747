/*
 * Sends a text or web-page message to WeChat with a thumbnail image. The base constructor calls
 * init, which creates wxApi with the stored context. SocialShare then sets the scene and share
 * type before calling share. share builds a WXMediaMessage from the shareInfo map and loads the
 * image URL as a 150x150 bitmap through FrescoUtil. On success or failure it passes the message
 * and a bitmap to sendMessage, which sets the thumbnail, maps the scene and sends the request.
 */
package com.rentafen.android.framework.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rentafen.android.framework.R;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.utils.FrescoUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信分享专用功能类。
 */
public class WxSessionChannel extends BaseShareChannel {

    private IWXAPI wxApi;
    /**
     * Defaults to 1; SocialShare sets 1 or 2, which sendMessage maps to request scenes.
     */
    private int scene = 1;

    /**
     * 微信分享专有功能类构造函数。
     *
     * @param activity Activity。
     */
    public WxSessionChannel(Context activity) {
        super(activity);
    }

    @Override
    protected void init() {
        super.init();
        // init runs inside the base constructor, before this class's field initializers. It works
        // because wxApi has no initializer; giving wxApi one would overwrite this value.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
    }

    /**
     * 分享方法。
     *
     * @param shareInfo 需要分享的内容。
     */
    @Override
    public void share(Map<String, Object> shareInfo) {
        super.share(shareInfo);
        String url = null;
        final WXMediaMessage wxMediaMessage = new WXMediaMessage();
        // Only types 8193 and 8197 fill the message; any other type leaves mediaObject unset and
        // url null, so only the default image is sent. Every key read must map to a non-null
        // value.
        switch (getShareType()) {
            case 8193: {
                WXTextObject textObject = new WXTextObject();
                textObject.text = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_title)).toString();
                // Type 8193 reads the image URL as well, so a thumbnail is still loaded.
                url = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_image_url)).toString();
                wxMediaMessage.mediaObject = textObject;
                wxMediaMessage.description = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_text)).toString();
                break;
            }
            case 8197: {
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_title_url)).toString();
                wxMediaMessage.mediaObject = webPageObject;
                url = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_image_url)).toString();
                wxMediaMessage.title = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_title)).toString();
                wxMediaMessage.description = shareInfo.get(HouseConstantUtil.getString(R.string.bat_release_share_wx_text)).toString();
                break;
            }
        }

        // Both load outcomes send a message, with either the loaded bitmap or the default_image
        // resource.
        if (url != null) {
            FrescoUtil.loadBitmap(url, 150, 150, new FrescoUtil.LoadBitmapListener() {
                @Override
                public void onBitmapLoaded(String uri, Bitmap loadedImage) {
                    sendMessage(wxMediaMessage, loadedImage);
                }

                @Override
                public void onLoadFailed(String uri) {
                    // default_image must be a BitmapDrawable for this cast to succeed.
                    BitmapDrawable drawable = (BitmapDrawable) GatherHelper.getContext().getResources().getDrawable(
                            R.drawable.default_image);
                    sendMessage(wxMediaMessage, drawable.getBitmap());
                }
            });
        } else {
            BitmapDrawable drawable = (BitmapDrawable) GatherHelper.getContext().getResources().getDrawable(
                    R.drawable.default_image);
            sendMessage(wxMediaMessage, drawable.getBitmap());
        }
    }

    /**
     * 发送信息的方法。
     *
     * @param wxMediaMessage 信息内容。
     * @param loadedImage    图片内容。
     */
    public void sendMessage(WXMediaMessage wxMediaMessage, Bitmap loadedImage) {
        wxMediaMessage.setThumbImage(loadedImage);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the message title, which stays null for type 8193 because that type
        // never sets a title.
        req.transaction = wxMediaMessage.title;
        req.message = wxMediaMessage;
        // Scene 1 sends 1 and scene 2 sends 0; any other scene leaves req.scene unassigned.
        switch (scene) {
            case 1:
                req.scene = 1;
                break;
            case 2:
                req.scene = 0;
                break;
        }
        wxApi.sendReq(req);
    }

    /**
     * 设置分享场景，默认为1。
     *
     * @param scene 分享场景。
     */
    public void setScene(int scene) {
        this.scene = scene;
    }
}

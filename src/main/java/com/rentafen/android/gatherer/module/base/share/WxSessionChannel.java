/*
 * Shares to WeChat through the open SDK. init creates the IWXAPI from the app id. shareMsg fills a
 * WXMediaMessage from the share map, with keys resolved from string resources, for the text or
 * webpage share type. It then loads a 150×150 thumbnail with FrescoUtil and passes the message and
 * bitmap to sendWxWebMsg, which picks the scene from wxType and sends the request. If the image
 * fails to load, or no image url was read, the default_image drawable is used as the thumbnail.
 */
package com.rentafen.android.gatherer.module.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.GatherApp;
import com.rentafen.android.gatherer.utils.FrescoUtil;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WxSessionChannel extends BaseShareChannel {

    private static final String APP_ID = "YOUR_WX_APP_ID";
    public static final int WXTYPE_PYQ = 1;
    public static final int WXTYPE_SESSION = 2;

    /**
     * Assigned by init during the super constructor and has no initializer, so that value is kept.
     */
    private IWXAPI iWxApi;
    /**
     * Defaults to WXTYPE_PYQ; this initializer runs after init, which does not read it.
     */
    private int wxType = 1;

    public WxSessionChannel(Context context) {
        super(context);

    }

    @Override
    protected void init() {
        super.init();

        iWxApi = WXAPIFactory.createWXAPI(getContext(),APP_ID,true);
    }

    /**
     * 分享消息，传输参数见{@link com.rentafen.android.gatherer.R.string}内的相关标记名。
     *
     * @param shareParams
     */
    @Override
    public void shareMsg(Map<String, Object> shareParams) {
        super.shareMsg(shareParams);

        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        String url = null;

        // Both handled types read the image url. Any other type leaves the message without a media
        // object and url null, so the fallback below still sends it with the default image.
        switch (getShareType()) {
            case SocialShare.SHARE_TYPE_TEXT:
                WXTextObject wxTextObject = new WXTextObject();
                // Text type: the text object takes the title entry and the message description
                // takes the text entry; no message title is set. A missing key throws
                // NullPointerException through toString.
                wxTextObject.text = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_title, new Object[0])).toString();
                url = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_image_url, new Object[0])).toString();

                wxMediaMessage.mediaObject = wxTextObject;
                wxMediaMessage.description = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_text, new Object[0])).toString();

                break;
            case SocialShare.SHARE_TYPE_WEBPAGE:
                WXWebpageObject wxWebpageObject = new WXWebpageObject();
                wxWebpageObject.webpageUrl = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_title_url, new Object[0])).toString();
                wxMediaMessage.mediaObject = wxWebpageObject;
                url = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_image_url, new Object[0])).toString();

                wxMediaMessage.title = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_title, new Object[0])).toString();
                wxMediaMessage.description = shareParams.get(HouseConstantUtil.getFormattedString(R.string.bat_release_share_wx_text, new Object[0])).toString();
                break;
        }

        if(url!=null) {
            // The send happens inside the callback, so shareMsg can return before the request goes
            // out.
            FrescoUtil.loadBitmap(url, 150,150, new FrescoUtil.LoadBitmapListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    sendWxWebMsg(wxMediaMessage,bitmap);
                }

                @Override
                public void onFailure(String url) {
                    // The cast requires default_image to resolve to a BitmapDrawable, or it throws
                    // ClassCastException.
                    BitmapDrawable drawable = (BitmapDrawable) GatherApp.getInstance().getResources().getDrawable(R.drawable.default_image);
                    sendWxWebMsg(wxMediaMessage,drawable.getBitmap());
                }
            });
        } else {
            BitmapDrawable drawable = (BitmapDrawable) GatherApp.getInstance().getResources().getDrawable(R.drawable.default_image);
            sendWxWebMsg(wxMediaMessage,drawable.getBitmap());
        }

    }

    public void sendWxWebMsg(WXMediaMessage msg, Bitmap bmp) {

        msg.setThumbImage(bmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Uses the message title, which only the webpage branch sets, so text shares send a null
        // transaction.
        req.transaction = msg.title;
        req.message = msg;

        // A wxType other than 1 or 2 leaves the request's default scene in place.
        switch (wxType) {
            case WXTYPE_PYQ:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case WXTYPE_SESSION:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        iWxApi.sendReq(req);
    }

    public int getWxType() {
        return wxType;
    }

    public void setWxType(int wxType) {
        this.wxType = wxType;
    }
}

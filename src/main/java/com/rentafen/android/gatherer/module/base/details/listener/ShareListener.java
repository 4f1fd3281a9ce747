/*
 * Turns a generic share map into the per-platform maps the share dialog asks for. The entries read
 * by the keys text, title, imageUrl and titleUrl are copied under key names taken from string
 * resources, plus a fixed share type of 8197. A missing key simply becomes a null value.
 * Subclasses supply the remaining dialog callbacks, and the map given here must not be null, since
 * every getter reads from it.
 */
package com.rentafen.android.gatherer.module.base.details.listener;

import android.content.Context;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.module.base.share.SocialShare;
import com.rentafen.android.gatherer.view.dialog.ShareInfoBySocialAppDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class ShareListener implements ShareInfoBySocialAppDialog.ShareDialogListener {

    private Map<String, Object> shareMap;

    private Context context;

    public ShareListener(Context context, Map<String, Object> shareMap){
        this.shareMap = shareMap;
        this.context = context;
        // Initialises the share library each time a listener is built, before any share map is
        // requested.
        SocialShare.init(context);
    }

    @Override
    public HashMap<String, Object> getQQShareMap() {
        // A new map on each call, so changes to it do not reach shareMap.
        HashMap<String, Object> qqMap = new HashMap<>();
        qqMap.put(context.getString(R.string.bat_release_share_qq_text), shareMap.get("text"));
        qqMap.put(context.getString(R.string.bat_release_share_qq_title), shareMap.get("title"));
        qqMap.put(context.getString(R.string.bat_release_share_qq_image_url), shareMap.get("imageUrl"));
        qqMap.put(context.getString(R.string.bat_release_share_qq_title_url), shareMap.get("titleUrl"));
        qqMap.put(context.getString(R.string.bat_release_share_qq_share_type), 8197);
        return qqMap;
    }

    @Override
    public HashMap<String, Object> getWxShareMap() {
        HashMap<String, Object> wxMap = new HashMap<>();
        wxMap.put(context.getString(R.string.bat_release_share_wx_text), shareMap.get("text"));
        wxMap.put(context.getString(R.string.bat_release_share_wx_title), shareMap.get("title"));
        wxMap.put(context.getString(R.string.bat_release_share_wx_image_url), shareMap.get("imageUrl"));
        wxMap.put(context.getString(R.string.bat_release_share_wx_title_url), shareMap.get("titleUrl"));
        wxMap.put(context.getString(R.string.bat_release_share_wx_share_type), 8197);
        return wxMap;
    }

    @Override
    public HashMap<String, Object> getPyqShareMap() {
        // Moments reuse the WeChat map, so both get the same content and keys.
        return getWxShareMap();
    }

}

/*
 * Shows an advertisement page in a WebView and lets the user share it to WeChat, Moments or QQ
 * using content that the page itself supplies. When a page finishes loading, the activity runs the
 * page's getShareContents() and receives its JSON through the JavaScriptHandler bridge on a non-UI
 * thread. The parsed entries are stored in shareMap by platform code, and a message to WebHandler
 * reveals the menu button on the main thread. Tapping that button opens a share dialog whose
 * callbacks turn the stored entries into platform-specific parameter maps and log tracking events
 * tagged with the advert id.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.base.activity.WebViewActivity;
import com.rentafen.android.framework.http.data.ShareInfo;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.android.gatherer.R;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/gather/adb_webview")
public class AdvWebActivity extends WebViewActivity implements View.OnClickListener {

    /**
     * The only message code WebHandler acts on; any other code it receives is ignored.
     */
    private final static int MSG_SHOW_SHARE_BTN = 1;

    protected ImageView menuIv;

    private int advId;

    /**
     * Created while the activity is constructed, so the handler is bound to the main thread's
     * looper and its messages run where views may be touched.
     */
    private WebHandler webHandler = new WebHandler(this);

    /**
     * Written on the JavaScript bridge thread and read on the main thread in the dialog callbacks.
     * The whole map is swapped in at once rather than mutated, so a reader never sees a
     * half-filled map. It stays null until the page reports its contents.
     */
    private volatile HashMap<String, Object> shareMap;

    /**
     * Platform codes that the page puts in each entry's pm field and that serve as shareMap keys.
     */
    private final String WEIXIN = "wxhy";
    private final String PYQ = "pyq";
    private final String WEIBO = "sinawb";
    private final String COPY_LINK = "copylink";

    private ShareInfoBySocialAppDialog dialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("advID", advId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode1200000, LogAction.logCode1200001);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            advId = savedInstanceState.getInt("advID");
        }
        initTitle();
        SocialShare.init(this);
        // Falls back to 0 when the launching intent has no advID extra. The value is sent as
        // banner_id with every share tracking event.
        advId = getIntent().getIntExtra("advID", 0);

        WebSettings settings = webView.getSettings();
        // Lets the page load images from the network.
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // These setters exist only from API 16, hence the version guard. They stop scripts in
            // file URLs from reading other files or any origin.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Exposes JavaScriptHandler to the page as window.Handler.
        webView.addJavascriptInterface(new JavaScriptHandler(), "Handler");

        webView.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reloads nothing: this runs the page's own getShareContents() and passes its
                // return value to setResult. If the page defines no such function, the bridge is
                // never called and the menu stays hidden.
                webView.loadUrl("javascript:window.Handler.setResult(getShareContents())");
            }
        });
    }



    private void initTitle() {
        setCustomTitleView(R.layout.share_title);
        menuIv = (ImageView) findViewById(R.id.menu_iv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        menuIv.setOnClickListener(this);
    }

    //销毁分享弹出窗
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Js回调，返回分享内容
     * @param value 回调数据字符串
     */
    private void javascriptCallFinished(String value) {
        List<ShareInfo> shareList = JSON.parseArray(value, ShareInfo.class);
        if (shareList == null) {
            return;
        }
        HashMap<String, Object> newMap = new HashMap<>();
        // Example: [{pm:"wxhy"},{pm:"pyq"}] yields keys wxhy and pyq. A repeated pm keeps the
        // later entry.
        for (int i = 0 ; i<shareList.size(); i++) {
            ShareInfo shareInfo = shareList.get(i);
            newMap.put(shareInfo.getPm(), shareInfo);
        }
        shareMap = newMap;
        // Hands off to the main thread, because this method runs on the bridge thread where views
        // must not be touched.
        webHandler.sendEmptyMessage(MSG_SHOW_SHARE_BTN);
    }

    /**
     * 支持分享内容转换
     * @param info 支持结构
     * @return Map
     */
    private HashMap<String, Object> ObjToMap(ShareInfo info) {
        HashMap<String, Object> map = new HashMap<>();
        if (info == null) {
            // The page gave no entry for this target, so there is nothing to share.
            return null;
        }
        if (info.getPm().equals(WEIXIN) || info.getPm().equals(PYQ)){
            map.put(getString(R.string.bat_release_share_wx_title), info.getTitle());
            map.put(getString(R.string.bat_release_share_wx_title_url), info.getUrl());
            map.put(getString(R.string.bat_release_share_wx_image_url), info.getImage());
            map.put(getString(R.string.bat_release_share_wx_text), info.getDescription());
            // Both WeChat targets use the same share-type value as the QQ map.
            map.put(getString(R.string.bat_release_share_wx_share_type), Integer.valueOf(8197));
        }else {
            return ObjToMapForQQ(info);
        }
        return map;
    }

    /**
     * The page gives no QQ entry, so QQ shares the WeChat entry under the QQ keys; ObjToMap uses
     * them too for every platform code other than WeChat's and Moments'.
     * @param info 支持结构
     * @return Map
     */
    private HashMap<String, Object> ObjToMapForQQ(ShareInfo info) {
        if (info == null) {
            return null;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(getString(R.string.bat_release_share_qq_title), info.getTitle());
        map.put(getString(R.string.bat_release_share_qq_title_url), info.getUrl());
        map.put(getString(R.string.bat_release_share_qq_image_url), info.getImage());
        map.put(getString(R.string.bat_release_share_qq_text), info.getDescription());
        map.put(getString(R.string.bat_release_share_qq_share_type), Integer.valueOf(8197));
        return map;
    }

    /**
     * Static and holding the activity weakly, so a queued message does not keep a finished
     * activity alive; after collection the message is dropped.
     */
    private static class WebHandler extends Handler{
        private WeakReference<AdvWebActivity> activityRef;

        public WebHandler (AdvWebActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdvWebActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == MSG_SHOW_SHARE_BTN) {
                activity.menuIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int i = v.getId();
        if (i == R.id.back_iv) {
            finish();
        } else if (i == R.id.menu_iv) {
            // Captured by every dialog callback, so each share event is logged with the same
            // banner_id.
            final Map<String, Object> params = new HashMap<>();
            params.put("banner_id", advId);
            UserUtil.trackPage(LogAction.logCode1200002, params);
            dialog = new ShareInfoBySocialAppDialog(this, new ShareInfoBySocialAppDialog.ShareDialogListener() {
                @Override
                public void onQqShared() {
                    UserUtil.trackPage(LogAction.logCode1200005, params);
                }

                @Override
                public void onWxShared() {
                    UserUtil.trackPage(LogAction.logCode12000003, params);
                }

                @Override
                public void onPyqShared() {
                    UserUtil.trackPage(LogAction.logCode12000004, params);
                }

                @Override
                public HashMap<String, Object> getWxShareParams() {
                    // If the page gave no WeChat entry, get returns null and ObjToMap returns null
                    // in turn.
                    return ObjToMap((ShareInfo) shareMap.get(WEIXIN));
                }

                @Override
                public HashMap<String, Object> getPyqShareParams() {
                    return ObjToMap((ShareInfo) shareMap.get(PYQ));
                }

                @Override
                public HashMap<String, Object> getQqShareParams() {
                    return ObjToMapForQQ((ShareInfo) shareMap.get(WEIXIN));
                }
            });
            dialog.show();
        }
    }

    public class JavaScriptHandler {

        @JavascriptInterface
        public void setResult(String value){
            javascriptCallFinished(value);
        }
    }

}

/*
 * Shows the user's shop in a WebView after asking the server for its address; the server's open
 * flag picks the shop URL or the not-open URL and also sets the share menu item's visibility.
 * After every page finish, the page's getShareContents() result is passed back through the Handler
 * bridge. The bridge parses that JSON array into shareMap, keyed by platform. The share dialog
 * then reads its parameters from shareMap through the listener methods. Back steps through WebView
 * history before leaving.
 */
package com.rentafen.workbench.module.home.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.helper.GatherHelper;
import com.rentafen.android.framework.http.data.ShareInfo;
import com.rentafen.android.framework.http.result.PingMyShopUrlResult;
import com.rentafen.android.framework.module.share.SocialShare;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.ShareInfoBySocialAppDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;

import java.util.HashMap;
import java.util.List;

public class MyShopActivity extends AppBarActivity implements ShareInfoBySocialAppDialog.ShareDialogListener {

    private WebView main_webview;
    private ProgressBar page_progressbar;
    private String content = null;
    private MenuItem shareItem;
    /**
     * Platform keys, matched against ShareInfo.getPm() when the share map is built and read.
     */
    private final String WEIXIN = "wxhy", PYQ = "pyq", WEIBO = "sinawb", COPY_LINK = "copylink";
    /**
     * Written by the JavaScript bridge, whose calls run on a WebView thread, and read on the UI
     * thread; it is replaced as a whole, never changed in place.
     */
    private volatile HashMap<String, Object> shareMap;
    /**
     * Keeps the server's open flag so onCreateOptionsMenu can apply it even when the response came
     * first.
     */
    private boolean showShareMenuItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shop);

        // Social sharing is initialised before any share dialog can be shown.
        SocialShare.init(this);

        initViews();
        setTitle("我的店铺");
        initData();
    }

    private void initViews() {
        customTitleBarHome(R.drawable.icon_nav_arrow_l, new TitleBarClickListener() {
            @Override
            public void onHomeClick(MenuItem item) {
                onBackPressed();
            }
        });
        page_progressbar = (ProgressBar) findViewById(R.id.page_progressbar);
        main_webview = (WebView) findViewById(R.id.main_webview);
        main_webview.getSettings().setJavaScriptEnabled(true);
        main_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view,newProgress);
                if (newProgress == 100) {
                    page_progressbar.setVisibility(View.GONE);
                } else {
                    page_progressbar.setVisibility(View.VISIBLE);
                    page_progressbar.setProgress(newProgress);
                }
            }
        });
        main_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including back navigation; if the page has no
                // getShareContents, setResult is not called and shareMap keeps its last value.
                main_webview.loadUrl("javascript:Handler.setResult(getShareContents())");
            }
        });
        // Registered before requestBuyData triggers the first load, so the first page can already
        // call Handler.
        main_webview.addJavascriptInterface(new JavaScriptHandler(), "Handler");
        main_webview.getSettings().setJavaScriptEnabled(true);

        // shareItem is assigned only in onCreateOptionsMenu; while it is still null this block
        // does nothing.
        if(shareItem != null){
            if(GatherHelper.getAccountId() > 0 || GatherHelper.isUserV2()) {
                shareItem.setVisible(true);
            }else{
                shareItem.setVisible(false);
            }
        }
    }

    private void initData() {
        requestBuyData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_more_menu, menu);
        // The first menu item serves as the share button and stays hidden until the server reports
        // the shop open.
        shareItem = menu.getItem(0);
        shareItem.setIcon(R.drawable.icon_share);
        shareItem.setVisible(showShareMenuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_item:
                // shareMap stays null until a page has returned its share contents, so only a
                // toast is shown.
                if(shareMap == null){
                    PopupUtils.showShortToast("页面还没加载完成！");
                    break;
                }
                ShareInfoBySocialAppDialog shareInfoBySocialAppDialog = new ShareInfoBySocialAppDialog(this, this);
                shareInfoBySocialAppDialog.show();
                break;
        }
        // super runs for every item, including the share item handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if(main_webview.canGoBack()){
            main_webview.goBack();
        }else{
            super.onBackPressed();
        }
    }

    /**
     *  请求店铺地址，按结果设置分享按钮是否可见，并加载URL
     */
    private void requestBuyData() {
        WorkbenchApi.requestMyShopUrl(HouseConstantUtil.createAccountParams(), new RequestLoadingCallback<PingMyShopUrlResult>(this, true) {
            @Override
            public void onSuccess(PingMyShopUrlResult result) {
                super.onSuccess(result);
                handlePingResult(result);
            }

            public void handlePingResult(PingMyShopUrlResult result) {
                if (result.isSuccess()) {
                    // For example, open true loads getShopUrl() and shows the share item, while
                    // false loads getNotOpenUrl() and hides it; a failed result only shows a
                    // toast.
                    showShareMenuItem = result.getData().getOpen();
                    if (shareItem != null) {
                        shareItem.setVisible(showShareMenuItem);
                    }
                    if(showShareMenuItem){
                        main_webview.loadUrl(result.getData().getShopUrl());
                    }else{
                        main_webview.loadUrl(result.getData().getNotOpenUrl());
                    }
                }else{
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    @Override
    public void onWxShared() {

    }

    @Override
    public void onPyqShared() {

    }

    @Override
    public void onQqShared() {

    }

    @Override
    public HashMap<String, Object> getWxShareParams() {
        // Looks up the entry stored under its platform key; ObjToMap then chooses WeChat-style
        // keys because its pm is wxhy.
        return ObjToMap((ShareInfo) shareMap.get(WEIXIN));
    }

    @Override
    public HashMap<String, Object> getPyqShareParams() {
        return ObjToMap((ShareInfo) shareMap.get(PYQ));
    }

    @Override
    public HashMap<String, Object> getQqShareParams() {
        // QQ parameters are built from the entry under the WEIXIN key, using QQ key names.
        return ObjToMapForQQ((ShareInfo) shareMap.get(WEIXIN));
    }

    private void javascriptCallFinished(String result){
        // Each element is keyed by getPm(), so with duplicate pm values the later element wins.
        // The map is filled locally and assigned at the end, so readers never see a half-built
        // map.
        List<ShareInfo> shareInfos = JSON.parseArray(result,ShareInfo.class);
        HashMap<String, Object> map = new HashMap<>();
        for(int i=0; i<shareInfos.size(); i++){
            ShareInfo shareInfo = shareInfos.get(i);
            map.put(shareInfo.getPm(),shareInfo);
        }
        shareMap = map;
    }

    public class JavaScriptHandler {
        @JavascriptInterface
        public void setResult(String value) {
            javascriptCallFinished(value);
        }
    }

    private HashMap<String,Object> ObjToMapForQQ(ShareInfo shareInfo){
        // Uses QQ key names whatever the entry's pm is.
        HashMap<String,Object> shareMap = new HashMap<>();
        shareMap.put(getString(R.string.bat_release_share_qq_title), shareInfo.getTitle());
        shareMap.put(getString(R.string.bat_release_share_qq_title_url), shareInfo.getUrl());
        shareMap.put(getString(R.string.bat_release_share_qq_image_url), shareInfo.getImage());
        shareMap.put(getString(R.string.bat_release_share_qq_text), shareInfo.getDescription());
        shareMap.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        return shareMap;
    }

    private HashMap<String,Object> ObjToMap(ShareInfo shareInfo){
        HashMap<String,Object> shareMap = new HashMap<>();
        // pm of wxhy or pyq gives WeChat key names, and any other value gives QQ key names; for
        // example, an entry with pm pyq uses the WeChat keys.
        if(shareInfo.getPm().equals(WEIXIN) || shareInfo.getPm().equals(PYQ)){
            shareMap.put(getString(R.string.bat_release_share_wx_title), shareInfo.getTitle());
            shareMap.put(getString(R.string.bat_release_share_wx_title_url), shareInfo.getUrl());
            shareMap.put(getString(R.string.bat_release_share_wx_image_url), shareInfo.getImage());
            shareMap.put(getString(R.string.bat_release_share_wx_text), shareInfo.getDescription());
            shareMap.put(getString(R.string.bat_release_share_wx_share_type), 8197);
        }else{
            shareMap.put(getString(R.string.bat_release_share_qq_title), shareInfo.getTitle());
            shareMap.put(getString(R.string.bat_release_share_qq_title_url), shareInfo.getUrl());
            shareMap.put(getString(R.string.bat_release_share_qq_image_url), shareInfo.getImage());
            shareMap.put(getString(R.string.bat_release_share_qq_text), shareInfo.getDescription());
            shareMap.put(getString(R.string.bat_release_share_qq_share_type), 8197);
        }
        return shareMap;
    }

}

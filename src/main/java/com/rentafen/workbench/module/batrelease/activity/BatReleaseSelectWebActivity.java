/*
 * Lets the user choose which publishing sites, each a site id paired with an outer account,
 * receive a batch of selected houses, then submits the publish. loadPublishableSites fetches the
 * sites for the house ids and type and adds one ItemViewForSelectWebV2 row per site to siteViews
 * under the key "siteId;outerAccountId". Tapping a row runs a stock check, and the server's reply
 * sets that row's selection and error tip. The release button collects the selected rows into a
 * JSON site_info, logs the publish, and sends it. Success opens a dialog that either jumps to
 * BatReleaseNewLogActivity, returning result code 22, or just closes the screen.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.SecondCheckStocksData;
import com.rentafen.android.framework.http.data.SecondPublishableSitesV2Data;
import com.rentafen.android.framework.http.result.SecondCheckStocksResult;
import com.rentafen.android.framework.http.result.SecondPublishV2Result;
import com.rentafen.android.framework.http.result.SecondPublishableSitesV2Result;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.view.customitemview.ItemViewForSelectWebV2;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/workbench/bat_release_select_web")
public class BatReleaseSelectWebActivity extends AppBarActivity implements View.OnClickListener, ItemViewForSelectWebV2.ItemOnClickListener {

    private LinearLayout siteContainer;
    private RelativeLayout noWebsiteLayout;
    private RelativeLayout noNetLayout;
    private TextView titleTextView;
    /**
     * Ids come from the intent as a string array. Its length feeds the result extras and the
     * dialog text, and houseIdsJoined is built once from it for logging.
     */
    private String[] selectedHouseIds;
    private List<SecondPublishableSitesV2Data> publishableSites;
    /**
     * Stays null until a load returns at least one site; getSiteInfo checks for this before
     * reading it.
     */
    private Map<String, ItemViewForSelectWebV2> siteViews;
    private AlertDialog publishDialog;

    // intent related
    private int houseType;
    /**
     * Fixed at 101. It goes into the result intent and selects the dialog text in
     * showPublishDialog.
     */
    private int operationType = 101;

    /**
     * getSiteInfo overwrites this and siteIds on every release tap. reportPublishLog and the
     * dialog read them afterwards, so they always reflect the most recent selection.
     */
    private int siteCount = 0;
    private String siteIds = "";
    private String houseIdsJoined = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_select_web);

        Intent intent = getIntent();
        selectedHouseIds = intent.getStringArrayExtra("SelectedIdsSplitedByComma");
        houseIdsJoined = HouseConstantUtil.joinStrs(selectedHouseIds);
        houseType = intent.getIntExtra("batReleaseHouseType", 1);

        initView();
    }

    /**
     * This and setNoWebsiteVisible keep at most one empty-state layout visible; passing false
     * hides both.
     */
    private void setNoNetVisible(boolean isNoNet) {
        if (isNoNet) {
            noNetLayout.setVisibility(View.VISIBLE);
            noWebsiteLayout.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            noWebsiteLayout.setVisibility(View.GONE);
        }
    }

    private void setNoWebsiteVisible(boolean isNoWebsite) {
        if (isNoWebsite) {
            noWebsiteLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        } else {
            noWebsiteLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initTitleBar();

        siteContainer = findViewById(R.id.fragmentContainer);
        noWebsiteLayout = findViewById(R.id.none_website_rl);
        noNetLayout = findViewById(R.id.none_net_rl);
        Button addPortButton = findViewById(R.id.add_port_btn);
        addPortButton.setOnClickListener(this);
        findViewById(R.id.refresh_btn).setOnClickListener(this);

        // The page view is logged with the page id the caller put on the intent.
        loadPublishableSites();
        UserUtil.trackPageWithBp(LogAction.logCode3210001, LogUtils.getPageId(getIntent()));
    }

    private void initTitleBar() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.CENTER;

        View view = LayoutInflater.from(this).inflate(R.layout.title_for_bat_release_select_web_activity, null);
        setCustomTitleView(view, layoutParams);

        titleTextView = view.findViewById(R.id.title_xxxx_tv);
        titleTextView.setText("选择发布平台");

        view.findViewById(R.id.release_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // The result intent is built on every click, but only the go_log path hands it to
        // setResult. Its counts use siteCount as of the last release tap. For example, 3 houses
        // published to 2 sites put 3 and 2 into the extras.
        Intent intent = new Intent();
        intent.putExtra("operation_type_key", operationType);
        HouseConstantUtil.putOperationExtras(intent, selectedHouseIds.length, siteCount);
        int id = view.getId();
        if (id == R.id.release_tv) {
            String siteInfo = getSiteInfo();
            // An empty string means getSiteInfo already showed a toast, because no sites were
            // loaded or none were selected, so nothing is published.
            if (TextUtils.isEmpty(siteInfo)) {
                return;
            }
            publishSites(siteInfo);

        } else if (id == R.id.add_port_btn) {
            // Opens port management and closes this screen, since the site list here would be out
            // of date.
            ARouter.getInstance().build("/profile/port_manager").withString("pageId", LogAction.logCode3210000).navigation();
            finish();

        } else if (id == R.id.refresh_btn || id == R.id.noDataButton) {
            loadPublishableSites();

        } else if (id == R.id.go_log_btn) {
            // The dialog is dismissed before leaving so its window is not left attached to a
            // finishing activity. The log screen opens with source 3 on the tab matching
            // houseType.
            if (publishDialog != null) {
                publishDialog.dismiss();
            }
            Intent pageId = LogUtils.createPageIdIntent(LogAction.logCode3210000);
            pageId.setClass(this, BatReleaseNewLogActivity.class);
            pageId.putExtra("THIS_IS_FROM_RECOMMEND", 3);
            pageId.putExtra("batReleaseHouseType", houseType);
            startActivity(pageId);
            setResult(22,intent);
            finish();
        } else if (id == R.id.cancel_btn) {
            if (publishDialog != null) {
                publishDialog.dismiss();
            }
            finish();

        }
    }

    private void showPublishSuccessDialog(){
        showPublishDialog(operationType);
    }

    public void showPublishDialog( int operationType ) {
        // show() runs before the window content is replaced, because show() is when AlertDialog
        // installs its own layout. Setting the view earlier would be overwritten.
        publishDialog = new AlertDialog.Builder(this).create();
        Window win = publishDialog.getWindow();
        publishDialog.show();

        View view = getLayoutInflater().inflate(R.layout.dialog_bat_release_uped_window, null);
        view.findViewById(R.id.go_log_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);

        TextView opTv = (TextView) view.findViewById(R.id.op_data_tv);
        TextView infoTv = (TextView) view.findViewById(R.id.info_data_tv);
        // Only type 101 fills the texts. With 3 houses and 2 sites, the info line shows 3 and 2.
        if(operationType == 101){
            infoTv.setText("您选择了" + selectedHouseIds.length +"条房源，发布至" + siteCount + "个端口");
            opTv.setText(R.string.bat_release_upgrade1_publish_submit_subtitle);
        }
        win.setContentView(view);
    }

    @Override
    public void onSiteClick(int siteId, String outerAccountId) {
        checkSiteStock(siteId, outerAccountId);
    }

    /**
     * Walks every row. Each selected row adds a site_id/outer_account_id map to a list and its
     * site id to a comma-joined string. With sites 12 and 34 selected, siteIds becomes "12,34" or
     * "34,12", following HashMap iteration order, and the result is a JSON array of two objects.
     * siteCount is updated even when it is 0.
     */
    private String getSiteInfo() {
        StringBuilder siteIdsJoinedBuilder = new StringBuilder();
        List<Map<String,Object>> mapResults = new ArrayList<>();
        if (siteViews == null) {
            PopupUtils.showShortToast("还没有请求到可发布网站");
            return "";
        }
        for (ItemViewForSelectWebV2 viewForSelectWeb : siteViews.values()) {
            if (viewForSelectWeb.isSelected() ) {
                Map<String,Object> mapResult = new HashMap<>();
                mapResult.put("site_id",viewForSelectWeb.getSiteData().getSiteId());
                mapResult.put("outer_account_id",viewForSelectWeb.getSiteData().getOuterAccoutId());
                mapResults.add(mapResult);
                if (siteIdsJoinedBuilder.length() > 0) {
                    siteIdsJoinedBuilder.append(",");
                }
                siteIdsJoinedBuilder.append(viewForSelectWeb.getSiteData().getSiteId());
            }
        }
        siteCount = mapResults.size();
        if (mapResults.size() == 0) {
            PopupUtils.showShortToast(R.string.bat_release_no_selected_web);
            return "";
        }
        siteIds = siteIdsJoinedBuilder.toString();
        return HouseConstantUtil.toFastJsonString(mapResults);
    }

    public void loadPublishableSites() {
        // The house ids go in as an array next to the shared account parameters.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_ids", selectedHouseIds);
        // Hides any earlier no-network layout before retrying. The callback's loading indicator
        // covers the request.
        setNoNetVisible(false);
        WorkbenchApi.getSecondPublishableSites(params , houseType, new RequestLoadingCallback<SecondPublishableSitesV2Result>(this, true) {
            @Override
            public void onSuccess(SecondPublishableSitesV2Result result) {
                super.onSuccess(result);
                publishableSites = result.getData().getSites();
                // An empty site list shows the no-website layout and leaves siteViews as it was.
                if (publishableSites.size() == 0) {
                    setNoWebsiteVisible(true);
                    return;
                }
                siteViews = new HashMap<>();
                setNoWebsiteVisible(false);
                for (int i = 0; i < publishableSites.size(); i++) {
                    SecondPublishableSitesV2Data siteData = publishableSites.get(i);
                    ItemViewForSelectWebV2 item = new ItemViewForSelectWebV2(siteData, BatReleaseSelectWebActivity.this);
                    item.setOnItemClickListener(BatReleaseSelectWebActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    siteContainer.addView(item.getRootView(), params);
                    // The key must match the format built in checkSiteStock and from the stock
                    // results, or lookups there miss.
                    siteViews.put(siteData.getSiteId() + ";" + siteData.getOuterAccoutId(), item);
                    // the last item has no divider
                    if (i == publishableSites.size() - 1) {
                        item.setShowDivider(false);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                setNoNetVisible(true);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * The log is sent before the request and reads siteIds, so getSiteInfo must have run first;
     * onClick ensures this.
     */
    public void publishSites(String siteInfo) {
        reportPublishLog();
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_ids", selectedHouseIds);
        params.put("site_info", siteInfo);

        // Nothing about the selection changes on failure; only the error is shown, so the user can
        // tap release again.
        WorkbenchApi.publishSecondHouseV2(params, houseType, new RequestLoadingCallback<SecondPublishV2Result>(this, true) {
            @Override
            public void onSuccess(SecondPublishV2Result result) {
                super.onSuccess(result);
                showPublishSuccessDialog();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Shows a spinner on the tapped row and asks the server about that one site for all selected
     * houses. site_info is a one-element JSON array in the same shape that publishSites sends.
     */
    private void checkSiteStock(int siteId, String outerAccountId) {
        siteViews.get(siteId + ";" + outerAccountId).showLoading();
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        List<Map<String,Object>> mapResults = new ArrayList<>();
        Map<String,Object> mapResult = new HashMap<>();
        mapResult.put("site_id",siteId);
        mapResult.put("outer_account_id",outerAccountId);
        mapResults.add(mapResult);
        params.put("house_ids", selectedHouseIds);
        params.put("site_info", HouseConstantUtil.toFastJsonString(mapResults));

        WorkbenchApi.getSecondCheckStocks(params, houseType, new RequestCallback<SecondCheckStocksResult>() {
            @Override
            public void onSuccess(SecondCheckStocksResult result) {
                // The spinner is cleared before the results are read, so an empty result still
                // stops it.
                siteViews.get(siteId + ";" + outerAccountId).hideLoading();
                List<SecondCheckStocksData> checkResults = result.getData().getStocks();
                if (checkResults.size() == 0) {
                    PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                    return;
                }
                // Each returned entry finds its row by its own site and account. A disabled entry
                // shows its tooltip and deselects the row; an enabled one clears the error and
                // selects it.
                for (int i = 0; i < checkResults.size(); i++) {
                    SecondCheckStocksData checkResult = checkResults.get(i);
                    ItemViewForSelectWebV2 viewforSelectWeb = siteViews.get(checkResult.getSiteId() + ";" + checkResult.getOuterAccountId());
                    if (!checkResult.isIsEnable()) {
                        viewforSelectWeb.setError(checkResult.getToolTip());
                        viewforSelectWeb.setSelected(false);
                    } else {
                        viewforSelectWeb.setError(null);
                        viewforSelectWeb.setSelected(true);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // On failure the spinner stops and the row's selection and error are left
                // unchanged.
                siteViews.get(siteId + ";" + outerAccountId).hideLoading();
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * vpid carries the comma-joined house ids and wzid the selected site ids from the latest
     * getSiteInfo call.
     */
    private void reportPublishLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("vpid", houseIdsJoined);
        params.put("wzid", siteIds);
        UserUtil.getInstance();
        UserUtil.trackPage(LogAction.logCode3210002, params);
    }
}

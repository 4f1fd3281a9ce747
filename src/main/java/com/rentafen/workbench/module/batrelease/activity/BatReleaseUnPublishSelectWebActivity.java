/*
 * Lets the user pick which port accounts to take the selected houses down from, then sends the
 * unpublish request. onCreate reads the house ids and house type from the intent, and loadPortList
 * fills siteContainer with one selectable item per site account, keyed in itemViews. The title
 * bar's release action calls getSiteInfo, which records the ticked count and site ids, and a
 * confirmation dialog then leads to submitUnpublish. On success a result dialog offers to open the
 * log page or close; both of its buttons return result code 22 with the operation extras before
 * finishing.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.PortListAccounts;
import com.rentafen.android.framework.http.data.PortListSites;
import com.rentafen.android.framework.http.data.SecondPublishableSitesV2Data;
import com.rentafen.android.framework.http.result.PortListResult;
import com.rentafen.android.framework.http.result.SecondPublishV2Result;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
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

/**
 * 选择下架平台
 */
@Route(path = "/workbench/bat_release_un_publish_select_web")
public class BatReleaseUnPublishSelectWebActivity extends AppBarActivity implements View.OnClickListener, ItemViewForSelectWebV2.ItemOnClickListener {

    private TextView titleView;
    private TextView releaseView;
    private RelativeLayout noNetLayout;
    private RelativeLayout noWebsiteLayout;
    private AlertDialog logDialog;
    private AlertDialog downConfirmDialog;
    /**
     * Maps "siteId;outerAccountId" to its item view; it stays null until a port list with at least
     * one site arrives, and getSiteInfo treats that null as nothing to unpublish.
     */
    private Map<String, ItemViewForSelectWebV2> itemViews;
    private LinearLayout siteContainer;
    private CheckBox syncDeleteCheckBox;
    /**
     * House ids passed in by the caller; sent as house_ids and counted in the result dialog and
     * the result extras.
     */
    private String[] selectedIds;
    /**
     * Number of accounts ticked at the last getSiteInfo call; shown in the result dialog and put
     * in the result extras.
     */
    private int unpublishedCount;
    /**
     * Fixed operation code; showResultDialog fills its text only for 121, and onClick returns it
     * to the caller under "operation_type_key".
     */
    private int operationType = 121;
    private int batReleaseHouseType;

    /**
     * Comma-separated site ids from the last getSiteInfo call that found a selection, read by
     * logSubmitEvent; empty until then.
     */
    private String siteIds = "";
    private String vpIds = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_unpublish_select_web);

        Intent intent = getIntent();
        // vpIds joins these same ids for the submit event log.
        selectedIds = intent.getStringArrayExtra("SelectedIdsSplitedByComma");
        vpIds = HouseConstantUtil.joinStrs(selectedIds);
        // Defaults to 1 when the extra is missing.
        batReleaseHouseType = intent.getIntExtra("batReleaseHouseType", 1);

        initView();
        UserUtil.reportWmda(LogAction.logCode3220001, LogUtils.getPageId(getIntent()));
    }

    private void loadPortList() {
        // Both empty-state layouts are hidden while the request runs.
        showNoNet(false);
        WorkbenchApi.getPortManageList(AppUserUtil.getAccountId(), new RequestLoadingCallback<PortListResult>(this, true) {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
                showNoNet(true);
            }

            @Override
            public void onSuccess(PortListResult portListResult) {
                super.onSuccess(portListResult);

                // empty state stays until sites are found
                showNoWebsite(true);

                // Returning here when data is null or the site list is empty leaves the no-website
                // layout visible.
                if (portListResult.getData() == null) {
                    return;
                }
                if (0 == portListResult.getData().getSites().size()) {
                    return;
                }

                showNoWebsite(false);

                // Each successful load creates a new map, replacing any earlier one.
                itemViews = new HashMap<>();
                ItemViewForSelectWebV2 itemView = null;
                for (PortListSites site : portListResult.getData().getSites()) {
                    // Sites without accounts produce no item.
                    if (site.getAccounts().size() <= 0) {
                        continue;
                    }
                    for (PortListAccounts account : site.getAccounts()) {
                        // Each account becomes its own item; its data is marked VIP with empty
                        // site info and carries the site's id and name and the account's name and
                        // outer id.
                        SecondPublishableSitesV2Data data = new SecondPublishableSitesV2Data();
                        data.setSiteId(site.getSiteId());
                        data.setAccountName(account.getAccountName());
                        data.setIsVip(true);
                        data.setOuterAccoutId(account.getOuterAccountId());
                        data.setSiteInfo("");

                        data.setSiteName(site.getSiteName());
                        itemView = new ItemViewForSelectWebV2(data, BatReleaseUnPublishSelectWebActivity.this);
                        itemView.setOnItemClickListener(BatReleaseUnPublishSelectWebActivity.this);

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        siteContainer.addView(itemView.getRootView(), layoutParams);
                        // This key must match the one onSiteClick rebuilds from siteId and
                        // accountId.
                        itemViews.put(data.getSiteId() + ";" + data.getOuterAccoutId(), itemView);
                    }
                }
                // itemView holds the last item added, so only the bottom row loses its divider.
                if (itemView != null) {
                    itemView.setShowDivider(false);
                }
            }
        });
    }

    /**
     * Expects getSiteInfo to have run already from the release click, because logSubmitEvent reads
     * the siteIds set there; site_info for the request comes from a second getSiteInfo call on the
     * same selection.
     */
    public void submitUnpublish() {
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put("selected", syncDeleteCheckBox.isChecked() ? "1" : "2");
        logSubmitEvent();

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_ids", selectedIds);
        params.put("site_info", getSiteInfo());
        // The checkbox state is sent as a boolean asking the server to delete the target listing
        // as well.
        params.put("is_delete_target", syncDeleteCheckBox.isChecked());

        WorkbenchApi.unpublishSecondHouseV2(params, batReleaseHouseType, new RequestLoadingCallback<SecondPublishV2Result>(this, true) {
            @Override
            public void onSuccess(SecondPublishV2Result secondPublishResultBean) {
                super.onSuccess(secondPublishResultBean);
                handleSubmitResult(true);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                handleSubmitResult(false);
                PopupUtils.showShortToast(R.string.bat_release_house_select_web_activity_net_error);
            }
        });

        // This toast appears right after the request is queued, before any response arrives.
        PopupUtils.showShortToast(R.string.request_submited_to_server);
    }

    /**
     * showNoNet and showNoWebsite keep at most one empty-state layout visible; passing false to
     * either hides both.
     */
    private void showNoNet(boolean isShow) {
        if (isShow) {
            noNetLayout.setVisibility(View.VISIBLE);
            noWebsiteLayout.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            noWebsiteLayout.setVisibility(View.GONE);
        }
    }

    private void showNoWebsite(boolean isShow) {
        if (isShow) {
            noWebsiteLayout.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
        } else {
            noWebsiteLayout.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initTitleBar();
        siteContainer = (LinearLayout) findViewById(R.id.fragmentContainer);
        noWebsiteLayout = (RelativeLayout) findViewById(R.id.none_website_rl);
        noNetLayout = (RelativeLayout) findViewById(R.id.none_net_rl);
        syncDeleteCheckBox = (CheckBox) findViewById(R.id.sync_del_source_cb);
        // add_port_btn opens port management and refresh_btn reloads the list, both handled in
        // onClick.
        findViewById(R.id.add_port_btn).setOnClickListener(this);
        findViewById(R.id.refresh_btn).setOnClickListener(this);

        // The port list starts loading as soon as the views are bound.
        loadPortList();
    }

    private void initTitleBar() {
        int radioWidth = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_width);
        int textHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, textHeight);
        layoutParams.gravity = Gravity.CENTER;
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_for_bat_release_select_web_activity, null);
        setCustomTitleView(titleView, layoutParams);
        this.titleView = (TextView) titleView.findViewById(R.id.title_xxxx_tv);
        this.titleView.setText("选择下架平台");

        // release_tv in the custom title is the action that starts the unpublish flow.
        releaseView = (TextView) titleView.findViewById(R.id.release_tv);
        releaseView.setText(getString(R.string.bat_release_house_select_web_activity_down));
        releaseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        // The return intent is built on every click, but only the go_log_btn and cancel_btn
        // branches pass it to setResult.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("operation_type_key", operationType);
        HouseConstantUtil.putOperationExtras(returnIntent, selectedIds.length, unpublishedCount);
        int id = v.getId();
        if (id == R.id.release_tv) {
            // getSiteInfo has already toasted when the list was never loaded or nothing is ticked,
            // so an empty result just stops here.
            if (TextUtils.isEmpty(getSiteInfo())) {
                return;
            }
            showDownConfirmDialog();
        } else if (id == R.id.go_log_btn) {
            if (null != logDialog) {
                logDialog.dismiss();
            }
            // Opens the new log page tagged with a page id and the same house type, then returns
            // code 22 and closes this page.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3220000);
            intent.putExtra("THIS_IS_FROM_RECOMMEND", 4);
            intent.putExtra("batReleaseHouseType", batReleaseHouseType);
            intent.setClass(this, BatReleaseNewLogActivity.class);
            startActivity(intent);
            setResult(22, returnIntent);
            finish();
        } else if (id == R.id.cancel_btn) {
            if (null != logDialog) {
                logDialog.dismiss();
            }
            setResult(22, returnIntent);
            finish();
        } else if (id == R.id.down_confirm_btn) {
            // Confirming dismisses the dialog before the request is sent.
            downConfirmDialog.dismiss();
            submitUnpublish();
        } else if (id == R.id.down_cancel_btn) {
            downConfirmDialog.dismiss();
        } else if (id == R.id.add_port_btn) {
            // Navigates by route path to port management and closes this page without setting a
            // result.
            ARouter.getInstance()
                   .build("/profile/port_manager")
                   .withString("pageId", LogAction.logCode3220000)
                   .navigation();
            finish();
        } else if (id == R.id.refresh_btn) {
            loadPortList();
        }
    }

    /**
     * The dialog is shown only when the request succeeded.
     */
    private void handleSubmitResult(boolean isSuc) {
        if (isSuc) {
            showResultDialog(operationType);
        }
    }

    /**
     * show() runs before the window content is replaced, so the inflated layout is what the dialog
     * displays. Its buttons report to this activity's onClick. For 3 selected houses and 2 ticked
     * accounts the subtitle reads "您选择了3条房源，下架了2个端口".
     */
    public void showResultDialog(int operType) {
        logDialog = new AlertDialog.Builder(this).create();
        Window window = logDialog.getWindow();
        logDialog.show();
        View contentView = getLayoutInflater().inflate(R.layout.dialog_bat_release_uped_window, null);
        contentView.findViewById(R.id.go_log_btn).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_btn).setOnClickListener(this);

        TextView submitTitleTV = (TextView) contentView.findViewById(R.id.op_data_tv);
        TextView submitSubtitleTV = (TextView) contentView.findViewById(R.id.info_data_tv);
        if (operType == 121) {
            submitSubtitleTV.setText("您选择了" + selectedIds.length + "条房源，下架了" + unpublishedCount + "个端口");
            submitTitleTV.setText(R.string.bat_release_upgrade1_unpublish_submit_subtitle);
        }

        window.setContentView(contentView);
    }

    private void showDownConfirmDialog() {
        // Any earlier confirm dialog is dismissed so only one is open at a time.
        if (null != downConfirmDialog) {
            downConfirmDialog.dismiss();
        }
        downConfirmDialog = new AlertDialog.Builder(this).create();
        Window window = downConfirmDialog.getWindow();
        downConfirmDialog.show();
        View contentView = getLayoutInflater().inflate(R.layout.dialog_bat_release_down_confirm_window, null);
        contentView.findViewById(R.id.down_confirm_btn).setOnClickListener(this);
        contentView.findViewById(R.id.down_cancel_btn).setOnClickListener(this);

        window.setContentView(contentView);
    }

    @Override
    public void onSiteClick(int siteId, String accountId) {
        // The key is rebuilt the same way loadPortList stores it; a click here always marks the
        // item selected and never clears it.
        itemViews.get(siteId + ";" + accountId).setSelected(true);
    }

    /**
     * Returns the ticked accounts as a JSON list built by HouseConstantUtil, or "" with a toast
     * when the list was never loaded or nothing is ticked. Past the null check it sets
     * unpublishedCount on every call, but it sets siteIds only when something is ticked. Example:
     * ticked items with site ids 1 and 2 give unpublishedCount 2 and siteIds "1,2" or "2,1", since
     * HashMap values have no fixed order.
     */
    private String getSiteInfo() {
        StringBuilder builder = new StringBuilder();
        List<Map<String, Object>> data = new ArrayList<>();
        if (null == itemViews) {
            PopupUtils.showShortToast(R.string.unpublish_no_data);
            return "";
        }
        for (ItemViewForSelectWebV2 itemView : itemViews.values()) {
            if (itemView.isSelected()) {
                //site_info: [{'site_id': 1, 'outer_account_id': 111}, {'site_id': 2, 'outer_account_id': 0}]
                Map<String, Object> info = new HashMap<>();
                info.put("site_id", itemView.getSiteData().getSiteId());
                info.put("outer_account_id", itemView.getSiteData().getOuterAccoutId());
                data.add(info);

                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(itemView.getSiteData().getSiteId());
            }
        }

        // Set even when nothing is ticked, so an empty selection resets the count to 0.
        unpublishedCount = data.size();
        if (data.size() == 0) {
            PopupUtils.showShortToast(R.string.unpublish_no_select);
            return "";
        }

        siteIds = builder.toString();
        return HouseConstantUtil.toFastJsonString(data);
    }

    private void logSubmitEvent() {
        Map<String, Object> eventMap = new HashMap<>();
        // vpid carries the joined house ids, and wzid carries the site ids recorded by the latest
        // getSiteInfo call that found a selection.
        eventMap.put("vpid", vpIds);
        eventMap.put("wzid", siteIds);
        UserUtil.getInstance();
        UserUtil.trackPage(LogAction.logCode3220002, eventMap);
    }
}

/*
 * Lets the user choose which site accounts a batch of houses is taken down from. onCreate reads
 * the selected house ids and the house type. requestPortManageList then fetches the port list and
 * builds one checkable ItemViewForSelectWebV2 per site account, keyed in mWebMap. Tapping
 * release_tv opens a confirm dialog only when getSiteInfo finds a checked item; confirming calls
 * unPublishHouses, which sends the house ids, the JSON site list and the sync-delete flag. On
 * success a result dialog offers the log page or a return with result code 22. getSiteInfo also
 * sets siteNum and log_siteids, which tracking and the result dialog read afterwards.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.AppSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.PortListAccounts;
import com.rentafen.android.gatherer.http.data.PortListSites;
import com.rentafen.android.gatherer.http.data.SecondPublishableSitesV2Data;
import com.rentafen.android.gatherer.http.result.PortListResult;
import com.rentafen.android.gatherer.http.result.SecondPublishV2Result;
import com.rentafen.android.gatherer.module.mine.activity.PortManageActivity;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.ItemViewForSelectWebV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatReleaseUnPublishSelectWebActivity extends AppBarActivity
        implements
        View.OnClickListener,
        ItemViewForSelectWebV2.ItemOnClickListener {

    private TextView title_tv;
    private LinearLayout containerLL;
    private RelativeLayout none_website_rl;
    private RelativeLayout none_net_rl;
    /**
     * Keys have the form "siteId;outerAccountId", the same form itemOnClicked rebuilds; the map is
     * null until the first successful port list.
     */
    private Map<String, ItemViewForSelectWebV2> mWebMap;// 网站列表的map
    /**
     * Comes from the SelectedIdsSplitedByComma array extra; its length goes into the result extras
     * and the result dialog text.
     */
    private String[] HouseIds;
    private CheckBox sync_del_source_cb;
    private AlertDialog mainDialog;
    private AlertDialog delDialog;
    private TextView release_tv;
    /**
     * Number of checked accounts counted by the most recent getSiteInfo call; two accounts on the
     * same site count twice.
     */
    private int siteNum;
    /**
     * The only operation type for which showOpResultDlg fills in text; it is also returned under
     * operation_type_key.
     */
    private int opType = 121;
    /**
     * Comma-joined house ids and site ids sent with the tracking event; log_siteids stays empty
     * until getSiteInfo finds a checked item.
     */
    private String log_houseids = "";
    private String log_siteids = "";
    private int houseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_unpublish_select_web);
        Intent intent = getIntent();
        HouseIds = intent
                .getStringArrayExtra("SelectedIdsSplitedByComma");
        log_houseids = HouseConstantUtil.joinWithComma(HouseIds);
        // Defaults to 1 when the extra is absent.
        houseType = intent.getIntExtra("batReleaseHouseType",1);
        initView();
        EventTracker.trackPageEnter(
                TrackEvents.UNPUBLISH_SELECT_WEB_ENTER,
                IntentFactory.getSource(getIntent()));
    }

    private void requestPortManageList() {
        // Both placeholders are hidden before the request is made, including on a refresh.
        showNoneNetView(false);
        HouseApi.getPortList(AppSession.getRequestParams(),
                new HttpCallback(BatReleaseUnPublishSelectWebActivity.this,
                        true) {

                    @Override
                    public void onResponse(BaseResult result) {
                        // The cast assumes getPortList delivers a PortListResult.
                        handlePortListResult((PortListResult) result);
                    }

                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.show(
                                R.string.request_submited_to_server_error);
                        // On error the no-network view, which holds the refresh button, is shown.
                        showNoneNetView(true);
                    }

                    public void handlePortListResult(PortListResult result) {
                        super.onResponse(result);
                        PortListResult aimLoopResult = result;
                        ItemViewForSelectWebV2 ivfsv2 = null;
                        // The no-website view is shown first and hidden only when at least one
                        // site came back, so a failed or empty result leaves it visible.
                        showNoneView(true);
                        if (aimLoopResult.isSuccess()
                                && aimLoopResult.getData() != null
                                && aimLoopResult.getData()
                                .getSites().size() != 0) {
                            // none_website_rl和none_net_rl都隐藏
                            showNoneView(false);
                            // A new map is built on each successful load.
                            mWebMap = new HashMap<String, ItemViewForSelectWebV2>();
                            for (PortListSites tempSites : aimLoopResult
                                    .getData().getSites()) {
                                // Sites without accounts add no rows; each account of a site
                                // becomes its own row, always marked VIP with empty site info.
                                if (tempSites.getAccounts().size() > 0) {
                                    for (PortListAccounts tempAccounts : tempSites
                                            .getAccounts()) {
                                        SecondPublishableSitesV2Data temp = new SecondPublishableSitesV2Data();
                                        temp.setSiteId(tempSites.getSiteId());
                                        temp.setAccountName(tempAccounts
                                                .getAccountName());
                                        temp.setIsVip(true);
                                        // 是vip
                                        temp.setOuterAccoutId(tempAccounts
                                                .getOuterAccountId());
                                        temp.setSiteInfo("");
                                        temp.setSiteName(tempSites
                                                .getSiteName());
                                        ivfsv2 = new ItemViewForSelectWebV2(
                                                temp, BatReleaseUnPublishSelectWebActivity.this);
                                        ivfsv2.setItemOnClickListener(BatReleaseUnPublishSelectWebActivity.this);
                                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.WRAP_CONTENT);
                                        containerLL.addView(ivfsv2.getView(), lp);
                                        // The key joins the site id and the outer account id with
                                        // ';', so two accounts on one site stay distinct; a
                                        // repeated pair replaces the earlier map entry, while its
                                        // view stays in the container.
                                        mWebMap.put(temp.getSiteId() + ";"
                                                + temp.getOuterAccoutId(),
                                                ivfsv2);
                                    }
                                }
                            }
                            // ivfsv2 ends up as the last row added, whose divider is hidden; it
                            // stays null when no site has accounts.
                            if (null != ivfsv2)
                                ivfsv2.setDividerVisible(false);
                        }
                    }
                });
    }

    
    /**
     * Relies on getSiteInfo having run from the release_tv click, because logUnpublish reads the
     * log_siteids that call set.
     */
    public void unPublishHouses() {
        // 传递勾选信息
        HashMap sync_value_for_log=new HashMap<String,String>();
        sync_value_for_log.put("selected", this.sync_del_source_cb.isChecked()?"1":"2");
        logUnpublish();

        Map<String, Object> baseParams = HouseConstantUtil.buildBaseParams();
        // house_ids is the raw id array; site_info is the JSON list from getSiteInfo, rebuilt here
        // from the current check state.
        baseParams.put("house_ids", HouseIds);
        baseParams.put("site_info", getSiteInfo());
        // is_delete_target mirrors the sync-delete checkbox at the moment of submitting.
        baseParams.put("is_delete_target",
                this.sync_del_source_cb.isChecked());
        HouseApi.unpublishHouses(baseParams, this.houseType,
                        new HttpCallback(BatReleaseUnPublishSelectWebActivity.this,
                                true) {

                            @Override
                            public void onResponse(BaseResult result) {

                                handleUnpublishResult((SecondPublishV2Result) result);

                            }

                            @Override
                            public void onErrorResponse() {
                                // An error only shows the network-error toast; no dialog opens.
                                super.onErrorResponse();
                                ToastUtil.show(
                                        R.string.bat_release_house_select_web_activity_net_error);
                            }

                            public void handleUnpublishResult(
                                    SecondPublishV2Result result) {

                                super.onResponse(result);
                                // Only a success code leads to the result dialog for opType.
                                if (HouseConstantUtil
                                        .isSuccessStatus(result.getCode())) {
                                    completePublished(true);
                                } else {
                                    completePublished(false);
                                }
                            }
                        });
        // This toast is shown right after the call is handed to HouseApi, outside the callback, so
        // it does not depend on the outcome.
        ToastUtil.show(
                R.string.request_submited_to_server);
    }

    /**
     * true shows the no-network view and false hides it; the no-website view is hidden in both
     * cases.
     */
    private void showNoneNetView(boolean isShow) {
        if (isShow) {
            none_net_rl.setVisibility(View.VISIBLE);
            none_website_rl.setVisibility(View.GONE);
        } else {
            none_net_rl.setVisibility(View.GONE);
            none_website_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无数据的View是否显示出来
     *
     * @param isShow
     */
    private void showNoneView(boolean isShow) {
        // true shows the no-website view and hides the no-network view; false hides both.
        if (isShow) {
            none_website_rl.setVisibility(View.VISIBLE);
            none_net_rl.setVisibility(View.GONE);
        } else {
            none_website_rl.setVisibility(View.GONE);
            none_net_rl.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initCustomTitle();
        containerLL = (LinearLayout) findViewById(R.id.fragmentContainer);
        none_website_rl = (RelativeLayout) findViewById(R.id.none_website_rl);
        none_net_rl = (RelativeLayout) findViewById(R.id.none_net_rl);
        // Views are bound before requestPortManageList, whose callbacks toggle the placeholders
        // and fill containerLL.
        sync_del_source_cb = (CheckBox) findViewById(R.id.sync_del_source_cb);
        ((Button) findViewById(R.id.add_port_btn))
                .setOnClickListener(this);
        // refresh_btn is looked up on the whole layout and starts a new port-list request.
        findViewById(R.id.refresh_btn).setOnClickListener(this);
        requestPortManageList();
    }

    private void initCustomTitle() {

        getResources().getDimensionPixelSize(
                R.dimen.radio_group_double_house_type_width);
        int titleHeight = getResources().getDimensionPixelSize(
                R.dimen.radio_group_double_house_type_height);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        lp.gravity = Gravity.CENTER;
        View v = LayoutInflater.from(this).inflate(
                R.layout.title_for_bat_release_select_web_activity, null);
        setCustomTitleView(v, lp);
        title_tv = (TextView) v.findViewById(R.id.title_xxxx_tv);
        // The title reads "choose platforms to take down from".
        title_tv.setText("选择下架平台");
        release_tv = (TextView) v.findViewById(R.id.release_tv);
        release_tv.setText(getString(R.string.bat_release_house_select_web_activity_down));
        // release_tv in the custom title is the submit trigger handled in onClick.
        release_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The result intent is built on every click but returned only by cancel_btn and
        // go_log_btn, both with result code 22; siteNum here comes from the last getSiteInfo call.
        Intent intent = new Intent();
        intent.putExtra("operation_type_key", opType);
        HouseConstantUtil.putOperationExtras(intent, HouseIds.length, siteNum);

        switch (v.getId()) {
            case R.id.refresh_btn:
                requestPortManageList();
                break;
            case R.id.add_port_btn:
                Intent intent1 = IntentFactory.newIntent(TrackEvents.UNPUBLISH_SELECT_WEB_PAGE);
                intent1.setClass(this, PortManageActivity.class);
                startActivity(intent1);
                // This screen finishes after opening port management, so going back from there
                // does not return here.
                finish();
                break;
            case R.id.cancel_btn:
                if (delDialog != null) {
                    delDialog.dismiss();
                }
                setResult(22, intent);
                finish();
                break;
            case R.id.down_confirm_btn:
                // These two buttons exist only in the confirm dialog built by showUnPublishWin, so
                // mainDialog is set whenever they are clicked.
                mainDialog.dismiss();
                unPublishHouses();
                break;
            case R.id.down_cancel_btn:
                mainDialog.dismiss();
                break;
            case R.id.go_log_btn:
                //去日志列表
                if (delDialog != null) {
                    delDialog.dismiss();
                }

                Intent intent2 = IntentFactory.newIntent(TrackEvents.UNPUBLISH_SELECT_WEB_PAGE);
                intent2.putExtra("THIS_IS_FROM_RECOMMEND",
                        4);
                intent2.putExtra("batReleaseHouseType",houseType);
                intent2.setClass(this, BatReleaseNewLogActivity.class);
                startActivity(intent2);
                setResult(22, intent);
                finish();
                break;
            case R.id.release_tv:
                // When nothing is checked or no list has loaded, getSiteInfo shows a toast with
                // the reason and returns empty, so the confirm dialog opens only with a selection;
                // the call also refreshes siteNum and log_siteids.
                if (!TextUtils.isEmpty(getSiteInfo()))
                    showUnPublishWin();
                break;
        }
    }

    /**
     * Success opens the result dialog for opType; failure only shows a toast.
     */
    private void completePublished(boolean isUnpublished) {
        if (isUnpublished) {
            showOpResultDlg(opType);
        } else {
            ToastUtil.show(R.string.bat_release_house_select_web_activity_net_error);
        }
    }

    /**
     * 显示下架操作的结果
     *
     * @param opType 操作类型
     */
    public void showOpResultDlg(final int opType) {
        // The custom view is set on the window after show(), because the AlertDialog installs its
        // own layout when it is first shown and would otherwise replace it.
        delDialog = new AlertDialog.Builder(this)
                .create();
        Window window = delDialog.getWindow();
        delDialog.show();
        View view = getLayoutInflater().inflate(
                R.layout.dialog_bat_release_uped_window,
                null);
        view.findViewById(R.id.go_log_btn).setOnClickListener(
                this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(
                this);
        TextView op_data_tv = (TextView) view.findViewById(R.id.op_data_tv);
        TextView info_data_tv = (TextView) view
                .findViewById(R.id.info_data_tv);
        // For example, 3 selected houses and 2 checked accounts give "您选择了3条房源，下架了2个端口"; any other
        // op type leaves both texts as inflated.
        switch (opType) {
            case 121:
                info_data_tv.setText("您选择了"
                        + HouseIds.length
                        + "条房源，下架了"
                        + siteNum
                        + "个端口");
                op_data_tv
                        .setText(R.string.bat_release_upgrade1_unpublish_submit_subtitle);

                break;
            default:
                break;
        }
        window.setContentView(view);
    }

    private void showUnPublishWin() {
        // A previous confirm dialog is dismissed first, so repeated taps do not stack dialogs.
        if(mainDialog!=null){
            mainDialog.dismiss();
        }
        mainDialog = new AlertDialog.Builder(
                this).create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View view = getLayoutInflater().inflate(
                R.layout.dialog_bat_release_down_confirm_window,
                null);
        view.findViewById(R.id.down_confirm_btn).setOnClickListener(
                this);
        view.findViewById(R.id.down_cancel_btn).setOnClickListener(
                this);
        window.setContentView(view);
    }

    @Override
    public void itemOnClicked(int siteId, String accountId) {
        // Rebuilds the map key from the clicked item's site id and account id and marks that item
        // checked; this method never unchecks it.
        mWebMap.get(siteId + ";" + accountId).setChecked(true);
    }

    private String getSiteInfo() {
        StringBuilder sb = new StringBuilder();
        String result = "";
        List<Map<String, Object>> temp = new ArrayList<Map<String, Object>>();

        // A null map means no port list has loaded successfully; siteNum and log_siteids keep
        // their old values in this branch.
        if (mWebMap == null) {
            ToastUtil.show(R.string.unpublish_no_data);
            result = "";
        } else {
            // HashMap iteration order is unspecified, so the order in the JSON and in log_siteids
            // need not match the screen. For example, checked accounts on sites 2 and 3 give "2,3"
            // or "3,2", plus a two-element list of site_id and outer_account_id maps.
            for (ItemViewForSelectWebV2 itemView : mWebMap.values()) {
                if (itemView.isChecked()) {
                    Map<String, Object> temp2 = new HashMap<>();
                    temp2.put("site_id", itemView.getData().getSiteId());
                    temp2.put("outer_account_id",
                            itemView.getData().getOuterAccoutId());
                    temp.add(temp2);
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(itemView.getData().getSiteId());
                }
            }
            // Counts checked accounts, not distinct sites; a site with two checked accounts also
            // appears twice in log_siteids.
            siteNum = temp.size();
            if (temp.size() == 0) {
                ToastUtil.show(R.string.unpublish_no_select);
                result = "";
            } else {
                // log_siteids is updated only when at least one item is checked.
                log_siteids = sb.toString();
                result = HouseConstantUtil.toJsonString(temp);
            }
        }

        return result;
    }

    private void logUnpublish() {
        Map<String, Object> data = new HashMap<>();
        data.put("vpid", log_houseids);
        data.put("wzid", log_siteids);
        // EventTracker.init() is called before each submit event is tracked.
        EventTracker.init();
        EventTracker.track(
                TrackEvents.UNPUBLISH_SELECT_WEB_SUBMIT,
                data);
    }
}

/*
 * Lets the user pick publishing sites for a batch of houses whose ids arrive in the intent, then
 * submits the publish request. requestSites loads the publishable sites for those houses and the
 * house type, adds one ItemViewForSelectWebV2 row per site to the container, and indexes the rows
 * in mWebMap by "siteId;outerAccountId". Tapping a row starts a second check whose stock list
 * enables the row, or disables it and shows a tooltip. The release button gathers the checked rows
 * into a JSON site list, logs a tracking event and publishes. On success a result dialog offers to
 * close or to open BatReleaseNewLogActivity for the same house type.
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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.SecondCheckStocksData;
import com.rentafen.android.gatherer.http.data.SecondPublishableSitesV2Data;
import com.rentafen.android.gatherer.http.result.SecondCheckStocksResult;
import com.rentafen.android.gatherer.http.result.SecondPublishV2Result;
import com.rentafen.android.gatherer.http.result.SecondPublishableSitesV2Result;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.mine.activity.PortManageActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.customitemview.ItemViewForSelectWebV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatReleaseSelectWebActivity extends AppBarActivity implements View.OnClickListener, ItemViewForSelectWebV2.ItemOnClickListener {

    private TextView title_tv;

    private LinearLayout containerLL;
    private RelativeLayout none_website_rl;
    private RelativeLayout none_net_rl;
    private List<SecondPublishableSitesV2Data> mSecondPublishableSitesV2Datas; // 站点集合
    /**
     * Only 101 is ever assigned; it is sent in the result intent and selects the dialog text in
     * showOpResultDlg.
     */
    private int opType = 101; // 发布类型
    /**
     * House ids from the intent, sent as house_ids in all three requests; their count appears in
     * the dialog and the result extras.
     */
    private String[] HouseIds;
    private int houseType;
    /**
     * Stays null until the first successful response that lists at least one site; getSiteInfo
     * treats null as "sites not loaded yet".
     */
    private Map<String, ItemViewForSelectWebV2> mWebMap; // 装items的map，key:siteId;outerAccountId,value:item

    private AlertDialog delDialog;

    /**
     * Comma-joined ids of the sites checked at the last getSiteInfo call, read by logPublish.
     */
    private String log_siteids = ""; // 记录发布时的siteid
    private String log_houseids = ""; // 记录发布时的houseid
    /**
     * Number of sites checked at the last getSiteInfo call, including zero; it feeds the dialog
     * text and the result extras.
     */
    private int siteNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_select_web);
        Intent intent = getIntent();
        HouseIds = intent.getStringArrayExtra("SelectedIdsSplitedByComma");
        log_houseids = HouseConstantUtil.joinWithComma(HouseIds);
        // A missing house-type extra defaults to 1, and the value is passed through to every
        // request and to the log screen.
        houseType = intent.getIntExtra("batReleaseHouseType", 1);
        initView();
    }

    /**
     * The no-network and no-site panels are mutually exclusive: showing one hides the other, and
     * passing false hides both.
     */
    private void showNoneNetView(boolean show) {
        if (show) {
            none_net_rl.setVisibility(View.VISIBLE);
            none_website_rl.setVisibility(View.GONE);
        } else {
            none_net_rl.setVisibility(View.GONE);
            none_website_rl.setVisibility(View.GONE);
        }
    }

    private void showNoneView(boolean show) {
        if (show) {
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
        Button addPortBtn = (Button) findViewById(R.id.add_port_btn);// 添加端口
        addPortBtn.setOnClickListener(this);

        View refreshBtn = findViewById(R.id.refresh_btn);// 刷新
        refreshBtn.setOnClickListener(this);

        // Sites are requested as soon as the views exist, and the on-view event carries the page
        // the intent says this screen was opened from.
        requestSites();
        EventTracker.sendOnViewEvent(TrackEvents.SELECT_WEB_ON_VIEW, IntentFactory.getFromPage(getIntent()));
    }

    private void initCustomTitle() {
        int height = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, height);
        lp.gravity = Gravity.CENTER;
        View customTitle = LayoutInflater.from(this).inflate(R.layout.title_for_bat_release_select_web_activity, null);
        setCustomTitleView(customTitle, lp);
        title_tv = (TextView) customTitle.findViewById(R.id.title_xxxx_tv);
        title_tv.setText("选择发布平台");
        customTitle.findViewById(R.id.release_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A result intent is built on every click, but only the go-log branch uses it; its counts
        // use siteNum from the last getSiteInfo call.
        Intent intent = new Intent();
        intent.putExtra("operation_type_key", opType);
        HouseConstantUtil.putOperationExtras(intent, HouseIds.length, siteNum);
        switch (v.getId()) {
            case R.id.refresh_btn:
                requestSites();
                break;
            case R.id.add_port_btn: {
                Intent intent3 = IntentFactory.createIntent(TrackEvents.SELECT_WEB_PAGE);
                intent3.setClass(this, PortManageActivity.class);
                startActivity(intent3);
                // Opening port management also closes this screen, so it does not come back to a
                // stale site list.
                finish();
                break;
            }
            case R.id.noDataButton:
                requestSites();
                break;
            case R.id.cancel_btn:
                if (delDialog != null) {
                    delDialog.dismiss();
                }
                finish();

                break;
            case R.id.go_log_btn: {
                if (delDialog != null) {
                    delDialog.dismiss();
                }
                Intent intent3 = IntentFactory.createIntent(TrackEvents.SELECT_WEB_PAGE);
                intent3.setClass(this, BatReleaseNewLogActivity.class);
                intent3.putExtra(BatReleaseNewLogActivity.FROM_RECOMMEND_KEY, 3);
                intent3.putExtra("batReleaseHouseType", houseType);
                startActivity(intent3);
                // Result code 22 with the operation type and counts goes to the caller, while the
                // log screen is opened with origin 3 and the same house type.
                setResult(22, intent);
                finish();
                break;
            }
            case R.id.release_tv:
                // An empty string means there is nothing to publish, and getSiteInfo has already
                // shown the reason as a toast.
                String str = getSiteInfo();
                if (!TextUtils.isEmpty(str)) {
                    publishHouses(str);
                }
                break;
            default:
                break;
        }
    }

    private void completePublished() {
        showOpResultDlg(opType);
    }

    /**
     *
     * 显示操作结果对话框
     *
     * @param type
     */
    public void showOpResultDlg(int type) {
        // The window content is replaced after show(), because the AlertDialog installs its own
        // layout when first shown; setting it afterwards lets the custom layout take its place.
        // The dialog's two buttons route back to this activity's onClick.
        delDialog = new AlertDialog.Builder(this).create();
        Window window = delDialog.getWindow();
        delDialog.show();
        // 为查看记录和取消按钮添加事件
        View view = getLayoutInflater().inflate(R.layout.dialog_bat_release_uped_window, null);
        view.findViewById(R.id.go_log_btn).setOnClickListener(this);
        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        TextView opDataTv = (TextView) view.findViewById(R.id.op_data_tv);
        TextView infoDataTv = (TextView) view.findViewById(R.id.info_data_tv);
        switch (type) {
            case 101:
                // For example, 3 house ids and 2 checked sites give "您选择了3条房源，发布至2个端口".
                String str = "您选择了" + HouseIds.length + "条房源，发布至" + siteNum + "个端口";
                infoDataTv.setText(str);
                opDataTv.setText(R.string.bat_release_upgrade1_publish_submit_subtitle);
                break;
            default:
                break;
        }
        window.setContentView(view);
    }

    @Override
    public void itemOnClicked(int siteId, String outerAccountId) {
        requestSecondCheckStocks(siteId, outerAccountId);
    }

    /**
     *
     * 获取选择的站点
     *
     */
    private String getSiteInfo() {
        // Walks every row in mWebMap, in HashMap order rather than display order. Each checked row
        // contributes a site_id/outer_account_id map to a JSON array and its site id to a comma
        // list. For example, checked sites 12 and 30 give log_siteids such as "12,30" and a
        // two-element JSON array. siteNum is updated even when nothing is checked.
        List<Map<String, Object>> selectArray;
        selectArray = new ArrayList<>();
        String str;
        Map<String, Object> map;
        StringBuilder sb = new StringBuilder();
        if (mWebMap == null) {
            ToastUtil.showToastText("还没有请求到可发布网站");
            return "";
        }
        for (ItemViewForSelectWebV2 itemView : mWebMap.values()) {
            if (itemView.isChecked()) {
                map = new HashMap<>();
                map.put("site_id", itemView.getData().getSiteId());
                map.put("outer_account_id", itemView.getData().getOuterAccoutId());
                selectArray.add(map);
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(itemView.getData().getSiteId());
            }
        }
        siteNum = selectArray.size();
        if (selectArray.size() == 0) {
            ToastUtil.showToast(R.string.bat_release_no_selected_web);
            return "";
        } else {
            log_siteids = sb.toString();
            str = HouseConstantUtil.toJsonString(selectArray);
        }

        return str;
    }

    /**
     * 请求站点
     */
    public void requestSites() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("house_ids", HouseIds);
        // The network-error panel is hidden before each request so a retry does not keep showing
        // the old error.
        showNoneNetView(false);
        HouseApi.requestPublishableSites(params, houseType, new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult baseResult) {
                SecondPublishableSitesV2Result result = (SecondPublishableSitesV2Result) baseResult;
                handlePublishableSites(result);
            }

            public void handlePublishableSites(SecondPublishableSitesV2Result result) {
                super.onResponse(result);
                if (HouseConstantUtil.isSuccessStatus(result.getCode())) {
                    mSecondPublishableSitesV2Datas = result.getData().getSiteList();
                    if (mSecondPublishableSitesV2Datas.size() == 0) {
                        showNoneView(true);
                    } else {
                        // A new map replaces the old one on each non-empty response, and each row
                        // is keyed by site id and outer account id joined with ";", the same key
                        // used by the second check.
                        mWebMap = new HashMap<>();
                        showNoneView(false);
                        for (int i = 0; i < mSecondPublishableSitesV2Datas.size(); i++) {
                            SecondPublishableSitesV2Data itemData = mSecondPublishableSitesV2Datas.get(i);
                            final ItemViewForSelectWebV2 item = new ItemViewForSelectWebV2(itemData,
                                    BatReleaseSelectWebActivity.this);
                            item.setItemOnClickListener(BatReleaseSelectWebActivity.this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            containerLL.addView(item.getView(), params);
                            mWebMap.put(itemData.getSiteId() + ";" + itemData.getOuterAccoutId(), item);
                            // The last row hides its bottom divider.
                            if (i == (mSecondPublishableSitesV2Datas.size() - 1))
                                item.setBottomLineVisible(false);
                        }

                    }
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                showNoneNetView(true);
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });

    }

    public void publishHouses(String siteInfo) {

        // The release event is logged before the request, so it is sent whether or not publishing
        // succeeds.
        logPublish();

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("house_ids", HouseIds);
        params.put("site_info", siteInfo);
        HouseApi.requestPublishHouses(params, houseType, new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult baseResult) {
                SecondPublishV2Result result = (SecondPublishV2Result) baseResult;
                handlePublishResult(result);
            }

            public void handlePublishResult(SecondPublishV2Result result) {
                super.onResponse(result);
                // A success code opens the result dialog; a non-success code and a transport error
                // both show the same error toast.
                if (HouseConstantUtil.isSuccessStatus(result.getCode())) {
                    completePublished();
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * 选择站点时二次验证 在选择站点之后（即勾选框中打勾之后），进行请求进行二次验证
     *
     * @param siteId
     *            站点id
     * @param outerAccountId
     *            外部账号id
     */
    private void requestSecondCheckStocks(final int siteId, final String outerAccountId) {
        // The tapped row shows a loading state until the check answers, and both the error and
        // response paths hide it again.
        mWebMap.get(siteId + ";" + outerAccountId).showLoading();
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        List<Map<String, Object>> siteInfo = new ArrayList<>();
        Map<String, Object> siteMap = new HashMap<>();
        siteMap.put("site_id", siteId);
        siteMap.put("outer_account_id", outerAccountId);
        siteInfo.add(siteMap);
        params.put("house_ids", HouseIds);
        params.put("site_info", HouseConstantUtil.toJsonString(siteInfo));
        HouseApi.requestCheckStocks(params, houseType, new ResponseCallback() {

            @Override
            public void onErrorResponse() {
                mWebMap.get(siteId + ";" + outerAccountId).hideLoading();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
            }

            @Override
            public void onResponse(BaseResult baseResult) {
                SecondCheckStocksResult result = (SecondCheckStocksResult) baseResult;
                handleCheckStocksResult(result);
            }

            public void handleCheckStocksResult(SecondCheckStocksResult result) {
                mWebMap.get(siteId + ";" + outerAccountId).hideLoading();
                if (HouseConstantUtil.isSuccessStatus(result.getCode())) {
                    // Every stock entry updates the row with the matching key: a disabled entry
                    // sets the tooltip and makes the row unselectable, while an enabled one clears
                    // the tooltip and makes it selectable. An empty list shows the error toast,
                    // and a non-success code changes nothing besides hiding the loading state.
                    List<SecondCheckStocksData> datas = result.getData().getStockList();
                    if (datas.size() == 0) {
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                        return;
                    } else {
                        for (int i = 0; i < datas.size(); i++) {
                            SecondCheckStocksData data = datas.get(i);
                            ItemViewForSelectWebV2 curItemView = mWebMap.get(data
                                    .getSiteId() + ";" + data.getOuterAccountId());
                            if (!data.isIsEnable()) {
                                curItemView.setToolTip(data.getToolTip());
                                curItemView.setSelectable(false);

                            } else {
                                curItemView.setToolTip(null);
                                curItemView.setSelectable(true);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * vpid holds the house ids joined in onCreate and wzid holds the site ids from the latest
     * getSiteInfo; prepareEvent is called before the event is sent.
     */
    private void logPublish() {
        Map<String, Object> params = new HashMap<>();
        params.put("vpid", log_houseids); // 房源id
        params.put("wzid", log_siteids); // 站点id
        EventTracker.prepareEvent();
        EventTracker.sendEventWithParams(TrackEvents.SELECT_WEB_CLICK_RELEASE, params);
    }

}

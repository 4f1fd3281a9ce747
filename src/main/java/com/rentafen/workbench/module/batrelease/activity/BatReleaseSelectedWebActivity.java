/*
 * Shows, for one batch-released house, the sites it has been published to. The house id and house
 * type come from the launching intent's extras; initView then builds the title bar, wires the
 * refresh button and calls loadPublishedSites, whose success callback inflates one row per site
 * into itemsContainer. A failed request only shows a toast, and a refresh click sends the same
 * request again.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.BatReleasedHouseDetailSecondPublishSitesResult;
import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondPublishedSitesData;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.List;
import java.util.Map;

public class BatReleaseSelectedWebActivity extends AppBarActivity implements View.OnClickListener {
    /**
     * Id of the house whose published sites are listed, read from the extra "QunFaXiangQingIdKey"
     * and sent as house_id.
     */
    private long qunFaDetailId;
    private LinearLayout itemsContainer;
    private TextView titleView;
    private BatReleasedHouseDetailSecondPublishedSitesData publishedSitesData;
    private RelativeLayout noNetLayout;
    private Button refreshButton;
    /**
     * House type from the launching intent, passed to the API call alongside the parameters.
     */
    private int batReleaseHouseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_selected_web);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // getExtras() must not be null here, so the activity has to be started with extras;
        // Bundle.getLong and getInt return 0 for a missing key.
        qunFaDetailId = bundle.getLong("QunFaXiangQingIdKey");
        batReleaseHouseType = bundle.getInt("batReleaseHouseType");
        initTitleBar();
        itemsContainer = (LinearLayout) findViewById(R.id.items_container_ll);
        noNetLayout = (RelativeLayout) findViewById(R.id.no_net);
        refreshButton = (Button) noNetLayout.findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        loadPublishedSites();
    }

    private void initTitleBar() {
        // The custom title spans the full width and takes its height from the same dimension
        // resource the other batch-release title bars in this package use.
        int textHeight = getResources().getDimensionPixelSize(R.dimen.radio_group_double_house_type_height);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, textHeight);
        layoutParams.gravity = Gravity.CENTER;
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_for_bat_release_selected_web_activity, null);
        setCustomTitleView(titleView, layoutParams);
        this.titleView = (TextView) titleView.findViewById(R.id.title_xxxx_tv);
        this.titleView.setText("已发布的网站");
    }

    public void loadPublishedSites() {
        // Starts from the shared account parameters built by HouseConstantUtil and adds the house
        // id.
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", qunFaDetailId);
        // Each override calls its superclass handler first, so the base loading callback does its
        // own handling before this page updates.
        WorkbenchApi.getReleasedHousePublishedSites(params, batReleaseHouseType, new RequestLoadingCallback<BatReleasedHouseDetailSecondPublishSitesResult>(this, true) {
            @Override
            public void onSuccess(BatReleasedHouseDetailSecondPublishSitesResult batReleasedHouseDetailSecondPublishSitesResult) {
                super.onSuccess(batReleasedHouseDetailSecondPublishSitesResult);
                // A successful response shows the list and hides the no-network layout.
                itemsContainer.setVisibility(View.VISIBLE);
                noNetLayout.setVisibility(View.GONE);
                publishedSitesData = batReleasedHouseDetailSecondPublishSitesResult.getData();
                // Rows are appended to itemsContainer in the order the response lists the sites.
                List<BatReleasedHouseDetailSecondPublishedSitesData.SitesBean> sitesBeen = publishedSitesData.getSites();
                for (int i = 0; i < sitesBeen.size(); i++) {
                    View itemView = getLayoutInflater().inflate(R.layout.item_bat_release_selected_web, null);
                    TextView shareAboutIdTV = (TextView) itemView.findViewById(R.id.share_about_id_tv);
                    TextView siteNameTV = (TextView) itemView.findViewById(R.id.site_name_tv);
                    TextView houseIdTV = (TextView) itemView.findViewById(R.id.house_id_tv);
                    TextView remainedDaysTV = (TextView) itemView.findViewById(R.id.remained_days_tv);
                    ImageView logo = (ImageView) itemView.findViewById(R.id.item_logo_iv);
                    View lineV = itemView.findViewById(R.id.line);
                    // The divider under the last row is hidden so the list ends without a trailing
                    // line.
                    if (i == sitesBeen.size() - 1) {
                        lineV.setVisibility(View.GONE);
                    }
                    BatReleasedHouseDetailSecondPublishedSitesData.SitesBean sitesBean = sitesBeen.get(i);
                    // enlarge only the digits of the remaining day count
                    int remainedDaysIntegerLength = ("" + sitesBean.getDays_Remain()).length();
                    SpannableString ss = new SpannableString("剩余" + sitesBean.getDays_Remain() + "天");
                    ss.setSpan(new RelativeSizeSpan(1.7f), 2, 2 + remainedDaysIntegerLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remainedDaysTV.setText(ss);
                    // A present account name is shown in parentheses; an empty or null name clears
                    // the text.
                    if (!TextUtils.isEmpty(sitesBean.getAccount_Name())) {
                        shareAboutIdTV.setText("(" + sitesBean.getAccount_Name() + ")");
                    } else {
                        shareAboutIdTV.setText("");
                    }
                    houseIdTV.setText(sitesBean.getTarget_House_Id() + "");
                    siteNameTV.setText(sitesBean.getSite_Name());
                    // Every row gets full width and a fixed height of 70 dp converted to pixels
                    // for this activity.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                            .MATCH_PARENT, HouseConstantUtil.dpToPxInActivity(BatReleaseSelectedWebActivity.this,
                            70));
                    // Site ids 1, 2, 3 and 5 each pick their own logo drawable; any other id keeps
                    // whatever image the row layout sets. Site 5 also hides the remaining-days
                    // text.
                    switch (sitesBean.getSite_Id()) {
                        case 1:
                            logo.setImageResource(R.drawable.pic_list_ajk_m);
                            break;
                        case 2:
                            logo.setImageResource(R.drawable.pic_list_58_m);
                            break;
                        case 3:
                            logo.setImageResource(R.drawable.pic_list_gj_m);
                            break;
                        case 5:
                            logo.setImageResource(R.drawable.pic_list_sf_m);
                            remainedDaysTV.setVisibility(View.GONE);
                            break;
                    }
                    itemsContainer.addView(itemView, layoutParams);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // Only a toast is shown; the list and no-network layouts keep their current
                // visibility.
                PopupUtils.showShortToast("连接服务器网络异常，获取数据失败");
            }
        });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        // Both ids send a fresh loadPublishedSites request; initView registers this listener on
        // refresh_btn.
        if (id == R.id.noDataButton) {
            loadPublishedSites();
        } else if (id == R.id.refresh_btn) {
            loadPublishedSites();
        }
    }
}

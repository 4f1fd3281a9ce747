/*
 * Shows, for one house, the sites it has been published to. onCreate reads the house id and house
 * type from the intent extras, installs a custom title and calls requestData. requestData asks
 * HouseApi for the published sites. On success, each site becomes an inflated row appended to
 * items_container_ll, showing the site name, the account name in parentheses, the target house id,
 * the remaining days with the number enlarged, and a logo chosen by site id. The refresh button
 * inside the no_net view runs requestData again.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.util.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseDetailSecondPublishedSitesData;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseDetailSecondPublishSitesResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

import java.util.List;
import java.util.Map;

public class BatReleaseSelectedWebActivity extends AppBarActivity implements
        View.OnClickListener {
    private TextView                                        title_tv;
    private LinearLayout                                         items_container_ll;
    /**
     * House whose published sites are listed; it is read once from the extras and sent as house_id
     * on every request.
     */
    private long                                            houseId;
    /**
     * Holds the payload of the last successful response; it is replaced on each success and read
     * only inside the response handler.
     */
    private BatReleasedHouseDetailSecondPublishedSitesData   batReleasedHouseDetailSecondPublishedSitesData;

    private RelativeLayout                                  noNetView;
    private Button                                          freshBtn;
    /**
     * Read from the batReleaseHouseType extra and passed to HouseApi.getPublishedSites separately
     * from the parameter map.
     */
    private int                               houseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bat_release_selected_web);
        initView();
    }

    private void initView() {
        Bundle b = getIntent().getExtras();
        // Both extras are read with getLong and getInt, so a missing key yields 0 rather than an
        // error, and that 0 is what gets sent in the request.
        this.houseId = b.getLong("QunFaXiangQingIdKey");
        this.houseType = b.getInt("batReleaseHouseType");
        initCustomTitle();
        items_container_ll = (LinearLayout) findViewById(R.id.items_container_ll);
        noNetView=(RelativeLayout) findViewById(R.id.no_net);
        // The refresh button is looked up inside noNetView, so the no_net layout must contain
        // refresh_btn.
        freshBtn=(Button) noNetView.findViewById(R.id.refresh_btn);
        freshBtn.setOnClickListener(this);
        // The views must be bound before requestData, because its callback writes to
        // items_container_ll and noNetView.
        requestData();
    }

    private void initCustomTitle() {

        // The title bar height comes from a dimension resource; the custom view fills the width
        // and is centred in that height.
        int titleHeight = getResources().getDimensionPixelSize(
                R.dimen.radio_group_double_house_type_height);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                LayoutParams.MATCH_PARENT, titleHeight);
        lp.gravity = Gravity.CENTER;
        View v = LayoutInflater.from(this).inflate(
                R.layout.title_for_bat_release_selected_web_activity, null);
        setCustomTitleView(v, lp);
        title_tv = (TextView) v.findViewById(R.id.title_xxxx_tv);
        title_tv.setText("已发布的网站");
    }

    /**
     * Divides by the screen density and adds 0.5 before the int cast truncates, so the result
     * rounds half up for positive input; for example, 107 px at density 3.0 is 35.67, plus 0.5 is
     * 36.17, which gives 36.
     */
    public int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void requestData() {
        // Starts from the shared base parameters and adds house_id; houseType is handed to
        // HouseApi as a separate argument.
        Map<String, Object> baseParams = HouseConstantUtil.buildBaseParams();
        baseParams.put("house_id", this.houseId);
        HouseApi.getPublishedSites(baseParams, this.houseType,
                        new HttpCallback(this, true) {
                            @Override
                            public void onResponse(BaseResult result) {
                                // The cast assumes getPublishedSites delivers a
                                // BatReleasedHouseDetailSecondPublishSitesResult; any other
                                // BaseResult type throws ClassCastException here.
                                handleSitesResult((BatReleasedHouseDetailSecondPublishSitesResult) result);
                            }

                            @Override
                            public void onErrorResponse() {
                                // Base error handling runs first, then the network-error toast
                                // appears; the list and the no_net view keep their current
                                // visibility.
                                super.onErrorResponse();
                                ToastUtil.show(
                                        "连接服务器网络异常，获取数据失败");
                            }

                            public void handleSitesResult(
                                    BatReleasedHouseDetailSecondPublishSitesResult result) {
                                // super.onResponse is called here rather than in onResponse, so
                                // the base callback's handling still runs before the rows are
                                // built.
                                super.onResponse(result);
                                BatReleasedHouseDetailSecondPublishSitesResult sitesResponse = result;
                                // Only a successful response touches the views; on failure just
                                // the toast is shown and any earlier rows stay as they were.
                                if (sitesResponse.isSuccess()) {
                                    items_container_ll.setVisibility(View.VISIBLE);
                                    noNetView.setVisibility(View.GONE);
                                    batReleasedHouseDetailSecondPublishedSitesData = sitesResponse
                                            .getData();
                                    List<BatReleasedHouseDetailSecondPublishedSitesData.SitesBean> sitesList = batReleasedHouseDetailSecondPublishedSitesData
                                            .getSites();

                                    // Rows are added in list order; an empty site list adds
                                    // nothing but still shows the container and hides no_net.
                                    for (int i = 0; i < sitesList.size(); i++) {
                                        View view = getLayoutInflater()
                                                .inflate(
                                                        R.layout.item_bat_release_selected_web,
                                                        null);
                                        TextView share_about_id_tv = (TextView) view
                                                .findViewById(R.id.share_about_id_tv);
                                        TextView site_name_tv = (TextView) view
                                                .findViewById(R.id.site_name_tv);
                                        TextView house_id_tv = (TextView) view
                                                .findViewById(R.id.house_id_tv);
                                        TextView remained_days_tv = (TextView) view
                                                .findViewById(R.id.remained_days_tv);
                                        ImageView item_logo_iv = (ImageView) view
                                                .findViewById(R.id.item_logo_iv);
                                        View line = view
                                                .findViewById(R.id.line);

                                        // The last row hides its divider, so the list does not end
                                        // with a line.
                                        if (i == (sitesList.size() - 1)) {
                                            line.setVisibility(View.GONE);
                                        }
                                        BatReleasedHouseDetailSecondPublishedSitesData.SitesBean sites = sitesList
                                                .get(i);
                                        // Only the digits of the day count are enlarged. "剩余"
                                        // fills indices 0 and 1, so the span starts at 2: for 15
                                        // days the text is "剩余15天", days_length is 2, and the span
                                        // [2, 4) scales "15" by 1.7.
                                        int days_length = (sites
                                                .getDays_Remain() + "")
                                                .length();
                                        String ts = "剩余" + sites.getDays_Remain()
                                                + "天";
                                        SpannableString ms = new SpannableString(
                                                ts);
                                        ms.setSpan(new RelativeSizeSpan(1.7f),
                                                2, days_length + 2,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        remained_days_tv.setText(ms);
                                        // When there is no account name, the label is blanked
                                        // instead of showing empty parentheses.
                                        if (!TextUtils.isEmpty(sites
                                                .getAccount_Name())) {
                                            share_about_id_tv.setText("("
                                                    + sites.getAccount_Name()
                                                    + ")");
                                        } else {
                                            share_about_id_tv.setText("");
                                        }

                                        house_id_tv.setText(sites
                                                .getTarget_House_Id() + "");
                                        site_name_tv
                                                .setText(sites.getSite_Name());
                                        // Each row gets full width and a fixed height of 70 dp
                                        // converted to pixels.
                                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                HouseConstantUtil.dpToPx(
                                                        BatReleaseSelectedWebActivity.this,
                                                        70));
                                        // Site ids 1, 2, 3 and 5 each select their own logo
                                        // drawable, and any other id keeps the image from the row
                                        // layout; id 5 also hides the remaining-days text.
                                        switch (sites.getSite_Id()) {
                                            case 1:
                                                item_logo_iv
                                                        .setImageResource(R.drawable.pic_list_ajk_m);
                                                break;
                                            case 2:
                                                item_logo_iv
                                                        .setImageResource(R.drawable.pic_list_58_m);
                                                break;
                                            case 3:
                                                item_logo_iv
                                                        .setImageResource(R.drawable.pic_list_gj_m);
                                                break;
                                            case 5:
                                                item_logo_iv
                                                        .setImageResource(R.drawable.pic_list_sf_m);
                                                remained_days_tv
                                                        .setVisibility(View.GONE);
                                                break;
                                        }
                                        items_container_ll.addView(view, lp);
                                    }
                                } else {
                                    ToastUtil.show(
                                            "连接服务器网络异常，获取数据失败");
                                }
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        // Both refresh_btn and noDataButton rerun requestData; initView registers this listener
        // only on refresh_btn.
        switch (v.getId()) {
            case R.id.refresh_btn:
                requestData();
                break;
            case R.id.noDataButton:
                requestData();
                break;
        }
    }

}

/*
 * Loads a single distribution record by the id passed in the intent and shows its customer,
 * project, progress steps and, at status 5, the commission totals. onCreate reads the id, finds
 * the views, then requests the record with the current account and city; only the first customer
 * in the response is shown, and an empty list leaves the screen unchanged. On error a retry view
 * replaces the scroll view, and its button sends the same request again. Pay mode "1" gives a
 * five-step process; other modes get four steps, and under mode "2" statuses 4 and 5 move down one
 * step.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.Customers;
import com.rentafen.android.framework.http.result.DistributionRecordResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.DistributionProcessView;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

public class DistributionRecordDetailsActivity extends AppBarActivity implements View.OnClickListener {

    private LinearLayout accountLayout;
    /**
     * Stays null when the intent lacks the extra; it is sent as text, so null becomes "null".
     */
    private String distributionBookId;
    private Customers customers;
    private TextView nameView;
    private TextView phoneView;
    private TextView loupanView;
    private TextView bookCodeView;
    private TextView totalView;
    private TextView paidView;
    private TextView unpaidView;
    private DistributionProcessView processView;
    private FrameLayout noNetLayout;
    private ScrollView scrollView;
    private ImageView phoneIcon;
    private ImageView messageIcon;
    /**
     * Account and city of the last request, reused by the retry button without reloading.
     */
    private long accountId;
    private int cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode6150000, LogAction.logCode6150001);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_record_details);
        getPreviousData();
        initView();
        requestDetails();
    }

    private void getPreviousData() {
        if (getIntent().hasExtra("distributionBookId")) {
            distributionBookId = getIntent().getStringExtra("distributionBookId");
        }
    }

    /**
     * Needs a User saved under "user" in Preference, since its city id is read directly.
     */
    private void loadAccountInfo() {
        accountId = AppUserUtil.getAccountId();
        cityId = Preference.getObject("user", User.class).getCityId();
    }

    /**
     * Each non-empty status time loses its last three characters, e.g. a 19-character value keeps
     * its first 16; time 3 is used only under pay mode "1", matching the five-step process, so
     * other modes give at most four entries.
     */
    private List<String> getTimeList() {
        List<String> timeList = new ArrayList<>();
        if (!TextUtils.isEmpty(customers.getStatusTime1())) {
            timeList.add(customers.getStatusTime1().substring(0, customers.getStatusTime1().length() - 3));
        }
        if (!TextUtils.isEmpty(customers.getStatusTime2())) {
            timeList.add(customers.getStatusTime2().substring(0, customers.getStatusTime2().length() - 3));
        }
        if (customers.getPayMode().equals("1") && !TextUtils.isEmpty(customers.getStatusTime3())) {
            timeList.add(customers.getStatusTime3().substring(0, customers.getStatusTime3().length() - 3));
        }

        if (!TextUtils.isEmpty(customers.getStatusTime4())) {
            timeList.add(customers.getStatusTime4().substring(0, customers.getStatusTime4().length() - 3));
        }
        if (!TextUtils.isEmpty(customers.getStatusTime5())) {
            timeList.add(customers.getStatusTime5().substring(0, customers.getStatusTime5().length() - 3));
        }
        return timeList;
    }

    private void requestDetails() {
        loadAccountInfo();
        // Fetches this one record, with the book id turned into text, for the current account and
        // city.
        DiscoveryProvider.getDistributionRecord(accountId, cityId, 1, Integer.valueOf(4), distributionBookId + "", null, null, createDetailCallback());
    }

    private RequestCallback<DistributionRecordResult> createDetailCallback() {
        return new RequestLoadingCallback<DistributionRecordResult>(this, false) {

            @Override
            public void onSuccess(DistributionRecordResult result) {
                super.onSuccess(result);
                // Only the first customer is shown; an empty list leaves the views as they were.
                if (!ListUtils.isEmpty(result.getData().getCustomers())) {
                    customers = result.getData().getCustomers().get(0);
                    bindData();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                showNoNet();
            }
        };
    }

    /**
     * A new failure view is inflated each time, and removeAllViews stops repeated errors from
     * stacking copies.
     */
    private void showNoNet() {
        View noNetView = LayoutInflater.from(this).inflate(R.layout.stateview_fail_layout, null);
        noNetView.findViewById(R.id.noNetButton).setOnClickListener(this);
        noNetLayout.removeAllViews();
        noNetLayout.addView(noNetView);
        noNetLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }

    private void initView() {
        setTitle("分销记录");
        scrollView = (ScrollView) findViewById(R.id.scroll);
        accountLayout = (LinearLayout) findViewById(R.id.account_ll);
        phoneIcon = (ImageView) findViewById(R.id.phone_iv);
        messageIcon = (ImageView) findViewById(R.id.message_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        phoneView = (TextView) findViewById(R.id.phone_tv);
        loupanView = (TextView) findViewById(R.id.loupan_tv);
        bookCodeView = (TextView) findViewById(R.id.bookcode_tv);
        totalView = (TextView) findViewById(R.id.total_tv);
        paidView = (TextView) findViewById(R.id.paid_tv);
        unpaidView = (TextView) findViewById(R.id.unpaid_tv);
        noNetLayout = (FrameLayout) findViewById(R.id.nonet);
        messageIcon.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        processView = (DistributionProcessView) findViewById(R.id.processview);
    }

    private void bindData() {
        scrollView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.GONE);
        nameView.setText(customers.getCustomerName());
        phoneView.setText(customers.getMobile());
        loupanView.setText(customers.getLoupanName());
        bookCodeView.setText(customers.getId());
        // Integer.valueOf throws on a non-numeric status, so the status must be a number.
        int status = Integer.valueOf(customers.getStatus());

        // A mobile number containing "*" is masked, so the call and message icons are hidden and
        // the dial and SMS intents only ever get a full number.
        if (customers.getMobile().contains("*")) {
            phoneIcon.setVisibility(View.GONE);
            messageIcon.setVisibility(View.GONE);
        } else {
            phoneIcon.setVisibility(View.VISIBLE);
            messageIcon.setVisibility(View.VISIBLE);
        }

        // Step count and time list are set before buildSteps, which builds the steps from them.
        if (customers.getPayMode().equals("1")) {
            processView.setProcessCount(5);
        } else {
            processView.setProcessCount(4);
        }
        processView.setTimeList(getTimeList());
        processView.buildSteps();
        // Under pay mode "2", status 4 shows step 3 and status 5 step 4; any status outside 1 to 5
        // shows a toast and returns before the summary is updated.
        if (customers.getPayMode().equals("2") && status > 3 && status < 6) {
            processView.setState(status - 1);
        } else if (status > 5 || status < 1) {
            PopupUtils.showShortToast("服务器状态数据有误");
            return;
        } else {
            processView.setState(status);
        }
        updateSummary(customers.getStatus());
    }

    private void updateSummary(String status) {
        // Only status "5" shows amounts, e.g. yongjin 1000 and applyFee 400 show 1000元, 400元 and
        // an unpaid 600元.
        if (status.equals("5")) {
            accountLayout.setVisibility(View.VISIBLE);
            totalView.setText(customers.getYongjin() + "元");
            paidView.setText(customers.getApplyFee() + "元");
            unpaidView.setText((customers.getYongjin() - customers.getApplyFee()) + "元");
        } else {
            accountLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int viewId = v.getId();
        if (viewId == R.id.phone_iv) {
            UserUtil.trackPageView(LogAction.logCode6150003);
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customers.getMobile()));
            startActivity(callIntent);
        } else if (viewId == R.id.message_iv) {
            UserUtil.trackPageView(LogAction.logCode6150002);
            Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + customers.getMobile()));
            startActivity(smsIntent);
        } else if (viewId == R.id.noNetButton) {
            // Retry repeats the detail request with the saved account and city instead of reading
            // them again.
            DiscoveryProvider.getDistributionRecord(accountId, cityId, 1, Integer.valueOf(4), distributionBookId + "", null, null, createDetailCallback());
        }
    }
}

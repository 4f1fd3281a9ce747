package com.rentafen.workbench.module.secondhandhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CompanySecondHouseCustomerDetailsData;
import com.rentafen.android.framework.http.result.CompanySecondHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CustomerMainInfoResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.view.dialog.CustomerResourceMainInfoDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 二手房客源详情: loads the buying customer's details by id and shows the demand (purpose,
 * regions, communities, likes and dislikes) and the maintainer. The contact row opens the core
 * info (phones), the follow-up row the customer's follow-up records.
 */
public class CompanySecondHouseCustomerDetailsActivity extends AppBarActivity implements View.OnClickListener {

    public static final String EXTRA_CUSTOMER_ID = "companySecondCustomerId";

    private String customerId;

    private TextView customerIdText;
    private TextView purposeText;
    private TextView blockText;
    private TextView communityText;
    private TextView likeText;
    private TextView dislikeText;
    private TextView vindicatorText;

    /**
     * Opens the detail of one second-hand customer; pageId is the calling page for the action log.
     */
    public static void start(Context context, String pageId, String customerId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.setClass(context, CompanySecondHouseCustomerDetailsActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, String pageId, String customerId) {
        start(context, pageId, customerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_second_house_customer_details);
        setTitle(getString(R.string.company_second_customer_details_title));
        setPageId(LogAction.logCode9120000);

        customerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        UserUtil.trackPageWithBp(LogAction.logCode9120001, LogUtils.getPageId(getIntent()));

        customerIdText = (TextView) findViewById(R.id.customer_id_tv);
        purposeText = (TextView) findViewById(R.id.purpose_tv);
        blockText = (TextView) findViewById(R.id.want_block_tv);
        communityText = (TextView) findViewById(R.id.want_community_tv);
        likeText = (TextView) findViewById(R.id.label_like_tv);
        dislikeText = (TextView) findViewById(R.id.label_unlike_tv);
        vindicatorText = (TextView) findViewById(R.id.vindicator_tv);
        findViewById(R.id.contact_ll).setOnClickListener(this);
        findViewById(R.id.follow_record_ll).setOnClickListener(this);

        loadDetails();
    }

    private void loadDetails() {
        WorkbenchApi.loadCompanySecondCustomerDetails(AppUserUtil.getAccountId(), AppUserUtil.getCityId(),
                AppUserUtil.getCompanyId(), AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(), customerId,
                new RequestLoadingCallback<CompanySecondHouseCustomerDetailsResult>(this, true) {
                    @Override
                    public void onSuccess(CompanySecondHouseCustomerDetailsResult result) {
                        super.onSuccess(result);
                        showDetails(result.getData());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });
    }

    private void showDetails(CompanySecondHouseCustomerDetailsData data) {
        if (data == null) {
            return;
        }
        customerIdText.setText(data.getCustomerId());
        purposeText.setText(data.getPurpose());
        blockText.setText(HouseConstantUtil.joinNonEmpty(data.getBlockNames(), "、"));
        communityText.setText(HouseConstantUtil.joinNonEmpty(data.getCommunityNames(), "、"));
        likeText.setText(data.getLike());
        dislikeText.setText(data.getDislike());
        vindicatorText.setText(data.getVindicator());
    }

    private void showCoreInfo() {
        WorkbenchApi.loadCustomerMainInfo(AppUserUtil.getCityId(), AppUserUtil.getAccountId(), customerId,
                AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(),
                new RequestLoadingCallback<CustomerMainInfoResult>(this, true) {
                    @Override
                    public void onSuccess(CustomerMainInfoResult result) {
                        super.onSuccess(result);
                        CustomerResourceMainInfoDialog dialog = new CustomerResourceMainInfoDialog(
                                CompanySecondHouseCustomerDetailsActivity.this, result.getData(), 0);
                        dialog.setId(customerId);
                        // The secret number is asked for this kind of resource (3: second-hand customer).
                        dialog.setCallSource(3);
                        dialog.show();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.contact_ll) {
            showCoreInfo();
        } else if (id == R.id.follow_record_ll) {
            // Type 0 lists the follow-up records of a second-hand customer.
            FollowUpRecordsActivity.startFollowUpRecords(this, null, LogAction.logCode9120000, 0, customerId);
        }
    }
}

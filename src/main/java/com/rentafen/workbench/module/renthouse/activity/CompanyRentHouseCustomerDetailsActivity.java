package com.rentafen.workbench.module.renthouse.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.CompanyRentHouseCustomerDetailsResult;
import com.rentafen.android.framework.http.result.CustomerMainInfoResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.workbench.R;
import com.rentafen.workbench.databinding.ActivityCompanyRentHouseCustomerDetailsBinding;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.secondhandhouse.activity.FollowUpRecordsActivity;
import com.rentafen.workbench.view.dialog.CustomerResourceMainInfoDialog;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 租房客源详情: loads the rent customer's details by id and binds them to the detail layout.
 * The contact row opens the customer's core info (phones), the follow-up row the follow-up
 * records, and the type and room rows fold their extra lines in and out.
 */
public class CompanyRentHouseCustomerDetailsActivity extends AppBarActivity {

    public static final String EXTRA_CUSTOMER_ID = "companyRentCustomerId";

    private ActivityCompanyRentHouseCustomerDetailsBinding binding;

    private String customerId;

    /**
     * Opens the detail of one rent customer; pageId is the calling page for the action log.
     */
    public static void start(Context context, String pageId, String customerId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.putExtra(EXTRA_CUSTOMER_ID, customerId);
        intent.setClass(context, CompanyRentHouseCustomerDetailsActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, String pageId, String customerId) {
        start(context, pageId, customerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_company_rent_house_customer_details, getFrameContent(), false);
        setContentView(binding.getRoot());
        setTitle(getString(R.string.company_rent_customer_details_title));
        setPageId(LogAction.logCode11120000);

        customerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        UserUtil.trackPageWithBp(LogAction.logCode11120001, LogUtils.getPageId(getIntent()));

        binding.setPresenter(new Presenter());
        loadDetails();
    }

    private void loadDetails() {
        WorkbenchApi.loadCompanyRentCustomerDetails(AppUserUtil.getAccountId(), AppUserUtil.getCityId(),
                AppUserUtil.getCompanyId(), AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(), customerId,
                new RequestLoadingCallback<CompanyRentHouseCustomerDetailsResult>(this, true) {
                    @Override
                    public void onSuccess(CompanyRentHouseCustomerDetailsResult result) {
                        super.onSuccess(result);
                        binding.setCustomerDetails(result.getData());
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });
    }

    private void showCoreInfo() {
        WorkbenchApi.loadRentCustomerInfo(AppUserUtil.getCityId(), AppUserUtil.getAccountId(), customerId,
                AppUserUtil.getCompanyId(), AppUserUtil.getDepartmentId(), AppUserUtil.getRoleId(),
                new RequestLoadingCallback<CustomerMainInfoResult>(this, true) {
                    @Override
                    public void onSuccess(CustomerMainInfoResult result) {
                        super.onSuccess(result);
                        CustomerResourceMainInfoDialog dialog = new CustomerResourceMainInfoDialog(
                                CompanyRentHouseCustomerDetailsActivity.this, result.getData(), 0);
                        dialog.setId(customerId);
                        // The secret number is asked for this kind of resource (4: rent customer).
                        dialog.setCallSource(4);
                        dialog.show();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                });
    }

    private static void toggle(View view, View arrow) {
        boolean show = view.getVisibility() != View.VISIBLE;
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (arrow != null) {
            arrow.setRotation(show ? 180 : 0);
        }
    }

    /**
     * Click handlers bound in the layout.
     */
    public class Presenter {

        public void onTypeClick(View view) {
            WmdaAgent.onViewClick(view);
            toggle(binding.levelRelativeLayout, binding.typeArrowView);
        }

        public void onContainerClick(View view) {
            WmdaAgent.onViewClick(view);
            // Type 2 lists the follow-up records of a rent customer.
            FollowUpRecordsActivity.startFollowUpRecords(CompanyRentHouseCustomerDetailsActivity.this, null,
                    LogAction.logCode11120000, 2, customerId);
        }

        public void onRoomValueClick(View view) {
            WmdaAgent.onViewClick(view);
            toggle(binding.descriptionView, binding.orientationArrowView);
        }

        public void onContactClick(View view) {
            WmdaAgent.onViewClick(view);
            showCoreInfo();
        }
    }
}

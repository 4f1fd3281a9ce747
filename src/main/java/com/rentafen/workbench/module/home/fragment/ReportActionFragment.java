/*
 * Shows a report of action counts with two switchable tabs, house source and customer source, that
 * share three number fields. Each tab view carries a tag naming its tab, and selectedView holds
 * the current one. showTab reads that tag to pick which part of the fetched data to show. Data is
 * fetched once when the activity is created; until it arrives, or if the request fails, a tab
 * switch changes only the third column's title.
 */
package com.rentafen.workbench.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.http.result.ReportActionResult;
import com.dortefen.wmda.autobury.WmdaAgent;

public class ReportActionFragment extends AbsReportFragment implements View.OnClickListener {
    /**
     * Tag values set on the two tab views and matched in showTab; they only need to differ.
     */
    private final static String ACTION_HOUSE_SOURCE = "ACTION_HOUSE_SOURCE";
    private final static String ACTION_CUSTOMER_SOURCE = "ACTION_CUSTOMER_SOURCE";

    private View selectedView;
    private TextView newAddText;
    private TextView reportCallText;
    private TextView checkText;
    private TextView checkTitleText;

    private ReportActionResult.DataBean data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_home_report_action, container, false);

        View houseRelativeLayout = rootView.findViewById(R.id.houseSource_RelativeLayout);
        houseRelativeLayout.setTag(ACTION_HOUSE_SOURCE);
        houseRelativeLayout.setOnClickListener(this);
        // House source starts selected, so onSuccess has a tab to render even before any click.
        houseRelativeLayout.setSelected(true);
        selectedView = houseRelativeLayout;

        View customerRelativeLayout = rootView.findViewById(R.id.customerSource_RelativeLayout);
        customerRelativeLayout.setOnClickListener(this);
        customerRelativeLayout.setTag(ACTION_CUSTOMER_SOURCE);
        newAddText = (TextView) rootView.findViewById(R.id.newAdd_TextView);
        reportCallText = (TextView) rootView.findViewById(R.id.reportCall_TextView);
        checkText = (TextView) rootView.findViewById(R.id.check_TextView);
        checkTitleText = (TextView) rootView.findViewById(R.id.checkTitle_TextView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    private void loadData() {
        WorkbenchApi.reportActionAmount(1, new RequestCallback<ReportActionResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On error, data stays null, so the numbers are never filled in and tab switches
                // change only the title.
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(ReportActionResult result) {
                data = result.getData();
                // Renders whichever tab is selected when the response lands, which may be the
                // customer tab if the user switched first.
                showTab((String) selectedView.getTag());
            }
        });
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        // Tapping the current tab again does nothing.
        if (selectedView == view) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        view.setSelected(true);
        selectedView = view;

        // Example: on the house tab, tapping the customer view deselects house, selects customer
        // and shows its three counts.
        showTab((String) selectedView.getTag());
    }

    private void showTab(String tag) {
        switch (tag) {
            case ACTION_HOUSE_SOURCE:
                // The title is set before the null check, so it switches even without data.
                checkTitleText.setText("实勘");
                if (data != null) {
                    ReportActionResult.DataBean.HouseSourceData houseResource = data.getHouseResource();
                    // The two tabs differ only in the third value: survey for houses and see for
                    // customers.
                    newAddText.setText(String.valueOf(houseResource.getNewX()));
                    reportCallText.setText(String.valueOf(houseResource.getTelephone()));
                    checkText.setText(String.valueOf(houseResource.getSurvey()));
                }
                break;
            case ACTION_CUSTOMER_SOURCE:
                checkTitleText.setText("带看");
                if (data != null) {
                    ReportActionResult.DataBean.CustomerSourceData customer = data.getCustomer();
                    newAddText.setText(String.valueOf(customer.getNewX()));
                    reportCallText.setText(String.valueOf(customer.getTelephone()));
                    checkText.setText(String.valueOf(customer.getSee()));
                }
                break;
            default:
                break;
        }
    }
}

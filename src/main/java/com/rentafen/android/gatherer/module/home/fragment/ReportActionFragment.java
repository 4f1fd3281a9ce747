/*
 * Shows a report of action counts under two tabs, house source and customer source, and switches
 * between them without a new request. onCreateView tags each tab view with its action string and
 * selects the house tab first. onActivityCreated sends one report request, and a successful
 * response caches the data and renders whichever tab is selected at that moment. Tab clicks move
 * the selection and re-render from the cached data.
 */
package com.rentafen.android.gatherer.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.result.ReportActionResult;
import com.rentafen.android.gatherer.http.result.ReportActionResult.ReportActionData;
import com.rentafen.android.gatherer.http.result.ReportActionResult.ReportActionData.CustomerReportCounts;
import com.rentafen.android.gatherer.http.result.ReportActionResult.ReportActionData.HouseResourceReportCounts;

/**
 * 行动数据报表
 */
public class ReportActionFragment extends AbsReportFragment implements View.OnClickListener {
    private static final String ACTION_HOUSE_SOURCE = "ACTION_HOUSE_SOURCE";        //切换到房源
    private static final String ACTION_CUSTOMER_SOURCE = "ACTION_CUSTOMER_SOURCE";  //切换到客源

    /**
     * Business code given to getReportAction; requestReport sends the second-hand value.
     */
    private static final int API_BUSINESS_SECONDHAND = 1;   //二手房业务
    private static final int API_BUSINESS_RENT = 2;         //租房业务

    private TextView newAdd_TextView;
    private TextView reportCall_TextView;
    private TextView check_TextView;
    private TextView checkTitle_TextView;
    /**
     * Null until a successful response arrives; setCurrentData then updates only the third title
     * and leaves the numbers unchanged.
     */
    private ReportActionData data;
    /**
     * The currently selected tab; its tag decides which group of counts setCurrentData shows.
     */
    private View selectedTitleView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.item_home_report_action, container, false);
        View houseSource = root.findViewById(R.id.houseSource_RelativeLayout); //房源
        // The tag is the key that onClick and the response handler read back to pick the data
        // branch.
        houseSource.setTag(ACTION_HOUSE_SOURCE);
        houseSource.setOnClickListener(this);
        // Starts out selected, so the first render after the response shows the house counts.
        houseSource.setSelected(true);
        selectedTitleView = houseSource;

        View customerSource = root.findViewById(R.id.customerSource_RelativeLayout);//客源
        customerSource.setOnClickListener(this);
        customerSource.setTag(ACTION_CUSTOMER_SOURCE);

        newAdd_TextView = (TextView) root.findViewById(R.id.newAdd_TextView);
        reportCall_TextView = (TextView) root.findViewById(R.id.reportCall_TextView);
        check_TextView = (TextView) root.findViewById(R.id.check_TextView);
        checkTitle_TextView = (TextView) root.findViewById(R.id.checkTitle_TextView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestReport();
    }

    private void requestReport() {
        HouseApi.getReportAction(API_BUSINESS_SECONDHAND, new ResponseCallback() {
            @Override
            public void onResponse(BaseResult result) {
                handleReportActionResult((ReportActionResult)result);
            }
            // On error nothing changes, and the views keep what they already show.
            @Override
            public void onErrorResponse() {

            }

            public void handleReportActionResult(ReportActionResult result) {
                if (result.isSuccess()) {
                    data = result.getData();
                    // Renders the tab selected when the response arrives, so a user who switched
                    // to customer before then sees the customer counts.
                    setCurrentData((String) selectedTitleView.getTag());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicking the tab that is already selected does nothing; otherwise the selected state
        // moves and the counts redraw.
        if (selectedTitleView != view) {
            if (selectedTitleView != null) {
                selectedTitleView.setSelected(false);
            }
            view.setSelected(true);
            selectedTitleView = view;
            setCurrentData((String) view.getTag());
        }
    }

    /**
     * The first two counts share labels across tabs, while the third changes meaning: the survey
     * count for houses and the viewing count for customers. The third title is set even when no
     * data has arrived yet.
     */
    private void setCurrentData(String type) {
        switch (type) {
            case ACTION_HOUSE_SOURCE: {
                checkTitle_TextView.setText("实勘");
                if (null != data) {
                    HouseResourceReportCounts counts = data.getHouseResource();
                    newAdd_TextView.setText(String.valueOf(counts.getNewCount()));
                    reportCall_TextView.setText(String.valueOf(counts.getTelephoneCount()));
                    check_TextView.setText(String.valueOf(counts.getSurveyCount()));
                }
                break;
            }
            case ACTION_CUSTOMER_SOURCE: {
                checkTitle_TextView.setText("带看");
                if (null != data) {
                    CustomerReportCounts counts = data.getCustomer();
                    newAdd_TextView.setText(String.valueOf(counts.getNewCount()));
                    reportCall_TextView.setText(String.valueOf(counts.getTelephoneCount()));
                    check_TextView.setText(String.valueOf(counts.getSeeCount()));
                }
                break;
            }
        }

    }
}

/*
 * Hosts the new-house distribution list, reachable by the route path, under a custom title bar
 * with back, city and record buttons. onCreate stores the user's city as the new-house city before
 * the list fragment is added, then logs the page view. The city picker is opened for a result; a
 * returned city updates the label and the stored city id and reloads the fragment's first page.
 * Another result code opens a booking dialog, which is closed by its own button through the shared
 * onClick or in onDestroy.
 */
package com.rentafen.discovery.module.newhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.discovery.R;
import com.rentafen.discovery.module.newhouse.fragment.NewHouseDistributionFragment;
import com.dortefen.wmda.autobury.WmdaAgent;

@Route(path = "/discovery/new_house_distribution")
public class NewHouseDistributionActivity extends AppBarActivity implements View.OnClickListener, AppBarActivity.TitleBarClickListener {

    /**
     * Set on both paths of addDistributionFragment, so onActivityResult can reload the list.
     */
    private NewHouseDistributionFragment distributionFragment;

    private TextView currentCityText;

    private AlertDialog bookingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution);
        initView();
        noOp();
        addDistributionFragment();
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode6110001, LogUtils.getPageId(getIntent()));
    }

    private void initView() {
        initCustomTitleBar();
        // Runs before addDistributionFragment, so the list starts with the user's current city.
        HouseConstantUtil.setNewHouseCityId(AppUserUtil.getCityId());
    }

    private void initCustomTitleBar() {
        // The custom bar fills the action bar area and is centred; the default home button is then
        // hidden so only this bar's back button shows.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        View customTitleBar = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution, null);
        customTitleBar.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        currentCityText = (TextView)customTitleBar.findViewById(R.id.current_city_tv);
        currentCityText.setOnClickListener(this);
        currentCityText.setText(AppUserUtil.getCityName());
        customTitleBar.findViewById(R.id.goto_record_tv).setOnClickListener(this);
        setCustomTitleView(customTitleBar, layoutParams);
        showTitleHome(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void addDistributionFragment() {
        // After the activity is recreated the fragment manager restores the fragment, so it is
        // reused rather than a second copy being added.
        if (getSupportFragmentManager().findFragmentById(R.id.new_house_list_fl) instanceof NewHouseDistributionFragment) {
            distributionFragment = (NewHouseDistributionFragment) getSupportFragmentManager().findFragmentById(R.id.new_house_list_fl);
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        distributionFragment = new NewHouseDistributionFragment();
        fragmentTransaction.add(R.id.new_house_list_fl, distributionFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the booking dialog if it is still showing when the activity is destroyed.
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int viewId = view.getId();
        // Handles the title bar buttons and the dialog's close button, which showBookingResult
        // points at this same listener.
        if (viewId == R.id.goto_back_iv) {
            onBackPressed();
        } else if (viewId == R.id.goto_record_tv) {
            UserUtil.getInstance().trackPageView(LogAction.logCode6110004);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6110000);
            intent.setClass(this, DistributionRecordActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.current_city_tv) {
            UserUtil.getInstance().trackPageView(LogAction.logCode6110007);
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6110000);
            intent.setClass(this, NewHouseDistributionChangeCityActivity.class);
            // Request code 101 opens the city picker; onActivityResult decides what to do by
            // result code only.
            startActivityForResult(intent, 101);
        } else if (viewId == R.id.i_know_close_btn) {
            dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both handled codes need a non-null Intent, and any other code falls through to super
        // alone.
        switch (resultCode) {
            case 10001:
                String cityId = data.getStringExtra("ChangedCityID");
                String cityName = data.getStringExtra("ChangedCityName");
                currentCityText.setText(cityName);
                // The city id extra must be a decimal integer string, or parseInt throws; for
                // example "12" stores 12 before the first page reloads.
                HouseConstantUtil.setNewHouseCityId(Integer.parseInt(cityId));
                distributionFragment.loadFirstPage();
                break;
            case 40101:
                showBookingResult(getString(R.string.new_house_distribution_booking_request_success), getString(R.string.new_house_distribution_booking_request_success_2));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void noOp() {
    }

    @Override
    public void onHomeClick(MenuItem menuItem) {

    }

    /**
     * Safe to call at any time: a dialog that was never created or is already closed is left
     * alone.
     */
    private void dismissDialog() {
        if (bookingDialog != null && bookingDialog.isShowing()) {
            bookingDialog.dismiss();
        }
    }

    private void showBookingResult(String title, String content) {
        // show() runs before setContentView so this layout replaces the content AlertDialog
        // installs when first shown.
        bookingDialog = new AlertDialog.Builder(this).create();
        Window window = bookingDialog.getWindow();
        bookingDialog.show();
        View rootView = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView booking_title_tv = (TextView) rootView.findViewById(R.id.booking_title_tv);
        TextView booking_subtitle_tv = (TextView) rootView.findViewById(R.id.booking_subtitle_tv);
        // The subtitle view is made visible before the text is set, so the second line of the
        // message shows.
        booking_subtitle_tv.setVisibility(View.VISIBLE);
        booking_subtitle_tv.setText(content);
        booking_title_tv.setText(title);
        rootView.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(rootView);
    }
}

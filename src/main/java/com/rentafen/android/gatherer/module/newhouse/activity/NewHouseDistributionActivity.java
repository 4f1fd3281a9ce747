/*
 * Shows the new-house distribution screen. On creation it builds a custom title bar that shows the
 * session's city and seeds HouseConstantUtil's distribution city id from UserSession. It then
 * attaches a NewHouseDistributionFragment to the list container, reusing one that is already
 * there, and logs a page-view event. Title taps go back, open
 * NewHouseDistributionChangeCityActivity for a result, or open DistributionRecordActivity. When
 * the city picker answers, the title text and stored city id change and the fragment reloads its
 * home page. A separate result code shows a two-line notice dialog that is kept in mainDialog
 * until it is dismissed.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.module.newhouse.fragment.NewHouseDistributionFragment;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;

public class NewHouseDistributionActivity extends AppBarActivity implements View.OnClickListener, AppBarActivity.TitleBarClickListener {

    /**
     * Title-bar city label: it starts with UserSession's city name and is overwritten with the
     * picked city's name in onActivityResult.
     */
    private TextView current_city_tv;
    /**
     * Holds the dialog most recently created by showCheckMingyuanInfo2, so that dismissDlg can
     * close it from the close button or from onDestroy.
     */
    private AlertDialog mainDialog;

    /**
     * Kept so that onActivityResult can call loadHomePage after a city change. addFragment sets it
     * whether the fragment was found or newly added.
     */
    private NewHouseDistributionFragment newHouseDistributionFragment;

    //更换城市的requestCode
    public static final int RESULT_CODE_FOR_CHANGE_CITY  = 101;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before addFragment, so the distribution city id is already stored when the
        // fragment is attached.
        setContentView(R.layout.activity_new_house_distribution);
        initView();
        initTitleLayout();
        addFragment();

        // EventTracker.init is called before each track call in this class. The page event carries
        // the parameters that IntentFactory extracts from the launching Intent.
        EventTracker.init();
        EventTracker.trackWithParams(TrackEvents.NEW_HOUSE_DISTRIBUTION_PAGE, IntentFactory.toParams(this.getIntent()));
    }

    private void initView() {
        initCustomTitle();
        // The screen starts on the user's session city until another city is picked.
        HouseConstantUtil.setDistributionCityId(UserSession.getCityId());
    }

    private void initCustomTitle() {
        // The custom title fills the whole action bar and its content is centred.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        View customTitle = LayoutInflater.from(this).inflate(R.layout.title_bar_new_house_distribution, null);

        // All three title-bar views send their clicks to this activity's onClick.
        customTitle.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        current_city_tv = (TextView) customTitle.findViewById(R.id.current_city_tv);
        current_city_tv.setOnClickListener(this);
        current_city_tv.setText(UserSession.getCityName());
        customTitle.findViewById(R.id.goto_record_tv).setOnClickListener(this);

        setCustomTitleView(customTitle, lp);
        // The default home/up button is hidden because the custom title supplies its own back
        // icon.
        showTitleHome(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initTitleLayout() {
    }

    private void addFragment() {
        // After a configuration change, the fragment manager may already hold the fragment in
        // new_house_list_fl. Reusing it avoids stacking a second copy on top.
        newHouseDistributionFragment = (NewHouseDistributionFragment) getSupportFragmentManager().findFragmentById(R.id.new_house_list_fl);
        if (newHouseDistributionFragment != null) {
            return;
        }
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        newHouseDistributionFragment = new NewHouseDistributionFragment();
        mFragmentTransaction.add(R.id.new_house_list_fl, newHouseDistributionFragment);
        mFragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so that it does not outlive the activity's window.
        dismissDlg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This button sits inside the dialog layout; its listener is set in
            // showCheckMingyuanInfo2.
            case R.id.i_know_close_btn: {
                dismissDlg();
                break;
            }
            case R.id.goto_back_iv: {
                onBackPressed();
                break;
            }
            case R.id.current_city_tv: {
                EventTracker.init();
                EventTracker.track(TrackEvents.CLICK_CHANGE_CITY);
                // The intent is tagged with INTENT_ORIGIN before its target class is set. The 101
                // constant is sent as the request code.
                Intent intent = IntentFactory.createIntent(TrackEvents.INTENT_ORIGIN);
                intent.setClass(this, NewHouseDistributionChangeCityActivity.class);
                startActivityForResult(intent, RESULT_CODE_FOR_CHANGE_CITY);
                break;
            }
            case R.id.goto_record_tv: {
                EventTracker.init();
                EventTracker.track(TrackEvents.CLICK_RECORD);
                Intent intent = IntentFactory.createIntent(TrackEvents.INTENT_ORIGIN);
                intent.setClass(this, DistributionRecordActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode. The picker replies with its own code, 10001,
        // which differs from the request code 101 sent here. A cancelled pick returns
        // RESULT_CANCELED (0), which matches neither case, so nothing changes.
        switch (resultCode) {
            case NewHouseDistributionChangeCityActivity.RESULT_CODE_FOR_CHANGE_CITY: {
                // The picker puts the city id in as a string. Integer.parseInt turns "15" into 15,
                // and throws NumberFormatException on text that is not numeric.
                String cityId = data.getStringExtra(NewHouseDistributionChangeCityActivity.KEY_OF_CITY_ID);
                String cityName = data.getStringExtra(NewHouseDistributionChangeCityActivity.KEY_OF_CITY_NAME);
                current_city_tv.setText(cityName);
                HouseConstantUtil.setDistributionCityId(Integer.parseInt(cityId));
                // Runs only after the new id is stored, so the reload follows the picked city.
                newHouseDistributionFragment.loadHomePage();
                break;
            }
            // Any started activity that answers with result code 40101 gets the two-line notice
            // built from the booking success strings.
            case 40101: {
                showCheckMingyuanInfo2(getString(R.string.new_house_distribution_booking_request_success), getString(R.string.new_house_distribution_booking_request_success_2));
                break;
            }
        }
        // Passing the call to super lets the support library route results of requests that its
        // fragments started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void dismissDlg() {
        // The null check covers the case where no dialog has been shown yet.
        if (mainDialog != null && mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
    }

    private void showCheckMingyuanInfo2(String titleStr, String bottomStr) {
        // Each call builds a new dialog and replaces the reference in mainDialog.
        mainDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        android.view.Window window = mainDialog.getWindow();
        // show() comes before window.setContentView: AlertDialog installs its own layout when
        // first shown, and that layout would replace content set earlier.
        mainDialog.show();
        View checkErrorView = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window,null);
        TextView booking_title_tv = (TextView) checkErrorView.findViewById(R.id.booking_title_tv);
        TextView booking_subtitle_tv = (TextView) checkErrorView.findViewById(R.id.booking_subtitle_tv);
        booking_subtitle_tv.setVisibility(View.VISIBLE);
        booking_subtitle_tv.setText(bottomStr);
        booking_title_tv.setText(titleStr);
        // The close button calls back into onClick, which dismisses the dialog through dismissDlg.
        checkErrorView.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(checkErrorView);
    }

    @Override
    public void onTitleBarHomeClick(MenuItem item) {

    }
}

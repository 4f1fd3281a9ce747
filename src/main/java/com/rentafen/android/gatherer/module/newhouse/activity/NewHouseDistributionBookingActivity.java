/*
 * Lets a user book a property viewing for a customer. Launch extras set the project, the rules
 * link, the booking protection days and the phone-entry mode in book_type. That mode picks which
 * phone fields appear and how long each may be. TextWatchers on every input cap its length and
 * refresh a shared submitClickable flag through checkSubmitBtn. Submitting validates the inputs
 * and calls HouseApi.checkBooking, and its status decides whether HouseApi.submitBooking is sent
 * now, after a confirm dialog, or not at all. One mainDialog field holds whichever dialog is
 * showing, and dismissDlg closes it when any dialog button is pressed.
 */
package com.rentafen.android.gatherer.module.newhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.NewHouseDistributionCheckAllowBookResult;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.SelectBookingDateDialog;

import java.util.Calendar;
import java.util.Map;

public class NewHouseDistributionBookingActivity extends AppBarActivity implements
        View.OnClickListener, SelectBookingDateDialog.DateChangedListener {

    // 最多允许输入的名字长度
    public static final int NAME_LENGTH = 5;

    // 整个手机号码长度
    public static final int FULL_PHONE_LENGTH = 11;

    // 前6后5
    public static final int SIX_PHONE_LENGTH = 6;

    // 前3后4类型的号码
    public static final int PRE_PHONE_LENGTH = 3;
    public static final int SUF_PHONE_LENGTH = 4;


    /**
     * Label beside the single phone field; showPhoneByBookType rewrites it for modes 1 and 2.
     */
    private TextView title_phone_tv;

    private EditText title_name_et;
    private EditText title_phone_et;

    /**
     * Clear buttons: 0 empties the name, 1 the single phone field, 2 the prefix and 3 the suffix.
     * Each watcher shows its button only while its field is non-empty.
     */
    private ImageView cleaInputImag0;
    private ImageView cleaInputImag1;
    private ImageView cleaInputImag2;
    private ImageView cleaInputImag3;
    private EditText title_phone_prefix_et;
    private EditText title_phone_suffix_et;
    private TextView title_date_tv;

    /**
     * Text of the field just before the latest edit. All four watchers share this one field, which
     * works because each watcher's beforeTextChanged runs immediately before its own
     * onTextChanged.
     */
    private String mBeforeText = "";

    /**
     * Date sent as expect_look_date, in yyyy-MM-dd form. It is kept apart from the human-readable
     * text shown in title_date_tv.
     */
    private String title_date_selected = "";
    /**
     * Project id from the fx_id extra. checkBooking parses it with Long.parseLong, so it must hold
     * a decimal number by then or parsing throws NumberFormatException.
     */
    private String mFenxiaoId = "";
    private String mFenxiaoLoupanName = "";
    //后台给的保护期 多少天
    private int mBookProtectTime = 0;

    /**
     * Rules link forwarded to NewHouseDistributionFxRuleActivity when the rules text is tapped.
     */
    private String mFxRuleUrl = "";

    // 1: 全码  2: 前6后5  3: 前3后4
    private int book_type = 0;

    /**
     * Only the most recently created dialog is kept here, because each show method overwrites it.
     */
    private AlertDialog mainDialog;

    private LinearLayout submit_booking_ll;
    private RelativeLayout phone_item_alone_rl;
    private RelativeLayout phone_item_prefix_rl;
    private RelativeLayout phone_item_suffix_rl;

    private int check_type = 0;
    /**
     * Recomputed by checkSubmitBtn after every edit and date pick. A submit tap is ignored while
     * this is false.
     */
    private boolean submitClickable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_new_house_distribution_booking);
        initView();
        initTitleLayout();
        // Resets the tracker before logging the page-view event, with data built from the
        // launching intent.
        EventTracker.reset();
        EventTracker.track(TrackEvents.NEW_HOUSE_BOOKING_ON_VIEW, IntentFactory.create(getIntent()));
    }

    private void initView() {
        // Each extra is read only when present, so a missing extra keeps the field default shown
        // above.
        if (null != getIntent()) {
            if(getIntent().hasExtra("book_protect_time")){
                mBookProtectTime = getIntent().getIntExtra("book_protect_time" , mBookProtectTime);
            }
            //多加了一天，超过30天时取30天
            mBookProtectTime++;
            final int maxBookProtectTime = 30;
            mBookProtectTime = mBookProtectTime <= maxBookProtectTime ? mBookProtectTime : maxBookProtectTime;
            if(getIntent().hasExtra("fx_rule_url")){
                mFxRuleUrl = getIntent().getStringExtra("fx_rule_url");
            }
            if(getIntent().hasExtra("fx_id")){
                mFenxiaoId = getIntent().getStringExtra("fx_id");
            }
            if(getIntent().hasExtra("book_type")){
                book_type = getIntent().getIntExtra("book_type" , book_type);
            }
            if(getIntent().hasExtra("loupan_nam")){
                mFenxiaoLoupanName = getIntent().getStringExtra("loupan_nam");
            }
        }

        // Runs after the extras are read so the header shows the project name from loupan_nam
        // rather than an empty string.
        initCustomTitle();

        title_name_et = (EditText) findViewById(R.id.title_name_et);
        title_phone_et = (EditText) findViewById(R.id.title_phone_et);

        title_phone_prefix_et = (EditText) findViewById(R.id.title_phone_prefix_et);
        title_phone_suffix_et = (EditText) findViewById(R.id.title_phone_suffix_et);

        title_date_tv = (TextView) findViewById(R.id.title_date_tv);
        title_phone_tv = (TextView) findViewById(R.id.title_phone_tv);

        submit_booking_ll = (LinearLayout) findViewById(R.id.submit_booking_ll);
        phone_item_alone_rl = (RelativeLayout) findViewById(R.id.phone_item_alone_rl);
        phone_item_prefix_rl = (RelativeLayout) findViewById(R.id.phone_item_prefix_rl);
        phone_item_suffix_rl = (RelativeLayout) findViewById(R.id.phone_item_suffix_rl);

        cleaInputImag0 = (ImageView) findViewById(R.id.clearInputImage0);
        cleaInputImag1 = (ImageView) findViewById(R.id.clearInputImage1);
        cleaInputImag2 = (ImageView) findViewById(R.id.clearInputImage2);
        cleaInputImag3 = (ImageView) findViewById(R.id.clearInputImage3);

        // The activity handles all clicks itself in onClick, keyed by view id.
        cleaInputImag0.setOnClickListener(this);
        cleaInputImag1.setOnClickListener(this);
        cleaInputImag2.setOnClickListener(this);
        cleaInputImag3.setOnClickListener(this);
        submit_booking_ll.setOnClickListener(this);

        title_date_tv.setOnClickListener(this);

        // The hint is formatted with the adjusted day count, so an extra of 7 shows 8 here.
        title_date_tv.setHint(getString(R.string.new_house_distribution_booking_date_hint,mBookProtectTime));

        title_phone_prefix_et.setHint(getString(R.string.new_house_distribution_booking_please_input)+ getString(R.string.new_house_distribution_booking_phone_prefix));
        title_phone_suffix_et.setHint(getString(R.string.new_house_distribution_booking_please_input)+ getString(R.string.new_house_distribution_booking_phone_suffix));

        findViewById(R.id.show_fx_rule_url_tv).setOnClickListener(this);
        //根据预约类型显示手机号输入框
        showPhoneByBookType();
        // Watchers are attached last so the hint and label set-up above does not fire them.
        initEditTextEvent();
    }

    /**
     * Single place that decides submit availability. It colours the submit bar and sets
     * submitClickable from checkInputHasEmpty, and is called after every text change and after a
     * date is picked.
     */
    private void checkSubmitBtn() {
        if(checkInputHasEmpty() == false){
            //可以提交
            submit_booking_ll.setBackgroundColor(getResources().getColor(R.color.jkjOGColor));
            submitClickable = true;
        }else{
            //不可以提交
            submit_booking_ll.setBackgroundColor(getResources().getColor(R.color.jkjH3GYColor));
            submitClickable = false;
        }
    }

    /**
     * Installs one TextWatcher per input. Each one toggles its clear button, enforces its length
     * cap and then refreshes the submit state.
     */
    private void initEditTextEvent() {
        title_name_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    cleaInputImag0.setVisibility(View.GONE);
                }else{
                    cleaInputImag0.setVisibility(View.VISIBLE);
                }

                // s + "" turns the CharSequence into a String, and null would become "null".
                String str = s+"";
                // If the text went over the cap from exactly the cap, e.g. "abcde" plus "f" typed,
                // the earlier text is restored and a toast explains the limit. Otherwise, e.g.
                // eight characters pasted into a two-character field, the text goes to
                // truncateAndLog and its returned string is written back. Either setText fires
                // this watcher again with the corrected text.
                if(str.length() > NAME_LENGTH){
                    if(mBeforeText.length() == NAME_LENGTH){
                        title_name_et.setText(mBeforeText);
                        ToastUtil.showToast(getString(R.string.new_house_check_length_error, NAME_LENGTH));
                    }else{
                        String name = HouseConstantUtil.truncateAndLog(str , NAME_LENGTH , true , getString(R.string.new_house_check_length_error, NAME_LENGTH));
                        title_name_et.setText(name);
                    }
                    // setText resets the cursor, so it is moved back to the end for further
                    // typing.
                    HouseConstantUtil.moveCursorToEnd(title_name_et);
                }
                // Runs after any correction so the button reflects what the field now holds.
                checkSubmitBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Captures the pre-edit text that the over-length branch restores.
                mBeforeText = s+"";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same pattern as the name watcher, with a 3-character cap and clear button 2.
        title_phone_prefix_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    cleaInputImag2.setVisibility(View.GONE);
                }else{
                    cleaInputImag2.setVisibility(View.VISIBLE);
                }
                String str = s+"";
                // Example: "138" plus "0" typed makes "1380"; the text before was 3 long, so it
                // reverts to "138" with a toast.
                if(str.length() > PRE_PHONE_LENGTH){
                    if(mBeforeText.length() == PRE_PHONE_LENGTH){
                        title_phone_prefix_et.setText(mBeforeText);
                        ToastUtil.showToast(getString(R.string.new_house_check_length_error, PRE_PHONE_LENGTH));
                    }else{
                        String preNumber = HouseConstantUtil.truncateAndLog(str , PRE_PHONE_LENGTH , true , getString(R.string.new_house_check_length_error, PRE_PHONE_LENGTH));
                        title_phone_prefix_et.setText(preNumber);
                    }
                    HouseConstantUtil.moveCursorToEnd(title_phone_prefix_et);
                }
                checkSubmitBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeText = s+"";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Same pattern, with a 4-character cap and clear button 3.
        title_phone_suffix_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    cleaInputImag3.setVisibility(View.GONE);
                }else{
                    cleaInputImag3.setVisibility(View.VISIBLE);
                }
                String str = s+"";
                // Example: a 6-digit paste into an empty field skips the restore branch, because
                // the earlier text was not 4 long, and goes through truncateAndLog.
                if(str.length() > SUF_PHONE_LENGTH){
                    if(mBeforeText.length() == SUF_PHONE_LENGTH){
                        title_phone_suffix_et.setText(mBeforeText);
                        ToastUtil.showToast(getString(R.string.new_house_check_length_error, SUF_PHONE_LENGTH));
                    }else{
                        String sufNumber = HouseConstantUtil.truncateAndLog(str , SUF_PHONE_LENGTH , true , getString(R.string.new_house_check_length_error, SUF_PHONE_LENGTH));
                        title_phone_suffix_et.setText(sufNumber);
                    }
                    HouseConstantUtil.moveCursorToEnd(title_phone_suffix_et);
                }
                checkSubmitBtn();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeText = s+"";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The cap on the single phone field depends on book_type: 6 for mode 2, 11 for mode 1, and
        // no cap for any other mode.
        title_phone_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)){
                    cleaInputImag1.setVisibility(View.GONE);
                }else{
                    cleaInputImag1.setVisibility(View.VISIBLE);
                }
                // Unlike the other watchers, this runs before the length correction. The setText
                // below re-enters the watcher, so the submit state is recomputed on the corrected
                // text.
                checkSubmitBtn();
                String str = s+"";
                if(book_type == 2){
                    //前6后5
                    if(str.length() > SIX_PHONE_LENGTH){
                        if(mBeforeText.length() == SIX_PHONE_LENGTH){
                            title_phone_et.setText(mBeforeText);
                            ToastUtil.showToast(getString(R.string.new_house_check_length_error, SIX_PHONE_LENGTH));
                        }else{
                            String name = HouseConstantUtil.truncateAndLog(str , SIX_PHONE_LENGTH , true , getString(R.string.new_house_check_length_error, SIX_PHONE_LENGTH));
                            title_phone_et.setText(name);
                        }
                        HouseConstantUtil.moveCursorToEnd(title_phone_et);
                    }
                }else if(book_type == 1){
                    //全码
                    if(str.length() > FULL_PHONE_LENGTH){
                        if(mBeforeText.length() == FULL_PHONE_LENGTH){
                            title_phone_et.setText(mBeforeText);
                            ToastUtil.showToast(getString(R.string.new_house_check_length_error, FULL_PHONE_LENGTH));
                        }else{
                            String name = HouseConstantUtil.truncateAndLog(str , FULL_PHONE_LENGTH , true , getString(R.string.new_house_check_length_error, FULL_PHONE_LENGTH));
                            title_phone_et.setText(name);
                        }
                        HouseConstantUtil.moveCursorToEnd(title_phone_et);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mBeforeText = s+"";
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Mode 3 swaps the single phone row for the prefix and suffix rows. Modes 1 and 2 keep the
     * single row and only relabel it, and any other value leaves the layout as inflated.
     */
    private void showPhoneByBookType(){
        switch (book_type){
            case 1:
                title_phone_tv.setText(R.string.new_house_distribution_booking_phone_full);
                title_phone_et.setHint(getString(R.string.new_house_distribution_booking_please_input)+ getString(R.string.new_house_distribution_booking_phone_full));
                break;
            case 3:
                phone_item_alone_rl.setVisibility(View.GONE);
                phone_item_prefix_rl.setVisibility(View.VISIBLE);
                phone_item_suffix_rl.setVisibility(View.VISIBLE);
                break;
            case 2:
                title_phone_tv.setText(R.string.new_house_distribution_booking_phone_six);
                title_phone_et.setHint(getString(R.string.new_house_distribution_booking_please_input)+ getString(R.string.new_house_distribution_booking_phone_six));
                break;
        }
    }

    /**
     * Replaces the app-bar content with a full-size custom header holding the back button and the
     * project name, and hides the home affordance.
     */
    private void initCustomTitle() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        View headerView = LayoutInflater.from(this).inflate(
                R.layout.title_bar_new_house_distribution_booking,
                null);
        // The back arrow routes through onClick to onBackPressed without any prompt.
        headerView.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        TextView mTitletv = (TextView) headerView.findViewById(R.id.booking_title_tv);
        mTitletv.setText(mFenxiaoLoupanName);
        setCustomTitleView(headerView, layoutParams);
        showTitleHome(false);
    }

    /**
     * Posting to the view queue defers the check until pending UI work is done. An empty session
     * user name, or the literal "无", opens the broker-name error dialog.
     */
    private void checkBrokerName() {
        title_name_et.post(new Runnable() {
            @Override
            public void run() {
                String userName = UserSession.getUserName();
                if (TextUtils.isEmpty(userName) || userName.equals("无")) {
                    showCheckBrokerNameError();
                }
            }
        });
    }

    /**
     * Shows the permission dialog only when the user has no bound company id (zero or less) and
     * needTipsForBrokerBindingCompany allows it. setTipsForBrokerBindingCompany(true) is called
     * before the dialog appears.
     */
    private void checkIsCompanyUser() {
        title_name_et.post(new Runnable() {
            @Override
            public void run() {
                long bindId = UserSession.getBindCompanyId();
                if (bindId <= 0 && HouseConstantUtil.needTipsForBrokerBindingCompany()) {
                    HouseConstantUtil.setTipsForBrokerBindingCompany(true);
                    showCheckPermError();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initTitleLayout() {
    }

    /**
     * Closes the dialog held in mainDialog. Every dialog button routes through onClick to here.
     */
    private void dismissDlg() {
        if (mainDialog != null & mainDialog.isShowing()) {
            mainDialog.dismiss();
        }
    }

    /**
     * Dispatches clicks for both the screen and the dialogs, since each dialog registers this
     * activity as the listener for its buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing a field with setText("") fires its watcher, which hides the clear button
            // and disables submit.
            case R.id.clearInputImage0:
                title_name_et.setText("");
                break;
            case R.id.clearInputImage1:
                title_phone_et.setText("");
                break;
            case R.id.clearInputImage2:
                title_phone_prefix_et.setText("");
                break;

            case R.id.clearInputImage3:
                title_phone_suffix_et.setText("");
                break;
            case R.id.title_date_tv:
                //选择看房时间
                showDatePickDialog();
                break;
            case R.id.show_fx_rule_url_tv:
                //弹出规则图片
                EventTracker.reset();
                EventTracker.track(TrackEvents.NEW_HOUSE_BOOKING_CLICK_RULE);
                // The rule screen receives the tracking intent, with the rules link added as
                // fx_rule_url.
                Intent intent = IntentFactory.create(TrackEvents.NEW_HOUSE_BOOKING_PAGE);
                intent.putExtra("fx_rule_url" , mFxRuleUrl);
                intent.setClass(this , NewHouseDistributionFxRuleActivity.class);
                startActivity(intent);

                break;
            case R.id.submit_booking_ll:
                //提交的时候再验证类型
                if(submitClickable){
                    EventTracker.reset();
                    EventTracker.track(TrackEvents.NEW_HOUSE_BOOKING_CLICK_SUBMIT);
                    checkBooking();
                }
                break;
            case R.id.booking_confirm_btn:
                // The request is sent before the confirm dialog is dismissed; both run whatever
                // the request's outcome.
                requestBooking();
                dismissDlg();
                break;

            case R.id.booking_cancel_btn:
                dismissDlg();
                break;

            case R.id.i_know_close_btn:
                dismissDlg();
                break;

            case R.id.goto_back_iv:
                //不提示直接退出
                onBackPressed();
                break;
        }

    }

    /**
     * Quick check that only drives the button colour; it does not validate format. It returns true
     * when the trimmed name is under 2 characters, no date is shown, a required phone field for
     * the mode is empty, or the mode is unknown. Example: name "Li", a date and a prefix with no
     * suffix in mode 3 gives true.
     */
    private boolean checkInputHasEmpty() {
        boolean hasEmpty = true;
        //验证客户名
        if(title_name_et.getText().toString().trim().length() < 2 || TextUtils.isEmpty(title_date_tv.getText().toString().trim())){
            return hasEmpty;
        }
        //验证客户手机号码
        switch (book_type){
            case 1:
            case 2:
                if(TextUtils.isEmpty(title_phone_et.getText().toString().trim())){
                    return hasEmpty;
                }
                break;
            case 3:
                String preNum = title_phone_prefix_et.getText().toString().trim();
                String sufNum = title_phone_suffix_et.getText().toString().trim();
                if(TextUtils.isEmpty(preNum) ||  TextUtils.isEmpty(sufNum)){
                    return hasEmpty;
                }
                break;
            default:
                return hasEmpty;
        }
        hasEmpty = false;
        return hasEmpty;
    }

    /**
     * Strict validation run on submit, in a fixed order: name, then phone, then date, stopping at
     * the first failure. A toast is shown only when toastEnabled is false, and checkBooking passes
     * false.
     */
    private boolean checkInput(boolean toastEnabled) {
        boolean result = false;
        //验证客户名
        String name = title_name_et.getText().toString().trim();
        // The name must be non-empty and pass HouseConstantUtil.isChineseName.
        if(TextUtils.isEmpty(name) || !HouseConstantUtil.isChineseName(name)){
            if(!toastEnabled){
                ToastUtil.showToast(R.string.new_house_distribution_booking_check_name_error);
            }
            return result;
        }
        //验证客户手机号码
        if(!checkPhone(toastEnabled)){
            return result;
        }
        //验证预约时间
        if(TextUtils.isEmpty(title_date_tv.getText().toString().trim())){
            if(!toastEnabled){
                ToastUtil.showToast(R.string.new_house_distribution_booking_check_date_error);
            }
            return result;
        }

        return true;
    }

    /**
     * Mode 1 needs 11 digits that also pass isPhoneNumber with 10. Mode 2 needs 6 digits. Mode 3
     * needs a 3-digit prefix that passes isPhoneNumber with 2 and a 4-digit suffix. Any other mode
     * fails with the meta error toast.
     */
    private boolean checkPhone(boolean toastEnabled){
        switch (book_type){
            case 1:
                String phoneHid = title_phone_et.getText().toString().trim();
                if(TextUtils.isEmpty(phoneHid) || HouseConstantUtil.isDigits(phoneHid , FULL_PHONE_LENGTH) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_please_input) + getString(R.string.new_house_distribution_booking_phone_full_toast));
                    }
                    return false;
                }
                if(HouseConstantUtil.isPhoneNumber(phoneHid , FULL_PHONE_LENGTH-1) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_phone_full_toast) + getString(R.string.phone_format_error));
                    }
                    return false;
                }
                break;
            case 2:
              String sixPreNum = title_phone_et.getText().toString().trim();
                if(TextUtils.isEmpty(sixPreNum) || HouseConstantUtil.isDigits(sixPreNum , SIX_PHONE_LENGTH) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_please_input) + getString(R.string.new_house_distribution_booking_phone_six));
                    }
                    return false;
                }
                break;
            case 3:
                String preNum = title_phone_prefix_et.getText().toString().trim();
                String sufNum = title_phone_suffix_et.getText().toString().trim();
                if(TextUtils.isEmpty(preNum) || HouseConstantUtil.isDigits(preNum , PRE_PHONE_LENGTH) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_please_input) + getString(R.string.new_house_distribution_booking_phone_prefix));
                    }
                    return false;
                }
                if(HouseConstantUtil.isPhoneNumber(preNum , PRE_PHONE_LENGTH-1) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_phone_prefix) + getString(R.string.phone_format_error));
                    }
                    return false;
                }
                if(TextUtils.isEmpty(sufNum) || HouseConstantUtil.isDigits(sufNum , SUF_PHONE_LENGTH) == false){
                    if(!toastEnabled){
                        ToastUtil.showToast(getString(R.string.new_house_distribution_booking_please_input) + getString(R.string.new_house_distribution_booking_phone_suffix));
                    }
                    return false;
                }
                break;
            default:
                if(!toastEnabled){
                    ToastUtil.showToast(R.string.new_house_distribution_booking_meta_error);
                }
                return false;
        }
        return true;
    }

    /**
     * Builds the mobile value for both requests. Modes 1 and 2 send the single field as typed,
     * mode 3 joins prefix and suffix ("138" + "1234" gives "1381234"), and an unknown mode gives
     * "".
     */
    private String getPhoneString(){
        String phoneString = "";
        switch (book_type){
            case 1:
                phoneString = title_phone_et.getText().toString().trim();
                break;
            case 2:
                phoneString = title_phone_et.getText().toString().trim();
                break;
            case 3:
                String preNum = title_phone_prefix_et.getText().toString().trim();
                String sufNum = title_phone_suffix_et.getText().toString().trim();
                phoneString = preNum + sufNum;
                break;
        }
        return phoneString;
    }


    /**
     * Sends the actual booking with project id, phone, trimmed customer name, session user id and
     * the picked date. source_type is fixed at 7 by this screen.
     */
    private void requestBooking() {
        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        params.put("fx_id", mFenxiaoId);
        params.put("mobile", getPhoneString());
        params.put("customer_name", title_name_et.getText().toString().trim());
        params.put("jkj_user_id", UserSession.getUserId());
        params.put("expect_look_date", title_date_selected);
        params.put("source_type", 7);

        HouseApi.submitBooking(params,
                new HttpCallback(this, true) {
                    @Override
                    public void onResponse(BaseResult response) {
                        // The response is cast to the booking-check result type, so the API must
                        // return that type here.
                        handleResult((NewHouseDistributionCheckAllowBookResult) response);
                    }

                    public void handleResult(NewHouseDistributionCheckAllowBookResult response) {
                        super.onResponse(response);
                        // A success code passes the returned status and message to
                        // showBookingResult; any other code only shows a generic error toast.
                        if (HouseConstantUtil.isSuccessStatus(response.getCode())) {
                            int result = (int)response.getData().getStatus();
                            showBookingResult(result , response.getMsg());
                        }else{
                            ToastUtil.showError(R.string.request_submited_to_server_error);
                        }
                    }
                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showError(R.string.request_submited_to_server_error);
                    }
                });
    }

    /**
     * First step of submitting. After checkInput passes, it asks the server whether this phone may
     * be booked for the project, and showCheckResultWin acts on the status.
     */
    private void checkBooking() {
       if(checkInput(false) == false){
           //不可以提交
           return;
       }

        Map<String, Object> params = HouseConstantUtil.buildBaseParams();
        // The id is sent as a long here but as the raw string in requestBooking.
        params.put("fx_id", Long.parseLong(mFenxiaoId));
        params.put("mobile", getPhoneString());

        HouseApi.checkBooking(params,
                new HttpCallback(this, true) {
                    @Override
                    public void onResponse(BaseResult response) {
                        handleResult((NewHouseDistributionCheckAllowBookResult) response);
                    }

                    public void handleResult(NewHouseDistributionCheckAllowBookResult response) {
                        super.onResponse(response);
                        if (HouseConstantUtil.isSuccessStatus(response.getCode())) {
                            int result = 0;
                            // Any exception while reading the status, such as missing data, falls
                            // back to 0, which showCheckResultWin ignores.
                            try{
                                result = (int)response.getData().getStatus();
                            }catch (Exception ex){
                                result = 0;
                            }
                            showCheckResultWin(result);
                        }else{
                            ToastUtil.showError(R.string.request_submited_to_server_error);
                        }
                    }
                    @Override
                    public void onErrorResponse() {
                        super.onErrorResponse();
                        ToastUtil.showError(R.string.request_submited_to_server_error);
                    }
                });
    }

    /**
     * 经纪人姓名不合法
     */
    private void showCheckBrokerNameError() {
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        mainDialog = new AlertDialog.Builder(this).create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View popview = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        popview.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(popview);
    }

    /**
     * 没有经权
     */
    private void showCheckPermError() {
        // Uses the same error layout as the broker-name dialog with its default texts; only the
        // close button is wired.
        mainDialog = new AlertDialog.Builder(this).create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View popview = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        popview.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(popview);
    }

    /**
     * Variant of the info dialog that also reveals and fills the subtitle line, which is hidden in
     * the layout by default.
     */
    private void showCheckMingyuanInfo2(String title , String subTitle) {
        mainDialog = new AlertDialog.Builder(this).create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View popview = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView booking_title_tv = (TextView) popview.findViewById(R.id.booking_title_tv);
        TextView booking_subtitle_tv = (TextView) popview.findViewById(R.id.booking_subtitle_tv);
        booking_subtitle_tv.setVisibility(View.VISIBLE);
        booking_subtitle_tv.setText(subTitle);
        booking_title_tv.setText(title);
        popview.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(popview);
    }

    /**
     * Info dialog built on the account-error layout with the title replaced by the given text. Its
     * close button only dismisses it.
     */
    private void showCheckMingyuanInfo(String title) {
        mainDialog = new AlertDialog.Builder(this).create();
        Window window = mainDialog.getWindow();
        mainDialog.show();
        View popview = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView booking_title_tv = (TextView) popview.findViewById(R.id.booking_title_tv);
        booking_title_tv.setText(title);

        popview.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(popview);
    }


    /**
     * Maps the submit status to an outcome: -3, -2 and -1 show fixed error texts, and 1 sets
     * result code 40101 and closes the screen. Any other status shows the server message, e.g.
     * status 5 displays msg as given.
     */
    private void showBookingResult(int result , String msg) {
//        -3: 经纪人参数错误
//        -2: 规则有问题，不能预约了
//        -1: 参数错误
//        1:成功
        switch (result){
            case -3:
                //-3: 经纪人参数错误
                showCheckMingyuanInfo(getString(R.string.new_house_distribution_booking_request_broker_error));
                break;
            case -2:
                //-2: 规则有问题，不能预约了
                showCheckMingyuanInfo(getString(R.string.new_house_distribution_booking_request_rule_error));
                break;
            case -1:
                //-1: 参数错误
                showCheckMingyuanInfo(getString(R.string.new_house_distribution_booking_request_params_error));
                break;
            case 1:
                setResult(40101);
                finish();
                break;
            default:
                showCheckMingyuanInfo(msg);
                break;
        }
    }

    /**
     * Acts on the pre-check status. -2 shows an info dialog, -1 asks for confirmation and sends
     * the booking only if confirm is tapped, and 1 sends it at once. 0 or any other value does
     * nothing.
     */
    private void showCheckResultWin(int result) {
        switch (result){
            case -2:
                showCheckMingyuanInfo(getString(R.string.new_house_distribution_booking_check_mingyuan_info));
                break;
            case -1:
                //-1 时候的再确定按钮
                mainDialog = new AlertDialog.Builder(this).create();
                Window window = mainDialog.getWindow();
                mainDialog.show();
                View popview = getLayoutInflater().inflate(R.layout.dialog_new_house_booking_confirm_window, null);
                // Both buttons go to onClick. Confirm calls requestBooking, and either button
                // dismisses this dialog through mainDialog.
                popview.findViewById(R.id.booking_confirm_btn).setOnClickListener(this);
                popview.findViewById(R.id.booking_cancel_btn).setOnClickListener(this);
                window.setContentView(popview);
                break;
            case 0:

                break;
            case 1:
                //可以去预约
                requestBooking();
                break;
        }
    }


    /**
     * The picker starts from today's Calendar and offers mBookProtectTime days, reporting the
     * choice back through onDateChanged. A count of 0 or less shows a toast instead.
     */
    private void showDatePickDialog() {
        if(mBookProtectTime > 0){
            new SelectBookingDateDialog(this,
                    Calendar.getInstance(), mBookProtectTime, NewHouseDistributionBookingActivity.this).show();
        }else{
            ToastUtil.showToast(R.string.new_house_distribution_booking_protect_error);
        }
    }

    /**
     * Shows the picker's label text, then stores today plus day days as yyyy-MM-dd for the
     * request.
     */
    private void setBookTime(final String dateFormat, final int day) {
        title_date_tv.setText(dateFormat);
        // day * 86400 is int math before the long multiply. With at most 30 days that is
        // 2,592,000, well inside int range. Example: day 3 adds 259,200,000 ms.
        long dateTimeStamp = System.currentTimeMillis() + day * 60 * 60 * 24 * 1000L;
        title_date_selected = HouseConstantUtil.formatDate(dateTimeStamp, "yyyy-MM-dd");
        // A picked date can complete the required inputs, so the submit state is refreshed here.
        checkSubmitBtn();
    }


    @Override
    public void onDateChanged(String dateFormat, int day) {
        setBookTime(dateFormat , day);
    }
}

/*
 * Collects a customer name, a phone number and a viewing date, then books through two network
 * calls. initView reads the intent extras into fields; bookType picks one of three phone-input
 * layouts, and protectDays limits how far ahead the date picker reaches. The text watchers cap
 * each field's length and call updateSubmitState, which enables or greys out the submit bar.
 * Submitting runs checkFormValid, then checkAllowBook; its result either books at once, asks for
 * confirmation in a dialog, or shows an error. A confirmed booking goes through requestBooking,
 * and success sets RESULT_CODE and finishes. The dialogs share the single bookingDialog field, and
 * all four watchers share lastText.
 */
package com.rentafen.discovery.module.newhouse.activity;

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
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.result.NewHouseDistributionCheckAllowBookResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.dialog.SelectBookingDateDialog;
import com.rentafen.discovery.R;
import com.rentafen.discovery.http.api.DiscoveryProvider;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Calendar;
import java.util.Map;

public class NewHouseDistributionBookingActivity extends AppBarActivity
        implements View.OnClickListener, SelectBookingDateDialog.DateChangedListener {

    /**
     * Keys of the extras read in initView. EXTRA_FX_RULE_URL is also used as the key when the URL
     * is passed on to NewHouseDistributionFxRuleActivity.
     */
    private static final String EXTRA_FX_RULE_URL = "fx_rule_url";
    private static final String EXTRA_BOOK_TYPE = "book_type";
    private static final String EXTRA_FX_ID = "fx_id";
    private static final String EXTRA_BOOK_PROTECT_TIME = "book_protect_time";
    private static final String EXTRA_LOUPAN_NAME = "loupan_nam";
    /**
     * Pattern handed to HouseConstantUtil.formatDate when expectLookDate is built in
     * setBookingDate.
     */
    private static final String FORMAT_STRING = "yyyy-MM-dd";
    /**
     * Set as the activity result by handleBookingResult when the server answers 1, just before
     * finish(), so the caller can tell the booking went through.
     */
    private static final int RESULT_CODE = 40101;

    private ImageView clearNameImage;
    private ImageView clearPhoneImage;
    private ImageView clearPhonePrefixImage;
    private ImageView clearPhoneSuffixImage;
    private TextView phoneTitleTextView;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText phonePrefixEditText;
    private EditText phoneSuffixEditText;
    private TextView dateTextView;
    private LinearLayout submitLayout;
    /**
     * Value sent as expect_look_date. It stays empty until the date dialog reports a choice, and
     * it is computed apart from the text shown in dateTextView.
     */
    private String expectLookDate = "";
    private String fxId = "";
    private String loupanName = "";
    /**
     * Holds whichever dialog was shown last, error or confirm. dismissDialog and every dialog
     * button act on this one reference, so showing a new dialog replaces the old reference.
     */
    private AlertDialog bookingDialog;
    /**
     * Number of days the date picker offers. initView turns the extra into extra + 1, capped at
     * 30. It stays 0 only when there is no intent.
     */
    private int protectDays = 0;
    private String fxRuleUrl = "";
    /**
     * Chooses the phone input shape. 1 is one field capped at 11 characters, 2 is one field capped
     * at 6, and 3 is a 3-character prefix plus a 4-character suffix in two fields. Any other value
     * keeps the form incomplete and makes checkPhoneValid fail.
     */
    private int bookType = 0;
    private int reserved = 0;
    private RelativeLayout phoneAloneLayout;
    private RelativeLayout phonePrefixLayout;
    private RelativeLayout phoneSuffixLayout;
    /**
     * Written only by updateSubmitState. A click on the submit bar does nothing while it is false.
     */
    private boolean submitEnabled = false;
    /**
     * Text a field held before its latest edit. All four watchers overwrite it in
     * beforeTextChanged, so it only describes the field being edited right now.
     */
    private String lastText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_distribution_booking);
        // initView must run first: it reads the extras and looks up every view that later code
        // uses.
        initView();
        initData();
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode6130001, LogUtils.getPageId(getIntent()));
    }

    private void initData() {

    }

    /**
     * Reads the extras before touching any view, because initCustomTitleBar shows loupanName, the
     * date hint shows protectDays and updatePhoneHint switches on bookType.
     */
    private void initView() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(EXTRA_BOOK_PROTECT_TIME)) {
                protectDays = getIntent().getIntExtra(EXTRA_BOOK_PROTECT_TIME, protectDays);
            }
            // The increment runs whether or not the extra was present. For example, a missing
            // extra gives 1, an extra of 7 gives 8, and an extra of 45 is capped to 30.
            protectDays++;
            protectDays = protectDays > 30 ? 30 : protectDays;
            if (getIntent().hasExtra(EXTRA_FX_RULE_URL)) {
                fxRuleUrl = getIntent().getStringExtra(EXTRA_FX_RULE_URL);
            }
            if (getIntent().hasExtra(EXTRA_FX_ID)) {
                fxId = getIntent().getStringExtra(EXTRA_FX_ID);
            }

            if (getIntent().hasExtra(EXTRA_BOOK_TYPE)) {
                bookType = getIntent().getIntExtra(EXTRA_BOOK_TYPE, bookType);
            }

            if (getIntent().hasExtra(EXTRA_LOUPAN_NAME)) {
                loupanName = getIntent().getStringExtra(EXTRA_LOUPAN_NAME);
            }

        }
        // Must come after the extras are read, since the title text is loupanName.
        initCustomTitleBar();
        nameEditText = (EditText) this.findViewById(R.id.title_name_et);
        phoneEditText = (EditText) findViewById(R.id.title_phone_et);
        phonePrefixEditText = (EditText) findViewById(R.id.title_phone_prefix_et);
        phoneSuffixEditText = (EditText) findViewById(R.id.title_phone_suffix_et);
        dateTextView = (TextView) findViewById(R.id.title_date_tv);
        phoneTitleTextView = (TextView) findViewById(R.id.title_phone_tv);
        submitLayout = (LinearLayout) findViewById(R.id.submit_booking_ll);
        phoneAloneLayout = (RelativeLayout) findViewById(R.id.phone_item_alone_rl);
        phonePrefixLayout = (RelativeLayout) findViewById(R.id.phone_item_prefix_rl);
        phoneSuffixLayout = (RelativeLayout) findViewById(R.id.phone_item_suffix_rl);
        // The clear icons 0 to 3 belong to the name, phone, prefix and suffix fields, in that
        // order; onClick matches the same ids.
        clearNameImage = (ImageView) findViewById(R.id.clearInputImage0);
        clearPhoneImage = (ImageView) findViewById(R.id.clearInputImage1);
        clearPhonePrefixImage = (ImageView) findViewById(R.id.clearInputImage2);
        clearPhoneSuffixImage = (ImageView) findViewById(R.id.clearInputImage3);

        clearNameImage.setOnClickListener(this);
        clearPhoneImage.setOnClickListener(this);
        clearPhonePrefixImage.setOnClickListener(this);
        clearPhoneSuffixImage.setOnClickListener(this);

        submitLayout.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        // The hint is formatted with protectDays after its +1 and cap, so it matches the range the
        // picker will offer.
        dateTextView.setHint(getString(R.string.new_house_distribution_booking_date_hint, protectDays));
        phonePrefixEditText.setHint(getString(R.string.new_house_distribution_booking_please_input)
                + getString(R.string.new_house_distribution_booking_phone_prefix));
        phoneSuffixEditText.setHint(getString(R.string.new_house_distribution_booking_please_input)
                + getString(R.string.new_house_distribution_booking_phone_suffix));
        findViewById(R.id.show_fx_rule_url_tv).setOnClickListener(this);
        // Watchers are attached last, once every view they touch (clear icons, submitLayout) has
        // been found.
        updatePhoneHint();
        addTextWatchers();
    }

    /**
     * Only checks that the fields are filled in, through isFormIncomplete; the stricter format
     * checks run on submit in checkFormValid. Each watcher and setBookingDate call it, so the flag
     * follows every field.
     */
    private void updateSubmitState() {
        if (isFormIncomplete()) {
            submitLayout.setBackgroundColor(getResources().getColor(R.color.jkjH3GYColor));
            submitEnabled = false;
        } else {
            submitLayout.setBackgroundColor(getResources().getColor(R.color.jkjOGColor));
            submitEnabled = true;
        }
    }

    /**
     * Each watcher follows the same steps: it saves the old text, shows the clear icon only for
     * non-empty text, and caps the length. The caps are 5 for the name, 3 for the prefix, 4 for
     * the suffix, and 6 or 11 for the phone field depending on bookType. It then refreshes the
     * submit state.
     */
    private void addTextWatchers() {
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot read by onTextChanged to decide between restoring the old text and
                // truncating the new text.
                lastText = s + "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    clearNameImage.setVisibility(View.GONE);
                } else {
                    clearNameImage.setVisibility(View.VISIBLE);
                }
                String newContent = s + "";
                // Worked case with a limit of 5. Typing a sixth character onto "abcde" finds
                // lastText at length 5, so the old text is restored with a toast. Pasting three
                // characters onto four finds lastText at length 4, so truncateAndNotify trims the
                // result to 5. Either setText fires this watcher again with text of 5 characters
                // or fewer, which skips this branch, so it does not loop.
                if (newContent.length() > 5) {
                    if (lastText.length() == 5) {
                        nameEditText.setText(lastText);
                        PopupUtils.showShortToast(getString(R.string.new_house_check_length_error, 5));
                    } else {
                        nameEditText.setText(HouseConstantUtil
                                .truncateAndNotify(newContent, 5, true, getString(R.string.new_house_check_length_error, 5)));
                    }
                    // Replacing the text is followed by focusAtEnd on the same field, so typing
                    // carries on after the kept characters.
                    HouseConstantUtil.focusAtEnd(nameEditText);
                }
                // Runs after any trimming, so the submit state is based on the capped text.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phonePrefixEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s + "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    clearPhonePrefixImage.setVisibility(View.GONE);
                } else {
                    clearPhonePrefixImage.setVisibility(View.VISIBLE);
                }
                String newContent = s + "";
                // The prefix field allows at most 3 characters.
                if (newContent.length() > 3) {
                    if (lastText.length() == 3) {
                        phonePrefixEditText.setText(lastText);
                        PopupUtils.showShortToast(getString(R.string.new_house_check_length_error, 3));
                    } else {
                        phonePrefixEditText.setText(HouseConstantUtil
                                .truncateAndNotify(newContent, 3, true, getString(R.string.new_house_check_length_error, 3)));
                    }
                    HouseConstantUtil.focusAtEnd(phonePrefixEditText);
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneSuffixEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s + "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    clearPhoneSuffixImage.setVisibility(View.GONE);
                } else {
                    clearPhoneSuffixImage.setVisibility(View.VISIBLE);
                }
                String newContent = s + "";
                // The suffix field allows at most 4 characters.
                if (newContent.length() > 4) {
                    if (lastText.length() == 4) {
                        phoneSuffixEditText.setText(lastText);
                        PopupUtils.showShortToast(getString(R.string.new_house_check_length_error, 4));
                    } else {
                        phoneSuffixEditText.setText(
                                HouseConstantUtil.truncateAndNotify(newContent, 4, true, getString(R.string.new_house_check_length_error, 4)));
                    }
                    HouseConstantUtil.focusAtEnd(phoneSuffixEditText);
                }
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s + "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(TextUtils.isEmpty(s)) {
                    clearPhoneImage.setVisibility(View.GONE);
                } else {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                }
                // This watcher refreshes the submit state before capping. When the text is too
                // long, the nested setText runs the watcher again and refreshes it with the capped
                // text.
                updateSubmitState();
                String newContent = s + "";
                // The cap depends on bookType: 6 for type 2 and 11 for type 1. Type 3 hides this
                // field, so no cap applies there.
                if (bookType == 2) {
                    if (newContent.length() > 6) {
                        if (lastText.length() == 6) {
                            phoneEditText.setText(lastText);
                            PopupUtils.showShortToast(getString(R.string.new_house_check_length_error, 6));
                        } else {
                            phoneEditText.setText(HouseConstantUtil
                                    .truncateAndNotify(newContent, 6, true, getString(R.string.new_house_check_length_error, 6)));
                        }
                        HouseConstantUtil.focusAtEnd(phoneEditText);
                    }
                } else if (bookType == 1) {
                    if (newContent.length() > 11) {
                        if (lastText.length() == 11) {
                            phoneEditText.setText(lastText);
                            PopupUtils.showShortToast(getString(R.string.new_house_check_length_error, 11));
                        } else {
                            phoneEditText.setText(HouseConstantUtil
                                    .truncateAndNotify(newContent, 11, true, getString(R.string.new_house_check_length_error, 11)));
                        }
                        HouseConstantUtil.focusAtEnd(phoneEditText);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Types 1 and 2 only relabel the single phone field and its hint. Type 3 hides that field and
     * shows the prefix and suffix rows instead. Other values leave the layout as inflated.
     */
    private void updatePhoneHint() {
        switch (bookType) {
            case 1:
                phoneTitleTextView.setText(R.string.new_house_distribution_booking_phone_full);
                phoneEditText.setHint(getString(R.string.new_house_distribution_booking_please_input)
                        + getString(R.string.new_house_distribution_booking_phone_full));
                break;
            case 2:
                phoneTitleTextView.setText(R.string.new_house_distribution_booking_phone_six);
                phoneEditText.setHint(getString(R.string.new_house_distribution_booking_please_input)
                        + getString(R.string.new_house_distribution_booking_phone_six));
                break;
            case 3:
                phoneAloneLayout.setVisibility(View.GONE);
                phonePrefixLayout.setVisibility(View.VISIBLE);
                phoneSuffixLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a custom bar that fills the action bar and shows loupanName as the title. Its back
     * icon is routed to onClick, which calls onBackPressed.
     */
    private void initCustomTitleBar() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        View titleBar = LayoutInflater.from(this)
                .inflate(R.layout.title_bar_new_house_distribution_booking, null);
        titleBar.findViewById(R.id.goto_back_iv).setOnClickListener(this);
        TextView titleText = (TextView) titleBar.findViewById(R.id.booking_title_tv);
        titleText.setText(loupanName);
        setCustomTitleView(titleBar, params);
        showTitleHome(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the dialog bookingDialog currently references. The cancel, confirm and
     * i_know_close_btn buttons all go through here.
     */
    private void dismissDialog() {
        if (bookingDialog != null & bookingDialog.isShowing()) {
            bookingDialog.dismiss();
        }
    }

    /**
     * Single listener for the form views, the title bar's back icon and the buttons inside the
     * dialogs; it dispatches on the view id after WmdaAgent records the click.
     */
    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        int id = view.getId();
        if (id == R.id.goto_back_iv) {
            onBackPressed();
        } else if (id == R.id.clearInputImage0) {
            nameEditText.setText("");
        } else if (id == R.id.clearInputImage1) {
            phoneEditText.setText("");
        } else if (id == R.id.clearInputImage2) {
            phonePrefixEditText.setText("");
        } else if (id == R.id.clearInputImage3) {
            phoneSuffixEditText.setText("");
        } else if (id == R.id.title_date_tv) {
            showDatePicker();
        } else if (id == R.id.submit_booking_ll) {
            // A click is ignored while the form is incomplete. Even when it is enabled,
            // requestAllowBook runs the full validation with toasts before any request.
            if (submitEnabled) {
                UserUtil.getInstance().trackPageView(LogAction.logCode6130003);
                requestAllowBook();
            }
        } else if (id == R.id.booking_cancel_btn) {
            dismissDialog();
        } else if (id == R.id.booking_confirm_btn) {
            // The booking request starts before the confirm dialog closes; its answer arrives
            // later through handleBookingResult.
            requestBooking();
            dismissDialog();
        } else if (id == R.id.i_know_close_btn) {
            dismissDialog();
        } else if (id == R.id.show_fx_rule_url_tv) {
            UserUtil.getInstance().trackPageView(LogAction.logCode6130002);
            // The rule page receives fxRuleUrl under the same key this activity reads it from.
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode6130000);
            intent.putExtra(EXTRA_FX_RULE_URL, fxRuleUrl);
            intent.setClass(NewHouseDistributionBookingActivity.this, NewHouseDistributionFxRuleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Cheap presence test that drives the submit bar. The name needs at least 2 trimmed characters
     * (so "A" is incomplete), the date text must be non-empty, and the phone fields for the
     * current bookType must be non-empty. An unknown bookType always counts as incomplete, so
     * submit is never enabled for it.
     */
    private boolean isFormIncomplete() {

        if (nameEditText.getText().toString().trim().length() < 2) {
            return true;
        }
        if (TextUtils.isEmpty(dateTextView.getText().toString().trim())) {
            return true;
        }
        switch (bookType) {
            case 1:
            case 2:
                if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                    return true;
                }
                break;
            case 3:
                String prefix = phonePrefixEditText.getText().toString().trim();
                String suffix = phoneSuffixEditText.getText().toString().trim();
                if (TextUtils.isEmpty(prefix)) {
                    return true;
                }
                if (TextUtils.isEmpty(suffix)) {
                    return true;
                }
                break;
            default:
                return true;
        }
        return false;
    }

    /**
     * Full validation run on submit. It checks the name, then the phone, then the date, and stops
     * at the first failure, so at most one toast appears. The name must pass isChineseName. When
     * silent is true it only returns the result, without toasts.
     */
    private boolean checkFormValid(boolean silent) {
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name) || !HouseConstantUtil.isChineseName(name)) {
            if (!silent) {
                PopupUtils.showShortToast(R.string.new_house_distribution_booking_check_name_error);
            }
            return false;
        }

        if (!checkPhoneValid(silent)) {
            return false;
        }
        if (TextUtils.isEmpty(dateTextView.getText().toString().trim())) {
            if (!silent) {
                PopupUtils.showShortToast(R.string.new_house_distribution_booking_check_date_error);
            }
            return false;
        }
        return true;
    }

    /**
     * Type 1 needs 11 numeric characters and then isPhoneNumber(text, 10). Type 2 needs 6 numeric
     * characters. Type 3 needs a 3-character numeric prefix that passes isPhoneNumber(prefix, 2),
     * then a 4-character numeric suffix. Any other type shows the meta error toast and fails.
     */
    private boolean checkPhoneValid(boolean silent) {
        String numberText = "";
        switch (bookType) {
            case 1:
                numberText = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(numberText) || !HouseConstantUtil.isNumericOfLength(numberText, 11)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_please_input)
                                + getString(R.string.new_house_distribution_booking_phone_full_toast));
                    }
                    return false;
                }
                if (!HouseConstantUtil.isPhoneNumber(numberText, 10)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_phone_full_toast)
                                + getString(R.string.phone_format_error));
                    }
                    return false;
                }
                break;
            case 2:
                numberText = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(numberText) || !HouseConstantUtil.isNumericOfLength(numberText, 6)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_please_input)
                                + getString(R.string.new_house_distribution_booking_phone_six));
                    }
                    return false;
                }
                break;
            case 3:
                numberText = phonePrefixEditText.getText().toString().trim();
                String suffix = phoneSuffixEditText.getText().toString().trim();
                if (TextUtils.isEmpty(numberText) || !HouseConstantUtil.isNumericOfLength(numberText, 3)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_please_input)
                                + getString(R.string.new_house_distribution_booking_phone_prefix));
                    }
                    return false;
                }
                if (!HouseConstantUtil.isPhoneNumber(numberText, 2)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_phone_prefix)
                                + getString(R.string.phone_format_error));
                    }
                    return false;
                }
                if (TextUtils.isEmpty(suffix) || !HouseConstantUtil.isNumericOfLength(suffix, 4)) {
                    if (!silent) {
                        PopupUtils.showShortToast(getString(R.string.new_house_distribution_booking_please_input)
                                + getString(R.string.new_house_distribution_booking_phone_suffix));
                    }
                    return false;
                }
                break;
            default:
                if (!silent) {
                    PopupUtils.showShortToast(R.string.new_house_distribution_booking_meta_error);
                }
                return false;
        }
        return true;
    }

    /**
     * Type 3 joins the two fields with nothing between them, e.g. prefix "138" and suffix "1234"
     * give "1381234". An unknown bookType returns an empty string.
     */
    private String getPhoneNumber() {
        String numberText = "";
        switch (bookType) {
            case 1:
                numberText = phoneEditText.getText().toString().trim();
                break;
            case 2:
                numberText = phoneEditText.getText().toString().trim();
                break;
            case 3:
                numberText = phonePrefixEditText.getText().toString().trim()
                        + phoneSuffixEditText.getText().toString().trim();
                break;
            default:
                break;
        }
        return numberText;
    }

    /**
     * Sends the booking with the trimmed form values and the stored expectLookDate, and does no
     * validation itself. It is reached only from handleAllowBookResult and the confirm button,
     * both of which follow requestAllowBook's checkFormValid.
     */
    private void requestBooking() {

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("fx_id", fxId);
        params.put("mobile", getPhoneNumber());
        params.put("customer_name", nameEditText.getText().toString().trim());
        params.put("jkj_user_id", AppUserUtil.getAccountId());
        params.put("expect_look_date", expectLookDate);
        params.put("source_type", 7);
        DiscoveryProvider.requestBooking(params, new RequestLoadingCallback<NewHouseDistributionCheckAllowBookResult>(this, true) {
            @Override
            public void onSuccess(NewHouseDistributionCheckAllowBookResult checkAllowBookData) {
                super.onSuccess(checkAllowBookData);
                // res picks the branch in handleBookingResult; the server's msg is shown only for
                // codes that have no fixed text.
                int res = (int) checkAllowBookData.getData().getRes();
                NewHouseDistributionBookingActivity.this.handleBookingResult(res, checkAllowBookData.getMsg());
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Validates with toasts first and returns early on any failure. It then asks the server
     * whether this fx_id and mobile may book, and the answer goes to handleAllowBookResult.
     */
    private void requestAllowBook() {
        if (!checkFormValid(false)) {
            return;
        }
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("fx_id", Long.parseLong(fxId));
        params.put("mobile", getPhoneNumber());
        DiscoveryProvider.checkAllowBook(params, new RequestLoadingCallback<NewHouseDistributionCheckAllowBookResult>(this, true) {
            @Override
            public void onSuccess(NewHouseDistributionCheckAllowBookResult checkAllowBookData) {
                super.onSuccess(checkAllowBookData);
                // If reading res throws, a toast is shown and res stays 0, which
                // handleAllowBookResult ignores, so nothing further happens.
                int res = 0;
                try {
                    res = (int) checkAllowBookData.getData().getRes();
                } catch (Exception e) {
                    PopupUtils.showShortToast(R.string.new_house_distribution_booking_meta_error);
                }
                NewHouseDistributionBookingActivity.this.handleAllowBookResult(res);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Shows an empty AlertDialog, then puts the inflated error layout into its window with the
     * given text. The close button leads back to onClick, which dismisses through bookingDialog.
     */
    private void showErrorDialog(String text) {
        bookingDialog = new AlertDialog.Builder(this).create();
        Window window = bookingDialog.getWindow();
        bookingDialog.show();
        View dialogFrame = getLayoutInflater().inflate(R.layout.dialog_new_house_check_account_error_window, null);
        TextView errorTv = (TextView) dialogFrame.findViewById(R.id.booking_title_tv);
        errorTv.setText(text);
        dialogFrame.findViewById(R.id.i_know_close_btn).setOnClickListener(this);
        window.setContentView(dialogFrame);
    }

    /**
     * -3, -2 and -1 show fixed error texts. 1 sets RESULT_CODE and closes the screen. Any other
     * code shows the server's message.
     */
    private void handleBookingResult(int res, String msg) {
        switch (res) {
            case -3:
                showErrorDialog(getString(R.string.new_house_distribution_booking_request_broker_error));
                break;
            case -2:
                showErrorDialog(getString(R.string.new_house_distribution_booking_request_rule_error));
                break;
            case -1:
                showErrorDialog(getString(R.string.new_house_distribution_booking_request_params_error));
                break;
            case 1:
                setResult(RESULT_CODE);
                finish();
                break;
            default:
                showErrorDialog(msg);
                break;
        }
    }


    /**
     * -2 shows an error dialog. -1 opens a confirm dialog whose confirm button calls
     * requestBooking and whose cancel button only dismisses it. 1 books straight away. Any other
     * value, including the 0 left after a parse failure, does nothing.
     */
    private void handleAllowBookResult(int res) {
        switch (res) {
            case -2:
                showErrorDialog(getString(R.string.new_house_distribution_booking_check_mingyuan_info));
                break;
            case -1:
                bookingDialog = new AlertDialog.Builder(this).create();
                Window window = bookingDialog.getWindow();
                bookingDialog.show();
                View dialogConfirmWindow = getLayoutInflater().inflate(R.layout.dialog_new_house_booking_confirm_window, null);
                dialogConfirmWindow.findViewById(R.id.booking_confirm_btn).setOnClickListener(this);
                dialogConfirmWindow.findViewById(R.id.booking_cancel_btn).setOnClickListener(this);
                window.setContentView(dialogConfirmWindow);
                break;
            case 1:
                requestBooking();
                break;
            default:
                break;
        }
    }

    /**
     * The picker starts from today and offers protectDays days, with this activity as its
     * listener. protectDays is 0 or less only with no intent or an extra of -1 or below, and then
     * a toast shows instead.
     */
    private void showDatePicker() {
        if (this.protectDays > 0) {
            new SelectBookingDateDialog(this, Calendar.getInstance(), this.protectDays, this).show();
        } else {
            PopupUtils.showShortToast(R.string.new_house_distribution_booking_protect_error);
        }
    }

    /**
     * expectLookDate is now plus dayOffset whole days, e.g. an offset of 2 adds 172800000 ms
     * before formatting. The L suffix makes the product a long; an int product would overflow from
     * 25 days on, within the 30-day cap.
     */
    private void setBookingDate(String dateText, int dayOffset) {
        this.dateTextView.setText(dateText);
        this.expectLookDate = HouseConstantUtil.formatDate(System.currentTimeMillis() + dayOffset * 86400000L, FORMAT_STRING);
        updateSubmitState();
    }

    /**
     * Called by SelectBookingDateDialog with the label to display and the chosen day's offset from
     * today.
     */
    @Override
    public void onDateChanged(String dateText, int dayOffset) {
        setBookingDate(dateText, dayOffset);
    }


}

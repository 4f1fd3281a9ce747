/*
 * Runs the password-reset screen for one company account, using a verification code that was
 * already sent before this screen opens. The launching Intent supplies the company, the account
 * and the send result. That send result's message is shown with the telephone number highlighted,
 * and a 60-second resend countdown starts at once. A Timer thread posts one tick per second to the
 * main-thread handler, which updates the resend label and re-enables it at zero. The reset button
 * is enabled only while the code field is non-empty and the new password has at least 6
 * characters. Tapping the label requests a new code and restarts the countdown, and a successful
 * reset returns RESULT_OK and finishes.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.data.SendVerifyData;
import com.rentafen.android.framework.http.result.ResetPwdResult;
import com.rentafen.android.framework.http.result.SendVerifyResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ResetActivity extends AppBarActivity implements View.OnClickListener {
    /**
     * Intent extra keys: callers put a Serializable Company, a Serializable SendVerifyData and the
     * account string under these names.
     */
    public static final String INTENT_DATA_COMPANY = "dataCompany";
    public static final String INTENT_DATA_VERIFY = "dataVerify";
    public static final String INTENT_DATA_ACCOUNT = "dataAccount";
    /**
     * Length of the resend countdown in seconds; the timer ticks once per second, so this is also
     * the number of ticks before the label is re-enabled.
     */
    public static final int SEND_INTERVAL = 60;
    private static final int WHAT_COUNT_DOWN = 567;
    private static final int PWD_LEN_MIN = 6;
    private static final int PWD_LEN_MAX = 16;

    private TextView remindTv;
    private EditText codeEdit;
    private ImageView showPasswordImage;
    TextView countdownText;
    private EditText newPwdEt;
    private Button resetButton;

    private Company company;
    private String account;
    private SendVerifyData verifyData;

    /**
     * Both flags start true and are cleared only by the text watchers, so the button is never
     * enabled by setButtonState until both fields have been edited.
     */
    boolean isCodeEmpty = true;
    boolean isNewPswEmpty = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5230000, LogAction.logCode5230001);
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_reset);
        setTitle(getString(R.string.reset_title));

        initData();
        initViews();
        initViewsEvent();
        // The incoming send result is shown immediately, and resending stays disabled for the
        // first 60 seconds.
        setResultText(true);
        countdown();
    }

    private void initData() {
        Intent intent = getIntent();
        company = (Company) intent.getSerializableExtra(INTENT_DATA_COMPANY);
        verifyData = (SendVerifyData) intent.getSerializableExtra(INTENT_DATA_VERIFY);
        account = intent.getStringExtra(INTENT_DATA_ACCOUNT);
    }

    private void initViews() {
        remindTv = (TextView) findViewById(R.id.remind_tv);
        codeEdit = (EditText) findViewById(R.id.verify_et);
        countdownText = (TextView) findViewById(R.id.countdownText);
        newPwdEt = (EditText) findViewById(R.id.newpwd_et);
        showPasswordImage = (ImageView) findViewById(R.id.showPasswordImage);
        resetButton = (Button) findViewById(R.id.resetButton);
    }

    public void initViewsEvent() {
        countdownText.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        showPasswordImage.setOnClickListener(this);
        codeEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isCodeEmpty = TextUtils.isEmpty(s);
                setButtonState();
            }
        });

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left after the edit: the maximum minus the destination length with the
                // replaced range removed. For example, with 15 characters present, no selection
                // and "xyz" pasted, remain = 16 - 15 = 1.
                int remain = PWD_LEN_MAX - (dest.length() - (dend - dstart));
                if (remain <= 0) {
                    PopupUtils.showShortToast("不可以超过16位哦");
                    return "";
                } else if (remain >= end - start) {
                    return null;
                } else {
                    // In the paste example, keep = start + 1, so only "x" is inserted. If the last
                    // kept char is a high surrogate, it is dropped so a surrogate pair is never
                    // split, and nothing is inserted if that empties the result.
                    int keep = remain + start;
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        };
        newPwdEt.setFilters(new InputFilter[]{filter});

        newPwdEt.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Counts as empty below 6 characters, so short passwords keep the button disabled;
                // the 16 maximum is enforced by the filter instead.
                isNewPswEmpty = TextUtils.isEmpty(s) || s.length() < PWD_LEN_MIN;
                setButtonState();
            }
        });

        // The password starts visible, and this also logs the "shown" tracking event.
        setPasswordHide(false);
    }

    /**
     * True masks the text with dots and false shows plain text; each branch also swaps the eye
     * icon and logs its own tracking code.
     */
    private void setPasswordHide(boolean isHide) {
        if (isHide) {
            showPasswordImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_h));
            UserUtil.trackPageView(LogAction.logCode5230003);
            newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            showPasswordImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_xs));
            UserUtil.trackPageView(LogAction.logCode5230004);
            newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        String text = newPwdEt.getText().toString();
        // Moving the cursor to the end keeps typing at the end of the text after the
        // transformation method is swapped.
        if (!TextUtils.isEmpty(text)) {
            newPwdEt.setSelection(text.length());
        }
    }

    final void setButtonState() {
        boolean enable = !isCodeEmpty && !isNewPswEmpty;
        resetButton.setEnabled(enable);
    }

    private void setResultText(boolean show) {
        if (show) {
            try {
                // The message is a template containing the placeholder "##telephone##", which is
                // replaced by the number; the colour span then covers the first occurrence of that
                // number.
                String message = verifyData.getMessage();
                String telephone = verifyData.getValue().getTelephone();
                String text = message.replace("##telephone##", telephone);
                SpannableString ss = new SpannableString(text);
                int index = text.indexOf(telephone);

                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jkjOGColor)),
                        index,
                        index + telephone.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                remindTv.setVisibility(View.VISIBLE);
                remindTv.setText(ss);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // INVISIBLE rather than GONE keeps the reminder's layout space while a new code is
            // being requested.
            remindTv.setVisibility(View.INVISIBLE);
        }
    }

    private void setRequestCodeButtonEnable(boolean enable) {
        countdownText.setEnabled(enable);
    }

    Timer timer;

    /**
     * Cancelling any previous timer and dropping queued ticks first prevents two countdowns from
     * updating the label at once when a resend succeeds.
     */
    private void countdown() {
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(WHAT_COUNT_DOWN);
        setRequestCodeButtonEnable(false);
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            // Each task keeps its own counter. The first tick at time 0 sends 60, and the tick
            // sent 60 seconds later carries 0, which ends the countdown.
            int countDown = SEND_INTERVAL;

            @Override
            public void run() {
                // The tick runs on the Timer thread, so it only posts the boxed count; all view
                // changes happen in the handler on the main thread.
                handler.obtainMessage(WHAT_COUNT_DOWN, countDown).sendToTarget();
                --countDown;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void requestSendVerifyCode() {
        setResultText(false);
        // The label is disabled during the request. On error it is re-enabled so the user can
        // retry, and on success the new countdown keeps it disabled.
        setRequestCodeButtonEnable(false);
        GathererApis.sendCompanyVerify(company.getCompanyId(), company.getCompanyName(), account, new RequestLoadingCallback<SendVerifyResult>(this, false) {
            @Override
            public void onSuccess(SendVerifyResult result) {
                super.onSuccess(result);
                ResetActivity.this.verifyData = result.getData();
                setResultText(true);
                countdown();
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                PopupUtils.showShortToast(info.getErrorMsg());
                setRequestCodeButtonEnable(true);
            }
        });
    }

    // 请求重置密码
    private void requestResetPassword() {
        // Both fields are trimmed before checking and sending. Spaces-only input passes the button
        // state but is rejected here, and surrounding spaces are not part of the password sent.
        String verifyCode = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            PopupUtils.showLongToast(R.string.reset_verify_hint);
            return;
        }

        String newPassword = newPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            PopupUtils.showLongToast(R.string.reset_newpwd_hint);
            return;
        }

        GathererApis.resetPassword(company.getCompanyId(), company.getCompanyName(), account, verifyCode, newPassword, new RequestLoadingCallback<ResetPwdResult>(this, false) {
            @Override
            public void onSuccess(ResetPwdResult result) {
                super.onSuccess(result);
                PopupUtils.showLongToast(R.string.resetpwd_success);
                // Tells the activity that launched this screen for a result that the reset
                // succeeded, before closing.
                ResetActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(ErrorInfo info) {
                super.onError(info);
                PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, which is the
     * main thread, so the views can be touched here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_COUNT_DOWN) {
                int countDown = (Integer) msg.obj;
                if (countDown > 0) {
                    countdownText.setText(countDown + "s后重发");
                } else {
                    // At zero the timer is stopped so no further ticks arrive, and the label
                    // becomes tappable again with its resend text.
                    timer.cancel();
                    countdownText.setEnabled(true);
                    countdownText.setText(R.string.activity_verify_phone);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the timer and discards pending ticks so the handler never updates views after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(WHAT_COUNT_DOWN);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.countdownText:
                requestSendVerifyCode();
                break;
            case R.id.showPasswordImage:
                // If the field is currently masked, false is passed to reveal it; otherwise true
                // masks it.
                setPasswordHide(!(newPwdEt.getTransformationMethod() instanceof PasswordTransformationMethod));
                break;
            case R.id.resetButton:
                UserUtil.trackPageView(LogAction.logCode5230002);
                requestResetPassword();
                break;
        }
    }

    /**
     * Adapter with empty before/on callbacks, so each watcher above only implements
     * afterTextChanged.
     */
    abstract class TextChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}

/*
 * Verifies the user's old phone by SMS code and then binds the merged third-party account
 * described by the ThirdBindData extra. A code is requested as soon as the screen opens, and a
 * successful send starts a 60-second countdown. A Timer thread posts the ticks to a main-thread
 * Handler, which updates the send button. Confirm sends the code with the merge ids, site and
 * telephone to HouseApi.bindThirdAccount. Success shows a dialog that returns RESULT_OK and
 * finishes; failure shows the server message and keeps the screen open for another try.
 */
package com.rentafen.android.gatherer.module.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.log.PhoneUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.ThirdBindData;
import com.rentafen.android.gatherer.http.result.VerifyCodeResult;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;

import java.util.Timer;
import java.util.TimerTask;

public class UnbindVerifyOldPhoneActivity extends AppBarActivity implements View.OnClickListener {
    /**
     * The extra must hold a Serializable ThirdBindData; initData reads it with this key.
     */
    public static final String INTENT_KEY_THIRD_BIND_DATA = "thirdBindData";

    private static final int WHAT_COUNT_DOWN = 876;

    private TextView sendResultText;
    private EditText codeEdit;
    private Button sendButton;
    private Button confirmButton;

    /**
     * A new Timer is made each time a countdown starts; it stays null until the first successful
     * send.
     */
    private Timer timer;

    /**
     * Both the code request and the bind request read the telephone from this.
     */
    private ThirdBindData data;

    /**
     * Built during construction on the main thread, so it runs on the main looper and can safely
     * touch views for ticks sent from the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_COUNT_DOWN) {
                // The task starts at 60 and decrements before posting, so the first tick shows
                // "59s后重发" and the sixtieth shows "0s". The sixty-first tick, about 60 s in,
                // carries -1, which stops the timer and lets the user resend.
                int countdown = (Integer) msg.obj;
                if (countdown >= 0) {
                    sendButton.setText(countdown + "s后重发");
                } else {
                    timer.cancel();
                    sendButton.setEnabled(true);
                    sendButton.setText(R.string.refreshVerifyCode);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_verify_phone);
        setTitle(R.string.activity_title_unbind_verify_phone);
        initData();
        initViews();
        // The first code is sent automatically, without a tap.
        requestVerifyCode();
    }

    private void initData() {
        data = (ThirdBindData) getIntent().getSerializableExtra(INTENT_KEY_THIRD_BIND_DATA);
    }


    private void initViews() {
        sendResultText = (TextView) findViewById(R.id.sendResultText);
        codeEdit = (EditText) findViewById(R.id.codeEdit);
        sendButton = (Button) findViewById(R.id.sendButton);
        confirmButton = (Button) findViewById(R.id.confirmButton);

        sendButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isNotEmpty = !TextUtils.isEmpty(s.toString());
                // Only emptiness is checked here; whitespace enables the button, and
                // requestBindThirdAccount rejects it after trimming.
                confirmButton.setEnabled(isNotEmpty);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton:
                requestVerifyCode();
                break;

            case R.id.confirmButton:
                requestBindThirdAccount();
                break;
        }
    }


    private void requestBindThirdAccount() {
        String code = codeEdit.getText().toString().trim();
        // After trimming, input of spaces only is caught here with a prompt instead of a request.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.input_sms_verify_code);
            return;
        }
        HouseApi.bindThirdAccount(UserSession.getUserId(), data.getMergeAccountId(),
                data.getMergeOuterAccountId(), data.getSite(), data.getTelephone(),
                code, new ResponseCallback<BaseResult>() {
                    @Override
                    public void onErrorResponse() {
                        // On a network failure the screen stays open so the user can confirm
                        // again.
                        ToastUtil.show("网络异常，绑定失败");
                    }

                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            showBindSuccessDialog();
                        } else {
                            // The fail dialog only dismisses itself, leaving the code field for a
                            // retry.
                            showBindFailDialog(baseResult.getMessage());
                        }
                    }
                });
    }

    private void showBindSuccessDialog() {
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.setCancelable(false);
        dialog.setMessage("账号绑定成功");
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ThirdBindActivity's onActivityResult sees this RESULT_OK and passes it on to its
                // own caller.
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    private void showBindFailDialog(String msg) {
        final MessageDialog2 dialog = new MessageDialog2(this);
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void requestVerifyCode() {
        String phone = data.getTelephone();
        // An invalid number only shows a prompt: no request is made and no countdown starts.
        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.show(R.string.activity_verify_phone_input_right_num);
        } else {
            HouseApi.sendVerifyCode(phone, new ResponseCallback() {

                @Override
                public void onResponse(BaseResult baseResult) {
                    showVerifyCodeResult((VerifyCodeResult) baseResult);
                }

                @Override
                public void onErrorResponse() {
                    ToastUtil.show(R.string.activity_verify_code_send_faild);
                }

                public void showVerifyCodeResult(VerifyCodeResult result) {

                    if (result.isSuccess()) {
                        // The countdown starts only after a successful send, so a failed send
                        // leaves the button usable right away.
                        countdown();
                        VerifyCodeResult.VerifyCodeData data = result.getData();
                        String message = data.getMessage();
                        String phone = data.getValue().getTelephone();
                        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(phone)) {
                            // The "##telephone##" placeholder in the server text is replaced by
                            // the returned number; the message is shown only when both are
                            // non-empty.
                            message = message.replace("##telephone##", phone);
                            ToastUtil.show(message);
                            sendResultText.setText(message);
                            sendResultText.setVisibility(View.VISIBLE);
                        }


                    }
                }
            });
        }
    }


    private void countdown() {
        // Stays disabled until the handler sees the -1 tick.
        sendButton.setEnabled(false);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            int countdown = 60;

            @Override
            public void run() {
                countdown--;
                handler.obtainMessage(WHAT_COUNT_DOWN, countdown).sendToTarget();
            }
        };
        // No initial delay, then one tick every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever sent successfully.
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks still in the queue so none reach the views after the activity is destroyed.
        handler.removeMessages(WHAT_COUNT_DOWN);
    }


}

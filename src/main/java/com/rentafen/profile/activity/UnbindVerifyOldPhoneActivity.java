/*
 * Verifies the old phone number by SMS code before binding a third-party account. onCreate injects
 * mAccountManager, reads ThirdBindData from the intent, wires the views and at once requests a
 * code for that data's telephone. A successful request starts a Timer countdown that posts
 * what-876 messages to the handler, which rewrites sendButton's text and enables it again once the
 * count drops below zero. Confirm sends the entered code with the account ids from data to
 * bindThirdAccount. Success shows a dialog that returns RESULT_OK, and failure shows the server
 * message. onDestroy cancels the timer and any queued ticks.
 */
package com.rentafen.profile.activity;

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

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.PhoneUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.data.ThirdBindData;
import com.rentafen.profile.http.result.VerifyCodeResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.Timer;
import java.util.TimerTask;

public class UnbindVerifyOldPhoneActivity extends AppBarActivity implements View.OnClickListener {

    private TextView sendResultText;
    private EditText codeEdit;
    private Button sendButton;
    private Button confirmButton;
    /**
     * Must be present in the intent under "thirdBindData", since the first code request in
     * onCreate already reads its telephone.
     */
    private ThirdBindData data;

    /**
     * Replaced on each countdown and cancelled when the count runs out or the activity is
     * destroyed.
     */
    private Timer timer;
    /**
     * Package-visible so the ARouter syringe can assign it, which it does in onCreate before
     * submitVerifyCode can read it.
     */
    AccountManager mAccountManager;

    /**
     * Built with the no-arg Handler constructor, so it runs on the thread that creates the
     * activity; Timer ticks come from a background thread and are handed here so only this thread
     * touches the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 倒计时消息
            if (msg.what == 876) {
                // obj is the boxed countDown: the first tick shows "59s后重发", the 60th shows 0, and
                // the 61st carries -1 and takes the reset branch.
                int second = (int) msg.obj;
                if (second >= 0) {
                    sendButton.setText(second + "s后重发");
                } else {
                    // Always the latest timer, because countdown cancels the old one and drops
                    // queued 876 messages before replacing it.
                    timer.cancel();
                    sendButton.setEnabled(true);
                    sendButton.setText(R.string.refreshVerifyCode);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_unbind_verify_phone);
        setTitle(R.string.activity_title_unbind_verify_phone);
        // initData must run before the request below, which reads data's telephone.
        initData();
        initViews();
        // 请求验证码
        requestVerifyCode();
    }

    private void initData() {
        data = (ThirdBindData) getIntent().getSerializableExtra("thirdBindData");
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                // Confirm is enabled while the box holds any text, even just spaces;
                // submitVerifyCode trims and checks again.
                confirmButton.setEnabled(!TextUtils.isEmpty(str.toString()));
            }
        });

    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.sendButton) {
            // 发送验证码
            requestVerifyCode();
        } else if (id == R.id.confirmButton) {
            // 提交
            submitVerifyCode();
        }
    }

    private void submitVerifyCode() {
        // Trimmed, so a code of only spaces counts as empty and gets the toast instead of a
        // request.
        String code = codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            // The current account id, the merge account ids, the site and the telephone from the
            // intent data go together with the code; the result arrives through the callback.
            ProfileProvider.bindThirdAccount(mAccountManager.getAccountId(), data.getMergeAccountId(), data.getMergeOuterAccountId(), data.getSite(),
                    data.getTelephone(), code, new RequestCallback<BaseResult>() {

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            super.onError(errorInfo);
                            // Shows the server's message and keeps the page open so the user can
                            // correct the code and retry.
                            showErrorDialog(errorInfo.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            showBindSuccessDialog();
                        }
                    });
        } else {
            PopupUtils.showLongToast(R.string.input_sms_verify_code);
        }
    }

    private void showBindSuccessDialog() {
        CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(this);
        // Outside taps cannot close it, so the button is the only way out, and it sets RESULT_OK
        // and finishes.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent("账号绑定成功");
        dialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
    }

    private void showErrorDialog(String error) {
        CommonSingleButtonDialog dialog = new CommonSingleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(error);
        dialog.setLeftButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 请求验证码
    private void requestVerifyCode() {
        String mobile = data.getTelephone();
        // Numbers failing isMobileNumber never reach the network; a toast asks for a valid number
        // instead.
        if (PhoneUtils.isMobileNumber(mobile)) {
            ProfileProvider.verifyCodeByPhoneNum(mobile, new RequestCallback<VerifyCodeResult>() {

                @Override
                public void onSuccess(VerifyCodeResult verifyCodeResult) {
                    // 倒计时
                    countdown();
                    // 将应答的目标手机号填入提示文字并显示出来
                    VerifyCodeResult.VerifyCodeData data = verifyCodeResult.getData();
                    // The message is a template whose "##telephone##" placeholder gets the number
                    // the server echoed; if either part is empty the tip is skipped, though the
                    // countdown has already started.
                    String format = data.getMessage();
                    String telephone = data.getValue().getTelephone();
                    if (!TextUtils.isEmpty(format) && !TextUtils.isEmpty(telephone)) {
                        String tip = format.replace("##telephone##", telephone);
                        // 验证码弹框提示
                        PopupUtils.showLongToast(tip);
                        // 页面显示tip文字
                        sendResultText.setText(tip);
                        sendResultText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    super.onError(error);
                    PopupUtils.showLongToast(R.string.activity_verify_code_send_faild);
                }
            });
        } else {
            PopupUtils.showLongToast(R.string.activity_verify_phone_input_right_num);
        }

    }

    /**
     * 倒计时
     */
    private void countdown() {
        // Cancelling the old timer and clearing queued 876 messages makes a resend restart from 60
        // instead of two countdowns fighting over the button text.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(876);
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Kept per task, so each new TimerTask counts down from 60 again.
            int countDown = 60;

            @Override
            public void run() {
                countDown--;
                handler.obtainMessage(876, countDown).sendToTarget();
            }
        };
        // The first tick runs immediately, then one every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks and drops queued messages so the handler does not touch views after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(876);
        super.onDestroy();
    }
}

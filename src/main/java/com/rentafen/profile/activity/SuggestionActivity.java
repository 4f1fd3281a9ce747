/*
 * Feedback screen with a text box, a character counter and a submit button that is enabled only
 * while the box holds text. afterTextChanged keeps textLength, the button state and the counter in
 * step. The back key and the toolbar home icon both read textLength to choose between a
 * SuggestionDialog and closing at once. Submitting sends the text with the injected account id
 * through ProfileProvider and finishes on success.
 */
package com.rentafen.profile.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.profile.R;
import com.rentafen.profile.activity.view.SuggestionDialog;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.result.FeedbackResult;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 意见反馈
 */
public class SuggestionActivity extends AppBarActivity implements TextWatcher, View.OnClickListener, AppBarActivity.TitleBarClickListener {

    /**
     * Filled by ARouter injection in onCreate; onClick reads its account id, so submission needs
     * injection to have run.
     */
    AccountManager mAccountManager;

    private EditText suggestionEdit;
    private Button submitButton;
    private TextView countText;

    //字数
    private int textLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(
                LogAction.logCode5160000,
                LogAction.logCode5160001
        );
        super.onCreate(savedInstanceState);
        //依赖注入
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_suggestion);
        initView();
    }

    /**
     * 初始化
     */
    public void initView() {
        setTitle(getString(R.string.suggestion_title));
        customTitleBarHome(R.drawable.tool_bar_back, this);
        suggestionEdit = (EditText) findViewById(R.id.suggestion_et);
//        界面监听
        suggestionEdit.addTextChangedListener(this);
        countText = (TextView) findViewById(R.id.count_tv);
        submitButton = (Button) findViewById(R.id.hand_btn);
        submitButton.setOnClickListener(this);
        // The field starts empty, so the button starts disabled with the grey background, matching
        // what afterTextChanged sets for length 0.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.color.jkjH4GYColor);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onBackPressed() {
        // Any typed text, even one character, makes back open the SuggestionDialog instead of
        // leaving.
        if (textLength > 0) {
            new SuggestionDialog(this).show();
        } else {
            finish();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Called after each edit: typing "abc" gives textLength 3, enables the button with the
        // drawable background and sets the counter to "3/500". Deleting every character reverts to
        // disabled and "0/500".
        textLength = editable.length();
        if(textLength > 0){
            submitButton.setEnabled(true);
            submitButton.setBackgroundResource(R.drawable.shape_bt_resetpwd);
        }else{
            submitButton.setEnabled(false);
            submitButton.setBackgroundResource(R.color.jkjH4GYColor);
        }
        countText.setText(editable.length() + "/" + "500");
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        if (view.getId() == R.id.hand_btn) {
            UserUtil.trackPageView(
                    LogAction.logCode5160002
            );
            // Disabled before the request so repeated taps cannot send the same feedback again
            // while it is in flight; the error callback turns it back on.
            submitButton.setEnabled(false);
            ProfileProvider.feedback(mAccountManager.getAccountId(), suggestionEdit.getText().toString(), createFeedbackCallback());
        }
    }

    private RequestCallback<FeedbackResult> createFeedbackCallback() {
        return new RequestCallback<FeedbackResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // Re-enabled only if the box still has text, so the button state stays consistent
                // with afterTextChanged.
                submitButton.setEnabled(textLength > 0);
                Toast.makeText(SuggestionActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(FeedbackResult feedbackResultData) {
                Toast.makeText(SuggestionActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                // Finishing here skips the unsaved-text dialog, since the feedback has already
                // been accepted.
                SuggestionActivity.this.finish();
            }
        };
    }

    @Override
    public void onHomeClick(MenuItem menuItem) {
        // Same choice as onBackPressed, so the toolbar back icon and the back key behave alike.
        if(textLength > 0){
            new SuggestionDialog(this).show();
        }else{
            finish();
        }
    }
}

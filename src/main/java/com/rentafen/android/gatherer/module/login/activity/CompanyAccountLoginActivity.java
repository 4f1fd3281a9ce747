/*
 * Runs the employee account login form, which collects a company, an account, a password and, once
 * the server asks for one, an image verification code. The company comes from Preference or from
 * CompanySelectActivity. Text watchers keep four emptiness flags current, and every change
 * recomputes whether the login button is enabled. requestLogin checks the inputs and calls
 * GathererApis.companyLogin; on success it returns the CombineUserData under COMBINE_USER, while a
 * password or image-code error reveals the code row with a fresh image. A layout listener keeps
 * the login button above the soft keyboard, and onActivityResult takes values from the picker and
 * the forgot-password screen.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.Urls;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.LoadVerifyImageTask;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.ClearEditText;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 员工账号登陆
 *
 */
public class CompanyAccountLoginActivity extends AppBarActivity implements
        View.OnClickListener {
    /**
     * Passwords longer than this are cut back to 16 characters by the password watcher.
     */
    private static final int MAX_PASSWORD = 16;
    /* activity request code */
    private static final int REQUEST_COMPANY = 0x0111;
    /**
     * These request codes let onActivityResult tell whether a result came from the company picker
     * or from the forgot-password screen.
     */
    private static final int REQUEST_CODE_FORGET = 0x0444;
    /* response data */
    public static final String COMBINE_USER = "resultCombineUser";

    /* user data */
    private Company company;
    /**
     * Account shown in the form. requestLogin overwrites it with the trimmed input, and the
     * success callback stores that value in the returned user data.
     */
    private String account;

    /* views */
    RelativeLayout root;
    private RelativeLayout companyRelative;
    private RelativeLayout verifyCodeRelative;
    private TextView companyText;
    private ClearEditText accountEdit;
    ClearEditText passwordEdit;
    private EditText verifyCodeEdit;
    private ImageView verifyCodeImage;
    Button loginButton;
    private TextView forgetText;

    /* btn valid status */
    boolean isCompanyEmpty = true;
    boolean isAccountEmpty = true;
    boolean isPasswordEmpty = true;
    boolean isVerifyCodeEmpty = true;
    /**
     * Set when the server first asks for an image code. This class never clears it, so every later
     * login attempt also needs a code.
     */
    private boolean isVerifyCodeVisible = false;
    /**
     * Guards the keyboard scroll so it is applied once per keyboard appearance rather than on
     * every layout pass.
     */
    boolean isKeyboardShowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode1210000, LogAction.logCode1210001);
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_company_account_login);
        setTitle("员工账号登录");

        // initViews registers the watchers before setCompanyText and setAccountText fill the
        // fields, so the stored company and account update the emptiness flags. With no stored
        // company, the company text is never set and the button stays disabled.
        initData();
        initViews();
        setCompanyText();
        setAccountText();
    }

    private void initData() {
        company = Preference.getCompany();
        account = Preference.getAccount();
    }

    private void initViews() {
        root = (RelativeLayout) findViewById(R.id.root);
        verifyCodeImage = (ImageView) findViewById(R.id.verifyCodeImage);
        companyText = (TextView) findViewById(R.id.companyText);
        forgetText = (TextView) findViewById(R.id.forgetText);
        loginButton = (Button) findViewById(R.id.loginButton);
        accountEdit = (ClearEditText) findViewById(R.id.accountEdit);
        passwordEdit = (ClearEditText) findViewById(R.id.passwordEdit);
        verifyCodeEdit = (EditText) findViewById(R.id.verifyCodeEdit);
        companyRelative = (RelativeLayout) findViewById(R.id.companyRelative);
        verifyCodeRelative = (RelativeLayout) findViewById(R.id.verifyCodeRelative);

        companyRelative.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        verifyCodeImage.setOnClickListener(this);
        forgetText.setOnClickListener(this);

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // The keyboard counts as shown when the area hidden below the visible frame
                // exceeds a third of the screen height. For example, with a 1920 px root view and
                // a visible bottom at 1100, 820 px are hidden, which is more than 640.
                if (screenHeight - r.bottom > ScreenUtil.getScreenHeight(CompanyAccountLoginActivity.this) / 3) {
                    if (isKeyboardShowed) {
                        return;
                    }
                    isKeyboardShowed = true;
                    int[] location = new int[2];
                    loginButton.getLocationInWindow(location);
                    // Scrolls by how far the button's bottom edge lies below the visible frame: a
                    // button at y = 1050 with height 120, against a visible bottom of 1100, gives
                    // a 70 px scroll.
                    int srollHeight = (location[1] + loginButton.getHeight()) - r.bottom;
                    root.scrollTo(0, srollHeight);
                } else {
                    isKeyboardShowed = false;
                    root.scrollTo(0, 0);
                }
            }
        });

        companyText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isCompanyEmpty = TextUtils.isEmpty(s);
                setLoginButtonStatus();
            }
        });
        accountEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isAccountEmpty = TextUtils.isEmpty(s);
                setLoginButtonStatus();
            }
        });
        passwordEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isPasswordEmpty = TextUtils.isEmpty(s);
                setLoginButtonStatus();

                // Truncating calls setText, which runs this watcher again with exactly 16
                // characters; that second pass fails the length check, so the truncation does not
                // repeat.
                if (s.length() > MAX_PASSWORD) {
                    passwordEdit.setText(s.toString().substring(0, MAX_PASSWORD));
                    passwordEdit.setSelection(MAX_PASSWORD);
                    PopupUtils.showShortToast(R.string.login_passwordAlert);
                }
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isVerifyCodeEmpty = TextUtils.isEmpty(s);
                setLoginButtonStatus();
            }
        });
    }

    /**
     * Loads the captcha image from the captcha URL through LoadVerifyImageTask; the listener puts
     * the returned bitmap into the code image.
     */
    private void requestVerifyImage() {
        new LoadVerifyImageTask(
                Urls.getInstance().captchaUrl,
                new LoadVerifyImageTask.LoadImageListener() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        verifyCodeImage.setImageBitmap(bitmap);
                    }
                }).execute();
    }

    private void requestLogin() {
        // Checks run in this order: company, account, password, then the code only while its row
        // is visible. The first failure shows a toast, and no request is sent.
        if (company == null) {
            PopupUtils.showLongToast(R.string.login_companyHint);
        } else {
            account = accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                PopupUtils.showLongToast(R.string.login_accountHint);
            } else {
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    PopupUtils.showLongToast(R.string.login_passwordHint);
                } else {

                    // Stays null while the code row is hidden, so the request then carries no
                    // code.
                    String verifyCode = null;
                    if (verifyCodeRelative.getVisibility() == View.VISIBLE) {
                        verifyCode = verifyCodeEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(verifyCode)) {
                            PopupUtils.showLongToast(R.string.login_verifyCodeHint);
                            return;
                        }
                    }

                    GathererApis.companyLogin(company.getCompanyId(), company.getCompanyName(), account, password, verifyCode,
                            new RequestLoadingCallback<ThirdLoginUserResult>(this, false) {
                                @Override
                                public void onSuccess(ThirdLoginUserResult result) {
                                    super.onSuccess(result);
                                    CombineUserData combineUser = result.getData();
                                    // Adds the account used for this attempt and the selected
                                    // company name to the returned user before passing it back to
                                    // the caller.
                                    combineUser.setLoginAccount(account);
                                    combineUser.setLoginSite(9);
                                    combineUser.getUser().setLoginCompanyName(company.getCompanyName());

                                    Intent intent = new Intent();
                                    intent.putExtra(COMBINE_USER, combineUser);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }

                                @Override
                                public void onError(ErrorInfo info) {
                                    super.onError(info);
                                    // A wrong password or wrong image code switches the form into
                                    // code mode with a fresh image; the error message is shown for
                                    // every error.
                                    if (info.isLoginPasswordError() || info.isImageVerifyCodeError()) {
                                        onRequestNewVerifyCode();
                                    }
                                    PopupUtils.showLongToast(info.getErrorMsg());
                                }
                            });
                }
            }
        }
    }

    private void onRequestNewVerifyCode() {
        requestVerifyImage();
        // Clears the previous answer, since each newly loaded image needs a new code.
        verifyCodeEdit.setText(null);
        verifyCodeRelative.setVisibility(View.VISIBLE);
        isVerifyCodeVisible = true;
        setLoginButtonStatus();
    }

    /**
     * Reads the live field, unlike the account field, which holds the stored value or the one from
     * the last login attempt.
     */
    private String getInputAccount() {
        return accountEdit.getText().toString().trim();
    }

    private void setCompanyText() {
        if (company != null) {
            companyText.setText(company.getCompanyName());
        }
    }

    private void setAccountText() {
        accountEdit.setText(account);
    }

    final void setLoginButtonStatus() {
        // The code counts only while its row is visible. With company, account and password
        // filled, the button is enabled while the row is hidden, but once the row shows, an empty
        // code disables it.
        loginButton.setEnabled(!isCompanyEmpty && !isAccountEmpty && !isPasswordEmpty && (!isVerifyCodeVisible || !isVerifyCodeEmpty));
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        switch (view.getId()) {
            case R.id.companyRelative:
                Intent companyIntent = new Intent(this, CompanySelectActivity.class);
                startActivityForResult(companyIntent, REQUEST_COMPANY);
                break;
            case R.id.loginButton:
                UserUtil.trackPageView(LogAction.logCode1210002);
                requestLogin();
                break;
            case R.id.verifyCodeImage:
                requestVerifyImage();
                break;
            case R.id.forgetText:
                UserUtil.trackPageView(LogAction.logCode1210003);
                // The company and the typed account are passed on only when present, under the
                // same keys that onActivityResult reads from the forgot-password result.
                Intent forgetIntent = LogUtils.createPageIdIntent(LogAction.logCode1130000);
                forgetIntent.setClass(this, RequestVerifyActivity.class);
                if (company != null) {
                    forgetIntent.putExtra("dataCompany", company);
                }
                if (!TextUtils.isEmpty(getInputAccount())) {
                    forgetIntent.putExtra("dataAccount", getInputAccount());
                }
                startActivityForResult(forgetIntent, REQUEST_CODE_FORGET);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMPANY) {
            if (resultCode == RESULT_OK) {
                // A cancelled picker keeps the current company, and setCompanyText then just
                // re-applies its name.
                company = (Company) data.getSerializableExtra("resultCompany");
            }
            setCompanyText();
        } else if (requestCode == REQUEST_CODE_FORGET) {
            if (resultCode == RESULT_OK) {
                // After a successful forgot-password flow, the returned company and account
                // replace both fields.
                company = (Company) data.getSerializableExtra("dataCompany");
                account = data.getStringExtra("dataAccount");
                setCompanyText();
                setAccountText();
            }

        }
    }

    /**
     * Gives empty before-change and on-change callbacks, so each watcher above only implements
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

/*
 * Drives the sign-in screen in two modes chosen by the launching intent: a full login, or a verify
 * mode that checks the person signing in against the stored account and reports the outcome
 * through the activity result. Users sign in with a company, account, password and an optional
 * image code; through a web page from the auth link service for two third-party sites; or through
 * WeChat, whose code arrives by a local broadcast or a new intent. Each path fills the shared
 * combineUser and then calls onObtainUser, which either broadcasts the user and moves on to
 * gesture setup or the main screen, or finishes with a verify result. Sub-screens for company
 * choice, password recovery, web login, phone check and gesture creation report back through
 * onActivityResult by request code.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.database.entity.Gesture;
import com.rentafen.android.framework.http.Company;
import com.rentafen.android.framework.http.Urls;
import com.rentafen.android.framework.http.data.CombineUserData;
import com.rentafen.android.framework.http.result.CheckPersonResult;
import com.rentafen.android.framework.http.result.ThirdAuthLinkResult;
import com.rentafen.android.framework.http.result.ThirdLoginUserResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.GestureTool;
import com.rentafen.android.framework.utils.LoadVerifyImageTask;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.ClearEditText;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.rentafen.android.gatherer.module.gesture.GestureCreateActivity;
import com.rentafen.android.gatherer.module.home.activity.MainActivity;
import com.rentafen.android.gatherer.utils.CheckUpdateUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.dortefen.wmda.autobury.WmdaAgent;

@SuppressWarnings("ConstantConditions")
@Route(path = "/gather/combine_login")
public class CombineLoginActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Values for the INTENT_ACTION extra: ACTION_LOGIN runs a full sign-in, and ACTION_VERIFY only
     * checks the signed-in person and then finishes with a result.
     */
    public static final String ACTION_LOGIN = "actionLogin";
    public static final String ACTION_VERIFY = "actionVerify";
    /**
     * Extra keys read once in initData; INTENT_SITE picks which sign-in button is clicked
     * automatically in verify mode.
     */
    public static final String INTENT_ACTION = "intentAction";
    public static final String INTENT_SITE = "intentSite";
    /**
     * Result code set in verify mode when the person check fails or returns false, or when the
     * signed-in account id differs from the stored one.
     */
    public static final int RESULT_VERIFY_FAILED = 0x014d;

    /**
     * Password length cap enforced by the password watcher, which cuts longer input back to this
     * many characters.
     */
    private static final int MAX_PASSWORD = 16;

    /**
     * Request codes that route each sub-screen's answer to its branch in onActivityResult, so they
     * must stay distinct.
     */
    private static final int REQUEST_CREATE_GESTURE = 0x0333;
    private static final int REQUEST_WEB_LOGIN = 0x0222;
    private static final int REQUEST_COMPANY = 0x0666;
    private static final int REQUEST_VERIFY_WEIXIN = 0x0555;
    private static final int REQUEST_CODE_FORGET = 0x0777;

    /**
     * Mode for the whole screen, which stays ACTION_LOGIN unless the intent supplies another
     * value; onObtainUser, both WeChat code handlers and the web login result all branch on it.
     */
    private String action = ACTION_LOGIN;
    /**
     * The value -1 matches no case in initViews, so no button is clicked automatically.
     */
    private int site = -1;

    private Button loginButton;

    private ClearEditText accountEdit;
    ClearEditText passwordEdit;
    private EditText verifyCodeEdit;

    private RelativeLayout companyRelative;
    private RelativeLayout verifyCodeRelative;

    private TextView companyText;
    private TextView forgetText;
    private ImageView verifyCodeImage;
    private ImageView loginAJKLinear;
    private ImageView login58Linear;
    private ImageView loginWXLinear;

    private IWXAPI wxApi;

    /**
     * User data from whichever sign-in path finished last; onObtainUser reads it, so each path
     * must set it first.
     */
    private CombineUserData combineUser;
    /**
     * Set while an auth link request is in flight, so repeated taps on the two web-site buttons
     * start only one request.
     */
    private boolean isRequestWebUrl;
    /**
     * Records whether the stored gesture was enabled without a password, so a cancelled gesture
     * screen can show a reset hint.
     */
    private boolean isForgetGesture;

    private BroadcastReceiver weixinReceiver;

    private String account;
    private Company company;

    /**
     * Readiness flags for setLoginButtonStatus, each kept up to date by a text watcher; starting
     * at true keeps the login button disabled until text arrives.
     */
    boolean isCompanyEmpty = true;
    boolean isAccountEmpty = true;
    boolean isPasswordEmpty = true;
    boolean isVerifyCodeEmpty = true;

    /**
     * Becomes true once a login error reveals the image code row; after that, an empty code also
     * blocks the button.
     */
    private boolean isVerifyCodeVisible = false;
    /**
     * Tracks keyboard state so the layout listener scrolls only once each time the keyboard opens,
     * not on every layout pass.
     */
    private boolean isKeyboardShowed = false;

    private RelativeLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode1130000, LogAction.logCode1130001);
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_combine_login_130);
        showTitleBar(false);

        // Order matters: initData sets action and site, and regToWechat creates wxApi, and
        // initViews reads all of them when it enables the WeChat button and performs the automatic
        // click.
        initData();
        regToWechat();
        initViews();
        // Filling in the stored company and account after the views and watchers exist lets the
        // watchers update the readiness flags from this text.
        setCompanyText();
        setAccountText();

        CheckUpdateUtils.checkUpdate(this, false);
    }

    /**
     * Reads the mode and site from the launching intent, keeping the field defaults when an extra
     * is absent, and loads the last saved company and account from Preference.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(INTENT_ACTION)) {
            action = intent.getStringExtra(INTENT_ACTION);
        }
        if (intent.hasExtra(INTENT_SITE)) {
            site = intent.getIntExtra(INTENT_SITE, -1);
        }

        company = Preference.getCompany();
        account = Preference.getAccount();
    }

    private void initViews() {
        initLoginView();

        login58Linear = (ImageView) findViewById(R.id.login58Linear);
        loginAJKLinear = (ImageView) findViewById(R.id.loginAJKLinear);
        loginWXLinear = (ImageView) findViewById(R.id.loginWXLinear);
        // The WeChat button stays disabled and without a listener unless the WeChat app is
        // installed; in that case the automatic click for site 13 below has no listener to run.
        loginWXLinear.setEnabled(false);// 默认禁用
        login58Linear.setOnClickListener(this);
        loginAJKLinear.setOnClickListener(this);

        if (wxApi.isWXAppInstalled()) {
            // 安装了微信则可以使用
            loginWXLinear.setEnabled(true);
            loginWXLinear.setOnClickListener(this);
        }

        // In verify mode the requested site's button is clicked at once: 1 starts the
        // loginAJKLinear web flow, 2 the login58Linear web flow, and 13 the WeChat request. Any
        // other site, including the default -1, leaves the screen waiting for input.
        if (action.equals(ACTION_VERIFY)) {
            switch (site) {
                case 1:
                    loginAJKLinear.performClick();
                    break;
                case 2:
                    login58Linear.performClick();
                    break;
                case 13:
                    loginWXLinear.performClick();
                    break;
            }
        }
    }

    /**
     * Binds the form views, wires their clicks to onClick, and adds listeners that keep the login
     * button state and the keyboard scroll in step with the form.
     */
    private void initLoginView() {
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

        // Runs on every layout pass to detect the soft keyboard and scroll the form so the login
        // button stays above it.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // The keyboard counts as open when the hidden strip is taller than a third of the
                // screen height from ScreenUtil. Example: a root view height of 1920 and a visible
                // bottom of 1100 give 820, which is above 640, so the keyboard is open.
                if (keypadHeight > ScreenUtil.getScreenHeight(CombineLoginActivity.this) / 3) {
                    // keyboard is opened
                    if (!isKeyboardShowed) {
                        isKeyboardShowed = true;
                        int[] location = new int[2];
                        loginButton.getLocationInWindow(location);

                        // How far the login button's bottom edge lies below the visible area.
                        // Example: a button at y 1200 with height 100 against a visible bottom of
                        // 1100 gives 200, so the root scrolls up 200 pixels; a button already in
                        // view gives zero or less, and nothing scrolls.
                        int yOffset = location[1] + loginButton.getHeight() - r.bottom;
                        if (yOffset > 0) {
                            root.scrollTo(0, yOffset);
                        }
                    }
                } else {
                    // keyboard is closed
                    isKeyboardShowed = false;
                    // Closing the keyboard resets both the scroll and the flag, so the next
                    // opening scrolls again.
                    root.scrollTo(0, 0);
                }
            }
        });

        companyText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                isCompanyEmpty = TextUtils.isEmpty(editable);
                setLoginButtonStatus();
            }
        });

        accountEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                isAccountEmpty = TextUtils.isEmpty(editable);
                setLoginButtonStatus();
            }
        });

        passwordEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                isPasswordEmpty = TextUtils.isEmpty(editable);
                setLoginButtonStatus();

                // Input beyond MAX_PASSWORD is cut to the first 16 characters with the cursor at
                // the end; for example, typing a 17th character leaves 16 and shows a toast. The
                // setText call runs this watcher again, but the length is then 16, so it stops
                // there.
                if (editable.length() > MAX_PASSWORD) {
                    passwordEdit.setText(editable.toString().substring(0, MAX_PASSWORD));
                    passwordEdit.setSelection(MAX_PASSWORD);
                    PopupUtils.showShortToast(R.string.login_passwordAlert);
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                isVerifyCodeEmpty = TextUtils.isEmpty(editable);
                setLoginButtonStatus();
            }
        });
    }

    /**
     * Base watcher with empty before-change and on-change methods, so each form listener only
     * overrides afterTextChanged.
     */
    abstract class TextChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    /**
     * Loads a new captcha image from the captcha URL in the background and shows it in the code
     * image when the task returns the bitmap.
     */
    private void requestVerifyImage() {
        new LoadVerifyImageTask(Urls.getInstance().captchaUrl, new LoadVerifyImageTask.LoadImageListener() {
            @Override
            public void onResult(Bitmap bitmap) {
                verifyCodeImage.setImageBitmap(bitmap);
            }
        }).execute();
    }

    /**
     * Checks the company, account, password and, when its row is shown, the image code, in that
     * order, showing a toast and stopping at the first one missing. Account and password are
     * trimmed before the check, so an entry of only spaces counts as empty.
     */
    private void requestLogin() {
        if (company == null) {
            PopupUtils.showLongToast(R.string.login_companyHint);
            return;
        }

        // account
        account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            PopupUtils.showLongToast(R.string.login_accountHint);
            return;
        }

        // password
        String password = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {
            PopupUtils.showLongToast(R.string.login_passwordHint);
            return;
        }

        // verifyCode
        String verifyCode = null;
        if (verifyCodeRelative.getVisibility() == View.VISIBLE) {
            verifyCode = verifyCodeEdit.getText().toString().trim();

            if (TextUtils.isEmpty(verifyCode)) {
                PopupUtils.showLongToast(R.string.login_verifyCodeHint);
                return;
            }
        }

        GathererApis.companyLogin(company.getCompanyId(), company.getCompanyName(), account, password, verifyCode, new RequestLoadingCallback<ThirdLoginUserResult>(this, false) {
            @Override
            public void onSuccess(ThirdLoginUserResult responseBean) {
                super.onSuccess(responseBean);

                combineUser = responseBean.getData();
                combineUser.setLoginAccount(account);
                // Tags this as a company login with site 9 and stores the typed account and the
                // chosen company name on the user before the shared finishing step.
                combineUser.setLoginSite(9);
                combineUser.getUser().setLoginCompanyName(company.getCompanyName());
                onObtainUser();
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                // A wrong password or a wrong image code reveals the code row and loads a new
                // image, so the next attempt must include a fresh code.
                if (error.isLoginPasswordError() || error.isImageVerifyCodeError()) {
                    onRequestNewVerifyCode();
                }
                PopupUtils.showLongToast(error.getErrorMsg());
            }
        });
    }

    /**
     * Clears any old code, shows the code row and loads a new image; the visible flag then makes
     * an empty code disable the login button.
     */
    private void onRequestNewVerifyCode() {
        requestVerifyImage();
        verifyCodeEdit.setText(null);
        verifyCodeRelative.setVisibility(View.VISIBLE);
        isVerifyCodeVisible = true;
        setLoginButtonStatus();
    }

    /**
     * Trimmed account text, read when opening password recovery so a typed account can be passed
     * along.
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

    /**
     * The login button is enabled only when company, account and password are all non-empty and,
     * once the code row is visible, the code is non-empty too.
     */
    final void setLoginButtonStatus() {
        boolean isNotReady = isCompanyEmpty
                || isAccountEmpty
                || isPasswordEmpty
                || (isVerifyCodeVisible && isVerifyCodeEmpty);
        loginButton.setEnabled(!isNotReady);
    }

    /**
     * Creates and registers the WeChat API client used by initViews and onClick, then listens for
     * the local broadcast that carries the WeChat login code.
     */
    private void regToWechat() {
        // 注册微信
        wxApi = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");

        weixinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // With a login code, login mode signs in through the WeChat login call, while
                // verify mode sends the code to the person check with site 13; onNewIntent handles
                // the same extra in the same way.
                if (intent.hasExtra("loginCode")) {
                    String code = intent.getStringExtra("loginCode");
                    if (action.equals(ACTION_LOGIN)) {
                        GathererApis.weixinLogin(code, new WeiXinLoginCallback(CombineLoginActivity.this));
                    } else if (action.equals(ACTION_VERIFY)) {
                        GathererApis.checkPerson(code, 13, new CheckPersonCallback(CombineLoginActivity.this));
                    }
                }
            }
        };

        IntentFilter weixinFilter = new IntentFilter();
        weixinFilter.addAction("actionObtainWeixinCode");
        // The receiver stays registered for the life of the activity and is removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(weixinReceiver, weixinFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in regToWechat so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(weixinReceiver);
    }

    /**
     * Asks for the sign-in page of the given site and opens it in WebLoginActivity for a result.
     * The in-flight flag is cleared on both success and error, and a reply without data opens
     * nothing.
     */
    private void requestThirdAuthLink(final int thirdSite) {
        isRequestWebUrl = true;
        GathererApis.getThirdAuthLink(0, "entering", thirdSite, new RequestCallback<ThirdAuthLinkResult>() {
            @Override
            public void onSuccess(ThirdAuthLinkResult responseBean) {
                isRequestWebUrl = false;
                ThirdAuthLinkResult.ThirdAuthLinkData data = responseBean.getData();
                if (data != null) {
                    final String target = data.getTarget();
                    Intent intent = new Intent(CombineLoginActivity.this, WebLoginActivity.class);
                    intent.putExtra("extra_url", target);
                    intent.putExtra("keySite", thirdSite);
                    intent.putExtra("keyAction", "webLogin");
                    startActivityForResult(intent, REQUEST_WEB_LOGIN);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                isRequestWebUrl = false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        WmdaAgent.onViewClick(view);
        switch (view.getId()) {
            case R.id.companyRelative:
                startActivityForResult(new Intent(this, CompanySelectActivity.class), REQUEST_COMPANY);
                break;
            case R.id.verifyCodeImage:
                requestVerifyImage();
                break;
            case R.id.forgetText:
                // Password recovery passes along the current company and the typed account when
                // present, and its OK result can send back a new company and account.
                UserUtil.trackPageView(LogAction.logCode1210003);
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1130000);
                intent.setClass(this, RequestVerifyActivity.class);
                if (company != null) {
                    intent.putExtra("dataCompany", company);
                }
                if (!TextUtils.isEmpty(getInputAccount())) {
                    intent.putExtra("dataAccount", getInputAccount());
                }
                startActivityForResult(intent, REQUEST_CODE_FORGET);

                break;
            case R.id.loginButton:
                UserUtil.trackPageView(LogAction.logCode1210002);
                requestLogin();
                break;
            case R.id.loginAJKLinear:
                // ajk
                if (!isRequestWebUrl) {
                    UserUtil.trackPageView(LogAction.logCode1130004);
                    requestThirdAuthLink(1);
                }
                break;
            case R.id.login58Linear:
                // 58
                if (!isRequestWebUrl) {
                    UserUtil.trackPageView(LogAction.logCode1130002);
                    requestThirdAuthLink(2);
                }
                break;
            case R.id.loginWXLinear:
                // 微信
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                wxApi.sendReq(req);
                break;
        }
    }

    /**
     * After a login, opens gesture creation when the account has no gesture or its gesture is
     * enabled without a password; otherwise it goes to the main screen and closes this one. An
     * account id of 0 falls back to the id from AppUserUtil.
     */
    private void judgeGestureExist(long accountId) {
        Gesture gesture = GestureTool.getGesture(accountId == 0 ? AppUserUtil.getAccountId() : accountId);

        isForgetGesture = GestureTool.isGestureEnabledWithoutPassword(gesture);

        if (gesture == null || isForgetGesture) {
            // 没有手势密码
            Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1130000);
            intent.setClass(this, GestureCreateActivity.class);
            intent.putExtra(GestureCreateActivity.INTENT_KEY_ACTION_TYPE, GestureCreateActivity.ACTION_TYPE_NEW_CREATE);
            startActivityForResult(intent, REQUEST_CREATE_GESTURE);
        } else {
            // 完成登录，进入首页
            Intent intentUpdate = LogUtils.createPageIdIntent(LogAction.logCode1130000);
            intentUpdate.setClass(this, MainActivity.class);

            startActivity(intentUpdate);
            finish();
        }
    }

    /**
     * Used only in verify mode after WeChat returns a code. The result is OK when the check
     * reports true, and RESULT_VERIFY_FAILED when it reports false or the call fails; the screen
     * finishes in every case.
     */
    private class CheckPersonCallback extends RequestLoadingCallback<CheckPersonResult> {

        public CheckPersonCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onSuccess(CheckPersonResult responseBean) {
            super.onSuccess(responseBean);

            if (responseBean.getData().getResult()) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_VERIFY_FAILED);
            }
            finish();
        }

        @Override
        public void onError(ErrorInfo error) {
            super.onError(error);
            setResult(RESULT_VERIFY_FAILED);
            finish();
        }
    }

    /**
     * Handles the WeChat login reply: saves the tokens, expiry and start time in Preference at
     * once, then finishes the login when the user has a city and a telephone, and otherwise sends
     * the user to phone verification first.
     */
    private class WeiXinLoginCallback extends RequestLoadingCallback<ThirdLoginUserResult> {

        public WeiXinLoginCallback(Context context) {
            super(context, true);
        }

        @Override
        public void onSuccess(ThirdLoginUserResult responseBean) {
            super.onSuccess(responseBean);
            combineUser = responseBean.getData();
            combineUser.setLoginSite(13);

            User user = combineUser.getUser();

            Preference.putLong("startTime", System.currentTimeMillis());
            Preference.setAccessToken(combineUser.getAccessToken());
            Preference.setRefreshToken(combineUser.getRefreshToken());
            Preference.putString("expire", combineUser.getExpire());

            // A city id of 0 or an empty telephone counts as incomplete, so VerifyPhoneActivity
            // must return an updated user before onObtainUser runs.
            if (user.getCityId() != 0 && !TextUtils.isEmpty(user.getTelephone())) {
                onObtainUser();
            } else {
                Intent intent = new Intent(CombineLoginActivity.this, VerifyPhoneActivity.class);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("userInfo", user);
                startActivityForResult(intent, REQUEST_VERIFY_WEIXIN);
            }
        }

        @Override
        public void onError(ErrorInfo error) {
            super.onError(error);
            PopupUtils.showShortToast(error.getErrorMsg());
        }
    }

    /**
     * Sends the signed-in user data in a local broadcast so receivers in the app can refresh their
     * copy.
     */
    private void sendUpdateUserBroad(CombineUserData combineUserData) {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_COMBINE_USER");
        intent.putExtra("KEY_COMBINE_USER", combineUserData);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * A WeChat code delivered with a new intent is handled like the one from the broadcast
     * receiver, branching on the mode.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("loginCode")) {
            String code = intent.getStringExtra("loginCode");
            if (action.equals(ACTION_LOGIN)) {
                GathererApis.weixinLogin(code, new WeiXinLoginCallback(this));
            } else if (action.equals(ACTION_VERIFY)) {
                GathererApis.checkPerson(code, 13, new CheckPersonCallback(this));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each sub-screen result is routed by request code, and result data is read only for OK
        // results, so a cancelled sub-screen never fills combineUser from its data.
        if (requestCode == REQUEST_WEB_LOGIN) {
            if (resultCode == RESULT_OK) {
                // A successful web login returns the user data under resultCombineUser. In verify
                // mode any other result ends the screen as cancelled, while in login mode the form
                // simply stays.
                combineUser = (CombineUserData) data.getSerializableExtra("resultCombineUser");
                onObtainUser();

                MobclickAgent.onProfileSignIn(AppUserUtil.getAccountId() + "");
            } else if (action.equals(ACTION_VERIFY)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == REQUEST_VERIFY_WEIXIN) {
            if (resultCode == RESULT_OK) {
                User user = (User) data.getSerializableExtra("resultUser");
                if (user != null && combineUser != null) {
                    combineUser.setUser(user);
                    onObtainUser();

                    GathererApis.logAuth(AppUserUtil.getAccountId(), AppUserUtil.getCityId(), 13);

                    PopupUtils.showShortToast("验证成功");
                } else {
                    PopupUtils.showShortToast("验证失败");
                }
            } else {
                PopupUtils.showShortToast("验证失败");
                combineUser = null;
            }

        } else if (requestCode == REQUEST_CREATE_GESTURE) {

            // The gesture screen leads to the main screen whatever it returns; only a cancel after
            // a password-free gesture also shows the reset hint.
            if (resultCode == RESULT_CANCELED && isForgetGesture) {
                PopupUtils.showLongToast(R.string.gesture_closeAndReset);
            }

            // 跳转至主界面
            Intent intentUpdate = LogUtils.createPageIdIntent(LogAction.logCode1130000);
            intentUpdate.setClass(this, MainActivity.class);

            startActivity(intentUpdate);
            finish();
        } else if (requestCode == REQUEST_COMPANY) {
            // A cancelled company choice keeps the old company but still refreshes the label.
            if (resultCode == RESULT_OK) {
                company = (Company) data.getSerializableExtra("resultCompany");
            }
            setCompanyText();
        } else if (requestCode == REQUEST_CODE_FORGET) {
            // A successful recovery refills both the company label and the account field from its
            // result.
            if (resultCode == RESULT_OK) {
                company = (Company) data.getSerializableExtra("dataCompany");
                account = data.getStringExtra("dataAccount");
                setCompanyText();
                setAccountText();
            }
        }
    }

    /**
     * Shared ending for every sign-in path; it reads combineUser, so callers set it first. Login
     * mode returns OK, broadcasts the user and checks the gesture. Verify mode returns OK and
     * broadcasts only when the signed-in account id matches the stored one, otherwise
     * RESULT_VERIFY_FAILED, and always finishes.
     */
    private void onObtainUser() {
        switch (action) {
            case ACTION_LOGIN:
                setResult(RESULT_OK);
                sendUpdateUserBroad(combineUser);

                // 登录成功，检查手势密码
                judgeGestureExist(combineUser.getUser().getAccountId());
                break;
            case ACTION_VERIFY:
                if (combineUser.getUser().getAccountId() == AppUserUtil.getAccountId()) {
                    setResult(RESULT_OK);
                    sendUpdateUserBroad(combineUser);
                } else {
                    setResult(RESULT_VERIFY_FAILED);
                }
                finish();
                break;
        }
    }
}

/*
 * Collects a phone number, an SMS verification code and, when the launching intent's flags include
 * VERIFY_CITY, a city, then posts them to update the account and returns the updated User to the
 * caller. Text watchers keep one empty-flag per field and call setButtonState, so the confirm
 * button is enabled only while every required field has text. Requesting a code checks the
 * number's length and calls the API. On success it locks the phone field and starts a Timer whose
 * task posts a countdown to the main-thread handler once a second. Confirming passes through a
 * city confirmation dialog in city mode, then requestUpdateUser.
 */
package com.rentafen.android.gatherer.module.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.CityIndex;
import com.rentafen.android.framework.http.data.CityJKJ;
import com.rentafen.android.framework.http.result.OpenCityResult;
import com.rentafen.android.framework.http.result.VerifyCodeResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.request.ApiParamsUtils;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.utils.ScreenUtil;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.api.GathererApis;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证手机界面
 */

public class VerifyPhoneActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Extra key under which the caller passes the serialized User; initData reads it, and the
     * prefilled phone comes from its temporary telephone.
     */
    public static final String INTENT_KEY_USER = "userInfo";
    /**
     * Key of the updated User in the result intent, set only after the server accepts the update.
     */
    public static final String RESULT_USER = "resultUser";
    /**
     * Placeholder inside the server's success message that requestVerifyCode replaces with the
     * telephone the server returns.
     */
    public static final String PHONE_NUM_REPLACE_TARGET = "##telephone##";
    /**
     * 只有城市信息不完善是为1
     */
    public static final int VERIFY_CITY = 1;

    private static final int WHAT_COUNT_DOWN = 987;//倒计时handler，消息码
    /**
     * Also the first value the countdown shows: it counts 60 down to 1, and on 0 the request-code
     * text is restored, about 60 seconds after a successful request.
     */
    public static final int SEND_INTERVAL = 60;//发送验证码的间隔时长
    private static final int REQUEST_CITY = 1100;//选择城市的request code

    /**
     * Drives the resend countdown; replaced on each countdown call and cancelled when the count
     * reaches 0 or in onDestroy.
     */
    Timer timer;

    private boolean isVerifyCity = false;//是否只验证城市
    /**
     * Start true so setButtonState keeps the confirm button disabled until each watcher has seen
     * text.
     */
    private boolean isPhoneEmpty = true, isCodeEmpty = true, isCityEmpty = true;//输入框是否为空

    private RelativeLayout root;
    EditText phoneEditText;
    private EditText codeEdit;
    private TextView cityText;
    TextView requestCodeText;
    private Button sureButton;
    /**
     * User received from the caller; its telephone and, in city mode, its city fields are changed
     * in place before it is returned.
     */
    private User userInfo;
    /**
     * City chosen in the picker; stays null until the picker returns RESULT_OK.
     */
    private CityJKJ city;
    private boolean isFirstQuestCode = true;//用于埋点记录是否是第一次请求验证码

    private boolean isKeyboardShowed = false;//用于记录键盘是否是弹起状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode1170000, LogAction.logCode1170001);
        super.onCreate(savedInstanceState);
        gestureLogin = false;
        setContentView(R.layout.activity_verify_phone);
        setTitle(R.string.title_activity_verify_phone);
        // initData must run first because initViews reads isVerifyCity to decide whether to show
        // the city row, and initEvent runs last so the prefilled phone number already goes through
        // the phone watcher.
        initData();
        initViews();
        initEvent();
    }

    private void initData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras.
        userInfo = (User) intent.getExtras().getSerializable(INTENT_KEY_USER);
        int intentFlags = intent.getFlags();
        // City mode is signalled through a bit of the intent flags, not an extra: flags such as
        // 0x1 or 0x3 have bit 1 set and enable it.
        if ((intentFlags & VERIFY_CITY) == VERIFY_CITY) {
            isVerifyCity = true;
        }

    }

    private void initViews() {
        root = (RelativeLayout) findViewById(R.id.root);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);

        codeEdit = (EditText) findViewById(R.id.codeEdit);
        requestCodeText = (TextView) findViewById(R.id.requestCodeText);

        sureButton = (Button) findViewById(R.id.sureButton);


        // The city row and its listener exist only in city mode; otherwise cityText stays null and
        // setButtonState ignores isCityEmpty.
        if (isVerifyCity) {
            LinearLayout cityLinear = (LinearLayout) findViewById(R.id.cityLinear);
            cityText = (TextView) findViewById(R.id.cityText);
            cityLinear.setVisibility(View.VISIBLE);
            cityText.setOnClickListener(this);
            // The city text changes only when onActivityResult writes the picked city name, so
            // this flag tracks whether a city has been chosen.
            cityText.addTextChangedListener(new TextChangedListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    isCityEmpty = TextUtils.isEmpty(s.toString());
                    setButtonState();
                }
            });
        }

        // 解决键盘弹起有可能出现的按钮被遮挡问题
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Filled with the part of the window not covered by the keyboard.
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // Root view height minus the visible frame's bottom; e.g. a 1920-pixel root view
                // with the frame ending at 1100 gives 820.
                int heightDifference = screenHeight - r.bottom;

                // A difference above a third of the screen height counts as the keyboard being
                // shown; on a 1920 screen the threshold is 640, so 820 counts as shown.
                if (heightDifference > ScreenUtil.getScreenHeight(VerifyPhoneActivity.this) / 3) {
                    // Global layout fires many times; the flag makes the scroll happen only once
                    // per keyboard appearance.
                    if (isKeyboardShowed) {
                        return;
                    } else {
                        isKeyboardShowed = true;
                    }

                    int[] location = new int[2];
                    sureButton.getLocationInWindow(location);
                    // Bottom edge of the confirm button in window coordinates.
                    int buttonY = location[1] + sureButton.getHeight();
                    // Scroll just enough to lift the button's bottom above the keyboard; e.g.
                    // button bottom 1300 and visible bottom 1100 give 200, while a button already
                    // visible gives 0.
                    int moveY = Math.max(0, buttonY - r.bottom);
                    root.scrollTo(0, moveY);

                } else {
                    isKeyboardShowed = false;
                    // Keyboard hidden: reset the flag so the next appearance scrolls again, and
                    // undo the scroll.
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    private void initEvent() {
        requestCodeText.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isPhoneEmpty = TextUtils.isEmpty(s.toString());
                // Requesting a code needs only a non-empty phone; the length is checked when the
                // text is tapped.
                requestCodeText.setEnabled(!isPhoneEmpty);
                setButtonState();
            }
        });

        codeEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                isCodeEmpty = TextUtils.isEmpty(s.toString());
                setButtonState();
            }
        });

        // setText fires the phone watcher, so a prefilled number also enables the request-code
        // text.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getTemporaryTelephone())) {
            phoneEditText.setText(userInfo.getTemporaryTelephone());
        }
    }

    final void setButtonState() {
        // City mode adds the third condition; outside it, only phone and code must be non-empty.
        if (!isPhoneEmpty && !isCodeEmpty && (!isVerifyCity || !isCityEmpty)) {
            sureButton.setEnabled(true);
        } else {
            sureButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        switch (v.getId()) {
            case R.id.requestCodeText:
                requestVerifyCode();//获取验证码
                // First and later taps log different tracking events; the flag flips after the
                // first tap even when the length check stopped the request.
                if (isFirstQuestCode) {
                    UserUtil.trackPageView(LogAction.logCode1170002);// 点击次数
                } else {
                    UserUtil.trackPageView(LogAction.logCode1170003);// 点击次数-非第一次请求的数据
                }
                isFirstQuestCode = false;
                break;
            case R.id.sureButton:
                updateUserInfo();
                break;
            case R.id.cityText:
                requestCities();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stop the timer and drop any queued countdown message so neither touches views after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeMessages(WHAT_COUNT_DOWN);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CITY:
                if (resultCode == RESULT_OK) {
                    // The picker returns the city under resultCity; setting the text fires the
                    // city watcher, which updates isCityEmpty and the button.
                    city = intent.getParcelableExtra("resultCity");
                    cityText.setText(city.getCityName());
                }
                break;
        }
    }

    /**
     * Created during construction on the main thread, so counts posted from the timer thread are
     * applied to views here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case WHAT_COUNT_DOWN:
                    int count = (int) msg.obj;
                    // Counts 60 to 1 show the seconds left; any value of 0 or less stops the timer
                    // and unlocks the phone field and request-code text with their default label.
                    if (count > 0) {
                        requestCodeText.setText(count + "s后重发");
                    } else {
                        timer.cancel();
                        phoneEditText.setEnabled(true);
                        requestCodeText.setEnabled(true);
                        requestCodeText.setText(R.string.activity_verify_phone);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 倒计时
     */
    private void countdown() {
        // Cancel any earlier timer so two tasks never post counts at the same time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            // Counter local to each task, so every countdown call restarts at SEND_INTERVAL; only
            // the timer thread reads and decrements it.
            int countDown = SEND_INTERVAL;

            @Override
            public void run() {
                // Posts the value before decrementing, so the first message carries 60 and the
                // 61st carries 0.
                VerifyPhoneActivity.this.handler.obtainMessage(WHAT_COUNT_DOWN, countDown).sendToTarget();
                countDown--;
            }
        };
        timer.schedule(task, 0, 1000); // 立即开始，每秒执行一次
    }

    /**
     * 判断手机号是否合法
     *
     * @param phone
     * @return
     */
    private boolean verifyPhone(String phone) {
        // Only the length is checked: any 11-character string passes, while null or any other
        // length fails.
        if (phone == null || phone.length() != 11) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        String phone = phoneEditText.getText().toString().trim();
        if (!verifyPhone(phone)) {
            PopupUtils.showShortToast("请输入真实手机号");
            return;
        }
        GathererApis.requestVerifyCode(phone, new RequestCallback<VerifyCodeResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                PopupUtils.showLongToast(R.string.activity_verify_code_send_faild);
            }

            @Override
            public void onSuccess(VerifyCodeResult codeResult) {
                // Phone and request-code stay locked from server acceptance until the handler sees
                // a count of 0.
                phoneEditText.setEnabled(false);
                requestCodeText.setEnabled(false);
                countdown();

                VerifyCodeResult.VerifyCodeData data = codeResult.getData();
                String message = data.getMessage();
                // The placeholder in the message is replaced with this telephone; the toast is
                // shown only when both message and telephone are non-empty.
                String telephone = data.getValue().getTelephone();
                if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(telephone)) {
                    PopupUtils.showLongToast(message.replace(PHONE_NUM_REPLACE_TARGET,telephone));
                }
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        // Checked again here because the button enables for any non-empty phone, whatever its
        // length.
        if (!verifyPhone(phoneEditText.getText().toString().trim())) {
            PopupUtils.showShortToast("请输入真实手机号");
            return;
        }
        // In city mode the update goes through the confirmation dialog, whose confirm button calls
        // requestUpdateUser.
        if (isVerifyCity) {
            showCityWarnDialog(city.getCityName());
            return;
        }
        requestUpdateUser();

    }

    /**
     * 请求更新用户信息
     */
    private void requestUpdateUser() {
        final String phone = phoneEditText.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Base parameters plus account id, phone and code, and in city mode the city id.
        Map<String, Object> curParams = ApiParamsUtils.getBaseParams();
        curParams.put("account_id", userInfo.getAccountId());
        curParams.put("telephone", phone);
        curParams.put("code", code);
        if (isVerifyCity) {
            curParams.put("city_id", city.getCityId());
        }
        GathererApis.updateUserInfo(curParams, new RequestCallback<BaseResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                NetErrorTip.showError(error.getErrorMsg());
            }

            @Override
            public void onSuccess(BaseResult passportBaseResult) {
                PopupUtils.showLongToast(R.string.activity_verify_phone_success);
                // The local User changes only after server success, then goes back under
                // RESULT_USER with RESULT_OK.
                userInfo.setTelephone(phone);
                if (isVerifyCity) {
                    userInfo.setCityId(city.getCityId());
                    userInfo.setCityName(city.getCityName());
                }
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode1170000);
                intent.putExtra(RESULT_USER, userInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 请求获取开通城市列表
     */
    private void requestCities() {
        // Fetches the open cities and opens the city picker with them under REQUEST_CITY; the
        // choice comes back in onActivityResult.
        GathererApis.getOpenCities(new RequestLoadingCallback<OpenCityResult>(this, true) {
            @Override
            public void onSuccess(OpenCityResult result) {
                super.onSuccess(result);
                List<CityIndex> cities = result.getData();
                Intent intent = new Intent(VerifyPhoneActivity.this, CommonCitySelectActivity.class);
                // Copied into an ArrayList because putParcelableArrayListExtra takes one.
                intent.putParcelableArrayListExtra("intentCities", new ArrayList<CityIndex>(cities));
                startActivityForResult(intent, REQUEST_CITY);
            }

            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
                NetErrorTip.showError(error.getErrorMsg());
            }
        });
    }

    private void showCityWarnDialog(String cityName) {
        final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        // Tells the user the city cannot be changed once confirmed.
        dialog.setContent("你选择的城市是【" + cityName + "】， 城市确认后，不可修改。");
        dialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
            }
        });

        // Only this button continues to the update request; cancel or a touch outside just closes
        // the dialog.
        dialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmdaAgent.onViewClick(v);
                dialog.dismiss();
                requestUpdateUser();
            }
        });
        dialog.show();
    }

    /**
     * Empty before/on callbacks so the watchers above implement only afterTextChanged.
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

package com.rentafen.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.User;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.router.service.AccountManager;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.profile.R;
import com.rentafen.profile.http.api.ProfileProvider;
import com.rentafen.profile.http.result.RealNameResult;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/profile/real_name")
public class RealNameActivity extends AppBarActivity implements View.OnClickListener {

    /**
     * Public so the ARouter injector can assign it; it is null until `inject` runs in `onCreate`.
     */
    public AccountManager mAccountManager;

    private int cityId;
    private long accountId;

    private EditText nameEditText;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLogParams(LogAction.logCode5240000, LogAction.logCode5240001);
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_realname);

        initView();
    }

    /**
     * Skips empty names and the literal `无`, and cuts longer names to 6 characters. The watcher is
     * attached only after this runs, so a prefilled 6-character name is not trimmed and the button
     * stays disabled.
     */
    private void fillTrueName() {
        String trueName = mAccountManager.getTrueName();
        if (!TextUtils.isEmpty(trueName) && !trueName.equals("无")) {
            if (trueName.length() >= 6) {
                trueName = trueName.substring(0, 6);
            }
            nameEditText.setText(trueName);
            nameEditText.setSelection(trueName.length());
        }
    }

    private void initView() {
        setTitle(R.string.realname_text);
        nameEditText = (EditText) findViewById(R.id.realname_et);

        fillTrueName();

        confirmButton = (Button) findViewById(R.id.hand_btn);
        // Starts disabled because the watcher reacts only to later edits, not to the prefilled
        // text.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        confirmButton.setBackgroundResource(R.color.jkjH4GYColor);

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // The button is enabled for lengths 1 to 5 and disabled for empty text.
                if (len > 0 && len < 6) {
                    confirmButton.setEnabled(true);
                    confirmButton.setBackgroundResource(R.drawable.shape_bt_resetpwd);
                } else {
                    confirmButton.setEnabled(false);
                    confirmButton.setBackgroundResource(R.color.jkjH4GYColor);
                    if (len > 5) {
                        // Drops one character and re-enters this watcher through `setText`. A
                        // pasted 8-character string therefore shrinks to 7, then 6, then 5, with a
                        // toast each time. The final pass at length 5 enables the button.
                        nameEditText.setText(s.subSequence(0, len - 1));
                        nameEditText.setSelection(5);
                        PopupUtils.showShortToast("不可以超过5个字哦");
                    }
                }

            }
        });
    }

    /**
     * Read only at submit time, from the `user` object stored in `Preference`.
     */
    private void loadUser() {
        User user = Preference.getObject("user", User.class);
        accountId = user.getAccountId();
        cityId = user.getCityId();
    }

    private void submitName(Editable s) {
        // Each character is tested on its own. A string like "A张" shows one toast for "A" and
        // blocks submission; the 5-character upper limit comes from the watcher, not from here.
        Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
        boolean canSubmit = true;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            Matcher matcher = pattern.matcher(s.subSequence(i, i + 1));
            if (!matcher.matches()) {
                PopupUtils.showShortToast("请输入2-5位中文");
                canSubmit = false;
            }
        }
        if (s.length() < 2) {
            canSubmit = false;
            PopupUtils.showShortToast("请输入2-5位中文");
        }
        if (canSubmit) {
            loadUser();
            // Sends the field's current text, which is the same content that was just validated.
            ProfileProvider.updateRealName(accountId, cityId, nameEditText.getText().toString(), createRealNameCallback());
        }

    }

    private RequestCallback<RealNameResult> createRealNameCallback() {
        return new RequestLoadingCallback<RealNameResult>(this, false) {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast("修改失败");
            }

            @Override
            public void onSuccess(RealNameResult result) {
                super.onSuccess(result);
                // 更新Accountmanager中的trueName
                mAccountManager.setTrueName(nameEditText.getText().toString());
                // The server's message is shown as-is, and the screen closes.
                PopupUtils.showShortToast(result.getMessage());
                finish();
            }
        };
    }


    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        int id = v.getId();
        if (id == R.id.hand_btn) {
            submitName(nameEditText.getText());
            UserUtil.trackPageView(LogAction.logCode5240002);
        } else if (id == R.id.realname_rl) {
            // Focuses the name field and toggles the soft keyboard, so tapping this row acts like
            // tapping the field.
            nameEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) nameEditText.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

/*
 * Edits a listing title with a minimum and maximum length, a live character counter and validation
 * on save. initData takes the limits from defaults (10/30), then from a cached parameter list,
 * then from stored second-house properties when the activity is in second-house mode. The
 * TextWatcher cuts over-long input and refreshes the counter and confirm state. isInputValid
 * returns the title to the host activity as a string result. resetInput asks before discarding an
 * edited title.
 */
package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.Preference;
import com.rentafen.android.framework.http.data.RegisterSecondHousePropertiesData;
import com.rentafen.android.framework.http.data.SecondHouseParameterListData;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

/**
 * 二手房发布房源的标题编辑模块的片段界面.
 *
 */
public class RegisterHouseTitleExtralFragment extends AbsRegisterHouseExtralFragment {

    private ExtraEditorForRegisterActivity activity;

    private EditText titleInput;

    private TextView counterView;

    /**
     * Baseline for resetInput. It is read from the activity's extra data in initViews.
     */
    private String originalTitle;

    /**
     * Defaults used when no cached parameter list exists, and restored in second-house mode when
     * the properties are missing or unusable.
     */
    private int minLength = 10;

    private int maxLength = 30;

    private SecondHouseParameterListData parameterData;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extral_register_house_title, container, false);

        initData();
        initViews();
        return rootView;
    }

    private void initData() {
        activity = (ExtraEditorForRegisterActivity) getActivity();

        String itemJson = HouseConstantUtil.getSecondHouseParamList();
        if (itemJson.isEmpty()) {
            // Asynchronous. This creation keeps the defaults, and the fetched list is cached for
            // the next time the fragment opens.
            requestParameters();
        } else {
            parameterData = (new Gson()).fromJson(itemJson, SecondHouseParameterListData.class);
        }

        if (parameterData != null) {
            // Entry 0 of the title parameter list is the minimum and entry 1 the maximum.
            minLength = parameterData.getTitle().get(0).getEnumValue();
            maxLength = parameterData.getTitle().get(1).getEnumValue();
        }

        if (activity.isSecHouseMode()) {
            try {
                RegisterSecondHousePropertiesData propertiesData = Preference.getObject("secondHouseProperties",
                        RegisterSecondHousePropertiesData.class);
                // The size check admits a one-entry list. In that case get(1) throws, and the
                // catch block restores 10/30.
                if (propertiesData != null && propertiesData.getHouseTitle() != null
                        && propertiesData.getHouseTitle().size() > 0) {
                    // Property values are strings. A non-numeric value throws and ends in the
                    // catch block.
                    minLength = Integer.parseInt(propertiesData.getHouseTitle().get(0).getEnumValue());
                    maxLength = Integer.parseInt(propertiesData.getHouseTitle().get(1).getEnumValue());
                } else {
                    minLength = 10;
                    maxLength = 30;
                }
            } catch (Exception e) {
                // Any failure here resets both limits together, so a half-applied pair cannot
                // remain.
                minLength = 10;
                maxLength = 30;
            }
        }
    }

    private void initViews() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3240001, LogUtils.getPageId(activity.getIntent()));
        counterView = (TextView) rootView.findViewById(R.id.title_counter_tv);
        titleInput = (EditText) rootView.findViewById(R.id.extra_title_et);

        originalTitle = activity.getExtraData();
        // Set before the TextWatcher is attached, so the initial title is not truncated. The
        // counter and confirm state are set by hand below.
        titleInput.setText(activity.getExtraData());
        updateConfirmEnabled(titleInput.getText().toString());

        counterView.setText(getString(R.string.second_house_register_check_length_counter, titleInput.getText()
                .toString().length(), maxLength));

        titleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s + "";
                if (content.length() > maxLength) {
                    // setText re-enters onTextChanged with the cut text. That text passes the
                    // length check, so the re-entry goes only one level deep.
                    titleInput.setText(HouseConstantUtil.truncateAndNotify(s + "", maxLength, true,
                            getString(R.string.second_house_register_check_length_error, maxLength)));
                    HouseConstantUtil.focusAtEnd(titleInput);
                }
                updateConfirmEnabled(content);
                // The counter reads the field rather than s, so it shows the length after any
                // truncation.
                counterView.setText(getString(R.string.second_house_register_check_length_counter,
                        titleInput.getText().toString().length(), maxLength));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public boolean isInputValid() {
        UserUtil.getInstance().trackPageView(LogAction.logCode3240002);
        // Any code other than -1 blocks saving. validateTitle has already shown the toast and
        // error.
        if (validateTitle(titleInput.getText().toString()) > -1) {
            return false;
        }

        Intent intent = new Intent();
        intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", titleInput.getText().toString());
        // The caller receives result code 1022 with the title string under this key.
        activity.setResult(1022, intent);
        activity.finish();

        return true;
    }

    /**
     * 校验输入是否有效.
     *
     * @param str 标题内容
     * @return 0 无输入 1 输入过短 2 输入过长 -1 输入有效
     */
    public int validateTitle(String str) {
        // A null title is treated as empty and returns 0.
        str = str == null ? "" : str;
        String tip = "";
        int tipType = -1;

        if (TextUtils.isEmpty(str)) {
            tip = getString(R.string.second_house_register_error_title_error1);
            PopupUtils.showShortToast(tip);
            titleInput.setError(tip);
            return 0;
        }

        // With the defaults of 10/30, "abc" returns 1 and a 31-character title returns 2. The
        // too-long check runs second, so it wins if both apply.
        if (str.length() < minLength) {
            tipType = 1;
            tip = getString(R.string.second_house_register_error_title_error2, minLength);
        }
        if (str.length() > maxLength) {
            tipType = 2;
            tip = getString(R.string.second_house_register_error_title_error3, maxLength);
        }

        // A toast and field error appear only on failure. A valid title returns -1 silently.
        if (tipType > -1) {
            PopupUtils.showShortToast(tip);
            titleInput.setError(tip);
        }

        return tipType;
    }

    private void requestParameters() {

        CommonApi.loadSecondHouseParameterList(HouseConstantUtil.createParamMap(), new RequestCallback<SecondHouseParameterListResult>() {
            @Override
            public void onError(ErrorInfo error) {
                super.onError(error);
            }

            @Override
            public void onSuccess(SecondHouseParameterListResult result) {
                HouseConstantUtil.saveSecondHouseParamList(result.getData());
            }
        });
    }

    @Override
    public void resetInput() {
        // Compares against the title loaded at start. An unchanged title closes at once, and an
        // edited one needs the dialog's right button.
        if (!originalTitle.equals(titleInput.getText().toString())) {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(activity);
            dialog.setTitle("房源标题还没保存");
            dialog.setContent("确定离开？");
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                }
            });

            dialog.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    dialog.dismiss();
                    activity.finish();
                }
            });
            dialog.show();
        } else {
            activity.finish();
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Forwards only to the activity's save button, without calling the base implementation.
        activity.setSaveEnabled(enabled);
    }

}

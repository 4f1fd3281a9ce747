/*
 * Lets the user edit a rental listing's description inside ExtraEditorForRegisterActivity and
 * keeps its length between a minimum and a maximum. onCreateView calls initData first, which takes
 * the bounds from the cached rent parameter JSON or starts a server fetch. It then calls
 * setupViews, which loads the activity's current text and adds a watcher that caps the length and
 * refreshes the counter and the confirm state. isInputValid checks the text through checkContent
 * and, when it passes, hands the text back as the activity result and finishes the activity.
 * resetInput asks for confirmation before unsaved edits are discarded.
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
import com.rentafen.android.framework.http.data.RentHouseParameterListData;
import com.rentafen.android.framework.http.result.RentHouseParameterListResult;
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

import java.util.Map;

public class RegisterRentDescExtralFragment extends AbsRegisterHouseExtralFragment {

    // 租房参数数据
    private RentHouseParameterListData rentParameterData;
    /**
     * Lower and upper character bounds for the description; these defaults hold unless parsed rent
     * parameters replace them in initData.
     */
    private int minLength = 20;
    private int maxLength = 5000;
    private View rootView;
    private ExtraEditorForRegisterActivity editorActivity;
    private EditText descContentEditText;
    private TextView descCounterView;
    /**
     * Text the editor started with; resetInput compares the field against it to decide whether
     * there are unsaved changes.
     */
    private String originalText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extral_rent_house_desc, container, false);
        initData();
        setupViews();
        return rootView;
    }

    private void initData() {
        // The cast throws if the host is any other activity type; every later step uses this
        // reference for page data, results and finishing.
        editorActivity=(ExtraEditorForRegisterActivity)getActivity();
        String tmpRentHouseParameterData = HouseConstantUtil.getRentHouseParamList();
        // An empty cache string starts a server request whose callback fills rentParameterData;
        // otherwise the cached JSON is parsed with Gson into the same type.
        if (tmpRentHouseParameterData.isEmpty()) {
            fetchParameters();
        }else {
            Gson gson = new Gson();
            rentParameterData = gson.fromJson(tmpRentHouseParameterData,RentHouseParameterListData.class);
        }
        // Entry 0 of the description list becomes the minimum and entry 1 the maximum; if
        // rentParameterData is still null here, the defaults of 20 and 5000 remain.
        if (rentParameterData!=null) {
            minLength = rentParameterData.getDescription().get(0).getEnumValue();
            maxLength = rentParameterData.getDescription().get(1).getEnumValue();
        }
    }

    private void setupViews() {
        UserUtil.getInstance();
        UserUtil.tracePageInfo(LogAction.logCode3410001, LogUtils.getPageId(editorActivity.getIntent()));

        descContentEditText = (EditText) rootView.findViewById(R.id.desc_content_et);
        descCounterView = (TextView) rootView.findViewById(R.id.desc_counter_tv);

        // Kept apart from the field so that later edits can be compared against the starting
        // value.
        originalText = editorActivity.getExtraData();

        descContentEditText.setText(editorActivity.getExtraData());
        // 检测内容以更新按钮状态
        updateConfirmEnabled(descContentEditText.getText().toString());

        // The counter shows the current length against maxLength; for example, 12 characters with
        // the default bound pass 12 and 5000 to the format string.
        descCounterView.setText(this.getString(R.string.second_house_register_check_length_counter, descContentEditText.getText().toString().length(), maxLength));

        descContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String charSequenceStr = s + "";
                // When the input exceeds maxLength, for example a paste that brings it to 5003
                // characters, the field is replaced with what truncateAndNotify returns for
                // maxLength. That setText fires this watcher again with the new text, and
                // focusAtEnd then moves the cursor to the end.
                if (charSequenceStr.length() > maxLength) {
                    descContentEditText.setText(HouseConstantUtil.truncateAndNotify(s + "", maxLength, true, getString(R.string.second_house_register_check_length_error, maxLength)));
                    HouseConstantUtil.focusAtEnd(descContentEditText);
                }
                // Uses charSequenceStr, the text captured when this call began, so after a
                // replacement it runs after the nested watcher call that setText triggered.
                updateConfirmEnabled(charSequenceStr);

                // The length is read back from the field rather than from s, so the counter
                // reflects any replacement made above.
                descCounterView.setText(RegisterRentDescExtralFragment.this.getString(R.string.second_house_register_check_length_counter, descContentEditText.getText().toString().length(), maxLength));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean isInputValid() {
        UserUtil.getInstance();
        UserUtil.tracePageView(LogAction.logCode3410002);
        // Any result above -1 means checkContent has already shown a toast and set the field
        // error, so this method only reports failure.
        if (checkContent(descContentEditText .getText().toString()) > -1) {
            return false;
        }
        //校验通过，退出本界面
        Intent in = new Intent();
        // On success the text goes under this extra key with result code 2021, and then the
        // activity finishes, so a caller that started it for a result can read the text.
        in.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", descContentEditText.getText().toString());
        editorActivity.setResult(2021, in);
        editorActivity.finish();
        return true;
    }

    /**
     * 检查描述长度
     * @param descMsg 描述内容
     * @return -1 表示通过，否则为错误类型
     */
    public int checkContent(String descMsg) {
        // Null is treated as empty, so it takes the empty-text branch below.
        if (descMsg == null) {
            descMsg = "";
        }
        int ret = -1;
        String errMsg = "";
        if(TextUtils.isEmpty(descMsg)){
            errMsg = this.getString(R.string.second_house_register_error_desc_error1);
            PopupUtils.showShortToast(errMsg);
            descContentEditText.setError(errMsg);
            // Empty text returns 0 at once and skips both length checks.
            return 0;
        }
        // For example, 15 characters with minLength 20 set ret to 1; text longer than maxLength
        // sets ret to 2. Both checks use the raw string length.
        if (descMsg.length() < minLength) {
            errMsg = this.getString(R.string.second_house_register_error_desc_error2, minLength);
            ret = 1;
        }
        if (descMsg.length() > maxLength) {
            errMsg = this.getString(R.string.second_house_register_error_desc_error3, maxLength);
            ret = 2;
        }
        // A single toast and field error are shown for the chosen code; -1 means both length
        // checks passed.
        if(ret > -1){
            PopupUtils.showShortToast(errMsg);
            descContentEditText.setError(errMsg);
        }
        return ret;

    }

    @Override
    public void resetInput() {
        // Any difference from the starting text opens a two-button dialog. Cancel only dismisses
        // it and keeps the editor open; confirm dismisses it and finishes the activity without
        // setting a result. Unchanged text finishes at once.
        if (!originalText.equals(descContentEditText.getText().toString())) {
            final CommonDoubleButtonDialog d = new CommonDoubleButtonDialog(editorActivity);
            d.setTitle("房源描述还没保存");
            d.setContent("确定离开？");

            d.setLeftButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    d.dismiss();
                }
            });
            d.setRightButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    d.dismiss();
                    editorActivity.finish();
                }
            });
            d.show();
        } else {
            editorActivity.finish();
        }
    }

    /**
     * 获取租房参数数据
     */
    private void fetchParameters() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // Sends the account parameters from createAccountParams; onError only defers to the base
        // callback, so a failed fetch leaves rentParameterData unchanged.
        CommonApi.loadRentHouseParameterList(params, new RequestCallback<RentHouseParameterListResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(RentHouseParameterListResult result) {
                // Stores the data on this fragment and passes it to saveRentHouseParamList;
                // minLength and maxLength are not recalculated from it here.
                rentParameterData = result.getData();
                HouseConstantUtil.saveRentHouseParamList(rentParameterData);
            }
        });
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Keeps the activity's save button in step with the base class's confirm state.
        super.setConfirmEnabled(enabled);
        editorActivity.setSaveEnabled(enabled);
    }
}

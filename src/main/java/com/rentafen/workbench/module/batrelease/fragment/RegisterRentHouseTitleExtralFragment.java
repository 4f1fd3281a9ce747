/*
 * Lets the user edit a rental listing's title inside ExtraEditorForRegisterActivity and keeps its
 * length within bounds taken from rent parameters. onCreateView runs initData to resolve the
 * bounds from the cached parameter JSON or a server fetch. It then runs setupViews, which fills
 * the field from the activity and adds a watcher that caps the length, updates the counter and
 * recomputes the confirm state. isInputValid validates through checkContent and, on success,
 * returns the title with result code 2022 and finishes the activity. resetInput confirms before
 * unsaved changes are dropped.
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

public class RegisterRentHouseTitleExtralFragment extends AbsRegisterHouseExtralFragment {

    // 编辑框
    private EditText titleContentEditText;
    // 计数
    private TextView titleCounterView;
    // 租房参数数据
    private RentHouseParameterListData rentParameterData;
    /**
     * Default title bounds of 10 and 30 characters, kept unless parsed rent parameters provide
     * title values.
     */
    private int minLength = 10;
    private int maxLength = 30;
    private View rootView;
    private ExtraEditorForRegisterActivity editorActivity;
    /**
     * Starting title taken from the activity; resetInput compares the field with it to detect
     * unsaved edits.
     */
    private String originalText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extral_register_house_title, container, false);
        initData();
        setupViews();
        return rootView;
    }

    private void initData() {
        // The cast throws for any host other than ExtraEditorForRegisterActivity; the saved
        // reference is used for page data, results and finishing.
        editorActivity=(ExtraEditorForRegisterActivity)getActivity();
        String tmpRentHouseParameterData = HouseConstantUtil.getRentHouseParamList();
        // An empty cached string triggers a server request that fills rentParameterData in its
        // callback; otherwise the cached JSON is parsed with Gson.
        if (tmpRentHouseParameterData.isEmpty()) {
            fetchParameters();
        }else {
            Gson gson = new Gson();
            rentParameterData = gson.fromJson(tmpRentHouseParameterData,RentHouseParameterListData.class);
        }
            // Entry 0 of the title list becomes the minimum and entry 1 the maximum; while
            // rentParameterData is null, the defaults of 10 and 30 stay in place.
            if (rentParameterData!=null) {
                minLength = rentParameterData.getTitle().get(0).getEnumValue();
                maxLength = rentParameterData.getTitle().get(1).getEnumValue();
            }
    }

    private void setupViews() {
        UserUtil.getInstance();
        UserUtil.tracePageInfo(LogAction.logCode3400001, LogUtils.getPageId(editorActivity.getIntent()));

        titleCounterView = (TextView) rootView.findViewById(R.id.title_counter_tv);
        titleContentEditText = (EditText) rootView.findViewById(R.id.extra_title_et);
        // Kept separately so that edits can later be compared with the value the editor opened
        // with.
        originalText = editorActivity.getExtraData();
        titleContentEditText.setText(editorActivity.getExtraData());
        //检测用
        updateConfirmEnabled(titleContentEditText.getText().toString());
        // Counter arguments are the current length and maxLength; for example, an 8-character
        // title with the default bound gives 8 and 30.
        titleCounterView.setText(this.getString(R.string.second_house_register_check_length_counter, titleContentEditText.getText().toString().length(), maxLength));

        titleContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String charSequenceStr=s+"";
                // A title longer than maxLength, for example 33 characters against the default 30,
                // is replaced in the field by what truncateAndNotify returns for maxLength. This
                // setText re-enters the watcher with the new text, and focusAtEnd then places the
                // cursor at the end.
                if(charSequenceStr.length()> maxLength) {
                    titleContentEditText.setText(HouseConstantUtil.truncateAndNotify(s+"", maxLength, true, RegisterRentHouseTitleExtralFragment.this.getString(R.string.second_house_register_check_length_error, maxLength)));
                    HouseConstantUtil.focusAtEnd(titleContentEditText);
                }
                // Uses the string captured at the start of this call, so after a replacement it
                // runs after the nested call triggered by setText.
                updateConfirmEnabled(charSequenceStr);
                // The length is taken from the field rather than from s, so the counter shows the
                // text left after any replacement.
                titleCounterView.setText(getString(R.string.second_house_register_check_length_counter, titleContentEditText.getText().toString().length(), maxLength));
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @Override
    public boolean isInputValid() {
        UserUtil.getInstance();
        UserUtil.tracePageView(LogAction.logCode3400002);

        //标题校验不通过快速return
        if (checkContent(titleContentEditText .getText().toString())> -1) {
            // Reached when checkContent returns 0, 1 or 2; it has already shown the toast and set
            // the field error.
            return false;
        }
        //校验通过，退出本界面
        Intent in = new Intent();
        // The title goes back under this extra key with result code 2022, then the activity
        // finishes, so a caller that started it for a result can read it.
        in.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT",titleContentEditText.getText().toString());
        editorActivity.setResult(2022, in);
        editorActivity.finish();
        return true;
    }

    /**
     * 检查标题
     * @param title 标题内容
     * @return -1 表示通过，否则为错误类型
     */
    public int checkContent(String title) {
        // -1 stays the result only if neither length check below assigns an error code.
        int ret = -1;
        if (title == null) {
            title = "";
        }
        String errMsg = "";
        if(TextUtils.isEmpty(title)){
            errMsg = this.getString(R.string.second_house_register_error_title_error1);
            PopupUtils.showShortToast(errMsg);
            titleContentEditText.setError(errMsg);
            // Null was mapped to empty above, so both null and empty input return 0 here without
            // reaching the length checks.
            return 0;
        }
        // For example, a 6-character title with minLength 10 gives 1; one longer than maxLength
        // gives 2. Both use the raw string length.
        if (title.length() < minLength) {
            errMsg = this.getString(R.string.second_house_register_error_title_error2, minLength);
            ret = 1;
        }
        if (title.length() > maxLength) {
            errMsg = this.getString(R.string.second_house_register_error_title_error3, maxLength);
            ret = 2;
        }
        // Only an assigned error code produces the toast and the field error.
        if(ret > -1){
            PopupUtils.showShortToast(errMsg);
            titleContentEditText.setError(errMsg);
        }
        return ret;
    }

    /**
     * 获取租房参数数据
     */
    private void fetchParameters() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        // Requests the parameters with the account map; onError only calls the base handler, so
        // rentParameterData stays as it was on failure.
        CommonApi.loadRentHouseParameterList(params, new RequestCallback<RentHouseParameterListResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
            }

            @Override
            public void onSuccess(RentHouseParameterListResult result) {
                // Keeps the result on this fragment and passes it to saveRentHouseParamList; the
                // bounds already set in initData are not updated here.
                rentParameterData = result.getData();
                HouseConstantUtil.saveRentHouseParamList(rentParameterData);
            }
        });
    }

    @Override
    public void resetInput() {
        // Changed text shows a two-button dialog: cancel dismisses it and leaves the editor open,
        // while confirm dismisses it and finishes the activity with no result set. Unchanged text
        // finishes directly.
        if (!originalText.equals(titleContentEditText.getText().toString())) {
            final CommonDoubleButtonDialog d = new CommonDoubleButtonDialog(editorActivity);
            d.setTitle("房源标题还没保存");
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

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Mirrors the base class's confirm state onto the activity's save button.
        super.setConfirmEnabled(enabled);
        editorActivity.setSaveEnabled(enabled);
    }
}

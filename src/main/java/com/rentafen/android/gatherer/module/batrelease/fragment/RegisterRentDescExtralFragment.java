/*
 * Edits the description of a rental listing inside ExtraEditorForRegisterActivity. It shows the
 * text passed in by the activity, caps its length while typing, validates it on save and returns
 * it as the activity result. initData runs first in onCreateView, because initBaseInfoLayout
 * relies on mEditorActivity and on the desc1Min and desc1Max bounds. Those bounds come from the
 * rent parameter list cached by HouseConstantUtil, or stay at 20 and 5000 when the cache is empty
 * and a request is started instead. Each edit passes through the watcher, which truncates, calls
 * checkSaveByStr and refreshes the counter.
 */
package com.rentafen.android.gatherer.module.batrelease.fragment;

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

import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.tracking.EventTracker;
import com.rentafen.android.gatherer.tracking.IntentFactory;
import com.rentafen.android.gatherer.tracking.TrackEvents;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.RentHouseParameterListData;
import com.rentafen.android.gatherer.http.result.RentHouseParameterListResult;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.ExtraEditorForRegisterActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.google.gson.Gson;

public class RegisterRentDescExtralFragment extends AbsRegisterHouseExtralFragment {

    private View mRootView;
    private ExtraEditorForRegisterActivity mEditorActivity;

    /**
     * Length bounds for the description, used by the watcher, the counter and checkValue.
     */
    private int desc1Min = 20;
    private int desc1Max = 5000;

    private RentHouseParameterListData rentHouseParameterListData;
    /**
     * Text the activity supplied at start-up. activityBackPressed compares the current field with
     * it.
     */
    private String oriContent;

    private EditText desc_content_et;
    private TextView desc_counter_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_extral_rent_house_desc, container, false);
        initData();
        initBaseInfoLayout();
        return mRootView;
    }

    private void initData() {
        // The cast requires the host to be ExtraEditorForRegisterActivity, and every later step
        // uses this reference.
        mEditorActivity = ((ExtraEditorForRegisterActivity) getActivity());

        String rentHouseParamList = HouseConstantUtil.getRentHouseParamList();

        // With nothing cached a request is started, and the field is still null when checked
        // below, so the default bounds stay.
        if (rentHouseParamList.isEmpty()) {
            requestRentHouseParameterList();

        } else {
            //不为空直接解析
            Gson gson = new Gson();
            rentHouseParameterListData = gson.fromJson(rentHouseParamList, RentHouseParameterListData.class);
        }

        if (rentHouseParameterListData != null) {
            // Index 0 of the description list supplies the minimum and index 1 the maximum, so
            // both entries must be present.
            desc1Min = rentHouseParameterListData.getDescription().get(0).getEnumValue();
            desc1Max = rentHouseParameterListData.getDescription().get(1).getEnumValue();
        }
    }

    private void initBaseInfoLayout() {
        EventTracker.getInstance().trackEventWithParams(TrackEvents.REGISTER_RENT_DESC_ENTER, IntentFactory.getTrackParams(mEditorActivity.getIntent()));
        desc_content_et = ((EditText) mRootView.findViewById(R.id.desc_content_et));
        desc_counter_tv = ((TextView) mRootView.findViewById(R.id.desc_counter_tv));
        oriContent = mEditorActivity.getExtraData();

        desc_content_et.setText(mEditorActivity.getExtraData());
        // This runs after the field is filled, so it checks the loaded extra data.
        checkSaveByStr(desc_content_et.getText().toString());
        // Shows the loaded length against desc1Max, for example 0 and 5000 for an empty
        // description.
        desc_counter_tv.setText(getString(R.string.second_house_register_check_length_counter, desc_content_et.getText().toString().length(), desc1Max));

        //描述的输入监听
        desc_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Taken before truncation, so checkSaveByStr sees the text as typed even when it
                // exceeds desc1Max.
                final String content = s + "";
                if (s.length() > desc1Max) {


                    // For example, a paste that reaches 5001 characters with the default limit is
                    // passed to truncateAndLog with the limit-specific error message.
                    String str = HouseConstantUtil.truncateAndLog(s + "", desc1Max, true, getString(R.string.second_house_register_check_length_error, desc1Max));

                    // Replacing the text fires this watcher again, and the cursor is moved to the
                    // end afterwards.
                    desc_content_et.setText(str);
                    HouseConstantUtil.moveCursorToEnd(desc_content_et);
                }

                checkSaveByStr(content);

                // The count is read from the field, so it reflects any truncation just applied.
                desc_counter_tv.setText(getString(R.string.second_house_register_check_length_counter, desc_content_et.getText().toString().length(), desc1Max));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public boolean saveData() {
        EventTracker.getInstance().trackEvent(TrackEvents.REGISTER_RENT_DESC_SAVE);
        // back stays true only for a -1 result from checkValue. On failure the editor stays open
        // and the error is already shown.
        boolean back = true;

        if (checkValue(desc_content_et.getText().toString()) <= -1) {
            back = true;
        } else {
            back = false;
        }

        if (back) {

            Intent intent = new Intent();
            intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", desc_content_et.getText().toString());
            // 2021 is the result code for a saved description, with the text under
            // RESPONSE_RESULT_FROM_EXTRA_FRAGMENT.
            mEditorActivity.setResult(2021, intent);

            mEditorActivity.finish();
        }

        return back;
    }

    /**
     * Returns -1 when valid, 0 when null or empty, 1 when shorter than desc1Min and 2 when longer
     * than desc1Max. For example, with bounds 20 and 5000, a 15-character text gives 1.
     */
    public int checkValue(String describe) {
        if (describe == null) {
            describe = "";
        }
        int flag = -1;
        String message = "";

        if (TextUtils.isEmpty(describe)) {
            flag = 0;
            message = getString(R.string.second_house_register_error_desc_error1);
            ToastUtil.show(message);
            desc_content_et.setError(message);
        } else {
            // Both checks run and the later one overwrites the earlier, so if desc1Min exceeded
            // desc1Max, a text failing both would report 2.
            if (describe.length() < desc1Min) {
                flag = 1;
                message = getString(R.string.second_house_register_error_desc_error2, desc1Min);
            }
            if (describe.length() > desc1Max) {
                flag = 2;
                message = getString(R.string.second_house_register_error_desc_error3, desc1Max);
            }

            // Toast and field error are shown only for the length failures here, since the empty
            // branch shows its own.
            if (flag > -1) {
                ToastUtil.show(message);
                desc_content_et.setError(message);
            }
        }

        return flag;
    }

    @Override
    public void activityBackPressed() {

        // A changed description prompts before leaving. Unchanged text finishes the activity
        // directly.
        if (!oriContent.equals(desc_content_et.getText().toString())) {
            final MessageDialog dialog = new MessageDialog(mEditorActivity);

            dialog.setTitle("房源描述还没保存");
            dialog.setMessage("确定离开？");

            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming finishes without a result, so the edit is discarded.
                    mEditorActivity.finish();
                }
            });

            dialog.show();
        } else {
            mEditorActivity.finish();
        }
    }


    private void requestRentHouseParameterList() {

        // On success the response replaces rentHouseParameterListData and is cached. desc1Min and
        // desc1Max are read only in initData, so this instance keeps its current bounds. An error
        // response is ignored.
        HouseApi.getRentHouseParameterList(HouseConstantUtil.buildBaseParams(), new ResponseCallback() {
            private void onParameterListResult(RentHouseParameterListResult result) {
                if (result.isSuccess()) {
                    rentHouseParameterListData = result.getData();
                    HouseConstantUtil.saveRentHouseParamList(rentHouseParameterListData);
                }
            }

            @Override
            public void onResponse(BaseResult baseResult) {
                onParameterListResult((RentHouseParameterListResult) baseResult);
            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    @Override
    public void enableSave(boolean enable) {
        // Runs the base class handling first, then mirrors the flag on the activity's save button.
        super.enableSave(enable);
        mEditorActivity.setSaveEnable(enable);
    }
}

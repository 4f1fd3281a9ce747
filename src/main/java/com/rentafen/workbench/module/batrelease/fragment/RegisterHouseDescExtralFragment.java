/*
 * Edits three free-text sections of a listing (description, owner mindset, service introduction),
 * each with its own length limits, live character counter and validation. initData fills
 * per-section min/max lists from three sources in turn: built-in defaults, a cached parameter
 * list, then stored second-house properties when the host activity is in second-house mode.
 * initViews wires each EditText to truncate on overflow and refresh its counter, and to validate
 * when it loses focus. isInputValid validates all three sections and returns them as a
 * StrcutedHouseDesc result to the host activity. resetInput asks before discarding unsaved edits.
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
import com.rentafen.android.framework.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房发布房源的描述编辑模块的片段界面.
 *
 */
public class RegisterHouseDescExtralFragment extends AbsRegisterHouseExtralFragment {

    /**
     * Host activity, cast in initData. It supplies the mode flag, the incoming extras and the
     * result, and it owns the save button that setConfirmEnabled drives.
     */
    private ExtraEditorForRegisterActivity activity;

    /**
     * Holds the three fields in a fixed order: 0 description, 1 owner mind, 2 service. The same
     * index selects the matching entry in counterViews, minLengths and maxLengths.
     */
    private List<EditText> inputs;

    private List<TextView> counterViews;

    /**
     * Grows by inserting at the front, and only indexes 0-2 are ever read. The set inserted last
     * therefore decides the active limits.
     */
    private List<Integer> minLengths;

    private List<Integer> maxLengths;

    private String originalText;

    /**
     * Baseline text that resetInput compares against. After initViews it is never null and none of
     * its three strings is null.
     */
    private StrcutedHouseDesc savedDesc;

    private SecondHouseParameterListData parameterData;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extral_register_house_desc, container, false);

        // initData must run before initViews, because initViews reads activity and maxLengths for
        // the counters.
        initData();
        initViews();
        return rootView;
    }

    private void initData() {
        activity = (ExtraEditorForRegisterActivity) getActivity();

        inputs = new ArrayList<EditText>();
        counterViews = new ArrayList<TextView>();
        minLengths = new ArrayList<Integer>();
        maxLengths = new ArrayList<Integer>();
        // Defaults are appended first, so they sit at indexes 0-2 when neither override below
        // applies.
        minLengths.add(20); // 房源描述最少输入字数
        minLengths.add(20); // 业主心态最少输入字数
        minLengths.add(20); // 服务介绍最少输入字数
        maxLengths.add(5000); // 房源描述最大输入字数
        maxLengths.add(500); // 业主心态最大输入字数
        maxLengths.add(500); // 服务介绍最大输入字数

        String itemJson = HouseConstantUtil.getSecondHouseParamList();
        if (itemJson.isEmpty()) {
            // The request is asynchronous, so parameterData stays null for this creation and only
            // defaults or second-house properties apply. The response is only cached and takes
            // effect the next time the fragment is created.
            requestParameters();
        } else {
            parameterData = (new Gson()).fromJson(itemJson, SecondHouseParameterListData.class);
        }

        if (parameterData != null) {
            // For each section, entry 0 of the parameter list is the minimum and entry 1 the
            // maximum. Inserting at 0, 1 and 2 pushes the defaults back, e.g. minLengths becomes
            // [p0, p1, p2, 20, 20, 20].
            minLengths.add(0, parameterData.getDescription().get(0).getEnumValue());
            maxLengths.add(0, parameterData.getDescription().get(1).getEnumValue());
            minLengths.add(1, parameterData.getOwnerMind().get(0).getEnumValue());
            maxLengths.add(1, parameterData.getOwnerMind().get(1).getEnumValue());
            minLengths.add(2, parameterData.getServiceIntroduce().get(0).getEnumValue());
            maxLengths.add(2, parameterData.getServiceIntroduce().get(1).getEnumValue());
        }

        if (activity.isSecHouseMode()) {
            try {
                RegisterSecondHousePropertiesData propertiesData = Preference.getObject("secondHouseProperties",
                        RegisterSecondHousePropertiesData.class);
                if (propertiesData != null) {
                    // These property values are strings, so they are parsed. A non-numeric value
                    // throws and falls through to the catch block.
                    minLengths.add(0, Integer.parseInt(propertiesData.getHouseDetails().get(0).getEnumValue()));
                    maxLengths.add(0, Integer.parseInt(propertiesData.getHouseDetails().get(1).getEnumValue()));
                    minLengths.add(1, Integer.parseInt(propertiesData.getOwnerMind().get(0).getEnumValue()));
                    maxLengths.add(1, Integer.parseInt(propertiesData.getOwnerMind().get(1).getEnumValue()));
                    minLengths.add(2, Integer.parseInt(propertiesData.getServiceIntroduce().get(0).getEnumValue()));
                    maxLengths.add(2, Integer.parseInt(propertiesData.getServiceIntroduce().get(1).getEnumValue()));
                } else {
                    minLengths.add(0, 0); // 房源描述最少输入字数
                    maxLengths.add(0, 300); // 房源描述最大输入字数
                    minLengths.add(1, 0); // 业主心态最少输入字数
                    maxLengths.add(1, 300); // 业主心态最大输入字数
                    minLengths.add(2, 0); // 服务介绍最少输入字数
                    maxLengths.add(2, 300); // 服务介绍最大输入字数
                }
            } catch (Exception e) {
                // The full fallback set is inserted at the front, so indexes 0-2 read 0/300 even
                // if the try block failed after inserting some of its values.
                minLengths.add(0, 0); // 房源描述最少输入字数
                maxLengths.add(0, 300); // 房源描述最大输入字数
                minLengths.add(1, 0); // 业主心态最少输入字数
                maxLengths.add(1, 300); // 业主心态最大输入字数
                minLengths.add(2, 0); // 服务介绍最少输入字数
                maxLengths.add(2, 300); // 服务介绍最大输入字数
            }
        }
    }

    private void initViews() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode3250001, LogUtils.getPageId(activity.getIntent()));
        inputs.add((EditText) rootView.findViewById(R.id.desc_content_et));
        inputs.add((EditText) rootView.findViewById(R.id.desc_mind_content_et));
        inputs.add((EditText) rootView.findViewById(R.id.desc_service_content_et));

        counterViews.add((TextView) rootView.findViewById(R.id.desc_counter_tv));
        counterViews.add((TextView) rootView.findViewById(R.id.mind_counter_tv));
        counterViews.add((TextView) rootView.findViewById(R.id.service_counter_tv));

        originalText = activity.getExtraData();

        // The incoming object is used only when it is a StrcutedHouseDesc. Otherwise empty strings
        // are used, so the later setText and equals calls get non-null values.
        if (activity.getExtraObj() != null && activity.getExtraObj() instanceof StrcutedHouseDesc) {
            savedDesc = (StrcutedHouseDesc) activity.getExtraObj();
        } else {
            savedDesc = new StrcutedHouseDesc();
            savedDesc.setDescription("");
            savedDesc.setMind("");
            savedDesc.setService("");
        }

        // Filled before any TextWatcher is attached, so this initial text is neither truncated nor
        // counted by onContentChanged. The loop below sets the counters by hand for that reason.
        inputs.get(0).setText(savedDesc.getDescription());
        inputs.get(1).setText(savedDesc.getMind());
        inputs.get(2).setText(savedDesc.getService());

        for (int i = 0; i <= 2; i++) {
            counterViews.get(i).setText(
                    getString(R.string.second_house_register_check_length_counter, inputs.get(i).getText().toString()
                            .length(), maxLengths.get(i)));
            // A final copy of the loop index lets both anonymous listeners address their own
            // section.
            final int index = i;
            inputs.get(i).addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onContentChanged(s, index);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            inputs.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // Leaving a field shows its toast and inline error right away, instead of
                        // waiting for save.
                        validateInput(index);
                    }
                }
            });

        }

        // No watcher fired during the initial fill, so the confirm state is computed once here.
        updateTotalContent();
    }

    /**
     * Runs on every edit of section index. Over-long text is cut to the maximum, then the confirm
     * state and that section's counter are refreshed.
     */
    private void onContentChanged(CharSequence s, int index) {
        String content = s + "";
        if (content.length() > maxLengths.get(index)) {
            // setText re-enters this method through the watcher with the shortened text. That text
            // passes the length check, so the re-entry goes only one level deep.
            inputs.get(index).setText(
                    HouseConstantUtil.truncateAndNotify(s + "", maxLengths.get(index), true,
                            getString(R.string.second_house_register_check_length_error, maxLengths.get(index))));
            // Called after setText, which has just replaced the field's content.
            HouseConstantUtil.focusAtEnd(inputs.get(index));
        }

        updateTotalContent();
        // The counter reads the field rather than s, so after truncation it shows the cut length,
        // e.g. 500/500 instead of 503/500.
        counterViews.get(index).setText(
                getString(R.string.second_house_register_check_length_counter, inputs.get(index).getText().toString()
                        .length(), maxLengths.get(index)));
    }

    @Override
    public boolean isInputValid() {
        // Tracking runs on every save attempt, whether or not validation passes.
        UserUtil.getInstance().trackPageView(LogAction.logCode3250002);
        boolean allValid = true;

        // The loop does not stop at the first failure, so every invalid section gets its own toast
        // and error mark.
        for (int i = 0; i <= 2; i++) {
            if (validateInput(i) > -1) {
                allValid = false;
            }
        }

        if (!allValid) {
            return false;
        }

        StrcutedHouseDesc desc = new StrcutedHouseDesc();
        desc.setDescription(inputs.get(0).getText().toString());
        desc.setMind(inputs.get(1).getText().toString());
        desc.setService(inputs.get(2).getText().toString());

        Intent intent = new Intent();
        intent.putExtra("RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT", desc);
        // The caller receives result code 1021 with the StrcutedHouseDesc under this key. The
        // activity closes only after all sections pass.
        activity.setResult(1021, intent);
        activity.finish();

        return true;
    }

    /**
     * 判断输入是否有效
     *
     * @return 0 无输入 1 输入过短 2 输入过长 -1 输入有效
     */
    public int validateInput(int index) {
        String content = inputs.get(index).getText().toString();
        String tip = "";
        int tipType = -1;

        // Only the description is mandatory. An empty owner-mind or service section returns -1.
        if (index == 0 && TextUtils.isEmpty(content)) {
            tip = getString(R.string.second_house_register_error_desc_error1);
            PopupUtils.showShortToast(tip);
            inputs.get(index).setError(tip);
            return 0;
        }

        // Empty text skips the too-short check. With a minimum of 20, a 5-character owner-mind
        // entry gets tipType 1 and the mind-specific message.
        if (TextUtils.isEmpty(content) || content.length() >= minLengths.get(index)) {
            // 空输入或长度足够时不提示过短
        } else {
            tipType = 1;
            tip = getString(R.string.second_house_register_error_desc_error2, minLengths.get(index));
            if (index == 1) {
                tip = getString(R.string.second_house_register_error_mind_error2, minLengths.get(index));
            } else if (index == 2) {
                tip = getString(R.string.second_house_register_error_service_error2, minLengths.get(index));
            }
        }
        // Runs after the too-short check and overrides it, so tipType 2 wins if both apply. With a
        // maximum of 500, a 503-character service entry returns 2.
        if (content.length() > maxLengths.get(index)) {
            tipType = 2;
            tip = getString(R.string.second_house_register_error_desc_error3, maxLengths.get(index));
            if (index == 1) {
                tip = getString(R.string.second_house_register_error_mind_error3, maxLengths.get(index));
            } else if (index == 2) {
                tip = getString(R.string.second_house_register_error_service_error3, maxLengths.get(index));
            }
        }

        // A toast and field error appear only on failure. A valid section returns -1 silently.
        if (tipType > -1) {
            PopupUtils.showShortToast(tip);
            inputs.get(index).setError(tip);
        }

        return tipType;
    }

    @Override
    public void resetInput() {
        // Unchanged text in all three sections closes at once. Any difference brings up a confirm
        // dialog, and only its right button closes the activity.
        if (savedDesc.getDescription().equals(inputs.get(0).getText().toString()) &&
                savedDesc.getMind().equals(inputs.get(1).getText().toString()) &&
                savedDesc.getService().equals(inputs.get(2).getText().toString())
                ) {
            activity.finish();
        } else {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(activity);
            dialog.setTitle("房源描述还没保存");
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
        }
    }

    private void requestParameters() {
        // Only saves the response to the shared cache. The limit lists of this instance are not
        // updated, and errors go to the base callback.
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

    /**
     * The confirm state is based on the three texts joined together. It is empty only when all
     * three sections are empty.
     */
    private void updateTotalContent() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= 2; i++) {
            builder.append(inputs.get(i).getText().toString());
        }
        updateConfirmEnabled(builder.toString());
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        // Updates the base class and the activity's save button together.
        super.setConfirmEnabled(enabled);
        activity.setSaveEnabled(enabled);
    }

}

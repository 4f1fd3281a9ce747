/*
 * Hosts the title editor for a second-hand house listing inside ExtraEditorForRegisterActivity. It
 * loads the title passed in by the activity, caps its length while typing, checks it on save and
 * returns it as the activity result. onCreateView must run initData before initBaseInfoLayout,
 * because the layout step reads mEditorActivity and the titleMin and titleMax bounds that initData
 * sets. The bounds come from the second-house parameter list cached by HouseConstantUtil. When
 * that cache is empty, a network request is started and the defaults of 10 and 30 stay in force.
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
import com.rentafen.android.gatherer.http.data.SecondHouseParameterListData;
import com.rentafen.android.gatherer.http.result.SecondHouseParameterListResult;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.ExtraEditorForRegisterActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.google.gson.Gson;

/**
 * 房源标题
 */
public class RegisterHouseTitleExtralFragment extends AbsRegisterHouseExtralFragment {


    private View mRootView;
    private ExtraEditorForRegisterActivity mEditorActivity;

    private TextView title_counter_tv;
    private EditText extra_title_et;

    private SecondHouseParameterListData secondHouseParameterListData;

    /**
     * Recorded from the same source as the first field text, so activityBackPressed can tell
     * whether the user changed anything. A user who edits and then restores the text can leave
     * without the dialog.
     */
    private String oriContent;

    /**
     * Length bounds used by the text watcher, the counter and checkValue. These defaults hold
     * unless initData finds cached parameters.
     */
    private int titleMin = 10;
    private int titleMax = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_extral_register_house_title, container, false);
        initData();
        initBaseInfoLayout();

        return mRootView;
    }

    private void initData() {
        // The cast requires the fragment to be attached to ExtraEditorForRegisterActivity. Later
        // methods use this reference for the extra data, the result and the save button.
        mEditorActivity = ((ExtraEditorForRegisterActivity) getActivity());

        String secondHouseParamList = HouseConstantUtil.getSecondHouseParamList();

        // An empty cache string starts a request. On that path secondHouseParameterListData stays
        // null, so the check below is skipped and the defaults remain.
        if (secondHouseParamList.isEmpty()) {
            requestSecondHouseParameterList();

        } else {
            //不为空直接解析
            Gson gson = new Gson();
            secondHouseParameterListData = gson.fromJson(secondHouseParamList, SecondHouseParameterListData.class);
        }

        if (secondHouseParameterListData != null) {
            // Index 0 of the title list is taken as the minimum and index 1 as the maximum, so the
            // list needs at least two entries in that order.
            titleMin = secondHouseParameterListData.getTitle().get(0).getEnumValue();
            titleMax = secondHouseParameterListData.getTitle().get(1).getEnumValue();
        }
    }

    private void initBaseInfoLayout() {


        EventTracker.getInstance().trackEventWithParams(TrackEvents.REGISTER_TITLE_ENTER, IntentFactory.getTrackParams(mEditorActivity.getIntent()));

        title_counter_tv = (TextView) mRootView.findViewById(R.id.title_counter_tv);
        extra_title_et = (EditText) mRootView.findViewById(R.id.extra_title_et);

        oriContent = mEditorActivity.getExtraData();


        extra_title_et.setText(mEditorActivity.getExtraData());

        //初始字数判断
        checkSaveByStr(extra_title_et.getText().toString());

        // The counter string gets the current length and titleMax as its two arguments, for
        // example 12 and 30 for a twelve-character title.
        title_counter_tv.setText(getString(R.string.second_house_register_check_length_counter, extra_title_et.getText().toString().length(), titleMax));

        extra_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Captured before any truncation, so checkSaveByStr below sees the text as typed,
                // which can be longer than titleMax.
                final String content = s + "";
                if (s.length() > titleMax) {


                    // For example, 31 characters against a limit of 30 go through truncateAndLog
                    // together with the length-error message built for that limit.
                    String str = HouseConstantUtil.truncateAndLog(s + "", titleMax, true, getString(R.string.second_house_register_check_length_error, titleMax));

                    // setText fires this watcher again with the replaced text, and the cursor is
                    // then moved to the end so typing continues after the kept text.
                    extra_title_et.setText(str);
                    HouseConstantUtil.moveCursorToEnd(extra_title_et);
                }

                checkSaveByStr(content);

                // Read back from the field rather than from content, so after a truncation the
                // counter shows the shortened length.
                title_counter_tv.setText(getString(R.string.second_house_register_check_length_counter, extra_title_et.getText().toString().length(), titleMax));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public boolean saveData() {
        EventTracker.getInstance().trackEvent(TrackEvents.REGISTER_TITLE_SAVE);
        // back ends up true only when checkValue returns -1. Any other flag keeps the editor open,
        // and checkValue has already shown the message.
        boolean back = true;

        if (checkValue(extra_title_et.getText().toString()) <= -1) {
            back = true;
        } else {
            back = false;
        }

        if (back) {

            Intent intent = new Intent();
            intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", extra_title_et.getText().toString());
            // 1022 is the result code this editor returns. The caller receives the title under the
            // RESPONSE_RESULT_FROM_EXTRA_FRAGMENT key.
            mEditorActivity.setResult(1022, intent);

            mEditorActivity.finish();
        }

        return back;
    }

    /**
     * 验证填写的房源标题
     *
     * @param title
     * @return -1:验证通过,0:为空,1:小于定义值,2:超出范围
     */
    public int checkValue(String title) {

        // A null title is handled as an empty one and yields flag 0.
        if (null == title) {
            title = "";
        }

        // -1 means the title passed. Each failed check below overwrites both flag and message.
        int flag = -1;
        String message = "";

        //验证是否为空
        if (TextUtils.isEmpty(title)) {
            flag = 0;
            message = getString(R.string.second_house_register_error_title_error1);
            ToastUtil.show(message);
            extra_title_et.setError(message);
        } else {

            //验证长度是否小于定义值
            if (title.length() < titleMin) {
                flag = 1;
                message = getString(R.string.second_house_register_error_title_error2, titleMin);
            }
            // Both length checks run, and the later one wins. With bounds 10 and 30, a 5-character
            // title gives 1 and a 35-character one gives 2. Length counts UTF-16 units, so each
            // common Chinese character counts as one.
            if (title.length() > titleMax) {
                flag = 2;
                message = getString(R.string.second_house_register_error_title_error3, titleMax);
            }

            // Short and long failures are toasted and also set as the field's error, matching what
            // the empty case did above.
            if (flag > -1) {
                ToastUtil.show(message);
                extra_title_et.setError(message);
            }

        }

        return flag;

    }


    private void requestSecondHouseParameterList() {

        // On success the list is only stored through HouseConstantUtil for later reads. The
        // callback sets neither secondHouseParameterListData nor the bounds, and an error response
        // does nothing.
        HouseApi.getSecondHouseParameterList(HouseConstantUtil.newParamMap(), new ResponseCallback() {
            private void onParameterListResult(SecondHouseParameterListResult result) {
                if (result.isSuccess()) {
                    HouseConstantUtil.saveSecondHouseParamList(result.getData());
                }
            }

            @Override
            public void onResponse(BaseResult baseResult) {
                onParameterListResult((SecondHouseParameterListResult) baseResult);
            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    @Override
    public void activityBackPressed() {

        // Any difference from oriContent asks for confirmation before leaving. Identical text
        // closes the activity at once.
        if (!oriContent.equals(extra_title_et.getText().toString())) {
            final MessageDialog dialog = new MessageDialog(mEditorActivity);

            dialog.setTitle("房源标题还没保存");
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
                    // Leaving here finishes the activity without setting a result, so the unsaved
                    // text is dropped.
                    mEditorActivity.finish();
                }
            });

            dialog.show();
        } else {
            mEditorActivity.finish();
        }
    }

    @Override
    public void enableSave(boolean bool) {
        // Forwards the flag to the activity's save button state without calling the base
        // implementation.
        mEditorActivity.setSaveEnable(bool);
    }
}

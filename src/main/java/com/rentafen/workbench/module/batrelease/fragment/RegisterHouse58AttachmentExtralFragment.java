package com.rentafen.workbench.module.batrelease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.http.data.SecondHouseParameterListData;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.view.customtitle.AbsRadioTagFlowLayoutAdapter;
import com.rentafen.android.framework.view.customtitle.RadioTagFlowLayout;
import com.rentafen.android.framework.view.customtitle.RadioTagForFlowLayout;
import com.rentafen.android.framework.view.customtitle.SecondHouseRgisterRadioTagFlowLayoutAdapter;
import com.rentafen.workbench.R;
import com.rentafen.workbench.module.batrelease.activity.ExtraEditorForRegisterActivity;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源设施多选
 *
 */
public class RegisterHouse58AttachmentExtralFragment extends AbsRegisterHouseExtralFragment
        implements View.OnClickListener,RadioTagForFlowLayout.OnRadioStateChangeListener{

    private View rootView;
    private RadioTagFlowLayout tagFlowLayout;
    private SecondHouseParameterListData parameterData;
    private List<RadioTagForFlowLayout.RadioTagDataModel> selectedTags;
    private TextView tipTextView;
    private String attachmentInfo;
    private ExtraEditorForRegisterActivity editorActivity;
    private int limitCount;
    private String limitTip;
    private LinearLayout saveLayout;
    List<RadioTagForFlowLayout.RadioTagDataModel> allTags = new ArrayList<>();
    private int responseCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_extral_register_house_58attachment, container, false);
        initData();
        initViews();
        return rootView;
    }

    private void initData(){
        editorActivity = (ExtraEditorForRegisterActivity) getActivity();
        selectedTags = new ArrayList<RadioTagForFlowLayout.RadioTagDataModel>();
        allTags = new ArrayList<>();
        attachmentInfo = editorActivity.getExtraData();


        String paramJson = HouseConstantUtil.getSecondHouseParamList();

        if(paramJson.isEmpty()){
            loadParameterList();
        }else {
            parameterData = new Gson().fromJson(paramJson, SecondHouseParameterListData.class);

        }
        String[] attachmentList = attachmentInfo.split("\u0001");
        String[] allAttachment = attachmentList[1].split(",");
        String[] selectedAttachment = attachmentList[0].split(",");

        //初始化所有标签数据
        for(int i=0; i<allAttachment.length; i++){
            if(!TextUtils.isEmpty(allAttachment[i])){
                RadioTagForFlowLayout.RadioTagDataModel model = new RadioTagForFlowLayout.RadioTagDataModel<>();
                model.setText(allAttachment[i]);
                model.setTagIndex(i);
                model.setSelected(false);
                model.setData(i);

                allTags.add(model);
            }
        }

        //将已选中的设施标记为选中
        for(int i=0; i<selectedAttachment.length; i++){
            if(!TextUtils.isEmpty(selectedAttachment[i]) && !markTagSelected(selectedAttachment[i])){
                RadioTagForFlowLayout.RadioTagDataModel model = new RadioTagForFlowLayout.RadioTagDataModel<>();
                model.setText(selectedAttachment[i]);
                model.setTagIndex(i);
                model.setSelected(true);
                model.setData(i);

                allTags.add(model);
            }
        }
    }

    private boolean markTagSelected(String selcetedTag){
        for(int i=0; i<allTags.size(); i++){
            if(allTags.get(i).getText().equals(selcetedTag)){
                allTags.get(i).setSelected(true);
                return true;
            }
        }
        return false;
    }

    private void initViews(){

        // 请求类型决定可选数量上限及返回码
        switch (editorActivity.getRequestType()){
            case 1026:
                limitCount = 4;
                limitTip = getString(R.string.second_house_register_error_facilities58_limit,limitCount);
                responseCode = 1026;
                break;
            case 1027:
                limitCount = 6;
                limitTip = getString(R.string.second_house_register_error_facilities58_limit,limitCount);
                responseCode = 1027;
                break;
            case 1028:
                limitCount = 4;
                limitTip = getString(R.string.second_house_register_error_facilities58_limit,limitCount);
                responseCode = 1028;
                break;
            case 1023:
                limitCount = 4;
                limitTip = getString(R.string.second_house_register_error_facilities58_limit,limitCount);
                responseCode = 1023;
                break;
            default:
                break;
        }

        tipTextView = (TextView)rootView.findViewById(R.id.tip_tv);
        tipTextView.setText(getString(R.string.second_house_register_error_facilities58_limit,limitCount));

        saveLayout = (LinearLayout)rootView.findViewById(R.id.save_result_ll);
        saveLayout.setOnClickListener(this);

        tagFlowLayout = (RadioTagFlowLayout) rootView.findViewById(R.id.feature_tag_rtfs);
        tagFlowLayout.setRadioType(RadioTagFlowLayout.RadioTabType.MULTI_CHECK);

        RadioTagFlowLayout.LayoutParams layoutParams = new RadioTagFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = 2;
        layoutParams.leftMargin = 2;
        layoutParams.bottomMargin = (int)getResources().getDimension(R.dimen.wheel_dialog_padding_horizontal);

        layoutParams.height = (int)getResources().getDimension(R.dimen.choose_region_dimen_d2);
        layoutParams.width = (int)getResources().getDimension(R.dimen.choose_region_dimen_d1);

        tagFlowLayout.setmChildLayoutParams(layoutParams);
        AbsRadioTagFlowLayoutAdapter radioTagFlowLayoutAdapter = new SecondHouseRgisterRadioTagFlowLayoutAdapter(getContext());
        radioTagFlowLayoutAdapter.setRadioStateChangeListener(this);
        radioTagFlowLayoutAdapter.setDataModels(allTags);

        tagFlowLayout.setmRadioTagFlowLayoutAdapter(radioTagFlowLayoutAdapter);
    }

    @Override
    public void onClick(View v) {
        WmdaAgent.onViewClick(v);
        if (v.getId() == R.id.save_result_ll) {
            isInputValid();
        }
    }


    @Override
    public boolean isInputValid() {
        StringBuilder editorResult = new StringBuilder();
        for(int i=0;i<selectedTags.size();i++){
            editorResult.append(selectedTags.get(i).getText());
            if(i < selectedTags.size() - 1){
                editorResult.append(",");
            }
        }

        Intent intent = new Intent();

        intent.putExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", editorResult.toString());
        editorActivity.setResult(responseCode, intent);
        editorActivity.finish();
        return true;
    }

    private boolean isTagSelected(RadioTagForFlowLayout tagView){
        boolean isTagSelected = false;
        for(RadioTagForFlowLayout.RadioTagDataModel selectedTag: selectedTags){
            if(selectedTag == tagView.getmData()){
                isTagSelected = true;
                break;
            }
        }
        return isTagSelected;
    }

    @Override
    public void onRadioStateChanged(RadioTagForFlowLayout tagView) {
        if(tagView.isSelected()){
            if(selectedTags.size() < limitCount){
                selectedTags.add(tagView.getmData());
            }else {
                tagView.setSelected(false);
                PopupUtils.showShortToast(limitTip);
            }
        }else {
            if (isTagSelected(tagView)) {
                selectedTags.remove(tagView.getmData());
            }
        }
    }


    /**
     * 获取二手房信息参数
     */
    private void loadParameterList() {

        CommonApi.loadSecondHouseParameterList(HouseConstantUtil.createParamMap(),
                new RequestCallback<SecondHouseParameterListResult>() {
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        super.onError(errorInfo);
                    }

                    @Override
                    public void onSuccess(SecondHouseParameterListResult result) {
                        HouseConstantUtil.saveSecondHouseParamList(result.getData());
                    }
                });
    }

    @Override
    public void resetInput() {
        editorActivity.finish();
    }
}

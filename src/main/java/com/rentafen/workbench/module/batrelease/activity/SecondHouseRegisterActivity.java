package com.rentafen.workbench.module.batrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.SecondHouseParameterListData;
import com.rentafen.android.framework.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.framework.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.framework.http.result.RegisterSecondHouseResult;
import com.rentafen.android.framework.http.result.SecondHouseParameterListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleasedHouseDetailSecondBean;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.workbench.view.customitemview.AbsSecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.customitemview.SecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.customitemview.SecondHouseRegisterSuiteInputController;
import com.rentafen.workbench.view.dialog.CompleteSecondHouseRegisterDialog;
import com.rentafen.workbench.view.dialog.SelectItemsListDialog;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

@Route(path = "/workbench/second_house_register")
public class SecondHouseRegisterActivity extends AppBarActivity implements View.OnTouchListener {

    private SecondHouseRegisterBannerAdapter bannerAdapter;
    private InfiniteViewPager bannerViewPager;
    private BatReleasedHouseDetailSecondBean houseBean;

    private TextView mTitleView;
    private TextView addressView;
    private View picMaskView;
    private View extraInfoView;
    private LinearLayout extraInfoSummaryLinear;

    public enum EDIT_TYPE {
        EDIT, MODIFY
    }

    private EDIT_TYPE editType = EDIT_TYPE.EDIT;

    private Map<String, AbsSecondHouseRegisterSuiteInput> suiteInputs;
    private List<String> suiteInputKeys;
    private SecondHouseParameterListData parameterListData;

    private String house_id = "0";

    private boolean picsChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().hasExtra("house_id")) {
            editType = EDIT_TYPE.MODIFY;
            house_id = getIntent().getStringExtra("house_id");
        }

        setContentView(R.layout.activity_second_house_register);

        addressView = (TextView)findViewById(R.id.reg_address_tv);
        addressView.requestFocus();

        logPageOpen();
        initView();
    }

    private void logSubmitAction(String noValue) {
        UserUtil.getInstance();
        UserUtil.trackPageWithVpid(LogAction.logCode3230002,noValue);
    }

    private void logPageOpen() {
        UserUtil.getInstance();
        UserUtil.trackPageWithBp(LogAction.logCode3230001,LogUtils.getPageId(getIntent()));
    }

    private void initView() {

        initTitleBar();

        suiteInputs = new HashMap<String, AbsSecondHouseRegisterSuiteInput>();
        suiteInputKeys = new ArrayList<>();


        String cache = HouseConstantUtil.getSecondHouseParamList();
        if(cache.isEmpty()) {
            loadParameterList();
            return;
        }
        else {
            parameterListData = new Gson().fromJson(cache, SecondHouseParameterListData.class);
        }
        initWithParameterList();
    }

    private void initWithParameterList() {
        if(parameterListData == null) {
            PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            finish();
            return;
        }


        picMaskView = findViewById(R.id.regBanner_mask_ll);


        if(editType == EDIT_TYPE.MODIFY) {
            loadHouseDetail();
        }
        else {
            loadDefaultHouse();
            refreshViews();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void loadDefaultHouse() {
        houseBean = SecondHouseRegisterSuiteInputController.createDefaultBean();
    }

    public void loadHouseDetail() {

        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", house_id);

        WorkbenchApi.getBatReleaseHouseDetail(params, new RequestLoadingCallback<BatReleasedHouseDetailSecondResult>(this, true) {
            @Override
            public void onSuccess(BatReleasedHouseDetailSecondResult batReleasedHouseDetailSecondResult) {
                handleDetail(batReleasedHouseDetailSecondResult);
            }

            public void handleDetail(BatReleasedHouseDetailSecondResult batReleasedHouseDetailSecondResult) {

                super.onSuccess(batReleasedHouseDetailSecondResult);

                houseBean = batReleasedHouseDetailSecondResult.getData().getHouse();

                houseBean = SecondHouseRegisterSuiteInputController.fillDefaults(houseBean);

                refreshViews();

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
                finish();
            }

        });
    }

    private void refreshViews() {
        bindViews();
        initData();
    }

    private void bindViews() {
        picMaskView.setOnTouchListener(this);

        if(houseBean.getStatus() == 2) {
            mTitleView.setText(R.string.second_house_register_menu_save_update_title);
        }

        extraInfoSummaryLinear = (LinearLayout)findViewById(R.id.extraInfoLinear);
        extraInfoSummaryLinear.setOnTouchListener(this);

        SecondHouseRegisterSuiteInputController.buildSuiteInputs(this, suiteInputs, suiteInputKeys, houseBean, parameterListData);

        if(extraInfoView == null) {
            ViewStub viewStub = (ViewStub)findViewById(R.id.extraInfoStub);
            extraInfoView = viewStub.inflate();
            initSuiteInputs();

            extraInfoSummaryLinear.setVisibility(View.VISIBLE);
            extraInfoView.setVisibility(View.GONE);
        }
    }


    private void initTitleBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        lp.gravity = Gravity.CENTER;
        View titleView = LayoutInflater.from(this).inflate(R.layout.title_bar_second_house_register, null);
        mTitleView = (TextView) titleView.findViewById(R.id.save_tv);
        mTitleView.setOnTouchListener(this);
        ((ImageView) titleView.findViewById(R.id.goto_back_iv)).setOnTouchListener(this);
        if(editType == EDIT_TYPE.MODIFY) {
            TextView showTitleTV = (TextView) titleView.findViewById(R.id.show_title_tv);
            showTitleTV.setText(R.string.second_house_edit_title);
        }
        setCustomTitleView(titleView, lp);
        showTitleHome(false);
    }

    private void initData() {
        bindPicBanner();
    }

    private void bindPicBanner() {
        final BatReleasedHouseDetailSecondBean detailBean = houseBean;

        List<HouseImage> pics = detailBean.getPics();
        if(ListUtils.isEmpty(pics)) {
            picMaskView.setVisibility(View.VISIBLE);
        }
        else {
            picMaskView.setVisibility(View.GONE);
        }

        bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
        bannerAdapter.setData(pics);
        bannerAdapter
                .setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3270000);
                        intent.setClass(SecondHouseRegisterActivity.this,
                                HouseImageUploadActivity.class);
                        intent.putParcelableArrayListExtra("intentImages",
                                new ArrayList<>(detailBean.getPics()));

                        intent.putExtra("isLimitSize", true);

                        startActivityForResult(intent,
                                21845);
                    }
                });
        bannerViewPager = (InfiniteViewPager) findViewById(R.id.regBanner);
        bannerViewPager.setAdapter(bannerAdapter);
    }


    @Override
    public void onBackPressed() {
        findViewById(R.id.reg_address_tv).requestFocus();

        boolean allUnchanged = true;
        for(String key : suiteInputKeys) {
            AbsSecondHouseRegisterSuiteInput input = suiteInputs.get(key);
            if(!input.isUnchanged()) {
                allUnchanged = false;
                break;
            }
        }

        if(allUnchanged && !picsChanged) {
            super.onBackPressed();
        }
        else {
            final CommonDoubleButtonDialog dialog = new CommonDoubleButtonDialog(this);

            dialog.setTitle("录入房源还没保存");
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
                    SecondHouseRegisterActivity.super.onBackPressed();
                }
            });

            dialog.show();
        }
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        touchedView.requestFocus();

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = touchedView.getId();

            if (i == R.id.goto_back_iv) {
                getAddressView().requestFocus();
                onBackPressed();

            } else if (i == R.id.save_tv) {
                getAddressView().requestFocus();
                if(houseBean != null && houseBean.getPics() != null) {
                    if (editType == EDIT_TYPE.EDIT) {
                        submitEditedHouse();
                    } else {
                        submitNewHouse();
                    }
                }
            } else if (i == R.id.extraInfoLinear) {

                extraInfoSummaryLinear.setVisibility(View.GONE);
                extraInfoView.setVisibility(View.VISIBLE);

            } else if(i == R.id.shrinkExtraInfoLinear) {

                extraInfoView.setVisibility(View.GONE);
                extraInfoSummaryLinear.setVisibility(View.VISIBLE);

            } else if(i == R.id.regBanner_mask_ll) {
                if(houseBean != null && houseBean.getPics() != null) {
                    openImagePicker();
                }
            }


        }


        return true;
    }

    private void openImagePicker() {
        Intent intent = new Intent(SecondHouseRegisterActivity.this, HouseImageUploadActivity.class);
        intent.putParcelableArrayListExtra("intentImages",
                new ArrayList<>(houseBean.getPics()));
        intent.putExtra("isLimitSize", true);
        startActivityForResult(intent, 21845);
    }

    private Map<String, Object> collectFormData() {

        Map<String, Object> params = new HashMap<>();

        boolean hasInputError = false;
        String inputErrorKey = "";
        String errorKeys = "";

        for(String key : suiteInputKeys) {

            Map<String, Object> thisSuiteInput = suiteInputs.get(key).toMap();
            if(thisSuiteInput == null) {
                if(!hasInputError) {
                    inputErrorKey = key;
                }
                hasInputError = true;

                errorKeys += (key + ",");
            }

            if(!hasInputError) {
                HouseConstantUtil.copyParameters(thisSuiteInput, params);
            }
        }

        if(hasInputError) {
            if(suiteInputs.get(inputErrorKey) != null) {
                if(suiteInputs.get(inputErrorKey) instanceof SecondHouseRegisterSuiteInput) {
                    SecondHouseRegisterSuiteInput suiteInput = (SecondHouseRegisterSuiteInput)suiteInputs.get(inputErrorKey);
                    TextView hintView = suiteInput.getHintView();
                    hintView.requestFocus();

                    if(!TextUtils.isEmpty(hintView.getError())) {
                        String errMessage = hintView.getError().toString();
                    }
                }
            }

            logSubmitAction(errorKeys);
            return null;
        }
        else {
            Map<String, Object> picParams = buildPicParams();

            if(picParams == null) {

                PopupUtils.showShortToast(R.string.second_house_register_error_room_pic_error1);

                logSubmitAction("roomPic");
                return null;
            }
            HouseConstantUtil.copyParameters(picParams, params);

            params.put("editStatus", "" + houseBean.getStatus());
        }

        return params;
    }

    private boolean checkRepeatedPics() {
        if(houseBean != null) {
            if (CommonUtils.hasRepeatedImages(houseBean.getPics())) {
                PopupUtils.showShortToast(R.string.image_repeat_tip);
                openImagePicker();
                return true;
            }
        }
        return false;
    }


    private void submitNewHouse() {

        Map<String, Object> params = HouseConstantUtil.createAccountParams();

        Map<String, Object> formParams = collectFormData();

        if(formParams == null) {
            return;
        }
        if(checkRepeatedPics()) {
            return;
        }

        logSubmitAction("");

        HouseConstantUtil.copyParameters(formParams, params);

        params.put("propId", "" + house_id);

        params.put(ApiParamsKey.ACCOUNT_ID, "" + AppUserUtil.getAccountId());
        params.put("city_id", "" + AppUserUtil.getCityId());

        WorkbenchApi.modifySecondHouse(params, new RequestLoadingCallback<RegisterSecondHouseResult>(this, true) {
            @Override
            public void onSuccess(RegisterSecondHouseResult registerSecondHouseResult) {
                super.onSuccess(registerSecondHouseResult);


                showCompleteToast();


            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                if(errorInfo.getCodeInt() == ResponseCode.SECOND_HOUSE_PRICE_OUT_OF_RANGE_ERROR) {
                    if(suiteInputs != null && suiteInputs.containsKey("price")) {
                        SecondHouseRegisterSuiteInput suiteInput = (SecondHouseRegisterSuiteInput)suiteInputs.get("price");
                        suiteInput.getHintView().setError(errorInfo.getErrorMsg());
                        suiteInput.getHintView().requestFocus();
                    }
                    else {
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                }
                else {
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }
            }
        });
    }

    private void submitEditedHouse() {

        Map<String, Object> params = HouseConstantUtil.createAccountParams();

        Map<String, Object> formParams = collectFormData();

        if(formParams == null) {
            return;
        }

        if(checkRepeatedPics()) {
            return;
        }

        HouseConstantUtil.copyParameters(formParams, params);

        params.put(ApiParamsKey.ACCOUNT_ID, "" + AppUserUtil.getAccountId());
        params.put("city_id", "" + AppUserUtil.getCityId());

        WorkbenchApi.registerSecondHouse(params, new RequestLoadingCallback<RegisterSecondHouseResult>(this, true) {

            @Override
            public void onSuccess(RegisterSecondHouseResult registerSecondHouseResult) {
                super.onSuccess(registerSecondHouseResult);

                final String propIdText = registerSecondHouseResult.getData().getPropId() + "";

                CompleteSecondHouseRegisterDialog completeDialog = new CompleteSecondHouseRegisterDialog(SecondHouseRegisterActivity.this, new CompleteSecondHouseRegisterDialog.CompleteRegisterDialogListener() {
                    @Override
                    public void onPublishNow() {

                        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                        intent.setClass(SecondHouseRegisterActivity.this, BatReleaseSelectWebActivity.class);
                        intent.putExtra("batReleaseHouseType", 1);
                        intent.putExtra("operation_type_key", 102);
                        intent.putExtra("SelectedIdsSplitedByComma", new String[]{propIdText});
                        startActivity(intent);
                    }

                    @Override
                    public void onLaterPublish() {
                    }
                });
                completeDialog.show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                if(errorInfo.getCodeInt() == ResponseCode.SECOND_HOUSE_PRICE_OUT_OF_RANGE_ERROR) {
                    if(suiteInputs != null && suiteInputs.containsKey("price")) {
                        SecondHouseRegisterSuiteInput suiteInput = (SecondHouseRegisterSuiteInput)suiteInputs.get("price");
                        suiteInput.getHintView().setError(errorInfo.getErrorMsg());
                        suiteInput.getHintView().requestFocus();
                    }
                    else {
                        PopupUtils.showShortToast(errorInfo.getErrorMsg());
                    }
                }
                else {
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }
            }
        });


    }

    private Map<String, Object> buildPicParams() {
        Map<String, Object> params = new HashMap<>();

        List<SecondHouseRegisterPicBean> picBeans = new ArrayList<>();
        List<SecondHouseRegisterPicBean> modelPicBeans = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outsidePicBeans = new ArrayList<>();

        for(HouseImage picBean : houseBean.getPics()) {
            SecondHouseRegisterPicBean bean = new SecondHouseRegisterPicBean();
            bean.setHost(picBean.getHost());
            bean.setIs_cover(picBean.getIs_cover());
            bean.setWidth(picBean.getWidth());
            bean.setHeight(picBean.getHeight());
            bean.setHash(picBean.getHash());
            bean.setExif(picBean.getExif());

            switch (picBean.getCategory()) {
                case HouseImageUploadActivity.HOUSE_TYPE_INDOOR: {
                    picBeans.add(bean);
                    break;
                }
                case HouseImageUploadActivity.HOUSE_TYPE_LAYOUT: {
                    modelPicBeans.add(bean);
                    break;
                }
                case HouseImageUploadActivity.HOUSE_TYPE_OUTDOOR: {
                    outsidePicBeans.add(bean);
                    break;
                }
                default: {
                    break;
                }
            }

        }

        if(picBeans.size() < 1) {
            return null;
        }

        params.put("roomPic", HouseConstantUtil.toFastJsonString(picBeans));
        if(outsidePicBeans.size() > 0) {
            params.put("outsidePic", HouseConstantUtil.toFastJsonString(outsidePicBeans));
        }
        if(modelPicBeans.size() > 0) {
            params.put("modelPic", HouseConstantUtil.toFastJsonString(modelPicBeans));
        }

        return params;
    }

    private void initSuiteInputs() {

        LinearLayout shrinkLinear = (LinearLayout)extraInfoView.findViewById(R.id.shrinkExtraInfoLinear);
        shrinkLinear.setOnTouchListener(this);

        extraInfoSummaryLinear = (LinearLayout)findViewById(R.id.extraInfoLinear);
        extraInfoSummaryLinear.setOnTouchListener(this);


        // intranet house id
        AbsSecondHouseRegisterSuiteInput suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String inputValue) {
                getHintView().setError(null);
                String intranetPropId = (String)getValue();
                if(intranetPropId.length() > 20) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_companyhouseid_tv));

                List<String> options = new ArrayList<>();
                options.add(getString(R.string.rent_house_register_error_companyhouseid_error1, 20));
                setOptions(options);

                setValue(houseBean.getIntranetPropId());
                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };

        suiteInput.setKey("intranet_prop_id");
        suiteInputs.put("intranet_prop_id", suiteInput);
        suiteInputKeys.add("intranet_prop_id");


        // usable area
        suiteInput = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String inputValue) {
                getHintView().setError(null);
                String input = (String)getValue();
                if(TextUtils.isEmpty(input)) {
                    return -1;
                }
                float area = HouseConstantUtil.parseFloatLimited(input, 2);
                float grossArea = HouseConstantUtil.parseFloatLimited("" + suiteInputs.get("area").getValue(), 2);

                if(area > grossArea) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView) findViewById(R.id.reg_usedarea_et));
                List<String> options = new ArrayList<>();
                options.add(getString(R.string.second_house_register_error_usedarea_error1));
                options.add(getString(R.string.second_house_register_error_usedarea_error2));
                setOptions(options);

                setValue(houseBean.getUsableArea());
                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };

        suiteInput.setKey("usableArea");
        suiteInputs.put("usableArea", suiteInput);
        suiteInputKeys.add("usableArea");


        // building structure
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_contruct_tv));
                setValue(houseBean.getBuildingStructure());

                super.init();
            }

            @Override
            public void onInputTouched() {
                SecondHouseRegisterSuiteInputController.showSelectDialog(SecondHouseRegisterActivity.this,
                        SecondHouseRegisterSuiteInputController.toEnumValues(parameterListData.getBuildingStructure()),
                        0, new SelectItemsListDialog.DataChangedListener() {
                            @Override
                            public void onItemSelected(String selectedKey, int resId) {
                                setValue(selectedKey);
                            }
                        });
            }
        };

        suiteInput.setKey("building_structure");
        suiteInputs.put("building_structure", suiteInput);
        suiteInputKeys.add("building_structure");


        // has elevator
        suiteInput = new AbsSecondHouseRegisterSuiteInput() {

            private ToggleButton elevatorToggle;

            @Override
            public void init() {
                elevatorToggle = (ToggleButton) findViewById(R.id.reg_elevator_tbtn);
                elevatorToggle.setChecked(houseBean.isHasElevator());
                setValue(SecondHouseRegisterSuiteInputController.boolToFlag(houseBean.isHasElevator()));

                elevatorToggle
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                setValue(SecondHouseRegisterSuiteInputController.boolToFlag(isChecked));
                            }
                        });
            }
        };

        suiteInput.setKey("has_elevator");
        suiteInputs.put("has_elevator", suiteInput);
        suiteInputKeys.add("has_elevator");

        // down payment
        suiteInput = new SecondHouseRegisterSuiteInput() {
            @Override
            public int checkInput(String inputValue) {
                getHintView().setError(null);
                String input = (String) getValue();
                if(TextUtils.isEmpty(input)) {
                    return -1;
                }

                float payment = HouseConstantUtil.parseFloatLimited(input, 2);
                float price = HouseConstantUtil.parseFloatLimited("" + suiteInputs.get("price").getValue(), 2);
                if(payment < price * 0.3 || payment > price) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }

                getHintView().setError(null);
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_firstpay_et));

                List<String> options = new ArrayList<>();
                options.add(getString(R.string.second_house_register_error_firstpay_error1));
                setOptions(options);

                setValue(houseBean.getDownPayment());
                super.init();
            }

            @Override
            public void onInputTouched() {
                CharSequence inputValue = getInputView().getText();

                // suggest 30% of the price when nothing is entered yet
                if (TextUtils.isEmpty(inputValue)) {
                    float price = HouseConstantUtil.parseFloatLimited(suiteInputs.get("price").getValue().toString(), 2);
                    if (price > 0) {
                        setValue("" + (int) (float) Math.ceil(price * 0.3));
                    }
                }
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };

        suiteInput.setKey("downPayment");
        suiteInputs.put("downPayment", suiteInput);
        suiteInputKeys.add("downPayment");


        // monthly
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public int checkInput(String inputValue) {
                getHintView().setError(null);
                String input = (String)getValue();
                if(TextUtils.isEmpty(input)) {
                    return -1;
                }
                int monthlyIncome = HouseConstantUtil.parseIntOrZero(input);
                if(monthlyIncome <= 0) {
                    getInputView().setError(getOptions().get(0));
                    return 0;
                }
                if(monthlyIncome >= parameterListData.getMonthly().get(1).getEnumValue()) {
                    getInputView().setError(getOptions().get(1));
                    return 1;
                }
                return -1;
            }

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_monthpay_et));

                List<String> options = new ArrayList<>();
                options.add(getString(R.string.second_house_register_error_monthpay_error1));
                options.add(getString(R.string.second_house_register_error_monthpay_error2,
                        HouseConstantUtil.formatLargeNumber(Math.round(parameterListData.getMonthly().get(1).getEnumValue()))));

                setOptions(options);

                setValue(""+(HouseConstantUtil.zeroToEmpty(houseBean.getMonthly())));
                super.init();
            }

            @Override
            public void commitText() {
                setValue(getInputView().getText().toString());
            }
        };

        suiteInput.setKey("monthly");
        suiteInputs.put("monthly", suiteInput);
        suiteInputKeys.add("monthly");


        // 58att
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_58att_tv));
                setOptions(new ArrayList<String>());

                setValue(houseBean.getFacilities58());
                super.init();
            }

            @Override
            public void onInputTouched() {
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1023);
                intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT",
                        getValue() + "\u0001" + SecondHouseRegisterSuiteInputController.joinEnumValues(parameterListData.getFacilities58()));
                startActivityForResult(intent, 102);
            }
        };

        suiteInput.setKey("facilities58");
        suiteInputs.put("facilities58", suiteInput);
        suiteInputKeys.add("facilities58");

        // 58 feature
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_58feature_tv));
                setOptions(new ArrayList<String>());

                setValue(houseBean.getFeature58());
                super.init();
            }

            @Override
            public void onInputTouched() {
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1026);
                intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT",
                        getValue() + "\u0001" + SecondHouseRegisterSuiteInputController.joinEnumValues(parameterListData.getFeature58()));
                startActivityForResult(intent, 102);
            }
        };

        suiteInput.setKey("feature58");
        suiteInputs.put("feature58", suiteInput);
        suiteInputKeys.add("feature58");


        // ajk feature
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_ajkfeature_tv));
                setOptions(new ArrayList<String>());

                setValue(houseBean.getFeatureAjk());
                super.init();
            }

            @Override
            public void onInputTouched() {
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1027);
                intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT",
                        getValue() + "\u0001" + SecondHouseRegisterSuiteInputController.joinEnumValues(parameterListData.getFeatureAjk()));
                startActivityForResult(intent, 102);
            }
        };

        suiteInput.setKey("featureAjk");
        suiteInputs.put("featureAjk", suiteInput);
        suiteInputKeys.add("featureAjk");

        // gj feature
        suiteInput = new SecondHouseRegisterSuiteInput() {

            @Override
            public void init() {
                setInputView((TextView)findViewById(R.id.reg_gjfeature_tv));
                setOptions(new ArrayList<String>());

                setValue(houseBean.getFeatureGj());
                super.init();
            }

            @Override
            public void onInputTouched() {
                Intent intent = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra("REQUEST_FOR_EXTRA_FRAGMENT", 1028);
                intent.putExtra("REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT",
                        getValue() + "\u0001" + SecondHouseRegisterSuiteInputController.joinEnumValues(parameterListData.getFeatureGj()));
                startActivityForResult(intent, 102);
            }
        };

        suiteInput.setKey("featureGj");
        suiteInputs.put("featureGj", suiteInput);
        suiteInputKeys.add("featureGj");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 102) {
            switch (resultCode) {
                case 1022: {
                    String title = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");

                    suiteInputs.get("title").setValue(title);
                    break;
                }
                case 1023: {
                    String facilities58 = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");

                    suiteInputs.get("facilities58").setValue(facilities58);
                    break;
                }
                case 1021: {
                    StrcutedHouseDesc rentHouseDescriptionBean = null;
                    if(data.hasExtra("RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT")) {
                        Parcelable parcelable = data.getParcelableExtra("RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT");
                        if(parcelable instanceof StrcutedHouseDesc) {
                            rentHouseDescriptionBean = (StrcutedHouseDesc)parcelable;
                        }
                    }
                    if(rentHouseDescriptionBean != null) {
                        if(suiteInputs.get("description") != null) {
                            suiteInputs.get("description").setValue(rentHouseDescriptionBean);
                        }
                    }
                    break;
                }
                case 1024: {
                    ThreeNetCommunity community = (ThreeNetCommunity) data.getParcelableExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("community_name").setValue(community);
                    break;
                }
                case 1025: {
                    ThreeNetCommunity community = (ThreeNetCommunity) suiteInputs.get("community_name").getValue();
                    ThreeNetCommunity wbCommunity = (ThreeNetCommunity) data.getParcelableExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    community.setWbCommunityName(wbCommunity.getWbCommunityName());
                    community.setWbCommunityNameId(wbCommunity.getWbCommunityNameId());
                    suiteInputs.get("community_name").setValue(community);
                    break;
                }
                case 1026: {
                    String feature58 = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("feature58").setValue(feature58);
                    break;
                }
                case 1027: {
                    String featureAjk = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("featureAjk").setValue(featureAjk);
                    break;
                }
                case 1028: {
                    String featureGj = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("featureGj").setValue(featureGj);
                    break;
                }
                default: {
                    break;
                }

            }
        }
        else if(requestCode == 21845) {
            if(resultCode == Activity.RESULT_OK) {
                if(bannerAdapter != null) {

                    picsChanged = true;

                    List<HouseImage> pics = data.getParcelableArrayListExtra("resultImages");
                    if(ListUtils.isEmpty(pics)) {
                        picMaskView.setVisibility(View.VISIBLE);
                    }
                    else {
                        picMaskView.setVisibility(View.GONE);
                    }

                    // put the cover image first
                    moveCoverToFront(pics);

                    houseBean.setPics(pics);
                    bannerAdapter.setData(pics);
                    bannerAdapter.notifyDataSetChanged();

                    if (!pics.isEmpty()) {
                        bannerViewPager.setCurrentItem(0, true);
                    }
                }
            }
        }

    }

    private void moveCoverToFront(List<HouseImage> pics) {
        ListIterator<HouseImage> itr = pics.listIterator();
        HouseImage cover = null;
        while(itr.hasNext()) {
            HouseImage image = itr.next();
            if(image.getIs_cover() == HouseImageUploadActivity.INT_IS_COVER) {
                cover = image;
                itr.remove();
                break;
            }
        }
        if(cover != null) {
            pics.add(0, cover);
        }
    }

    public TextView getAddressView() {
        return addressView;
    }

    private void loadParameterList() {
        Map<String, Object> fields = HouseConstantUtil.createAccountParams();
        CommonApi.loadSecondHouseParameterList(fields, new RequestCallback<SecondHouseParameterListResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
                finish();
            }

            @Override
            public void onSuccess(SecondHouseParameterListResult secondHouseParameterListResult) {
                HouseConstantUtil.saveSecondHouseParamList(secondHouseParameterListResult.getData());
                parameterListData = secondHouseParameterListResult.getData();
                initWithParameterList();
            }
        });
    }

    public void showCompleteToast() {

        ToastDialog toastDialog = new ToastDialog(this);
        toastDialog.setType(0);
        toastDialog.setText(R.string.second_house_edit_completed);
        toastDialog.setCancelable(true);
        toastDialog.setCanceledOnTouchOutside(true);
        toastDialog.show();

        picMaskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}

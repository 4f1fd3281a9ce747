/*
 * Form screen that creates a rental listing or edits an existing one, chosen by whether a
 * "house_id" extra is present. Setup runs in a chain: the parameter list comes from cache or
 * network, then the house details come from the server when editing or from controller defaults
 * otherwise, and then RentHouseRegisterSuiteInputController fills suiteInputs and suiteKeys before
 * the picture banner is built. Touches on the title bar and on the banner mask lead to going back,
 * saving, or opening the picture upload screen. Saving merges each input's map with grouped
 * picture parameters into one request. Values from picker screens come back through
 * onActivityResult into named inputs or into the shared picture list.
 */
package com.rentafen.workbench.module.batrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rentafen.android.framework.api.CommonApi;
import com.rentafen.android.framework.base.AppUserUtil;
import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.constant.ApiParamsKey;
import com.rentafen.android.framework.http.data.RentHouseParameterListData;
import com.rentafen.android.framework.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.framework.http.result.BatReleaseRentHouseDetailsResult;
import com.rentafen.android.framework.http.result.RegisterSecondHouseResult;
import com.rentafen.android.framework.http.result.RentHouseParameterListResult;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.model.batrelease.BatReleaseRentHouseDetails;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestCallback;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.NetErrorTip;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.framework.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.workbench.view.customitemview.AbsSecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.customitemview.RentHouseRegisterSuiteInputController;
import com.rentafen.workbench.view.customitemview.SecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.dialog.CompleteSecondHouseRegisterDialog;
import com.google.gson.Gson;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * 自助上架出租房源录入页面
 */
@Route(path = "/workbench/rent_house_register")
public class RentHouseRegisterActivity extends AppBarActivity implements View.OnTouchListener {

    /**
     * Save label in the custom title bar; it also takes touches, and its text changes when the
     * loaded status is 2.
     */
    private TextView mTitleView;
    /**
     * Stays null until setup finishes; save and banner-mask touches are ignored while it or its
     * picture list is null.
     */
    private BatReleaseRentHouseDetails houseDetails;
    private TextView addressView;
    /**
     * Field inputs keyed by field key, filled by the controller; onActivityResult reads fixed keys
     * from it, so those inputs must exist by the time a picker returns.
     */
    private Map<String, AbsSecondHouseRegisterSuiteInput> suiteInputs;
    /**
     * Iteration order for collectFormData and onBackPressed, which decides which failing field
     * gets focus.
     */
    private List<String> suiteKeys;
    private InfiniteViewPager bannerViewPager;
    private SecondHouseRegisterBannerAdapter bannerAdapter;
    /**
     * EDIT registers a new listing; it becomes MODIFY when the activity is launched with
     * "house_id".
     */
    private EDIT_TYPE editType = EDIT_TYPE.EDIT;
    private RentHouseParameterListData paramListData;
    /**
     * Stays empty unless launched with "house_id"; in MODIFY mode it is sent as "propId".
     */
    private String house_id = "";

    /**
     * Overlay that shows while there are no pictures; touching it opens the upload screen.
     */
    private View bannerMaskView;
    /**
     * Set when the upload screen returns OK, so a back press asks for confirmation even if no
     * field changed.
     */
    private boolean picsChanged = false;

    public enum EDIT_TYPE {
        EDIT,
        MODIFY
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode is set before initView because the title text and the choice of details source
        // both read editType.
        if (getIntent().hasExtra("house_id")) {
            editType = EDIT_TYPE.MODIFY;
            house_id = getIntent().getStringExtra("house_id");
        }

        setContentView(R.layout.activity_rent_house_register);

        addressView = (TextView) findViewById(R.id.reg_rent_address_tv);
        // Save, back and back-press handlers move focus back to this view before they act.
        addressView.requestFocus();

        logPageShow();

        initView();
    }

    /**
     * fieldName is a comma-joined list of failing keys, "roomPic", or empty.
     */
    private void logSaveFailed(String fieldName) {
        UserUtil.getInstance();
        UserUtil.trackPageWithVpid(LogAction.logCode3390002, fieldName);
    }

    private void logPageShow() {
        UserUtil.getInstance();
        UserUtil.trackPageWithBp(LogAction.logCode3390001, LogUtils.getPageId(getIntent()));
    }

    private void initView() {
        initTitleBar();

        // Both collections are created before any asynchronous loading, so a back press during
        // loading finds an empty key list, treats the form as unchanged, and leaves at once.
        suiteInputs = new HashMap<>();
        suiteKeys = new ArrayList<>();
        // The parameter list is read from the cached JSON when there is one. Otherwise it is
        // requested, the form is built when it answers, and the response is cached for later opens.
        String param = HouseConstantUtil.getRentHouseParamList();
        if (param.isEmpty()) {
            loadParameterList();
            return;
        } else {
            paramListData = new Gson().fromJson(param, RentHouseParameterListData.class);
        }
        onParameterListLoaded();
    }

    /**
     * Reached from the cached path or from either network callback. On a network error
     * paramListData is still null, so the screen shows a toast and closes.
     */
    private void onParameterListLoaded() {
        if (paramListData == null) {
            PopupUtils.showShortToast(R.string.request_submited_to_server_error);
            finish();
            return;
        }

        // Looked up here because bindSuiteInputs and initBanner both use it.
        bannerMaskView = findViewById(R.id.regBanner_mask_ll);

        if (editType == EDIT_TYPE.MODIFY) {
            loadHouseDetails();
        } else {
            initDetailsFromController();
            setupAndLoadData();
        }
    }

    private void initDetailsFromController() {
        houseDetails = RentHouseRegisterSuiteInputController.defaultDetails();
    }

    /**
     * Fetches the details for house_id with the current account and city. Success normalizes the
     * details before binding. An error shows the message and closes the screen, so the form never
     * opens without details.
     */
    public void loadHouseDetails() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        params.put("house_id", house_id);
        WorkbenchApi.getBatReleaseRentHouseDetails(AppUserUtil.getAccountId(), "" + house_id, AppUserUtil.getCityId(), new RequestLoadingCallback<BatReleaseRentHouseDetailsResult>(this, true) {
            @Override
            public void onSuccess(BatReleaseRentHouseDetailsResult data) {
                super.onSuccess(data);
                houseDetails = data.getData().getHouse();

                // Server details go through the controller's normalizeDetails before any input binds
                // to them.
                houseDetails = RentHouseRegisterSuiteInputController.normalizeDetails(houseDetails);

                setupAndLoadData();

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
                finish();
            }
        });
    }

    private void setupAndLoadData() {
        // Inputs are bound before the banner is built; both read houseDetails.
        bindSuiteInputs();
        initData();
    }

    private void bindSuiteInputs() {
        bannerMaskView.setOnTouchListener(this);
        RentHouseRegisterSuiteInputController.buildInputs(this, suiteInputs, suiteKeys, houseDetails, paramListData);
        // Status 2 switches the save label to the update text; the same status is sent as
        // "editStatus" when saving.
        if (houseDetails.getStatus() == 2) {
            mTitleView.setText(R.string.second_house_register_menu_save_update_title);
        }
    }

    /**
     * Builds a title view that fills the action bar. The save and back views use this activity as
     * their touch listener instead of a click listener, so their actions run in onTouch.
     */
    private void initTitleBar() {
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;

        View menu = LayoutInflater.from(this).inflate(
                R.layout.title_bar_second_house_register, null);
        mTitleView = (TextView) menu.findViewById(R.id.save_tv);
        mTitleView.setOnTouchListener(this);

        ImageView goBack = (ImageView) menu.findViewById(R.id.goto_back_iv);
        goBack.setOnTouchListener(this);
        if (editType == EDIT_TYPE.MODIFY) {
            ((TextView) menu.findViewById(R.id.show_title_tv)).setText(R.string.rent_house_edit_title);
        } else {
            ((TextView) menu.findViewById(R.id.show_title_tv)).setText(R.string.rent_house_register_title);
        }

        setCustomTitleView(menu, lp);
        showTitleHome(false);
    }

    private void initData() {
        initBanner();
    }

    private void initBanner() {
        // The captured object is the same one whose pictures are replaced after upload, so the
        // click listener always reads the latest list.
        final BatReleaseRentHouseDetails details = houseDetails;
        final List<HouseImage> bannerImgList = details.getPics();

        if (ListUtils.isEmpty(bannerImgList)) {
            bannerMaskView.setVisibility(View.VISIBLE);
        } else {
            bannerMaskView.setVisibility(View.GONE);
        }
        bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
        bannerAdapter.setData(bannerImgList);
        bannerAdapter.setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Unlike openImageUpload, this path tags the intent with a page id.
                Intent i = LogUtils.createPageIdIntent(LogAction.logCode3230000);
                i.setClass(RentHouseRegisterActivity.this, HouseImageUploadActivity.class);
                i.putParcelableArrayListExtra("intentImages", new ArrayList<>(details.getPics()));
                // Shares request code 21845 with openImageUpload, and onActivityResult handles
                // both.
                startActivityForResult(i, 21845);
            }
        });
        bannerViewPager = (InfiniteViewPager) findViewById(R.id.regBanner);
        bannerViewPager.setAdapter(bannerAdapter);
    }

    /**
     * Inputs are checked in suiteKeys order and the loop stops at the first changed one. For
     * example, with no edits and no upload the screen closes at once, while one edited field
     * brings up the confirm dialog.
     */
    @Override
    public void onBackPressed() {
        findViewById(R.id.reg_rent_address_tv).requestFocus();
        boolean unChanged = true;
        for (String key : suiteKeys) {
            AbsSecondHouseRegisterSuiteInput input = suiteInputs.get(key);
            if (!input.isUnchanged()) {
                unChanged = false;
                break;
            }
        }
        if (unChanged && !picsChanged) {
            super.onBackPressed();
            return;
        }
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
                // Calls the superclass directly so the unsaved-changes check is not run again.
                RentHouseRegisterActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    /**
     * Focus is requested on every touch event, but actions run only on ACTION_UP. The method
     * always returns true, so these views consume the whole gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        view.requestFocus();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                final int id = view.getId();
                if (id == R.id.goto_back_iv) {
                    getAddressView().requestFocus();
                    onBackPressed();
                } else if (id == R.id.save_tv) {
                    getAddressView().requestFocus();

                    // A save touched before details and pictures are loaded is ignored.
                    if (houseDetails == null || houseDetails.getPics() == null) {
                        return true;
                    }

                    // EDIT mode goes to the method that registers a new listing; MODIFY goes to
                    // the one that modifies house_id.
                    if (editType == EDIT_TYPE.EDIT) {
                        submitEditedHouse();
                    } else {
                        submitNewHouse();
                    }

                } else if (id == R.id.regBanner_mask_ll) {
                    if (houseDetails == null || houseDetails.getPics() == null) {
                        return true;
                    }
                    openImageUpload();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void openImageUpload() {
        Intent i = new Intent(RentHouseRegisterActivity.this, HouseImageUploadActivity.class);
        i.putParcelableArrayListExtra("intentImages", new ArrayList<>(houseDetails.getPics()));
        startActivityForResult(i, 21845);
    }

    /**
     * 收集表单数据, 如果有字段错误, 同时高亮提示
     *
     * @return 如果有字段错误, 返回 null. 否则返回收集的表单内容.
     */
    private Map<String, Object> collectFormData() {
        // Every input is visited even after a failure, so all failing keys are logged, but values
        // are merged only until the first failure. For example, with keys a, b and c where b and c
        // fail, the first failing key is "b", the logged text is "b,c,", and null is returned.
        // Pictures are checked only after every field passes.
        Map<String, Object> formData = new HashMap<>();
        boolean errorDetected = false;
        String firdFieldKey = "";
        String errorFieldNameAppended = "";
        for (String key : suiteKeys) {
            AbsSecondHouseRegisterSuiteInput input = suiteInputs.get(key);
            Map<String, Object> data = input.toMap();
            if (data == null && !errorDetected) {
                firdFieldKey = key;
            }
            if (data == null) {
                errorDetected = true;
                errorFieldNameAppended += key + ",";
            }
            if (!errorDetected) {
                HouseConstantUtil.copyParameters(data, formData);
            }
        }

        // 有字段不合法：聚焦第一个出错字段并记录
        if (errorDetected) {
            // Focus moves only when the failing input is a SecondHouseRegisterSuiteInput; other
            // input kinds are just logged.
            AbsSecondHouseRegisterSuiteInput input = suiteInputs.get(firdFieldKey);
            if (input != null && input instanceof SecondHouseRegisterSuiteInput) {
                SecondHouseRegisterSuiteInput input2 = (SecondHouseRegisterSuiteInput) suiteInputs.get(firdFieldKey);
                input2.getHintView().requestFocus();
            }
            logSaveFailed(errorFieldNameAppended);
            return null;
        }

        Map<String, Object> params = buildPicParams();
        if (params == null) {
            PopupUtils.showShortToast(R.string.second_house_register_error_room_pic_error1);
            logSaveFailed("roomPic");
            return null;
        }
        HouseConstantUtil.copyParameters(params, formData);
        // The status is sent as a string, as read from the details.
        formData.put("editStatus", "" + houseDetails.getStatus());
        return formData;
    }

    /**
     * 图片重复校验，如果有重复，进行Toast提示，并打开图片上传页
     */
    private boolean checkRepeatedPics() {
        // Runs after field validation, so the duplicate-picture prompt shows only when all fields
        // are valid.
        if (houseDetails != null && CommonUtils.hasRepeatedImages(houseDetails.getPics())) {
            PopupUtils.showShortToast(R.string.image_repeat_tip);
            openImageUpload();
            return true;
        }

        return false;
    }

    /**
     * 修改已经录入的房源
     */
    private void submitNewHouse() {
        // Form data is merged into the account parameters, then propId, account and city are set
        // as strings. Success shows the completion toast and closes the screen; an error leaves
        // the form open for another try.
        final Map<String, Object> itemParams = HouseConstantUtil.createAccountParams();

        Map<String, Object> formData = collectFormData();

        if (formData == null) {
            PopupUtils.showShortToast(R.string.second_house_register_some_field_error);
            return;
        }

        if (checkRepeatedPics()) return;

        logSaveFailed("");

        HouseConstantUtil.copyParameters(formData, itemParams);

        itemParams.put("propId", "" + house_id);
        itemParams.put(ApiParamsKey.ACCOUNT_ID, "" + AppUserUtil.getAccountId());
        itemParams.put("city_id", "" + AppUserUtil.getCityId());
        WorkbenchApi.modifyRentHouse(itemParams, new RequestLoadingCallback<RegisterSecondHouseResult>(this, true) {
            @Override
            public void onSuccess(RegisterSecondHouseResult data) {
                super.onSuccess(data);
                showSuccessAndFinish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * 录入新房源
     */
    private void submitEditedHouse() {
        // No propId is sent. On success the new id from the response is offered for immediate
        // publishing, and the form stays open whichever choice is made.
        final Map<String, Object> itemParams = HouseConstantUtil.createAccountParams();

        Map<String, Object> formData = collectFormData();

        if (formData == null) {
            PopupUtils.showShortToast(R.string.second_house_register_some_field_error);
            return;
        }

        if (checkRepeatedPics()) return;

        HouseConstantUtil.copyParameters(formData, itemParams);

        itemParams.put(ApiParamsKey.ACCOUNT_ID, "" + AppUserUtil.getAccountId());
        itemParams.put("city_id", "" + AppUserUtil.getCityId());

        WorkbenchApi.registerRentHouse(itemParams, new RequestLoadingCallback<RegisterSecondHouseResult>(this, true) {
            @Override
            public void onSuccess(RegisterSecondHouseResult data) {
                super.onSuccess(data);

                final String propIdText = data.getData().getPropId() + "";

                final CompleteSecondHouseRegisterDialog dialog = new CompleteSecondHouseRegisterDialog(RentHouseRegisterActivity.this, new CompleteSecondHouseRegisterDialog.CompleteRegisterDialogListener() {
                    @Override
                    public void onLaterPublish() {
                    }

                    @Override
                    public void onPublishNow() {
                        Intent publishIntent = LogUtils.createPageIdIntent(LogAction.logCode3390000);
                        publishIntent.setClass(RentHouseRegisterActivity.this, BatReleaseSelectWebActivity.class);
                        publishIntent.putExtra("batReleaseHouseType", 2);
                        publishIntent.putExtra("operation_type_key", 102);
                        // The new id is passed as a one-element array under the key the selection
                        // screen reads.
                        publishIntent.putExtra("SelectedIdsSplitedByComma", new String[]{propIdText});
                        startActivity(publishIntent);
                    }
                });
                dialog.show();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    private Map<String, Object> buildPicParams() {
        // Pictures are grouped by category, with width and height sent as 0; any category other
        // than the three handled is dropped. For example, 2 indoor and 1 layout picture give
        // "roomPic" and "modelPic" but no "outsidePic". With no indoor picture the method returns
        // null.
        Map<String, Object> params = new HashMap<>();
        List<SecondHouseRegisterPicBean> roomPics = new ArrayList<>();
        List<SecondHouseRegisterPicBean> modelPics = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outsidePics = new ArrayList<>();
        for (HouseImage houseImage : houseDetails.getPics()) {
            SecondHouseRegisterPicBean pic = new SecondHouseRegisterPicBean();
            pic.setHost(houseImage.getHost());
            pic.setIs_cover(houseImage.getIs_cover());
            pic.setWidth(0);
            pic.setHeight(0);
            pic.setHash(houseImage.getHash());
            switch (houseImage.getCategory()) {
                case HouseImageUploadActivity.HOUSE_TYPE_INDOOR:
                    roomPics.add(pic);
                    break;
                case HouseImageUploadActivity.HOUSE_TYPE_LAYOUT:
                    modelPics.add(pic);
                    break;
                case HouseImageUploadActivity.HOUSE_TYPE_OUTDOOR:
                    outsidePics.add(pic);
                    break;
                default:
                    break;
            }
        }

        if (roomPics.size() < 1) {
            return null;
        }

        params.put("roomPic", HouseConstantUtil.toFastJsonString(roomPics));

        if (outsidePics.size() > 0) {
            params.put("outsidePic", HouseConstantUtil.toFastJsonString(outsidePics));
        }
        if (modelPics.size() > 0) {
            params.put("modelPic", HouseConstantUtil.toFastJsonString(modelPics));
        }
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 102 carries picker results under "RESPONSE_RESULT_FROM_EXTRA_FRAGMENT", and the
        // result code selects which named input receives the value.
        if (requestCode == 102) {
            switch (resultCode) {
                case 1023:
                    String facilities = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("facilities58").setValue(facilities);
                    break;
                case 1024:
                    ThreeNetCommunity comm = data.getParcelableExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("community_name").setValue(comm);
                    break;
                case 1025:
                    ThreeNetCommunity origComm = (ThreeNetCommunity) suiteInputs.get("community_name").getValue();
                    ThreeNetCommunity commFromBaidu = data.getParcelableExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");

                    // Only the two name fields are taken from the returned community; the rest of
                    // the current community value is kept.
                    origComm.setWbCommunityName(commFromBaidu.getWbCommunityName());
                    origComm.setWbCommunityNameId(commFromBaidu.getWbCommunityNameId());

                    suiteInputs.get("community_name").setValue(origComm);
                    break;
                case 2021:
                    String desc = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("description").setValue(desc);
                    break;
                case 1026:
                    String feature58 = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("feature58").setValue(feature58);
                    break;
                case 1027:
                    String featureAjk = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("featureAjk").setValue(featureAjk);
                    break;
                case 1028:
                    String featureGj = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("featureGj").setValue(featureGj);
                    break;
                case 2022:
                    String title = data.getStringExtra("RESPONSE_RESULT_FROM_EXTRA_FRAGMENT");
                    suiteInputs.get("title").setValue(title);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 21845) {
            // A cancelled upload leaves the pictures and picsChanged as they were.
            if (resultCode == Activity.RESULT_OK) {
                picsChanged = true;
                final ArrayList<HouseImage> images = data.getParcelableArrayListExtra("resultImages");
                if (ListUtils.isEmpty(images)) {
                    bannerMaskView.setVisibility(View.VISIBLE);
                } else {
                    bannerMaskView.setVisibility(View.GONE);
                }
                // The cover is moved to index 0 before storing, so scrolling to item 0 shows the
                // cover first.
                moveCoverToFront(images);
                houseDetails.setPics(images);
                bannerAdapter.setData(images);
                bannerAdapter.notifyDataSetChanged();
                if (!images.isEmpty()) {
                    bannerViewPager.setCurrentItem(0, true);
                }
            }
        }
    }

    public TextView getAddressView() {
        return addressView;
    }

    /**
     * Mutates the list in place: the first image flagged as cover is removed and put back at index
     * 0. For example, [A, B(cover), C] becomes [B, A, C]. Later cover-flagged images stay where
     * they are, and a list with no cover is unchanged.
     */
    private void moveCoverToFront(List<HouseImage> images) {
        HouseImage coverImage = null;
        for (ListIterator<HouseImage> it = images.listIterator(); it.hasNext(); ) {
            HouseImage image = it.next();
            if (image.getIs_cover() == HouseImageUploadActivity.INT_IS_COVER) {
                it.remove();
                coverImage = image;
                break;
            }
        }
        if (coverImage != null) {
            images.add(0, coverImage);
        }
    }

    /**
     * On success the data is cached, so later opens take the cached path in initView. On error
     * paramListData stays null and onParameterListLoaded closes the screen.
     */
    private void loadParameterList() {
        Map<String, Object> params = HouseConstantUtil.createAccountParams();
        CommonApi.loadRentHouseParameterList(params, new RequestCallback<RentHouseParameterListResult>() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                NetErrorTip.showError(errorInfo.getErrorMsg());
                onParameterListLoaded();
            }

            @Override
            public void onSuccess(RentHouseParameterListResult data) {
                paramListData = data.getData();
                HouseConstantUtil.saveRentHouseParamList(paramListData);
                onParameterListLoaded();
            }
        });
    }

    /**
     * Closing is delayed by 1000 ms through the banner mask's handler so the completion message
     * can be seen.
     */
    public void showSuccessAndFinish() {
        ToastDialog toast = new ToastDialog(this);
        toast.setType(0);
        toast.setText(R.string.second_house_edit_completed);
        toast.setCancelable(true);
        toast.setCanceledOnTouchOutside(true);
        toast.show();
        bannerMaskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RentHouseRegisterActivity.this.finish();
            }
        }, 1000);
    }
}

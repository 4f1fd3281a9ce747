/*
 * Drives the screen that creates a new second-hand house listing or edits an existing one, then
 * submits it to the server. onCreate picks EDIT or MODIFY mode from the intent. The option list
 * then comes from a cached JSON copy or from the network, and the house bean is either a blank
 * default or a detail fetched by house id. processLayout builds the form: FormItemUtil adds the
 * base items, and initExtraInfoLayout adds the extra-info items. Each item is stored in
 * mInputParamMap under its field key and in mInputParamMapKey in order. On save,
 * checkSubmitAllValue merges every item's value map with the picture params before the register or
 * modify request. Child editors write values back through onActivityResult.
 */
package com.rentafen.android.gatherer.module.batrelease.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.rentafen.android.framework.log.CollectionUtil;
import com.rentafen.android.framework.log.ToastUtil;
import com.rentafen.android.framework.network.callback.ResponseCallback;
import com.rentafen.android.framework.network.result.BaseResult;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.constants.AppConstants;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.base.UserSession;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.BatReleasedHouseDetailSecondBean;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.SecondHouseParameterListData;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.result.BatReleasedHouseDetailSecondResult;
import com.rentafen.android.gatherer.http.result.RegisterSecondHouseResult;
import com.rentafen.android.gatherer.http.result.SecondHouseParameterListResult;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.android.gatherer.module.secondhandhouse.activity.ExtraEditorForRegisterActivity;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.CompletedDialog;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.customitemview.CustomInputItemView;
import com.rentafen.android.gatherer.view.customitemview.CustomItemView;
import com.rentafen.android.gatherer.view.customitemview.FormItemUtil;
import com.rentafen.android.gatherer.view.customitemview.model.StrcutedHouseDesc;
import com.rentafen.android.gatherer.view.customitemview.model.ThreeNetCommunity;
import com.rentafen.android.gatherer.view.dialog.CompleteSecondHouseRegisterDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.SelectItemsListDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 批量发布二手房房源设置
 */
public class SecondHouseRegisterActivity extends AppBarActivity implements View.OnTouchListener {

    /**
     * Intent keys for ExtraEditorForRegisterActivity. The REQ_CODE key carries which editor to
     * open (one of the 1021–1028 codes below). The DATA key carries the field's current value, a
     * \1 separator character, and the joined option list.
     */
    public static final String REGISTER_REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT_KEY =
            "REQUEST_EXTRA_OBJ_FOR_EXTRA_FRAGMENT";
    public static final String REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY = "REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT";
    public static final String REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY = "REQUEST_FOR_EXTRA_FRAGMENT";


    /**
     * Each code is sent as the editor id and is later matched against the resultCode in
     * onActivityResult to pick which form item gets the returned value. Editing the shared request
     * code alone does not route a result.
     */
    public static final int REGISTER_REQ_CODE_FOR_DESC_FRAGMENT = 1021;
    public static final int REGISTER_REQ_CODE_FOR_TITLE_FRAGMENT = 1022;
    public static final int REGISTER_REQ_CODE_FOR_58ATTACHMENT_FRAGMENT = 1023;
    public static final int REGISTER_REQ_CODE_FOR_THREE_NET_COMMUNITY_FRAGMENT = 1024;
    public static final int REGISTER_REQ_CODE_FOR_58_NET_COMMUNITY_FRAGMENT = 1025;
    public static final int REGISTER_REQ_CODE_FOR_58FEATURE_FRAGMENT = 1026;
    public static final int REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT = 1027;
    public static final int REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT = 1028;

    /**
     * Keys onActivityResult reads from a returned intent: the RESPONSE_CODE key holds a String or
     * a ThreeNetCommunity, and the OBJ key holds a StrcutedHouseDesc.
     */
    public static final String REGISTER_RESPONSE_OBJ_CODE_FROM_EXTRA_FRAGMENT_KEY = "RESPONSE_RESULT_OBJ_FROM_EXTRA_FRAGMENT";
    public static final String REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY = "RESPONSE_RESULT_FROM_EXTRA_FRAGMENT";


    /**
     * If this extra is present, onCreate switches to MODIFY mode and uses its value as the house
     * id.
     */
    public static final String HOUSE_ID_BEAN_FROM_OTHER_PAGE = "THIS_IS_HOUSE_ID";
    public static final int REGISTER_RESULT_REQ_CODE_FOR_COMMUNITY = 101;
    /**
     * One request code shared by every extra editor started here; the editor's resultCode, not
     * this code, selects the field.
     */
    public static final int REGISTER_RESULT_REQ_CODE_FOR_EXTRA = 102;
    /**
     * Request code for the image editor; its OK result replaces the bean's picture list.
     */
    private static final int REQUEST_EDIT_IMAGE = 21845;

    /**
     * Return values of the validate overrides in this class. ERROR_INFO_ZERO (-1) means the value
     * passed. ERROR_INFO_ONE and ERROR_INFO_TWO are returned together with the error message at
     * index 0 and index 1 of that item's error list.
     */
    public static final int ERROR_INFO_ZERO = -1;
    public static final int ERROR_INFO_ONE = 0;
    public static final int ERROR_INFO_TWO = 1;
    public static final int ERROR_INFO_THREE = 2;

    /**
     * Form items keyed by field name, for example "price", "area" and "downPayment". initBaseItems
     * and initExtraInfoLayout fill it, and validators and result handling look items up by these
     * keys.
     */
    private Map<String, CustomItemView> mInputParamMap;

    /**
     * Order in which items are validated on back press and merged on submit. An item put in the
     * map but not in this list is never submitted or checked.
     */
    private List<String> mInputParamMapKey;

    private TextView mTitleView;

    private InfiniteViewPager regBanner;
    private SecondHouseRegisterBannerAdapter bannerAdapter;
    private View regBanner_mask_ll;

    /**
     * Option lists and limits from the server: building structures, facilities and feature
     * options, and the monthly payment threshold. Null means the screen cannot be built.
     */
    private SecondHouseParameterListData secondHouseParameterListData;
    /**
     * The house shown in the form. Its picture list is replaced whenever the image editor returns
     * OK.
     */
    private BatReleasedHouseDetailSecondBean batReleasedHouseDetailSecondBean;
    /**
     * Inflated once from the ViewStub; the null check in initBaseLayout keeps it from being
     * inflated a second time.
     */
    private View extraInfoLayout;

    /**
     * Collapsed row; tapping it hides itself and shows extraInfoLayout.
     */
    private LinearLayout extraInfoLinear;

    /**
     * Set to MODIFY only in onCreate; it selects the title text, how the bean is loaded and which
     * submit call is made.
     */
    private EDIT_TYPE edit_type = EDIT_TYPE.EDIT;

    /**
     * Sent as propId only when modifying; in EDIT mode it keeps this default.
     */
    private String house_id = "0";

    /**
     * A non-input view that takes focus so that the focused input gives it up before saving or
     * leaving.
     */
    private TextView emptyFocusView;

    /**
     * Set when the image editor returns OK, so back press asks for confirmation even if every
     * field is valid.
     */
    private boolean picChanged = false;

    public enum EDIT_TYPE {
        EDIT,
        MODIFY
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode must be known before initCustomTitle reads edit_type from inside initView.
        if(getIntent().hasExtra(HOUSE_ID_BEAN_FROM_OTHER_PAGE)) {
            this.edit_type = EDIT_TYPE.MODIFY;
            this.house_id = getIntent().getStringExtra(HOUSE_ID_BEAN_FROM_OTHER_PAGE);
        }
        setContentView(R.layout.activity_second_house_register);
        emptyFocusView = (TextView)findViewById(R.id.reg_address_tv);
        // Gives the address view focus at start, so no input field has it when the screen opens.
        emptyFocusView.requestFocus();
        onViewLog();
        initView();
    }

    /**
     * Records a save event. element is the comma-joined failing keys, "roomPic" when no room
     * picture exists, or empty when a modify is sent.
     */
    private void onSaveLog(String element) {
        EventTracker.getInstance();
        EventTracker.trackEvent(TrackEvents.EVENT_REGISTER_SAVE, element);
    }

    private void onViewLog() {
        EventTracker.getInstance();
        // Logs the page view with the log parameters carried by the launching intent.
        EventTracker.trackPageEvent(TrackEvents.EVENT_REGISTER_PAGE_VIEW, IntentFactory.getLogParam(getIntent()));
    }

    private void initView() {

        initCustomTitle();

        // Both collections exist before any early return, so onBackPressed can loop over the keys
        // even while the form is still loading.
        mInputParamMap = new HashMap<>();
        mInputParamMapKey = new ArrayList<>();

        // Cached JSON of the option list; an empty string means nothing is cached yet.
        String secondHouseParameterListDataString = HouseConstantUtil.getSecondHouseParameterListJson();
        // With no cached parameter list, the screen is built once the request returns.
        if(secondHouseParameterListDataString.isEmpty()) {
            requestSecondHouseParameterList();
            return;
        }
        else {
            secondHouseParameterListData = new Gson().fromJson(secondHouseParameterListDataString, SecondHouseParameterListData.class);
        }
        // Runs only on the cached path; the network path calls it from the request callback
        // instead.
        initWithParameterList();
    }

    private void initWithParameterList() {
        // Null when the cached JSON did not parse into data or when the network request failed or
        // returned no success.
        if(secondHouseParameterListData == null) {
            ToastUtil.showToast(R.string.request_submited_to_server_error);
            finish();
            return;
        }
        regBanner_mask_ll = findViewById(R.id.regBanner_mask_ll);

        // MODIFY waits for the detail request, which calls processLayout itself; EDIT builds the
        // form at once from a blank house.
        if(edit_type == EDIT_TYPE.MODIFY) {
            requestData();
        } else {
            initEmptyHouse();
            processLayout();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    private void initEmptyHouse() {
        // A blank bean from FormItemUtil, so the layout code can read its fields the same way as a
        // fetched one.
        batReleasedHouseDetailSecondBean = FormItemUtil.createEmptyHouse();
    }

    public void requestData() {
        // Base parameters plus the house id from the intent.
        Map<String, Object>  requestDataMap = HouseConstantUtil.getBaseParams();
        requestDataMap.put("house_id", house_id);

        HouseApi.getBatReleasedSecondHouseDetail(requestDataMap, new HttpCallback(this, true) {

            @Override
            public void onResponse(BaseResult response) {
                handleDetailResult((BatReleasedHouseDetailSecondResult)response);
            }

            public void handleDetailResult(BatReleasedHouseDetailSecondResult result) {
                // Lets the base callback handle the response before this method reads it.
                super.onResponse(result);
                // On a result that is not a success, the screen shows an error and closes, because
                // in modify mode the bean was never set here.
                if(result.isSuccess()) {
                    batReleasedHouseDetailSecondBean = result.getData().getHouse();
                } else {
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                    SecondHouseRegisterActivity.this.finish();
                    return;
                }
                // Fills defaults into the fetched bean before the form reads it, so the form sees
                // the same kind of bean as in EDIT mode.
                batReleasedHouseDetailSecondBean = FormItemUtil.fillDefaults(batReleasedHouseDetailSecondBean);
                processLayout();
            }

            @Override
            public void onErrorResponse() {
                // A network failure closes the screen as well, since the form has no house to
                // show.
                super.onErrorResponse();
                ToastUtil.showToast(R.string.request_submited_to_server_error);
                SecondHouseRegisterActivity.this.finish();
            }
        });
    }

    /**
     * Order matters: initBaseLayout registers the base items and the mask listener, then initData
     * builds the banner from the bean's pictures.
     */
    private void processLayout() {
        initBaseLayout();
        initData();
    }


    private void initBaseLayout() {

        // The mask over the banner opens the image editor when touched; see onTouch.
        regBanner_mask_ll.setOnTouchListener(this);
        // A bean status of 2 swaps the save button text for a different string resource.
        if(batReleasedHouseDetailSecondBean.getStatus() == 2) {
            mTitleView.setText(R.string.second_house_register_menu_save_update_title);
        }

        extraInfoLinear = (LinearLayout) findViewById(R.id.extraInfoLinear);
        // Shows the collapsed extra-info row and routes its touch to onTouch.
        extraInfoLinear.setOnTouchListener(this);

        // Builds the base form items and registers them in the map and key list. This must run
        // before initExtraInfoLayout, whose validators read the "area" and "price" items.
        FormItemUtil.initBaseItems(this, mInputParamMap, mInputParamMapKey, batReleasedHouseDetailSecondBean, secondHouseParameterListData);
        if (extraInfoLayout == null) {
            extraInfoLayout = ((ViewStub) findViewById(R.id.extraInfoStub)).inflate();
            initExtraInfoLayout();
            extraInfoLinear.setVisibility(View.VISIBLE);
            // The extra section starts collapsed: the row shows and the inflated layout is hidden.
            extraInfoLayout.setVisibility(View.GONE);
        }

    }


    private void initCustomTitle() {
        // The custom title view fills the action bar and is centered.
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        View layout = LayoutInflater.from(this).inflate(R.layout.title_bar_second_house_register, null);
        mTitleView = (TextView) layout.findViewById(R.id.save_tv);

        // The save and back views react through onTouch, on finger up, instead of click listeners.
        mTitleView.setOnTouchListener(this);

        layout.findViewById(R.id.goto_back_iv).setOnTouchListener(this);

        // In MODIFY mode the title shows the edit title string; otherwise the layout's own text
        // remains.
        if(edit_type == EDIT_TYPE.MODIFY) {
            TextView titleName_view = (TextView) layout.findViewById(R.id.show_title_tv);
            titleName_view.setText(R.string.second_house_edit_title);
        }


        setCustomTitleView(layout, params);
        // The custom back icon replaces the standard home button.
        showTitleHome(false);
    }

    private void initData() {
        initBannerView();
    }

    private void initBannerView() {
        // The click listener holds this same bean object, so after an image edit calls setPics it
        // opens the editor with the new list.
        final BatReleasedHouseDetailSecondBean bean = batReleasedHouseDetailSecondBean;
        List<HouseImageUploaded> bannerData = bean.getPics();

        // With no pictures, the mask shows so that a tap can start adding images; otherwise the
        // banner is visible.
        if(CollectionUtil.isEmpty(bannerData)) {
            regBanner_mask_ll.setVisibility(View.VISIBLE);
        } else {
            regBanner_mask_ll.setVisibility(View.GONE);
        }


        bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
        bannerAdapter.setData(bannerData);
        bannerAdapter.setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_PIC_EDIT);
                intent.setClass(SecondHouseRegisterActivity.this, HouseImageUploadActivity.class);
                // The pictures are copied into an ArrayList because putParcelableArrayListExtra
                // needs that type.
                intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(bean.getPics()));
                // Tells the image editor to apply its size limit; the editor's result comes back
                // under REQUEST_EDIT_IMAGE.
                intent.putExtra("isLimitSize", true);
                startActivityForResult(intent, REQUEST_EDIT_IMAGE);
            }
        });

        regBanner = (InfiniteViewPager) findViewById(R.id.regBanner);
        regBanner.setAdapter(bannerAdapter);
    }

    /**
     * 返回时，弹出对话框
     * **/
    @Override
    public void onBackPressed() {
        // Moves focus off any input before the fields are checked.
        findViewById(R.id.reg_address_tv).requestFocus();
        boolean isAllJugeValid = true;
        // If any item in key order reports invalid, stop at the first one; a single invalid item
        // is enough to ask before leaving.
        for(String key : mInputParamMapKey) {
            CustomItemView customItemView = mInputParamMap.get(key);
            if(!customItemView.isValid()) {
                isAllJugeValid = false;
                break;
            }
        }

        // Leaves without asking only when every field is valid and the pictures were not edited.
        if(isAllJugeValid && !picChanged) {
            super.onBackPressed();
            return;
        }

        final MessageDialog dialog = new MessageDialog(this);
        dialog.setTitleText("录入房源还没保存");
        dialog.setMessageText("确定离开？");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                // Calls the superclass back handling directly; calling this override again would
                // show the dialog a second time.
                SecondHouseRegisterActivity.super.onBackPressed();
            }
        });
        dialog.showDialog();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Focus moves to the touched view on every touch event, not only on finger up.
        view.requestFocus();
        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (view.getId()) {
                case R.id.save_tv:
                    // Takes focus from the input being edited before the values are collected.
                    getEmptyFocusView().requestFocus();
                    // A null bean or picture list means the form is not built yet, so save does
                    // nothing.
                    if(batReleasedHouseDetailSecondBean == null || batReleasedHouseDetailSecondBean.getPics() == null) {
                        break;
                    }
                    // EDIT creates a new listing; MODIFY updates house_id.
                    if(edit_type == EDIT_TYPE.EDIT) {
                        requestRegister();
                    }
                    else {
                        modifySecondHouse();
                    }
                    break;
                case R.id.extraInfoLinear:
                    // Expands the extra-info section; shrinkExtraInfoLinear below reverses it.
                    extraInfoLinear.setVisibility(View.GONE);
                    extraInfoLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.shrinkExtraInfoLinear:
                    extraInfoLayout.setVisibility(View.GONE);
                    extraInfoLinear.setVisibility(View.VISIBLE);
                    break;
                case R.id.regBanner_mask_ll:
                    if(batReleasedHouseDetailSecondBean == null || batReleasedHouseDetailSecondBean.getPics() == null) {
                        break;
                    }
                    // Only reachable after the layout has been built, because the listener is set
                    // in initBaseLayout.
                    jumpToImageUpLoadActivity();
                    break;
                case R.id.goto_back_iv:
                    getEmptyFocusView().requestFocus();
                    onBackPressed();
                    break;
            }
        }
        // Every touch is consumed, so these views get no default click or press handling.
        return true;
    }

    private void jumpToImageUpLoadActivity() {
        Intent intent = new Intent(SecondHouseRegisterActivity.this, HouseImageUploadActivity.class);
        // Same launch as the banner item click, but without a tracking intent from IntentFactory.
        intent.putParcelableArrayListExtra("intentImages", new ArrayList<>(batReleasedHouseDetailSecondBean.getPics()));
        intent.putExtra("isLimitSize", true);
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);
    }

    /**
     * Returns every item's values plus the picture params merged into one map, or null if anything
     * fails. Example: keys [a, b, c] where b gives a null value map. Then a is merged, errorKey is
     * "b", errorString becomes "b,", and c is checked but not merged. If c also fails, errorString
     * becomes "b,c,". A null return tells both submit paths to stop.
     */
    private Map<String,Object> checkSubmitAllValue() {
        Map<String, Object> params = new HashMap<>();

        boolean isHaveError = false;
        String errorKey = "";
        String errorString = "";
        for(String key : mInputParamMapKey) {
            // A null value map is how an item reports a value that cannot be submitted.
            Map<String, Object> item_value = mInputParamMap.get(key).getValueMap();
            if(item_value == null) {
                // Only the first failing key gets focus and a toast; later failing keys are only
                // added to the log string.
                if(!isHaveError) {
                    errorKey = key;
                }
                errorString += key + ",";
                isHaveError = true;
            }
            // After the first failure nothing more is merged, because the map will be discarded
            // anyway.
            if(!isHaveError) {
                HouseConstantUtil.mergeParams(item_value, params);
            }
        }


        if(isHaveError) {
            // Focus and toast happen only when the first failing item is an input item; the toast
            // shows its input view's error text, or an empty string if it has none.
            if(mInputParamMap.get(errorKey) != null && mInputParamMap.get(errorKey) instanceof CustomInputItemView) {
                TextView et = ((CustomInputItemView)mInputParamMap.get(errorKey)).getInputView();
                et.requestFocus();
                ToastUtil.showToast(TextUtils.isEmpty(et.getError()) ? "" : et.getError().toString());
            }
            onSaveLog(errorString);
            params = null;

        } else {
            // Fields passed; the pictures still need at least one room picture.
            Map<String, Object> picParams = getPicMapForSubmit();
            if(picParams == null) {
                ToastUtil.showToast(R.string.second_house_register_error_room_pic_error1);
                onSaveLog("roomPic");
                params = null;
            } else {
                HouseConstantUtil.mergeParams(picParams, params);
                // The bean status is sent as a string under editStatus.
                params.put("editStatus", "" + batReleasedHouseDetailSecondBean.getStatus());
            }
        }

        return params;
    }


    /**
     * Runs only when checkSubmitAllValue succeeded, because the && in the callers short-circuits.
     * On duplicates it reopens the image editor and blocks the submit.
     */
    private boolean isImageRepeat() {
        if(batReleasedHouseDetailSecondBean != null && ImageUrlUtil.hasRepeat(batReleasedHouseDetailSecondBean.getPics())) {
            ToastUtil.showToast(R.string.image_repeat_tip);
            jumpToImageUpLoadActivity();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void modifySecondHouse(){
        // Base parameters come first, so merged item values and the ids put below go into the same
        // map.
        Map<String, Object> params = HouseConstantUtil.getBaseParams();
        Map<String, Object> item_value = checkSubmitAllValue();



        if(item_value != null && !isImageRepeat()) {
            onSaveLog("");
            HouseConstantUtil.mergeParams(item_value, params);
            // Names the house being updated; the register path sends no such key.
            params.put("propId", "" + house_id);
            params.put(AppConstants.USER_ID_KEY, "" + UserSession.getUserId());
            params.put("city_id", "" + UserSession.getCityId());

            HouseApi.modifySecondHouse(params, new HttpCallback(SecondHouseRegisterActivity.this, true) {

                @Override
                public void onResponse(BaseResult response) {
                    handleRegisterResult((RegisterSecondHouseResult) response);
                }

                public void handleRegisterResult(RegisterSecondHouseResult result) {
                    super.onResponse(result);
                    // On success, showToastDlg shows a completion dialog and closes the screen one
                    // second later.
                    if (HouseConstantUtil.isSuccessCode(result.getCode())) {
                        showToastDlg();
                    } else if(result.getCode() == 20044 ||
                                result.getCode() == 20062) {
                        // Codes 20044 and 20062 only show the server's message.
                        ToastUtil.showToast(result.getMessage());
                    }
                    else if(result.getCode() == 20068) {
                        ToastUtil.showToast(result.getMessage());
                        // Code 20068 also marks the price input with the message and focuses it;
                        // the cast requires the "price" item to be a CustomInputItemView.
                        if(mInputParamMap != null && mInputParamMap.containsKey("price")) {
                            CustomInputItemView priceItem = (CustomInputItemView)mInputParamMap.get("price");
                            priceItem.getInputView().setError(result.getMessage());
                            priceItem.getInputView().requestFocus();
                        }
                    }
                    else {
                        // Any other code shows the generic submit error, and the form stays open
                        // for another try.
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    ToastUtil.showToast(R.string.request_submited_to_server_error);
                }
            });
        }
    }



    @SuppressWarnings("unchecked")
    private void requestRegister(){
        Map<String, Object> params = HouseConstantUtil.getBaseParams();
        Map<String, Object> item_value = checkSubmitAllValue();

        // Same checks as modifySecondHouse; a register sends no propId and no save log on success.
        if(item_value != null && !isImageRepeat()) {
            HouseConstantUtil.mergeParams(item_value, params);
            params.put(AppConstants.USER_ID_KEY, "" + UserSession.getUserId());
            params.put("city_id", "" + UserSession.getCityId());

            HouseApi.registerSecondHouse(params, new HttpCallback(SecondHouseRegisterActivity.this, true) {

                @Override
                public void onResponse(BaseResult response) {
                    handleRegisterResult((RegisterSecondHouseResult) response);
                }

                public void handleRegisterResult(RegisterSecondHouseResult result) {
                    super.onResponse(result);
                    if (HouseConstantUtil.isSuccessCode(result.getCode())) {
                        // The id of the created house, as a string, for the follow-up screen.
                        final String houseId = "" + result.getData().getHouseId();

                        CompleteSecondHouseRegisterDialog completeSecondHouseRegisterDialog = new CompleteSecondHouseRegisterDialog(SecondHouseRegisterActivity.this, new CompleteSecondHouseRegisterDialog.CompleteRegisterDialogListener() {
                            @Override
                            public void cancelComplete() {

                            }

                            @Override
                            public void goToComplete() {
                                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_EXTRA_EDIT);
                                // Opens BatReleaseSelectWebActivity for the new house id, with the
                                // fixed house type and operation values shown here.
                                intent.setClass(SecondHouseRegisterActivity.this, BatReleaseSelectWebActivity.class);
                                intent.putExtra("batReleaseHouseType", 1);
                                intent.putExtra("operation_type_key", 102);
                                intent.putExtra("SelectedIdsSplitedByComma", new String[]{houseId});
                                startActivity(intent);
                            }
                        });
                        completeSecondHouseRegisterDialog.showDialog();
                    } else if(result.getCode() == 20044 ||
                            result.getCode() == 20062) {
                        ToastUtil.showToast(result.getMessage());
                    }
                    else if(result.getCode() == 20068) {
                        ToastUtil.showToast(result.getMessage());
                        if(mInputParamMap != null && mInputParamMap.containsKey("price")) {
                            CustomInputItemView priceItem = (CustomInputItemView)mInputParamMap.get("price");
                            priceItem.getInputView().setError(result.getMessage());
                            priceItem.getInputView().requestFocus();
                        }
                    }
                    else {
                        ToastUtil.showToast(R.string.request_submited_to_server_error);
                    }
                }

                @Override
                public void onErrorResponse() {
                    super.onErrorResponse();
                    // Unlike the modify path, a network failure here uses the error style of
                    // toast.
                    ToastUtil.showErrorToast(R.string.request_submited_to_server_error);
                }
            });
        }
    }

    /**
     * 获取上传的图片列表
     **/
    private Map<String, Object> getPicMapForSubmit() {

        // Returns null when there is no room picture, so the caller can show the room-picture
        // error. Otherwise it returns JSON lists keyed roomPic, and outsidePic and modelPic when
        // they are not empty. Example: categories [1, 3, 1] give roomPic with two entries,
        // outsidePic with one entry and no modelPic key.
        Map<String, Object> paramMap = new HashMap<>();


        List<SecondHouseRegisterPicBean> room_pic_beans = new ArrayList<>();
        List<SecondHouseRegisterPicBean> model_pic_beans = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outside_pic_beans = new ArrayList<>();
        for(HouseImageUploaded houseImageUploaded : batReleasedHouseDetailSecondBean.getPics()) {
            // Only host, cover flag, size, hash and EXIF are copied into the submit bean.
            SecondHouseRegisterPicBean secondHouseRegisterPicBean = new SecondHouseRegisterPicBean();
            secondHouseRegisterPicBean.setHost(houseImageUploaded.getHost());
            secondHouseRegisterPicBean.setIs_cover(houseImageUploaded.getIs_cover());
            secondHouseRegisterPicBean.setWidth(houseImageUploaded.getWidth());
            secondHouseRegisterPicBean.setHeight(houseImageUploaded.getHeight());
            secondHouseRegisterPicBean.setHash(houseImageUploaded.getHash());
            secondHouseRegisterPicBean.setExif(houseImageUploaded.getExif());

            // Category 1 goes to room pictures, 2 to model pictures and 3 to outside pictures; any
            // other category is left out of the submit.
            switch (houseImageUploaded.getCategory()) {
                case 1:
                    room_pic_beans.add(secondHouseRegisterPicBean);
                    break;
                case 2:
                    model_pic_beans.add(secondHouseRegisterPicBean);
                    break;
                case 3:
                    outside_pic_beans.add(secondHouseRegisterPicBean);
                    break;
            }
        }

        if(room_pic_beans.size() < 1) { // 实景图
            paramMap = null;
        } else {
            paramMap.put("roomPic", HouseConstantUtil.toJson(room_pic_beans));

            if(outside_pic_beans.size() > 0) { // 户外图
                paramMap.put("outsidePic", HouseConstantUtil.toJson(outside_pic_beans));
            }

            if(model_pic_beans.size() > 0) { // 格局图
                paramMap.put("modelPic", HouseConstantUtil.toJson(model_pic_beans));
            }
        }

        return paramMap;
    }

    @SuppressWarnings("deprecation")
    private void initExtraInfoLayout() {
        // The collapse row sits inside the inflated layout, so it is looked up there rather than
        // on the activity.
        LinearLayout shrinkExtraInfoLinear = (LinearLayout)extraInfoLayout.findViewById(R.id.shrinkExtraInfoLinear);
        shrinkExtraInfoLinear.setOnTouchListener(this);

        // Looks up and registers the same expand row again, so it is valid even if this method
        // runs on its own.
        extraInfoLinear = (LinearLayout) findViewById(R.id.extraInfoLinear);
        extraInfoLinear.setOnTouchListener(this);

        // Internal property id: free text, valid while 20 characters or fewer.
        CustomItemView internalIdView  = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_companyhouseid_tv));

                List<String> errors = new ArrayList<>();
                // The limit of 20 is also formatted into the message, so the text and the check at
                // validate must change together.
                errors.add(getString(R.string.rent_house_register_error_companyhouseid_error1, 20));
                setErrorMessages(errors);

                // super.init runs after bindView, the error list and the value, so the base class
                // starts from a fully set-up item.
                setValue(batReleasedHouseDetailSecondBean.getIntranetPropId());
                super.init();
            }

            @Override
            public void onTextChanged() {
                // Keeps the item's value the same as the typed text, so validate and the value map
                // read current input.
                setValue(getEditText().getText().toString());
            }

            @Override
            public int validate(final String value) {
                getInputView().setError(null);
                // 21 characters or more sets the first error message; an empty value passes.
                if(((String)getValue()).length() > 20) {
                    getEditText().setError(getErrorMessages().get(0));
                    return ERROR_INFO_ONE;
                }
                else {
                    return ERROR_INFO_ZERO;
                }

            }
        };
        internalIdView.setKey("intranet_prop_id");
        mInputParamMap.put("intranet_prop_id", internalIdView);
        mInputParamMapKey.add("intranet_prop_id");

        // Usable area: optional, but when given it must not exceed the "area" item's value.
        CustomItemView usedAreaView  = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_usedarea_et));

                List<String> errors = new ArrayList<>();
                errors.add(getString(R.string.second_house_register_error_usedarea_error1));
                errors.add(getString(R.string.second_house_register_error_usedarea_error2));
                setErrorMessages(errors);

                // The bean's number is formatted before it is shown as text.
                setValue("" + HouseConstantUtil.formatNumber(batReleasedHouseDetailSecondBean.getUsableArea()));
                super.init();
            }

            @Override
            public void onTextChanged() {
                setValue(getEditText().getText().toString());
            }

            @Override
            public int validate(final String value) {
                getInputView().setError(null);
                String string_value = (String)getValue();
                if(!TextUtils.isEmpty(string_value)) {
                    float usedArea = HouseConstantUtil.parseFloat(string_value, 2);
                    // Reads the building area from the "area" item that initBaseItems registered.
                    // Example: area 90 and usable 95 fails with message index 1; usable 85 passes.
                    float area = HouseConstantUtil.parseFloat("" + mInputParamMap.get("area").getValue(), 2);

                    if(usedArea > area) { //套内面积超过建筑面积

                        getEditText().setError(getErrorMessages().get(1));
                        return ERROR_INFO_TWO;
                    }
                    return ERROR_INFO_ZERO;
                }
                return ERROR_INFO_ZERO;
            }
        };
        usedAreaView.setKey("usableArea");
        mInputParamMap.put("usableArea", usedAreaView);
        mInputParamMapKey.add("usableArea");


        // Building structure is picked from a dialog of the server's option names; the typed value
        // is not used.
        CustomItemView goToUseBuildMaterial  = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_contruct_tv));
                setValue(batReleasedHouseDetailSecondBean.getBuildingStructure());
                super.init();
            }

            @Override
            public void onClick() {
                // The dialog opens with item 0 selected, and the chosen name becomes the value.
                FormItemUtil.showSelectDialog(SecondHouseRegisterActivity.this, FormItemUtil.toItemNames(
                        secondHouseParameterListData.getBuildingStructure()), 0,
                        new SelectItemsListDialog.DataChangedListener() {

                            @Override
                            public void onDateChanged(String value, int select) {
                                setValue(value);
                            }
                        });
            }
        };
        goToUseBuildMaterial.setKey("building_structure");
        mInputParamMap.put("building_structure", goToUseBuildMaterial);
        mInputParamMapKey.add("building_structure");

        // Elevator switch: a plain item whose value is the form form of the toggle's checked
        // state, set at start and on every change.
        CustomItemView elevator_tbtn  = new CustomItemView() {

            private ToggleButton elevator_tbtn;

            @Override
            public void init() {
                elevator_tbtn = (ToggleButton) findViewById(R.id.reg_elevator_tbtn);

                elevator_tbtn.setChecked(batReleasedHouseDetailSecondBean.isHasElevator());
                setValue(FormItemUtil.toFormValue(batReleasedHouseDetailSecondBean.isHasElevator()));
                elevator_tbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                        setValue(FormItemUtil.toFormValue(isChecked));
                    }
                });
            }

        };
        elevator_tbtn.setKey("has_elevator");
        mInputParamMap.put("has_elevator", elevator_tbtn);
        mInputParamMapKey.add("has_elevator");


        // Down payment: optional, must be at least 30 percent of the total price and at most the
        // total price.
        CustomItemView firstpay_et  = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_firstpay_et));

                List<String> errors = new ArrayList<>();
                errors.add(getString(R.string.second_house_register_error_firstpay_error1));
                setErrorMessages(errors);

                setValue(batReleasedHouseDetailSecondBean.getDownPayment());
                super.init();
            }

            @Override
            public void onClick() {
                // Tapping an empty field fills in 30 percent of the price, rounded up. Example:
                // price 125 gives 37.5, which becomes 38. A price of 0 or less fills nothing.
                if(TextUtils.isEmpty(getEditText().getText())) {
                    float price = HouseConstantUtil.parseFloat(mInputParamMap.get("price").getValue().toString(), 2);
                    if(price > 0F) {
                        setValue("" + (int) (float) Math.ceil(price * 0.3));
                    }
                }
            }

            @Override
            public void onTextChanged() {
                setValue(getEditText().getText().toString());
            }

            /*
             * 首付不能低于总价的30%，也不能高于总价
             */
            @Override
            public int validate(final String value) {
                getInputView().setError(null);
                String string_value = (String)getValue();

                if(TextUtils.isEmpty(string_value)) {
                    return ERROR_INFO_ZERO;
                }

                float firstPay = HouseConstantUtil.parseFloat(string_value, 2);
                float price = HouseConstantUtil.parseFloat(mInputParamMap.get("price").getValue() + "", 2);
                // Inclusive range from 0.3 times the price to the price. Example: price 200
                // accepts 60 to 200; 59 or 201 sets message index 0.
                if(firstPay < 0.3 * price || firstPay > price) {
                    getEditText().setError(getErrorMessages().get(0));
                    return ERROR_INFO_ONE;
                }
                else {
                    getInputView().setError(null);
                    return ERROR_INFO_ZERO;
                }
            }
        };
        firstpay_et.setKey("downPayment");
        mInputParamMap.put("downPayment", firstpay_et);
        mInputParamMapKey.add("downPayment");


        // Monthly payment: optional, must be positive and below the second entry of the server's
        // monthly list.
        CustomItemView monthpay_et  = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_monthpay_et));

                List<String> errors = new ArrayList<>();
                errors.add(getString(R.string.second_house_register_error_monthpay_error1));
                // Formats the same threshold the validator uses into the second message, rounded
                // to a whole number. The monthly list needs at least two entries.
                errors.add(getString(R.string.second_house_register_error_monthpay_error2, HouseConstantUtil.formatAmount(Math.round(
                        secondHouseParameterListData.getMonthly().get(1).getEnumValue()))));
                setErrorMessages(errors);

                setValue("" + HouseConstantUtil.formatNumber(batReleasedHouseDetailSecondBean.getMonthly()));
                super.init();
            }

            @Override
            public void onTextChanged() {
                setValue(getEditText().getText().toString());
            }

            @Override
            public int validate(final String value) {
                getInputView().setError(null);
                String string_value = (String)getValue();
                if(TextUtils.isEmpty(string_value)) {
                    return ERROR_INFO_ZERO;
                }

                int monthpay = HouseConstantUtil.parseInt(string_value);
                // Zero, negative or a value parsed as 0 uses the first message.
                if(monthpay <= 0) {
                    getEditText().setError(getErrorMessages().get(0));
                    return ERROR_INFO_ONE;
                }
                // Reaching the threshold itself already fails, since the check is >=.
                if(monthpay >= secondHouseParameterListData.getMonthly().get(1).getEnumValue()) {
                    getEditText().setError(getErrorMessages().get(1));
                    return ERROR_INFO_TWO;
                }
                else {
                    return ERROR_INFO_ZERO;
                }

            }

        };
        monthpay_et.setKey("monthly");
        mInputParamMap.put("monthly", monthpay_et);
        mInputParamMapKey.add("monthly");


        // Facilities field: opens the extra editor instead of taking typed text. The returned
        // string is set in onActivityResult under the 58-attachment result code.
        CustomItemView mCkbReg58Att = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_58att_tv));
                List<String> errors = new ArrayList<>();
                setErrorMessages(errors);
                setValue(batReleasedHouseDetailSecondBean.getFacilities58());
                super.init();
            }

            @Override
            public void onClick() {
                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_EXTRA_EDIT);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra(REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY, REGISTER_REQ_CODE_FOR_58ATTACHMENT_FRAGMENT);
                // Sends the current value, the \1 separator and all options in one string; the
                // editor must split it the same way.
                intent.putExtra(REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY, getValue() + "\1" + FormItemUtil.joinOptions(secondHouseParameterListData.getFacilities58()));
                SecondHouseRegisterActivity.this.startActivityForResult(intent, REGISTER_RESULT_REQ_CODE_FOR_EXTRA);
            }
        };
        mCkbReg58Att.setKey("facilities58");
        mInputParamMap.put("facilities58", mCkbReg58Att);
        mInputParamMapKey.add("facilities58");


        // Feature field with the same editor round trip as facilities, using its own code and
        // option list.
        CustomItemView mCkbReg58Feature = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_58feature_tv));
                List<String> errors = new ArrayList<>();
                setErrorMessages(errors);
                setValue(batReleasedHouseDetailSecondBean.getFeature58());
                super.init();
            }

            @Override
            public void onClick() {
                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_EXTRA_EDIT);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra(REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY,REGISTER_REQ_CODE_FOR_58FEATURE_FRAGMENT);
                intent.putExtra(REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY, getValue() + "\1" + FormItemUtil.joinOptions(secondHouseParameterListData.getFeature58()));
                SecondHouseRegisterActivity.this.startActivityForResult(intent, REGISTER_RESULT_REQ_CODE_FOR_EXTRA);
            }
        };
        mCkbReg58Feature.setKey("feature58");
        mInputParamMap.put("feature58", mCkbReg58Feature);
        mInputParamMapKey.add("feature58");


        // Ajk feature field; its result is routed back by
        // REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT.
        CustomItemView mCkbRegAjkFeature = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_ajkfeature_tv));
                List<String> errors = new ArrayList<>();
                setErrorMessages(errors);
                setValue(batReleasedHouseDetailSecondBean.getFeatureAjk());
                super.init();
            }

            @Override
            public void onClick() {
                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_EXTRA_EDIT);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra(REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY,REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT);
                intent.putExtra(REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY, getValue() + "\1" + FormItemUtil.joinOptions(secondHouseParameterListData.getFeatureAjk()));
                SecondHouseRegisterActivity.this.startActivityForResult(intent, REGISTER_RESULT_REQ_CODE_FOR_EXTRA);

            }
        };
        mCkbRegAjkFeature.setKey("featureAjk");
        mInputParamMap.put("featureAjk", mCkbRegAjkFeature);
        mInputParamMapKey.add("featureAjk");

        // Gj feature field; its result is routed back by REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT.
        CustomItemView mCkbRegGjFeature = new CustomInputItemView() {
            @Override
            public void init() {
                bindView((TextView) findViewById(R.id.reg_gjfeature_tv));
                List<String> errors = new ArrayList<>();
                setErrorMessages(errors);
                setValue(batReleasedHouseDetailSecondBean.getFeatureGj());
                super.init();
            }

            @Override
            public void onClick() {
                Intent intent = IntentFactory.createIntent(TrackEvents.EVENT_REGISTER_EXTRA_EDIT);
                intent.setClass(SecondHouseRegisterActivity.this, ExtraEditorForRegisterActivity.class);
                intent.putExtra(REGISTER_REQ_CODE_FOR_EXTRA_FRAGMENT_KEY,REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT);
                intent.putExtra(REGISTER_REQUEST_EXTRA_DATA_FOR_EXTRA_FRAGMENT_KEY, getValue() + "\1" + FormItemUtil.joinOptions(secondHouseParameterListData.getFeatureGj()));
                SecondHouseRegisterActivity.this.startActivityForResult(intent, REGISTER_RESULT_REQ_CODE_FOR_EXTRA);
            }
        };
        mCkbRegGjFeature.setKey("featureGj");
        mInputParamMap.put("featureGj", mCkbRegGjFeature);
        mInputParamMapKey.add("featureGj");

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For extra editors the resultCode says which field the returned value belongs to; unknown
        // codes, including cancel results, change nothing.
        if (requestCode == REGISTER_RESULT_REQ_CODE_FOR_EXTRA) {
            switch (resultCode) {
                case REGISTER_REQ_CODE_FOR_TITLE_FRAGMENT: {
                    String title = data.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    // The title and description items are looked up from the map filled by
                    // initBaseItems.
                    mInputParamMap.get("title").setValue(title);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_58ATTACHMENT_FRAGMENT: {
                    String facilities = data.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    mInputParamMap.get("facilities58").setValue(facilities);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_DESC_FRAGMENT: {
                    StrcutedHouseDesc desc = null;
                    // The description arrives as a parcelable under the OBJ key and is only
                    // applied if it really is a StrcutedHouseDesc and a "description" item exists.
                    if(data.hasExtra(REGISTER_RESPONSE_OBJ_CODE_FROM_EXTRA_FRAGMENT_KEY)) {
                        Object object = data.getParcelableExtra(REGISTER_RESPONSE_OBJ_CODE_FROM_EXTRA_FRAGMENT_KEY);
                        if(object instanceof StrcutedHouseDesc) {
                            desc = (StrcutedHouseDesc)object;
                        }
                    }
                    if(desc != null && mInputParamMap.get("description") != null) {
                        mInputParamMap.get("description").setValue(desc);
                    }

                    break;
                }
                case REGISTER_REQ_CODE_FOR_THREE_NET_COMMUNITY_FRAGMENT: {
                    ThreeNetCommunity community = data.getParcelableExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    mInputParamMap.get("community_name").setValue(community);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_58_NET_COMMUNITY_FRAGMENT: {
                    // Updates the existing community object in place with only the returned postal
                    // suffix and address, keeping its other fields, then sets it back so the item
                    // refreshes.
                    ThreeNetCommunity threeNetCommunity = (ThreeNetCommunity)mInputParamMap.get("community_name").getValue();
                    ThreeNetCommunity postalCommunity = data.getParcelableExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    threeNetCommunity.setPostalSuffix(postalCommunity.getPostalSuffix());
                    threeNetCommunity.setAddress(postalCommunity.getAddress());

                    mInputParamMap.get("community_name").setValue(threeNetCommunity);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_58FEATURE_FRAGMENT: {
                    String feature58 = data.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    mInputParamMap.get("feature58").setValue(feature58);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_AJKFEATURE_FRAGMENT: {
                    String ajkFeature = data.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    mInputParamMap.get("featureAjk").setValue(ajkFeature);
                    break;
                }
                case REGISTER_REQ_CODE_FOR_GJFEATURE_FRAGMENT: {
                    String ajkFeature = data.getStringExtra(REGISTER_RESPONSE_CODE_FROM_EXTRA_FRAGMENT_KEY);
                    mInputParamMap.get("featureGj").setValue(ajkFeature);
                    break;
                }
            }
        } else if(requestCode == REQUEST_EDIT_IMAGE && resultCode == Activity.RESULT_OK && bannerAdapter != null) {
            picChanged = true;

            List<HouseImageUploaded> bannerData = data
                    .getParcelableArrayListExtra("resultImages");

            // With no images left the mask shows again, so the user can tap to add images.
            if(CollectionUtil.isEmpty(bannerData)) {
                regBanner_mask_ll.setVisibility(View.VISIBLE);
            } else {
                regBanner_mask_ll.setVisibility(View.GONE);
            }

            // Reorders before storing, so the bean, the adapter and the submitted order all start
            // with the cover.
            showCoverOfPicList(bannerData);
            batReleasedHouseDetailSecondBean.setPics(bannerData);
            bannerAdapter.setData(bannerData);
            bannerAdapter.notifyDataSetChanged();
            if(!bannerData.isEmpty()) {
                // Scrolls the banner to the first image, which is the cover if one was flagged.
                regBanner.setCurrentItem(0, true);
            }

        }
    }

    /**
     * Moves the first image whose is_cover is 1 to the front of the same list. Example: [A,
     * B(cover), C] becomes [B, A, C]. Without a cover the list is unchanged. The list must allow
     * remove and add.
     */
    private void showCoverOfPicList(List<HouseImageUploaded> list) {
        HouseImageUploaded cover = null;
        Iterator<HouseImageUploaded> iterator = list.listIterator();
        while (iterator.hasNext()) {
            HouseImageUploaded image = iterator.next();
            if((image.getIs_cover() == 1)) {
                cover = image;
                iterator.remove();
                break;
            }
        }
        if(cover != null) {
            list.add(0, cover);
        }
    }


    /**
     * Used by onTouch to take focus from inputs before save or back.
     */
    public TextView getEmptyFocusView() {
        return emptyFocusView;
    }


    private void requestSecondHouseParameterList() {
        // Only a successful result is cached. The screen is built from it; without one it shows
        // an error and closes.
        HouseApi.getSecondHouseParameterList(HouseConstantUtil.getBaseParams(), new ResponseCallback() {
            @Override
            public void onResponse(BaseResult response) {
                handleParameterList((SecondHouseParameterListResult) response);
            }

            @Override
            public void onErrorResponse() {
                // On network failure the data stays null, so initWithParameterList shows the error
                // and closes the screen.
                initWithParameterList();
            }

            public void handleParameterList(SecondHouseParameterListResult result) {
                if(result.isSuccess()) {
                    HouseConstantUtil.saveSecondHouseParameterList(result.getData());
                    secondHouseParameterListData = result.getData();
                }
                initWithParameterList();
            }
        });
    }

    /**
     * Shown after a successful modify. The screen closes one second later whether or not the
     * dialog is dismissed.
     */
    public void showToastDlg() {
        final CompletedDialog mCompletedDialog = new CompletedDialog(this);
        mCompletedDialog.setStatusType(0);
        mCompletedDialog.setHintText(R.string.second_house_edit_completed);
        mCompletedDialog.setCancelable(true);
        mCompletedDialog.setCanceledOnTouchOutside(true);
        mCompletedDialog.show();

        // The delayed finish is posted through a view's handler onto the UI thread.
        regBanner_mask_ll.postDelayed(new Runnable() {
            public void run() {
                SecondHouseRegisterActivity.this.finish();
            }
        }, 1000L);
    }


}

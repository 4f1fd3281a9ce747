/*
 * Shows a community record as an editable form and saves it through
 * WorkbenchApi.saveCommunitySquare. When the intent carries a house id, the screen runs in modify
 * mode and loads the record from the server first; otherwise it uses a record passed in the
 * intent. In both cases setupContent fills the address views, has
 * CommunitySquareRegisterController build the keyed suite inputs, and binds the photo banner.
 * Photos are edited in HouseImageUploadActivity under request code 21845, and the returned list
 * replaces the record's pictures. Saving validates every suite input, merges in the picture JSON,
 * and checks for repeated images before sending. The static ownershipTypeId is shared process-wide
 * and is reset each time the screen is created.
 */
package com.rentafen.workbench.module.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentafen.android.framework.base.activity.AppBarActivity;
import com.rentafen.android.framework.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.framework.log.LogAction;
import com.rentafen.android.framework.log.LogUtils;
import com.rentafen.android.framework.log.UserUtil;
import com.rentafen.android.framework.network.callback.ErrorInfo;
import com.rentafen.android.framework.network.callback.RequestLoadingCallback;
import com.rentafen.android.framework.network.result.ResponseCode;
import com.rentafen.android.framework.utils.CommonUtils;
import com.rentafen.android.framework.utils.HouseConstantUtil;
import com.rentafen.android.framework.utils.ListUtils;
import com.rentafen.android.framework.utils.PopupUtils;
import com.rentafen.android.framework.video.entity.HouseImage;
import com.rentafen.android.framework.view.CommonDoubleButtonDialog;
import com.rentafen.android.framework.view.CommonSingleButtonDialog;
import com.rentafen.android.framework.view.ToastDialog;
import com.rentafen.android.framework.view.autoviewpager.InfiniteViewPager;
import com.rentafen.workbench.R;
import com.rentafen.workbench.http.api.WorkbenchApi;
import com.rentafen.workbench.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.workbench.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetail;
import com.rentafen.workbench.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.workbench.module.community.model.http.SaveCommunitySquareResult;
import com.rentafen.workbench.module.community.view.CommunitySquareRegisterController;
import com.rentafen.workbench.module.task.model.NullModel;
import com.rentafen.workbench.view.customitemview.AbsSecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.customitemview.SecondHouseRegisterSuiteInput;
import com.rentafen.workbench.view.dialog.SelectMultipleItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.RxBus;
import com.dortefen.wmda.autobury.WmdaAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * All taps go through onTouch instead of click listeners, and every touch is consumed.
 */
public class CommunitySquareRegisterActivity extends AppBarActivity implements View.OnTouchListener {

    /**
     * EDIT creates a new record; MODIFY updates the existing record identified by community_id.
     */
    public enum EDIT_TYPE {
        EDIT,
        MODIFY
    }

    private EDIT_TYPE editType = EDIT_TYPE.EDIT;

    /**
     * Sent as the "type" request parameter: 2 when saving a modified record, 1 when saving a new
     * one.
     */
    private static int modifyTypeCode = 2;
    private static int editTypeCode = 1;

    /**
     * Static, so it outlives any single screen and is readable from other classes through
     * getOwnershipTypeId; it holds the ownership type of the record currently loaded.
     */
    public static String ownershipTypeId = "";

    /**
     * Stays "0" unless the THIS_IS_HOUSE_ID extra supplies an id; it is sent by both loadDetail
     * and saveModifiedCommunity.
     */
    private String community_id = "0";
    /**
     * The model behind the form. It stays null until the intent or loadDetail supplies it, which
     * is why the save and add-photo taps check it first.
     */
    private CommunitySquareDetail detail;

    private InfiniteViewPager bannerPager;

    /**
     * Filled by CommunitySquareRegisterController.addInputs; suiteKeys keeps the insertion order
     * that validation and change checks iterate in.
     */
    private Map<String, AbsSecondHouseRegisterSuiteInput> suiteInputs;
    private List<String> suiteKeys;

    private SecondHouseRegisterBannerAdapter bannerAdapter;

    private View bannerMaskLayout;
    private TextView mTitleView;

    /**
     * 图片是否被修改过
     */
    private boolean picsChanged = false;

    private TextView addressView;

    private String buildingType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static value is cleared before the extras are read, so a value left by an earlier
        // screen cannot survive when the new record does not set one.
        resetState();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("THIS_IS_HOUSE_ID")) {
                // The mere presence of a house id switches the screen to modify mode.
                editType = EDIT_TYPE.MODIFY;
                community_id = getIntent().getStringExtra("THIS_IS_HOUSE_ID");
            }

            if (extras.containsKey("This_is_base_community_bean")) {
                detail = (CommunitySquareDetail) extras.getSerializable("This_is_base_community_bean");

                CommunitySquareRegisterActivity.setOwnershipTypeId(detail.getOwnershipTypeId());
            }

            if(extras.containsKey("location_building_type_select")){
                buildingType = getIntent().getStringExtra("location_building_type_select");
            }

        }

        setContentView(R.layout.activity_community_square_register);
        addressView = (TextView) findViewById(R.id.reg_address_tv);
        // The address text serves as a parking spot for focus; the back and save handlers move
        // focus here before reading inputs.
        addressView.requestFocus();
        logPageView();

        initView();
    }

    /**
     * 记录输入未完成的板块列表
     */
    private void logIncompleteSuites(String vp_pv) {
        // vp_pv is the comma-joined list of incomplete suite keys, or an empty string after a
        // successful modify validation.
        UserUtil.getInstance().trackPageWithVpid(LogAction.logCode15140002,vp_pv);
    }

    private void logPageView() {
        UserUtil.getInstance().trackPageWithBp(LogAction.logCode15140001, LogUtils.getPageId(getIntent()));
    }

    private void initView() {
        setupTitleBar();

        suiteInputs = new HashMap<>();
        suiteKeys = new ArrayList<>();

        bannerMaskLayout = findViewById(R.id.regBanner_mask_ll);
        // In modify mode the form is built only after the network load succeeds, because
        // setupContent needs the loaded detail.
        if (editType == EDIT_TYPE.MODIFY) {
            loadDetail();   //初始化填充
        } else {
            setupContent();    //直接填充内容
        }

        findViewById(R.id.showMore_frameLayout).setOnTouchListener(this);
        findViewById(R.id.showLess_frameLayout).setOnTouchListener(this);
    }


    /**
     * 重置静态数据。
     */
    private void resetState() {
        setOwnershipTypeId("");

        // 清除上次选择状态
        SelectMultipleItemsListRecyclerViewDialog.resetSelections();
    }


    /**
     * Requests the record with the organisation params plus community_id. On success it stores the
     * detail, refreshes the static ownership id, and builds the form. On error it shows the
     * message and closes the screen, since no form can be built without the record.
     */
    public void loadDetail() {

        Map<String, Object> params = HouseConstantUtil.createOrgParams();

        params.put("community_id", community_id);

        WorkbenchApi.getCommunitySquareDetail(this, params, new RequestLoadingCallback<CommunitySquareDetailResult>(this, true) {
            @Override
            public void onSuccess(CommunitySquareDetailResult data) {
                super.onSuccess(data);

                detail = data.getData();
                CommunitySquareRegisterActivity.setOwnershipTypeId(detail.getOwnershipTypeId());

                setupContent();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                PopupUtils.showShortToast(errorInfo.getErrorMsg());
                CommunitySquareRegisterActivity.this.finish();
            }
        });
    }


    public static void setOwnershipTypeId(String id) {
        CommunitySquareRegisterActivity.ownershipTypeId = id;
    }

    public static String getOwnershipTypeId() {
        return CommunitySquareRegisterActivity.ownershipTypeId;
    }



    /**
     * fillDetailViews must run first: it creates the suite inputs, and the banner setup reads the
     * same detail afterwards.
     */
    private void setupContent() {
        fillDetailViews();
        initData();
    }

    private void fillDetailViews() {
        bannerMaskLayout.setOnTouchListener(this);

        ((TextView)findViewById(R.id.communityName_textView)).setText(detail.getCommunityName());

        TextView addressTv = (TextView) findViewById(R.id.reg_address_tv);
        // The display address is district, block and street, with "-" appended after each of the
        // first two parts through appendIfNotEmpty.
        addressTv.setText(HouseConstantUtil.appendIfNotEmpty(detail.getDistrictName(), "-") +
                HouseConstantUtil.appendIfNotEmpty(detail.getBlockName(), "-") +
                detail.getAddress()
        );

        // Populates both suiteInputs and suiteKeys from the detail; focusSuiteInput and
        // collectFormData depend on this having run.
        CommunitySquareRegisterController.addInputs(this, suiteInputs, suiteKeys, detail);

        // Set only by startForHouseAt when an action id is given; it names the suite input key to
        // focus once the inputs exist.
        if (getIntent().hasExtra("need_locate_certain_ceil")) {
            String ceilId = getIntent().getStringExtra("need_locate_certain_ceil");
            focusSuiteInput(ceilId);
        }
    }



    private void setupTitleBar() {
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        View customView = LayoutInflater.from(this).inflate(R.layout.title_bar_second_house_register, null);

        mTitleView = (TextView) customView.findViewById(R.id.save_tv);
        mTitleView.setOnTouchListener(this);
        ((ImageView) customView.findViewById(R.id.goto_back_iv)).setOnTouchListener(this);

        TextView titleTv = (TextView) customView.findViewById(R.id.show_title_tv);
        titleTv.setText("小区编辑");

        // The custom title bar carries the save and back controls, so the default home button is
        // hidden.
        this.setCustomTitleView(customView, layoutParams);
        showTitleHome(false);
    }


    private void initData() {

        setupBanner();
    }


    private void setupBanner() {
        List<HouseImage> images = detail.getPics();

        // With no pictures, the mask is shown; it is also the tap target for adding the first
        // photos.
        if (ListUtils.isEmpty(images)) {
            bannerMaskLayout.setVisibility(View.VISIBLE);
        } else {
            bannerMaskLayout.setVisibility(View.GONE);
        }

        bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
        bannerAdapter.setData(images);
        bannerAdapter.setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping any banner image opens the uploader with the whole list, not just that
                // image.
                openImageUpload();
            }
        });

        bannerPager = (InfiniteViewPager) findViewById(R.id.regBanner);
        bannerPager.setAdapter(bannerAdapter);
    }

    @Override
    public void onBackPressed() {

        // 将焦点转移
        findViewById(R.id.reg_address_tv).requestFocus();

        // Called here for its side effects: if an input is incomplete, it focuses that input and
        // logs the incomplete keys. The returned map is discarded.
        if (detail != null) {
            collectFormData();
        }

        // The current detail, possibly null, is broadcast under the temp-save event before any
        // confirmation.
        RxBus.get().post("community_square_temp_detail_save", detail);

        boolean isChanged = false;
        // One changed suite input is enough to count the form as edited.
        for (String o : suiteKeys) {
            if (!suiteInputs.get(o).isUnchanged()) {
                isChanged = true;
                break;
            }
        }

        // The unsaved-changes prompt is shown only in modify mode; new-record screens close
        // without asking.
        if ((isChanged || picsChanged) && editType == EDIT_TYPE.MODIFY) {
            final CommonDoubleButtonDialog confirmDialog = new CommonDoubleButtonDialog(this);

            confirmDialog.setTitle("录入小区还没保存");
            confirmDialog.setContent("确定离开？");

            confirmDialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    confirmDialog.dismiss();
                }
            });

            confirmDialog.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WmdaAgent.onViewClick(v);
                    confirmDialog.dismiss();
                    // Calls the superclass method directly so that confirming does not run this
                    // change check again.
                    CommunitySquareRegisterActivity.super.onBackPressed();
                }
            });

            confirmDialog.show();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus moves to the touched view on every event, which takes it away from any input being
        // typed in.
        v.requestFocus();

        // Actions fire only on ACTION_UP, so a press and release triggers a handler once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int id = v.getId();
            if (id == R.id.goto_back_iv) {
                getAddressView().requestFocus();
                onBackPressed();
            } else if (id == R.id.save_tv) {
                getAddressView().requestFocus();
                // Saving is ignored until a record and its picture list exist.
                if (detail == null || detail.getPics() == null) {
                    return true;
                }

                if (editType == EDIT_TYPE.EDIT) {
                    saveNewCommunity();
                } else {
                    saveModifiedCommunity();
                }
            } else if (id == R.id.regBanner_mask_ll) {
                // 添加照片
                if (detail == null || detail.getPics() == null) {
                    return true;
                }

                openImageUpload();
            } else if (id == R.id.showMore_frameLayout) {
                findViewById(R.id.showMore_frameLayout).setVisibility(View.GONE);
                findViewById(R.id.more_info_wrapper_ll).setVisibility(View.VISIBLE);
            } else if (id == R.id.showLess_frameLayout) {
                findViewById(R.id.showMore_frameLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.more_info_wrapper_ll).setVisibility(View.GONE);
            }
        }
        return true;
    }



    /**
     * Passes a copy of the current pictures and no per-category limit. The result returns under
     * request code 21845 and is handled in onActivityResult.
     */
    private void openImageUpload() {

        Intent intent = LogUtils.createPageIdIntent(LogAction.logCode15140000);
        intent.setClass(this, HouseImageUploadActivity.class);
        intent.putParcelableArrayListExtra("intentImages",
                new ArrayList<>(detail.getPics()));
        intent.putExtra("maxIndoor", HouseImageUploadActivity.UNLIMITED_MAX_COUNT);
        intent.putExtra("maxLayout", HouseImageUploadActivity.UNLIMITED_MAX_COUNT);
        intent.putExtra("maxOutdoor", HouseImageUploadActivity.UNLIMITED_MAX_COUNT);
        intent.putExtra("isLimitSize", true);
        startActivityForResult(intent, 21845);     //图片上传，返回结果

    }


    /**
     * Walks suiteKeys in order, and a null from toMap marks an input as incomplete. The first
     * incomplete key is kept for focusing, and all of them are joined with trailing commas; for
     * example, incomplete keys a and c give "a,c,". After the first incomplete input, later inputs
     * are no longer copied. If any input is incomplete the method returns null; otherwise it adds
     * the record's fixed fields and the picture params.
     */
    private Map<String, Object> collectFormData() {
        Map<String, Object> buffer = new HashMap<>();

        String tipSuiteKey = "";
        boolean incompleteExisted = false;
        String incomSuiteIds = "";

        // 检查公共信息
        for (String sk : suiteKeys) {
            Map<String, Object> collected = suiteInputs.get(sk).toMap();
            if (collected == null) {
                if (!incompleteExisted) {
                    tipSuiteKey = sk;
                }

                incompleteExisted = true;
                incomSuiteIds += sk + ",";

            }

            if (!incompleteExisted) {
                HouseConstantUtil.copyParameters(collected, buffer);
            }
        }

        if (incompleteExisted) {
            focusSuiteInput(tipSuiteKey);
            logIncompleteSuites(incomSuiteIds);
            return null;
        }

        // buildPicParams returns null when there is no indoor photo; an empty map is used instead,
        // so the save goes ahead without picture fields.
        Map<String, Object> picPrams = buildPicParams();
        if (picPrams == null) {
            picPrams = new HashMap<>();
        }

        buffer.put("community_name", detail.getCommunityName());
        buffer.put("address", detail.getAddress());
        buffer.put("block_name", detail.getBlockName());
        buffer.put("district_name", detail.getDistrictName());
        buffer.put("alias", detail.getAlias());
        buffer.put("main_community_id", detail.getCommunityId());
        buffer.put("block_id", detail.getBlockId());
        buffer.put("district_id", detail.getDistrictId());

        HouseConstantUtil.copyParameters(picPrams, buffer);

        return buffer;
    }

    /**
     * Unknown keys are ignored, and only SecondHouseRegisterSuiteInput instances expose a hint
     * view that can take focus.
     */
    private void focusSuiteInput(String key) {
        if (suiteInputs.get(key) == null) {
            return;
        }

        if (suiteInputs.get(key) instanceof SecondHouseRegisterSuiteInput) {
            ((SecondHouseRegisterSuiteInput) suiteInputs.get(key)).getHintView()
                    .requestFocus();
        }
    }

    /**
     * Returns true to block the save when CommonUtils reports repeated images; it also shows a tip
     * and reopens the uploader so the user can remove them.
     */
    private boolean checkPicsExist() {
        if (detail != null && CommonUtils.hasRepeatedImages(detail.getPics())) {
            PopupUtils.showShortToast(R.string.image_repeat_tip);

            openImageUpload();
            return true;
        }
        return false;
    }

    /**
     * Steps run in order: validate the form, reject repeated images, log an empty incomplete list,
     * then send the merged params with type 2 and the record's community_id.
     */
    private void saveModifiedCommunity() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();

        Map<String, Object> data = collectFormData();
        if (data == null) {
            return;
        }

        if (checkPicsExist()) {
            return;
        }

        logIncompleteSuites("");

        HouseConstantUtil.copyParameters(data, params);
        params.put("type", modifyTypeCode);
        params.put("community_id", community_id);

        WorkbenchApi.saveCommunitySquare(this, params, new RequestLoadingCallback<SaveCommunitySquareResult>(this, true){
            @Override
            public void onSuccess(SaveCommunitySquareResult result) {
                super.onSuccess(result);
                // Broadcasts that a detail was edited, then shows completion and closes.
                RxBus.get().post("company_community_detail_data_added_or_edited", new NullModel());

                showCompletionAndFinish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);
                // This error code gets an explanatory dialog, saying buildings must be deleted
                // before the relation can change; every other error shows the server message as a
                // toast.
                if (errorInfo.getCodeInt() == ResponseCode.COMMUNITY_SQUARE_BUILDING_TYPE_DEL_ERROR) {
                    //楼栋分布小区下存在楼栋， 不能变更小区
                    final CommonSingleButtonDialog singleDialog = new CommonSingleButtonDialog(CommunitySquareRegisterActivity.this);
                    singleDialog.setTitle("提示").setContent("检测到该小区下有建立楼栋数据，请先删除楼栋分布中的楼栋数据后，再变更楼栋关系");
                    singleDialog.setLeftButton("知道了",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WmdaAgent.onViewClick(v);
                            singleDialog.dismiss();
                        }
                    });
                    singleDialog.show();
                } else {
                    PopupUtils.showShortToast(errorInfo.getErrorMsg());
                }
            }
        });

    }

    /**
     * Same validation as a modify save, but the request carries type 1 and no community_id; on
     * success it broadcasts two events, one for new-record completion and one for list refresh.
     */
    private void saveNewCommunity() {
        Map<String, Object> params = HouseConstantUtil.createOrgParams();

        Map<String, Object> formData = collectFormData();
        if (formData == null) {
            return;
        }

        if (checkPicsExist()) {
            return;
        }

        HouseConstantUtil.copyParameters(formData, params);
        params.put("type", editTypeCode);

        WorkbenchApi.saveCommunitySquare(this, params, new RequestLoadingCallback<SaveCommunitySquareResult>(this, true){
            @Override
            public void onSuccess(SaveCommunitySquareResult result) {
                super.onSuccess(result);
                RxBus.get().post("community_square_add_new_finish", new NullModel());

                RxBus.get().post("company_community_list_data_added_or_edited", new NullModel());

                showCompletionAndFinish();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                super.onError(errorInfo);

                PopupUtils.showLongToast(errorInfo.getErrorMsg());
            }
        });
    }

    /**
     * Copies each image's host, cover flag, size, hash and exif into a pic bean and sorts it by
     * category into indoor, layout and outdoor lists; images in any other category are dropped.
     * With no indoor image it returns null; for example, 2 layout images and 1 outdoor image give
     * null. Otherwise each list is serialized with HouseConstantUtil.toFastJsonString into
     * room_pic, model_pic and outside_pic.
     */
    private Map<String, Object> buildPicParams() {
        Map<String, Object> params = new HashMap<>();

        List<SecondHouseRegisterPicBean> roomPics = new ArrayList<>();
        List<SecondHouseRegisterPicBean> modelPics = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outsidePic = new ArrayList<>();

        for (HouseImage image : detail.getPics() != null ? detail.getPics() : new ArrayList<HouseImage>()) {
            SecondHouseRegisterPicBean item = new SecondHouseRegisterPicBean();
            item.setHost(image.getHost());
            item.setIs_cover(image.getIs_cover());
            item.setWidth(image.getWidth());
            item.setHeight(image.getHeight());
            item.setHash(image.getHash());
            item.setExif(image.getExif());

            switch (image.getCategory()) {
                case HouseImageUploadActivity.HOUSE_TYPE_INDOOR:
                    roomPics.add(item);
                    break;
                case HouseImageUploadActivity.HOUSE_TYPE_LAYOUT:
                    modelPics.add(item);
                    break;
                case HouseImageUploadActivity.HOUSE_TYPE_OUTDOOR:
                    outsidePic.add(item);
                    break;
            }
        }

        if (roomPics.size() < 1) {
            return null;
        }

        params.put("room_pic", HouseConstantUtil.toFastJsonString(roomPics));
        params.put("model_pic", HouseConstantUtil.toFastJsonString(modelPics));
        params.put("outside_pic", HouseConstantUtil.toFastJsonString(outsidePic));

        return params;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // bannerAdapter is non-null only after setupContent, so a result that arrives before the
        // form is built is ignored.
        if (requestCode == 21845
                && resultCode == Activity.RESULT_OK
                && bannerAdapter != null) {

            // Marks the pictures as edited even if the list comes back the same, which makes back
            // navigation in modify mode ask for confirmation.
            picsChanged = true;

            ArrayList<HouseImage> result = data.getParcelableArrayListExtra("resultImages");

            if (ListUtils.isEmpty(result)) {
                bannerMaskLayout.setVisibility(View.VISIBLE);
            } else {
                bannerMaskLayout.setVisibility(View.GONE);
            }

            // The cover is moved to the front before the list is stored, so index 0 is the cover
            // in both the detail and the banner.
            moveCoverToFront(result);

            detail.setPics(result);
            bannerAdapter.setData(result);
            bannerAdapter.notifyDataSetChanged();

            if (!result.isEmpty()) {
                // Scrolls the banner to the cover image.
                bannerPager.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Moves only the first image carrying the cover flag to index 0, for example [A, B(cover), C]
     * becomes [B, A, C]. A list with no cover is left unchanged.
     */
    private void moveCoverToFront(List<HouseImage> houseImages) {
        HouseImage tmp = null;

        for (ListIterator<HouseImage> iter = houseImages.listIterator(); iter.hasNext(); ) {
            HouseImage item = iter.next();
            if (item.getIs_cover() == HouseImageUploadActivity.INT_IS_COVER) {
                tmp = item;
                iter.remove();
                break;
            }
        }

        if (tmp != null) {
            houseImages.add(0, tmp);
        }
    }

    public TextView getAddressView() {
        return addressView;
    }

    /**
     * Shows a cancelable completion toast dialog, then finishes the screen 1000 ms later through a
     * runnable posted on the mask view.
     */
    public void showCompletionAndFinish() {
        ToastDialog dialog = new ToastDialog(this);
        dialog.setType(0);
        dialog.setText(R.string.second_house_edit_completed);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        bannerMaskLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }


    /**
     * Opens the screen in modify mode for the given id, without focusing a specific input.
     */
    public static void startForHouse(Context context, String pageId, String houseId) {
        startForHouseAt(context, pageId, houseId, null);
    }

    /**
     * The house id extra makes the new screen load that record in modify mode. A non-empty
     * actionId is passed as the key of the suite input to focus.
     */
    public static void startForHouseAt(Context context, String pageId, String houseId, String actionId) {
        Intent intent = LogUtils.createPageIdIntent(pageId);
        intent.setClass(context, CommunitySquareRegisterActivity.class);
        intent.putExtra("THIS_IS_HOUSE_ID", houseId);
        if (!TextUtils.isEmpty(actionId)) {
            intent.putExtra("need_locate_certain_ceil", actionId);
        }
        context.startActivity(intent);
    }

}

/*
 * Runs the form for adding or editing one community record, with an input-row form and a photo
 * banner. The launch extras choose the mode: a community id means MODIFY, which fetches the record
 * from the server before building the screen. Without one, the screen is EDIT and is built at once
 * from the serialized detail passed in. CommunitySquareRegisterController.initSuiteInput fills the
 * rows into mInputParamMap, with their order kept in mInputParamMapKey. Saving validates every
 * row, merges the record's fixed fields and the photo JSON, and calls saveCommunitySquare with
 * type 1 for new records or 2 for edits. Touches on the title bar, the banner mask and the
 * expand/collapse frames are all handled in onTouch.
 */
package com.rentafen.android.gatherer.module.community.activity;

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
import android.widget.TextView;

import com.rentafen.android.framework.utils.CollectionUtil;
import com.rentafen.android.framework.utils.ToastUtil;
import com.rentafen.android.gatherer.R;
import com.rentafen.android.gatherer.base.AppBarActivity;
import com.rentafen.android.gatherer.http.callback.HttpCallback;
import com.rentafen.android.gatherer.http.HouseApi;
import com.rentafen.android.gatherer.http.data.HouseImageUploaded;
import com.rentafen.android.gatherer.http.data.SecondHouseRegisterPicBean;
import com.rentafen.android.gatherer.intent.EventTracker;
import com.rentafen.android.gatherer.intent.IntentFactory;
import com.rentafen.android.gatherer.intent.TrackEvents;
import com.rentafen.android.gatherer.module.base.photo.activity.HouseImageUploadActivity;
import com.rentafen.android.gatherer.module.batrelease.adapter.SecondHouseRegisterBannerAdapter;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetail;
import com.rentafen.android.gatherer.module.community.model.http.CommunitySquareDetailResult;
import com.rentafen.android.gatherer.module.community.model.http.SaveCommunitySquareResult;
import com.rentafen.android.gatherer.module.community.view.CommunitySquareRegisterController;
import com.rentafen.android.gatherer.module.task.model.NullModel;
import com.rentafen.android.gatherer.utils.HouseConstantUtil;
import com.rentafen.android.gatherer.utils.ImageUrlUtil;
import com.rentafen.android.gatherer.view.CompletedDialog;
import com.rentafen.android.gatherer.view.autoviewpager.InfiniteViewPager;
import com.rentafen.android.gatherer.view.customitemview.CustomInputItemView;
import com.rentafen.android.gatherer.view.customitemview.CustomItemView;
import com.rentafen.android.gatherer.view.dialog.MessageDialog;
import com.rentafen.android.gatherer.view.dialog.MessageDialog2;
import com.rentafen.android.gatherer.view.dialog.SelectMultipleItemsListRecyclerViewDialog;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommunitySquareRegisterActivity extends AppBarActivity
        implements View.OnTouchListener {
    /**
     * Extra key whose string value is copied into flagRquestFocus in onCreate.
     */
    public static final String         FLAG_TO_LOCATION_BUILDING_TYPE_SELECT = "location_building_type_select";
    /**
     * Extra key naming an input row; when it is present, initBaseLayout focuses that row once the
     * rows are built.
     */
    public static final String         NEED_LOCATE_CERTAIN_CEIL = "need_locate_certain_ceil";
    /**
     * Extra key for the community id; its presence alone switches the screen to MODIFY.
     */
    public static final String         COMMUNITY_ID_BEAN_FROM_OTHER_PAGE      = "THIS_IS_HOUSE_ID";
    /**
     * Extra key for a Serializable CommunitySquareDetail; it is the detail used in EDIT mode and
     * the fallback when a MODIFY fetch is not successful.
     */
    public static final String         BASE_COMMUNITY_BEAN_FROM_OTHER_PAGE    = "This_is_base_community_bean";
    /**
     * Request code for the photo editor; onActivityResult only handles results carrying it.
     */
    private static final int           REQUEST_EDIT_IMAGE                     = 21845;
    /**
     * Values sent as "type" to saveCommunitySquare: 1 when adding a record, 2 when modifying one.
     */
    private static int                 OP_TYPE_SAVE                           = 1;
    private static int                 OP_TYPE_MOD                            = 2;

    /**
     * Decides which save request runs, and whether leaving with unsaved changes asks for
     * confirmation (only in MODIFY).
     */
    private EDIT_TYPE                  edit_type                              = EDIT_TYPE.EDIT;
    /**
     * The address text view, given focus to move focus off whichever input row holds it before
     * leaving or saving.
     */
    private TextView emptyFocusView;

    private InfiniteViewPager          regBanner;
    private SecondHouseRegisterBannerAdapter bannerAdapter;
    private View                       regBanner_mask_ll;

    /**
     * Rows keyed by name. mInputParamMapKey keeps their insertion order, so validation and change
     * checks visit rows in that order, and the first failing key is the earliest row.
     */
    private Map<String, CustomItemView> mInputParamMap;
    private List<String>               mInputParamMapKey;

    /**
     * Stays "0" unless a community id extra arrives; sent as community_id when fetching and when
     * modifying.
     */
    private String                     community_id                           =
            "0";

    /**
     * Set once the photo editor returns OK. In MODIFY mode, this or any changed row makes the back
     * action ask before leaving.
     */
    private boolean                    picChanged                             = false;
    private String flagRquestFocus = "0";
    /**
     * The record being edited; layout, banner and submit all read it, and photo edits write their
     * new list back into it.
     */
    private CommunitySquareDetail squareDetail;
    private TextView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clearDialogItemData();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey(COMMUNITY_ID_BEAN_FROM_OTHER_PAGE)) {
                edit_type = EDIT_TYPE.MODIFY;
                community_id =
                        getIntent()
                                .getStringExtra(COMMUNITY_ID_BEAN_FROM_OTHER_PAGE);
            }
            if(extras.containsKey(BASE_COMMUNITY_BEAN_FROM_OTHER_PAGE)){
                squareDetail =
                        (CommunitySquareDetail) extras
                                .getSerializable(BASE_COMMUNITY_BEAN_FROM_OTHER_PAGE);
                // Seeds the static choice ids with the detail's ownership type ids, so the
                // selection starts from the record's value.
                setMulChoosedId(squareDetail.getOwnershipTypeId());
            }
            if (extras.containsKey(FLAG_TO_LOCATION_BUILDING_TYPE_SELECT)) {
                flagRquestFocus =
                        getIntent()
                                .getStringExtra(
                                        FLAG_TO_LOCATION_BUILDING_TYPE_SELECT);
            }

        }
        setContentView(R.layout.activity_community_square_register);
        emptyFocusView = (TextView) findViewById(R.id.reg_address_tv);
        // Focus starts on a non-input view, so no input row is focused when the screen opens.
        emptyFocusView.requestFocus();
        onViewLog();
        initView();
    }

    private void onSaveLog(String msg) {
        EventTracker.getInstance();
        EventTracker.log(TrackEvents.COMMUNITY_SQUARE_REGISTER_SAVE, msg);
    }

    private void onViewLog() {
        EventTracker.getInstance();
        EventTracker.logView(TrackEvents.COMMUNITY_SQUARE_REGISTER_VIEW,
                        IntentFactory.getFrom(getIntent()));
    }


    /**
     * The collections are created before either path fills them. In MODIFY the layout waits for
     * the fetch callback; otherwise it is built right away from the detail in the extras.
     */
    private void initView() {
        initCustomTitle();
        mInputParamMap = new HashMap<String, CustomItemView>();
        mInputParamMapKey = new ArrayList<String>();
        regBanner_mask_ll = findViewById(R.id.regBanner_mask_ll);

        if (edit_type == EDIT_TYPE.MODIFY) {
            requestData();
        } else {
            processLayout();
        }

        findViewById(R.id.showMore_frameLayout).setOnTouchListener(this);
        findViewById(R.id.showLess_frameLayout).setOnTouchListener(this);

    }

    private void clearDialogItemData() {
        // 清除上次选择的选项
        setMulChoosedId("");
        SelectMultipleItemsListRecyclerViewDialog.clearCache();
    }

    /**
     * On success the fetched detail replaces the current one. processLayout runs even when the
     * result is not successful, keeping whatever detail came from the extras; with no detail at
     * all the message is shown and the screen closes. A network error shows a toast and closes
     * the screen.
     */
    public void requestData() {
        // The fetch sends the user params plus community_id, which in MODIFY mode is the id taken
        // from the extras.
        Map<String, Object> params = HouseConstantUtil.buildUserParams();
        params.put("community_id", community_id);
        HouseApi.getCommunitySquareDetail(this, params, new HttpCallback<CommunitySquareDetailResult>(this, true) {
            @Override
            public void onResponse(CommunitySquareDetailResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    squareDetail = result.getData();
                    setMulChoosedId(squareDetail.getOwnershipTypeId());
                }
                if (squareDetail == null) {
                    ToastUtil.show(result.getMessage());
                    finish();
                    return;
                }
                processLayout();
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
                finish();
            }
        });
    }

    /**
     * Static, so the value outlives this activity; onCreate clears it and sets it again from any
     * detail that arrives, and a successful fetch overwrites it.
     */
    public static String mulChoosedId ="";
    public static void setMulChoosedId(String ids) {
        mulChoosedId = ids;
    }

    public static String getMulChoosedId() {
        return mulChoosedId;
    }

    /**
     * Runs only once squareDetail is known: text and rows first, then the photo banner.
     */
    private void processLayout() {
        initBaseLayout();
        initData();
    }

    private void initBaseLayout() {

        regBanner_mask_ll.setOnTouchListener(this);

        ((TextView)findViewById(R.id.communityName_textView)).setText(squareDetail.getCommunityName());
        ((TextView)findViewById(R.id.reg_address_tv)).setText(HouseConstantUtil.appendIfNotEmpty(squareDetail.getDistrictName(),"-")
                + HouseConstantUtil.appendIfNotEmpty(squareDetail.getBlockName(),"-")
                + squareDetail.getAddress());

        // Fills both row collections; it must run before locateCeil, which looks rows up in the
        // map.
        CommunitySquareRegisterController.initSuiteInput(this, mInputParamMap, mInputParamMapKey, squareDetail );

        if (getIntent().hasExtra(NEED_LOCATE_CERTAIN_CEIL)) {
            locateCeil(getIntent().getStringExtra(NEED_LOCATE_CERTAIN_CEIL));
        }
    }

    /**
     * Inflates the custom title; the save text and back icon send their touches to onTouch, and
     * the default home indicator is hidden.
     */
    private void initCustomTitle() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        View customTitleView = LayoutInflater.from(this).inflate(
                R.layout.title_bar_second_house_register, null);

        mTitleView = (TextView) customTitleView
                .findViewById(R.id.save_tv);
        mTitleView.setOnTouchListener(this);
        customTitleView.findViewById(R.id.goto_back_iv).setOnTouchListener(this);
        ((TextView) customTitleView.findViewById(R.id.show_title_tv)).setText("小区编辑");
        setCustomTitleView(customTitleView, params);
        showTitleHome(false);

    }

    private void initData() {
        initBannerView();
    }

    private void initBannerView() {

        // An empty or null list shows the mask, so a tap on it opens the editor; otherwise the
        // banner shows the photos, and tapping any of them also opens the editor.
        List<HouseImageUploaded> picList = squareDetail.getPics();
        if (CollectionUtil.isEmpty(picList)) {
            regBanner_mask_ll.setVisibility(View.VISIBLE);
        } else {
            regBanner_mask_ll.setVisibility(View.GONE);
        }
        bannerAdapter = new SecondHouseRegisterBannerAdapter(this);
        bannerAdapter.setData(picList);
        bannerAdapter.setItemClickListener(new SecondHouseRegisterBannerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                jumpToImageUpLoadActivity();
            }
        });
        regBanner = (InfiniteViewPager) findViewById(R.id.regBanner);
        regBanner.setAdapter(bannerAdapter);
    }

    @Override
    public void onBackPressed() {
        // Moves focus off the input rows before their values are read.
        View emptyFocusView = findViewById(R.id.reg_address_tv);
        emptyFocusView.requestFocus();

        if (squareDetail != null) {
            // The returned map is discarded; the call is made for its side effects of focusing the
            // first invalid row and logging the invalid keys.
            checkSubmitAllValue();
        }
        // Posts the current detail, even when it is null, under
        // "community_square_temp_detail_save" before deciding whether to leave.
        RxBus.get().post("community_square_temp_detail_save",squareDetail);

        boolean hasChanged = false;
        for(String key:mInputParamMapKey){
            CustomItemView ceil = mInputParamMap.get(key);
            if(!ceil.isUnchanged()){
                hasChanged = true;
                break;
            }
        }
        // EDIT mode always leaves at once. MODIFY asks first when any row reports a change or
        // picChanged is true; for example, one changed row with no photo edits still shows the
        // dialog.
        if ((!hasChanged && !picChanged) || edit_type != EDIT_TYPE.MODIFY) {
            super.onBackPressed();
        } else {
            final MessageDialog messageDialog = new MessageDialog(this);
            messageDialog.setTitleText("录入小区还没保存");
            messageDialog.setMessageText("确定离开？");
            messageDialog.setLeftButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    messageDialog.dismissDialog();
                }
            });
            messageDialog.setRightButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    messageDialog.dismissDialog();
                    // Calls the superclass directly, because calling this override again would
                    // show the dialog again.
                    CommunitySquareRegisterActivity.super.onBackPressed();
                }
            });
            messageDialog.showDialog();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.requestFocus();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switch (v.getId()) {
                case R.id.goto_back_iv:
                    v = this.getEmptyFocusView();
                    v.requestFocus();
                    this.onBackPressed();
                    break;
                case R.id.save_tv:
                    v = this.getEmptyFocusView();
                    v.requestFocus();

                    // Saving needs a detail with a non-null photo list; otherwise the tap does
                    // nothing.
                    if (squareDetail != null && squareDetail.getPics() != null) {
                        if (edit_type == EDIT_TYPE.EDIT) {
                            requestRegister();
                        } else {
                            modifySecondHouse();
                        }
                    }
                    break;
                case R.id.regBanner_mask_ll:
                    // The mask opens the editor only when the detail and its photo list exist,
                    // because the editor copies that list.
                    if (squareDetail != null && squareDetail.getPics() != null) {
                        jumpToImageUpLoadActivity();
                    }
                    break;
                // Swaps the show-more frame for the extra-info block; the show-less case below
                // reverses it.
                case R.id.showMore_frameLayout:
                    View  view = findViewById(R.id.showMore_frameLayout);
                    view.setVisibility(View.GONE);
                    findViewById(R.id.more_info_wrapper_ll).setVisibility(View.VISIBLE);
                    break;
                case R.id.showLess_frameLayout:
                    findViewById(R.id.showMore_frameLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.more_info_wrapper_ll).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void jumpToImageUpLoadActivity() {

        // Sends a copy of the current photos as "intentImages" with -1 for all three category
        // limits; the edited list comes back in onActivityResult under REQUEST_EDIT_IMAGE.
        Intent intent = IntentFactory.newIntent(TrackEvents.COMMUNITY_SQUARE_REGISTER_TO_IMAGE_UPLOAD);
        intent.setClass(this, HouseImageUploadActivity.class);
        intent.putParcelableArrayListExtra("intentImages",
                new ArrayList(squareDetail.getPics()));
        intent.putExtra("maxIndoor", -1);
        intent.putExtra("maxLayout", -1);
        intent.putExtra("maxOutdoor", -1);
        intent.putExtra("isLimitSize", true);// 限制照片尺寸
        startActivityForResult(intent, REQUEST_EDIT_IMAGE);
    }

    /**
     * 检查整个表单的校验结果
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> checkSubmitAllValue() {
        Map<String, Object> result = new HashMap<String, Object>();
        String firstWrongKey = "";
        boolean hasWrong = false;
        String wrongType = "";
        for (String itemKey : mInputParamMapKey) {
            CustomItemView child = mInputParamMap.get(itemKey);
            Map<String, Object> childContent = child.getSubmitValue();
            if (childContent == null) {
                if (!hasWrong) {
                    firstWrongKey = itemKey;
                }
                wrongType = wrongType + itemKey + ",";
                hasWrong = true;
            }
            if (!hasWrong) {
                // Row values are merged only while no invalid row has been seen; once the result
                // is null, partial values do not matter.
                HouseConstantUtil.copyMap(childContent, result);
            }
        }
        if (hasWrong) {
            locateCeil(firstWrongKey);
            onSaveLog(wrongType);
            result = null;
        }else{
            Map<String, Object> picMap = getPicMapForSubmit();
            // With no category-1 photo, getPicMapForSubmit returns null, so the three pic keys are
            // left out rather than sent empty.
            if(picMap == null){
                picMap = new HashMap<>();
            }

            // The fixed fields come from the loaded detail rather than the rows, so rows cannot
            // change these fields.
            result.put("community_name",squareDetail.getCommunityName());
            result.put("address",squareDetail.getAddress());
            result.put("block_name",squareDetail.getBlockName());
            result.put("district_name",squareDetail.getDistrictName());
            result.put("alias",squareDetail.getAlias());
            result.put("main_community_id",squareDetail.getCommunityId());
            result.put("block_id",squareDetail.getBlockId());
            result.put("district_id",squareDetail.getDistrictId());
            HouseConstantUtil.copyMap(picMap, result);
        }
        return result;
    }

    /**
     * 定位录入房源的标记内容
     */
    private void locateCeil(String key) {
        if (mInputParamMap.get(key) != null && mInputParamMap.get(key) instanceof CustomInputItemView) {
            CustomInputItemView child = (CustomInputItemView) mInputParamMap.get(key);
            child.getInputView().requestFocus();
        }
    }

    /**
     * When the detail's photos contain duplicates, shows a tip, reopens the editor and returns
     * true so the caller stops the save.
     */
    private boolean isImageRepeat() {
        if (squareDetail != null && ImageUrlUtil.hasRepeatImage(squareDetail.getPics())) {
            ToastUtil.show(R.string.image_repeat_tip);
            jumpToImageUpLoadActivity();
            return true;
        }
        return false;
    }

    // 小区编辑项的修改
    private void modifySecondHouse() {
        Map<String, Object> params = HouseConstantUtil.buildUserParams();
        Map<String, Object> submitInfoMap = checkSubmitAllValue();
        if (submitInfoMap == null || isImageRepeat()) {
            return;
        }
        onSaveLog("");
        HouseConstantUtil.copyMap(submitInfoMap, params);
        // Modify sends type 2 together with the community id taken from the extras.
        params.put("type", OP_TYPE_MOD);

        params.put("community_id",community_id);
        HouseApi.saveCommunitySquare(this, params, new HttpCallback<SaveCommunitySquareResult>(this, true) {
            @Override
            public void onResponse(SaveCommunitySquareResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    RxBus.get().post("company_community_detail_data_added_or_edited", new NullModel());
                    showToastDlg();
                } else if(result.getCode() == 20100){
                    final MessageDialog2 dialog = new MessageDialog2(CommunitySquareRegisterActivity.this);
                    dialog.setTitleText("提示").setMessageText("检测到该小区下有建立楼栋数据，请先删除楼栋分布中的楼栋数据后，再变更楼栋关系")
                            .setButton("知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismissDialog();
                                }
                            });
                    dialog.showDialog();
                } else {
                    ToastUtil.show(result.getMessage());
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.show(R.string.request_submited_to_server_error);
            }
        });
    }

    // 小区新增录入
    private void requestRegister() {
        Map<String, Object> params = HouseConstantUtil.buildUserParams();
        Map<String, Object> submitInfoMap = checkSubmitAllValue();
        if (submitInfoMap == null || isImageRepeat()) {
            return;
        }
        HouseConstantUtil.copyMap(submitInfoMap, params);
        params.put("type",OP_TYPE_SAVE);

        HouseApi.saveCommunitySquare(this, params, new HttpCallback<SaveCommunitySquareResult>(this, true) {
            @Override
            public void onResponse(SaveCommunitySquareResult result) {
                super.onResponse(result);
                if (result.isSuccess()) {
                    RxBus.get().post("community_square_add_new_finish", new NullModel());
                    RxBus.get().post("company_community_list_data_added_or_edited", new NullModel());
                    showToastDlg();
                } else {
                    ToastUtil.show(result.getMessage());
                }
            }

            @Override
            public void onErrorResponse() {
                super.onErrorResponse();
                ToastUtil.showShort(R.string.request_submited_to_server_error);
            }
        });
    }

    /**
     * Copies each photo's fields into a SecondHouseRegisterPicBean and groups the beans by
     * category: 1 goes to room, 2 to model, 3 to outside, and any other category is dropped. A
     * null photo list counts as empty. Returns null when there is no room photo. Example:
     * categories [1,3,4] give one room photo, an empty model list, one outside photo, and the 4 is
     * dropped.
     */
    private Map<String, Object> getPicMapForSubmit(){
        Map<String, Object> result = new HashMap<>();

        List<SecondHouseRegisterPicBean> roomPic = new ArrayList<>();
        List<SecondHouseRegisterPicBean> modelPic = new ArrayList<>();
        List<SecondHouseRegisterPicBean> outsidePic = new ArrayList<>();
        SecondHouseRegisterPicBean temp;
        for (HouseImageUploaded houseImageUploaded : squareDetail.getPics() != null
                ? squareDetail.getPics() : new ArrayList<HouseImageUploaded>()) {
            temp = new SecondHouseRegisterPicBean();
            temp.setHost(houseImageUploaded.getHost());
            temp.setIs_cover(houseImageUploaded.getIs_cover());
            temp.setWidth(houseImageUploaded.getWidth());
            temp.setHeight(houseImageUploaded.getHeight());
            temp.setHash(houseImageUploaded.getHash());
            temp.setExif(houseImageUploaded.getExif());
            switch (houseImageUploaded.getCategory()) {
                case 1:
                    roomPic.add(temp);
                    break;
                case 2:
                    modelPic.add(temp);
                    break;
                case 3:
                    outsidePic.add(temp);
                    break;
            }
        }
        if(roomPic.size() < 1){
            result = null;
        }else {
            // Each group is sent as a JSON string, so an empty group is still sent as the JSON of
            // an empty list.
            result.put("room_pic", HouseConstantUtil.toJsonString(roomPic));
            result.put("model_pic", HouseConstantUtil.toJsonString(modelPic));
            result.put("outside_pic", HouseConstantUtil.toJsonString(outsidePic));
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_EDIT_IMAGE) && (resultCode == Activity.RESULT_OK) && (bannerAdapter != null)) {
            picChanged = true;
            List<HouseImageUploaded> returnList = data.getParcelableArrayListExtra("resultImages");
            if (CollectionUtil.isEmpty(returnList)) {
                regBanner_mask_ll.setVisibility(View.VISIBLE);
            } else {
                regBanner_mask_ll.setVisibility(View.GONE);
            }
            // Reorders the list with the cover first before it is stored in the detail and shown,
            // so banner page 0 is the cover.
            showCoverOfPicList(returnList);
            squareDetail.setPics(returnList);
            bannerAdapter.setData(returnList);
            bannerAdapter.notifyDataSetChanged();
            if (!returnList.isEmpty()) {
                regBanner.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Moves the first photo with is_cover 1 to index 0 and keeps the rest in order; for example
     * [A, B(cover), C] becomes [B, A, C]. The list is changed in place, so it must be mutable.
     */
    private void showCoverOfPicList(List<HouseImageUploaded> list) {
        HouseImageUploaded tempCon = null;
        Iterator<HouseImageUploaded> iterator = list.listIterator();
        while (iterator.hasNext()) {
            HouseImageUploaded houseImageUploaded = iterator.next();
            if (houseImageUploaded.getIs_cover() == 1) {
                tempCon = houseImageUploaded;
                iterator.remove();
                break;
            }
        }
        if (tempCon != null) {
            list.add(0, tempCon);
        }
    }


    public static void startEdit(Context context, String from,
                                  String community_id) {
        startEdit(context, from, community_id, null);
    }

    /**
     * Always puts the community id extra, so screens opened here start in MODIFY mode; the locate
     * key is added only when it is non-empty.
     */
    public static void startEdit(Context context, String from,
                                  String community_id, String needLocatePos) {
        Intent intent = IntentFactory.newIntent(from);
        intent.setClass(context,
                CommunitySquareRegisterActivity.class);
        intent.putExtra(COMMUNITY_ID_BEAN_FROM_OTHER_PAGE,
                community_id);
        if (!TextUtils.isEmpty(needLocatePos)) {
            intent.putExtra(NEED_LOCATE_CERTAIN_CEIL, needLocatePos);
        }
        context.startActivity(intent);
    }

    public TextView getEmptyFocusView() {
        return emptyFocusView;
    }

    /**
     * Shows the completion dialog and finishes the activity 1000 ms later, whether or not the
     * dialog has been dismissed.
     */
    public void showToastDlg() {
        CompletedDialog completedDialog = new CompletedDialog(this);
        completedDialog.setIconType(0);
        completedDialog.setMessageText(R.string.second_house_edit_completed);
        completedDialog.setCancelable(true);
        completedDialog.setCanceledOnTouchOutside(true);
        completedDialog.show();
        regBanner_mask_ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    public static enum EDIT_TYPE {
        EDIT, MODIFY;
    }


}
